// Stand-in for the platform class kd.bos.logging.LogFactory: writes errors to standard error.
package kd.bos.logging;

public class LogFactory {

    public static Log getLog(Class<?> owner) {
        return new Log() {
            public void info(String message, Object... args) {
            }

            public void error(String message) {
                System.err.println(owner.getSimpleName() + " ERROR " + message);
            }

            public void error(Throwable error) {
                error(String.valueOf(error));
            }
        };
    }
}
