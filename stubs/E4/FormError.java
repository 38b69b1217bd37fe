// Stand-in for UMP's FormError: an error code and message. The consent stand-in reports none.
package E4;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    // getErrorCode
    public int a() {
        return errorCode;
    }

    // getMessage
    public String b() {
        return message;
    }
}
