/*
 * Shows the user's message history with each row's add_time below its text. Rows whose is_fans is
 * "1" align right with a "我: " prefix, and others align left. loadMoreData appends further pages
 * to the same list in place.
 */
package com.velvador.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvador.R;
import com.velvador.bean.MyMsgBean;

import java.util.List;

/**
 * 我的消息：自己写的靠右并加“我:”
 */
public class MyMsgAdapter extends RecyclerView.Adapter<MyMsgAdapter.Holder> {
    private final Context context;
    private final List<MyMsgBean.DataBean> list;

    public MyMsgAdapter(Context context, List<MyMsgBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Appends to the list given to the constructor but does not notify the RecyclerView, so the
     * caller must call notifyDataSetChanged or a range notify before the new rows appear.
     */
    public void loadMoreData(List<MyMsgBean.DataBean> more) {
        list.addAll(more);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_mymsg, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MyMsgBean.DataBean bean = list.get(position);
        // Putting the literal first means a null is_fans counts as not own instead of throwing.
        boolean own = "1".equals(bean.getIs_fans());
        ((LinearLayout) holder.itemView).setGravity(own ? Gravity.END : Gravity.START);
        holder.value.setText(own ? "我: " + bean.getValue() : bean.getValue());
        holder.time.setText(bean.getAdd_time());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView value;
        final TextView time;

        Holder(View view) {
            super(view);
            value = view.findViewById(R.id.item_mymsg_value);
            time = view.findViewById(R.id.item_mymsg_time);
        }
    }
}
