/*
 * Holds the client's shared palette as public static, reassignable Color fields read by UI classes
 * such as the members tree renderer. The last three fields are aliases that take the objects the
 * earlier fields hold when the class initializes.
 */
package SyvaVex.HanZu.client.utils;

import java.awt.Color;

public class ColorUtils {
    public static Color NQB = new Color(35, 39, 42);
    public static Color DBNB = new Color(44, 47, 51);

    public static Color BLURPLE = new Color(114, 137, 218);
    public static Color HBlUE = new Color(79, 255, 255);
    public static Color WHITE = new Color(255, 255, 255);

    public static Color NORMAL_TEXT = new Color(220, 221, 222);
    public static Color DATE_TEXT = new Color(114, 118, 125);
    public static Color LINK_TEXT = new Color(0, 176, 244);

    public static Color INPUT_TEXT = new Color(220, 221, 222);
    public static Color INPUT_BG = new Color(114, 118, 125);
    public static Color TEXTAREA_TEXT = new Color(64, 68, 75);

    /**
     * Text color for group headers in the members tree.
     */
    public static Color MEMBERS_TREE_PARENT_TEXT = new Color(142, 146, 151);

    /**
     * Selection highlight for member rows in the members tree.
     */
    public static Color BG1 = new Color(54, 57, 63);
    /**
     * Background for every members tree row.
     */
    public static Color BG2 = new Color(47, 49, 54);
    public static Color BG2_ALT = new Color(41, 43, 47);
    public static Color BG3 = new Color(32, 34, 37);

    /**
     * These take the objects INPUT_TEXT and BG1 hold at class initialization; reassigning those
     * fields later does not change these.
     */
    public static Color BUTTON_TEXT = INPUT_TEXT;
    public static Color BUTTON_BG = BG1;

    public static Color LIGHT_GRAY = MEMBERS_TREE_PARENT_TEXT;
}
