/*
 * Result of sharing a book: one DataBean with the book id and the img value the server returns for
 * it.
 */
package velnetia.com.app.bean;

//分享书籍结果
public class ShareBean extends AppItem {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String bookid;
        private String img;

        public String getBookid() {
            return bookid;
        }

        public String getImg() {
            return img;
        }
    }
}
