/*
 * Opens the program info dialog from the menu and turns every tree node into a "parent > node"
 * line. The program jar named by program.jar and the serial library jar must be listed with their
 * manifest Implementation-Version entries, and Schließen must dispose the dialog.
 */
package View;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

import Model.Properies.ProgramProperties;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProgramInfoIT {

    @Test
    public void programInfoListsTheJarsWithTheirManifestsAndCloses() throws Exception {
        ProgramProperties.getInstance().setProperty("Language", "0");
        JFrame frame = new JFrame();
        MainPanel panel = GuiTestHelper.start(frame);
        GuiTestHelper.click(panel, "infoAction");
        GuiProgrammInfoPanel info = GuiTestHelper.waitFor(GuiProgrammInfoPanel.class, d -> true);
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) GuiTestHelper.find(info, JTree.class).getModel().getRoot();
        List<String> lines = new ArrayList<String>();
        Enumeration<?> nodes = root.depthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            // The root has no parent and adds an empty line; every other node is paired with its
            // parent, so a manifest entry can be matched to its jar.
            lines.add(node.getParent() == null ? "" : node.getParent() + " > " + node);
        }
        String programJar = new File(System.getProperty("program.jar")).getName();
        assertTrue(lines.toString(), lines.contains(programJar + " > Implementation-Version: 3.0.0.8"));
        assertTrue(lines.toString(), lines.contains("jSerialComm-2.11.4.jar > Implementation-Version: 2.11.4"));
        GuiTestHelper.press(info, "Schlie\u00dfen");
        assertFalse(info.isDisplayable());
        frame.dispose();
    }
}
