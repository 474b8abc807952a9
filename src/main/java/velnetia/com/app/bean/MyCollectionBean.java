/*
 * Holds the list of collected books from the server's answer; each DataBean carries one book's id,
 * description, name, picture URL, status and type, all kept as the strings that arrive.
 */
package velnetia.com.app.bean;

import java.util.List;

//我的收藏
public class MyCollectionBean extends AppItem {

    /**
     * Null when the answer carries no data list, so check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String bookid;
        private String bookdesc;
        private String bookname;
        private String bookpicurl;
        private String bookstatus;
        private String booktype;

        public String getBookid() {
            return bookid;
        }

        public String getBookdesc() {
            return bookdesc;
        }

        public String getBookname() {
            return bookname;
        }

        public String getBookpicurl() {
            return bookpicurl;
        }

        public String getBookstatus() {
            return bookstatus;
        }

        public String getBooktype() {
            return booktype;
        }
    }
}
