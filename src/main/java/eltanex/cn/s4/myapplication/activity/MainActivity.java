/*
 * Hosts a two-page pager (a HomeFragment page and a XianXingFragment page) under a tab indicator,
 * with a navigation drawer that lists the same tabs. A ToolbarManager swaps between the default
 * and a contextual toolbar group. Tapping a drawer row moves the pager and closes the drawer, and
 * page changes go to MainPageChangeListener. Menu entries only switch toolbar groups, and each
 * group change refreshes the navigation state.
 */
package eltanex.cn.s4.myapplication.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.SnackBar;
import com.rey.material.widget.TabPageIndicator;

import eltanex.cn.s4.myapplication.BaseActionBarActivity;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.fragment.HomeFragment;
import eltanex.cn.s4.myapplication.fragment.XianXingFragment;
import eltanex.cn.s4.myapplication.view.CustomViewPager;

import in.srain.cube.util.CLog;

public class MainActivity extends BaseActionBarActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    DrawerLayout drawerLayout;
    private FrameLayout drawerFrame;
    private ListView drawerList;
    private CustomViewPager viewPager;
    private TabPageIndicator tabIndicator;

    DrawerItemAdapter drawerAdapter;
    private MainPagerAdapter pagerAdapter;

    private Toolbar toolbar;
    ToolbarManager toolbarManager;

    com.rey.material.widget.SnackBar snackBar;

    /**
     * Drawer rows follow this order, and a row's index is the pager page that a tap on that row
     * moves to.
     */
    Tab[] tabs = new Tab[]{
            Tab.HOME,
            Tab.XIANXING
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // bind views
        drawerLayout = (DrawerLayout) findViewById(R.id.main_dl);
        drawerFrame = (FrameLayout) findViewById(R.id.main_fl_drawer);
        drawerList = (ListView) findViewById(R.id.main_lv_drawer);
        toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        viewPager = (CustomViewPager) findViewById(R.id.main_vp);
        tabIndicator = (TabPageIndicator) findViewById(R.id.main_tpi);
        snackBar = (com.rey.material.widget.SnackBar) findViewById(R.id.main_sn);

        // setup ToolbarManager
        toolbarManager = new ToolbarManager(this, toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        toolbarManager.setNavigationManager(new MainDrawerToggle(this, R.style.NavigationDrawerDrawable, this, toolbar, drawerLayout));
        toolbarManager.registerOnToolbarGroupChangedListener(this);

        // setup DrawerList
        drawerAdapter = new DrawerItemAdapter();
        drawerList.setAdapter(drawerAdapter);

        // setup ViewPager
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setOnPageChangeListener(new MainPageChangeListener(this));

        // Marks the drawer row for page 0, matching the setCurrentItem(0) that follows.
        drawerAdapter.setSelectedTab(Tab.HOME);
        viewPager.setCurrentItem(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbarManager.createMenu(R.menu.menu_main);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        toolbarManager.onPrepareMenu();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item returns true, so none falls through to the default menu handling.
        switch (item.getItemId()) {
            case R.id.tb_contextual:
                toolbarManager.setCurrentGroup(R.id.tb_group_contextual);
                break;
            case R.id.tb_done:
            case R.id.tb_done_all:
                // Both done items go back to group 0, the default group given to ToolbarManager.
                toolbarManager.setCurrentGroup(0);
                break;
        }
        return true;
    }

    @Override
    public void onToolbarGroupChanged(int oldToggleState, int newToggleState) {
        // Refreshes the navigation icon after every toolbar group swap.
        toolbarManager.notifyNavigationStateChanged();
    }

    public enum Tab {
        HOME("Home"), XIANXING("XianXing");
        private final String label;

        private Tab(String label) {
            this.label = label;

        }

        public boolean equalsName(String otherName) {
            return otherName != null && label.equals(otherName);
        }

        public String toString() {
            return this.label;
        }
    }

    class DrawerItemAdapter extends BaseAdapter implements View.OnClickListener {

        private Tab selectedTab;

        public void setSelectedTab(Tab tab) {
            // Redraws only on an actual change; setting the same tab again does nothing.
            if (tab != selectedTab) {
                selectedTab = tab;
                notifyDataSetInvalidated();
            }
        }

        public Tab getSelectedTab() {
            return selectedTab;
        }

        @Override
        public int getCount() {
            return tabs.length;
        }

        @Override
        public Object getItem(int position) {
            return tabs[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are told apart by the position tag instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The click listener is added once, when a row is inflated, and recycled rows keep it.
            // The position tag is set on every bind, so a reused row's taps still go to the right
            // page.
            if (convertView == null) {
                convertView = LayoutInflater.from(MainActivity.this).inflate(R.layout.row_drawer, null);
                convertView.setOnClickListener(this);
            }

            convertView.setTag(position);

            Tab tab = (Tab) getItem(position);
            CLog.d("NAME", tab.toString());
            ((TextView) convertView).setText(tab.toString());

            // Example: with HOME selected, row 0 gets the theme primary colour and white text, and
            // row 1 has its background cleared (resource 0) and black text.
            if (tab == selectedTab) {
                convertView.setBackgroundColor(com.rey.material.util.ThemeUtil.colorPrimary(MainActivity.this, 0));
                ((TextView) convertView).setTextColor(Color.WHITE);
            } else {
                convertView.setBackgroundResource(0);
                ((TextView) convertView).setTextColor(Color.BLACK);
            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
            // Reads the position stored by getView; it equals the page index because tabs and
            // pages share the same order.
            int position = (Integer) v.getTag();

            // Set the selected item as main content
            viewPager.setCurrentItem(position);

            drawerLayout.closeDrawer(drawerFrame);

        }
    }

    /**
     * Static, so the adapter keeps no reference to the activity.
     */
    private static class MainPagerAdapter extends FragmentPagerAdapter {
        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            Fragment fragment = null;
            // Position 1 gives XianXingFragment; position 0 and any other position give a
            // HomeFragment for that position.
            switch (pos) {
                case 0:
                    fragment = HomeFragment.newInstance(pos);
                    break;
                case 1:
                    fragment = XianXingFragment.newInstance();
                    break;
                default:
                    fragment = HomeFragment.newInstance(pos);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            String title = "";
            switch (position) {
                case 0:
                    title = "HOME";
                    break;
                case 1:
                    title = "限行";
                    break;
                default:
                    title = "HOME";
                    break;
            }
            return title;
        }
    }

    public SnackBar getSnackBar() {
        return snackBar;
    }
}
