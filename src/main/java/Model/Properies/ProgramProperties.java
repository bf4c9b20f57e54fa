/*
 * Keeps one shared Properties object backed by a file in a fixed folder under the user's home
 * directory, and hands out a Logger that writes to log.xml in that folder. getInstance builds the
 * single instance lazily under a class-wide lock. The constructor reads the file, and if reading
 * fails it creates the folder and the file, then loads and saves it. If that also fails,
 * getInstance shows a localized error dialog and returns null, and instance stays null, so the
 * next call tries again. getLogger attaches a file handler on its first call and returns the same
 * logger afterwards.
 */
package Model.Properies;

import Model.Language.LocationTransform;
import Model.Language.StringHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 *
 * <p>Klasse, die Datei Operationen mit der Properties Datei des Programmes durchführt.
 *
 */
public class ProgramProperties extends Properties {
    private static String userHome = System.getProperty("user.home");
    private static String fileSeparator = System.getProperty("file.separator");
    /**
     * Full path of the properties file, built once when the class loads, so loading, generateFile
     * and saveProperties all use the same file.
     */
    private static String fileName = ProgramProperties.userHome + ProgramProperties.fileSeparator + "FastGmbh" + ProgramProperties.fileSeparator + "Lokal300.properties";
    /**
     * Same folder as fileName, with a trailing separator so file names can be appended directly,
     * as getLogger does with "log.xml".
     */
    private static String workingDirectory = (ProgramProperties.userHome + ProgramProperties.fileSeparator + "FastGmbh" + ProgramProperties.fileSeparator);
    /**
     * Named loggers are shared through the global LogManager, so a handler added by getLogger
     * stays attached for later calls.
     */
    private Logger logger;

    /*
     * Laedt die Properties Datei, legt sie an, falls sie nicht gelesen werden kann
     */
    private ProgramProperties() throws IOException {
        this.logger = Logger.getLogger("Logging");                                
        try {
            try (FileInputStream in = new FileInputStream(fileName)) {
                this.load(in);
            }
            if (this.isEmpty()) {
                fillPropertie();
            }
        } catch (IOException ex) {
            // Any IOException from the first read leads here. The file is written from the current
            // content, read back and saved again, and an exception in this block reaches
            // getInstance.
            generateFile();
            try (FileInputStream in = new FileInputStream(fileName)) {
                this.load(in);
            }
            this.saveProperties();
        }
    }

    private void fillPropertie() {
    }

    private static ProgramProperties instance;

    /**
     * Synchronized so that two threads cannot both see null and build two instances.
     */
    public static synchronized ProgramProperties getInstance() {
        if (instance == null) {
            try {
                instance = new ProgramProperties();
            } catch (IOException ex) {                                    
                // Text and title are looked up through LocationTransform by addItem and
                // updateLastObject before getText is read for the dialog.
                StringHolder message = new StringHolder("MessageText");
                LocationTransform.getInstance().addItem(message, "ProgramPropertiesCreateFileFailMessage");
                LocationTransform.getInstance().updateLastObject();
                StringHolder frameText = new StringHolder("FrameText");
                LocationTransform.getInstance().addItem(frameText, "ProgramPropertiesCreateFileFailFrameText");
                LocationTransform.getInstance().updateLastObject();
                JOptionPane.showMessageDialog(null, message.getText(), frameText.getText(), JOptionPane.ERROR_MESSAGE);
            }
        }
        return instance;
    }

    /**
     * Rewrites the whole file with all current keys, and an IOException goes to the caller.
     */
    public void saveProperties() throws IOException {                
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            this.store(out, "-- Lokal 300 Programm --");
        }
    }

    /**
     * mkdir creates only the last folder level and its result is not checked. If the folder is
     * still missing, the FileOutputStream throws an IOException, which the constructor passes on.
     */
    private void generateFile() throws IOException {
        File file = new File(userHome + fileSeparator + "FastGmbh");
        file.mkdir();        
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            this.store(out, "-- Lokal 300 Programm --");
        }
        file = null;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public String getFileSepperator() {
        return fileSeparator;
    }
    
    /**
     * Liefert einen Logger, solange eine Datei log.xml im Arbeitsverzeichnis 
     * erzeugt werden kann. Gefuellt wird er nicht hier!
     * @return der Logger oder null, falls keine Log Datei angelegt werden kann
     */
    public Logger getLogger() {
        boolean fileCreateFlag = false;
        // Having no handler means this is the first call, so log.xml is created or reused and a
        // FileHandler is attached. Later calls only set the level to ALL again.
        if (this.logger.getHandlers().length==0){                                        
            File file = new File(workingDirectory + "log.xml");
            if (!file.exists()){
                try {
                    // createNewFile either returns false or throws on failure, and in both cases
                    // the flag stays false and null is returned.
                    fileCreateFlag = file.createNewFile();
                } catch (IOException ex1) {                
                }
            }else{
                fileCreateFlag = true;
            }        
            if (fileCreateFlag){
                FileHandler fh = null;
                try {
                    // A FileHandler opened without the append flag overwrites the file and uses
                    // its default XML formatter.
                    fh = new FileHandler(workingDirectory + "log.xml");
                } catch (SecurityException ex) {
                    return null;
                } catch (IOException ex) {
                    return null;
                }
                this.logger.addHandler(fh);
                this.logger.setLevel(Level.ALL);
                return this.logger;
            }else{
                return null;
            }                                                                 
        }else{
            this.logger.setLevel(Level.ALL);
            return this.logger;
        }                        
    }
    
    /**
     * Does nothing when getLogger returns null, so callers need no null check.
     */
    public void loggException(String methodeName, Exception e){        
        Logger log = getLogger();
        if (log!=null){
          log.log(Level.ALL,methodeName,e );          
        }
    }
}
