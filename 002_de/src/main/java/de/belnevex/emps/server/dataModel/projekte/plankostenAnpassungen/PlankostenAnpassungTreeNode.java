/*
 * Builds flat, display-ready tree nodes from persistent plan-cost objects, copying the values each
 * row needs into final fields when the node is constructed. Five constructors take a project
 * element, a project account, a delivery service type, a plan-cost record or a single plan-cost
 * data entry. Each of them resolves the project number and name, fills the account fields when an
 * account exists, and leaves the other fields empty, false or null. provideDataMap writes every
 * field into an integer-keyed map after the super class's entries, and the map constructor reads
 * them back with the same keys. Node ids come from a counter of this class, and the map keeps them
 * across the round trip.
 */
package de.belnevex.emps.server.dataModel.projekte.plankostenAnpassungen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.base.BaseTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.PlankostenDaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicLong;

public class PlankostenAnpassungTreeNode extends BaseTreeNode<IAbstractPersistentEMPSObject> {

    /**
     * This counter is separate from the one in EditPlankostenTreeNode; getId returns the value
     * drawn from it instead of any id the super class might have.
     */
    private static final AtomicLong ID_GENERATOR = new AtomicLong(0L);
    /**
     * Each key from 500 to 518 is written in provideDataMap and read in the map constructor. A new
     * field needs a new, unused key on both sides, or its value is lost in the round trip.
     */
    private static final int TREE_NODE_ID = 500;
    private static final int PROJEKTELEMENT_NUMMER = 501;
    private static final int PROJEKTELEMENT_NAME = 502;
    private static final int KONTOELEMENT_NUMMER = 503;
    private static final int KONTOELEMENT_NAME = 504;
    private static final int KONTOELEMENT_WIRD_GERECHNET = 505;
    private static final int KONTOELEMENT_IS_ERLOESKONTO = 506;
    private static final int PLANVERSION_NUMMER = 507;
    private static final int ANPASSUNG_NUMMER = 508;
    private static final int IS_CURRENT_ANPASSUNG = 509;
    private static final int LEISTUNGSART_NAME = 510;
    private static final int STUNDENSATZ = 511;
    private static final int PERSON_ID = 512;
    private static final int PERSON_NAME = 513;
    private static final int BESCHREIBUNG = 514;
    private static final int DATUM = 515;
    private static final int IS_DELETED = 516;
    private static final int PLANKOSTEN = 517;
    private static final int PLANSTUNDEN = 518;


    private final long treeNodeId;
    private final String projektElementNummer;
    private final String projektElementName;
    private final String kontoElementNummer;
    private final String kontoElementName;
    private final boolean kontoElementWirdGerechnet;
    private final boolean kontoElementIsErloeskonto;
    private final String planversionNummer;
    private final String anpassungNummer;
    private final boolean isCurrentAnpassung;
    private final String leistungsartName;
    private final Double stundensatz;
    private final Long personId;
    private final String personName;
    private final String beschreibung;
    private final DateUtil datum;
    private final Boolean isDeleted;
    private final Double plankosten;
    private final Duration planstunden;

    /**
     * Only the project number and name are filled. Account fields are empty or false, and all
     * value fields are null, so hasPlankostenOderPlanstunden here depends on the children alone.
     */
    public PlankostenAnpassungTreeNode(ProjektElement projektElement) {
        super(projektElement);

        this.treeNodeId = ID_GENERATOR.incrementAndGet();

        this.projektElementNummer = projektElement.getProjektNummerFull();
        this.projektElementName = projektElement.getName();

        this.kontoElementNummer = "";
        this.kontoElementName = "";
        this.kontoElementWirdGerechnet = false;
        this.kontoElementIsErloeskonto = false;

        this.planversionNummer = "";
        this.anpassungNummer = "";
        this.isCurrentAnpassung = false;
        this.leistungsartName = "";
        this.stundensatz = null;
        this.personId = null;
        this.personName = "";
        this.beschreibung = "";
        this.datum = null;
        this.isDeleted = null;
        this.plankosten = null;
        this.planstunden = null;

        // The display name uses getProjektnummer, while the stored projektElementNummer uses
        // getProjektNummerFull, so the two can differ.
        setTreeNodeName(projektElement.getProjektnummer() + " " + projektElement.getName());
        setTreeNodeIconKey(projektElement.getIconKey());
    }

