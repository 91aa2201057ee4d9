/*
 * Draws a map scale bar as an L-shaped pair of bars: one runs one inch wide, the other one inch
 * tall, and each is labelled with the ground distance that inch covers. For each bar, the map's
 * Projection converts two screen points one inch apart around this view's center into lat/long,
 * Location.distanceTo measures the gap in meters, and scaleBarLengthText formats it in metric,
 * imperial or nautical units. The screen dpi is read once in the constructor, and the map can be
 * swapped with setGoogleMap; it must be non-null before the view draws.
 */
package com.au.solvevex.helpers.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

public class ScaleBar extends View {
	private Context mContext;
	private GoogleMap mMap;
	/**
	 * Physical pixels per inch along x and y, so each bar's length in pixels equals these values.
	 */
	float mXdpi, mYdpi;
	/**
	 * Pixel position of the corner where both bars start: the horizontal bar runs right from here
	 * and the vertical bar runs down.
	 */
	float mXOffset = 10, mYOffset = 10;
	float mLineWidth = 3;
	int mTextSize = 25;
	/**
	 * Imperial takes precedence over nautical in scaleBarLengthText; when both are false the units
	 * are metric.
	 */
	boolean mIsImperial = false;
	boolean mIsNautical = false;
	/**
	 * Each flag turns one bar on; when only one bar is on, it gets an extra tick at the shared
	 * corner.
	 */
	boolean mIsLatitudeBar = true;
	boolean mIsLongitudeBar = true;

	public ScaleBar(Context context, GoogleMap map) {
		super(context);
		mContext = context;
		mMap = map;
		mXdpi = context.getResources().getDisplayMetrics().xdpi;
		mYdpi = context.getResources().getDisplayMetrics().ydpi;
	}
	
	public void setGoogleMap(GoogleMap map){
		mMap = map;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// save and restore undo the -90 degree rotation that drawYMetric applies, so later drawing
		// on this canvas is not rotated.
		canvas.save();
		drawScaleBarPicture(canvas);
		canvas.restore();
	}

	private void drawScaleBarPicture(Canvas canvas) {
		Projection projection = mMap.getProjection();
		if (projection != null) {
			Paint barPaint = new Paint();
			barPaint.setColor(Color.BLACK);
			barPaint.setAntiAlias(true);
			barPaint.setStrokeWidth(mLineWidth);

			Paint textPaint = new Paint();
			textPaint.setColor(Color.BLACK);
			textPaint.setAntiAlias(true);
			textPaint.setTextSize(mTextSize);

			drawXMetric(canvas, textPaint, barPaint);
			drawYMetric(canvas, textPaint, barPaint);
		}
	}

	private void drawXMetric(Canvas canvas, Paint textPaint, Paint barPaint) {
		Projection projection = mMap.getProjection();
		if (projection != null) {
			// Points one inch apart horizontally around the view center
			LatLng p1 = projection
					.fromScreenLocation(new Point(
							(int) (getWidth() / 2 - mXdpi / 2),
							getHeight() / 2));
			LatLng p2 = projection
					.fromScreenLocation(new Point(
							(int) (getWidth() / 2 + mXdpi / 2),
							getHeight() / 2));

			Location locationP1 = new Location("ScaleBar location p1");
			Location locationP2 = new Location("ScaleBar location p2");

			locationP1.setLatitude(p1.latitude);
			locationP2.setLatitude(p2.latitude);
			locationP1.setLongitude(p1.longitude);
			locationP2.setLongitude(p2.longitude);

			// Meters of ground covered by one horizontal inch at the view center.
			float xMetersPerInch = locationP1.distanceTo(locationP2);
			if (mIsLatitudeBar) {
				String xMsg = scaleBarLengthText(xMetersPerInch, mIsImperial,
						mIsNautical);

				Rect xTextRect = new Rect();
				textPaint.getTextBounds(xMsg, 0, xMsg.length(), xTextRect);

				// The gap between a bar and its label is one fifth of the text height; for
				// example, 20 px tall text gives a 4 px gap.
				int textSpacing = (int) (xTextRect.height() / 5.);

				// Top bar, one inch long and mLineWidth thick, running right from the corner.
				canvas.drawRect(mXOffset, mYOffset,
						mXOffset + mXdpi, mYOffset + mLineWidth,
						barPaint);

				// Tick at the bar's right end, reaching down past the label's baseline.
				canvas.drawRect(mXOffset + mXdpi, mYOffset, mXOffset + mXdpi
						+ mLineWidth, mYOffset + xTextRect.height() + mLineWidth
						+ textSpacing, barPaint);

				if (!mIsLongitudeBar)
					canvas.drawRect(mXOffset, mYOffset, mXOffset + mLineWidth,
							mYOffset + xTextRect.height() + mLineWidth
									+ textSpacing, barPaint);

				// The label is centered under the bar: its left edge is the bar's midpoint minus
				// half the text width.
				canvas.drawText(xMsg, mXOffset + mXdpi / 2 - xTextRect.width()
						/ 2, mYOffset + xTextRect.height() + mLineWidth
						+ textSpacing, textPaint);
			}
		}
	}

