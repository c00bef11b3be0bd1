// Stand-in for the platform class kd.bos.exception.KDBizException: a business error.
package kd.bos.exception;

public class KDBizException extends RuntimeException {

    private final ErrorCode errorCode;

    public KDBizException(String message) {
        this(new ErrorCode("", message));
    }

    public KDBizException(ErrorCode errorCode, Object... args) {
        super(args == null || args.length == 0 ? errorCode.getMessage() : String.format(errorCode.getMessage(), args));
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
