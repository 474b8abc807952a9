/*
 * Holds the list of cancellation reasons: a data list of id and name pairs.
 */
package velnetia.com.app.bean;

import java.util.List;

//取消预约原因
public class CancelBean extends AppItem {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
