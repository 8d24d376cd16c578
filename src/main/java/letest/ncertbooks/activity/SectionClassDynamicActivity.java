/*
 * Opens the shared category list screen under its own activity name.
 */
package letest.ncertbooks.activity;

import letest.ncertbooks.SubCatActivity;

public class SectionClassDynamicActivity extends SubCatActivity {
}
