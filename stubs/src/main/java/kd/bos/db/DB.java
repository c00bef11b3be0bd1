// Stand-in for the platform class kd.bos.db.DB: raw SQL on one in-memory H2 database built from stub-schema.sql.
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;

public class DB {

    private static Connection connection;

    /** The one connection, created with the schema on first use. */
    public static synchronized Connection connection() {
        try {
            if (connection == null) {
                connection = DriverManager.getConnection("jdbc:h2:mem:kd;DB_CLOSE_DELAY=-1");
                connection.createStatement().execute("RUNSCRIPT FROM 'classpath:/stub-schema.sql'");
            }
            return connection;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized int[] executeBatch(DBRoute route, String sql, List<Object[]> rows) {
        // The route is ignored here: every batch runs on the one H2 connection, where the
        // platform's DB uses the database the route names.
        try (PreparedStatement statement = connection().prepareStatement(sql)) {
            for (Object[] row : rows) {
                bind(statement, row);
                statement.addBatch();
            }
            return statement.executeBatch();
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
    }

    public static synchronized DataSet queryDataSet(String algoKey, DBRoute route, String sql, Object[] params) {
        // The algoKey and route are ignored here too, so the query reads the same H2 connection.
        try (PreparedStatement statement = connection().prepareStatement(sql)) {
            bind(statement, params);
            try (ResultSet result = statement.executeQuery()) {
                List<String> names = new ArrayList<>();
                for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                    names.add(result.getMetaData().getColumnLabel(i).toLowerCase());
                }
                List<Object[]> rows = new ArrayList<>();
                while (result.next()) {
                    Object[] row = new Object[names.size()];
                    for (int i = 0; i < row.length; i++) {
                        row[i] = result.getObject(i + 1);
                    }
                    rows.add(row);
                }
                return new DataSet(names, rows);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(sql, e);
        }
    }

    private static void bind(PreparedStatement statement, Object[] params) throws SQLException {
        for (int i = 0; params != null && i < params.length; i++) {
            Object value = params[i];
            statement.setObject(i + 1, value instanceof java.util.Date && !(value instanceof java.sql.Timestamp)
                    ? new java.sql.Timestamp(((java.util.Date) value).getTime()) : value);
        }
    }
}
