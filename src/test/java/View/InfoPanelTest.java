/*
 * Checks that a measurement without the time value the delay needs still builds an InfoPanel,
 * giving blank cells and a --- placeholder in place of the computed values.
 */
package View;

import Model.Messung;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class InfoPanelTest {

    @Test
    public void measurementWhoseDelayCannotBeComputedGivesAnEmptyPanel() throws Exception {
        Messung messung = new Messung();
        messung.setAsciInfo(GuiTestHelper.testFile().replace("0.16384 s", ""));
        Object[][] info = new InfoPanel(messung).getInfoData();
        assertEquals("", info[1][1]);
        assertEquals("", info[2][3]);
        assertEquals("---", info[6][0]);
    }
}
