/*
 * Lists five videos as text labels. Tapping one opens a new Web fragment with the
 * educational-videos title and that label's video address, both from string resources. The view
 * also resets Main's shared header for this screen, taking the title from the fragment arguments
 * and hiding the done and add buttons.
 */
package com.au.solvevex.fragments.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;

public class EducationalVideos extends Fragment
{
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        View convertView = inflater.inflate(R.layout.fragment_educational_videos, container, false);
		
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		
		TextView tvCare = (TextView) convertView.findViewById(R.id.tvCare);
		TextView tvKit = (TextView) convertView.findViewById(R.id.tvKit);
		TextView tvSecure = (TextView) convertView.findViewById(R.id.tvSecure);
		TextView tvFloodReady = (TextView) convertView.findViewById(R.id.tvFloodReady);
		TextView tvFloodReadywttodo = (TextView) convertView.findViewById(R.id.tvFloodReadywttodo);
		
		// One Bundle is shared by all five listeners. Each tap writes the same two keys, replacing
		// the previous title and URL before the bundle is passed to changeFragment.
		final Bundle data = new Bundle(); 
		
		tvCare.setOnClickListener(new View.OnClickListener() 
		{
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) 
			{
				// Both keys are looked up from string resources, so the title and URL are stored
				// under the names bundle_title and bundle_url resolve to.
				data.putString(getString(R.string.bundle_title), getString(R.string.home_educational_videos_title));
				data.putString(getString(R.string.bundle_url), getString(R.string.video_one));
				
				// A fresh Web fragment is created for each tap, so no earlier video page is
				// reused.
				Fragment mFragment =  new Web();
						
				Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);			
			}
		});
		
		tvKit.setOnClickListener(new View.OnClickListener() 
		{
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) 
			{
				data.putString(getString(R.string.bundle_title), getString(R.string.home_educational_videos_title));
				// Same steps as the first label, differing only in the video_two address.
				data.putString(getString(R.string.bundle_url), getString(R.string.video_two));
				
				Fragment mFragment =  new Web();
						
				Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);			
				
			}
		});
		
		tvSecure.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {
			
				data.putString(getString(R.string.bundle_title), getString(R.string.home_educational_videos_title));
				// Same steps again, with the video_three address.
				data.putString(getString(R.string.bundle_url), getString(R.string.video_three));
				
				Fragment mFragment =  new Web();
						
				Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);						
				
			}
		});
		
		tvFloodReady.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {
			
				data.putString(getString(R.string.bundle_title), getString(R.string.home_educational_videos_title));
				// Same steps, with the video_four address.
				data.putString(getString(R.string.bundle_url), getString(R.string.video_four));
				
				Fragment mFragment =  new Web();
						
				Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);	
				
			}
		});
		
		tvFloodReadywttodo.setOnClickListener(new View.OnClickListener() {
			
			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {
			
				data.putString(getString(R.string.bundle_title), getString(R.string.home_educational_videos_title));
				// Same steps, with the video_five address; the title stays the shared
				// educational-videos title for all five.
				data.putString(getString(R.string.bundle_url), getString(R.string.video_five));
				
				Fragment mFragment =  new Web();
						
				Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);	
				
			}
		});
		
		// The click handlers were attached before returning, so every label is tappable as soon as
		// the view is shown.
		return convertView;
	}
	
}
