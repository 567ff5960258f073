/*
 * Offers camera capture or gallery pick, with an optional square 500×500 crop, and hands the
 * chosen image's file path back to its caller. Each button launches another app with
 * startActivityForResult. onActivityResult then either starts the crop on the returned image or
 * passes it to handleResult, which puts the path into the starting intent as EXTRA_PHOTO_PATH,
 * sets RESULT_OK and finishes. imageUri and cropFile carry the pending output file between these
 * steps and across recreation.
 */
package eltanex.cn.s4.myapplication.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.util.CommUtil;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择图片/拍照Activity
 */
public class ActSelectPic extends Activity implements View.OnClickListener {

	private LinearLayout dialogLayout;
	private Button takePhotoButton;
	private Button pickPhotoButton;
	private Button cancelButton;
	/**
	 * Points at the file the camera or cropper is asked to write; it is saved in
	 * onSaveInstanceState.
	 */
	private Uri imageUri;
	private String imagePath;
	/**
	 * Set only by cropImage; read when the crop result arrives.
	 */
	private File cropFile;

	/**
	 * The intent that launched this screen is reused as the result, so the caller gets its own
	 * extras back plus the photo path.
	 */
	private Intent resultIntent;
	/**
	 * MODE_CROP sends every picked or captured image through cropImage first; any other value
	 * returns the image as is.
	 */
	private int selectMode = MODE_DEFAULT; // 选择模式

	public static final int  REQUEST_CAPTURE = 1; // 拍照
	public static final int  REQUEST_PICK = 2; // 图库
	/**
	 * Crop results are later handled under MODE_CROP (4), which is distinct from REQUEST_CAPTURE
	 * (1) and REQUEST_PICK (2).
	 */
	private static final int  REQUEST_CROP = 1213; // 裁剪

	public static final int MODE_CROP = 4; //  需要裁剪
	public static final int MODE_DEFAULT = 5; //  不需要裁剪

	public static final String EXTRA_PHOTO_PATH="photo_path";//返回图片
	private static final String TAG = "ActSelectPic";
	private static String tempDir = Constant.Main_Temp+ "/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_pic_layout);
		
		dialogLayout=(LinearLayout) findViewById(R.id.dialog_layout);
		dialogLayout.setOnClickListener(this);
		takePhotoButton=(Button) findViewById(R.id.btn_take_photo);
		takePhotoButton.setOnClickListener(this);
		pickPhotoButton=(Button) findViewById(R.id.btn_pick_photo);
		pickPhotoButton.setOnClickListener(this);
		cancelButton=(Button) findViewById(R.id.btn_cancel);
		cancelButton.setOnClickListener(this);

