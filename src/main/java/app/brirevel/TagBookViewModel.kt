package app.brirevel

import androidx.lifecycle.s1_2
import io.reactivex.disposables.a_2
import io.reactivex.subjects.f_2
import app.resource.ComponentResource
import app.resource.ErrorResource
import resource.LoadingState

/**
 * The fragment observes the three subjects, and every loadPage result is sent to all of them.
 */
class TagBookViewModel(
    private val repository: androidx.recyclerview.widget.e_2,
    private val tag: String,
    private val extra: String?,
) : s1_2() {

    private val disposables = a_2()
    private val stateSubject = f_2<Any>()
    private val refreshSubject = f_2<Any>()
    private val loadMoreSubject = f_2<Any>()
    var page = 0
    var selectedFilter: Pair<*, *>? = null
    var sortFilter: Pair<*, *>? = null
    fun getStateSubject(): f_2<Any> {
        return stateSubject
    }

    fun getRefreshSubject(): f_2<Any> {
        return refreshSubject
    }

    fun getLoadMoreSubject(): f_2<Any> {
        return loadMoreSubject
    }



    /**
     * loadPage runs first, so the loading state is emitted before anything else. Both requests
     * then push to stateSubject in whatever order they complete.
     */
    init {
        loadPage()

        val single = repository.l(page, tag, null, extra)
            .map { result ->

                when {
                    !result.isSuccess -> {
                        // A failed result without an error throws here; onErrorReturn below turns
                        // that into an error resource as well.
                        result.error!!
                        val error = result.error
                        val exception = error.exception
                        val desc = error.desc
                        ComponentResource(
                            ErrorResource(exception, desc)
                        )
                    }
                    else -> {
                        val list = result.data?.data
                        ComponentResource(list)
                    }
                }
            }
            .onErrorReturn(ResponseMapper(0))
            .doOnSuccess {
                stateSubject.onNext(it)
            }
            .subscribe()

        disposables.b(single)


    }

    override fun d() {
        disposables.e()
    }

    fun loadPage() {
        // The loading state is shown only for page 0.
        if (page == 0) {
            stateSubject.onNext(ComponentResource(LoadingState.instance))
        }
        // Each filter pair's first value must be an Int or null. Any other type throws while the
        // arguments are built, before onErrorReturn is attached.
        disposables.b(
            repository.k(
                    "",
                    page,
                    null,
                    extra,
                    tag,
                    selectedFilter?.first as Int?,
                    sortFilter?.first as Int?
                )


                .map { result ->

                    when {
                        !result.isSuccess -> {
                            val error = result.error!!
                            val exception = error.exception
                            val desc = error.desc
                            ComponentResource(
                                ErrorResource(exception, desc)
                            )
                        }
                        else -> {
                            val data = result.data!!.data
                            ComponentResource(data)
                        }
                    }
                }
                .onErrorReturn(ResponseMapper(1))
                .doOnSuccess {
                    loadMoreSubject.onNext(it)
                    stateSubject.onNext(it)
                    refreshSubject.onNext(it)
                }
                .subscribe()


        )

    }


}
