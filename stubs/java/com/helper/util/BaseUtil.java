// Small working replacement for the com.helper library's BaseUtil: the no-data view states, URL check and toast.
package com.helper.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.helper.callback.NetworkListener;

public class BaseUtil {

    public static void showNoData(View view, int visibility) {
        view.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            setState(view, false, "No Data", null);
        }
    }

    public static void showNoDataProgress(View view) {
        view.setVisibility(View.VISIBLE);
        setState(view, true, null, null);
    }

    public static void showNoDataRetry(View view, NetworkListener.Retry retry) {
        view.setVisibility(View.VISIBLE);
        setState(view, false, "Tap to retry", v -> {
            showNoDataProgress(view);
            retry.retryAgain();
        });
    }

    // The no-data view holds one ProgressBar and one TextView; a null text hides the TextView.
    private static void setState(View view, boolean progress, String text, View.OnClickListener onClick) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ProgressBar) {
                child.setVisibility(progress ? View.VISIBLE : View.GONE);
            } else if (child instanceof TextView) {
                child.setVisibility(text != null ? View.VISIBLE : View.GONE);
                if (text != null) {
                    ((TextView) child).setText(text);
                }
            }
        }
        view.setOnClickListener(onClick);
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
