/*
 * Static string helpers for the app. They cover truncation by character count or by display width
 * (CJK characters count double), a loose emptiness test that also treats "null", "0" and "无" as
 * empty, regex character filters, full-width to half-width conversion, pixel-width line wrapping
 * with a TextPaint, clipboard reading and list joining. Resource strings come through J_SDK's
 * context. The pronoun helpers pick a string from the cached agent's uid and sex, and the replace
 * helpers swap it into checkbox and radio button labels in place of "TA".
 */
package com.evsanix.viponetoone.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.evsanix.agent.j_libs.J_SDK;
import com.evsanix.viponetoone.AppController;
import com.evsanix.viponetoone.R;
import com.evsanix.viponetoone.consts.VipCache;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
    private StringUtil() {
    }

    /**
     * 字符串截取,末尾带省略号
     *
     * @param string 原字符串
     * @param length 保留长度
     */
    public static String subStr(String string, int length) {
        // Blank input yields "" rather than null.
        if (Util.INSTANCE.isBlankString(string))
            return "";

        // Counts UTF-16 chars, so the result can be length + 3 chars long: subStr("abcdef", 3)
        // gives "abc...". A negative length makes substring throw on any non-blank string.
        if (string.length() > length) {
            return string.substring(0, length) + "...";
        }

        return string;
    }

    /**
     * True only if org.json parses the text as an object; a JSON array such as "[1]" throws
     * JSONException and gives false.
     */
    public static boolean isJsonObject(String string) {
        try {
            new JSONObject(string);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * 截取一定长度的文本(中文字符按2计)
     */
    public static String getStrByLength(String inputString, int length) {
        // Width budget: CJK characters cost 2 and all others 1, and the scan stops at the first
        // character that would overflow. So "中文ab" with length 5 gives "中文a" (2 + 2 + 1; b would
        // reach 6), and later characters are never tried even if they would fit.
        StringBuilder sb = new StringBuilder();
        int temp = 0;
        for (int i = 0; i < inputString.length(); i++) {
            char charAt = inputString.charAt(i);
            if (isCjkChar(charAt)) {
                if ((temp + 2) > length) {
                    break;
                }
                sb.append(charAt);
                temp = temp + 2;
            } else {
                if ((temp + 1) > length) {
                    break;
                }
                sb.append(charAt);
                temp++;
            }
        }
        return sb.toString();
    }

    private static boolean isCjkChar(char c) {
        // Besides ideographs this counts CJK symbols and punctuation, general punctuation such as
        // curly quotes and dashes, and half-width/full-width forms as double-width.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS) ||
                ub.equals(Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) ||
                ub.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) ||
                ub.equals(Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B) ||
                ub.equals(Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION) ||
                ub.equals(Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) ||
                ub.equals(Character.UnicodeBlock.GENERAL_PUNCTUATION);
    }

    /**
     * 生成指定长度的随机字母数字字符串
     *
     * @param length 字符串长度
     */
    public static String randomString(int length) {
        // Each char is drawn uniformly from the 62 letters and digits; a length of zero or less
        // gives "".
        Random random = new Random();
        String sources = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++)
            builder.append(sources.charAt(random.nextInt(sources.length())));

        return builder.toString();
    }

    public static boolean isEmpty(String text) {
        // TextUtils.isEmpty also covers null, so null never reaches the trim calls below. The
        // texts "null", "0" and "无" and whitespace-only text all count as empty, so a caller
        // cannot tell a real "0" from a missing value.
        if (TextUtils.isEmpty(text))
            return true;

        if ("null".equalsIgnoreCase(text))
            return true;
        if ("0".equalsIgnoreCase(text))
            return true;
        if ("无".equalsIgnoreCase(text))
            return true;
        if ("".equals(text.trim()))
            return true;
        return text.trim().length() == 0;
    }

    /**
     * Joins the parts that isEmpty accepts with four spaces, so together("a", null, "0", "b")
     * gives "a    b"; if every part is skipped the result is "".
     */
    public static String together(String... strings) {
        String together = "";
        for (String string : strings) {
            if (StringUtil.isEmpty(string))
                continue;

            if (!isEmpty(together))
                together += "    ";

            together += string;
        }
        return together;
    }

    /***
     * 全角转半角
     */
    public static String toDbc(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space U+3000, mapped to a plain space.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Full-width forms U+FF01 to U+FF5E sit 65248 above their ASCII counterparts, so 'Ａ'
            // (65313) becomes 'A' (65); all other chars are left as they are.
            if (c[i] > 65280 && c[i] < 65375) {
                c[i] = (char) (c[i] - 65248);
            }
        }
        return new String(c);
    }

    /**
     * 判断字符串是否是email
     *
     * @param str
     * @return 返回true则为email
     */
    public static boolean isEmail(String str) {
        try {
            Pattern pattern = Pattern.compile("\\w+@\\w+\\.\\w+");
            Matcher m = pattern.matcher(str);
            return m.matches();
        } catch (Exception e) {
            return false;
        }
    }

    public static String getRes(int id) {
        return J_SDK.getContext().getResources().getString(id);
    }

    public static String getTaWithSex() {
        // A positive cached agent uid selects a pronoun: sex 1 gives the R.string.she text and any
        // other sex gives the R.string.he text. Otherwise the literal "TA" is returned.
        if (Util.INSTANCE.getLong(VipCache.getAgent().uid) > 0) {
            if (VipCache.getAgent().sex != 1) {
                return getRes(R.string.he);
            } else {
                return getRes(R.string.she);
            }
        }
        return "TA";
    }

    public static String sex(String nickName) {
        try {
            // nickName is read as a number: 2 gives the R.string.she text and any other value
            // gives R.string.he. An exception from parsing or resource lookup gives "Ta".
            if (Util.INSTANCE.getInteger(nickName) == 2) {
                return getRes(R.string.she);
            } else {
                return getRes(R.string.he);
            }
        } catch (Exception e) {
            return "Ta";
        }
    }

    public static void replaceTa(RadioButton radioButton) {
        // Every case-sensitive "TA" in the current label is replaced; a lower-case "ta" stays.
        radioButton.setText(radioButton.getText().toString().replace("TA", getTaWithSex()));
    }

    public static void replaceTa2(CheckBox checkBox) {
        checkBox.setText(checkBox.getText().toString().replace("TA", getTaWithSex()));
    }


    /**
     * @param str 原字符串
     * @return 字符串过滤
     * @throws PatternSyntaxException
     */

    public static String stringFilter(String str) throws PatternSyntaxException {
        // Removes everything but ASCII letters, digits and CJK ideographs U+4E00–U+9FA5, including
        // spaces and punctuation: "Hi, 你好!" becomes "Hi你好".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * @param str 原字符串(可能存在@#这种的)
     * @return 字符串过滤
     * @throws PatternSyntaxException
     */

    public static String stringFilterV2(String str) throws PatternSyntaxException {
        // Keeps ASCII letters, digits, space and . ( ) { } / : ~, then trims the edges: "@#ab c#"
        // becomes "ab c".
        String regEx = "[^a-zA-Z0-9. (){}/:~]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    public static String autoSplit(String content, TextPaint p,
                                   float width) {
        String src = "";
        int start = 0, end = 1;

        int size = content.length();
        float text_width = p.measureText(content);
        // Text that fits on one line is returned unchanged with no newline; otherwise every
        // emitted line, the last included, ends in "\n".
        if (text_width <= width) {// 如果一行可以显示
            return content;
        }
        while (start < size) {
            // The window [start, end) grows by one char per pass; once it is wider than width, all
            // but its last char is emitted and the window restarts at that char. With four 10px
            // chars and width 25, "abc" at 30px emits "ab\n", then "cd" reaches the end, giving
            // "ab\ncd\n". The end - start > 1 guard puts a single char wider than width on its own
            // line instead of emitting an empty line.
            if (p.measureText(content, start, end) > width && end - start > 1) {// 文本宽度超出控件宽度时
                src = src + (String) content.subSequence(start, end - 1) + "\n";
                start = end - 1;
            }
            if (end == size) {// 如果已经到文本末尾，则退出循环
                src = src + (String) content.subSequence(start, end) + "\n";
                break;
            }
            end++;
        }
        return src;

    }


    @SuppressLint("NewApi")
    public static String paste() {
        // Returns "" when there is no clipboard service or no clip; otherwise it returns only the
        // first item, coerced to text and trimmed.
        ClipboardManager clipboard = (ClipboardManager) AppController.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return "";
        }
        ClipData clip = clipboard.getPrimaryClip();
        return clip != null && clip.getItemCount() > 0
                ? clip.getItemAt(0).coerceToText(AppController.getInstance()).toString().trim() : "";
    }

    @Nullable
    public static String listToString(List<String> things) {
        // A null list gives null and an empty list gives "". Items are joined by a bare comma, so
        // [a, null, b] gives "a,null,b".
        if (things == null) {
            return null;
        }

        StringBuilder thingsStr = new StringBuilder();

        boolean isFirst = true;
        for (String thing : things) {
            if (isFirst) {
                isFirst = false;
            } else {
                thingsStr.append(",");
            }
            thingsStr.append(thing);
        }
        return thingsStr.toString();
    }
}
