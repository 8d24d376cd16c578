/*
 * Holds the app's shared constants: keys for intent extras, bundles and shared preferences, server
 * hosts, numeric codes for question, notification and favourite states, user-facing messages, and
 * the package names that tell one build of the app from another. AppStyle matches package lists
 * such as isNewMobileLoginApply against Context.getPackageName(), so adding or removing a name
 * there switches features for that build. Every field of an interface is implicitly public, static
 * and final. The arrays themselves stay mutable, though, so writing into one changes it for every
 * reader.
 */
package letest.ncertbooks.utils;

public interface AppConstant {

    String CLICK_ITEM_ARTICLE = "_Click_Article";

    /**
     * Key names under which the signed-in user's profile and a migration flag are stored in shared
     * preferences. Changing a value here means data already saved under the old key is no longer
     * found.
     */
    interface SharedPref {
        String USER_NAME = "userName";
        String USER_EMAIL = "userEmail";
        String USER_PHOTO_URL = "photoUrl";
        String USER_UID = "userUid";
        String USER_ID_AUTO = "auto_id";
        String MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING = "MIGRATE_USER_SELF_STUDY_TO_TOP_COACHING";
    }

    /**
     * HOST_PREFERENCES and the host keys further down are plain names. HOST_DOMAIN and
     * HOST_SELF_STUDY hold base addresses that already end in a slash, so a relative path is
     * appended to them without a leading slash.
     */
    String HOST_PREFERENCES = "host_preferences";
    String HOST_DOMAIN = "https://edu-portal.example/";
    String HOST_SELF_STUDY = "https://www.learning-site.example:8081/";
    String PRIVACY_POLICY_URL = "https://edu-portal.example/app-privacy-policy/tc";
    String PRIVACY_POLICY_URL_AI_LEARNING = "https://edu-portal.example/app-privacy-policy/ailearning";
    String PRIVACY_POLICY_URL_OLD = "https://edu-portal.example/privacy-policy";
    String PRIVACY_POLICY_URL_FASTRESULT = "https://www.exam-board.example/app-privacy-policy/fr";
    String PRIVACY_POLICY_URL_FASTRESULT_OLD = "https://www.exam-board.example/privacy";
    String LEADER_BOARD_POLICY = "https://edu-portal.example/lederboard-privacy-policy";
    String HOST_IMO_10_SP = "host_imo_10_sp";
    String FROM_NOTIFICATION = "from_notification";
    String TRANSLATER_HOST_2 = "translater_host_2";
    String HOST_COMMON = "common_host";
    String HOST_MAIN = "translater_host";
    String HOST_TYPE = "host_type";
    int IMO_10_MOCK_TEST_SP = 10276;

    /**
     * CATID and CAT_ID share the same value, so an extra written under either constant is read
     * back under the other.
     */
    String CATID = "cat_id";
    String CAT_ID = "cat_id";
    String CAT_DATA = "cat_property";
    String SUBCATID = "sub_cat_id";
    String SUBJECTID = "subjectId";
    String BOOKID = "bookid";
    String LANG = "langids";
    String SUBJECTNAME = "subjectName";
    String BOOKTYPE = "booktype";
    String isAdvanced = "isadvanced";
    String isShowRecentDownloaded = "isShowRecentDownloaded";
    String IsDailyUpdateShow = "daily_update";
    String ismiscellaneous = "miscellaneous";
    String MISCELLANEOUS = "Miscellaneous";
    String isbookmark = "isbookmark";
    String classId = "classid";
    String imageName = "imagename";
    String TITLE = "title";
    String IS_RANKING_ENABLE = "is_ranking_enable";

