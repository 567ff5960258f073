/*
 * Wraps a list of S4Model records in a single data field, which stays null until set.
 */
package eltanex.cn.s4.myapplication.entity;

import java.util.ArrayList;

public class S4Entity {
	private ArrayList<S4Model> data;

	public ArrayList<S4Model> getData() {
		return data;
	}

	public void setData(ArrayList<S4Model> data) {
		this.data = data;
	}

	
}
