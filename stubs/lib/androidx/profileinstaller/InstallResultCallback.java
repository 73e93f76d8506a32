// Stand-in: the profile installer's result callback under its shrunk name (the served profileinstaller keeps it
// internal): f(code, data) gets each install result code, with a Throwable in data for the error codes.
package androidx.profileinstaller;

public interface InstallResultCallback {
    void f(int code, Object data);
}
