/*
 * Connects NickNameActivity to its layout: bind looks up the title bar views, the nickname editor
 * and the submit button by id, assigns them to the activity's fields, and forwards clicks on the
 * back container, the right container and the submit button to the matching activity methods.
 * unbind nulls all five fields.
 */
package com.velvador.ui.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velvador.R;
import com.xw.repo.XEditText;

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bar_ba_left, "field 'barBaLeft' and method 'bar_ba_left'");
    target.barBaLeft = finder.castView(view, R.id.bar_ba_left, "field 'barBaLeft'");
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive before the main
    // loop's next pass, so a rapid double tap calls bar_ba_left once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bar_ba_left();
      }
    });
    view = finder.findRequiredView(source, R.id.bar_txt_center, "field 'barTxtCenter'");
    target.barTxtCenter = finder.castView(view, R.id.bar_txt_center, "field 'barTxtCenter'");
    view = finder.findRequiredView(source, R.id.ba_ll_right, "field 'baLlRight' and method 'ba_ll_right'");
    target.baLlRight = finder.castView(view, R.id.ba_ll_right, "field 'baLlRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ba_ll_right();
      }
    });
    view = finder.findRequiredView(source, R.id.nikname_xt, "field 'niknameXt'");
    target.niknameXt = finder.castView(view, R.id.nikname_xt, "field 'niknameXt'");
    // The submit button's listener calls nikname_btn_submit, which checks the text and sends the
    // update request.
    view = finder.findRequiredView(source, R.id.nikname_btn_submit, "field 'niknameBtnSubmit' and method 'nikname_btn_submit'");
    target.niknameBtnSubmit = finder.castView(view, R.id.nikname_btn_submit, "field 'niknameBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nikname_btn_submit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be collected after unbind; the click listeners remain
    // attached to the views.
    target.barBaLeft = null;
    target.barTxtCenter = null;
    target.baLlRight = null;
    target.niknameXt = null;
    target.niknameBtnSubmit = null;
  }
}
