/*
 * Keeps an in-memory copy of the session preferences. At construction it reads the context's
 * preferences DataStore and replaces read errors with empty preferences. The values pass through
 * FirebaseSessionDataFlow with this instance and are collected in a coroutine on the given context
 * into an atomic reference.
 */
package com.google.firebase.sessions

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

internal class SessionDatastoreImpl(
    private val context: Context,
    private val coroutineContext: CoroutineContext
) : SessionDatastore {

    private val cachedSessionData: AtomicReference<Any?>
    private val firebaseSessionDataFlow: FirebaseSessionDataFlow

    companion object {
        /**
         * The delegate in the companion yields one DataStore for the store name; a corrupt file is
         * replaced with empty preferences.
         */
        val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
            name = SessionDataStoreNames.SESSION_DATA_STORE_NAME,
            corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() }
        )
    }

    init {
        // Starts empty, so reads before the first emission see null.
        cachedSessionData = AtomicReference()
        val flowData = context.dataStore.data
        firebaseSessionDataFlow = FirebaseSessionDataFlow(flowData.catch { emit(emptyPreferences()) }, this)
        val scope = CoroutineScope(coroutineContext)
        // Each emission overwrites the cached value; collection lasts as long as the scope built
        // from coroutineContext.
        scope.launch {
            firebaseSessionDataFlow.collect { cachedSessionData.set(it) }
        }
    }
}
