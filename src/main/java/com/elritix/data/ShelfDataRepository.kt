package com.elritix.data

/** The shelf repository over the shared store; RepositoryProvider builds it. */
class ShelfDataRepository(val coreStore: CoreStore) {

    /** Creates a server order (order type 1, current section) for a purchase of the product and returns its id; blocks. */
    fun createOrderId(sku: String, channel: String): String =
        coreStore.remote.api.createOrder(sku, channel, 1, null, coreStore.preferences.getSection(), null, null, null, null)
            .blockingGet().id
}
