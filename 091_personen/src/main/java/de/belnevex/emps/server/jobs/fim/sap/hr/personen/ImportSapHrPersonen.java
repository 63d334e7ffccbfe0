/*
 * Reads fixed-width SAP HR person records from a .DAT file and writes them into the EMPS data
 * model, then checks all persons for work contracts whose HR data has gone stale. importData
 * drives everything: it reads the job parameters (location filter and cost-centre policy), loads
 * the title map, opens the file, and processes one line per person. Each accepted line updates or
 * creates the title, salutation, cost centre, person, e-mail and private address. It creates a
 * first work contract and team assignment only for persons who have none yet. The fields
 * werknummern, logWriter and countryDE are filled at the start of importData and read throughout
 * the line loop.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.personen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ImportFremdsysteme;
import de.belnevex.emps.base.LogWriter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Title;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface.StmStatus;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Führt den Import der HR-Personendaten aus SAP durch
 */

public class ImportSapHrPersonen extends ImportFremdsysteme{


	private static final Logger log = LoggerFactory.getLogger(ImportSapHrPersonen.class);

	/**
	 * Instance built by main; main reads its data server and runs the import through it.
	 */
	private static ImportSapHrPersonen shr;

	/**
	 * Command-line entry point: connects, picks the StmJob whose name equals the canonical name of
	 * ImportSapHrPersonenStart, imports, then ends the JVM with System.exit.
	 */
	public static void main(String[] args) {
		try {
			shr = new ImportSapHrPersonen("192.168.99.39", 1661, "sa", "<password>");
		} catch (ImportExportFremdsystemeException e1) {
			e1.printStackTrace();
		}
		try {
			StmJob job = null;
			List<StmJob> allStmJobs = shr.aDataServer.getAllStmJobs();
			for (StmJob stmJob : allStmJobs) {
				if (stmJob.getName().equals(ImportSapHrPersonenStart.class.getCanonicalName())) {
					job = stmJob;
					break;
				}
			}
			// The empty directory path and the base name go to importData, which appends ".DAT" to
			// the name.
			shr.importData("", "asykusa",job);
		} catch (ImportExportFremdsystemeException e) {
			e.printStackTrace();
		}
		System.out.println("Import HR-Stammdaten beendet");
		System.exit(0);
	}

	/**
	 * Passes the connection data to ImportFremdsysteme, from which aDataServer, used throughout
	 * the import, is inherited.
	 */
	public ImportSapHrPersonen(String server, int port,
			                   String benuzername,String passwort) throws ImportExportFremdsystemeException {
		super(server, port, benuzername, passwort);
	}  

	public ImportSapHrPersonen(DataServer dataServer) throws ImportExportFremdsystemeException{
		super(dataServer);
	}



	/**
	 * Policies for a changed cost centre; parameter position 3 must spell one of these constants
	 * exactly, because valueOf throws IllegalArgumentException for any other text.
	 */
	public enum NeueKostenstelleLeistungsart {
		ImmerLoeschenWennKostenstelleSichAendert,
		Loeschen,
		NichtLoeschen,
		VersuchLeistungsartZuAendern,
		VersuchLeistungsartZuAendernSonstLoeschen
	}
	
	/**
	 * Medium-style date format of the default locale, used only to print the Stand date in the
	 * NoHr log lines.
	 */
	static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * Plant numbers without leading zeros, taken from the selected locations; a line is imported
	 * only if its plant number is in this set. It is an instance field, so it keeps growing across
	 * repeated importData calls on the same object.
	 */
	Set<String> werknummern = new HashSet<String>();

	/**
	 * Created only when the job has a scheduler; every direct use below checks it for null first.
	 */
	LogWriter logWriter = null;

	/**
	 * Looked up by the token "DE" at the start of importData; when it is null, postal codes are
	 * stored as plain text without a lookup.
	 */
	private Country countryDE;

