/*
 * Base for response beans: it holds public msg and ret strings, and toString prints both in
 * quotes.
 */
package velnetia.com.app.bean;

import java.io.Serializable;

//实体公共类
public class AppItem implements Serializable {
    public String msg;

    public String ret;

    @Override
    public String toString() {
        return "AppItem{" +
                "msg='" + msg + '\'' +
                ", ret='" + ret + '\'' +
                '}';
    }
}
