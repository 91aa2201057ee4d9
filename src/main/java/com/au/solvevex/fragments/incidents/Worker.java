/*
 * Builds and runs an incident report form: it inflates a layout, adds thirteen labelled input
 * rows, three single-choice radio groups, a grid of attached photos and a tappable signature
 * image, and the toolbar's Report button hands all collected values to
 * IncidentReportWorkerPdfAsyncTask. Photos arrive two ways, camera captures written to a temporary
 * file and gallery picks from PhotoSelect; both return through onActivityResult and are appended
 * to selectedItems. The signature result reaches the host activity, which calls the GetResult
 * callback registered in createViews, and that callback turns the drawn image into an iText Image.
 * Radio buttons write small integer codes into fields that are read when the report is started, so
 * the last checked button of each group decides the value.
 */
package com.au.solvevex.fragments.incidents;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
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
import com.au.solvevex.activities.Main.GetResult;
import com.au.solvevex.activities.PhotoSelect;
import com.au.solvevex.helpers.asynctask.IncidentReportWorkerPdfAsyncTask;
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

@SuppressLint({ "InflateParams", "SimpleDateFormat" })
public class Worker extends Fragment {
	// Reassigned, together with CommonVariables.mContext, in both onCreateView and onResume, so it
	// follows the current activity.
	public Context mContext = null;
	LinearLayout mLinearLayoutFirst = null;
	// Paths of attached images; the grid adapter is built from this list and notified after each
	// add or remove, and the same list is passed to the PDF task.
	ArrayList<String> selectedItems = new ArrayList<String>();
	private View convertView = null;
	private ContentResolver mContentResolver = null;
	private LinearLayout mLinearLayoutRiskMatrix = null;
	private LinearLayout mLinearLayoutSecond = null;
	private ImageView imgSignature = null;
	private Date curDate = null;
	private String mDate = "";
	// Stays null until a signature has been captured and converted, and is passed to the report
	// task as it is.
	private Image mSignatureImage = null;
	
