/*
 * Reads a CSV file of internal project structures row by row inside one transaction. For each row
 * it either updates the project whose full number is in column 0 or creates a new internal
 * project. importData drives the loop: it opens the file, reports progress to the job, looks the
 * project up and hands the row to aendereProjekt or createProjekt. Both of those use
 * getGeschaeftsBereich, which maps column 4 to a business area and creates the area when it is
 * unknown. The transaction is committed only after the whole file was read.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.intern.strukturplan;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ImportAbbCsv;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Importiert die internen Strukturen aus SAP R3
 */
@SuppressWarnings("unused")
public class ImportSapR3ProjektInternStruktur extends ImportAbbCsv
{
	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektInternStruktur.class);
	
	/**
	 * Column index of the project name in a parsed row; it is passed to the inherited
	 * holeProjektName.
	 */
	private static final int PROJEKTNAME = 2;
	/**
	 * Column index of the business area. Column 0 holds the full project number.
	 */
	private static final int GESCHAEFTSBEREICH = 4;
	
	/**
	 * Progress value last reported to the job; importData resets it to 0 before reading rows.
	 */
	private int fertigstellungsgradAlt = 0;
	
	public ImportSapR3ProjektInternStruktur(String server, int port, String benuzername, String passwort) 
			throws ImportExportFremdsystemeException 
	{
		super(server, port, benuzername, passwort);
	}
	
	public ImportSapR3ProjektInternStruktur(DataServer dataServer) 
			throws ImportExportFremdsystemeException 
	{
		super(dataServer);
	}
	

	/**
	 * The full project number is taken as is from column 0; importData has already checked that
	 * this cell is not null.
	 */
	private String holeProjektNummer(String[] splitZeile) 
			throws LogInterrupt 
	{
		return splitZeile[0];
	}

	/**
	 * Updates an existing project from a row. It always stamps the ERP transfer attribute with the
	 * server's current time. It writes the name only when the project has none or the name differs
	 * from column 2. It rewrites the business area id when column 4 resolves to a different area.
	 */
	private void aendereProjekt(String[] splitZeile, ProjektElement aElement)
			throws LogInterrupt, Exception 
	{
		String[] outfox = {"00000000"};
		getObjectStore(aDataServer).changeAttribute(
				aElement.getId(), 
				"uebertragen_erp", 
				aDataServer.getServerDate().getTime());

		String tempName = aElement.getName();
		aElement.getLaufzeitStart();

		if (tempName != null) {
			if (!tempName.equals(holeProjektName(splitZeile, PROJEKTNAME))) {
				getObjectStore(aDataServer).changeAttribute(
						aElement.getId(),
						"name",
						holeProjektName(splitZeile, PROJEKTNAME));
			}
		} else {
			getObjectStore(aDataServer).changeAttribute(
					aElement.getId(),
					"name", 
					holeProjektName(splitZeile, PROJEKTNAME));
		}
		
		//Prüfung Ändern der Geschäftsbereiche:
		Geschaeftsbereich currentGB = aElement.getGeschaeftsbereich();
		Geschaeftsbereich nextGB = getGeschaeftsBereich(Arrays.asList(splitZeile));
		// Objects.equals treats two nulls as equal, so a project without an area and a row whose
		// area resolves to null cause no write.
		if(!Objects.equals(currentGB, nextGB)){
			Long id = nextGB == null ? null : nextGB.getId(); 
			getObjectStore(aDataServer).changeAttribute(aElement.getId(), "a_geschaeftsbereich_id", id);
		}
	}
	
	/**
	 * Creates an internal project (Projekttyp.INT) that runs from the current date to the last day
	 * of the current year. If the business area is null or the number strategy reports conflicts,
	 * only a log entry with the row number is written and nothing is created.
	 */
	private void createProjekt(String[] splitZeile) 
			throws LogInterrupt, Exception 
	{
		String projektnummerFull = holeProjektNummer(splitZeile);
		String projektName = holeProjektName(splitZeile, PROJEKTNAME);
		Geschaeftsbereich geschaeftsbereich = getGeschaeftsBereich(Arrays.asList(splitZeile));
		DateUtil start = new DateUtil();
		DateUtil ende = DateUtil.getLetzteTagImJahr(start.getYear());

		if (geschaeftsbereich == null) {
			log.error("in Zeile: {} Unbekannter Geschäftsbereich, Projekt wird nicht importiert", getZeileAnz());
			return;
		}
		
		// Conflicts are asked for before creating, so that numbering problems are logged per row
		// and the row is skipped instead of failing the creation.
		List<SetProjektnummerIssue> konflikte = getDataServer().getPM().canCreateProjekt(geschaeftsbereich, Projekttyp.INT,	projektnummerFull, false);
		
		if (!konflikte.isEmpty()) {
			String konflikteAsString = konflikte.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
			log.info("in Zeile: {} Die Projektnummer-Strategie meldet folgende Konflikte: {}, Projekt wird nicht importiert", getZeileAnz(), konflikteAsString);
			return;
		}
		
		ProjektElement projekt = getDataServer().getPM().createProjekt(Projekttyp.INT, geschaeftsbereich, projektnummerFull, 
				projektName, "", start, ende, null, null, false);
		if (projekt == null) {
			log.info("in Zeile: {} Projekt konnte nicht angelegt werden.", getZeileAnz());
		} else {
			// A newly created project gets its ERP transfer time from the local clock, while
			// aendereProjekt uses the server date.
			projekt.setUebertragenErp(new DateUtil().getTime());
		}	
	}

	
	/**
	 * Returns true after all rows are committed. Returns false when a row has no project number.
	 * Throws ImportExportFremdsystemeException after a rollback when opening the file fails or
	 * when any exception other than a handled LogInterrupt occurs in the loop.
	 */
	@Override
	public boolean importData(String dateipfad, String dateiname, StmJob stmJob) 
			throws ImportExportFremdsystemeException 
	{
		log.info("JOB --==-- {} start", getClass().getCanonicalName());
		   
		String zeile = null;
		setZeilenAnz(0L);
		setAnzLoggs(0L);
		
		// Initialisierung
		ProjektElement element = null;
		
		createTransaction();
		
		int gesamtanzahlDatZeilen = 0;
		int zeilenProProzent;
		
		try {
			// The file is decoded as windows-1258; the row count is read only after opening,
			// because it sizes the progress steps.
			oeffneDatei(dateipfad, dateiname, "windows-1258");
			
			if (stmJob != null) {
				stmJob.setFortschrittText(dateiname);
			}
			gesamtanzahlDatZeilen = getAnzahlZeilen();
			// This is the number of rows per percent, e.g. 250 rows give 2. Because j must exceed
			// it, progress is reported on the 4th row and then on every 3rd row. Below 100 rows it
			// is 0, so progress is reported on every row from the second on.
			zeilenProProzent = gesamtanzahlDatZeilen / 100;
		}	catch (IOException e) {
			log.error("Fehler: {}", e.getMessage());
			rollbackTransaction();
			throw new ImportExportFremdsystemeException(e);
		}
		
		// die Daten werden zeilenweise verarbeitet, der Fortschritt wird aufgrund der Zeilenzahl gesetzt
		int i = 0;
		int j = 0;
		fertigstellungsgradAlt = 0;
		
		try
		{
			while ((zeile = zeileLesen()) != null) {
				incrementZeileAnz();
				if (j > zeilenProProzent) {
					j = 0;
					// The completion degree is computed from i, the rows processed so far, against
					// the total counted when the file was opened.
					fertigstellungsgradAlt = setFertigstellungsgrad(getFertigstellungsgrad(i, gesamtanzahlDatZeilen), fertigstellungsgradAlt, stmJob);
					fertigstellungsgradAlt = i;
				}
				i++;
				j++;
				String[] splitZeile = null;

				splitZeile = csvParser(zeile);
				
				// A row without a project number stops the import with false; the file is closed
				// and the transaction rolled back.
				if (splitZeile!= null && splitZeile[0] != null) {
					// element is reset per row, so if the lookup throws, element stays null and
					// a new project is created.
					element = null;
					try {
						PerformanceMeter p = new PerformanceMeter("element DataServer");
						p.finished(true);
						element = aDataServer.getPM().getProjektElementByProjektNummerFull(holeProjektNummer(splitZeile), false);
					} catch (LogInterrupt interrupt){
						// nicht gefunden: das Projekt wird unten angelegt
					}
					if (element == null) {
						// A LogInterrupt while creating or changing a project is logged with the
						// row number, and the import goes on with the next row. Any other
						// exception reaches the outer catch and aborts the whole import.
						try {
							createProjekt(splitZeile);
						} catch (LogInterrupt e) {
							log.error("in Zeile {}: Fehler beim Anlegen von Projekt : {}", getZeileAnz(), e.getMessage());
						}
					}
					else
					{
						try {
							aendereProjekt(splitZeile, element);
						} catch (LogInterrupt e) {
							log.error("in Zeile {}: Fehler beim Ändern eines Projektes: {}", getZeileAnz(), e.getMessage());
						} 
					}
				} else {
					log.error("in Zeile {}: Zeile hat zu wenig Zellen/Spalten", getZeileAnz());
					schliesseDatei();
					rollbackTransaction();
					return false;
				}
			}
			// The file is closed and the transaction committed only once every row has been
			// handled.
			schliesseDatei();
			commitTransaction();
			
		} catch (Exception e) {
			// Any exception that reaches this point rolls back every row of the file, including
			// rows that were already processed successfully.
			log.error("Schwerer Fehler in Zeile {}. Import wurde abgebrochen! Fehler: {}", getZeileAnz(), e.getMessage());
			rollbackTransaction();
			
			throw new ImportExportFremdsystemeException(e);
		}

		log.info("JOB --==-- {} end", getClass().getCanonicalName());
		return true;
	}

	/**
	 * Resolves the business area from column 4 by trimming the cell first and then stripping
	 * leading zeros, e.g. " 0042 " becomes "42". A name that is not found is created under the
	 * result of getCompanyEigeneErsteRoot. A row with fewer than five cells raises LogInterrupt.
	 */
	private Geschaeftsbereich getGeschaeftsBereich(List<String> row) throws LogInterrupt {
		try
		{
			String nameWithLeadingZeros = row.get(GESCHAEFTSBEREICH);
			String nameWithoutLeadingZeros = nameWithLeadingZeros.trim().replaceAll("^0*", "");
			
			Geschaeftsbereich result = aDataServer.getGeschaeftsbereichByName(nameWithoutLeadingZeros);
			
			if(result != null){
				return result;
			}
			
			return aDataServer.createGeschaeftsbereich(nameWithoutLeadingZeros, aDataServer.getCompanyEigeneErsteRoot());
		}
		catch(IndexOutOfBoundsException e)
		{
			throw new LogInterrupt("Die Spalte Geschäftsbereich wurde nicht gefunden");
		}
	}
}
