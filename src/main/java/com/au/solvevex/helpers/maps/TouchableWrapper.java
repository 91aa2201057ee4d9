/*
 * A FrameLayout that calls the listener's onTouch for each ACTION_DOWN and onRelease for each
 * ACTION_UP it dispatches. It then hands every event to the normal FrameLayout dispatch.
 */
package com.au.solvevex.helpers.maps;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/*
* Reports touch down and release to a listener
* before passing the event on as usual.
*/public class TouchableWrapper extends FrameLayout{

	private OnTouchListener onTouchListener;
	
	public void setTouchListener(OnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;
	}
	
	public TouchableWrapper(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// setTouchListener must be called before touches arrive, because a down or up event with
		// no listener set throws NullPointerException.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onTouchListener.onTouch();
			break;
		case MotionEvent.ACTION_UP:
			onTouchListener.onRelease();
			break;
		default:
			break;
		}
		// The superclass result is returned, so the listener never consumes the event and child
		// views still receive it.
		return super.dispatchTouchEvent(event);
	}
	
	public interface OnTouchListener{
		public void onTouch();
		public void onRelease();
	}
}
