/*
 * Extends SimpleUser with two more operations, customDimensions and extra_patterns, neither taking
 * arguments nor returning values.
 */
package com.pelberix.papaya.mixt;

public interface PremiumUser extends SimpleUser {

     void customDimensions();

     void extra_patterns();
}
