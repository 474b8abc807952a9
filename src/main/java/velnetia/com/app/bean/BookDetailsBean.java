/*
 * Holds the details of one book as plain text fields. The response wrapper adds data and num to
 * the msg and ret inherited from AppItem. DataBean carries the book, its publisher, current and
 * book_read_user fields, timing values and two nested lists. No method converts or checks a value:
 * every getter returns the stored field and every setter overwrites it, so callers must parse any
 * times, counts or coordinates themselves. Unset String and List fields read as null, and the two
 * int flags read as 0.
 */
package velnetia.com.app.bean;

import java.util.List;

//书籍详情类
public class BookDetailsBean extends AppItem {

    /**
     * Null until setData is called, so readers of a fresh response must check it before reaching
     * into DataBean.
     */
    private DataBean data;
    /**
     * Kept apart from data as its own text value; nothing here ties it to the size of either
     * nested list.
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

    /**
     * Static nested, so instances can be built and filled without an outer BookDetailsBean;
     * getData and setData are the only link between them.
     */
    public static class DataBean {

        /**
         * Book and publisher fields are all Strings, so identifiers, times and publishsex arrive
         * and leave as text with no format imposed here.
         */
        private String bookid;
        private String publishuserid;
        private String publishtime;
        private String publishsex;
        private String publishnick;
        //经纬度
        private String longitude;
        /**
         * Coordinates are text, not numbers; a caller doing distance math must parse both and
         * handle null or malformed values itself.
         */
        private String latitude;
        /**
         * Spelled postition as it stands; renaming this field or its accessors requires changing
         * every caller that uses them.
         */
        private String now_book_postition;
        private String bookname;
        private String bookpicurl;
        /**
         * Held as a String, so compare its value with equals; a reference comparison against a
         * literal can fail even for equal text.
         */
        private String bookstatus;
        private String booktype;
        private String bookdesc;
        private String personnum;
        /**
         * The currentuser id, header, nick, sex and phone are separate Strings set one by one, so
         * a partly filled bean may hold some of them and not others.
         */
        private String currentuserid;
        private String currentuserheader;
        private String currentusernick;
        private String currentusersex;
        private String currentuserphone;
        //是否关注
        private int isattention;

        //是否收藏
        private int iscollection;
        //预约者开始阅读的时间
        private String readingtime;
        //预约者阅读倒计时
        private String hour;
        //被预约后多少分钟不阅读将会被释放
        private String out_time;

        /**
         * logid, ordertime and orderendtime are text stamps; nothing checks that the end value
         * comes after the start.
         */
        private String logid;
        private String ordertime;
        private String orderendtime;

        /**
         * The accessors for is_mark_book_user sit above its declaration; Java resolves fields by
         * name anywhere in the class, so moving them changes nothing.
         */
        public String getIs_mark_book_user() {
            return is_mark_book_user;
        }

        public void setIs_mark_book_user(String is_mark_book_user) {
            this.is_mark_book_user = is_mark_book_user;
        }

        private String is_mark_book_user;
        /**
         * mycontentinfo has its getter and setter further down, next to the logid accessors.
         */
        private String mycontentinfo;

        public String getBook_read_user_head() {
            return book_read_user_head;
        }

        public void setBook_read_user_head(String book_read_user_head) {
            this.book_read_user_head = book_read_user_head;
        }

        /**
         * The book_read_user_* fields are scattered, with head and sex here and id, name and
         * mobile further down; each is an independent String with its own accessor pair.
         */
        private String book_read_user_head;

        public String getBook_read_user_sex() {
            return book_read_user_sex;
        }

        public void setBook_read_user_sex(String book_read_user_sex) {
            this.book_read_user_sex = book_read_user_sex;
        }

        private String book_read_user_sex;

        public String getIsreadisattention() {
            return isreadisattention;
        }

        public void setIsreadisattention(String isreadisattention) {
            this.isreadisattention = isreadisattention;
        }

        /**
         * isreadisattention is a String, unlike the int isattention, so when unset it reads as
         * null rather than 0 and must be compared as text.
         */
        private String isreadisattention;

