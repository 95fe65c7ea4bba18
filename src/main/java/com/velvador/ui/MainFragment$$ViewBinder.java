/*
 * Binds the views of a MainFragment layout to its fields and clears them again. bind looks up each
 * of sixteen view ids in source through the Finder, casts each view to the field's declared type
 * and stores it on target. unbind sets the same sixteen fields back to null. bind must run before
 * any code reads these fields, and after unbind they must be bound again before reuse.
 */
package com.velvador.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velvador.R;

@SuppressWarnings("all")
public class MainFragment$$ViewBinder<T extends com.velvador.ui.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only feeds error messages and names the field, not the id. That is why the
    // last two lookups quote imgBack and ll_img_right while searching for img_back and
    // ll_blackimg_right.
    view = finder.findRequiredView(source, R.id.software_bar_title, "field 'software_bar_title'");
    target.software_bar_title = finder.castView(view, R.id.software_bar_title, "field 'software_bar_title'");
    view = finder.findRequiredView(source, R.id.main_container, "field 'main_container'");
    target.main_container = finder.castView(view, R.id.main_container, "field 'main_container'");
    view = finder.findRequiredView(source, R.id.tab_iv1, "field 'tab_iv1'");
    target.tab_iv1 = finder.castView(view, R.id.tab_iv1, "field 'tab_iv1'");
    view = finder.findRequiredView(source, R.id.tab_text_tv1, "field 'tab_text_tv1'");
    target.tab_text_tv1 = finder.castView(view, R.id.tab_text_tv1, "field 'tab_text_tv1'");
    view = finder.findRequiredView(source, R.id.tab_iv2, "field 'tab_iv2'");
    target.tab_iv2 = finder.castView(view, R.id.tab_iv2, "field 'tab_iv2'");
    view = finder.findRequiredView(source, R.id.tab_text_tv2, "field 'tab_text_tv2'");
    target.tab_text_tv2 = finder.castView(view, R.id.tab_text_tv2, "field 'tab_text_tv2'");
    view = finder.findRequiredView(source, R.id.tab_ll_iv2, "field 'tab_ll_iv2'");
    target.tab_ll_iv2 = finder.castView(view, R.id.tab_ll_iv2, "field 'tab_ll_iv2'");
    view = finder.findRequiredView(source, R.id.tab_iv3, "field 'tab_iv3'");
    target.tab_iv3 = finder.castView(view, R.id.tab_iv3, "field 'tab_iv3'");
    view = finder.findRequiredView(source, R.id.tab_text_tv3, "field 'tab_text_tv3'");
    target.tab_text_tv3 = finder.castView(view, R.id.tab_text_tv3, "field 'tab_text_tv3'");
    view = finder.findRequiredView(source, R.id.tab_ll_iv3, "field 'tab_ll_iv3'");
    target.tab_ll_iv3 = finder.castView(view, R.id.tab_ll_iv3, "field 'tab_ll_iv3'");
    view = finder.findRequiredView(source, R.id.tab_iv4, "field 'tab_iv4'");
    target.tab_iv4 = finder.castView(view, R.id.tab_iv4, "field 'tab_iv4'");
    view = finder.findRequiredView(source, R.id.tab_text_tv4, "field 'tab_text_tv4'");
    target.tab_text_tv4 = finder.castView(view, R.id.tab_text_tv4, "field 'tab_text_tv4'");
    view = finder.findRequiredView(source, R.id.tab_ll_iv4, "field 'tab_ll_iv4'");
    target.tab_ll_iv4 = finder.castView(view, R.id.tab_ll_iv4, "field 'tab_ll_iv4'");
    view = finder.findRequiredView(source, R.id.tab_ll_iv1, "field 'tab_ll_iv1'");
    target.tab_ll_iv1 = finder.castView(view, R.id.tab_ll_iv1, "field 'tab_ll_iv1'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.ll_blackimg_right, "field 'll_img_right'");
    target.ll_img_right = finder.castView(view, R.id.ll_blackimg_right, "field 'll_img_right'");
  }

  @Override
  public void unbind(T target) {
    target.software_bar_title = null;
    target.main_container = null;
    target.tab_iv1 = null;
    target.tab_text_tv1 = null;
    target.tab_iv2 = null;
    target.tab_text_tv2 = null;
    target.tab_ll_iv2 = null;
    target.tab_iv3 = null;
    target.tab_text_tv3 = null;
    target.tab_ll_iv3 = null;
    target.tab_iv4 = null;
    target.tab_text_tv4 = null;
    target.tab_ll_iv4 = null;
    target.tab_ll_iv1 = null;
    target.imgBack = null;
    target.ll_img_right = null;
  }
}
