/*
 * Shows a screen that, on every resume, sets up the shared Main header and opens a non-cancelable
 * "Under Development." dialog. The dialog's OK button leaves the screen through finishClass, which
 * either pops the back stack or replaces the content with Home. The open dialog is kept in mDialog
 * so onPause can close it.
 */
package com.au.solvevex.fragments.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonVariables;

public class SituationRoomScreen extends Fragment {
	Context mContext = null;
	private View convertView = null;
	/**
	 * Tracks the open dialog so onPause can dismiss it; without this, each resume would stack
	 * another dialog.
	 */
	private Dialog mDialog = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		convertView = inflater.inflate(R.layout.fragment_situation_room,
				container, false);

		CommonVariables.mContext = getActivity();
		mContext = getActivity();

		return convertView;
	}

	@Override
	public void onResume() {
		super.onResume();

		CommonVariables.mContext = getActivity();

		// The title from the arguments is shown as is, with no length cut.
		Main.txtTitle.setText(getArguments().getString("Title"));
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);

		// Runs on every resume, so coming back to this screen shows the message again.
		displayMessageAlert(getActivity(), "Under Development.");

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	public void displayMessageAlert(Context mContext, String msg) {
		final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.customdialog_single);
		dialog.setCancelable(false);
		TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
		text.setText(msg);
		dialog.dismiss();
		// Stored before show so that a pause at any point after this can dismiss it.
		mDialog = dialog;
		if (dialog.isShowing())
			;
		else
			dialog.show();
		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

				finishClass();

			}
		});
	}

	/**
	 * Pops the back stack when it has entries; otherwise it replaces content_frame with a Home
	 * fragment titled "Home", with slide-back animations set before the replace.
	 */
	public void finishClass() {

		if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getActivity().getSupportFragmentManager().popBackStack();
		} else {

			Bundle data = new Bundle();
			data.putString("Title", "Home");
			Fragment mFragment = new Home();
			mFragment.setArguments(data);
			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			FragmentTransaction fragmentTranjection = fragmentManager
					.beginTransaction();
			Fragment fragment = new SituationRoomScreen();
			fragmentTranjection.remove(fragment);

			fragmentTranjection.setCustomAnimations(R.anim.slide_back_in,
					R.anim.slide_back_out);

			fragmentTranjection.replace(R.id.content_frame, mFragment)
					.commit();

		}
	}

}
