/*
 * Builds a safe work method statement form at run time by inflating small row layouts into three
 * containers and keeping every input widget in typed lists, which the Report button later passes
 * to SafeWorkMethodStatementPdfAsyncTask. onCreateView inflates the base layout once and calls
 * initViews, which adds the sections in a fixed order, so each list's contents follow that order.
 * Document control, work method and induction sign-off rows can be added with buttons; rows added
 * that way can be removed by a long press and a confirmation dialog, which drops their widgets
 * from the lists. Signature capture goes out through the activity with request code 4444 and comes
 * back through the getResult hook, which writes into whichever signature ImageView was tapped
 * last. onDestroy deletes the signature files that are still tagged on the remaining rows.
 */
package com.au.solvevex.fragments.other;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.asynctask.SafeWorkMethodStatementPdfAsyncTask;
import com.au.solvevex.helpers.common.CaptureSignature;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CompatibilityUtil;
import com.au.solvevex.helpers.interfaces.DeleteItemYesNoConfirm;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The lists below are filled only by the add...View methods. Their order decides how the report
 * reads them, so any change to the add order must match the PDF task.
 */
public class SafeWorkMethodStatement extends Fragment {

    /**
     * Set in onCreateView after initViews has run. It is read only when a delete dialog opens,
     * which happens after the view has been built.
     */
    public Context mContext = null;
    private View mConvertView = null;
    private Button mAddmoreDocumentControlButton;

    private Button mAddMoreWorkMethodAssessButton;
    private Button mAddMoreInductionSignOffButton;
    /**
     * Three containers: document control rows and the administration fields go into the top one,
     * work method rows go into the middle one, and every later section goes into the last one.
     */
    private LinearLayout mLinearLayoutTop, mLinearLayoutBelowDocumentControl,
            mLinearLayoutBelowWorkMethodAssess;
    /**
     * mAdministration holds the seven administration fields in initViews order. mDcoumentControl
     * holds six EditTexts per row. mWorkMethodAssess holds four per row, in the order task,
     * hazard, consequences, controls.
     */
    private ArrayList<EditText> mAdministration,mDcoumentControl,mWorkMethodAssess;
    /**
     * mCheckBoxsArrayList gets 10 PPE, then 9 training, then 6 permit and then 6 legislation
     * checkboxes, 31 in all. mWorkMethodAssessCheckBox gets every checkbox of each work method
     * row's second column.
     */
    private ArrayList<CheckBox> mWorkMethodAssessCheckBox,mCheckBoxsArrayList;
    /**
     * mEdittextArrayList gets five fields in order: two PPE descriptions, the training other
     * field, the permits other field and the project leader name. mEditTextInductionSignOf holds a
     * name and a date EditText for each sign-off row.
     */
    private ArrayList<EditText> mEdittextArrayList,mEditTextInductionSignOf;
    /**
     * One signature ImageView per sign-off row. Its tag is "" until a capture succeeds and then
     * holds the image path, which deleteFiles uses.
     */
    private ArrayList<ImageView> mImageInductionSignOf;
    Button mRiskmatrixButton;
    DatePickerDialog.OnDateSetListener onDateSetListener;
    private Fragment mFragment = null;
    private Bundle data;
    /**
     * curDate is today at midnight, produced by the parse-of-format step in initViews. mDate and
     * mTodayDate hold the same day as dd/MM/yyyy text and are used to prefill date fields.
     */
    private Date curDate = null;
    private Calendar datetimeCalender =null;
    private ContentResolver mContentResolver = null;
    private int hour = 0, minute = 0;
    private String mDate = "",mTodayDate="";

