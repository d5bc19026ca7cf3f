package ru.quavavel.gamecasino.support;

import android.util.Log;

import java.security.MessageDigest;

public class Md5Util {
    public static String md5(final String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder(2 * messageDigest.length);
            for (byte aMessageDigest : messageDigest) {
                hexString.append(String.format("%02x", aMessageDigest));
            }
            return hexString.toString();

        } catch (Exception e) {
            Log.e("Md5Util", e.getMessage());
        }
        return s;
    }

}
