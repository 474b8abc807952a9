/*
 * matches() needs the whole string to fit, so spaces or a prefix fail; null returns false.
 */
package velnetia.com.app.utils;

/**
 * 正则校验
 */
public class RegularUtils {

    /**
     * 大陆手机号：11 位，1 开头，第二位 3-9
     */
    public static boolean isMobileExact(String input) {
        return input != null && input.matches("1[3-9]\\d{9}");
    }
}
