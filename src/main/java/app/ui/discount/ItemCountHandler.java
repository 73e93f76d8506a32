/*
 * Kotlin function run as the success handler of recommendation loads, with the target chosen by
 * branch: 0 feeds stateSubject and any other value feeds errorSubject. Both paths read the
 * StoreRecommend from the resource, store its nextOffset in the view model, then publish the
 * resource.
 */
package app.ui.discount;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import app.model.StoreRecommend;

import app.resource.ComponentResource;

public final class ItemCountHandler implements Function1 {
    public final int branch;
    public final HomeViewModel viewModel;

    public ItemCountHandler(HomeViewModel homeViewModel, int branch) {
        this.branch = branch;
        this.viewModel = homeViewModel;
    }

    @Override
    public final Object invoke(Object obj) {

        switch (this.branch) {
            case 0:
                ComponentResource resource = (ComponentResource) obj;
                StoreRecommend recommend = (StoreRecommend) resource.getData();
                // When the resource holds no data, the offset falls back to 0, so the next request
                // starts again from the first item.
                this.viewModel.currentOffset = recommend != null ? recommend.nextOffset : 0;
                this.viewModel.stateSubject.onNext(resource);
                return Unit.INSTANCE;
            default:

                ComponentResource resource2 = (ComponentResource) obj;
                StoreRecommend recommend2 = (StoreRecommend) resource2.getData();
                this.viewModel.currentOffset = recommend2 != null ? recommend2.nextOffset : 0;
                this.viewModel.errorSubject.onNext(resource2);
                return Unit.INSTANCE;
        }
    }
}
