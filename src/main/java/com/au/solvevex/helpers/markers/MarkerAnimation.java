package com.au.solvevex.helpers.markers;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Moves a marker smoothly from where it is to a new position over a duration in milliseconds,
 * easing in and out, along the path the LatLngInterpolator gives. Three ways of driving the
 * animation, for older and newer platform versions.
 */
public class MarkerAnimation {

	/** Steps the marker from a Handler about every 16 ms. */
	public static void animateMarkerToGB(final Marker marker, final LatLng finalPosition,
			final LatLngInterpolator latLngInterpolator, final float durationInMs) {
		final LatLng startPosition = marker.getPosition();
		final Handler handler = new Handler(Looper.getMainLooper());
		final long start = SystemClock.uptimeMillis();
		final Interpolator interpolator = new AccelerateDecelerateInterpolator();

		handler.post(new Runnable() {
			@Override
			public void run() {
				float t = durationInMs <= 0 ? 1 : (SystemClock.uptimeMillis() - start) / durationInMs;
				if (t > 1)
					t = 1;
				float v = interpolator.getInterpolation(t);
				marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));
				if (t < 1)
					handler.postDelayed(this, 16);
			}
		});
	}

	/** Drives the marker with a ValueAnimator. */
	public static void animateMarkerToHC(final Marker marker, final LatLng finalPosition,
			final LatLngInterpolator latLngInterpolator, int durationInMs) {
		final LatLng startPosition = marker.getPosition();
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float v = animation.getAnimatedFraction();
				marker.setPosition(latLngInterpolator.interpolate(v, startPosition, finalPosition));
			}
		});
		valueAnimator.setDuration(durationInMs);
		valueAnimator.start();
	}

	/** Animates the marker's position property with an ObjectAnimator. */
	public static void animateMarkerToICS(Marker marker, LatLng finalPosition,
			final LatLngInterpolator latLngInterpolator, int durationInMs) {
		TypeEvaluator<LatLng> typeEvaluator = new TypeEvaluator<LatLng>() {
			@Override
			public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
				return latLngInterpolator.interpolate(fraction, startValue, endValue);
			}
		};
		Property<Marker, LatLng> property = new Property<Marker, LatLng>(LatLng.class, "position") {
			@Override
			public LatLng get(Marker m) {
				return m.getPosition();
			}

			@Override
			public void set(Marker m, LatLng value) {
				m.setPosition(value);
			}
		};
		ObjectAnimator animator = ObjectAnimator.ofObject(marker, property, typeEvaluator, finalPosition);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setDuration(durationInMs);
		animator.start();
	}
}
