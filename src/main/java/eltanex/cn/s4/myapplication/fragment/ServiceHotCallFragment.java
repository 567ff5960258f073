/*
 * Shows the service hotlines of the 4S store held by BaseApplication. If a store is present, it
 * shows the store name and logo and requests that store's phone list by s4Id with a Volley GET.
 * The response and error listeners are given this fragment. The adapter reads the package-visible
 * phoneModels list, so whatever fills it and refreshes the adapter decides what appears. Each row
 * shows contact type and name, service hours and an image, and its call button carries the phone
 * number for the click listener.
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
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.S4Model;
import eltanex.cn.s4.myapplication.entity.S4PhoneModel;
import eltanex.cn.s4.myapplication.util.BaseHttpUrl;
import eltanex.cn.s4.myapplication.util.MyBitmapCache;
import eltanex.cn.s4.myapplication.util.NormalGetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceHotCallFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * The list the adapter binds from; the row count always equals its size, and it starts empty.
     */
    ArrayList<S4PhoneModel> phoneModels = new ArrayList<>();
    PhoneAdapter phoneAdapter;

    private TextView s4NameView;
    private ImageView logoView;

    public ServiceHotCallFragment() {
    }

    public static Fragment newInstance() {
        return new ServiceHotCallFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.fra_service_hotcall_layout, container, false);
        s4NameView= (TextView) v.findViewById(R.id.tv_s4_name);
        logoView= (ImageView) v.findViewById(R.id.iv_logo);

        recyclerView = (RecyclerView) v.findViewById(R.id.rc_layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // A new adapter is made each time the view is created, but it always reads the fragment's
        // phoneModels field.
        phoneAdapter=new PhoneAdapter();
        recyclerView.setAdapter(phoneAdapter);
        return v;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        S4Model model=BaseApplication.getS4Model();
        // With no stored store, no request is sent, and only the label is shown.
        if(model!=null){
            loadSupportPhones(model.getS4Id());

            // The store name and label are joined with two spaces, the same separator used in the
            // rows.
            s4NameView.setText(model.getS4Name()+"  服务热线");

            ImageLoader imageLoader=new ImageLoader(BaseApplication.getVolleyQueue(),new MyBitmapCache());
            // The fallback logo is shown while the image loads and if loading fails.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(logoView,R.drawable.logo_h_2_2x,
                    R.drawable.logo_h_2_2x);
            imageLoader.get(model.getS4Logo(),listener);
        }else {
            s4NameView.setText("  服务热线");
        }

    }
    private void loadSupportPhones(String s4Id) {
        Map<String,String> params=new HashMap<>();
        params.put("s4Id",s4Id);
        // The store id is encoded into the GET URL as s4Id and also passed to the request; the
        // shared application queue runs it asynchronously.
        NormalGetRequest myRequest = new NormalGetRequest(NormalGetRequest.encodeUrlParameters(BaseHttpUrl.getUrl(BaseHttpUrl.S4PhoneSupport),params),new ServiceHotCallResponseListener(this), new ServiceHotCallErrorListener(this),params);
        BaseApplication.getVolleyQueue().add(myRequest);


    }
    private class PhoneViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView, timeView;
        private ImageButton callButton;
        private ImageView imageView;
public PhoneViewHolder(View v){
    super(v);
    nameView= (TextView) v.findViewById(R.id.tv_name);
    timeView= (TextView) v.findViewById(R.id.tv_time);
    callButton= (ImageButton) v.findViewById(R.id.bt_call_2);
    imageView= (ImageView) v.findViewById(R.id.iv_img);

}
    }

    /**
     * 服务电话列表适配器
     */
    class PhoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Exposes the outer fragment on the adapter for code that is handed the adapter, such as
         * the call button listener.
         */
        final ServiceHotCallFragment fragment = ServiceHotCallFragment.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_s4_phone_layout, parent, false);

            return new PhoneViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            //如果holder属于继承ViewHolder类
            if (holder instanceof PhoneViewHolder) {
                //holder类型强制转换
                PhoneViewHolder phoneHolder = (PhoneViewHolder) holder;
                S4PhoneModel phoneModel = phoneModels.get(position);


                // A null entry binds nothing to its row.
                if (phoneModel != null) {
                    phoneHolder.nameView.setText(phoneModel.getCustomerType() + "  " + phoneModel.getCustomerName());
                    phoneHolder.timeView.setText("服务时间：" + phoneModel.getCustomerServiceTime());
                    // The number is stored as the button's tag, so the shared click listener can
                    // read which number to call.
                    phoneHolder.callButton.setTag(phoneModel.getCustomerPhoneNumber());
                    phoneHolder.callButton.setOnClickListener(new ServiceHotCallCallClickListener(this));

                    ImageLoader imageLoader = new ImageLoader(BaseApplication.getVolleyQueue(), new MyBitmapCache());
                    ImageLoader.ImageListener listener = ImageLoader.getImageListener(phoneHolder.imageView, R.drawable.logo_h_2_2x,
                            R.drawable.logo_h_2_2x);
                    // String concatenation turns the logo value into a String before it is passed
                    // to the loader; a null logo becomes the text "null".
                    imageLoader.get("" + phoneModel.getLogo(), listener);

                }
            }

        }

        @Override
        public int getItemCount() {
            return phoneModels.size();
        }
    }



}
