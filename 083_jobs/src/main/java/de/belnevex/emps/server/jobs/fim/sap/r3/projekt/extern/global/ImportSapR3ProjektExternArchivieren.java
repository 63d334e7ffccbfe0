/*
 * Marks old project elements as archived in one database transaction, as a scheduled job with
 * progress reporting. `start` takes the server's object store, opens a transaction and calls
 * `archiviereProjekte`, which selects every `projektelement` whose `uebertragen_erp` is older than
 * `tage` days and not yet archived. It then sets `isarchiv` on each element and commits. A false
 * result or an exception rolls the transaction back and flags the job as failed; `get` reads
 * single attribute values out of an `ObjectData` row by key.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.ObjectData;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJobAdapter;
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3ProjektExternArchivieren extends StmJobAdapter
{

	private DataServer dataServer = null;
	/**
	 * Age limit in days used to compute the cutoff for archiving; it stays 0 until `setKonfigTage`
	 * is called.
	 */
	private int tage = 0;
	private ObjectStore os = null;
	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternArchivieren.class);

	public ImportSapR3ProjektExternArchivieren()
	{
	}

	public ImportSapR3ProjektExternArchivieren(String server, int port, String benuzername, String passwort )
	{

		try
		{
			// If connecting fails, the exception is only logged and `dataServer` stays null.
			this.dataServer = DataServer.getClientInstance(server,port ,benuzername ,passwort);
		}
		catch (Exception e)
		{
			log.error("Caught Exception", e);
		}
	}


	public void setKonfigTage(int aTag)
	{
		tage = aTag;
	}

	private void doTransaction()
	{
		// Commits only when the store is a `JDBCObjectStore`; a null store or any other store type
		// is left untouched, and a failed commit is logged and rethrown unchecked.
		if(os != null)
			try
			{
				if(os instanceof JDBCObjectStore)
				{
					((JDBCObjectStore)os).commitTransaction();
				}
			}
			catch (SQLException e)
			{
				log.error("Caught Exception", e);
				throw new RuntimeException(e);
			}
	}

	public void start(DataServer aDataServer, String start)
	{
        this.dataServer = aDataServer;
        // `os` is assigned only here, so `archiviereProjekte`, `doTransaction` and `get` rely on
        // `start` having run first.
        os = this.dataServer.getObjectStore();
		try
		{
			dataServer.getObjectStore().startTransaction();
			if(! archiviereProjekte())
			{
				log.error("SapArchiviereProjekte ist fehlgeschlagen");
				error();
			}
		}
		catch (Exception e)
		{
			log.error("Caught Exception", e);
			rollbackTransaction();
			error();
		}
	}

	public boolean archiviereProjekte() throws Exception
	{
		started();
		setFortschrittStatus(0);

		DateUtil dUtil = new DateUtil();
		// Negating `tage` moves the date back, e.g. `tage` 30 gives the time 30 days before now.
		dUtil = dUtil.addDay(tage * -1);

		String theDate = String.valueOf(dUtil.getTime());

		try
		{
			String aStatement = "uebertragen_erp<+'" + theDate + "' and isarchiv is false";
			List<Long> allPElements = os.getAll("projektelement", aStatement, null);

			if(allPElements != null)
			{
				log.info("Es werden {} ins Archiv verschoben", allPElements.size());
				// Elements per percent step, by integer division; for 250 elements this is 2, so
				// progress is reported once `j` reaches 3 (3*100.0/250 gives 1%). With fewer than
				// 100 elements it is 0 and progress is updated after every element past the first.
				int theAnZahlProProzent = allPElements.size() / 100;
				if(allPElements.size() > 0)
				{
					int prozentSchritte = theAnZahlProProzent;
					int sapImportiert = 0;
					int j = 0;
					for(Long anyElement: allPElements)
					{
						if(prozentSchritte < j)
						{
							setFortschrittStatus(((int) (sapImportiert * 100.0 / allPElements.size())));
							j = 0;
						}
						os.changeAttribute(anyElement, "isarchiv", true);

						sapImportiert++;
						j++;
					}
				}
			}
		}
		catch (RuntimeException e)
		{
			log.error("Caught Exception", e);
			rollbackTransaction();
			return false;
		}
		doTransaction();

		return true;
	}

	/**
	 * Rolls back only a JDBC transaction that is still open; a rollback failure is logged and
	 * swallowed.
	 */
	private void rollbackTransaction()
	{
		if(os instanceof JDBCObjectStore && ((JDBCObjectStore)os).isInTransaction())
		{

			try
			{
				((JDBCObjectStore)os).rollbackTransaction();
			}
			catch (SQLException e1)
			{
				log.error("Caught Exception", e1);
			}

		}

	}

	public String getDescription()
	{
		return "SapArchiviereProjekte";
	}

	/**
	 * Takes the first row of `objData`, whose last entry names the object type, and returns the
	 * entry at the same index as `key` in that type's key list; an unknown key throws.
	 */
	protected Object get(ObjectData objData, String key) throws Exception
	{
		List objectData = objData.getObjectData().get(0);
		List<String> objectKeys = os.getObjectKeys((String) objectData.get(objectData.size()-1));

		for(int i = 0;i<objectKeys.size();i++)
		{
			String objectKey = objectKeys.get(i);
			if(objectKey.equals(key))
			{
				return objectData.get(i);
			}
		}

		throw new RuntimeException(key+" not in list");
	}

	public static void main(String[] args)
	{
		int port = 1659;
		String ip = "localhost";
		String login = "sa";
		String passwort = "<password>";

		ImportSapR3ProjektExternArchivieren arch = null;
		arch = new ImportSapR3ProjektExternArchivieren(ip, port, login, passwort);
		arch.setKonfigTage(30);

		try {
			arch.archiviereProjekte();
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("Import SapArchiviereProjekte beendet");
	}


}
