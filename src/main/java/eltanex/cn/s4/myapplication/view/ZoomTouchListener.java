/*
 * Turns touches on a view into zoom and pan changes on a shared ZoomState, and notifies its
 * observers after each change. Two fingers scale the zoom by how far apart they are now, compared
 * with when the second finger came down. One finger drags the pivot, which is kept as a 0–1
 * fraction of the view. A touch that neither moves past the slop nor adds a finger becomes a click
 * on release; nothing is handled until setZoomState has been called.
 */
package eltanex.cn.s4.myapplication.view;

import android.view.MotionEvent;
import android.view.View;

public class ZoomTouchListener implements View.OnTouchListener {

	/**
	 * Pixels a single finger may drift from where it came down before the gesture counts as a drag
	 * instead of a tap.
	 */
	private static final float TOUCH_SLOP = 10f;

	private ZoomState zoomState;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private float startDistance;
	private float startZoom;
	private boolean moved;

	public void setZoomState(ZoomState zoomState) {
		this.zoomState = zoomState;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (zoomState == null) {
			// With no state the event is not consumed, so the view handles it normally.
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = event.getX();
				downY = lastY = event.getY();
				moved = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				startDistance = distance(event);
				startZoom = zoomState.getZoom();
				// Once a second finger has come down, releasing can no longer count as a click.
				moved = true;
				break;
			case MotionEvent.ACTION_MOVE:
				if (event.getPointerCount() > 1) {
					// startDistance is reset to 0 when a finger lifts, so zooming resumes only
					// after another finger comes down.
					if (startDistance > 0) {
						// Example: at zoom 1.0 with the fingers 100 px apart, spreading them to
						// 150 px gives zoom 1.5.
						zoomState.setZoom(startZoom * distance(event) / startDistance);
						zoomState.notifyObservers();
					}
				} else {
					float x = event.getX();
					float y = event.getY();
					if (Math.abs(x - downX) > TOUCH_SLOP || Math.abs(y - downY) > TOUCH_SLOP) {
						moved = true;
					}
					if (moved && v.getWidth() > 0 && v.getHeight() > 0) {
						float zoom = zoomState.getZoom();
						// The pivot moves against the drag, scaled by the view size times the
						// zoom. On a 500 px wide view at zoom 2, a 100 px drag to the right lowers
						// pivotX by 0.1; clamp then keeps the pivot within 0..1.
						zoomState.setPivotX(clamp(zoomState.getPivotX() - (x - lastX) / (v.getWidth() * zoom)));
						zoomState.setPivotY(clamp(zoomState.getPivotY() - (y - lastY) / (v.getHeight() * zoom)));
						zoomState.notifyObservers();
					}
					lastX = x;
					lastY = y;
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				startDistance = 0;
				// Pan tracking carries on from a finger that stays down, so the next move does not
				// jump.
				int index = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(index);
				lastY = event.getY(index);
				break;
			case MotionEvent.ACTION_UP:
				if (!moved) {
					v.performClick();
				}
				break;
		}
		// Every event is consumed, so the listener keeps receiving the rest of the gesture.
		return true;
	}

	private static float clamp(float value) {
		return Math.max(0f, Math.min(1f, value));
	}

	private static float distance(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
