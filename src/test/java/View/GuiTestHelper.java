package View;

import Model.Messung;
import Model.com.Lokal300EventObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import static org.junit.Assert.fail;

/**
 * Drives the program's windows the way a user does: menu clicks, modal dialogs answered from the
 * test thread.
 */
public class GuiTestHelper {

    /**
     * Upper bound in milliseconds for each wait loop in this class.
     */
    private static final long TIMEOUT = 20000;

    /** Message of the last JOptionPane closed by runClosingMessages */
    public static String lastMessage;

    /** Runs the work on another thread; every message box it opens is noted and closed */
    public static <T> T runClosingMessages(Callable<T> work) throws Exception {
        // The work runs on another thread so this one stays free to close the message boxes that
        // would otherwise block the work.
        FutureTask<T> task = new FutureTask<T>(work);
        new Thread(task).start();
        long end = System.currentTimeMillis() + TIMEOUT;
        while (!task.isDone() && System.currentTimeMillis() < end) {
            // Only dialogs that hold a JOptionPane count as message boxes.
            JDialog box = showing(JDialog.class, d -> find(d, JOptionPane.class) != null);
            if (box != null) {
                lastMessage = String.valueOf(find(box, JOptionPane.class).getMessage());
                edt(box::dispose);
            }
            Thread.sleep(50);
        }
        // After the timeout, task.get() waits without a limit, so work that never ends still
        // blocks here.
        return task.get();
    }

    /** Starts MainPanel in a frame as MainFrame does, closing the serial error box */
    public static MainPanel start(JFrame frame) throws Exception {
        // The constructor can open its error box while it runs, so it has to run under
        // runClosingMessages.
        MainPanel panel = runClosingMessages(() -> new MainPanel(frame));
        edt(() -> {
            frame.setJMenuBar(panel.getMenueBar());
            frame.setContentPane(panel);
        });
        return panel;
    }

    /** Shows the measurement of the test file the way MainPanel shows an opened one */
    public static Messung show(MainPanel panel) throws Exception {
        Messung messung = new Messung();
        messung.setAsciInfo(testFile());
        panel.sereialEventRecived(new Lokal300EventObject(panel, messung));
        // An empty invokeAndWait returns only after everything queued on the EDT before it has
        // run.
        edt(() -> { });
        return messung;
    }

    public static String testFile() throws Exception {
        try (InputStream in = GuiTestHelper.class.getResourceAsStream("/messung.ldf")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Clicks the menu entry with that action command, without waiting for what it opens */
    public static void click(MainPanel panel, String command) {
        JMenuItem item = menuItem(panel.getMenueBar().getSubElements(), command);
        // invokeLater, so a modal dialog that the item opens does not block the test thread.
        SwingUtilities.invokeLater(item::doClick);
    }

    public static JMenuItem menuItem(MainPanel panel, String command) {
        return menuItem(panel.getMenueBar().getSubElements(), command);
    }

    private static JMenuItem menuItem(MenuElement[] elements, String command) {
        for (MenuElement element : elements) {
            // A JMenu is a JMenuItem too; it is skipped so that a submenu is never returned, and
            // its children are searched instead.
            if (!(element instanceof JMenu) && element instanceof JMenuItem
                    && command.equals(((JMenuItem) element).getActionCommand())) {
                return (JMenuItem) element;
            }
            JMenuItem found = menuItem(element.getSubElements(), command);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the file chooser that a menu entry opened */
    public static JFileChooser chooser() throws Exception {
        JDialog dialog = waitFor(JDialog.class, d -> find(d, JFileChooser.class) != null);
        return find(dialog, JFileChooser.class);
    }

    /** Chooses the file in the chooser and waits until the menu action is through */
    public static void approve(JFileChooser chooser, File file) throws Exception {
        edt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // Two empty EDT calls: the first waits for the approve action, the second for work that
        // action queued in turn.
        edt(() -> { });
        edt(() -> { });
    }

    /** Waits for a showing window of that type */
    public static <T extends Window> T waitFor(Class<T> type, Predicate<T> which) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            T window = showing(type, which);
            if (window != null) {
                return window;
            }
            Thread.sleep(50);
        }
        // fail throws, so null is never returned.
        fail("no " + type.getSimpleName() + " shown");
        return null;
    }

    private static <T extends Window> T showing(Class<T> type, Predicate<T> which) {
        for (Window window : Window.getWindows()) {
            // isShowing skips windows that Window.getWindows still lists after they were hidden or
            // disposed.
            if (type.isInstance(window) && window.isShowing() && which.test(type.cast(window))) {
                return type.cast(window);
            }
        }
        return null;
    }

    /** First component of that type below the container, or null */
    public static <T extends Component> T find(Container container, Class<T> type) {
        List<T> found = findAll(container, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Presses the button with that text, below the container */
    public static void press(Container container, String text) throws Exception {
        for (JButton button : findAll(container, JButton.class)) {
            if (text.equals(button.getText())) {
                // Run on the EDT and waited for, so the button's action is through when press
                // returns.
                edt(button::doClick);
                return;
            }
        }
        fail("no button " + text);
    }

    public static <T extends Component> List<T> findAll(Container container, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Depth first with the parent before its children, so find returns the first component in
        // that order.
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(findAll((Container) child, type));
            }
        }
        return found;
    }

    public static void edt(Runnable work) throws Exception {
        SwingUtilities.invokeAndWait(work);
    }
}
