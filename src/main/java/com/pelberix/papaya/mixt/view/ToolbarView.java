/*
 * Declares ToolbarView, an interface with no methods to implement.
 */
package com.pelberix.papaya.mixt.view;

public interface ToolbarView {
}
