// Stand-in for Firebase Instance ID (com.google.firebase.iid.FirebaseInstanceId): the app's push
// token is made once, at random, and kept in the app's SharedPreferences, so getToken never
// returns null. The Firebase services of these stand-ins give it the application context when
// they are created.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public final class FirebaseInstanceId {
    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";

    private static Context applicationContext;
    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    /** Called by the Firebase services' onCreate. */
    public static synchronized void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (applicationContext == null) {
            throw new IllegalStateException("Firebase is not initialized: no Firebase service has been created yet");
        }
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        SharedPreferences prefs = applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}
