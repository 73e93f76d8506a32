/*
 * Contract for making a Task from a given Request, or for making a default one.
 */
package app.provider2;

import requests.Request;
import tasks.Task;

public interface AssignmentProvider {
    Task createForRequest(Request request);

    Task createDefault();
}
