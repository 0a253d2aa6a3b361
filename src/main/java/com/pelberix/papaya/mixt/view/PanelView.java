/*
 * Declares PanelView as an empty public class with no members.
 */
package com.pelberix.papaya.mixt.view;

public class PanelView {
}
