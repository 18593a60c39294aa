/*
 * Binds each field of LayoutController.ViewHolder to its view in the inflated controller layout
 * through ButterKnife, and clears those fields again in unbind. bind looks up every view by
 * resource id with findRequiredView, then casts it to the declared field type with castView. The
 * quoted field text serves only to describe the field if a view is missing or has the wrong type.
 * Every field that bind sets is set back to null in unbind.
 */
package com.cy.widgets.player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cy.localplayer.R;

/**
 * The ViewHolder fields are package-private, so this class must stay in com.cy.widgets.player to
 * assign them directly.
 */
public class LayoutController$ViewHolder$$ViewBinder<T extends LayoutController.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Called from ButterKnife.bind(this, containerView) in the ViewHolder constructor, with that
   * container as the source to search.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; each view is found first and then cast to the target field's type.
    View view;
    // findRequiredView fails at bind time when the id is absent, so a layout without any of these
    // ids stops the controller from being built.
    view = finder.findRequiredView(source, R.id.layout_controller_touch, "field 'layoutControllerTouch'");
    target.layoutControllerTouch = finder.castView(view, R.id.layout_controller_touch, "field 'layoutControllerTouch'");
    view = finder.findRequiredView(source, R.id.play_name, "field 'playName'");
    target.playName = finder.castView(view, R.id.play_name, "field 'playName'");
    view = finder.findRequiredView(source, R.id.play_back, "field 'playBack'");
    target.playBack = finder.castView(view, R.id.play_back, "field 'playBack'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.layout_top, "field 'layoutTop'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.play_btn, "field 'playBtn'");
    target.playBtn = finder.castView(view, R.id.play_btn, "field 'playBtn'");
    view = finder.findRequiredView(source, R.id.layout_mid, "field 'layoutMid'");
    target.layoutMid = finder.castView(view, R.id.layout_mid, "field 'layoutMid'");
    view = finder.findRequiredView(source, R.id.text_curr_time, "field 'textCurrTime'");
    target.textCurrTime = finder.castView(view, R.id.text_curr_time, "field 'textCurrTime'");
    view = finder.findRequiredView(source, R.id.play_progress, "field 'playProgress'");
    target.playProgress = finder.castView(view, R.id.play_progress, "field 'playProgress'");
    view = finder.findRequiredView(source, R.id.text_total_time, "field 'textTotalTime'");
    target.textTotalTime = finder.castView(view, R.id.text_total_time, "field 'textTotalTime'");
    view = finder.findRequiredView(source, R.id.image_scale, "field 'imageScale'");
    target.imageScale = finder.castView(view, R.id.image_scale, "field 'imageScale'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.text_traffic, "field 'textTraffic'");
    target.textTraffic = finder.castView(view, R.id.text_traffic, "field 'textTraffic'");
    // The description text here uses the field name mTextControllerTips, which differs from the id
    // name, so missing-view errors point to the Java field.
    view = finder.findRequiredView(source, R.id.text_controller_tips, "field 'mTextControllerTips'");
    target.mTextControllerTips = finder.castView(view, R.id.text_controller_tips, "field 'mTextControllerTips'");
    view = finder.findRequiredView(source, R.id.image_setting, "field 'imageSetting'");
    target.imageSetting = finder.castView(view, R.id.image_setting, "field 'imageSetting'");
    view = finder.findRequiredView(source, R.id.layout_extra_menu, "field 'layoutExtraMenu'");
    target.layoutExtraMenu = finder.castView(view, R.id.layout_extra_menu, "field 'layoutExtraMenu'");
    // The last binding is layoutLocked, cast to the custom LayoutLocked type; a mismatched view
    // class in the layout fails here.
    view = finder.findRequiredView(source, R.id.layout_locked, "field 'layoutLocked'");
    target.layoutLocked = finder.castView(view, R.id.layout_locked, "field 'layoutLocked'");
  }

  /**
   * Clears the same seventeen fields that bind assigns, so a held ViewHolder no longer keeps the
   * views alive; any new field needs a line both here and in bind.
   */
  @Override public void unbind(T target) {
    target.layoutControllerTouch = null;
    target.playName = null;
    target.playBack = null;
    target.layoutTop = null;
    target.loadingView = null;
    target.playBtn = null;
    target.layoutMid = null;
    target.textCurrTime = null;
    target.playProgress = null;
    target.textTotalTime = null;
    target.imageScale = null;
    target.layoutBottom = null;
    target.textTraffic = null;
    target.mTextControllerTips = null;
    target.imageSetting = null;
    target.layoutExtraMenu = null;
    target.layoutLocked = null;
  }
}
