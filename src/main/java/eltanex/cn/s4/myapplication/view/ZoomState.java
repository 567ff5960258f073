/*
 * Observable holder of an image zoom: a scale of at least 1 and a pivot point given as fractions,
 * starting at scale 1 and centre 0.5, 0.5. The setters only call setChanged, so observers hear of
 * a change only after the caller invokes notifyObservers.
 */
package eltanex.cn.s4.myapplication.view;

import java.util.Observable;

/**
 * 
 * 图片缩放控制
 * 
 */
public class ZoomState extends Observable {

	private float pivotX;
	private float pivotY;

	private float scale;

	public ZoomState() {
		this.scale = 1f;
		this.pivotX = 0.5f;
		this.pivotY = 0.5f;
	}

	public float getZoom() {
		return scale;
	}

	public void setZoom(float scale) {
		if (this.scale != scale) {
			// Scales below 1 are raised to 1, and returning to 1 recentres the pivot. For example,
			// setZoom(0.5f) from scale 2 gives scale 1 and pivot 0.5, 0.5.
			this.scale = (scale < 1f) ? 1f : scale;

			if (this.scale == 1f) {
				pivotX = 0.5f;
				pivotY = 0.5f;
			}

			setChanged();
		}
	}

	public float getPivotX() {
		return pivotX;
	}

	public void setPivotX(float pivotX) {
		// At scale 1 the pivot stays fixed at the centre, so pivot changes are ignored.
		if (scale != 1.0f && this.pivotX != pivotX) {
			this.pivotX = pivotX;
			setChanged();
		}
	}

	public float getPivotY() {
		return pivotY;
	}

	public void setPivotY(float pivotY) {
		if (scale != 1.0f && this.pivotY != pivotY) {
			this.pivotY = pivotY;
			setChanged();
		}
	}
	
	/**
	 * Never returns more than the current scale, e.g. scale 2 and aspectQuotient 3 give min(2, 6) = 2.
	 */
	public float getZoomX(float aspectQuotient)
	{
		return Math.min(scale, scale * aspectQuotient);
	}
	
	public float getZoomY(float aspectQuotient)
	{
		// Mirror of getZoomX: scale 2 with aspectQuotient 3 gives min(2, 2/3), about 0.67.
		return Math.min(scale, scale / aspectQuotient);
	}
}
