package com.au.solvevex.helpers.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

/*
* Map fragment whose map view sits inside a TouchableWrapper, so that a
* listener (MapStateListener) hears when the map is touched and released.
*/
public class TouchableMapFragment extends SupportMapFragment {

	private TouchableWrapper mTouchView;
	private TouchableWrapper.OnTouchListener mOnTouchListener;

	/**
	 * The listener may be set before the view exists; it is handed to the wrapper once it does.
	 */
	public void setTouchListener(TouchableWrapper.OnTouchListener onTouchListener) {
		mOnTouchListener = onTouchListener;
		if (mTouchView != null) {
			mTouchView.setTouchListener(onTouchListener);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View mapView = super.onCreateView(inflater, parent, savedInstanceState);
		mTouchView = new TouchableWrapper(getActivity());
		mTouchView.setTouchListener(mOnTouchListener);
		if (mapView != null) {
			mTouchView.addView(mapView);
		}
		return mTouchView;
	}
}
