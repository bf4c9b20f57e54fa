/*
 * Starts the program in a separate JVM for each exit way, menu and window close. Each process must
 * end with status 0 within a minute, and Lokal300.properties under its own user.home must record
 * Language 1. The nested Driver is the main class of that JVM: it starts MainFrame, disposes the
 * dialogs shown during start-up, switches to English and triggers the exit.
 */
package View;

import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Assert;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Starts the program from its jar in a process of its own, picks English and ends it */
public class ExitIT {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Runs in the program's process: start as MainFrame does, English, then exit the given way */
    public static class Driver {
        public static void main(String[] args) throws Exception {
            // MainFrame.main runs on its own thread so that this thread can keep disposing each
            // showing JDialog until start-up returns.
            Thread start = new Thread(() -> MainFrame.main(new String[0]));
            start.start();
            while (start.isAlive()) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        SwingUtilities.invokeAndWait(window::dispose);
                    }
                }
                Thread.sleep(50);
            }
            for (Frame frame : Frame.getFrames()) {
                // Only a showing frame whose content pane is a MainPanel is driven.
                if (frame.isShowing() && ((JFrame) frame).getContentPane() instanceof MainPanel) {
                    MainPanel panel = (MainPanel) ((JFrame) frame).getContentPane();
                    SwingUtilities.invokeAndWait(() -> GuiTestHelper.menuItem(panel, "LanguageEnglishAction").doClick());
                    if (args[0].equals("menu")) {
                        // The exit is queued with invokeLater rather than invokeAndWait, so this
                        // thread does not wait on an action that may end the JVM.
                        SwingUtilities.invokeLater(() -> GuiTestHelper.menuItem(panel, "exitAction").doClick());
                    } else {
                        SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
                    }
                }
            }
            // If the program has not ended itself within 20 seconds, status 3 is returned, and the
            // exit value check fails.
            Thread.sleep(20000);
            System.exit(3);
        }
    }

    @Test
    public void exitFromTheMenuOrTheCloseBoxSavesTheSettingsAndEnds() throws Exception {
        // The child class path joins the program jar from the program.jar property, the test
        // classes and the JUnit jar, so that Driver, GuiTestHelper and Assert can load.
        String classPath = System.getProperty("program.jar") + File.pathSeparator
                + new File(ExitIT.class.getProtectionDomain().getCodeSource().getLocation().toURI()) + File.pathSeparator
                + new File(Assert.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        for (String way : new String[]{"menu", "window"}) {
            // Each way gets a fresh home folder, so the settings file read afterwards can only
            // come from this run.
            File home = folder.newFolder(way);
            Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Duser.home=" + home,
                    "-cp", classPath, Driver.class.getName(), way).inheritIO().start();
            assertTrue(way, program.waitFor(60, TimeUnit.SECONDS));
            assertEquals(way, 0, program.exitValue());
            Properties saved = new Properties();
            try (InputStream in = new FileInputStream(new File(home, "FastGmbh/Lokal300.properties"))) {
                saved.load(in);
            }
            // 1 is the value that choosing English stores, so finding it in the file shows the
            // settings were written on exit.
            assertEquals(way, "1", saved.getProperty("Language"));
        }
    }
}