    /**
     * Written as plain string literals rather than references to the PACKAGE_ constants below.
     * Editing a package constant therefore does not update this list, and each entry must match
     * the package text exactly, including case.
     */
    String[] PACKAGE_SELF_STUDY_CONFIG = new String[]{"icse.isc", "cbse.seventh.class", "cbse.six.class", "punjabboard.books", "cbse.mcq.test", "gujarat.board.textbook",
            "fifth.class.cbse", "fourth.class.cbse", "third.class.cbse", "bihar.board.textbooks", "telangana.board.textbooks", "kerala.board.textbooks",
            "karnataka.board.textbooks", "upboard.books.solution", "madhyapradesh.board.textbooks", "rajasthan.board.textbooks", "tamilnadu.Board.textbooks",
            "jharkhandboard.books", "chhattisgarh.board.textbook", "neet.previous.year.paper", "icsc.isc.samplepaper",
            "jee.iit.previous.year.paper", "latest.ncertnotes.allclass", "ncert.solution.latest", "maharashtra.state.board.textbooks", "westbengalboard.books",
            "andhrapradesh.board.textbook", "haryanaboard.books", "odishaboard.textbook", "com.jkbosebooks"};

    /**
     * These entries refer to constants declared further down. The qualified AppConstant. prefix
     * lets these forward references compile. Because the referenced fields are compile-time string
     * constants, their values are already in place when this array is built, so no entry is null.
     */
    String[] statsEnabledPackages = {AppConstant.PACKAGE_NCERT_BOOKS, AppConstant.PACKAGE_CBSE_TEN, AppConstant.PACKAGE_CBSE_SIX, AppConstant.PACKAGE_CBSE_SEVEN,
            AppConstant.PACKAGE_CBSE_EIGHT, AppConstant.PACKAGE_CBSE_NINE, AppConstant.PACKAGE_CBSE_ELEVEN, AppConstant.PACKAGE_CBSE_TWELVE, AppConstant.PACKAGE_PREVIOUS_YEAR_PAPER,
            AppConstant.PACKAGE_ICSE_ISC, AppConstant.PACKAGE_NCERT_HINDI, AppConstant.PACKAGE_JEE, AppConstant.PACKAGE_SAT_EXAM, AppConstant.PACKAGE_CAT, AppConstant.PACKAGE_NEET, AppConstant.PACKAGE_CBSE_MCQ_TESTS,
            AppConstant.PACKAGE_NCERT_BOOKS_DEXTER};

