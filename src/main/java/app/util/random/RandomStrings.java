/*
 * Produces random strings by drawing each character by index from ALPHABET, which joins the
 * charRange results for a–z, A–Z and 0–9, using one shared SecureRandom.
 */
package app.util.random;

import helpers.BundleBuilder;

import java.security.SecureRandom;

public abstract class RandomStrings {

    public static final String ALPHABET = BundleBuilder.concat(BundleBuilder.concat(charRange('a', 'z'), charRange('A', 'Z')), charRange('0', '9'));

    public static final SecureRandom secureRandom = new SecureRandom();

    public static String randomString(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) sb.append(ALPHABET.charAt(secureRandom.nextInt(ALPHABET.length())));
        return sb.toString();
    }

    public static String charRange(char start, char end) {
        StringBuilder sb = new StringBuilder();
        // Both ends are inclusive, and a start after the end gives an empty string.
        for (char ch = start; ch <= end; ch++) sb.append(ch);
        return sb.toString();
    }

}
