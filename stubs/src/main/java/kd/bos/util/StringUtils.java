// Stand-in for the platform class kd.bos.util.StringUtils.
package kd.bos.util;

public class StringUtils {

    public static boolean isNotEmpty(String text) {
        return org.apache.commons.lang3.StringUtils.isNotEmpty(text);
    }
}
