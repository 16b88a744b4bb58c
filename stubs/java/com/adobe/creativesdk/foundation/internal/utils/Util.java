// Stand-in for com.adobe.creativesdk.foundation.internal.utils.Util (Adobe Creative SDK, not
// served): only getContext, the running application's context.
package com.adobe.creativesdk.foundation.internal.utils;

import android.app.ActivityThread;
import android.content.Context;

public final class Util {
    private Util() {
    }

    /** The running Application, or null when none is up. */
    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
