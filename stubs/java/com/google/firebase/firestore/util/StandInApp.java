// Stand-in helper for the Firebase stand-ins (no Firebase counterpart): finds the running
// application and posts callbacks to the main thread, as the Firebase SDKs deliver them.
package com.google.firebase.firestore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class StandInApp {
    private StandInApp() {}

    /** The running Application, or null when none is up. */
    public static Context context() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
