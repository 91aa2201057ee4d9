/*
 * Builds a supervisor incident form and passes its collected values to SupervisorPdfAsynctask when
 * the toolbar's Report button is pressed. The view is inflated once and filled in intView, which
 * adds labelled text fields and yes/no radio rows from fixed label lists. It also wires three
 * fixed radio groups whose listeners store the chosen option as a number. Photos from the camera
 * or the PhotoSelect picker are appended to selectedItems, which the grid adapter, the image
 * viewer and the report task all read. A captured signature arrives through the Main.GetResult
 * callback and is kept as an iText Image. onResume takes over the shared toolbar in Main each time
 * the fragment returns, and finishClass either pops the back stack or replaces the content with
 * Home.
 */
package com.au.solvevex.fragments.incidents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.ImageViewer;
import com.au.solvevex.activities.Main;
import com.au.solvevex.activities.PhotoSelect;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.asynctask.SupervisorPdfAsynctask;
import com.au.solvevex.helpers.common.CaptureSignature;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.CompatibilityUtil;
import com.au.solvevex.helpers.common.Config;
import com.au.solvevex.helpers.common.HorizontalImageListAdapter;
import com.itextpdf.text.Image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * InflateParams is suppressed because every dynamic row is inflated with a null parent before
 * addView attaches it; SimpleDateFormat because the date patterns here use the default locale.
 */
@SuppressLint({"InflateParams", "SimpleDateFormat"})
public class Supervisor extends Fragment {

