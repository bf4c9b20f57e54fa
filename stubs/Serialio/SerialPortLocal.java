/*
 * Stand-in for the SerialPortLocal class of the commercial "Serialio" serial-port library, which no
 * package registry serves. Only the members the program calls; the port itself is driven by
 * jSerialComm, which also opens pseudo-terminals by path.
 */
package Serialio;

import com.fazecast.jSerialComm.SerialPort;
import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import java.io.IOException;

public class SerialPortLocal {

    private static final int[] BIT_RATES = {110, 150, 300, 600, 1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200, 230400, 460800};

    private SerialConfig config;
    private SerialPort port;
    private int timeoutRx;
    private int timeoutTx;

    public void setConfig(SerialConfig config) {
        this.config = config;
    }

    /** Opens the configured port; a port that can't be opened ends in IOException */
    public void open() throws IOException {
        SerialPort newPort;
        try {
            newPort = SerialPort.getCommPort(config.getPortName());
        } catch (SerialPortInvalidPortException ex) {
            throw new IOException(ex.getMessage());
        }
        int stopBits = config.getStopBits() == 1 ? SerialPort.TWO_STOP_BITS : SerialPort.ONE_STOP_BIT;
        newPort.setComPortParameters(BIT_RATES[config.getBitRate()], config.getDataBits() + 5, stopBits, config.getParity());
        int handshake = config.getHandshake();
        int flow = SerialPort.FLOW_CONTROL_DISABLED;
        if ((handshake & 16) != 0) {
            flow |= SerialPort.FLOW_CONTROL_RTS_ENABLED;
        }
        if ((handshake & 32) != 0) {
            flow |= SerialPort.FLOW_CONTROL_CTS_ENABLED;
        }
        if ((handshake & 64) != 0) {
            flow |= SerialPort.FLOW_CONTROL_XONXOFF_IN_ENABLED;
        }
        if ((handshake & 128) != 0) {
            flow |= SerialPort.FLOW_CONTROL_XONXOFF_OUT_ENABLED;
        }
        newPort.setFlowControl(flow);
        if (!newPort.openPort()) {
            throw new IOException("Port \"" + config.getPortName() + "\" can't be opened");
        }
        port = newPort;
        applyTimeouts();
    }

    public boolean isOpen() {
        return port != null && port.isOpen();
    }

    public void close() throws IOException {
        if (port != null) {
            SerialPort closing = port;
            port = null;
            if (!closing.closePort()) {
                throw new IOException("Port can't be closed");
            }
        }
    }

    /** Pseudo-terminals have no DTR line, so a refused DTR is not an error */
    public void setDTR(boolean on) throws IOException {
        if (on) {
            openPort().setDTR();
        } else {
            openPort().clearDTR();
        }
    }

    /** Waits until everything written has left the port */
    public void txDrain() throws IOException {
        SerialPort current = openPort();
        try {
            while (current.bytesAwaitingWrite() > 0) {
                Thread.sleep(1);
            }
        } catch (InterruptedException ex) {
            throw new IOException(ex.getMessage());
        }
    }

    /** jSerialComm only empties both directions together */
    public void rxFlush() throws IOException {
        openPort().flushIOBuffers();
    }

    public void txFlush() throws IOException {
        openPort().flushIOBuffers();
    }

    public void setTimeoutRx(int milliSeconds) {
        timeoutRx = milliSeconds;
        applyTimeouts();
    }

    public void setTimeoutTx(int milliSeconds) {
        timeoutTx = milliSeconds;
        applyTimeouts();
    }

    public void putData(byte[] data) throws IOException {
        if (openPort().writeBytes(data, data.length) != data.length) {
            throw new IOException("Writing to the port failed");
        }
    }

    SerialPort openPort() throws IOException {
        if (port == null) {
            throw new IOException("Port is not open");
        }
        return port;
    }

    private void applyTimeouts() {
        if (port != null) {
            port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, timeoutRx, timeoutTx);
        }
    }
}
