/*
 * Runs a scheduled job that turns the job parameter into SapFileTransferSettings, connects to SAP
 * through JCo with those settings, and calls one remote function with the source file name. Each
 * row of the returned DATA table becomes a line of the local target file. The job status moves
 * from LAEUFT to OK, or to KRITISCHER_FEHLER on any exception. A static lock guards the global
 * provider registration across jobs, and the finally block releases the registration, the lock and
 * the writer in that order.
 */
package de.belnevex.emps.server.jobs.sapFileTransfer;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoTable;
import com.sap.conn.jco.ext.Environment;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SapFileTransfer extends StmJobAdapter {

	private static final Logger log = LoggerFactory.getLogger(SapFileTransfer.class);
	
	public SapFileTransfer() {
		super();
	}
	
	@Override
	public String getDescription() {
		return "SAP Dateiübertragung";
	}

	@Override
	protected void start(DataServer dataServer, String logPath) {
		// A missing parameter becomes an empty string before deserialization. A parameter that
		// does not deserialize to SapFileTransferSettings ends in the catch block with a critical
		// status.
		String param = ObjectUtils.coalesce(getStmJob().getParameter(), "");
		SapFileTransferSettings settings;
		FileWriter fw = null;
		SapDestinationDataProvider myProvider = null;
		// Records whether this run registered the provider, so that only that run unregisters it
		// in finally.
		boolean registered = false;
		try {
			settings = (SapFileTransferSettings) ObjectUtils.fromSerializedString(param);
			if(settings.getSapDatei() == null || settings.getSapDatei().trim().isEmpty()) {
				throw new RuntimeException("No Source URL specified");
			}
			if(settings.getZielDateiMitPfad() == null || settings.getZielDateiMitPfad().trim().isEmpty()) {
				throw new RuntimeException("No Destination URL specified");
			}
			
			log.info("Copying files from \"{}\" to \"{}\"", 
					settings.getSapDatei(), settings.getZielDateiMitPfad());

			myProvider = new SapDestinationDataProvider();
			myProvider.setDestinationName(DESTINATION);
			// The lock is taken only after validation. If validation throws first, the lock is not
			// held, which is why finally checks isHeldByCurrentThread before unlocking.
			PROVIDER_LOCK.lock();
			if(!Environment.isDestinationDataProviderRegistered()) {
				Environment.registerDestinationDataProvider(myProvider);
				registered = true;
			}
			
			Properties connectProperties = new Properties();
			connectProperties.setProperty("jco.client.ashost", settings.getSapServer()); 
			connectProperties.setProperty("jco.client.sysnr", settings.getSapSystemnummer());
			connectProperties.setProperty("jco.client.client", settings.getSapClient());
			connectProperties.setProperty("jco.client.user", settings.getSapBenutzer());
			connectProperties.setProperty("jco.client.passwd", settings.getSapPasswort());
			connectProperties.setProperty("jco.client.lang",  SPRACHE);
			connectProperties.setProperty("jco.client.trace", TRACE);
			connectProperties.setProperty("jco.client.cpic_trace", CPIC_TRACE);
			// The properties must be on the provider before getDestination, which resolves
			// DESTINATION through the registered provider.
			myProvider.changeProperties(connectProperties);
			JCoDestination destination = JCoDestinationManager.getDestination(DESTINATION);
			JCoFunction function = destination.getRepository().getFunction(FUNCTION);

			if (function == null) {
				throw new RuntimeException(FUNCTION + " not found in SAP.");
			}

			function.getImportParameterList().setValue(PARAMETER_DATEI_NAME,settings.getSapDatei());

			function.execute(destination);

			// The writer is opened only after the remote call succeeded, so a failed call leaves
			// an existing target file untouched. FileWriter then replaces its content using the
			// platform default charset.
			File outputFile = new File(settings.getZielDateiMitPfad());
			fw = new FileWriter(outputFile);

			JCoTable codes = function.getTableParameterList().getTable(TABLE_DATA);

			// Only column 0 of each row is written, each followed by the platform line separator.
			// With no rows the target file ends up empty.
			for (int i = 0; i < codes.getNumRows(); i++) {
				codes.setRow(i);
				fw.write(codes.getString(0));
				fw.append(System.getProperty("line.separator"));
			}
			fw.flush();
				
			// The status changes only while it is still LAEUFT, so a status set elsewhere during
			// the run is kept.
			if(getStmJob().getStmStatus() == StmJobInterface.StmStatus.LAEUFT) {
				getStmJob().setStatus(StmJobInterface.StmStatus.OK);
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
			if(getStmJob().getStmStatus() == StmJobInterface.StmStatus.LAEUFT) {
				getStmJob().setStatus(StmJobInterface.StmStatus.KRITISCHER_FEHLER);
			}
		} finally {
			if(registered) {
				Environment.unregisterDestinationDataProvider(myProvider);
			}
			if(PROVIDER_LOCK.isHeldByCurrentThread()) {
				PROVIDER_LOCK.unlock();
			}
			if(fw != null) {
				try {
					fw.close();
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
			}
		}
	}
	
	/**
	 * It is static, so all job instances share it. It stays held across the remote call and the
	 * file write.
	 */
	private static final ReentrantLock PROVIDER_LOCK = new ReentrantLock();
	private static final String TRACE = "0";
	private static final String CPIC_TRACE = "0";
	private static final String SPRACHE = "de";
	private static final String TABLE_DATA = "DATA";
	private static final String PARAMETER_DATEI_NAME = "DATEI_NAME";
	private static final String FUNCTION = "Z_RFC_ADMILEO";
	static final String DESTINATION = "DESTINATION_WITHOUT_POOL";

}
