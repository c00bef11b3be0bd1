// Stand-in for the platform class kd.bos.servicehelper.devportal.BizAppServiceHelp: applications saved as bos_devportal_bizapp.
package kd.bos.servicehelper.devportal;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class BizAppServiceHelp {

    /** The id of the application with that number, or null when none is saved. */
    public static String getAppIdByAppNumber(String number) {
        List<DynamicObject> found = ORM.find("bos_devportal_bizapp", new QFilter[]{new QFilter("number", "=", number)}, null, 1);
        return found.isEmpty() ? null : found.get(0).getString("id");
    }
}
