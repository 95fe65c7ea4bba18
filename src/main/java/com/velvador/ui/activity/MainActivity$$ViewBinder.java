package com.velvador.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bastlibrary.widget.HorizonScrollTextView;
import com.sunfusheng.marqueeview.MarqueeView;
import com.velvador.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_left, "field 'img_left'");
    target.img_left = (ImageView) finder.castView(view, R.id.img_left, "field 'img_left'");
    view = (View) finder.findRequiredView(source, R.id.txt_left, "field 'txtLeft'");
    target.txtLeft = (TextView) finder.castView(view, R.id.txt_left, "field 'txtLeft'");
    view = (View) finder.findRequiredView(source, R.id.txt_center, "field 'txt_center'");
    target.txt_center = (TextView) finder.castView(view, R.id.txt_center, "field 'txt_center'");
    view = (View) finder.findRequiredView(source, R.id.ll_img_right, "field 'img_right1'");
    target.img_right1 = (LinearLayout) finder.castView(view, R.id.ll_img_right, "field 'img_right1'");
    view = (View) finder.findRequiredView(source, R.id.main_shop, "field 'main_shop'");
    target.main_shop = (LinearLayout) finder.castView(view, R.id.main_shop, "field 'main_shop'");
    view = (View) finder.findRequiredView(source, R.id.public_menu_soft, "field 'public_menu_soft'");
    target.public_menu_soft = (ImageView) finder.castView(view, R.id.public_menu_soft, "field 'public_menu_soft'");
    view = (View) finder.findRequiredView(source, R.id.view_bottom_chat, "field 'view_bottom_chat'");
    target.view_bottom_chat = (LinearLayout) finder.castView(view, R.id.view_bottom_chat, "field 'view_bottom_chat'");
    view = (View) finder.findRequiredView(source, R.id.view_chat_etmsg, "field 'view_chat_etmsg'");
    target.view_chat_etmsg = (EditText) finder.castView(view, R.id.view_chat_etmsg, "field 'view_chat_etmsg'");
    view = (View) finder.findRequiredView(source, R.id.view_chat_emoji, "field 'view_chat_emoji'");
    target.view_chat_emoji = (ImageView) finder.castView(view, R.id.view_chat_emoji, "field 'view_chat_emoji'");
    view = (View) finder.findRequiredView(source, R.id.view_chat_sent, "field 'view_chat_sent'");
    target.view_chat_sent = (Button) finder.castView(view, R.id.view_chat_sent, "field 'view_chat_sent'");
    view = (View) finder.findRequiredView(source, R.id.view_chat_more, "field 'view_chat_more'");
    target.view_chat_more = (ImageView) finder.castView(view, R.id.view_chat_more, "field 'view_chat_more'");
    view = (View) finder.findRequiredView(source, R.id.base_noticetip, "field 'base_noticetip'");
    target.base_noticetip = (LinearLayout) finder.castView(view, R.id.base_noticetip, "field 'base_noticetip'");
    view = (View) finder.findRequiredView(source, R.id.noticetip_img, "field 'noticetip_img'");
    target.noticetip_img = (ImageView) finder.castView(view, R.id.noticetip_img, "field 'noticetip_img'");
    view = (View) finder.findRequiredView(source, R.id.noticetip_text, "field 'noticetip_text'");
    target.noticetip_text = (TextView) finder.castView(view, R.id.noticetip_text, "field 'noticetip_text'");
    view = (View) finder.findRequiredView(source, R.id.ll_mian_notice, "field 'll_mian_notice'");
    target.ll_mian_notice = (LinearLayout) finder.castView(view, R.id.ll_mian_notice, "field 'll_mian_notice'");
    view = (View) finder.findRequiredView(source, R.id.msg_loding, "field 'msg_loding'");
    target.msg_loding = (LinearLayout) finder.castView(view, R.id.msg_loding, "field 'msg_loding'");
    view = (View) finder.findRequiredView(source, R.id.mMarqueeView, "field 'mMarqueeView'");
    target.mMarqueeView = (MarqueeView) finder.castView(view, R.id.mMarqueeView, "field 'mMarqueeView'");
    view = (View) finder.findRequiredView(source, R.id.llContent, "field 'mLlContent'");
    target.mLlContent = (LinearLayout) finder.castView(view, R.id.llContent, "field 'mLlContent'");
    view = (View) finder.findRequiredView(source, R.id.llMore, "field 'mLlMore'");
    target.mLlMore = (LinearLayout) finder.castView(view, R.id.llMore, "field 'mLlMore'");
    view = (View) finder.findRequiredView(source, R.id.iv_main_background, "field 'iv_main_background'");
    target.iv_main_background = (ImageView) finder.castView(view, R.id.iv_main_background, "field 'iv_main_background'");
    view = (View) finder.findRequiredView(source, R.id.mHMarqueeView, "field 'mHMarqueeView'");
    target.mHMarqueeView = (HorizonScrollTextView) finder.castView(view, R.id.mHMarqueeView, "field 'mHMarqueeView'");
  }

  @Override
  public void unbind(T target) {
    target.img_left = null;
    target.txtLeft = null;
    target.txt_center = null;
    target.img_right1 = null;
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
