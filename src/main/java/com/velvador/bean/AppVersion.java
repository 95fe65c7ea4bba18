/*
 * Gson-shaped holder for the version reply. It has status and msg at the top, and a data object
 * with the version code, name, download link and release notes, all as strings.
 */
package com.velvador.bean;

public class AppVersion {
    private String status, msg;
    private DataBean data;

    public String getStatus() { return status; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String version_code, download_url, version_name, content;

        public String getVersion_code() { return version_code; }
        public String getDownload_url() { return download_url; }
        public String getVersion_name() { return version_name; }
        public String getContent() { return content; }
    }
}
