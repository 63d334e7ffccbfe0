package de.belnevex.emps.server.dataModel.projekte;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.beans.ProjektelementBean;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.GenerierungsinfoInterface;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ISollUndPlanStunden;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.daten.DoubleJeBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.ProjektnummerStrategie;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;
import de.belnevex.emps.server.dataModel.projekte.projektstatus.ProjektElementStatus;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.emps.server.dataModel.pvm.interfaces.KnotenMitPlankostenVerteilung;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektElement extends ProjektelementBean
        implements ProjektKnoten, Meldequelle, ProjektSettingsHolder, KnotenMitPlankostenVerteilung, ISollUndPlanStunden, GenerierungsinfoInterface, IRollenHolder, IPersonalEinsatzZuordnung {

    private static final Logger log = LoggerFactory.getLogger(ProjektElement.class);
    private Duration nochZuLeistenZukunftsprojekt;

    public enum TemplateOption {
        PSESTRUKTUR, PSEPLAN, AP, APPLAN, APRESS, APRESSPLAN, LLT, LLTPLAN, LLTRESS, LLTRESSPLAN, PLANBAR
    }

    private Double istKostenOhneDLVonKonten = null;
    private Map<KontoKlasse, DoubleJeBuchungsPeriode> istKostenOhneDLVonKontenByKontoKlasse;

    private Double obligoVonKonten = null;
    public Duration summeErsatzplanStunden;

    /**
     * Copies this element as a new projektelement under parentId (null creates a new root) and
     * returns the new id, or -1 when the numbering strategy reports conflicts. Dates are moved by
     * shiftDays and templateOptions choose which plan data and sub-objects are copied.
     */
    public long copy(Long parentId, boolean generateTemplate, String projektnummerFull, ObjectStore os, int shiftDays, Set<TemplateOption> templateOptions) {
        // On a client the whole copy runs on the server, and the result is cast back from the
        // returned object.
        if (!isServer()) {
            return (long) executeOnServer(parentId, generateTemplate, projektnummerFull, os, shiftDays, templateOptions);
        }

        ProjektElement parentProjektElement = null;
        ProjektnummerStrategie projektnummerStrategie = null;
        // Without a parent the copy keeps this element's numbering strategy; under a parent it
        // must follow the parent's strategy so the number fits the parent's tree.
        if (parentId == null) {
            projektnummerStrategie = getProjektnummerStrategie();
        } else {
            parentProjektElement = (ProjektElement) getObject(parentId.longValue());
            projektnummerStrategie = parentProjektElement.getProjektnummerStrategie();
        }
        // The number is checked before anything is created, so a conflict leaves no objects behind
        // and only logs the reasons joined by " | ".
        List<SetProjektnummerIssue> projektnummerIssues = projektnummerStrategie.canCreateProjektelementWithProjektnummerFull(getDataServer(), parentProjektElement, projektnummerFull, generateTemplate);
        if (!projektnummerIssues.isEmpty()) {
            String issuesAsString = projektnummerIssues.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
            log.error("Projektelement {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, issuesAsString);
            return -1;
        }
        Object projektnummerStrategieNameAsString = projektnummerStrategie.name();

        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("projektnummer_full", projektnummerFull);
        attributes.put("projektnummer_strategie_name", projektnummerStrategieNameAsString);
        attributes.put("name", getName());
        // The laufzeit values are only set when this element has them, but they are derived from
        // the real start and end dates, not from the laufzeit fields themselves.
        if (getLaufzeitStart() != null)
            attributes.put("laufzeit_start", getRealDatumStart().addDay(shiftDays));
        if (getLaufzeitEnde() != null)
            attributes.put("laufzeit_ende", getRealDatumEnde().addDay(shiftDays));
        // The anfangstermin values are always written, shifted by the same shiftDays; for example
        // shiftDays 7 moves both start and end one week later.
        attributes.put("anfangstermin_start", getRealDatumStart().addDay(shiftDays));
        attributes.put("anfangstermin_ende", getRealDatumEnde().addDay(shiftDays));
        attributes.put("isbuchbar", true);
        attributes.put("is_template", generateTemplate);
        attributes.put("projektelement_id", parentId);
        attributes.put("projekt_typ_str", getProjektTyp().name());

        // A project type with no initial status leaves status_string unset.
        ProjektElementStatus initialStatus = ProjektElementStatus.getInitialFor(getProjektTyp());
        if (initialStatus != null)
            attributes.put("status_string", initialStatus.name());

        //Settings
        HashMap<String, Object> settingsAttr = new HashMap<>();
        settingsAttr.put("is_planstunden_limit", this.isBuchungsBeschraenkungStunden());
        settingsAttr.put("is_plankosten_limit", this.isBuchungsBeschraenkungKosten());
        // The settings row is created first because the new projektelement references it through
        // projekt_settings_id.
        long settingID = os.createObject("projekt_settings", settingsAttr, null);
        attributes.put("projekt_settings_id", settingID);

        // Root-level attributes are only filled in when the copy has no parent; children inherit
        // them from their parent.
        if (parentId == null) {
            if (generateTemplate) {
                // A template root always uses bottom-up planning and takes the business area from
                // this element's root, not from this element.
                attributes.put("planungsmethode_str", Planungsmethode.BOTTOM_UP.name());
                attributes.put("a_geschaeftsbereich_id", this.getRootElement().getGeschaeftsbereich().getId());
            } else {
                if (this.isRoot()) {
                    attributes.put("planungsmethode_str", getPlanungsMethode() != null ? getPlanungsMethode() : null);
                    attributes.put("a_geschaeftsbereich_id", getGeschaeftsbereich() != null ? getGeschaeftsbereich().getId() : null);
                    attributes.put("a_projekt_untertyp", getProjektUntertyp() != null ? getProjektUntertyp().getId() : null);
                    attributes.put("projektelement_template_id", this.getId());
                }
            }
        }

        // This put runs for every copy and overrides the root-only value set above, so every copy
        // points back to its source element.
        attributes.put("projektelement_template_id", this.getId());
        if (templateOptions.contains(TemplateOption.PSEPLAN)) {
            attributes.put("herstellkosten_max", this.getHerstellkostenMax());
        }

        long peID = os.createObject("projektelement", attributes, null);

        // The replacement plan hours are only copied with PSEPLAN and only when they lead, and
        // they need the new id, so this runs after the projektelement exists.
        if (templateOptions.contains(TemplateOption.PSEPLAN) && isErsatzPlanStundenFuehrend()) {
            Long minuten = getErsatzplanStunden().getMinutenAbsolut();
            Map<String, Object> planwertAttributes = getCreatePlanwertAttributes(minuten, true, false);
            planwertAttributes.put("projektelement_id", peID);
            os.createObject("planwert", planwertAttributes, null);
        }

        // Sub-objects are copied last because each one is attached to the new id.
        copyUnderlyingObjects(generateTemplate, os, shiftDays, templateOptions, peID);

        return peID;
    }


    /**
     * Each kind of sub-object is copied only when its template option is selected; all of them are
     * attached to peID.
     */
    private void copyUnderlyingObjects(boolean generateTemplate, ObjectStore os, int shiftDays, Set<TemplateOption> templateOptions, long peID) {
        if (templateOptions.contains(TemplateOption.PSEPLAN)) {
            for (XProjektKonto xproko : getXProjektKonten()) {
                xproko.copy(peID, os, shiftDays, templateOptions);
            }
        }

        if (templateOptions.contains(TemplateOption.LLT)) {
            for (XProjektLieferLeistungsart xprollt : getXProjektLieferleistungsarten()) {
                xprollt.copy(peID, os, shiftDays, templateOptions);
            }
        }

        if (templateOptions.contains(TemplateOption.AP)) {
            for (Arbeitspaket ap : getArbeitspakete()) {
                ap.copy(peID, generateTemplate, os, shiftDays, templateOptions);
            }
        }
    }


    /**
     * Exportiert alle Elemente eines Zukunftsprojektes zu Projekten mit aktivem Status, diese bleiben bestehen.
     */
    public void exportAsActiveProject(String projektnummerFull) {
        if (!isServer()) {
            executeOnServer(projektnummerFull);
        } else {
            // The recursive export runs in a single transaction, so a numbering conflict in any
            // child, which throws, undoes the whole export.
            getDataServer().executeInTransaction(new Runnable() {
                @Override
                public void run() {
                    exportAsActiveProject(null, projektnummerFull);
                }
            });
        }
    }


    /**
     * Recursively creates an active copy of this future project element and its children under
     * parentProjektElement; null means this becomes the new root. Nothing happens when the ERP
     * leads the project structure.
     */
    private void exportAsActiveProject(ProjektElement parentProjektElement, String projektnummerFull) {
        List<XProjektLieferLeistungsart> xPrllt = new LinkedList<>();
        HashMap<String, Object> attributes = new HashMap<>();

        if (!ProjektUtils.getErpFuehrtProjektStruktur(getDataServer())) {
            Projekttyp projekttyp = null;
            // EXT_ZUK becomes EXT; every other type becomes INT.
            if (Projekttyp.EXT_ZUK.equals(getProjektTyp())) {
                projekttyp = Projekttyp.EXT;
            } else {
                projekttyp = Projekttyp.INT;
            }

            ProjektnummerStrategie projektnummerStrategie = null;
            if (parentProjektElement == null) {
                projektnummerStrategie = getProjektnummerStrategie();
            } else {
                projektnummerStrategie = parentProjektElement.getProjektnummerStrategie();
            }
            Object projektnummerStrategieNameAsString = projektnummerStrategie.name();
            // Unlike copy, a conflict here throws so that the surrounding transaction is rolled
            // back.
            List<SetProjektnummerIssue> projektnummerIssues = projektnummerStrategie.canCreateProjektelementWithProjektnummerFull(getDataServer(), parentProjektElement, projektnummerFull, false);
            if (!projektnummerIssues.isEmpty()) {
                String issuesAsString = projektnummerIssues.stream().map(konflikt -> konflikt.toString()).collect(Collectors.joining(" | "));
                log.error("Projektelement {} kann nicht angelegt werden. Die Projektnummer-Strategie meldet folgende Konflikte: {}", projektnummerFull, issuesAsString);
                throw new RuntimeException("Das Projektelement kann nicht angelegt werden");
            }
            Object statusAsString = ProjektElementStatus.getInitialFor(projekttyp).name();

            ProjektElement projektElementCopy = null;

            attributes.put("projektnummer_full", projektnummerFull);
            attributes.put("projektnummer_strategie_name", projektnummerStrategieNameAsString);
            attributes.put("name", getName());
            attributes.put("beschreibung", getBeschreibung());
            attributes.put("anfangstermin_start", getRealDatumStart());
            attributes.put("laufzeit_start", getRealDatumStart());
            attributes.put("anfangstermin_ende", getRealDatumEnde());
            attributes.put("laufzeit_ende", getRealDatumEnde());

            attributes.put("status_string", statusAsString);
            attributes.put("status_date", getDataServer().getServerDate());

            // Only the root copy gets business area, type, persons, time lines and the sales
            // document; children get only their parent link.
            if (parentProjektElement == null) {
                // Kopiere alle root-Attribute
                attributes.put("a_geschaeftsbereich_id", getGeschaeftsbereich() != null ? getGeschaeftsbereich().getId() : null);
                attributes.put("projekt_typ_str", projekttyp.name());
                attributes.put("location_id", getLocation() != null ? getLocation().getId() : null);

                Planungsmethode planungsMethode = getPlanungsMethode();
                attributes.put("planungsmethode_str", planungsMethode != null ? planungsMethode.name() : null);

                attributes.put("herstellkosten_max", getHerstellkostenMax());

                // The exported root is created as not bookable.
                attributes.put("isbuchbar", false);

                attributes.put("proj_person_id", getProjAnsprechpartner() != null ? getProjAnsprechpartner().getId() : null);
                attributes.put("kaufm_person_id", getKaufmAnsprechpartner() != null ? getKaufmAnsprechpartner().getId() : null);
                attributes.put("techn_person_id", getTechnAnsprechpartner() != null ? getTechnAnsprechpartner().getId() : null);

                attributes.put("uprioritaet", getUprioritaet());

                projektElementCopy = (ProjektElement) getObject(createObject(ProjektElement.class, attributes));

                // Zeiltinien anlegen
                for (Zeitlinie zl : getZeitlinien()) {
                    // The attribute map is reused, so it has to be cleared before each new object.
                    attributes.clear();
                    attributes.put("projektelement_id", projektElementCopy);
                    attributes.put("name", zl.getName());
                    attributes.put("is_sichtbar", zl.getIsSichtbar());
                    attributes.put("rgb", zl.getRgb());
                    attributes.put("zeitlinien_form_id", zl.getForm() != null ? zl.getForm().getId() : null);
                    long zlId = createObject(Zeitlinie.class, attributes);

                    // Zeitmarken anlegen, welche an der neuen Zeitlinie hängen
                    for (Zeitmarke zm : zl.getZeitmarken()) {
                        attributes.clear();
                        attributes.put("zeitlinie_id", zlId);
                        attributes.put("name", zm.getName());
                        attributes.put("date", zm.getDate());
                        createObject(Zeitmarke.class, attributes);
                    }
                }


                // Beleg des externen Zukunftsprojektes für das neue Projekt anlegen
                if (Projekttyp.EXT_ZUK.equals(getProjektTyp()) && !getSDBelege().isEmpty()) {
                    // Only the first sales document of the future project is carried over, and the
                    // project number becomes its document number.
                    SDBeleg zkBeleg = getSDBelege().get(0);

                    attributes.clear();
                    attributes.put("belegnummer", projektnummerFull);
                    attributes.put("projektelement_id", projektElementCopy);
                    attributes.put("bezeichnung", zkBeleg.getBezeichnung());
                    attributes.put("lieferdatum", zkBeleg.getLieferdatum());
                    attributes.put("kundenbestelldatum", getDataServer().getServerDate());
                    attributes.put("kundenbestellnummer", zkBeleg.getKundenbestellnummer());
                    attributes.put("isrootbeleg", zkBeleg.getIsrootbeleg());
                    attributes.put("erloes_konto_id", zkBeleg.getErloesKonto() != null ? zkBeleg.getErloesKonto().getId() : null);
                    attributes.put("a_filterkriterium1_id", zkBeleg.getFilterkriterium1() != null ? zkBeleg.getFilterkriterium1().getId() : null);
                    attributes.put("a_vkgruppe_id", zkBeleg.getVkgruppe() != null ? zkBeleg.getVkgruppe().getId() : null);
                    attributes.put("company_id", zkBeleg.getCompany() != null ? zkBeleg.getCompany().getId() : null);
                    attributes.put("a_waehrung_id", zkBeleg.getWaehrung() != null ? zkBeleg.getWaehrung().getId() : null);
                    attributes.put("proj_kunde_ansprechpartner_id", zkBeleg.getProjAnsprechpartner() != null ? zkBeleg.getProjAnsprechpartner().getId() : null);
                    attributes.put("kaufm_kunde_ansprechpartner_id", zkBeleg.getKaufmAnsprechpartner() != null ? zkBeleg.getKaufmAnsprechpartner().getId() : null);
                    attributes.put("techn_kunde_ansprechpartner_id", zkBeleg.getTechnAnsprechpartner() != null ? zkBeleg.getTechnAnsprechpartner().getId() : null);

                    // The net value is the maximum production cost under top-down planning and
                    // otherwise the calculated plan total of the delivery and service types.
                    Double auftragswert = 0.d;
                    if (isTopDownPlanung()) {
                        auftragswert = this.getHerstellkostenMax();

                    } else {
                        auftragswert = this.getKalkulierteEndsummePlanLLT();
                    }
                    attributes.put("nettowert", auftragswert);
                    createObject(SDBeleg.class, attributes);

                    // Kunde darf nun als nicht-Angebotskunde gekennzeichnet werden
                    if (getDataServer().getKonfig("kdm.fuehrt_kunden", true).getBool() && zkBeleg.getCompany() != null && zkBeleg.getCompany().getIsAngebotsKunde()) {
                        zkBeleg.getCompany().setIsAngebotsKunde(false);
                    }
                }
            } else {
                attributes.put("projektelement_id", parentProjektElement);
                projektElementCopy = (ProjektElement) getObject(createObject(ProjektElement.class, attributes));
            }

            // FÜHRENDES projektelement ist das ohne Parent
            if (getParent() == null) {
                // Die führende Kopie wird als aktives Projekt zum Zukunftsprojekt gespeichert
                setAktivesProjektId(projektElementCopy);
            }

            List<XProjektLieferLeistungsart> xprollts = getXProjektLieferleistungsarten();

            // Records the account links created in this pass so that several plan costs on the
            // same account share one XProjektKonto.
            List<XProjektKonto> angelegteXProjektKonten = new ArrayList<>();

            for (XProjektLieferLeistungsart xprollt : xprollts) {
                KontoElement ktoAusPlan = xprollt.getLieferLeistungsart().getKontoElement();

                if (ktoAusPlan != null) {
                    // Plan costs are only carried over when the delivery and service type has an
                    // account; without one they are not copied.
                    for (Plankosten pk : xprollt.getAllPlankosten()) {
                        XProjektKonto xProjektKonto = angelegteXProjektKonten.stream().filter(obj -> Objects.equals(obj.getKontoElement(), ktoAusPlan)).findFirst().orElse(null);

                        // Check ob zum passenden konto bereits ein XProjektKonto existiert
                        if (xProjektKonto == null) {
                            // Falls nicht, lege ein XProjektKonto zum Konto des pk an
                            HashMap<String, Object> xProjektKontoAttributes = new HashMap<>();
                            xProjektKontoAttributes.put("projektelement_id", projektElementCopy);
                            xProjektKontoAttributes.put("kontoelement_id", ktoAusPlan.getId());
                            xProjektKonto = (XProjektKonto) getObject(createObject(XProjektKonto.class, xProjektKontoAttributes));

                            angelegteXProjektKonten.add(xProjektKonto);
                        }

                        // Kopiere die Daten des Plans zum neuen Projekt
                        pk.copyTo(xProjektKonto);
                    }
                }

                // Für Stundenträger ein Arbeitspaket anlegen
                if (xprollt.getLieferLeistungsart().getIsStundenTraeger()) {
                    xprollt.copyAsAP(projektElementCopy.getId(), getObjectStore());
                }

            }



            // Arbeitspakete
            for (Arbeitspaket ap : getArbeitspakete()) {
                // Work packages are copied without a template, with no date shift and with no
                // options.
                ap.copy(projektElementCopy.getId(), false, getObjectStore(), 0, Collections.emptySet());
            }

            // The lambda needs an effectively final reference to the copy.
            ProjektElement finalProjektElementCopy = projektElementCopy;
            getChildren().stream().forEach( child -> {
                // Each child's full number is built from the new parent copy's number and the
                // child's own number.
                String childProjektnummerFull = finalProjektElementCopy.buildProjektnummerFullForChild(child.getProjektnummer());
                child.exportAsActiveProject(finalProjektElementCopy, childProjektnummerFull);
            });
        }
    }

    /**
     * Kann null sein.
     *
     */
    public XProjektKonto getXProjektKonto(KontoElement kontoElement) {
        // Returns null for a null account and also when none, or more than one, matching link
        // exists.
        if (kontoElement != null) {
            final List<XProjektKonto> allXProjektKonto = getAll(XProjektKonto.class, "kontoelement_id = " + kontoElement.getId() + " and projektelement_id=" + getId(), null);
            if (allXProjektKonto.size() == 1) {
                return allXProjektKonto.get(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The account must not be null, because equals is called on it.
     */
    public List<XProjektKonto> getXProjektKonten(KontoElement kontoElement) {
        List<XProjektKonto> ret = new ArrayList<>();
        for (XProjektKonto xpk : getXProjektKonten()) {
            if (kontoElement.equals(xpk.getKontoElement())) {
                ret.add(xpk);
            }
        }
        return ret;
    }

    /**
     * Kann null sein.
     *
     */
    public XProjektLieferLeistungsart getXProjektLieferLeistungsart(LieferUndLeistungsart llt) {
        if (llt != null) {
            final List<XProjektLieferLeistungsart> allXProjektLlt = getAll(XProjektLieferLeistungsart.class,
                    "liefer_und_leistungsart_id = " + llt.getId() + " and projektelement_id=" + getId(), null);
            if (allXProjektLlt.size() == 1) {
                return allXProjektLlt.get(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public List<XProjektLieferLeistungsart> getXProjektLieferLeistungsarten(LieferUndLeistungsart llt) {
        return getAll(XProjektLieferLeistungsart.class,
                "liefer_und_leistungsart_id = " + llt.getId() + " and projektelement_id=" + getId(), null);
    }

    /**
     * Adds up the plan hours of the whole subtree: the children recursively, then this element's
     * own delivery and service types.
     */
    public Duration getVerplantXProjektLieferLeistungsart() {
        if (!isServer()) {
            return (Duration) executeOnServer();
        }
        Duration ret = Duration.ZERO_DURATION;
        for (ProjektElement projektElement : getChildren()) {
            ret = ret.plus(projektElement.getVerplantXProjektLieferLeistungsart());
        }

        for (XProjektLieferLeistungsart xPLLs : getXProjektLieferleistungsarten()) {
            ret = ret.plus(xPLLs.getPlanStunden());
        }
        return ret;
    }

    @Deprecated
    public Duration getPlankorrekturAsDuration() {
        return null;
    }


    /**
     * These cached sums are null while they are invalid and are cleared by
     * resetPlanStundenVonKonten.
     */
    public Duration planStundenVonKonten = null;
    public Duration planStunden = null;

    public Duration planStundenVonKontenNurFuehrend = null;
    public Double planKostenDLVonKonten = null;
    public Double planKostenDL = null;
    public Double planKostenDLVonKontenNurFuehrend = null;

    public Double planKostenOhneDLVonKonten = null;


    /**
     * Fires virtual changes for plan costs and cost bookings on this element so that listeners can
     * drop their cached values.
     */
    public void resetKostenCache() {
        getObjectStore().fireVirtualObjectChange(getId(), "plankosten", null);
        getObjectStore().fireVirtualObjectChange(getId(), "kostenbuchung", null);
    }

    /**
     * Clears every cached plan sum and passes the change on to the parent, so sums further up the
     * tree are rebuilt as well.
     */
    private void resetPlanStundenVonKonten() {

        planStunden = null;
        planStundenVonKonten = null;
        summeErsatzplanStunden = null;
        planStundenVonKontenNurFuehrend = null;
        planKostenDL = null;
        planKostenDLVonKonten = null;
        planKostenDLVonKontenNurFuehrend = null;
        nochZuLeistenZukunftsprojekt = null;
        planKostenOhneDLVonKonten = null;
        checkHiddenNoCosts();

        if (isServer()) {
            // Only the server writes the date the account plan hours were last changed.
            setKontenPlanstundenDatum(getServerDate().getOnlyDate());
        }
        if (getParent() != null) {
            getObjectStore().fireVirtualObjectChange(getParent().getId(), "plankosten", null);
        }
    }

    /**
     * Clears the cached actual costs and commitments and notifies the parent about cost bookings.
     */
    private void resetIstKostenVonKonten() {
        istKostenOhneDLVonKonten = null;
        istKostenOhneDLVonKontenByKontoKlasse = null;
        obligoVonKonten = null;
        checkHiddenNoCosts();
        if (getParent() != null) {
            getObjectStore().fireVirtualObjectChange(getParent().getId(), "kostenbuchung", null);
        }
    }
}
