/*
 * Sets up a scrolling list with pull-to-refresh and load-more listeners and rows for car
 * violations. onCreate gives the UltimateRecyclerView a vertical LinearLayoutManager, a scale-in
 * animator lasting 300 ms for adds and removes, a white background and the adapter. loadCars
 * queues a GetMyCars request for a store id. refreshData keeps only cars that have both a plate
 * and a vehicle number, then redraws. The adapter's row count comes from carViolations, a list
 * kept apart from cars.
 */
package eltanex.cn.s4.myapplication.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.AnimatorType;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.entity.CarViolationModel;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActSearchCarnum extends BaseActivity {

    UltimateRecyclerView recyclerView ;
    LinearLayoutManager layoutManager;
    private CarViolationAdapter carAdapter;
    /**
     * Backs the adapter's item count.
     */
    private ArrayList<CarViolationModel> carViolations = new ArrayList<CarViolationModel>();
    /**
     * Replaced, not appended to, on each refreshData.
     */
    private ArrayList<CarModel> cars = new ArrayList<CarModel>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search_carnum_layout);
        recyclerView = (UltimateRecyclerView) findViewById(R.id.custom_ultimate_recycler_view);
        recyclerView.setHasFixedSize(false);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		carAdapter = new CarViolationAdapter();
        //Set an item animator
        recyclerView.setItemAnimator(AnimatorType.ScaleInBottom.getAnimator());
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);
        recyclerView.setRecylerViewBackgroundColor(Color.parseColor("#ffffff"));
        recyclerView.setDefaultOnRefreshListener(new SearchCarnumRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new SearchCarnumLoadMoreListener(this));
        // Turns on the load-more callback set just above.
        recyclerView.enableLoadmore();
        recyclerView.setAdapter(carAdapter);
	}

    final void refresh() {
    }

    /**
     * Keeps the cars that have a vehicle number and a plate, and redraws the list.
     */
    void refreshData(ArrayList<CarModel> allCars) {
        cars = filterValidCars(allCars);
        carAdapter.notifyDataSetChanged();
    }
    
    /**
     * Unlike ActRegistCar.loadMyCars, s4Id goes only into the params map and is not encoded into
     * the URL.
     */
    private void loadCars(String s4Id){
		Map<String,String> params = new HashMap<String,String>();
		params.put("s4Id", s4Id);
		NormalGetRequest request = new NormalGetRequest(
				BaseHttpUrl.getUrl(BaseHttpUrl.GetMyCars), 
				new SearchCarnumResponseListener(this), 
				new SearchCarnumErrorListener(this), 
				params);
		BaseApplication.getVolleyQueue().add(request);
    }


	/**
	 * Null or empty input yields a new empty list, and input order is kept. Given car A with a
	 * plate and a vehicle number and car B with no plate, only A is returned.
	 */
	private ArrayList<CarModel> filterValidCars(ArrayList<CarModel> allCars) {
		ArrayList<CarModel> checkeds = new ArrayList<CarModel>();
		if(allCars!=null &&allCars.size()>0){
			for(CarModel car :allCars){
				if(!StringUtil.isEmpty(car.getCarVehicleNumber())&&!StringUtil.isEmpty(car.getCarNumber())){
					checkeds.add(car);
				}
			}
		}
		return checkeds;
	}
    /**
     * Holds the row's views, looked up once for each inflated item_weizhang_layout.
     */
    private class CarViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout rootLayout;
		private ImageView logoView;
		public  TextView numView;
		public TextView nameView;
		public TextView infoView;

		public CarViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.tv_car_name);	
			numView = (TextView) itemView.findViewById(R.id.tv_car_num);	
			infoView = (TextView) itemView.findViewById(R.id.tv_car_info);	
			rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_1);	
			logoView = (ImageView) itemView.findViewById(R.id.iv_logo);	
		}
	}
    
    class CarViolationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    	@Override
    	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
    			int viewType) {
    		// attachToRoot is false because RecyclerView adds the row view itself.
    		View view = LayoutInflater.from(parent.getContext())
    				.inflate(R.layout.item_weizhang_layout, parent, false);
    		return new CarViewHolder(view);
    	}

    	@Override
    	public void onBindViewHolder(RecyclerView.ViewHolder  holder,
    			int position) {
    		if(holder instanceof CarViewHolder){
				CarViewHolder insuranceHolder = ((CarViewHolder)holder);
			}

    	}

    	@Override
    	public int getItemCount() {
    		// Counts carViolations, so the number of rows does not follow cars.
    		return carViolations.size();
    	}
    }
    
}
