/*
 * Moshi request body asking for one page of a section's list, with the page number and page size
 * as `page` and `limit`.
 */
package com.elritix.data.network.request;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class RequestMyBookListModel {
    public final int limit;
    public final int page;
    public final int section;

    /**
     * `page` and `limit` are stored unchecked, so zero or negative values reach the request as
     * given.
     */
    public RequestMyBookListModel(@Json(name = "section") int section, @Json(name = "page") int page, @Json(name = "limit") int limit) {
        this.section = section;
        this.page = page;
        this.limit = limit;
    }
}
