/*
 * Adapts two-argument callbacks to static DetailController handlers. The kind fixed at
 * construction picks the handler, and the handler's result is returned.
 */
package com.fentalix.app.ui.bookdetail;

import kotlin.jvm.functions.Function2;
import app.model.Comment;
import app.quasalix.ItemSensorData;

public final class DetailBiFunction implements Function2 {
    public final int kind;
    public final DetailController receiver;

    public DetailBiFunction(DetailController detailController, int i) {
        kind = i;
        receiver = detailController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 and 1 both take (Boolean, ItemSensorData). Any other kind, not only 2, expects
        // (Integer position, Comment), and a mismatched argument throws ClassCastException.
        switch (kind) {
            case 0:
                {
                    Boolean state = (Boolean) obj;
                    ItemSensorData sensorData = (ItemSensorData) obj2;
                    return DetailController.onLibraryStateChanged(receiver, state, sensorData);
                }
            case 1:
                {
                    Boolean state = (Boolean) obj;
                    ItemSensorData sensorData = (ItemSensorData) obj2;
                    return DetailController.onFollowStateChanged(receiver, state, sensorData);
                }
            default:
                {
                    Integer position = (Integer) obj;
                    Comment comment = (Comment) obj2;
                    return DetailController.onCommentLikeClicked(receiver, position, comment);
                }
        }
    }
}
