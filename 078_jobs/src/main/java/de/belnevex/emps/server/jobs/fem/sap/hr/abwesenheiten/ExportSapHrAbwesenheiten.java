/*
 * Exports absences as fixed-width text records for an SAP HR import, and maintains the job
 * parameter string that configures the export. exportData parses the job parameter into two maps:
 * one from organisation objects to a file letter, one from persons to their own absence codes. It
 * opens one pair of files per letter, walks every vacation from the last two months, and keeps
 * those whose approval or cancellation still has to be transferred. For each kept vacation it
 * writes one record to both files of the letter of the person's team and stamps the vacation as
 * transferred. getNewParameter rebuilds the same parameter string, so both methods rely on the
 * same separators and group indices.
 */
package de.belnevex.emps.server.jobs.fem.sap.hr.abwesenheiten;

import de.belnevex.adm_base.bean.IUrlaub;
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

public class ExportSapHrAbwesenheiten extends ExportFremdsysteme {
    private static final Logger log = LoggerFactory.getLogger(ExportSapHrAbwesenheiten.class);

    /**
     * Separators of the job parameter: ";" splits it into groups, "!" splits a group into entries,
     * and ":" splits an entry into fields. For example, the entries "12:A!34:B" give object 12 the
     * letter 'A' and object 34 the letter 'B'.
     */
    public final static String UNIT_SEPERATOR = "!";
    public final static String GROUP_SEPARATOR = ";";
    public final static String RECORD_SEPARATOR = ":";

    /**
     * Positions of the groups in the ";"-separated parameter. exportData reads only group 0 (the
     * HR directory), group 3 (file letters) and group 4 (per-person codes); the subdirectory and
     * file name come in as method arguments.
     */
    public final static int PARAM_VALUE_VERZEICHNIS_HR_DATEN = 0;
    public final static int PARAM_VALUE_VERZEICHNIS_UNTER_HR_DATEN = 1;
    public final static int PARAM_VALUE_DATEINAME = 2;
    public final static int PARAM_VALUE_TABS = 3;
    public final static int PARAM_VALUE_URLAUB_GLEITZEIT = 4;

    /**
     * Fixed 10-character prefix that starts every record; the 8 spaces below go between the
     * personnel number and the absence code.
     */
    private final static String FIXE_ZEICHEN_FUER_HR = "4243      ";
    private final static String LEERZEICHEN_8 = "        ";
    /**
     * Default absence codes, used when a person has no own code in group 4; the code for time off
     * in lieu of overtime is never overridden.
     */
    private final static String ZEICHEN_FUER_URLAUB = "5000";
    private final static String ZEICHEN_FUER_GLEITZEIT = "4929";
    private final static String ZEICHEN_FUER_FREIZEITNAHME_MEHRARBEIT = "4928";

    /**
     * Shared formatters: records carry dates as ddMMyyyy, and the dated subdirectory is named
     * yyyy-MM-dd.
     */
    private final static SimpleDateFormat dateFormatExport = new SimpleDateFormat("ddMMyyyy");
    private final static SimpleDateFormat dateFormatVerzeichnis = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Absence types resolved once per instance, so each vacation can be sorted by an equals
     * comparison against them.
     */
    private final AbwesenheitsartAnTag abwesenheitsartAnTagUrlaub;
    private final AbwesenheitsartAnTag abwesenheitsartAnTagGleitzeit;
    private final AbwesenheitsartAnTag abwesenheitsartAnTagFreizeitnahmeMehrarbeit;

