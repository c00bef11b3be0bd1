// Stand-in for the platform class kd.mpscmm.msplan.mservice.service.datafetch.model.FetchDataQueryModule: the query of one data-source model.
package kd.mpscmm.msplan.mservice.service.datafetch.model;

import java.util.Map;

import kd.bos.orm.query.QFilter;

public class FetchDataQueryModule {

    private final String mt;

    private final String oql;

    private final QFilter[] qFilters;

    /** Target field name to the source field it is read from. */
    private final Map<String, String> fieldMap;

    public FetchDataQueryModule(String mt, String oql, QFilter[] qFilters, Map<String, String> fieldMap) {
        this.mt = mt;
        this.oql = oql;
        this.qFilters = qFilters;
        this.fieldMap = fieldMap;
    }

    public String getMt() {
        return mt;
    }

    public String getOql() {
        return oql;
    }

    public QFilter[] getqFilters() {
        return qFilters;
    }

    public Map<String, String> getFieldMap() {
        return fieldMap;
    }
}
