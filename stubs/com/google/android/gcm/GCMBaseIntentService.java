// Stand-in for the GCM client library (com.google.android.gcm.GCMBaseIntentService): turns the
// intents that the push service delivers into the subclass's callbacks.
//   com.google.android.c2dm.intent.RECEIVE: extra message_type "deleted_messages" (with
//     "total_deleted") -> onDeletedMessages; any other message -> onMessage(intent).
//   com.google.android.c2dm.intent.REGISTRATION: extra "registration_id" -> onRegistered;
//     "unregistered" -> onUnregistered; "error" -> onRecoverableError for SERVICE_NOT_AVAILABLE
//     (the service may come back), onError for any other error.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

    private final String[] senderIds;

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
        this.senderIds = senderIds;
    }

    protected String[] getSenderIds(Context context) {
        return senderIds;
    }

    protected abstract void onRegistered(Context context, String registrationId);

    protected abstract void onUnregistered(Context context, String registrationId);

    protected abstract void onMessage(Context context, Intent intent);

    protected abstract void onError(Context context, String errorId);

    protected void onDeletedMessages(Context context, int total) {
    }

    /** Returns whether to try again later; by default it does. */
    protected boolean onRecoverableError(Context context, String errorId) {
        return true;
    }

    /** Public (the platform's is protected) so that a test can deliver an intent directly. */
    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
                int total = 0;
                try {
                    total = Integer.parseInt(intent.getStringExtra("total_deleted"));
                } catch (NumberFormatException e) {
                }
                onDeletedMessages(context, total);
            } else {
                onMessage(context, intent);
            }
        } else if (ACTION_REGISTRATION.equals(intent.getAction())) {
            String registrationId = intent.getStringExtra("registration_id");
            String unregistered = intent.getStringExtra("unregistered");
            String error = intent.getStringExtra("error");
            if (registrationId != null) {
                onRegistered(context, registrationId);
            } else if (unregistered != null) {
                onUnregistered(context, unregistered);
            } else if (error != null) {
                if ("SERVICE_NOT_AVAILABLE".equals(error)) {
                    onRecoverableError(context, error);
                } else {
                    onError(context, error);
                }
            }
        }
    }
}
