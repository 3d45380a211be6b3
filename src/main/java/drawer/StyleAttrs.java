/*
 * Attribute id arrays read by the drawer views. TOGGLE_ATTRS must stay in ascending order, because
 * ToggleRowView binary-searches it and reads index 0 as checked.
 */
package drawer;

public abstract class StyleAttrs {
    public static final int[] CHECKED_ATTRS;
    public static final int[] TOGGLE_ATTRS;

    static {
        CHECKED_ATTRS = new int[]{2130969050};
        TOGGLE_ATTRS = new int[]{
                android.R.attr.checked,
                2130970018,
                2130970019,
                2130970117,
                2130970119
        };
    }
}
