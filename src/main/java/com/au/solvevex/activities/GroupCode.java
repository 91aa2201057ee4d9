package com.au.solvevex.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.Validation;
import com.au.solvevex.helpers.config.PreferenceConfigration;
import com.au.solvevex.helpers.models.GroupCodeModel;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Screen to enter an app group code. The code is checked with CheckAppGroupCode the same way the
 * Login screen does it; a valid code and the server's reply are stored and the screen closes, an
 * invalid one keeps the screen open.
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

    void checkAppGroupCode(final String strGroupcode) {
        try {
            JSONObject json = new JSONObject();
            json.put("appId", "41");
            json.put("groupCode", strGroupcode);
            Call call = CommonMethods.postAsync("https://service.example/exo/phoneapp4JSON.asmx/CheckAppGroupCode", json.toString());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    showResult(false);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    boolean valid = false;
                    try {
                        if (response.isSuccessful()) {
                            String dJsonString = new JSONObject(response.body().string()).getString("d");
                            GroupCodeModel groupCodeModel = new Gson().fromJson(dJsonString, GroupCodeModel.class);
                            if (groupCodeModel.getIsSuccess()) {
                                PreferenceConfigration.setAppGroupCode(strGroupcode, GroupCode.this);
                                PreferenceConfigration.setAppGroupCodeResponse(dJsonString, GroupCode.this);
                                valid = true;
                            }
                        }
                    }
                    catch (Exception ex) {
                    }
                    showResult(valid);
                }
            });
        }
        catch (Exception ex) {
            showResult(false);
        }
    }

    void showResult(final boolean valid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    Toast.makeText(GroupCode.this, "Group code applied.", Toast.LENGTH_SHORT).show();
                    finish();
                }
                else {
                    Toast.makeText(GroupCode.this, "Incorrect Group Code.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
