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
	 * These fields are package-private so that the confirm, cancel and change listeners in this
	 * package can read the wheels and the callback.
	 */
	WheelView provinceWheel,letterWheel,digitWheel1,digitWheel2,digitWheel3,digitWheel4,digitWheel5;
	private Button confirmButton, cancelButton;
	private boolean confirmed = false;
	private boolean cancelled = false;
	private Context context;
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

		String[] provinces = Constant.CAR_NUM_STRING;
		// Wheel order is province, letter and five codes. The confirm listener reads the wheels in
		// the same order.
		ArrayWheelAdapter theaSpecializationAdapter = new ArrayWheelAdapter<String>(context, provinces);
		provinceWheel = (WheelView) findViewById(R.id.wv_1);
		theaSpecializationAdapter
				.setItemResource(R.layout.wheel_text_item);
		theaSpecializationAdapter
				.setItemTextResource(R.id.text);
		provinceWheel.setViewAdapter(theaSpecializationAdapter);
		
		String[] letters = Constant.CAR_FIRST;
		ArrayWheelAdapter theThinkmakeAdapter = new ArrayWheelAdapter<String>(context, letters);
		letterWheel = (WheelView) findViewById(R.id.wv_2);
		theThinkmakeAdapter
				.setItemResource(R.layout.wheel_text_item);
		theThinkmakeAdapter
				.setItemTextResource(R.id.text);
		letterWheel.setViewAdapter(theThinkmakeAdapter);
		
		String[] numLetter=Constant.CAR_FIRST_NUM_A; 
		ArrayWheelAdapter theThinkage1Adapter = new ArrayWheelAdapter<String>(context, numLetter);
		digitWheel1 = (WheelView) findViewById(R.id.wv_3);
		theThinkage1Adapter
				.setItemResource(R.layout.wheel_text_item);
		theThinkage1Adapter
				.setItemTextResource(R.id.text);
		digitWheel1.setViewAdapter(theThinkage1Adapter);
		
		String[] numLetter1=Constant.CAR_FIRST_NUM_A;
		ArrayWheelAdapter theThinkage2Adapter = new ArrayWheelAdapter<String>(context, numLetter1);
		digitWheel2 = (WheelView) findViewById(R.id.wv_4);
		theThinkage2Adapter
				.setItemResource(R.layout.wheel_text_item);
		theThinkage2Adapter
				.setItemTextResource(R.id.text);
		digitWheel2.setViewAdapter(theThinkage2Adapter);
		
		String[] numLetter2=Constant.CAR_FIRST_NUM_A;
		ArrayWheelAdapter theThinkage3Adapter = new ArrayWheelAdapter<String>(context, numLetter2);
		digitWheel3 = (WheelView) findViewById(R.id.wv_5);
		theThinkage3Adapter
				.setItemResource(R.layout.wheel_text_item);
		theThinkage3Adapter
				.setItemTextResource(R.id.text);
		digitWheel3.setViewAdapter(theThinkage3Adapter);
		
		String[] numLetter3=Constant.CAR_FIRST_NUM_A;
		ArrayWheelAdapter theThinkage4Adapter = new ArrayWheelAdapter<String>(context, numLetter3);
		digitWheel4 = (WheelView) findViewById(R.id.wv_6);
		theThinkage4Adapter
				.setItemResource(R.layout.wheel_text_item);
		theThinkage4Adapter
				.setItemTextResource(R.id.text);
		digitWheel4.setViewAdapter(theThinkage4Adapter);
		
		String[] numLetter4=Constant.CAR_FIRST_NUM_A;
		ArrayWheelAdapter theThinkage5Adapter = new ArrayWheelAdapter<String>(context, numLetter4);
		digitWheel5 = (WheelView) findViewById(R.id.wv_7);
		theThinkage5Adapter
				.setItemResource(R.layout.wheel_text_item);
		theThinkage5Adapter
				.setItemTextResource(R.id.text);
		digitWheel5.setViewAdapter(theThinkage5Adapter);
		
		// Each wheel gets its own scroll listener. The tag argument is not read.
		bindWheelScroll(provinceWheel, "wv_1");
		bindWheelScroll(letterWheel, "wv_2");
		bindWheelScroll(digitWheel1, "wv_3");
		bindWheelScroll(digitWheel2, "wv_4");
		bindWheelScroll(digitWheel3, "wv_5");
		bindWheelScroll(digitWheel4, "wv_6");
		bindWheelScroll(digitWheel5, "wv_7");
		
		

		confirmButton.setOnClickListener(new CarNumConfirmListener(this));
		cancelButton.setOnClickListener(new CarNumCancelListener(this));

		// One change listener instance is shared by all seven wheels.
		CarNumWheelChangedListener changedListener=new CarNumWheelChangedListener(this);
		provinceWheel.a(changedListener);
		letterWheel.a(changedListener);
		digitWheel1.a(changedListener);
		digitWheel2.a(changedListener);
		digitWheel3.a(changedListener);
		digitWheel4.a(changedListener);
		digitWheel5.a(changedListener);

		// Back-press and outside cancels go through this listener, apart from the cancel button.
		setOnCancelListener(new CarNumDialogCancelListener(this));
	}
	

	/**
	 * indexes must hold at least seven entries, one per wheel in province-to-code order.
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
	 * Call this only after onCreate, since the wheels are null before then. value may have at most
	 * seven characters; an eighth would overflow numbers.
	 */
	public void setCarNumber(String value) {
		int[] numbers = new int[7];
		// The first character is looked up in the province list. If nothing matches, that wheel
		// stays at 0.
		for (int P = 0; value.length() > 0 && P < Constant.CAR_NUM_STRING.length; P++) {
			if (Constant.CAR_NUM_STRING[P].equals("" + value.charAt(0))) {
				numbers[0] = P;
				break;
			}
		}
		for (int i=1;i<value.length();i++) {
			 char ch=value.charAt(i);
			if(i==1){
				for (int A = 0; A < Constant.CAR_FIRST.length; A++) {
					// The second character is looked up in the letter list. If nothing matches,
					// that wheel stays at 0.
					if (Constant.CAR_FIRST[A].equals(""+ch)) {
							numbers[i] = A;
							break;
						}
					}
			}else{
				// There is no break here, so with duplicate entries the last matching index wins.
				// Unmatched characters stay at 0.
				for (int B = 0; B < Constant.CAR_FIRST_NUM_A.length; B++) {
					if (Constant.CAR_FIRST_NUM_A[B].equals(""+ch)) {
						numbers[i] = B;
					}
					}
			}
		}
	


		setWheelIndexes(numbers);
	}

	private void bindWheelScroll(WheelView wheel, String tag) {
		wheel.a(new CarNumWheelScrollListener(this));
	}

}
