/*
 * Gson target for the store init reply: status and msg, plus a data object with a title, link and
 * description, all strings.
 */
package com.velvador.bean;

public class StoreInitBean {
    private String status, msg;
    private DataBean data;

    public String getStatus() { return status; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String title, link, description;

        public String getTitle() { return title; }
        public String getLink() { return link; }
        public String getDescription() { return description; }
    }
}
