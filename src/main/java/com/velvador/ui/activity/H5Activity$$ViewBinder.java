/*
 * Binds the views of an H5Activity layout to its fields and wires its click handlers. bind looks
 * up each required view by id through the Finder, casts it into the matching target field, and
 * gives the back, close and two no-user-info buttons a DebouncingOnClickListener that calls the
 * matching target method. unbind sets every field that bind assigned back to null, so it only
 * makes sense after bind has run. It does not remove the click listeners.
 */
package com.velvador.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bastlibrary.widget.HProgressBarLoading;
import com.velvador.R;

public class H5Activity$$ViewBinder<T extends H5Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an exception when an id is not in the view tree, so every id here
   * must exist in the activity's layout. The quoted description names the field or method in that
   * failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'img_back'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // processed, so a fast double tap calls img_back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_back();
      }
    });
    view = finder.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'img_close'");
    target.img_close = finder.castView(view, R.id.img_close, "field 'img_close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.img_close();
      }
    });
    // The field name and the id differ here: ll_img_right is filled from the view with id
    // ll_blackimg_right.
    view = finder.findRequiredView(source, R.id.ll_blackimg_right, "field 'll_img_right'");
    target.ll_img_right = finder.castView(view, R.id.ll_blackimg_right, "field 'll_img_right'");
    view = finder.findRequiredView(source, R.id.h5_inter, "field 'h5_inter'");
    target.h5_inter = finder.castView(view, R.id.h5_inter, "field 'h5_inter'");
    view = finder.findRequiredView(source, R.id.h5img_left, "field 'h5img_left'");
    target.h5img_left = finder.castView(view, R.id.h5img_left, "field 'h5img_left'");
    view = finder.findRequiredView(source, R.id.h5txt_left, "field 'h5txt_left'");
    target.h5txt_left = finder.castView(view, R.id.h5txt_left, "field 'h5txt_left'");
    view = finder.findRequiredView(source, R.id.h5_shop, "field 'h5_shop'");
    target.h5_shop = finder.castView(view, R.id.h5_shop, "field 'h5_shop'");
    view = finder.findRequiredView(source, R.id.mwebview, "field 'mwebview'");
    target.mwebview = finder.castView(view, R.id.mwebview, "field 'mwebview'");
    view = finder.findRequiredView(source, R.id.top_progress, "field 'mTopProgress'");
    target.mTopProgress = finder.castView(view, R.id.top_progress, "field 'mTopProgress'");
    view = finder.findRequiredView(source, R.id.tv_center_badnet, "field 'mTvCenterBadnet'");
    target.mTvCenterBadnet = finder.castView(view, R.id.tv_center_badnet, "field 'mTvCenterBadnet'");
    view = finder.findRequiredView(source, R.id.base_loading, "field 'base_loading'");
    target.base_loading = finder.castView(view, R.id.base_loading, "field 'base_loading'");
    view = finder.findRequiredView(source, R.id.notuserinfo, "field 'notuserinfo'");
    target.notuserinfo = finder.castView(view, R.id.notuserinfo, "field 'notuserinfo'");
    view = finder.findRequiredView(source, R.id.notinfo_rl_new_user, "field 'notinfo_rl_new_user'");
    target.notinfo_rl_new_user = finder.castView(view, R.id.notinfo_rl_new_user, "field 'notinfo_rl_new_user'");
    // These two buttons only get click handlers and are stored in no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.notinfo_getback, "method 'notinfo_getback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notinfo_getback();
      }
    });
    view = finder.findRequiredView(source, R.id.notinfo_getnewback, "method 'notinfo_getnewback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notinfo_getnewback();
      }
    });
  }

  /**
   * Clears exactly the thirteen fields bind assigned. The views that only received listeners are
   * left as they are.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.img_close = null;
    target.ll_img_right = null;
    target.h5_inter = null;
    target.h5img_left = null;
    target.h5txt_left = null;
    target.h5_shop = null;
    target.mwebview = null;
    target.mTopProgress = null;
    target.mTvCenterBadnet = null;
    target.base_loading = null;
    target.notuserinfo = null;
    target.notinfo_rl_new_user = null;
  }
}
