/*
 * Turns one Arbeitspaket into a flat map keyed by the integer constants below and keeps that map
 * current when the package or its assignments change. provideDataMap reads the package, its type,
 * its project element and that element's root, and writes raw figures, derived flags and
 * translated status texts. It also stores a snapshot of every assignment's own data map.
 * setCurrentElement attaches listeners to the package settings, to each assignment and to each
 * assignment's settings. When those listeners fire, they rebuild either one assignment entry or
 * the whole map and then call startRefresh. getApzDataCollection hands out a cached per-assignment
 * collection built from the stored snapshots.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APTyp;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.ueberwachung.ProjektKnotenStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The value types written in provideDataMap match the constant suffixes, for example a String
 * under AP_NAME_STR and a Duration under AP_VERPLANT_DURATION.
 */
public class ApBasisDataCollection extends DataCollection <Arbeitspaket>{

    /**
     * These keys are autoboxed to Integer when stored, so readers must look values up with the
     * same int constants. The numbers 4, 12, 13, 43, 45, 46, 50 and 51 are not assigned in this
     * class.
     */
    public static final int AP_NAME_STR = 0;
    public static final int AP_NUMMER_INT = 1;
    public static final int AP_STATUS_EMPSOBJECT  = 2;
    public static final int IS_AP_HLIMIT_BOOL = 3;
    public static final int AP_LAUFZEIT_START_DATE = 5;
    public static final int IS_AP_LAUFZEIT_GEERBT_BOOL = 6;
    /**
     * The keys SE_EFF_PLAN_DURATION through AP_RES_PLANBAR_DURATION (7 to 17, without 11 and 16's
     * neighbours outside that block) are written only inside the isPlanbar block of
     * provideDataMap, so a non-plannable type gets no value for them from that call.
     */
    public static final int SE_EFF_PLAN_DURATION = 7;
    public static final int SE_EFF_PLAN_DATUM_DATE = 8;
    public static final int AP_PLANBAR_DURATION = 9;
    public static final int AP_VERANTWORTLICHER_EMPSOBJECT = 10;
    public static final int IS_AP_KEIN_PLAN_BOOL = 11;
    public static final int AP_AKTUELLER_PLAN_DURATION = 14;
    public static final int AP_AKTUELLER_PLAN_DATUM_DATE = 15;
    public static final int AP_VERPLANT_DURATION = 16;
    public static final int AP_RES_PLANBAR_DURATION = 17;
    /**
     * IS_AP_UEBERBUCHT_BOOL is put only when the completion ratio exceeds 1.0. It is never
     * explicitly set to false.
     */
    public static final int IS_AP_UEBERBUCHT_BOOL = 18;
    public static final int AP_INTERN_GELEISTET_DURATION = 19;
    public static final int AP_INTERN_GELEISTET_DATUM_DATE = 20;
    public static final int AP_EXTERN_GELEISTET_DURATION = 21;
    public static final int AP_EXTERN_GELEISTET_DATUM_DATE = 22;
    public static final int AP_GESAMT_GELEISTET_DURATION = 23;
    public static final int AP_GESAMT_GELEISTET_DATUM_DATE = 24;
    public static final int AP_NOCH_ZU_LEISTEN_DURATION = 25;
    public static final int AP_NOCH_ZU_UEBERTRAGEN_DURATION = 26;
    public static final int AP_FERTIGSTELLUNG_DOUBLE = 27;
    public static final int AP_LEISTUNGSFAKTOR_DOUBLE = 28;
    public static final int AP_LEISTUNGSFAKTOR_SCHWELLENWERT_DOUBLE = 29;
    public static final int IS_AP_LEISTUNGSFAKTOR_VERLETZT_BOOL = 30;
    public static final int SE_PROJEKTTYP_EMPSOBJECT = 31;
    public static final int SE_PROJEKT_UNTERTYP_EMPSOBJECT = 32;
    public static final int LIST_MOEGLICHE_TKS_LIST_EMPSOBJECT = 33;
    public static final int IS_AP_TKS_BEI_BUCHUNG_WAEHLBAR_BOOL = 34;
    public static final int MAP_ZUORDNUNGEN_ZUORDNUNGSDATEN_MAP_EMPSOBJECT = 35;
    public static final int AP_NAME_NUMBER_TITLE_STRING = 36;
    public static final int IS_AP_TERMIN_UEBERWACHT_BOOL = 37;
    public static final int IS_AP_TERMIN_UEBERSCHREITUNG_BOOL = 38;
    public static final int IS_AP_PLANBAR_BOOL = 39;
    public static final int IS_AP_EXTERN_OR_MIXED_BOOL = 40;
    public static final int AP_TYP_EMPSOBJECT = 41;
    public static final int AP_ZUORDNUNGEN_LIST_EMPSOBJECT = 42;
    public static final int IS_AP_LEISTUNGSFAKTOR_WRONG_STATUS = 44;
    public static final int SE_PARENTELEMENT_EMPSOBJECT = 47;
    public static final int SE_GESCHAEFTSBEREICH_EMPSOBJECT = 48;
    public static final int SE_ROOTELEMENT_EMPSOBJECT = 49;
    public static final int ZUORDNUNG_ZUORDNUNGDATEN_MAP_EMPSOBJECT = 52;
    public static final int IS_SE_PARENTELEMENT_ABGESCHLOSSEN_BOOL = 53;

