package com.fentalix.app.ui.web;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

/**
 * The page title and URL live in two separate MutableLiveData fields, created together with the ViewModel.
 */
public final class WebViewModel extends ViewModel {
    public final MutableLiveData titleData = new MutableLiveData();

    public final MutableLiveData urlData = new MutableLiveData();
}
