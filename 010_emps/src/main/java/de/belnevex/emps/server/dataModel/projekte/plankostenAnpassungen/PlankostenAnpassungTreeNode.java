/*
 * Builds tree nodes for viewing plan-cost adjustments: one constructor per domain level (project
 * element, project account, delivery activity type, a Plankosten record, a single PlankostenDaten
 * entry) copies the shown values into final fields and sets the node label. A further constructor
 * rebuilds a node from the integer-keyed map that provideDataMap produces, so both must use the
 * same keys. Levels without cost data fill text fields with empty strings and value fields with
 * null. hasPlankostenOderPlanstunden checks a node and its subtree for any cost or hours value.
 */
package de.belnevex.emps.server.dataModel.projekte.plankostenAnpassungen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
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
import java.util.concurrent.atomic.AtomicLong;

public class PlankostenAnpassungTreeNode extends BaseTreeNode<IAbstractPersistentEMPSObject> {
	/**
	 * Counter for node ids of this class; only the domain constructors draw from it, while the map
	 * constructor restores the stored id.
	 */
	private static final AtomicLong ID_GENERATOR = new AtomicLong(0);

	/**
	 * TREE_NODE_ID is both the base offset and the key of the id itself, so the keys run from 500
	 * to 518; a new field needs its key written in provideDataMap and read in the map constructor.
	 */
	private static final int TREE_NODE_ID = 500;
	private static final int PROJEKTELEMENT_NUMMER = TREE_NODE_ID + 1;
	private static final int PROJEKTELEMENT_NAME = TREE_NODE_ID + 2;
	private static final int KONTOELEMENT_NUMMER = TREE_NODE_ID + 3;
	private static final int KONTOELEMENT_NAME = TREE_NODE_ID + 4;
	private static final int KONTOELEMENT_WIRD_GERECHNET = TREE_NODE_ID + 5;
	private static final int KONTOELEMENT_IS_ERLOESKONTO = TREE_NODE_ID + 6;
	private static final int PLANVERSION_NUMMER = TREE_NODE_ID + 7;
	private static final int ANPASSUNG_NUMMER = TREE_NODE_ID + 8;
	private static final int IS_CURRENT_ANPASSUNG = TREE_NODE_ID + 9;
	private static final int LEISTUNGSART_NAME = TREE_NODE_ID + 10;
	private static final int STUNDENSATZ = TREE_NODE_ID + 11;
	private static final int PERSON_ID = TREE_NODE_ID + 12;
	private static final int PERSON_NAME = TREE_NODE_ID + 13;
	private static final int BESCHREIBUNG = TREE_NODE_ID + 14;
	private static final int DATUM = TREE_NODE_ID + 15;
	private static final int IS_DELETED = TREE_NODE_ID + 16;
	private static final int PLANKOSTEN = TREE_NODE_ID + 17;
	private static final int PLANSTUNDEN = TREE_NODE_ID + 18;
	
	/**
	 * Returned by the getId override.
	 */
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
	/**
	 * Boxed so that the project, account and activity-type levels can leave it null.
	 */
	private final Boolean isDeleted;
	private final Double plankosten;
	private final Duration planstunden;

	/**
	 * Project-element level: only the project number and name are filled, and all account and cost
	 * fields stay empty or null. The label uses getProjektnummer, while projektElementNummer holds
	 * getProjektNummerFull.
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

		this.setTreeNodeName(projektElement.getProjektnummer() + " " + projektElement.getName());
		this.setTreeNodeIconKey(projektElement.getIconKey());
	}

	/**
	 * Account level: project data comes from the account's project element and the four account
	 * fields from its KontoElement; cost fields stay empty or null.
	 */
	public PlankostenAnpassungTreeNode(XProjektKonto xProjektKonto) {
		super(xProjektKonto);

		this.treeNodeId = ID_GENERATOR.incrementAndGet();

		this.projektElementNummer = xProjektKonto.getProjektElement().getProjektNummerFull();
		this.projektElementName = xProjektKonto.getProjektElement().getName();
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

		this.setTreeNodeName(xProjektKonto.getKontoElement().getNummerUndName());
		this.setTreeNodeIconKey(xProjektKonto.getKontoElement().getIconKey());
	}

