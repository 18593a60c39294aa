/*
 * Callback interface receiving a rotation value together with a width and height.
 */
package com.cy.utils.views.image_selector.core;

interface OnRotateListener {
    void onRotate(float rotate, float width, float height);
}
