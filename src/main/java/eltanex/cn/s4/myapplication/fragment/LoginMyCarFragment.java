/*
 * Lists the user's cars in a vertical RecyclerView backed by MyCarAdapter, optionally preselecting
 * a car passed to newInstance. The selection listener can come before or after onCreate:
 * setCarSelectListener forwards it when the adapter exists, and onCreate forwards one set earlier.
 * The slide direction is a static field, so the latest newInstance call decides the animation for
 * every instance. When the view state is restored, the adapter takes ActSelectMyCar.currentCar if
 * it is set.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import eltanex.cn.s4.myapplication.Adapter.MyCarAdapter;
import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActSelectMyCar;
import eltanex.cn.s4.myapplication.entity.CarModel;
import eltanex.cn.s4.myapplication.util.StringUtil;

public class LoginMyCarFragment extends BaseFragment {

    private View rootView;
    /**
     * Static, so it is shared by all instances and is not part of the arguments bundle.
     */
    private static boolean slideRight = false;
    private ActSelectMyCar.MyCarMenuListener carSelectListener;
    private MyCarAdapter carAdapter;
    private RecyclerView carRecyclerView;
    private LinearLayoutManager carLayoutManager;

    private CarModel selectedCar;

    public static LoginMyCarFragment newInstance(boolean isSlideRight, CarModel carModel) {

        LoginMyCarFragment fragment = new LoginMyCarFragment();
        Bundle bundle = new Bundle();
        slideRight = isSlideRight;

        // Only a car with a non-empty modelId is stored. Otherwise the bundle stays empty and
        // onCreateView leaves the adapter's car unset.
        if (carModel != null && !StringUtil.isEmpty(carModel.getModelId()))
            bundle.putSerializable("data", carModel);

        fragment.setArguments(bundle);
        return fragment;
    }

    public void setCarSelectListener(ActSelectMyCar.MyCarMenuListener carSelectListener) {
        this.carSelectListener = carSelectListener;
        if (carAdapter != null)
            carAdapter.setCarSelectListener(carSelectListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so carAdapter is non-null by the time onCreateView uses it.
        carAdapter = new MyCarAdapter(getActivity(), this);
        if (carAdapter != null && carSelectListener != null)
            carAdapter.setCarSelectListener(carSelectListener);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Needs the arguments that newInstance always sets. Built any other way, getArguments can
        // return null here.
        if (getArguments().getSerializable("data") != null) {
            selectedCar = (CarModel) getArguments().getSerializable("data");
            carAdapter.setCarModel(selectedCar);
        }

        // Inflated against the container for its layout params but not attached, as the framework
        // attaches it.
        View view = inflater.inflate(R.layout.fra_login_mycar_layout, container, false);
        carRecyclerView = (RecyclerView) view.findViewById(R.id.rc_layout);
        carLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The adapter gets the RecyclerView reference before it is attached as that view's
        // adapter.
        carAdapter.setRecyclerView(carRecyclerView);

        carLayoutManager.generateLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Fixed size tells the RecyclerView that adapter changes do not alter its own size.
        carRecyclerView.setHasFixedSize(true);
        carRecyclerView.setLayoutManager(carLayoutManager);
        carRecyclerView.setAdapter(carAdapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        Animation animation = null;
        if (slideRight) {
            if (enter) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_slide_right_enter);
            } else {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fragment_slide_left_exit);
            }

            return animation;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    protected void onSaveViewState(Bundle outState) {
        super.onSaveViewState(outState);
    }


    @Override
    protected void onRestoreViewState(Bundle savedViewState) {
        super.onRestoreViewState(savedViewState);

        // Restoring prefers the static ActSelectMyCar.currentCar and replaces any car taken from
        // the arguments.
        if (ActSelectMyCar.currentCar != null)
            carAdapter.setCarModel(ActSelectMyCar.currentCar);
    }

    Bundle bundle;
}
