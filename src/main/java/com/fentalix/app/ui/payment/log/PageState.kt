package com.fentalix.app.ui.payment.log

/**
 * Where a paged list stands: its load failed, a page arrived, nothing came, or a page is loading.
 */
enum class PageState {
    ERROR,
    COMPLETE,
    EMPTY,
    LOADING,
}
