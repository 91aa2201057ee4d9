/*
 * Zoomable image view that drives its own image matrix. fitImage sets the base fit and resets the
 * zoom, the ScaleGestureDetector listener scales the matrix about the fingers, and onTouchEvent
 * pans it with one finger. mScale mirrors the zoom applied on top of the fit, and fitImage runs
 * again on every new image and every size change.
 */
package com.au.solvevex.helpers.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that zooms with two fingers (from 1x up to MAX_SCALE) and pans with one finger while
 * zoomed. 1x is the whole image fitted and centred in the view.
 */
public class TouchImageView extends ImageView {

	private static final float MAX_SCALE = 5f;

	private final Matrix mMatrix = new Matrix();
	private final PointF mLast = new PointF();
	/**
	 * Zoom on top of the fitted image; 1 means fitted, and panning only happens above 1.
	 */
	private float mScale = 1f;
	private ScaleGestureDetector mScaleDetector;

	public TouchImageView(Context context) {
		super(context);
		init(context);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setScaleType(ScaleType.MATRIX);
		fitImage();
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float factor = detector.getScaleFactor();
				// The factor is trimmed so the total stays between 1x and MAX_SCALE.
				float newScale = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
				// Reaching the lower bound refits instead of scaling, which also drops any pan
				// offset left from zooming in.
				if (newScale == 1f) {
					fitImage();
					return true;
				}
				// Example: at mScale 4 a factor of 1.5 asks for 6, newScale is capped at 5, and
				// the applied factor becomes 5 / 4 = 1.25.
				factor = newScale / mScale;
				mScale = newScale;
				mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView's constructor may set an image before this class's fields exist.
		if (mMatrix != null) {
			fitImage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Before layout the width and height are 0 and fitImage leaves the matrix as identity, so
		// the fit is recomputed once the view has a size.
		fitImage();
	}

	private void fitImage() {
		Drawable drawable = getDrawable();
		mScale = 1f;
		mMatrix.reset();
		if (drawable != null && getWidth() > 0 && getHeight() > 0) {
			// CENTER keeps the aspect ratio: a 200x100 image in a 400x400 view is scaled by 2 to
			// 400x200 and moved down 100 pixels.
			mMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLast.set(event.getX(), event.getY());
			break;
		case MotionEvent.ACTION_MOVE:
			// Panning is skipped while a pinch is in progress so the two gestures don't both move
			// the image; mLast is still updated so the next pan starts from the current finger
			// position.
			if (mScale > 1f && !mScaleDetector.isInProgress()) {
				mMatrix.postTranslate(event.getX() - mLast.x, event.getY() - mLast.y);
				setImageMatrix(mMatrix);
			}
			mLast.set(event.getX(), event.getY());
			break;
		default:
			break;
		}
		return true;
	}
}
