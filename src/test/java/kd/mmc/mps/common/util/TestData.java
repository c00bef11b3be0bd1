/*
 * Test helpers. obj and save fill a new object from alternating name/value arguments, and save
 * also stores it through SaveServiceHelper. row does the same for a new line of a parent's entry
 * collection, and day and at turn text into Dates.
 */
package kd.mmc.mps.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/** Data that the tests save into the stand-in: objects from name/value pairs, entry rows and dates. */
final class TestData {

    private TestData() {
    }

    /**
     * The pairs alternate name and value, and each name must be a String. With an odd count the
     * last name has no value, so pairs[i + 1] throws ArrayIndexOutOfBoundsException.
     */
    static DynamicObject obj(String entity, Object... pairs) {
        DynamicObject obj = BusinessDataServiceHelper.newDynamicObject(entity);
        for (int i = 0; i < pairs.length; i += 2) {
            obj.set((String) pairs[i], pairs[i + 1]);
        }
        return obj;
    }

    static DynamicObject save(String entity, Object... pairs) {
        DynamicObject obj = obj(entity, pairs);
        SaveServiceHelper.save(new DynamicObject[]{obj});
        return obj;
    }

    static DynamicObject row(DynamicObject parent, String entry, Object... pairs) {
        // It follows the same name/value rules as obj. The new row is appended to the parent's
        // entry collection, and nothing is saved here.
        DynamicObject row = parent.getDynamicObjectCollection(entry).addNew();
        for (int i = 0; i < pairs.length; i += 2) {
            row.set((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /**
     * Appends " 00:00" so that at parses the day as midnight in the JVM's default time zone.
     */
    static Date day(String text) {
        return at(text + " 00:00");
    }

    static Date at(String text) {
        try {
            // A new formatter is made on each call, so no SimpleDateFormat is shared. A
            // ParseException becomes an unchecked IllegalArgumentException.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
