/*
 * Shows a bottom-aligned dialog of seven wheels for picking a car plate: one province wheel, one
 * letter wheel and five code wheels, each filled in onCreate from a Constant array. The confirm
 * and cancel listeners read the package-private wheel fields and the listener field directly, and
 * report through CarNumCallback. setCarNumber works the other way, turning a plate string into
 * wheel indexes. It needs the wheels built by onCreate, so call it only once the dialog has been
 * created.
 */
package eltanex.cn.s4.myapplication.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;

import com.rey.material.widget.Button;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 车牌号选择弹出框
 * 
 */
public class CarNumDialog extends Dialog {
	/**
	 * These fields are package-private so CarNumConfirmListener can read each wheel's current
	 * item. Their order matches the character positions of a plate string.
	 */
	WheelView provinceWheel,letterWheel,digitWheel1,digitWheel2,digitWheel3,digitWheel4,digitWheel5;
	private Button confirmButton, cancelButton;
	private boolean confirmed = false;
	private boolean cancelled = false;
	private Context context;
	/**
	 * Receives the seven selected parts on confirm and the notice on cancel. The listener classes
	 * in this package read this field directly.
	 */
	CarNumCallback listener;
	
	public CarNumCallback getListener() {
		return listener;
	}

	public void setListener(CarNumCallback listener) {
		this.listener = listener;
	}
	

	public CarNumDialog(Context context) {
		super(context);
		this.context=context;
	}

