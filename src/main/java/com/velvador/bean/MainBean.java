/*
 * One chat message mirroring a row of HomeControl's msg table, set once in the constructor. Only
 * type, value and url have getters, and MainAdapter treats type 6 as the user's own message.
 */
package com.velvador.bean;

public class MainBean {
    private long id;
    private int type;
    private String value;
    private String url;
    private int a;
    private int b;
    private String c;

    public MainBean(long id, int type, String value, String url, int a, int b, String c) {
        this.id = id;
        this.type = type;
        this.value = value;
        this.url = url;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getUrl() {
        return url;
    }
}
