/*
 * Holds the sender id, plus the broadcast action and extra key used to pass message text;
 * displayMessage sends that text as a broadcast to receivers registered for the action.
 */
package com.caldetro.Photofashion.gcm;

import android.content.Context;
import android.content.Intent;

public final class CommonUtilities {

    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static final String DISPLAY_MESSAGE_ACTION =
            "om.smartworld.photof.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message); 
        context.sendBroadcast(intent);
    }
}
