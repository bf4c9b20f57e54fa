/*
 * Checks that choosing English in the menu relabels the menu bar, the info table and the chart
 * pop-up menus, and stores Language 1. A second MainPanel started afterwards must come up in
 * English. Switching back to German must then work while the JVM default locale is English.
 */
package View;

import Model.Charts.JChartPanel;
import Model.Properies.ProgramProperties;

import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

import org.jfree.chart.ChartPanel;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LanguageTest {

    @Test
    public void languageChosenInTheMenuChangesAllTextsAndIsKeptForTheNextStart() throws Exception {
        Locale jvmLocale = Locale.getDefault();
        // With an English default locale, German texts can only come from the stored language and
        // not from the JVM locale; the finally block restores the original locale.
        Locale.setDefault(Locale.ENGLISH);
        JFrame frame = new JFrame();
        JFrame nextFrame = new JFrame();
        try {
            ProgramProperties.getInstance().setProperty("Language", "0");
            MainPanel panel = GuiTestHelper.start(frame);
            GuiTestHelper.show(panel);

            GuiTestHelper.click(panel, "LanguageEnglishAction");
            // An empty task run on the event thread waits until the queued menu click has been
            // handled.
            GuiTestHelper.edt(() -> { });
            assertEquals("File", panel.getMenueBar().getMenu(0).getText());
            assertEquals("Low-pass:", GuiTestHelper.find(panel, InfoPanel.class).getInfoData()[1][0]);
            assertEquals("1", ProgramProperties.getInstance().getProperty("Language"));
            // chart pop-up menus are translated when a measurement is drawn
            GuiTestHelper.show(panel);
            ChartPanel chart = GuiTestHelper.find(GuiTestHelper.find(panel, JChartPanel.class), ChartPanel.class);
            assertEquals("Zoom in", ((JMenuItem) chart.getPopupMenu().getSubElements()[0]).getText());

            // The second panel takes its language from the stored setting when it starts, so an
            // English menu shows the choice was kept.
            MainPanel next = GuiTestHelper.start(nextFrame);
            assertEquals("Measurement", next.getMenueBar().getMenu(1).getText());

            // German stays German under an English JVM
            GuiTestHelper.click(next, "LanguageGermanAction");
            GuiTestHelper.edt(() -> { });
            assertEquals("Datei", next.getMenueBar().getMenu(0).getText());
            assertEquals("0", ProgramProperties.getInstance().getProperty("Language"));
        } finally {
            Locale.setDefault(jvmLocale);
            frame.dispose();
            nextFrame.dispose();
        }
    }
}
