/*
 * Runs the add/edit-car flow: a login fragment showing the car, then a brand list, then a
 * series/year screen, each swapped into R.id.content on the support back stack. The static
 * currentCar collects each choice as the user moves through the screens. updateCarInfo sends it to
 * the server and deleteCar removes it, both through the app's Volley queue. Back-stack entries are
 * named after the screen they return to, so popFragments can restore the login title and the
 * delete button when it pops back. A locked end drawer lists series or years, and its row clicks
 * advance the flow.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActionBarActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarBrandModel;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.CarSeriesModel;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.fragment.LoginMyCarFragment;
import eltanex.cn.s4.myapplication.fragment.SelectCarFragment;
import eltanex.cn.s4.myapplication.fragment.SelectCarSeriFragment;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加/编辑车辆Activity
 */
public class ActSelectMyCar extends BaseActionBarActivity{

	DrawerLayout drawerLayout;
	private FrameLayout drawerFrame;
	private ListView drawerList;
	private RelativeLayout toolbarLayout;
	/**
	 * Shared by every step; its mode decides how rows are drawn and what a row click does.
	 */
	DrawerAdapter drawerAdapter;
	private BrandListener brandListener;
	private YearListener yearListener;
	private MyCarMenuListener menuListener;
	/**
	 * Static, so it outlives this activity and is shared with any code reading
	 * ActSelectMyCar.currentCar; onCreate replaces it on each launch with the "_data" extra or an
	 * empty CarModel.
	 */
	public static CarModel currentCar;
	private String selectedYear;
	private Boolean saving = false;
	protected ImageButton backButton,deleteButton;
	protected TextView titleView;
	/**
	 * Static; onCreate overwrites them only when the matching extra is present, so a launch
	 * without "_type" or "_type_2" keeps the previous launch's values. In updateCarInfo,
	 * updateMode 0 sends the full record and 1 sends only the filled user fields.
	 */
	public static int carType, updateMode;
	boolean loading = false;
	CarSeriesModel selectedSeries;
	String selectedEngine;

