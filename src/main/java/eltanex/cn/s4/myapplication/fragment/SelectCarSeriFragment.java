/*
 * Takes a CarSeriesModel from the fragment arguments and lists the engines that the application
 * returns for that series id, one text row per engine. Each row is tagged with its engine string
 * and sends clicks to SelectCarSeriTagClickListener through the adapter. The year listener is held
 * in a field with a getter and setter. An inner header animator animates header heights over 200
 * ms and caches each header's full height in headerHeights.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import eltanex.cn.s4.myapplication.Adapter.BaseMultipleItemAdapter;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActSelectMyCar;
import eltanex.cn.s4.myapplication.entity.CarSeriesModel;

import java.util.ArrayList;
import java.util.WeakHashMap;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class SelectCarSeriFragment extends BaseFragment {
	ActSelectMyCar.YearListener seriesSelectListener;
	private RecyclerView recyclerView;
	private CarSeriesModel carSeries;
	private SeriesAdapter seriesAdapter;
	private View rootView;
	private Context context;

	/**
	 * Stores the series under the key "data", the same key onCreate reads back.
	 */
	public static SelectCarSeriFragment newInstance(CarSeriesModel series) {
		SelectCarSeriFragment fragment = new SelectCarSeriFragment();
		Bundle args = new Bundle();
		args.putSerializable("data", series);
		fragment.setArguments(args);
		return fragment;
	}
	public SelectCarSeriFragment(){

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=getActivity();
		// getArguments() must be non-null here, so the fragment has to be created through
		// newInstance; a null series only skips loading later.
		carSeries = (CarSeriesModel) getArguments().getSerializable("data");
		seriesAdapter = new SeriesAdapter(context);
	}
    /**
     * Caches each header's full height, measured on its first animation, for the header animator;
     * weak keys let discarded header views be collected.
     */
    WeakHashMap<View, Integer> headerHeights = new WeakHashMap<View, Integer>();

    public ActSelectMyCar.YearListener getSeriesSelectListener(){
        return seriesSelectListener;
    }

    public void setSeriesSelectListener(ActSelectMyCar.YearListener listener){
        seriesSelectListener=listener;
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(R.layout.fra_select_car_second_layout, null);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rc_layout);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(seriesAdapter);

		return rootView;
	}
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// If the series is missing or the engine query returns null, the adapter keeps its empty
		// list and no rows are shown.
		ArrayList<String> list=new ArrayList<>();
		if(carSeries!=null) {
			list = BaseApplication.getInstance().queryEngines(carSeries.getSeriesId());
			if (list != null)seriesAdapter.setSeries(list);
		}
	}

	class SeriesAdapter extends BaseMultipleItemAdapter {
		final SelectCarSeriFragment fragment = SelectCarSeriFragment.this;
		/**
		 * Starts empty, so the count is 0 until setSeries runs.
		 */
		private ArrayList<String> series=new ArrayList<>();
		public SeriesAdapter(Context context) {
			super(context);
		}
		@Override
		public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
			return null;
		}

		@Override
		public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.itme_selectcar_second_layout, parent, false);
			return new SeriesViewHolder(itemView);
		}

		@Override
		public RecyclerView.ViewHolder createBottomViewHolder(ViewGroup parent) {
			return null;
		}

		@Override
		public int getContentCount() {
			return series.size();
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			if (holder instanceof SeriesViewHolder) {

				SeriesViewHolder seriesHolder = (SeriesViewHolder) holder;
				seriesHolder.titleView.setText(series.get(position));
				// The engine text doubles as the tag, so the click listener can read which engine
				// was chosen without another lookup.
				seriesHolder.titleView.setTag(series.get(position));
				seriesHolder.titleView.setOnClickListener(new SelectCarSeriTagClickListener(this));
			}

		}

		/**
		 * Keeps the given list by reference and redraws all rows; it must not be null, because
		 * getContentCount calls size() on it.
		 */
		public void setSeries(ArrayList<String> data){
			series=data;
			notifyDataSetChanged();
		}

	}

		/**
		 * 控制 header 动画显示
		 */
		class headerAnimator implements ExpandableStickyListHeadersListView.IAnimationExecutor{
			@Override
			public void executeAnim(final View header, final int toCollapse) {

				//要展开且已显示时不处理
		if (toCollapse == ExpandableStickyListHeadersListView.ANIMATION_EXPAND && header.getVisibility() == View.VISIBLE) {
			return;
		}

				//要隐藏且已不显示时不处理
		if (toCollapse == ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE && header.getVisibility() != View.VISIBLE) {
			return;
		}


		// A header's height is recorded only on its first animation and then reused. For example,
		// collapsing an 80 px header stores 80, and a later expand animates from 0 to 80.
		if (headerHeights.get(header) == null) {
			headerHeights.put(header, header.getHeight());
		}

		int height = headerHeights.get(header);

		float start ,end;
		if (toCollapse == ExpandableStickyListHeadersListView.ANIMATION_EXPAND) {
			start = 0;
			end = height;
		} else {
			start = height;
			end = 0;
		}

		final ViewGroup.LayoutParams lp = header.getLayoutParams();

		ValueAnimator anim = ValueAnimator.ofFloat(start, end);
		anim.setDuration(200);

		// The header is shown before the animation starts, so an expand from height 0 is visible
		// while it grows.
		header.setVisibility(View.VISIBLE);

		// The end listener is given the direction, header and full height; the per-frame updater
		// sets the header's layout height.
		anim.addListener(new SelectCarHeaderAnimatorListener(this, toCollapse, header, height));


		anim.addUpdateListener(new HeightAnimatorUpdater(this, lp, header));
		anim.start();


	}
		}
	/**
	 * Holds the single title view of an engine row.
	 */
	private class SeriesViewHolder extends RecyclerView.ViewHolder{
		public TextView titleView;

		public SeriesViewHolder(View itemView) {
			super(itemView);
			titleView= (TextView) itemView.findViewById(R.id.tv_title);
		}
	}
}
