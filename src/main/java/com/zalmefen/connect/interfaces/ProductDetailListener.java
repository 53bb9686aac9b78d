package com.zalmefen.connect.interfaces;

import com.zalmefen.connect.models.ModelProductDetail;
import com.zalmefen.connect.models.ModelProductDetailResponce;

/**
 * Told by the product detail page once the product and its payment info have loaded.
 */
public interface ProductDetailListener {

    void onProductDetailLoaded(ModelProductDetail productDetail, ModelProductDetailResponce.PaymentInfo paymentInfo);
}
