package callbacks

import app.network.rx.ErrorResolver
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableSource
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.MaybeSource
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.SingleSource

/**
 * A repository request's error hand-over (onErrorResumeNext): the failure goes on as the app's resolved error
 * (ErrorResolver), to a Completable, Maybe or Single alike. [kind] only tells the call sites apart.
 */
class ErrorMapping(@JvmField val kind: Int) : (Throwable) -> ErrorMapping.Failure {
    override fun invoke(error: Throwable): Failure = Failure(ErrorResolver.resolveError(error))

    class Failure(private val error: Throwable) : CompletableSource, MaybeSource<Nothing>, SingleSource<Nothing> {
        override fun subscribe(observer: CompletableObserver) = Completable.error(error).subscribe(observer)

        override fun subscribe(observer: MaybeObserver<in Nothing>) = Maybe.error<Nothing>(error).subscribe(observer)

        override fun subscribe(observer: SingleObserver<in Nothing>) = Single.error<Nothing>(error).subscribe(observer)
    }
}
