/*
 * Moshi model carrying a book id, a `kolId` and a deep link. It maps them to the snake_case keys
 * `book_id`, `kol_id` and `deep_link`.
 */
package com.elritix.data.network.model;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class PassCodeVerifyModel {
    public int bookId;
    public int kolId;

    /**
     * Starts as an empty string, not null.
     */
    public String deepLink = "";

    @Json(name = "book_id")
    public static void getBookId$annotations() {
    }

    @Json(name = "deep_link")
    public static void getDeepLink$annotations() {
    }

    @Json(name = "kol_id")
    public static void getKolId$annotations() {
    }
}
