/*
 * A View that draws part of a bitmap scaled to fit, using the pan and zoom held in a ZoomState it
 * observes. Any change the ZoomState reports calls update, which invalidates the view, and onDraw
 * then maps the visible part of the bitmap onto the view. aspectQuotient is recomputed on every
 * layout and on every new image.
 */
package eltanex.cn.s4.myapplication.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

public class ImageZoomView extends View implements Observer {
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private Bitmap image;
	private ZoomState zoomState;

	private Rect src = new Rect();
	private Rect dst = new Rect();

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}

	/**
	 * The bitmap's width-to-height ratio divided by the view's ratio. ZoomState uses it to work
	 * out the per-axis zoom.
	 */
	private float aspectQuotient;

	@Override
	protected void onDraw(Canvas canvas) {
		if (image == null || zoomState == null) {
			return;
		}

		int vWidth = getWidth();
		int vHeight = getHeight();
		int bWidth = image.getWidth();
		int bHeight = image.getHeight();

		float panX = zoomState.getPivotX();
		float panY = zoomState.getPivotY();
		// These values turn ZoomState's zoom into screen pixels per bitmap pixel. For example, if
		// getZoomX returns 1 for a 400 px wide view and an 800 px wide bitmap, zoomX is 0.5.
		float zoomX = zoomState.getZoomX(aspectQuotient) * vWidth / bWidth;
		float zoomY = zoomState.getZoomY(aspectQuotient) * vHeight / bHeight;

		// The source rect is centred on the pivot, taken as a fraction of the bitmap, and spans
		// the view size divided by the zoom. With that 0.5 zoom and panX 0.5, left is 400 - 400/1
		// = 0 and right is 0 + 400/0.5 = 800, which is the whole bitmap width.
		src.left = (int) (bWidth * panX - vWidth / (zoomX * 2));
		src.top = (int) (bHeight * panY - vHeight / (zoomY * 2));
		src.right = (int) (src.left + vWidth / zoomX);
		src.bottom = (int) (src.top + vHeight / zoomY);

		dst.left = 0;
		dst.top = 0;
		dst.right = getWidth();
		dst.bottom = getHeight();
		
		// Where the source rect runs past the bitmap, it is clipped and the matching screen edge
		// is moved inward. For example, with src.left -100 and zoomX 2, dst.left becomes 200, so
		// the area beside the image stays undrawn rather than stretched.
		if (src.left < 0) {
			dst.left += -src.left * zoomX;
			src.left = 0;
		}
		
		if (src.right > bWidth) {
			dst.right -= (src.right - bWidth) * zoomX;
			src.right = bWidth;
		}
		
		if (src.top < 0) {
			dst.top += -src.top * zoomY;
			src.top = 0;
		}
		
		if (src.bottom > bHeight) {
			dst.bottom -= (src.bottom - bHeight) * zoomY;
			src.bottom = bHeight;
		}

		canvas.drawBitmap(image, src, dst, paint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateAspectQuotient();
	}

	/**
	 * The view leaves the old state's observers before joining the new one, so it never redraws
	 * for a ZoomState it no longer shows. A null argument fails at addObserver.
	 */
	public void setImageZoomState(ZoomState zoomState) {
		if (this.zoomState != null) {
			this.zoomState.deleteObserver(this);
		}
		this.zoomState = zoomState;
		this.zoomState.addObserver(this);
		invalidate();
	}

	public void setImage(Bitmap bitmap) {
		this.image = bitmap;
		updateAspectQuotient();
		invalidate();
	}

	// Ratio of the bitmap's aspect ratio to the view's aspect ratio
	private void updateAspectQuotient() {
		if (image != null) {
			aspectQuotient = ((float) image.getWidth() / image.getHeight())
					/ ((float) getWidth() / getHeight());
		}
	}
}
