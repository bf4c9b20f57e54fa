/*
 * Turns a SerialParameterInterface into a Serialio SerialConfig. wrappSerialParameter creates a
 * config for the port name and fills it through one switch method per setting. The result is kept
 * in serialConfig, which the constructor, setSerialParameter or setSerialConfig replace and
 * getSerialConfig returns. A value a switch does not list falls back to a default code instead of
 * failing.
 */
package Model.com.SerialIO;

import Model.com.Parameter.SerialParameterInterface;

import Serialio.SerialConfig;

/**
 * Wrapper für die SerialIO-Parameter. Wandelt Serial-Parameter
 * (Baudrate, Flowcontrol, Databits etc. in SerialIO-Parameter um.
 */
public class SerialConfigWrapper {
    
    /**
     * Holds null when the wrapper was built or updated with null parameters, since
     * wrappSerialParameter then returns null.
     */
    private SerialConfig serialConfig;
    
    public SerialConfigWrapper(SerialParameterInterface parameters) {
        this.serialConfig = wrappSerialParameter(parameters);
    }
    
    public void setSerialParameter(SerialParameterInterface serialParameter) {
        this.serialConfig = wrappSerialParameter(serialParameter);
    }
    
    /** Setzt den SerialIO- Parameter direckt
     */
    
    public void setSerialConfig(SerialConfig serialConfig) {
        this.serialConfig = serialConfig;
    }
    
    public SerialConfig getSerialConfig(){
        return this.serialConfig;
    }
    
    /**
     * Builds a new config on each call without storing it. Only the constructor and
     * setSerialParameter keep the result.
     */
    public SerialConfig wrappSerialParameter(SerialParameterInterface params){
        
        if(params != null){
            
            SerialConfig conf = new SerialConfig(params.getPortName());

            conf.setBitRate(wrappBautrate(params.getBaudRate()));
            conf.setDataBits(wrappDatabits(params.getDatabits()));
            conf.setStopBits(wrappStopbits(params.getStopbits()));
            conf.setParity(wrappParity(params.getParity()));

            // Only the outgoing flow control sets the handshake; the incoming value is ignored.
            conf.setHandshake(wrappFlowControl(params.getFlowControlOut()));

            return conf;
        }
        return null;
    }

    /**
     * Returns the position of the rate in the ascending list from 110 to 460800, so 19200 gives 8.
     * An unlisted rate such as 14400 gives 7, the code for 9600, which is also what
     * SerialIOConnection sets by default.
     */
    private int wrappBautrate(int baud){
        switch(baud){
            case 110: return 0;
            case 150: return 1;
            case 300: return 2;
            case 600: return 3;
            case 1200: return 4;
            case 2400: return 5;
            case 4800: return 6;
            case 9600: return 7;
            case 19200: return 8;
            case 38400: return 9;
            case 57600: return 10;
            case 115200: return 11;
            case 230400: return 12;
            case 460800: return 13;
            default: return 7;
        }
    }

    /**
     * 5 to 8 bits map to 0 to 3. Any other count gives 3, the same code as 8 bits.
     */
    public int wrappDatabits(int data_bits){
        switch(data_bits){
            case 5: return 0;
            case 6: return 1;
            case 7: return 2;
            case 8: return 3;
            default: return 3;
        }
    }

    /**
     * 1 stop bit gives 0 and 2 give 1. 3 and every other value give 0, the same code as one stop
     * bit.
     */
    public int wrappStopbits(int stop_bits){
        switch(stop_bits){
            case 1: return 0;
            case 2: return 1;
            case 3: return 0;
            default: return 0;
        }
    }

    /**
     * 0, 1 and 2 pass through unchanged. Any other value becomes 0.
     */
    public int wrappParity(int parity){
        switch(parity){
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
            default: return 0;
        }
    }

    /**
     * Each single-bit value is shifted left by four, so 4 gives 64. 0 and any combination such as
     * 3 give 0, which means no handshake.
     */
    public int wrappFlowControl(int flow_control){
        switch(flow_control){
            case 0: return 0;
            case 1: return 16;
            case 2: return 32;
            case 4: return 64;
            case 8: return 128;
            default: return 0;
        }
    }
}
