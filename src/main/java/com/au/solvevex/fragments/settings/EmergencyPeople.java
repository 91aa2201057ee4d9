/*
 * Edits and stores the help-me contacts: two email addresses, two SMS numbers and two call
 * numbers, each number paired with a country-code spinner. createViews binds the views and fills
 * the four spinners from one country list, then setData loads the saved values from
 * SharedPreferences and wires the header buttons and the save button. Both the Done button and the
 * save button run Add_Member, which validates, writes the preferences and starts AddMember_Async
 * to insert or update the member record. The back button runs Back_Press_Member, which validates,
 * writes the preferences without touching the member record, and leaves through finishClass. Every
 * validation failure goes through DisplayMessageAlert, whose flag lets only one message dialog
 * open at a time.
 */
package com.au.solvevex.fragments.settings;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.SharedClass;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.models.b_Ewn_Member;
import com.google.android.gms.analytics.HitBuilders;

import java.util.ArrayList;

/**
 * EmergencyPeople class used for save user details for sending alerts for help
 * me functionality.
 *
 */
public class EmergencyPeople extends Fragment {


    /**
     * Contact inputs; their text is read again on every save, so what the user typed is what gets
     * validated and stored.
     */
    public EditText edt_Email_First, edt_SMS_NO1, edt_Call_NO1,
            edt_Email_Second, edt_SMS_No2, edt_Call_NO2;
    public Button btnSave, btnCancel;
    Context mContext;
    Dialog dialog;
    /**
     * Country-code pickers. Each spinner's tag holds its current choice: "" at position 0,
     * otherwise the full list entry. Validation and saving read the tag, not the spinner's
     * selected item.
     */
    Spinner smstext1_country_code_edt, smstext2_country_code_edt, calling_no1_country_code_edt
            , calling_no2_country_code_edt;
    TextView messageTxt;
    /**
     * Snapshot of the form taken on the UI thread by Add_Member or Back_Press_Member just before
     * saving. AddMember_Async reads these fields from its background thread, so the snapshot must
     * be complete before execute() is called.
     */
    public String str_Email_First, str_SMS_NO1, str_Call_NO1,
            str_Email_Second, str_SMS_NO2, str_Call_NO2,
            str_SMS_NO1_country_code, str_SMS_NO2_country_code, str_Call_NO1_country_code,
            str_Call_NO2_country_code;
    SharedPreferences pref;
    private View convertView;
    private ProgressDialog progressBar;
    public Context context;
    /**
     * Country entries loaded from assets. One adapter over this list backs all four spinners, and
     * indexOf on it turns a saved entry back into a spinner position.
     */
    public ArrayList<String> _list = new ArrayList<String>();
    /**
     * True while a message dialog from DisplayMessageAlert or DisplayMessage is open. Any further
     * message is dropped until OK is pressed.
     */
    boolean isDisplayMessage_Called = false;
    /**
     * Set to true on every validation failure in both save paths.
     */
    boolean issaved, isback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createViews must run before setData, because setData uses the bound views, the filled
        // _list and the spinners' adapters.
        convertView = inflater.inflate(R.layout.add_help_me_data, container, false);
        // Publishes the current activity through the shared CommonVariables holder for code
        // elsewhere that reads it.
        CommonVariables.mContext = getActivity();
        mContext = getActivity();
        context = getActivity();
        createViews();
        setData();
        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sends an analytics event every time the fragment becomes visible, including when it
        // returns from the back stack.
        CommonVariables.default_tracker.send(new HitBuilders.EventBuilder()
                .setCategory("EmergencyPeople")
                .setAction("onStart")
                .setLabel("onStart")
                .build());
    }

    @Override
    public void onResume() {
        // set context
        super.onResume();
        CommonVariables.mContext = getActivity();

        // hide keyboard
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard again on resume, so it does not pop up over the form when the
        // screen comes back.
        imm.hideSoftInputFromWindow(
                edt_Email_First.getApplicationWindowToken(), 0);
    }

    private void createViews() {
        // The same preferences file is used for loading in setData and for saving in both save
        // paths.
        pref = getActivity().getSharedPreferences(
                getResources().getString(R.string.PREFS_NAME),
                Context.MODE_PRIVATE
        );

        // form variables
        messageTxt = (TextView) convertView.findViewById(R.id.messagetxt);
        edt_Email_First = (EditText)  convertView.findViewById(R.id.email_id1);
        edt_SMS_NO1 = (EditText) convertView.findViewById(R.id.smstext1);
        edt_Call_NO1 = (EditText) convertView.findViewById(R.id.calling_no1);
        edt_Email_Second = (EditText) convertView.findViewById(R.id.email_id2);
        edt_SMS_No2 = (EditText) convertView.findViewById(R.id.smstext2);
        edt_Call_NO2 = (EditText) convertView.findViewById(R.id.calling_no2);
        smstext1_country_code_edt = (Spinner) convertView.findViewById(R.id.smstext1_country_code_edt);
        smstext2_country_code_edt = (Spinner) convertView.findViewById(R.id.smstext2_country_code_edt);
        calling_no1_country_code_edt = (Spinner) convertView.findViewById(R.id.calling_no1_country_code_edt);
        calling_no2_country_code_edt = (Spinner) convertView.findViewById(R.id.calling_no2_country_code_edt);
        btnSave = (Button) convertView.findViewById(R.id.member_save_btn);

        // hide keyboard
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_Email_First.getApplicationWindowToken(), 0);

        // load country list from assets into the spinners
        _list.addAll(CommonMethods.loadJSONFromAsset(getActivity()));
        // One shared adapter: all four spinners show the same entries at the same positions, so a
        // single index from indexOf is valid for any of them.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, _list);
        smstext1_country_code_edt.setAdapter(adapter);
        smstext1_country_code_edt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long arg3) {

                // Position 0 stores an empty tag. The check methods then read it as "no country
                // code", because they need a tag longer than one character.
                if (position == 0) {
                    smstext1_country_code_edt.setTag("");
                } else {
                    // The full entry, not just the code, is kept as the tag. That full string is
                    // what is written to preferences, and setData later finds it with
                    // _list.indexOf.
                    smstext1_country_code_edt.setTag(_list.get(position));
                    String str = _list.get(position);
                    // Takes the text between the first "(" and the first ")". For example, an
                    // entry "Name (+12)" yields "+12". An entry without both brackets would make
                    // substring throw here, outside the try block.
                    String code = str.substring(str.indexOf("(") + 1, str.indexOf(")"));
                    try {

                        // show only the dial code in the selected view
                        TextView tv = (TextView) v;
                        // Only the closed spinner's view is rewritten to show the bare code; the
                        // adapter's entries, and so the dropdown rows, keep the full text. A null
                        // or non-TextView view is ignored by the empty catch.
                        tv.setTextSize(14);
                        tv.setText("" + code);

                    } catch (Exception exe) {

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The second SMS spinner uses the same tag and display rules as the first.
        smstext2_country_code_edt.setAdapter(adapter);
        smstext2_country_code_edt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long arg3) {

                if (position == 0) {
                    smstext2_country_code_edt.setTag("");
                } else {
                    smstext2_country_code_edt.setTag(_list.get(position));
                    String str = _list.get(position);
                    String code = str.substring(str.indexOf("(") + 1, str.indexOf(")"));
                    try {

                        // show only the dial code in the selected view
                        TextView tv = (TextView) v;
                        tv.setTextSize(14);
                        tv.setText("" + code);

                    } catch (Exception exe) {

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });


        // The first call-number spinner uses the same tag and display rules.
        calling_no1_country_code_edt.setAdapter(adapter);
        calling_no1_country_code_edt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long arg3) {

                if (position == 0) {
                    calling_no1_country_code_edt.setTag("");
                } else {
                    calling_no1_country_code_edt.setTag(_list.get(position));
                    String str = _list.get(position);
                    String code = str.substring(str.indexOf("(") + 1, str.indexOf(")"));
                    try {

                        // show only the dial code in the selected view
                        TextView tv = (TextView) v;
                        tv.setTextSize(14);
                        tv.setText("" + code);

                    } catch (Exception exe) {

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The second call-number spinner uses the same tag and display rules.
        calling_no2_country_code_edt.setAdapter(adapter);
        calling_no2_country_code_edt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long arg3) {

                if (position == 0) {
                    calling_no2_country_code_edt.setTag("");
                } else {
                    calling_no2_country_code_edt.setTag(_list.get(position));
                    String str = _list.get(position);
                    String code = str.substring(str.indexOf("(") + 1, str.indexOf(")"));
                    try {

                        // show only the dial code in the selected view
                        TextView tv = (TextView) v;
                        tv.setTextSize(14);
                        tv.setText("" + code);

                    } catch (Exception exe) {

                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Position of the default country string in the list. indexOf gives -1 if that string is
        // not an entry.
        final int aus = _list.indexOf(getActivity().getString(R.string.australia));
        // The default is posted rather than applied now, so it runs from the view's message queue.
        // The posts queued later in setData therefore run after it and can override it.
        smstext1_country_code_edt.post(new Runnable() {

            @Override
            public void run() {
                smstext1_country_code_edt.setSelection(aus);
            }
        });

        smstext2_country_code_edt.post(new Runnable() {

            @Override
            public void run() {
                smstext2_country_code_edt.setSelection(aus);
            }
        });

        calling_no1_country_code_edt.post(new Runnable() {

            @Override
            public void run() {
                calling_no1_country_code_edt.setSelection(aus);
            }
        });

        calling_no2_country_code_edt.post(new Runnable() {

            @Override
            public void run() {
                calling_no2_country_code_edt.setSelection(aus);
            }
        });
    }

    // Set Data
    private void setData() {

        // Reopened here so setData does not depend on createViews having set pref.
        pref = getActivity().getSharedPreferences(
                getResources().getString(R.string.PREFS_NAME),
                Context.MODE_PRIVATE
        );

        // Get saved contacts from Shared Preference
        str_Email_First = pref.getString("HLP_EMAIL1", "");
        str_Email_Second = pref.getString("HLP_EMAIL2", "");
        str_SMS_NO1 = pref.getString("HLP_SMS_NO1", "");
        str_SMS_NO2 = pref.getString("HLP_SMS_NO2", "");
        str_Call_NO1 = pref.getString("HLP_CALL_NO1", "");
        str_Call_NO2 = pref.getString("HLP_CALL_NO2", "");
        messageTxt.setText(getResources().getString(R.string.txt_Help_Me_Message));
        edt_Email_First.setText(str_Email_First);
        edt_Email_Second.setText(str_Email_Second);
        edt_SMS_NO1.setText(str_SMS_NO1);
        edt_SMS_No2.setText(str_SMS_NO2);
        edt_Call_NO1.setText(str_Call_NO1);
        edt_Call_NO2.setText(str_Call_NO2);

        str_SMS_NO1_country_code = pref.getString("HLP_SMS_NO1_country_code", "");
        str_SMS_NO2_country_code = pref.getString("HLP_SMS_NO2_country_code", "");
        str_Call_NO1_country_code = pref.getString("HLP_CALL_NO1_country_code", "");
        str_Call_NO2_country_code = pref.getString("HLP_CALL_NO2_country_code", "");
        // A saved code maps back to a position by exact string match. A code saved as "" or no
        // longer present in the list gives -1.
        final int SMSNO1countrycodePosion = _list.indexOf(str_SMS_NO1_country_code);
        final int SMSNO2countrycodePosion = _list.indexOf(str_SMS_NO2_country_code);
        final int callcountry1 = _list.indexOf(str_Call_NO1_country_code);
        final int callcountry2 = _list.indexOf(str_Call_NO2_country_code);

        // These posts are queued after the Australia default posted in createViews, so on the
        // first layout pass the saved country code replaces the default. When a saved code is not
        // in the list, indexOf gives -1 and the default is kept.
        smstext1_country_code_edt.post(new Runnable() {

            @Override
            public void run() {
                if (SMSNO1countrycodePosion >= 0) {
                    smstext1_country_code_edt.setSelection(SMSNO1countrycodePosion);
                }
            }
        });

        smstext2_country_code_edt.post(new Runnable() {

            @Override
            public void run() {
                if (SMSNO2countrycodePosion >= 0) {
                    smstext2_country_code_edt.setSelection(SMSNO2countrycodePosion);
                }
            }
        });

        calling_no1_country_code_edt.post(new Runnable() {

            @Override
            public void run() {
                if (callcountry1 >= 0) {
                    calling_no1_country_code_edt.setSelection(callcountry1);
                }
            }
        });

        calling_no2_country_code_edt.post(new Runnable() {

            @Override
            public void run() {
                if (callcountry2 >= 0) {
                    calling_no2_country_code_edt.setSelection(callcountry2);
                }
            }
        });

        // set values in spinner form which intial save
        smstext1_country_code_edt.setSelection(SMSNO1countrycodePosion);
        // These direct calls act at once, before any queued post runs. The posted Runnables from
        // createViews and above then run in queue order, so the selection the user ends up seeing
        // comes from them.
        smstext2_country_code_edt.setSelection(SMSNO2countrycodePosion);
        calling_no1_country_code_edt.setSelection(callcountry1);
        calling_no2_country_code_edt.setSelection(callcountry2);

        // set data on header view
        Main.txtTitle.setText(getArguments().getString("Title"));
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuButton.setImageResource(R.drawable.back_button);
        Main.menuDoneButton.setVisibility(View.VISIBLE);
        Main.menuDoneButton.setText("Done");
        Main.menuDoneButton.setBackgroundColor(Color.TRANSPARENT);
        Main.menuAddButton.setVisibility(View.INVISIBLE);

        // back button click
        Main.menuButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back closes the slide menu, then validates and saves through Back_Press_Member.
                // An invalid form shows a message and the screen stays open.
                CommonMethods.closeSlideView();
                Back_Press_Member(v);
            }
        });

        // done button of add member
        Main.menuDoneButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Done behaves like the save button, except it also closes the slide menu first.
                CommonMethods.closeSlideView();
                Add_Member(v);
            }
        });

        // save button click
        btnSave.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs the full save path, including the number-length checks and the
                // member-record update.
                Add_Member(v);
            }
        });
    }

    /**
     * Leaves this screen. It returns to the previous back-stack entry when one exists; otherwise
     * it replaces the content frame with Home, titled "Home", using the slide-back animations.
     */
    public void finishClass() {

        // check backstack
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // popBackStack is asynchronous; the previous fragment is restored when the fragment
            // manager next runs its pending work.
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            // No back stack: Home is built with the same "Title" argument that this fragment
            // expects for itself.
            Bundle data = new Bundle();
            data.putString("Title", "Home");
            Fragment mFragment = new Home();
            mFragment.setArguments(data);

            // open home class
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTranjection = fragmentManager.beginTransaction();
            Fragment fragment = new EmergencyPeople();
            fragmentTranjection.remove(fragment);
            fragmentTranjection.setCustomAnimations(R.anim.slide_back_in, R.anim.slide_back_out);
            fragmentTranjection.replace(R.id.content_frame, mFragment).commit();
        }
    }

    // back click event
    private void Back_Press_Member(View v) {

        // Hides the keyboard using the window of the clicked view, which here is the header's back
        // button.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

        // Get Value From EditText
        str_Email_First = edt_Email_First.getText().toString();
        // Snapshot of all six inputs for validation and saving. These overwrite the values that
        // setData loaded.
        str_SMS_NO1 = edt_SMS_NO1.getText().toString();
        str_Call_NO1 = edt_Call_NO1.getText().toString();
        str_Email_Second = edt_Email_Second.getText().toString();
        str_SMS_NO2 = edt_SMS_No2.getText().toString();
        str_Call_NO2 = edt_Call_NO2.getText().toString();

        // add all spinner value
        str_SMS_NO1_country_code = smstext1_country_code_edt.getTag().toString();
        // Spinner tags are set only by onItemSelected, so the saved code is the last choice the
        // spinner reported.
        str_SMS_NO2_country_code = smstext2_country_code_edt.getTag().toString();
        str_Call_NO1_country_code = calling_no1_country_code_edt.getTag().toString();
        str_Call_NO2_country_code = calling_no2_country_code_edt.getTag().toString();

        // An empty email is allowed. Only a non-empty address must pass Validation.checkEmail, and
        // the first email is checked before the second.
        if (!str_Email_First.equals("")
                && !Validation.checkEmail(str_Email_First)) {
            issaved = true;
            DisplayMessageAlert("Please enter valid email id.");
        } else if (!str_Email_Second.equals("")
                && !Validation.checkEmail(str_Email_Second)) {
            issaved = true;
            DisplayMessageAlert("Please enter valid email id.");
        } else if (validation() == false) {
            // validation() has already shown its own message for the first pair that failed, so
            // nothing more is shown here.
            issaved = true;

        } else {

            // clear the saved flag when all contacts are empty
            if (str_Email_First.length() > 0 || str_Email_Second.length() > 0 || str_SMS_NO1.length() > 0
                    || str_SMS_NO2.length() > 0 || str_Call_NO1.length() > 0 || str_Call_NO2.length() > 0) {

            } else {
                // The saved-info flag is cleared only when all six inputs are empty. Otherwise the
                // back path leaves the flag as it was, because only AddMember_Async sets it to
                // true.
                CommonVariables._isSavedInfo = false;
                SharedClass _sharedClass = new SharedClass();
                _sharedClass.SaveHelpInfoFlag(getActivity(), CommonVariables._isSavedInfo);
            }

            // Writes all ten keys, empty strings included, so clearing a field here also clears
            // its stored value. commit() writes synchronously before the screen closes.
            SharedPreferences.Editor editor = pref.edit();

            // Saving Shared Preferences
            editor.putString("HLP_EMAIL1", str_Email_First);
            editor.putString("HLP_EMAIL2", str_Email_Second);
            editor.putString("HLP_SMS_NO1", str_SMS_NO1);
            editor.putString("HLP_SMS_NO2", str_SMS_NO2);
            editor.putString("HLP_CALL_NO1", str_Call_NO1);
            editor.putString("HLP_CALL_NO2", str_Call_NO2);
            editor.putString("HLP_SMS_NO1_country_code", str_SMS_NO1_country_code);
            editor.putString("HLP_SMS_NO2_country_code", str_SMS_NO2_country_code);
            editor.putString("HLP_CALL_NO1_country_code", str_Call_NO1_country_code);
            editor.putString("HLP_CALL_NO2_country_code", str_Call_NO2_country_code);

            // Commit Shared Editor
            editor.commit();

            // close this screen
            finishClass();
        }
    }

    // check all validation conditions
    private boolean validation() {
        // The checks run in order and stop at the first failure, so only that pair's message is
        // shown. Each pair needs both a country code and a number, or neither.
        return checkfirst() && checksecond() && checkthird() && checkfourth();
    }

    // check validation for fourth
    private boolean checkfourth() {
        // A tag longer than one character counts as a chosen country. Examples: code chosen with
        // an empty number fails with "valid Mobile Number"; no code with the number "1234" fails
        // with "Country Code"; no code and an empty number passes.
        if (calling_no2_country_code_edt.getTag().toString().length() > 1) {
            if (edt_Call_NO2.getText().toString().length() > 0) {
                return true;
            } else {
                DisplayMessageAlert("Please enter valid Mobile Number.");
            }
        } else {
            if (edt_Call_NO2.getText().toString().length() < 1) {
                return true;
            } else {
                DisplayMessageAlert("Please enter Country Code.");
            }
        }
        return false;
    }

    // check validation for third
    private boolean checkthird() {
        // The same pairing rule, applied to the first call number and its spinner.
        if (calling_no1_country_code_edt.getTag().toString().length() > 1) {
            if (edt_Call_NO1.getText().toString().length() > 0) {
                return true;
            } else {
                // Display message alert
                DisplayMessageAlert("Please enter valid Mobile Number.");
            }
        } else {
            if (edt_Call_NO1.getText().toString().length() < 1) {
                return true;
            } else {
                // Display message alert
                DisplayMessageAlert("Please enter Country Code.");
            }
        }
        return false;
    }

    // check validation for second
    private boolean checksecond() {
        // The same pairing rule, applied to the second SMS number and its spinner.
        if (smstext2_country_code_edt.getTag().toString().length() > 1) {
            if (edt_SMS_No2.getText().toString().length() > 0) {
                return true;
            } else {
                DisplayMessageAlert("Please enter valid Mobile Number.");
            }
        } else {
            if (edt_SMS_No2.getText().toString().length() < 1) {
                return true;
            } else {
                DisplayMessageAlert("Please enter Country Code.");
            }
        }
        return false;
    }

    // check validation for first
    private boolean checkfirst() {
        // The same pairing rule, applied to the first SMS number and its spinner.
        if (smstext1_country_code_edt.getTag().toString().length() > 1) {
            if (edt_SMS_NO1.getText().toString().length() > 0) {
                return true;
            } else {
                DisplayMessageAlert("Please enter valid Mobile Number.");
            }
        } else {
            if (edt_SMS_NO1.getText().toString().length() < 1) {
                return true;
            } else {
                DisplayMessageAlert("Please enter Country Code.");
            }
        }
        return false;
    }

    // Add Member
    private void Add_Member(View v) {

        // Unlike the back path, this path also checks number lengths, rejects a form with all
        // fields empty, and saves to the member record in the background.
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

        // Get Value From EditText
        str_Email_First = edt_Email_First.getText().toString();
        str_SMS_NO1 = edt_SMS_NO1.getText().toString();
        str_Call_NO1 = edt_Call_NO1.getText().toString();
        str_Email_Second = edt_Email_Second.getText().toString();
        str_SMS_NO2 = edt_SMS_No2.getText().toString();
        str_Call_NO2 = edt_Call_NO2.getText().toString();

        // add all spinner value
        str_SMS_NO1_country_code = smstext1_country_code_edt.getTag().toString();
        str_SMS_NO2_country_code = smstext2_country_code_edt.getTag().toString();
        str_Call_NO1_country_code = calling_no1_country_code_edt.getTag().toString();
        str_Call_NO2_country_code = calling_no2_country_code_edt.getTag().toString();

        // If Email Is Invalid
        if (!str_Email_First.equals("")
                && !Validation.checkEmail(str_Email_First)) {
            // The order of checks is: emails, then the code/number pairing, then each non-empty
            // number's length, then presence of at least one contact. The first failure shows its
            // message and stops the save.
            issaved = true;
            // Display Alert Message
            DisplayMessageAlert("Please enter valid email id.");
        } else if (!str_Email_Second.equals("")
                && !Validation.checkEmail(str_Email_Second)) {
            issaved = true;
            // Display Alert Message
            DisplayMessageAlert("Please enter valid email id.");
        } else if (validation() == false) {
            issaved = true;

        } else if (!str_SMS_NO1.equals("")
                && Validation.chkmobileNo(str_SMS_NO1)) {
            // A true result from Validation.chkmobileNo rejects the number, and the reason is
            // shown as the 4-to-12 length message. Empty numbers skip this check.
            issaved = true;
            DisplayMessageAlert("Mobile number should be of minimum length 4 and maximum length 12.");
        } else if (!str_SMS_NO2.equals("")
                && Validation.chkmobileNo(str_SMS_NO2)) {
            issaved = true;
            // Display Alert Message
            DisplayMessageAlert("Mobile number should be of minimum length 4 and maximum length 12.");
        } else if (!str_Call_NO1.equals("")
                && Validation.chkmobileNo(str_Call_NO1)) {
            issaved = true;
            // Display Alert Message
            DisplayMessageAlert("Mobile number should be of minimum length 4 and maximum length 12.");
        } else if (!str_Call_NO2.equals("")
                && Validation.chkmobileNo(str_Call_NO2)) {
            issaved = true;
            // Display Alert Message
            DisplayMessageAlert("Mobile number should be of minimum length 4 and maximum length 12.");
        } else if (str_Email_First.length() > 0 || str_Email_Second.length() > 0 || str_SMS_NO1.length() > 0
                || str_SMS_NO2.length() > 0 || str_Call_NO1.length() > 0 || str_Call_NO2.length() > 0) {
            // Reached only when at least one of the six inputs is non-empty. The preferences are
            // committed before the background task starts, so they are stored even if the task
            // later fails.
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("HLP_EMAIL1", str_Email_First);
            editor.putString("HLP_EMAIL2", str_Email_Second);
            editor.putString("HLP_SMS_NO1", str_SMS_NO1);
            editor.putString("HLP_SMS_NO2", str_SMS_NO2);
            editor.putString("HLP_CALL_NO1", str_Call_NO1);
            editor.putString("HLP_CALL_NO2", str_Call_NO2);
            editor.putString("HLP_SMS_NO1_country_code",
                    str_SMS_NO1_country_code);
            editor.putString("HLP_SMS_NO2_country_code",
                    str_SMS_NO2_country_code);
            editor.putString("HLP_CALL_NO1_country_code",
                    str_Call_NO1_country_code);
            editor.putString("HLP_CALL_NO2_country_code",
                    str_Call_NO2_country_code);
            // Commit Shared Editor
            editor.commit();
            // A new task per save; an AsyncTask instance can only be executed once.
            new AddMember_Async().execute();
        } else {
            // Nothing is stored when all six inputs are empty on this path. Clearing everything is
            // only saved through the back button.
            DisplayMessageAlert("Please add your contacts.");
        }
    }

    // Saves the contacts to the member store in the background
    private class AddMember_Async extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // Built from the snapshot fields. The country codes are kept only in preferences and
            // are not set on the member object.
            b_Ewn_Member b_Ewn_Member_Obj = new b_Ewn_Member();
            b_Ewn_Member_Obj.setEmail1(str_Email_First);
            b_Ewn_Member_Obj.setSms1(str_SMS_NO1);
            b_Ewn_Member_Obj.setMobile1(str_Call_NO1);
            b_Ewn_Member_Obj.setEmail2(str_Email_Second);
            b_Ewn_Member_Obj.setSms2(str_SMS_NO2);
            b_Ewn_Member_Obj.setMobile2(str_Call_NO2);

            // check email id, sms nos and mobile nos is empty or not
            if (str_Email_First.length() > 0 || str_Email_Second.length() > 0 || str_SMS_NO1.length() > 0
                    || str_SMS_NO2.length() > 0 || str_Call_NO1.length() > 0 || str_Call_NO2.length() > 0) {
                // Add_Member starts this task only after confirming that at least one input is
                // non-empty, so on that path this branch sets the flag to true.
                CommonVariables._isSavedInfo = true;
                SharedClass _sharedClass = new SharedClass();
                _sharedClass.SaveHelpInfoFlag(getActivity(), CommonVariables._isSavedInfo);
            } else {
                CommonVariables._isSavedInfo = false;
                SharedClass _sharedClass = new SharedClass();
                _sharedClass.SaveHelpInfoFlag(getActivity(), CommonVariables._isSavedInfo);
            }

            // A positive maximum id means a member row already exists, so it is updated instead of
            // a second one being inserted.
            if (CommonMethods.getMaxMemeberId(context) > 0) {
                // If data is not add first time
                CommonMethods.getAllMember(context);
                // getAllMember is called first and then the first entry of
                // CommonVariables.memberList is read. Its id is copied so updateMemberData targets
                // that existing row.
                b_Ewn_Member b_Ewn_Member_Obj2 = CommonVariables.memberList.get(0);
                b_Ewn_Member_Obj.setId(b_Ewn_Member_Obj2.getId());
                CommonMethods.updateMemberData(context, b_Ewn_Member_Obj);
            } else {
                // If first time data is add
                CommonMethods.saveMember(context, b_Ewn_Member_Obj);
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after doInBackground. When the flag is set, the success
            // dialog's OK button is what closes the screen.
            if (!CommonVariables._isSavedInfo) {
                finishClass();
            } else {
                // Display alert message
                DisplayMessage("Information saved successfully.");
            }
        }

    }

    // DisplayMessageAlert
    public void DisplayMessageAlert(String msg) {

        // Drops this message if another dialog is already open, so repeated taps cannot stack
        // dialogs.
        if (!isDisplayMessage_Called) {
            isDisplayMessage_Called = true;
            // custom dialog
            dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdialog_single);
            // Back and outside taps cannot close it, so OK is the only way to reset
            // isDisplayMessage_Called.
            dialog.setCancelable(false);

            TextView text = (TextView) dialog
                    .findViewById(R.id.txt_dialog_common);
            text.setText(msg);

            dialog.dismiss();
            if (!dialog.isShowing()) {
                dialog.show();
            }

            Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);

            btnOk.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag must be reset here, or every later message would be silently
                    // dropped.
                    isDisplayMessage_Called = false;
                    dialog.dismiss();

                }
            });
        }
    }

    // DisplayMessage: shows the message and closes the screen on OK
    public void DisplayMessage(String msg) {

        // The same single-dialog guard and layout as DisplayMessageAlert. The difference is what
        // OK does.
        if (!isDisplayMessage_Called) {
            isDisplayMessage_Called = true;
            // custom dialog
            dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdialog_single);
            dialog.setCancelable(false);

            TextView text = (TextView) dialog
                    .findViewById(R.id.txt_dialog_common);
            text.setText(msg);

            dialog.dismiss();
            if (!dialog.isShowing()) {
                dialog.show();
            }

            Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);

            btnOk.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    isDisplayMessage_Called = false;
                    dialog.dismiss();
                    // On OK, the preferences are reopened, the ONLYFIRST key is set to true, and
                    // the result is committed before the screen closes.
                    pref = getActivity().getSharedPreferences(
                            getResources().getString(R.string.PREFS_NAME),
                            Context.MODE_PRIVATE
                    );
                    Editor ed = pref.edit();
                    ed.putBoolean(getResources().getString(R.string.ONLYFIRST), true);
                    ed.commit();
                    // Closes the screen only after the user confirms the success message.
                    finishClass();
                }
            });
        }
    }
}
