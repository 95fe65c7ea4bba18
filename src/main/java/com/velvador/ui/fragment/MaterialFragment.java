/*
 * Share-material tab that shows the download background image and tips from the login sync data,
 * requested as soon as the view is built.
 */
package com.velvador.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvador.R;
import com.velvador.bean.BackDataBean;

/**
 * 分享素材
 */
public class MaterialFragment extends LoginDataFragment {
	private ImageView downloadBg;
	private TextView downloadTips;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_material, container, false);
		downloadBg = view.findViewById(R.id.material_bg);
		downloadTips = view.findViewById(R.id.material_tips);
		loadLoginData();
		return view;
	}

	@Override
	protected void showLoginData(BackDataBean.LastDataBean last) {
		// Glide loads asynchronously and ties the request to this fragment's lifecycle, so it
		// stops if the fragment goes away.
		Glide.with(this).load(last.getDownload_bg()).into(downloadBg);
		downloadTips.setText(last.getDownload_tips());
	}
}
