/*
 * Moshi request body naming a `section` and an `sd_id` plus an `interact_opt` integer.
 */
package com.elritix.data.network.request;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class LikeOrCollectBookListModel {
    public final int interactOpt;
    public final int section;
    public final int sdId;

    /**
     * Callers pass `interactOpt` last, although the field is declared first.
     */
    public LikeOrCollectBookListModel(@Json(name = "section") int section, @Json(name = "sd_id") int sdId, @Json(name = "interact_opt") int interactOpt) {
        this.section = section;
        this.sdId = sdId;
        this.interactOpt = interactOpt;
    }
}
