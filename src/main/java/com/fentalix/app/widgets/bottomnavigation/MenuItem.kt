package com.fentalix.app.widgets.bottomnavigation

/** A bottom bar tab's kinds of icon source. */
class MenuItem {
    enum class Source { LOTTIE, LOTTIE_THEME }
}