		resultIntent = getIntent();
		if (resultIntent.hasExtra("_type")) {
			selectMode = resultIntent.getIntExtra("_type", MODE_DEFAULT);
		}
		// The camera or crop app may cause this activity to be recreated; its output file comes back.
		if (savedInstanceState != null) {
			imageUri = savedInstanceState.getParcelable("imageUri");
			if (savedInstanceState.containsKey("cropFile")) cropFile = new File(savedInstanceState.getString("cropFile"));
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("imageUri", imageUri);
		if (cropFile != null) outState.putString("cropFile", cropFile.getPath());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {
		// Tapping the area around the dialog, Cancel, or any other view closes the screen without
		// a result.
		switch (v.getId()) {
		case R.id.btn_take_photo:
			takePhoto();
			break;
		case R.id.btn_pick_photo:
			pickPhoto();
			break;
		case R.id.dialog_layout:
			finish();
			break;
		default:
			finish();
			break;
		}
	}
	/** 拍照 **/
	private void takePhoto() {
		String state = Environment.getExternalStorageState();
		// The camera output goes to external storage, so capture is refused when storage is not
		// mounted.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
			imagePath = null;
			DateFormat formatter = new DateFormat();
			// kk is the 24-hour clock (00-23) in android.text.format.DateFormat.
			String sdcardTempFileName = formatter.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
			File tempFileDir= new File(tempDir);
			if (!tempFileDir.exists()) {
				tempFileDir.mkdir();
			}
			imagePath = tempDir + sdcardTempFileName;
			imageUri = Uri.fromFile(new File(imagePath));
			// The camera writes the full picture to imageUri, so the result is read from that file
			// rather than from the returned intent.
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(getImageByCamera,REQUEST_CAPTURE);
		} else {
			Toast.makeText(ActSelectPic.this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	/**图库选择**/
	private void pickPhoto(){
		Intent intent = new Intent();
		/** 开启Pictures画面Type设定为image */
		intent.setType("image/*");

		if (selectMode == MODE_CROP) {
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, REQUEST_PICK);
		}
		else {
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, REQUEST_PICK);
		}
	}

	/**
	 * 裁剪图片方法实现
	 */
	public void cropImage(Uri uri, int outputX, int outputY, int requestCode) {
		// Asks a crop app for a square (1:1) JPEG of outputX by outputY pixels written to a new
		// file; with return-data false, the image is read from cropFile, not from the result
		// intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		cropFile = new File(Constant.Main_Temp+ Calendar.getInstance().getTimeInMillis()+".jpg");
		File tempFileDir= new File(Constant.Main_Temp);
		if (!tempFileDir.exists()) {
			tempFileDir.mkdir();
		}
		// imageUri now points at the crop output, replacing the source image's uri.
		imageUri = Uri.fromFile(cropFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("requestCode", "requestCode");
		// Cancelled results and unknown request codes are ignored, and the screen stays open.
		if (requestCode == REQUEST_PICK
				&& resultCode == Activity.RESULT_OK) {
			if (selectMode == MODE_CROP) {
				// The picked image's uri is fed to the cropper at 500×500; its result comes back
				// under REQUEST_CROP.
				cropImage(data.getData(), 500, 500, REQUEST_CROP);
			} else {
				handleResult(requestCode, data);
			}
		} else if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
			if (selectMode == MODE_CROP) {
				handleResult(MODE_CROP, data);
			}
		}
		else if (requestCode == REQUEST_CAPTURE && resultCode == Activity.RESULT_OK) {
			if (imageUri != null) {
				if (selectMode == MODE_CROP) {
					// A captured photo is cropped from the file the camera wrote.
					cropImage(imageUri, 500, 500, REQUEST_CROP);
				} else {
					handleResult(requestCode, data);
				}
			}
		}
	}

	/**
	 * Sets imagePath by request code, then returns it or shows an error and stays open.
	 * REQUEST_PICK resolves the uri from the intent, MODE_CROP reads cropFile, and REQUEST_CAPTURE
	 * resolves the saved imageUri.
	 */
	private void handleResult(int requestCode, Intent data) {

		if (requestCode == REQUEST_PICK) {
			if (data == null) {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				return;
			}
			imageUri = data.getData();
			if (imageUri == null) {
				Toast.makeText(this, "选择图片文件出错", Toast.LENGTH_LONG).show();
				return;
			}
			imagePath = CommUtil.getAbsolutePath(this, imageUri);
		} else if (requestCode == MODE_CROP) {
			// When no crop file exists, imagePath keeps its earlier value, such as the camera file
			// path after a capture.
			if (cropFile.isFile()) {
				imagePath = cropFile.getAbsolutePath();
			}
		}
		else if (requestCode == REQUEST_CAPTURE) {
			imagePath = CommUtil.getAbsolutePath(this, imageUri);
		}

		Log.i(TAG, "imagePath = " + imagePath);
		// A null path shows a toast and leaves this screen open for another try.
		if (imagePath != null) {
			resultIntent.putExtra(EXTRA_PHOTO_PATH, imagePath);
			setResult(Activity.RESULT_OK, resultIntent);
			finish();
		} else {
			Toast.makeText(this, "选择文件不正确!", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy", "onDestroy");
	}
}