    /**
     * Picks the number and name from the project element when one is present, and otherwise from
     * the project task.
     */
    public PlankostenAnpassungTreeNode(XProjektKonto xProjektKonto) {
        super(xProjektKonto);

        this.treeNodeId = ID_GENERATOR.incrementAndGet();

        Optional<ProjektElement> optProjektElement = xProjektKonto.getProjektElement();
        Optional<ProjektVorgang> optProjektVorgang = xProjektKonto.getProjektVorgang();

        if (optProjektElement.isPresent()) {
            ProjektElement projektElement = optProjektElement.get();

            this.projektElementNummer = projektElement.getProjektNummerFull();
            this.projektElementName = projektElement.getName();
        } else if (optProjektVorgang.isPresent()) {
            ProjektVorgang projektVorgang = optProjektVorgang.get();

            this.projektElementNummer = projektVorgang.getNummer();
            this.projektElementName = projektVorgang.getName();
        } else {
            // An account with neither a project element nor a project task cannot be shown, so
            // construction fails here rather than leaving the final fields unset.
            throw new IllegalStateException("Weder ProjektElement noch ProjektVorgang vorhanden");
        }


        this.kontoElementNummer = xProjektKonto.getKontoElement().getNummer();
        this.kontoElementName = xProjektKonto.getKontoElement().getName();
        this.kontoElementWirdGerechnet = xProjektKonto.getKontoElement().getWirdGerechnet();
        this.kontoElementIsErloeskonto = xProjektKonto.getKontoElement().getIsErloesKonto();

        this.planversionNummer = "";
        this.anpassungNummer = "";
        this.isCurrentAnpassung = false;
        this.leistungsartName = "";
        this.stundensatz = null;
        this.personId = null;
        this.personName = "";
        this.beschreibung = "";
        this.datum = null;
        this.isDeleted = null;
        this.plankosten = null;
        this.planstunden = null;

        setTreeNodeName(xProjektKonto.getKontoElement().getNummerUndName());
        setTreeNodeIconKey(xProjektKonto.getKontoElement().getIconKey());
    }

    /**
     * Takes the project data from the delivery service type's element; it has no account fields,
     * so these stay empty or false.
     */
    public PlankostenAnpassungTreeNode(XProjektLieferLeistungsart xProjektLieferLeistungsart) {
        super(xProjektLieferLeistungsart);

        this.treeNodeId = ID_GENERATOR.incrementAndGet();

        this.projektElementNummer = xProjektLieferLeistungsart.getProjektElement().getProjektNummerFull();
        this.projektElementName = xProjektLieferLeistungsart.getProjektElement().getName();

        this.kontoElementNummer = "";
        this.kontoElementName = "";
        this.kontoElementWirdGerechnet = false;
        this.kontoElementIsErloeskonto = false;

        this.planversionNummer = "";
        this.anpassungNummer = "";
        this.isCurrentAnpassung = false;
        this.leistungsartName = "";
        this.stundensatz = null;
        this.personId = null;
        this.personName = "";
        this.beschreibung = "";
        this.datum = null;
        this.isDeleted = null;
        this.plankosten = null;
        this.planstunden = null;

        this.setTreeNodeName(xProjektLieferLeistungsart.getName());
        this.setTreeNodeIconKey(xProjektLieferLeistungsart.getIconKey());
    }