    /**
     * Read by AppStyle.isApplyNewLoginMobileProcess, which turns on the new mobile login only when
     * the running package name appears somewhere in this array. Only membership is tested, so the
     * order of entries has no effect.
     */
    String[] isNewMobileLoginApply = {AppConstant.PACKAGE_CBSE_TWELVE, AppConstant.PACKAGE_CBSE_ELEVEN, AppConstant.PACKAGE_CBSE_TEN, AppConstant.PACKAGE_CBSE_NINE,
            AppConstant.PACKAGE_CBSE_EIGHT, AppConstant.PACKAGE_CBSE_SEVEN, AppConstant.PACKAGE_CBSE_SIX, AppConstant.PACKAGE_CBSE_FIVE, AppConstant.PACKAGE_CBSE_FOUR, AppConstant.PACKAGE_CBSE_THREE,
            AppConstant.PACKAGE_CBSE_MCQ_TESTS, AppConstant.PACKAGE_PREVIOUS_YEAR_PAPER, AppConstant.PACKAGE_NCERT_NOTES_ALL_CLASS, AppConstant.PACKAGE_GUJARAT_BOARD_TEXTBOOK,
            AppConstant.PACKAGE_TAMIL_NADU_BOOKS, AppConstant.PACKAGE_UP_BOARD_BOOKS, AppConstant.PACKAGE_KARNATAKA_STATE_BOARD_BOOKS, AppConstant.PACKAGE_KERALA_BOARD_TEXTBOOKS,
            AppConstant.PACKAGE_TELANGANA_BOARD_TEXTBOOKS, AppConstant.PACKAGE_JHARKHANDBOARD_BOOKS, AppConstant.PACKAGE_CHHATTISGARH_BOOKS, AppConstant.PACKAGE_ICSE_ISC,
            AppConstant.PACKAGE_ICSE_ISC_SAMPLE_PAPER, AppConstant.PACKAGE_JEE_IIT_PREVIOUS_YEAR_PAPER, AppConstant.PACKAGE_NEET_PREVIOUS_YEAR_PAPER,
            AppConstant.PACKAGE_NTSE, AppConstant.PACKAGE_NCERT_HINDI, AppConstant.PACKAGE_JEE, AppConstant.PACKAGE_SAT_EXAM, AppConstant.PACKAGE_NEET, AppConstant.PACKAGE_NCERT_BOOKS, AppConstant.PACKAGE_NCERT_BOOKS_DEXTER,
            AppConstant.PACKAGE_CAT, AppConstant.PACKAGE_NTSE, AppConstant.PACKAGE_NCERT_SOLUTION, AppConstant.PACKAGE_MAHARASHTRA_STATE_BOARD_TEXTBOOKS,
            AppConstant.PACKAGE_WESTBENGALBOARD_BOOKS, AppConstant.PACKAGE_ANDHRAPRADESH_BOARD_TEXTBOOK, AppConstant.PACKAGE_HARYANABOARD_BOOKS,
            AppConstant.PACKAGE_ODISHABOARD_TEXTBOOK, AppConstant.PACKAGE_COM_JKBOSEBOOKS, AppConstant.PACKAGE_DEXTER_NTSE, AppConstant.PACKAGE_DEXTER_IMO, AppConstant.PACKAGE_DEXTER_NSO, AppConstant.PACKAGE_DEXTER_KVPY,
            AppConstant.PACKAGE_DEXTER_CBSE_12, AppConstant.PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_NINTH, AppConstant.PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_ELEVENTH,
            AppConstant.PACKAGE_DEXTER_SRM_JEEE, AppConstant.PACKAGE_DEXTER_VIT_EEE, AppConstant.PACKAGE_DEXTER_BIT_SAT, AppConstant.PACKAGE_DEXTER_MANIPAL,
            AppConstant.PACKAGE_DEXTER_AP_EAMCET, AppConstant.PACKAGE_DEXTER_TS_EAMCET, AppConstant.PACKAGE_DEXTER_AMU, AppConstant.PACKAGE_DEXTER_WBJEE,
            AppConstant.PACKAGE_DEXTER_COMEDK, AppConstant.PACKAGE_DEXTER_GUJCET, AppConstant.PACKAGE_DEXTER_KCET, AppConstant.PACKAGE_DEXTER_KEAM,
            AppConstant.PACKAGE_DEXTER_MHTCET, AppConstant.PACKAGE_DEXTER_AEEE_SOLVED_QUESTION_PAPER, AppConstant.PACKAGE_DEXTER_CUSAT_SOLVED_QUESTION_PAPER,
            AppConstant.PACKAGE_DEXTER_CGPET_SOLVED_QUESTION_PAPER, AppConstant.PACKAGE_DEXTER_CBSE_SYLLABUS, AppConstant.PACKAGE_DEXTER_CUET_MOCK_TEST,
            AppConstant.PACKAGE_DEXTER_CUET_PREVIOUS_YEAR_PAPER, AppConstant.PACKAGE_CBSE_FOUR, AppConstant.PACKAGE_ICSE_ISC_SAMPLE_PAPER, AppConstant.PACKAGE_KARNATAKA_STATE_BOARD_BOOKS,
            AppConstant.PACKAGE_NCERT_NOTES_ALL_CLASS, AppConstant.PACKAGE_MADHYA_PRADESH_BOARD_BOOKS, AppConstant.PACKAGE_RAJASTHAN_BOARD};

    /**
     * One-element array. The trailing comma is legal in a Java array initializer and adds no
     * element.
     */
    String[] gradientToolbarColorPackages = {AppConstant.PACKAGE_PUNJAB_BOARD_BOOKS,};

    String IS_GRID_VIEW = "is_grid_view";

    String CORRECT_ANS = "correct_ans";
    String WRONG_ANS = "wrong_ans";
    /**
     * Together with QUE_NOT_ATTEMPTED = 0 further down, these give three distinct attempt states:
     * 0, 1 and 2. A new state must take a value not already used.
     */
    int QUE_ATTEMPTED_CORRECT = 1;
    int QUE_ATTEMPTED_WRONG = 2;

