/*
 * Reads the first sheet of an .xls workbook and, for each data row, sets up a mail for a
 * transition between two named states of a named workflow on the data server. doIt first checks
 * the own company, then picks the workbook path and fills one MyExcelObject per row from seven
 * string cells. It turns line breaks in the text into HTML paragraphs and calls
 * createMailingObject. MyExcelObject resolves the workflow and states by name through the outer
 * instance's dataserver. Progress goes to stdout and, if a log path was given, to a log file.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.avm.PaamMailingWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;

public class EMailsZustandswechselAVMPaam {

	/**
	 * Verbindung zum Dataserver
	 */
	protected DataServer dataserver;

	/**
	 * Stays null when no log path was given; writeLine and writeEndLogParagraph check for null and
	 * then print to stdout only.
	 */
	private LogFileWriter logFileWriter;

	/**
	 * Opens a client connection from the credentials and hands it to the other constructor;
	 * connection and log errors propagate to the caller.
	 */
	public EMailsZustandswechselAVMPaam(String server, int port, String user,
			String pwd, String logFilePath) throws IOException, MeisException {
		this(DataServer.getClientInstance(server, port, user, pwd),logFilePath);
	}

	public EMailsZustandswechselAVMPaam(DataServer dataServer, String logFilePath) throws IOException{
		this.dataserver = dataServer;
		if(logFilePath != null){
			logFileWriter = new LogFileWriter(logFilePath , "EMailsZustandswechselAVMPaam.log");
			// Empties the log file so that each run's log holds only that run.
			logFileWriter.clearFile();
		}
	}

	public void doIt() {
		PerformanceMeter meter = new PerformanceMeter(EMailsZustandswechselAVMPaam.class.getSimpleName(), true);
		writeLine("Zustandswechsel-Daten werden generiert");

		// On any other system this returns before the workbook is touched and without writing the
		// end paragraph.
		if(!isAscSystem()){
			return;
		}

		// First candidate is an absolute path in a Documents folder on drive C, built with the
		// platform separator.
		String mailingSingusZumAvm = "C:" + File.separator + "Users" + File.separator + "mmuster" + File.separator + "Documents" + File.separator + "MailingSingusZumAvm.xls";

		File file = new File(mailingSingusZumAvm);
		if(!file.exists()){
			// The fallback is relative to the working directory.
			mailingSingusZumAvm = "singus_email_import"+File.separator+"MailingSingusZumAvm.xls";
			file = new File(mailingSingusZumAvm);

			if(!file.exists()){
				// The exception is caught at once, so only a stack trace is printed and the method
				// goes on. Opening the missing file below then throws FileNotFoundException, which
				// the outer catch handles.
				try {
					throw new FileNotFoundException("Mailing-Einstellungen können nicht erstellt werden, da die MailingSingusZumAvm.xls nicht vorhanden ist.");
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		try {
			// HSSFWorkbook reads the binary .xls format, and only the sheet at index 0 is
			// processed.
			HSSFWorkbook workbook = new HSSFWorkbook(new FileInputStream(mailingSingusZumAvm));
			HSSFSheet sheet = workbook.getSheetAt(0);

			for (Row row : sheet) {
				// Skips the header row, recognised by the exact first-cell text "bezeichnung".
				// Every other row must hold string cells in columns 0 to 6.
				if(row.getCell(0).getStringCellValue().equals("bezeichnung")){
					continue;
				}

				// Column order is workflow, new state, old state, mail flag, auto-mail flag,
				// subject, text; the new state comes before the old one.
				int i=0;
				MyExcelObject myExcelObject = new MyExcelObject();
				myExcelObject.setWorkflow(row.getCell(i++).getStringCellValue());
				myExcelObject.setNeuerZustand(row.getCell(i++).getStringCellValue());
				myExcelObject.setAlterZustand(row.getCell(i++).getStringCellValue());

				myExcelObject.setIsMailSenden(row.getCell(i++).getStringCellValue());
				myExcelObject.setIsAutoMailSenden(row.getCell(i++).getStringCellValue());

				myExcelObject.setBetreff(row.getCell(i++).getStringCellValue());

				String text = row.getCell(i++).getStringCellValue();
				// Example: "<html>A\nB</html>" becomes "<html><head></head><body><p …>A</p><p
				// …>B</p></body></html>", with each line in its own left-aligned paragraph.
				text = text.replaceAll("<html>", "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">");
				text = text.replaceAll("\n", "</p><p style=\"margin-top: 0\" align=\"left\">");
				text = text.replaceAll("</html>", "</p></body></html>");

				myExcelObject.setText(text);

				// Writes this row's settings to the server before the row is logged.
				myExcelObject.createMailingObject();

				writeLine(myExcelObject.toString());
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}




		writeEndLogParagraph();
		meter.finished(true);
	}

	/**
	 * Es wird ermittelt, ob dieses System ein ASC-System ist oder nicht.
	 */
	private boolean isAscSystem(){
		// True when any non-null company returned for the own-company constant has a name exactly
		// equal to the fixed literal; the match is case-sensitive.
		Collection<Company> companys = dataserver.getObjectsByJavaConstant(Company.class, Company.EIGENE).getCompanys();
		for(Company c : companys){
			if((c != null) && (c.getName().equals("Belnevex Software und Consulting"))){
				return true;
			}
		}

		return false;
	}




	/**
	 * Holds one row's raw cell strings. The getters turn those names into server objects each time
	 * they are called, so every call searches the server lists again.
	 */
	private class MyExcelObject{

		private String workflow;
		private String alterZustand;
		private String neuerZustand;
		private String isMailSenden;
		private String isAutoMailSenden;
		private String betreff;
		private String text;



		public void setWorkflow(String workflow) {
			this.workflow = workflow;
		}

		public void setAlterZustand(String alterZustand) {
			this.alterZustand = alterZustand;
		}

		public void setNeuerZustand(String neuerZustand) {
			this.neuerZustand = neuerZustand;
		}

		public void setIsMailSenden(String isMailSenden) {
			this.isMailSenden = isMailSenden;
		}

		public void setIsAutoMailSenden(String isAutoMailSenden) {
			this.isAutoMailSenden = isAutoMailSenden;
		}

		public void setBetreff(String betreff) {
			this.betreff = betreff;
		}

		public void setText(String text) {
			this.text = text;
		}


		/**
		 * Linear search by exact name over all workflows; it returns the first match or null.
		 */
		public PaamWorkflow getWorkflow(){
			PaamManagement paamManagement = dataserver.getPaamManagement();

			List<PaamWorkflow> allPaamWorkflows = paamManagement.getAllPaamWorkflows();

			for(PaamWorkflow paamWorkflow : allPaamWorkflows){
				if(paamWorkflow.getName().equals(workflow)){
					return paamWorkflow;
				}
			}

			return null;
		}

		/**
		 * Matches on the name of each entry's underlying PaamZustand and returns the first hit or
		 * null. It needs the workflow to exist, because getWorkflow() is dereferenced directly.
		 */
		public PaamWorkflowZustand getAlterZustand(){
			List<PaamWorkflowZustand> allPaamWorkflowZustaende = getWorkflow().getAllPaamWorkflowZustaende();

			for(PaamWorkflowZustand paamWorkflowZustand : allPaamWorkflowZustaende){
				if(paamWorkflowZustand.getPaamZustand().getName().equals(alterZustand)){
					return paamWorkflowZustand;
				}
			}

			return null;
		}

		public PaamWorkflowZustand getNeuerZustand(){
			List<PaamWorkflowZustand> allPaamWorkflowZustaende = getWorkflow().getAllPaamWorkflowZustaende();

			for(PaamWorkflowZustand paamWorkflowZustand : allPaamWorkflowZustaende){
				if(paamWorkflowZustand.getPaamZustand().getName().equals(neuerZustand)){
					return paamWorkflowZustand;
				}
			}

			return null;
		}

		/**
		 * Only the exact string "t" counts as true; "T", "true" or an empty cell give false.
		 */
		public boolean isMailSenden() {
			return isMailSenden.equals("t");
		}

		public boolean isAutoMailSenden(){
			return isAutoMailSenden.equals("t");
		}

		public String getBetreff() {
			return betreff;
		}

		public String getText() {
			return text;
		}


		public void createMailingObject(){

			// The old state creates the follow-up entry toward the new state. A null result ends
			// the method with nothing changed.
			PaamMailingWorkflowFolgezustand mailingWorkflowFolgezustand = getAlterZustand().createPaamMailingWorkflowFolgezustand(getNeuerZustand());

			if(mailingWorkflowFolgezustand == null){
				return;
			}

			// Every free text currently attached is removed before a new one is created, so the
			// entry does not collect texts from earlier runs.
			List<FreieTexte> freieTexte = (List<FreieTexte>)(List)mailingWorkflowFolgezustand.getFreieTexte();
			for(FreieTexte freieTexte2 : freieTexte){
				freieTexte2.removeFromSystem();
			}

			mailingWorkflowFolgezustand.setIsMailSenden(isMailSenden());
			mailingWorkflowFolgezustand.setIsAutomatischSenden(isAutoMailSenden());

			// Stores the subject and HTML text as a German free text, looked up by the code "ger".
			mailingWorkflowFolgezustand.createFreierText(dataserver.getSpracheByIso2("ger"), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, getBetreff(), getText(), false);
			// These three settings are fixed for every row, whatever the sheet says: notify the
			// initiator, not the handler, and no CC addresses.
			mailingWorkflowFolgezustand.setIsInitiatorBenachrichtigen(true);
			mailingWorkflowFolgezustand.setIsBearbeiterBenachrichtigen(false);
			mailingWorkflowFolgezustand.setCcEmailAdressen(null);
		}


		@Override
		public String toString() {
			return "MyExcelObject [workflow=" + workflow + ", alterZustand="
					+ alterZustand + ", neuerZustand=" + neuerZustand
					+ ", isMailSenden=" + isMailSenden + ", isAutoMailSenden="
					+ isAutoMailSenden + ", betreff=" + betreff + ", text="
					+ text + "]";
		}
	}

	protected void writeLine(String text){
		System.out.println(text);
		if(logFileWriter != null){
			logFileWriter.writeLogfile(text);
		}
	}
	protected void writeEndLogParagraph(){
		System.out.println("+----------------------------------------------------------------------------------------");
		if(logFileWriter != null){
			logFileWriter.writeEndLogParagraph();
		}
	}
	/**
	 * Pauses the calling thread; an interruption is printed and the method returns.
	 */
	protected void sleep(long milliseconds){
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void closeServer(){
		dataserver.close();
	}

	/**
	 * Needs at least four arguments and sets the system look and feel first. A port that is not a
	 * number throws NumberFormatException, which the catch reports with the usage text.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		EMailsZustandswechselAVMPaam bla = null;
		if(args == null || args.length < 4){
			System.out.println(EMailsZustandswechselAVMPaam.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}else{
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				// der Log-Pfad ist optional
				String logFilePath = args.length > 4 ? args[4] : null;
				bla = new EMailsZustandswechselAVMPaam(server, port, user, pwd,logFilePath);
				bla.doIt();
			} catch (Exception e) {
				System.out.println(EMailsZustandswechselAVMPaam.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				if(bla != null){
					bla.closeServer();
				}
			}
		}

		System.exit(0);
	}

}