    /**
     * Both time flags compare the package's real dates with dataServer.getServerDate(), not with a
     * client clock.
     */
    public static final int IS_IN_VERGANGENHEIT_BOOL = 54;
    public static final int IS_IN_ZUKUNFT_BOOL = 55;
    public static final int IS_AP_ERLEDIGT_BOOL = 56;
    public static final int AP_LAUFZEIT_ENDE_DATE = 57;
    /**
     * The keys ending in _TR hold display texts in place of a number when that number cannot be
     * shown.
     */
    public static final int AP_NOCH_ZU_LEISTEN_ERROR_STRING_TR = 58;
    public static final int AP_LEISTUNGSFAKTOR_ERROR_STRING_TR = 59;
    public static final int AP_FERTIGSTELLUNG_ERROR_STR_TR = 60;
    public static final int PARENTELEM_BUCHBAR = 61;
    public static final int AP_BESCHREIBUNG = 62;


    /**
     * The labels are passed through tr once, when the class is initialised, and are reused for
     * every package.
     */
    private final static String TYP_2_STR = tr("Arbeitspaket Typ 2, intern");
    private final static String TYP_3_STR = tr("Arbeitspaket Typ 3, intern & extern");
    private final static String TYP_4_STR = tr("Arbeitspaket Typ 4, extern Arbeitnehmerüberlassung");
    private final static String ENDTERMIN_UEBERSCHRITTEN = tr("Endtermin überschritten");
    private final static String ERLEDIGT = tr("erledigt");
    private final static String KEIN_PLAN = tr("kein Plan");
    private final static String UNZUREICHENDER_PLAN = tr("unzureichender Plan");

    /**
     * Caches one ApZuordnungDataCollection per assignment. refreshZuordnungsDataMap evicts an
     * entry whenever that assignment's data changes, and setCurrentElement only detaches the
     * listeners of the cached collections without removing the entries.
     */
    private final Map<IAbstractAPZuordnung, ApZuordnungDataCollection> zuordnung2dataCollection;
    /**
     * Records which assignments currently carry zuordnungenListener, so the listener can be
     * removed from exactly those objects before new ones are registered. The contains check keeps
     * an assignment listed twice in getZuordnungen from being registered twice.
     */
    private final List<IAbstractAPZuordnung> zuordnungenWithListener = new ArrayList<IAbstractAPZuordnung>();


    /**
     * Both constructors create an empty cache. This one starts from an existing data map, while
     * the other passes only the server.
     */
    public ApBasisDataCollection(Map dataMap, DataServer dataServer) {
        super(dataMap, dataServer);
        this.zuordnung2dataCollection = new HashMap<IAbstractAPZuordnung, ApZuordnungDataCollection>();
    }

    public ApBasisDataCollection(DataServer dataServer) {
        super(dataServer);
        this.zuordnung2dataCollection = new HashMap<IAbstractAPZuordnung, ApZuordnungDataCollection>();
    }

