/*
 * Static helpers shared by activities: sharing and copying text, toasts, connection and package
 * checks, and Roman numerals. It also builds Intents that open the updates list, the MCQ list, the
 * store page and a PDF download. Store actions use this app's own package name, so each app built
 * from this code opens its own listing.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.config.util.ConfigUtil;
import com.helper.util.BaseUtil;
import com.pdfviewer.PDFViewer;

import letest.ncertbooks.MCQActivity;
import letest.ncertbooks.R;
import letest.ncertbooks.UpdatesActivity;
import letest.ncertbooks.model.CategoryProperty;

public class SupportUtil {

    /**
     * The category id of this app's daily updates.
     */
    public static String getDailyUpdateIds() {
        // Returned as text because openUpdatesActivity and fetchDailyUpdates take the category id
        // as a String.
        return "45154";
    }

    /**
     * Shares the text, or a link to this app on the store when the text is empty.
     */
    public static void share(String text, Context context) {
        // A null text counts as empty. The fallback is the app name, a colon and the web store
        // address for this package.
        if (TextUtils.isEmpty(text)) {
            text = context.getString(R.string.app_name) + ": " + getStoreUrl(context);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser asks each time instead of using a remembered default app.
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static void copyText(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only describes the clip to the system; the clip carries the given text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        customToast(context, "Copied");
    }

    public static void showNoData(View view) {
        BaseUtil.showNoData(view, View.VISIBLE);
    }

    public static void customToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastCentre(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToastInternet(Context context) {
        customToast(context, "No internet connection");
    }

    public static boolean isNotConnected(Context context) {
        // The inverse of ConfigUtil.isConnected, for callers that handle the offline case.
        return !ConfigUtil.isConnected(context);
    }

    public static boolean isAppNCERTMain(Context context) {
        // Compares the running package with the known package constants, so shared code can act
        // differently per app.
        return AppConstant.PACKAGE_NCERT_BOOKS.equals(context.getPackageName());
    }

    public static boolean isAppPunjabBoard(Context context) {
        return AppConstant.PACKAGE_PUNJAB_BOARD_BOOKS.equals(context.getPackageName());
    }

    /**
     * Works greedily from the largest value, and the paired entries such as 900 and 4 yield the
     * subtractive forms. For 1994 it builds M, then CM, then XC, then IV, giving MCMXCIV. A number
     * of zero or less gives an empty string.
     */
    public static String integerToRoman(int number) {
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] numerals = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            while (number >= values[i]) {
                number -= values[i];
                roman.append(numerals[i]);
            }
        }
        return roman.toString();
    }

    public static void openUpdatesActivity(Activity activity, String catId, String title, int isBookmark) {
        Intent intent = new Intent(activity, UpdatesActivity.class);
        intent.putExtra("cat_id", catId);
        intent.putExtra("title", title);
        // The receiving screen has to read these extras with exactly these keys, including the
        // lower-case isbookmark.
        intent.putExtra("isbookmark", isBookmark);
        activity.startActivity(intent);
    }

    public static void callMcqListActivity(Activity activity, CategoryProperty property) {
        Intent intent = new Intent(activity, MCQActivity.class);
        // The MCQ screen receives the whole category under the key data.
        intent.putExtra("data", property);
        activity.startActivity(intent);
    }

    /**
     * Ads show nothing, so their place is hidden.
     */
    public static void initAds(View adsLayout, Activity activity, String placement) {
        adsLayout.setVisibility(View.GONE);
    }

    public static ColorStateList getNavColorPrimary(Context context) {
        // A state list uses its first matching entry. The empty set matches every state, so it
        // must come after the checked entry, or checked items would turn gray too.
        return new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{ContextCompat.getColor(context, R.color.colorPrimary), Color.GRAY});
    }

    public static void actionBarColor(Activity activity, ActionBar actionBar) {
        actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.colorPrimary)));
    }

    /**
     * An app opened from a daily-update notification goes to the updates.
     */
    public static void handleNotification(Activity activity) {
        Intent intent = activity.getIntent();
        // A null intent or a missing extra counts as not opened from a notification.
        if (intent != null && intent.getBooleanExtra(AppConstant.FROM_NOTIFICATION, false)) {
            // Opens the daily update category with bookmark flag 0.
            openUpdatesActivity(activity, getDailyUpdateIds(), "Updates", 0);
        }
    }

    /**
     * rateUs, accountAppOpens and updateApp each just open this app's store page.
     */
    public static void rateUs(Activity activity) {
        openStore(activity);
    }

    public static void accountAppOpens(Activity activity) {
        openStore(activity);
    }

    public static void updateApp(Activity activity) {
        openStore(activity);
    }

    private static String getStoreUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    private static void openStore(Activity activity) {
        // Uses the market scheme to open the store app, while share writes the web address.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    public static void openPdfDownloadActivity(Activity activity, int id, String title, String fileName, String url,
                                               String subTitle, boolean isOpen, boolean isBookmark, int type) {
        customToast(activity, "Downloading " + fileName);
        // id, title, fileName, url and isBookmark go to PDFViewer.downloadPdf, and the result only
        // shows a toast naming the file or the failure.
        PDFViewer.downloadPdf(activity, id, title, fileName, url, isBookmark,
                (success, file) -> customToast(activity, success ? "Downloaded " + fileName : "Download failed"));
    }
}