	private void drawYMetric(Canvas canvas, Paint textPaint, Paint barPaint) {
		Projection projection = mMap.getProjection();
		if (projection != null) {
			Location locationP1 = new Location("ScaleBar location p1");
			Location locationP2 = new Location("ScaleBar location p2");

			// Points one inch apart vertically around the view center
			LatLng p1 = projection
					.fromScreenLocation(new Point(getWidth() / 2, (int) (getHeight() / 2 - mYdpi / 2)));
			LatLng p2 = projection
					.fromScreenLocation(new Point(getWidth() / 2, (int) (getHeight() / 2 + mYdpi / 2)));

			locationP1.setLatitude(p1.latitude);
			locationP2.setLatitude(p2.latitude);
			locationP1.setLongitude(p1.longitude);
			locationP2.setLongitude(p2.longitude);

			// Meters of ground covered by one vertical inch at the view center.
			float yMetersPerInch = locationP1.distanceTo(locationP2);

			if (mIsLongitudeBar) {
				String yMsg = scaleBarLengthText(yMetersPerInch, mIsImperial,
						mIsNautical);

				Rect yTextRect = new Rect();
				textPaint.getTextBounds(yMsg, 0, yMsg.length(), yTextRect);

				int textSpacing = (int) (yTextRect.height() / 5.);

				// Left bar, mLineWidth wide and one inch tall, running down from the corner.
				canvas.drawRect(mXOffset, mYOffset, mXOffset + mLineWidth,
						mYOffset + mYdpi, barPaint);

				// Tick at the bottom end, reaching right as far as the label height plus the gap.
				canvas.drawRect(mXOffset, mYOffset + mYdpi, mXOffset
						+ yTextRect.height() + mLineWidth + textSpacing,
						mYOffset + mYdpi + mLineWidth, barPaint);

				if (!mIsLatitudeBar)
					canvas.drawRect(mXOffset, mYOffset, mXOffset
							+ yTextRect.height() + mLineWidth + textSpacing,
							mYOffset + mLineWidth, barPaint);

				// The pivot sits right of the bar, halfway down it plus half the text width, so
				// the text rotated -90 degrees reads bottom to top and is centered along the bar.
				final float mXOffsetYmetric = mXOffset + yTextRect.height()
						+ mLineWidth + textSpacing;
				final float mYOffsetYmetric = mYOffset + mYdpi / 2
						+ yTextRect.width() / 2;
				// The rotation stays on the canvas until onDraw calls restore.
				canvas.rotate(-90, mXOffsetYmetric, mYOffsetYmetric);
				
				canvas.drawText(yMsg, mXOffsetYmetric,
						mYOffsetYmetric + textSpacing, textPaint);
			}
		}
	}

	private String scaleBarLengthText(float meters, boolean imperial,
			boolean nautical) {
		String mMsg = "";
		if (mIsImperial) {
			// 1609.344 m make one mile; for example, 3218.688 m gives "2 mi", while 500 m gives
			// 500 × 3.2808399 ≈ 1640.4, shown as "1640 ft".
			if (meters >= 1609.344)
				mMsg = getRoundOfValue(meters / 1609.344) + " mi";
			else
				mMsg = getRoundOfValue(meters * 3.2808399) + " ft";
		} else if (mIsNautical) {
			// 1852 m make one nautical mile; shorter distances are shown in feet, as with
			// imperial.
			if (meters >= 1.852f * 1000)
				mMsg = getRoundOfValue(meters / (float) (1.852f * 1000)) + " nm";
			else
				mMsg = getRoundOfValue(meters * 3.2808399) + " ft";
		} else {
			// At 5000 m and above the value is shown in whole km, e.g. 7400 gives "7 km". From 200
			// up to 5000 m the value becomes mX = meters / 1000: 450 m gives 0.45, which is under
			// 1 and shows as "450 m", while 2600 m gives 2.6, shown as "3 km". Below 200 m the
			// meters are shown as they are.
			if (meters >= 5f * 1000)
				mMsg = getRoundOfValue(meters / 1000) + " km";
			else if (meters >= 200) {
				double mX = (meters / 100.0) / 10.0;
				if (mX < 1)
					mMsg = getRoundOfValue(convertKiloMeterTOMeter(mX)) + " m";
				else
					mMsg = getRoundOfValue(mX) + " km";
			} else
				mMsg = getRoundOfValue(meters) + " m";
		}
		return mMsg;
	}
	/**
	 * Rounds half up to the nearest whole number, e.g. 2.5 gives 3 and 2.4 gives 2; Math.round
	 * returns a long, which is narrowed to int.
	 */
	public int getRoundOfValue(double mValue) {
		return (int) Math.round(mValue);
	}
	/**
	 * Multiplies by 1000 only for values under 1 and returns 0 otherwise; scaleBarLengthText calls
	 * it only when the value is under 1.
	 */
	public double convertKiloMeterTOMeter(double value) {
		double mX = 0;
		if (value < 1)
			mX = value * 1000;
		return mX;
	}
}
