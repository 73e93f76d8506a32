/*
 * Moshi request body naming a `section` and an `sd_id`, serialized under those two keys.
 */
package com.elritix.data.network.request;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class DeleteBookListModel {
    public final int section;
    public final int sdId;

    public DeleteBookListModel(@Json(name = "section") int section, @Json(name = "sd_id") int sdId) {
        this.section = section;
        this.sdId = sdId;
    }
}
