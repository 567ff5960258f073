/*
 * Abstract base class for welcome-screen pages. It holds a View, an isFirst flag and a list of
 * AnimBean entries, and exposes only the view through getView.
 */
package eltanex.cn.s4.myapplication.entity;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public abstract class WelcomeAnimEntity {
	View view;
	boolean isFirst = true;
	ArrayList<AnimBean> listAnimators = new ArrayList<AnimBean>();
	private Context mContext;
	

	public View getView() {
		return view;
	}

}
