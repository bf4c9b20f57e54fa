/*
 * Prints a fixed program version and stores it as the Ant project property proVersion when the
 * task executes; getProperty returns the same literal.
 */
package Model.AntTask;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
* Ant-Task, der die Programmversion als Property proVersion setzt
*/
public class AntTaskProgrammVersion extends Task
{
    public void setProperty(String prop)
    {
        
    }
    public String getProperty()
    {
        return "3.0.0.8";
    }
    public void execute() throws BuildException
    {
        System.out.println("Programmversion: 3.0.0.8");
        getProject().setProperty("proVersion", "3.0.0.8");
    }

}
