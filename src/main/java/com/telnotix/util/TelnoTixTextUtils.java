/*
 * Lenient conversions of server text into prices and numbers, where blank or bad input yields a
 * default instead of an exception.
 */
package com.telnotix.util;

import java.text.DecimalFormat;

/**
 * 文本/数字转换工具
 */
public class TelnoTixTextUtils {

    /**
     * 价格保留两位小数；无法解析时原样返回
     */
    public static String formatPrice(String price) {
        if (price == null || price.trim().length() == 0) {
            return "0.00";
        }
        try {
            // For example, " 12.5 " gives "12.50", while "abc" is returned exactly as given,
            // untrimmed.
            return new DecimalFormat("0.00").format(Double.parseDouble(price.trim()));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /**
     * null 或非数字返回 0
     */
    public static int toInt(String s) {
        if (s == null) {
            return 0;
        }
        try {
            // parseInt rejects decimal text, so "2.5" yields 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * null 或非数字返回 0
     */
    public static float parseFloat(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
