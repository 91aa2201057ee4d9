/*
 * Lists the entries of the shared CommonVariables.pendingUploads_List, one row per entry showing
 * its title and an icon chosen by its type string, and opens a detail fragment for that type when
 * a row is tapped. onCreateView inflates the layout and attaches the adapter, then setData takes
 * over the host activity's static toolbar widgets on Main and turns the menu button into a back
 * button. A tapped row hands only its list position to the detail fragment, in a Bundle built by
 * list_clicked and read from the mFragment and mData fields by callFragmentMethod. Back pops the
 * back stack, or swaps in Home when the stack is empty.
 */
package com.au.solvevex.fragments.uploads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.au.solvevex.R;
import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.models.b_Uploading_Content;

@SuppressLint({"NewApi", "InflateParams"})
public class PendingUploadList extends Fragment {


    private View convertView;
    ListView listPending;
    private ProgressDialog progressBar;
    Fragment mFragment;
    Bundle mData;
    Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        convertView = inflater.inflate(R.layout.pending_upload_list, container, false);
        // The shared context is set again in onResume, so it points at this activity after
        // returning from another screen.
        CommonVariables.mContext = getActivity();
        mContext = getActivity();


        createViews();
        setData();
        return convertView;

    }

    @Override
    public void onResume() {
        super.onResume();
        CommonVariables.mContext = getActivity();
        mContext = getActivity();

    }


    private void createViews() {

        listPending = (ListView) convertView.findViewById(R.id.pending_upload_Listview);
        listPending.setAdapter(new ListAdapter(getActivity()));

    }

    private void setData() {

        // getArguments() must be non-null here, or this throws a NullPointerException; the caller
        // supplies the "Title" string.
        Main.txtTitle.setText(getArguments().getString("Title"));

        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        // These Main widgets are static and shared, so this listener replaces whatever the
        // previous screen attached and stays until another screen sets its own.
        Main.menuButton.setImageResource(R.drawable.back_button);
        Main.menuButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) (getActivity())
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides any open soft keyboard before the screen is left.
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                CommonMethods.closeSlideView();
                finishClass();
            }
        });


    }


    public void finishClass() {

        // With entries on the back stack, going back just pops the top one. With none, Home is put
        // into content_frame with reverse slide animations and the title "Home".
        if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getActivity().getSupportFragmentManager().popBackStack();

        } else {
            Bundle data = new Bundle();
            data.putString("Title", "Home");
            Fragment mFragment = new Home();
            mFragment.setArguments(data);

            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

            FragmentTransaction fragmentTranjection = fragmentManager.beginTransaction();
            fragmentTranjection.setCustomAnimations(R.anim.slide_back_in, R.anim.slide_back_out);
            fragmentTranjection.replace(R.id.content_frame, mFragment).commit();

        }
    }

    // Every call reads CommonVariables.pendingUploads_List directly, so the row count and the row
    // contents follow the list as it is when the ListView asks.
    private class ListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ListAdapter(Activity activity) {
            activity = getActivity();
            // Cache the LayoutInflater to avoid asking for a new one each time.
            mInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // An empty list yields zero rows and an empty ListView.
            return CommonVariables.pendingUploads_List.size();
        }

        @Override
        public Object getItem(int pos) {
            return 0;
        }

        @Override
        public long getItemId(int location) {
            return location;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            int type = getItemViewType(position);

            ViewHolder holder;
            // A new row is inflated only when the ListView has none to recycle; otherwise the
            // ViewHolder stored in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.pending_list_item, null);
                holder.textView = (TextView) convertView.findViewById(R.id.txtmessage);
                holder.type = (ImageView) convertView.findViewById(R.id.typeimage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rebind on every call so recycled rows open the item they currently show
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    list_clicked(position);
                }

            });

            holder.textView.setText(CommonVariables.pendingUploads_List.get(position).getTittle());
            // If the type matches none of the three strings, no icon is set, so a recycled row
            // keeps the icon it showed before, for example a video icon left from an earlier
            // "Video" row.
            if (CommonVariables.pendingUploads_List.get(position).getType().equals("Image")) {
                holder.type.setImageResource(R.drawable.photo_upload);
            } else if (CommonVariables.pendingUploads_List.get(position).getType().equals("Video")) {
                holder.type.setImageResource(R.drawable.video_upload);
            } else if (CommonVariables.pendingUploads_List.get(position).getType().equals("Message")) {
                holder.type.setImageResource(R.drawable.sms_upload);
            }

            return convertView;
        }
    }

    // Caches a row's two child views so findViewById runs only when the row is first inflated.
    public static class ViewHolder {
        public TextView textView;
        public ImageView type;
    }

    // Takes the entry at the tapped position and, from its type, picks the detail fragment and its
    // title. It stores the position under the key held in the pending_Object string resource. A
    // type outside "Image", "Video" and "Message" opens nothing.
    public void list_clicked(int position) {


        {
            System.out.println("alert_clicked : position : " + position);

            b_Uploading_Content b = CommonVariables.pendingUploads_List.get(position);


            // mData and mFragment are fields because callFragmentMethod reads them, so both must
            // be assigned before it runs.
            mData = new Bundle();

            if (b.getType().equals("Image")) {
                mFragment = new PendingImageUpload();
                mData.putString("Title", "Pending Image");
                mData.putInt(getResources().getString(R.string.pending_Object), position);
                callFragmentMethod();
            } else if (b.getType().equals("Video")) {
                mFragment = new PendingVideoUpload();
                mData.putString("Title", "Pending Video");
                mData.putInt(getResources().getString(R.string.pending_Object), position);
                callFragmentMethod();
            } else if (b.getType().equals("Message")) {
                mFragment = new PendingCommentUpload();
                mData.putString("Title", "Pending Comment");
                mData.putInt(getResources().getString(R.string.pending_Object), position);
                callFragmentMethod();

            }


        }

    }

    public void callFragmentMethod() {
        // If mFragment is null, nothing opens. Otherwise it is shown with mData through the
        // activity's support fragment manager.
        if (mFragment != null) {
            Main.changeFragment(mFragment, mData, getActivity().getSupportFragmentManager(), true);
        }
    }

	@Override
	public void onStart() {
		super.onStart();
		// Records this screen's start, and in onStop its stop, under the fixed name
		// "PendingUploadList".
		CommonMethods.updateAnalytics("PendingUploadList", "onStart", "onStart");


	}

	@Override

	public void onStop() {
		super.onStop();
		CommonMethods.updateAnalytics("PendingUploadList", "onStop", "onStop");


	}

}
