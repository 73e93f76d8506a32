/*
 * Single-method callback that receives a string on success and has no failure path.
 */
package app.splash2;

public interface SuccessCallback {

    void onSuccess(String str);
}