	Dialog.Builder deleteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_select_my_car_layout);
		Intent intent = getIntent();
		if (intent.hasExtra("_type"))
			carType = intent.getIntExtra("_type", 0);
		if (intent.hasExtra("_type_2"))
			updateMode = intent.getIntExtra("_type_2", 0);
		if (intent.hasExtra("_data"))
			currentCar = (CarModel) intent.getSerializableExtra("_data");
		else
			currentCar = new CarModel();

		drawerLayout = (DrawerLayout) findViewById(R.id.main_dl);
		drawerFrame = (FrameLayout) findViewById(R.id.main_fl_drawer);
		drawerList = (ListView) findViewById(R.id.main_lv_drawer);
		toolbarLayout = (RelativeLayout) findViewById(R.id.main_toolbar);
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		// Confirming the dialog deletes whatever car currentCar holds when the button is clicked,
		// not when the dialog was built.
		deleteDialog = new SimpleDialog.Builder(R.style.SimpleDialogLight){
			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				super.onPositiveActionClicked(fragment);
				deleteCar(currentCar.getCarId());
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				super.onNegativeActionClicked(fragment);
			}
		} ;
		deleteDialog.title("删除爱车")
				.positiveAction("确认")
				.negativeAction("取消");
		deleteButton = (ImageButton) findViewById(R.id.bt_detele);
		// Users cannot swipe the drawer open.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		setTitleText("添加爱车");
		backButton.setOnClickListener(new SelectMyCarBackClickListener(this));
		drawerAdapter = new DrawerAdapter();
		drawerList.setAdapter(drawerAdapter);
		setToolbarColor();
		// Starts with the login fragment on an empty back stack; the year-row click later calls
		// the same method with true.
		showLoginFragment(false);
	}

	private void setToolbarColor() {
		toolbarLayout.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
	}

	public void goBack() {
		popFragments(1);
	}

	/**
	 * Pops up to count entries, or finishes the activity when the stack is already empty.
	 * entryCount is read once before the loop, so every pass checks the same top entry. When that
	 * entry is named "LoginMyCarFragment" (added by showBrandSelector), the pop returns to the
	 * login fragment, so its title and delete button are restored first.
	 */
	public void popFragments(int count) {
		FragmentManager fm=getSupportFragmentManager();
		FragmentTransaction ft= fm.beginTransaction();
		int entryCount = getSupportFragmentManager().getBackStackEntryCount();
		// For example, back pressed on the root login fragment finds zero entries, so the activity
		// closes.
		if(fm.getBackStackEntryCount()<=0) {
			this.finish();
		}else {
			for (int i = 0; i < count; i++) {
				if (entryCount > 0) {
					if ("LoginMyCarFragment".equals(getSupportFragmentManager().getBackStackEntryAt(entryCount - 1).getName())) {
						setTitleText("爱车信息");
						if (currentCar != null && !StringUtil.isEmpty(currentCar.getCarId())) {
							deleteButton.setVisibility(View.VISIBLE);
							deleteButton.setOnClickListener(new SelectMyCarDeleteClickListener(this));
						}else {
							deleteButton.setVisibility(View.GONE);
						}
					}
				}
				fm.popBackStack();
			}
		}
	}

	/**
	 * 显示车辆登录界面
	 */
	private void showLoginFragment(boolean isSelector) {
		// Delete is offered only for a car that already has a server id; a new car has none.
		if (currentCar!=null&&!StringUtil.isEmpty(currentCar.getCarId())){
			setTitleText("爱车信息");
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new SelectMyCarDeleteClickListener(this));
		}else {
			deleteButton.setVisibility(View.GONE);
		}
		menuListener = new SelectMyCarMenuListener(this);
		drawerAdapter.setMode(DrawerAdapter.MODE_SERIES);
		FragmentManager fm = getSupportFragmentManager();
		LoginMyCarFragment loginMyCarFragment = LoginMyCarFragment.newInstance(isSelector, currentCar);
		loginMyCarFragment.setCarSelectListener(menuListener);
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.replace(R.id.content, loginMyCarFragment);
		// Every entry is popped inclusively so the login fragment becomes the root again; back
		// from it then finds an empty stack and finishes the activity.
		int count = getSupportFragmentManager().getBackStackEntryCount();
		for (int i = 0; i < count; i++) {
			fm.popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		transaction.commit();
	}

	/**
	 * Sends currentCar's fields to the update endpoint; the response and error listeners receive
	 * this activity. First it copies engine and price from the locally stored model for modelId,
	 * when one is found.
	 */
	void updateCarInfo(String modelId) {
		CarModel model = BaseApplication.getInstance().queryCarModel(modelId);
		if (model != null) {
			currentCar.setModelEngine(model.getModelEngine());
			currentCar.setCarPrice(model.getCarPrice());
		}
		Map params = new HashMap<>();
		// An empty carId is left out of the request, as when adding a new car.
		if (!StringUtil.isEmpty(currentCar.getCarId()))
			params.put("carId", currentCar.getCarId());
		if (updateMode == 0) {
			// Falls back to brandId when no parent brand is known, and stores it on currentCar so
			// later saves reuse it.
			if(StringUtil.isEmpty(currentCar.getBrandParentId())&&
					!StringUtil.isEmpty(currentCar.getBrandId())){
				currentCar.setBrandParentId(currentCar.getBrandId());
			}
			params.put("brandId", currentCar.getBrandParentId());
			params.put("seriesId", currentCar.getSeriesId());
			params.put("modelId", currentCar.getModelId());
			params.put("carNumber", currentCar.getCarNumber());
			// Upper-cased, so "ab123" is sent as "AB123".
			params.put("carVehicleNumber", StringUtil.getDefultString(currentCar.getCarVehicleNumber()).toUpperCase());
			if (!StringUtil.isEmpty(currentCar.getCarRegisterDate()))
				params.put("carRegisterDate", currentCar.getCarRegisterDate().split(" ")[0]+" 00:00:00");
			params.put("carMileage",StringUtil.getDefultString(currentCar.getCarMileage()));
			params.put("modelEngine", StringUtil.getDefultString(currentCar.getModelEngine()));
			params.put("modelYear", currentCar.getModelYear());
			params.put("carPrice", currentCar.getCarPrice());
		}else if (updateMode == 1) {
			if(StringUtil.isEmpty(currentCar.getBrandParentId())&&
					!StringUtil.isEmpty(currentCar.getBrandId())){
				currentCar.setBrandParentId(currentCar.getBrandId());
			}
			params.put("brandId", currentCar.getBrandParentId());
			params.put("seriesId", currentCar.getSeriesId());
			params.put("modelId", currentCar.getModelId());
			params.put("modelYear", currentCar.getModelYear());
			params.put("carPrice", currentCar.getCarPrice());
			if (!StringUtil.isEmpty(currentCar.getCarNumber()))
				params.put("carNumber", currentCar.getCarNumber());
			if (!StringUtil.isEmpty(currentCar.getCarVehicleNumber()))
				params.put("carVehicleNumber", StringUtil.getDefultString(currentCar.getCarVehicleNumber()).toUpperCase());
			if (!StringUtil.isEmpty(currentCar.getCarRegisterDate()))
				params.put("carRegisterDate", currentCar.getCarRegisterDate().split(" ")[0]+" 00:00:00");
			if (!StringUtil.isEmpty(currentCar.getCarMileage()))
				params.put("carMileage", currentCar.getCarMileage());
		}
		NormalPostRequest request = new NormalPostRequest(BaseHttpUrl.getUrl(BaseHttpUrl.UpdateMyCarInfo), new SelectMyCarSaveResponseListener(this), new SelectMyCarNetworkErrorListener(this), params);
		BaseApplication.getVolleyQueue().add(request);
	}

	/**
	 * Opens the brand list on top of the login fragment. The entry is named "LoginMyCarFragment"
	 * because popping it returns there, which popFragments checks. The custom animations slide in
	 * and reverse on pop.
	 */
	final void showBrandSelector() {
		setTitleText("选择品牌");
		deleteButton.setVisibility(View.GONE);
		brandListener = new SelectMyCarBrandListener(this);
		drawerAdapter.setMode(DrawerAdapter.MODE_SERIES);
		FragmentManager fm = getSupportFragmentManager();
		SelectCarFragment selectCarFragment = SelectCarFragment.newInstance();
		selectCarFragment.setCarSelectListener(brandListener);
		FragmentTransaction transaction = fm.beginTransaction().setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
		transaction.replace(R.id.content, selectCarFragment);
		transaction.addToBackStack("LoginMyCarFragment");
		transaction.commit();
	}

	/**
	 * Called from a series row click; pushes the series/year fragment under the name
	 * "SelectCarFragment" and switches the drawer to year mode, so the next row click finishes the
	 * choice.
	 */
	private void showSeriesSelector(CarSeriesModel seriesModel) {
		yearListener = new SelectMyCarEngineListener(this);
		drawerAdapter.setMode(DrawerAdapter.MODE_YEAR);
		FragmentManager fm = getSupportFragmentManager();
		SelectCarSeriFragment selectCarSeriesFragment = SelectCarSeriFragment.newInstance(seriesModel);
		selectCarSeriesFragment.setSeriesSelectListener(yearListener);
		FragmentTransaction transaction = fm.beginTransaction().setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit, R.anim.fragment_slide_right_enter, R.anim.fragment_slide_right_exit);
		transaction.replace(R.id.content, selectCarSeriesFragment);
		transaction.addToBackStack("SelectCarFragment");
		transaction.commit();
	}

	private void setTitleText(CharSequence text) {
		titleView.setText(text);
	}

	@Override
	public void onBackPressed() {
		// An open end drawer takes the first back press; otherwise one fragment is popped.
		if (drawerLayout.isDrawerOpen(Gravity.END)) {
			drawerLayout.closeDrawer(drawerFrame);
		} else {
			goBack();
		}
	}

	/**
	 * An empty carId sends nothing, so confirming delete on an unsaved car has no effect.
	 */
	final void deleteCar(String carId)
	{
		Map<String, String> map = new HashMap<>();
		if (!StringUtil.isEmpty(carId)) {
			map.put("carId", carId);
			NormalPostRequest request = new NormalPostRequest(BaseHttpUrl.getUrl(BaseHttpUrl.DeleteMyCar), new SelectMyCarDeleteResponseListener(this, carId), new SelectMyCarErrorListener(this), map);
			BaseApplication.getVolleyQueue().add(request);
		}
	}

	public interface MyCarMenuListener {
		void onMenuSelected(MyCarMenu menu, String carId);
	}

	public interface BrandListener {
		public void onBrandSelected(CarBrandModel brand);
	}

	public interface YearListener {
		public void onYearSelected(String engine);
	}

	public enum MyCarMenu {
		MENU_SELECT_MYCAR, MENU_SELECT_CARNUM, MENU_SELECT_CARDATE, MENU_SELECT_SAVE
	}

	/**
	 * Items start as an empty list and are replaced through setItems, which refreshes the list.
	 */
	class DrawerAdapter extends BaseAdapter implements View.OnClickListener {
		public static final int MODE_SERIES = 0;
		public static final int MODE_YEAR = 1;

		private int mode;
		private ArrayList<?> items;

		public DrawerAdapter() {
			items = new ArrayList<Object>();
		}

		public void setMode(int mode) {
			this.mode = mode;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			View row;
			// Recycled rows already carry the click listener; the tag is reset each time so a
			// click always sees the item now in that row.
			if (view == null) {
				row = LayoutInflater.from(ActSelectMyCar.this).inflate(R.layout.row_drawer, null);
				row.setOnClickListener(this);
			} else {
				row = view;
			}
			row.setTag(getItem(i));

			// Series mode expects CarSeriesModel items and year mode expects String items; any
			// other type throws ClassCastException here.
			if (mode == MODE_SERIES) {
				CarSeriesModel seriesModel = (CarSeriesModel) getItem(i);
				((TextView) row).setText(seriesModel.getSeriesName());
			} else if (mode == MODE_YEAR) {
				((TextView)row).setText((String) getItem(i));
			}
			return row;
		}

		public void setItems(ArrayList<?> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		/**
		 * Closes the drawer before acting on the row's tagged item; a tag of the wrong type for
		 * the mode throws, and the catch only logs it.
		 */
		@Override
		public void onClick(View view) {
			drawerLayout.closeDrawer(drawerFrame);
			if (this.mode == MODE_SERIES) {
				try {
					selectedSeries = (CarSeriesModel) view.getTag();
					showSeriesSelector(selectedSeries);
					// Series, brand id and series name are copied onto currentCar for the model
					// lookup made later in year mode.
					currentCar.setSeriesId(selectedSeries.getSeriesId());
					currentCar.setBrandId(selectedSeries.getBrandId());
					currentCar.setSeriesName(selectedSeries.getSeriesName());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (this.mode == MODE_YEAR) {
				try {
					selectedYear = (String) view.getTag();
					currentCar.setModelYear(selectedYear);
					// The model id is looked up from brand, series, chosen year and current
					// engine.
					String modelId = BaseApplication.getInstance().queryModelId(currentCar.getBrandId(), currentCar.getSeriesId(), selectedYear, currentCar.getModelEngine());
					CarModel carModel = BaseApplication.getInstance().queryCarModel(modelId);
					// When a local model is found it becomes currentCar, after the user-entered
					// fields and ids are carried over from the old object; otherwise the old
					// object stays and only modelId changes.
					if (carModel != null) {
						carModel.setBrandName(currentCar.getBrandName());
						carModel.setBrandLogo(currentCar.getBrandLogo());
						carModel.setCarVehicleNumber(currentCar.getCarVehicleNumber());
						carModel.setCarNumber(currentCar.getCarNumber());
						carModel.setCarRegisterDate(currentCar.getCarRegisterDate());
						carModel.setCarMileage(currentCar.getCarMileage());
						carModel.setCarId(currentCar.getCarId());
						carModel.setBrandParentId(currentCar.getBrandParentId());
						currentCar = carModel;
					}
					currentCar.setModelId(modelId);
					// Returns to the login fragment with true, clearing the brand and series
					// screens from the back stack.
					showLoginFragment(true);
				} catch (Exception err) {
					err.printStackTrace();
				}
			}
		}
	}
}
