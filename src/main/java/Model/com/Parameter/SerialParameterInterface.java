/*
 * The contract for one set of serial-port settings. Each setting except the port name can be given
 * as an int or as a String and read back both ways. SerialConfigWrapper reads only the int getters
 * and turns them into Serialio codes.
 */
package Model.com.Parameter;

public interface SerialParameterInterface {
    
    //Set ist für die Einstellung von Werten gedacht
    public void setPortName(String portName);
    
    public void setBaudRate(int baudRate);
    public void setBaudRate(String baudRate);
    
    public void setFlowControlIn(int flow);
    public void setFlowControlIn(String flow);
    
    public void setFlowControlOut(int flow);
    public void setFlowControlOut(String flow);
    
    public void setStopbits(int stopbits);
    public void setStopbits(String stopbits);
    
    public void setDatabits(int databits);
    public void setDatabits(String databits);

    public void setParity(int parity);
    public void setParity(String parity);
    
    
    
    
    //Get-Methoden gibt den enthaltene Wert der Parameter
    public String getPortName();
    
    /**
     * SerialConfigWrapper maps this value onto a Serialio bit-rate code; any rate it does not list
     * becomes the code for 9600.
     */
    public int getBaudRate();
    public String getBaudRateString();
    
    /**
     * SerialConfigWrapper never reads this value, because only getFlowControlOut decides the
     * handshake.
     */
    public int getFlowControlIn();
    public String getFlowControlInString();
    
    public int getFlowControlOut();
    public String getFlowControlOutString();
    
    public int getStopbits();
    public String getStopbitsString();
    
    public int getDatabits();
    public String getDatabitsString();
    
    public int getParity();
    public String getParityString();
}
