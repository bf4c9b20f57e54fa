package Model.com;

import java.io.IOException;

/**
 * Empfaenger der Ereignisse einer seriellen Verbindung
 */
public interface SerialEventInterface {

    /** Ein vollstaendiger Datensatz ist angekommen */
    public void sereialEventRecived(Lokal300EventObject eventObject);

    /**
     * Each kind of failure has its own callback, so a receiver can tell a connection failure from
     * an I/O error.
     */
    public void fireSerialConnectionException(SerialConnectionException ex);

    public void fireIOException(IOException ex);

    public void fireException(Exception ex);
}
