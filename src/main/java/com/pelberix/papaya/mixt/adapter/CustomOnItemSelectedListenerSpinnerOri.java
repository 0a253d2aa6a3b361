package com.pelberix.papaya.mixt.adapter;

/**
 * Declares no fields or methods, so it holds no state or behaviour.
 */
public class CustomOnItemSelectedListenerSpinnerOri {
}
