package com.fentalix.app.ui.bookdetail

import androidx.lifecycle.ViewModel

/** The recommended books view model of the detail screen; the screen holds it and calls nothing on it yet. */
class RecommendBookViewModel : ViewModel()