    String IS_PYP_TYPE = "is_pyp_type";
    String IS_MCQ_SUB_CAT = "is_mcq_sub_cat";
    String LOAD_MORE_FALSE = "load_more_false";
    String IS_MAPPING_CATEGORY = "is_mapping_category";
    String IS_MCQ_SUBJECT = "is_mcq_subject";
    String MCQ_TYPE = "mcq_type";
    String NAME = "name";

    //ids
    int MAX_VALUE = 999999999;
    int RECENT_ID = -1;
    int MISCELLANEOUSID = 1466;
    int ENGLISH_MOCK_TEST_ID = 6;
    int ID_RATING_APP = -10;

    int STATS_VERSION_CODE = 2;
    int STATS_VERSION_CODE_OFFLINE = 1;
    /**
     * Encode a boolean as 0 or 1 wherever the value has to be held as an int.
     */
    int INT_FALSE = 0;
    int INT_TRUE = 1;
    String IS_MOCK_WITH_DIRECTION = "isMockWithDirection";
    String IS_SUBJECT_AGAIN_OPEN = "isSubjectAgainOpen";
    String RECENT_TITLE = "Recently Used";
    String Download_Separate = "->";

    /**
     * Each PACKAGE_ value is compared with the running package name by exact, case-sensitive
     * string equality, so a value differing in any character never matches.
     */
    String PACKAGE_NCERT_BOOKS = "letest.ncertbooks";
    String PACKAGE_NCERT_BOOKS_DEXTER = "com.ncertsolution_ncertbooks";
    String PACKAGE_CBSE_TEN = "tenth.class.cbse";
    String PACKAGE_CBSE_TEN_OLD = "ten.class.cbse";
    String PACKAGE_CBSE_SEVEN = "cbse.seventh.class";
    String PACKAGE_CBSE_SIX = "cbse.six.class";
    String PACKAGE_CBSE_EIGHT = "eight.class.cbse";
    String PACKAGE_CBSE_NINE = "nine.class.cbse";
    String PACKAGE_CBSE_ELEVEN = "cbse.eleven.latest";
    String PACKAGE_CBSE_TWELVE = "eleven.twelve.class.cbse";
    String PACKAGE_PREVIOUS_YEAR_PAPER = "com.previousyearpaper";
    String PACKAGE_ICSE_ISC = "icse.isc";
    String PACKAGE_NCERT_HINDI = "latest.ncert.hindi.books";
    String PACKAGE_JEE = "jee.iit.latest";
    String PACKAGE_SAT_EXAM = "satexam.com";
    String PACKAGE_CAT = "com.catexam";
    String PACKAGE_NTSE = "ntse.imo.kvpy";
    String PACKAGE_NEET = "neet.ug.latest";
    String PACKAGE_CBSE_MCQ_TESTS = "cbse.mcq.test";
    String PACKAGE_NCERT_NOTES_ALL_CLASS = "latest.ncertnotes.allclass";
    String PACKAGE_GUJARAT_BOARD_TEXTBOOK = "gujarat.board.textbook";
    String PACKAGE_PUNJAB_BOARD_BOOKS = "punjabboard.books";
    String PACKAGE_CBSE_FIVE = "fifth.class.cbse";
    String PACKAGE_CBSE_FOUR = "fourth.class.cbse";
    String PACKAGE_CBSE_THREE = "third.class.cbse";
    String PACKAGE_BIHAR_BOARD_TEXTBOOKS = "bihar.board.textbooks";
    String PACKAGE_TELANGANA_BOARD_TEXTBOOKS = "telangana.board.textbooks";
    String PACKAGE_KERALA_BOARD_TEXTBOOKS = "kerala.board.textbooks";
    String PACKAGE_KARNATAKA_STATE_BOARD_BOOKS = "karnataka.board.textbooks";
    String PACKAGE_UP_BOARD_BOOKS = "upboard.books.solution";
    String PACKAGE_MADHYA_PRADESH_BOARD_BOOKS = "madhyapradesh.board.textbooks";
    String PACKAGE_RAJASTHAN_BOARD = "rajasthan.board.textbooks";
    /**
     * The capital B is part of the value and must stay to match case-sensitively.
     */
    String PACKAGE_TAMIL_NADU_BOOKS = "tamilnadu.Board.textbooks";
    String PACKAGE_JHARKHANDBOARD_BOOKS = "jharkhandboard.books";
    String PACKAGE_CHHATTISGARH_BOOKS = "chhattisgarh.board.textbook";
    String PACKAGE_NEET_PREVIOUS_YEAR_PAPER = "neet.previous.year.paper";
    String PACKAGE_ICSE_ISC_SAMPLE_PAPER = "icsc.isc.samplepaper";
    String PACKAGE_JEE_IIT_PREVIOUS_YEAR_PAPER = "jee.iit.previous.year.paper";
    String PACKAGE_NCERT_SOLUTION = "ncert.solution.latest";
    String PACKAGE_MAHARASHTRA_STATE_BOARD_TEXTBOOKS = "maharashtra.state.board.textbooks";
    String PACKAGE_WESTBENGALBOARD_BOOKS = "westbengalboard.books";
    String PACKAGE_ANDHRAPRADESH_BOARD_TEXTBOOK = "andhrapradesh.board.textbook";
    String PACKAGE_HARYANABOARD_BOOKS = "haryanaboard.books";
    String PACKAGE_ODISHABOARD_TEXTBOOK = "odishaboard.textbook";
    String PACKAGE_COM_JKBOSEBOOKS = "com.jkbosebooks";
    String PACKAGE_DEXTER_IMO = "imo.latest";
    String PACKAGE_DEXTER_NSO = "nso.latest";
    String PACKAGE_DEXTER_KVPY = "kvpy.latest";
    String PACKAGE_DEXTER_CBSE_12 = "cbse.previousyearpaper.samplepaper.twelve";
    String PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_NINTH = "cbsesamplepaper.ninth";
    String PACKAGE_DEXTER_CBSE_SAMPLE_PAPER_ELEVENTH = "cbsesamplepaper.eleventh";
    String PACKAGE_DEXTER_NTSE = "ntse.latest";
    String PACKAGE_DEXTER_SRM_JEEE = "srmjeeeexam.exampreparation";
    String PACKAGE_DEXTER_VIT_EEE = "viteeeexam.exampreparation";
    String PACKAGE_DEXTER_BIT_SAT = "bitsatexam.exampreparation";
    String PACKAGE_DEXTER_MANIPAL = "manipal.exampreparation";
    String PACKAGE_DEXTER_AP_EAMCET = "apeamcet.exampreparation";
    String PACKAGE_DEXTER_TS_EAMCET = "tseamcet.exampreparation";
    String PACKAGE_DEXTER_AMU = "amu.exampreparation";
    String PACKAGE_DEXTER_WBJEE = "wbjee.exampreparation";
    String PACKAGE_DEXTER_COMEDK = "comedk.exampreparation";
    String PACKAGE_DEXTER_GUJCET = "gujcet.exampreparation";
    String PACKAGE_DEXTER_KCET = "kcet.exampreparation";
    String PACKAGE_DEXTER_KEAM = "keam.exampreparation";
    String PACKAGE_DEXTER_MHTCET = "mhtcet.exampreparation";
    String PACKAGE_DEXTER_AEEE_SOLVED_QUESTION_PAPER = "aeeesolvedquestionpaper.in";
    String PACKAGE_DEXTER_CUSAT_SOLVED_QUESTION_PAPER = "cusatsolvedquestionpaper.in";
    String PACKAGE_DEXTER_CGPET_SOLVED_QUESTION_PAPER = "cgpetsolvedquestionpaper.in";
    String PACKAGE_DEXTER_CBSE_SYLLABUS = "cbsesyllabus.in";
    String PACKAGE_DEXTER_CUET_MOCK_TEST = "cuetmocktest.in";
    String PACKAGE_DEXTER_CUET_PREVIOUS_YEAR_PAPER = "cuetpreviousyearpaper.in";

