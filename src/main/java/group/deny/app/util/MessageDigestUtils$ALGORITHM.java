/*
 * Names two digest algorithms by lowercase label. getName reads the label from the constant it is
 * given, so a null argument throws.
 */
package group.deny.app.util;

public enum MessageDigestUtils$ALGORITHM {
    MD5("md5"),
    SHA_1("sha-1");

    private String name;
    MessageDigestUtils$ALGORITHM(String name) {
        this.name = name;
    }

    public static String getName(MessageDigestUtils$ALGORITHM algorithm) {
        return algorithm.name;
    }
}
