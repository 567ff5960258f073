/*
 * A Button that draws its own press feedback: a translucent rounded background, then a circle that
 * grows from the touch point by rippleStep pixels every 20 ms. While pressed is true, dispatchDraw
 * keeps scheduling frames until the radius reaches maxRadiusDp, and then calls finishRipple.
 * finishRipple fires the OnLongPressListener if the press is still held and resets all ripple
 * state. Moving more than 5 px clears pressed, which stops the ripple and keeps the listener from
 * firing.
 */
package eltanex.cn.s4.myapplication.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;

import eltanex.cn.s4.myapplication.R;
import eltanex.cn.s4.myapplication.entity.Constant;
import eltanex.cn.s4.myapplication.util.DisplayUtil;

public class MyFunctionButton extends Button {
	private static final int RIPPLE_FRAME_DELAY = 20;
	/**
	 * This value is converted from dp when it limits the radius, but computeOffset uses it as a
	 * raw pixel value.
	 */
	private int maxRadiusDp = 80;
	private int offset;
	private int width;
	private int height;
	private int touchX;
	private int touchY;
	private int left;
	private int top;
	private int rippleRadius;
	/**
	 * rippleStep is per button and starts at 10; longPressTimeout is static, so every instance
	 * shares it.
	 */
	private int rippleStep = 10;
	private static int longPressTimeout;
	private boolean pressed;
	private Paint ripplePaint;
	private Paint backgroundPaint;
	private long pressTime = 0;
	private OnLongPressListener listener;

	/**
	 * These overload View's get and setOnClickListener rather than override them. They hold the
	 * OnLongPressListener that finishRipple calls.
	 */
	public OnLongPressListener getOnClickListener() {
		return listener;
	}

	public void setOnClickListener(OnLongPressListener listener) {
		this.listener = listener;
	}

	public MyFunctionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
		longPressTimeout = ViewConfiguration.getLongPressTimeout();
	}

	public void initPaints() {
		ripplePaint = new Paint();
		backgroundPaint = new Paint();
		ripplePaint.setColor(Constant.getInstans().HeaderSecondaryColor);
		backgroundPaint.setColor(this.getResources().getColor(R.color.transparent_66));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// pressTime is set only when it is zero, and only finishRipple clears it. A second
			// down before the ripple finishes keeps the time of the first press.
			if (pressTime == 0) {
				pressTime = SystemClock.elapsedRealtime();
			}
			touchX = (int) event.getX();
			touchY = (int) event.getY();
			computeOffset();
			pressed = true;
			postInvalidateDelayed(RIPPLE_FRAME_DELAY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release before the system long-press timeout speeds the ripple to 30 px per frame.
			// A later release, or one after the finger moved off, ends it at once. The listener
			// fires only from finishRipple, and only while still pressed.
			if (pressed && SystemClock.elapsedRealtime() - pressTime < longPressTimeout) {
				rippleStep = 30;
				postInvalidate();
			} else {
				finishRipple();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Either axis alone moving more than 5 px cancels the press. The ripple is not drawn
			// again after that, and the listener will not fire.
			if (Math.abs(touchX - x) > 5) {
				pressed = false;
			}
			if (Math.abs(touchY - y) > 5) {
				pressed = false;
			}
			break;
		}
		// Every event is consumed, and super.onTouchEvent is never called, so the Button's own
		// press and click handling never sees these touches.
		return true;
	}

	/**
	 * The offset grows along the longer side. For example, width 300, height 100 and touchX 50
	 * give 300 - 50 - 80 = 170.
	 */
	private void computeOffset() {
		if (width > height) {
			if (touchX < width / 2) {
				offset = width - touchX - maxRadiusDp;
			} else {
				offset = width / 2 + touchX + maxRadiusDp;
			}
		} else {
			if (touchY < height / 2) {
				offset = height - touchY - maxRadiusDp;
			} else {
				offset = height / 2 + touchY + maxRadiusDp;
			}
		}
	}

	private void finishRipple() {
		if (listener != null && pressed) {
			listener.onLongPress(this);
		}
		pressTime = 0;
		rippleStep = 10;
		pressed = false;
		rippleRadius = 0;
		postInvalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (pressed) {
			// left and top are never assigned, so they stay 0 and the rect covers the whole view.
			RectF rect = new RectF(left, top, left + width, top + height);
			canvas.drawRoundRect(rect, DisplayUtil.dip2px(getContext(), 18), DisplayUtil.dip2px(getContext(), 18),
					backgroundPaint);
			canvas.save();
			canvas.drawCircle(touchX, touchY, rippleRadius, new Paint(ripplePaint));
			canvas.restore();
			// If dip2px turns 80 dp into 160 px, a step of 10 needs 16 frames of 20 ms to reach
			// the limit, while a step of 30 needs 6. The next draw after that calls finishRipple.
			if (rippleRadius < DisplayUtil.dip2px(getContext(), maxRadiusDp)) {
				postInvalidateDelayed(RIPPLE_FRAME_DELAY, left, top, left + width, top + height);
				rippleRadius += rippleStep;
			} else {
				finishRipple();
			}
		}
	}

	public interface OnLongPressListener {
		void onLongPress(View view);
	}

}
