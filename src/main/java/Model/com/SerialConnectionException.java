package Model.com;

/**
 * Wird geworfen, wenn die serielle Verbindung nicht geoeffnet werden kann.
 */
public class SerialConnectionException extends Exception {

    /**
     * Checked, so every caller has to catch or declare it.
     */
    public SerialConnectionException(String message) {
        super(message);
    }
}
