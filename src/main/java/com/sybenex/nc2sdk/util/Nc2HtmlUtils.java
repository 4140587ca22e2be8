/*
 * Converts between named or numeric HTML entities and their characters using one fixed table.
 * unescape scans text for entity-shaped tokens and replaces only those found in the table, while
 * escape rewrites ampersands first and then turns every table character back into its entity.
 */
package com.sybenex.nc2sdk.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Nc2HtmlUtils {

    /**
     * Maps entity text to the character it stands for; several keys share a value, such as
     * &brvbar; and &brkbar;, which matters for escape.
     */
    private static Map<String, String> htmlSpecialCharacters = new HashMap<>();
    /**
     * Matches an ampersand, an optional hash sign, then letters or digits, then a semicolon. For
     * example, "&lt;", "&#39;" and "&frac12;" match.
     */
    private static String REG = "&#?[0-9a-zA-Z]*;";

    static {
        htmlSpecialCharacters.put("&lt;", "<");
        htmlSpecialCharacters.put("&gt;", ">");
        htmlSpecialCharacters.put("&amp;", "&");
        htmlSpecialCharacters.put("&times;", "×");
        htmlSpecialCharacters.put("&quot;", "\"");
        htmlSpecialCharacters.put("&frasl;", "/");
        htmlSpecialCharacters.put("&hearts;", "♥");

        // Only three numeric entities are in the table (&#39;, &#9679;, &#8226;); unescape leaves
        // every other numeric reference as written.
        htmlSpecialCharacters.put("&#39;", "'");
        htmlSpecialCharacters.put("&lsquo;", "‘");
        htmlSpecialCharacters.put("&rsquo;", "’");
        htmlSpecialCharacters.put("&sbquo;", "‚");
        htmlSpecialCharacters.put("&ldquo;", "“");
        htmlSpecialCharacters.put("&rdquo;", "”");
        htmlSpecialCharacters.put("&bdquo;", "„");
        htmlSpecialCharacters.put("&dagger;", "†");
        htmlSpecialCharacters.put("&Dagger;", "‡");
        htmlSpecialCharacters.put("&permil;", "‰");
        htmlSpecialCharacters.put("&lsaquo;", "‹");
        htmlSpecialCharacters.put("&rsaquo;", "›");
        htmlSpecialCharacters.put("&spades;", "♠");
        htmlSpecialCharacters.put("&clubs;", "♣");
        htmlSpecialCharacters.put("&diams;", "♦");
        htmlSpecialCharacters.put("&oline;", "‾");
        htmlSpecialCharacters.put("&larr;", "←");
        htmlSpecialCharacters.put("&uarr;", "↑");
        htmlSpecialCharacters.put("&rarr;", "→");
        htmlSpecialCharacters.put("&darr;", "↓");

        htmlSpecialCharacters.put("&trade;", "™");
        htmlSpecialCharacters.put("&hellip;","…");
        htmlSpecialCharacters.put("&ndash;", "–");
        htmlSpecialCharacters.put("&mdash;", "—");
        htmlSpecialCharacters.put("&nbsp;", " ");
        htmlSpecialCharacters.put("&iexcl;", "¡");
        htmlSpecialCharacters.put("&cent;", "¢");
        htmlSpecialCharacters.put("&pound;", "£");
        htmlSpecialCharacters.put("&curren;", "¤");
        htmlSpecialCharacters.put("&yen;", "¥");
        htmlSpecialCharacters.put("&brvbar;", "¦");
        htmlSpecialCharacters.put("&brkbar;", "¦");
        htmlSpecialCharacters.put("&sect;", "§");
        htmlSpecialCharacters.put("&uml;", "¨");
        htmlSpecialCharacters.put("&die;", "¨");
        htmlSpecialCharacters.put("&copy;", "©");
        htmlSpecialCharacters.put("&ordf;","ª");
        htmlSpecialCharacters.put("&laquo;", "«");
        htmlSpecialCharacters.put("&not;", "¬");
        htmlSpecialCharacters.put("&reg;", "®");
        htmlSpecialCharacters.put("&macr;", "¯");
        htmlSpecialCharacters.put("&hibar;", "¯");
        htmlSpecialCharacters.put("&deg;", "°");
        htmlSpecialCharacters.put("&plusmn;", "±");
        htmlSpecialCharacters.put("&sup1;", "¹");
        htmlSpecialCharacters.put("&sup2;", "²");
        htmlSpecialCharacters.put("&sup3;", "³");
        htmlSpecialCharacters.put("&acute;","´");
        htmlSpecialCharacters.put("&micro;","µ");
        htmlSpecialCharacters.put("&para;", "¶");
        htmlSpecialCharacters.put("&middot;","·");
        htmlSpecialCharacters.put("&cedil;","¸");
        htmlSpecialCharacters.put("&ordm;","º");
        htmlSpecialCharacters.put("&raquo;","»");
        htmlSpecialCharacters.put("&frac14;","¼");
        htmlSpecialCharacters.put("&frac12;","½");
        htmlSpecialCharacters.put("&frac34;","¾");
        htmlSpecialCharacters.put("&iquest;","¿");
         htmlSpecialCharacters.put("&#9679;","●");
         htmlSpecialCharacters.put("&#8226;","•");
    }

    /**
     * Null or empty input is returned unchanged. Tokens absent from the table stay as written,
     * because unmatched text is copied by the next appendReplacement or by appendTail; for example
     * "a &lt;b&gt; &foo; &#65;" becomes "a <b> &foo; &#65;".
     */
    public static String unescape(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        Pattern pattern = Pattern.compile(REG);
        Matcher mchr = pattern.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (mchr.find()) {
            String form = mchr.group();
            if (htmlSpecialCharacters.containsKey(form)) {
                // Each match is replaced in place, so text produced by a replacement is not
                // scanned again.
                mchr.appendReplacement(sb, Matcher.quoteReplacement(htmlSpecialCharacters.get(form)));
            }
        }
        // Copies the text after the last match, including any trailing token that had no table
        // entry.
        mchr.appendTail(sb);
        return sb.toString();
    }

    /**
     * str must not be null, unlike in unescape. Ampersands are escaped first and &amp; is skipped
     * in the loop, so the ampersands in entities added later are not escaped again; "a<b & c"
     * becomes "a&lt;b &amp; c".
     */
    public static String escape(String str) {
        str = str.replace("&", "&amp;");
        // When several keys share a character, the first such key in HashMap iteration order
        // replaces every occurrence, since the character is gone by the time the other keys are
        // checked.
        for (String key : htmlSpecialCharacters.keySet()) {
            String v = htmlSpecialCharacters.get(key);
            if (!"&amp;".equals(key) && str.contains(v)) {
                // replaceAll reads v as a regular expression and key as a replacement string; the
                // table's characters and entity names contain no symbols that either of them
                // treats specially.
                str = str.replaceAll(v, key);
            }
        }
        return str;
    }
}
