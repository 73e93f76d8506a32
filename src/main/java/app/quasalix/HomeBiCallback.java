/*
 * Adapts HomeController's static event handlers to two-argument Kotlin function values. One class
 * serves many call sites, and the classId fixed at construction picks which handler invoke
 * forwards to. Most ids report visibility as a Boolean plus ItemSensorData; the rest report clicks
 * with an index, text or model object. invoke casts both arguments to the chosen handler's types
 * and returns that handler's result unchanged.
 */
package app.quasalix;

import com.fentalix.app.ui.home.HomeController;

import kotlin.jvm.functions.Function2;
import app.model.Banner;
import app.model.Book;
import app.model.RankTitle;
import app.model.StoreRecommend;
import app.search2.SearchBook;

public final class HomeBiCallback implements Function2 {
    /**
     * Selects the target handler. Ids 0 to 28 each have their own case; 29 or any other value,
     * negative included, falls to the default.
     */
    public final int classId;
    /**
     * Passed as the first argument to every handler, since the handlers are static and take the
     * controller explicitly.
     */
    public final HomeController controller;

    /**
     * The parameter order differs from the field order: the controller comes first and the id
     * second.
     */
    public HomeBiCallback(HomeController homeController, int classId) {
        this.classId = classId;
        this.controller = homeController;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // A wrong argument type for the chosen id throws ClassCastException at the cast, before
        // the controller is reached; a null argument passes the cast unchanged.
        switch (this.classId) {
            case 0: {
                Boolean visible = (Boolean) first;
                // Visibility cases like this one share a shape: a Boolean flag and the
                // ItemSensorData for the item being shown.
                return HomeController.onGetModelsFullVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 1: {
                Boolean visible = (Boolean) first;
                return HomeController.onBookFullVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 2: {
                Integer index = (Integer) first;
                // Click cases 2, 16 and 26 pass an Integer index first, paired with a
                // StoreRecommend, a RankTitle or a Banner respectively.
                return HomeController.onFooterClicked(this.controller, index, (StoreRecommend) second);
            }
            case 3: {
                Boolean visible = (Boolean) first;
                return HomeController.onCarouselVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 4: {
                Boolean visible = (Boolean) first;
                return HomeController.onSearchVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 5: {
                Boolean visible = (Boolean) first;
                // Several ids route near-identical visibility events to separate handlers, so
                // renumbering a case changes which handler every existing user of that id reaches.
                return HomeController.onSmallBookVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 6: {
                Boolean visible = (Boolean) first;
                return HomeController.onSmallFullVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 7: {
                Boolean visible = (Boolean) first;
                return HomeController.onRankVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 8: {
                Boolean visible = (Boolean) first;
                return HomeController.onRankCatalogVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 9: {
                String text = (String) first;
                // Banner appears in two cases: here with a String, and in case 10 with a
                // visibility flag.
                return HomeController.onBannerItemClicked(this.controller, text, (Banner) second);
            }
            case 10: {
                Boolean visible = (Boolean) first;
                return HomeController.onBannerVisible(this.controller, visible, (Banner) second);
            }
            case 11: {
                Boolean visible = (Boolean) first;
                return HomeController.onGetModelsVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 12: {
                String firstText = (String) first;
                String secondText = (String) second;
                // Cases 12, 15 and 21 all take two Strings, so only the id tells these three
                // events apart.
                return HomeController.onStringPairClicked(this.controller, firstText, secondText);
            }
            case 13: {
                Boolean visible = (Boolean) first;
                return HomeController.onTopicVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 14: {
                Boolean visible = (Boolean) first;
                return HomeController.onBookGridFullVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 15: {
                String firstText = (String) first;
                String secondText = (String) second;
                return HomeController.onTopicClicked(this.controller, firstText, secondText);
            }
            case 16: {
                Integer index = (Integer) first;
                return HomeController.onRankTitleClicked(this.controller, index, (RankTitle) second);
            }
            case 17: {
                Boolean visible = (Boolean) first;
                return HomeController.onGridVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 18: {
                Boolean visible = (Boolean) first;
                return HomeController.onLoadingVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 19: {
                Boolean visible = (Boolean) first;
                return HomeController.onRankBookFullVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 20: {
                SearchBook searchBook = (SearchBook) first;
                // This is the only case taking a SearchBook; it is paired with a StoreRecommend.
                return HomeController.onTopTagBookClicked(this.controller, searchBook, (StoreRecommend) second);
            }
            case 21: {
                String firstText = (String) first;
                String secondText = (String) second;
                return HomeController.onSearchPairClicked(this.controller, firstText, secondText);
            }
            case 22: {
                Book book = (Book) first;
                // This is the only case whose first argument is a Book; it is paired with
                // ItemSensorData rather than a flag.
                return HomeController.onGuessBookClicked(this.controller, book, (ItemSensorData) second);
            }
            case 23: {
                Boolean visible = (Boolean) first;
                return HomeController.onGuessVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 24: {
                Boolean visible = (Boolean) first;
                return HomeController.onBookVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 25: {
                Boolean visible = (Boolean) first;
                return HomeController.onBookRankVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 26: {
                Integer index = (Integer) first;
                return HomeController.onBannerTagClicked(this.controller, index, (Banner) second);
            }
            case 27: {
                Boolean visible = (Boolean) first;
                return HomeController.onSmallVisible(this.controller, visible, (ItemSensorData) second);
            }
            case 28: {
                Boolean visible = (Boolean) first;
                return HomeController.onListVisible(this.controller, visible, (ItemSensorData) second);
            }
            default: {
                // Reached for classId 29 and any unlisted id, so an out-of-range id silently
                // routes to onModelsVisible instead of failing.
                Boolean visible = (Boolean) first;
                return HomeController.onModelsVisible(this.controller, visible, (ItemSensorData) second);
            }
        }
    }
}
