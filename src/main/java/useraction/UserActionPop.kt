/*
 * Holds a runtime flag and, per string key, a list of popup action details.
 */
package useraction

data class UserActionPop(val runtime: Boolean, val actions: Map<String, List<UserActionPopActionDetail>>)
