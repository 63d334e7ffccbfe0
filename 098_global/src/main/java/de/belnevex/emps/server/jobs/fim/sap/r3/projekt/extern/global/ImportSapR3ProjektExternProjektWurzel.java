/*
 * Imports project root rows from an SAP R3 CSV file. Each row is looked up by its full project
 * number: an unknown number creates a new ProjektElement, and a known one has only its changed
 * attributes written back. importData drives the run. It opens the file, walks it line by line,
 * commits and reopens the transaction about every percent of lines while reporting progress to the
 * StmJob, and rolls back on an unparsable line, a user abort or an unexpected exception. The
 * Geschaeftsbereich and VK-Gruppe caches are recreated by importData, so aendereProjekt depends on
 * importData having started the run. When technical persons come from a personnel file,
 * initPersonalnummernKonverter and setPersonaldatei(true) must be called before importData.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.emps.base.SapPersonalnummernKonverter;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.Planungsmethode;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.dataModel.stm.StmJobInterface;
import de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.helper.RollenUndRechteHelper;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3ProjektExternProjektWurzel extends ImportAbbCsvOwnCopy {
    private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternProjektWurzel.class);

    /**
     * Stays null until initPersonalnummernKonverter runs, and is only used when
     * isValidPersonalDatei is true. importData rejects the run if that flag is set but the
     * converter reports it is not initialised.
     */
    private SapPersonalnummernKonverter personalNummernKonverter = null;
    private boolean isValidPersonalDatei = false;
    /**
     * Reset to 0 at the start of each importData call and exposed through
     * getFertigstellungsgradAlt.
     */
    private int fertigstellungsgradAlt;
    /**
     * Per-run cache from the raw Geschaeftsbereich column text to its resolved id. Only successful
     * lookups (id not 0) are stored, so an unknown value is looked up again on every row.
     */
    private HashMap<String, Long> hmGeschaeftbereich;
    /**
     * Per-run cache from the raw VK-Gruppe column text to its id. Unlike the Geschaeftsbereich
     * cache, a result of 0 is cached too.
     */
    private HashMap<String, Long> hmVkGruppeId;
    /**
     * Kept from the last importData call so jobAbgebrochen can poll its status. It may be null,
     * and then the job can never be aborted.
     */
    private StmJob stmJob;

    private final RollenUndRechteHelper rollenUndRechteHelper;

    /**
     * Column positions of a CSV row, used through ordinal(), so the constant order must match the
     * column order. BUCODE is an optional trailing column: a row needs at least 11 fields before
     * it is read.
     */
    private enum Attribute {
        PROJEKTNUMMER, // 0
        NAME, // 1
        KUNDENNUMMER, // 2
        LAUFZEIT_START, // 3
        LAUFZEIT_ENDE, // 4
        GESCHAEFTSBEREICH, // 5
        TECHPERSON, // 6
        VKGRUPPE, // 7
        AUFTRAGSTYP, // 8
        AUFSTELLAND, // 9
        BUCODE, // 10
    }

    public ImportSapR3ProjektExternProjektWurzel(DataServer dataServer, RollenUndRechteHelper rollenUndRechteHelper) throws ImportExportFremdsystemeException {
        super(dataServer);

        // The helper recalculates role assignments for each project that is created or changed.
        this.rollenUndRechteHelper = rollenUndRechteHelper;
    }

    /**
     * @param dateipfad Die Quelldatei-Eigenschaften.
     * @param dateiname Die Quelldatei-Eigenschaften.
     * @throws ImportExportFremdsystemeException
     */
    public void initPersonalnummernKonverter(String dateipfad, String dateiname) throws ImportExportFremdsystemeException {
        // The converter loads its own data from the given file. importData later checks getIsInit
        // before relying on it.
        personalNummernKonverter = new SapPersonalnummernKonverter(aDataServer);
        personalNummernKonverter.importData(dateipfad, dateiname, null);
    }

    public int getFertigstellungsgradAlt() {
        return fertigstellungsgradAlt;
    }

    private String holeProjektNummer(String[] splitZeile) throws LogInterrupt {
        // Column 0 holds the full project number, which importData uses as the lookup key for
        // existing projects.
        return splitZeile[Attribute.PROJEKTNUMMER.ordinal()];
    }

    private boolean isInternPsId(String aPsId) {
        boolean isIntern = false;
        // Case-insensitive prefix test, and the id must be strictly longer than the prefix.
        // Example: "c79481234" is internal, while "C7948" alone (length 5) and "DC5" alone (length
        // 3) are not. A null id gives false.
        if ((aPsId != null) && (aPsId.length() > 5) && (aPsId.substring(0, 5).equalsIgnoreCase("C7948"))) {
            isIntern = true;
        }
        if ((aPsId != null) && (aPsId.length() > 5) && (aPsId.substring(0, 5).equalsIgnoreCase("C7945"))) {
            isIntern = true;
        }
        if ((aPsId != null) && (aPsId.length() > 5) && (aPsId.substring(0, 5).equalsIgnoreCase("C7949"))) {
            isIntern = true;
        }
        if ((aPsId != null) && (aPsId.length() > 3) && (aPsId.substring(0, 3).equalsIgnoreCase("DC5"))) {
            isIntern = true;
        }
        if ((aPsId != null) && (aPsId.length() > 3) && (aPsId.substring(0, 3).equalsIgnoreCase("DC8"))) {
            isIntern = true;
        }
        if ((aPsId != null) && (aPsId.length() > 3) && (aPsId.substring(0, 3).equalsIgnoreCase("DC9"))) {
            isIntern = true;
        }
        return isIntern;
    }

    private void projektNeuErstellen(String[] splitZeile) throws LogInterrupt, Exception {

        // Column values keyed by database column names, handed to ObjectStore.createObject.
        HashMap<String, Object> projektAttrib = new HashMap();

        String projektNummer = holeProjektNummer(splitZeile);
        String projektName = holeProjektName(splitZeile, Attribute.NAME.ordinal());
        Long auftragsTypId = getAuftragsTypId(splitZeile[Attribute.AUFTRAGSTYP.ordinal()]);
        Long countryId = getCountryId(splitZeile[Attribute.AUFSTELLAND.ordinal()]);
        Long buCodeId = null;
        // BUCODE has ordinal 10, so a row needs at least 11 fields. When the column exists,
        // bu_code_id is put into the map even if getBuCodeId returns null.
        if (splitZeile.length >= Attribute.BUCODE.ordinal() + 1) {
            String str = splitZeile[Attribute.BUCODE.ordinal()];
            buCodeId = getBuCodeId(str);
            projektAttrib.put("bu_code_id", buCodeId);
            log.info("Neues Projekt mit BU-Code: {}", (Object) splitZeile);
        } else {
            log.info("kein BU-Code: {}", (Object) splitZeile);
        }
        Date startDate = new Date();
        Calendar cal = Calendar.getInstance();
        // Moves the calendar to the last day of the current year (day 365 or 366), keeping the
        // current time of day. A new project therefore runs from now until year end, whatever the
        // LAUFZEIT columns hold.
        cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
        Date endDate = cal.getTime();
        final long geschaeftsbereichId = holeGeschaeftsBereichId(splitZeile, Attribute.GESCHAEFTSBEREICH.ordinal());
        // An id of 0 means the Geschaeftsbereich text could not be resolved. The row is skipped by
        // returning, not by throwing, so importData moves on without logging an error.
        if (geschaeftsbereichId == 0L) {
            log.info("in Zeile: {} Unbekannter Geschäftsbereich, Projekt wird nicht importiert", getZeileAnz());
            return;
        }
        final Geschaeftsbereich geschaeftsbereich = (Geschaeftsbereich) getDataServer().getObject(geschaeftsbereichId);
        if (geschaeftsbereich == null) {
            log.info("in Zeile: {} Unbekannter Geschäftsbereich, Projekt wird nicht importiert", getZeileAnz());
            return;
        }
        final Long companyID = holeKundeId(splitZeile, Attribute.KUNDENNUMMER.ordinal(), aDataServer.getObjectStore());
        // A resolvable customer number makes the project external (EXT); otherwise it is internal
        // (INT). This type decides which numbering strategy and checks apply.
        final Projekttyp projekttyp = companyID == null ? Projekttyp.INT : Projekttyp.EXT;

        //Create now ProjektnummerStrategie object that will be saved in the projekt to be created
        final List<SetProjektnummerIssue> konflikte = getDataServer().getPM().canCreateProjekt(geschaeftsbereich, projekttyp, projektNummer, false);
        // The project number is checked against the numbering rules before anything is written.
        // Any conflict skips the row and logs all issues joined with " | ".
        if (!konflikte.isEmpty()) {
            final String konflikteAsString = konflikte.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
            log.info("in Zeile: {} Die Projektnummer-Strategie meldet folgende Konflikte: {}", getZeileAnz(), konflikteAsString);
            return;
        }

        // The default strategy for this Geschaeftsbereich and project type is stored with the
        // project in serialised form. If serialising fails with an SQLException, the row is
        // skipped.
        final ProjektnummerStrategie projektnummerStrategie = ProjektnummerStrategie.getDefault(aDataServer, geschaeftsbereich, projekttyp);
        Object projektnummerStrategieAsPgObject;
        try {
            projektnummerStrategieAsPgObject = projektnummerStrategie.asPGObject();
        } catch (final SQLException e) {
            log.info("in Zeile: {} Fehler mit der Projektnummer-Strategie", getZeileAnz());
            return;
        }

        final long vkgruppe = holeVkgruppeId(splitZeile, Attribute.VKGRUPPE.ordinal());

        Person techPerson = null;
        // With a valid personnel file, the person column is translated through the SAP personnel
        // number converter; otherwise the OSA lookup is used. The same choice is made in
        // aendereProjekt.
        if (getPersonaldatei()) {
            techPerson = holeTechnischePerson(splitZeile, Attribute.TECHPERSON.ordinal(), personalNummernKonverter);
        } else {
            techPerson = holeTechnischePersonOSA(splitZeile, Attribute.TECHPERSON.ordinal());
        }

        projektAttrib.put("projektnummer_full", projektNummer);
        projektAttrib.put("projektnummer_strategie_name", projektnummerStrategieAsPgObject);
        projektAttrib.put("name", projektName);
        projektAttrib.put("laufzeit_start", startDate);
        projektAttrib.put("laufzeit_ende", endDate);
        projektAttrib.put("a_auftrags_typ_id", auftragsTypId);
        projektAttrib.put("country_id", countryId);
        projektAttrib.put("uebertragen_erp", lastModified());
        projektAttrib.put("techn_person_id", (techPerson == null ? null : techPerson.getId()));
        // New projects are always created bookable and with bottom-up planning.
        projektAttrib.put("planungsmethode_str", Planungsmethode.BOTTOM_UP.name());
        projektAttrib.put("a_geschaeftsbereich_id", geschaeftsbereichId);
        projektAttrib.put("isbuchbar", true);
        if (companyID != null) {
            projektAttrib.put("projekt_typ_str", Projekttyp.EXT.name());
        } else {
            projektAttrib.put("projekt_typ_str", Projekttyp.INT.name());

            if (isInternPsId(projektNummer)) {
                // wird nur bei PSPs interner Projekte gefuellt.
                if (vkgruppe > 0) {
                    projektAttrib.put("a_vkgruppe_intern_id", vkgruppe);
                }
            }
        }
        // createObject returns the new row id. The object is then reloaded from the DataServer so
        // the role helper works on the ProjektElement instance.
        long projektelement_id = getObjectStore(aDataServer).createObject(aDataServer.getTableForType(ProjektElement.class), projektAttrib, this);
        PersistentEMPSObject element = getDataServer().getObject(projektelement_id);
        if (element != null && element instanceof ProjektElement) {
            rollenUndRechteHelper.updateRollenzuordnungen((ProjektElement) element);
        }
    }

    /**
     * Updates the existing project aElementId from the row, writing each attribute only when its
     * value differs from the stored one. The technical person is always written and roles are
     * always updated.
     */
    private void aendereProjekt(String[] splitZeile, long aElementId) throws LogInterrupt, Exception {

        String name = holeProjektName(splitZeile, Attribute.NAME.ordinal());
        Long auftragsTypId = getAuftragsTypId(splitZeile[Attribute.AUFTRAGSTYP.ordinal()]);
        Long countryId = getCountryId(splitZeile[Attribute.AUFSTELLAND.ordinal()]);
        Long buCodeId = null;
        if (splitZeile.length >= Attribute.BUCODE.ordinal() + 1) {
            String str = splitZeile[Attribute.BUCODE.ordinal()];
            buCodeId = getBuCodeId(str);
        }

        // Looks in the per-run cache first. On a miss, the resolved id is cached only if it is
        // non-zero. An id of 0 is logged but the method continues, and the Geschaeftsbereich check
        // further down then skips that attribute.
        Long geschaeftsbereichId = hmGeschaeftbereich.get(splitZeile[Attribute.GESCHAEFTSBEREICH.ordinal()]);
        if (geschaeftsbereichId == null) {
            geschaeftsbereichId = holeGeschaeftsBereichId(splitZeile, Attribute.GESCHAEFTSBEREICH.ordinal());
            if (geschaeftsbereichId != 0) {
                hmGeschaeftbereich.put(splitZeile[Attribute.GESCHAEFTSBEREICH.ordinal()], geschaeftsbereichId);
            } else {
                log.info("in Zeile: {} unbekannter Geschäftsbereiche, Projekt wird nicht geändert", getZeileAnz());

            }
        }
        Long vkGruppeId = null;
        String vkGruppeAsString = splitZeile[Attribute.VKGRUPPE.ordinal()];
        // An empty VK-Gruppe column leaves vkGruppeId null, and the VK-Gruppe block further down
        // then does nothing.
        if (vkGruppeAsString != null && vkGruppeAsString.length() > 0) {
            vkGruppeId = hmVkGruppeId.get(vkGruppeAsString);
            if (vkGruppeId == null) {
                vkGruppeId = holeVkgruppeId(splitZeile, Attribute.VKGRUPPE.ordinal());
                hmVkGruppeId.put(vkGruppeAsString, vkGruppeId);
            }
        }

        Person techPerson = null;
        if (getPersonaldatei()) {
            techPerson = holeTechnischePerson(splitZeile, Attribute.TECHPERSON.ordinal(), personalNummernKonverter);
        } else {
            techPerson = holeTechnischePersonOSA(splitZeile, Attribute.TECHPERSON.ordinal());
        }

        // The element is fetched by the id that importData just found for this project number.
        ProjektElement thePsElement = (ProjektElement) aDataServer.getObject(aElementId);

        // Name veraendert?
        if (!thePsElement.getName().equalsIgnoreCase(name)) {
            getObjectStore(aDataServer).changeAttribute(aElementId, "name", name);
        }
        //Auftragstyp veraendert?
        if (auftragsTypId != null && (thePsElement.getAuftragsTyp() == null
                || (thePsElement.getAuftragsTyp() != null && thePsElement.getAuftragsTyp().getId() != auftragsTypId))) {
            getObjectStore(aDataServer).changeAttribute(aElementId, "a_auftrags_typ_id", auftragsTypId);
        }
        //countryId veraendert?
        if (countryId != null && (thePsElement.getCountry() == null
                || thePsElement.getCountry() != null && thePsElement.getCountry().getId() != countryId)) {
            getObjectStore(aDataServer).changeAttribute(aElementId, "country_id", countryId);
        }
        //BuCode veraendert?
        if (buCodeId != null && (thePsElement.getBuCode() == null
                || thePsElement.getBuCode() != null && thePsElement.getBuCode().getId() != buCodeId)) {
            getObjectStore(aDataServer).changeAttribute(aElementId, "bu_code_id", buCodeId);
        }
        // Geschaeftsbereich veraendert?
        if (geschaeftsbereichId != 0L && (thePsElement.getGeschaeftsbereich() == null
                || (thePsElement.getGeschaeftsbereich() != null && thePsElement.getGeschaeftsbereich().getId() != geschaeftsbereichId))) {
            getObjectStore(aDataServer).changeAttribute(aElementId, "a_geschaeftsbereich_id", geschaeftsbereichId);
        }
        // VK-Gruppe veraendert?
        if (thePsElement.getProjektTyp() == Projekttyp.INT && isInternPsId(thePsElement.getProjektNummerFull())
                && vkGruppeAsString != null && vkGruppeAsString.length() > 0) {
            if (thePsElement.getVkGruppeIntern() != null) {
                if (thePsElement.getVkGruppeIntern().getId() != vkGruppeId) {
                    if (vkGruppeId == 0) {
                        vkGruppeId = null;
                    }
                    getObjectStore(aDataServer).changeAttribute(aElementId, "a_vkgruppe_intern_id", vkGruppeId);
                }
            } else {
                if (vkGruppeId == 0) {
                    vkGruppeId = null;
                }
                getObjectStore(aDataServer).changeAttribute(aElementId, "a_vkgruppe_intern_id", vkGruppeId);
            }
        }
        // techn. Ansprechpartner
        if (thePsElement != null) {
            // Written unconditionally, so a row whose person cannot be resolved clears
            // techn_person_id.
            getObjectStore(aDataServer).changeAttribute(aElementId, "techn_person_id", (techPerson == null ? null : (Long) techPerson.getId()));
            rollenUndRechteHelper.updateRollenzuordnungen(thePsElement);
        }
    }

    public void setPersonaldatei(boolean b) {
        isValidPersonalDatei = b;
    }

    public boolean getPersonaldatei() {
        return isValidPersonalDatei;
    }

    @Override
    public boolean importData(String dateipfad, String dateiname, StmJob stmJob) throws ImportExportFremdsystemeException {
        // Stored in a field because jobAbgebrochen reads it in every loop iteration.
        this.stmJob = stmJob;

        log.info("JOB --==-- {} start", getClass().getCanonicalName());

        String zeile = null;

        ProjektElement element = null;
        // Fresh caches for each run, so ids resolved in an earlier import are not reused.
        hmGeschaeftbereich = new HashMap();
        hmVkGruppeId = new HashMap();

        // The returned store is used to create missing ProjektKnotenStatus rows before any CSV
        // line is processed.
        ObjectStore os = createTransaction();
        createAndInitializeSettings(os);
        int gesamtanzahlDatZeilen = 0;
        setZeilenAnz(0L);
        setAnzLoggs(0L);
        fertigstellungsgradAlt = 0;
        try {
            // The file is read as windows-1258. If it cannot be opened or counted, the transaction
            // is rolled back and the IOException is wrapped.
            oeffneDatei(dateipfad, dateiname, "windows-1258");
            gesamtanzahlDatZeilen = getAnzahlZeilen();
        } catch (IOException e) {
            log.error("Fehler: {}", e.getMessage());
            rollbackTransaction();
            throw new ImportExportFremdsystemeException(e);
        }

        try {
            if (stmJob != null) {
                stmJob.setFortschrittText(dateiname);
            }
            // With the personnel-file flag set, the converter must have been loaded first. If it
            // was never created, the resulting exception lands in the catch below and is wrapped
            // as well.
            if ((getPersonaldatei() == true) && (personalNummernKonverter.getIsInit() == false)) {
                throw new ImportExportFremdsystemeException("SapPersonalnummernKonverter nicht initialisiert");
            }

            // Counts down the remaining lines, so the loop runs exactly as many times as
            // getAnzahlZeilen reported.
            int i = gesamtanzahlDatZeilen;

            // Fortschritt wird nach jeweils etwa einem Prozent der Zeilen aktualisiert
            int zeilenProProzent = gesamtanzahlDatZeilen / 100;
            // j counts lines since the last progress update; k counts all lines processed.
            int j = 0;
            int k = 0;
            int theFertigstellungsGrad = 0;
            // Reports 0 percent, with -1 as the previous value, before the first line is read.
            setFertigstellungsgrad(theFertigstellungsGrad, -1, stmJob);

            while (--i >= 0) {
                if (!jobAbgebrochen()) {
                    // Example: 250 lines give zeilenProProzent = 2, so the update runs whenever j
                    // reaches 3, that is every 3 lines. With fewer than 100 lines it is 0, and the
                    // update and commit run before every line after the first.
                    if (j > zeilenProProzent) {
                        // neuen Fertitstellungsgrad berechnen und ausgeben
                        int theFertigstellungsGradAlt = theFertigstellungsGrad;
                        // k is the number of lines handled before this one, so the percentage
                        // reflects completed rows.
                        theFertigstellungsGrad = getFertigstellungsgrad(k, gesamtanzahlDatZeilen);
                        setFertigstellungsgrad(theFertigstellungsGrad, theFertigstellungsGradAlt, stmJob);
                        j = 0;
                        // Transaction Sicherheitsschlaufe
                        commitTransaction();
                        createTransaction();
                    }
                    k++;
                    j++;

                    zeile = zeileLesen();
                    incrementZeileAnz();

                    String[] splitZeile = null;
                    splitZeile = csvParser(zeile);

                    if (splitZeile != null) {

                        // element is reset per line, so if the lookup throws LogInterrupt, element
                        // stays null and a new project is created.
                        element = null;
                        try {
                            String path = holeProjektNummer(splitZeile);
                            element = aDataServer.getPM().getProjektElementByProjektNummerFull(path, false);
                        } catch (LogInterrupt interrupt) {
                        }
                        // A LogInterrupt while creating or changing only skips the current row.
                        // Any other exception aborts the whole import through the outer catch.
                        if (element == null) {
                            try {
                                projektNeuErstellen(splitZeile);
                            } catch (LogInterrupt e) {
                                log.error("in Zeile {}: Fehler beim Anlegen von Projekt : {}", getZeileAnz(), e.getMessage());
                                continue;
                            }
                        } else {
                            try {
                                aendereProjekt(splitZeile, element.getId());
                            } catch (LogInterrupt e) {
                                // The message is concatenated into the format string, so the
                                // single {} placeholder takes the line number.
                                log.error("in Zeile {}: Fehler beim Ändern eines Projektes: " + e.getMessage(), getZeileAnz());
                                continue;
                            }
                        }
                    } else {
                        log.error("In Zeile: {} ist keine Zeile vorhanden oder es liegt das falsche csv-Format vor", getZeileAnz());
                        // A line that cannot be parsed stops the whole import; the file is closed
                        // and the open transaction is rolled back.
                        schliesseDatei();
                        rollbackTransaction();
                        return false;
                    }
                } else {
                    log.info("von Nutzer abgebrochen");
                    // After the rollback the loop ends; the commitTransaction below then finds no
                    // open transaction.
                    rollbackTransaction();
                    break;
                }
            }
            // Closes the file after all lines, or after the user abort.
            schliesseDatei();
        } catch (Exception e) {

            // Any exception not handled per row ends the import: it is logged with the line number
            // and raw line, the transaction is rolled back, and the exception is rethrown wrapped.
            log.error("Schwerer Fehler in Zeile {}.\n{}\nImport wurde abgebrochen! Fehler: ", getZeileAnz(), zeile, e);
            log.info("\n\n\nZEILE: {}\nSplitzeile: \n\n\n", zeile);
            rollbackTransaction();
            throw new ImportExportFremdsystemeException(e);
        }
        // Commits the rows since the last intermediate commit and reports success.
        commitTransaction();
        log.info("JOB --==-- {} end", getClass().getCanonicalName());
        return true;
    }

    /**
     * Creates ProjektKnotenStatus entries missing for the projektelement table inside the given
     * store. It then initialises all ProjektKnotenStatus and ProjektSettings objects on the
     * DataServer, timing each step with a PerformanceMeter.
     */
    private void createAndInitializeSettings(ObjectStore os) {
        PerformanceMeter pm = new PerformanceMeter("createMissingProjektKnotenStatus");
        ProjektKnotenStatus.createMissingProjektKnotenStatus(Collections.singletonList("projektelement"), os);
        pm.finished(true);
        pm = new PerformanceMeter("initializeAllObjects");
        aDataServer.initializeAllObjects(Arrays.asList(ProjektKnotenStatus.class, ProjektSettings.class));
        pm.finished(true);
    }

    /**
     * Anhand des StmJobs wird geprueft, ob der Job laufen soll
     * oder nicht.
     *
     * @return true, wenn der Job vom Benutzer abgebrochen wurde
     */
    protected boolean jobAbgebrochen() {
        if (stmJob != null) {
            String status = stmJob.getStatus();
            if (status != null) {
                // valueOf throws IllegalArgumentException for a status text that is not an
                // StmStatus constant. Inside importData this lands in the outer catch, which rolls
                // back and wraps it. A null status counts as not aborted.
                StmJobInterface.StmStatus stmStatus = StmJobInterface.StmStatus.valueOf(status);
                return stmStatus == StmJobInterface.StmStatus.BENUTZER_ABBRUCH;
            }
        }
        return false;
    }
}
