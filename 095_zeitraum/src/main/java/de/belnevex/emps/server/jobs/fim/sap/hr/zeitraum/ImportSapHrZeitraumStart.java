/*
 * Runs the SAP HR period import as a scheduled job. It restores the import settings from the job's
 * serialized parameter, or falls back to defaults, and passes them with the data server and job to
 * ImportSapHrZeitraum. Afterwards it resets the job's progress and marks it OK.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.ImporStmJobAdapter;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapHrZeitraumStart extends ImporStmJobAdapter
{
	private final static Logger log = LoggerFactory.getLogger(ImportSapHrZeitraumStart.class);

	ImportSapHrZeitraum sapZeitdatenImport;

	@Override
	public String getDescription()
	{
		return "Import SAP Hr (Zeitraum)";
	}

	@Override
	public void start(DataServer dataServer, String logPath)
	{
		ImportSapHrZeitraumKonfig importSapHrZeitraumKonfig = null;
		if (getStmJob() != null && getStmJob().getParameter() != null)
		{
			try
			{
				// A parameter that cannot be deserialized or cast is only logged, so the job
				// continues with the default settings below.
				importSapHrZeitraumKonfig = (ImportSapHrZeitraumKonfig) ObjectUtils.fromSerializedString(getStmJob().getParameter());
			}
			catch (Exception e)
			{
				log.error("Caught Exception", e);
			}
		}

		if (importSapHrZeitraumKonfig == null)
		{
			importSapHrZeitraumKonfig = new ImportSapHrZeitraumKonfig();
			importSapHrZeitraumKonfig.importPath = "";
			importSapHrZeitraumKonfig.importFileName = "ASYKUSA_NEU.DAT";
		}
		ImportSapHrZeitraum importSapHrZeitraum = new ImportSapHrZeitraum(importSapHrZeitraumKonfig, dataServer, getStmJob());
		try
		{
			importSapHrZeitraum.start();
		}
		catch (SQLException e)
		{
			// start declares no checked exceptions, so a database failure is rethrown unchecked
			// and the status update below is skipped.
			throw new IllegalStateException(e);
		}

		if (getStmJob() != null)
		{
			getStmJob().setFortschrittStatus(0);
			getStmJob().setFortschrittText(null);
			// A user abort set during the import is kept; only other states become OK.
			if (getStmJob().getStmStatus() != StmJobInterface.StmStatus.BENUTZER_ABBRUCH)
			{
				getStmJob().setStatus(StmJobInterface.StmStatus.OK);
			}
		}
	}

	/**
	 * Runs the job outside the scheduler; the null checks on getStmJob() let start proceed without
	 * an attached job.
	 */
	public static void main(String[] args) throws IOException, MeisException, SQLException
	{
		DataServer dataServer = DataServer.getClientInstance("dbserver.example", 1666, "sa", "<password>");

		ImportSapHrZeitraumStart importSapHrZeitraumStart = new ImportSapHrZeitraumStart();
		importSapHrZeitraumStart.start(dataServer, "");

	}
}
