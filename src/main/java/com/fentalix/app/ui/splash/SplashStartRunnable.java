/*
 * Runnable that moves the splash fragment on to main with an empty URL, unlike the banner path.
 */
package com.fentalix.app.ui.splash;

public final class SplashStartRunnable implements Runnable {
    public final SplashFragment fragment;

    public SplashStartRunnable(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.navigateToMain("");
    }
}
