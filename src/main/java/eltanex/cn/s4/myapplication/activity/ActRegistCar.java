/*
 * Shows the user's cars in a vertical list whose row type, title and click handling depend on the
 * Lunch_Type passed as "_data", and runs the network calls behind that list. onCreate reads the
 * extras, builds the layout manager, wires the views and colors the header. It then picks the
 * adapter, which also queues the first GetMyCars request. Results from the car and select-car
 * screens, and each resume in FROM_WEIZHANG mode, queue that request again. After a car is chosen
 * from the home screen, it is bound to the S4Model held by BaseApplication, and its violations are
 * requested unless a query was already made on today's date.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.Adapter.ActDayCarNumAdapter;
import eltanex.cn.s4.myapplication.Adapter.ActDayCarNumSubAdapter;
import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;
import eltanex.cn.s4.myapplication.view.NonFirstTopSpacingDecoration;
import eltanex.cn.s4.myapplication.view.OrientationLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActRegistCar extends BaseActivity {

	/**
	 * Entry modes read from the "_data" extra; setupAdapter, startCarAction, onActivityResult and
	 * onResume branch on them.
	 */
	public static enum Lunch_Type{
		FROM_HOME_SELECT_CAR,
		FROM_MENU_MY_CAR, 
		FROM_CARD_BOX,
		FROM_WEIZHANG,
		FROM_WEIZHANG_MORE,
	}
	
	/**
	 * Request code matched in onActivityResult; on RESULT_OK the brand groups are cleared before
	 * the list is reloaded.
	 */
	public final static int REQUEST_CODE_CAR_ACTIVITY = 132;
	private ImageButton backButton;
	private RecyclerView recyclerView;
	private Button confirmButton;
	private RelativeLayout tabBar;
	private OrientationLayoutManager layoutManager;
	/**
	 * Cars grouped by brand id, filled by addCarsByBrand; groups build up across calls and are
	 * emptied only in the RESULT_OK branch for REQUEST_CODE_CAR_ACTIVITY.
	 */
	HashMap<String, ArrayList<CarModel>> carsByBrand = new HashMap<String, ArrayList<CarModel>>();
	/**
	 * Callers must supply this through "_data", since setupAdapter switches on it and a switch on
	 * a null enum throws NullPointerException.
	 */
	Lunch_Type entryType;
	ActDayCarNumAdapter carAdapter;
	private String extraId;
	private TextView emptyView;
	/**
	 * Request code for ActSelectMyCar, started by startCarAction in the home-select and menu
	 * modes.
	 */
	static final int REQUEST_CODE_SELECT_CAR = 11231;
	private TextView titleView;
	private TextView moreView;
	/**
	 * Preference key for the yyyy-MM-dd date of the last violation query; a match with today's
	 * date skips a new query.
	 */
	String lastQueryDateKey = "weizhang_today";
   	int pageNumber = 0;
   	int pageSize = 4;
	   @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_registcar_layout);
		Intent intent = getIntent();
		if(intent !=null && intent.hasExtra("_data")){
			entryType = (Lunch_Type)intent.getSerializableExtra("_data");
		}
		if(intent!=null && intent.hasExtra("_id")){
			extraId = intent.getStringExtra("_id");
		}
		titleView = (TextView) findViewById(R.id.tv_title);
		moreView = (TextView) findViewById(R.id.tv_more);

		
		// Created before initViews, which hands it to the RecyclerView.
		layoutManager = new OrientationLayoutManager(this);
		layoutManager.setOrientation(OrientationHelper.VERTICAL);


		initViews();
		// Must run after initViews, which looks up tabBar and confirmButton.
		applyHeaderColor();
		setupAdapter();

	}
	private void setupAdapter(){
		// Each case builds an adapter with its row type, sets the title and click listener,
		// attaches the adapter and queues loadMyCars. The two violation modes pass "1" as the
		// type, and the others send no type.
		switch (entryType) {
			case FROM_HOME_SELECT_CAR:
				carAdapter = new ActDayCarNumAdapter(this,ActDayCarNumSubAdapter.CarItemType.CAR_ITEM_TYPE_MYCAR);
				carAdapter.setCarClickListener(new CarModelSelectCallback(this));
				recyclerView.setAdapter(carAdapter);
				loadMyCars("","");
				break;
			case FROM_MENU_MY_CAR:
					titleView.setText("我的爱车");
					carAdapter = new ActDayCarNumAdapter(this,ActDayCarNumSubAdapter.CarItemType.CAR_ITEM_TYPE_MYCAR);
					carAdapter.setCarClickListener(new CarModelSelectCallback(this));
					recyclerView.setAdapter(carAdapter);
					loadMyCars("","");break;
			case FROM_CARD_BOX:
				titleView.setText("我的爱车");
				carAdapter = new ActDayCarNumAdapter(this,ActDayCarNumSubAdapter.CarItemType.CAR_ITEM_TYPE_BOX);
				recyclerView.setAdapter(carAdapter);
				carAdapter.setCarClickListener(new CarModelSelectCallback(this));
				loadMyCars("","");break;
			case FROM_WEIZHANG_MORE:
				titleView.setText("违章查询更多");
				carAdapter = new ActDayCarNumAdapter(this,ActDayCarNumSubAdapter.CarItemType.CAR_ITEM_TYPE_WEIZHANG);
				carAdapter.setCarClickListener(new CarModelSelectCallback(this));
				recyclerView.setAdapter(carAdapter);
				loadMyCars("","1");
				// Set after the select callback above, so if the adapter holds a single listener,
				// this one replaces it.
				carAdapter.setCarClickListener(new CarDetailOpenCallback(this));break;
			case FROM_WEIZHANG:
					titleView.setText("违章记录");
				carAdapter = new ActDayCarNumAdapter(this,ActDayCarNumSubAdapter.CarItemType.CAR_ITEM_TYPE_WEIZHANG_MORE);
				carAdapter.setCarClickListener(new CarModelSelectCallback(this));
				recyclerView.setAdapter(carAdapter);
				loadMyCars("","1");
				// Among these modes, only this one hides the more link.
				moreView.setVisibility(View.GONE);
				carAdapter.setCarClickListener(new RegistCarItemListener(this));
				break;
			// Reached only by a constant not listed above; then no adapter is set and nothing is
			// loaded.
			default:
				break;
		}
	
	}
	private void applyHeaderColor(){
    	tabBar.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
    	confirmButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
	}
	
	private void initViews(){
		emptyView = (TextView) findViewById(R.id.tv_empty);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		recyclerView = (RecyclerView)findViewById(R.id.rc_layout);
		confirmButton = (Button) findViewById(R.id.bt_login_car);
		
		recyclerView.setLayoutManager(layoutManager);

		confirmButton.setOnClickListener(new CarSelectClickListener(this));
		tabBar = (RelativeLayout) findViewById(R.id.rl_tabbar);
		backButton.setOnClickListener(new FinishClickListener(this));
		// Spacing of 15dp, converted to pixels for this screen's density.
		recyclerView.addItemDecoration(new NonFirstTopSpacingDecoration(DisplayUtil.dip2px(this, 15f)));
	}
	
	/**
	 * Opens the next screen for a chosen car. Home-select sends _type and _type_2 as 1 and menu
	 * mode sends them as 0, both for REQUEST_CODE_SELECT_CAR. Card-box mode opens ActMyCard with
	 * the car id and expects no result. The two violation modes match no case and do nothing.
	 */
	void startCarAction(CarModel car) {
		switch (entryType) {
		case FROM_HOME_SELECT_CAR:
			Intent selectCarIntent = new Intent(this,ActSelectMyCar.class);
			selectCarIntent.putExtra("_data", car);
			selectCarIntent.putExtra("_type", 1);
			selectCarIntent.putExtra("_type_2", 1);
			startActivityForResult(selectCarIntent, REQUEST_CODE_SELECT_CAR);
			break;
		case FROM_CARD_BOX:
			// Umeng analytics event logged before the card screen opens.
			com.umeng.analytics.MobclickAgent.onEvent(this,"C_5_029");
			Intent mycardIntent = new Intent(this,ActMyCard.class);
			mycardIntent.putExtra("_type", ActMyCard.Lunch_Type.LUNCH_TYPE_XSZ);
			mycardIntent.putExtra("_id", car.getCarId());
			startActivity(mycardIntent);
			break;
		case FROM_MENU_MY_CAR:
			com.umeng.analytics.MobclickAgent.onEvent(this,"C_5_014");
			Intent myCarIntent = new Intent(this,ActSelectMyCar.class);
			myCarIntent.putExtra("_data", car);
			myCarIntent.putExtra("_type", 0);
			myCarIntent.putExtra("_type_2", 0);
			startActivityForResult(myCarIntent, REQUEST_CODE_SELECT_CAR);
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 switch(requestCode){
		 // The reload uses type "1" only in FROM_WEIZHANG; FROM_WEIZHANG_MORE reloads with no
		 // type.
		 case REQUEST_CODE_CAR_ACTIVITY: if(resultCode == RESULT_OK){
			 						carsByBrand.clear();
			 						if(entryType == Lunch_Type.FROM_WEIZHANG){
				 						loadMyCars("","1");
			 						}else{
				 						loadMyCars("","");
			 						}
		 						}else if(resultCode == -187){
		 							if(entryType == Lunch_Type.FROM_WEIZHANG){
				 						loadMyCars("","1");
			 						}else{
				 						loadMyCars("","");
			 						}
		 						}
		 break;
		 // In home-select mode, the car is bound and then a refresh or a violation query follows;
		 // every RESULT_OK then ends with a reload that sends no type.
		 case REQUEST_CODE_SELECT_CAR: if(resultCode == RESULT_OK){
											if(entryType == Lunch_Type.FROM_HOME_SELECT_CAR){
												CarModel current = BaseApplication.getCarModel();
												S4Model s4Model = BaseApplication.getS4Model();
												if(current!=null && s4Model!=null ){
													// Skipped when either the current car or the S4Model
													// is null.
													bindCarToS4(current.getCarId(),s4Model.getS4Id());
												}
												
												// A car without a plate gets no violation check.
												if(current!=null&& !StringUtil.isEmpty(current.getCarNumber())){
													String time = TimeToUtil.getSystemTimeSetFormat("yyyy-MM-dd");
													String lastTime = (String) AppPrefs.loadPref(lastQueryDateKey, "");
													// Both values are yyyy-MM-dd strings, so equality
													// means the same calendar day.
													if(time.equals(lastTime)){
														// already queried today: just refresh the function list
														Intent intent = new Intent();
														intent.setAction("eltanex.init.functionFragment");
														sendBroadcast(intent);
													}else{
														queryViolationByPlate(current,"02",current.getCarNumber(),current.getCarVehicleNumber());
													}
												}
											}
											loadMyCars("","");
		 								}else if(resultCode == -187){
		 									loadMyCars("","");
		 								}
		 			 						break;
		 default:
			 break;
		 }
	}
	/**
	 * s4Id is not sent. type goes out as "type" only when non-empty: "1" adds type=1, "" adds
	 * nothing.
	 */
	private void loadMyCars(String s4Id,String type){
		Map<String,String> params = new HashMap<String,String>();
		if(!StringUtil.isEmpty(type))params.put("type", type);
		// The params map is both encoded into the URL and handed to the request.
		NormalGetRequest request = new NormalGetRequest(
				NormalGetRequest.encodeUrlParameters(BaseHttpUrl.getUrl(BaseHttpUrl.GetMyCars),params),
				new CarListResponseListener(this)
				, new CarListErrorListener(this)
				,params
				);
		BaseApplication.getVolleyQueue().add(request);
	}
	/**
	 * Appends each car to its brand group, keeping input order within a group.
	 */
	void addCarsByBrand(ArrayList<CarModel> cars) {
		for (int i = 0; i < cars.size(); i++) {
			CarModel current = cars.get(i);
			addCarToBrand(current);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate, so on first launch this mode queues the same request as
		// setupAdapter a second time.
		if(entryType == Lunch_Type.FROM_WEIZHANG){
			loadMyCars("","1");
		}
	}
	/**
	 * Cars with the same brand id share one list and duplicates are kept; a null brand id is a
	 * valid HashMap key, so such cars form one group.
	 */
	private void addCarToBrand(CarModel current) {
		if (carsByBrand.containsKey(current.getBrandId())) {
			carsByBrand.get(current.getBrandId()).add(current);
		} else {
			ArrayList<CarModel> carlist = new ArrayList<CarModel>();
			carlist.add(current);
			carsByBrand.put(current.getBrandId(), carlist);
		}
	}

	/**
	 * Returns the group lists themselves, not copies, in HashMap iteration order, which is
	 * unspecified; groups for brands A and B may come back as [B, A].
	 */
	ArrayList<ArrayList<CarModel>> formatCarlist(
			HashMap<String, ArrayList<CarModel>> brands) {
		ArrayList<ArrayList<CarModel>> datas = new ArrayList<ArrayList<CarModel>>();
		for (Map.Entry<String, ArrayList<CarModel>> entry : brands.entrySet()) {
			datas.add(entry.getValue());
		}
		return datas;
	}
	/**
	 * Posts carId and s4Id; the reply goes to BindCarResponseListener or BindCarErrorListener.
	 */
	private void bindCarToS4(String carid,String s4Id) {
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("carId", carid);
		params.put("s4Id", s4Id);
		NormalPostRequest request = new NormalPostRequest(
				BaseHttpUrl.getUrl(BaseHttpUrl.BindMyCarWithS4), 
				new BindCarResponseListener(this), 
				new BindCarErrorListener(this), 
				params);
		BaseApplication.getVolleyQueue().add(request);
	}
	private void queryViolationByPlate(CarModel current, String carType, String number, String serialNumber){
		Map<String,String> params = new HashMap<String,String>();
		// An empty plate queues nothing.
		if(!StringUtil.isEmpty(number)){
			params.put("hpzl", "02");
			// The first character of the plate is dropped: "A12345" is sent as "12345". hpzl is
			// fixed at "02" whatever carType holds.
			params.put("hpzm", number.substring(1, number.length()));
			// The serial number is sent as given, with no empty check.
			params.put("clsbm", serialNumber);
				/**查询违章记录并处理数据*/
			NormalGetRequest request = new NormalGetRequest(
					NormalGetRequest.encodeUrlParameters(BaseHttpUrl.QueryCarViolation_NET, params), 
					new ViolationQueryResponseListener(this,current), 
					new ViolationQueryErrorListener(this), 
					params);
		    BaseApplication.getVolleyQueue().add(request);
		}
	}
	/**
	 * carType is ignored and "02" is sent. carNumber must be non-null and non-empty: null throws
	 * NullPointerException, and an empty string throws StringIndexOutOfBoundsException at
	 * substring(1, 0).
	 */
	private void queryViolationByCar(String carId, String carType,
			String carNumber, String vehicleNumber) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("carType", "02");
		params.put("carId", carId);
		params.put("carNumber", carNumber.substring(1, carNumber.length()));
		params.put("vehicleNumber", vehicleNumber);
		NormalGetRequest request = new NormalGetRequest(
				NormalGetRequest.encodeUrlParameters(BaseHttpUrl.getUrl(BaseHttpUrl.QueryCarViolation), params), 
				new ViolationResultResponseListener(this), 
				new ViolationResultErrorListener(this), 
				params);
	    BaseApplication.getVolleyQueue().add(request);
	}
	/**
	 * Returns without a request for an empty carid; otherwise posts info as violationInfo for that
	 * car.
	 */
	final void updateViolationInfo(final CarModel current,String carid,String info){
		if(StringUtil.isEmpty(carid))return;
		Map<String,String> params = new HashMap<String,String>();
		params.put("carId", carid);
		params.put("violationInfo", info);
		NormalPostRequest request = new NormalPostRequest(
				BaseHttpUrl.getUrl(BaseHttpUrl.UpdateCarViolationInfo), 
				new BindCarSuccessResponseListener(this), 
				new CarRequestErrorHandler(this), 
				params);
		BaseApplication.getVolleyQueue().add(request);
	}
	
	/**
	 * true shows the no-cars message in place of the list; false shows the list again.
	 */
	void showEmptyState(boolean isEmpty){
		if(isEmpty){
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText("亲，暂无你的爱车数据哟！");
			recyclerView.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}
		
	}
}