    /**
     * Zero-pads a value below 10 to two digits, so 7 gives "07" and 12 gives "12". It is used to
     * build HH:mm text from picker values.
     */
    private static String padding_str(int c) {
        if (c >= 10) {
            return String.valueOf(c);
        } else {
            return "0" + String.valueOf(c);
        }
    }
    /**
     * imgSignature points at the sign-off ImageView whose tap started the last capture, so the
     * result lands on that row.
     */
    private ImageView imgSignature = null;
    private String signaturePath = null;
    /**
     * Registered as Main.getResult in initViews. This is where the signature capture result
     * reaches the fragment.
     */
    Main.GetResult getResult = new Main.GetResult() {
        public void getLibraryData(int requestcode, int resultcode, Intent data) {
            switch (requestcode) {
                // 4444 is the request code used when a signature row is tapped. Other codes fall
                // through and are ignored.
                case 4444:
                    // A null data, extras bundle or status makes this throw a
                    // NullPointerException. The empty catch then swallows it, so a cancelled or
                    // incomplete capture leaves the ImageView unchanged.
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle.getString("status").equalsIgnoreCase("done")) {
                            signaturePath = bundle.getString("ImagePath");
                            // The bitmap is read back from the path the capture screen returned.
                            // The same path is stored as the tag so the file can be deleted later.
                            Bitmap signaturebitmap = CommonMethods.getSmallBitmap(signaturePath, mContentResolver);
                            imgSignature.setImageBitmap(signaturebitmap);
                            imgSignature.setTag(signaturePath);
                        }
                    } catch (NullPointerException e) {
                    }

                    break;

            }
        }
    };

    /**
     * Holds one risk rating RadioGroup per work method row, in row order.
     */
    private ArrayList<RadioGroup> mRadioGroupsArrayList=null;

    /**
     * Stores the picked hour and minute in the fields and builds HH:mm text from them. For 9 and 5
     * the text is "09:05", and the parse into h:mm a would give 9:05 AM.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;
            String time = padding_str(hour) + ":" + padding_str(minute);
            System.out.println("TimePickerDialog =" + time);
            try {
                SimpleDateFormat dateFormatter = new SimpleDateFormat("HH:mm");
                Date date = dateFormatter.parse(time);
                SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm a");
                timeFormatter.format(date);
            } catch (ParseException e) {
            }
        }
    };

    /**
     * The inflated tree is cached in mConvertView. When the fragment returns from the back stack,
     * the same views and lists come back with the user's entries intact, and initViews is not run
     * again to rebuild them.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mConvertView == null) {
            mConvertView = inflater.inflate(
                    R.layout.fragment_safework_method_statement, container,
                    false);
            initViews();
            mContext = getActivity();
        }
        return mConvertView;


    }
    /**
     * Looks up the fixed containers and buttons, registers the result hook, takes today's date and
     * creates the lists. It then adds every section in display order. Each repeatable section
     * starts with one row built with isDelete false, so that first row cannot be long-pressed
     * away.
     */
    private void initViews() {

        mRiskmatrixButton=(Button)mConvertView.findViewById(R.id.button_riskmatrix);
        mRiskmatrixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the risk rating matrix screen on top of this one, passing its title in the
                // "Title" argument the same way this fragment receives its own.
                mFragment = new RiskRatingMatrixImage();
                Bundle bundle = new Bundle();
                bundle.putString("Title", "Risk Rating Matrix");
                if (null != mFragment) {
                    Main.changeFragment(mFragment,
                            bundle,
                            getActivity().getSupportFragmentManager(), true);
                }

            }
        });
        mLinearLayoutTop=(LinearLayout)mConvertView.findViewById(R.id.linearLayout_top);
        mAddmoreDocumentControlButton=(Button)mConvertView.findViewById(R.id.button_add_more_document_control);
        mLinearLayoutBelowDocumentControl=(LinearLayout)mConvertView.findViewById(R.id.linearLayout_work_assess);
        mAddMoreWorkMethodAssessButton=(Button)mConvertView.findViewById(R.id.button_add_more_work_method_assessment);
        mLinearLayoutBelowWorkMethodAssess=(LinearLayout)mConvertView.findViewById(R.id.linearLayout_below_work_method_assess);
        mAddMoreInductionSignOffButton=(Button)mConvertView.findViewById(R.id.button_add_more_induction_sign_off);
        // Must be set before any signature row is tapped, or the capture result would not reach
        // getResult.
        Main.getResult = getResult;
        mContentResolver = getActivity().getContentResolver();
        datetimeCalender = Calendar.getInstance(Locale.US);

        // Formatting and then parsing with dd/MM/yyyy drops the time of day, leaving only the
        // calendar day. The catch is empty, so a parse failure leaves the date strings empty.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            curDate = dateFormat.parse(dateFormat.format(cal.getTime()));
            mDate = dateFormat.format(curDate);
            mTodayDate=mDate;
        } catch (ParseException e) {
        }
        // Fresh lists are created before any add call, because every add method appends to them.
        mAdministration=new ArrayList<>();
        mDcoumentControl=new ArrayList<>();
        mWorkMethodAssess=new ArrayList<>();
        mWorkMethodAssessCheckBox=new ArrayList<>();
        mCheckBoxsArrayList=new ArrayList<>();
        mEdittextArrayList=new ArrayList<>();
        mEditTextInductionSignOf=new ArrayList<>();
        mImageInductionSignOf=new ArrayList<>();
        mRadioGroupsArrayList=new ArrayList<>();


        //Administration View Initiation
         addSinglelineHeaderView("Administration");
         // The second argument picks the keyboard in addViewFirst: 0 for plain text, 3 for phone,
         // 5 for email.
         addViewFirst("Project No:",0);
         addViewFirst("Project Name:",0);
         addViewFirst("Site Contact:",0);
         addViewFirst("Phone:",3);
         addViewFirst("Email:",5);
         addViewFirst("Contact:",0);
         addViewFirst("Phone:",3);


       //Document View Initialization
         addDocumentControlHeaderView();
         // The false argument marks the first row as permanent. Rows added through the button
         // below pass true and can be deleted.
         addDocumentControlView(false);
        mAddmoreDocumentControlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDocumentControlView(true);
            }
        });

        //Work Method View Initialization
         addWorkMethodHeaderView();
         addWorkMethodView(false);
        mAddMoreWorkMethodAssessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWorkMethodView(true);
            }
        });
        //PPE View Initialization
         addPPEHeaderView();
         addPPEView(false);
        //Training Required Initialization
         addTrainingRequiredHeaderView();
         addTrainingRequiredView(false);


        //Permits Required Initialization
         addPermitsRequiredHeaderView();
         // Permits and legislation sections take no isDelete flag and cannot be repeated.
         addPermitsRequiredView();
        //HS legislation Initialization
         addHSLegislationHeaderView();
         addHSLegislationView();

         // The sign-off header, the project leader field, the column header and then the first
         // sign-off row are added in this order. Their views stack in that order in the bottom
         // container.
         addInductionAndSignOfHeaderView();
         addInductionProjectName();
         addInductionAndSignHeaderView();
         addInductionAndSignOfView(false);
         mAddMoreInductionSignOffButton.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 addInductionAndSignOfView(true);
             }
         });


    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy so the signature files of the rows still on screen are
        // removed when the fragment goes away.
        deleteFiles();
        super.onDestroy();
    }
    /**
     * Walks only the signature views still in the list. Rows deleted by long press were already
     * taken out and are not visited. Each tag is turned into a File, and the file is deleted only
     * if it exists.
     */
    private void deleteFiles()
    {
        for(int i=0;i<mImageInductionSignOf.size();i++)
        {
             File file=new File(mImageInductionSignOf.get(i).getTag().toString());
            if(file.exists())
            {
                file.delete();
            }
        }
    }
    /**
     * Inflates a one-line section header into the top container and sets its label through the
     * header layout's first child.
     */
    public void addSinglelineHeaderView(String textPosition) {
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_swms_singleline_header, null);
        LinearLayout root = (LinearLayout) view;
        TextView textViewPosition = (TextView) root.getChildAt(0);
        textViewPosition.setText(textPosition);
        mLinearLayoutTop.addView(view);
    }

    public void addDocumentControlHeaderView() {
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_swms_document_control_header, null);
        mLinearLayoutTop.addView(view);
    }
    /**
     * Builds one revision row of six EditTexts across the layout's children 1, 3 and 5, and
     * registers them in mDcoumentControl. The row is added to the top container after the existing
     * document control rows.
     */
    public void addDocumentControlView(final boolean isDelete){
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflate.inflate(R.layout.view_swms_document_control, null);
        LinearLayout root = (LinearLayout) view;
        LinearLayout root_sub=(LinearLayout) root.getChildAt(0);

        LinearLayout coloumnFirst=(LinearLayout) root_sub.getChildAt(1);
        LinearLayout coloumnSecond=(LinearLayout) root_sub.getChildAt(3);
        LinearLayout coloumnThird=(LinearLayout) root_sub.getChildAt(5);

        final EditText revNumber=(EditText)coloumnFirst.getChildAt(0);
        revNumber.setTag("Revision Number");

        // The date field is made tap-only: the null key listener and focusable false block typing,
        // and a tap opens CommonMethods.pickDate instead. It starts filled with today's date.
        final EditText dateEditText=(EditText)coloumnFirst.getChildAt(2);
        dateEditText.setTag("Date");
        dateEditText.setText(mTodayDate);
        dateEditText.setKeyListener(null);
        dateEditText.setCursorVisible(false);
        dateEditText.setPressed(false);
        dateEditText.setFocusable(false);
        dateEditText.setInputType(InputType.TYPE_CLASS_DATETIME);
        dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.pickDate(dateEditText, getActivity());

            }
        });
        final EditText revDetailsStatus=(EditText)coloumnSecond.getChildAt(0);
        revDetailsStatus.setTag("Revision Details / Status");

        final EditText preparedBy=(EditText)coloumnSecond.getChildAt(2);
        preparedBy.setTag("Prepared by");

        final EditText verifiedReviewed=(EditText)coloumnThird.getChildAt(0);
        verifiedReviewed.setTag("Verified / Reviewed by");

        final EditText approvedBy=(EditText)coloumnThird.getChildAt(2);
        approvedBy.setTag("Approved by");


        // A long press on any of the three columns asks to delete the whole row, but only when
        // isDelete is true. The six EditTexts are removed by identity, so other rows' fields with
        // equal text stay in the list.
        coloumnFirst.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(isDelete) {
                    showDialogForDelete(new DeleteItemYesNoConfirm() {
                        @Override
                        public void onDoneOrCancle(boolean isOk) {
                            if (isOk) {
                                mDcoumentControl.remove(revNumber);
                                mDcoumentControl.remove(dateEditText);
                                mDcoumentControl.remove(revDetailsStatus);
                                mDcoumentControl.remove(preparedBy);
                                mDcoumentControl.remove(verifiedReviewed);
                                mDcoumentControl.remove(approvedBy);
                                mLinearLayoutTop.removeView(view);
                            }
                        }
                    });
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        coloumnSecond.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(isDelete) {
                    showDialogForDelete(new DeleteItemYesNoConfirm() {
                        @Override
                        public void onDoneOrCancle(boolean isOk) {
                            if (isOk) {
                                mDcoumentControl.remove(revNumber);
                                mDcoumentControl.remove(dateEditText);
                                mDcoumentControl.remove(revDetailsStatus);
                                mDcoumentControl.remove(preparedBy);
                                mDcoumentControl.remove(verifiedReviewed);
                                mDcoumentControl.remove(approvedBy);
                                mLinearLayoutTop.removeView(view);
                            }
                        }
                    });
                }
                return false;
            }
        });
        coloumnThird.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(isDelete) {
                    showDialogForDelete(new DeleteItemYesNoConfirm() {
                        @Override
                        public void onDoneOrCancle(boolean isOk) {
                            if (isOk) {

                                mDcoumentControl.remove(revNumber);
                                mDcoumentControl.remove(dateEditText);
                                mDcoumentControl.remove(revDetailsStatus);
                                mDcoumentControl.remove(preparedBy);
                                mDcoumentControl.remove(verifiedReviewed);
                                mDcoumentControl.remove(approvedBy);
                                mLinearLayoutTop.removeView(view);
                            }
                        }
                    });
                }
                return false;
            }
        });

        // The six fields are appended together in this order, so the list always holds a multiple
        // of six entries for the report to read in groups.
        mDcoumentControl.add(revNumber);
        mDcoumentControl.add(dateEditText);
        mDcoumentControl.add(revDetailsStatus);
        mDcoumentControl.add(preparedBy);
        mDcoumentControl.add(verifiedReviewed);
        mDcoumentControl.add(approvedBy);
        mLinearLayoutTop.addView(view);
    }

    /**
     * Shows a full-screen confirmation panel. Delete dismisses the panel and then calls the
     * callback with true. Cancel calls it with false and then dismisses. Dismissing with back or
     * outside touch, which setCancelable allows, never calls the callback, so the row stays.
     */
    public void showDialogForDelete(final DeleteItemYesNoConfirm deleteItemYesNoConfirm) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Panel);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_multiple_new);
        dialog.setCancelable(true);
        final TextView msgView = (TextView) dialog.findViewById(R.id.txt_dialog_SMS);
        String msg="Do you want to delete this item?";
        msgView.setText(msg);
        final TextView titleView = (TextView) dialog.findViewById(R.id.txt_dialog_Title);

        // The panel is shown before its buttons are wired. Both listeners are attached before any
        // tap can reach them, because this all runs on the UI thread.
        if (!dialog.isShowing())
            dialog.show();
        // The view with id btn_dialog_accept is labelled Delete and confirms. The one with id
        // btn_dialog_reject is labelled Cancel.
        Button btnReject = (Button) dialog.findViewById(R.id.btn_dialog_accept);
        btnReject.setText("Delete");
        btnReject.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The soft keyboard is hidden before the dialog closes so it does not stay over
                // the form.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                        0);
                dialog.dismiss();
                deleteItemYesNoConfirm.onDoneOrCancle(true);}});
        Button btnAccept = (Button) dialog.findViewById(R.id.btn_dialog_reject);
        btnAccept.setText("Cancel");
        btnAccept.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                        0);
                deleteItemYesNoConfirm.onDoneOrCancle(false);
                dialog.dismiss();
            }});

    }
    public void addWorkMethodHeaderView() {
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_swms_workmethod_assisment_header, null);
        mLinearLayoutBelowDocumentControl.addView(view);
    }
    /**
     * Builds one work method row. Column 1 holds the task, hazard, consequences and controls
     * EditTexts at children 0, 2, 4 and 6. Column 2 holds checkboxes. Column 3 holds a four-button
     * risk RadioGroup.
     */
    public void addWorkMethodView(final boolean isDelete){
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflate.inflate(R.layout.view_swms_workmethod_assisment, null);
        LinearLayout root = (LinearLayout) view;
        LinearLayout root_sub=(LinearLayout) root.getChildAt(0);
        LinearLayout coloumnFirst=(LinearLayout) root_sub.getChildAt(1);
        final LinearLayout coloumnSecond=(LinearLayout) root_sub.getChildAt(3);
        LinearLayout coloumnThird=(LinearLayout) root_sub.getChildAt(5);

        final EditText taskEditText=(EditText)coloumnFirst.getChildAt(0);
        taskEditText.setTag("Task");

        final EditText hazardEditText=(EditText)coloumnFirst.getChildAt(2);
        hazardEditText.setTag("Hazard");


        // Controls is read from child 6 and consequences from child 4, but both are added to
        // mWorkMethodAssess after hazard in the order consequences, controls.
        final EditText controlEditText=(EditText)coloumnFirst.getChildAt(6);
        controlEditText.setTag("Controls");


        final EditText consequencesEditText=(EditText)coloumnFirst.getChildAt(4);
        consequencesEditText.setTag("Consequences");

        // Every child of the second column is cast to CheckBox, so that column must contain only
        // checkboxes.
        for(int i=0;i<coloumnSecond.getChildCount();i++)
        {
            final CheckBox checkbox=(CheckBox)coloumnSecond.getChildAt(i);
            mWorkMethodAssessCheckBox.add(checkbox);
        }

        // The first button of the group, tagged Extreme, is checked by default, so a new row
        // always has a rating selected.
        final RadioGroup radioGroup=(RadioGroup)coloumnThird.getChildAt(0);
        RadioButton radio=(RadioButton)radioGroup.getChildAt(0);
        radio.setChecked(true);


        // The tags label each rating button, in order Extreme, High, Moderate, Low, so a checked
        // button can be read by its tag.
        final RadioButton radioButtonExtreame=(RadioButton)radioGroup.getChildAt(0);
        radioButtonExtreame.setTag("Extreme");

        final RadioButton radioButtonHigh=(RadioButton)radioGroup.getChildAt(1);
        radioButtonHigh.setTag("High");

        final RadioButton radioButtonModerate=(RadioButton)radioGroup.getChildAt(2);
        radioButtonModerate.setTag("Moderate");

        final RadioButton radioButtonLow=(RadioButton)radioGroup.getChildAt(3);
        radioButtonLow.setTag("Low");

        // When a rating button turns on, its listener checks that same button again through the
        // group's child index, the same way for all four buttons.
        radioButtonExtreame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                    }
            }
        });
        radioButtonHigh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                }
            }
        });
        radioButtonModerate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                }
            }
        });
        radioButtonLow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
                }
            }
        });
        // The group is registered once per row, so mRadioGroupsArrayList stays aligned with the
        // row order in mWorkMethodAssess.
        mRadioGroupsArrayList.add(radioGroup);
        // A long press on any of the three columns offers to delete the row.
        View.OnLongClickListener deleteRow = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(isDelete) {
                    showDialogForDelete(new DeleteItemYesNoConfirm() {
                        @Override
                        public void onDoneOrCancle(boolean isOk) {
                            if (isOk) {
                                // The row's four EditTexts, its checkboxes and its radio group are
                                // removed by identity before the row view leaves the layout.
                                mWorkMethodAssess.remove(taskEditText);
                                mWorkMethodAssess.remove(hazardEditText);
                                mWorkMethodAssess.remove(consequencesEditText);
                                mWorkMethodAssess.remove(controlEditText);
                                for (int i = 0; i < coloumnSecond.getChildCount(); i++) {
                                    mWorkMethodAssessCheckBox.remove(coloumnSecond.getChildAt(i));
                                }
                                mRadioGroupsArrayList.remove(radioGroup);
                                mLinearLayoutBelowDocumentControl.removeView(view);
                            }
                        }
                    });
                }
                return false;
            }
        };
        // One listener instance is shared by all three columns, and it captures this row's own
        // widgets and view.
        coloumnFirst.setOnLongClickListener(deleteRow);
        coloumnSecond.setOnLongClickListener(deleteRow);
        coloumnThird.setOnLongClickListener(deleteRow);




        // The four fields are appended together, so the list holds four entries per row.
        mWorkMethodAssess.add(taskEditText);
        mWorkMethodAssess.add(hazardEditText);
        mWorkMethodAssess.add(consequencesEditText);
        mWorkMethodAssess.add(controlEditText);

        mLinearLayoutBelowDocumentControl.addView(view);
    }
    public void addPPEHeaderView() {
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_swms_ppe_header, null);
        mLinearLayoutBelowWorkMethodAssess.addView(view);
    }
    /**
     * The PPE layout must have CheckBoxes at children 0 to 9 and EditTexts at 11 and 13, or the
     * casts fail. The isdelete flag is not read.
     */
    public void addPPEView(boolean isdelete){
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_swms_ppe, null);
        LinearLayout root = (LinearLayout) view;
        for(int i=0;i<10;i++)
        {
            final CheckBox checkbox=(CheckBox)root.getChildAt(i);
            mCheckBoxsArrayList.add(checkbox);
        }

        final EditText ppeDescription=(EditText)root.getChildAt(11);
        final EditText ppeOthersDescription=(EditText)root.getChildAt(13);
        // Only the main PPE description gets a tag. Both fields are appended, main description
        // first.
        ppeDescription.setTag("Description of the specific PPE that is to be used");
        mEdittextArrayList.add(ppeDescription);
        mEdittextArrayList.add(ppeOthersDescription);
        mLinearLayoutBelowWorkMethodAssess.addView(view);
    }
    public void addTrainingRequiredHeaderView() {
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_swms_training_required_header, null);
        mLinearLayoutBelowWorkMethodAssess.addView(view);
    }
    /**
     * The training layout must have CheckBoxes at children 0 to 8 and an EditText at 10. Its nine
     * boxes follow the ten PPE boxes in the shared checkbox list.
     */
    public void addTrainingRequiredView(boolean isdelete){
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_swms_training_required, null);
        LinearLayout root = (LinearLayout) view;
        for(int i=0;i<9;i++)
        {
            final CheckBox checkbox=(CheckBox)root.getChildAt(i);
            mCheckBoxsArrayList.add(checkbox);
        }

        final EditText othersDescription=(EditText)root.getChildAt(10);
        mEdittextArrayList.add(othersDescription);
        mLinearLayoutBelowWorkMethodAssess.addView(view);
    }
    public void addPermitsRequiredHeaderView() {
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_swms_permits_required_header, null);
        mLinearLayoutBelowWorkMethodAssess.addView(view);
    }
    /**
     * The permits layout must have CheckBoxes at children 0 to 5 and an EditText at 7.
     */
    public void addPermitsRequiredView(){
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_swms_permits_required, null);
        LinearLayout root = (LinearLayout) view;
        for(int i=0;i<6;i++)
        {
            final CheckBox checkbox=(CheckBox)root.getChildAt(i);
            mCheckBoxsArrayList.add(checkbox);
        }
        final EditText othersDescription=(EditText)root.getChildAt(7);
        mEdittextArrayList.add(othersDescription);
        mLinearLayoutBelowWorkMethodAssess.addView(view);
    }

    public void addHSLegislationHeaderView() {
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_swms_hs_legislation_header, null);
        mLinearLayoutBelowWorkMethodAssess.addView(view);
    }
    /**
     * Adds six legislation checkboxes and no text field, so they are the last six entries of
     * mCheckBoxsArrayList.
     */
    public void addHSLegislationView(){
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_swms_hs_legislation, null);
        LinearLayout root = (LinearLayout) view;
        for(int i=0;i<6;i++)
        {
            final CheckBox checkbox=(CheckBox)root.getChildAt(i);
            mCheckBoxsArrayList.add(checkbox);
        }
        mLinearLayoutBelowWorkMethodAssess.addView(view);
    }

    public void addInductionAndSignOfHeaderView() {
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_swms_induction_and_signof_header, null);
        mLinearLayoutBelowWorkMethodAssess.addView(view);
    }
    public void addInductionAndSignHeaderView() {
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_swms_induction_sign_header, null);
        mLinearLayoutBelowWorkMethodAssess.addView(view);
    }
    /**
     * Reuses the label-plus-field layout from addViewFirst, but the field goes into
     * mEdittextArrayList instead of mAdministration, as its fifth entry.
     */
    public void addInductionProjectName() {
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_incident_report_first, null);

        String text="Name of Project Leader:";
        LinearLayout linearRoot = (LinearLayout) view;
        TextView textView = (TextView)linearRoot.getChildAt(0);
        textView.setText(text);

        final EditText editText = (EditText)linearRoot.getChildAt(1);
        editText.setTag(text);
        mEdittextArrayList.add(editText);
        mLinearLayoutBelowWorkMethodAssess.addView(view);
    }

    /**
     * Builds one sign-off row: a name EditText at child 0, a signature ImageView at 2 and a
     * tap-only date at 4. Name and date are appended as a pair, and the image is appended to its
     * own list.
     */
    public void  addInductionAndSignOfView(final boolean isDelete){
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflate.inflate(R.layout.view_swms_induction_and_signof, null);
        LinearLayout root = (LinearLayout) view;
        LinearLayout innerLayout=(LinearLayout)root.getChildAt(0);

        final EditText nameEditText=(EditText)innerLayout.getChildAt(0);
        final ImageView signature=(ImageView)innerLayout.getChildAt(2);


        final EditText dateEditText=(EditText)innerLayout.getChildAt(4);
        dateEditText.setText(mTodayDate);
        dateEditText.setKeyListener(null);
        dateEditText.setCursorVisible(false);
        dateEditText.setPressed(false);
        dateEditText.setFocusable(false);
        dateEditText.setInputType(InputType.TYPE_CLASS_DATETIME);
        dateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.pickDate(dateEditText, getActivity());

            }
        });

        // The empty tag marks a row with no captured signature. getResult replaces it with the
        // image path after a successful capture.
        signature.setTag("");
        // Each row keeps its own file name, taken when the row is built, so a capture fills only
        // the file of the row that was tapped.
        final String rowSignaturePath = CommonMethods.getFileName(getActivity());
        signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped row is recorded before the capture starts, so getResult updates this
                // row's image. The activity launches the capture, and the 4444 result comes back
                // through the hook registered in initViews.
                imgSignature = signature;
                Intent i = new Intent(getActivity(), CaptureSignature.class);
                i.putExtra("ImagePath", rowSignaturePath);
                getActivity().startActivityForResult(i, 4444);
            }
        });
        // Only the inner layout listens for long presses. Deleting removes the row's name, date
        // and signature from their lists, so deleteFiles no longer visits that row's file.
        innerLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                if(isDelete) {
                    showDialogForDelete(new DeleteItemYesNoConfirm() {
                        @Override
                        public void onDoneOrCancle(boolean isOk) {
                            if (isOk) {
                                mEditTextInductionSignOf.remove(nameEditText);
                                mEditTextInductionSignOf.remove(dateEditText);
                                mImageInductionSignOf.remove(signature);
                                mLinearLayoutBelowWorkMethodAssess.removeView(view);
                            }
                        }
                    });
                }
                return false;

            }
        });
        mEditTextInductionSignOf.add(nameEditText);
        mEditTextInductionSignOf.add(dateEditText);
        mImageInductionSignOf.add(signature);
        mLinearLayoutBelowWorkMethodAssess.addView(view);
    }


    /**
     * Adds one labelled administration field to the top container. The label text doubles as the
     * field's tag, and viewType picks the input type. For example, ("Phone:", 3) gives a phone
     * keypad, and any value not listed, such as 2, falls to plain text.
     */
    public void addViewFirst(String text,int viewType) {
        // get views and add them to linearlayout;
        LayoutInflater layoutInflate = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View view = layoutInflate.inflate(R.layout.view_incident_report_first, null);

        LinearLayout linearRoot = (LinearLayout) view;
        TextView textView = (TextView)linearRoot.getChildAt(0);

        textView.setText(text);

        final EditText editText = (EditText)linearRoot.getChildAt(1);
        editText.setTag(text);
        switch (viewType) {
            case 0:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 1:
                // Type 1 makes the field tap-only, like the date fields, but its click listener
                // does nothing. initViews never passes 1.
                editText.setKeyListener(null);
                editText.setCursorVisible(false);
                editText.setPressed(false);
                editText.setFocusable(false);
                editText.setInputType(InputType.TYPE_CLASS_DATETIME);
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 4:
                editText.setInputType(InputType.TYPE_CLASS_DATETIME);
                break;
            case 5:
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;

        }

        // Fields are appended in call order, so the seven administration entries stay in the order
        // initViews lists them.
        mAdministration.add(editText);
        mLinearLayoutTop.addView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is hidden 300 ms after resume. The activity is checked first because the
        // fragment may be detached by the time the runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mConvertView.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
        // The fragment needs a "Title" argument. Without arguments, or with a null title, the code
        // below throws, and the catch does not cover that case.
        String strTitle = getArguments().getString("Title");

        // The title is cut to 30 characters on tablets or 18 on phones, with ".." added. A shorter
        // title makes substring throw, and the catch then shows it in full. For example, a
        // 25-character title on a phone shows 18 characters plus "..", and on a tablet it shows
        // all 25.
        try {

            if (CompatibilityUtil.isTablet(getActivity())) {
                Main.txtTitle.setText(strTitle.substring(0, 30) + "..");
            } else {
                Main.txtTitle.setText(strTitle.substring(0, 18) + "..");
            }
        } catch (IndexOutOfBoundsException e) {
            Main.txtTitle.setText(strTitle);
        }
        // The activity's shared toolbar is reconfigured on each resume: the back icon pops this
        // fragment, and the done button becomes Report.
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuButton.setImageResource(R.drawable.back_button);
        Main.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                        0);

                try {

                    // An IllegalArgumentException from popping the back stack is caught and
                    // ignored, leaving the screen as it is.
                    getActivity().getSupportFragmentManager().popBackStack();
                } catch (IllegalArgumentException e) {

                }
            }
        });
        Main.menuDoneButton.setVisibility(View.VISIBLE);
        Main.menuDoneButton.setText("Report");
        Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                        0);
                // Every widget list is handed to the PDF task, which reads the form on its own.
                // The thread pool executor runs the task in parallel with other AsyncTasks instead
                // of queueing it behind them.
                new SafeWorkMethodStatementPdfAsyncTask(getActivity(), mAdministration,
                        mDcoumentControl, mWorkMethodAssess,mWorkMethodAssessCheckBox,mCheckBoxsArrayList,mEdittextArrayList,mEditTextInductionSignOf,mImageInductionSignOf,mRadioGroupsArrayList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }
        });

    }


    /**
     * Pops this screen only when the back stack has an entry, so calling it on an empty stack does
     * nothing.
     */
    public void finishClass() {

        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {

            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
