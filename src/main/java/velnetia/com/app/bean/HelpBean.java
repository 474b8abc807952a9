/*
 * Holds the online help response: a data list of question and reply pairs.
 */
package velnetia.com.app.bean;

import java.util.List;

//在线帮助
public class HelpBean extends AppItem {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String problem;
        private String reply;

        public String getProblem() {
            return problem;
        }

        public String getReply() {
            return reply;
        }
    }
}
