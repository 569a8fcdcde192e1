/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package app.error;

/**
 * 一些异常返回等
 */

public class AppException extends Exception {
    private static final long serialVersionUID = -8500822088036526862L;

    public AppException(String message) {
        super(message);
    }
}