    String PROPERTY = "property";
    String POSITION = "position";
    String IMAGE = "image";
    String TYPE = "type";
    String DATA = "data";
    String ID = "id";
    String PREF_ID = "pref_id";
    String RESULT_DATA = "result_data";
    String IMAGE_URL = "image_url";
    String FILE_URL = "file_url";
    String FILE_PATH = "file_path";
    String FRAGMENT_NAME = "fragment_name";
    String SOLUTION = "solution";
    String DYNAMIC = "dynamic";
    String NOTIFICATION = "notification";
    String URL = "url";
    String NUM_QUE = "num_que";
    int MCQ_TIme = 19;

    String SUBJECT_ID = "subject_id";
    String LIMIT = "limit";
    String ERROR_MESSAGE_PLAYLIST = "Playlist not updated, Please try later.";
    String ERROR_MESSAGE_DATA_FORMAT = "Data Format not supported, Please try later.";
    String IS_SUB_CATEGORY = "is_sub_category";
    String CLASS10 = "X Class";
    String CLASS12 = "XII Class";

    String NO_DATA = "No data";
    String SHOW_ACTION_BAR = "show_action_bar";
    String QUERY = "query";

    /**
     * The codes are not contiguous, since 3 and 4 are not used here. A new notification type must
     * not reuse any value already listed, or two types become indistinguishable.
     */
    int NOTIFICATION_TYPE_DEFAULT = 0;
    int NOTIFICATION_TYPE_MCQ = 1;
    int NOTIFICATION_TYPE_DAILY_UPDATE = 2;
    int NOTIFICATION_TYPE_MCQ_VERSION_1 = 5;
    int NOTIFICATION_TYPE_USER_SELECT_ARTICLE = 6;
    int NOTIFICATION_TYPE_PDF_CHAPTER_LIST = 7;
    interface Notification {
        String APP_ID = "app_id";
        String BOARD_CATEGORY_ID = "board_category_id";
        String WEB_URL = "web_url";
        String WEB_OUTER_URL = "web_outer_url";
        int NOTIFICATION_VERSION_1 = 1;
    }

