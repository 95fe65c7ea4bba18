/*
 * Home tab that shows the chat account's avatar, title and public message from the login sync
 * data. Tapping the entry row opens MainActivity.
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
import com.velvador.ui.activity.MainActivity;

/**
 * 首页：公众号聊天入口
 */
public class ActareaFragment extends LoginDataFragment {
	private ImageView avatar;
	private TextView title;
	private TextView publicMsg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_actarea, container, false);
		avatar = view.findViewById(R.id.actarea_avatar);
		title = view.findViewById(R.id.actarea_title);
		publicMsg = view.findViewById(R.id.actarea_msg);
		view.findViewById(R.id.actarea_entry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MainActivity.class));
			}
		});
		// The request starts only after the views are found, so showLoginData can fill them when
		// the reply arrives.
		loadLoginData();
		return view;
	}

	@Override
	protected void showLoginData(BackDataBean.LastDataBean last) {
		// Runs only while the fragment is added, so Glide.with(this) gets a live fragment.
		Glide.with(this).load(last.getChat_avatar()).into(avatar);
		title.setText(last.getChat_page_title());
		publicMsg.setText(last.getPublic_msg());
	}
}
