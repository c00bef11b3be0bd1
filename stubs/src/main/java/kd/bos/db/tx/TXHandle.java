// Stand-in for the platform class kd.bos.db.tx.TXHandle: a transaction on the one H2 connection.
package kd.bos.db.tx;

import java.sql.Connection;
import java.sql.SQLException;

import kd.bos.db.DB;

public class TXHandle implements AutoCloseable {

    private final Connection connection = DB.connection();

    private final boolean autoCommit;

    private boolean rollback;

    TXHandle() {
        try {
            autoCommit = connection.getAutoCommit();
            connection.setAutoCommit(false);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void markRollback() {
        rollback = true;
    }

    /** Commits, or rolls back when marked, and restores the connection's commit mode. */
    @Override
    public void close() {
        try {
            if (rollback) {
                connection.rollback();
            } else {
                connection.commit();
            }
            connection.setAutoCommit(autoCommit);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
