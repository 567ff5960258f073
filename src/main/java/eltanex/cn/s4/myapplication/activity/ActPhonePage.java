/*
 * Shows a tabbed phone directory whose pages and tab titles depend on the app-wide select type.
 * With S4 there are four pages, with YCX two, and with any other type none. PhonePagerAdapter maps
 * each position to a fragment and a title, and the TabPageIndicator builds one tab per page. A
 * page-change listener keeps the selected tab's text in the theme's secondary color and the others
 * white. Colors come from the Constant singleton.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.ImageButton;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.TabPageIndicator;

import eltanex.cn.s4.myapplication.BaseActionBarActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.fragment.HomeFragment;
import eltanex.cn.s4.myapplication.fragment.ServiceAccidentFragment;
import eltanex.cn.s4.myapplication.fragment.ServiceHotCallFragment;
import eltanex.cn.s4.myapplication.fragment.ServiceQkCenterFragment;
import eltanex.cn.s4.myapplication.fragment.ServiceSaftyFragment;
import eltanex.cn.s4.myapplication.view.CustomViewPager;

/**
 * 电话黄页
 */
public class ActPhonePage extends BaseActionBarActivity {
	private CustomViewPager viewPager;

	/**
	 * Its first child is expected to be a ViewGroup holding one TextView per tab, as getTabView
	 * relies on.
	 */
	TabPageIndicator tabIndicator;

	private PhonePagerAdapter pagerAdapter;

	SnackBar snackBar;

	private TextView titleView;
	private ImageButton backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_phonepage_layout);

		viewPager = (CustomViewPager) findViewById(R.id.main_vp);
		tabIndicator = (TabPageIndicator) findViewById(R.id.main_tpi);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActPhonePage.this.finish();
			}
		});


		snackBar = (SnackBar) findViewById(R.id.main_sn);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("电话黄页");

		pagerAdapter = new PhonePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);

		// On each selection, all possible tabs are reset to white first, then the selected one is
		// recolored, so only one tab is highlighted at a time.
		tabIndicator.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int pos, float offset, int offsetPixels) {
			}

			@Override
			public void onPageSelected(int pos) {
				TextView tabView = getTabView(0);
				if (tabView != null) {
					tabView.setTextColor(getResources().getColor(R.color.white));
				}

				// With YCX only tabs 0 and 1 exist. ViewGroup.getChildAt returns null for indexes
				// past the child count, so the null checks skip tabs 2 and 3.
				tabView = getTabView(1);
				if (tabView != null) {
					tabView.setTextColor(getResources().getColor(R.color.white));
				}
				tabView = getTabView(2);
				if (tabView != null) {
					tabView.setTextColor(getResources().getColor(R.color.white));
				}

				tabView = getTabView(3);
				if (tabView != null) {
					tabView.setTextColor(getResources().getColor(R.color.white));
				}

				tabView = getTabView(pos);
				if (tabView != null) {
					tabView.setTextColor(Constant.getInstans().HeaderSecondaryColor);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		viewPager.setCurrentItem(0);
		// Tab 0 is highlighted by hand because the listener colors tabs only on a page selection.
		// This line assumes at least one tab exists.
		getTabView(0).setTextColor(Constant.getInstans().HeaderSecondaryColor);

		applyTopBarColor();
	}

	TextView getTabView(int position) {
		// Casts the indicator's first child to ViewGroup and the tab to TextView, so the layout
		// must keep that shape.
		return (TextView) ((ViewGroup) tabIndicator.getChildAt(0)).getChildAt(position);
	}

	private int pageIndex;

	private static class PhonePagerAdapter extends FragmentPagerAdapter {

		public PhonePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// For YCX, position 0 gives the accident page and position 1 the quick-handling center
			// page. These match the last two S4 pages and the titles that getPageTitle shifts by
			// two.
			switch (position) {
				case 0:
					if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_S4) {
						fragment = ServiceHotCallFragment.newInstance();
					}
					else if(BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_YCX){
						fragment = ServiceAccidentFragment.newInstance();
					}
					break;
				case 1:
					if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_S4) {
						fragment = ServiceSaftyFragment.newInstance();
					}
					else if(BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_YCX){
						fragment = ServiceQkCenterFragment.newInstance();
					}
					break;
				case 2:
					fragment = ServiceAccidentFragment.newInstance();
					break;
				case 3:
					fragment = ServiceQkCenterFragment.newInstance();
					break;
				// Positions past 3 fall to HomeFragment. getCount never exceeds 4, so the pager
				// asks only for positions 0 to 3.
				default:
					fragment = HomeFragment.newInstance(position);
					break;
			}

			return fragment;
		}

		@Override
		public int getCount() {
			// Page count and content follow the select type read at call time; an unknown type
			// gives 0 pages.
			if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_S4) {
				return 4;
			}
			else if(BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_YCX){
				return 2;
			}

			return 0;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = "HOME";
			// YCX shows only the last two pages, so its positions take the last two titles.
			if (BaseApplication.getInstance().getSelectType() == BaseApplication.Select_type.SELECT_TYPE_YCX) {
				// Example: YCX position 1 becomes 3, giving "快处中心". Any position outside 0 to 3
				// keeps "HOME".
				position += 2;
			}
			switch (position) {
				case 0:
					title = "服务热线";
					break;
				case 1:
					title = "保险公司";
					break;
				case 2:
					title = "事故报警";
					break;
				case 3:
					title = "快处中心";
					break;
			}
			return title;
		}
	}

	/**
	 * Exposes the layout's snack bar so other code can show messages on this screen.
	 */
	public SnackBar getSnackBar() {
		return snackBar;
	}

	private void applyTopBarColor() {

		// The top bar comes from the same layout and takes the primary header color.
		RelativeLayout topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
		topBar.setBackgroundColor(Constant.getInstans().HeaderPrimaryColor);
	}
}
