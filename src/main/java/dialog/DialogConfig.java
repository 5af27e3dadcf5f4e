/*
 * Turns the configurable confirm-button color into an Android color int, widening the short form
 * first.
 */
package dialog;

import android.graphics.Color;

public class DialogConfig {

    //确认按钮的颜色，#RRGGBB 或 #RGB
    public static String themeColor = "#4159EB";

    static int themeColorValue() {
        String color = themeColor;
        // A 4-character value such as #4AB becomes #44AABB by doubling each digit; any other
        // length goes to parseColor unchanged.
        if (color.length() == 4) {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2) + color.charAt(3) + color.charAt(3);
        }
        return Color.parseColor(color);
    }
}
