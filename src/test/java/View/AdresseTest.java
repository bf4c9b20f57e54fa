/*
 * Drives the address dialogs from the main panel's menu. The service address must land in
 * ProgramProperties and be shown again on reopening. The customer address must reach the
 * measurement, be written to the saved .ldf file and come back when that file is opened. Each
 * round goes through enter, which asserts the four fields shown before replacing them.
 */
package View;

import Model.Messung;
import Model.Properies.ProgramProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AdresseTest extends PanelTestBase {

    /** Opens the address dialog of the menu entry, checks what it shows and enters the new address */
    private void enter(String command, String[] shown, String[] entered) throws Exception {
        // click only queues the menu action, so the dialog is then awaited by polling the open
        // windows.
        GuiTestHelper.click(panel, command);
        GuiAdresse dialog = GuiTestHelper.waitFor(GuiAdresse.class, d -> true);
        List<JTextField> fields = GuiTestHelper.findAll(dialog, JTextField.class);
        // The first four text fields in component order are taken in the same order as the arrays:
        // company, street, postal code, place.
        for (int i = 0; i < 4; i++) {
            assertEquals(shown[i], fields.get(i).getText());
        }
        GuiTestHelper.edt(() -> {
            for (int i = 0; i < 4; i++) {
                fields.get(i).setText(entered[i]);
            }
        });
        GuiTestHelper.press(dialog, "OK");
    }

    @Test
    public void serviceAddressIsKeptInTheSettingsAndShownAgain() throws Exception {
        String[] service = {"Service GmbH", "Werkstr. 5", "12345", "Berlin"};
        String[] before = new String[4];
        String[] keys = {"ServiceAdressCompany", "ServiceAdressStreet", "ServiceAdressPlz", "ServiceAdressPlace"};
        // The settings may already hold an address from an earlier run, so the expected shown
        // values are read first rather than assumed empty.
        for (int i = 0; i < 4; i++) {
            before[i] = ProgramProperties.getInstance().getProperty(keys[i], "");
        }
        enter("openAdressDialog", before, service);
        for (int i = 0; i < 4; i++) {
            assertEquals(service[i], ProgramProperties.getInstance().getProperty(keys[i]));
        }
        // Reopening must show the values just saved; entering them again leaves the settings as
        // they are.
        enter("openAdressDialog", service, service);
    }

    @Test
    public void customerAddressGoesWithTheMeasurementThroughSaveAndOpen() throws Exception {
        Messung messung = GuiTestHelper.show(panel);
        String[] kunde = {"Kunde AG", "Hauptstr. 1", "54321", "Hamburg"};
        // The freshly shown test measurement has no customer, so all four fields start empty.
        enter("customerASdress", new String[]{"", "", "", ""}, kunde);
        assertEquals("Kunde AG", messung.getKundenFirma());
        assertEquals("Hamburg", messung.getKundenOrt());

        File file = new File(folder.getRoot(), "kunde.ldf");
        GuiTestHelper.click(panel, "saveAction");
        GuiTestHelper.approve(GuiTestHelper.chooser(), file);
        // The saved text ends with the customer block: a # marker, then the four fields, each
        // followed by |.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).endsWith("#|Kunde AG|Hauptstr. 1|54321|Hamburg|"));

        // Showing the test measurement again replaces the customer data in the panel, so the last
        // check passes only if open reads the address back from the file.
        GuiTestHelper.show(panel);
        GuiTestHelper.click(panel, "openAction");
        GuiTestHelper.approve(GuiTestHelper.chooser(), file);
        enter("customerASdress", kunde, kunde);
    }
}
