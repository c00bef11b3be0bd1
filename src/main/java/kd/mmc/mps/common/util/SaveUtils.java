/*
 * Runs one SQL statement as a batch over a list of parameter rows on the database route named by
 * the key, cutting lists above 5000 rows into several batches.
 */
package kd.mmc.mps.common.util;

import java.util.List;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

/**
 * 保存工具类
 */
public class SaveUtils {
    private static final int DEFAULT_BATCHSIZE = 5000;

    /**
     * Holds only static helpers, so the constructor throws to block instances.
     */
    private SaveUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * 批量作业
     *
     * @param routeKey 数据库路由键
     * @param sql sql文
     * @param values 取值
     */
    public static void batchSave(String routeKey, String sql, List<Object[]> values) {
        DBRoute dbRoute = DBRoute.of(routeKey);
        int totalCount = values.size();
        if (totalCount > DEFAULT_BATCHSIZE) {
            int times = totalCount / DEFAULT_BATCHSIZE;
            // Rounds up for the remainder: 12001 rows give 12001/5000 = 2 with remainder 2001, so
            // 3 batches covering [0,5000), [5000,10000) and [10000,12001).
            times = totalCount % DEFAULT_BATCHSIZE != 0 ? ++times : times;

            for (int i = 0; i < times; i++) {
                int startIndex = i * DEFAULT_BATCHSIZE;
                int endIndex = Math.min(startIndex + DEFAULT_BATCHSIZE, totalCount);
                DB.executeBatch(dbRoute, sql, values.subList(startIndex, endIndex));
            }
        } else {
            DB.executeBatch(dbRoute, sql, values);
        }
    }
}
