// Stand-in for the platform class kd.bos.db.DBRoute: a route key; every route reaches the one H2 database.
package kd.bos.db;

public class DBRoute {

    public static final DBRoute basedata = new DBRoute("basedata");

    public DBRoute(String routeKey) {
    }

    public static DBRoute of(String routeKey) {
        return new DBRoute(routeKey);
    }
}
