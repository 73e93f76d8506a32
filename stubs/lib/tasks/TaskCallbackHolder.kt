// Stand-in for a Google Play services task listener record (internal to play-services-tasks): the listener of a task and the lock
// its calls run under.
package tasks

class TaskCallbackHolder(@JvmField val owner: Any, @JvmField var callback: Any?)
