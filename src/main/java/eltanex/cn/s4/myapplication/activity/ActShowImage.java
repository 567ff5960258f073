/*
 * Full-screen viewer with zoom for one DetailImages picture. onCreate reads the _data and _type
 * extras and loads the local file when a file path is set. Otherwise it shows a bundled logo and,
 * if an image URL exists, queues a Volley ImageRequest whose success listener receives the bitmap.
 * One ZoomState is shared by the touch listener and the ImageZoomView. With _type 1 a delete
 * button appears, and confirming its dialog returns result code 1998 and closes the screen.
 */
package eltanex.cn.s4.myapplication.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import com.android.volley.toolbox.ImageRequest;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;
import com.rey.material.widget.ImageButton;

import eltanex.cn.s4.myapplication.BaseActivity;
import eltanex.cn.s4.myapplication.BaseApplication;
import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.entity.DetailImages;
import eltanex.cn.s4.myapplication.util.CommUtil;
import eltanex.cn.s4.myapplication.util.StringUtil;
import eltanex.cn.s4.myapplication.view.ImageZoomView;
import eltanex.cn.s4.myapplication.view.ZoomState;
import eltanex.cn.s4.myapplication.view.ZoomTouchListener;

public class ActShowImage extends BaseActivity{
    private Bitmap image;
	private DetailImages detailImages;
	private ImageButton backButton;
	private ImageButton deleteButton;
	private RelativeLayout topBar;
	private int type;
	Dialog.Builder deleteDialog;
	/**
	 * This value is passed to setResult only from the delete dialog's confirm action.
	 */
	int resultCode = 1998;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_zoom_layout);
		topBar = (RelativeLayout) findViewById(R.id.rl_topbar);
		backButton = (ImageButton) findViewById(R.id.bt_back);
		deleteButton = (ImageButton) findViewById(R.id.bt_detele);
		// The top bar here uses the secondary header colour, while the settings screen's top bar
		// uses the primary one.
		topBar.setBackgroundColor(Constant.getInstans().HeaderSecondaryColor);
		backButton.setOnClickListener(new ShowImageBackClickListener(this));
		deleteDialog = new SimpleDialog.Builder(R.style.SimpleDialogLight){
			@Override
			public void onPositiveActionClicked(DialogFragment fragment) {
				super.onPositiveActionClicked(fragment);
				setResult(resultCode);
				finish();
			}

			@Override
			public void onNegativeActionClicked(DialogFragment fragment) {
				super.onNegativeActionClicked(fragment);
			}
		};
		deleteDialog.title("确认删除照片")
		.positiveAction("确认")
		.negativeAction("取消");
        // 获取参数
        Intent intent = getIntent();
        if (intent.hasExtra("_data")) {
        	detailImages = (DetailImages) intent.getSerializableExtra("_data");
        }
        if (intent.hasExtra("_type")) {
        	// type stays 0 when _type is absent, which hides the delete button below.
        	type = intent.getIntExtra("_type", 0);
        }
        if (type == 1) {
        	deleteButton.setVisibility(View.VISIBLE);
        	deleteButton.setOnClickListener(new ShowImageDialogListener(this));
		} else {
			deleteButton.setVisibility(View.GONE);
		}
        if (detailImages != null && !StringUtil.isEmpty(detailImages.getFilePath())) {
            // A local file path takes priority over the URL, so when a path is set no network
            // request is made; the decode gets the screen width and height along with the path.
            image = CommUtil.getimage(detailImages.getFilePath(),220, BaseApplication.screenWidth, BaseApplication.screenHeight);
            
        } else {
	        // The logo is shown until a downloaded bitmap replaces it, and it remains when there
	        // is no image URL.
	        image = BitmapFactory.decodeResource(getResources(), R.drawable.logo_eltanex_2x);
	        if (detailImages != null && !StringUtil.isEmpty(detailImages.getImageUrl())) {
		        // Volley scales the result to fit within the screen width and height, and decodes
		        // it as RGB_565, which uses 2 bytes per pixel instead of 4.
		        ImageRequest imageRequest = new ImageRequest(
		        		detailImages.getImageUrl(),
		                new ShowImageBitmapListener(this),
		                BaseApplication.screenWidth,
		                BaseApplication.screenHeight,
		                Bitmap.Config.RGB_565,
		                new ShowImageErrorListener(this));
		         BaseApplication.getVolleyQueue().add(imageRequest);
			}
		}
		
		// Create our Views and other components
		zoomState = new ZoomState();
		// The same ZoomState goes to both the touch listener and the view below, so gestures
		// change the state the view draws from.
		touchListener = new ZoomTouchListener();
		touchListener.setZoomState(zoomState);
		//缩放
		zoomControls = (ZoomControls) findViewById(R.id.zoomCtrl);
		// setupZoomButtons reads zoomControls, so it must come after the assignment just above.
		setupZoomButtons();
		//显示图像
		zoomView = (ImageZoomView) findViewById(R.id.zoomView);
		zoomView.setImage(image);
		zoomView.setImageZoomState(zoomState);
		zoomView.setOnTouchListener(touchListener);
		zoomView.setOnClickListener(new ShowImageActionListener(this));
	}
    
    ZoomState zoomState;
    ImageZoomView zoomView;
    private ZoomControls zoomControls;
    private ZoomTouchListener touchListener;
    
    /**
     * Flips the zoom buttons between shown and hidden; a control in the INVISIBLE state matches
     * neither branch and is left unchanged.
     */
    final void toggleZoomControls() {
        if ( zoomControls == null ) return;
        
        if (zoomControls.getVisibility() == View.VISIBLE) {
            zoomControls.hide();
        } else if (zoomControls.getVisibility() == View.GONE) {
            zoomControls.show();
        }
    }
    
    private void setupZoomButtons() {
        zoomControls.setOnZoomInClickListener(new ShowImageZoomInListener(this));
        zoomControls.setOnZoomOutClickListener(new ShowImageZoomOutListener(this));
    }
    
}
