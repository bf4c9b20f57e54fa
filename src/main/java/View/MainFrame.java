package View;

import Model.Language.LocationTransform;

import javax.swing.JFrame;

/**
 * Startklasse: Hauptfenster mit MainPanel und seiner Menueleiste
 */
public class MainFrame {

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        MainPanel panel = new MainPanel(frame);
        // Set once in the current language and not registered, so a later language change leaves
        // the title as it is.
        frame.setTitle(LocationTransform.getInstance().getLangKey("MainFrameTitel"));
        frame.setJMenuBar(panel.getMenueBar());
        frame.setContentPane(panel);
        frame.setSize(1024, 768);
        frame.setVisible(true);
    }
}