    /**
     * Calls clearData before any put and then fills the map in a fixed order. Several later values
     * depend on earlier ones: istKeinPlan is used for completion, remaining work and the
     * performance factor, and isPlanbar gates the plan block. getStatus, getRealDatumStart/Ende,
     * getProjektElement, its root element and getProjektKnotenStatus are dereferenced without null
     * checks.
     */
    @Override
    public Map<Object, Object> provideDataMap(Arbeitspaket ap) {
        clearData();
        String apName = ap.getName();
        // A package without a name is shown as a TranslatableString of "Arbeitspaket" rather than
        // null.
        if(apName == null)
             apName = new TranslatableString("Arbeitspaket").toString();

        getDataMap().put(AP_NAME_STR, apName);


        getDataMap().put(AP_NUMMER_INT, ap.getNummer());
        APStatus status = ap.getStatus();
        getDataMap().put(AP_STATUS_EMPSOBJECT, status);
        getDataMap().put(IS_AP_ERLEDIGT_BOOL, status.isErledigt());
        getDataMap().put(IS_AP_HLIMIT_BOOL, ap.isBuchungsBeschraenkungStunden());

        getDataMap().put(AP_LAUFZEIT_START_DATE, ap.getRealDatumStart());
        getDataMap().put(AP_LAUFZEIT_ENDE_DATE, ap.getRealDatumEnde());
        // The period counts as inherited when the package has no own start (getLaufzeitStart is
        // null). The displayed dates still come from getRealDatumStart/Ende.
        getDataMap().put(IS_AP_LAUFZEIT_GEERBT_BOOL, ap.getLaufzeitStart() == null);
        // Example: with a real end of the 10th and a server date of the 12th, the past flag is
        // true. A start after the server date marks the package as future. A package spanning the
        // server date gets false for both.
        getDataMap().put(IS_IN_VERGANGENHEIT_BOOL, ap.getRealDatumEnde().before(dataServer.getServerDate()));
        getDataMap().put(IS_IN_ZUKUNFT_BOOL, ap.getRealDatumStart().after(dataServer.getServerDate()));
        Person verantwortlicher = ap.getAPVerantwortlicher();
        getDataMap().put(AP_VERANTWORTLICHER_EMPSOBJECT, verantwortlicher);

        APTyp typ = ap.getTyp();
        getDataMap().put(AP_TYP_EMPSOBJECT, typ);
        final List<IAbstractAPZuordnung> zuordnungen = ap.getZuordnungen();
        getDataMap().put(AP_ZUORDNUNGEN_LIST_EMPSOBJECT, zuordnungen);

        // Copies each assignment's current data map into a new map. getApzDataCollection later
        // reads these snapshots, and refreshZuordnungsDataMap replaces single entries in this same
        // map object.
        final Map<IAbstractAPZuordnung, Map<Object, Object>> zuordnungen2data = new HashMap<IAbstractAPZuordnung, Map<Object,Object>>();
        for (IAbstractAPZuordnung apz : zuordnungen) {
            Map<Object, Object> apzDataMap = apz.getApZuordnungDataMap();
            zuordnungen2data.put(apz, apzDataMap);
        }
        getDataMap().put(ZUORDNUNG_ZUORDNUNGDATEN_MAP_EMPSOBJECT, zuordnungen2data);

        // The checks run in a fixed order: a type for which isPlanbarExternIntern is true gets
        // TYP_3 even if isPlanbar is also true. A type matching none of the checks gets an empty
        // title.
        String title = "";
        if(typ.isPlanbarExternIntern())
            title = TYP_3_STR;
        else if(typ.isPlanbar())
            title = TYP_2_STR;
        else if(typ.isPlanbarExternArbeitnehmerUeberlassung())
            title = TYP_4_STR;
        setTranslatableString(AP_NAME_NUMBER_TITLE_STRING, title);


        // A type counts as plannable for any of the three variants. Only the two external variants
        // count as external or mixed, so a plain isPlanbar type is plannable but not external.
        final boolean isPlanbar = typ.isPlanbar() || typ.isPlanbarExternArbeitnehmerUeberlassung() || typ.isPlanbarExternIntern();
        getDataMap().put(IS_AP_PLANBAR_BOOL,isPlanbar );
        final boolean isExtern =  typ.isPlanbarExternArbeitnehmerUeberlassung() || typ.isPlanbarExternIntern();
        getDataMap().put(IS_AP_EXTERN_OR_MIXED_BOOL, isExtern);

        ProjektElement projektElement = ap.getProjektElement();
        ProjektElement rootElement = projektElement.getRootElement();
        Geschaeftsbereich gb = rootElement.getGeschaeftsbereich();
        getDataMap().put(SE_PARENTELEMENT_EMPSOBJECT, projektElement);
        getDataMap().put(SE_ROOTELEMENT_EMPSOBJECT, rootElement);
        getDataMap().put(SE_GESCHAEFTSBEREICH_EMPSOBJECT, gb);
        getDataMap().put(IS_SE_PARENTELEMENT_ABGESCHLOSSEN_BOOL, projektElement.isAbgeschlossen());

        final boolean istKeinPlan = ap.getIstKeinPlan();
        // Plan figures of the project element and of the package are stored only for plannable
        // types.
        if(isPlanbar) {
            getDataMap().put(SE_EFF_PLAN_DURATION, projektElement.getPlanStunden());
            getDataMap().put(SE_EFF_PLAN_DATUM_DATE, projektElement.getStandPlanStunden());
            final Duration seFuerApPlanbar = projektElement.getPlanbarStunden();
            getDataMap().put(AP_PLANBAR_DURATION, seFuerApPlanbar);

            getDataMap().put(AP_AKTUELLER_PLAN_DURATION, ap.getPlanStunden());
            getDataMap().put(AP_AKTUELLER_PLAN_DATUM_DATE, ap.getPlanStundenStand());
            getDataMap().put(AP_VERPLANT_DURATION, ap.getVerplantStunden());
            getDataMap().put(AP_RES_PLANBAR_DURATION, ap.getPlanbarStunden());
            getDataMap().put(IS_AP_KEIN_PLAN_BOOL, istKeinPlan);
        }

        getDataMap().put(AP_INTERN_GELEISTET_DURATION, ap.getInternGeleistet());
        getDataMap().put(AP_INTERN_GELEISTET_DATUM_DATE, ap.getLastInternBuchungstag());
        getDataMap().put(AP_EXTERN_GELEISTET_DURATION, ap.getExternGeleistet());
        getDataMap().put(AP_EXTERN_GELEISTET_DATUM_DATE, ap.getLastExternBuchungstag());
        getDataMap().put(AP_GESAMT_GELEISTET_DURATION, ap.getIstStunden());
        getDataMap().put(AP_GESAMT_GELEISTET_DATUM_DATE, ap.getLastBuchungstag());

        // getNochZuLeisten returns null for a package with no plan or with overbooked hours. In
        // that case the reason text from getNochZuLeistenErrorString is stored under the _TR key
        // instead.
        final Duration nochZuLeisten = getNochZuLeisten(ap);
        getDataMap().put(AP_NOCH_ZU_LEISTEN_DURATION,nochZuLeisten);
        if (nochZuLeisten == null)  {
            setTranslatableString(AP_NOCH_ZU_LEISTEN_ERROR_STRING_TR, getNochZuLeistenErrorString(ap));
        }

        // Written again outside the plan block, so IS_AP_KEIN_PLAN_BOOL is present for
        // non-plannable types too. For plannable types it overwrites the key with the same value.
        getDataMap().put(IS_AP_KEIN_PLAN_BOOL, istKeinPlan);
        // getFortschrittStunden is a percentage and is divided by 100. Example: 130 becomes 1.3,
        // which exceeds 1.0, so the overbooked flag is set and roughly 0.3 (the excess over 100%)
        // is stored as completion. A value of 80 is stored as 0.8.
        Double fertigstellungsgrad = ap.getFortschrittStunden();
        if(fertigstellungsgrad != null && !istKeinPlan) {
            fertigstellungsgrad = (Double)(fertigstellungsgrad/100);

            if(fertigstellungsgrad > 1.0) {
                getDataMap().put(IS_AP_UEBERBUCHT_BOOL, true);
                fertigstellungsgrad = fertigstellungsgrad - 1.0;
            }
            getDataMap().put(AP_FERTIGSTELLUNG_DOUBLE, fertigstellungsgrad);
        }
        else {
            // A missing progress value or a package without a plan both leave completion null and
            // store the KEIN_PLAN text.
            getDataMap().put(AP_FERTIGSTELLUNG_DOUBLE, null);
            getDataMap().put(AP_FERTIGSTELLUNG_ERROR_STR_TR,KEIN_PLAN);
        }

        getDataMap().put(AP_NOCH_ZU_UEBERTRAGEN_DURATION, ap.getNochZuUebertragen());
        final boolean ueberschreitung = ap.getIsPlanTerminUeberschreitung();
        final boolean terminUeberwacht = ap.isTerminUeberwachung();
        final Double schwellenWert = ap.getLeistungsUeberwachungSchwellenwert();
        final double faktor = ap.getPlanTerminPerformance();

        String faktorStr = "";

        // Selects the performance text in priority order: done, then no plan, then end date before
        // the server date, then the numeric factor. AP_LEISTUNGSFAKTOR_DOUBLE is written only in
        // the last case. In the other cases just the text key is set.
        if(ap.getStatus().isErledigt()) {
            faktorStr = new TranslatableString(ERLEDIGT).toString();
            getDataMap().put(AP_LEISTUNGSFAKTOR_ERROR_STRING_TR, faktorStr);
        }
        else {
            if(istKeinPlan) {
                getDataMap().put(AP_LEISTUNGSFAKTOR_ERROR_STRING_TR,KEIN_PLAN);
            } else if(ap.getRealDatumEnde().before(dataServer.getServerDate())) {
                faktorStr= new TranslatableString(ENDTERMIN_UEBERSCHRITTEN).toString();
                getDataMap().put(AP_LEISTUNGSFAKTOR_ERROR_STRING_TR, faktorStr);
            } else {
                 // The formatted factor goes into the _TR key, so that key holds text in every
                 // branch.
                 faktorStr = DECIMAL_MIT_NKS.format(faktor);
                 getDataMap().put(AP_LEISTUNGSFAKTOR_DOUBLE, faktor);
                 getDataMap().put(AP_LEISTUNGSFAKTOR_ERROR_STRING_TR, faktorStr);
            }
        }

        // The threshold, the violation flag, the wrong-status flag and the monitoring flag are
        // stored in every branch above, including for packages that are done.
        getDataMap().put(AP_LEISTUNGSFAKTOR_SCHWELLENWERT_DOUBLE, schwellenWert);
        getDataMap().put(IS_AP_LEISTUNGSFAKTOR_VERLETZT_BOOL, ueberschreitung);
        // Planning and resting statuses are reported as a wrong status for the performance factor.
        getDataMap().put(IS_AP_LEISTUNGSFAKTOR_WRONG_STATUS, status.isPlanung() || status.isRuht());
        getDataMap().put(IS_AP_TERMIN_UEBERWACHT_BOOL, terminUeberwacht);

        ProjektKnotenStatus knotenStatus = ap.getProjektKnotenStatus();
        getDataMap().put(IS_AP_TERMIN_UEBERSCHREITUNG_BOOL, knotenStatus.getIsTerminVerletzt());

        // Walks to the same root element that was read into rootElement earlier.
        Projekttyp projektTyp = ap.getProjektElement().getRootElement().getProjektTyp();
        getDataMap().put(SE_PROJEKTTYP_EMPSOBJECT, projektTyp);
        ProjektUntertyp unterTyp = ap.getProjektElement().getRootElement().getRealProjektUnterTyp();
        getDataMap().put(SE_PROJEKT_UNTERTYP_EMPSOBJECT, unterTyp);

        getDataMap().put(PARENTELEM_BUCHBAR, ap.getProjektElement().getIsbuchbar());

        getDataMap().put(AP_BESCHREIBUNG, ap.getBeschreibung());


        return getDataMap();
    }



