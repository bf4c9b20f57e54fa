package View;

import Model.KundenAdresse;
import Model.Properies.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Adressdialog: Firma, Strasse, PLZ und Ort.
 * Serviceadresse (kundenAdresse false): aus den ProgramProperties, der Konstruktor zeigt den Dialog.
 * Kundenadresse (true): die Adresse der Messung aus setKundenAdresse, gezeigt mit setVisible.
 */
public class GuiAdresse extends JDialog implements ActionListener {

    /**
     * Property keys for company, street, postcode and place, in field order.
     */
    private static final String[] SERVICE_KEYS = {"ServiceAdressCompany", "ServiceAdressStreet", "ServiceAdressPlz", "ServiceAdressPlace"};

    private boolean kundenAdresse;
    private KundenAdresse adresse;
    private JTextField firmaField = new JTextField(25);
    private JTextField strasseField = new JTextField(25);
    private JTextField plzField = new JTextField(25);
    private JTextField ortField = new JTextField(25);
    private JButton btOk;

    public GuiAdresse(JFrame owner, String title, boolean modal, boolean kundenAdresse) {
        super(owner, title, modal);
        this.kundenAdresse = kundenAdresse;
        // Two columns per row: the translated label, then the field.
        JPanel fields = new JPanel(new GridLayout(0, 2, 10, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        GuiComm.addRow(fields, "GuiAdresseFirma", firmaField);
        GuiComm.addRow(fields, "GuiAdresseStrasse", strasseField);
        GuiComm.addRow(fields, "GuiAdressePlz", plzField);
        GuiComm.addRow(fields, "GuiAdresseOrt", ortField);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        btOk = GuiComm.createButton(buttons, "GuiOkButton", this);
        GuiComm.createButton(buttons, "GuiCancelButton", this);

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
        // Service mode loads the stored values and shows the dialog here; when modal, the
        // constructor returns only after the dialog closes. Customer mode waits for
        // setKundenAdresse and setVisible.
        if (!kundenAdresse) {
            ProgramProperties properties = ProgramProperties.getInstance();
            // A missing key shows an empty field.
            firmaField.setText(properties.getProperty(SERVICE_KEYS[0], ""));
            strasseField.setText(properties.getProperty(SERVICE_KEYS[1], ""));
            plzField.setText(properties.getProperty(SERVICE_KEYS[2], ""));
            ortField.setText(properties.getProperty(SERVICE_KEYS[3], ""));
            setVisible(true);
        }
    }

    /**
     * Must be called before OK in customer mode, because OK writes into this address.
     */
    public void setKundenAdresse(KundenAdresse adresse) {
        this.adresse = adresse;
        firmaField.setText(adresse.getKundenFirma());
        strasseField.setText(adresse.getKundenStrasse());
        plzField.setText(adresse.getKundenPlz());
        ortField.setText(adresse.getKundenOrt());
    }

    public void actionPerformed(ActionEvent e) {
        // Any other button, such as Cancel, closes the dialog without saving.
        if (e.getSource() == btOk) {
            if (kundenAdresse) {
                adresse.setKundenFirma(firmaField.getText());
                adresse.setKundenStrasse(strasseField.getText());
                adresse.setKundenPlz(plzField.getText());
                adresse.setKundenOrt(ortField.getText());
            } else {
                ProgramProperties properties = ProgramProperties.getInstance();
                properties.setProperty(SERVICE_KEYS[0], firmaField.getText());
                properties.setProperty(SERVICE_KEYS[1], strasseField.getText());
                properties.setProperty(SERVICE_KEYS[2], plzField.getText());
                properties.setProperty(SERVICE_KEYS[3], ortField.getText());
            }
        }
        // Both buttons dispose the dialog; a new dialog is needed for the next edit.
        dispose();
    }
}
