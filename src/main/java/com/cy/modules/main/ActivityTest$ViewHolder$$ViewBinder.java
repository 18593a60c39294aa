/*
 * Binds ActivityTest.ViewHolder's three buttons to the views with ids test_btn_1 to test_btn_3.
 * Each must exist and match its field type. unbind nulls all three.
 */
package com.cy.modules.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

public class ActivityTest$ViewHolder$$ViewBinder<T extends ActivityTest.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.test_btn_1, "field 'mTestBtn1'");
    target.mTestBtn1 = finder.castView(view, R.id.test_btn_1, "field 'mTestBtn1'");
    view = finder.findRequiredView(source, R.id.test_btn_2, "field 'mTestBtn2'");
    target.mTestBtn2 = finder.castView(view, R.id.test_btn_2, "field 'mTestBtn2'");
    view = finder.findRequiredView(source, R.id.test_btn_3, "field 'mTestBtn3'");
    target.mTestBtn3 = finder.castView(view, R.id.test_btn_3, "field 'mTestBtn3'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the three references lets the views be collected once the holder is unbound.
    target.mTestBtn1 = null;
    target.mTestBtn2 = null;
    target.mTestBtn3 = null;
  }
}
