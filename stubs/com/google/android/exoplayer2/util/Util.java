/* Stand-in for ExoPlayer 2 (no registry here serves it): only the members this project calls. */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {

    private Util() {
    }

    /** The user agent of a request: the application's name and the Android release. */
    public static String getUserAgent(Context context, String applicationName) {
        // Shorter than ExoPlayer's, which also carries the app version and library version.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
