/*
 * Tests the serial link against a pseudo-terminal pair created before each test and destroyed
 * after it. One test runs a correlator simulator on the device end. It checks the Messung built
 * from the record, what the panel shows and that no sender thread of the connection outlives the
 * close. The other test drives the settings dialog and watches the device end for a request byte
 * sequence, to see when the program connects with the stored port.
 */
package View;

import Model.Charts.JChartPanel;
import Model.Language.LocationTransform;
import Model.Messung;
import Model.Properies.ProgramProperties;
import Model.com.Lokal300EventObject;
import Model.com.Parameter.SerialParametersLokal300;
import Model.com.SerialIO.SerialIOConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The serial link over a socat pseudo-terminal pair: pc is the program's end, device the correlator's */
public class SerialTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Process socat;
    private String pc;
    private String device;

    @Before
    public void startPair() throws Exception {
        pc = new File(folder.getRoot(), "pc").getPath();
        device = new File(folder.getRoot(), "device").getPath();
        // raw and echo=0 make each end pass bytes unchanged and without echo, and link exposes
        // both ends as files in the temporary folder.
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + pc, "pty,raw,echo=0,link=" + device).start();
        // The links appear asynchronously, so this waits up to 100 × 50 ms = 5 seconds for both to
        // exist.
        for (int i = 0; i < 100 && !(new File(pc).exists() && new File(device).exists()); i++) {
            Thread.sleep(50);
        }
        // Both the shared LocationTransform and the stored Language are set to German, because
        // expected texts such as Stahl and Abbrechen are German.
        LocationTransform.getInstance().setLanguage(0);
        ProgramProperties.getInstance().setProperty("Language", "0");
    }

    @After
    public void stopPair() {
        socat.destroy();
    }

    @Test
    public void recordFromTheCorrelatorArrivesAsMeasurementAndIsShown() throws Exception {
        ProgramProperties.getInstance().setProperty("CommPort", pc);
        BlockingQueue<Messung> received = new LinkedBlockingQueue<Messung>();
        // The subclass lets the panel handle each measurement first and then puts it in the queue,
        // so the test thread can wait for the record.
        MainPanel panel = new MainPanel(false) {
            public void sereialEventRecived(Lokal300EventObject eventObject) {
                super.sereialEventRecived(eventObject);
                received.add(eventObject.getMessung());
            }
        };
        // Sender threads that exist before this connection opens are recorded, so that only new
        // ones count at the end.
        Set<Thread> earlier = senders();
        SerialIOConnection connection = new SerialIOConnection(new SerialParametersLokal300());
        connection.setSerialEventInterface(panel);
        connection.openConnection();
        connection.initPrinting();
        // The simulator runs as a single-file Java program on the device end; its exit status is
        // checked to be 0 after the connection closes.
        Process korrelator = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/geraet/KorrelatorSimulator.java", device,
                "120", "5", "3", "3", "600", "1024", "12.12.26", "09:30", "1:7:1380:120.5", "5:11:1100:80").inheritIO().start();
        // Waits at most 30 seconds; if nothing arrives, messung is null and assertNotNull fails
        // below.
        Messung messung = received.poll(30, TimeUnit.SECONDS);
        // after each record the connection reopens itself; close it once that is through
        Thread.sleep(1000);
        connection.closeConnection();
        assertEquals(0, korrelator.waitFor());
        assertNotNull(messung);
        // no init sender of this connection goes on after the close
        Thread.sleep(1000);
        Set<Thread> left = senders();
        left.removeAll(earlier);
        assertTrue(left.toString(), left.isEmpty());

        assertEquals(2, messung.getTeilstuecke());
        assertEquals("Stahl", messung.getMaterialName(0));
        assertEquals("100 mm", messung.getDurchmesser(1));
        assertEquals("1100 m/s", messung.getSchallgeschwindigkeiten(1));
        assertEquals("120.5 m", messung.getLaengen(0));
        assertEquals("", messung.getMaterialName(2));
        assertEquals("400 Hz", messung.getTiefpassFilter());
        assertEquals("120 Hz", messung.getHochpassFilter());
        assertEquals("160 ms", messung.getZeitFenster());
        assertEquals(600, messung.getMaxLine());
        assertEquals(1024, messung.getFftLengt());
        Calendar date = Calendar.getInstance();
        date.setTime(messung.getMessDatum());
        assertEquals(2026, date.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, date.get(Calendar.MONTH));
        assertEquals(9, date.get(Calendar.HOUR_OF_DAY));
        assertEquals(120, messung.getKorrelation()[120]);

        // An empty event-thread task lets the panel finish showing the measurement before its
        // components are inspected.
        GuiTestHelper.edt(() -> { });
        assertEquals(2, GuiTestHelper.find(panel, JChartPanel.class).getComponentCount());
        Object[][] info = GuiTestHelper.find(panel, InfoPanel.class).getInfoData();
        assertEquals("67,30 ms", info[2][3]);
        assertEquals("149,49 m", info[3][1]);
        assertTrue(GuiTestHelper.menuItem(panel, "customerASdress").isEnabled());
    }

    /** Threads that run the init sender of a SerialIOConnection */
    private static Set<Thread> senders() {
        Set<Thread> senders = new HashSet<Thread>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                // A thread counts when any frame of its stack belongs to a nested or anonymous
                // class of SerialIOConnection; the Set keeps each thread once.
                if (frame.getClassName().startsWith(SerialIOConnection.class.getName() + "$")) {
                    senders.add(thread.getKey());
                }
            }
        }
        return senders;
    }

    /** Counts each 200 205 206 207 that the program sends to the device end */
    private Semaphore initRequests() throws Exception {
        Semaphore requests = new Semaphore(0);
        // Reading the device end sees the bytes the program writes to the pc end.
        InputStream in = new FileInputStream(device);
        Thread reader = new Thread(() -> {
            int[] init = {200, 205, 206, 207};
            int matched = 0;
            try {
                for (int b = in.read(); b >= 0; b = in.read()) {
                    // Matches the sequence across the stream. A byte that continues it advances
                    // matched, a byte equal to the first one restarts at 1, and any other byte
                    // resets to 0. For example, 200 200 205 206 207 gives 1, 1, 2, 3, 4, and one
                    // release.
                    matched = b == init[matched] ? matched + 1 : (b == init[0] ? 1 : 0);
                    if (matched == init.length) {
                        requests.release();
                        matched = 0;
                    }
                }
            } catch (Exception ex) {
                // the pair is gone at the end of the test
            }
        });
        // As a daemon, the reader blocked in read does not keep the JVM alive.
        reader.setDaemon(true);
        reader.start();
        return requests;
    }

    @Test
    public void settingsDialogStoresPortAndBaudAndTheConnectionUsesThem() throws Exception {
        ProgramProperties properties = ProgramProperties.getInstance();
        // The port starts blank and the baud at 9600, so the values checked later can only come
        // from the dialog.
        properties.setProperty("CommPort", " ");
        properties.setProperty("Baud", "9600");
        JFrame frame = new JFrame();
        MainPanel panel = GuiTestHelper.start(frame);
        Semaphore requests = initRequests();

        GuiTestHelper.click(panel, "seriallAction");
        GuiComm dialog = GuiTestHelper.waitFor(GuiComm.class, d -> true);
        GuiTestHelper.edt(() -> {
            GuiTestHelper.find(dialog, JTextField.class).setText(pc);
            GuiTestHelper.find(dialog, JComboBox.class).setSelectedItem("19200");
        });
        GuiTestHelper.press(dialog, "OK");
        // A complete request sequence on the device end within 20 seconds shows that the
        // connection reopened on the new port.
        assertTrue(requests.tryAcquire(20, TimeUnit.SECONDS));
        assertEquals(pc, properties.getProperty("CommPort"));
        // A new SerialParametersLokal300 reads the baud from the settings, so 19200 shows that the
        // dialog stored it.
        assertEquals(19200, new SerialParametersLokal300().getBaudRate());

        GuiTestHelper.click(panel, "seriallAction");
        GuiComm again = GuiTestHelper.waitFor(GuiComm.class, d -> true);
        assertEquals(pc, GuiTestHelper.find(again, JTextField.class).getText());
        GuiTestHelper.edt(() -> GuiTestHelper.find(again, JTextField.class).setText("/dev/nichtda"));
        // Cancel must leave the stored port as it was, even though the field was changed.
        GuiTestHelper.press(again, "Abbrechen");
        assertEquals(pc, properties.getProperty("CommPort"));
        // Old permits are dropped, so the next acquire needs a request sent after the cancel,
        // which shows the connection comes back on the stored port.
        requests.drainPermits();
        assertTrue(requests.tryAcquire(20, TimeUnit.SECONDS));

        // release the port: reconnecting to no port ends in the error box
        properties.setProperty("CommPort", " ");
        GuiTestHelper.click(panel, "seriallAction");
        GuiTestHelper.press(GuiTestHelper.waitFor(GuiComm.class, d -> true), "Abbrechen");
        // The error box is awaited and disposed so that no modal dialog outlives the test.
        JDialog box = GuiTestHelper.waitFor(JDialog.class, d -> GuiTestHelper.find(d, JOptionPane.class) != null);
        GuiTestHelper.edt(box::dispose);
        frame.dispose();
    }
}
