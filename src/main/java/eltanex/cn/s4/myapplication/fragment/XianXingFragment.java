/*
 * Shows today's date and weekday with the driving-restriction digits for that weekday, above a
 * two-page ViewPager. onCreateView sets up the views and pager and starts on the page given by
 * ContentState. onActivityCreated then reads the calendar in GMT+8 and maps the weekday to a digit
 * pair and a weekday label. The page listener gets this fragment so it can act on it.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rey.material.widget.TextView;

import eltanex.cn.s4.myapplication.Adapter.XianXingPagerAdapter;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;

import java.util.Calendar;
import java.util.TimeZone;

public class XianXingFragment extends BaseFragment {
    private View rootView;

    private TextView weatherView;//天气
    private TextView xianXingView;//限行
    private TextView weekView;//星期
    private String xianXingNumber;

    private String year;
    private String month;
    private String day;
    /**
     * It is static, so every instance shares it. Each call to onActivityCreated first stores the
     * raw weekday number here, then overwrites it with the label.
     */
    private static String weekDay;

    private ViewPager viewPager;

    /**
     * The ordinal doubles as the pager index: PRIMARY is page 0 and SECONDARY is page 1.
     */
    ContentState contentState;

    public static Fragment newInstance() {
        return new XianXingFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_xianxing_layout, container, false);

        weatherView = (TextView) rootView.findViewById(R.id.tv_weather);
        xianXingView = (TextView) rootView.findViewById(R.id.tv_xianxing);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        weekView = (TextView) rootView.findViewById(R.id.tv_week);
        contentState = ContentState.SHOWING_PRIMARY_CONTENT;

        DisplayMetrics metrics=Resources.getSystem().getDisplayMetrics();


        XianXingPagerAdapter adapter = new XianXingPagerAdapter();

        viewPager.setAdapter(adapter);
        // The pager is forced to the full screen width from the system display metrics.
        // requestLayout is needed because changing the width in LayoutParams does not re-measure
        // the view by itself.
        viewPager.getLayoutParams().width=metrics.widthPixels;
        viewPager.requestLayout();
        viewPager.setCurrentItem(contentState.ordinal());

        viewPager.setOnPageChangeListener(new XianXingPageChangeListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Calendar calendar = Calendar.getInstance();
        // The zone is set before reading any fields, so year, month, day and weekday are all taken
        // in GMT+8, whatever the device's zone is.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        year = String.valueOf(calendar.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so adding 1 turns a March value of 2 into "3".
        month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        weekDay = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. For example, 4 (Wednesday) gives
        // "3/8" and the info_day_twee label. Sunday and Saturday both get the info_no_xianxing
        // text instead of digits.
        switch (weekDay){
            case "1":
                xianXingNumber = getString(R.string.info_no_xianxing);
                weekDay = getString(R.string.info_day);
                break;
            case "2":
                xianXingNumber = "1/6";
                weekDay = getString(R.string.info_day_one);
                break;
            case "3":
                xianXingNumber = "2/7";
                weekDay = getString(R.string.info_day_two);
                break;
            case "4":
                xianXingNumber = "3/8";
                weekDay = getString(R.string.info_day_twee);
                break;
            case "5":
                xianXingNumber = "4/9";
                weekDay = getString(R.string.info_day_four);
                break;
            case "6":
                xianXingNumber = "5/0";
                weekDay = getString(R.string.info_day_five);
                break;
            case "7":
                xianXingNumber = getString(R.string.info_no_xianxing);
                weekDay = getString(R.string.info_day_six);
                break;
        }
        // This uses weekDay after the switch has replaced the number with its label.
        weekView.setText(year+"年"+month+"月"+day+"日/星期"+weekDay);
        xianXingView.setText(getString(R.string.info_now_xianhao)+xianXingNumber);
    }

    enum ContentState{
        SHOWING_PRIMARY_CONTENT,
        SHOWING_SECONDARY_CONTENT
    }
}
