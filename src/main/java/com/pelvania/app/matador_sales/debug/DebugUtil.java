/*
 * Shows debug text in a DebugBottomSheet through one FragmentManager stored statically by init,
 * and separately reindents bracketed text with formatString.
 */
package com.pelvania.app.matador_sales.debug;

import android.support.v4.app.FragmentManager;

/**
 * Debugging tools
 */
public class DebugUtil {

    static FragmentManager fragmentManager;

    public static void init(FragmentManager fragmentManager) {
        DebugUtil.fragmentManager = fragmentManager;
    }

    /**
     * init must have been called first, since the sheet is shown through the stored manager under
     * the tag "DEBUG".
     */
    public static void showMessage(String msg) {
        DebugBottomSheet debugBottomSheet = new DebugBottomSheet();
        debugBottomSheet.setText(msg);
        debugBottomSheet.show(fragmentManager, "DEBUG");
    }

    /**
     * Breaks after each opener and comma and before each closer, indenting one tab per open level:
     * "{a,b}" becomes "\n{\n\ta,\n\tb\n}". Null input gives "Null Object".
     */
    public static String formatString(String in) {
        if (in != null) {
            StringBuilder formattedText = new StringBuilder();
            String tab = "";
            for (int  i=0;i<in.length();i++) {
                char ch = in.charAt(i);
                switch (ch) {
                    case '[':
                    case '{':
                        formattedText.append("\n" + tab + ch + "\n");
                        tab += "\t";
                        formattedText.append(tab);
                        break;

                    case ']':
                    case '}':
                        // Removing from an empty tab does nothing, so an extra closer leaves the
                        // depth at zero.
                        tab = tab.replaceFirst("\t", "");
                        formattedText.append("\n" + tab + ch);
                        break;

                    case ',':
                        formattedText.append(ch + "\n" + tab);
                        break;

                    default:
                        formattedText.append(ch);
                }
            }
            return formattedText.toString();
        }
        return "Null Object";
    }

}
