/*
 * Shows the signed-in user's nickname and avatar, and opens the nickname, message and
 * phone-binding screens from three rows. onResume asks the LoginDataFragment base for login data
 * each time the fragment comes back into view. showLoginData is the override that receives that
 * data, so an edit made in NickNameActivity shows up on return. The nickname field is shared:
 * showLoginData writes it and the nickname row's click handler passes it on.
 */
package com.velvador.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvador.R;
import com.velvador.bean.BackDataBean;
import com.velvador.ui.userinfo.BindingPhoneActivity;
import com.velvador.ui.userinfo.MyMsgActivity;
import com.velvador.ui.userinfo.NickNameActivity;

/**
 * 用户中心
 */
public class MyFragment extends LoginDataFragment {
	private ImageView avatar;
	private TextView nicknameTv;
	/**
	 * Starts empty so that a click made before any data arrives still sends a non-null extra.
	 */
	private String nickname = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_my, container, false);
		avatar = view.findViewById(R.id.my_avatar);
		nicknameTv = view.findViewById(R.id.my_nickname);
		view.findViewById(R.id.my_row_nickname).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current nickname so the edit screen can start from it.
				startActivity(new Intent(getActivity(), NickNameActivity.class).putExtra("nickname", nickname));
			}
		});
		view.findViewById(R.id.my_row_msg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MyMsgActivity.class));
			}
		});
		view.findViewById(R.id.my_row_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), BindingPhoneActivity.class));
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		loadLoginData();
	}

	@Override
	protected void showLoginData(BackDataBean.LastDataBean last) {
		String name = last.getUser_info().getNickname();
		// A null nickname becomes "", so neither the text view nor the intent extra ever gets
		// null.
		nickname = name == null ? "" : name;
		nicknameTv.setText(nickname);
		// The avatar URL comes from the last-data bean itself, not from its user_info object.
		Glide.with(this).load(last.getHeadimgurl()).into(avatar);
	}
}
