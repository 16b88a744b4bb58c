// Stand-in helper for the Firebase stand-ins (no Firebase counterpart): finds the running
// application and posts callbacks to the main thread, as the Firebase SDKs deliver them.
package com.google.firebase.firestore.util;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class StandInApp {
    private StandInApp() {}

    /** The running Application, or null when none is up. */
    public static Context context() {
        return ActivityThread.currentApplication();
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
