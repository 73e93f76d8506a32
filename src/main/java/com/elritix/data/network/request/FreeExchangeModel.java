/*
 * Moshi request body of three integers, serialized as `book_id`, `event_id` and `free_type`.
 */
package com.elritix.data.network.request;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class FreeExchangeModel {
    public final int bookId;
    public final int eventId;
    public final int freeType;

    /**
     * No range checks are made; every int, zero included, is stored as given.
     */
    public FreeExchangeModel(@Json(name = "book_id") int bookId, @Json(name = "event_id") int eventId, @Json(name = "free_type") int freeType) {
        this.bookId = bookId;
        this.eventId = eventId;
        this.freeType = freeType;
    }
}
