package model

import app.model.PaymentOrder

/**
 * A page of the user's purchase records; no rows means there is nothing to show.
 */
data class PurchaseRecord(val rows: List<PaymentOrder>)
