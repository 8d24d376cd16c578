// Small working replacement for the com.config library's Logger: error lines to android.util.Log.
package com.config.util;

import android.util.Log;

public class Logger {

    public static void e(String message) {
        Log.e("ConfigLibrary", message);
    }
}
