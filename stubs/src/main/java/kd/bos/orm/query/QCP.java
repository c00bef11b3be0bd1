// Stand-in for the platform class kd.bos.orm.query.QCP: the compare operators.
package kd.bos.orm.query;

public class QCP {

    public static final String equals = "=";

    public static final String in = "in";
}
