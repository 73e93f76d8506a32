package com.facebook

import app.network.rx.KeyedStreams
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

/**
 * The source of KeyedStreams.observeKey (kind 3, the one its caller uses): emits [key] once when
 * subscribed and again each time KeyedStreams.emitKey(key) is called, until cancelled.
 */
class KeyStreamSource(private val key: String, private val kind: Int) : FlowableOnSubscribe<String> {
    override fun subscribe(emitter: FlowableEmitter<String>) {
        emitter.onNext(key)
        val disposable = KeyedStreams.keySubject.filter { it == key }.subscribe { emitter.onNext(it) }
        emitter.setDisposable(disposable)
    }
}
