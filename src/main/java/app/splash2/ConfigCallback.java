/*
 * Callback pair that receives either a string result or the exception that stopped it.
 */
package app.splash2;

public interface ConfigCallback {
    void onSuccess(String str);

    void onFailure(Exception exc);
}
