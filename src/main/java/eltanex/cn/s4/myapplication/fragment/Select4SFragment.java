/*
 * Fetches one page of 4S stores from the store-list endpoint with a Volley GET and shows them in a
 * vertical RecyclerView. Each row shows the store name, address and a map image, and both the
 * select button and the image pass the row's S4Model to a shared click handler. Two POST helpers
 * record the user's last chosen store and bind a car to a store. Every request hands this fragment
 * to its own response or error listener class, which can then call showEmptyState or the adapter.
 * onCreate must build the adapter before onCreateView attaches it, and loading starts only in
 * onActivityCreated, once the views exist.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.rey.material.widget.Button;
import com.rey.material.widget.SnackBar;

import eltanex.cn.s4.myapplication.Adapter.BaseMultipleItemAdapter;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActSelectMyCar;
import eltanex.cn.s4.myapplication.entity.CarSeriesModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Select4SFragment extends BaseFragment {
	private ActSelectMyCar.YearListener seriesSelectListener;
	private RecyclerView recyclerView;
	private TextView emptyView;
	private CarSeriesModel carSeries;
	S4Adapter adapter;
	private View rootView;
	private Context context;
	public SnackBar snackBar;
	/**
	 * Builds the fragment with an empty argument Bundle; the string parameter is not put into it.
	 */
	public static Select4SFragment newInstance(String param1) {
		Select4SFragment fragment = new Select4SFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public Select4SFragment(){

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter is created here, once per fragment instance, so it already exists when
		// onCreateView sets it on the RecyclerView; the activity context is kept for the layout
		// manager.
		adapter = new S4Adapter(getActivity());
		context=getActivity();

	}
	/**
	 * One-based page number sent as the pageIndex query parameter; with pageSize fixed at 20, page
	 * 1 asks for the first 20 entries.
	 */
	int pageIndex = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		rootView = inflater.inflate(R.layout.fra_select_car_second_layout, null);
		emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rc_layout);
		snackBar= (SnackBar) rootView.findViewById(R.id.main_sn);
		// The snackbar takes its background from the header secondary colour held by the Constant
		// singleton.
		snackBar.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);

		return rootView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Loading starts here rather than in onCreate, so the list, empty view and snackbar are
		// already bound when a response listener reaches back into the fragment.
		loadS4List("");
	}


	/**
	 * 加载附近的4S店
	 */
	private void loadS4List(String brandId) {
		Map<String,String> params=new HashMap<>();
		if(!StringUtil.isEmpty(brandId)){
		}
		// String concatenation turns the int into text; for example pageIndex 1 becomes "1".
		params.put("pageIndex",""+pageIndex);
		params.put("pageSize","20");
		// The params are encoded into the GET URL and also passed to the request. Success goes to
		// S4ListResponseListener and failure to Select4SToastErrorListener, both holding this
		// fragment, and the shared application queue runs the request asynchronously.
		NormalGetRequest myRequest = new NormalGetRequest(NormalGetRequest.encodeUrlParameters(BaseHttpUrl.getUrl(BaseHttpUrl.S4ListAroundMe), params),new S4ListResponseListener(this), new Select4SToastErrorListener(this),params);
		BaseApplication.getVolleyQueue().add(myRequest);
	}
	/**
	 * POSTs the chosen store id as lastS4Id to the user-info endpoint; the success listener also
	 * receives the id, so it knows which store was saved.
	 */
	final void updateLastS4Id(String id) {
		HashMap<String, String> params = new HashMap<>();
		params.put("lastS4Id", id);
		NormalPostRequest myRequest = new NormalPostRequest(BaseHttpUrl.getUrl(BaseHttpUrl.UpdateUserInfo), new Select4SSaveS4ResponseListener(this,id), new Select4SLogErrorListener(this), params);
		BaseApplication.getVolleyQueue().add(myRequest);
	}
	/**
	 * POSTs the carId and s4Id pair to the car-to-store binding endpoint; errors go to a separate
	 * listener class that also holds this fragment.
	 */
	void 	bindCarToS4(String carId,String s4Id) {
		//绑定用户车的信息
		HashMap<String, String> params = new HashMap<>();
		params.put("carId", carId);
		params.put("s4Id", s4Id);
		NormalPostRequest request = new NormalPostRequest(BaseHttpUrl.getUrl(BaseHttpUrl.BindMyCarWithS4), new Select4SStateResponseListener(this), new Select4SSilentErrorListener(this), params);
		BaseApplication.getVolleyQueue().add(request);
	}

	/**
	 * 是否显示结果为空
	 * @param isShow true:显示
	 *               false:不显示
	 */
	void showEmptyState(boolean isShow){
		// The two views are switched as a pair, so only one of the placeholder text and the list
		// is visible. The placeholder text is set again each time it is shown.
		if(isShow){
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("亲，暂无4S店数据哟！");
			recyclerView.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Caches the four child views of one store row so binding does not repeat the findViewById
	 * lookups.
	 */
	private class S4ViewHolder extends RecyclerView.ViewHolder{
		public Button selectButton;
		public TextView nameView;
		public TextView addressView;
		public ImageView mapView;

		public S4ViewHolder(View itemView) {
			super(itemView);
			nameView= (TextView) itemView.findViewById(R.id.tv_4sd_name);
			addressView= (TextView) itemView.findViewById(R.id.tv_address);
			mapView= (ImageView) itemView.findViewById(R.id.iv_map);
			selectButton= (Button) itemView.findViewById(R.id.bt_select);
		}
	}

	/**
	 * Lists stores as content rows only: it declares no header or footer holder, and its content
	 * count is the size of s4List.
	 */
	class S4Adapter extends BaseMultipleItemAdapter {
	    /**
	     * Exposes the outer fragment on the adapter, so code that is handed the adapter, such as
	     * the row click listener, can reach it.
	     */
	    final Select4SFragment fragment = Select4SFragment.this;
		/**
		 * Starts empty, so the list shows no rows until setS4List supplies data.
		 */
		private ArrayList<S4Model> s4List=new ArrayList<>();

		public S4Adapter(Context context) {
			super(context);
		}

		@Override
		public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
			return null;
		}

		@Override
		public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent) {
			View itemView = LayoutInflater.from(context).inflate(R.layout.itme_selectcar_4s, parent, false);
			return new S4ViewHolder(itemView);
		}

		@Override
		public RecyclerView.ViewHolder createBottomViewHolder(ViewGroup parent) {
			return null;
		}

		@Override
		public int getContentCount() {
			return s4List.size();
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			// The type check skips any holder that is not a store row.
			if (holder instanceof S4ViewHolder) {
				S4Model model=s4List.get(position);

				S4ViewHolder s4Holder=  (S4ViewHolder) holder;
				s4Holder.nameView.setText(model.getS4Name());
				s4Holder.addressView.setText(model.getS4Address());

				// Both the select button and the map image carry the same S4Model as their tag, so
				// the shared click listener can tell which store was tapped.
				s4Holder.selectButton.setTag(model);
				s4Holder.selectButton.setOnClickListener(new Select4SItemClickListener(this));
				s4Holder.mapView.setTag(model);
				s4Holder.mapView.setOnClickListener(new Select4SItemClickListener(this));

				// Volley's ImageLoader shows the logo drawable while the map image loads and also
				// if loading fails.
				ImageLoader imageLoader=new ImageLoader(BaseApplication.getVolleyQueue(),new MyBitmapCache());
				ImageLoader.ImageListener listener = ImageLoader.getImageListener(s4Holder.mapView,R.drawable.logo_h_2_3x,
						R.drawable.logo_h_2_3x);
				imageLoader.get(model.getAddressImage(),listener);
			}

		}


		/**
		 * Keeps the caller's list by reference and redraws every row. The list must not be null,
		 * because getContentCount calls size() on it.
		 */
		public void setS4List(ArrayList<S4Model> list){
			s4List=list;
			notifyDataSetChanged();
		}

	}

}
