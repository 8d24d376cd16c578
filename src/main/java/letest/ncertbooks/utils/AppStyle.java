/*
 * Decides per app build which designs and features apply, by looking up the running package name
 * in the lists of AppConstant, the state-board array and the mcqStyle map. Every check is an
 * exact, case-sensitive lookup, and none of them change state. isStateBoardResultDesign() gets its
 * context from AppContextProvider, while the other checks take a Context argument.
 */
package letest.ncertbooks.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import letest.ncertbooks.AppContextProvider;

public class AppStyle {
    /**
     * Read by the isStateBoardResultDesign() method below. Java keeps fields and methods in
     * separate namespaces, so the shared name compiles.
     */
    public static String[] isStateBoardResultDesign = new String[]{AppConstant.PACKAGE_BIHAR_BOARD_TEXTBOOKS, AppConstant.PACKAGE_TELANGANA_BOARD_TEXTBOOKS, AppConstant.PACKAGE_KARNATAKA_STATE_BOARD_BOOKS, AppConstant.PACKAGE_TAMIL_NADU_BOOKS,
            AppConstant.PACKAGE_JHARKHANDBOARD_BOOKS, AppConstant.PACKAGE_CHHATTISGARH_BOOKS, AppConstant.PACKAGE_MADHYA_PRADESH_BOARD_BOOKS, AppConstant.PACKAGE_RAJASTHAN_BOARD, AppConstant.PACKAGE_UP_BOARD_BOOKS,
            AppConstant.PACKAGE_COM_JKBOSEBOOKS, AppConstant.PACKAGE_ODISHABOARD_TEXTBOOK, AppConstant.PACKAGE_HARYANABOARD_BOOKS, AppConstant.PACKAGE_ANDHRAPRADESH_BOARD_TEXTBOOK,
            AppConstant.PACKAGE_WESTBENGALBOARD_BOOKS, AppConstant.PACKAGE_MAHARASHTRA_STATE_BOARD_TEXTBOOKS, AppConstant.PACKAGE_GUJARAT_BOARD_TEXTBOOK,
            AppConstant.PACKAGE_KERALA_BOARD_TEXTBOOKS};

    public static boolean isApplyNewLoginMobileProcess(Context context) {
        return Arrays.asList(AppConstant.isNewMobileLoginApply).contains(context.getPackageName());
    }

    /**
     * Takes no Context parameter and depends on AppContextProvider.getContext() for the package
     * name.
     */
    public static boolean isStateBoardResultDesign() {
        return Arrays.asList(isStateBoardResultDesign).contains(AppContextProvider.getContext().getPackageName());
    }

    /**
     * Filled by an instance initializer in an anonymous HashMap subclass. The map is public and
     * mutable, and its key set also decides the self-study design checks below.
     */
    public static final Map<String, Integer> mcqStyle = new HashMap<String, Integer>() {{
        put(AppConstant.PACKAGE_NEET, 10003);
        put(AppConstant.PACKAGE_JEE, 10003);
        put(AppConstant.PACKAGE_SAT_EXAM, 10003);
        put(AppConstant.PACKAGE_CAT, 10003);
        put(AppConstant.PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_NINTH, 10003);
        put(AppConstant.PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_ELEVENTH, 10003);
        put(AppConstant.PACKAGE_DEXTER_CUET_MOCK_TEST, 10003);
        put(AppConstant.PACKAGE_JEE_IIT_PREVIOUS_YEAR_PAPER, 10003);
        put(AppConstant.PACKAGE_NEET_PREVIOUS_YEAR_PAPER, 10003);
        put(AppConstant.PACKAGE_BIHAR_BOARD_TEXTBOOKS, 10003);
        put(AppConstant.PACKAGE_TELANGANA_BOARD_TEXTBOOKS, 10003);
        put(AppConstant.PACKAGE_KERALA_BOARD_TEXTBOOKS, 10003);
        put(AppConstant.PACKAGE_KARNATAKA_STATE_BOARD_BOOKS, 10003);
        put(AppConstant.PACKAGE_UP_BOARD_BOOKS, 10003);
        put(AppConstant.PACKAGE_TAMIL_NADU_BOOKS, 10003);
        put(AppConstant.PACKAGE_JHARKHANDBOARD_BOOKS, 10003);
        put(AppConstant.PACKAGE_CHHATTISGARH_BOOKS, 10003);
        put(AppConstant.PACKAGE_MADHYA_PRADESH_BOARD_BOOKS, 10003);
        put(AppConstant.PACKAGE_RAJASTHAN_BOARD, 10003);
    }};

    /**
     * Returns the mapped style code, or 10002 when the package has no entry. For example,
     * "jee.iit.latest" gives 10003, while "tenth.class.cbse" is not a key and gives 10002.
     */
    public static int getMCQStyle(Context context) {
        return mcqStyle.containsKey(context.getPackageName()) ? mcqStyle.get(context.getPackageName()) : 10002;
    }

    public static String[] jeeNeet = new String[]{AppConstant.PACKAGE_NEET, AppConstant.PACKAGE_JEE, AppConstant.PACKAGE_SAT_EXAM};

    /**
     * Returns the same result as isApplySelfStudyDesign, since both delegate to the same key
     * check.
     */
    public static boolean isApplyReverseSideMenuItems(Context context) {
        return isEnableSelfStudyDesignInCurrentFlavour(context);
    }

    public static boolean isJeeNeetDesign(Context context) {
        return Arrays.asList(jeeNeet).contains(context.getPackageName());
    }

    public static boolean isApplySelfStudyDesign(Context context) {
        return isEnableSelfStudyDesignInCurrentFlavour(context);
    }
    /**
     * True exactly for the packages that have an entry in mcqStyle. Adding a key there turns on
     * the self-study design and the reversed side menu together.
     */
    public static boolean isEnableSelfStudyDesignInCurrentFlavour(Context context) {
        return mcqStyle.containsKey(context.getPackageName());
    }

    /**
     * Only a true argument has any effect. setSystemUiVisibility then replaces all other system UI
     * flags with the light-status-bar flag, so the bar's icons are drawn dark. A false argument
     * neither clears nor changes anything.
     */
    public static void setStatusBarDarkMode(Activity context, boolean isGradientNeeded) {
        if (isGradientNeeded) {
            context.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
