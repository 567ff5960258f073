/*
 * Builds the day and time-slot pickers for booking a visit. Once the activity exists, a background
 * task makes 30 days starting today, each with the hourly slots from 08:00 to 19:00 that are still
 * in the future. On the main thread it then puts them into dateList and timesByDate, keyed by day
 * index, preselects the first day and its first slot, and requests the store's reservable-time
 * settings when an S4Model is set. applyReservableTime rebuilds every day's slots from such
 * settings, and getReserveDate, getReserveTime and getReserveNote read back the choice.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.BaseDate;
import eltanex.cn.s4.myapplication.entity.CarSeriesModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.ReservableTimeModel;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.SpecialReservableTimeModel;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;
import eltanex.cn.s4.myapplication.view.SpacingItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class YuYue4SFragmentTwo extends BaseFragment {
    private Context context;
    private RecyclerView slotRecycler;
    private RecyclerView dayRecycler;
    private DateAdapter dateAdapter;
    TimeSlotAdapter timeAdapter;
    private View rootView;

    /**
     * The field is static, so every instance of this fragment shares one day list, which
     * LoadDatesTask clears and refills.
     */
    static ArrayList<BaseDate> dateList = new ArrayList<>();
    /**
     * Maps each day index in dateList to that day's slot list. Index 0 is today.
     */
    HashMap<Integer, ArrayList<BaseDate>> timesByDate = new HashMap<>();
    /**
     * Number of days offered, today included, so the indexes run from 0 to 29.
     */
    private static int maxDays = 30;

    /**
     * Both flags stay false until onPostExecute finds a day or a slot to preselect, and nothing
     * here sets them back to false.
     */
    boolean hasDateChecked = false;
    boolean hasTimeChecked = false;
    private CarSeriesModel carSeriesModel;

    private TextView emptyView;


    /**
     * The arguments bundle is empty, because the fragment takes no parameters.
     */
    public static YuYue4SFragmentTwo newInstance() {
        Bundle mBundle = new Bundle();

        YuYue4SFragmentTwo mFragment = new YuYue4SFragmentTwo();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the adapters' colour lookups and for dip2px in onCreateView.
        context = getActivity();

        // The adapters are made before any view exists, so both onCreateView and onPostExecute can
        // use them.
        timeAdapter = new TimeSlotAdapter();
        dateAdapter = new DateAdapter(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        rootView = inflater.inflate(R.layout.fra_yuyue_two_layout, null);

        slotRecycler = (RecyclerView) rootView.findViewById(R.id.rc_layout);
        dayRecycler = (RecyclerView) rootView.findViewById(R.id.rc_time);

        emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
        // Three slots per row, scrolling vertically. The decoration adds 15 dp spacing to match
        // the three columns.
        GridLayoutManager slotManager = new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false);
        slotRecycler.addItemDecoration(new SpacingItemDecoration(DisplayUtil.dip2px(context, 15), 3));
        slotRecycler.setLayoutManager(slotManager);
        slotRecycler.setAdapter(timeAdapter);

        // On the first creation this finds nothing, because loading starts only in
        // onActivityCreated. When the view is recreated later, it restores the current day's
        // slots.
        ArrayList<BaseDate> currentAllTimes = timesByDate.get(currentDateIndex);
        if (currentAllTimes != null) {
            timeAdapter.setTimes(currentAllTimes);
        }

        LinearLayoutManager dayManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        dayRecycler.setLayoutManager(dayManager);
        dayRecycler.setAdapter(dateAdapter);

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started after the view exists, because onPostExecute reaches emptyView and slotRecycler
        // through setTimes.
        new LoadDatesTask().execute();
    }

    private class LoadDatesTask extends AsyncTask<Void, Void, Void> {
        // Built off the main thread into these, and put into dateList and timesByDate by
        // onPostExecute, so the lists the adapters bind change only on the main thread.
        ArrayList<BaseDate> dates = new ArrayList<>();
        HashMap<Integer, ArrayList<BaseDate>> days = new HashMap<>();

        @Override
        protected Void doInBackground(Void... params) {
            // i is the day offset: 0 is today at the current time of day, and 29 is 29 days ahead.
            for (int i = 0; i < maxDays; i++) {
                BaseDate dateTime = new BaseDate();
                Date mydate = getDateAfterDays(i);
                // Only the date part is kept as text. The stored timestamp still carries the
                // current time of day.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                dateTime.setDate(sdf.format(mydate));
                dateTime.setDateTime(mydate.getTime());
                dates.add(dateTime);

                ArrayList<BaseDate> times = new ArrayList<>();

                // startHour to endHour inclusive, which gives up to 12 slots, 08:00 through 19:00.
                for (int h = startHour; h <= endHour; h++) {
                    BaseDate time = new BaseDate();
                    // Pads single-digit hours to the HH:mm form, so 8 becomes 08:00.
                    if (h < 10) {
                        time.setDate("0" + h + ":00");


                    } else {
                        time.setDate(h + ":00");
                    }

                    // The date text plus the slot, such as the date followed by " 08:00", parsed
                    // back to milliseconds.
                    long timeStamp = parseDateTime(dateTime.getDate() + " " + time.getDate());
                    long currentSystemTime = TimeToUtil.getSystemTime();
                    // Only slots still ahead of now are kept. At 09:30 today, 08:00 and 09:00 are
                    // dropped and 10 remain, while later days keep all 12.
                    if (currentSystemTime < timeStamp) {
                        time.setDateTime(timeStamp);
                        times.add(time);
                    }

                }
                // A day whose slots have all passed still gets an entry, holding an empty list.
                days.put(i, times);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dateList.clear();
            dateList.addAll(dates);
            timesByDate.clear();
            timesByDate.putAll(days);
            // Preselect the first day and its first remaining slot. The two flags let
            // getReserveDate and getReserveTime return them.
            if (dateList != null) {
                if (dateList.size() > 0) {
                    hasDateChecked = true;
                    dateList.get(0).setIsCheck(true);
                }
            }
            dateAdapter.notifyDataSetChanged();

            // currentDateIndex starts at 0, so this is today's list. If today has no future slots,
            // setTimes shows the empty message and no slot is preselected.
            ArrayList<BaseDate> currentAllTimes = timesByDate.get(currentDateIndex);
            if (currentAllTimes != null) {
                if (currentAllTimes.size() > 0) {
                    hasTimeChecked = true;
                    currentAllTimes.get(0).setIsCheck(true);
                }
                timeAdapter.setTimes(currentAllTimes);
            }
            timeAdapter.notifyDataSetChanged();
            // The settings request is made only after the locally built days and slots are bound.
            S4Model s4Model = BaseApplication.getS4Model();
            if (s4Model!=null) {
                requestReservableTimes(s4Model.getS4Id());
            }

        }

    }

    private class DateViewHolder extends RecyclerView.ViewHolder {
        public CheckBox dateView;

        public DateViewHolder(View itemview) {
            super(itemview);
            dateView = (CheckBox) itemView.findViewById(R.id.tv_date);
        }
    }

    /**
     * Adds the days to the current moment with Calendar, so month and year rollovers are handled.
     * An argument of 0 returns now.
     */
    public static Date getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /**
     * Expects text in the form "yyyy-MM-dd HH:mm", as built from a date string and an HH:mm slot.
     */
    public static long parseDateTime(String dateTime) {
        return TimeToUtil.getStringToTime(dateTime, "yyyy-MM-dd HH:mm");

    }

    class DateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Gives package classes a path to the enclosing fragment, the same way
         * BreakdownClickListener reaches adapter.fragment.
         */
        final YuYue4SFragmentTwo fragment = YuYue4SFragmentTwo.this;
        private Context context;

        public DateAdapter(Context context) {
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_layout, parent, false);
            return new DateViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof DateViewHolder) {
                DateViewHolder mVieHolder = (DateViewHolder) holder;
                // Reads the shared static dateList, whose size getItemCount also reports.
                BaseDate gridDate = dateList.get(position);

                // The label shows month and day taken from the stored timestamp, not from the
                // yyyy-MM-dd text.
                String gridText = TimeToUtil.getSystemTimeSetFormat(gridDate.getDateTime(), "M月d号");

                mVieHolder.dateView.setText(StringUtil.getDefultString(gridText));
                mVieHolder.dateView.setTag(gridDate);
                // A new listener is made on each bind and holds this adapter and the bound
                // position.
                mVieHolder.dateView.setOnClickListener(new ItemTabClickListener(this, position));

                // The check state and colour are set on every bind, because recycled holders would
                // otherwise keep an earlier row's state.
                if (gridDate.isCheck()) {
                    mVieHolder.dateView.setChecked(true);
                    mVieHolder.dateView.setTextColor(Constant.getInstans().HeaderSecondaryColor);
                } else {
                    mVieHolder.dateView.setChecked(false);
                    mVieHolder.dateView.setTextColor(context.getResources().getColor(R.color.cube_mints_black));
                }
            }

        }


        @Override
        public int getItemCount() {
            return dateList.size();
        }


    }

    /**
     * Inclusive hour range for the default slots.
     */
    private int startHour = 8;
    private int endHour = 19;


    /**
     * Key into timesByDate for the day whose slots are shown. It is read when the view is created
     * and when loading finishes.
     */
    int currentDateIndex = 0;


    private int defaultIndex = 0;

    /**
     * Grid of slots for one day. Its times list is what getReserveTime searches.
     */
    class TimeSlotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final YuYue4SFragmentTwo fragment = YuYue4SFragmentTwo.this;

        /**
         * setTimes replaces this by reference, so it becomes the same list object as the chosen
         * entry of timesByDate. Check flags set on its items are therefore seen there too.
         */
        ArrayList<BaseDate> times = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_layout, parent, false);
            return new TimeViewHolder(itemView);
        }

        public ArrayList<BaseDate> getTimes() {
            return times;
        }

        /**
         * Null or empty input keeps the previous list and only swaps the grid for the empty
         * message. The view must already exist, because showEmptyView touches emptyView and
         * slotRecycler.
         */
        public void setTimes(ArrayList<BaseDate> times) {
            if (times != null && times.size() > 0) {
                showEmptyView(false);
                this.times = times;
                notifyDataSetChanged();
            } else {
                showEmptyView(true);
            }

        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TimeViewHolder) {
                TimeViewHolder mViewHolder = (TimeViewHolder) holder;
                mViewHolder.dateView.setText("" + times.get(position).getDate());
                BaseDate tag = times.get(position);
                mViewHolder.dateView.setTag(tag);
                // The listener receives this adapter, which gives it the times list and the
                // fragment.
                mViewHolder.dateView.setOnClickListener(new SingleSelectClickListener(this));
                if (tag.isCheck()) {
                    mViewHolder.dateView.setSelected(true);
                    mViewHolder.dateView.setTextColor(Constant.getInstans().HeaderSecondaryColor);
                } else {
                    mViewHolder.dateView.setSelected(false);
                    mViewHolder.dateView.setTextColor(context.getResources().getColor(R.color.cube_mints_black));
                }
            }
        }

        @Override
        public int getItemCount() {

            return times.size();
        }

    }


    /**
     * Read by getReserveNote, which returns "1" while this is null.
     */
    ReservableTimeModel reservableTime;

    /**
     * Rebuilds the slots for each day index in dateList. It starts from the comma-separated accept
     * times that are still in the future, clears them when the day's weekday is not accepted, and
     * replaces them for any special date. Both accept strings must be non-null, because split is
     * called on them directly. For example, accept times "09:00,14:00" give two slots per future
     * day, and a special entry for that date with "10:00" leaves only 10:00.
     */
    public void applyReservableTime(ReservableTimeModel model) {
        String reserveAcceptWeekDay = model.getReserveAcceptWeekDay();
        String reserveAcceptTime = model.getReserveAcceptTime();

        ArrayList<SpecialReservableTimeModel> specialReservableTimes = model.getSpecialReservableTimes();

        String[] reserveAcceptTimes = reserveAcceptTime.split(",");
        String[] reserveAcceptWeekDays = reserveAcceptWeekDay.split(",");
        // Drops the lists LoadDatesTask built. Each day index gets a new list below.
        timesByDate.clear();
        for (int i = 0; i < dateList.size(); i++) {
            BaseDate dateTime = dateList.get(i);
            ArrayList<BaseDate> times = new ArrayList<>();
            if (reserveAcceptTimes != null && reserveAcceptTimes.length > 0) {
                for (int h = 0; h < reserveAcceptTimes.length; h++) {
                    BaseDate time = new BaseDate();
                    time.setDate(reserveAcceptTimes[h]);

                    // Uses the same future-only rule as LoadDatesTask, so a slot earlier than now
                    // is skipped.
                    long timeStamp = parseDateTime(dateTime.getDate() + " " + time.getDate());
                    long currentSystemTime = TimeToUtil.getSystemTime();

                    if (currentSystemTime < timeStamp) {
                        time.setDateTime(timeStamp);
                        times.add(time);
                    }
                }
            }
            timesByDate.put(i, times);

            // days whose weekday is not accepted get no times
            if (reserveAcceptWeekDays != null && reserveAcceptWeekDays.length > 0) {
                for (int h = 0; h < reserveAcceptWeekDays.length; h++) {
                    // The weekday name of the day is compared as exact text with each accepted
                    // entry, so both must use the same wording.
                    String gridText = TimeToUtil.getSystemTimeSetFormat(dateTime.getDateTime(), "EEEE");

                    if (!StringUtil.isEmpty(gridText) && reserveAcceptWeekDays.length > 0) {
                        boolean isTime = false;
                        for (int j = 0; j < reserveAcceptWeekDays.length; j++) {
                            if (gridText.equals(reserveAcceptWeekDays[j])) {
                                isTime = true;
                                break;
                            }
                        }
                        // The day keeps its entry in timesByDate, but with no slots.
                        if (!isTime) {
                            ArrayList<BaseDate> currentTimes = timesByDate.get(i);
                            if (currentTimes != null) {
                                currentTimes.clear();
                            }
                        }
                    }
                }
            }


            // a special date replaces the regular times of that day
            if (specialReservableTimes != null && specialReservableTimes.size() > 0) {
                for (int h = 0; h < specialReservableTimes.size(); h++) {

                    SpecialReservableTimeModel mModel = specialReservableTimes.get(h);
                    if (mModel != null) {
                        String reservableDate = mModel.getReservableDate();

                        String reservableTime = mModel.getReservableTime();

                        String gridSpecialText1 = TimeToUtil.getSystemTimeSetFormat(dateTime.getDateTime(), "yyyy-MM-dd");

                        // Compared as yyyy-MM-dd text, so reservableDate must use that form.
                        if (!StringUtil.isEmpty(gridSpecialText1) && gridSpecialText1.equals(reservableDate)) {
                            ArrayList<BaseDate> specialTimes = timesByDate.get(i);
                            // Cleared even when reservableTime is empty, which leaves the day with
                            // no slots. A later special entry for the same date clears the list
                            // again, so the last entry wins.
                            specialTimes.clear();

                            if (!StringUtil.isEmpty(reservableTime)) {
                                String[] reservableTimes = reservableTime.split(",");

                                if (reservableTimes.length > 0) {
                                    for (int j = 0; j < reservableTimes.length; j++) {
                                        BaseDate time = new BaseDate();
                                        time.setDate(reservableTimes[j]);

                                        long timeStamp = parseDateTime(dateTime.getDate() + " " + reservableTimes[j]);
                                        long currentSystemTime = TimeToUtil.getSystemTime();
                                        // Special slots that are already past are dropped too.
                                        if (currentSystemTime < timeStamp) {
                                            time.setDateTime(timeStamp);
                                            specialTimes.add(time);
                                        }
                                    }
                                }


                            }


                        }
                    }
                }
            }


        }
        timeAdapter.notifyDataSetChanged();
    }


    /**
     * An empty s4Id sends no request at all.
     */
    private void requestReservableTimes(String s4Id) {
        Map<String, String> params = new HashMap<String, String>();
        if (!StringUtil.isEmpty(s4Id)) {
            params.put("s4Id", s4Id);
        } else {
            return;
        }
        // The s4Id is encoded into the GET URL, and params is also passed to the request.
        String url = BaseHttpUrl.getUrl(BaseHttpUrl.ReservableTimeList);
        String encodeUrlParameters = NormalGetRequest.encodeUrlParameters(url, params);
        // Both listeners receive this fragment, so the response and error handling can reach it.
        NormalGetRequest request = new NormalGetRequest(encodeUrlParameters, new YuYue4STwoResponseListener(this), new YuYue4STwoErrorListener(this), params);
        // Sent through the app-wide Volley queue, so the result arrives asynchronously.
        BaseApplication.getVolleyQueue().add(request);

    }


    /**
     * Returns the confirmation-hours text from the held settings, or "1" when no settings are held
     * or the value is empty.
     */
    public String getReserveNote() {
        if (reservableTime != null ) {
            if (StringUtil.isEmpty(reservableTime.getReserveConfirmHour())) {
                return "1";
            }else{
                return reservableTime.getReserveConfirmHour();
            }
        }
        return "1";
    }

    /**
     * Returns the first checked day in dateList, or null when no day was preselected or none is
     * checked.
     */
    public BaseDate getReserveDate() {

        if (hasDateChecked) {
            for (BaseDate model : dateList) {
                if (model.isCheck()) {
                    return model;
                }
            }
        }
        return null;
    }

    /**
     * Searches the list the slot adapter currently shows, not timesByDate, so the result reflects
     * the day on screen.
     */
    public BaseDate getReserveTime() {
        if (hasTimeChecked) {
            for (BaseDate model : timeAdapter.times) {
                if (model.isCheck()) {
                    return model;
                }
            }
        }
        return null;
    }


    private class TimeViewHolder extends RecyclerView.ViewHolder {
        public CheckBox dateView;

        public TimeViewHolder(View itemview) {
            super(itemview);
            dateView = (CheckBox) itemView.findViewById(R.id.tv_date);
        }
    }


    /**
     * The empty message replaces the slot grid (slotRecycler); the day list stays visible.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("亲，今天没有预约时间了");
            emptyView.setTextColor(context.getResources().getColor(R.color.black_55));
            slotRecycler.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            slotRecycler.setVisibility(View.VISIBLE);
        }

    }


}
