/*
 * Signature pad activity: onCreate places a Signature view in the pad frame and wires three
 * buttons. Clear empties the drawing, Save writes it through CommonMethods.saveBitmap, and Cancel
 * and Back share finishWith. The caller therefore gets one result shape: a status word, the same
 * "ImagePath" it passed in, and a result code. The Signature view gathers finger strokes into one
 * Path and redraws it on each touch.
 */
package com.au.solvevex.helpers.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.au.solvevex.R;

import java.io.File;

/**
 * Signature pad. The signature is drawn with a finger and saved as a JPEG to the path in the
 * "ImagePath" extra. The result carries "status" ("done" when saved, "cancel" otherwise) and
 * "ImagePath".
 */
public class CaptureSignature extends Activity {

	private Signature mSignature;
	private String mImagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture_signature);
		mImagePath = getIntent().getStringExtra("ImagePath");

		mSignature = new Signature(this);
		FrameLayout pad = (FrameLayout) findViewById(R.id.signature_pad);
		pad.addView(mSignature, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		Button btnClear = (Button) findViewById(R.id.btnSignatureClear);
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSignature.clear();
			}
		});
		Button btnCancel = (Button) findViewById(R.id.btnSignatureCancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWith("cancel", RESULT_CANCELED);
			}
		});
		Button btnSave = (Button) findViewById(R.id.btnSignatureSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonMethods.saveBitmap(mSignature.getBitmap(), new File(mImagePath));
				finishWith("done", RESULT_OK);
			}
		});
	}

	@Override
	public void onBackPressed() {
		finishWith("cancel", RESULT_CANCELED);
	}

	/**
	 * Both extras are set on every exit, so the caller can read "ImagePath" even after a cancel.
	 */
	private void finishWith(String status, int resultCode) {
		Intent intent = new Intent();
		intent.putExtra("status", status);
		intent.putExtra("ImagePath", mImagePath);
		setResult(resultCode, intent);
		finish();
	}

	/**
	 * The drawing surface: black strokes on white.
	 */
	static class Signature extends View {
		private final Paint mPaint = new Paint();
		private final Path mPath = new Path();

		Signature(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
			mPaint.setAntiAlias(true);
			mPaint.setColor(Color.BLACK);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeJoin(Paint.Join.ROUND);
			// Width is in pixels, not density-independent units, so strokes look thinner on denser
			// screens.
			mPaint.setStrokeWidth(5f);
		}

		void clear() {
			// Only the path is reset; the white background stays, so a cleared pad saves as a
			// plain white image.
			mPath.reset();
			invalidate();
		}

		/**
		 * Without transparency, so that CommonMethods.saveBitmap writes a JPEG.
		 */
		Bitmap getBitmap() {
			// Sized to the view, with each side at least 1 because Bitmap.createBitmap rejects a
			// zero size; before layout the result is a 1x1 bitmap.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.RGB_565);
			// draw() paints the white background and then onDraw's path, so the saved image
			// matches what is on screen.
			draw(new Canvas(bitmap));
			return bitmap;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(mPath, mPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each finger-down starts a new sub-path, so separate strokes are not joined by a
				// line.
				mPath.moveTo(event.getX(), event.getY());
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				mPath.lineTo(event.getX(), event.getY());
				break;
			default:
				// Other actions, such as a cancelled gesture, are left unconsumed and add nothing
				// to the path.
				return false;
			}
			invalidate();
			// Consuming ACTION_DOWN is what makes the view receive the following MOVE and UP
			// events.
			return true;
		}
	}
}
