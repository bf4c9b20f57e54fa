package View;

import Model.Language.LocationTransform;
import Model.Properies.ProgramProperties;
import Model.com.Parameter.SerialParameters;
import Model.com.Parameter.SerialParametersLokal300;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog fuer die Einstellungen der seriellen Schnittstelle. Der Konstruktor zeigt den Dialog
 * und kehrt zurueck, wenn er geschlossen ist; OK speichert die Werte in den ProgramProperties.
 */
public class GuiComm extends JDialog implements ActionListener {

    /** Die Baudraten, die SerialConfigWrapper kennt */
    private static final String[] BAUD_RATES = {
        "110", "150", "300", "600", "1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800",
    };
    private static final String[] DATA_BITS = {"5", "6", "7", "8"};

    private JTextField portField;
    private JComboBox<String> baudBox;
    private JComboBox<String> dataBitsBox;
    private JComboBox<String> stopBitsBox;
    private JComboBox<String> parityBox;
    private JComboBox<String> flowControlBox;
    private JButton btOk;

    public GuiComm(JFrame owner, String title, boolean modal) {
        super(owner, title, modal);
        // Current values come from a new SerialParametersLokal300. A stored string not in a box
        // leaves its first entry selected.
        SerialParametersLokal300 parameter = new SerialParametersLokal300();
        portField = new JTextField(parameter.getPortName().trim(), 15);
        baudBox = new JComboBox<String>(BAUD_RATES);
        baudBox.setSelectedItem(parameter.getBaudRateString());
        dataBitsBox = new JComboBox<String>(DATA_BITS);
        dataBitsBox.setSelectedItem(parameter.getDatabitsString());
        // Leaves out the empty name at index 0, so only 1, 2 and 1.5 are offered.
        stopBitsBox = new JComboBox<String>(new String[]{SerialParameters.STOPBITS_NAMES[1], SerialParameters.STOPBITS_NAMES[2], SerialParameters.STOPBITS_NAMES[3]});
        stopBitsBox.setSelectedItem(parameter.getStopbitsString());
        parityBox = new JComboBox<String>(SerialParameters.PARITY_NAMES);
        parityBox.setSelectedItem(parameter.getParityString());
        flowControlBox = new JComboBox<String>(SerialParameters.FLOW_CONTROL_NAMES);
        // Shows the outgoing flow control; the choice is saved under FlowControl.
        flowControlBox.setSelectedItem(parameter.getFlowControlOutString());

        JPanel fields = new JPanel(new GridLayout(0, 2, 10, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        addRow(fields, "GuiCommPort", portField);
        addRow(fields, "GuiCommBaud", baudBox);
        addRow(fields, "GuiCommDataBits", dataBitsBox);
        addRow(fields, "GuiCommStopBits", stopBitsBox);
        addRow(fields, "GuiCommParity", parityBox);
        addRow(fields, "GuiCommFlowControl", flowControlBox);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
        btOk = createButton(buttons, "GuiOkButton", this);
        createButton(buttons, "GuiCancelButton", this);

        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
        // Shown last, after layout. With modal set, the constructor blocks here until the dialog
        // closes.
        setVisible(true);
    }

    /** Zeile aus uebersetztem Label und Feld, auch fuer GuiAdresse */
    static void addRow(JPanel panel, String key, JComponent field) {
        // The label starts with the key as its text. addItem must come before updateLastObject,
        // which translates the item registered last.
        JLabel label = new JLabel(key);
        LocationTransform.getInstance().addItem(label, key);
        LocationTransform.getInstance().updateLastObject();
        panel.add(label);
        panel.add(field);
    }

    /** Uebersetzter Button, auch fuer GuiAdresse */
    static JButton createButton(JPanel panel, String key, ActionListener listener) {
        JButton button = new JButton(key);
        LocationTransform.getInstance().addItem(button, key);
        LocationTransform.getInstance().updateLastObject();
        button.addActionListener(listener);
        panel.add(button);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == btOk) {
            ProgramProperties properties = ProgramProperties.getInstance();
            // Saved as the displayed strings, e.g. "1.5" and "Odd", not as ints. The port name is
            // trimmed.
            properties.setProperty("CommPort", portField.getText().trim());
            properties.setProperty("Baud", (String) baudBox.getSelectedItem());
            properties.setProperty("DataBits", (String) dataBitsBox.getSelectedItem());
            properties.setProperty("StopBits", (String) stopBitsBox.getSelectedItem());
            properties.setProperty("Parity", (String) parityBox.getSelectedItem());
            properties.setProperty("FlowControl", (String) flowControlBox.getSelectedItem());
        }
        // Cancel and closing the window save nothing.
        dispose();
    }
}
