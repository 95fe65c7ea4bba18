/*
 * Gson target for the chat history reply: status, msg and a list of messages. Each message has an
 * id, type, text, url, time and the is_fans marker that MyMsgAdapter compares against "1" to align
 * rows.
 */
package com.velvador.bean;

import java.util.List;

public class MyMsgBean {
    private String status, msg;
    private List<DataBean> data;

    public String getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<DataBean> getData() { return data; }

    public static class DataBean {
        private String msg_id, type, value, url, add_time, is_fans;

        public String getMsg_id() { return msg_id; }
        public String getType() { return type; }
        public String getValue() { return value; }
        public String getUrl() { return url; }
        public String getAdd_time() { return add_time; }
        public String getIs_fans() { return is_fans; }
    }
}
