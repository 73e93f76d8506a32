/*
 * Callback that receives log output one message string at a time through log.
 */
package app.network.request;

public interface RequestLogger {

    void log(String message);
}
