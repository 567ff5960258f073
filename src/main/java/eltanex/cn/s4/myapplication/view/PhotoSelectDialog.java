/*
 * Bottom-aligned dialog of photo actions for one DetailImages entry: take a photo, pick from the
 * album, view the image or replace it. showImages stores the entry and shows the dialog, and
 * updateButtonVisibility picks which actions appear. That choice depends on whether the entry has
 * a file path or URL and whether its name is "+拍摄更多". Every action click passes the entry and the
 * clicked view to ImageSelectListener and then dismisses; cancel and taps on the root layout only
 * dismiss.
 */
package eltanex.cn.s4.myapplication.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.rey.material.widget.TextView;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.DetailImages;
import eltanex.cn.s4.myapplication.util.StringUtil;

/**
 * 
 * 拍照图片选择弹出框
 * 
 */
public class PhotoSelectDialog extends Dialog {
	
	private TextView changePhotoView;

	private TextView selectImgView;

	private TextView paiPhotoView;

	private TextView cancelView;

	private RelativeLayout rootLayout;

	private TextView showImgView;

	private Context context;
	
	/**
	 * The entry the dialog acts on. showImages sets it, and it is passed back with each selection.
	 */
	private DetailImages images;
	private ImageSelectListener listener;
	
	public ImageSelectListener getListener() {
		return listener;
	}

	public void setListener(ImageSelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The view argument is the clicked TextView, so the receiver can compare its id to tell take,
	 * pick, view and replace apart.
	 */
	public interface ImageSelectListener {
		void onImageSelected(DetailImages images,View view);
	}
	
	public PhotoSelectDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	public PhotoSelectDialog(Context context) {
		super(context);
		this.context=context;
	}
	
	/**
	 * This is the way to show the dialog. The entry must be set before the first show, because
	 * onCreate runs then and reads it through updateButtonVisibility.
	 */
	public void showImages(DetailImages images)
	{
		this.images = images;
		
		// rootLayout is non-null only after onCreate. On later shows the visibility is refreshed
		// here for the new entry; on the first show onCreate does it.
		if (rootLayout != null) {
			updateButtonVisibility();
		}
		
		super.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_onsite_layout);
		getWindow().setGravity(Gravity.BOTTOM);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_1);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		showImgView = (TextView) findViewById(R.id.tv_show_img);
		changePhotoView = (TextView) findViewById(R.id.tv_change_photo);
		selectImgView = (TextView) findViewById(R.id.tv_select_img);
		paiPhotoView = (TextView) findViewById(R.id.tv_pai_photo);
		
		updateButtonVisibility();
		
		// A single listener serves all six views and branches on the view id.
		ButtonClickListener listener = new ButtonClickListener();
		cancelView.setOnClickListener(listener);
		showImgView.setOnClickListener(listener);
		paiPhotoView.setOnClickListener(listener);
		selectImgView.setOnClickListener(listener);
		changePhotoView.setOnClickListener(listener);
		rootLayout.setOnClickListener(listener);
	}

	/***
	 * 点击监听
	 */
	private class ButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_pai_photo: {
				// 打开相机
				com.umeng.analytics.MobclickAgent.onEvent(context, "C_6_1_1_022");
				if (listener != null) {
					listener.onImageSelected(images,v);
				}
				dismiss();
				break;
			}
			case R.id.tv_select_img: {
				// 打开相册
				com.umeng.analytics.MobclickAgent.onEvent(context, "C_6_1_1_023");
				if (listener != null) {
					listener.onImageSelected(images,v);
				}
				dismiss();
				break;
			}
			case R.id.tv_cancel: {
				dismiss();
				break;
			}
			
			case R.id.tv_change_photo: {
				if (listener != null) {
					listener.onImageSelected(images,v);
				}
				dismiss();
				break;
			}
			
			case R.id.tv_show_img: {				
				if (listener != null) {
					listener.onImageSelected(images,v);
				}
				dismiss();
				break;
			}
			// Tapping the root layout closes the dialog without calling the listener.
			case R.id.rl_1: {
				dismiss();
				break;
			}
			
			}
		}
	}

	/**
	 * Sets the visibility of the four action views; cancel is never changed here. With an image
	 * present, the "+拍摄更多" entry shows view, take and pick, and any other entry shows only view
	 * and replace.
	 */
	private void updateButtonVisibility()
	{
		// An image counts as present when either the local file path or the remote URL is
		// non-empty according to StringUtil.isEmpty.
		if (StringUtil.isEmpty(images.getFilePath()) && StringUtil.isEmpty(images.getImageUrl()))
		{
			// 没有图片
			if (images.getName().equals("+拍摄更多"))
			{
				paiPhotoView.setVisibility(View.VISIBLE);
				selectImgView.setVisibility(View.VISIBLE);
				showImgView.setVisibility(View.GONE);
				changePhotoView.setVisibility(View.GONE);
			}
		}
		else
		{
			// 已有图片
			if (images.getName().equals("+拍摄更多"))
			{
				showImgView.setVisibility(View.VISIBLE);
				changePhotoView.setVisibility(View.GONE);
				paiPhotoView.setVisibility(View.VISIBLE);
				selectImgView.setVisibility(View.VISIBLE);
			}
			else
			{
				showImgView.setVisibility(View.VISIBLE);
				changePhotoView.setVisibility(View.VISIBLE);
				paiPhotoView.setVisibility(View.GONE);
				selectImgView.setVisibility(View.GONE);
			}
		}
	}
	
}
