// Stand-in for a Google Play services internal (play-services-tasks): the bridge that holds the job a Void success
// listener completes.
package tasks

import kotlinx.coroutines.CompletableJob

class TaskBridge(@JvmField val task: CompletableJob)