	public CarNumDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}
	
	

	/**
	 * onConfirmed receives the parts in wheel order: province, letter, then the five code wheels.
	 */
	public interface CarNumCallback {
		void onConfirmed(String[]value);
		void onCancelled();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_carnum_layout);
		getWindow().setGravity(Gravity.BOTTOM);
		confirmButton = (Button) findViewById(R.id.bt_sure);
		cancelButton = (Button) findViewById(R.id.bt_cancel);

		// Every wheel uses the same item layout and text view id; only the backing array differs
		// between the province, letter and code wheels.
		String[] provinces = Constant.CAR_NUM_STRING;
		ArrayWheelAdapter provinceAdapter = new ArrayWheelAdapter<String>(context, provinces);
		provinceWheel = (WheelView) findViewById(R.id.wv_1);
		provinceAdapter
				.setItemResource(R.layout.wheel_text_item);
		provinceAdapter
				.setItemTextResource(R.id.text);
		provinceWheel.setViewAdapter(provinceAdapter);
		
		String[] letters = Constant.CAR_FIRST;
		ArrayWheelAdapter letterAdapter = new ArrayWheelAdapter<String>(context, letters);
		letterWheel = (WheelView) findViewById(R.id.wv_2);
		letterAdapter
				.setItemResource(R.layout.wheel_text_item);
		letterAdapter
				.setItemTextResource(R.id.text);
		letterWheel.setViewAdapter(letterAdapter);
		
		// The five code wheels all share Constant.CAR_FIRST_NUM_A, so each position offers the
		// same choices. setCarNumber looks characters up in that same array.
		String[] numLetter=Constant.CAR_FIRST_NUM_A; 
		ArrayWheelAdapter digitAdapter1 = new ArrayWheelAdapter<String>(context, numLetter);
		digitWheel1 = (WheelView) findViewById(R.id.wv_3);
		digitAdapter1
				.setItemResource(R.layout.wheel_text_item);
		digitAdapter1
				.setItemTextResource(R.id.text);
		digitWheel1.setViewAdapter(digitAdapter1);
		
		String[] numLetter1=Constant.CAR_FIRST_NUM_A;
		ArrayWheelAdapter digitAdapter2 = new ArrayWheelAdapter<String>(context, numLetter1);
		digitWheel2 = (WheelView) findViewById(R.id.wv_4);
		digitAdapter2
				.setItemResource(R.layout.wheel_text_item);
		digitAdapter2
				.setItemTextResource(R.id.text);
		digitWheel2.setViewAdapter(digitAdapter2);
		
		String[] numLetter2=Constant.CAR_FIRST_NUM_A;
		ArrayWheelAdapter digitAdapter3 = new ArrayWheelAdapter<String>(context, numLetter2);
		digitWheel3 = (WheelView) findViewById(R.id.wv_5);
		digitAdapter3
				.setItemResource(R.layout.wheel_text_item);
		digitAdapter3
				.setItemTextResource(R.id.text);
		digitWheel3.setViewAdapter(digitAdapter3);
		
		String[] numLetter3=Constant.CAR_FIRST_NUM_A;
		ArrayWheelAdapter digitAdapter4 = new ArrayWheelAdapter<String>(context, numLetter3);
		digitWheel4 = (WheelView) findViewById(R.id.wv_6);
		digitAdapter4
				.setItemResource(R.layout.wheel_text_item);
		digitAdapter4
				.setItemTextResource(R.id.text);
		digitWheel4.setViewAdapter(digitAdapter4);
		
		String[] numLetter4=Constant.CAR_FIRST_NUM_A;
		ArrayWheelAdapter digitAdapter5 = new ArrayWheelAdapter<String>(context, numLetter4);
		digitWheel5 = (WheelView) findViewById(R.id.wv_7);
		digitAdapter5
				.setItemResource(R.layout.wheel_text_item);
		digitAdapter5
				.setItemTextResource(R.id.text);
		digitWheel5.setViewAdapter(digitAdapter5);
		
		// Each wheel gets its own scroll listener instance bound to this dialog.
		bindWheelScroll(provinceWheel, "wv_1");
		bindWheelScroll(letterWheel, "wv_2");
		bindWheelScroll(digitWheel1, "wv_3");
		bindWheelScroll(digitWheel2, "wv_4");
		bindWheelScroll(digitWheel3, "wv_5");
		bindWheelScroll(digitWheel4, "wv_6");
		bindWheelScroll(digitWheel5, "wv_7");
		
		

		confirmButton.setOnClickListener(new CarNumConfirmListener(this));
		cancelButton.setOnClickListener(new CarNumCancelListener(this));

		// A single change listener instance is shared by all seven wheels.
		CarNumWheelChangedListener changedListener=new CarNumWheelChangedListener(this);
		provinceWheel.addChangingListener(changedListener);
		letterWheel.addChangingListener(changedListener);
		digitWheel1.addChangingListener(changedListener);
		digitWheel2.addChangingListener(changedListener);
		digitWheel3.addChangingListener(changedListener);
		digitWheel4.addChangingListener(changedListener);
		digitWheel5.addChangingListener(changedListener);

		// Cancelling the dialog itself, for example with the back key, goes to
		// CarNumDialogCancelListener rather than to the cancel button's listener.
		setOnCancelListener(new CarNumDialogCancelListener(this));
	}
	

	/**
	 * Expects one index per wheel in plate order, so the array needs at least seven entries.
	 */
	private void setWheelIndexes(int[] indexes) {
		provinceWheel.setCurrentItem(indexes[0]);
		letterWheel.setCurrentItem(indexes[1]);
		digitWheel1.setCurrentItem(indexes[2]);
		digitWheel2.setCurrentItem(indexes[3]);
		digitWheel3.setCurrentItem(indexes[4]);
		digitWheel4.setCurrentItem(indexes[5]);
		digitWheel5.setCurrentItem(indexes[6]);
	}

	/**
	 * Maps each plate character to the index of the matching entry on its wheel. A character with
	 * no match leaves its wheel at index 0, and wheels past the end of the string also stay at 0.
	 * For example, a three-character value sets the province, letter and first code wheel, and
	 * resets the other four code wheels to 0.
	 */
	public void setCarNumber(String value) {
		int[] numbers = new int[7];
		// The first character is looked up in the province list. If nothing matches, that wheel
		// stays at 0.
		for (int i = 0; value.length() > 0 && i < Constant.CAR_NUM_STRING.length; i++) {
			if (Constant.CAR_NUM_STRING[i].equals("" + value.charAt(0))) {
				numbers[0] = i;
				break;
			}
		}
		// Position 1 is looked up in the letter list. Positions 2 and up are looked up in the
		// shared code list, with position i going to wheel i.
		for (int i=1;i<value.length();i++) {
			 char ch=value.charAt(i);
			if(i==1){
				for (int j = 0; j < Constant.CAR_FIRST.length; j++) {
					if (Constant.CAR_FIRST[j].equals(""+ch)) {
							numbers[i] = j;
							break;
						}
					}
			}else{
				// This inner loop has no break, so if the array held a character twice, the later
				// index would be kept.
				for (int j = 0; j < Constant.CAR_FIRST_NUM_A.length; j++) {
					if (Constant.CAR_FIRST_NUM_A[j].equals(""+ch)) {
						numbers[i] = j;
					}
					}
			}
		}
	


		// All seven wheels are set in one pass, so any wheel not matched above moves back to its
		// first item.
		setWheelIndexes(numbers);
	}

	private void bindWheelScroll(WheelView wheel, String tag) {
		wheel.addScrollingListener(new CarNumWheelScrollListener(this));
	}

}
