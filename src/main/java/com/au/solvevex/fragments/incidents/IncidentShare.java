/*
 * A fragment that shares one file, whose path and type come from its arguments, by email or
 * SMS/MMS to recipients the user ticks in a list. Recipients come either from a grouped directory
 * loaded by GetShareDirectoryDataAsynctask (header rows, each followed by its child rows) or from
 * the device contacts, read on a background thread. The flags isEmail and isDirectory pick which
 * of four model lists the two adapters show and which one Send reads. Both adapters read the
 * fragment's fields directly, so switching email and SMS only needs notifyDataSetChanged. Check
 * state lives on the model objects, and Send collects the ticked addresses into a send intent.
 */
package com.au.solvevex.fragments.incidents;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.common.GetShareDirectoryDataAsynctask;
import com.au.solvevex.helpers.models.ShareContactsModel;
import com.au.solvevex.helpers.models.ShareDirectoryModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IncidentShare extends Fragment implements OnClickListener{

    private ImageButton mPlusImageButton;
    private Button mSendButton;
    private CheckBox mShareContactsHeaderCheckBox;

    private RadioGroup mRadioGroupShareEmailOrSms;
    private RadioGroup mRadioGroupShareDirectoryOrContacts;

    private RadioButton mShareEmailRadioButon;
    private RadioButton mShareSmsRadioButton;
    private RadioButton mShareDirectoryRadioButton;
    private RadioButton mShareContactsRadioButton;

    private ListView mShareDirectoryListView;
    private ListView mShareContactsListView;

    private LinearLayout mShareContactsLinearLayout;
    private LinearLayout mShareDirectoryLinearLayout;

    /**
     * Chooses between the email and SMS list of each pair; every adapter method and click handler
     * reads it at call time.
     */
    private boolean isEmail = true;
    /**
     * Chooses whether Send reads the directory lists or the contacts lists; it starts true, so the
     * directory is loaded first.
     */
    private boolean isDirectory = true;
    private boolean isSelectAll = false;

    private ShareDirectoryListAdapter mShareDirectoryListAdapter;

    private ShareContactsListAdapter mShareContactsListAdapter;

    /**
     * Rows in list order: a header row followed by its child rows, so a header at index h with n
     * children owns indexes h+1 to h+n.
     */
    private ArrayList<ShareDirectoryModel> mDirectoryEmailList;
    private ArrayList<ShareDirectoryModel> mDirectorySmsList;

    private View mConvertView;

    private String filePath;
    private String fileType;
    private Uri fileUri;
    /**
     * Reused between Send clicks and cleared at the start of each one.
     */
    private ArrayList<String> addressList;
    private Context mContext;
    private ProgressDialog mProgressDialog;

    /**
     * Built by initializeContactsDetails; each contact in both lists is a separate model object,
     * so email and SMS check states are independent.
     */
    private ArrayList<ShareContactsModel> mShareContactsEmailList;
    private ArrayList<ShareContactsModel> mShareContactsSmsList;

    /**
     * The arguments must hold "file_path", "file_type" and "Title"; the path is turned into a file
     * URI once here and reused by every send.
     */
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConvertView = inflater.inflate(R.layout.fragment_incident_share, container, false);

        CommonVariables.mContext = getActivity();
        mContext = getActivity();
        Bundle data = getArguments();

        filePath = data.getString("file_path");
        fileType = data.getString("file_type");
        File file = new File(filePath);
        fileUri = Uri.fromFile(file);

        initViews();
        return mConvertView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is hidden 300 ms after resume; the null check skips this when the fragment
        // has been detached in the meantime.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                InputMethodManager inputManager = (InputMethodManager)
                        getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(mConvertView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 300);
    }

    private void initViews() {
        Main.txtTitle.setText((getArguments().getString("Title")));

        mRadioGroupShareEmailOrSms = (RadioGroup) mConvertView.findViewById(R.id.radio_group_share_email_sms);
        mRadioGroupShareDirectoryOrContacts = (RadioGroup) mConvertView.findViewById(R.id.radio_group_share_directory_contacts);

        mShareEmailRadioButon = (RadioButton) mConvertView.findViewById(R.id.radio_share_email);
        mShareSmsRadioButton = (RadioButton) mConvertView.findViewById(R.id.radio_share_sms);
        mShareDirectoryRadioButton = (RadioButton) mConvertView.findViewById(R.id.radio_share_directory);
        mShareContactsRadioButton = (RadioButton) mConvertView.findViewById(R.id.radio_share_contacts);

        // Black marks the selected tab and white the other; the directory tab starts selected to
        // match isDirectory.
        mShareDirectoryRadioButton.setTextColor(getActivity().getResources().getColor(android.R.color.black));
        mShareContactsRadioButton.setTextColor(getActivity().getResources().getColor(android.R.color.white));

        mShareContactsHeaderCheckBox = (CheckBox) mConvertView.findViewById(R.id.check_box_contacts_header);
        mShareContactsHeaderCheckBox.setOnClickListener(this);

        mShareDirectoryLinearLayout = (LinearLayout) mConvertView.findViewById(R.id.linear_layout_share_directory);
        mShareContactsLinearLayout = (LinearLayout) mConvertView.findViewById(R.id.linear_layout_share_contacts);

        mShareDirectoryListView = (ListView) mConvertView.findViewById(R.id.list_view_share_directory);
        mShareContactsListView = (ListView) mConvertView.findViewById(R.id.list_view_share_contacts);

        mShareContactsListView.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position,
                    long id) {
                isSelectAll = ((ContactViewHolder) v.getTag()).checkBoxContacts.isChecked(); 
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // When switching between email and SMS, the directory check marks of the newly chosen mode
        // are cleared. This assumes the directory lists have already been delivered.
        mRadioGroupShareEmailOrSms.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.radio_share_email) {
                    isEmail = true;
                    setUncheckedDirectoryEmailListItem();
                } else {
                    isEmail = false;
                    setUncheckedDirectorySmsListItem();
                }

                // isEmail has already changed, so this clears the contacts list of the newly
                // chosen mode, not the previous one.
                mShareContactsHeaderCheckBox.setChecked(false);
                setCheckedChangeOnAllContactsListItem(false);

                if(mShareDirectoryListAdapter != null) {
                    mShareDirectoryListAdapter.notifyDataSetChanged();
                }
                
                if(mShareContactsListAdapter != null) {
                    mShareContactsListAdapter.notifyDataSetChanged();
                }
            }
        });

        // Each switch reloads its source through a new task, so the reloaded lists replace earlier
        // selections.
        mRadioGroupShareDirectoryOrContacts.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.radio_share_directory) {
                    isDirectory = true;
                    setUpShareDirectory();
                    mShareDirectoryRadioButton.setTextColor(getActivity().getResources().getColor(android.R.color.black));
                    mShareContactsRadioButton.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                } else {
                    isDirectory = false;
                    setUpShareContacts();
                    mShareDirectoryRadioButton.setTextColor(getActivity().getResources().getColor(android.R.color.white));
                    mShareContactsRadioButton.setTextColor(getActivity().getResources().getColor(android.R.color.black));
                } 

                // The header check box only selects all contacts, so it is reset whenever the
                // source changes.
                mShareContactsHeaderCheckBox.setChecked(false);
            }
        });

        if(isDirectory) {
            setUpShareDirectory();
        } else {
            setUpShareContacts();
        }

        mSendButton = (Button) mConvertView.findViewById(R.id.button_send);
        mPlusImageButton = (ImageButton) mConvertView.findViewById(R.id.image_button_plus);

        mSendButton.setOnClickListener(this);
        mPlusImageButton.setOnClickListener(this);
    }

    /**
     * Sets the directory tab to white and the contacts tab to black, the reverse of the selection
     * colors set when the directory tab is chosen.
     */
    public void setSelectedItemsTextColorWhite() {
        mShareDirectoryRadioButton.setTextColor(Color.WHITE);
        mShareContactsRadioButton.setTextColor(Color.BLACK);
    }

    public void makeVisibleDirectoryList() {
        mShareDirectoryLinearLayout.setVisibility(View.VISIBLE);
        mShareContactsLinearLayout.setVisibility(View.GONE);
    }

    public void makeVisibleContactsList() {
        mShareContactsLinearLayout.setVisibility(View.VISIBLE);
        mShareDirectoryLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the directory panel at once, but the list gets its adapter only when the task calls
     * back with both lists.
     */
    public void setUpShareDirectory() {
        makeVisibleDirectoryList();

        GetShareDirectoryDataAsynctask getShareDirectoryDataAsynctask = 
                new GetShareDirectoryDataAsynctask(new GetShareDirectoryDataAsynctask.GetShareDirectoryDataAsynctaskResultListener() {

                    @Override
                    public void directoryDataReceiver(
                            ArrayList<ShareDirectoryModel> directoryEmailList,
                            ArrayList<ShareDirectoryModel> directorySmsList) {

                        // Both lists are stored together, so a later email/SMS switch only needs
                        // to refresh the adapter and no new load.
                        mDirectoryEmailList = directoryEmailList;
                        mDirectorySmsList = directorySmsList;

                        mShareDirectoryListAdapter = new ShareDirectoryListAdapter(mContext);
                        mShareDirectoryListView.setAdapter(mShareDirectoryListAdapter);
                    }

                }, getActivity());

        getShareDirectoryDataAsynctask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void setUpShareContacts() {
        makeVisibleContactsList();

        new ContactsDetailsAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Called when a child row is unticked, so its header in the current mode's list no longer
     * shows as fully selected.
     */
    public void unSelectedHeader(int headerIndex) {
        if(isEmail) {
            mDirectoryEmailList.get(headerIndex).setChecked(false);
        } else {
            mDirectorySmsList.get(headerIndex).setChecked(false);
        }

        mShareDirectoryListAdapter.notifyDataSetChanged();
    }

    /**
     * The children of a header sit just after it, so the loop visits headerIndex+1 through
     * headerIndex+childcount. For example, header 3 with 2 children sets rows 4 and 5. An index
     * past the list end is caught and logged, and the refresh is then skipped.
     */
    public void checkedChangeOnSubItems(int headerIndex, int childcount, boolean isChecked) {
        int headerposition = headerIndex;

        try {
            for (int i = 0; i < childcount; i++) {
                ++headerposition;

                if(isEmail) {
                    mDirectoryEmailList.get(headerposition).setChecked(isChecked);
                } else {
                    mDirectorySmsList.get(headerposition).setChecked(isChecked);
                }
            }

            mShareDirectoryListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Log.e("IncidentShare", "Exception / checkedChangeOnSubItems " + e);
        }
    }

    /**
     * The check box tag holds the row's model, so the click listener updates the model that was
     * bound to that row.
     */
    public static class ContactViewHolder {
        TextView textViewName;
        TextView textViewEmailOrContact;
        CheckBox checkBoxContacts;
    }

    public class ShareContactsListAdapter extends BaseAdapter {
        Context mContext;

        public ShareContactsListAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Returns 0 while the current mode's list is still null or empty.
         */
        @Override
        public int getCount() {
            int count = 0;

            if(isEmail) {
                if(mShareContactsEmailList != null && mShareContactsEmailList.size() > 0) {
                    count = mShareContactsEmailList.size();
                }
            } else {
                if(mShareContactsSmsList != null && mShareContactsSmsList.size() > 0) {
                    count = mShareContactsSmsList.size();
                }
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            Object object = null;

            return object;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View paramView, ViewGroup paramViewGroup) {
            // Rows are always inflated anew; recycled views are not reused
            View view = null;
            ContactViewHolder holder;

            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_share_contact_list, null);
                holder = new ContactViewHolder();

                holder.textViewName = (TextView) view.findViewById(R.id.text_view_name);
                holder.textViewEmailOrContact = (TextView) view.findViewById(R.id.text_view_email_or_contact);
                holder.checkBoxContacts = (CheckBox) view.findViewById(R.id.check_box_contacts);

                view.setTag(holder);
            } else {
                holder = (ContactViewHolder) view.getTag();
            }

            ShareContactsModel shareContactsModel;

            // The current mode picks the list, so the same position shows a different contact
            // after an email/SMS switch.
            if(isEmail) {
                shareContactsModel = mShareContactsEmailList.get(position);
            } else {
                shareContactsModel = mShareContactsSmsList.get(position);
            }

            holder.textViewName.setText(shareContactsModel.getName());

            if(isEmail) {
                holder.textViewEmailOrContact.setText(shareContactsModel.getEmail());
            } else {
                holder.textViewEmailOrContact.setText(shareContactsModel.getContactNumber());
            }

            holder.checkBoxContacts.setTag(shareContactsModel);
            holder.checkBoxContacts.setChecked(shareContactsModel.isChecked);

            final ContactViewHolder holderForListener = holder;

            // setChecked on the header check box does not fire its click listener, so unticking
            // one row clears only the header box and leaves the other rows ticked.
            holder.checkBoxContacts.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    boolean isChecked = ((CheckBox) view).isChecked();
                    ShareContactsModel shareContactsModel = (ShareContactsModel) holderForListener.checkBoxContacts.getTag();
                    shareContactsModel.setChecked(isChecked);

                    if(!isChecked) {
                        mShareContactsHeaderCheckBox.setChecked(isChecked);
                    }
                }
            });

            return view;
        }
    }

    public class ShareDirectoryListAdapter extends BaseAdapter {
        Context mContext;

        public ShareDirectoryListAdapter(Context context) {
            this.mContext = context;
        }

        String CHECkED_CHANGE_FALG = "";

        /**
         * Returns 0 until the directory task has delivered its lists.
         */
        @Override
        public int getCount() {
            int count = 0;

            if(isEmail) {
                if(mDirectoryEmailList != null && mDirectoryEmailList.size() > 0) {
                    count = mDirectoryEmailList.size();
                }
            } else {
                if(mDirectorySmsList != null && mDirectorySmsList.size() > 0) {
                    count = mDirectorySmsList.size();
                }
            }

            return count;
        }

        @Override
        public Object getItem(int position) {
            Object object = null;

            return object;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View paramView, ViewGroup paramViewGroup) {
            // Rows are always inflated anew so the check box tags match the current position
            View view = null;

            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_share_directory_list, null);
                final DirectoryViewHolder viewHolder = new DirectoryViewHolder();

                viewHolder.relativeLayoutHeaderSection = (RelativeLayout) view.findViewById(R.id.relative_layout_header_section);
                viewHolder.textViewHeaderName = (TextView) view.findViewById(R.id.text_view_header_name);
                viewHolder.checkBoxHeader = (CheckBox) view.findViewById(R.id.check_box_header);

                viewHolder.relativeLayoutSubItemSection = (RelativeLayout) view.findViewById(R.id.relative_layout_sub_item_section);
                viewHolder.textViewSubItemName = (TextView) view.findViewById(R.id.text_view_sub_item_name);
                viewHolder.textViewSubItemrEmail = (TextView) view.findViewById(R.id.text_view_sub_item_email);
                viewHolder.checkBoxSubItem = (CheckBox) view.findViewById(R.id.check_box_sub_item);

                // Tags are set from the model at this position when the row is created; the click
                // handlers read the model back from these tags.
                if(isEmail) {
                    viewHolder.checkBoxHeader.setTag(mDirectoryEmailList.get(position));
                    viewHolder.checkBoxSubItem.setTag(mDirectoryEmailList.get(position));
                } else {
                    viewHolder.checkBoxHeader.setTag(mDirectorySmsList.get(position));
                    viewHolder.checkBoxSubItem.setTag(mDirectorySmsList.get(position));
                }

                // Ticking a header changes the header itself and then all of its children, through
                // checkedChangeOnSubItems.
                viewHolder.checkBoxHeader.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        boolean isChecked = ((CheckBox) v).isChecked();
                        ShareDirectoryModel shareDirectoryModel = (ShareDirectoryModel) viewHolder.checkBoxHeader.getTag();
                        shareDirectoryModel.setChecked(isChecked);
                        checkedChangeOnSubItems(shareDirectoryModel.getHeaderIndex(), shareDirectoryModel.getNoOfChiled() , isChecked);
                    }
                });

                // Ticking a child changes only that child; unticking it also clears its header.
                // Ticking every child does not tick the header.
                viewHolder.checkBoxSubItem.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        boolean isChecked = ((CheckBox) v).isChecked();

                        ShareDirectoryModel shareDirectoryModel = (ShareDirectoryModel) viewHolder.checkBoxSubItem.getTag();
                        shareDirectoryModel.setChecked(isChecked);

                        if(!isChecked) {
                            unSelectedHeader(shareDirectoryModel.getHeaderIndex());
                        }
                    }
                });

                view.setTag(viewHolder);
            } else {
                view = paramView;
            }

            DirectoryViewHolder holder = (DirectoryViewHolder) view.getTag();

            ShareDirectoryModel shareDirectoryModel;

            if(isEmail) {
                shareDirectoryModel = mDirectoryEmailList.get(position);
            } else {
                shareDirectoryModel = mDirectorySmsList.get(position);
            }

            // Each row layout contains both sections; the model decides which section is shown and
            // the other is hidden.
            if(shareDirectoryModel.isHeader) {
                holder.relativeLayoutHeaderSection.setVisibility(View.VISIBLE);
                holder.relativeLayoutSubItemSection.setVisibility(View.GONE);
                holder.textViewHeaderName.setText(shareDirectoryModel.getName());
                holder.checkBoxHeader.setChecked(shareDirectoryModel.isChecked);
            } else {
                holder.relativeLayoutSubItemSection.setVisibility(View.VISIBLE);
                holder.relativeLayoutHeaderSection.setVisibility(View.GONE);
                holder.textViewSubItemName.setText(shareDirectoryModel.getName());
                holder.checkBoxSubItem.setChecked(shareDirectoryModel.isChecked);

                if(isEmail) {
                    holder.textViewSubItemrEmail.setText(shareDirectoryModel.getEmailFromDirectory());
                } else {
                    holder.textViewSubItemrEmail.setText(shareDirectoryModel.getNumberFromDirectory());
                }
            } 

            return view;
        }

    }

    public static class DirectoryViewHolder {
        RelativeLayout relativeLayoutHeaderSection;
        TextView textViewHeaderName;
        CheckBox checkBoxHeader;

        RelativeLayout relativeLayoutSubItemSection;
        TextView textViewSubItemName;
        TextView textViewSubItemrEmail;
        CheckBox checkBoxSubItem; 
    }

    /**
     * Loads the contacts off the main thread while a progress dialog blocks the UI.
     */
    public class ContactsDetailsAsyncTask extends AsyncTask<Void, Void, String> {
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            // The old adapter is detached before initializeContactsDetails replaces the list
            // fields on the background thread.
            mShareContactsListView.setAdapter(null);
            mProgressDialog = ProgressDialog.show(mContext, "", "Loading...", true);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) { 
            initializeContactsDetails();

            return null;
        }

        /**
         * The dialog is dismissed first, so it closes even if creating the adapter fails.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            
            mProgressDialog.dismiss();
            
            try { 
                mShareContactsListAdapter = new ShareContactsListAdapter(mContext);
                mShareContactsListView.setAdapter(mShareContactsListAdapter);
            } catch (Exception e) {
                Log.e("IncidentShare : ContactsDetailsAsyncTask", "Exception / onPostExecute " + e);
            }
        }
    }

    /**
     * A contact's phone number and email are looked up only when HAS_PHONE_NUMBER is positive. A
     * contact without any phone number therefore ends up in neither list.
     */
    public void initializeContactsDetails() {
        mShareContactsEmailList = new ArrayList<ShareContactsModel>();
        mShareContactsSmsList = new ArrayList<ShareContactsModel>();

        ContentResolver cr = mContext.getContentResolver();

        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

        if (cur.getCount() > 0) { 
            while (cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactNumber = "";
                String emailContact = "";
                String emailType = "";

                if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    Cursor pCur = cr.query( 
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
                            null,  
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ?", 
                            new String[]{id}, null);

                    // The loop breaks after its first row, so only a contact's first phone number
                    // is kept; the email loop below does the same for the first address.
                    while (pCur.moveToNext()) { 
                        contactNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        break;
                    }  

                    pCur.close(); 

                    Cursor emailCur = cr.query( 
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI, 
                            null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", 
                            new String[]{id}, null);

                    while (emailCur.moveToNext()) { 
                        emailContact = emailCur.getString(
                                emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));

                        emailType = emailCur.getString(
                                emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));

                        break;
                    }

                    emailCur.close();
                }

                ShareContactsModel shareContactsEmailModel = new ShareContactsModel(
                        name, emailContact, contactNumber, false);

                ShareContactsModel shareContactsSmsModel = new ShareContactsModel(
                        name, emailContact, contactNumber, false);

                // Contacts with both values go to both lists, those with only a number go to SMS,
                // and those with only an email go to email. Contacts with neither are skipped.
                if(!contactNumber.isEmpty() && !emailContact.isEmpty()) {
                    mShareContactsEmailList.add(shareContactsEmailModel);
                    mShareContactsSmsList.add(shareContactsSmsModel);
                } else if(!contactNumber.isEmpty()) {
                    mShareContactsSmsList.add(shareContactsSmsModel);
                } else if(!emailContact.isEmpty()) {
                    mShareContactsEmailList.add(shareContactsEmailModel);
                }
            }
        } 

        cur.close();
    }

    /**
     * Changes only the current mode's list and does nothing while it is still unloaded.
     */
    public void setCheckedChangeOnAllContactsListItem(boolean isChecked) {
        if(isEmail) {
            if(mShareContactsEmailList != null) {
                for(int i = 0; i < mShareContactsEmailList.size(); i++) {
                    mShareContactsEmailList.get(i).setChecked(isChecked);
                }
            }
        } else {
            if(mShareContactsSmsList != null) {
                for(int i = 0; i < mShareContactsSmsList.size(); i++) {
                    mShareContactsSmsList.get(i).setChecked(isChecked);
                }
            }
        }

        if(mShareContactsListAdapter != null) {
            mShareContactsListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
        // The plus button opens the send screen with no recipients. The SMS array {""} joins to
        // ";" and is trimmed to an empty address.
        case R.id.image_button_plus:
            if(isEmail) {
                shareByEmail(fileUri, new String[]{});
            } else {
                sendByMMS(fileUri, new String[]{""});
            }

            break;
        case R.id.button_send:
            if(addressList == null) {
                addressList = new ArrayList<String>();
            }

            addressList.clear();

            // Checked rows of the current mode and source are gathered; directory header rows that
            // are ticked are read in the same way as their children.
            if(isEmail) {
                if(isDirectory) { 
                    for(int i = 0; i < mDirectoryEmailList.size(); i++) {
                        if(mDirectoryEmailList.get(i).isChecked) {
                            addressList.add(mDirectoryEmailList.get(i).getEmailFromDirectory());
                        }
                    }
                } else {
                    for(int i = 0; i < mShareContactsEmailList.size(); i++) {
                        if(mShareContactsEmailList.get(i).isChecked()) {
                            addressList.add(mShareContactsEmailList.get(i).getEmail());
                        }
                    }
                } 

                // With nothing selected, break leaves the switch after the toast, so no intent is
                // sent.
                if(addressList.size() == 0 ) {
                    Toast.makeText(mContext, "Please select address first....", Toast.LENGTH_LONG).show();
                    break;
                }

                String[] addressAray = new String[addressList.size()];
                addressAray = addressList.toArray(addressAray);
                shareByEmail(fileUri, addressAray);
            } else {
                if(isDirectory) { 
                    for(int i = 0; i < mDirectorySmsList.size(); i++) {
                        if(mDirectorySmsList.get(i).isChecked) {
                            addressList.add(mDirectorySmsList.get(i).getNumberFromDirectory());
                        }
                    }
                } else {
                    for(int i = 0; i < mShareContactsSmsList.size(); i++) {
                        if(mShareContactsSmsList.get(i).isChecked()) {
                            addressList.add(mShareContactsSmsList.get(i).getContactNumber());
                        }
                    }
                }

                if(addressList.size() == 0 ) {
                    Toast.makeText(mContext, "Please select address first....", Toast.LENGTH_LONG).show();
                    break;
                }

                String[] addressAray = new String[addressList.size()];
                addressAray = addressList.toArray(addressAray);
                sendByMMS(fileUri, addressAray);
            }
            break;

        case R.id.check_box_contacts_header:
            boolean isChecked = ((CheckBox) view).isChecked();
            setCheckedChangeOnAllContactsListItem(isChecked);
            break;
        }
    }

    /**
     * Builds a send intent that attaches the file, then launches only the first resolved activity
     * whose class name contains "android.gm". If none is found, a toast is shown.
     */
    public void shareByEmail(Uri uri, String[] recipients) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        shareIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        PackageManager pm = mContext.getPackageManager();

        List<ResolveInfo> activityList = pm.queryIntentActivities(shareIntent, 0);
        boolean appFound = false;

        for (ResolveInfo app : activityList) {
            // The loop breaks after the first match, so at most one activity is started.
            if ((app.activityInfo.name).contains("android.gm")) {
                appFound = true;
                ActivityInfo activity = app.activityInfo;
                ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // These flags open the chosen activity in a fresh task, clearing any task it
                // already has.
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                shareIntent.setComponent(name);
                startActivity(shareIntent);
                break;  
            }
        }

        if (!appFound) {
            Toast.makeText(mContext, "Gmail application is not found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins the numbers with ";" and drops the last separator. For example, {"123","456"} becomes
     * "123;456;" and then "123;456". An empty array makes substring throw, and the catch then
     * shows the failure toast.
     */
    public void sendByMMS(Uri uri, String[] address) {
        try {
            String toNumbers = "";

            for(String s : address) {
                toNumbers = toNumbers + s + ";";
            }

            toNumbers = toNumbers.substring(0, toNumbers.length() - 1);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            // Only the app with this package can take the intent; if it is missing, startActivity
            // throws and the failure toast is shown.
            sendIntent.setPackage("com.android.mms");
            sendIntent.putExtra("address", toNumbers);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.setType(fileType + "/*");
            startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(mContext, "Sms sending failed!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unticks every row, headers included, but does not refresh the list; the caller must call
     * notifyDataSetChanged.
     */
    public void setUncheckedDirectoryEmailListItem() {
        for(int i = 0; i < mDirectoryEmailList.size(); i++) {
            mDirectoryEmailList.get(i).setChecked(false);
        }
    }

    public void setUncheckedDirectorySmsListItem() {
        for(int i = 0; i < mDirectorySmsList.size(); i++) {
            mDirectorySmsList.get(i).setChecked(false);
        }
    }
 }
