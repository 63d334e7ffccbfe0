/*
 * Persistent settings that belong to exactly one owner: an ordering node, a project element, a
 * work package or a work-package assignment. The owner is not stored as a direct reference; it is
 * found by searching dependants whose settings column points here, and the result is cached in the
 * holder field. The workflow and report-strategy accessors cast the objects returned by the
 * base-class id getters. Removing the object and listing its company links run on the server, so a
 * client call forwards there first. Every column deletion check reports this object as still in
 * use.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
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

public class ProjektSettings extends ProjektSettingsBean
{
	private static final Logger log = LoggerFactory.getLogger(ProjektSettings.class);

	public static final boolean DEFAULT_TERMIN_UEBERWACHUNG = false;

	public static final boolean DEFAULT_PLANKOSTEN_UEBERWACHUNG = false;

	public static final boolean DEFAULT_PLANSTUNDEN_UEBERWACHUNG = false;

	public static final boolean DEFAULT_LEISTUNG_UEBERWACHUNG = false;

	public static final double DEFAULT_LEISTUNG_SCHWELLENWRT = 0.75;

	public static final double DEFAULT_LEISTUNG_MELDEVERZOEGEUNG = 0.08;

	public static final boolean DEFAULT_BUCHUNGSBESCHRAENKUNG_STUDNEN = false;

	public static final boolean DEFAULT_BUCHUNGSBESCHRAENKUNG_KOSTEN = false;

	/**
	 * Immutable empty list, so adding to it throws UnsupportedOperationException instead of
	 * changing the default for every caller.
	 */
	public static final List<Company> DEFAULT_FIRMEN_FUER_RESSOURCEN = Collections.emptyList();

	/**
	 * All workflow defaults, and the report-strategy default below, are null.
	 */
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
	 * Cache for getHolder. Once it is non-null, getHolder no longer searches. setHolder can
	 * replace it, and because the field is public other code can too.
	 */
	public ProjektSettingsHolder holder;

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Arrays.asList accepts null elements, so a settings object with no report strategy yields
		// a list whose second entry is null.
		return Arrays.asList(new PersistentAdmileoObject[] { DataServer.getInstance(getObjectStore()), getMeldestrategie() });
	}

	@Override
	public void removeFromSystem() {
		// A client instance forwards the whole removal to the server and does nothing locally.
		if(!isServer()) {
			executeOnServer();
			return;
		} else {
			// Link rows for companies and default cost stores point at this object through the
			// named columns, so they are removed before this object is.
			for (Long xProSetCompId: getDependants(XProjektSettingsCompany.class, "projekt_settings_id")) {
				getObject(xProSetCompId).removeFromSystem();
			}
			for(Long xDefPksId: getDependants(XProjektSettingsDefaultPlankostenspeicher.class, "projektsettings_id")) {
				getObject(xDefPksId).removeFromSystem();
			}
		}

		// Runs on the server path only; the client returned after forwarding.
		super.removeFromSystem();
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// Only these two limit attributes are echoed as a virtual change on the holder's id, so
		// listeners on the owner see the new limit. A holder that is not a PersistentEMPSObject
		// gets no echo. The normal change is always fired afterwards.
		List<String> attributes = Arrays.asList(new String[] {"is_planstunden_limit", "is_plankosten_limit"});
		if (getHolder() instanceof PersistentEMPSObject && attributes.contains(attribute)) {
			PersistentEMPSObject obj = (PersistentEMPSObject) getHolder();
			getObjectStore().fireVirtualObjectChange(obj.getId(), attribute, newValue);
		}
		super.fireObjectChange(attribute, newValue);
	}

	// Ermittelt den Besitzer dieser Einstellungen beim ersten Zugriff
	public ProjektSettingsHolder getHolder() {
		// The owner is resolved in a fixed order: ordering node, then project element, then work
		// package, then assignment. Each later lookup runs only while the earlier ones found
		// nothing. If none matches, holder stays null and the whole search repeats on the next
		// call.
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

	public Ordnungsknoten getOrdnungsknoten() {
		// If the cached holder has another type, this returns null without querying. It queries
		// only while nothing is cached, and the first dependant found wins.
		if (holder instanceof Ordnungsknoten) {
			return (Ordnungsknoten) holder;
		} else if (holder == null) {
			List<Ordnungsknoten> list = getLazyList(Ordnungsknoten.class, getDependants(Ordnungsknoten.class, "projekt_settings_id"));
			if (!list.isEmpty()) {
				return list.get(0);
			}
		}

		return null;
	}

	public ProjektElement getProjektElement() {
		if (holder instanceof ProjektElement) {
			return (ProjektElement) holder;
		} else if (holder == null) {
			List<ProjektElement> list = getLazyList(ProjektElement.class, getDependants(ProjektElement.class,  "projekt_settings_id"));
			if (!list.isEmpty()) {
				return list.get(0);
			}
		}

		return null;
	}

	public Arbeitspaket getArbeitspaket() {
		if (holder instanceof Arbeitspaket) {
			return (Arbeitspaket) holder;
		} else if (holder == null) {
			List<Arbeitspaket> list = getLazyList(Arbeitspaket.class, getDependants(Arbeitspaket.class, "projekt_settings_id"));
			if (!list.isEmpty()) {
				return list.get(0);
			}
		}

		return null;
	}

	public IAbstractAPZuordnung getApZuordnung() {
		// Unlike the three lookups above, this one queries the dependants whenever the cached
		// holder is not an assignment, even if a holder of another type is cached.
		if (holder instanceof IAbstractAPZuordnung) {
			return (IAbstractAPZuordnung) holder;
		} else {
			// The same list variable is reused for the person, team and skills assignment types,
			// checked in that order. The first non-empty type decides the result.
			LazyList<PersistentEMPSObject> list = getLazyList(APZuordnungPerson.class, getDependants(APZuordnungPerson.class, "projekt_settings_id"));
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
		}

		return null;
	}

	@Override
	public String getName() {
		// This local variable shadows the field, but getHolder fills the field anyway.
		ProjektSettingsHolder holder = getHolder();
		if (holder instanceof Ordnungsknoten) {
			return "ProjektSettings für Ordnungsknoten " + holder.getName();
		} else if (holder instanceof ProjektElement) {
			return "ProjektSettings für Projektelement " + holder.getName();
		} else if (holder instanceof Arbeitspaket) {
			return "ProjektSettings für Arbeitspaket " + holder.getName();
		} else if (holder instanceof IAbstractAPZuordnung) {
			return "ProjektSettings für AP-Zuordnung " + holder.getName();
		}

		// Reached when no owner of any of the four types can be found.
		return "ProjektSettings für null";
	}

	@Override
	public Map<String, ? extends Object> getInlineAttributes() {
		Map<String, Object> ret = new HashMap<>();
		// The holder is exposed inline only when it is persistent and not a meta object. Otherwise
		// the map stays empty. Repeated getHolder calls stay cheap once the cache is filled.
		if (getHolder() instanceof PersistentEMPSObject && !((PersistentEMPSObject) getHolder()).isMetaObject()) {
			ret.put("holder", getHolder());
		}

		return ret;
	}

	public MeldeStrategie getMeldestrategie() {
		// The base getter already returns the referenced object despite its Id suffix, so a cast
		// is enough.
		return (MeldeStrategie) super.getMeldestrategieId();
	}

	public void setMeldestrategie(MeldeStrategie strategie) {
		super.setMeldestrategieId(strategie);
	}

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

    public List<XProjektSettingsDefaultPlankostenspeicher> getXProjektSettingsDefaultPlankostenspeicher() {
        return getLazyList(XProjektSettingsDefaultPlankostenspeicher.class, getDependants(XProjektSettingsDefaultPlankostenspeicher.class, "projektsettings_id"));
    }

	public XProjektSettingsDefaultPlankostenspeicher createXProjektSettigsDefaultPlankostenspeicher(String name, String peString, KontoElement konto) {
		// On a client, the call is forwarded with the same arguments and the object created on the
		// server is returned.
		if (!isServer()) {
			return (XProjektSettingsDefaultPlankostenspeicher) executeOnServer(name, peString, konto);
		} else {
			// Without an account no link row is created. The error is logged with this object's
			// descriptive name and null is returned.
			if (konto == null) {
		        log.error("Kein Konto übergeben in addXProjektSettigsDefaultPlankostenspeicher {}", getName());
				return null;
			}

			HashMap<String, Object> attribs = new HashMap<>();
			// The map keys are column names. This object and the account are passed as objects,
			// not ids.
			attribs.put("projektsettings_id", this);
			attribs.put("kontoelement_id", konto);
			attribs.put("name", name);
			attribs.put("projektelement_string", peString);

			// The result of createObject is resolved through getObject into the created instance.
			return (XProjektSettingsDefaultPlankostenspeicher) getObject(createObject(XProjektSettingsDefaultPlankostenspeicher.class, attribs));
		}
	}

	public List<XProjektSettingsCompany> getXProjektSettingsCompany() {
		if(!isServer()) {
			// On a client, the list is fetched from the server, where the dependants query runs.
			return (List<XProjektSettingsCompany>) executeOnServer();
		} else {
			return getLazyList(XProjektSettingsCompany.class, getDependants(XProjektSettingsCompany.class, "projekt_settings_id"));
		}
	}

	public void createXProjektSettingsCompany(Company comp) {
		// Nothing checks for an existing link, so two calls with the same company create two rows.
		HashMap<String, Object> attribs = new HashMap<>();
		attribs.put("company_id", comp);
		attribs.put("projekt_settings_id", this);
		createObject(XProjektSettingsCompany.class, attribs);
	}

	public void setHolder(ProjektSettingsHolder holder) {
		// Overrides any cached owner. The type-specific getters then return it only when the type
		// matches, and return null otherwise without querying.
		this.holder = holder;
	}

    @Override
    public TranslatableString getKlassenname() {
        // A new TranslatableString is built on every call.
        return new TranslatableString("Projekt-Einstellungen");
    }

    // check deletion for columns
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnWorkflowChanceId(DeletionCheckResultEntry parent) {
        // Each column check below ignores parent and returns the same in-use error for this
        // object, so a workflow or report strategy referenced by it is reported as in use.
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

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnMeldestrategieId(DeletionCheckResultEntry parent) {
        // Same in-use result for the report-strategy column as for the workflow columns above.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }
}
