/*
 * Round-trips each serial setting through its String form: one instance is set from an int, a
 * second reads the first one's String back, and the int must come out unchanged.
 */
package Model.com.Parameter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The settings dialog stores the String forms, SerialParametersLokal300 reads them back */
public class SerialParametersTest {

    @Test
    public void everyStringFormReadsBackAsTheSameValue() {
        SerialParameters written = new SerialParameters();
        SerialParameters read = new SerialParameters();
        // The loops cover parity 0 to 2, stop bits 1 to 3 and data bits 5 to 8, so every value in
        // these ranges must survive its String form.
        for (int parity = 0; parity <= 2; parity++) {
            written.setParity(parity);
            read.setParity(written.getParityString());
            assertEquals(parity, read.getParity());
        }
        for (int stopbits = 1; stopbits <= 3; stopbits++) {
            written.setStopbits(stopbits);
            read.setStopbits(written.getStopbitsString());
            assertEquals(stopbits, read.getStopbits());
        }
        for (int databits = 5; databits <= 8; databits++) {
            written.setDatabits(databits);
            read.setDatabits(written.getDatabitsString());
            assertEquals(databits, read.getDatabits());
        }
        // Flow control is tested only with 0, 1, 2, 4 and 8. The out String is fed to both the in
        // and the out setter, so both must parse the same forms.
        for (int flow : new int[]{0, 1, 2, 4, 8}) {
            written.setFlowControlOut(flow);
            read.setFlowControlIn(written.getFlowControlOutString());
            read.setFlowControlOut(written.getFlowControlOutString());
            assertEquals(flow, read.getFlowControlIn());
            assertEquals(flow, read.getFlowControlOut());
        }
        written.setBaudRate(115200);
        read.setBaudRate(written.getBaudRateString());
        assertEquals(115200, read.getBaudRate());
    }
}
