/*
 * Holds static lookup tables for the home list: a map from section id to a PublisherModel (title
 * and two drawables), a list of section ids, and a map from section id to an insertion-ordered map
 * of child category id to label. The tables live in static fields shared by every caller and are
 * filled by the add methods. getFullHomedata and getHomeAllData build their table only when it is
 * null or empty and otherwise return the same instance. getHomeIdsArrayList refills its list on
 * every call. addAllClassesData lets SolutionsListData seed the class map first and then adds its
 * own sections.
 */
package letest.ncertbooks.utils;

import android.annotation.SuppressLint;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import letest.ncertbooks.R;
import letest.ncertbooks.model.PublisherModel;

public class HomeListData {



    public static final int BOOKS = 44216;
    public static int SOLUTION_ID = 9650;
    public static int BOARD_10_CAT_ID = 63;
    public static int BOARD_12_CAT_ID = 30;
    /**
     * The three language section ids are keys in all three tables, and each table reads these same
     * fields.
     */
    private static int English_NCERT_Books = 387;
    private static int Hindi_NCERT_Books = 388;
    private static int Urdu_NCERT_Books = 389;

    /**
     * Each section maps to a LinkedHashMap, so labels come back in insertion order; for the
     * English section that runs from Class XII to Class I.
     */
    private static HashMap<Integer, LinkedHashMap<Integer,String>> textBooksData= new HashMap<>();
    /**
     * Stays null until addInitHomeListDataHasMap runs, which is why getFullHomedata checks for
     * null as well as for size zero.
     */
    private static HashMap<Integer, PublisherModel> hashMaps;

    /**
     * The same list instance is returned by every call of getHomeIdsArrayList.
     */
    private static ArrayList<Integer> homeIdsArrayList= new ArrayList<>();


    public static void addAllClassesData(){
        // Clearing first means a rebuild drops any key that this pass does not add again.
        textBooksData.clear();

        LinkedHashMap<Integer,String> linkedHashMap = new LinkedHashMap<>();

         // SolutionsListData fills the same map before the put calls below, and a later put
         // replaces an earlier value, so an entry added here wins on any shared key.
         SolutionsListData. getAllClassesData(textBooksData);

        linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(8394, "Class XII");
        linkedHashMap.put(8395, "Class XI");
        linkedHashMap.put(8396, "Class X");
        linkedHashMap.put(8397, "Class IX");
        linkedHashMap.put(8398, "Class VIII");
        linkedHashMap.put(8399, "Class VII");
        linkedHashMap.put(8400, "Class VI");
        linkedHashMap.put(8401, "Class V");
        linkedHashMap.put(8402, "Class IV");
        linkedHashMap.put(8403, "Class III");
        linkedHashMap.put(8404, "Class II");
        linkedHashMap.put(8405, "Class I");

        textBooksData.put(English_NCERT_Books, linkedHashMap);
        linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(8407, "Class XII");
        linkedHashMap.put(8408, "Class XI");
        linkedHashMap.put(8409, "Class X");
        linkedHashMap.put(8410, "Class IX");
        linkedHashMap.put(8411, "Class VIII");
        linkedHashMap.put(8412, "Class VII");
        linkedHashMap.put(8413, "Class VI");
        linkedHashMap.put(8414, "Class V");
        linkedHashMap.put(8415, "Class IV");
        linkedHashMap.put(8416, "Class III");
        linkedHashMap.put(8417, "Class II");
        linkedHashMap.put(8418, "Class I");
        textBooksData.put(Hindi_NCERT_Books,linkedHashMap);

        linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(8420, "Class XII");
        linkedHashMap.put(8421, "Class XI");
        linkedHashMap.put(8422, "Class X");
        linkedHashMap.put(8423, "Class IX");
        linkedHashMap.put(8424, "Class VIII");
        linkedHashMap.put(8425, "Class VII");
        linkedHashMap.put(8426, "Class VI");
        linkedHashMap.put(8427, "Class V");
        linkedHashMap.put(8428, "Class IV");
        linkedHashMap.put(8429, "Class III");
        linkedHashMap.put(8430, "Class II");
        linkedHashMap.put(8431, "Class I");
        textBooksData.put(Urdu_NCERT_Books,linkedHashMap);

        linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(9651, "Class XII");
        linkedHashMap.put(9652, "Class XI");
        linkedHashMap.put(9653, "Class X");
        linkedHashMap.put(9654, "Class IX");
        linkedHashMap.put(9655, "Class VIII");
        linkedHashMap.put(9656, "Class VII");
        linkedHashMap.put(9657, "Class VI");
        linkedHashMap.put(9658, "Class V");
        // SOLUTION_ID is public and assignable, so its value at the moment this runs becomes the
        // key; this section has eight classes, XII down to V.
        textBooksData.put(SOLUTION_ID, linkedHashMap);

        linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(45155, "Class 12");
        linkedHashMap.put(45156, "Class 10");
        linkedHashMap.put(45158, "Miscellaneous");

        // The key comes from a string at runtime. parseInt throws NumberFormatException if it is
        // not a decimal integer, which ends the method before the 505 section is added. The map
        // then stays partly filled, and getHomeAllData will not rebuild it because its size is not
        // zero.
        textBooksData.put(Integer.parseInt(SupportUtil.getDailyUpdateIds()), linkedHashMap);

        linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put(506, "Class XII");
        linkedHashMap.put(507, "Class XI");
        linkedHashMap.put(508, "Class X");
        linkedHashMap.put(509, "Class IX");
        linkedHashMap.put(510, "Class VIII");
        linkedHashMap.put(511, "Class VII");
        linkedHashMap.put(512, "Class VI");
        linkedHashMap.put(513, "Class V");
        linkedHashMap.put(514, "Class IV");
        linkedHashMap.put(515, "Class III");
        linkedHashMap.put(516, "Class II");
        linkedHashMap.put(517, "Class I");
        // The literal 505 is also used in addHomeIdsArrayList and addInitHomeListDataHasMap, so
        // the three places must agree.
        textBooksData.put(505, linkedHashMap);


    }


