package com.au.solvevex.helpers.maps;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Tells a map screen when the user touches and releases the map, and when the camera starts
 * moving (unsettled) and has come to rest (settled). The camera counts as settled once it has not
 * moved for SETTLE_TIME ms while the map is not touched. Touches come from the TouchableWrapper
 * that TouchableMapFragment puts around its map view.
 */
public abstract class MapStateListener {

	private static final int SETTLE_TIME = 500;

	private final GoogleMap mMap;
	private final Handler mHandler;
	private boolean mMapTouched = false;
	private boolean mMapSettled = false;
	private CameraPosition mLastPosition;

	private final Runnable mSettleCheck = new Runnable() {
		@Override
		public void run() {
			CameraPosition position = mMap.getCameraPosition();
			if (!mMapTouched && samePosition(position, mLastPosition)) {
				settleMap();
			} else {
				mLastPosition = position;
				runSettleTimer();
			}
		}
	};

	public MapStateListener(GoogleMap map, TouchableMapFragment touchableMapFragment, Activity activity) {
		this.mMap = map;
		this.mHandler = new Handler(activity.getMainLooper());

		map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {
				unsettleMap();
				if (!mMapTouched)
					runSettleTimer();
			}
		});

		touchableMapFragment.setTouchListener(new TouchableWrapper.OnTouchListener() {
			@Override
			public void onTouch() {
				touchMap();
				unsettleMap();
			}

			@Override
			public void onRelease() {
				releaseMap();
				runSettleTimer();
			}
		});
	}

	private void runSettleTimer() {
		mHandler.removeCallbacks(mSettleCheck);
		mLastPosition = mMap.getCameraPosition();
		mHandler.postDelayed(mSettleCheck, SETTLE_TIME);
	}

	private void touchMap() {
		if (!mMapTouched) {
			mMapTouched = true;
			onMapTouched();
		}
	}

	private void releaseMap() {
		if (mMapTouched) {
			mMapTouched = false;
			onMapReleased();
		}
	}

	private void unsettleMap() {
		if (mMapSettled) {
			mMapSettled = false;
			mLastPosition = null;
			onMapUnsettled();
		}
	}

	private void settleMap() {
		if (!mMapSettled) {
			mMapSettled = true;
			onMapSettled();
		}
	}

	private static boolean samePosition(CameraPosition a, CameraPosition b) {
		if (a == null || b == null)
			return a == b;
		return a.zoom == b.zoom && a.target.latitude == b.target.latitude
				&& a.target.longitude == b.target.longitude;
	}

	public abstract void onMapTouched();

	public abstract void onMapReleased();

	public abstract void onMapUnsettled();

	public abstract void onMapSettled();
}
