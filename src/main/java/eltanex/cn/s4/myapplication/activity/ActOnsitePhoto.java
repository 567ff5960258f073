/*
 * Shows the guidance text and sample picture for one kind of on-site accident photo, lets the user
 * take that photo with the camera or pick an image, and hands the image path back to the caller.
 * The kind comes from the "_type" extra and decides the text and picture in updateContentForType.
 * A camera shot is written to a new file whose path is kept in photoPath before the camera starts,
 * so onActivityResult can return it later. A picked image's path is looked up through
 * getRealPathFromUri instead. Either way the caller gets "_data" and "_type" back, and this screen
 * closes.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rey.material.widget.Button;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 现场照片
 * 
 */
public class ActOnsitePhoto extends BaseActivity {
	/**
	 * Request codes tell the two results apart in onActivityResult; each launch uses its own code.
	 */
	static final int CAMERA_REQUEST_CODE = 11111;
	static final int GALLERY_REQUEST_CODE = 999;

	private RelativeLayout topBar;
	private ImageButton backButton;
	private TextView titleView;
	private TextView infoView;
	private Button takePhotoButton;
	private Button choosePhotoButton;
	private ImageView photoImage;

	/**
	 * Path of the file the camera is asked to fill. It is set in takePhoto before launch and kept
	 * across recreation through the saved state.
	 */
	private String photoPath = null;
	private Uri photoUri = null;

	/**
	 * Used when the launching intent has no "_type" extra, and always returned with the result so
	 * the caller knows which photo slot was filled.
	 */
	private Lunch_Type photoType = Lunch_Type.LUNCH_TYPE_HUANJING_1;

	public enum Lunch_Type {
		LUNCH_TYPE_HUANJING_1, // 环境1
		LUNCH_TYPE_HUANJING_2, // 环境2
		LUNCH_TYPE_CENTER_1, // 中心1
		LUNCH_TYPE_CENTER_2, // 中心2
		LUNCH_TYPE_DETAIL, // 细部
		LUNCH_TYPE_OTHER, // 其他
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_onsite_photo_layout);

		Intent intent = getIntent();
		// The extra is cast straight to Lunch_Type, so the caller must put an enum value of this
		// type under "_type".
		if (intent.hasExtra("_type")) {
			this.photoType = (Lunch_Type) intent.getSerializableExtra("_type");
		}

