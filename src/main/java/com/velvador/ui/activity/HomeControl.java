/*
 * Stores chat messages in a local SQLite table and keeps the displayed list in step with it.
 * setView must supply the RecyclerView, adapter and list before querydata or setSaveType, because
 * both use all three. querydata reloads every row in id order, while setSaveType inserts one
 * message and appends it. Both then refresh the adapter and scroll to the newest row.
 */
package com.velvador.ui.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bastlibrary.utils.DebugLogs;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velvador.adapter.MainAdapter;
import com.velvador.bean.MainBean;
import com.yuyh.library.imgsel.ISNav;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息的本地保存与显示
 */
public class HomeControl {
    private final Activity activity;
    private final SQLiteOpenHelper helper;
    private XRecyclerView recyclerView;
    private MainAdapter adapter;
    private List<MainBean> list;

    public HomeControl(Activity activity) {
        this.activity = activity;
        // Opens chat.db at version 1. onUpgrade does nothing, so raising the version would keep
        // the old table unchanged.
        helper = new SQLiteOpenHelper(activity, "chat.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The columns follow the MainBean constructor order, and querydata reads them by
                // index.
                db.execSQL("CREATE TABLE msg (id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, value TEXT, url TEXT, a INTEGER, b INTEGER, c TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void setRecyclerView(XRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setView(XRecyclerView recyclerView, MainAdapter adapter, List<MainBean> list) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.list = list;
    }

    /**
     * Falls back to the decor view when nothing has focus, because hiding the keyboard needs some
     * window token.
     */
    public void hintKbTwo() {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void querydata() {
        list.clear();
        // Values are read by column positions 0 to 6, so this SELECT order must stay aligned with
        // the getters below.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT id, type, value, url, a, b, c FROM msg ORDER BY id", null);
        while (cursor.moveToNext()) {
            list.add(new MainBean(cursor.getLong(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                    cursor.getInt(4), cursor.getInt(5), cursor.getString(6)));
        }
        cursor.close();
        showLast();
    }

    public void setSaveType(int type, String data, int a, int b, String c) {
        try {
            JSONObject json = new JSONObject(data);
            String value = json.optString("value");
            // isNull is true for both a missing key and a JSON null, so either gives a Java null
            // url, which MainAdapter shows as plain text that cannot be tapped.
            String url = json.isNull("url") ? null : json.optString("url");
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("value", value);
            values.put("url", url);
            values.put("a", a);
            values.put("b", b);
            values.put("c", c);
            // insert returns the new row id, or -1 on failure; the bean is appended with that id
            // either way.
            long id = helper.getWritableDatabase().insert("msg", null, values);
            list.add(new MainBean(id, type, value, url, a, b, c));
            showLast();
        } catch (JSONException e) {
            DebugLogs.e("消息解析错误：=" + e);
        }
    }

    /**
     * Refreshes the whole list and then jumps to the last row. Scrolling is skipped when the list
     * is empty, because position -1 is invalid.
     */
    private void showLast() {
        adapter.notifyDataSetChanged();
        if (!list.isEmpty()) {
            recyclerView.scrollToPosition(list.size() - 1);
        }
    }

    public void Single(int requestCode) {
        ISNav.getInstance().toListActivity(activity, requestCode);
    }
}
