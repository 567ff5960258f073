/*
 * Shows a fixed HTML notice about the quick handling of minor road accidents above five menu
 * buttons, and hands every button click to a listener supplied by the host. onCreateView inflates
 * the layout and looks up the views. onActivityCreated then attaches one shared MenuClickListener
 * to all five buttons and fills in the text. The host listener is read at click time, so
 * setClickListener may be called before or after the view is created, and clicks are dropped while
 * it is null.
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

public class FraScratch_Menu extends BaseFragment {
	private Button tab1Button;
	private Button tab2Button;
	private Button tab3Button;
	private Button tab4Button;
	private Button sosButton;
	private TextView contentText;
	/**
	 * The one handler for all five buttons. It receives the clicked view, so it must tell the
	 * buttons apart from that view.
	 */
	private View.OnClickListener clickListener;

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public static FraScratch_Menu newInstance() {
		FraScratch_Menu fragment = new FraScratch_Menu();
		Bundle arguments = new Bundle();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Context mContext = container.getContext();

		LayoutInflater li = LayoutInflater.from(mContext);
		View layout = li.inflate(R.layout.fra_scratch_menu_layout, container, false);

		contentText = (TextView) layout.findViewById(R.id.tv_content);
		tab1Button = (Button) layout.findViewById(R.id.bt_tab_1);
		tab2Button = (Button) layout.findViewById(R.id.bt_tab_2);
		tab3Button = (Button) layout.findViewById(R.id.bt_tab_3);
		tab4Button = (Button) layout.findViewById(R.id.bt_tab_4);
		sosButton = (Button) layout.findViewById(R.id.bt_tab_sos);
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
		// A single instance serves all five buttons, because it only forwards the clicked view.
		MenuClickListener menuClickListener = new MenuClickListener();
		tab1Button.setOnClickListener(menuClickListener);
		tab2Button.setOnClickListener(menuClickListener);
		tab3Button.setOnClickListener(menuClickListener);
		tab4Button.setOnClickListener(menuClickListener);
		sosButton.setOnClickListener(menuClickListener);
		// The text is HTML. Paired &nbsp; entities indent paragraphs, and the font colours
		// separate body text from notes.
		String text = "<font color=\"#000000\">对于符合《成都市轻微道路交通事故快撤快处快赔办法》应当撤离现场而未撤离的，交通警察将依法对其交通违法行为做计分及罚200元的处罚。</font><br/>"
				+ " &nbsp; &nbsp;<font color=\"#666666\">本办法所称的轻微道路交通事故是指：每日7时至21时，在本市中心城区(锦江区、青羊区、金牛区、成华区、武侯区及高新区区域内)道路上发生的机动车之间仅造成车辆前后保险杠、叶子板、引擎盖、前面罩、车门、灯具等车身覆盖件轻微损失(包括车上财物和车上货物)、不涉及人员伤亡和车外财产损失、车辆能够继续自行驾驶移动、各方车辆损失均不超过10000元的交通事故。</font><br/>"
				+ " &nbsp; &nbsp;<font color=\"#000000\"> 注：无证驾驶、酒后驾驶，以及未在本省购买交强险的情况不适用快速处理流程。</font>";

		// Html.fromHtml turns the font tags, line breaks and entities into styled text; setting
		// the raw string would show the tags.
		contentText.setText(Html.fromHtml(text));

	}

	/**
	 * 创建View的状态
	 */
	private void createViewState() {

	}

	private class MenuClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The null check means clicks do nothing until a host sets a listener.
			if (clickListener != null) {
				clickListener.onClick(v);
			}
		}
	}
}