        public String getHour() {
            return hour;
        }

        public void setHour(String hour) {
            this.hour = hour;
        }

        public String getMycontentinfo() {
            return mycontentinfo;
        }

        public void setMycontentinfo(String mycontentinfo) {
            this.mycontentinfo = mycontentinfo;
        }

        public String getLogid() {
            return logid;
        }

        public void setLogid(String logid) {
            this.logid = logid;
        }

        private List<PersoninfoBean> personinfo;
        private List<ContentarrayBean> contentarray;

        public String getBookid() {
            return bookid;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public String getPublishuserid() {
            return publishuserid;
        }

        public void setPublishuserid(String publishuserid) {
            this.publishuserid = publishuserid;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getPublishsex() {
            return publishsex;
        }

        public void setPublishsex(String publishsex) {
            this.publishsex = publishsex;
        }

        public String getPublishnick() {
            return publishnick;
        }

        public void setPublishnick(String publishnick) {
            this.publishnick = publishnick;
        }

        public String getBookname() {
            return bookname;
        }

        public void setBookname(String bookname) {
            this.bookname = bookname;
        }

        public String getBookpicurl() {
            return bookpicurl;
        }

        public void setBookpicurl(String bookpicurl) {
            this.bookpicurl = bookpicurl;
        }

        public String getBookstatus() {
            return bookstatus;
        }

        public void setBookstatus(String bookstatus) {
            this.bookstatus = bookstatus;
        }

        public String getBooktype() {
            return booktype;
        }

        public void setBooktype(String booktype) {
            this.booktype = booktype;
        }

        public String getBookdesc() {
            return bookdesc;
        }

        public void setBookdesc(String bookdesc) {
            this.bookdesc = bookdesc;
        }

        public String getPersonnum() {
            return personnum;
        }

        public void setPersonnum(String personnum) {
            this.personnum = personnum;
        }

        public String getCurrentuserheader() {
            return currentuserheader;
        }

        public void setCurrentuserheader(String currentuserheader) {
            this.currentuserheader = currentuserheader;
        }

        public String getCurrentuserid() {
            return currentuserid;
        }

        public void setCurrentuserid(String currentuserid) {
            this.currentuserid = currentuserid;
        }

        public String getCurrentusernick() {
            return currentusernick;
        }

        public void setCurrentusernick(String currentusernick) {
            this.currentusernick = currentusernick;
        }

        public String getCurrentusersex() {
            return currentusersex;
        }

        public void setCurrentusersex(String currentusersex) {
            this.currentusersex = currentusersex;
        }

        public String getCurrentuserphone() {
            return currentuserphone;
        }

        public void setCurrentuserphone(String currentuserphone) {
            this.currentuserphone = currentuserphone;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getNow_book_postition() {
            return now_book_postition;
        }

        public void setNow_book_postition(String now_book_postition) {
            this.now_book_postition = now_book_postition;
        }

        /**
         * Returns 0 when the value was never set, because an int field starts at zero; that case
         * cannot be told apart from an explicit 0.
         */
        public int getIsattention() {
            return isattention;
        }

        public void setIsattention(int isattention) {
            this.isattention = isattention;
        }

        /**
         * Has the same zero default as isattention, so an unset bean reports 0 here.
         */
        public int getIscollection() {
            return iscollection;
        }

        public void setIscollection(int iscollection) {
            this.iscollection = iscollection;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public void setOrdertime(String ordertime) {
            this.ordertime = ordertime;
        }

        public String getOrderendtime() {
            return orderendtime;
        }

        public void setOrderendtime(String orderendtime) {
            this.orderendtime = orderendtime;
        }

        public String getReadingtime() {
            return readingtime;
        }

        public void setReadingtime(String readingtime) {
            this.readingtime = readingtime;
        }

        /**
         * Returned as stored text; turning it into a number for a timer needs a parse by the
         * caller, and that parse fails on null or non-numeric text.
         */
        public String getOut_time() {
            return out_time;
        }

        public void setOut_time(String out_time) {
            this.out_time = out_time;
        }

        public String getReadingendtime() {
            return readingendtime;
        }

        public void setReadingendtime(String readingendtime) {
            this.readingendtime = readingendtime;
        }

        private String readingendtime;

        public String getBook_read_user_id() {
            return book_read_user_id;
        }

        public void setBook_read_user_id(String book_read_user_id) {
            this.book_read_user_id = book_read_user_id;
        }

        private String book_read_user_id;
        private String book_read_user_name;
        private String book_read_user_mobile;

        public String getBook_read_user_name() {
            return book_read_user_name;
        }

        public void setBook_read_user_name(String book_read_user_name) {
            this.book_read_user_name = book_read_user_name;
        }

        public String getBook_read_user_mobile() {
            return book_read_user_mobile;
        }

        public void setBook_read_user_mobile(String book_read_user_mobile) {
            this.book_read_user_mobile = book_read_user_mobile;
        }

        /**
         * status_type is a separate String from bookstatus; setting one does not touch the other.
         */
        public String getStatus_type() {
            return status_type;
        }

        public void setStatus_type(String status_type) {
            this.status_type = status_type;
        }

        private String status_type;

        public String getBook_new_old() {
            return book_new_old;
        }

        public void setBook_new_old(String book_new_old) {
            this.book_new_old = book_new_old;
        }

        private String book_new_old;

        /**
         * money is text, so arithmetic or formatting needs parsing first; it comes back null when
         * unset.
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        private String money;

        public String getBook_time() {
            return book_time;
        }

        public void setBook_time(String book_time) {
            this.book_time = book_time;
        }

        private String book_time;



        /**
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this bean; it is null if never set.
         */
        public List<PersoninfoBean> getPersoninfo() {
            return personinfo;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * through getPersoninfo.
         */
        public void setPersoninfo(List<PersoninfoBean> personinfo) {
            this.personinfo = personinfo;
        }

        /**
         * Shares the list the same way as personinfo: the stored list is returned directly and may
         * be null.
         */
        public List<ContentarrayBean> getContentarray() {
            return contentarray;
        }

        public void setContentarray(List<ContentarrayBean> contentarray) {
            this.contentarray = contentarray;
        }

        /**
         * One entry of personinfo: an id and a header string, both null until set.
         */
        public static class PersoninfoBean {

            private String personid;
            private String personheader;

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
        }

        /**
         * One entry of contentarray: readingnotecontent plus the readingnoteperson id, name,
         * header and create_time, each an independent String.
         */
        public static class ContentarrayBean {

            private String readingnotecontent;
            private String readingnotepersonid;
            private String readingnotepersonname;
            private String readingnotepersonheader;
            /**
             * create_time is text, so sorting entries by it needs parsing or a format that orders
             * correctly as text.
             */
            private String readingnotepersoncreate_time;

            public String getReadingnotecontent() {
                return readingnotecontent;
            }

            public void setReadingnotecontent(String readingnotecontent) {
                this.readingnotecontent = readingnotecontent;
            }

            public String getReadingnotepersonid() {
                return readingnotepersonid;
            }

            public void setReadingnotepersonid(String readingnotepersonid) {
                this.readingnotepersonid = readingnotepersonid;
            }

            public String getReadingnotepersonname() {
                return readingnotepersonname;
            }

            public void setReadingnotepersonname(String readingnotepersonname) {
                this.readingnotepersonname = readingnotepersonname;
            }

            public String getReadingnotepersonheader() {
                return readingnotepersonheader;
            }

            public void setReadingnotepersonheader(String readingnotepersonheader) {
                this.readingnotepersonheader = readingnotepersonheader;
            }

            public String getReadingnotepersoncreate_time() {
                return readingnotepersoncreate_time;
            }

            public void setReadingnotepersoncreate_time(String readingnotepersoncreate_time) {
                this.readingnotepersoncreate_time = readingnotepersoncreate_time;
            }
        }
    }
}
