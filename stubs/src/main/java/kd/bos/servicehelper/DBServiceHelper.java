// Stand-in for the platform class kd.bos.servicehelper.DBServiceHelper: ids from the stand-in's one sequence.
package kd.bos.servicehelper;

import kd.bos.orm.ORM;

public class DBServiceHelper {

    public static String[] genStringIds(String table, int count) {
        String[] ids = new String[count];
        for (int i = 0; i < count; i++) {
            ids[i] = String.valueOf(ORM.nextId());
        }
        return ids;
    }

    public static long genGlobalLongId() {
        return ORM.nextId();
    }
}
