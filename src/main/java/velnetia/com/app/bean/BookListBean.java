/*
 * Holds a book list response: a data list of books with id, name, type name, status, introduction
 * and image, all as strings.
 */
package velnetia.com.app.bean;

import java.util.List;

//书籍列表
public class BookListBean extends AppItem {

    /**
     * Entries keep the response's order. Only a getter exists, so nothing in this class builds or
     * changes the list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every field is a String, book_id and bookstatus included, so numeric or state checks need a
     * conversion or a string compare.
     */
    public static class DataBean {

        private String book_id;
        private String book_introduce;
        private String book_name;
        private String book_typename;
        private String bookstatus;
        private String image;

        public String getBook_id() {
            return book_id;
        }

        public String getBook_introduce() {
            return book_introduce;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBook_typename() {
            return book_typename;
        }

        public String getBookstatus() {
            return bookstatus;
        }

        public String getImage() {
            return image;
        }
    }
}
