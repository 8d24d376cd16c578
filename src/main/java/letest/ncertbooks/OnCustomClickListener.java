/*
 * A callback that reports a clicked row by its position in the list.
 */
package letest.ncertbooks;

public interface OnCustomClickListener {
    void onCustomClick(int position);
}
