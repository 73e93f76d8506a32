package com.fentalix.app.ui.web;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.w0;

/**
 * The page title and URL live in two separate w0 fields, created together with the ViewModel.
 */
public final class WebViewModel extends ViewModel {
    public final w0 titleData = new w0();

    public final w0 urlData = new w0();
}
