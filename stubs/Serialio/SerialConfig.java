/*
 * Stand-in for the SerialConfig class of the commercial "Serialio" serial-port library, which no
 * package registry serves. Only the members the program calls; SerialPortLocal hands the values to
 * jSerialComm.
 */
package Serialio;

/**
 * Port name and line settings as table indices: bit rate 0-13 (110 to 460800 baud), data bits 0-3
 * (5 to 8), stop bits 0 and 1 (1 and 2), parity 0-2 (none, odd, even), handshake bits 16 RTS/CTS in,
 * 32 RTS/CTS out, 64 XON/XOFF in, 128 XON/XOFF out.
 */
public class SerialConfig {

    private String portName;
    private int bitRate;
    private int dataBits;
    private int stopBits;
    private int parity;
    private int handshake;

    public SerialConfig(String portName) {
        this.portName = portName;
    }

    public String getPortName() {
        return portName;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getDataBits() {
        return dataBits;
    }

    public void setDataBits(int dataBits) {
        this.dataBits = dataBits;
    }

    public int getStopBits() {
        return stopBits;
    }

    public void setStopBits(int stopBits) {
        this.stopBits = stopBits;
    }

    public int getParity() {
        return parity;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public int getHandshake() {
        return handshake;
    }

    public void setHandshake(int handshake) {
        this.handshake = handshake;
    }
}
