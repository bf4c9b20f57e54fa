/*
 * Fills a SerialParameters from the shared ProgramProperties singleton. Each key that is present
 * is passed through toString() to the String setter of the superclass. A missing key sets a
 * default: port " ", 9600 baud, flow control 0 both ways, parity 0, 8 data bits and 1 stop bit.
 * The second constructor skips the properties and hands all values to the superclass as ints.
 */
package Model.com.Parameter;

import Model.Properies.ProgramProperties;

public class SerialParametersLokal300 extends SerialParameters{
    
    
    
    public SerialParametersLokal300() {
        //die Parameter werden direckt aus der ProgProperties gezogen
        if(!ProgramProperties.getInstance().containsKey("CommPort")){
            // With no "CommPort" key the port name is a single space, not null, so later code that
            // reads the name still gets a String.
            super.setPortName(" ");
        }else{
            super.setPortName(ProgramProperties.getInstance().get("CommPort").toString());
        }
        
        if(!ProgramProperties.getInstance().containsKey("Baud")){
            super.setBaudRate(9600);
        }else{          
            // The text of the property is converted by the String overload in SerialParameters, so
            // a value such as "19200" is parsed there and not here.
            super.setBaudRate(ProgramProperties.getInstance().get("Baud").toString());
        }
        
        if(!ProgramProperties.getInstance().containsKey("FlowControl")){
            super.setFlowControlIn(0);
            super.setFlowControlOut(0);
        }else{          
            // One "FlowControl" key sets both directions, so the incoming and outgoing flow
            // control can never differ when read from the properties.
            super.setFlowControlIn(ProgramProperties.getInstance().get("FlowControl").toString());
            super.setFlowControlOut(ProgramProperties.getInstance().get("FlowControl").toString());
        }
        
        if(!ProgramProperties.getInstance().containsKey("Parity")){
            super.setParity(0);
        }else{          
        super.setParity(ProgramProperties.getInstance().get("Parity").toString());
        }
        
        if(!ProgramProperties.getInstance().containsKey("DataBits")){
            super.setDatabits(8);
        }else{          
            super.setDatabits(ProgramProperties.getInstance().get("DataBits").toString());
        }
        
        if(!ProgramProperties.getInstance().containsKey("StopBits")){
            super.setStopbits(1);
        }else{          
            super.setStopbits(ProgramProperties.getInstance().get("StopBits").toString());
        }
    }
    
    public SerialParametersLokal300(String portName, int baudRate,
            int flowControlIn, int flowControlOut, int databits,
            int stopbits, int parity) {
        // The arguments are passed on in the order this constructor declares them: both flow
        // controls, then data bits, stop bits and parity.
        super(portName, baudRate, flowControlIn, flowControlOut, databits, stopbits, parity);
    }
    
}
