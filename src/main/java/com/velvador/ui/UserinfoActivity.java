/*
 * User center screen: a back button plus a MyFragment hosted in userinfo_container.
 */
package com.velvador.ui;

import android.view.View;

import com.bastlibrary.bast.BaseActivity;
import com.velvador.R;
import com.velvador.ui.fragment.MyFragment;

/**
 * 用户中心
 */
public class UserinfoActivity extends BaseActivity {

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_userinfo;
	}

	@Override
	public void initView() {
		findViewById(R.id.userinfo_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Adds the fragment only when none is present. After recreation the fragment manager
		// restores the old one, and adding again would stack a second copy.
		if (getSupportFragmentManager().findFragmentById(R.id.userinfo_container) == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.userinfo_container, new MyFragment()).commit();
		}
	}

	@Override
	public void initData() {
	}
}
