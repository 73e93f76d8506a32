/*
 * Converts an AppVersionNewModel into AppVersionNew by destructuring its first nine components and
 * passing each one to the matching named parameter.
 */
package com.elritix.data

import com.elritix.data.network.model.AppVersionNewModel
import app.model.AppVersionNew

val CheckUpdateNewMapper: (AppVersionNewModel) -> AppVersionNew
    get() = lambda@{ (update, versionNumber, title, content, plat, type, priority, hashcode, force) ->
        return@lambda AppVersionNew(
            update = update, versionNumber = versionNumber,
            title = title, content = content,
            plat = plat, type = type, priority = priority, hashcode = hashcode, force = force
        )
    }
