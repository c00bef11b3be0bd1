// Stand-in for the platform interface kd.bos.logging.Log.
package kd.bos.logging;

public interface Log {

    void info(String message, Object... args);

    void error(String message);

    void error(Throwable error);
}
