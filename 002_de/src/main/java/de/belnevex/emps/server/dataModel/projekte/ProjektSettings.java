/*
 * Adds behaviour to the generated ProjektSettingsBean. It finds and caches the single object that
 * owns these settings, called the holder, and uses it for the display name, the inline attributes
 * and change events. Typed getters and setters wrap the bean's workflow and Meldestrategie
 * references, and helpers read or create the company links and default Plankostenspeicher entries
 * tied to this settings row. Removal and some lookups are sent to the server when called on a
 * client, and each referenced workflow column and the Meldestrategie column report this object as
 * in use during deletion checks.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.XProjektSettingsDefaultPlankostenspeicher;
import de.belnevex.emps.server.dataModel.beans.ProjektSettingsBean;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProjektSettings extends ProjektSettingsBean  {
	private static final Logger log = LoggerFactory.getLogger(ProjektSettings.class);
	/**
	 * As declared, every boolean switch defaults to false, the company list is empty and
	 * immutable, and every workflow and the Meldestrategie default to null.
	 */
	public static final boolean DEFAULT_TERMIN_UEBERWACHUNG = false;
	public static final boolean DEFAULT_PLANKOSTEN_UEBERWACHUNG = false;
	public static final boolean DEFAULT_PLANSTUNDEN_UEBERWACHUNG = false;
	public static final boolean DEFAULT_LEISTUNG_UEBERWACHUNG = false;

	public static final double DEFAULT_LEISTUNG_SCHWELLENWRT = 0.75;
	public static final double DEFAULT_LEISTUNG_MELDEVERZOEGEUNG = 0.08;

	public static final boolean DEFAULT_BUCHUNGSBESCHRAENKUNG_STUDNEN = false;
	public static final boolean DEFAULT_BUCHUNGSBESCHRAENKUNG_KOSTEN = false;
	public static final List<Company> DEFAULT_FIRMEN_FUER_RESSOURCEN = Collections.emptyList();

	public static final Workflow DEFAULT_WORKFLOW_PROJEKTABSCHLUSS = null;
	public static final Workflow DEFAULT_WORKFLOW_ANFRAGE = null;
	public static final Workflow DEFAULT_WORKFLOW_MEHRUNG = null;
	public static final Workflow DEFAULT_WORKFLOW_MINDERUNG = null;
	public static final Workflow DEFAULT_WORKFLOW_CLAIM = null;
	public static final Workflow DEFAULT_WORKFLOW_QUALITAET = null;
	public static final Workflow DEFAULT_WORKFLOW_INTERNE_AENDERUNG = null;
	public static final Workflow DEFAULT_WORKFLOW_RISIKO = null;
	public static final Workflow DEFAULT_WORKFLOW_CHANCE = null;

	public static final MeldeStrategie DEFAULT_MELDESTRATEGIE = null;

	public static final boolean DEFAULT_UMBUCHEN_ERLAUBT = false;

	/**
	 * Cache for the owner, filled lazily by getHolder or directly by setHolder; once it is
	 * non-null it is returned without another lookup until setHolder replaces it.
	 */
	public ProjektSettingsHolder holder;

	/**
	 * The list holds the DataServer instance and the current Meldestrategie, which is null when
	 * none is set.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[]{DataServer.getInstance(getObjectStore()), getMeldestrategie()});
	}

	@Override
	public void removeFromSystem() {
		// On the client the deletion is forwarded to the server, where super.removeFromSystem
		// runs; the client deletes nothing itself.
		if (!isServer()) {
			executeOnServer();
			return;
		}
		else {
			// Company links and default Plankostenspeicher entries are removed before
			// super.removeFromSystem removes this row. The two foreign key columns are spelled
			// differently, projekt_settings_id and projektsettings_id, and each query needs its
			// own spelling.
			for (Long xProSetCompId: getDependants(XProjektSettingsCompany.class, "projekt_settings_id")) {
				getObject(xProSetCompId).removeFromSystem();
			}
			for (Long xDefPksId: getDependants(XProjektSettingsDefaultPlankostenspeicher.class, "projektsettings_id")) {
				getObject(xDefPksId).removeFromSystem();
			}
		}
		super.removeFromSystem();
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// Only the two limit flags are mirrored: they are also fired as a virtual change on the
		// holder's id before the normal change fires on this object. A holder that is null or not
		// persistent skips the mirror.
		List<String> attributes = Arrays.asList("is_planstunden_limit", "is_plankosten_limit");
		if (getHolder() instanceof PersistentEMPSObject && attributes.contains(attribute)) {
			PersistentEMPSObject obj = (PersistentEMPSObject)getHolder();
			getObjectStore().fireVirtualObjectChange(obj.getId(), attribute, ObjectChangeData.ofGenericObject(newValue));
		}
		super.fireObjectChange(attribute, newValue);
	}

	/**
	 *
	 * @return holder, not null if an Ordnungsknoten, ProjektElement, Arbeitspaket or AP-Zuordnung is set
	 */
	public ProjektSettingsHolder getHolder() {
		// Tries the owner kinds in a fixed order: Ordnungsknoten, ProjektElement, Arbeitspaket,
		// then AP-Zuordnung, and keeps the first hit. Each getter runs while holder is still null,
		// so it queries its dependants table.
		if (holder == null) {
			holder = getOrdnungsknoten();
		}
		if (holder == null) {
			holder = getProjektElement();
		}
		if (holder == null) {
			holder = getArbeitspaket();
		}
		if (holder == null) {
			holder = getApZuordnung();
		}
		return holder;
	}

	/**
	 * Returns the cached holder if it is an Ordnungsknoten and queries only when nothing is
	 * cached; if another kind is cached it gives null. With several matching rows the first in the
	 * list wins.
	 */
	public Ordnungsknoten getOrdnungsknoten() {
		if (holder instanceof Ordnungsknoten) return (Ordnungsknoten)holder;

		if (holder == null) {
			List<Ordnungsknoten> list = getLazyList(Ordnungsknoten.class, getDependants(Ordnungsknoten.class, "projekt_settings_id"));
			if (!list.isEmpty()) {
				return list.get(0);
			}
		}
		return null;
	}

	/**
	 * Same rule as getOrdnungsknoten, applied to the ProjektElement table.
	 */
	public ProjektElement getProjektElement() {
		if (holder instanceof ProjektElement) return (ProjektElement)holder;

		if (holder == null) {
			List<ProjektElement> list = getLazyList(ProjektElement.class, getDependants(ProjektElement.class, "projekt_settings_id"));
			if (!list.isEmpty()) {
				return list.get(0);
			}
		}
		return null;
	}

	/**
	 * Same rule again, applied to the Arbeitspaket table.
	 */
	public Arbeitspaket getArbeitspaket() {
		if (holder instanceof Arbeitspaket) return (Arbeitspaket)holder;

		if (holder == null) {
			List<Arbeitspaket> list = getLazyList(Arbeitspaket.class, getDependants(Arbeitspaket.class, "projekt_settings_id"));
			if (!list.isEmpty()) {
				return list.get(0);
			}
		}
		return null;
	}

	/**
	 * Checks person, team and skills assignments in that order and returns the first found. Unlike
	 * the three getters above, it queries even when holder already holds another kind.
	 */
	public IAbstractAPZuordnung getApZuordnung() {
		if (holder instanceof IAbstractAPZuordnung) return (IAbstractAPZuordnung)holder;

		LazyList<? extends PersistentEMPSObject> list = getLazyList(APZuordnungPerson.class, getDependants(APZuordnungPerson.class, "projekt_settings_id"));
		if (!list.isEmpty()) {
			return (IAbstractAPZuordnung) list.get(0);
		}
		list = getLazyList(APZuordnungTeam.class, getDependants(APZuordnungTeam.class, "projekt_settings_id"));
		if (!list.isEmpty()) {
			return (IAbstractAPZuordnung) list.get(0);
		}
		list = getLazyList(APZuordnungSkills.class, getDependants(APZuordnungSkills.class, "projekt_settings_id"));
		if (!list.isEmpty()) {
			return (IAbstractAPZuordnung) list.get(0);
		}
		return null;
	}

	@Override
	public String getName() {
		// The local holder hides the field and is resolved through getHolder, which may query and
		// cache; with no owner the text ends in "für null".
		ProjektSettingsHolder holder = getHolder();
		if (holder instanceof Ordnungsknoten) {
			return "ProjektSettings für Ordnungsknoten " + holder.getName();
		}
		else if (holder instanceof ProjektElement) {
			return "ProjektSettings für Projektelement " + holder.getName();
		}
		else if (holder instanceof Arbeitspaket) {
			return "ProjektSettings für Arbeitspaket " + holder.getName();
		}
		else if (holder instanceof IAbstractAPZuordnung) {
			return "ProjektSettings für AP-Zuordnung " + holder.getName();
		}
		return "ProjektSettings für null";
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		Map<String, Object> ret = new HashMap<>();
		// The holder is added under the key holder only when it is persistent and not a meta
		// object; otherwise the map stays empty.
		if (getHolder() instanceof PersistentEMPSObject
		&& !((PersistentEMPSObject)getHolder()).isMetaObject()) {
			ret.put("holder", getHolder());
		}
		return ret;
	}

	/**
	 * The bean stores each referenced object under the column's Id name, and these wrappers cast
	 * what it returns, so a stored object of another type fails with ClassCastException.
	 */
	public MeldeStrategie getMeldestrategie() {
		return (MeldeStrategie) super.getMeldestrategieId();
	}

	public void setMeldestrategie(MeldeStrategie strategie) {
		super.setMeldestrategieId(strategie);
	}

	/**
	 * The workflow pairs follow the same pattern, and their Aem names map to bean columns without
	 * that prefix, for example Qualitaet to WorkflowQuali and InterneAenderung to WorkflowIntern.
	 */
	public void setWorkflowProjektAbschluss(Workflow workflow) {
		super.setWorkflowProjektabschlussId(workflow);
	}

	public Workflow getWorkflowProjektAbschluss() {
		return (Workflow) super.getWorkflowProjektabschlussId();
	}

	public void setWorkflowAemAnfrage(Workflow workflow) {
		super.setWorkflowAnfrageId(workflow);
	}

	public Workflow getWorkflowAemAnfrage() {
		return (Workflow) super.getWorkflowAnfrageId();
	}

	public void setWorkflowAemMehrung(Workflow workflow) {
		super.setWorkflowMehrungId(workflow);
	}

	public Workflow getWorkflowAemMehrung() {
		return (Workflow) super.getWorkflowMehrungId();
	}

	public void setWorkflowAemMinderung(Workflow workflow) {
		super.setWorkflowMinderungId(workflow);
	}

	public Workflow getWorkflowAemMinderung() {
		return (Workflow) super.getWorkflowMinderungId();
	}

	public void setWorkflowAemClaim(Workflow workflow) {
		super.setWorkflowClaimId(workflow);
	}

	public Workflow getWorkflowAemClaim() {
		return (Workflow) super.getWorkflowClaimId();
	}

	public void setWorkflowAemQualitaet(Workflow workflow) {
		super.setWorkflowQualiId(workflow);
	}

	public Workflow getWorkflowAemQualitaet() {
		return (Workflow) super.getWorkflowQualiId();
	}

	public void setWorkflowAemInterneAenderung(Workflow workflow) {
		super.setWorkflowInternId(workflow);
	}

	public Workflow getWorkflowAemInterneAenderung() {
		return (Workflow) super.getWorkflowInternId();
	}

	public void setWorkflowAemRisiko(Workflow workflow) {
		super.setWorkflowRisikoId(workflow);
	}

	public Workflow getWorkflowAemRisiko() {
		return (Workflow) super.getWorkflowRisikoId();
	}

	public void setWorkflowAemChance(Workflow workflow) {
		super.setWorkflowChanceId(workflow);
	}

	public Workflow getWorkflowAemChance() {
		return (Workflow) super.getWorkflowChanceId();
	}

	/**
	 * Reads the default Plankostenspeicher links through the projektsettings_id column; unlike
	 * getXProjektSettingsCompany it has no client branch.
	 */
	public List<XProjektSettingsDefaultPlankostenspeicher> getXProjektSettingsDefaultPlankostenspeicher() {
		return getLazyList(XProjektSettingsDefaultPlankostenspeicher.class, getDependants(XProjektSettingsDefaultPlankostenspeicher.class, "projektsettings_id"));
	}

	public XProjektSettingsDefaultPlankostenspeicher createXProjektSettigsDefaultPlankostenspeicher(String name, String peString, KontoElement konto) {
		if( !isServer() )
			return (XProjektSettingsDefaultPlankostenspeicher) executeOnServer(name, peString, konto);
		// A null konto logs an error and returns null without creating anything; name and peString
		// are stored as given.
		if(konto == null){
			log.error("Kein Konto übergeben in addXProjektSettigsDefaultPlankostenspeicher {}", getName());
			return null;
		}
		// The keys are column names; createObject returns an id, and getObject loads the new entry
		// from it.
		HashMap<String, Object> attribs = new HashMap<>();
		attribs.put("projektsettings_id", this);
		attribs.put("kontoelement_id", konto);
		attribs.put("name", name);
		attribs.put("projektelement_string", peString);
		return (XProjektSettingsDefaultPlankostenspeicher) getObject(createObject(XProjektSettingsDefaultPlankostenspeicher.class, attribs));
	}

	public List<XProjektSettingsCompany> getXProjektSettingsCompany() {
		// On a client the whole list comes from the server and is cast unchecked.
		if (!isServer()) {
			return (List<XProjektSettingsCompany>) executeOnServer();
		}
		return getLazyList(XProjektSettingsCompany.class, getDependants(XProjektSettingsCompany.class, "projekt_settings_id"));
	}

	/**
	 * Creates a company link row without returning it and without a client branch, so callers read
	 * it back through getXProjektSettingsCompany.
	 */
	public void createXProjektSettingsCompany(Company comp) {
		HashMap<String, Object> attribs = new HashMap<>();
		attribs.put("company_id", comp);
		attribs.put("projekt_settings_id", this);
		createObject(XProjektSettingsCompany.class, attribs );
	}

	/**
	 * Replaces the cached owner, so later getHolder calls return this value without querying;
	 * setting null makes the next getHolder query again.
	 */
	public void setHolder(ProjektSettingsHolder holder) {
		this.holder = holder;
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Projekt-Einstellungen");
	}

	/**
	 * Each checkDeletionForColumn override below returns the same in-use error naming this object,
	 * whatever parent is passed, so a deletion check through any workflow column reports this
	 * settings row as in use.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowChanceId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowRisikoId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowInternId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowQualiId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowClaimId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowMinderungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowMehrungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowAnfrageId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowProjektabschlussId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * The Meldestrategie column reports in use in the same way as the workflow columns.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMeldestrategieId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/**
	 * Returns an empty fixed-size list, so no logging target is named.
	 */
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
