/*
 * Holds the users being followed, one DataBean each with id, avatar, nickname and the counts of
 * books read and shared.
 */
package velnetia.com.app.bean;

import java.util.List;

//我的关注
public class MyFollowBean extends AppItem {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String avatar;
        /**
         * The counts arrive as strings; parse them before any arithmetic, and expect null when the
         * key is absent.
         */
        private String read_book_num;
        private String share_book_num;
        private String user_nickname;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRead_book_num() {
            return read_book_num;
        }

        public String getShare_book_num() {
            return share_book_num;
        }

        public String getUser_nickname() {
            return user_nickname;
        }
    }
}
