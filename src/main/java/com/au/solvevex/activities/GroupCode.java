/*
 * Lets the user enter an app group code, pre-filled from the stored one, and checks it with the
 * server before keeping it. A tap on apply runs the local checks on the UI thread and only then
 * starts checkAppGroupCode. Its background task calls the web service, stores a code the reply
 * accepts and hands a flag to onPostExecute, which closes the screen on success.
 */
package com.au.solvevex.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.helpers.chat.bean.CheckAppGroupCodeModel;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.config.PreferenceConfigration;

/**
 * Screen to enter an app group code. The code is checked with CheckAppGroupCode the same way the
 * Settings screen does it; a valid code is stored and the screen closes, an invalid one keeps the
 * screen open.
 */
public class GroupCode extends Activity {

    EditText edtGroupCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_code);
        edtGroupCode = (EditText) findViewById(R.id.edtGroupCode);
        edtGroupCode.setText(PreferenceConfigration.getAppGroupCode(this));
        Button btnApply = (Button) findViewById(R.id.btnApplyGroupCode);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a code of only spaces counts as empty and a stored code carries no
                // surrounding blanks.
                String groupCode = edtGroupCode.getText().toString().trim();
                if (groupCode.length() == 0) {
                    Toast.makeText(GroupCode.this, "Group code should not be empty.", Toast.LENGTH_SHORT).show();
                }
                else if (!Validation.checkNetworkRechability(GroupCode.this)) {
                    Toast.makeText(GroupCode.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
                else {
                    checkAppGroupCode(groupCode);
                }
            }
        });
    }

    /**
     * The code comes from the captured parameter; execute() passes no arguments, so params stays
     * empty.
     */
    void checkAppGroupCode(final String strGroupcode) {
        new AsyncTask<String, String, Boolean>() {
            @Override
            protected Boolean doInBackground(String... params) {
                // null when the reply could not be had or read
                CheckAppGroupCodeModel resultAppGroupCodeModel = CommonMethods
                        .callCheckAppGroupCodeWS("115", strGroupcode);
                // A null reply and a reply without success both count as an incorrect code, so a
                // failed request shows the same toast as a wrong code.
                if (resultAppGroupCodeModel != null && resultAppGroupCodeModel.isIsSuccess()) {
                    // Stored here on the worker thread, before onPostExecute runs, so the
                    // preference already holds the new code when the screen finishes.
                    PreferenceConfigration.setAppGroupCode(strGroupcode, GroupCode.this);
                    return true;
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean valid) {
                if (valid) {
                    Toast.makeText(GroupCode.this, "Group code applied.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                else {
                    Toast.makeText(GroupCode.this, "Incorrect Group Code.", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }
}