	@Override
	public boolean importData(String dateipfad, String dateiname, StmJob stmjob) throws ImportExportFremdsystemeException {		
		log.info("Job gestartet {}", ImportSapHrPersonen.class.getSimpleName());
		if (stmjob.getSteScheduler() != null) {
			this.logWriter = new LogWriter(null, stmjob, log);
		}
		

	
		//	Parameter für Import:
		String[] array = stmjob.getParameter().split(";");
		
		//	Position 2: IDs der zu importierenden Locations
		if (array.length >= 3 && array[2] != null) {
			// Position 2 holds space-separated Location object IDs, e.g. "a;b;101 205" gives 101
			// and 205. A non-numeric or empty token throws NumberFormatException out of the method
			// before any line is read.
			String locationIds = array[2];
			String[] splitLocationIds = locationIds.split(" ");
			for (int i = 0; i < splitLocationIds.length; i++) {
				String string = splitLocationIds[i];
				long id = Long.parseLong(string);
				Location location = (Location) aDataServer.getObject(id);
				if(location != null && location.getIdentifier() != null) {
					werknummern.add(location.getIdentifier().replaceFirst("0*", ""));
				}
				
			}
			
		}

		//Default ist NichtLoeschen:
		if(array.length >= 4 && array[3] != null) {
			// Parameter an Position 3 ist optional
			NeueKostenstelleLeistungsart.valueOf(array[3]);
			
		} else {
			NeueKostenstelleLeistungsart neueKostenstelleLeistungsart = NeueKostenstelleLeistungsart.NichtLoeschen;
		}
		
		String zeile = null;
		int zeilenProProzent = 0;
		
		Collection<Title> allTitles = aDataServer.getAllTitles();
		
		Map<String, Title> titleMap = new HashMap<String, Title>();
		for (Title title : allTitles) {
			titleMap.put(title.getNameOfFreiTexteObject(spracheDeutsch), title);
		}
		
		AbwesenheitsartImVertrag abwesenheitImVertragAltersteilzeit = aDataServer.getObjectsByJavaConstant(
				AbwesenheitsartImVertrag.class, AbwesenheitsartImVertrag.ALTERSTEILZEIT);

		// Today's server date without time. It serves as the reference for the exit-date check and
		// the NoHr check.
		DateUtil aktuellerTag = aDataServer.getServerDate().getOnlyDate();
		
		DateUtil theNoHrDataDate = new DateUtil(aktuellerTag).addDay(-30);
		new DateUtil(aktuellerTag).addYear(1);
		this.countryDE = aDataServer.getCountryByToken2("DE");
		DateUtil theDateLastModified = null;
		
		setZeilenAnz(0l);
	
		Integer theAnzahlZeilen;
		try {
			// Opens dateipfad + dateiname + ".DAT" as UTF-8 through the superclass. The count
			// taken right after it sizes the progress steps.
			oeffneDatei(dateipfad, dateiname+".DAT", "UTF-8");

			theDateLastModified = new DateUtil(datei.lastModified());

			theAnzahlZeilen = getAnzahlZeilen();
			// Lines per progress percent, e.g. 250 lines give 2. Below 100 lines the value is 0,
			// and progress is then updated on every counted line.
			zeilenProProzent = theAnzahlZeilen / 100;

		} catch (IOException e) {
			// On a read failure nothing has been created in the data model yet. The error is
			// logged, the log writer is closed, and the exception is rethrown wrapped.
			LogWriter.addLogEntry(this.logWriter, StmStatus.KRITISCHER_FEHLER, "Fehler: " + e.getMessage());
			
			if (logWriter != null) {
				logWriter.close();
			}
			
			throw new ImportExportFremdsystemeException(e);
		}

		try {			
			int i = 0;
			int j = 0;
			int theFertigstellungsGrad = 0;
			if (stmjob != null) {
				stmjob.setFortschrittText(dateiname);
			}
			
			// The cancel status is checked before each line, so a user cancel stops the import
			// between two lines.
			while(((zeile = zeileLesen()) != null) && (stmjob.getStmStatus() != StmStatus.BENUTZER_ABBRUCH)) {

				// Columns: title 0-15, surname 15-40, first name 40-65, affix 65-80, salutation
				// 80-84, PLZ 84-89, city 89-114, street 114-144, cost centre 152-162, entry
				// 162-170, exit 170-178, personnel number 183-191, plant 191-195, valid-from
				// 203-211. The minimum counts bytes in the platform default charset, not
				// characters. Lines skipped here do not count toward progress.
				if(zeile.getBytes().length < 211 || zeile.startsWith("//")) {
					continue;
				}

				// j counts lines since the last progress update and i counts all lines processed.
				// Lines skipped by later continue statements are still counted.
				if (j>zeilenProProzent) {
					int theFertigstellungsGradAlt = theFertigstellungsGrad;
					theFertigstellungsGrad = getFertigstellungsgrad(i, theAnzahlZeilen);
					setFertigstellungsgrad(theFertigstellungsGrad, theFertigstellungsGradAlt, stmjob);
					j = 0;
				}
				j++;
				i++;

				//	Titel
				String titleString = zeile.substring(  0,   15);
				Title title = titleMap.get(titleString);
				// An unknown title is created with the untrimmed field as its German name and
				// added to the map, so later lines with the same field reuse it. Titles and
				// salutations are resolved before the plant filter, so skipped lines can still
				// create them.
				if (title == null) {
					title = aDataServer.createAndGetTitle();
					IFreieTexte createFreierText = title.createFreierText(spracheDeutsch, null);
					createFreierText.setName(titleString);
					
					titleMap.put(titleString, title);
				}
				
				//	Anrede
				String anredeString  = zeile.substring( 80,   84).trim();
				Salutation anrede = aDataServer.getOrCreateSalutation(anredeString);

				//	Vorname
				String vorname       = zeile.substring( 40,   65).trim();
				//	Nachname
				String nachname      = zeile.substring( 15,   40).trim();
				//	Namenszusatz
				String zusatz        = zeile.substring( 65,   80).trim();
				// An empty affix becomes null, so the person stores no affix rather than an empty
				// string.
				if (zusatz.trim().isEmpty()) {
					zusatz = null;
				}
				
				zeile.substring(144, 152).trim();

				String personalnummerString = zeile.substring(183, 191).trim();
				
				
				if(personalnummerString.isEmpty()) {
					LogWriter.addLogEntry(this.logWriter, StmStatus.WARNUNG, "Personalnummer nicht verfuegbar (Zeile: " + zeile + ")");
					continue;
				}
				// Non-digit text throws NumberFormatException, which the outer catch turns into an
				// abort of the whole import.
				Long personelnumber = Long.parseLong(personalnummerString);


				//	Werknummer
				String werknummerString = zeile.substring(191, 195).trim().replaceFirst("0*", "");
				
				//	nur Zeilen der ausgewählten Locations importieren
				if (!werknummern.contains(werknummerString)) {
					continue;
				}
				
				
				//	Gueltig ab
				String theValidFromWithoutNewAvString = zeile.substring(203, 211).trim();
				
				// An all-zero validity date counts as missing; the line is logged as a warning and
				// skipped.
				if(theValidFromWithoutNewAvString.isEmpty() || theValidFromWithoutNewAvString.equals("00000000")) {
					LogWriter.addLogEntry(this.logWriter, StmStatus.WARNUNG, "Gueltigkeitsdatum nicht verfuegbar (Zeile: " + zeile + ")");
					continue;
				}
				
				DateUtil theYoungestDate = dateFromString(theValidFromWithoutNewAvString);

				//	Kostenstelle
				String theCostCentreNumberString  = zeile.substring(152, 162).trim();
				if(theCostCentreNumberString.isEmpty()) {
					LogWriter.addLogEntry(this.logWriter, StmStatus.WARNUNG, "Kostenstelle nicht verfügbar. Zeile: " + zeile);
					continue;
				}
				String theCostCentreNumber = theCostCentreNumberString;
				// Parsing as Integer strips leading zeros, e.g. "0000004711" gives "4711". A value
				// above Integer.MAX_VALUE or non-numeric text aborts the import through the outer
				// catch.
				String costcentreStringOhneFuehrendeNullen = new Integer(theCostCentreNumber).toString();
				Costcentre costcentre = aDataServer.getCostcentre(costcentreStringOhneFuehrendeNullen);
				if (costcentre == null) {
					costcentre = aDataServer.createAndGetCostcentre(costcentreStringOhneFuehrendeNullen);
				}

				//	Eintrittsdatum
				String theEntryDateString = zeile.substring(162, 170).trim();
				
				
				if(theEntryDateString.isEmpty()) {
					LogWriter.addLogEntry(this.logWriter, StmStatus.WARNUNG, "Eintrittsdatum nicht verfügbar. Zeile: " + zeile + ")");
					continue;
				}
				
				DateUtil entryDate = dateFromString(theEntryDateString);
				
				// The contract start is the later of validity and entry date, e.g. valid 20200101
				// and entry 20200315 give 20200315.
				theYoungestDate = new DateUtil(DateUtil.max(theYoungestDate, entryDate));

				//	Austrittsdatum
				String austrittsdatumString = zeile.substring(170, 178).trim();
				DateUtil separationdate = dateFromString(austrittsdatumString);
				
				// When an exit date is present, it is moved back one day. If it equalled the
				// start, the start moves back too, so both end up on the same day. For example,
				// exit 20240701 and start 20240701 give 20240630 for both.
				if(separationdate != null){
					if(separationdate.equals(theYoungestDate)){
						theYoungestDate = theYoungestDate.addDay(-1);
					}
					
					separationdate = separationdate.addDay(-1);
				}
				
				boolean leiharbeiterzeichen = false;
				//Personenkreis
				String personenkreiszeichen = zeile.substring(178, 179);
				if(personenkreiszeichen.toLowerCase().equals("s")){
					leiharbeiterzeichen = true;
				}
				
				//Arbeitsverhältnis (wird nicht benutzt)
				String arbeitsverhältnis_zeichen = zeile.substring(179, 183).trim();
				
				//Flag Zeiterfassung (wird nicht benutzt)
				boolean zeiterfassungDatei = false;
				if(zeile.length() >= 212){
					String zeiterfassungszeichen = zeile.substring(211, 212);
					if(zeiterfassungszeichen.equals("1")){
						zeiterfassungDatei = true;
					}
				}
				
				//	Beginn der Freiphase der Altersteilzeit
				DateUtil altersteilzeitFreiphaseBegindatum = null;
				if(zeile.length() > 220){
					String altersteilzeitFreiphasedatumString = zeile.substring(212, 220).trim();
					altersteilzeitFreiphaseBegindatum = dateFromString(altersteilzeitFreiphasedatumString);
					
				}
				
				//Email-Adresse
				String email = null;
				if(zeile.length() > 220){
					email = zeile.substring(220,  Math.min(270, zeile.length())).trim().toLowerCase();
					
				}
				
				String infotyp2002 = null;
				if(zeile.length() > 270){
					infotyp2002 = zeile.substring(270,  Math.min(275, zeile.length())).trim();

				}
			
				String infotyp2002Text = null;
				if(zeile.length() > 275){
				   infotyp2002Text = zeile.substring(275,  Math.min(285, zeile.length())).trim();

				}
				
				String infotyp9005 = null;
				if(zeile.length() > 285){
					infotyp9005 = zeile.substring(285,  Math.min(292, zeile.length())).trim();

				}
				
				//Organisationseinheit
				String orgEinheit = null;
				if(zeile.length() > 292){
					orgEinheit = zeile.substring(292,  Math.min(300, zeile.length())).trim();
				}
				
				//Kurzbezeichnung der Organisationseinheit
				String orgEinheitShort = null;
				if(zeile.length() > 300){
					orgEinheitShort = zeile.substring(300,  Math.min(312, zeile.length())).trim();
				}
				
				//ohne Kurzbezeichnung die Kostenstellennummer verwenden
				if(orgEinheitShort == null || orgEinheitShort.trim().isEmpty()){
					orgEinheitShort = costcentre.getNummer();
				}
				
				String orgEinheitStext = null;
				
				if(zeile.length() > 312){
					orgEinheitStext = zeile.substring(312,  Math.min(352, zeile.length())).trim();
				}
				
				
				// Persons are matched by personnel number. A new person gets the system language.
				Person person = aDataServer.getPerson(personelnumber);
				
				if(person == null){
					String personalnumerString = null;
					if (personelnumber != null) {
						personalnumerString = personelnumber.toString();	
					}
					Sprachen sprache = aDataServer.getSystemSprache();
					person = aDataServer.createPerson(vorname, zusatz, nachname, personalnumerString, anrede, false, sprache);

				}

				// Names, salutation and title are overwritten on every line, so the last line for
				// a person wins.
				person.setFirstname(vorname);
				person.setSurname(nachname);
				person.setSalutation(anrede);
				person.setTitle(title);
				person.setNameaffix(zusatz);
				
				// The e-mail is added only if no existing address equals it ignoring case.
				if(email != null && !email.isEmpty()){
					boolean exist = false;
					List<Email> emailAdressen = person.getEmailAdressen();
					
					for (Email email2 : emailAdressen) {
						if(email2.getEmail().toLowerCase().equals(email)){
							exist = true;
							break;
						}
					}
					if(!exist){
						person.createEmail(email, true, true);
					}
				}
				
				Adresse thePriAdress = person.getPrivateAdress();
				if (thePriAdress == null) {
					thePriAdress = person.createAndGetAdresse();
					person.setPrivateAdress(thePriAdress);
				}

				//	PLZ
				String priPlz = zeile.substring( 84,   89).trim();
				// The postal code changes only when it differs ignoring case. With a German
				// country object, the first search hit is linked; without a hit, the country and
				// the raw text are stored instead.
				if (thePriAdress.getPlzText() == null || !thePriAdress.getPlzText().equalsIgnoreCase(priPlz)) {
					if (countryDE != null) {
						List<Plz> plzList = countryDE.searchPlzByPlz(priPlz);
						Plz currentPlz = plzList.size() > 0 ? plzList.get(0) : null;
						if (currentPlz != null) {
							thePriAdress.setPlz(currentPlz);
						} else {
							thePriAdress.setCountry(countryDE);
							thePriAdress.setPlzText(priPlz);
						}
					} else {
						thePriAdress.setPlzText(priPlz);
					}					
				}		

				//	Ort
				String priOrt = zeile.substring( 89,  114).trim();
				// City and street are replaced only when they differ ignoring case, so a pure case
				// difference keeps the existing spelling.
				if (thePriAdress.getOrt() == null || !thePriAdress.getOrt().equalsIgnoreCase(priOrt)) {
					thePriAdress.setOrt(priOrt);
				}

				//	Strasse
				String priStreet = zeile.substring( 114,  144).trim();
				if (thePriAdress.getStreet1() == null || !thePriAdress.getStreet1().equalsIgnoreCase(priStreet)) {
					thePriAdress.setStreet1(priStreet);
				}

				Location newLocationByNumber = null;
				Location locationByNumber = aDataServer.getLocationByNumber(werknummerString);
				// A new location is set only while the person has not left (no exit date, or today
				// not after it) and the plant's location differs from the person's valid one;
				// otherwise it stays null.
				if (separationdate == null || !aktuellerTag.after(separationdate)) {
					if (   locationByNumber != null 
							&& !locationByNumber.equals(person.getGueltigeLocation())) {
						newLocationByNumber = locationByNumber;
					}
				}				


				Workcontract lastWorkcontract = person.getLastWorkContract();
				boolean newWorkcontract = false;



				// Only persons without any work contract get one here. For persons who already
				// have one, this loop changes nothing in their contracts.
				if (lastWorkcontract == null) {
					newWorkcontract = true;
				}


				if(newWorkcontract){
					
					Team angestelltTeam = null;
					Collection<Team> alleTeamsMitDieserKostenstelle = aDataServer.getTeamsByCostcentre(costcentre);
					
					// With no team for the cost centre, a team named "nicht definiert" is created
					// under the first own root company, with the short name as token, and linked
					// to the cost centre.
					if (alleTeamsMitDieserKostenstelle.isEmpty()) {
						
						Company companyEigeneErsteRoot = aDataServer.getCompanyEigeneErsteRoot();
						angestelltTeam = companyEigeneErsteRoot.createAndGetTeam("nicht definiert",orgEinheitShort);
						angestelltTeam.createXTeamCostcentre(costcentre);
						
					} else {
						boolean gefunden = false;
						
						LinkedList<Team> teamsMitKostenstelleUndGueltigkeit = new LinkedList<Team>();
						
						for (Team currTeam: alleTeamsMitDieserKostenstelle) {
							String currTeamToken = currTeam.getTeamKurzzeichen();
							// Candidates are the visible teams that have a non-empty token.
							if (!currTeam.getHidden() && currTeamToken != null && !currTeamToken.isEmpty()) {
								teamsMitKostenstelleUndGueltigkeit.add(currTeam);
							}
						}
						
						if (!teamsMitKostenstelleUndGueltigkeit.isEmpty()) {
							
							if (teamsMitKostenstelleUndGueltigkeit.size() != 1) {

								// Team suchen, dessen Kurzzeichen als einziges auf ein immer längeres Ende der Kurzbezeichnung passt
								for (int k = 1; k <= orgEinheitShort.length(); k++) {
									String substring = orgEinheitShort.substring(orgEinheitShort.length() - k, orgEinheitShort.length());
									
									LinkedList<Team> teamsMitKostenstelleGueltigkeitUndToken = new LinkedList<Team>();
									
									for (Team team : teamsMitKostenstelleUndGueltigkeit) {
										if (team.getTeamKurzzeichen().endsWith(substring)) {
											teamsMitKostenstelleGueltigkeitUndToken.add(team);
										}
									}
									if (teamsMitKostenstelleGueltigkeitUndToken.size() == 1) {
										angestelltTeam = teamsMitKostenstelleGueltigkeitUndToken.getFirst();
										gefunden = true;
										break;
									}
								}
								
								//	Token nicht eindeutig: erstes Team nehmen
								if (!gefunden) {
									angestelltTeam = teamsMitKostenstelleUndGueltigkeit.iterator().next();
									gefunden = true;
								}
							} else {
								angestelltTeam = teamsMitKostenstelleUndGueltigkeit.getFirst();
								gefunden = true;
							}
						}
						
						//	erster Treffer
						if (!gefunden) {
							// If no visible team with a token exists, the first team of the cost
							// centre is taken.
							angestelltTeam = alleTeamsMitDieserKostenstelle.iterator().next();
							gefunden = true;
						}	
					}
					
					Team einsatzTeam = null;						

					einsatzTeam = angestelltTeam;						

					if (einsatzTeam != null ) {
						// Only a token that is still null gets the short name; an existing token
						// is left as it is.
						if (einsatzTeam.getTeamKurzzeichen() == null) {
							einsatzTeam.setTeamKurzzeichen(orgEinheitShort);						
						}
					}
					
					// The contract starts at the later of validity and entry date and gets the
					// location (possibly null), the team, the cost centre and the entry date.
					lastWorkcontract = person.createAndGetWorkContract(angestelltTeam, einsatzTeam, theYoungestDate, false, false, false, true, true, false, false);
					lastWorkcontract.setLocation(newLocationByNumber);
					lastWorkcontract.setAngestelltTeam(angestelltTeam);
					lastWorkcontract.setCostcentreGueltig(costcentre);
					lastWorkcontract.setEntrydate(entryDate);
					
				}
				
				
			}
			


			schliesseDatei();

		} catch (Exception e) {
			// Any exception in the loop logs the current line, the exception class, its message
			// and every stack frame. It then closes and clears the log writer and rethrows the
			// exception wrapped.
			LogWriter.addLogEntry(this.logWriter, StmStatus.KRITISCHER_FEHLER, "Schwerer Fehler in Zeile " + zeile);
			LogWriter.addLogEntry(this.logWriter, StmStatus.KRITISCHER_FEHLER, "Import wurde abgebrochen! Fehler: " + e.getClass().getCanonicalName());
			if (e.getMessage() != null) {
				LogWriter.addLogEntry(this.logWriter, StmStatus.KRITISCHER_FEHLER, e.getMessage());	
			}
			StackTraceElement[] stackTrace = e.getStackTrace();
			for (int i = 0; i < stackTrace.length; i++) {
				LogWriter.addLogEntry(this.logWriter, StmStatus.KRITISCHER_FEHLER, "StackTrace: " + stackTrace[i]);
			}
			if (logWriter != null) {
				logWriter.close();
				logWriter = null;
			}

			throw new ImportExportFremdsystemeException(e);
		}


		// The stale-data check runs only if the import was not cancelled.
		if(stmjob.getStmStatus() != StmStatus.BENUTZER_ABBRUCH){
			List<Person> allPersons = aDataServer.getAllPersons();
			
			int thePersonCount = allPersons.size();
			
			if (stmjob != null) {
				stmjob.setFortschrittStatus(0);
				stmjob.setFortschrittText("check Data");				
			}
				
			int i = 0;
			int j = 0;
			int theFertigstellungsGrad = 0;

			// Uses the same progress scheme as the import loop, but with >=. For example, 50
			// persons give 0, so progress is updated for every person.
			zeilenProProzent = thePersonCount / 100;	

			for (Person person : allPersons) {
				if (j >= zeilenProProzent) {
					int theFertigstellungsGradAlt = theFertigstellungsGrad;
					theFertigstellungsGrad = getFertigstellungsgrad(i, thePersonCount);
					setFertigstellungsgrad(theFertigstellungsGrad, theFertigstellungsGradAlt, stmjob);
					j = 0;
				}				
				
				i++;
				j++;
				
			
				Workcontract theWorkContract = person.getLastWorkContract();
				if (person.getLastCompany() == null && theWorkContract != null && theWorkContract.getStand() != null && theWorkContract.getStand().before(theNoHrDataDate)) {

				}
				
				Workcontract currentWorkcontract =	person.getCurrentWorkcontract();
				
				// Personen ohne aktuelle HR-Daten protokollieren
				if(currentWorkcontract != null && !currentWorkcontract.isFLM() &&
						currentWorkcontract.getStand() != null && currentWorkcontract.getStand().before(aktuellerTag.addDay(-2))
						&& currentWorkcontract.getAbwesenheitsart() == null && 
						( person.getCurrentAngestelltTeam() == null || person.getCurrentAngestelltTeam().getHidden() == false)){
					
					StringBuffer buffer = new StringBuffer("NoHr Person: ");
					buffer.append(person.getSurname());
					buffer.append(";");
					buffer.append(person.getFirstname());
					buffer.append(";");
					buffer.append(person.getPersonelnumber());
					buffer.append(";");
					buffer.append(dateFormat.format(currentWorkcontract.getStand()));
					buffer.append(";");
					buffer.append(person.getCurrentKostenstelle());
					buffer.append(";");
					buffer.append(person.getCurrentAngestelltTeam() != null ? person.getCurrentAngestelltTeam().getName() : null);
					
					if (logWriter != null) {
						logWriter.addLogEntry(null, buffer.toString(), false);
					}
				}
			}
		}
			
		// With a log writer and no cancel, the job takes the worst status that the log writer
		// collected. Otherwise a job still marked LAEUFT is set to OK.
		if (logWriter != null && !stmjob.getStatus().equals(StmStatus.BENUTZER_ABBRUCH.toString())) {
			stmjob.setFortschrittStatus(0);
			stmjob.setStatus(logWriter.getStatus());
			
		} else if (stmjob != null && stmjob.getStatus().equals(StmStatus.LAEUFT.toString())) {
			stmjob.setStatus(StmStatus.OK);
		}
		

		if (logWriter != null) {
			logWriter.close();
		}
				
		log.info("Job beendet {}", ImportSapHrPersonen.class.getSimpleName());
		// Reaching this point always returns true; failures leave the method as exceptions
		// instead.
		return true;
			
	}

		

	


	
}
