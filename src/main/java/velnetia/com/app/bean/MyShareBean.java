/*
 * Shared books answer: the list of shared book entries and num, a total held as a string; each
 * entry adds personnum and sharetime to the usual book fields.
 */
package velnetia.com.app.bean;

import java.util.List;

//我的分享
public class MyShareBean extends AppItem {

    private List<DataBean> data;
    /**
     * Text like every other count here; Integer.parseInt on it throws on null or empty.
     */
    private String num;

    public List<DataBean> getData() {
        return data;
    }

    public String getNum() {
        return num;
    }

    public static class DataBean {

        private String bookid;
        private String bookname;
        private String bookpicurl;
        private String bookstatus;
        private String bookdesc;
        private String booktype;
        /**
         * personnum and sharetime are plain strings with no parsing on this side.
         */
        private String personnum;
        private String sharetime;

        public String getBookid() {
            return bookid;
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

        public String getBookdesc() {
            return bookdesc;
        }

        public String getBooktype() {
            return booktype;
        }

        public String getPersonnum() {
            return personnum;
        }

        public String getSharetime() {
            return sharetime;
        }
    }
}