    /**
     * Re-registers zuordnungenListener on the package's current assignment list, detaching it
     * first from the previously listed ones so removed assignments stop triggering refreshes. It
     * then replaces the whole map with ap.getApBasisData() and always returns true. Unlike
     * setCurrentElement, it does not touch the settings listeners of assignments.
     */
    @Override
    protected boolean refreshDataMap(Arbeitspaket ap) {
    	for (IAbstractAPZuordnung apz : zuordnungenWithListener) {
    	    apz.removeEMPSObjectListener(zuordnungenListener);
    	}
    	zuordnungenWithListener.clear();
        for (IAbstractAPZuordnung apz : ap.getZuordnungen()) {
            if(!zuordnungenWithListener.contains(apz)) {
                apz.addEMPSObjectListener(zuordnungenListener);
                zuordnungenWithListener.add(apz);
            }
        }

    	setDataMap(ap.getApBasisData());
    	return true;
    }

    /**
     * Performs the steps in this order: moves projectSettingsListener from the old package's
     * settings to the new ones; detaches the cached assignment collections; removes both listeners
     * from the previously tracked assignments; attaches them to the new package's assignments and
     * their settings; and only then hands over to the superclass. elem must not be null because
     * its settings are read first.
     */
    @Override
    public void setCurrentElement(Arbeitspaket elem, Map<Object, Object> dataMap, boolean fireUpdate) {
        if(currentElement != null)
            currentElement.getSettings().removeEMPSObjectListener(projectSettingsListener);

        elem.getSettings().addEMPSObjectListener(projectSettingsListener);

        // Cached collections stay in the map with their listeners removed. getApzDataCollection
        // re-points them when they are requested again.
        for (ApZuordnungDataCollection apzColl : zuordnung2dataCollection.values()) {
            apzColl.removeEmpsListener();
        }

        for (IAbstractAPZuordnung apz : zuordnungenWithListener) {
            apz.removeEMPSObjectListener(zuordnungenListener);
            apz.getSettings().removeEMPSObjectListener(projectSettingsListener);
        }

        zuordnungenWithListener.clear();

        for (IAbstractAPZuordnung apz : elem.getZuordnungen()) {
            if(!zuordnungenWithListener.contains(apz)) {
                apz.addEMPSObjectListener(zuordnungenListener);
                apz.getSettings().addEMPSObjectListener(projectSettingsListener);
                zuordnungenWithListener.add(apz);
            }
        }
        super.setCurrentElement(elem, dataMap, fireUpdate);
    }

