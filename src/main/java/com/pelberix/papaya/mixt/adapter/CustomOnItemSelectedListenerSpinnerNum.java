/*
 * Declares an empty public class that has no fields or methods.
 */
package com.pelberix.papaya.mixt.adapter;

public class CustomOnItemSelectedListenerSpinnerNum {
}
