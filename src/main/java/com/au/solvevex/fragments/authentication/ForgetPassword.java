/*
 * Runs a forgot-password screen inside the Main activity: it collects an email and a mobile
 * number, checks them locally, posts them as JSON to a web service, and reports the reply in an
 * alert. onCreateView builds the widgets and the country-code spinner, then wires handlers that
 * also restyle Main's shared title bar. The submit handler runs its checks in order and only then
 * calls forgotPassword. forgotPassword shows a shared progress dialog and starts an
 * HttpRequestUtility tagged 108. callBackHttpRequest dismisses that dialog and parses the reply;
 * on success it leaves the screen through the activity's back handling.
 */
package com.au.solvevex.fragments.authentication;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.chat.model.ForgotPasswordModel;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.parser.JSONParser;
import com.au.solvevex.helpers.utils.HttpRequestUtility;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ForgetPassword extends Fragment implements HttpRequestUtility.HttpRequestResponseListener {

    /**
     * Holds the failure text from the last unsuccessful server reply; it is set only in
     * callBackHttpRequest.
     */
    String ErrorMessage;

    Button btnsubmit;
    Button btnClear;
    EditText edEmailID;
    EditText edMobileNo;
    Context mContext;
    Validation validation;
    private View convertView;
    /**
     * Holds the last parsed server reply, or null when parsing returned nothing.
     */
    ForgotPasswordModel fpw;
    Spinner smstext1_country_code_edt;
    /**
     * The country code is set by the spinner and is emptied again when the first entry is chosen.
     */
    String strEmail, strMobile, strMobileCountryCode;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.forgot_password, container, false);
        mContext = getActivity();
        CommonVariables.mContext = getActivity();
        // Order matters: CreateViews assigns the widget fields that setListners then attaches
        // handlers to, so swapping these calls would dereference null fields.
        CreateViews();
        setListners();
        return convertView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mContext = getActivity();
        // The shared static context is refreshed on every resume so helpers reading it see the
        // currently attached activity.
        CommonVariables.mContext = getActivity();
        checkAdmin();
    }

    void checkAdmin() {
    }
    private void CreateViews() {
        validation = new Validation(getActivity());
        btnsubmit = (Button) convertView.findViewById(R.id.btnForgotPassSubmit);
        btnClear = (Button) convertView.findViewById(R.id.btnForgotPassClear);
        edEmailID = (EditText) convertView.findViewById(R.id.edtForgetPassEmailid);
        edMobileNo = (EditText) convertView.findViewById(R.id.edtForgetPassMobileNo);
        smstext1_country_code_edt = (Spinner) convertView.findViewById(R.id.edtLoginMobileno_countrycode);
        final ArrayList<String> _list = new ArrayList<String>();
        // The spinner lists whatever loadJSONFromAsset returns; the selection handler treats
        // position 0 as meaning no country was chosen.
        _list.addAll(CommonMethods.loadJSONFromAsset(getActivity()));
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line, _list);
        smstext1_country_code_edt.setAdapter(adapter);
        smstext1_country_code_edt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long arg3)
            {
                // For the first entry, both the spinner tag and the stored code are cleared to
                // empty strings.
                if (position == 0)
                {
                    smstext1_country_code_edt.setTag("");
                    strMobileCountryCode="";
                }
                else
                {
                    smstext1_country_code_edt.setTag(_list.get(position));
                    // Entries look like "Country (code)"; show only the code
                    String str = _list.get(position);
                    // Takes the text between the first "(" and the first ")", so "Country (+12)"
                    // yields "+12".
                    String code = str.substring(str.indexOf("(") + 1,str.indexOf(")"));
                    // The selected row view is relabelled to show only the code at size 14, and
                    // the code is stored only if that cast and update succeed.
                    try {
                        ((TextView) v).setTextSize(14);
                        ((TextView) v).setText(code + "");
                        strMobileCountryCode = code;
                    } catch (Exception localException) {}
                }
            }
            public void onNothingSelected(AdapterView<?> arg0) {}
        });
        // Submit reads both fields again before validating, so these reads only give the strings
        // non-null starting values.
        strEmail = edEmailID.getText().toString();
        strMobile = edMobileNo.getText().toString();
    }

    private void setListners() {
        // The fragment must be created with an arguments Bundle holding a "Title" string; Main's
        // static title bar widgets are then repointed for this screen.
        Main.txtTitle.setText(getArguments().getString("Title"));
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuButton.setImageResource(R.drawable.back_button);
        Main.menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hides the keyboard before leaving so it does not stay open over the previous
                // screen.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                finishClass();
            }
        });
        edEmailID.clearFocus();
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	strEmail = edEmailID.getText().toString();
            	strMobile = edMobileNo.getText().toString();
            	
                // Checks run in this order and stop at the first failure with an alert: empty
                // email, bad email format, bad mobile number, then no network. Only when all of
                // them pass is a request sent.
                if(strEmail.equals("")){
		        	Main.displayMessageAlert(mContext, getResources().getString(R.string.no_email), false);
		        }else if(!Validation.checkEmail(strEmail)){
		        	Main.displayMessageAlert(mContext,getResources().getString(R.string.invallid_email),false);
		        }else if(!Validation.chkmobile(strMobile)) {
                    Main.displayMessageAlert(mContext, getResources().getString(R.string.invalid_mobile_no), false);
                }
		        else if(Validation.checkNetworkRechability(getContext())) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    forgotPassword(strEmail, strMobile);
                }
		        else {
                    // The keyboard is hidden on the offline path too, so the alert is not covered.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    Main.displayMessageAlert(mContext, getResources().getString(R.string.no_internet), false);
                }
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                edEmailID.setText("");
                edMobileNo.setText("");
            }
        });
    }

    public void finishClass() {
        // Delegates to the activity's back handling, which returns to whatever screen showed this
        // fragment.
        getActivity().onBackPressed();
    }

    public void onStart() {
        super.onStart();
        // Logs lifecycle events to analytics under the screen name "ForgetPassword".
        CommonMethods.updateAnalytics("ForgetPassword", "onStart","onStart");
    }

    public void onStop() {
        super.onStop();
        CommonMethods.updateAnalytics("ForgetPassword", "onStop", "onStop");
    }



    private void forgotPassword(String email,String newMobileNo) {
        // The dialog is kept in a shared static so that callBackHttpRequest can dismiss it after
        // the request finishes.
        CommonVariables.progress_dialog = ProgressDialog.show(getActivity(), "", "Requesting Password Reset...", true);
        // The map stays empty; the email, mobile number and app fields travel as the JSON body
        // string.
        HashMap<String, String> parameters = new HashMap<>();
        String service_url = "https://service.example/exo/phoneapp4JSON.asmx/ForgotPassword2";

        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("emailAddress", email);
            jsonObject.put("mobileNumber", newMobileNo);
            jsonObject.put("appId", "YOUR_APP_ID");
            jsonObject.put("supportEmail", "support@service.example");
        }catch (Exception r){}

        // Request code 108 is handed back to callBackHttpRequest, which uses it to recognise this
        // reply.
        new HttpRequestUtility(parameters, jsonObject.toString(), service_url, 2,
                108, mContext, this, false).execute(new String[]{""});
    }

    @Override
    public void callBackHttpRequest(String strResponse, int response_code) {
        // Dismissing first means the dialog closes on every outcome, including response codes that
        // the switch does not handle.
        if(CommonVariables.progress_dialog!=null && CommonVariables.progress_dialog.isShowing()){
            CommonVariables.progress_dialog.dismiss();
        }

        switch (response_code){
            case 108:

                // A null or empty response gets the same "unable to connect" alert as a reply that
                // parses to null.
                if(strResponse!=null && strResponse.length()>0){
                    JSONParser parser=new JSONParser();
                    fpw=parser.parseForgotPassword(strResponse);
                    if (fpw==null){
                        Main.displayMessageAlert(mContext, getResources().getString(R.string.unable_to_connect_server), false);
                    }else if(fpw.isSuccess()){
                        // On success the server's message text, read through getErrorMessage, is
                        // shown, and then the screen closes.
                        String msg = fpw.getErrorMessage();
                        Main.displayMessageAlert(mContext, msg, false);
                        finishClass();
                    }else{
                        // On failure the server's message is kept in ErrorMessage and shown, and
                        // the user stays on the form to retry.
                        ErrorMessage = fpw.getErrorMessage();
                        Main.displayMessageAlert(mContext, ErrorMessage, false);
                    }
                }else{
                    Main.displayMessageAlert(mContext, getResources().getString(R.string.unable_to_connect_server), false);
                }

                break;

        }
    }
}
