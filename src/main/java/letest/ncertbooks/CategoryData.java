/*
 * Describes the MCQ categories as parallel arrays, where one index across all six arrays makes up
 * one category.
 */
package letest.ncertbooks;

/**
 * The MCQ categories, index by index; SolutionFragment opens them by position.
 */
public class CategoryData {
    /**
     * Every array below must keep the same order and length, 11 entries. For example, index 3 is
     * "Mock Test" with id 5103 and ic_prev_que_image_upd.
     */
    public static final String[] titles = {"General MCQ", "Physics MCQ", "Chemistry MCQ", "Mock Test", "Biology MCQ",
            "Maths MCQ", "English MCQ", "Mock Test Series", "Science MCQ", "History MCQ", "Geography MCQ"};
    public static final int[] ids = {5100, 5101, 5102, 5103, 5104, 5105, 5106, 5107, 5108, 5109, 5110};
    public static final int[] imageResIds = {R.drawable.ic_book_image_new, R.drawable.ic_text_books_new,
            R.drawable.ic_book_image_new, R.drawable.ic_prev_que_image_upd, R.drawable.ic_text_books_new,
            R.drawable.ic_book_image_new, R.drawable.ic_english_new_icon, R.drawable.ic_prev_que_image_upd,
            R.drawable.ic_text_books_new, R.drawable.ic_book_image_new, R.drawable.ic_text_books_new};
    /**
     * Every category is marked true here, and every entry of seeAnswers below is false.
     */
    public static final boolean[] subCats = {true, true, true, true, true, true, true, true, true, true, true};
    public static final boolean[] seeAnswers = {false, false, false, false, false, false, false, false, false, false, false};
    /**
     * The host key is the same for every category.
     */
    public static final String[] hosts = {"translater_host", "translater_host", "translater_host", "translater_host",
            "translater_host", "translater_host", "translater_host", "translater_host", "translater_host",
            "translater_host", "translater_host"};
}
