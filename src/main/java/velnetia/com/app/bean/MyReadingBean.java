/*
 * Reading list answer: the list of book entries plus num, a total kept as a string; each entry
 * carries the book's identity and status fields and several time values, also as strings.
 */
package velnetia.com.app.bean;

import java.util.List;

//我的阅读
public class MyReadingBean extends AppItem {

    private List<DataBean> data;
    /**
     * num is a String, not an int; a caller that needs the count parses it and must handle null or
     * a value that is not a number.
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
        private String booktype;
        /**
         * The time fields are passed through unparsed, in whatever format the server sends.
         */
        private String freetime;
        private String orderendtime;
        private String ordertime;
        private String readingtime;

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

        public String getBooktype() {
            return booktype;
        }

        public String getFreetime() {
            return freetime;
        }

        public String getOrderendtime() {
            return orderendtime;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public String getReadingtime() {
            return readingtime;
        }
    }
}
