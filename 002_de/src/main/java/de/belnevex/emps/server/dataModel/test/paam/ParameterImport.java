/*
 * A subclass of TestdatenGeneratorPaam that overrides the run, logging, sleep and close hooks
 * using its own dataserver and logFileWriter fields. doIt only asks the server for the paam
 * management and discards the result, logging a start line and closing the log paragraph. main
 * builds an instance from command-line arguments through a variable of the superclass type and
 * runs doIt.
 */
package de.belnevex.emps.server.dataModel.test.paam;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.logFileWriter.LogFileWriter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class ParameterImport extends TestdatenGeneratorPaam{

	/**
	 * Verbindung zum Dataserver
	 */
	protected DataServer dataserver;

	private LogFileWriter logFileWriter;

	public ParameterImport(String server, int port, String user,
			String pwd, String logFilePath) throws IOException, MeisException {
		this(DataServer.getClientInstance(server, port, user, pwd),logFilePath);
	}

	public ParameterImport(DataServer dataServer, String logFilePath) throws IOException{
		// The superclass constructor gets the same connection and path before this class opens its
		// own log writer.
		super(dataServer, logFilePath);
		this.dataserver = dataServer;
		if(logFilePath != null){
			// The log file name is a fixed literal and does not follow this class's name.
			logFileWriter = new LogFileWriter(logFilePath , "TesdatenGenerator.log");
			logFileWriter.clearFile();
		}
	}

	@Override
	public void doIt() {
		// The meter is labelled with the superclass's simple name.
		PerformanceMeter meter = new PerformanceMeter(TestdatenGeneratorPaam.class.getSimpleName(), true);
		writeLine("Testdaten werden generiert");

		// The returned management object is not used; the call only goes to the server.
		dataserver.getPaamManagement();




		// Writes the end paragraph straight to the log, so unlike writeEndLogParagraph no
		// separator line goes to stdout.
		if(logFileWriter != null){
			logFileWriter.writeEndLogParagraph();
		}
		meter.finished(true);
	}

	@Override
	protected void writeLine(String text){
		System.out.println(text);
		if(logFileWriter != null){
			logFileWriter.writeLogfile(text);
		}
	}

	@Override
	protected void writeEndLogParagraph(){
		System.out.println("+----------------------------------------------------------------------------------------");
		if(logFileWriter != null){
			logFileWriter.writeEndLogParagraph();
		}
	}
	@Override
	protected void sleep(long milliseconds){
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void closeServer(){
		dataserver.close();
	}

	/**
	 * This method builds a ParameterImport and calls doIt.
	 * System.exit(0) ends the JVM on every path.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		// Typed as the superclass, so doIt dispatches to the override in this class.
		TestdatenGeneratorPaam bla = null;
		if(args == null || args.length < 4){
			System.out.println(TestdatenGeneratorPaam.class + " TestKlasse konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
		}else{
			try {
				String server = args[0];
				int port = Integer.parseInt(args[1]);
				String user = args[2];
				String pwd = args[3];
				// der Log-Pfad ist optional
				String logFilePath = args.length > 4 ? args[4] : null;
				bla = new ParameterImport(server, port, user, pwd,logFilePath);
				bla.doIt();
			} catch (Exception e) {
				System.out.println(TestdatenGeneratorPaam.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd, String logFilePath");
				e.printStackTrace();
				if(bla != null){
					bla.closeServer();
				}
			}
		}

		System.exit(0);
	}

}