	GridView hlist;
	HorizontalImageListAdapter hadapter;
	Button button_upload_multiple;
	String mCurrentPhotoPath;
	// onActivityResult matches camera results against the literal 100, which equals this value.
	static final int REQUEST_TAKE_PHOTO = 100;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mContext = CommonVariables.mContext = getActivity();
		mContentResolver = getActivity().getContentResolver();
		// The inflated view is cached, so createViews and setListeners run once per fragment
		// instance; a later view recreation returns the same tree and does not add the input rows
		// or listeners a second time.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fragment_incident_report,
					container, false);

			createViews();
			setListeners();
		}
		return convertView;
	}

	private void createViews() {
		// callback interface object
		Main.getResult = getResult;
		// Must exist before setListeners runs, since every addView method appends its EditText
		// here.
		mEditTextsArrayList = new ArrayList<EditText>();
		mHazrdNearRadioGroup = (RadioGroup) convertView
				.findViewById(R.id.radioGroup_hazard_incident_1);
		button_upload_multiple = (Button) convertView
				.findViewById(R.id.button_upload_multiple);
		setHazrdNearRadioGroup(mHazrdNearRadioGroup);
		mExtremeHighModLowGroup = (RadioGroup) convertView
				.findViewById(R.id.radioGroup_riskmatrix);
		setRiskMatrixRadioGroup(mExtremeHighModLowGroup);
		mMissControlledRadioGroup = (RadioGroup) convertView
				.findViewById(R.id.radioGroup_miss_conrolled);
		hlist = (GridView) convertView
				.findViewById(R.id.incidentreport_lvItems);
		// The grid's cell 0 acts as the add cell, so list index i appears at grid position i + 1.
		hadapter = new HorizontalImageListAdapter(selectedItems, getActivity());
		hlist.setAdapter(hadapter);
		setMissControlledRadioGroup(mMissControlledRadioGroup);
		String mName = mContext.getString(R.string.app_name).replace("@", "");
		final Calendar cal = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		try {
			// Formatting and then parsing back with a day-only pattern drops the time of day,
			// leaving curDate at midnight of today; mDate then holds the dd/MM/yyyy text.
			curDate = (Date) dateFormat.parse((dateFormat.format((Date) cal
					.getTime())).toString());
			mDate = dateFormat.format(curDate);
			System.out.println("current mDate =" + mDate);
		} catch (ParseException e) {

		}
		mLinearLayoutRiskMatrix = (LinearLayout) convertView
				.findViewById(R.id.linearLayout_RiskMatrix);
		mLinearLayoutRiskMatrix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				displayAlertRiskMatrix(getActivity());
			}
		});
		mLinearLayoutFirst = (LinearLayout) convertView.findViewById(R.id.linearLayout_add_incident_report_first);
		mLinearLayoutSecond = (LinearLayout) convertView.findViewById(R.id.linearLayout_add_incident_report_second);
		imgSignature = (ImageView) convertView.findViewById(R.id.imageView_signature);
		hlist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 opens the camera or gallery chooser; any other cell opens the viewer
				// on that photo.
				if (position == 0) {
					ShowinputDialog();
				} else {
					Intent i = new Intent(mContext, ImageViewer.class);
					i.putExtra("title", "Choose Multiple Images");
					i.putExtra("result", 101);
					i.putExtra("limit", 100);
					// Shifts past the add cell: tapping grid position 3 shows selectedItems entry
					// 2.
					i.putExtra("position", position - 1);
					i.putExtra("MESSAGE", selectedItems);
					getActivity().startActivity(i);
				}

			}
		});
		hlist.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The add cell cannot be deleted; returning true only for photo cells consumes the
				// long press so no normal click follows it.
				if (position != 0) {
					alertDeleteImageDialog(mContext, position);
				}

				return position != 0;
			}
		});
		// A timestamped target path is chosen up front and sent to the capture screen, which
		// reports back the path it actually used.
		signaturePath = getFileName();
		imgSignature.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), CaptureSignature.class);
				intent.putExtra("ImagePath", signaturePath);
				// Started from the activity rather than the fragment, so the result goes to the
				// activity and comes back here only through the GetResult callback with code 4444.
				getActivity().startActivityForResult(intent, 4444);
			}
		});
		button_upload_multiple.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowinputDialog();

			}
		});

	}

	private File createImageFile() throws IOException {
		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "JPEG_" + timeStamp + "_";
		File storageDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// createTempFile inserts generated characters between the prefix and ".jpg", so two
		// captures in the same second still get different files; the path is then stored with a
		// "file:/" prefix that onActivityResult strips again.
		File image = File.createTempFile(imageFileName, /* prefix */
		".jpg", /* suffix */
		storageDir /* directory */
		);

		// Save the file path
		mCurrentPhotoPath = "file:/" + image.getAbsolutePath();
		return image;
	}

	String signaturePath;

	// Builds an absolute path of the form Sig_yyyyMMdd_HHmmss.jpg in the external storage root; if
	// that throws, the message is logged and the initial empty name is returned.
	String getFileName() {
		String filename = "";
		try {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			String imageFileName = "Sig_" + timeStamp + ".jpg";
			File myFile = new File(Environment.getExternalStorageDirectory()
					.getAbsoluteFile(), imageFileName);
			filename = myFile.getAbsolutePath();
		} catch (Exception e) {
			Log.i("TAG", e.getMessage().toString());
		}
		return filename;
	}

	// Handles results the activity forwards; only code 4444, the signature capture, is acted on.
	GetResult getResult = new GetResult() {
		@Override
		public void getLibraryData(int requestCode, int resultCode, Intent data) {
			switch (requestCode) {
			case 4444:
				try {
					// Only a "done" status (any letter case) replaces the signature; if any step
					// throws, mSignatureImage keeps its previous value.
					if (data.getExtras().getString("status")
							.equalsIgnoreCase("done")) {
						signaturePath = data.getStringExtra("ImagePath");
						Bitmap signaturebitmap = CommonMethods.getSmallBitmap(
								signaturePath, mContentResolver);
						imgSignature.setImageBitmap(signaturebitmap);
						ByteArrayOutputStream signature_byteOS = new ByteArrayOutputStream();
						
						// Halves both sides before compressing, so a 600 by 200 signature becomes
						// 300 by 100, then JPEG at quality 80 for embedding in the PDF.
						signaturebitmap = Bitmap.createScaledBitmap(
								signaturebitmap, signaturebitmap.getWidth() / 2,
								signaturebitmap.getHeight() / 2, false);
						
						signaturebitmap.compress(Bitmap.CompressFormat.JPEG, 80, signature_byteOS);
						mSignatureImage = Image.getInstance(signature_byteOS.toByteArray());
					}
				} catch (Exception e) {

				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		mContext = CommonVariables.mContext = getActivity();
		// The keyboard is hidden after a 300 ms delay; the null check skips this if the fragment
		// has been detached by then.
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (getActivity() == null)
					return;
				InputMethodManager inputManager = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(
						convertView.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 300);
		// Phones show the first 18 characters plus "..."; a title shorter than 18 makes substring
		// throw and the catch shows it whole, e.g. a 10-character title stays unchanged.
		String strTitle = getArguments().getString("Title");
		Main.txtTitle.setText(strTitle);
		try {
			if (CompatibilityUtil.isTablet(getActivity())) {
				Main.txtTitle.setText(strTitle);
			} else {
				Main.txtTitle.setText(strTitle.substring(0, 18) + "...");
			}
		} catch (IndexOutOfBoundsException e) {
			Main.txtTitle.setText(strTitle);
		}
		Main.Slide_Home_Logo.setVisibility(View.GONE);
		Main.menuDoneButton.setVisibility(View.INVISIBLE);
		Main.menuAddButton.setVisibility(View.INVISIBLE);
		Main.menuButton.setImageResource(R.drawable.back_button);
		Main.menuButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow( v.getApplicationWindowToken() , 0);
				CommonMethods.closeSlideView();
				finishClass();

			}
		});
		// The Report button made invisible just above is shown again here with its new label and
		// listener.
		Main.menuDoneButton.setVisibility(View.VISIBLE);
		Main.menuDoneButton.setText("Report");
		Main.menuDoneButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow( v.getApplicationWindowToken() , 0);
				
				// Runs on the thread pool executor with the current contents of the fields, the
				// three radio codes, the signature image and the photo list at the moment of the
				// click.
				new IncidentReportWorkerPdfAsyncTask(getActivity(),
						mEditTextsArrayList, mHazardNearId,
						mExtremeHighModLowID,mIsHazrdContolledID,mSignatureImage,selectedItems
						).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			}
		});

	}

	/** clear back stack **/
	public void clearBackStack(FragmentManager manager) {
		// Pops everything from the first back stack entry up, inclusive; getBackStackEntryAt(0)
		// needs at least one entry on the stack.
		int rootFragment = manager.getBackStackEntryAt(0).getId();
		manager.popBackStack(rootFragment,
				FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery results need only data to be present; selected paths are appended with addAll,
		// so picking the same photo twice lists it twice.
		if (requestCode == 101 && data != null) {
			ArrayList<String> selectedItem = data.getExtras().getStringArrayList("MESSAGE");
			selectedItems.addAll(selectedItem);
			hadapter.notifyDataSetChanged();

		} else if (100 == requestCode && resultCode == Activity.RESULT_OK) {
			// Removes the "file:/" prefix added in createImageFile so the list holds a plain file
			// path, the same form the gallery returns.
			mCurrentPhotoPath = mCurrentPhotoPath.replaceAll("file:/", "");
			selectedItems.add(mCurrentPhotoPath);
			hadapter.notifyDataSetChanged();

		}

	}

	/** displaying risk matrix image dialogue **/
	public void displayAlertRiskMatrix(Activity mActivity) {
		try {
			// Theme_Panel gives a bare full-window dialog; it cannot be cancelled, so only the OK
			// button closes it, and a null view is caught and ignored.
			final Dialog dialog = new Dialog(mActivity,
					android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.alert_risk_matrix);
			dialog.setCancelable(false);
			if (!dialog.isShowing()) {
				dialog.show();
			}
			Button btnOk = (Button) dialog
					.findViewById(R.id.btn_dialog_ok);
			btnOk.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		} catch (NullPointerException e) {

		}
	}

	/** for deleting a selected photo from the list **/

	public void alertDeleteImageDialog(Context mContext,final int position) {
		// The position argument is a grid position, which includes the add cell at 0.
		final Dialog dialog = new Dialog(mContext,
				android.R.style.Theme_Panel);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog_multiple);
		dialog.setCancelable(true);
		TextView txtMessage = (TextView) dialog
				.findViewById(R.id.txt_dialog_SMS);
		txtMessage.setText("Do you want to delete this photo?");
		if (!dialog.isShowing()) {
			dialog.show();
		}
		// The button with the accept id is labelled Cancel and only closes the dialog.
		Button btnOk = (Button) dialog.findViewById(R.id.btn_dialog_accept);
		btnOk.setText("Cancel");
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The button with the reject id is labelled Delete and performs the removal.
		Button btnCancel = (Button) dialog.findViewById(R.id.btn_dialog_reject);
		btnCancel.setText("Delete");
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Maps grid position back to the list index, e.g. position 2 removes selectedItems
				// entry 1.
				if(position!=0){
					selectedItems.remove(position-1);
					hadapter.notifyDataSetChanged();
				}
				dialog.dismiss();

			}
		});
	}

	// The picture is taken only when some camera app can handle the intent and a temporary file
	// could be made; otherwise nothing happens.
	private void dispatchTakePictureIntent() {
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Ensure that there's a camera activity to handle the intent
		if (takePictureIntent.resolveActivity(getActivity()
				.getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				photoFile = createImageFile();
			} catch (IOException ex) {
				// Error occurred while creating the File

			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				// With EXTRA_OUTPUT the camera writes the full image into the prepared file, whose
				// path mCurrentPhotoPath already holds when the result arrives.
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(photoFile));
				// Started from the fragment, so the result returns to this fragment's
				// onActivityResult with code 100.
				startActivityForResult(takePictureIntent,
						REQUEST_TAKE_PHOTO);
			}
		}
	}

	// Opens a three-button chooser: camera, gallery or cancel; any exception while building it is
	// swallowed, so nothing is shown.
	public void ShowinputDialog() throws NullPointerException {
		try {

			final Dialog dialog = new Dialog(getActivity(),
					android.R.style.Theme_Panel);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.addmember_opetion);
			// Not cancellable, so the dialog closes only through one of its three buttons.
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
			addMember.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow( v.getApplicationWindowToken() , 0);
					dispatchTakePictureIntent();
					dialog.dismiss();

				}
			});
			importMember.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow( v.getApplicationWindowToken() , 0);

					Intent i = new Intent(mContext, PhotoSelect.class);
					i.putExtra("title", "Choose Multiple Images");
					i.putExtra("result", 101);
					i.putExtra("limit", 100);
					// Started from the fragment with code 101, which onActivityResult handles by
					// appending the returned paths.
					startActivityForResult(i, 101);
					dialog.dismiss();
				}
			});
			cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow( v.getApplicationWindowToken() , 0);
					dialog.dismiss();
				}
			});

		} catch (Exception e) {

		}

	}

	/** for make only single selection to report missed or controlled **/
	private int mIsHazrdContolledID;
	private RadioGroup mMissControlledRadioGroup;

	private void setMissControlledRadioGroup(RadioGroup missControlledGroup) {

		// 0 means neither choice; the first child sets 1 and the second sets 2, and unchecking
		// does not reset it.
		mIsHazrdContolledID = 0;
		RadioButton yesRadioButton = (RadioButton) missControlledGroup
				.getChildAt(0);
		RadioButton noMissRadioButton = (RadioButton) missControlledGroup
				.getChildAt(1);

		yesRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mIsHazrdContolledID = 1;
				}
			}
		});

		noMissRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mIsHazrdContolledID = 2;
				}
			}
		});
	}

	/** for make only single selection to risk matrix chart **/
	private int mExtremeHighModLowID;
	private RadioGroup mExtremeHighModLowGroup;

	private void setRiskMatrixRadioGroup(RadioGroup riskMatrixGroup) {
		// Uses the radio buttons at children 1, 3, 5 and 7, mapped in that order to codes 1 to 4;
		// 0 means no choice yet.
		mExtremeHighModLowID = 0;
		RadioButton extremeRadioButton = (RadioButton) riskMatrixGroup
				.getChildAt(1);
		RadioButton highMissRadioButton = (RadioButton) riskMatrixGroup
				.getChildAt(3);
		RadioButton modrateRadioButton = (RadioButton) riskMatrixGroup
				.getChildAt(5);
		RadioButton lowRadioButton = (RadioButton) riskMatrixGroup
				.getChildAt(7);

		extremeRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mExtremeHighModLowID = 1;
				}
			}
		});
		highMissRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mExtremeHighModLowID = 2;
				}
			}
		});
		modrateRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mExtremeHighModLowID = 3;
				}
			}
		});
		lowRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mExtremeHighModLowID = 4;
				}
			}
		});
	}

	/** for make only single selection to hazard or near **/
	private int mHazardNearId;
	private RadioGroup mHazrdNearRadioGroup;

	private void setHazrdNearRadioGroup(RadioGroup hazardNearGroup) {
		// Codes are 1 for the first button and 2 for the second, with 0 until one is checked; the
		// labels and white text are set here, overriding the layout.
		mHazardNearId = 0;
		RadioButton hazardRadioButton = (RadioButton) hazardNearGroup
				.getChildAt(0);
		RadioButton nearMissRadioButton = (RadioButton) hazardNearGroup
				.getChildAt(1);
		hazardRadioButton.setTextColor(Color.WHITE);
		hazardRadioButton.setText("Hazard?");
		nearMissRadioButton.setTextColor(Color.WHITE);
		nearMissRadioButton.setText("Near Miss?");

		hazardRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mHazardNearId = 1;
				}
			}
		});

		nearMissRadioButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					mHazardNearId = 2;
				}
			}
		});
	}

	/** for inflating gapfilling type questions **/

	private ArrayList<EditText> mEditTextsArrayList = null;

	// Walks the 13 labels in order, so mEditTextsArrayList ends up in the same order as
	// addviewItemArray, which the report task receives.
	private void setListeners() {
		for (int i = 0; i < addviewItemArray().size(); i++) {
			// Labels 0 to 5 go to the first layout; index 1 uses the date type and index 3 the
			// number type.
			if (i < 6) {
				if(i==1){
					addViewFirst(addviewItemArray().get(i),Config.EDITTEXT_DATE);
				}else if(i==3){
					addViewFirst(addviewItemArray().get(i),Config.EDITTEXT_NUMBER);
				}else{
					addViewFirst(addviewItemArray().get(i),Config.EDITTEXT_DEFAULT);
				}
				
			} else if (i >= 6 && i < 11) {
				addViewSecond(addviewItemArray().get(i),Config.EDITTEXT_DEFAULT);
			}  else if(i == 12){
				addViewThird(addviewItemArray().get(i),Config.EDITTEXT_DATE);
			} else {
				addViewThird(addviewItemArray().get(i),Config.EDITTEXT_DEFAULT);
			}
		}
	}
	/** added in first linearlayout **/
	public void addViewFirst(String text,int viewType) {
		// Inflated with a null parent, so the row's own layout params come from the container only
		// when addView attaches it.
		View view = ((LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_incident_report_first, null);

		/* Display SelectedQuestion in Text View */
		final LinearLayout linearRoot = (LinearLayout) view;

		final TextView textView = (TextView) linearRoot.getChildAt(0);
		textView.setText(text);

		final EditText datePicked = (EditText) linearRoot.getChildAt(1);
		datePicked.setTag(text);

		// Case 1 makes the field non-typable and opens CommonMethods.pickDate on tap; case 3 uses
		// the phone keypad, case 4 a datetime keyboard, and any other value plain text.
		switch (viewType) {
		case 1:
			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);

			datePicked.setOnClickListener(new OnClickListener() {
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
		// The label text is set as the field's tag so each value can be matched to its question.
		mEditTextsArrayList.add(datePicked);
		mLinearLayoutFirst.addView(view);
	}

	/** second-style row, also added in first linearlayout **/
	public void addViewSecond(String text,int viewType) {

		// Builds a single label-plus-field row from its own layout; the viewType argument is not
		// used and the field keeps the layout's input type.
		View view = ((LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_incident_report_second, null);

		/* Display SelectedQuestion in Text View */
		final LinearLayout linearRoot = (LinearLayout) view;

		final TextView textView = (TextView) linearRoot.getChildAt(0);
		textView.setText(text);

		final EditText editText = (EditText) linearRoot.getChildAt(1);
		editText.setTag(text);

		mEditTextsArrayList.add(editText);
		mLinearLayoutFirst.addView(view);
	}

	/** added in second linearlayout **/
	public void addViewThird(String text,int viewType) {
		
		// Uses the same row layout as addViewFirst but only handles case 1 as a date picker, other
		// types becoming plain text.
		View view = ((LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_incident_report_first, null);

		/* Display SelectedQuestion in Text View */
		final LinearLayout linearRoot = (LinearLayout) view;

		final TextView textView = (TextView) linearRoot.getChildAt(0);
		textView.setText(text);
		// Only this exact label gets zero padding and top-left gravity, so its longer text lines
		// up at the top of the row.
		if(text.equals("Date Handed To Supervisor/Line Manager")){
			textView.setPadding(0, 0, 0, 0);
			textView.setGravity(Gravity.TOP|Gravity.LEFT);
		}
		final EditText datePicked = (EditText) linearRoot.getChildAt(1);
		datePicked.setTag(text);

		switch (viewType) {
		case 1:
			datePicked.setKeyListener(null);
			datePicked.setCursorVisible(false);
			datePicked.setPressed(false);
			datePicked.setFocusable(false);
			datePicked.setInputType(InputType.TYPE_CLASS_DATETIME);

			datePicked.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonMethods.pickDate(datePicked, getActivity());
				}
			});
			break;
			
		default:
			datePicked.setInputType(InputType.TYPE_CLASS_TEXT);
			break;
		}
		mEditTextsArrayList.add(datePicked);
		mLinearLayoutSecond.addView(view);
	}

	/** pops this fragment off the back stack **/
	public void finishClass() {
		// Pops only the top back stack entry, returning to the previous screen.
		getActivity().getSupportFragmentManager().popBackStack();
	}

	/** for flooding add view data into a array list **/
	private ArrayList<String> addviewItemArray() {
		// A new list is built on each call; its order fixes which container and input type each
		// row gets in setListeners.
		ArrayList<String> mAddArray = new ArrayList<String>();
		mAddArray.add("Name");
		mAddArray.add("Date");
		mAddArray.add("Project Name");
		mAddArray.add("Project No.");
		mAddArray.add("Location");
		mAddArray.add("Task");
		mAddArray.add("Equiptment Involved (if any)");
		mAddArray.add("Environmental/Community Impact (if any)");
		mAddArray.add("Brief Description");
		mAddArray.add("Immediate Corrective Action Taken");
		mAddArray.add("Further Actions Required");
		mAddArray.add("Print Name");
		mAddArray.add("Date Handed To Supervisor/Line Manager");
		return mAddArray;

	}
}