	/**
	 * Delivery activity-type level: like the project level it carries only project data, and the
	 * label is the activity type's own name.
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
	 * Plan-cost level: all entry values are taken from getNewestDaten, so the row shows the newest
	 * state of this plan cost.
	 */
	public PlankostenAnpassungTreeNode(Plankosten plankosten) {
		super(plankosten);

		this.treeNodeId = ID_GENERATOR.incrementAndGet();

		// When no project account is set, the plan cost is read through its delivery activity
		// type, and the account fields stay empty.
		if (plankosten.getXProjektKonto() != null) {
			this.projektElementNummer = plankosten.getXProjektKonto().getProjektElement().getProjektNummerFull();
			this.projektElementName = plankosten.getXProjektKonto().getProjektElement().getName();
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

		// Without a plan version the number is empty, which selects the plain label "Plankosten"
		// below.
		this.planversionNummer = plankosten.getPlanversion() == null ? "" : plankosten.getPlanversion().getName();
		this.anpassungNummer = "";
		this.isCurrentAnpassung = false;

		PlankostenDaten plankostenDaten = plankosten.getNewestDaten();
		XLeistungsartKostenstelle xLaKs = plankostenDaten.getXLeistungsartKostenstelle();
		this.leistungsartName = xLaKs == null ? "" : xLaKs.getLeistungsArt().getName();
		// The rate is the net hourly rate valid at the entry's timestamp, not the current one; it
		// is null when the entry has no activity-type link or no rate is found for that date.
		Stundensatz ss = xLaKs == null ? null : xLaKs.getStundensatzAtDate(plankostenDaten.getTimestamp());
		this.stundensatz = ss == null ? null : ss.getStundensatzNetto();

		Person person = plankostenDaten.getPerson_2();
		this.personId = person == null ? null : person.getId();
		this.personName = person == null ? "" : person.getName();
		this.beschreibung = plankostenDaten.getBeschreibung();
		this.datum = plankostenDaten.getTimestamp();
		this.isDeleted = plankostenDaten.isDeleted();

		this.plankosten = plankostenDaten.getKosten();
		this.planstunden = plankostenDaten.getStundenAsDuration();

		if (this.planversionNummer.isEmpty()) {
			this.setTreeNodeName("Plankosten");
		} else {
			this.setTreeNodeName("Plankosten für Planversion " + this.planversionNummer);
		}
	}

	/**
	 * Entry level: one node per PlankostenDaten, with the same project and account derivation as
	 * the plan-cost constructor but showing this entry's values rather than the newest ones.
	 */
	public PlankostenAnpassungTreeNode(PlankostenDaten plankostenDaten) {
		super(plankostenDaten);

		this.treeNodeId = ID_GENERATOR.incrementAndGet();
		Plankosten plankosten = plankostenDaten.getPlankosten();

		if (plankosten.getXProjektKonto() != null) {
			this.projektElementNummer = plankosten.getXProjektKonto().getProjektElement().getProjektNummerFull();
			this.projektElementName = plankosten.getXProjektKonto().getProjektElement().getName();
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
		// One-based position of this entry in its plan cost's list: the third entry (index 2)
		// becomes "3", and an entry not in the list (index -1) becomes "0".
		this.anpassungNummer = String.valueOf(plankosten.getPlankostenDaten().indexOf(plankostenDaten) + 1);
		// True when this entry equals the one getNewestDaten returns.
		this.isCurrentAnpassung = Objects.equals(plankostenDaten, plankosten.getNewestDaten());

		XLeistungsartKostenstelle xLaKs = plankostenDaten.getXLeistungsartKostenstelle();
		this.leistungsartName = xLaKs == null ? "" : xLaKs.getLeistungsArt().getName();
		// Same rate lookup as on the plan-cost level, but keyed to this entry's own timestamp.
		Stundensatz ss = xLaKs == null ? null : xLaKs.getStundensatzAtDate(plankostenDaten.getTimestamp());
		this.stundensatz = ss == null ? null : ss.getStundensatzNetto();

		Person person = plankostenDaten.getPerson_2();
		this.personId = person == null ? null : person.getId();
		this.personName = person == null ? "" : person.getName();
		this.beschreibung = plankostenDaten.getBeschreibung();
		this.datum = plankostenDaten.getTimestamp();
		this.isDeleted = plankostenDaten.isDeleted();

		this.plankosten = plankostenDaten.getKosten();
		this.planstunden = plankostenDaten.getStundenAsDuration();

		// The label uses the one-based number, e.g. "Eintrag #3".
		this.setTreeNodeName("Eintrag #" + this.anpassungNummer);
	}

	/**
	 * Rebuilds a node from a map made by provideDataMap; the id comes from the map instead of the
	 * counter, so the node keeps its earlier id. The casts to Long need the id and person id
	 * stored as Long, which provideDataMap does through autoboxing of getId and getPersonId.
	 */
	public PlankostenAnpassungTreeNode(Map<Integer, Object> map) {
		super(map);

		this.treeNodeId = (Long) this.getObject(TREE_NODE_ID);
		this.projektElementNummer = this.getString(PROJEKTELEMENT_NUMMER);
		this.projektElementName = this.getString(PROJEKTELEMENT_NAME);
		this.kontoElementNummer = this.getString(KONTOELEMENT_NUMMER);
		this.kontoElementName = this.getString(KONTOELEMENT_NAME);
		this.planversionNummer = this.getString(PLANVERSION_NUMMER);
		this.anpassungNummer = this.getString(ANPASSUNG_NUMMER);
		this.isCurrentAnpassung = this.getBool(IS_CURRENT_ANPASSUNG);
		this.kontoElementWirdGerechnet = this.getBool(KONTOELEMENT_WIRD_GERECHNET);
		this.kontoElementIsErloeskonto = this.getBool(KONTOELEMENT_IS_ERLOESKONTO);
		this.leistungsartName = this.getString(LEISTUNGSART_NAME);
		this.stundensatz = this.getDouble(STUNDENSATZ);
		this.personId = (Long) this.getObject(PERSON_ID);
		this.personName = this.getString(PERSON_NAME);
		this.beschreibung = this.getString(BESCHREIBUNG);
		this.datum = this.getDateUtil(DATUM);
		this.isDeleted = this.getBool(IS_DELETED);
		this.plankosten = this.getDouble(PLANKOSTEN);
		this.planstunden = this.getDurationOrNull(PLANSTUNDEN);
	}

	@Override
	public Map<Integer, Object> provideDataMap(IAbstractPersistentEMPSObject obj) {
		// Starts from the base class's map and adds every field under its key; the entries must
		// match what the map constructor reads back.
		Map<Integer, Object> dataMap = super.provideDataMap(obj);

		dataMap.put(TREE_NODE_ID, this.getId());
		dataMap.put(PROJEKTELEMENT_NUMMER, this.getProjektElementNummer());
		dataMap.put(PROJEKTELEMENT_NAME, this.getProjektElementName());
		dataMap.put(KONTOELEMENT_NUMMER, this.getKontoElementNummer());
		dataMap.put(KONTOELEMENT_NAME, this.getKontoElementName());
		dataMap.put(KONTOELEMENT_WIRD_GERECHNET, this.isKontoElementWirdGerechnet());
		dataMap.put(KONTOELEMENT_IS_ERLOESKONTO, this.isKontoElementIsErloeskonto());
		dataMap.put(PLANVERSION_NUMMER, this.getPlanversionNummer());
		dataMap.put(ANPASSUNG_NUMMER, this.getAnpassungNummer());
		dataMap.put(IS_CURRENT_ANPASSUNG, this.isCurrentAnpassung());
		dataMap.put(LEISTUNGSART_NAME, this.getLeistungsartName());
		dataMap.put(STUNDENSATZ, this.getStundensatz());
		dataMap.put(PERSON_ID, this.getPersonId());
		dataMap.put(PERSON_NAME, this.getPersonName());
		dataMap.put(BESCHREIBUNG, this.getBeschreibung());
		dataMap.put(DATUM, this.getDatum());
		dataMap.put(IS_DELETED, this.getIsDeleted());
		dataMap.put(PLANKOSTEN, this.getPlankosten());
		dataMap.put(PLANSTUNDEN, this.getPlanstunden());

		return dataMap;
	}

	@Override
	public long getId() {
		return this.treeNodeId;
	}

	public Double getPlankosten() {
		return this.plankosten;
	}

	public Duration getPlanstunden() {
		return this.planstunden;
	}

	public String getLeistungsartName() {
		return this.leistungsartName;
	}

	public Double getStundensatz() {
		return this.stundensatz;
	}

	public Long getPersonId() {
		return this.personId;
	}

	public String getPersonName() {
		return this.personName;
	}

	public String getBeschreibung() {
		return this.beschreibung;
	}

	public DateUtil getDatum() {
		return this.datum;
	}

	public Boolean getIsDeleted() {
		return this.isDeleted;
	}

	public String getProjektElementNummer() {
		return this.projektElementNummer;
	}

	public String getProjektElementName() {
		return this.projektElementName;
	}

	public String getKontoElementNummer() {
		return this.kontoElementNummer;
	}

	public boolean isKontoElementWirdGerechnet() {
		return this.kontoElementWirdGerechnet;
	}

	public boolean isKontoElementIsErloeskonto() {
		return this.kontoElementIsErloeskonto;
	}

	public String getKontoElementName() {
		return this.kontoElementName;
	}

	public String getPlanversionNummer() {
		return this.planversionNummer;
	}

	public String getAnpassungNummer() {
		return this.anpassungNummer;
	}

	public boolean isCurrentAnpassung() {
		return this.isCurrentAnpassung;
	}

	/**
	 * True if this node has a cost or an hours value; otherwise the children are searched
	 * recursively, so a node without values and without children gives false. Every child must be
	 * a PlankostenAnpassungTreeNode, or the cast throws ClassCastException.
	 */
	public boolean hasPlankostenOderPlanstunden() {
		if (this.getPlankosten() == null && this.getPlanstunden() == null) {
			return this.getChildTreeNodes().stream()
					.map(PlankostenAnpassungTreeNode.class::cast)
					.anyMatch(elem -> elem.hasPlankostenOderPlanstunden());
		} else {
			return true;
		}
	}
}