    /**
     * Shows a whole plan-cost record through its newest data entry. anpassungNummer stays empty
     * and isCurrentAnpassung stays false, even though the values shown come from the newest entry.
     */
    public PlankostenAnpassungTreeNode(Plankosten plankosten) {
        super(plankosten);

        this.treeNodeId = ID_GENERATOR.incrementAndGet();

        // A record without a project account is treated as tied to a delivery service type. Its
        // project data comes from there, and its account fields stay empty or false.
        if (plankosten.getXProjektKonto() != null) {
            Optional<ProjektElement> optProjektElement = plankosten.getXProjektKonto().getProjektElement();
            Optional<ProjektVorgang> optProjektVorgang = plankosten.getXProjektKonto().getProjektVorgang();

            if (optProjektElement.isPresent()) {
                ProjektElement projektElement = optProjektElement.get();

                this.projektElementNummer = projektElement.getProjektNummerFull();
                this.projektElementName = projektElement.getName();
            } else if (optProjektVorgang.isPresent()) {
                ProjektVorgang projektVorgang = optProjektVorgang.get();

                this.projektElementNummer = projektVorgang.getNummer();
                this.projektElementName = projektVorgang.getName();
            } else {
                throw new IllegalStateException("Weder ProjektElement noch ProjektVorgang vorhanden");
            }

            this.kontoElementNummer = plankosten.getXProjektKonto().getKontoElement().getNummer();
            this.kontoElementName = plankosten.getXProjektKonto().getKontoElement().getName();
            this.kontoElementWirdGerechnet = plankosten.getXProjektKonto().getKontoElement().getWirdGerechnet();
            this.kontoElementIsErloeskonto = plankosten.getXProjektKonto().getKontoElement().getIsErloesKonto();
        } else {
            this.projektElementNummer = plankosten.getXProjektLieferleistungsart().getProjektElement().getProjektNummerFull();
            this.projektElementName = plankosten.getXProjektLieferleistungsart().getProjektElement().getName();

            this.kontoElementNummer = "";
            this.kontoElementName = "";
            this.kontoElementWirdGerechnet = false;
            this.kontoElementIsErloeskonto = false;
        }


        // An empty version name also selects the plain "Plankosten" title at the end of this
        // constructor.
        planversionNummer = plankosten.getPlanversion() == null ? "" : plankosten.getPlanversion().getName();
        anpassungNummer = "";
        isCurrentAnpassung = false;

        // All value fields below come from this single entry, so the costs and hours shown are
        // those of the latest entry only.
        PlankostenDaten plankostenDaten = plankosten.getNewestDaten();

        XLeistungsartKostenstelle xLaKs = plankostenDaten.getXLeistungsartKostenstelle();
        leistungsartName = xLaKs == null ? "" : xLaKs.getLeistungsArt().getName();
        // The rate is looked up at the entry's own timestamp, so a later rate change does not
        // alter older entries. stundensatz is null when there is no service type or cost centre,
        // or no rate at that date.
        Stundensatz ss = xLaKs == null ? null : xLaKs.getStundensatzAtDate(plankostenDaten.getTimestamp());
        stundensatz = ss == null ? null : ss.getStundensatzNetto();

        Person person = plankostenDaten.getPerson_2();
        personId = person == null ? null : person.getId();
        personName = person == null ? "" : person.getName();
        beschreibung = plankostenDaten.getBeschreibung();
        datum = plankostenDaten.getTimestamp();
        isDeleted = plankostenDaten.isDeleted();
        this.plankosten = plankostenDaten.getKosten();
        this.planstunden = plankostenDaten.getStundenAsDuration();

        if (planversionNummer.isEmpty()) {
            setTreeNodeName("Plankosten");
        } else {
            setTreeNodeName("Plankosten f\u00fcr Planversion " + planversionNummer);
        }
    }

