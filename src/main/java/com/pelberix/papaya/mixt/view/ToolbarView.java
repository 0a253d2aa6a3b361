package com.pelberix.papaya.mixt.view;

/**
 * Declares no methods, so any class can implement it without adding members.
 */
public interface ToolbarView {
}
