/*
 * Gives each subclass test a German MainPanel whose file choosers open in the test's temporary
 * folder, and disposes the frame after each test. The settings are written before the panel is
 * built so that it starts with them.
 */
package View;

import Model.Properies.ProgramProperties;

import javax.swing.JFrame;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** A German MainPanel in a frame, its file choosers starting in a temporary folder */
public abstract class PanelTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected JFrame frame = new JFrame();
    protected MainPanel panel;

    @Before
    public void startPanel() throws Exception {
        ProgramProperties.getInstance().setProperty("Language", "0");
        ProgramProperties.getInstance().setProperty("LastOpeningPath", folder.getRoot().getPath());
        panel = GuiTestHelper.start(frame);
    }

    @After
    public void closeFrame() {
        frame.dispose();
    }
}
