/*
 * An EditText that measures its text in half-width units, tells an optional listener how much of
 * maxCount is left, and checks the whole text against a pattern chosen by inputType. Each
 * constructor registers a CountTextWatcher built on this view. maxCount and inputType are plain
 * fields that are read only when counting or validating, so they can be changed at any time.
 */
package eltanex.cn.s4.myapplication.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import eltanex.cn.s4.myapplication.entity.EditTextGInputType;
import eltanex.cn.s4.myapplication.util.StringUtil;

import java.util.regex.Pattern;

public class EditTextG extends EditText{
	
	/**
	 * With the default of -1, the remaining count is always negative: for example, -1 minus 3
	 * counted units gives -4.
	 */
	int maxCount = -1;
	EditTextGInputType inputType = EditTextGInputType.EDIT_TEXT_G_INPUT_TYPE_NOMEL;
	String chineseRegex = "^[\\u4E00-\\u9FA5]+";
	String chineseContentRegex = "^[\\u4e00-\\u9fa5]+|^[',''.''，''。'?'！']{0,}$";
	String chineseAlnumRegex = "^[\\u4e00-\\u9fa5]|^[a-zA-Z0-9]|['\\-']{0,}$";
	private String digitsRegex="^[0-9]\\\\d*$";
	private String chineseNameRegex = "^[\\u4e00-\\u9fa5]{4,8}$";
	String realNameRegex = "^[a-zA-Z0-9\\u4E00-\\u9FA5 ]{1,10}+$";
	private String passwordRegex = "^[a-zA-Z0-9]{6,20}+$";
	private String accountRegex = "^[A-Za-z0-9]{6,20}+$";
	private String phoneRegex = "(^(01|1))\\d{10}$";
	private OnMaxTextListener onMaxTextListener;
	public OnMaxTextListener getOnMaxTextListener() {
		return onMaxTextListener;
	}

	public void setOnMaxTextListener(OnMaxTextListener onMaxTextListener) {
		this.onMaxTextListener = onMaxTextListener;
	}

	public EditTextGInputType getInputTypeG() {
		return inputType;
	}

	public void setInputTypeG(EditTextGInputType inputType) {
		this.inputType = inputType;
	}

	public EditTextG(Context context) {
		super(context);
		init();
	}

	public EditTextG(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public EditTextG(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public EditTextG(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}
	private void init(){
		addTextChangedListener(textWatcher);
	}
	public int getMAX_COUNT() {
		return maxCount;
	}

	public void setMAX_COUNT(int maxCount) {
		this.maxCount = maxCount;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}
	// ASCII characters count as half a character, everything else as one
	final long countChars(CharSequence str) {
		double len = 0;
		char ch;
		for (int i = 0; i < str.length(); i++) {
			ch = str.charAt(i);
			if (ch <= 0 || ch >= 127) {
				len++;
			} else {
				len += 0.5;
			}
		}
		return Math.round(len);
	}
	/**
	 * The value is maxCount minus countChars of the current text. With maxCount 10 and text "ab中",
	 * the listener receives 8. Without a listener, nothing is computed.
	 */
	final void notifyRemainingCount(){
		if(onMaxTextListener!=null){
			onMaxTextListener.onRemainingCount((int) (maxCount-getInputCount()));
		}
	}
	
	private long getInputCount(){
		String content = getText().toString();
		return countChars(content);
	}
	
	/**
	 * The pattern is compiled again on every call. matches() needs the whole input to fit, not
	 * only a prefix. Any exception, including one from an invalid pattern, gives false.
	 */
	final boolean matchesPattern(CharSequence input, String pattern) {
		boolean result = false;
		try {
			result = (Pattern.compile(pattern).matcher(input).matches());
		} catch (Exception e) {
			result = false;
		} 
		return result;
	}
	/**
	 * Empty text is invalid for every type. Types with no case here, such as the default NOMEL,
	 * reach default and return false even for non-empty text. For PHONE, a "1" followed by ten
	 * digits, eleven in total, passes.
	 */
	public boolean isInputValid(){
		String content = getText().toString();
		boolean isValid = false;
		if(StringUtil.isEmpty(content)){
			return false;
		}
		switch (inputType) {
			case EDIT_TEXT_G_INPUT_TYPE_CHINESE:
				isValid = matchesPattern(content, chineseRegex);
				break;
			case EDIT_TEXT_G_INPUT_TYPE_CHINESE_CONTENT:
				isValid = matchesPattern(content, chineseContentRegex);
				break;
			case EDIT_TEXT_G_INPUT_TYPE_PHONE:
				isValid = matchesPattern(content, phoneRegex);
				break;
			case EDIT_TEXT_G_INPUT_TYPE_REALNAME:
				isValid = matchesPattern(content, realNameRegex);
				break;
			default:
				break;
		}
		return isValid;
	}
	//监听文本的改变
	TextWatcher textWatcher = new CountTextWatcher(this);
	
	/**
	 * Receives maxCount minus the counted units of the current text. The value can be zero or
	 * negative.
	 */
	public static interface OnMaxTextListener{
		void onRemainingCount(int count);
	}
	
}
