/*
 * Hosts the 4S-store selection screen. onCreate colors the top bar, sets the title with right
 * padding and places a Select4SFragment in the content container. The back button gets a close
 * listener. showSelectCarFragment swaps in a SelectCarFragment wired to a Select4SBrandListener,
 * after popping every back-stack entry.
 */
package eltanex.cn.s4.myapplication.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActionBarActivity;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.fragment.Select4SFragment;
import eltanex.cn.s4.myapplication.fragment.SelectCarFragment;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;

public class ActSelect4S extends BaseActionBarActivity {

	private RelativeLayout topBar;
	protected ImageButton backButton;
	protected TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_4s_layout);
    	// Found before setActionBarTitle, which pads this view and writes to it.
    	titleView = (TextView) findViewById(R.id.tv_title);
		setActionBarTitle("选择4s店");
		backButton = (ImageButton) findViewById(R.id.bt_back);

		backButton.setOnClickListener(new Select4SCloseListener(this));
		setupTopBar();
		showSelect4SFragment();

	}

	private void setupTopBar() {
		topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
		// Same secondary header color that ActRegistCar applies.
		topBar.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
		
	}



	

	/**
	 * activity标题
	 * 
	 * @param title
	 */
	private void setActionBarTitle(CharSequence title) {
		setTitleWithPadding(title, false);
	}
	
	/**
	 * hasFixedIcon true clears the padding; false adds 50dp on the right, converted to pixels.
	 * Because this is a Boolean, a null argument throws NullPointerException on unboxing. An empty
	 * title leaves the current text.
	 */
	private void setTitleWithPadding(CharSequence title, Boolean hasFixedIcon) {
		if (hasFixedIcon) {
			titleView.setPadding(0, 0, 0, 0);
		} else {
			titleView.setPadding(0, 0, DisplayUtil.dip2px(this, 50f), 0);
		}

		if (!StringUtil.isEmpty(title)) {
			titleView.setText(title);
		}
	}
	
	private void showSelect4SFragment() {

		FragmentManager fmManager = getSupportFragmentManager();

		Select4SFragment select4sFragment = Select4SFragment
				.newInstance("");
		FragmentTransaction fmTransaction = fmManager.beginTransaction();
		// replace removes whatever fragment the container held, and no back-stack entry is added.
		fmTransaction.replace(R.id.content, select4sFragment);
		fmTransaction.commit();

		
	}

	private void showSelectCarFragment() {

		Select4SBrandListener selectBrandListener = new Select4SBrandListener(
				this);
		
		FragmentManager fmManager = getSupportFragmentManager();
		
		SelectCarFragment mSelectCarFragment = SelectCarFragment.newInstance();

		// Set before the commit, so the listener is in place when the fragment is shown.
		mSelectCarFragment.setCarSelectListener(selectBrandListener);

		FragmentTransaction fmTransaction = fmManager.beginTransaction();

		fmTransaction.replace(R.id.content, mSelectCarFragment);

		// popBackStack is asynchronous, so the indices stay valid during the loop. With
		// POP_BACK_STACK_INCLUSIVE, index 0 and everything above it are popped. These pops are
		// queued before the commit below, so they run first.
		int entryCount = getSupportFragmentManager().getBackStackEntryCount();
		for (int i = 0; i < entryCount; i++) {

			fmManager.popBackStack(
					getSupportFragmentManager().getBackStackEntryAt(i).getId(),
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

		fmTransaction.commit();
		
	}

}