    /**
     * Yields the remaining hours only when there is a plan and it is not overbooked. Otherwise it
     * yields null, which provideDataMap treats as the signal to store an error text. An object
     * that is neither a package nor a bookable assignment falls through with null.
     */
    public Duration getNochZuLeisten(PersistentEMPSObject obj) {
        boolean keinPlan = false;
        boolean ueberbucht = false;
        Duration nzl = null;

        if(obj instanceof Arbeitspaket) {
            Arbeitspaket ap = (Arbeitspaket) obj;
            keinPlan = ap.getIstKeinPlan();
            ueberbucht = ap.isUeberbuchtStunden();
            nzl = ap.getNochZuLeistenStunden();

        }
        else if(obj instanceof IAbstractBuchbareAPZuordnung){
            IAbstractBuchbareAPZuordnung abz = (IAbstractBuchbareAPZuordnung) obj;
            keinPlan = abz.isKeinPlanStunden();
            ueberbucht = abz.isUeberbuchtStunden();
            nzl = abz.getNochZuLeistenStunden();
        }
        if(keinPlan ||ueberbucht )
            return null;
        else
            return nzl;
    }

    /**
     * Produces the text shown when no remaining duration is given. "No plan" takes precedence over
     * "insufficient plan", so a package that is both without a plan and overbooked shows
     * KEIN_PLAN. If neither flag is set, the remaining hours are formatted, with a null package
     * value replaced by ZERO_DURATION.
     */
    public String getNochZuLeistenErrorString(PersistentEMPSObject obj) {
        String ret = "";
        boolean keinPlan = false;
        boolean ueberbucht = false;
        Duration nzl = Duration.ZERO_DURATION;

        if(obj instanceof Arbeitspaket) {
            Arbeitspaket ap = (Arbeitspaket) obj;
            keinPlan = ap.getIstKeinPlan();
            ueberbucht = ap.isUeberbuchtStunden();
            nzl = ap.getNochZuLeistenStunden() != null ? ap.getNochZuLeistenStunden() : Duration.ZERO_DURATION;
        }
        else if(obj instanceof IAbstractBuchbareAPZuordnung){
            IAbstractBuchbareAPZuordnung abz = (IAbstractBuchbareAPZuordnung) obj;
            keinPlan = abz.isKeinPlanStunden();
            ueberbucht = abz.isUeberbuchtStunden();
            nzl = abz.getNochZuLeistenStunden();
        }

        if(keinPlan)
            ret = KEIN_PLAN;
        else if(ueberbucht)
            ret = UNZUREICHENDER_PLAN;
        else
            ret = duf.format(nzl);
         return ret;
     }

