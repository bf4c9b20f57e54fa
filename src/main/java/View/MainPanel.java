/*
 * Builds the main window content: a menu bar, a chart in the centre and an info panel on the west,
 * and reacts to menu commands and to measurements that arrive over a serial connection or are
 * loaded from files. Every measurement passes through sereialEventRecived, which stores it as the
 * current Messung, hands it to the chart and info panel and unlocks menu items. The save, print
 * and customer-address commands act only while a measurement is held. The language choice and the
 * last used folder live in the ProgramProperties singleton, which is written to disk when serial
 * settings change and when the program closes. The frame constructor opens the serial connection
 * after building the UI, and closeProgramm saves properties, closes the port and exits the JVM.
 */
package View;

import Model.Charts.JChartPanel;
import Model.ExtensionFileFilter;
import Model.Language.LocationTransform;
import Model.Lokal300SetAsciException;
import Model.Messung;
import Model.Print.KorrReportPrintable;
import Model.Print.MyPageable;
import Model.Print.PrintStrings;
import Model.Properies.ProgramProperties;
import Model.com.Lokal300EventObject;
import Model.com.Parameter.SerialParametersLokal300;
import Model.com.SerialConnectionException;
import Model.com.SerialEventInterface;
import Model.com.SerialIO.SerialIOConnection;

import de.java.print.PageFormatDinA4;
import de.java.print.PreviewDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Serves both as the menu's action listener, because the MenueBar is built with this, and as the
 * serial connection's event receiver, because startSerialConnection registers this.
 */
public class MainPanel extends JPanel implements ActionListener,SerialEventInterface{
	private MenueBar menueBar;
	private JFrame owner;
	/**
	 * Replaced on each startSerialConnection call; the previous connection is closed first if it
	 * is still open.
	 */
	private SerialIOConnection connection;
	private JChartPanel chartPanel;
	private InfoPanel infoPanel;
	/**
	 * The measurement currently shown, or null until one is received or loaded; it is reset to
	 * null when an event without a measurement arrives.
	 */
	private Messung messung;

