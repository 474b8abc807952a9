/*
 * Holds the feedback category response: a data list of id and type-name pairs.
 */
package velnetia.com.app.bean;

import java.util.List;

//意见反馈类型
public class FeebBackBean extends AppItem {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String type_name;

        public String getId() {
            return id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