    /**
     * Looks up the assignment snapshot stored by provideDataMap and returns null when the
     * assignment has none. It otherwise reuses or creates the cached collection and re-points it
     * on every call with fireUpdate false, so callers always get it bound to the latest snapshot.
     */
    @SuppressWarnings("unchecked")
    public ApZuordnungDataCollection getApzDataCollection(IAbstractAPZuordnung apz) {
        Map<IAbstractAPZuordnung, Map<Object, Object>> map = (Map<IAbstractAPZuordnung, Map<Object, Object>>) getObject(ZUORDNUNG_ZUORDNUNGDATEN_MAP_EMPSOBJECT);
        Map<Object, Object> apzDatamap = map.get(apz);
        if(apzDatamap == null)
            return null;

        ApZuordnungDataCollection ret = zuordnung2dataCollection.get(apz);
        if(ret == null) {
            ret = new ApZuordnungDataCollection(dataServer);
            zuordnung2dataCollection.put(apz, ret);
        }
        ret.setCurrentElement((PersistentEMPSObject)apz, apzDatamap, false);
        return ret;
    }

    /**
     * Replaces one assignment's snapshot inside the stored map with fresh data and evicts its
     * cached collection, so the next getApzDataCollection builds a new one. It does nothing while
     * no snapshot map is stored yet.
     */
    @SuppressWarnings("unchecked")
    private void refreshZuordnungsDataMap(IAbstractAPZuordnung apz){
        Map<IAbstractAPZuordnung, Map<Object, Object>> map = (Map<IAbstractAPZuordnung, Map<Object, Object>>) getObject(ZUORDNUNG_ZUORDNUNGDATEN_MAP_EMPSOBJECT);
        if(map != null) {
            Map<Object, Object> apzDataMap = apz.getApZuordnungDataMap();
            map.put(apz, apzDataMap);
            zuordnung2dataCollection.remove(apz);
        }
    }

