/*
 * Gson target for the custom menu reply. data holds a version id and a list of menus, and each
 * menu may hold child menus of the same type, so the tree can nest to any depth.
 */
package com.velvador.bean;

import java.util.List;

public class MenuBean {
    private DataBean data;

    public DataBean getData() { return data; }

    public static class DataBean {
        private String version_id;
        private List<MenusBean> menus;

        public String getVersion_id() { return version_id; }
        public List<MenusBean> getMenus() { return menus; }
    }

    public static class MenusBean {
        private String index, text, type, value;
        private boolean expandable;
        /**
         * Null, not an empty list, when the JSON has no child key.
         */
        private List<MenusBean> child;

        public String getIndex() { return index; }
        public String getText() { return text; }
        public String getType() { return type; }
        public String getValue() { return value; }
        public boolean isExpandable() { return expandable; }
        public List<MenusBean> getChild() { return child; }
    }
}