    String CATEGORY = "Category";
    String DES = "des";
    String BOOKS_AND_SOLUTIONS = "Books & Solutions";
    String TITLE_SUB_CAT = "title_sub_cat";
    String MOCK_DATA = "mock_data";
    String COUNT_QUE = "que";

    int LIMIT_CONTENT_UPDATES = 20;
    int LIMIT_CONTENT_PDF_BOOKS = 100;
    String IS_CONTENT_ARTICLE = "IS_CONTENT_ARTICLE";

    String TAB_SELECTED = "tab_selected";
    String SHOW_DATE = "show_date";
    String IMPORTANT_QUESTION = "Important Question";
    String YEAR_PAPER = "Year Wise";
    String YEAR_2019_2015 = "2019-2014";
    String YEAR_2015_2007 = "2013-2007";
    String PREVIOUS_PAPER = "Previous Paper";
    String SAMPLE_PAPER = "Sample Paper";
    String CHAPTER_WISE = "Chapter Wise";
    String AUTO_DOWNLOAD = "auto_download";
    String TABS_SHOW = "tabs_show";
    String WEB_VIEW = "web_view";
    String BACK_BUTTON = "back_button";
    String DISABLE_FIRST_ROW = "isDisableFirstRow";

    String NEW_BOOKS_2022_2023 = "NCERT BOOKS (2022-23)";
    String NEW_BOOKS_2023_2024 = "NCERT BOOKS (2023-24)";
    String NEW_BOOKS_2020_2021 = "NCERT BOOKS (2020-21)";
    String NEW_BOOKS_2021_2022 = "NCERT BOOKS (2021-22)";
    String OLD_BOOKS_2019_2020 = "NCERT BOOKS (2019-20)";
    String OLD_BOOKS_2015_2016 = "NCERT BOOKS (2015-16)";
    String NEW_BOOKS_2024_2025 = "NCERT BOOKS (2024-25)";
    String NEW_BOOKS = "NEW BOOKS";
    String OLD_BOOKS = "OLD BOOKS";
    String BOOKS = "BOOKS";
    String CHAPTER_TITLE = "chapter_title";
    String CHAPTER_ID = "chapter_id";


