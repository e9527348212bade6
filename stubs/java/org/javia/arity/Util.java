/*
 * Stand-in for arity's Util (arity is not served by any registry): own code for the one number
 * format the app uses. doubleToString keeps 15 - rounding significant digits (rounded half up),
 * prints plain decimals for decimal exponents -5..10 and "d.dddE-n" otherwise, drops trailing
 * zeros, and cuts the text to maxLen characters, keeping an "E" tail.
 */
package org.javia.arity;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class Util {

    public static String doubleToString(double x, int maxLen, int rounding) {
        if (Double.isNaN(x)) {
            return "NaN";
        }
        if (Double.isInfinite(x)) {
            return x > 0 ? "Infinity" : "-Infinity";
        }
        if (x == 0) {
            return "0";
        }
        int digits = Math.max(1, 15 - rounding);
        BigDecimal d = new BigDecimal(Double.toString(x)).round(new MathContext(digits, RoundingMode.HALF_UP));
        // Decimal exponent of the leading digit: d = m * 10^exp with 1 <= |m| < 10.
        int exp = d.precision() - d.scale() - 1;
        String text;
        if (exp >= -5 && exp <= 10) {
            text = stripZeros(d.toPlainString());
        } else {
            BigDecimal m = d.movePointLeft(exp);
            text = stripZeros(m.toPlainString()) + "E" + exp;
        }
        if (text.length() > maxLen) {
            int e = text.indexOf('E');
            String tail = e < 0 ? "" : text.substring(e);
            String head = e < 0 ? text : text.substring(0, e);
            int keep = Math.max(1, maxLen - tail.length());
            if (head.length() > keep) {
                head = stripZeros(head.substring(0, keep));
            }
            text = head + tail;
        }
        return text;
    }

    /** Drops trailing zeros after a decimal point, and then the point itself. */
    private static String stripZeros(String s) {
        if (s.indexOf('.') < 0) {
            return s;
        }
        int end = s.length();
        while (s.charAt(end - 1) == '0') {
            end--;
        }
        if (s.charAt(end - 1) == '.') {
            end--;
        }
        return s.substring(0, end);
    }
}
