/*
 * Forwards four-argument Kotlin callbacks for home-screen book clicks to HomeController. Every
 * case takes the same shape: a Book, a StoreRecommend, a String and ItemSensorData. The classId
 * chosen at construction therefore only decides which of eight handlers runs. The handler's return
 * value is passed back unchanged.
 */
package app.quasalix;

import com.fentalix.app.ui.home.HomeController;

import kotlin.jvm.functions.Function4;
import app.model.Book;
import app.model.StoreRecommend;

public final class HomeQuadCallback implements Function4<Object, Object, Object, Object, Object> {
    /**
     * Ids 0 to 6 have explicit cases; 7 and any other value, negative included, reach
     * onModelsBookClicked.
     */
    public final int classId;
    public final HomeController controller;

    public HomeQuadCallback(HomeController homeController, int classId) {
        this.classId = classId;
        this.controller = homeController;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        // Casts run in argument order, so a mismatched first argument throws ClassCastException
        // before the others are checked and before any handler runs.
        switch (this.classId) {
            case 0: {
                Book book = (Book) first;
                StoreRecommend storeRecommend = (StoreRecommend) second;
                String text = (String) third;
                // The controller goes first because each handler is static and takes it
                // explicitly.
                return HomeController.onCarouselBookClicked(this.controller, book, storeRecommend, text, (ItemSensorData) fourth);
            }
            case 1: {
                Book book = (Book) first;
                StoreRecommend storeRecommend = (StoreRecommend) second;
                String text = (String) third;
                return HomeController.onBookClicked(this.controller, book, storeRecommend, text, (ItemSensorData) fourth);
            }
            case 2: {
                Book book = (Book) first;
                StoreRecommend storeRecommend = (StoreRecommend) second;
                String text = (String) third;
                return HomeController.onBookListClicked(this.controller, book, storeRecommend, text, (ItemSensorData) fourth);
            }
            case 3: {
                Book book = (Book) first;
                StoreRecommend storeRecommend = (StoreRecommend) second;
                String text = (String) third;
                return HomeController.onRankBookClicked(this.controller, book, storeRecommend, text, (ItemSensorData) fourth);
            }
            case 4: {
                Book book = (Book) first;
                StoreRecommend storeRecommend = (StoreRecommend) second;
                String text = (String) third;
                return HomeController.onBookGridClicked(this.controller, book, storeRecommend, text, (ItemSensorData) fourth);
            }
            case 5: {
                Book book = (Book) first;
                StoreRecommend storeRecommend = (StoreRecommend) second;
                String text = (String) third;
                return HomeController.onGridBookClicked(this.controller, book, storeRecommend, text, (ItemSensorData) fourth);
            }
            case 6: {
                Book book = (Book) first;
                StoreRecommend storeRecommend = (StoreRecommend) second;
                String text = (String) third;
                return HomeController.onGetModelsBookClicked(this.controller, book, storeRecommend, text, (ItemSensorData) fourth);
            }
            default: {
                Book book = (Book) first;
                StoreRecommend storeRecommend = (StoreRecommend) second;
                String text = (String) third;
                // An unknown id never fails; it silently picks this handler.
                return HomeController.onModelsBookClicked(this.controller, book, storeRecommend, text, (ItemSensorData) fourth);
            }
        }
    }
}
