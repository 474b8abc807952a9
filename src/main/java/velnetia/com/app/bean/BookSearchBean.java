/*
 * Holds a book search response: a data list of matches with id, name, status, description, picture
 * URL, type and distance.
 */
package velnetia.com.app.bean;

import java.util.List;

//书籍搜索结果
public class BookSearchBean extends AppItem {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The id is named id here, while BookListBean calls it book_id.
         */
        private String id;
        private String book_name;
        private String book_status;
        private String bookdesc;
        private String bookpicurl;
        private String booktype;
        /**
         * The distance is a String, so sorting or comparing by distance needs parsing first.
         */
        private String distance;

        public String getId() {
            return id;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBook_status() {
            return book_status;
        }

        public String getBookdesc() {
            return bookdesc;
        }

        public String getBookpicurl() {
            return bookpicurl;
        }

        public String getBooktype() {
            return booktype;
        }

        public String getDistance() {
            return distance;
        }
    }
}
