/*
 * Starts the main window through MainFrame.main and checks its state. Right after start, only
 * opening is enabled, the chart is empty and the info rows are blank or "---". When the serial
 * port can't be opened, the warning text is recorded and, after GuiTestHelper.show, a chart is set
 * and printing is enabled.
 */
package View;

import Model.Charts.JChartPanel;
import Model.Language.LocationTransform;
import Model.Properies.ProgramProperties;

import java.awt.Frame;

import javax.swing.JFrame;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest {

    private JFrame startMainFrame() throws Exception {
        // Both settings are reset before each start so every test begins alike; the expected menu
        // text "Datei" depends on the language setting.
        ProgramProperties.getInstance().remove("CommPort");
        ProgramProperties.getInstance().setProperty("Language", "0");
        GuiTestHelper.runClosingMessages(() -> {
            MainFrame.main(new String[0]);
            return null;
        });
        // Disposed frames no longer show, so only the frame of this start matches; the method
        // gives null when none is found, which assertNotNull catches.
        for (Frame frame : Frame.getFrames()) {
            if (frame.isShowing() && frame instanceof JFrame && ((JFrame) frame).getContentPane() instanceof MainPanel) {
                return (JFrame) frame;
            }
        }
        return null;
    }

    @Test
    public void startShowsMenuEmptyChartsAndLockedMeasurementEntries() throws Exception {
        JFrame frame = startMainFrame();
        assertNotNull(frame);
        MainPanel panel = (MainPanel) frame.getContentPane();
        assertEquals("Datei", frame.getJMenuBar().getMenu(0).getText());
        assertTrue(GuiTestHelper.menuItem(panel, "openAction").isEnabled());
        assertFalse(GuiTestHelper.menuItem(panel, "saveAction").isEnabled());
        assertFalse(GuiTestHelper.menuItem(panel, "printAction").isEnabled());
        assertFalse(GuiTestHelper.menuItem(panel, "customerASdress").isEnabled());
        // No child components means no chart has been drawn yet.
        assertEquals(0, GuiTestHelper.find(panel, JChartPanel.class).getComponentCount());
        Object[][] info = GuiTestHelper.find(panel, InfoPanel.class).getInfoData();
        assertEquals("Tiefpass:", info[1][0]);
        assertEquals("", info[1][1]);
        for (int row = 6; row < 10; row++) {
            assertEquals("---", info[row][0]);
        }
        frame.dispose();
    }

    @Test
    public void portThatCannotBeOpenedShowsErrorAndProgramKeepsRunning() throws Exception {
        // Cleared first so that a message left from an earlier test can't satisfy the assertion
        // below.
        GuiTestHelper.lastMessage = null;
        JFrame frame = startMainFrame();
        assertEquals(LocationTransform.getInstance().getLangKey("SerialAlertExceptionWarning"), GuiTestHelper.lastMessage);
        MainPanel panel = (MainPanel) frame.getContentPane();
        GuiTestHelper.show(panel);
        assertTrue(GuiTestHelper.find(panel, JChartPanel.class).isChartSet());
        assertTrue(GuiTestHelper.menuItem(panel, "printAction").isEnabled());
        frame.dispose();
    }
}
