package Model.com.SerialIO;

import java.util.EventObject;

/**
 * Ein vom Port eingelesener Block; length ist die Anzahl der Bytes im buffer
 */
public class SerialIoPortEvent extends EventObject {

    private byte[] buffer;

    public SerialIoPortEvent(Object source, int length, byte[] buffer) {
        // Only source and buffer are kept. getBuffer returns the very array passed in.
        super(source);
        this.buffer = buffer;
    }

    public byte[] getBuffer() {
        return buffer;
    }
}
