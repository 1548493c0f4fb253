/*
 * Hashes a byte array with MD5 and renders the 16-byte digest as 32 lowercase hex characters, high
 * nibble before low nibble for each byte. Any exception during hashing yields null instead of a
 * string.
 */
package com.telnotix.util;

import java.security.MessageDigest;

public class Md5Util {
    public static final String toMd5Hex(byte[] data) {
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] md = messageDigest.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, so the mask is needed: 0xA3
                // (-93) becomes 0xFFFFFFA3, shifts to 0x0FFFFFFA, masks to 0xA and gives 'a'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

}