    private EditText mActionTakenEditText;
    // These three groups come from the layout and feed the three numeric ids below, unlike the
    // yes/no groups that addViewRadioBottom creates and collects in mRadioGroupsArrayList.
    private RadioGroup mHazrdNearRadioGroup, mExtremeHighModLowRadioGroup, mImmediateControlRadioGroup;
    // Each id is 0 until a button in its group is checked, then the 1-based position of the last
    // checked child. For example, checking the third child of the risk group gives 3. They are
    // read only when Report is pressed.
    private int mHazardNearId, mExtremeHighModLowID, mImmediateControlID;
    // Both lists are filled in the order views are added, and the report task receives them in
    // that order, so inserting or reordering fields changes what ends up at each index.
    private ArrayList<RadioGroup> mRadioGroupsArrayList;
    private ArrayList<EditText> mEditTextsArrayList;
    // Image file paths chosen for the report. Grid position 0 is not an entry in this list, so
    // grid position p maps to list index p - 1.
    ArrayList<String> selectedItems = new ArrayList<String>();
    HorizontalImageListAdapter hadapter;
    GridView hlist;
    Button button_upload_multiple;
    // The root view is cached across onCreateView calls, so intView and its dynamic rows run only
    // once per fragment instance and the fields keep their contents when the screen is shown
    // again.
    private View convertView = null;
    private Context mContext = null;
    private ContentResolver mContentResolver = null;
    private LinearLayout mLinearLayoutEditTextTop = null, mLinearLayoutRadioBottom = null, mLinearLayoutEdittextBottom = null;
    private Date curDate = null;
    // Holds today's date as dd/MM/yyyy text, set in intView; it stays empty if the parse there
    // fails.
    private String mDate = "";
    private ImageView imgSignature = null;
    // Output path handed to the signature capture screen; it is replaced by the path that screen
    // returns.
    private String signaturePath = null;
    // Signature encoded for the PDF. It stays null until a capture completes with status "done",
    // and it is passed to the report task as is.
    private Image mSignatureImage = null;
    // Request code for the camera intent, matched in onActivityResult; 101 is used for the gallery
    // picker and 4444 for the signature screen.
    static final int REQUEST_TAKE_PHOTO = 100;
    // Path of the temporary file the camera writes into, stored with a "file:/" prefix that
    // onActivityResult strips before adding it to selectedItems.
    String mCurrentPhotoPath;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shared context is refreshed on every call, even when the cached view is reused.
        mContext = CommonVariables.mContext = getActivity();
        mContentResolver = getActivity().getContentResolver();

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.fragment_supervisor, container, false);
            intView();
        }
        return convertView;
    }

    // Handles the signature result. The capture screen is started from the activity rather than
    // from this fragment, so this callback, stored in Main.getResult by intView, receives request
    // code 4444 instead of onActivityResult.
    Main.GetResult getResult = new Main.GetResult() {

        @Override
        public void getLibraryData(final int requestCode,
                                   int resultCode, final Intent data) {
            switch (requestCode) {
                case 4444:
                    // A missing intent, bundle or status string raises NullPointerException, which
                    // is caught here, so an abandoned capture leaves the previous signature and
                    // preview in place.
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle.getString("status").equalsIgnoreCase("done")) {
                            try {
                                signaturePath = bundle.getString("ImagePath");
                                // The preview gets the bitmap as loaded; only the copy below is
                                // reduced for the PDF.
                                Bitmap signaturebitmap = CommonMethods.getSmallBitmap(signaturePath, mContentResolver);
                                imgSignature.setImageBitmap(signaturebitmap);

                                // Signature as a iTextpdf image
                                ByteArrayOutputStream signature_byteOS = new ByteArrayOutputStream();
                                // Both dimensions are halved before JPEG encoding at quality 80 to
                                // keep the PDF small; an 800x400 capture becomes 400x200.
                                signaturebitmap = Bitmap.createScaledBitmap(signaturebitmap, signaturebitmap.getWidth() / 2, signaturebitmap.getHeight() / 2, false);
                                signaturebitmap.compress(Bitmap.CompressFormat.JPEG, 80, signature_byteOS);
                                // If any step here throws, the error is printed and
                                // mSignatureImage keeps its earlier value.
                                mSignatureImage = Image.getInstance(signature_byteOS.toByteArray());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (NullPointerException e) {
                    }
                    break;
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private void intView() {
        // Main.getResult holds a single callback, so the fragment that ran intView most recently
        // is the one that receives signature results.
        Main.getResult = getResult;
        mEditTextsArrayList = new ArrayList<EditText>();
        mRadioGroupsArrayList = new ArrayList<RadioGroup>();
        mLinearLayoutEditTextTop = (LinearLayout) convertView.findViewById(R.id.linearLayout_edittext_supervisor);
        mLinearLayoutRadioBottom = (LinearLayout) convertView.findViewById(R.id.linearLayout_radio_text_bottom);
        mLinearLayoutEdittextBottom = (LinearLayout) convertView.findViewById(R.id.linearLayout_edittext_bottom_supervisor);
        mActionTakenEditText = (EditText) convertView.findViewById(R.id.editText_action_taken);

        mHazrdNearRadioGroup = (RadioGroup) convertView.findViewById(R.id.radioGroup_hazard_near_supervisor);
        // Each setter resets its stored id to 0 and attaches listeners by child position, so the
        // layout must keep the buttons in the order the ids assume.
        setHazrdNearRadioGroup(mHazrdNearRadioGroup);

        mExtremeHighModLowRadioGroup = (RadioGroup) convertView.findViewById(R.id.radioGroup_extreme_high_low_supervisor);
        setExtremeHighModLowRadioGroup(mExtremeHighModLowRadioGroup);

        mImmediateControlRadioGroup = (RadioGroup) convertView.findViewById(R.id.radioGroup_further_actions_required_control);
        setImmediateControlRadioGroup(mImmediateControlRadioGroup);

        imgSignature = (ImageView) convertView.findViewById(R.id.imageView_signature_super);
        button_upload_multiple = (Button) convertView.findViewById(R.id.button_upload_multiple);

        hlist = (GridView) convertView.findViewById(R.id.supervisor_twowaygrid);
        // The adapter shares selectedItems, so every change to that list is followed by
        // notifyDataSetChanged.
        hadapter = new HorizontalImageListAdapter(selectedItems, getActivity());
        hlist.setAdapter(hadapter);
        hlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 opens the camera/gallery chooser. Any other position opens the viewer
                // at the matching list index, so position 3 shows selectedItems.get(2).
                if (position == 0) {
                    ShowinputDialog();
                } else {
                    Intent i = new Intent(mContext, ImageViewer.class);
                    i.putExtra("title", "Choose Multiple Images");
                    i.putExtra("result", 101);
                    i.putExtra("limit", 100);
                    i.putExtra("position", position - 1);
                    i.putExtra("MESSAGE", selectedItems);
                    getActivity().startActivity(i);
                }

            }
        });
        hlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent,
                                           final View view, final int position, long id) {
                // Returning false for position 0 leaves that long press unhandled, so the first
                // cell can never be offered for deletion.
                if (position != 0) {
                    alertDeleteImageDialog(mContext, position);
                    return true;

                } else
                    return false;

            }
        });
        button_upload_multiple.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowinputDialog();
            }
        });

        mContext.getString(R.string.app_name).replace("@", "");

        // Default output path for the signature; the capture screen receives it as ImagePath.
        signaturePath = CommonMethods.getFileName(getActivity());

        imgSignature.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(
                        getActivity(),
                        CaptureSignature.class);
                intent.putExtra("ImagePath", signaturePath);
                // This uses the activity's startActivityForResult, which is why code 4444 never
                // appears in this fragment's onActivityResult.
                getActivity().startActivityForResult(
                        intent,
                        4444);
            }
        });

        //Date setting
        Calendar cal = Calendar.getInstance();
        // Formatting and then parsing back drops the time of day, so curDate is midnight today and
        // mDate is the same day as text.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date sysDate = dateFormat.parse(dateFormat.format(cal.getTime()));
            curDate = sysDate;
            mDate = dateFormat.format(curDate);
            System.out.println("current mDate =" + mDate);
        } catch (ParseException e) {
        }

        // First view
        ArrayList<String> data = getSupervisorEditTopData();
        // The check is by index, not by label: whatever label sits at index 1 gets
        // Config.EDITTEXT_DATE, and in both label lists that label is "Date".
        for (int i = 0; i < data.size(); i++) {
            if (i == 1) {
                addViewEditTextTop(data.get(i), Config.EDITTEXT_DATE);
            } else {
                addViewEditTextTop(data.get(i), Config.EDITTEXT_DEFAULT);
            }
        }
        // Added after the six top fields, so the action-taken text sits at index 6 of
        // mEditTextsArrayList, ahead of the three bottom fields at indexes 7 to 9.
        mEditTextsArrayList.add(mActionTakenEditText);

        // Bottom view
        data = getSupervisorBottomData();
        // One yes/no RadioGroup per label, in the order of getSupervisorBottomData, so
        // mRadioGroupsArrayList holds four groups.
        for (int i = 0; i < data.size(); i++) {
            addViewRadioBottom(data.get(i));
        }
        // Bottom edit text
        data = getSupervisorEditBottomData();
        for (int i = 0; i < data.size(); i++) {
            if (i == 1) {
                addViewEditTextBottom(data.get(i), Config.EDITTEXT_DATE);
            } else {
                addViewEditTextBottom(data.get(i), Config.EDITTEXT_DEFAULT);
            }
        }

    }

    private void dispatchTakePictureIntent() {
        // Camera capture writes its full-size image into a file this fragment creates, instead of
        // returning a thumbnail in the result intent.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;

            // If no camera app resolves the intent or the file cannot be created, nothing is
            // launched and no error is shown.
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
                // This is started from the fragment, so the result returns to this fragment's
                // onActivityResult with REQUEST_TAKE_PHOTO.
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss") .format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts a generated number between the prefix and ".jpg", so two captures
        // in the same second still get distinct files.
        File image = File.createTempFile(
                imageFileName, /* prefix */
                ".jpg", /* suffix */
                storageDir /* directory */
        );

        mCurrentPhotoPath = "file:/" + image.getAbsolutePath();
        return image;
    }


    // Shows the camera/gallery chooser by reusing a generic three-button layout and relabelling
    // two of its buttons. The dialog is not cancelable, so only its buttons close it. Any
    // exception while building it is swallowed and no dialog appears.
    public void ShowinputDialog() throws NullPointerException {
        try {
            final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Panel);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.addmember_opetion);
            dialog.setCancelable(false);
            Button addMember = (Button) dialog.findViewById(R.id.addMember);
            Button importMember = (Button) dialog
                    .findViewById(R.id.importMember);
            Button cancel = (Button) dialog.findViewById(R.id.cancel);

            addMember.setText("Open Camera");
            importMember.setText("Open Gallery");

            if (!dialog.isShowing()) {
                dialog.show();
            }

            addMember.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The keyboard is hidden before another activity takes over the screen.
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            0);
                    dispatchTakePictureIntent();
                    dialog.dismiss();
                }
            });

            importMember.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            0);
                    Intent i = new Intent(mContext, PhotoSelect.class);
                    i.putExtra("title", "Choose Multiple Images");
                    i.putExtra("result", 101);
                    i.putExtra("limit", 100);
                    // Started from the fragment with code 101; onActivityResult appends the
                    // returned paths to those already chosen.
                    startActivityForResult(i, 101);
                    dialog.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                            0);
                    dialog.dismiss();
                }

            });

        } catch (Exception e) {
        }
    }

    // Child 0 stores 1 and child 1 stores 2; 0 means neither has been picked.
    private void setImmediateControlRadioGroup(RadioGroup immediatecontrolradiogroup) {
        mImmediateControlID = 0;
        final RadioButton yesRadioButton = (RadioButton) immediatecontrolradiogroup.getChildAt(0);
        final RadioButton noMissRadioButton = (RadioButton) immediatecontrolradiogroup.getChildAt(1);

        // Listeners react only when a button becomes checked, so the stored id is the last choice
        // and never returns to 0 once something is picked.
        yesRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImmediateControlID = 1;
                }
            }
        });
        noMissRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mImmediateControlID = 2;
                }
            }
        });
    }

    // Maps the four risk levels by child position, so children 0 to 3 store 1 to 4. The group
    // needs at least four RadioButton children, or these casts and listener calls fail.
    private void setExtremeHighModLowRadioGroup(RadioGroup extremehighmodlowradiogroup) {
        mExtremeHighModLowID = 0;
        final RadioButton extremeRadioButton = (RadioButton) extremehighmodlowradiogroup.getChildAt(0);
        final RadioButton highMissRadioButton = (RadioButton) extremehighmodlowradiogroup.getChildAt(1);
        final RadioButton modrateRadioButton = (RadioButton) extremehighmodlowradiogroup.getChildAt(2);
        final RadioButton lowRadioButton = (RadioButton) extremehighmodlowradiogroup.getChildAt(3);

        extremeRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mExtremeHighModLowID = 1;
                }
            }
        });
        highMissRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mExtremeHighModLowID = 2;
                }
            }
        });
        modrateRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mExtremeHighModLowID = 3;
                }
            }
        });
        lowRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mExtremeHighModLowID = 4;
                }
            }
        });
    }

    // Child 0 stores 1 and child 1 stores 2, with 0 left when neither is chosen.
    private void setHazrdNearRadioGroup(RadioGroup hazrdnearradiogroup) {
        mHazardNearId = 0;
        final RadioButton hazardRadioButton = (RadioButton) hazrdnearradiogroup.getChildAt(0);
        final RadioButton nearMissRadioButton = (RadioButton) hazrdnearradiogroup.getChildAt(1);

        hazardRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mHazardNearId = 1;
                }
            }
        });
        nearMissRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mHazardNearId = 2;
                }
            }
        });


    }

    // Adding  single Edit Text
    public void addViewEditTextTop(final String text, final int viewtype) {
        // Rows use view_supervisor_first, whose root LinearLayout must have a LinearLayout first
        // child holding a TextView at index 0 and an EditText at index 1.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_supervisor_first, null);

        LinearLayout linlaymain = (LinearLayout) view;
        LinearLayout linearLayout = (LinearLayout) linlaymain.getChildAt(0);

        final TextView textView = (TextView) linearLayout.getChildAt(0);
        textView.setText(text);

        final EditText datePicked = (EditText) linearLayout.getChildAt(1);
        // Tagging the field with its label keeps the label attached to the field inside
        // mEditTextsArrayList.
        datePicked.setTag(text);

        // Case 1 turns the field into a read-only trigger: key input, cursor and focus are
        // disabled, and a click opens CommonMethods.pickDate on it. Cases 3 and 4 only change the
        // keyboard type, and any other value gives plain text.
        switch (viewtype) {
            case 1:
                datePicked.setKeyListener(null);
                datePicked.setCursorVisible(false);
                datePicked.setPressed(false);
                datePicked.setFocusable(false);
                datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
                datePicked.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CommonMethods.pickDate(datePicked, getActivity());
                    }
                });
                break;
            case 3:
                datePicked.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 4:
                datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
                break;
            default:
                datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // The field is appended when its row is built, so list order follows call order.
        mEditTextsArrayList.add(datePicked);
        mLinearLayoutEditTextTop.addView(view);

    }

    // Adding  single Edit Text
    public void addViewEditTextBottom(final String text, final int viewtype) {
        // Built the same way as addViewEditTextTop, but the row goes into the bottom container,
        // and its field follows the action-taken field in mEditTextsArrayList.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_supervisor_first, null);

        LinearLayout linlaymain = (LinearLayout) view;
        LinearLayout linearLayout = (LinearLayout) linlaymain.getChildAt(0);

        final TextView textView = (TextView) linearLayout.getChildAt(0);
        textView.setText(text);

        final EditText datePicked = (EditText) linearLayout.getChildAt(1);
        datePicked.setTag(text);

        switch (viewtype) {
            case 1:
                datePicked.setKeyListener(null);
                datePicked.setCursorVisible(false);
                datePicked.setPressed(false);
                datePicked.setFocusable(false);
                datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
                datePicked.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CommonMethods.pickDate(datePicked, getActivity());
                    }
                });
                break;
            case 3:
                datePicked.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case 4:
                datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);
                break;
            default:
                datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        mEditTextsArrayList.add(datePicked);
        mLinearLayoutEdittextBottom.addView(view);

    }

    // Adding Radio Button
    public void addViewRadioBottom(final String text) {
        // Rows use view_supervisor_bottom, whose inner LinearLayout must hold a TextView at index
        // 0 and a RadioGroup with at least two RadioButtons at index 1.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_supervisor_bottom, null);

        LinearLayout linlaymain = (LinearLayout) view;
        LinearLayout linearLayout = (LinearLayout) linlaymain.getChildAt(0);

        final TextView textView = (TextView) linearLayout.getChildAt(0);
        textView.setText(text);

        final RadioGroup radioGroup = (RadioGroup) linearLayout.getChildAt(1);
        // Each group starts with its first button checked, so every bottom row reports the first
        // option until the user changes it.
        radioGroup.setTag(text);
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        RadioButton radioButtonYes = (RadioButton) radioGroup.getChildAt(0);
        RadioButton radioButtonNo = (RadioButton) radioGroup.getChildAt(1);

        radioButtonYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                }
            }
        });

        radioButtonNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                }
            }
        });

        // The group is recorded once per label, matching the order of getSupervisorBottomData.
        mRadioGroupsArrayList.add(radioGroup);
        mLinearLayoutRadioBottom.addView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        mContext = CommonVariables.mContext = getActivity();
        // Hides the keyboard after 300 ms; the null check skips this if the fragment was detached
        // during the delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        convertView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 300);

        // Requires arguments carrying a "Title" string, because a null title would fail at the
        // substring call below.
        String strTitle = getArguments().getString("Title");
        Main.txtTitle.setText(strTitle);
        // On phones the title is cut to 18 characters plus "...", so "Supervisor Incident Report"
        // shows as "Supervisor Inciden...". A title shorter than 18 characters throws
        // StringIndexOutOfBoundsException, which is caught as IndexOutOfBoundsException, and is
        // then shown whole.
        try {
            if (CompatibilityUtil.isTablet(getActivity()))
                Main.txtTitle.setText(strTitle);
            else
                Main.txtTitle.setText(strTitle.substring(0, 18) + "...");

        } catch (IndexOutOfBoundsException ex) {
            Main.txtTitle.setText(strTitle);

        }
        // The toolbar widgets are static members of Main shared across screens, so this fragment
        // reapplies its own visibility, icons and listeners on every resume.
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuButton.setImageResource(R.drawable.back_button);
        // Back leaves through finishClass after closing the slide view and hiding the keyboard.
        Main.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                CommonMethods.closeSlideView();
                finishClass();
            }
        });

        // The done button, hidden a few lines above, is shown again here as the Report button.
        Main.menuDoneButton.setVisibility(View.VISIBLE);
        Main.menuDoneButton.setText("Report");
        Main.menuDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                // The current ids, field lists and image paths are passed by reference at click
                // time, and a missing signature is passed as null. THREAD_POOL_EXECUTOR lets the
                // task run in parallel with other AsyncTasks instead of queuing on the default
                // serial executor.
                new SupervisorPdfAsynctask(getActivity(), mEditTextsArrayList,
                        mRadioGroupsArrayList, mHazardNearId, mExtremeHighModLowID, mImmediateControlID, mSignatureImage,selectedItems).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }
        });
    }

    /***************************************
     * TO CLEAR FULL BACKSTACK
     **************************************/
    public void clearBackStack(FragmentManager manager) {
        // Entry 0 must exist, because getBackStackEntryAt throws on an empty back stack. Popping
        // inclusively to that entry's id clears the whole stack.
        int rootFragment = manager.getBackStackEntryAt(0).getId();
        manager.popBackStack(rootFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    // =====================Information dialog================
    public void displayMessageAlert(Context mContext, String msg) {
        // Shows msg in a non-cancelable single-button dialog; pressing OK also leaves the screen
        // through finishClass.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Panel);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog_single);
        dialog.setCancelable(false);

        TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_common);
        text.setText(msg);

        dialog.dismiss();
        if (!dialog.isShowing()) {
            dialog.show();
        }

        Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_ok);

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finishClass();
            }
        });

    }

    // List of top view data
    public ArrayList<String> getSupervisorEditTopData() {
        // Index 1 gets the date picker in intView whatever its text, so reordering these labels
        // moves the picker to another field.
        ArrayList<String> data = new ArrayList<String>();
        data.add("Name");
        data.add("Date");
        data.add("Project Name");
        data.add("Project No");
        data.add("Location");
        data.add("Task");
        return data;
    }

    // List of Bottom view data
    public ArrayList<String> getSupervisorEditBottomData() {
        // The same index-1 date rule from intView applies to these bottom labels.
        ArrayList<String> data = new ArrayList<String>();
        data.add("Print Name");
        data.add("Date");
        data.add("Note");
        return data;
    }

    // List of supervisor bottom view data
    public ArrayList<String> getSupervisorBottomData() {
        // Each label becomes one yes/no row whose group is sent to the report task.
        ArrayList<String> data = new ArrayList<String>();
        data.add("Report Recorded");
        data.add("Report Closed Out");
        data.add("Feedback Given");
        data.add("Further Investigation Required");
        return data;
    }

    // Goes back one step when the back stack has entries. Otherwise it replaces the content frame
    // with a Home fragment titled "Home", using slide-back animations.
    public void finishClass() {
        if (getActivity().getSupportFragmentManager()
                .getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();
        } else {
            Bundle data = new Bundle();
            data.putString("Title", "Home");
            Fragment mFragment = new Home();

            mFragment.setArguments(data);
            final FragmentManager fragmentManager = getActivity()
                    .getSupportFragmentManager();
            final FragmentTransaction fragmentTranjection = fragmentManager
                    .beginTransaction();
            Fragment fragment = new Supervisor();

            fragmentTranjection.remove(fragment);
            fragmentTranjection.setCustomAnimations(R.anim.slide_back_in,
                    R.anim.slide_back_out);
            // The custom animations are set before replace, so they apply to this replacement.
            fragmentTranjection.replace(R.id.content_frame, mFragment).commit();
        }
    }

    // Receives only results started from this fragment: the gallery picker (101) and the camera
    // (REQUEST_TAKE_PHOTO). Signature results arrive through getResult instead.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent or empty extras means the picker closed without a choice. Otherwise its
        // "MESSAGE" list is appended, keeping earlier selections.
        if (requestCode == 101) {
            // Picker closed without a result
            if (data == null || data.getExtras() == null) {
                return;
            }
            ArrayList<String> selectedItem = data.getExtras().getStringArrayList("MESSAGE");
            selectedItems.addAll(selectedItem);
            hadapter.notifyDataSetChanged();
        } else if (REQUEST_TAKE_PHOTO == requestCode && resultCode == Activity.RESULT_OK) {
            // A camera result is accepted only with RESULT_OK, so a cancelled capture leaves the
            // list unchanged.
            mCurrentPhotoPath = mCurrentPhotoPath.replaceAll("file:/","");
            selectedItems.add(mCurrentPhotoPath);
            hadapter.notifyDataSetChanged();
        }
    }

    // Asks before removing the image at a grid position; this dialog can be dismissed with the
    // back key.
    public void alertDeleteImageDialog(Context mContext, final int position) {
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Panel);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_multiple);
        dialog.setCancelable(true);
        TextView text = (TextView) dialog.findViewById(R.id.txt_dialog_SMS);
        text.setText("Do you want to delete this photo?");

        if (!dialog.isShowing()) {
            dialog.show();
        }
        Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_accept);
        // The accept button is relabelled "Cancel" and the reject button "Delete", so it is the
        // reject button that removes the image.
        btnOk.setText("Cancel");
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_reject);
        btnCancel.setText("Delete");
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Grid position maps to list index position - 1, so long-pressing position 2
                // removes selectedItems.get(1).
                if (position != 0) {
                    selectedItems.remove(position - 1);
                    hadapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
    }
}