    /**
     * Reacts only to attribute changes on ProjektSettings. Settings of an assignment refresh just
     * that assignment's entry, while settings of a package rebuild the whole map via
     * refreshDataMap. Both cases end with startRefresh, and settings with any other holder are
     * ignored.
     */
    private final EMPSObjectListener projectSettingsListener = new EMPSObjectListener() {
        @Override
        public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

        @Override
        public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

        @Override
        public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
            if(theObject instanceof ProjektSettings) {
                ProjektSettingsHolder holder = ((ProjektSettings) theObject).getHolder();
                if(holder instanceof IAbstractAPZuordnung) {
                    refreshZuordnungsDataMap((IAbstractAPZuordnung)holder);
                    startRefresh();
                }
                else if (holder instanceof Arbeitspaket) {
                    refreshDataMap((Arbeitspaket) holder);
                    startRefresh();
                }
            }

        }
    };

    /**
     * Any attribute change on a tracked assignment refreshes only that assignment's snapshot, not
     * the package-level values, and then calls startRefresh.
     */
    private final EMPSObjectListener zuordnungenListener = new EMPSObjectListener() {
        @Override
        public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

        @Override
        public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

        @Override
        public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
            if(theObject instanceof IAbstractAPZuordnung) {
                refreshZuordnungsDataMap((IAbstractAPZuordnung)theObject);
                startRefresh();
            }
        }
    };
}
