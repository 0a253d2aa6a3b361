/*
 * Billing operations that DispatchUser implements: start the purchase check and launch a purchase
 * by product id.
 */
package com.pelberix.papaya.mixt;

public interface PlaystoreOperators {

    void checkUser();

    void goPremium(String product_id);
}
