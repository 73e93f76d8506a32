/*
 * Wraps a home-screen section click as a no-argument Kotlin callback. The StoreRecommend section
 * and its position are captured at construction, and invoke passes them to one of two
 * HomeController handlers chosen by classId.
 */
package app.quasalix;

import com.fentalix.app.ui.home.HomeController;

import kotlin.jvm.functions.Function0;
import app.model.StoreRecommend;

public final class HomeNullaryCallback implements Function0 {
    public final int classId;
    public final HomeController controller;
    public final StoreRecommend item;
    public final int position;

    public HomeNullaryCallback(HomeController homeController, StoreRecommend storeRecommend, int position, int classId) {
        this.classId = classId;
        this.controller = homeController;
        this.item = storeRecommend;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                StoreRecommend storeRecommend = this.item;
                int index = this.position;
                return HomeController.onSectionMoreClicked(this.controller, storeRecommend, index);
            }
            // Every id other than 0 reaches onSectionItemClicked, so no id value fails here.
            default: {
                StoreRecommend storeRecommend = this.item;
                int index = this.position;
                return HomeController.onSectionItemClicked(this.controller, storeRecommend, index);
            }
        }
    }
}
