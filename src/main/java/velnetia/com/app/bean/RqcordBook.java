/*
 * Response bean whose data holds one book record: imagehead, introduction, rqcord, name and money,
 * all as text, as the javadoc sample shows with every value quoted. It adds accessors for the
 * inherited public msg and ret fields. Both toString methods print every field, and the outer one
 * nests the DataBean output.
 */
package velnetia.com.app.bean;

import java.io.Serializable;

public class RqcordBook extends AppItem implements Serializable{

    /**
     * data : {"imagehead":"14638917222106f351e566f491da1934.png","book_introduce":"引\\t路\\n-\\n《引路》是余华应《人民文学》之约，为“二十年回眸”专栏创作的一篇长篇随笔。在中国文坛上，写作长篇小说和短篇小说是最司空见惯的，而写作长篇随笔却还是一个需要付出毅力的事情，正如余华所说，他的《引\u2002路》在找回自信的同时也找回了写作随笔时的快乐。正是这样的快乐，给了读者们以别样的享受","rqcord":"51","book_name":"引路","book_money":"1"}
     * msg : success
     * ret : 1
     */

    private DataBean data;
    /**
     * num stays null unless set; the sample response carries no num key.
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
     * msg and ret are public in AppItem, so these accessors and direct field access read and write
     * the same value.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    @Override
    public String toString() {
        // String concatenation calls the toString of data, or prints null when data is unset.
        return "RqcordBook{" +
                "data=" + data +
                ", num='" + num + '\'' +
                ", msg='" + msg + '\'' +
                ", ret='" + ret + '\'' +
                '}';
    }

    public static class DataBean implements Serializable{
        /**
         * imagehead : 14638917222106f351e566f491da1934.png
         * book_introduce : 引\t路\n-\n《引路》是余华应《人民文学》之约，为“二十年回眸”专栏创作的一篇长篇随笔。在中国文坛上，写作长篇小说和短篇小说是最司空见惯的，而写作长篇随笔却还是一个需要付出毅力的事情，正如余华所说，他的《引 路》在找回自信的同时也找回了写作随笔时的快乐。正是这样的快乐，给了读者们以别样的享受
         * rqcord : 51
         * book_name : 引路
         * book_money : 1
         */

        private String imagehead;
        private String book_introduce;
        /**
         * rqcord is kept as text even when it is numeric, as in the sample.
         */
        private String rqcord;
        private String book_name;
        /**
         * book_money is text like the sample value, so callers must parse it before any
         * arithmetic.
         */
        private String book_money;

        public String getImagehead() {
            return imagehead;
        }

        public void setImagehead(String imagehead) {
            this.imagehead = imagehead;
        }

        public String getBook_introduce() {
            return book_introduce;
        }

        public void setBook_introduce(String book_introduce) {
            this.book_introduce = book_introduce;
        }

        public String getRqcord() {
            return rqcord;
        }

        public void setRqcord(String rqcord) {
            this.rqcord = rqcord;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getBook_money() {
            return book_money;
        }

        public void setBook_money(String book_money) {
            this.book_money = book_money;
        }

        @Override
        public String toString() {
            // Includes the full book_introduce, so the output can be as long as the introduction
            // itself.
            return "DataBean{" +
                    "imagehead='" + imagehead + '\'' +
                    ", book_introduce='" + book_introduce + '\'' +
                    ", rqcord='" + rqcord + '\'' +
                    ", book_name='" + book_name + '\'' +
                    ", book_money='" + book_money + '\'' +
                    '}';
        }
    }
}
