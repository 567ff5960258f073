/*
 * Lists the traffic violations of one car, passed in the _data extra, as rows in the recycler view
 * provided by BaseActionBarRecyle. On every onResume one of two GET queries is sent, each with its
 * own response and error listeners. If the preference stored under the car's id equals today's
 * date, it queries BaseHttpUrl.getUrl(QueryCarViolation) with the car id. Otherwise it queries
 * QueryCarViolation_NET with the plate and vehicle number. Rows show content, location, a coloured
 * status and the date, and each row carries its CarViolationModel as a tag for the shared click
 * listener.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import eltanex.cn.s4.myapplication.Adapter.BaseMultipleItemAdapter;
import eltanex.cn.s4.myapplication.BaseActionBarRecyle;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.CarViolationModel;
import eltanex.cn.s4.myapplication.prefs.AppPrefs;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.NormalPostRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.util.TimeToUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 违章记录
 */
public class ActWeiZDetailList extends BaseActionBarRecyle<CarViolationModel> {

	CarModel carModel;
	/**
	 * Preference key whose stored value onResume compares with today's yyyy-MM-dd date; it is
	 * replaced by the car id when a car is passed in, giving each car its own key.
	 */
	String queryDateKey = "weizhang_today";
	int pageNo = 0;
	int pageSize = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setTitleText("违章查询");


		// 获取参数
		Intent intent = getIntent();
		if (intent.hasExtra("_data")) {
			carModel = (CarModel) intent.getSerializableExtra("_data");
			queryDateKey = carModel.getCarId();
		}
		if (carModel != null) {
			// The empty-string prefix turns a null plate number into the text null instead of
			// passing null.
			this.setTitleText(""+ carModel.getCarNumber());
		}

	}

	@Override
	protected View createHeaderView(LayoutInflater inflater) {
		// No header is created. Each violation row is built by onCreateContentViewHolder, and
		// onCreateHeaderViewHolder returns null.
		return null;
	}

	@Override
	protected void onHeaderCreated(View header) {

	}

	@Override
	public void onAdapterReady(BaseMultipleItemAdapter adapter) {

	}

	@Override
	protected int getItemCount() {
		// Counts only violation rows, since no header or footer view holder is created.
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(this).inflate(R.layout.item_search_carnum_layout, null);
		return new ViolationViewHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent) {
		return null;
	}

	@Override
	public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof ViolationViewHolder) {
			CarViolationModel carViolationModel = items.get(position);
			((ViolationViewHolder) holder).contentView.setText(carViolationModel.getViolationContent());
			((ViolationViewHolder) holder).locationView.setText(carViolationModel.getViolationLocation());

			// Status codes: 0 is new, 1 is unprocessed and 2 is processed. Any other value leaves
			// statusView's text and colour as they were.
			if (carViolationModel.getViolationStatus() == 0) {
				((ViolationViewHolder) holder).statusView.setText("新违章");
				((ViolationViewHolder) holder).statusView.setTextColor(getResources().getColor(R.color.new_weiz));
			} else if (carViolationModel.getViolationStatus() == 1) {
				((ViolationViewHolder) holder).statusView.setText("未处理");
				((ViolationViewHolder) holder).statusView.setTextColor(getResources().getColor(R.color.wz_weichuli));
			} else if (carViolationModel.getViolationStatus() == 2) {
				((ViolationViewHolder) holder).statusView.setText("已处理");
				((ViolationViewHolder) holder).statusView.setTextColor(getResources().getColor(R.color.cube_holo_green_light));
			}

			// Parses the full timestamp and formats it again with only the day, dropping the
			// hours, minutes and seconds.
			String timeFormat = TimeToUtil.getSystemTimeSetFormat(
					TimeToUtil.getStringToTime(carViolationModel.getViolationTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd");
			((ViolationViewHolder) holder).timeView.setText(timeFormat);
			((ViolationViewHolder) holder).itemLayout.setTag(carViolationModel);

			((ViolationViewHolder) holder).itemLayout.setOnClickListener(new ViolationItemClickListener(this));
		}

	}

	private class ViolationViewHolder extends RecyclerView.ViewHolder {
		public TextView contentView;
		public TextView locationView;
		public TextView statusView;
		public TextView timeView;
		private RelativeLayout itemLayout;

		public ViolationViewHolder(View itemView) {
			super(itemView);
			contentView = (TextView) itemView.findViewById(R.id.tv_info);
			locationView = (TextView) itemView.findViewById(R.id.tv_address);
			statusView = (TextView) itemView.findViewById(R.id.tv_carnum_status);
			timeView = (TextView) itemView.findViewById(R.id.tv_carnum_time);
			itemLayout = (RelativeLayout) itemView.findViewById(R.id.ly_1);
		}
	}

	/**
	 * 查询实时违章信息
	 */
	private void queryViolations(String carType, String plateNum, String engineCode) {
		Map<String, String> map = new HashMap<String, String>();
		if (!StringUtil.isEmpty(plateNum)) {
			map.put("hpzl", "02");
			map.put("hpzm", plateNum.substring(1, plateNum.length()));
			map.put("clsbm", engineCode);

			NormalGetRequest request = new NormalGetRequest(NormalGetRequest.encodeUrlParameters(
					BaseHttpUrl.QueryCarViolation_NET, map), new ViolationDetailResponseListener(this),
					new ViolationDetailErrorListener(this), map);
			BaseApplication.getVolleyQueue().add(request);
		}
	}

	/**
	 * 查询实时违章信息
	 */
	final void queryViolationsByCar(String carId, String carType, String plateNum, String engineCode) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("carType", "02");
		map.put("carId", carId);
		map.put("carNumber", plateNum.substring(1, plateNum.length()));
		map.put("vehicleNumber", engineCode);

		NormalGetRequest request = new NormalGetRequest(NormalGetRequest.encodeUrlParameters(
				BaseHttpUrl.getUrl(BaseHttpUrl.QueryCarViolation), map), new CarViolationResponseListener(this),
				new CarViolationErrorListener(this), map);

		BaseApplication.getVolleyQueue().add(request);
	}

	/**
	 * 保存违章信息
	 */
	void updateViolationInfo(String carId, String violationInfo) {
		// Sends nothing when carId is empty; violationInfo is posted exactly as given.
		if (!StringUtil.isEmpty(carId)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("carId", carId);
			map.put("violationInfo", violationInfo);

			NormalPostRequest normalPostRequest = new NormalPostRequest(BaseHttpUrl.getUrl(BaseHttpUrl.UpdateCarViolationInfo),
					new ViolationSaveResponseListener(this), new ViolationSaveErrorListener(this), map);
			BaseApplication.getVolleyQueue().add(normalPostRequest);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// A match with today's date uses the car-id query. Any other value, including a preference
		// that was never stored, falls back to the plate query.
		if (TimeToUtil.getSystemTimeSetFormat("yyyy-MM-dd").equals(AppPrefs.loadPref(queryDateKey, ""))) {
			// carModel must have been set from _data, because nothing here checks it for null.
			queryViolationsByCar(carModel.getCarId(),"02", carModel.getCarNumber(),
					carModel.getCarVehicleNumber());
		} else {
			queryViolations("02", carModel.getCarNumber(),
					carModel.getCarVehicleNumber());
		}
	}


}
