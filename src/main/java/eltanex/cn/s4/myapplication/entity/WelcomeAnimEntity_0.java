/*
 * Builds one welcome page by inflating layout_welcome_a0 into the inherited view field. The
 * constructor stores the Context, then calls init, which wires the tv_login text so that a click
 * starts ActLogin with the extra _type set to 1 and finishes the host activity. The animation and
 * listener methods have empty bodies, so nothing animates. getHeight and getWidth read the screen
 * size from mContext.
 */
package eltanex.cn.s4.myapplication.entity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.activity.ActLogin;
import eltanex.cn.s4.myapplication.activity.ActYinDaoYe;

import java.util.ArrayList;

public class WelcomeAnimEntity_0 extends WelcomeAnimEntity implements
		Animator.AnimatorListener {
	/**
	 * These three fields hide the fields of the same names in WelcomeAnimEntity. Code that reads
	 * them through a WelcomeAnimEntity reference sees the parent's separate copies.
	 */
	Context mContext;
	boolean isFirst = true;
	ArrayList<AnimBean> listAnimators = new ArrayList<AnimBean>();
	private TextView tv_login;
	
	public WelcomeAnimEntity_0(Context mContext){
		this.mContext = mContext;
		// init must run after mContext is assigned, because the click handler it sets up calls
		// mContext.
		init(mContext);
	}

	private void init(final Context context) {
		// view is not redeclared here, so this assignment fills the parent's field, and getView
		// returns this inflated layout.
		view = LayoutInflater.from(context).inflate(R.layout.layout_welcome_a0, null);
		tv_login = (TextView) view.findViewById(R.id.tv_login);
		tv_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(context,ActLogin.class);
				in.putExtra("_type", 1);
				// The constructor's Context must be an ActYinDaoYe. Otherwise the cast on the next
				// line throws ClassCastException, after ActLogin has already been started.
				mContext.startActivity(in);
				((ActYinDaoYe)mContext).finish();
			}
		});
	}


	public void startAnim() {
	}
	
	public void startReAnim() {
	}

	private int getHeight() {
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}

	private int getWidth() {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public void onAnimationStart(Animator animator) {

	}

	@Override
	public void onAnimationEnd(Animator animator) {

	}

	@Override
	public void onAnimationCancel(Animator animator) {

	}

	@Override
	public void onAnimationRepeat(Animator anim) {

	}


	/**
	 * Replacing the view drops the inflated layout. The tv_login click listener stays attached to
	 * the old layout and does not carry over to the new view.
	 */
	public void setView(View view) {
		this.view = view;
	}
}
