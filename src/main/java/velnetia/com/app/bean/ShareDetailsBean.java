/*
 * Response bean for share details. Data describes one book by id, position, introduction, name,
 * type name, image and create time, plus a personinfo list. Each personinfo entry holds read and
 * done times, person id, header, nickname, sex, book status, and share and reading amounts. Every
 * value is stored as a String and returned as stored, with no parsing or checks.
 */
package velnetia.com.app.bean;

import java.util.List;

//分享详情类
public class ShareDetailsBean extends AppItem {

    private DataBean data;
    /**
     * Separate from data, and null unless set.
     */
    private String num;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public static class DataBean {

        private String bookid;
        /**
         * Spelled postition as it stands, matching the accessor names; renaming it means changing
         * every caller too.
         */
        private String book_postition;
        private String book_introduce;
        private String book_name;
        private String book_typename;
        private String image;
        /**
         * May be null when no list was set; the getter hands back this same list object, so
         * changes made through it affect the bean.
         */
        private List<PersoninfoBean> personinfo;

        /**
         * Declared after the list but with accessors near the top; where a field sits in the class
         * has no effect.
         */
        private String create_time;

        public String getBookid() {
            return bookid;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getBook_postition() {
            return book_postition;
        }

        public void setBook_postition(String book_postition) {
            this.book_postition = book_postition;
        }

        public String getBook_introduce() {
            return book_introduce;
        }

        public void setBook_introduce(String book_introduce) {
            this.book_introduce = book_introduce;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getBook_typename() {
            return book_typename;
        }

        public void setBook_typename(String book_typename) {
            this.book_typename = book_typename;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public List<PersoninfoBean> getPersoninfo() {
            return personinfo;
        }

        public void setPersoninfo(List<PersoninfoBean> personinfo) {
            this.personinfo = personinfo;
        }

        /**
         * Static nested, so entries can be created without a DataBean instance; each entry is an
         * independent set of Strings.
         */
        public static class PersoninfoBean {

            /**
             * read_time and done_time are text; nothing here checks that done_time follows
             * read_time.
             */
            private String read_time;
            private String done_time;
            private String personid;
            private String personheader;
            private String user_nickname;
            private String sex;
            /**
             * Each entry holds its own bookstatus, so statuses can differ from entry to entry.
             */
            private String bookstatus;
            /**
             * Amounts are text, so summing them across entries requires parsing each one, and null
             * or non-numeric values will fail that parse.
             */
            private String shareamount;
            private String readingamount;

            public String getRead_time() {
                return read_time;
            }

            public void setRead_time(String read_time) {
                this.read_time = read_time;
            }

            public String getDone_time() {
                return done_time;
            }

            public void setDone_time(String done_time) {
                this.done_time = done_time;
            }

            public String getPersonid() {
                return personid;
            }

            public void setPersonid(String personid) {
                this.personid = personid;
            }

            public String getPersonheader() {
                return personheader;
            }

            public void setPersonheader(String personheader) {
                this.personheader = personheader;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            /**
             * sex is free text, and no set of allowed values is enforced.
             */
            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getBookstatus() {
                return bookstatus;
            }

            public void setBookstatus(String bookstatus) {
                this.bookstatus = bookstatus;
            }

            public String getShareamount() {
                return shareamount;
            }

            public void setShareamount(String shareamount) {
                this.shareamount = shareamount;
            }

            public String getReadingamount() {
                return readingamount;
            }

            public void setReadingamount(String readingamount) {
                this.readingamount = readingamount;
            }
        }
    }
}