    /**
     * Shows one entry of a plan-cost record. The project and account fields are resolved from the
     * owning record exactly as in the plan-cost constructor.
     */
    public PlankostenAnpassungTreeNode(PlankostenDaten plankostenDaten) {
        super(plankostenDaten);

        this.treeNodeId = ID_GENERATOR.incrementAndGet();

        Plankosten plankosten = plankostenDaten.getPlankosten();

        if (plankosten.getXProjektKonto() != null) {
            Optional<ProjektElement> optProjektElement = plankosten.getXProjektKonto().getProjektElement();
            Optional<ProjektVorgang> optProjektVorgang = plankosten.getXProjektKonto().getProjektVorgang();

            if (optProjektElement.isPresent()) {
                ProjektElement projektElement = optProjektElement.get();

                this.projektElementNummer = projektElement.getProjektNummerFull();
                this.projektElementName = projektElement.getName();
            } else if (optProjektVorgang.isPresent()) {
                ProjektVorgang projektVorgang = optProjektVorgang.get();

                this.projektElementNummer = projektVorgang.getNummer();
                this.projektElementName = projektVorgang.getName();
            } else {
                throw new IllegalStateException("Weder ProjektElement noch ProjektVorgang vorhanden");
            }

            this.kontoElementNummer = plankosten.getXProjektKonto().getKontoElement().getNummer();
            this.kontoElementName = plankosten.getXProjektKonto().getKontoElement().getName();
            this.kontoElementWirdGerechnet = plankosten.getXProjektKonto().getKontoElement().getWirdGerechnet();
            this.kontoElementIsErloeskonto = plankosten.getXProjektKonto().getKontoElement().getIsErloesKonto();
        } else {
            this.projektElementNummer = plankosten.getXProjektLieferleistungsart().getProjektElement().getProjektNummerFull();
            this.projektElementName = plankosten.getXProjektLieferleistungsart().getProjektElement().getName();

            this.kontoElementNummer = "";
            this.kontoElementName = "";
            this.kontoElementWirdGerechnet = false;
            this.kontoElementIsErloeskonto = false;
        }

        this.planversionNummer = plankosten.getPlanversion() == null ? "" : plankosten.getPlanversion().getName();
        // The entry number is its 1-based position in the record's entry list, e.g. the third
        // entry gives "3" and a node name of "Eintrag #3". An entry missing from the list gets
        // index -1, which gives "0".
        this.anpassungNummer = String.valueOf(plankosten.getPlankostenDaten().indexOf(plankostenDaten) + 1);
        // True only for the entry that equals the record's newest one, so exactly that row can be
        // marked as current.
        this.isCurrentAnpassung = Objects.equals(plankostenDaten, plankosten.getNewestDaten());

        XLeistungsartKostenstelle xLaKs = plankostenDaten.getXLeistungsartKostenstelle();
        leistungsartName = xLaKs == null ? "" : xLaKs.getLeistungsArt().getName();
        Stundensatz ss = xLaKs == null ? null : xLaKs.getStundensatzAtDate(plankostenDaten.getTimestamp());
        stundensatz = ss == null ? null : ss.getStundensatzNetto();

        Person person = plankostenDaten.getPerson_2();
        personId = person == null ? null : person.getId();
        personName = person == null ? "" : person.getName();
        beschreibung = plankostenDaten.getBeschreibung();
        datum = plankostenDaten.getTimestamp();
        isDeleted = plankostenDaten.isDeleted();
        this.plankosten = plankostenDaten.getKosten();
        this.planstunden = plankostenDaten.getStundenAsDuration();

        setTreeNodeName("Eintrag #" + anpassungNummer);
    }

    /**
     * Restores a node from the map that provideDataMap produced. The id is read back instead of
     * drawn from ID_GENERATOR, so the copy keeps the source node's id and the counter does not
     * advance.
     */
    public PlankostenAnpassungTreeNode(Map<Integer, Object> map) {
        super(map);
        // The value was stored as an autoboxed long from getId, so the cast to Long holds for maps
        // written by provideDataMap.
        this.treeNodeId = (Long) getObject(TREE_NODE_ID);
        this.projektElementNummer = getString(PROJEKTELEMENT_NUMMER);
        this.projektElementName = getString(PROJEKTELEMENT_NAME);
        this.kontoElementNummer = getString(KONTOELEMENT_NUMMER);
        this.kontoElementName = getString(KONTOELEMENT_NAME);
        this.planversionNummer = getString(PLANVERSION_NUMMER);
        this.anpassungNummer = getString(ANPASSUNG_NUMMER);
        this.isCurrentAnpassung = getBool(IS_CURRENT_ANPASSUNG);
        this.kontoElementWirdGerechnet = getBool(KONTOELEMENT_WIRD_GERECHNET);
        this.kontoElementIsErloeskonto = getBool(KONTOELEMENT_IS_ERLOESKONTO);
        this.leistungsartName = getString(LEISTUNGSART_NAME);
        this.stundensatz = getDouble(STUNDENSATZ);
        this.personId = (Long) getObject(PERSON_ID);
        this.personName = getString(PERSON_NAME);
        this.beschreibung = getString(BESCHREIBUNG);
        this.datum =  getDateUtil(DATUM);
        this.isDeleted = getBool(IS_DELETED);
        this.plankosten = getDouble(PLANKOSTEN);
        this.planstunden = getDurationOrNull(PLANSTUNDEN);
    }

