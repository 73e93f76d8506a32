// Stand-in for the Huntmobi web-to-app attribution SDK's install-referrer check (no registry serves the SDK): a referrer is
// kept when it holds at least one key=value pair.
package app.splash2;

public final class ReferrerValidator {
    private ReferrerValidator() {}

    public static boolean isValid(String referrer) {
        for (String pair : referrer.split("&")) {
            if (pair.indexOf('=') > 0) {
                return true;
            }
        }
        return false;
    }
}
