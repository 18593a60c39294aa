/*
 * Empty marker interface; it declares no methods.
 */
package com.cy.utils.views.dynamic_fragment;

public interface IDynamicFragmentLifeCycle {
}