    @Override
    public Map<Integer, Object> provideDataMap(IAbstractPersistentEMPSObject obj) {
        Map<Integer, Object> dataMap = super.provideDataMap(obj);

        dataMap.put(TREE_NODE_ID, getId());
        dataMap.put(PROJEKTELEMENT_NUMMER, getProjektElementNummer());
        dataMap.put(PROJEKTELEMENT_NAME, getProjektElementName());
        dataMap.put(KONTOELEMENT_NUMMER, getKontoElementNummer());
        dataMap.put(KONTOELEMENT_NAME, getKontoElementName());
        dataMap.put(KONTOELEMENT_WIRD_GERECHNET, isKontoElementWirdGerechnet());
        dataMap.put(KONTOELEMENT_IS_ERLOESKONTO, isKontoElementIsErloeskonto());
        dataMap.put(PLANVERSION_NUMMER, getPlanversionNummer());
        dataMap.put(ANPASSUNG_NUMMER, getAnpassungNummer());
        dataMap.put(IS_CURRENT_ANPASSUNG, isCurrentAnpassung());
        dataMap.put(LEISTUNGSART_NAME, getLeistungsartName());
        dataMap.put(STUNDENSATZ, getStundensatz());
        dataMap.put(PERSON_ID, getPersonId());
        dataMap.put(PERSON_NAME, getPersonName());
        dataMap.put(BESCHREIBUNG, getBeschreibung());
        dataMap.put(DATUM, getDatum());
        dataMap.put(IS_DELETED, getIsDeleted());
        dataMap.put(PLANKOSTEN, getPlankosten());
        dataMap.put(PLANSTUNDEN, getPlanstunden());

        return dataMap;
    }

    public Double getPlankosten() {
        return plankosten;
    }

    public Duration getPlanstunden() {
        return planstunden;
    }

    public String getLeistungsartName() {
        return leistungsartName;
    }

    public Double getStundensatz() {
        return stundensatz;
    }

    public Long getPersonId() {
        return personId;
    }

    public String getPersonName() {
        return personName;
    }

    public String getBeschreibung() {
        return beschreibung;
    }

    public DateUtil getDatum() {
        return datum;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public String getProjektElementNummer() {
        return projektElementNummer;
    }

    public String getProjektElementName() {
        return projektElementName;
    }

    public String getKontoElementNummer() {
        return kontoElementNummer;
    }

    public boolean isKontoElementWirdGerechnet() {
        return kontoElementWirdGerechnet;
    }

    public boolean isKontoElementIsErloeskonto() {
        return kontoElementIsErloeskonto;
    }

    public String getKontoElementName() {
        return kontoElementName;
    }

    public String getPlanversionNummer() {
        return planversionNummer;
    }

    public String getAnpassungNummer() {
        return anpassungNummer;
    }

    public boolean isCurrentAnpassung() {
        return isCurrentAnpassung;
    }

    /**
     * Checks this node and, if it has neither costs nor hours, its children recursively.
     */
    public boolean hasPlankostenOderPlanstunden() {
        // Costs of 0.0 count as present because only null is checked. A node with both values null
        // and no children gives false, because anyMatch on an empty stream is false. Every child
        // must be a PlankostenAnpassungTreeNode, or the cast throws ClassCastException.
        if (getPlankosten() == null && getPlanstunden() == null) {
            return getChildTreeNodes().stream()
                    .map(PlankostenAnpassungTreeNode.class::cast)
                    .anyMatch(elem -> elem.hasPlankostenOderPlanstunden());
        }
        return true;
    }

    @Override
    public long getId() {
        return treeNodeId;
    }

}
