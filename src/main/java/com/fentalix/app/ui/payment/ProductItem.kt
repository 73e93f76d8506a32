package com.fentalix.app.ui.payment

/** A product with its store details: the same pair as [SkuWrapper], under the name the shared callbacks use. */
typealias ProductItem = SkuWrapper
