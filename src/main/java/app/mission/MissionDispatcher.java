/*
 * Routes one mission item to one of six MissionController bind methods, picked by the id fixed at
 * construction, and returns that method's result. The item is cast to the type the chosen bind
 * method takes, so an item of another type throws ClassCastException.
 */
package app.mission;

import com.fentalix.app.ui.rewards.MissionController;

import app.ads.AdConfig;
import app.model.BenefitItem;
import app.model.PointWall;
import app.model.WelfareSignItem;

import kotlin.jvm.functions.Function1;

public final class MissionDispatcher implements Function1 {
    public final int id;
    public final MissionController controller;

    public MissionDispatcher(MissionController missionController, int i) {
        id = i;
        controller = missionController;
    }

    @Override
    public final Object invoke(Object item) {
        switch (id) {
            case 0:
                return MissionController.bindWelfareSignItem(this.controller, (WelfareSignItem) item);
            case 1:
                return MissionController.bindAdItem(this.controller, (AdConfig) item);
            case 2:
                return MissionController.bindPointWallItem(this.controller, (PointWall) item);
            case 3:
                return MissionController.bindOnceItem(this.controller, (BenefitItem) item);
            case 4:
                return MissionController.bindDailyItem(this.controller, (BenefitItem) item);
            // Every id other than 0 to 4, including negative ones, lands here and casts the item
            // to BenefitItem.
            default:
                return MissionController.bindReadItem(this.controller, (BenefitItem) item);
        }
    }
}
