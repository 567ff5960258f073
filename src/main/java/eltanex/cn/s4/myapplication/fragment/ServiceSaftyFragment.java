/*
 * Lists insurance companies for the current dealer, each with a logo, a name and a call button.
 * onCreateView builds the list and attaches SaftyAdapter over insurancePhones, which starts empty.
 * onActivityCreated then asks the server for the phone list, but only if a dealer model is set.
 * The request goes on the shared request queue with response and error listeners that hold this
 * fragment. The adapter reads insurancePhones live, so the rows depend on what ends up in that
 * list.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.AnimatorType;
import eltanex.cn.s4.myapplication.entity.InsurancePhoneModel;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.DisplayUtil;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;
import eltanex.cn.s4.myapplication.view.NonFirstTopSpacingDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceSaftyFragment extends BaseFragment {
    UltimateRecyclerView recyclerView;


    LinearLayoutManager layoutManager;

    SaftyAdapter adapter;

    /**
     * Starts empty, so the list shows no rows until something adds entries to this list.
     */
    ArrayList<InsurancePhoneModel> insurancePhones = new ArrayList<InsurancePhoneModel>();

    public static Fragment newInstance() {
        return new ServiceSaftyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.act_search_carnum_layout, container, false);
        recyclerView = (UltimateRecyclerView) view.findViewById(R.id.custom_ultimate_recycler_view);
        recyclerView.setHasFixedSize(false);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SaftyAdapter();

        recyclerView.setItemAnimator(AnimatorType.ScaleInBottom.getAnimator());
        recyclerView.addItemDecoration(new NonFirstTopSpacingDecoration(DisplayUtil.dip2px(getActivity(),10)));

        // The durations come after setItemAnimator so they change the ScaleInBottom animator, not
        // the default one it replaced.
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);

        recyclerView.setDefaultOnRefreshListener(new ServiceSaftyRefreshListener(this));
        recyclerView.setOnLoadMoreListener(new ServiceSaftyLoadMoreListener(this));

        recyclerView.enableLoadmore();

        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        S4Model s4Model = BaseApplication.getS4Model();
        // If there is no dealer model, no request is sent and the list stays empty.
        if(s4Model!=null){
            loadInsurancePhones(s4Model.getS4Id());
        }
    }

    /**
     * Builds a GET request for the InsurancePhones endpoint with s4Id as its only parameter. The
     * same map is encoded into the URL and also passed to the request. The call returns at once:
     * the request is queued, and the result or failure reaches the two listeners later.
     */
    void loadInsurancePhones(String s4Id) {

        Map<String,String> params = new HashMap<String, String>();
        params.put("s4Id",s4Id);
        NormalGetRequest getInsurancePhonesRequest = new NormalGetRequest(
                NormalGetRequest.encodeUrlParameters(BaseHttpUrl.getUrl(BaseHttpUrl.InsurancePhones),params),
                new ServiceSaftyInsuranceResponseListener(this),
                new ServiceSaftyErrorListener(this),params);
        BaseApplication.getVolleyQueue().add(getInsurancePhonesRequest);

    }


    private class SaftyViewHolder extends RecyclerView.ViewHolder{

        private ImageView logoView;
        private TextView nameView;
        private ImageButton callButton;

        public SaftyViewHolder(View view) {
            super(view);
            logoView = (ImageView) view.findViewById(R.id.iv_logo);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            callButton = (ImageButton) view.findViewById(R.id.bt_call_2);
        }
    }

    class SaftyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        final ServiceSaftyFragment fragment = ServiceSaftyFragment.this;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_safty_layout, viewGroup, false);
            return new SaftyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if(viewHolder instanceof SaftyViewHolder){
                SaftyViewHolder holder = (SaftyViewHolder) viewHolder;

                InsurancePhoneModel insurancePhoneModel = insurancePhones.get(position);
                // A null entry skips binding, so that row's views are left as they are.
                if(insurancePhoneModel!=null){
                    // A new loader with its own bitmap cache is built for each bind, so a cached
                    // image is not shared across binds.
                    ImageLoader imageLoader = new ImageLoader(BaseApplication.getVolleyQueue(),new MyBitmapCache());
                    // The same drawable is used as the placeholder and the error image. The logo
                    // shows while loading and stays if the download fails.
                    ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.logoView, R.drawable.logo_h_2_2x,
                            R.drawable.logo_h_2_2x);
                    imageLoader.get(insurancePhoneModel.getInsuranceLogo(), listener);
                    holder.nameView.setText(insurancePhoneModel.getInsuranceName());

                    holder.callButton.setTag(insurancePhoneModel.getInsurancePhone());
                    // The phone number travels as the button's tag. The listener gets the adapter,
                    // which exposes the fragment through its fragment field.
                    holder.callButton.setOnClickListener(new ServiceSaftyCallClickListener(this));
                }

            }

        }

        @Override
        public int getItemCount() {
            return insurancePhones.size();
        }
    }
}
