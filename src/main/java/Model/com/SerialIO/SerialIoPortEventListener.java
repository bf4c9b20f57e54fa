package Model.com.SerialIO;

/**
 * Empfaenger der vom SerialIoReaderThread eingelesenen Bloecke
 */
public interface SerialIoPortEventListener {

    /**
     * Called once for each block the reader thread reads.
     */
    public void serialEvent(SerialIoPortEvent serialPortEvent);
}
