/*
 * Shows up to four emergency contacts from the shared CommonVariables.homePhoneDirList list and,
 * when one is tapped, opens HelpMeScreen with that contact's name and phone number. onCreateView
 * inflates the layout and builds the list through createView. onResume then sets up Main's shared
 * static toolbar and attaches the click listeners, so the list view must exist before resuming.
 * The menu button clears the back stack and returns to Home, and the rest of the class shares
 * state through CommonVariables and Main's static widgets.
 */
package com.au.solvevex;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.au.solvevex.activities.Main;
import com.au.solvevex.fragments.authentication.Home;
import com.au.solvevex.fragments.maps.HelpMeScreen;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.models.b_Contact;

import java.util.ArrayList;
import java.util.List;

public class EmergencyDirectory extends Fragment {

    ImageButton close_search;
    boolean islogin;
    Dialog dialog;
    ListView listViewDirectory;
    EditText inputSearch;
    /**
     * Assigned only when the shared contact list has entries; otherwise it stays null and the list
     * view gets no adapter.
     */
    ListAdapter _ListAdapter;
    private Context mContext;
    private View convertView;
    public static class ViewHolder {
        public TextView textView;
        public ImageView ListItemImage;
    }
    /**
     * One bundle, recreated on each resume and shared by every tap, so each click overwrites the
     * same three keys before the fragment is opened.
     */
    Bundle mData;
    /**
     * Set by the item click just before callFragmentMethod reads it; the method does nothing while
     * it is null.
     */
    Fragment mFragment = null;

    boolean isDisplayMessage_Called = false;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view;
        // createView reads from this view, so it must be inflated first.
        convertView = inflater.inflate(R.layout.emergency_directory_activity, container, false);

        // Publishes the host activity in a shared static field as well as keeping a local copy for
        // the adapter.
        CommonVariables.mContext = getActivity();
        mContext = getActivity();

        createView();

        return convertView;
    }

    @Override
    public void onStart() {
        super.onStart();
        CommonMethods.updateAnalytics("EmergencyDirectory", "onStart", "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        CommonMethods.updateAnalytics("EmergencyDirectory", "onStop", "onStop");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Needs a "Title" argument; getArguments() is null when the fragment was created without a
        // bundle, and this line would then throw.
        Main.txtTitle.setText(getArguments().getString("Title"));

        // The toolbar widgets are static and shared by every screen, so each resume resets them to
        // this screen's state.
        Main.Slide_Home_Logo.setVisibility(View.GONE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuButton.setImageResource(R.drawable.menu);

        // The menu button's listener is replaced on every resume, since another fragment may have
        // set its own in between.
        Main.menuButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                callHomeFragment();
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides any open soft keyboard using the tapped view's window token.
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
        });

        // Runs on every resume, so the list listener and its bundle are rebuilt each time the
        // screen returns.
        setListners();
    }

    private void callHomeFragment(){
        Main.txtTitle.setText(" ");
        Main.Slide_Home_Logo.setVisibility(View.VISIBLE);
        Main.menuDoneButton.setVisibility(View.INVISIBLE);
        Main.menuAddButton.setVisibility(View.INVISIBLE);
        Main.menuButton.setImageResource(R.drawable.menu);

        Bundle data = new Bundle();
        data.putString("Title", "");

        Fragment mFragment = new Home();
        if(mFragment != null){
            mFragment.setArguments(data);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            // Clearing is skipped on an empty stack because getBackStackEntryAt(0) would throw.
            if(getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                clearBackStack(fragmentManager);
            }
            // Home is pushed after the clear, so the back stack is left holding only this one
            // entry.
            fragmentManager.beginTransaction().replace(R.id.content_frame, mFragment).addToBackStack(null).commit();
        }
    }

    /**
     * Pops the oldest entry inclusively, which removes it and everything above it; for example, a
     * stack of three entries becomes empty. The caller must ensure at least one entry exists.
     */
    public void clearBackStack(FragmentManager fragmentManager) {
        int rootFragment = fragmentManager.getBackStackEntryAt(0).getId();
        fragmentManager.popBackStack(rootFragment, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Creates the directory list and its adapter.
     */
    private void createView() {

        listViewDirectory = (ListView)convertView.findViewById(R.id.listView_Emergency_Directory);

        // A null or empty list leaves the list view without an adapter, so nothing is shown.
        if(CommonVariables.homePhoneDirList!=null && CommonVariables.homePhoneDirList.size() >0) {
            _ListAdapter = new ListAdapter(mContext, CommonVariables.homePhoneDirList);
            listViewDirectory.setAdapter(_ListAdapter);
        }
    }

    private void setListners(){
        mData = new Bundle();

        //listView Item Click
        listViewDirectory.setOnItemClickListener
                (
                        new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(AdapterView<?> perent, View v, int pos,
                                                    long id)
                            {
                                mFragment = new HelpMeScreen();

                                mData.putString("ClassName", "EmergencyDirectory");
                                // pos indexes the shared list directly, which works because the
                                // adapter shows that list's first entries in the same order.
                                mData.putString("Title",CommonVariables.homePhoneDirList.get(pos).getContactName());
                                mData.putString("PhoneNo",CommonVariables.homePhoneDirList.get(pos).getContactPhoneNumber());

                                callFragmentMethod();

                            }
                        }
                );
    }

    @SuppressLint("NewApi")
    public void callFragmentMethod()
    {
        if(mFragment != null){
            // Hands the new fragment and its bundle to Main.changeFragment along with the
            // activity's support fragment manager.
            Main.changeFragment(mFragment, mData, getActivity().getSupportFragmentManager(), true);
        }
    }
    /**
     * Keeps a reference to the list it was given, so it reads the same list object that the click
     * handler indexes.
     */
    class ListAdapter extends BaseAdapter {
        private Context context = null;
        private List<b_Contact> list = null;

        public ListAdapter(Context con, ArrayList<b_Contact> homePhoneDirList)
        {
            context = con;
            list = homePhoneDirList;

        }

        @Override
        public int getCount()
        {
            // At most four entries are shown
            return Math.min(4, list.size());

        }

        @Override
        public Object getItem(int pos)
        {
            return list.get(pos);

        }

        @Override
        public long getItemId(int location)
        {
            // The row position doubles as its id.
            return location;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // A row is inflated only once; a recycled row gets its holder back from the view's
            // tag.
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView =
                        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.list_item, null);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }

            // The lookups run on every call, so the holder always points at the views of the row
            // currently being bound.
            holder.ListItemImage = (ImageView)convertView.findViewById(R.id.ListItemImage);
            holder.ListItemImage.setVisibility(View.VISIBLE);

            holder.textView = (TextView)convertView.findViewById(R.id.txtlistitem);
            // Only the name is shown in the row; the phone number is read later, when the row is
            // tapped.
            holder.textView.setText(list.get(position).getContactName());
            return convertView;
        }
    }

    public class EmergencyDirectoryItemClickListener implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
        }
    }
}
