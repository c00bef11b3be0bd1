// Stand-in for the platform enum kd.bos.lang.Lang: the two enabled languages.
package kd.bos.lang;

public enum Lang {
    zh_CN, en_US;

    public static Lang from(String number) {
        return valueOf(number);
    }
}
