/*
 * Looks up each view that MainActivity marks with a bind annotation in the given source, casts it
 * to the field's type and stores it in the matching field of the target. unbind later sets those
 * same fields back to null. bind must run before the activity touches any of these fields. Every
 * lookup is a required lookup, so a layout missing any of these ids makes bind fail instead of
 * leaving a field null.
 */
package com.velvador.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.velvador.R;

/**
 * The binder accepts MainActivity or any subclass of it. It writes the activity's package-private
 * fields directly, which only works because both classes are in the same package.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each castView result takes its type from
    // the field it is assigned to, so a field declared with the wrong widget type fails at this
    // cast.
    View view;
    // The quoted text in each call names the field, not the id, and only appears in error
    // messages. That is why R.id.txt_left is described as 'txtLeft'.
    view = finder.findRequiredView(source, R.id.img_left, "field 'img_left'");
    target.img_left = finder.castView(view, R.id.img_left, "field 'img_left'");
    view = finder.findRequiredView(source, R.id.txt_left, "field 'txtLeft'");
    target.txtLeft = finder.castView(view, R.id.txt_left, "field 'txtLeft'");
    view = finder.findRequiredView(source, R.id.txt_center, "field 'txt_center'");
    target.txt_center = finder.castView(view, R.id.txt_center, "field 'txt_center'");
    view = finder.findRequiredView(source, R.id.ll_img_right, "field 'll_img_right'");
    target.ll_img_right = finder.castView(view, R.id.ll_img_right, "field 'll_img_right'");
    view = finder.findRequiredView(source, R.id.main_shop, "field 'main_shop'");
    target.main_shop = finder.castView(view, R.id.main_shop, "field 'main_shop'");
    view = finder.findRequiredView(source, R.id.public_menu_soft, "field 'public_menu_soft'");
    target.public_menu_soft = finder.castView(view, R.id.public_menu_soft, "field 'public_menu_soft'");
    view = finder.findRequiredView(source, R.id.view_bottom_chat, "field 'view_bottom_chat'");
    target.view_bottom_chat = finder.castView(view, R.id.view_bottom_chat, "field 'view_bottom_chat'");
    view = finder.findRequiredView(source, R.id.view_chat_etmsg, "field 'view_chat_etmsg'");
    target.view_chat_etmsg = finder.castView(view, R.id.view_chat_etmsg, "field 'view_chat_etmsg'");
    view = finder.findRequiredView(source, R.id.view_chat_emoji, "field 'view_chat_emoji'");
    target.view_chat_emoji = finder.castView(view, R.id.view_chat_emoji, "field 'view_chat_emoji'");
    view = finder.findRequiredView(source, R.id.view_chat_sent, "field 'view_chat_sent'");
    target.view_chat_sent = finder.castView(view, R.id.view_chat_sent, "field 'view_chat_sent'");
    view = finder.findRequiredView(source, R.id.view_chat_more, "field 'view_chat_more'");
    target.view_chat_more = finder.castView(view, R.id.view_chat_more, "field 'view_chat_more'");
    view = finder.findRequiredView(source, R.id.base_noticetip, "field 'base_noticetip'");
    target.base_noticetip = finder.castView(view, R.id.base_noticetip, "field 'base_noticetip'");
    view = finder.findRequiredView(source, R.id.noticetip_img, "field 'noticetip_img'");
    target.noticetip_img = finder.castView(view, R.id.noticetip_img, "field 'noticetip_img'");
    view = finder.findRequiredView(source, R.id.noticetip_text, "field 'noticetip_text'");
    target.noticetip_text = finder.castView(view, R.id.noticetip_text, "field 'noticetip_text'");
    view = finder.findRequiredView(source, R.id.ll_mian_notice, "field 'll_mian_notice'");
    target.ll_mian_notice = finder.castView(view, R.id.ll_mian_notice, "field 'll_mian_notice'");
    view = finder.findRequiredView(source, R.id.msg_loding, "field 'msg_loding'");
    target.msg_loding = finder.castView(view, R.id.msg_loding, "field 'msg_loding'");
    view = finder.findRequiredView(source, R.id.mMarqueeView, "field 'mMarqueeView'");
    target.mMarqueeView = finder.castView(view, R.id.mMarqueeView, "field 'mMarqueeView'");
    // Here the id and field names differ: R.id.llContent fills mLlContent and R.id.llMore fills
    // mLlMore. Renaming either side means changing both the id and the description string.
    view = finder.findRequiredView(source, R.id.llContent, "field 'mLlContent'");
    target.mLlContent = finder.castView(view, R.id.llContent, "field 'mLlContent'");
    view = finder.findRequiredView(source, R.id.llMore, "field 'mLlMore'");
    target.mLlMore = finder.castView(view, R.id.llMore, "field 'mLlMore'");
    view = finder.findRequiredView(source, R.id.iv_main_background, "field 'iv_main_background'");
    target.iv_main_background = finder.castView(view, R.id.iv_main_background, "field 'iv_main_background'");
    view = finder.findRequiredView(source, R.id.mHMarqueeView, "field 'mHMarqueeView'");
    target.mHMarqueeView = finder.castView(view, R.id.mHMarqueeView, "field 'mHMarqueeView'");
  }

  /**
   * Clears the same twenty-one fields that bind fills. After this call any use of those fields
   * sees null, so nothing may touch them until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.img_left = null;
    target.txtLeft = null;
    target.txt_center = null;
    target.ll_img_right = null;
    target.main_shop = null;
    target.public_menu_soft = null;
    target.view_bottom_chat = null;
    target.view_chat_etmsg = null;
    target.view_chat_emoji = null;
    target.view_chat_sent = null;
    target.view_chat_more = null;
    target.base_noticetip = null;
    target.noticetip_img = null;
    target.noticetip_text = null;
    target.ll_mian_notice = null;
    target.msg_loding = null;
    target.mMarqueeView = null;
    target.mLlContent = null;
    target.mLlMore = null;
    target.iv_main_background = null;
    target.mHMarqueeView = null;
  }
}
