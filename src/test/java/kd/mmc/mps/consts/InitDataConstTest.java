/*
 * For each of five MRP entity names, checks that InitDataConst.getSql returns the same keys as
 * getDataIds. It also checks that every parameter row has as many values as its SQL has question
 * marks. An unknown entity must give empty maps from both calls.
 */
package kd.mmc.mps.consts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class InitDataConstTest {

    @Test
    void everyStatementGetsOneValuePerPlaceholder() {
        // One empty map serves as both text maps, because the test checks only statement shapes,
        // not their texts.
        Map<String, String> texts = new HashMap<>();
        for (String entity : new String[]{"mrp_algoregister", "mrp_businessplan", "mrp_calplanconfig", "mrp_billfieldtransfer", "mrp_resourceregister_cf"}) {
            Map<String, Map<String, List<Object>>> sqls = InitDataConst.getSql(entity, 3_300L, "5", texts, texts, "mrp");
            assertFalse(sqls.isEmpty(), entity);
            assertEquals(InitDataConst.getDataIds(entity).keySet(), sqls.keySet(), entity);
            for (Map<String, List<Object>> statements : sqls.values()) {
                for (Map.Entry<String, List<Object>> statement : statements.entrySet()) {
                    // Counts placeholders by the length lost when every ? is removed. For example,
                    // "VALUES (?, ?)" shrinks by 2, giving 2. A ? inside a SQL string literal
                    // would be counted too.
                    int marks = statement.getKey().length() - statement.getKey().replace("?", "").length();
                    assertFalse(statement.getValue().isEmpty(), statement.getKey());
                    for (Object params : statement.getValue()) {
                        // A statement's value holds either single Object[] rows or Lists of them
                        // for a batch. Both forms are walked, so every row is cast to Object[] and
                        // its length checked.
                        for (Object row : params instanceof List ? (List<?>) params : List.of(params)) {
                            assertEquals(marks, ((Object[]) row).length, statement.getKey());
                        }
                    }
                }
            }
        }
        assertTrue(InitDataConst.getSql("mrp_unknown", 3_300L, "5", texts, texts, "mrp").isEmpty());
        assertTrue(InitDataConst.getDataIds("mrp_unknown").isEmpty());
    }
}
