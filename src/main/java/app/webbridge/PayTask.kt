/*
 * Holds the payment arguments from startAlipay (action 0) and startWechatPay (action 1), and run
 * branches on that action code.
 */
package app.webbridge

class PayTask(
    val bridge: JsBridge,
    val amount: String,
    val channel: String,
    val type: String,
    val action: Int,
) : Runnable {
    override fun run() {
        when (action) {
            0 -> Unit
            1 -> Unit
            else -> Unit
        }
    }
}
