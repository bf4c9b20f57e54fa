/*
 * Stand-in for the SerInputStream class of the commercial "Serialio" serial-port library, which no
 * package registry serves: the input stream of an open SerialPortLocal, read through jSerialComm.
 */
package Serialio;

import java.io.IOException;
import java.io.InputStream;

public class SerInputStream extends InputStream {

    private SerialPortLocal port;

    public SerInputStream(SerialPortLocal port) throws IOException {
        port.openPort();
        this.port = port;
    }

    public int available() throws IOException {
        int count = port.openPort().bytesAvailable();
        if (count < 0) {
            throw new IOException("Port can't be read");
        }
        return count;
    }

    public int read() throws IOException {
        byte[] one = new byte[1];
        return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
    }

    /** Waits at most the receive timeout for the first byte */
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int count = port.openPort().readBytes(buffer, length, offset);
        if (count < 0) {
            throw new IOException("Port can't be read");
        }
        return count;
    }
}
