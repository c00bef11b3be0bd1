/*
 * Writes 12,001 two-column rows through SaveUtils.batchSave on route scm, then counts the rows in
 * that fid range to check that every one arrived.
 */
package kd.mmc.mps.common.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import kd.bos.algo.DataSet;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;

class SaveUtilsTest {

    @Test
    void batchesLandWhole() {
        List<Object[]> rows = new ArrayList<>();
        // The ids run from 700,000,000 to 700,012,000 inclusive, which is 12,001 rows and the same
        // bounds as the BETWEEN query below.
        for (long id = 700_000_000L; id < 700_012_001L; id++) {
            rows.add(new Object[]{id, "0"});
        }
        SaveUtils.batchSave("scm", "INSERT INTO t_mps_initdata(fid, finitstatus) VALUES (?, ?)", rows);
        try (DataSet count = DB.queryDataSet("count", DBRoute.of("scm"),
                "SELECT COUNT(*) n FROM t_mps_initdata WHERE fid BETWEEN ? AND ?", new Object[]{700_000_000L, 700_012_000L})) {
            assertEquals(12001L, count.next().getLong("n"));
        }
    }
}
