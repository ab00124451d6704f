/*
 * Holds the parsed answer to the init request: a numeric code, a request id, and a data part with
 * the game address, an extension string and an optional notice. Only data, notice and title have
 * setters, so every other field stays at its default unless written from inside the class or by
 * reflection.
 */
package com.lanlevio.platfrom.model;

/**
 * 初始化应答：游戏地址、公告与扩展参数
 */
public class InitModel {
    private int code;
    private String requestId;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getRequestId() {
        return requestId;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String gameurl;
        private String ext;
        private NoticeBean notice;

        public String getGameurl() {
            return gameurl;
        }

        public String getExt() {
            return ext;
        }

        public NoticeBean getNotice() {
            return notice;
        }

        public void setNotice(NoticeBean notice) {
            this.notice = notice;
        }
    }

    public static class NoticeBean {
        private String title;
        private String content;
        /**
         * isclose has no accessor here, so nothing outside this class can read it.
         */
        private int isclose;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }
    }
}
