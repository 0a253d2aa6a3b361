package com.pelberix.papaya.mixt.view;

/**
 * Declares no fields or methods, so an instance holds no state of its own.
 */
public class PanelView {
}
