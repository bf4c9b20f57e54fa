package View;

import Model.Utilitie.JarManifestReader;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Programminfo: die Manifeste der Jar-Dateien des Programms und seiner Bibliotheken.
 * Der Schliessen-Button des JarManifestReader schliesst den Dialog.
 */
public class GuiProgrammInfoPanel extends JDialog {

    public GuiProgrammInfoPanel(JFrame owner, String title, boolean modal) {
        // Not made visible here; the caller calls setVisible.
        super(owner, title, modal);
        // The reader gets this dialog so its close button can dispose it.
        getContentPane().add(new JarManifestReader(this));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(500, 400);
        setLocationRelativeTo(owner);
    }
}
