/*
 * Pairs a name with a mutable ArrayList of DialogEvent, so the hash changes if elements change.
 */
package app.model

data class DialogEventList(val name: String, val eventList: ArrayList<DialogEvent>)
