/*
 * Full-screen photo pager: onCreate reads the list of paths from the intent and hands it to
 * ImagePagerAdapter, whose pages are zoomable TouchImageViews built from those paths as the pager
 * asks for them.
 */
package com.au.solvevex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.TouchImageView;

import java.util.ArrayList;

/**
 * Shows the photos whose paths are in the "MESSAGE" extra one per page, starting at the "position"
 * extra. Each photo can be zoomed; swiping moves to the next one.
 */
public class ImageViewer extends Activity
{
	ArrayList<String> imagePaths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_image_viewer);
		imagePaths = getIntent().getStringArrayListExtra("MESSAGE");
		// A missing extra becomes an empty list, so getCount returns 0 and the pager shows no
		// pages instead of failing.
		if (imagePaths == null) {
			imagePaths = new ArrayList<String>();
		}
		ViewPager pager = (ViewPager) findViewById(R.id.image_viewer_pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
	}

	/**
	 * Each page's key object is the view itself, which is why isViewFromObject compares by
	 * identity and destroyItem casts the key back to a View to remove it.
	 */
	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imagePaths.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TouchImageView imageView = new TouchImageView(ImageViewer.this);
			// The bitmap is decoded again for every page the pager creates, including pages
			// re-created after scrolling back.
			imageView.setImageBitmap(CommonMethods.getSmallBitmap(imagePaths.get(position), getContentResolver()));
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
