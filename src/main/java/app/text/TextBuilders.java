/*
 * Static string helpers that join values with + or a StringBuilder. Objects become text through
 * toString, and a null value becomes the text null.
 */
package app.text;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import lib.core.Element;

import org.xmlpull.v1.XmlPullParser;

public class TextBuilders {

    // 辅助方法：字符串拼接
    public static String concatChar(String str, char c) {
        return str + c;
    }

    public static String concatInt(String str, int i) {
        return str + i;
    }

    public static String concatFragment(String str, Fragment f, String s) {
        return str + f + s;
    }

    public static String concatStrings(String s, String str) {
        return s + str;
    }

    public static String concatThree(String s, String str, String str1) {
        return s + str + str1;
    }

    public static String concatObject(String str, Element element) {
        return str + element;
    }

    /**
     * Appends a space, the view, its adapter and its layout manager to objStr. Returns the whole
     * builder's text, including anything objStr already held.
     */
    public static String appendExceptionLabel(RecyclerView obj, StringBuilder objStr) {
        objStr.append(' ').append(obj).append(", adapter:").append(obj.getAdapter()).append(", layout:").append(obj.getLayoutManager());
        return objStr.toString();
    }

    // 辅助方法：StringBuilder 操作
    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder().append(initial);
    }

    /**
     * The parser position is written before init.
     */
    public static String appendPositionDescription(XmlPullParser parser, StringBuilder sb, String init) {
        sb.append(parser.getPositionDescription());
        sb.append(init);
        return sb.toString();
    }

    /**
     * Appends the fragment to sb, which keeps the change, then logs the result at debug level
     * under tag.
     */
    public static void logFragment(StringBuilder sb, Fragment f, String tag) {
        sb.append(f);
        Log.d(tag, sb.toString());
    }
}
