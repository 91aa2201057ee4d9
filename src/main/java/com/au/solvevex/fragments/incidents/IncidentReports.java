/*
 * Shows two buttons that each open an incident report form, one backed by Worker and one by
 * Supervisor, and passes the form's heading in a Bundle under "Title". onClick picks the target
 * fragment and its title, then callFragmentMethod hands both to Main.changeFragment. The inflated
 * view is cached on the instance. onResume sets the shared toolbar in Main from this fragment's
 * own "Title" argument and makes the menu button go back one screen.
 */
package com.au.solvevex.fragments.incidents;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;

public class IncidentReports extends Fragment implements View.OnClickListener {

    /**
     * Set only on the first onCreateView, to the hosting activity.
     */
    public Context mContext = null;

    private View convertView = null;
    private Bundle data;
    private Fragment mFragment = null;

    private Button mSafetyChecklistFirstButton;
    private Button mSafetyChecklistSecondButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is kept across view recreation, such as a return from the back stack, so
        // initViews and the listener wiring run only once per fragment instance.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_incident_report_select, container, false);
            initViews();
            mContext = getActivity();
        }
        return convertView;
    }

    private void initViews() {
        mSafetyChecklistFirstButton = (Button) convertView.findViewById(R.id.button_safety_checklist_first);
        mSafetyChecklistSecondButton = (Button) convertView.findViewById(R.id.button_safety_checklist_second);

        mSafetyChecklistFirstButton.setOnClickListener(this);
        mSafetyChecklistSecondButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh Bundle on each click, so a title from an earlier click never carries into the
        // next form.
        data = new Bundle();

        switch (v.getId()) {
            case R.id.button_safety_checklist_first:
                mFragment = new Worker();
                data.putString("Title", "WORKER'S INCIDENT REPORT");
                callFragmentMethod();
                break;
            case R.id.button_safety_checklist_second:
                mFragment = new Supervisor();
                data.putString("Title", "SUPERVISOR's INCIDENT REPORT");
                callFragmentMethod();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requires that arguments holding a "Title" entry were set on this fragment, because
        // getArguments() returns null otherwise.
        Main.txtTitle
                .setText(getArguments().getString("Title"));
        Main.Slide_Home_Logo.setVisibility(View.GONE);

        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuButton.setImageResource(R.drawable.menu);

        // The listener is replaced on each resume because other screens assign their own listener
        // to this shared button.
        Main.menuButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);

                    // Hides the soft keyboard before leaving so that it does not stay open over
                    // the previous screen.
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                    callHomeFragment();
                }
        });
    }

    private void callHomeFragment()
    {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    public void clearBackStack(FragmentManager manager)
    {
        // Pops everything down to and including the first entry, which empties the back stack; 1
        // is the inclusive pop flag. The stack must hold at least one entry, because
        // getBackStackEntryAt(0) fails when it is empty.
        int rootFragment = manager.getBackStackEntryAt(0).getId();
        manager.popBackStack(rootFragment, 1);
    }

    @SuppressLint("NewApi")
    public void callFragmentMethod()
    {
        // mFragment stays null until a button click sets it, so a call before any click does
        // nothing.
        if (mFragment != null)
        {
            Main.changeFragment(mFragment, data, getActivity().getSupportFragmentManager(), true);
        }
    }
}
