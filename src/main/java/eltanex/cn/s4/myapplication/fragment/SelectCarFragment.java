/*
 * Shows the car brands returned by the application's brand query in an expandable list with sticky
 * headers. Tapping a header goes to SelectCarHeaderClickListener. HeaderAnimator makes each expand
 * or collapse a 200 ms height animation. The brand listener can arrive before or after onCreate:
 * the setter forwards it to the adapter if the adapter exists, and onCreate applies a listener set
 * earlier.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

import eltanex.cn.s4.myapplication.Adapter.CarBrandAdapter;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActSelectMyCar;
import eltanex.cn.s4.myapplication.entity.CarBrandModel;
import eltanex.cn.s4.myapplication.entity.S4Model;

import java.util.ArrayList;
import java.util.WeakHashMap;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class SelectCarFragment extends  BaseFragment {
	private View rootView;
	private CarBrandAdapter brandAdapter;
	private ActSelectMyCar.BrandListener carSelectListener;
	ExpandableStickyListHeadersListView listView;

	/**
	 * Holds each header's full height, taken the first time it animates, so later animations still
	 * know it after the height has been animated to 0. Weak keys let discarded header views be
	 * garbage-collected.
	 */
	WeakHashMap<View, Integer> headerHeights = new WeakHashMap<View, Integer>();

	public SelectCarFragment() {

	}

	public static SelectCarFragment newInstance() {
		SelectCarFragment fragment = new SelectCarFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	public ActSelectMyCar.BrandListener getCarSelectListener(){
		return carSelectListener;
	}

	/**
	 * The adapter is null before onCreate, so the listener is only stored then and onCreate passes
	 * it on later.
	 */
	public void setCarSelectListener(ActSelectMyCar.BrandListener listener){
		carSelectListener=listener;
		if(brandAdapter!=null)brandAdapter.setBrandListener(listener);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<CarBrandModel> list=new ArrayList<>();
		S4Model locationModel =BaseApplication.getS4Model();
		if(locationModel!=null) {
			String brand = locationModel.getBrandId();
			 list=BaseApplication.getInstance().queryCarBrands();
		}else {
			list=BaseApplication.getInstance().queryCarBrands();
		}
		// The listener is applied here in case setCarSelectListener ran before onCreate.
		brandAdapter = new CarBrandAdapter(getActivity(),list);
		if(carSelectListener!=null)	brandAdapter.setBrandListener(carSelectListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(
				R.layout.fra_select_car_layout, null);
		listView = (ExpandableStickyListHeadersListView) rootView.findViewById(R.id.list);

		HeaderAnimator animator = new HeaderAnimator();

		// The header click listener holds this fragment, and the animator reads headerHeights from
		// it.
		listView.setAnimExecutor(animator);
		listView.setAdapter(brandAdapter);
		listView.setOnHeaderClickListener(new SelectCarHeaderClickListener(this));


		return rootView;
	}

	class HeaderAnimator implements ExpandableStickyListHeadersListView.IAnimationExecutor {

		/**
		 * 控制 header 动画显示
		 *
		 * @param header
		 *              要执行动画的 header
		 * @param toCollapse
		 *              是否要隐藏
		 */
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


			// The height is recorded only once per header. For example, a first collapse of a 120
			// px header stores 120, and a later expand animates from 0 to 120.
			if (headerHeights.get(header) == null) {
				headerHeights.put(header, header.getHeight());
			}

			int height = headerHeights.get(header);

			float start ,end;
			// Expanding animates from 0 up to the stored height, and collapsing animates from that
			// height down to 0.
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

			// The header is made visible before the animation starts, so an expand that begins at
			// 0 can grow into view.
			header.setVisibility(View.VISIBLE);

			// The end listener receives the direction, the header and the full height, so it can
			// finish the header's state when the animation ends.
			anim.addListener(new SelectCarHeaderAnimatorListener(this, toCollapse, header, height));


			// For each frame, the updater receives the header's layout params and the header so it
			// can apply the animated height.
			anim.addUpdateListener(new HeightAnimatorUpdater(this, lp, header));
			anim.start();


		}
	}

	}
