/*
 * Opens the print preview for the test measurement and checks that it has one page. That page must
 * draw the service and customer addresses, the chart titles, values from the table and the colours
 * of both bar charts. The page is painted into an SVGGraphics2D so that drawn texts can be
 * searched as SVG text elements.
 */
package View;

import Model.Properies.ProgramProperties;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import de.java.print.PreviewDialog;
import org.jfree.svg.SVGGraphics2D;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PrintTest extends PanelTestBase {

    @Test
    public void printPreviewShowsAddressesChartsAndTableOnOnePage() throws Exception {
        ProgramProperties properties = ProgramProperties.getInstance();
        properties.setProperty("ServiceAdressCompany", "Service GmbH");
        properties.setProperty("ServiceAdressPlace", "Berlin");
        properties.setProperty("ServiceAdressStreet", "Werkstr. 5");
        // With the postal code removed, the address line keeps an empty field between street and
        // place, which gives the two spaces in the expected text.
        properties.remove("ServiceAdressPlz");
        GuiTestHelper.show(panel).setKundenFirma("Kunde AG");

        GuiTestHelper.click(panel, "printAction");
        PreviewDialog preview = GuiTestHelper.waitFor(PreviewDialog.class, d -> true);
        JPanel pages = (JPanel) GuiTestHelper.find(preview, JScrollPane.class).getViewport().getView();
        assertEquals(1, pages.getComponentCount());
        Component page = pages.getComponent(0);
        SVGGraphics2D svg = new SVGGraphics2D(page.getWidth(), page.getHeight());
        GuiTestHelper.edt(() -> page.paint(svg));
        String drawn = svg.getSVGElement();
        for (String text : new String[]{"Service GmbH, Werkstr. 5,  Berlin", "An:", "Kunde AG", "Korrelation", "Koh\u00e4renz",
                                        "Entfernung von A:", "149,49 m", "Asbestzement", "1100 m/s"}) {
            // The > and < around each text make it match a whole text element and not part of a
            // longer one.
            assertTrue(text, drawn.contains(">" + text + "<"));
        }
        assertTrue("correlation bars", drawn.contains("rgb(35,140,14)"));
        assertTrue("coherence bars", drawn.contains("rgb(0,0,255)"));
        GuiTestHelper.press(preview, "Schlie\u00dfen");
        // Closing must dispose the dialog, not just hide it.
        assertFalse(preview.isDisplayable());
    }
}
