/*
 * Opens the shared category list screen under its own activity name.
 */
package letest.ncertbooks;

public class NcertMcqActivity extends SubCatActivity {
}
