// Small working replacement for the com.mcq library's MCQClassUtil: opens the performance screen for a user.
package com.mcq.util;

import android.content.Context;
import android.content.Intent;

import com.mcq.activity.MCQPerformanceActivity;

public class MCQClassUtil {

    public static void openPerformanceActivity(Context context, String userId) {
        context.startActivity(new Intent(context, MCQPerformanceActivity.class).putExtra("user_id", userId));
    }
}