	/**
	 * Builds only the UI: owner stays null, so no close listener is added, nothing is packed and
	 * no serial connection is opened. Exceptions are only logged, and only when a logger exists.
	 */
	public MainPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		try {
			jbInit();
		} catch (Exception ex) {
			if(ProgramProperties.getInstance().getLogger()!=null){
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "MainPanel MainPanel Methode", ex);
			}
		}
	}
	public MainPanel(JFrame owner) {
		// Owner must be set before jbInit, because jbInit adds the close listener and packs the
		// frame only for a non-null owner.
		this.owner = owner;	
		try {
			jbInit();
			// Serial failures are shown as dialogs inside startSerialConnection rather than thrown
			// to this catch.
			startSerialConnection();
		} catch (Exception ex) {
			if(ProgramProperties.getInstance().getLogger()!=null){
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "MainPanel MainPanel Methode", ex);
			}
		}
	}
	public JMenuBar getMenueBar(){
		return this.menueBar;
	}
	/**
	 * Reads "Language" as an integer index for the menu bar. When the key is missing, index 0 is
	 * used and "0" is stored so the next start finds it. For example, a stored "1" gives
	 * bar.setLanguage(1), the same index the English command writes.
	 */
	private void setLanguage(MenueBar bar){
		if(!ProgramProperties.getInstance().containsKey("Language")){
			ProgramProperties.getInstance().put("Language", (new Integer(0)).toString());
			bar.setLanguage(0);
		}
		else{
			try{
				String lang=(String) ProgramProperties.getInstance().get("Language");
				bar.setLanguage((new Integer(lang)).intValue());
			}
			catch(MissingResourceException e){
				bar.setLanguage(0);
				ProgramProperties.getInstance().setProperty("Language", (new Integer(0)).toString());
			}
		}
	}
	/**
	 * The menu bar must exist before lockMenue runs, and messung is cleared so no stale
	 * measurement enables saving or printing.
	 */
	private void jbInit() throws Exception {
		messung=null;
		this.setLayout(new BorderLayout());
		//Menue
		menueBar=new MenueBar(this);
		this.setLanguage(menueBar);
		//Charts
		chartPanel=new JChartPanel();
		this.add(chartPanel,BorderLayout.CENTER);
		infoPanel=new InfoPanel(null);
		this.add(infoPanel,BorderLayout.WEST);
		// Items 11 to 13 stay disabled until the first measurement arrives; unlockMenue in
		// sereialEventRecived enables them.
		this.lockMenue();
		if(owner!=null){
			// Window closing goes through closeProgramm so properties are saved and the port
			// closed before the JVM exits.
			owner.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					closeProgramm();
				}
			});
		}
		if(owner!=null){
			owner.pack();
		}
	}
	/**
	 * Dispatches on the action command set by the menu bar; the branches are independent if
	 * blocks, each guarded by its own command string.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getActionCommand()=="infoAction"){
			String tempTitel= LocationTransform.getInstance().getLangKey("GuiProgrammInfoFrameText");
			new GuiProgrammInfoPanel(owner,tempTitel,true).setVisible(true);
		}
		if(e.getActionCommand()=="exitAction"){
			closeProgramm();
		}
		if(e.getActionCommand()=="seriallAction"){
			String tmp= LocationTransform.getInstance().getLangKey("GuiCommFrameTitel");
			new GuiComm(owner,tmp,true);
			// Properties are saved first so the settings are kept; the connection is then reopened
			// with them. If saving fails, the connection is not restarted.
			try {
				ProgramProperties.getInstance().saveProperties();
				startSerialConnection();
			} catch (IOException ex) {
				showSavePropertieException();
			}
		}
		// Each language command sets the menu bar and stores the same index under "Language",
		// which setLanguage reads at the next start. The value reaches disk only through
		// saveProperties.
		if(e.getActionCommand()=="LanguageEnglishAction"){
			menueBar.setLanguage(1);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(1)).toString());
		}
		if(e.getActionCommand()=="LanguageGermanAction"){
			menueBar.setLanguage(0);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(0)).toString());
		}
		if(e.getActionCommand()=="LanguageFrenchAction"){
			menueBar.setLanguage(2);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(2)).toString());
		}
		if(e.getActionCommand()=="LanguageDanishAction"){
			menueBar.setLanguage(5);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(5)).toString());
		}
		if(e.getActionCommand()=="LanguageItalianAction"){
			menueBar.setLanguage(4);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(4)).toString());
		}
		if(e.getActionCommand()=="LanguageNorwegianAction"){
			menueBar.setLanguage(6);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(6)).toString());
		}
		if(e.getActionCommand()=="LanguagePortugueseAction"){
			menueBar.setLanguage(8);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(8)).toString());
		}
		if(e.getActionCommand()=="LanguageSpanishAction"){
			menueBar.setLanguage(3);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(3)).toString());
		}	
		if(e.getActionCommand()=="LanguageSwedishAction"){
			menueBar.setLanguage(7);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(7)).toString());
		}
		if(e.getActionCommand()=="LanguagePolishAction"){
			menueBar.setLanguage(9);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(9)).toString());
		}
		if(e.getActionCommand()=="LanguageRussianAction"){
			menueBar.setLanguage(10);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(10)).toString());
		}	
		if(e.getActionCommand()=="LanguageChineseAction"){
			menueBar.setLanguage(11);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(11)).toString());
		}	
		if(e.getActionCommand()=="LanguageCzechAction"){
			menueBar.setLanguage(12);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(12)).toString());
		}
		if(e.getActionCommand()=="LanguageSlovenianAction"){
			menueBar.setLanguage(13);
			ProgramProperties.getInstance().setProperty("Language", (new Integer(13)).toString());
		}	
		if(e.getActionCommand()=="openAction"){
			JFileChooser fc;
			// The chooser starts in the last used folder, or in the working directory when none is
			// stored, and offers only the .ldf filter.
			String lastOpeningPath=ProgramProperties.getInstance().getProperty("LastOpeningPath", "");
			if(lastOpeningPath.trim().equals("")){
				fc = new JFileChooser(System.getProperty("user.dir"));
			}
			else{
				fc=new JFileChooser(lastOpeningPath);
			}
			fc.setAcceptAllFileFilterUsed(false);
			ExtensionFileFilter fileFilter=new ExtensionFileFilter("ldf","Lokal 300 Data File");
			fc.addChoosableFileFilter(fileFilter);
			int returnVal = fc.showOpenDialog(owner);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				if(fc.getCurrentDirectory().getAbsolutePath().trim()!=""){
					String openingPath=fc.getCurrentDirectory().getAbsolutePath();
					// Remembers the chosen folder for the next open or save dialog.
					ProgramProperties.getInstance().setProperty("LastOpeningPath",openingPath);
				}
				String path=fc.getSelectedFile().getPath();
				File inputFile=new File(path);
				try (BufferedReader inStream = new BufferedReader(
							new InputStreamReader(
									new FileInputStream(inputFile),"UTF8"
							)
					)) {
					// Only the first line of the file is read and handed to setAsciInfo for
					// parsing.
					String s=inStream.readLine();
					
					Messung tempMessung=new Messung();
					tempMessung.setAsciInfo(s);
					// A loaded file follows the same path as serial data, so the chart, the info
					// panel and the menu update in the same way.
					sereialEventRecived(new Lokal300EventObject(this, tempMessung));				
				} catch (IOException ex1) {
					String temp= LocationTransform.getInstance().getLangKey("IOExceptionOpenFile");
					JOptionPane.showMessageDialog(owner,temp,"",JOptionPane.ERROR_MESSAGE);
				}
				catch(Lokal300SetAsciException ex){ 
					// A parse failure sends an event with a null measurement, which clears both
					// panels and drops the current measurement before the error is shown.
					sereialEventRecived(new Lokal300EventObject(this, (Messung) null));
					String temp= LocationTransform.getInstance().getLangKey("IOExceptionParseFile");
					JOptionPane.showMessageDialog(owner,temp,"",JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		if(e.getActionCommand()=="saveAction" && messung!=null){
			// Date and time stay empty strings when the measurement has no date.
			Date date=messung.getMessDatum();
			String datum="";
			String zeit="";
			if(date!=null){
				DateFormat f= DateFormat.getDateInstance(DateFormat.MEDIUM);
				datum=f.format(date);
				f= DateFormat.getTimeInstance(DateFormat.MEDIUM);
				zeit=f.format(date);
			}
			JFileChooser fc;
			String lastOpeningPath=ProgramProperties.getInstance().getProperty("LastOpeningPath", "");
			if(lastOpeningPath.trim().equals("")){
				fc = new JFileChooser(System.getProperty("user.dir"));
			}
			else{
				fc=new JFileChooser(lastOpeningPath);
			}
			fc.setAcceptAllFileFilterUsed(false);
			ExtensionFileFilter fileFilter=new ExtensionFileFilter("ldf","Lokal 300 Data File");
			fc.addChoosableFileFilter(fileFilter);	
			// The default name is a localized prefix joined with date and time by hyphens. Dots
			// and colons become underscores and spaces are removed, so a time of 12:30:05 becomes
			// 12_30_05. With no date, a prefix "Data" gives "Data--.ldf".
			String fileName= LocationTransform.getInstance().getLangKey("SaveingName");
			fileName=fileName+"-"+datum+"-"+zeit;
			fileName=fileName.replace(".","_");
			fileName=fileName.replace(":","_");
			fileName=fileName.replace(" ","");
			fc.setSelectedFile(new File(fileName+".ldf"));
			int returnVal = fc.showSaveDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				if(fc.getCurrentDirectory().getAbsolutePath().trim()!=""){
					String openingPath=fc.getCurrentDirectory().getAbsolutePath();
					ProgramProperties.getInstance().setProperty("LastOpeningPath",openingPath);
				}
				String path=fc.getSelectedFile().getPath();
				// The extension is added only when ".ldf" appears nowhere in the path: "report"
				// becomes "report.ldf", while "a.ldf.bak" is kept as it is.
				if(!path.contains(".ldf")){
					path=path+".ldf";
				}
				File outputFile=new File(path);
				try (BufferedWriter outStream = new BufferedWriter(
							new OutputStreamWriter(
									new FileOutputStream(outputFile),"UTF8"
							)
					)) {
					// The whole ASCII form of the measurement is written in one call; the stream
					// is closed by the try block.
					outStream.write(messung.getAsciInfo());
				} catch (IOException ex1) {
					String temp= LocationTransform.getInstance().getLangKey("IOExceptionSaveFile");
					JOptionPane.showMessageDialog(null,temp,"",JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		if(e.getActionCommand()=="printAction" && messung!=null){
			// Builds a one-page A4 portrait report from the chart, the info panel data, localized
			// headers and both addresses, and shows it in a preview dialog with a localized close
			// button.
			String printTitel= LocationTransform.getInstance().getLangKey("PrintPreviewDialogTitel");
			String korrelationTex= LocationTransform.getInstance().getLangKey("PrintPreviewDialogHeaderKorrelation");
			String kohaerenzTex= LocationTransform.getInstance().getLangKey("PrintPreviewDialogHeaderKohaerenz");
			String anTex= LocationTransform.getInstance().getLangKey("PrintPreviewDialogAnAdresse");
			MyPageable book=new MyPageable();
			PrintStrings printStrings=new PrintStrings();
			printStrings.setHeaderKohaerenz(kohaerenzTex);
			printStrings.setHeaderKorrelation(korrelationTex);
			printStrings.setAnAnrede(anTex);
			// The sender address comes from the service properties and the recipient address from
			// the current measurement.
			loadServiceAdressForPrint(printStrings);
			loadKundenAdressForPrint(printStrings);
			PageFormatDinA4 page = new PageFormatDinA4(); 
			page.setOrientation(PageFormat.PORTRAIT); 
			KorrReportPrintable korReport=new KorrReportPrintable(this.chartPanel,infoPanel.getInfoData(),printStrings);
			book.append(korReport, page, 1);
			PreviewDialog di = new PreviewDialog(printTitel, owner, book);
			String buttonText= LocationTransform.getInstance().getLangKey("PrintPreviewDialogCloseButton");
			di.setTextForCloseButton(buttonText);
			di.setVisible(true);
		}
		if(e.getActionCommand()=="openAdressDialog"){
			// The service address dialog opens whether or not a measurement is loaded.
			String tmp= LocationTransform.getInstance().getLangKey("ServiceAdressTitel");
			new GuiAdresse(owner,tmp,true,false);
			
		}
		if(e.getActionCommand()=="customerASdress" && messung!=null){
			// Edits the customer address stored in the current measurement.
			String tmp= LocationTransform.getInstance().getLangKey("KundenAdressTitel");
			GuiAdresse adress=new GuiAdresse(owner,tmp,true,true);
			adress.setKundenAdresse(messung);
			adress.setVisible(true);
		}
	}
	/**
	 * Fills the recipient fields from messung when both it and printStrings are present, and
	 * otherwise sets empty strings.
	 */
	private void loadKundenAdressForPrint(PrintStrings printStrings) {
		if(messung!=null && printStrings!=null){
			printStrings.setAnFirma(messung.getKundenFirma());
			printStrings.setAnStrasse(messung.getKundenStrasse());
			printStrings.setAnPlz(messung.getKundenPlz());
			printStrings.setAnOrt(messung.getKundenOrt());
		}
		else{
			printStrings.setAnFirma("");
			printStrings.setAnStrasse("");
			printStrings.setAnPlz("");
			printStrings.setAnOrt("");
		}
	}
	/**
	 * Each of the four service address keys is read separately; a missing key gives an empty field
	 * instead of a lookup result.
	 */
	private void loadServiceAdressForPrint(PrintStrings printStrings) {
		if(printStrings!=null){
			String tmp;
			if(!ProgramProperties.getInstance().containsKey("ServiceAdressCompany")){
				printStrings.setVonFirma("");
			}
			else{
				tmp=(String) ProgramProperties.getInstance().get("ServiceAdressCompany");
				printStrings.setVonFirma(tmp);
			}
			if(!ProgramProperties.getInstance().containsKey("ServiceAdressStreet")){
				printStrings.setVonStrasse("");
			}
			else{
				tmp=(String) ProgramProperties.getInstance().get("ServiceAdressStreet");
				printStrings.setVonStrasse(tmp);
			}
			if(!ProgramProperties.getInstance().containsKey("ServiceAdressPlz")){
				printStrings.setVonPlz("");
			}
			else{
				tmp=(String) ProgramProperties.getInstance().get("ServiceAdressPlz");
				printStrings.setVonPlz(tmp);
			}
			if(!ProgramProperties.getInstance().containsKey("ServiceAdressPlace")){
				printStrings.setVonOrt("");
			}
			else{
				tmp=(String) ProgramProperties.getInstance().get("ServiceAdressPlace");
				printStrings.setVonOrt(tmp);
			}
		}
	}
	/**
	 * Shown when the properties could not be written after the serial settings dialog.
	 */
	private void showSavePropertieException(){
		String frameText= LocationTransform.getInstance().getLangKey("SavePropertieFrameText");
		String message= LocationTransform.getInstance().getLangKey("SavePropertieWarningText");
		JOptionPane.showMessageDialog(null,message,frameText,JOptionPane.ERROR_MESSAGE);
	}
	/**
	 * Used both by startSerialConnection and by the serial event callback.
	 */
	public void showSerialException(SerialConnectionException ex){
		String frameText= LocationTransform.getInstance().getLangKey("SerialAlertExceptionFrameText");
		String message= LocationTransform.getInstance().getLangKey("SerialAlertExceptionWarning");
		JOptionPane.showMessageDialog(null,message,frameText,JOptionPane.ERROR_MESSAGE);
	}
	/**
	 * Closes an open previous connection, then builds a new one from SerialParametersLokal300.
	 * This panel is registered as receiver before the port opens so that events reach it. Printing
	 * is initialized only after a successful open.
	 */
	private void startSerialConnection(){
		if(connection!=null && connection.isOpen()){
			connection.closeConnection();
		}
		try {			
			SerialParametersLokal300 parameter=new SerialParametersLokal300();
			connection=new SerialIOConnection(parameter);
			connection.setSerialEventInterface(this);
			connection.openConnection();
			connection.initPrinting();
			} 
		catch (SerialConnectionException ex) {
			// A partly opened connection is closed before the error is shown.
			if(connection!=null && connection.isOpen()){
				connection.closeConnection();
			}
			showSerialException(ex);
		} 
	}
	/**
	 * Chart and info panel updates are queued onto the Swing event thread with invokeLater. The
	 * runnables read the messung field when they run, not when they are queued.
	 */
	public void sereialEventRecived(final Lokal300EventObject eventObject) {
		if(eventObject!=null && eventObject.getMessung()!=null){
			messung= eventObject.getMessung();
			if(chartPanel!=null){
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						chartPanel.setChart(messung);
					}
				});
			}
			if(infoPanel!=null){
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						infoPanel.setMessung(messung);
					}
				});
			}
			unlockMenue();
		}
		else{
			if(chartPanel!=null){
				chartPanel.clear();
			}
			if(infoPanel!=null){
				infoPanel.clear();
			}
			messung=null;
		}
	}
	public void fireSerialConnectionException(
			SerialConnectionException ex) {
		showSerialException(ex);
	}
	/**
	 * I/O errors from the connection are logged only, and only when a logger exists.
	 */
	public void fireIOException(IOException ex) {
		if(ProgramProperties.getInstance().getLogger()!=null){
			ProgramProperties.getInstance().getLogger().log(Level.ALL, "MainPanel fireIOException Methode", ex);
		}
	}
	/**
	 * General exceptions from the connection are likewise only logged.
	 */
	public void fireException(Exception ex) {
		if(ProgramProperties.getInstance().getLogger()!=null){
			ProgramProperties.getInstance().getLogger().log(Level.ALL, "MainPanel fireException Methode", ex);
		}
	}
	/**
	 * Disables the same three menu indices that unlockMenue enables.
	 */
	private void lockMenue(){
		menueBar.setMenueItemEnabled(11, false);
		menueBar.setMenueItemEnabled(12, false);
		menueBar.setMenueItemEnabled(13, false);
	}
	private void unlockMenue(){
		menueBar.setMenueItemEnabled(11, true);
		menueBar.setMenueItemEnabled(12, true);
		menueBar.setMenueItemEnabled(13, true);
	}
	/**
	 * The finally block closes the port, empties the panel and the menu, and exits with status 0
	 * even when saving fails. With an owner, the frame is disposed before exit.
	 */
	private void closeProgramm() {
		try {
			ProgramProperties.getInstance().saveProperties();
		} 
		catch (IOException ex) {
			if(ProgramProperties.getInstance().getLogger()!=null){
				ProgramProperties.getInstance().getLogger().log(Level.ALL, "MainPanel actionPerformed Methode", ex);
			}	
		}
		finally{
			if(connection!= null && connection.isOpen()){
				connection.closeConnection();
			}
			this.removeAll();
			if(menueBar!=null){menueBar.removeAll();}
			if (owner != null){
				owner.dispose();	
				System.exit(0);					
			}
			else{					
				System.exit(0);
			}
		}
	}
}
