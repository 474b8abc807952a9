/*
 * Holds the message list response. Each entry has its id, style, title, content, send time and
 * read flag, plus a book id and URL. Every field is a String, including is_read, so read checks
 * compare strings rather than booleans.
 */
package velnetia.com.app.bean;

import java.util.List;

//消息列表
public class MessageBean extends AppItem {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String message_style;
        private String book_id;
        private String url;
        private String messid;
        private String title;
        private String content;
        private String send_time;
        private String is_read;

        public String getMessage_style() {
            return message_style;
        }

        public String getBook_id() {
            return book_id;
        }

        public String getUrl() {
            return url;
        }

        public String getMessid() {
            return messid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getSend_time() {
            return send_time;
        }

        public String getIs_read() {
            return is_read;
        }
    }
}