    String NOTES = "Notes";
    String VIDEO_COURSES_SELFSTUDY = "Video Courses";

    String CLASS_ID = "class_id";
    String CLASS_TITLE = "class_title";

    /**
     * The case differs between entries: GUJARATI holds mixed-case text while the others are upper
     * case. A case-sensitive equals against "GUJARATI" spelled in capitals does not match it.
     */
    String HINDI = "HINDI";
    String ENGLISH = "ENGLISH";
    String URDU = "URDU";
    String GUJARATI = "Gujarati";
    String MARATHI = "MARATHI";

    String INETRNETISSUE = "Check Internet connection to Download Files";

    String DOWNLOAD_ERROR_MESSAGE = "Download files not found.";
    String TAG_DOWNLOAD = "tag_download";
    String BODY = "body";
    String NO_INTERNET_CONNECTION = "No internet connection.";

    String MCQ = "MCQ";
    /**
     * The test defaults are held as strings, so they are parsed before any arithmetic. For
     * example, "1" becomes one mark per question.
     */
    String DEFAULT_QUEST_MARKS = "1";
    String DEFAULT_NEGATIVE_MARKS = "0";
    String DEFAULT_TEST_TIME = "0";
    String DEFAULT_TEST_MARKS = "0";
    /**
     * This text restates the defaults above: one mark per question, no negative marking and a
     * timer starting from 0. Changing a default without this text leaves the instructions
     * disagreeing with the test.
     */
    String DEFAULT_INSTRUCTION = "1. Unlimited Test Time. Test Timer starts from 0\n\n2. Each question is of 1 marks.\n\n3. No Negative Marking\n\n4. You can view your Score & Rank after submitting the test.\n\n5. Rank is calculated on the basis of Marks Scored & Time";

    int QUE_NOT_ATTEMPTED = 0;

    int BOOKSACTIVITY = 3;
    int SUBJECTACTIVITY = 2;
    /**
     * Three distinct action codes, 0, 1 and 2. Code that switches on them relies on no two being
     * equal.
     */
    int TYPE_UN_FAVOURITE = 0;
    int TYPE_FAVOURITE = 1;
    int TYPE_DELETE = 2;


    int MIN_VALUE = 0;
    String downloadDirectory = "NCERTBOOKS_DOWNLOADS";

    int NATIVE_ADS_COUNT_LARGE = 8;
    int NATIVE_ADS_TOTAL_COUNT_MIN = 2;
    int NATIVE_ADS_TOTAL_COUNT = 1;

    int MCQ_PLAY_MIN_MARKS = 37;

    int MCQ_TYPE_CAT = 0;
    int MCQ_TYPE_SUB_CAT = 1;

    /**
     * These booleans are compile-time constants, so every class that reads them has the value
     * built in. Toggling one takes a rebuild of those classes, and a branch guarded by a false
     * flag may be left out of the compiled code entirely.
     */
    boolean IS_ADS_ENABLED = true;
    boolean IS_NATIVE_ADS_ENABLED = false;
    boolean IS_RATING_ENABLED = false;

    /**
     * Eight titles whose position is their index. Inserting or removing one shifts the index of
     * every title after it.
     */
    String[] HOME_TITLE_ARRAY = new String[]{"NCERT Books & Solutions",
            "Books & Solutions",
            "CBSE",
            "6th - 12th Test",
            "Scholarship & Olympiad",
            "Competitive Exam",
            "JEE",
            "NEET"
    };

    /**
     * The int part 7*24*60*60 is worked out first as 604,800. Multiplying by 1000L then gives the
     * long 604,800,000. Writing the L on the last factor keeps larger spans, such as 30 days at
     * 2,592,000,000, from overflowing an int.
     */
    long MILLI_SECONDS_7_DAYS = 7 * 24 * 60 * 60 * 1000L;

    boolean IS_TESTING = false;

    /**
     * Holds the same text as ENGLISH, so comparing against either constant gives the same result.
     */
    String ENGLUSH = "ENGLISH";
}