		// The camera app may cause this activity to be recreated; the pending path comes back.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
		}

		// Must run before the next two calls, which dereference the view fields it assigns.
		bindViews();
		applyThemeColors();
		updateContentForType();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the path is saved: photoType is read again from the intent on recreation, and
		// photoUri is not needed for the result.
		outState.putString("photoPath", photoPath);
		super.onSaveInstanceState(outState);
	}

	private void updateContentForType() {
		// LUNCH_TYPE_OTHER sets only the title, so the info text and image views keep whatever
		// they already show.
		switch (this.photoType) {
		case LUNCH_TYPE_HUANJING_1: {
			titleView.setText("环境照1");
			infoView.setText("在距离车尾20至50米的地方，将两车和道路的基本情况照下");

			photoImage.setImageDrawable(getResources().getDrawable(
					R.drawable.car_onsite_huanjing_1));
			break;

		}
		case LUNCH_TYPE_HUANJING_2: {
			titleView.setText("环境照2");
			infoView.setText("在距离车头20至50米的地方，将两车和道路的基本情况照下");
			photoImage.setImageDrawable(getResources().getDrawable(
					R.drawable.car_onsite_huanjing_2));
			break;

		}
		case LUNCH_TYPE_CENTER_1: {
			titleView.setText("中心照1");
			infoView.setText("两车接触相撞部位的特写照");
			photoImage.setImageDrawable(getResources().getDrawable(
					R.drawable.car_onsite_center_1));
			break;

		}
		case LUNCH_TYPE_CENTER_2: {
			titleView.setText("中心照2");
			infoView.setText("两车接触相撞部位分开再照一张");
			photoImage.setImageDrawable(getResources().getDrawable(
					R.drawable.car_onsite_center_2));
			break;

		}
		case LUNCH_TYPE_DETAIL: {
			titleView.setText("细部照");
			infoView.setText("将两车整体照片照下，照片要包括两车车牌号、车品牌，若一张不行，则要分开照全。");
			photoImage.setImageDrawable(getResources().getDrawable(
					R.drawable.car_onsite_detail_1));
			break;

		}
		case LUNCH_TYPE_OTHER: {
			titleView.setText("其他照片");
			break;
		}
		default:
			break;
		}

		// The click handlers are attached here, after the text, so every photo kind gets the same
		// three actions.
		choosePhotoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				/* 开启Pictures画面Type设定为image */
				intent.setType("image/*");
				/* 使用Intent.ACTION_GET_CONTENT这个Action */
				intent.setAction(Intent.ACTION_GET_CONTENT);
				/* 取得相片后返回本画面 */
				startActivityForResult(intent, GALLERY_REQUEST_CODE);
			}
		});
		takePhotoButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				takePhoto();
			}
		});

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActOnsitePhoto.this.finish();
			}
		});
	}

	/**
	 * Two checks come before the launch: the device must report a camera, and some app must
	 * resolve ACTION_IMAGE_CAPTURE. If no app resolves it, nothing happens and no message is
	 * shown. If the file cannot be created, a toast is shown and the camera is not started.
	 */
	protected void takePhoto() {
		PackageManager packageManager = getPackageManager();
		if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			Toast.makeText(this, "This device does not have a camera.",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent takePictureIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			if (takePictureIntent.resolveActivity(packageManager) != null) {
				File photoFile = null;
				try {
					photoFile = createImageFile();
				} catch (IOException ex) {
					Toast.makeText(this, "There was a problem saving the photo...",
						Toast.LENGTH_SHORT).show();
				}
				if (photoFile != null) {
					
					// EXTRA_OUTPUT asks the camera to write the full image into this file.
					// photoPath then takes the Uri's bare path, replacing the "file:" form set in
					// createImageFile, so "_data" holds a plain file path.
					photoUri = Uri.fromFile(photoFile);
					photoPath = photoUri.getPath();
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
					startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
				}
			}
		}
	}

	/**
	 * Names look like "JPEG_" plus a yyyyMMdd_HHmmss stamp plus "_", then random digits, then
	 * ".jpg". createTempFile adds the random digits, so two shots in the same second still get
	 * distinct files in the public Pictures directory.
	 */
	protected File createImageFile() throws IOException {
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";

		File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);


		File photoFile = File.createTempFile(imageFileName, /* prefix */
				".jpg", /* suffix */
				storageDir /* directory */
		);
		
		photoPath = "file:" + photoFile.getAbsolutePath();
		return photoFile;
	}

	private void bindViews() {
		topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleView = (TextView) findViewById(R.id.tv_title);
		infoView = (TextView) findViewById(R.id.tv_info);

		takePhotoButton = (Button) findViewById(R.id.bt_pai);
		choosePhotoButton = (Button) findViewById(R.id.bt_photo);
		photoImage = (ImageView) findViewById(R.id.iv_img);
	}

	private void applyThemeColors() {
		// Both buttons take the shared secondary header color from the Constant singleton.
		takePhotoButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
		choosePhotoButton.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
	}

	/**
	 * Expects the intent's data URI to resolve to a MediaStore row that has a DATA column. Only
	 * the first row is read, and the cursor is closed before returning. No cursor, no row or no
	 * DATA column gives null.
	 */
	public static String getRealPathFromUri(Intent intent, Context context) {
		Uri selectedImage = intent.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		String picturePath = null;
		if (cursor != null) {
			try {
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				if (cursor.moveToFirst() && columnIndex >= 0) picturePath = cursor.getString(columnIndex);
			} finally {
				cursor.close();
			}
		}
		return picturePath;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results, and a pick without a path, leave this screen open. Both
		// success paths return "_data" (a path) and "_type", then finish.
		if (CAMERA_REQUEST_CODE == requestCode && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			// The camera result intent is not read. The path returned is the one fixed before
			// launch, because the camera wrote to EXTRA_OUTPUT.
			intent.putExtra("_data", photoPath);
			intent.putExtra("_type", photoType);
			setResult(RESULT_OK, intent);
			finish();
		}
		else if(requestCode == GALLERY_REQUEST_CODE && resultCode == RESULT_OK)
		{
			// A gallery result must carry a data URI for the path lookup. Without a path the
			// screen stays open, so the user can try again.
			String path = getRealPathFromUri(data, ActOnsitePhoto.this);
			if (path == null) {
				Toast.makeText(this, "选择文件不正确!", Toast.LENGTH_LONG).show();
				return;
			}
			Intent intent = new Intent();
			intent.putExtra("_data", path);
			intent.putExtra("_type", photoType);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
