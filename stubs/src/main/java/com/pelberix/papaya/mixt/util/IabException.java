/*
 * Stand-in for the Play in-app billing exception (see IabHelper).
 */
package com.pelberix.papaya.mixt.util;

public class IabException extends Exception {
}
