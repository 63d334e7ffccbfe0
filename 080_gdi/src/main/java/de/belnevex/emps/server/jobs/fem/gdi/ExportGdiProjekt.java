/*
 * Writes one semicolon-separated line per project structure element to an export file, with one
 * pass for each ExportGdiParameter record loaded from the data server. The nine-argument
 * exportData stores the five company roles in fields and opens the file. For each parameter it
 * takes the business area's projects that are neither future projects nor templates, expands each
 * into itself plus all descendants, keeps those up to the parameter's maximum hierarchy level,
 * sorts them by full project number and passes each to erstelleZeile. erstelleZeile asks a chain
 * of hole* helpers for the fields; a helper reports missing or invalid data with LogInterrupt,
 * which is logged and leaves only that field empty. The role fields must be set before any line is
 * built, because the person lookups compare against them.
 */
package de.belnevex.emps.server.jobs.fem.gdi;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.ExportFremdsysteme;
import de.belnevex.emps.exceptions.ImportExportFremdsystemeException;
import de.belnevex.emps.exceptions.LogInterrupt;
import de.belnevex.emps.server.dataModel.BuCode;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ExportGdiParameter;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportGdiProjekt extends ExportFremdsysteme {

    private static final Logger log = LoggerFactory.getLogger(ExportGdiProjekt.class);

    /**
     * Set at the start of each nine-argument exportData call and read by the holeErpLogin*
     * helpers; a null role matches only role assignments whose Firmenrolle is also null, because
     * the helpers compare with Objects.equals.
     */
    private Firmenrolle rAkquise;
    private Firmenrolle rKaufmann;
    private Firmenrolle rAssistenz;
    private Firmenrolle rProjektleiterPrimary;
    private Firmenrolle rProjektleiterSecondary;

    /**
     * Each constant maps to the German status text written in the status column; holeProjektstatus
     * decides which constant applies.
     */
    private enum GDISTATUS {
        GEWAEHRLEISTUNG, RUHEND, TECHNABGS, INBEARB, KAUFMABGS;

        private String getExportString() {
            switch(this) {
                case KAUFMABGS: return "kaufm. abgeschlossen";
                case GEWAEHRLEISTUNG: return "Gewährleistungsphase";
                case RUHEND: return "ruhend";
                case TECHNABGS: return "techn. abgeschlossen";
                case INBEARB: return "in Arbeit";
                default: return "";
            }
        }

    }

    public boolean exportData(
            String loggDateipfad,
            String dateiPfad, String dateiName,
            Firmenrolle akquise, Firmenrolle projektleiterPrimary, Firmenrolle projektleiterSecondary,
            Firmenrolle kaufmann, Firmenrolle assistenz, StmJob stmJob
    ) throws ImportExportFremdsystemeException {

        log.info("JOB --==-- {} start", this.getClass().getCanonicalName());

        this.rAkquise = akquise;
        this.rProjektleiterPrimary = projektleiterPrimary;
        this.rProjektleiterSecondary = projektleiterSecondary;
        this.rKaufmann = kaufmann;
        this.rAssistenz = assistenz;

        // Resets the inherited counters so that a repeated run starts at zero; each written line
        // later calls incrementZeilenNummer.
        setZeilenNummer(0L);
        setAnzLoggs(0L);

        try {
            oeffneDatei(dateiPfad , dateiName);
        } catch (IOException e) {
            log.error("Fehler: Datei '{}' konnte nicht geöffnet werden", dateiPfad + dateiName);
            throw new ImportExportFremdsystemeException(e);
        }

        final List<ExportGdiParameter> exportParameter = aDataServer.getAllEMPSObjects(ExportGdiParameter.class, null);

        // A mutable holder is needed because the lambda below can only capture effectively final
        // locals; it counts parameters started so far.
        final AtomicInteger paramCounter = new AtomicInteger(0);
        // allMatch short-circuits: once one parameter's inner pass returns false, the remaining
        // parameters are not processed and result is false. With no parameter records the lambda
        // never runs and result is true, so an empty file is produced.
        final boolean result = exportParameter.stream().allMatch(param -> {

            // Percentage of parameters started, truncated when cast; with three parameters the
            // steps are 33.33 to 33, 66.67 to 66, then 100.
            final double fertigstellung = (((double) paramCounter.incrementAndGet()) / exportParameter.size()) * 100;

            stmJob.setFortschrittStatus((int) fertigstellung);

            System.out.println((int) fertigstellung);

            final List<ProjektElement> projekte = param.getGeschaeftsbereich().getProjekte();

            // The future and template filters apply only to the top-level projects; descendants of
            // a kept project are not checked again, only their level. The sort compares project
            // numbers as strings, so "P10" comes before "P9". Sorting is per parameter, so lines
            // from different parameters follow the order of the parameter list.
            final List<ProjektElement> projektelemente = projekte.stream()
                    .filter(projekt -> !projekt.isZukunftsProjekt())
                    .filter(projekt -> !projekt.getIsTemplate())
                    .map(projekt -> projekt.getChildrenRekursivIncludingThis())
                    .flatMap(Collection::stream)
                    .filter(pse -> pse.getLevel() <= param.getMaxProjektstrukturHierarchieEbene())
                    .sorted((a, b) -> a.getProjektnummerFull().compareTo(b.getProjektnummerFull()))
                    .collect(Collectors.toList());

            // Only an IOException from writing can end this pass early; lines already written stay
            // in the file, and the false value stops the outer allMatch as well.
            return projektelemente.stream().allMatch(pse -> {
                try {
                    final String zeile = erstelleZeile(param, pse);
                    if(zeile != null) {
                        incrementZeilenNummer();
                        dateiSchreiben(zeile);
                    }
                    return true;
                } catch (final IOException e) {
                    log.error("Fehler aufgetreten: ", e);
                    return false;
                }
            });
        });

        // The file is closed before the failure is reported, so a partly written file is still
        // released.
        try {
            schliesseDatei();
        } catch (IOException e) {
            log.error("Fehler: Datei '{}' konnte nicht geschlossen werden", dateiPfad + dateiName);
            throw new ImportExportFremdsystemeException(e);
        }

        log.info("JOB --==-- {} end", this.getClass().getCanonicalName());

        // A failed write turns into an exception here, so when the method returns normally it
        // always returns true.
        if(!result) {
            throw new ImportExportFremdsystemeException("Felhler beim Exportieren");
        }

        return result;
    }

    public ExportGdiProjekt(final DataServer aDataServer) throws ImportExportFremdsystemeException {
        super(aDataServer);
    }

    /**
     * Only EXT and PV elements get a cost centre; other types give an empty field. With
     * per-element capture switched on, a non-root element with its own export cost centre uses
     * that one, and a root, or an element without one, uses the parameter's. With capture off, the
     * parameter's cost centre is always used. For example, an EXT child with its own cost centre
     * and the flag on exports that cost centre's number.
     */
    private String holeKostenstelle(ExportGdiParameter param, ProjektElement projekt)  throws LogInterrupt {
        Costcentre kostenstelle = null;
        if(projekt.getProjektTyp() == Projekttyp.EXT || projekt.getProjektTyp() == Projekttyp.PV) {
            if(param.getKostenstelleErfassenFuerPse()) {
                if(projekt.isRoot() || projekt.getExportGdiKostenstelle() == null) {
                    kostenstelle = param.getKostenstelle();
                }
                else {
                    kostenstelle = projekt.getExportGdiKostenstelle();
                }
            }
            else {
                kostenstelle = param.getKostenstelle();
            }
        }
        return kostenstelle == null ? "" : kostenstelle.getNummer();
    }

    /**
     * Gives "Firstname Surname" of the first assigned person for PV elements and for EXT elements
     * that count as time and material; every other case, or an empty assignment list, gives an
     * empty string.
     */
    private String getMitarbeiterName(ProjektElement elem) {
        String retString = "";
        if(elem.getProjektTyp() == Projekttyp.PV) {
            List<Person> allZugewieseneMitarbeiter = elem.getAllZugewieseneMitarbeiter();
            if(!allZugewieseneMitarbeiter.isEmpty()) {
                retString = allZugewieseneMitarbeiter.get(0).getFirstname() + " " + allZugewieseneMitarbeiter.get(0).getSurname();
            }
        }
        else if(isZeitUndAufwand(elem)) {
            List<Person> allZugewieseneMitarbeiter = elem.getAllZugewieseneMitarbeiter();
            if(!allZugewieseneMitarbeiter.isEmpty()) {
                retString = allZugewieseneMitarbeiter.get(0).getFirstname() + " " + allZugewieseneMitarbeiter.get(0).getSurname();
            }
        }
        return retString;
    }

    /**
     * An EXT element without a current ordering node counts as time and material; with a node,
     * only a name containing "zeit und aufwand" in any letter case does, e.g. "Projekt Zeit und
     * Aufwand Nord". Non-EXT types are never time and material.
     */
    private boolean isZeitUndAufwand(ProjektElement elem) {
        boolean isZeitUndAufwand = false;
        if(elem.getProjektTyp() == Projekttyp.EXT) {
            isZeitUndAufwand = true;
            Ordnungsknoten ok = elem.getCurrentOrdnungsknoten();
            if(ok != null) {
                isZeitUndAufwand = ok.getName().toLowerCase().contains("zeit und aufwand");
            }
        }
        return isZeitUndAufwand;
    }

    /**
     * Uses the element's own start, falls back to the root element's start, and otherwise returns
     * an empty string. yyyyMMdd gives eight characters for a four-digit year; nine or more
     * characters means a five-digit year, which the file column cannot take, so the field is left
     * empty via LogInterrupt.
     */
    private String holeStartzeit(final ProjektElement projekt) throws LogInterrupt {
        final SimpleDateFormat simpleDateForm = new SimpleDateFormat("yyyyMMdd");
        String laufzeitStart = "";

        final Date startDatum = projekt.getLaufzeitStart();
        if(startDatum != null) {
            laufzeitStart = simpleDateForm.format(startDatum);
        }
        else {
            // kein Startzeitpunkt am PSE hinterlegt, daher vom Root-Element
            if(projekt.getRootElement().getLaufzeitStart() != null) {
                laufzeitStart = simpleDateForm.format(projekt.getRootElement().getLaufzeitStart());
                if(laufzeitStart == null) laufzeitStart = "";
            } else {
                laufzeitStart = "";
            }
        }
        if(laufzeitStart.length() >= 9) {
            throw new LogInterrupt("Startdatum länger als 8 Zeichen");
        }
        return laufzeitStart;
    }

    /**
     * Same fallback and length rule as holeStartzeit, applied to the end of the runtime.
     */
    private String holeEndzeit(final ProjektElement projekt) throws LogInterrupt {
        final Date endeDatum = projekt.getLaufzeitEnde();
        final SimpleDateFormat aSimpleDate = new SimpleDateFormat("yyyyMMdd");
        String laufzeitEnde = "";


        if(endeDatum != null) {
            laufzeitEnde = aSimpleDate.format(endeDatum);
        } else {
            if(projekt.getRootElement().getLaufzeitEnde() != null) {
                laufzeitEnde = aSimpleDate.format(projekt.getRootElement().getLaufzeitEnde());
            } else {
                laufzeitEnde = "";
            }
        }

        if(laufzeitEnde.length() >= 9) {
            throw new LogInterrupt("Enddatum länger als 8 Zeichen");
        }
        return laufzeitEnde;
    }

    /**
     * Null or empty logins give an empty field. A login is accepted only if it has at most eight
     * characters and Long.parseLong accepts it, so a leading sign such as "-1234" also passes. The
     * string is returned unchanged, keeping leading zeros, e.g. "00123456".
     */
    private String parseErpLogin(Person person) throws LogInterrupt {
        String erpLogin = person.getErpLogin();
        if(erpLogin != null && !erpLogin.isEmpty()) {
            if(erpLogin.length() > 8) {
                throw new LogInterrupt("ErpLogin '"+erpLogin+"' ("+ person.getName() +") ist laenger als 8 Zeichen");
            }
            try {
                Long.parseLong(erpLogin);
            } catch(NumberFormatException e) {
                throw new LogInterrupt("ErpLogin '"+erpLogin+"' ("+ person.getName() +") ist keine Zahl");
            }
            return erpLogin;
        }
        return "";
    }

    /**
     * Sources are tried in order: primary project-lead role, secondary project-lead role, then the
     * technical contact field. The first role assignment in getRollen order wins. If the person
     * found has an invalid login, the LogInterrupt propagates and later sources are not tried.
     * Only when all three sources are empty does the lookup repeat on the element returned by
     * getRootElement, and it stops at an element that reports isRoot.
     */
    private String holeErpLoginTechnVerantwortlicher(ProjektElement pse) throws LogInterrupt {
        if(pse == null) return "";

        Person personAusRollePrim = pse.getRollen().stream()
                .filter(zuordnung -> Objects.equals(zuordnung.getFirmenrolle(), rProjektleiterPrimary))
                .map(zuordnung -> zuordnung.getPerson_2())
                .findFirst()
                .orElse(null);

        if(personAusRollePrim != null) {
            return parseErpLogin(personAusRollePrim);
        }

        Person personAusRolleSec = pse.getRollen().stream()
                .filter(zuordnung -> Objects.equals(zuordnung.getFirmenrolle(), rProjektleiterSecondary))
                .map(zuordnung -> zuordnung.getPerson_2())
                .findFirst()
                .orElse(null);

        if(personAusRolleSec != null) {
            return parseErpLogin(personAusRolleSec);
        }

        Person personAusFeld = pse.getTechnAnsprechpartner();

        if(personAusFeld != null) {
            return parseErpLogin(personAusFeld);
        }

        if(pse.isRoot()) return "";

        return holeErpLoginTechnVerantwortlicher(pse.getRootElement());
    }

    /**
     * Same pattern as the technical lookup, with the Kaufmann role first, then the commercial
     * contact field, then the root element.
     */
    private String holeErpLoginKaufmVerantwortlicher(ProjektElement pse) throws LogInterrupt {
        if(pse == null) return "";

        final Person personAusRolle = pse.getRollen().stream()
                .filter(zuordnung -> Objects.equals(zuordnung.getFirmenrolle(), rKaufmann))
                .map(zuordnung -> zuordnung.getPerson_2())
                .findFirst()
                .orElse(null);

        if(personAusRolle != null) {
            return parseErpLogin(personAusRolle);
        }

        final Person personAusFeld = pse.getKaufmAnsprechpartner();

        if(personAusFeld != null) {
            return parseErpLogin(personAusFeld);
        }

        if(pse.isRoot()) return "";

        return holeErpLoginKaufmVerantwortlicher(pse.getRootElement());
    }

    /**
     * Only the assistance role is consulted, with no field fallback, before moving up to the root
     * element.
     */
    private String holeErpLoginAssistenz(ProjektElement pse) throws LogInterrupt {
        if(pse == null) return "";

        final Person personAusRolle = pse.getRollen().stream()
                .filter(zuordnung -> Objects.equals(zuordnung.getFirmenrolle(), rAssistenz))
                .map(zuordnung -> zuordnung.getPerson_2())
                .findFirst()
                .orElse(null);

        if(personAusRolle != null) {
            return parseErpLogin(personAusRolle);
        }

        if(pse.isRoot()) return "";

        return holeErpLoginAssistenz(pse.getRootElement());
    }

    /**
     * Same role-then-root lookup as the assistance lookup, using the acquisition role.
     */
    private String holeErpLoginAkquise(ProjektElement pse) throws LogInterrupt {
        if(pse == null) return "";

        final Person personAusRolle = pse.getRollen().stream()
                .filter(zuordnung -> Objects.equals(zuordnung.getFirmenrolle(), rAkquise))
                .map(zuordnung -> zuordnung.getPerson_2())
                .findFirst()
                .orElse(null);

        if(personAusRolle != null) {
            return parseErpLogin(personAusRolle);
        }

        if(pse.isRoot()) return "";

        return holeErpLoginAkquise(pse.getRootElement());
    }

    /**
     * The order of checks sets the precedence. For example, a technically closed element that is
     * also not bookable exports "techn. abgeschlossen", because that check comes before the ruhend
     * check. The warranty status shows only for bookable, unclosed elements.
     */
    private String holeProjektstatus(ProjektElement projekt) {
        if(ProjektElementStatus.KAUFM_ABGESCHLOSSEN.equals(projekt.getStatus())) return GDISTATUS.KAUFMABGS.getExportString(); //kaufm. abgeschlossen
        if(projekt.isAbgeschlossen())                                            return GDISTATUS.TECHNABGS.getExportString(); //techn. abgeschlossen
        if(!projekt.getIsbuchbar())                                              return GDISTATUS.RUHEND.getExportString();    //ruhend
        if(projekt.getIsgarantie())                                              return GDISTATUS.GEWAEHRLEISTUNG.getExportString(); //Gewährleistungsphase
        return                                                                          GDISTATUS.INBEARB.getExportString(); //in Arbeit
    }

    /**
     * A null element gives an empty name; otherwise the root element's name is used, which for a
     * root is its own name.
     */
    private String holeRootProjektName(ProjektElement projekt) throws LogInterrupt {
        String root = "";
        if(projekt != null){
            root = projekt.getRootElement().getName();
        }
        return root;
    }

    /**
     * The BU code is always taken from the root element; a missing code or description leaves the
     * field empty through LogInterrupt.
     */
    private String getKundenumsatzZuordnung(ProjektElement elem) throws LogInterrupt {
        BuCode buCode = elem.getRootElement().getBuCode();
        if(buCode == null || buCode.getBeschreibung() == null) {
            throw new LogInterrupt("Keine Kundenumsatzzuordnung definiert");
        }
        return buCode.getBeschreibung();
    }

    /**
     * Creation timestamp in yyyyMMdd form; a null timestamp gives an empty string, and the
     * nine-character check works as in holeStartzeit.
     */
    private String holeAngelegtAm(final ProjektElement projekt) throws LogInterrupt {
        final Date angelegtDatum = projekt.getTimestamp();
        final SimpleDateFormat aSimpleDate = new SimpleDateFormat("yyyyMMdd");
        String angelegtAm = "";
        if(angelegtDatum != null) {
            angelegtAm = aSimpleDate.format(angelegtDatum);
        }
        if(angelegtAm.length() >= 9) {
            throw new LogInterrupt("Angelegt am Datum länger als 8 Zeichen");
        }
        return angelegtAm;
    }

    /**
     * German locale gives a comma decimal separator with no grouping and exactly two decimals,
     * e.g. 1234567.5 becomes "1234567,50". This keeps the value free of semicolons. Any exception
     * thrown while formatting becomes a LogInterrupt, so the field is left empty.
     */
    private String holeSummeAuftragswert(final ProjektElement projekt) throws LogInterrupt {
        final NumberFormat format = NumberFormat.getNumberInstance(Locale.GERMAN);
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        try {
            return format.format(projekt.getGesamtNettoAuftragsWert());
        }
        catch(Exception e) {
            throw new LogInterrupt(e.getMessage());
        }
    }

    /**
     * The country comes from the root element, and its two-letter token is required; either being
     * missing leaves the field empty with a logged reason.
     */
    private String holeAnlagenStandort(final ProjektElement projekt) throws LogInterrupt {
        final Country standort = projekt.getRootElement().getCountry();
        if(standort == null) {
            throw new LogInterrupt("Kein Anlagenstandort definiert");
        }
        else if(standort.getToken2() == null) {
            throw new LogInterrupt("Kein Kürzel für den Anlagenstandort "+ standort.getName() +" definiert");
        }
        return standort.getToken2();
    }

    /**
     * Only EXT and PV elements have a main order. The element's own root SD document is preferred,
     * then the root element's; the type check applies again to the root during the recursive call.
     */
    private SDBeleg holeHauptauftrag(final ProjektElement pse) {
        if(pse == null) return null;

        if(!Arrays.asList(new Projekttyp[]{Projekttyp.EXT, Projekttyp.PV}).contains(pse.getProjektTyp())) {
            return null;
        }

        final SDBeleg rootSdBeleg = pse.getRootSDBeleg();

        if(rootSdBeleg != null) {
            return rootSdBeleg;
        }

        if(pse.isRoot()) return null;

        return holeHauptauftrag(pse.getRootElement());
    }

    /**
     * Empty when there is no main order or the order has no company; otherwise the customer number
     * is turned into a string with String.valueOf.
     */
    private String holeKundennummer(final ProjektElement pse) {

        final SDBeleg rootSdBeleg = holeHauptauftrag(pse);

        if(rootSdBeleg != null) {
            final Company kunde = rootSdBeleg.getCompany();
            if(kunde != null) {
                return String.valueOf(kunde.getKundennummer());
            }
        }

        return "";
    }

    /**
     * Empty when there is no main order or it has no sales group.
     */
    private String holeVerkaeuferGruppe(final ProjektElement pse) throws LogInterrupt {
        final SDBeleg rootSdBeleg = holeHauptauftrag(pse);

        if(rootSdBeleg != null) {
            final Vkgruppe vkgruppe = rootSdBeleg.getVkgruppe();
            if(vkgruppe != null) {
                return StringUtils.getString(vkgruppe.getExportString());
            }
        }

        return "";
    }

    /**
     * Builds one line with 20 fields and 19 semicolons. Each helper call has its own try block, so
     * one missing value empties only its own column and the line is still produced. The fields are
     * computed in a different order from the one they are written in.
     */
    private String erstelleZeile(ExportGdiParameter parameter, ProjektElement projekt) {
        String zeile = null;

        String laufzeitStart = "";
        String laufzeitEnde = "";
        String projektstatusGdi = "";
        String geschaeftsb = "";
        String technPerson = "";
        String kaufPerson = "";
        String assistenzPerson = "";
        String rootProjektName = "";
        String bearbeiter = "";
        String akquisiteurERPLogin = "";
        String projektTyp = "";
        // Filled right away without a try block, because holeKundennummer declares no checked
        // exception.
        String kundenNummer = holeKundennummer(projekt);
        String kundenumsatz = "";
        String vkGruppe = "";
        String angelegtAm = "";
        String summeAuftragswert = "";
        String anlangenStandortKuerzel = "";
        String projektArt = parameter.getFeldProjektArt();


        // Every type other than EXT and PV is labelled intern.
        if(projekt.getProjektTyp() != Projekttyp.EXT && projekt.getProjektTyp() != Projekttyp.PV) {
            projektTyp = "intern";
        }
        else {
            projektTyp = "extern";
        }

        final char trennzeichen = ';';

        // Akquise
        try {
            akquisiteurERPLogin = holeErpLoginAkquise(projekt);
        } catch (final LogInterrupt e) {
            logEmptyFieldInformation(projekt, e);
        }

        // Start
        try {
            laufzeitStart = holeStartzeit(projekt);
        } catch (final LogInterrupt e) {
            logEmptyFieldInformation(projekt, e);
        }

        // Endzeitpunkt
        try {
            laufzeitEnde = holeEndzeit(projekt);
        } catch (final LogInterrupt e) {
            logEmptyFieldInformation(projekt, e);
        }

        // Status
        projektstatusGdi = holeProjektstatus(projekt);

        // GB
        try {
            geschaeftsb = holeKostenstelle(parameter, projekt);
        } catch (final LogInterrupt e) {
            logEmptyFieldInformation(projekt, e);
        }

        // Technischer Verantwortlicher über die Projektleiter-Rollen, sonst techn. Ansprechpartner (ERP-Login)
        try {
            technPerson = holeErpLoginTechnVerantwortlicher(projekt);
        } catch (final LogInterrupt e) {
            logEmptyFieldInformation(projekt, e);
        }

        // Root-Projekt
        try {
            rootProjektName = holeRootProjektName(projekt);
        } catch (final LogInterrupt e) {
            logEmptyFieldInformation(projekt, e);
        }

        // Bearbeiter (bei INT: Leer sein)
        if(!parameter.getFeldMitarbeiterLeer()) {
            bearbeiter = getMitarbeiterName(projekt);
        }

        // Kaufmännischer Verantwortlicher
        try {
            kaufPerson = holeErpLoginKaufmVerantwortlicher(projekt);
        } catch (LogInterrupt e) {
            logEmptyFieldInformation(projekt, e);
        }

        // Assistenz
        try {
            assistenzPerson = holeErpLoginAssistenz(projekt);
        } catch (LogInterrupt e) {
            logEmptyFieldInformation(projekt, e);
        }

        // KUZ = Kundenumsatzzuordnung kommt aus der emps
        try {
            kundenumsatz = getKundenumsatzZuordnung(projekt);
        } catch (LogInterrupt e) {
            logEmptyFieldInformation(projekt, e);
        }

        // Verkaufsgruppe aus dem Hauptauftrag (falls kein Auftrag vorhanden, Feld leer)
        try {
            vkGruppe = holeVerkaeuferGruppe(projekt);
        } catch (LogInterrupt e) {
            logEmptyFieldInformation(projekt, e);
        }

        // Angelegt am
        try {
            angelegtAm = holeAngelegtAm(projekt);
        } catch (final LogInterrupt e) {
            logEmptyFieldInformation(projekt, e);
        }

        // Summe Auftragswert
        try {
            summeAuftragswert = holeSummeAuftragswert(projekt);
        } catch (final LogInterrupt e) {
            logEmptyFieldInformation(projekt, e);
        }

        // Anlangenstandort-Kürzel
        try {
            anlangenStandortKuerzel = holeAnlagenStandort(projekt);
        } catch (final LogInterrupt e) {
            logEmptyFieldInformation(projekt, e);
        }

        // The column order here defines the file layout; the second column is the element's
        // toString, and the last is the fixed project kind taken from the parameter.
        zeile = projekt.getProjektNummerFull()+ trennzeichen
                + projekt + trennzeichen
                + projektTyp + trennzeichen
                + kundenNummer + trennzeichen
                + laufzeitStart + trennzeichen
                + laufzeitEnde + trennzeichen
                + projektstatusGdi + trennzeichen
                + geschaeftsb + trennzeichen
                + technPerson + trennzeichen
                + akquisiteurERPLogin + trennzeichen
                + rootProjektName + trennzeichen
                + bearbeiter + trennzeichen
                + kaufPerson + trennzeichen
                + assistenzPerson + trennzeichen
                + kundenumsatz + trennzeichen
                + vkGruppe + trennzeichen
                + angelegtAm + trennzeichen
                + summeAuftragswert + trennzeichen
                + anlangenStandortKuerzel + trennzeichen
                + projektArt;

        return zeile;
    }

    /**
     * Logged at info level with the element's full project number and the helper's message; the
     * line is still written with that field empty.
     */
    private void logEmptyFieldInformation(ProjektElement projekt, final LogInterrupt e) {
        log.info("ACHTUNG - Unvollständige Daten für das PSE '{}': {} - (Feld bleibt leer)", projekt.getProjektNummerFull(), e.getMessage());
    }

    /**
     * This overload writes nothing and returns false; an export needs the role arguments of the
     * nine-argument version.
     */
    @Override
    public boolean exportData(final String loggDateipfad, final String dateipfad, final String dateiname,
            final StmJob stmJob) throws ImportExportFremdsystemeException {
        return false;
    }

}
