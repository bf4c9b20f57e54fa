/*
 * Checks that the programmversion Ant task prints the program version and stores it in the
 * proVersion property. A build file is written to a temporary folder and parsed into a fresh
 * Project, and its default target runs while System.out is captured.
 */
package Model.AntTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AntTaskProgrammVersionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void antBuildGetsTheVersionAsProVersion() throws Exception {
        File build = folder.newFile("build.xml");
        Files.write(build.toPath(), ("<project name='p' default='version'>"
                + "<taskdef name='programmversion' classname='Model.AntTask.AntTaskProgrammVersion'/>"
                + "<target name='version'><programmversion/><property name='jarName' value='korrelator-${proVersion}.jar'/></target>"
                + "</project>").getBytes(StandardCharsets.UTF_8));
        Project project = new Project();
        project.init();
        // init must come before configureProject so that core tasks such as property are defined
        // when the build file is parsed.
        ProjectHelper.configureProject(project, build);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The task prints to System.out, so that stream is sent to a buffer, and the finally block
        // restores it even when the target fails.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            project.executeTarget("version");
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString("UTF-8").contains("Programmversion: 3.0.0.8"));
        // The property task runs after programmversion in the same target, so jarName holds the
        // version only if the task set proVersion first.
        assertEquals("korrelator-3.0.0.8.jar", project.getProperty("jarName"));
    }
}
