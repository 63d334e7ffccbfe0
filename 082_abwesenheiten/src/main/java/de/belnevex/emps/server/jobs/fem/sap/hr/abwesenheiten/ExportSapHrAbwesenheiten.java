/*
 * Exports workflow-managed absences that are approved, cancelled or rejected after approval as
 * fixed-width text lines for SAP HR. exportData splits the job parameter into groups separated by
 * ";", entries separated by "!" and fields separated by ":". From these groups it learns the main
 * directory, which output character each team maps to, and per-person absence codes. For each
 * character it opens two files, one in the main directory and one in a dated subfolder. It then
 * walks each person's absences from two months back and writes one line for each absence that
 * qualifies, stamping it as transmitted. getNewParameter rebuilds the same parameter string with
 * merged per-person codes.
 */
package de.belnevex.emps.server.jobs.fem.sap.hr.abwesenheiten;

import de.belnevex.adm_base.bean.IUrlaub.StornoZustand;
import de.belnevex.adm_base.bean.IUrlaub.Zustand;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ExportFremdsysteme;
import de.belnevex.emps.base.UrlaubGleitzeit;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportSapHrAbwesenheiten extends ExportFremdsysteme
{
	private final static Logger log = LoggerFactory.getLogger(ExportSapHrAbwesenheiten.class);

	/**
	 * Parameter grammar, for example "dirA;dirB;EXP;123:A!456:B;789:5001:4930!" has five groups.
	 * Group 3 maps object 123 to 'A' and object 456 to 'B', and group 4 gives person 789 the
	 * vacation code 5001 and the flexitime code 4930.
	 */
	public final static String UNIT_SEPERATOR = "!";
	public final static String GROUP_SEPARATOR = ";";
	public final static String RECORD_SEPARATOR = ":";

	/**
	 * Group indices after splitting on GROUP_SEPARATOR. Index 3 maps organisation object ids to
	 * the single character that picks the output file, and index 4 holds the per-person vacation
	 * and flexitime codes.
	 */
	public final static int PARAM_VALUE_VERZEICHNIS_HR_DATEN = 0;
	public final static int PARAM_VALUE_VERZEICHNIS_UNTER_HR_DATEN = 1;
	public final static int PARAM_VALUE_DATEINAME = 2;
	public final static int PARAM_VALUE_TABS = 3;
	public final static int PARAM_VALUE_URLAUB_GLEITZEIT = 4;

	/**
	 * Every line starts with these 10 characters ("4243" plus six spaces). The three codes are
	 * used only when no per-person override applies.
	 */
	private final static String FIXE_ZEICHEN_FUER_HR = "4243      ";
	private final static String LEERZEICHEN_8 = "        ";
	private final static String ZEICHEN_FUER_URLAUB = "5000";
	private final static String ZEICHEN_FUER_GLEITZEIT = "4929";
	private final static String ZEICHEN_FUER_FREIZEITNAHME_MEHRARBEIT = "4928";
	/**
	 * Formats a record date as eight digits (ddMMyyyy); dateFormatVerzeichnis names the dated
	 * subfolder.
	 */
	private final static SimpleDateFormat dateFormatExport = new SimpleDateFormat("ddMMyyyy");
	private final static SimpleDateFormat dateFormatVerzeichnis = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Looked up once by Java constant; exportData compares each absence's type to these with
	 * equals to choose its code.
	 */
	private final AbwesenheitsartAnTag abwesenheitsartAnTagUrlaub;
	private final AbwesenheitsartAnTag abwesenheitsartAnTagGleitzeit;
	private final AbwesenheitsartAnTag abwesenheitsartAnTagFreizeitnahmeMehrarbeit;

	/**
	 * The lookups read the inherited aDataServer, so they rely on the superclass constructor
	 * having set it.
	 */
	public ExportSapHrAbwesenheiten(String server, int port, String benuzername, String passwort) throws ImportExportFremdsystemeException
	{
		super(server, port, benuzername, passwort);
		abwesenheitsartAnTagUrlaub = (AbwesenheitsartAnTag) aDataServer.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);
		abwesenheitsartAnTagGleitzeit = (AbwesenheitsartAnTag) aDataServer.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
		abwesenheitsartAnTagFreizeitnahmeMehrarbeit = (AbwesenheitsartAnTag) aDataServer.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.MEHRARBEIT);
	}

	/**
	 * The parameter shadows the inherited field, so the three lookups use the server passed in.
	 */
	public ExportSapHrAbwesenheiten(DataServer aDataServer) throws ImportExportFremdsystemeException
	{
		super(aDataServer);
		abwesenheitsartAnTagUrlaub = (AbwesenheitsartAnTag) aDataServer.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);
		abwesenheitsartAnTagGleitzeit = (AbwesenheitsartAnTag) aDataServer.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
		abwesenheitsartAnTagFreizeitnahmeMehrarbeit = (AbwesenheitsartAnTag) aDataServer.getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.MEHRARBEIT);
	}

	public static void main(String[] args) throws ImportExportFremdsystemeException
	{
		ExportSapHrAbwesenheiten start = new ExportSapHrAbwesenheiten("dbserver.example", 1659, "sa", "PASSWORD");
		StmJob stmJob = (StmJob) start.getDataServer().getObject(9928855990L);

		start.exportData("c:/test/", "c:/test/", "test.dat", stmJob);
		System.out.println("es wurden " + start.getAnzLoggs() + " Zeilen geloggt");
		System.exit(0);
	}

	@Override
	public boolean exportData(String loggDateipfad, String verzeichnisUnterHrDaten, String dateiname, StmJob stmJob) throws ImportExportFremdsystemeException
	{
		String verzeichnisHrDaten = "";
		// Both maps are filled from the parameter groups and are used only during this call.
		Map<PersistentEMPSObject, Character> mapObjectChar = new HashMap<PersistentEMPSObject, Character>();
		Map<Person, UrlaubGleitzeit> mapUrlaubGleitzeit = new HashMap<Person, UrlaubGleitzeit>();

		// Daten aus dem Parameter des Jobs übernehmen
		String einstellungen = stmJob.getParameter();
		if (einstellungen != null)
		{
			// String.split drops trailing empty groups, so groups 3 and 4 may be absent; the
			// length checks before reading them guard this.
			String[] split = einstellungen.split(GROUP_SEPARATOR);
			if (split != null && split.length > 0)
			{
				if (split[PARAM_VALUE_VERZEICHNIS_HR_DATEN] != null)
				{
					verzeichnisHrDaten = split[PARAM_VALUE_VERZEICHNIS_HR_DATEN];
				}

				if (split.length > PARAM_VALUE_TABS && split[PARAM_VALUE_TABS] != null && split[PARAM_VALUE_TABS].length() > 0)
				{
					String stringObjectChars = split[PARAM_VALUE_TABS];
					String[] splitObjectChars = stringObjectChars.split(UNIT_SEPERATOR);
					for (String stringObjectChar : splitObjectChars)
					{
						// Each entry is "objectId:character" and only the first character of the
						// second field counts, so "123:AB" maps object 123 to 'A'.
						String[] splitObjectChar = stringObjectChar.split(RECORD_SEPARATOR);
						String stringObjectId = splitObjectChar[0];
						String zeichen = splitObjectChar[1];
						char tab = zeichen.charAt(0);

						long objectId = Long.parseLong(stringObjectId);
						PersistentEMPSObject object = aDataServer.getObject(objectId);
						mapObjectChar.put(object, tab);
					}
				}

				if (split.length > PARAM_VALUE_URLAUB_GLEITZEIT && split[PARAM_VALUE_URLAUB_GLEITZEIT] != null && split[PARAM_VALUE_URLAUB_GLEITZEIT].length() > 0)
				{
					String stringObjectChars = split[PARAM_VALUE_URLAUB_GLEITZEIT];
					String[] splitObjectChars = stringObjectChars.split(UNIT_SEPERATOR);
					for (String stringObjectChar : splitObjectChars)
					{
						// The limit of -1 keeps trailing empty fields, so "789:5001:" gives
						// gleitzeit "" rather than a two-element array. An empty code later stops
						// that absence type from being exported for this person.
						String[] splitObjectChar = stringObjectChar.split(RECORD_SEPARATOR, -1);
						String stringObjectId = splitObjectChar[0];
						String urlaub = splitObjectChar[1];
						String gleitzeit = splitObjectChar[2];
						long objectId = Long.parseLong(stringObjectId);
						Person person = (Person) aDataServer.getObject(objectId);
						mapUrlaubGleitzeit.put(person, new UrlaubGleitzeit(urlaub, gleitzeit));
					}
				}
			}
		}

		DateUtil heute = new DateUtil();
		// Absences are fetched from two months before today with no end bound.
		DateUtil datumVergangenheit = new DateUtil(heute.addMonth(-2));

		// mkdir creates only the last path level, so parent directories must already exist.
		File verzeichnisHrDatenFile = new File(verzeichnisHrDaten);
		if (!verzeichnisHrDatenFile.exists())
		{
			verzeichnisHrDatenFile.mkdir();
		}

		File verzeichnisUnterHrDatenFile = new File(verzeichnisUnterHrDaten);
		if (!verzeichnisUnterHrDatenFile.exists())
		{
			verzeichnisUnterHrDatenFile.mkdir();
		}

		// Plain concatenation, so verzeichnisUnterHrDaten needs a trailing separator: "exp/"
		// becomes "exp/" followed by today's yyyy-MM-dd.
		String verzeichnisUnterHrDatenMitDatum = verzeichnisUnterHrDaten + dateFormatVerzeichnis.format(heute);
		File verzeichnisUnterHrDatenMitDatumFile = new File(verzeichnisUnterHrDatenMitDatum);
		if (!verzeichnisUnterHrDatenMitDatumFile.exists())
		{
			verzeichnisUnterHrDatenMitDatumFile.mkdir();
		}

		// die unterschiedlichen Writer

		Collection<Character> values = mapObjectChar.values();
		// Teams that share a character share the same file pair. For dateiname "EXP" and 'A' both
		// files are named "EXPA.DAT", and FileWriter truncates any existing file.
		Set<Character> tabs = new HashSet<Character>(values);

		Map<Character, List<BufferedWriter>> mapCharWriter = new HashMap<Character, List<BufferedWriter>>();
		for (Character character : tabs)
		{
			File file1 = new File(verzeichnisHrDatenFile.getAbsolutePath() + File.separator + dateiname + character + ".DAT");
			FileWriter fw1;
			try
			{
				fw1 = new FileWriter(file1);
			}
			catch (IOException e)
			{
				log.error("Caught Exception", e);
				throw new ImportExportFremdsystemeException(e);
			}
			BufferedWriter bw1 = new BufferedWriter(fw1);

			File file2 = new File(verzeichnisUnterHrDatenMitDatumFile.getAbsolutePath() + File.separator + dateiname + character + ".DAT");
			FileWriter fw2;
			try
			{
				fw2 = new FileWriter(file2);
			}
			catch (IOException e)
			{
				log.error("Caught Exception", e);
				throw new ImportExportFremdsystemeException(e);
			}
			BufferedWriter bw2 = new BufferedWriter(fw2);

			LinkedList<BufferedWriter> linkedList = new LinkedList<BufferedWriter>();
			linkedList.add(bw1);
			linkedList.add(bw2);

			mapCharWriter.put(character, linkedList);
		}


		// es werden nur Urlaube berücksichtigt, die in einem Workflow hängen

		// Gibt für jede Person die Urlaube im Zeitraum zurück
		HashMap<Person, ArrayList<Urlaub>> allUrlaubForDuration = aDataServer.getAllUrlaubForDuration(datumVergangenheit, null);

		// The cancel status is checked per person and per absence. The inner break leaves only the
		// current person's list, and the outer check then stops the loop.
		for(Person person: allUrlaubForDuration.keySet())
		{
			if(stmJob.getStmStatus() == StmJobInterface.StmStatus.BENUTZER_ABBRUCH)
			{
				break;
			}

			ArrayList<Urlaub> arrayList = allUrlaubForDuration.get(person);

			for(Urlaub urlaub : arrayList)
			{
				if(stmJob.getStmStatus() == StmJobInterface.StmStatus.BENUTZER_ABBRUCH)
				{
					break;
				}


				List<Workflow> workflows = urlaub.getWorkflow();
				// Nur Urlaube mit einem Workflow beachten
				if(workflows != null && !workflows.isEmpty())
				{
					/*
					 * Muss übertragen werden, wenn:
					 * 1. Die Genehmigung noch nicht bestätigt wurde und der Urlaub a) im Zustand GENEHMIGT ist, oder b) im Zustand ZURKENNTNIS ist
					 * 2. Die Stornierung genehmigt wurde und noch nicht bestätigt ist
					 * 3. Die Genehmigung bestätigt wurde, der Urlaub nun ABGELEHNT ist und die Stornierung noch nicht bestätigt ist
					 */

					if (
							(
									urlaub.getZustandEnum() == Zustand.GENEHMIGT &&
									urlaub.getFremdsystemGenehmigungBestaetigt() == null
							)
						||
							(
									urlaub.getZustandEnum() == Zustand.ZURKENNTNIS &&
									urlaub.getFremdsystemGenehmigungBestaetigt() == null
							)
						||
							(
									urlaub.getStornoZustandEnum() != StornoZustand.KEIN &&
									urlaub.getStornoZustandEnum() == StornoZustand.GENEHMIGT &&
									urlaub.getFremdsystemStornierungBestaetigt() == null
							)
						||
							(
									urlaub.getZustandEnum() == Zustand.ABGELEHNT &&
									urlaub.getFremdsystemGenehmigungBestaetigt() != null &&
									urlaub.getFremdsystemStornierungBestaetigt() == null
							)
						)
					{
						// Team der Person am Startdatum des Urlaubs
						DateUtil datumVon = urlaub.getDatumVon();
						// The team on the start date routes the absence, both for the hidden and
						// workflow checks and for choosing the output file.
						Team teamAtDate = person.getTeamAtDate(datumVon);

						// Nur Teams berücksichtigen, die nicht versteckt sind
						if(teamAtDate != null && !teamAtDate.getHidden())
						{
							List<Workflow> workflowsVerfuegbar = teamAtDate.getWorkflowsVerfuegbar();

							// Das Team muss mindestens einen verfügbaren Workflow haben
							if(workflowsVerfuegbar != null && !workflowsVerfuegbar.isEmpty())
							{
								// Abwesenheitszeichen nach Art der Abwesenheit bestimmen
								String abwesenheit = null;
								// A per-person override from group 4 wins for vacation and
								// flexitime even when it is empty. Overtime always uses the fixed
								// code, and any other type leaves abwesenheit null, so nothing is
								// written.
								if(urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTagUrlaub))
								{
									if (mapUrlaubGleitzeit.get(person) != null) {
										abwesenheit = mapUrlaubGleitzeit.get(person).urlaub;
									} else {
										abwesenheit = ZEICHEN_FUER_URLAUB;
									}
								}
								else if(urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTagGleitzeit))
								{
									if (mapUrlaubGleitzeit.get(person) != null) {
										abwesenheit = mapUrlaubGleitzeit.get(person).gleitzeit;
									} else {
										abwesenheit = ZEICHEN_FUER_GLEITZEIT;
									}
								}
								else if(urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTagFreizeitnahmeMehrarbeit))
								{
									abwesenheit = ZEICHEN_FUER_FREIZEITNAHME_MEHRARBEIT;
								}

								// Es wurde eine Abwesenheitszeichen gefunden, welches exportiert werden muss
								if(abwesenheit != null && abwesenheit.length() > 0)
								{
									/*
									 * 1. Feste Zeichen: "4243" gefolgt von 6 Leerzeichen
									 * 2. 7 Zeichen Personalnummer, mit führenden '0' aufgefüllt
									 * 3. 8 Leerzeichen
									 * 4. Abwesenheitszeichen
									 * 5. 8 Zeichen Datum von TTMMJJJJ
									 * 6. 8 Zeichen Datum bis TTMMJJJJ
									 * 7. "DEL" bei Stornierung
									 */
									String personelnumber = person.getPersonelnumber();
									// Pads to at least seven digits, so "4711" becomes "0004711";
									// longer numbers stay whole and push the later columns right.
									while(personelnumber.length() < 7)
									{
										personelnumber = "0" +  personelnumber;
									}

									String startAbwesenheit = dateFormatExport.format(urlaub.getDatumVon());
									String endeAbwesenheit = dateFormatExport.format(urlaub.getDatumBis());

									boolean wurdeStorniert = false;
									String storniert = "";
									// Marks cases 2 and 3 of the selection as deletions, and the
									// same flag later chooses which transmitted timestamp is set.
									if(urlaub.getStornoZustandEnum() == StornoZustand.GENEHMIGT || (urlaub.getZustandEnum() == Zustand.ABGELEHNT && urlaub.getFremdsystemGenehmigungBestaetigt() != null))
									{
										wurdeStorniert = true;
										storniert = "DEL";
									}

									// For personnel number 4711 and vacation code 5000 this gives
									// "4243" + 6 spaces + "0004711" + 8 spaces + "5000" + start +
									// end. That is 45 characters, or 48 with "DEL".
									String datensatz = FIXE_ZEICHEN_FUER_HR + personelnumber + LEERZEICHEN_8 + abwesenheit + startAbwesenheit + endeAbwesenheit + storniert;

									// tabname
									OrganisationsElement organisationsElement = teamAtDate;
									Character character = null;

									// The team object itself is the key, so only teams listed in
									// group 3 are routed, and the match depends on the object's
									// equals and hashCode.
									character = mapObjectChar.get(organisationsElement);

									log.info("{} {}", datensatz, character);

									List<BufferedWriter> list = null;
									if(character != null)
									{
										list = mapCharWriter.get(character);
									}

									// Each line is flushed to both files straight away, and the
									// absence is stamped only after both writes succeed. Absences
									// whose team has no character are logged and get no timestamp.
									if (list != null)
									{
										for (BufferedWriter bufferedWriter : list)
										{
											try
											{
												bufferedWriter.write(datensatz);
												bufferedWriter.newLine(); // Zeilenumbruch gemäß System-Property "line.separator"
												bufferedWriter.flush();
											}
											catch (IOException e)
											{
												log.error("Caught Exception", e);
												throw new ImportExportFremdsystemeException(e);
											}
										}

										if(wurdeStorniert)
										{
											// The timestamp comes from the server's clock.
											urlaub.setFremdsystemStornierungUebertragen(aDataServer.getServerDate());
										}
										else
										{
											urlaub.setFremdsystemGenehmigungUebertragen(aDataServer.getServerDate());
										}
									} else {
										log.info("Der Urlaub von {} konnte nicht exportiert werden, weil keine Exportdatei angegeben wurde", person.getName());
									}
								}
							}
						}
					}
				}
			}
		}

		// Close errors are logged and swallowed so that every writer still gets its close attempt.
		Collection<List<BufferedWriter>> values2 = mapCharWriter.values();
		for(List<BufferedWriter> list: values2)
		{
			for(BufferedWriter bufferedWriter: list)
			{
				try
				{
					bufferedWriter.close();
				}
				catch (IOException e)
				{
					log.error("Caught Exception", e);
				}
			}
		}

		return false;
	}

	/**
	 * Merges the group 4 entries already in parameterOld with mapUrlaubGleitzeitNew; new values
	 * win per person, and ids that no longer resolve to a person are dropped. For example, "a;b;c"
	 * with person 42 mapped to 5001/4930 yields "a;b;c;;42:5001:4930!;". Groups other than 4 are
	 * copied unchanged, including any beyond index 4.
	 */
	public static String getNewParameter(String parameterOld, Map<Person, UrlaubGleitzeit> mapUrlaubGleitzeitNew, DataServer dataServer)
	{
		Map<Person, UrlaubGleitzeit> mapUrlaubGleitzeit = new HashMap<Person, UrlaubGleitzeit>();

		// bisherige Urlaub-Gleitzeit-Einträge einlesen
		String[] split = null;
		if(parameterOld != null)
		{
			split = parameterOld.split(GROUP_SEPARATOR);
			// With fewer than five groups, for instance because trailing empty groups were dropped
			// by split, there is no group 4 to parse, so the array is only padded with empty
			// strings.
			if(split.length >= PARAM_VALUE_URLAUB_GLEITZEIT + 1)
			{
				if(split[PARAM_VALUE_URLAUB_GLEITZEIT] != null && split[PARAM_VALUE_URLAUB_GLEITZEIT].length() > 0)
				{
					String stringObjectChars = split[PARAM_VALUE_URLAUB_GLEITZEIT];
					String[] splitObjectChars = stringObjectChars.split(UNIT_SEPERATOR);
					for (String stringObjectChar : splitObjectChars)
					{
						String[] splitObjectChar = stringObjectChar.split(RECORD_SEPARATOR, -1);
						String stringObjectId = splitObjectChar[0];
						String urlaub = splitObjectChar[1];
						String gleitzeit = splitObjectChar[2];

						long objectId = Long.parseLong(stringObjectId);
						Person person = (Person) dataServer.getObject(objectId);

						if(person != null)
						{
							mapUrlaubGleitzeit.put( person, new UrlaubGleitzeit(urlaub, gleitzeit));
						}
					}
				}
			}
			else
			{
				// fehlende (abgeschnittene leere) Felder ergänzen
				String[] erweitert = new String[PARAM_VALUE_URLAUB_GLEITZEIT + 1];
				Arrays.fill(erweitert, "");
				System.arraycopy(split, 0, erweitert, 0, split.length);
				split = erweitert;
			}
		}
		else
		{
			// Groups of this new array start empty apart from the code group.
			split = new String[PARAM_VALUE_URLAUB_GLEITZEIT + 1];
			Arrays.fill(split, "");
		}

		// dann mit den neuen werten aufgefrischt
		for(Person person: mapUrlaubGleitzeitNew.keySet())
		{
			UrlaubGleitzeit urlaubGleitzeit = mapUrlaubGleitzeitNew.get(person);
			mapUrlaubGleitzeit.put(person, urlaubGleitzeit);
		}

		// und abspeichern
		split[PARAM_VALUE_URLAUB_GLEITZEIT] = "";
		Set<Person> keySetUrlaubGleitzeit = mapUrlaubGleitzeit.keySet();
		for(Person person: keySetUrlaubGleitzeit)
		{
			UrlaubGleitzeit urlaubGleitzeit = mapUrlaubGleitzeit.get(person);
			split[PARAM_VALUE_URLAUB_GLEITZEIT] += person.getId() + ":" + urlaubGleitzeit.urlaub + ":" + urlaubGleitzeit.gleitzeit + UNIT_SEPERATOR;
		}

		// zurückgeben
		String ret = "";
		// A separator follows every group, the last one included.
		for(int i = 0; i < split.length; i++)
		{
			ret += split[i] + GROUP_SEPARATOR;
		}
		return ret;
	}
}
