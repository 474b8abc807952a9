/*
 * Response bean for message read details. Data holds a title, a time and an int flag for each of
 * two kinds, interaction and system, and num sits beside it. Both classes are Serializable, so the
 * whole response can go through Java serialization.
 */
package velnetia.com.app.bean;

import java.io.Serializable;

//消息阅读详情
public class MessageReadBean extends AppItem implements Serializable {

    private DataBean data;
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
     * Must stay Serializable: the outer bean is Serializable and holds data in a non-transient
     * field, so serializing it with data set would otherwise throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String interaction_time;
        private String interaction_title;
        /**
         * The int flags default to 0 when unset, unlike the time and title Strings, which default
         * to null.
         */
        private int is_interaction;
        private String system_time;
        private String system_title;
        private int is_system;

        public String getInteraction_time() {
            return interaction_time;
        }

        public void setInteraction_time(String interaction_time) {
            this.interaction_time = interaction_time;
        }

        public String getInteraction_title() {
            return interaction_title;
        }

        public void setInteraction_title(String interaction_title) {
            this.interaction_title = interaction_title;
        }

        public int getIs_interaction() {
            return is_interaction;
        }

        public void setIs_interaction(int is_interaction) {
            this.is_interaction = is_interaction;
        }

        public String getSystem_time() {
            return system_time;
        }

        public void setSystem_time(String system_time) {
            this.system_time = system_time;
        }

        public String getSystem_title() {
            return system_title;
        }

        public void setSystem_title(String system_title) {
            this.system_title = system_title;
        }

        public int getIs_system() {
            return is_system;
        }

        public void setIs_system(int is_system) {
            this.is_system = is_system;
        }
    }
}
