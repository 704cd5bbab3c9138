/*
 * Returns the lowercase hexadecimal MD5 digest of a string, or an empty string if MD5 is
 * unavailable.
 */
package com.valvinia.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5HashCreation {

    public final static String md5(String pass) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset.
            md.update(pass.getBytes());

            byte[] digest = md.digest();
            StringBuilder builder = new StringBuilder();

            for (byte b : digest) {
                // & 0xFF maps a byte to 0–255: -1 becomes "ff", and 5 becomes "5", which is padded
                // to "05".
                String i = Integer.toHexString(b & 0xFF);

                while (i.length() < 2) {
                    i = "0" + i;
                }
                builder.append(i);

            }

            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
