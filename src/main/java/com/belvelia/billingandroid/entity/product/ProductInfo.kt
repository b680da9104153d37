package com.belvelia.billingandroid.entity.product

import com.android.billingclient.api.ProductDetails

/**
 * A product as Play billing describes it.
 */
public class ProductInfo(public val productDetails: ProductDetails)
