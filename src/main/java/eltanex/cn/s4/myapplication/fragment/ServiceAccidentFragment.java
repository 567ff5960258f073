/*
 * Shows three call buttons, for the numbers 12122, 120 and 122. One shared click listener picks
 * the number by view id, records an analytics event through MobclickAgent and then passes the
 * number, with the fragment manager and activity, to CommUtil.callPhone.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.util.CommUtil;

public class ServiceAccidentFragment extends BaseFragment {

	private RelativeLayout firstLayout, secondLayout, thirdLayout;
	private ImageButton call120Button;

	private ImageButton call12122Button;
	private ImageButton call122Button;

	public ServiceAccidentFragment() {
	}


	public static Fragment newInstance() {
		return new ServiceAccidentFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The view is inflated with attachToRoot false because the fragment manager attaches it;
		// container must be non-null, since its context is used.
		View v = LayoutInflater.from(container.getContext()).inflate(R.layout.fra_accident_layout, container, false);

		firstLayout = (RelativeLayout) v.findViewById(R.id.rl_1);
		secondLayout = (RelativeLayout) v.findViewById(R.id.rl_2);
		thirdLayout = (RelativeLayout) v.findViewById(R.id.rl_3);

		call12122Button = (ImageButton) v.findViewById(R.id.bt_call_12122);
		call120Button = (ImageButton) v.findViewById(R.id.bt_call_120);
		call122Button = (ImageButton) v.findViewById(R.id.bt_call_122);


		//电话事件监听
		CallClickListener clickListener = new CallClickListener();
		call122Button.setOnClickListener(clickListener);
		call120Button.setOnClickListener(clickListener);
		call12122Button.setOnClickListener(clickListener);


		return v;
	}

	/**
	 * 打电话监听方法
	 */
	private class CallClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Any id that is not one of the three buttons falls to default and does nothing.
			switch (v.getId()) {
				case R.id.bt_call_12122:
					// All three cases record the same event id before asking to place the call.
					com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_3_4_003");
					CommUtil.callPhone(getFragmentManager(), getActivity(), "12122");
					break;
				case R.id.bt_call_120:
					com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_3_4_003");
					CommUtil.callPhone(getFragmentManager(), getActivity(), "120");
					break;
				case R.id.bt_call_122:
					com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "C_3_4_003");
					CommUtil.callPhone(getFragmentManager(), getActivity(), "122");
					break;

				default:
					break;
			}
		}
	}

}
