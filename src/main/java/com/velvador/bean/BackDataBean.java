/*
 * Gson target for the Logged_sync reply, whose useful payload sits two levels down at
 * data.last_data. LoginDataFragment parses the whole response into this class and passes last_data
 * to subclasses, which read only the fields they display, such as chat_avatar, public_msg or
 * download_bg. Flags such as public_msg_enable are declared as strings, not booleans.
 */
package com.velvador.bean;

public class BackDataBean {
    /**
     * Null when the reply has no data object, and getData().getLast_data() then throws
     * NullPointerException.
     */
    private DataBean data;

    public DataBean getData() { return data; }

    /**
     * This wrapper level exists only because the JSON nests last_data inside data.
     */
    public static class DataBean {
        private LastDataBean last_data;

        public LastDataBean getLast_data() { return last_data; }
    }

    /**
     * The nested classes are static, so each can be built without an enclosing BackDataBean.
     */
    public static class LastDataBean {
        /**
         * Field names must match the JSON keys exactly, because Gson maps by field name by
         * default. A renamed field is silently left null.
         */
        private String default_home, custom_url, home_icon_text, home_icon, store_icon_text, store_icon, public_msg,
                public_msg_enable, chat_avatar, home_bg, download_bg, download_tips, chat_page_title, store_icon_link,
                need_bind_wechat, store_icon_show, headimgurl;
        private UserInfoBean user_info;
        private ShopInfoBean shop_info;
        /**
         * Two share blocks with the same shape: the usual share info and a second one under
         * office_account_banned_share.
         */
        private ShareInfoBean share_info, office_account_banned_share;

        public String getDefault_home() { return default_home; }
        public String getCustom_url() { return custom_url; }
        public String getHome_icon_text() { return home_icon_text; }
        public String getHome_icon() { return home_icon; }
        public String getStore_icon_text() { return store_icon_text; }
        public String getStore_icon() { return store_icon; }
        public String getPublic_msg() { return public_msg; }
        public String getPublic_msg_enable() { return public_msg_enable; }
        public String getChat_avatar() { return chat_avatar; }
        public String getHome_bg() { return home_bg; }
        public String getDownload_bg() { return download_bg; }
        public String getDownload_tips() { return download_tips; }
        public String getChat_page_title() { return chat_page_title; }
        public String getStore_icon_link() { return store_icon_link; }
        public String getNeed_bind_wechat() { return need_bind_wechat; }
        public String getStore_icon_show() { return store_icon_show; }
        public String getHeadimgurl() { return headimgurl; }
        public UserInfoBean getUser_info() { return user_info; }
        public ShopInfoBean getShop_info() { return shop_info; }
        public ShareInfoBean getShare_info() { return share_info; }
        public ShareInfoBean getOffice_account_banned_share() { return office_account_banned_share; }
    }

    public static class UserInfoBean {
        private String is_bind_store_init, mobile_exist, nickname;

        public String getIs_bind_store_init() { return is_bind_store_init; }
        public String getMobile_exist() { return mobile_exist; }
        public String getNickname() { return nickname; }
    }

    public static class ShopInfoBean {
        private String office_account_banned, docking_type, docking_shop_url;

        public String getOffice_account_banned() { return office_account_banned; }
        public String getDocking_type() { return docking_type; }
        public String getDocking_shop_url() { return docking_shop_url; }
    }

    public static class ShareInfoBean {
        private String title, description, link, image;

        public String getTitle() { return title; }
        public String getDescription() { return description; }
        public String getLink() { return link; }
        public String getImage() { return image; }
    }
}
