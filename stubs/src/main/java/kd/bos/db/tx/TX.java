// Stand-in for the platform class kd.bos.db.tx.TX: starts transactions on the one H2 connection.
package kd.bos.db.tx;

public class TX {

    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
