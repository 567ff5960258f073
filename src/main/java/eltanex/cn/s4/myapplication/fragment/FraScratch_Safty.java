/*
 * Shows a short HTML note on how to report an accident to the insurer, with a self-report button
 * and a VIP-line button whose clicks are forwarded to a listener supplied by the host.
 * onCreateView finds the views and colours the self-report button. onActivityCreated attaches one
 * forwarding listener to both buttons and renders the text. The host listener is read at click
 * time, and clicks are ignored while it is null.
 */
package eltanex.cn.s4.myapplication.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rey.material.widget.Button;

import eltanex.cn.s4.myapplication.BaseFragment;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;

public class FraScratch_Safty extends BaseFragment {
	private Button selfReportButton;
	private Button vipButton;
	private TextView contentText;
	/**
	 * Receives the clicks of both buttons along with the clicked view.
	 */
	private View.OnClickListener clickListener;

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public static FraScratch_Safty newInstance() {
		FraScratch_Safty fragment = new FraScratch_Safty();
		Bundle arguments = new Bundle();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Context mContext = container.getContext();

		LayoutInflater li = LayoutInflater.from(mContext);
		View layout = li.inflate(R.layout.fra_scratch_safty_layout, container, false);

		contentText = (TextView) layout.findViewById(R.id.tv_content);
		selfReportButton = (Button) layout.findViewById(R.id.bt_self);
		// The colour comes from the shared Constant singleton and is set as soon as the button is
		// found.
		selfReportButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
		vipButton = (Button) layout.findViewById(R.id.bt_vip);
		return layout;
	}
	/**
	 * 当所有控件被创建
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		createViewState();
		applyViewState();
	}
	/**
	 * 应用View的状态
	 */
	private void applyViewState() {
		SaftyClickListener saftyClickListener = new SaftyClickListener();
		selfReportButton.setOnClickListener(saftyClickListener);
		vipButton.setOnClickListener(saftyClickListener);
		// Rendered as HTML. The &nbsp; pairs indent each numbered item.
		String text="&nbsp; &nbsp;<font color=\"#000000\">1、车主需在事故发生后48小时内点击“VIP保险报备专线”，4S店即可向参保保险公司报备事故情况;<br/>&nbsp; &nbsp;2、点击“自助报备”，车主需亲自与参保公司联系。</font>";
		// Html.fromHtml converts the font tag, line break and entities into styled text.
		contentText.setText(Html.fromHtml(text));
	}
	/**
	 * 创建View的状态
	 */
	private void createViewState() {
	}

	private class SaftyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Without a listener set, clicks do nothing.
			if (clickListener != null) {
				clickListener.onClick(v);
			}
		}
	}
}
