/*
 * Account detail screen with a back button. It shows the avatar, title and intro message read from
 * values that SPreTool stored under public_account_avatar, chat_page_title and public_msg.
 */
package com.velvador.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bastlibrary.bast.BaseActivity;
import com.bastlibrary.utils.SPreTool;
import com.bumptech.glide.Glide;
import com.velvador.R;

/**
 * 公众号详情
 */
public class PersonalnfoActivity extends BaseActivity {

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_personalnfo;
	}

	@Override
	public void initView() {
		findViewById(R.id.personal_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		SPreTool sp = SPreTool.getInstance();
		// Glide loads the avatar asynchronously, so the two text fields below are filled before
		// the image appears.
		Glide.with(this).load(sp.getStringValue(this, "public_account_avatar")).into((ImageView) findViewById(R.id.personal_avatar));
		((TextView) findViewById(R.id.personal_title)).setText(sp.getStringValue(this, "chat_page_title"));
		((TextView) findViewById(R.id.personal_msg)).setText(sp.getStringValue(this, "public_msg"));
	}
}
