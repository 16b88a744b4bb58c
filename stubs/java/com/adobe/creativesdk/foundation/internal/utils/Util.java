// Stand-in for com.adobe.creativesdk.foundation.internal.utils.Util (Adobe Creative SDK, not
// served): only getContext, the running application's context.
package com.adobe.creativesdk.foundation.internal.utils;

import android.content.Context;

public final class Util {
    private Util() {
    }

    /** The running Application, or null when none is up. */
    public static Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
