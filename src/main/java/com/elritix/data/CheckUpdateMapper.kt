/*
 * Converts an AppVersionModel to AppVersion by destructuring, copying version, content and title
 * and dropping the second component.
 */
package com.elritix.data

import com.elritix.data.network.model.AppVersionModel
import model.AppVersion

val CheckUpdateMapper: (AppVersionModel) -> AppVersion
    get() = lambda@{ (versionString, _, content, title) ->
        return@lambda AppVersion(version = versionString, content = content, title = title)
    }
