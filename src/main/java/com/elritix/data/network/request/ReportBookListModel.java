/*
 * Moshi request body naming a `section` and an `sd_id` with a `show_status` integer. It also
 * carries an optional blocked user id and an optional complaint type.
 */
package com.elritix.data.network.request;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ReportBookListModel {

    /**
     * Boxed `Integer`, so this field and `complaintType` may be null, unlike the three `int`
     * fields, which always hold a value.
     */
    public final Integer blockUserId;

    public final Integer complaintType;
    public final int section;
    public final int sdId;
    public final int showStatus;

    public ReportBookListModel(@Json(name = "section") int section, @Json(name = "sd_id") int sdId, @Json(name = "show_status") int showStatus, @Json(name = "block_user_id") Integer blockUserId, @Json(name = "complaint_type") Integer complaintType) {
        this.section = section;
        this.sdId = sdId;
        this.showStatus = showStatus;
        this.blockUserId = blockUserId;
        this.complaintType = complaintType;
    }
}
