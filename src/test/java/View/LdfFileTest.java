/*
 * Exercises opening and saving .ldf measurement files through the menu and its file choosers. open
 * checks the chooser's filter and then approves a file. A valid file fills the charts and the info
 * table and enables the save, print and customer address entries. A file that does not parse shows
 * the parse error and empties both panels. Saving proposes a date-based name and writes the
 * measurement's text unchanged.
 */
package View;

import Model.Charts.JChartPanel;
import Model.Language.LocationTransform;
import Model.Messung;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LdfFileTest extends PanelTestBase {

    private void open(File file) throws Exception {
        GuiTestHelper.click(panel, "openAction");
        JFileChooser chooser = GuiTestHelper.chooser();
        // The filter accepts an upper-case .LDF and rejects other extensions, so the extension
        // test ignores case.
        assertTrue(chooser.getFileFilter().accept(new File("alt.LDF")));
        assertFalse(chooser.getFileFilter().accept(new File("alt.txt")));
        GuiTestHelper.approve(chooser, file);
    }

    @Test
    public void openShowsTheMeasurementAndUnlocksItsEntries() throws Exception {
        File file = folder.newFile("messung.ldf");
        Files.write(file.toPath(), GuiTestHelper.testFile().getBytes(StandardCharsets.UTF_8));
        open(file);
        assertEquals(2, GuiTestHelper.find(panel, JChartPanel.class).getComponentCount());
        Object[][] info = GuiTestHelper.find(panel, InfoPanel.class).getInfoData();
        assertEquals("400 Hz", info[1][1]);
        // The expected distances use a comma as the decimal separator.
        assertEquals("149,49 m", info[3][1]);
        assertEquals("51,01 m", info[3][3]);
        assertEquals("Asbestzement", info[7][0]);
        assertTrue(GuiTestHelper.menuItem(panel, "saveAction").isEnabled());
        assertTrue(GuiTestHelper.menuItem(panel, "printAction").isEnabled());
        assertTrue(GuiTestHelper.menuItem(panel, "customerASdress").isEnabled());
    }

    @Test
    public void fileThatDoesNotParseShowsTheErrorAndClearsTheDisplay() throws Exception {
        // A measurement is shown first so that the failed open can be seen clearing it.
        GuiTestHelper.show(panel);
        File file = folder.newFile("kaputt.ldf");
        // Content that the open action cannot parse as a measurement.
        Files.write(file.toPath(), "1|2|x|#|3|#|".getBytes(StandardCharsets.UTF_8));
        open(file);
        JDialog box = GuiTestHelper.waitFor(JDialog.class, d -> GuiTestHelper.find(d, JOptionPane.class) != null);
        assertEquals(LocationTransform.getInstance().getLangKey("IOExceptionParseFile"), GuiTestHelper.find(box, JOptionPane.class).getMessage());
        GuiTestHelper.edt(box::dispose);
        // Waits until the event thread has run whatever the open action queued after the message
        // box closed.
        GuiTestHelper.edt(() -> { });
        assertEquals(0, GuiTestHelper.find(panel, JChartPanel.class).getComponentCount());
        assertEquals(0, GuiTestHelper.find(panel, InfoPanel.class).getComponentCount());
    }

    @Test
    public void saveWritesTheMeasurementUnderADateName() throws Exception {
        Messung messung = GuiTestHelper.show(panel);
        GuiTestHelper.click(panel, "saveAction");
        JFileChooser chooser = GuiTestHelper.chooser();
        String name = chooser.getSelectedFile().getName();
        assertTrue(name, name.startsWith("Messung-") && name.endsWith(".ldf") && name.contains("2026"));
        // Colons and spaces, which a time of day written as text would bring, must not appear in
        // the proposed file name.
        assertFalse(name, name.contains(":") || name.contains(" "));
        // The chosen name has no extension, so the save action is expected to add .ldf.
        GuiTestHelper.approve(chooser, new File(folder.getRoot(), "neu"));
        File saved = new File(folder.getRoot(), "neu.ldf");
        assertEquals(messung.getAsciInfo(), new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }
}