    public static void addHomeIdsArrayList(){
        // Clearing before refilling keeps repeated calls from appending duplicates, so the list
        // holds six ids in a fixed order.
        homeIdsArrayList.clear();
        // These are the same six keys that addInitHomeListDataHasMap puts into hashMaps, so the
        // list gives an order over that unordered map.
        homeIdsArrayList.add(BOOKS);
        homeIdsArrayList.add(Constants.PYP_JK);
        homeIdsArrayList.add(English_NCERT_Books);
        homeIdsArrayList.add(Hindi_NCERT_Books);
        homeIdsArrayList.add(Urdu_NCERT_Books);
        homeIdsArrayList.add(505);
    }


    public static void addInitHomeListDataHasMap(){
        // A new map replaces the previous one, so references handed out earlier keep pointing at
        // the old map.
        hashMaps = new HashMap<>();
        PublisherModel publisherModel= new PublisherModel(BOOKS,"Books",R.drawable.ic_book_image_new,R.drawable.ic_text_books_new,false);
        hashMaps.put(BOOKS, publisherModel);
        publisherModel= new PublisherModel(Constants.PYP_JK,"Previous Year&Que Papers",R.drawable.ic_prev_que_image_upd,R.drawable.ic_previous_book_image,false);
        hashMaps.put(Constants.PYP_JK , publisherModel);
        publisherModel= new PublisherModel(English_NCERT_Books,"English NCERT Books",R.drawable.ic_english_new,R.drawable.ic_english_new_icon,false);
        hashMaps.put(English_NCERT_Books , publisherModel);
        publisherModel= new PublisherModel(Hindi_NCERT_Books,"Hindi NCERT Books",R.drawable.ic_hindi_new,R.drawable.ic_hindi_icon,false);
        hashMaps.put(Hindi_NCERT_Books , publisherModel);
        publisherModel= new PublisherModel(Urdu_NCERT_Books,"Urdu NCERT Books",R.drawable.ic_urdu_textbook_new,R.drawable.ic_urdu_icon,false);
        hashMaps.put(Urdu_NCERT_Books , publisherModel);
        // This is the only entry built with true as its last argument.
        publisherModel= new PublisherModel(505,"NCERT Solution",R.drawable.ic_solution_new,R.drawable.ic_solution_new_icon,true);
        hashMaps.put(505 , publisherModel);

    }

    public static HashMap<Integer, PublisherModel> getFullHomedata() {
        // After the first build, later calls return the same instance, so changes a caller makes
        // to it persist for every other caller.
        if (hashMaps==null|| hashMaps.size()==0)
        addInitHomeListDataHasMap();
        return hashMaps;
    }

    public static HashMap<Integer, LinkedHashMap<Integer,String>> getHomeAllData() {
        // textBooksData is initialised at declaration and never set to null, so only its size is
        // checked.
        if (textBooksData.size()==0)
        addAllClassesData();
        return textBooksData;
    }

    public static ArrayList<Integer> getHomeIdsArrayList() {
        // The list is rebuilt on every call, which undoes any change a caller made to the list it
        // was given earlier.
        addHomeIdsArrayList();
        return homeIdsArrayList;
    }

    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer,Boolean> isSubjectshow=new HashMap<>();


}
