/*
 * Shows a fixed risk rating matrix picture from the app's assets in a zoomable image view, and
 * sets up the shared title bar in Main for it. The view is inflated and the bitmap decoded only on
 * the first onCreateView, and later calls return that cached view. Each onResume sets the title
 * from the "Title" argument, hides the other toolbar buttons and turns the menu button into a back
 * button that calls finishClass.
 */
package com.au.solvevex.fragments.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.TouchImageView;

import java.io.IOException;
import java.io.InputStream;

@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class RiskRatingMatrixImage extends Fragment {

	TouchImageView riskMatrixImg; 
	
	Context mContext = null;
	// Kept for the life of the fragment instance, so re-creating the view hierarchy reuses the
	// same layout and bitmap instead of decoding the asset again.
	private View convertView = null;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) { 
		
		mContext = CommonVariables.mContext =  getActivity();
		if(convertView==null) {
			convertView = inflater.inflate(R.layout.fragment_risk_rating_image_view, container, false); 
			initViews();
		}
		
		return convertView;
	}
	
	private void initViews() { 
		riskMatrixImg = (TouchImageView)convertView.findViewById(R.id.riskmatrix_img);
		riskMatrixImg.setImageBitmap(getBitmapFromAsset("aurecon/new_risk_rating.jpg"));
	}

	// Opens the named path under the assets folder, decodes it into a bitmap and closes the
	// stream. The close is tried only when the open succeeded, and errors from open or close are
	// only logged.
	private Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = getActivity().getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        }catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(istr); 
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    } 
	
	
	
	@Override 
	public void onResume() {
		super.onResume(); 
		
		mContext = CommonVariables.mContext =  getActivity();
		// Requires arguments holding a "Title" key; if getArguments() returns null, this line
		// throws.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		
		
		Main.menuButton.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v) { 
				// Hides the soft keyboard before leaving, so it does not stay open over the next
				// screen.
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
				CommonMethods.closeSlideView();
				finishClass();
			}
		});  

	}
	
	// Pops the back stack when it has entries. Otherwise it replaces the content frame with a Home
	// fragment titled "Home", using the slide-back animations.
	public void finishClass(){ 
		
		if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) { 
			getActivity().getSupportFragmentManager().popBackStack();
		} else {
		
			Bundle data = new Bundle();
			data.putString("Title", "Home");
			
			Fragment mFragment = new Home();
			mFragment.setArguments(data);
			
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTranjection = fragmentManager.beginTransaction();
			Fragment fragment = new RiskRatingMatrixImage();
			fragmentTranjection.remove(fragment);
			fragmentTranjection.setCustomAnimations(R.anim.slide_back_in, R.anim.slide_back_out);
			fragmentTranjection.replace(R.id.content_frame, mFragment).commit();
		}
	}
}
