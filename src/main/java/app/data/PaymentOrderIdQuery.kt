/*
 * Looks up the id of a payment_order row that matches a SKU and channel and was created after a
 * given time, running on the SQLiteConnection passed to invoke.
 */
package app.data

import androidx.sqlite.SQLiteConnection

class PaymentOrderIdQuery(
    val skuId: String,
    val channel: String,
    val createTime: Long
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        p1 as SQLiteConnection
        val _stmt = p1.prepare("select id from payment_order where skuId=? and channel=? and createTime > ?")
        try {
            var _argIndex = 1
            _stmt.bindText(_argIndex, skuId)
            _argIndex = 2
            _stmt.bindText(_argIndex, channel)
            _argIndex = 3
            // The time comparison is strict, so a row created exactly at createTime does not
            // match.
            _stmt.bindLong(_argIndex, createTime)
            val _result: String?
            if (_stmt.step()) {
                if (_stmt.isNull(0)) {
                    _result = null
                } else {
                    _result = _stmt.getText(0)
                }
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
