/*
 * Forwards three-argument Kotlin callbacks to HomeController for full-width rank book clicks and
 * for banner visibility. The classId fixed at construction chooses the handler, and the arguments
 * are cast to that handler's types.
 */
package app.quasalix;

import com.fentalix.app.ui.home.HomeController;

import kotlin.jvm.functions.Function3;
import app.model.Banner;
import app.model.Book;
import app.model.StoreRecommend;

public final class HomeTriCallback implements Function3 {
    public final int classId;
    public final HomeController controller;

    public HomeTriCallback(HomeController homeController, int classId) {
        this.classId = classId;
        this.controller = homeController;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.classId) {
            case 0: {
                Book book = (Book) first;
                StoreRecommend storeRecommend = (StoreRecommend) second;
                ItemSensorData itemSensorData = (ItemSensorData) third;
                return HomeController.onRankItemFullClicked(this.controller, book, storeRecommend, itemSensorData);
            }
            case 1: {
                Book book = (Book) first;
                StoreRecommend storeRecommend = (StoreRecommend) second;
                ItemSensorData itemSensorData = (ItemSensorData) third;
                return HomeController.onRankBookFullClicked(this.controller, book, storeRecommend, itemSensorData);
            }
            default: {
                // The default case takes a different argument shape from cases 0 and 1: Banner,
                // Integer, Boolean. Any id other than 0 or 1 lands here, so passing book arguments
                // with such an id throws ClassCastException at this cast.
                Banner banner = (Banner) first;
                Integer num = (Integer) second;
                Boolean bool = (Boolean) third;
                return HomeController.onBannerVisibleWithId(this.controller, banner, num, bool);
            }
        }
    }
}
