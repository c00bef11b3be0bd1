// Stand-in for the platform class kd.bos.servicehelper.TimeServiceHelper: the machine's clock.
package kd.bos.servicehelper;

import java.util.Date;

public class TimeServiceHelper {

    public static Date now() {
        return new Date();
    }
}
