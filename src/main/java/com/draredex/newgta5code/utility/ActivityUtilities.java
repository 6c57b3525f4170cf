/*
 * Shared singleton that starts an activity by class with an explicit intent, attaches a Contents
 * extra under KEY_CONTENTS, and can finish the caller afterwards.
 */
package com.draredex.newgta5code.utility;

import android.app.Activity;
import android.content.Intent;

import com.draredex.newgta5code.models.content.Contents;

public class ActivityUtilities {
    public static final String KEY_CONTENTS = "contents";
    private static final ActivityUtilities sActivityUtilities = new ActivityUtilities();

    public static ActivityUtilities getInstance() {
        return sActivityUtilities;
    }

    public void invokeNewActivity(Activity activity, Class<?> cls, boolean shouldFinish) {
        // Passes null, so the extra is present but reads back as null.
        invokeDetailsActiviy(activity, cls, null, shouldFinish);
    }

    public void invokeDetailsActiviy(Activity activity, Class<?> cls, Contents contents, boolean shouldFinish) {
        activity.startActivity(new Intent(activity, cls).putExtra(KEY_CONTENTS, contents));
        if (shouldFinish) {
            activity.finish();
        }
    }
}
