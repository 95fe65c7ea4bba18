/*
 * Binds chat messages from a shared MainBean list into rows. Type 6 rows align right on a green
 * background and other types align left on white. Rows with a url turn blue, and tapping one opens
 * the shop screen through MainActivity's static activity.
 */
package com.velvador.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvador.R;
import com.velvador.bean.MainBean;
import com.velvador.ui.activity.MainActivity;

import java.util.List;

/**
 * 聊天消息列表：自己的消息（type 6）靠右
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.Holder> {
    private final Context context;
    /**
     * Holds the caller's list by reference, so the owner changes it in place and then calls
     * notifyDataSetChanged.
     */
    private final List<MainBean> list;

    public MainAdapter(Context context, List<MainBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_main_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MainBean bean = list.get(position);
        boolean own = bean.getType() == 6;
        final String url = bean.getUrl();
        ((LinearLayout) holder.itemView).setGravity(own ? Gravity.END : Gravity.START);
        holder.text.setBackgroundColor(own ? 0xFF9EEA6A : Color.WHITE);
        holder.text.setTextColor(url == null ? 0xFF333333 : 0xFF3366CC);
        holder.text.setText(bean.getValue());
        // Passing null clears a listener left behind by a recycled row that had a url.
        holder.text.setOnClickListener(url == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The url is captured per bind, so each row opens its own link.
                MainActivity.activity.gotoShopActivity(MainActivity.activity, url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.item_main_msg_text);
        }
    }
}
