package fr.seltetix.supervisionresponsable.enrolment.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ChecksumGenerator {

    /**
     * Génération de la chaine de MD5
     * @param md5 Contient la chaine à transformer en MD5
     * @return La chaine md5
     */
    public static String MD5gen(String md5) {
        java.security.MessageDigest md;
        try {
            md = java.security.MessageDigest.getInstance("MD5");
            byte[] array = md5.getBytes();
            md.update(array, 0, array.length);
            return String.format("%1$032X", new BigInteger(1, md.digest()));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String SHA1(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] sha1hash = null;
            md.update(text.getBytes("UTF-8"));
            sha1hash = md.digest();
            return convertToHex(sha1hash);
        } catch (Exception e) {
            return "";
        }
    }

    private static String convertToHex(byte[] data) {
        StringBuffer buf = new StringBuffer();
        for (byte element : data) {
            int halfbyte = (element >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                if ((0 <= halfbyte) && (halfbyte <= 9))
                    buf.append((char) ('0' + halfbyte));
                else
                    buf.append((char) ('a' + (halfbyte - 10)));
                halfbyte = element & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    public static void testAlgorithmPresence() throws NoSuchAlgorithmException {
        MessageDigest.getInstance("MD5");
    }

    /**
     * Renvoie la chaîne hachée selon le type donné ("md5" ou "sha1"),
     * sinon la chaîne d'origine
     *
     * @param text
     * @param type
     * @return chaîne hachée
     */
    public static String get(String text, String type) {
        if (text == null || type == null) {
            return text;
        }
        // Si MD5
        if (type.equals("md5")) {
            return MD5gen(text);
        }
        // Si SHA1
        if (type.equals("sha1")) {
            return SHA1(text);
        }
        return text;
    }

}
