package Model.com.Parameter;

/**
 * Parameter einer seriellen Verbindung. Die int-Werte sind die, die SerialConfigWrapper umsetzt:
 * Stopbits 1, 2 und 3 fuer 1,5; Paritaet 0 keine, 1 ungerade, 2 gerade; Flusssteuerung
 * 0 keine, 1 RTS/CTS ein, 2 RTS/CTS aus, 4 XON/XOFF ein, 8 XON/XOFF aus.
 * Die String-Setter nehmen die Texte, die die String-Getter liefern.
 */
public class SerialParameters implements SerialParameterInterface {

    /** Texte der Paritaet, Index ist der int-Wert */
    public static final String[] PARITY_NAMES = {"None", "Odd", "Even"};
    /** Texte der Stopbits, Index ist der int-Wert */
    public static final String[] STOPBITS_NAMES = {"", "1", "2", "1.5"};
    /** Texte der Flusssteuerung zu FLOW_CONTROL_VALUES */
    public static final String[] FLOW_CONTROL_NAMES = {"None", "RTS/CTS In", "RTS/CTS Out", "Xon/Xoff In", "Xon/Xoff Out"};
    /**
     * Paired with FLOW_CONTROL_NAMES by index, e.g. "Xon/Xoff In" maps to 4.
     */
    private static final int[] FLOW_CONTROL_VALUES = {0, 1, 2, 4, 8};

    private String portName;
    private int baudRate;
    private int flowControlIn;
    private int flowControlOut;
    private int databits;
    private int stopbits;
    private int parity;

    public SerialParameters() {
        // Defaults: no port name, 9600 baud, no flow control, 8 data bits, 1 stop bit, no parity.
        this("", 9600, 0, 0, 8, 1, 0);
    }

    public SerialParameters(String portName, int baudRate, int flowControlIn, int flowControlOut,
            int databits, int stopbits, int parity) {
        this.portName = portName;
        this.baudRate = baudRate;
        this.flowControlIn = flowControlIn;
        this.flowControlOut = flowControlOut;
        this.databits = databits;
        this.stopbits = stopbits;
        this.parity = parity;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public void setBaudRate(String baudRate) {
        // Text that is not a number throws NumberFormatException, and the old rate stays.
        this.baudRate = Integer.parseInt(baudRate);
    }

    public void setFlowControlIn(int flow) {
        this.flowControlIn = flow;
    }

    public void setFlowControlIn(String flow) {
        // Unknown text keeps the current value.
        this.flowControlIn = flowControlValue(flow, flowControlIn);
    }

    public void setFlowControlOut(int flow) {
        this.flowControlOut = flow;
    }

    public void setFlowControlOut(String flow) {
        this.flowControlOut = flowControlValue(flow, flowControlOut);
    }

    public void setStopbits(int stopbits) {
        this.stopbits = stopbits;
    }

    public void setStopbits(String stopbits) {
        // Takes the name, not the index: "1.5" becomes 3, and "" never matches.
        this.stopbits = nameIndex(STOPBITS_NAMES, stopbits, this.stopbits);
    }

    public void setDatabits(int databits) {
        this.databits = databits;
    }

    public void setDatabits(String databits) {
        // Text that is not a number throws NumberFormatException, and the old value stays.
        this.databits = Integer.parseInt(databits);
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public void setParity(String parity) {
        this.parity = nameIndex(PARITY_NAMES, parity, this.parity);
    }

    public String getPortName() {
        return portName;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public String getBaudRateString() {
        return Integer.toString(baudRate);
    }

    public int getFlowControlIn() {
        return flowControlIn;
    }

    public String getFlowControlInString() {
        return flowControlName(flowControlIn);
    }

    public int getFlowControlOut() {
        return flowControlOut;
    }

    public String getFlowControlOutString() {
        return flowControlName(flowControlOut);
    }

    public int getStopbits() {
        return stopbits;
    }

    public String getStopbitsString() {
        // A value of 0 gives ""; a value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return STOPBITS_NAMES[stopbits];
    }

    public int getDatabits() {
        return databits;
    }

    public String getDatabitsString() {
        return Integer.toString(databits);
    }

    public int getParity() {
        return parity;
    }

    public String getParityString() {
        // A value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return PARITY_NAMES[parity];
    }

    // ein unbekannter Text laesst den alten Wert stehen
    private static int nameIndex(String[] names, String name, int oldValue) {
        for (int i = 0; i < names.length; i++) {
            // Empty entries are skipped, so the "" at stop bits index 0 is never chosen.
            if (names[i].length() > 0 && names[i].equals(name)) {
                return i;
            }
        }
        return oldValue;
    }

    private static int flowControlValue(String name, int oldValue) {
        // -1 marks no match, because 0 is a valid index.
        int index = nameIndex(FLOW_CONTROL_NAMES, name, -1);
        return index < 0 ? oldValue : FLOW_CONTROL_VALUES[index];
    }

    private static String flowControlName(int flow) {
        for (int i = 0; i < FLOW_CONTROL_VALUES.length; i++) {
            if (FLOW_CONTROL_VALUES[i] == flow) {
                return FLOW_CONTROL_NAMES[i];
            }
        }
        // A value not in the table, such as 3, is shown as "None".
        return FLOW_CONTROL_NAMES[0];
    }
}