    /**
     * Connects through the superclass with the given credentials, then resolves the three absence
     * types through the inherited data server.
     */
    public ExportSapHrAbwesenheiten(String server, int port, String benuzername, String passwort)
            throws ImportExportFremdsystemeException {
        super(server, port, benuzername, passwort);

        this.abwesenheitsartAnTagUrlaub = aDataServer.getObjectsByJavaConstant(
                AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);
        this.abwesenheitsartAnTagGleitzeit = aDataServer.getObjectsByJavaConstant(
                AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
        this.abwesenheitsartAnTagFreizeitnahmeMehrarbeit = aDataServer.getObjectsByJavaConstant(
                AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.MEHRARBEIT);
    }

    /**
     * Same as the other constructor, but uses an already open data server; the parameter shadows
     * the inherited field here.
     */
    public ExportSapHrAbwesenheiten(DataServer aDataServer) throws ImportExportFremdsystemeException {
        super(aDataServer);

        this.abwesenheitsartAnTagUrlaub = aDataServer.getObjectsByJavaConstant(
                AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.URLAUB);
        this.abwesenheitsartAnTagGleitzeit = aDataServer.getObjectsByJavaConstant(
                AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
        this.abwesenheitsartAnTagFreizeitnahmeMehrarbeit = aDataServer.getObjectsByJavaConstant(
                AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.MEHRARBEIT);
    }

    /**
     * Runs one export for a fixed job object into a local test directory, prints how many lines
     * were logged and ends the JVM.
     */
    public static void main(String[] args) throws ImportExportFremdsystemeException {

        ExportSapHrAbwesenheiten start = new ExportSapHrAbwesenheiten("server.example", 1659, "sa", "<password>");
        StmJob stmJob = (StmJob) start.getDataServer().getObject(9928855990L);
        start.exportData("c:/test/", "c:/test/", "test.dat", stmJob);
        System.out.println("es wurden " + start.getAnzLoggs() + " Zeilen geloggt");
        System.exit(0);
    }

    /**
     * Builds the records for all pending vacations and writes them. The dated subdirectory is
     * formed by plain concatenation, so verzeichnisUnterHrDaten must end with a path separator.
     * Each file name is dateiname + letter + ".DAT", so "test.dat" with letter 'A' gives
     * "test.datA.DAT". An IOException while opening or writing a file is rethrown as
     * ImportExportFremdsystemeException.
     */
    @Override
    public boolean exportData(String loggDateipfad, String verzeichnisUnterHrDaten, String dateiname, StmJob stmJob)
            throws ImportExportFremdsystemeException {

        String verzeichnisHrDaten = "";
        Map<PersistentEMPSObject, Character> mapObjectChar = new HashMap<PersistentEMPSObject, Character>();
        Map<Person, UrlaubGleitzeit> mapUrlaubGleitzeit = new HashMap<Person, UrlaubGleitzeit>();

        // Without a parameter both maps stay empty, no files are opened, and every matching
        // vacation is only logged as not exportable.
        String einstellungen = stmJob.getParameter();
        if (einstellungen != null) {
            String[] split = einstellungen.split(GROUP_SEPARATOR);
            if (split != null && split.length > 0 && split[PARAM_VALUE_VERZEICHNIS_HR_DATEN] != null) {
                verzeichnisHrDaten = split[PARAM_VALUE_VERZEICHNIS_HR_DATEN];
            }

            if (split.length > PARAM_VALUE_TABS && split[PARAM_VALUE_TABS] != null
                    && split[PARAM_VALUE_TABS].length() > 0) {
                // Each tab entry is "objectId:letter"; only the first character of the letter
                // field is used. The object is fetched by id and later matched against a team.
                String stringObjectChars = split[PARAM_VALUE_TABS];
                String[] splitObjectChars = stringObjectChars.split(UNIT_SEPERATOR);
                for (int i = 0; i < splitObjectChars.length; i++) {
                    String stringObjectChar = splitObjectChars[i];
                    String[] splitObjectChar = stringObjectChar.split(RECORD_SEPARATOR);
                    String stringObjectId = splitObjectChar[0];
                    String zeichen = splitObjectChar[1];
                    char tab = zeichen.charAt(0);
                    long objectId = Long.parseLong(stringObjectId);
                    PersistentEMPSObject object = aDataServer.getObject(objectId);
                    mapObjectChar.put(object, tab);
                }
            }

            if (split.length > PARAM_VALUE_URLAUB_GLEITZEIT && split[PARAM_VALUE_URLAUB_GLEITZEIT] != null
                    && split[PARAM_VALUE_URLAUB_GLEITZEIT].length() > 0) {
                // Each entry is "personId:urlaubCode:gleitzeitCode". The -1 limit keeps empty
                // fields, so "12::4929" stores an empty vacation code for person 12.
                String stringObjectChars = split[PARAM_VALUE_URLAUB_GLEITZEIT];
                String[] splitObjectChars = stringObjectChars.split(UNIT_SEPERATOR);
                for (int i = 0; i < splitObjectChars.length; i++) {
                    String stringObjectChar = splitObjectChars[i];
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

        DateUtil heute = new DateUtil();// heute
        // The vacation query starts two months before today.
        DateUtil datumVergangenheit = new DateUtil(heute.addMonth(-2)); // fuer
                                                                        // zwei
                                                                        // Monate
                                                                        // in
                                                                        // die
                                                                        // Vergangenheit
        File verzeichnisHrDatenFile = new File(verzeichnisHrDaten);
        // mkdir creates only the last level of the path, so the parent directories must already
        // exist.
        if (!verzeichnisHrDatenFile.exists()) {
            verzeichnisHrDatenFile.mkdir();
        }

        File verzeichnisUnterHrDatenFile = new File(verzeichnisUnterHrDaten);
        if (!verzeichnisUnterHrDatenFile.exists()) {
            verzeichnisUnterHrDatenFile.mkdir();
        }
        String verzeichnisUnterHrDatenMitDatum = verzeichnisUnterHrDaten + dateFormatVerzeichnis.format(heute);
        File verzeichnisUnterHrDatenMitDatumFile = new File(verzeichnisUnterHrDatenMitDatum);
        if (!verzeichnisUnterHrDatenMitDatumFile.exists()) {
            verzeichnisUnterHrDatenMitDatumFile.mkdir();
        }

        Collection<Character> values = mapObjectChar.values();
        // Duplicate letters collapse here, so two teams that share a letter write into the same
        // pair of files.
        Set<Character> tabs = new HashSet<Character>(values);

        Map<Character, List<BufferedWriter>> mapCharWriter = new HashMap<Character, List<BufferedWriter>>();

        for (Character character : tabs) {
            File file1 = new File(verzeichnisHrDatenFile.getAbsolutePath() + File.separator + dateiname + character
                    + ".DAT");
            FileWriter fw1 = null;
            try {
                // FileWriter replaces an existing file, so each run rewrites the files for all
                // configured letters.
                fw1 = new FileWriter(file1);
            } catch (IOException e) {
                log.error("Caught Exception", e);
                throw new ImportExportFremdsystemeException(e);
            }
            BufferedWriter bw1 = new BufferedWriter(fw1);

            File file2 = new File(verzeichnisUnterHrDatenMitDatumFile.getAbsolutePath() + File.separator + dateiname
                    + character + ".DAT");
            FileWriter fw2 = null;
            try {
                fw2 = new FileWriter(file2);
            } catch (IOException e) {
                log.error("Caught Exception", e);
                throw new ImportExportFremdsystemeException(e);
            }
            BufferedWriter bw2 = new BufferedWriter(fw2);

            // Every letter gets two writers, one in the HR directory and one in the dated
            // subdirectory, and each record goes to both.
            List<BufferedWriter> linkedList = new LinkedList<BufferedWriter>();
            linkedList.add(bw1);
            linkedList.add(bw2);

            mapCharWriter.put(character, linkedList);
        }
        HashMap<Person, ArrayList<Urlaub>> allUrlaubForDuration = aDataServer.getAllUrlaubForDuration(
                datumVergangenheit, null);
        Set<Person> personenSet = allUrlaubForDuration.keySet();
        for (Person person : personenSet) {
            // A user abort is checked before each person and again before each vacation; the inner
            // break ends only the current person, and the outer check then stops the loop.
            if (stmJob.getStmStatus() == StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
                break;
            }

            ArrayList<Urlaub> arrayList = allUrlaubForDuration.get(person);
            for (Urlaub urlaub : arrayList) {

                if (stmJob.getStmStatus() == StmJobInterface.StmStatus.BENUTZER_ABBRUCH) {
                    break;
                }

                List<Workflow> workflows = urlaub.getWorkflow();
                // Nur Urlaube mit Workflow, die genehmigt, zur Kenntnis genommen, storniert oder abgelehnt
                // wurden und deren Uebertragung noch nicht bestaetigt ist
                if (workflows != null
                        && !workflows.isEmpty()
                        && ((urlaub.getZustandEnum() == IUrlaub.Zustand.GENEHMIGT && urlaub
                                .getFremdsystemGenehmigungBestaetigt() == null)
                                || (urlaub.getZustandEnum() == IUrlaub.Zustand.ZURKENNTNIS && urlaub
                                        .getFremdsystemGenehmigungBestaetigt() == null)
                                || (urlaub.getStornoZustandEnum() != IUrlaub.StornoZustand.KEIN
                                        && urlaub.getStornoZustandEnum() == IUrlaub.StornoZustand.GENEHMIGT && urlaub
                                            .getFremdsystemStornierungBestaetigt() == null) || (urlaub
                                        .getZustandEnum() == IUrlaub.Zustand.ABGELEHNT
                                        && urlaub.getFremdsystemGenehmigungBestaetigt() != null && urlaub
                                            .getFremdsystemStornierungBestaetigt() == null))) {

                    DateUtil datumVon = urlaub.getDatumVon();
                    // The team is taken on the vacation's start date; without a visible team that
                    // has available workflows, the vacation is skipped and left unmarked.
                    Team teamAtDate = person.getTeamAtDate(datumVon);
                    // Urlaube dieser Person aber keine Workflow Team
                    // zugeordnet, darf nicht nach SAP exportiert werden
                    if (teamAtDate == null || teamAtDate.getHidden()) {
                        continue;
                    }
                    List<Workflow> workflowsVerfuegbar = teamAtDate.getWorkflowsVerfuegbar();
                    if (workflowsVerfuegbar == null || workflowsVerfuegbar.isEmpty()) {
                        continue;
                    }

                    String abwesenheit = null;
                    // A per-person code from group 4 replaces the default. An empty code, or an
                    // absence type that matches none of the three, leaves abwesenheit empty or
                    // null, and the vacation is not written.
                    if (urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTagUrlaub)) {
                        if (mapUrlaubGleitzeit.get(person) != null) {
                            abwesenheit = mapUrlaubGleitzeit.get(person).urlaub;
                        } else {
                            abwesenheit = ZEICHEN_FUER_URLAUB;
                        }
                    } else if (urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTagGleitzeit)) {
                        if (mapUrlaubGleitzeit.get(person) != null) {
                            abwesenheit = mapUrlaubGleitzeit.get(person).gleitzeit;
                        } else {
                            abwesenheit = ZEICHEN_FUER_GLEITZEIT;
                        }
                    } else if (urlaub.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTagFreizeitnahmeMehrarbeit)) {
                        abwesenheit = ZEICHEN_FUER_FREIZEITNAHME_MEHRARBEIT;
                    }

                    if (abwesenheit != null && abwesenheit.length() > 0) {

                        String personelnumber = person.getPersonelnumber();
                        // Left-pads the personnel number with zeros to 7 digits, so "1234" becomes
                        // "0001234"; longer numbers stay unchanged.
                        while (personelnumber.length() < 7) {
                            personelnumber = "0" + personelnumber;
                        }

                        String startAbwesenheit = dateFormatExport.format(urlaub.getDatumVon());
                        String endeAbwesenheit = dateFormatExport.format(urlaub.getDatumBis());

                        boolean wurdeStorniert = false;
                        String storniert = "";
                        // Approved cancellations and rejections after a confirmed approval both
                        // end the record with "DEL" and are stamped as cancellation transfers
                        // rather than approval transfers.
                        if (urlaub.getStornoZustandEnum() == IUrlaub.StornoZustand.GENEHMIGT
                                || (urlaub.getZustandEnum() == IUrlaub.Zustand.ABGELEHNT && urlaub
                                        .getFremdsystemGenehmigungBestaetigt() != null)) {
                            wurdeStorniert = true;
                            storniert = "DEL";
                        }

                        // Record layout: prefix, 7-digit personnel number, 8 spaces, absence code,
                        // start date and end date as ddMMyyyy, and then "DEL" if it is a
                        // cancellation.
                        String datensatz = FIXE_ZEICHEN_FUER_HR + personelnumber + LEERZEICHEN_8 + abwesenheit
                                + startAbwesenheit + endeAbwesenheit + storniert;

                        OrganisationsElement organisationsElement = teamAtDate;
                        Character character = null;
                        // The letter is looked up with the team object itself as key, so only
                        // entries in group 3 whose id resolves to that team match.
                        character = mapObjectChar.get(organisationsElement);
                        log.info("{} {}", datensatz, character);

                        List<BufferedWriter> list = null;
                        if (character != null) {
                            list = mapCharWriter.get(character);
                        }
                        if (list != null) {
                            for (BufferedWriter bufferedWriter : list) {

                                try {
                                    bufferedWriter.write(datensatz);
                                    bufferedWriter.newLine();
                                    // Flushing after each line keeps records already written on
                                    // disk if a later write fails.
                                    bufferedWriter.flush();
                                } catch (IOException e) {
                                    log.error("Caught Exception", e);
                                    throw new ImportExportFremdsystemeException(e);
                                }
                            }
                            // The transfer time is stamped only after both files were written, so
                            // a vacation that has no file is picked up again on the next run.
                            if (wurdeStorniert) {
                                urlaub.setFremdsystemStornierungUebertragen(aDataServer.getServerDate());
                            } else {
                                urlaub.setFremdsystemGenehmigungUebertragen(aDataServer.getServerDate());
                            }
                        } else {
                            log.info(
                                    "Der Urlaub von {} konnte nicht exportiert werden, weil keine Exportdatei angegeben wurde",
                                    person.getName());
                        }

                    }

                }
            }
        }

        Collection<List<BufferedWriter>> values2 = mapCharWriter.values();
        for (List<BufferedWriter> list : values2) {
            for (BufferedWriter bufferedWriter : list) {
                try {
                    // A close error is only logged, so the remaining writers still get closed.
                    bufferedWriter.close();
                } catch (IOException e) {
                    log.error("Caught Exception", e);
                }
            }
        }

        return false;
    }

    /**
     * Returns the old parameter with group 4 rebuilt from the old entries merged with the new map;
     * a new entry replaces an old one for the same person. Old ids that resolve to no object are
     * dropped. Because entries come from a HashMap, their order in the result is not fixed.
     */
    public static String getNewParameter(String parameterOld, Map<Person, UrlaubGleitzeit> mapUrlaubGleitzeitNew,
            DataServer dataServer) {

        Map<Person, UrlaubGleitzeit> mapUrlaubGleitzeit = new HashMap<Person, UrlaubGleitzeit>();

        String[] split = null;

        if (parameterOld != null) {
            // String.split drops trailing empty groups, so "d;;;;" yields a single group, which is
            // why padding is needed.
            split = parameterOld.split(GROUP_SEPARATOR);
            // fehlende Gruppen auffuellen, damit die Urlaub/Gleitzeit-Gruppe gesetzt werden kann
            if (split.length <= PARAM_VALUE_URLAUB_GLEITZEIT) {
                // Pads the array so index PARAM_VALUE_URLAUB_GLEITZEIT exists before it is
                // overwritten below. The added groups are empty, not null: a null slot would be
                // written out as the text "null", which exportData then reads as a tab group and
                // fails on.
                int vorhandeneGruppen = split.length;
                split = Arrays.copyOf(split, PARAM_VALUE_URLAUB_GLEITZEIT + 1);
                Arrays.fill(split, vorhandeneGruppen, split.length, "");
            }
            if (split.length >= PARAM_VALUE_URLAUB_GLEITZEIT + 1
                    && split[PARAM_VALUE_URLAUB_GLEITZEIT] != null
                    && split[PARAM_VALUE_URLAUB_GLEITZEIT].length() > 0) {
                String stringObjectChars = split[PARAM_VALUE_URLAUB_GLEITZEIT];
                String[] splitObjectChars = stringObjectChars.split(UNIT_SEPERATOR);
                for (int i = 0; i < splitObjectChars.length; i++) {
                    String stringObjectChar = splitObjectChars[i];
                    String[] splitObjectChar = stringObjectChar.split(RECORD_SEPARATOR, -1);
                    String stringObjectId = splitObjectChar[0];
                    String urlaub = splitObjectChar[1];
                    String gleitzeit = splitObjectChar[2];
                    long objectId = Long.parseLong(stringObjectId);
                    Person person = (Person) dataServer.getObject(objectId);
                    if (person != null) {
                        mapUrlaubGleitzeit.put(person, new UrlaubGleitzeit(urlaub, gleitzeit));
                    }
                }
            }
        } else {
            // Without an old parameter, all five groups start empty.
            split = new String[PARAM_VALUE_URLAUB_GLEITZEIT + 1];
            // empty groups, not the text "null"
            Arrays.fill(split, "");
        }

        Set<Person> keySetUrlaubGleitzeitNew = mapUrlaubGleitzeitNew.keySet();
        for (Person person : keySetUrlaubGleitzeitNew) {
            UrlaubGleitzeit urlaubGleitzeit = mapUrlaubGleitzeitNew.get(person);
            mapUrlaubGleitzeit.put(person, urlaubGleitzeit);
        }

        split[PARAM_VALUE_URLAUB_GLEITZEIT] = "";
        Set<Person> keySetUrlaubGleitzeit = mapUrlaubGleitzeit.keySet();
        for (Person person : keySetUrlaubGleitzeit) {
            UrlaubGleitzeit urlaubGleitzeit = mapUrlaubGleitzeit.get(person);

            // Every entry ends with "!", for example "12:U1:G1!". exportData reads this back
            // correctly because split drops the trailing empty entry.
            split[PARAM_VALUE_URLAUB_GLEITZEIT] += person.getId() + RECORD_SEPARATOR + urlaubGleitzeit.urlaub
                    + RECORD_SEPARATOR + urlaubGleitzeit.gleitzeit + UNIT_SEPERATOR;
        }

        String ret = "";
        for (int i = 0; i < split.length; i++) {
            // A ";" follows every group, the last one too, so old "d" plus a new entry for person
            // 34 gives "d;;;;34:U2:G2!;".
            ret += split[i] + GROUP_SEPARATOR;
        }
        return ret;
    }
}
