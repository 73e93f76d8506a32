/*
 * Forwards one-argument Kotlin callbacks from home-screen titles, keywords and categories to
 * HomeController. The classId set at construction picks the handler, and the argument is cast to a
 * String, StoreCategory2 or RankTitle to match.
 */
package app.quasalix;

import com.fentalix.app.ui.home.HomeController;

import kotlin.jvm.functions.Function1;
import app.model.RankTitle;
import app.model.StoreCategory2;

public final class HomeSingleCallback implements Function1 {
    public final int classId;
    public final HomeController controller;

    public HomeSingleCallback(HomeController homeController, int classId) {
        this.classId = classId;
        this.controller = homeController;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.classId) {
            case 0:
                return HomeController.onKeywordClicked(this.controller, (String) value);
            case 1:
                return HomeController.onSpecialClicked(this.controller, (StoreCategory2) value);
            case 2:
                return HomeController.onRankTitleCardClicked(this.controller, (RankTitle) value);
            case 3:
                return HomeController.onRankTitleItemClicked(this.controller, (RankTitle) value);
            // Ids of 4 and above, or below 0, reach onTitleClicked, which expects a String like
            // case 0.
            default:
                return HomeController.onTitleClicked(this.controller, (String) value);
        }
    }
}
