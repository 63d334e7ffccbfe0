/*
 * Finds or creates the default Plankosten row for one pairing of an EntXProjektKonto and an
 * EntPlanversion, and keeps a static registry of the EntPlankostenDaten entities attached to each
 * pairing. createObject reads the resolved XProjektKonto and Planversion through those two
 * entities' getters, which throw until they are filled, so both parents must be created or set
 * first. The resulting Plankosten is cached in a transient field and handed to EntPlankostenDaten
 * through getPlankosten. Identity for equals, hashCode and the registry is the pair of parent
 * entities alone, so instances built from equal parents share one registry entry.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class EntPlankosten extends AbstractImportEntity {
	private final EntXProjektKonto entXProjektKonto;
	private final EntPlanversion planversion;
	/**
	 * Filled by createObject or setPlankosten; it takes no part in equals or hashCode, so setting
	 * it never changes this entity's key in the static map.
	 */
	private transient Plankosten plankosten;

	public EntPlankosten(AbstractImport parentImport, EntXProjektKonto entXProjektKonto, EntPlanversion planversion) {
		super(parentImport);
		this.entXProjektKonto = entXProjektKonto;
		this.planversion = planversion;
	}

	@Override
	protected boolean createObject() {
		// Once plankosten is cached, whether from an earlier call or from setPlankosten, the
		// method returns false without querying again.
		if (plankosten != null)
			return false;

		XProjektKonto xProjektKonto = entXProjektKonto.getXProjektKonto();
		boolean anlegen = false;
		// Only rows flagged is_default match; if several do, the first element returned by the
		// search is used and nothing is created.
		final List<Plankosten> list = getDataServer().search(Plankosten.class,
				"x_projekt_konto_id = " + xProjektKonto.getId() + " AND a_planversion_id = "
						+ planversion.getPlanversion().getId() + " AND is_default = true", null);
		if (!list.isEmpty()) {
			plankosten = list.get(0);
		} else {
			anlegen = true;
		}

		if (anlegen) {
			// Waehrung holen
			Waehrung waehrung;
			// The currency comes from the project element when one is present, otherwise from the
			// data server's project currency.
			Optional<ProjektElement> projektElement = xProjektKonto.getProjektElement();
			if (projektElement.isPresent()) {
				waehrung = holeWaehrung(projektElement.get());
			} else {
				waehrung = getDataServer().getProjektWaehrung();
			}
			final HashMap<String, Object> plankostenAttrib = new HashMap<String, Object>();
			plankostenAttrib.put("x_projekt_konto_id", xProjektKonto.getId());
			plankostenAttrib.put("a_waehrung_id", waehrung.getId());
			plankostenAttrib.put("a_planversion_id", planversion.getPlanversion().getId());
			plankostenAttrib.put("is_default", true);
			// createObject on the data server yields a reference that getObject resolves to the
			// stored Plankosten; true is returned only on this path, false when an existing row
			// was reused.
			plankosten = (Plankosten) getDataServer().getObject(getDataServer().createObject(Plankosten.class, plankostenAttrib));
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected boolean editObject() {
		return false;
	}

	@Override
	protected boolean deleteObject() {
		return false;
	}

	@Override
	public int getOrder() {
		return 3;
	}

	private Waehrung holeWaehrung(ProjektElement element) {
		Waehrung ret = element.getWaehrung();
		// An element without its own currency falls back to the system currency from ProjektUtils.
		if (ret == null) {
			ret = ProjektUtils.getSystemWaehrung(getDataServer());
		}
		return ret;
	}

	/**
	 * @return the entXProjektKonto
	 */
	public EntXProjektKonto getEntXProjektKonto() {
		return entXProjektKonto;
	}
	
	public EntPlanversion getPlanversion() {
		return planversion;
	}

	/**
	 * Combines the two parent entities with the multiplier 31, a null parent counting as 0,
	 * matching the two fields equals compares.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((entXProjektKonto == null) ? 0 : entXProjektKonto.hashCode());
		result = prime * result + ((planversion == null) ? 0 : planversion.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntPlankosten other = (EntPlankosten) obj;
		if (entXProjektKonto == null) {
			if (other.entXProjektKonto != null)
				return false;
		} else if (!entXProjektKonto.equals(other.entXProjektKonto))
			return false;
		if (planversion == null) {
			if (other.planversion != null)
				return false;
		} else if (!planversion.equals(other.planversion))
			return false;
		return true;
	}

	/**
	 * @return the plankosten
	 */
	public Plankosten getPlankosten() {
		// Guards against use before createObject or setPlankosten has run, rather than returning
		// null.
		if (plankosten == null) {
			throw new RuntimeException("Erst nach dem erzeugen verfügbar");
		}
		return plankosten;
	}

	/**
	 * @param plankosten the plankosten to set
	 */
	public void setPlankosten(Plankosten plankosten) {
		this.plankosten = plankosten;
	}
	
	// Verwaltung aller PlankostenDaten
	private static final Map<EntPlankosten, Set<EntPlankostenDaten>> plankostendaten  = new HashMap<EntPlankosten, Set<EntPlankostenDaten>>();
	
	/**
	 * The backing map is static and keyed by this entity's equals and hashCode, so a set is shared
	 * by all equal instances and lives on until reset clears it; the set is created lazily on the
	 * first add.
	 */
	public void add(EntPlankostenDaten entPlankostenDaten) {
		Set<EntPlankostenDaten> set = plankostendaten.get(this);
		if (set == null) {
			set = new HashSet<EntPlankostenDaten>();
			plankostendaten.put(this, set);
		}
		set.add(entPlankostenDaten);
	}

	/**
	 * Returns null, not an empty set, when nothing has been added for this entity.
	 */
	public Set<EntPlankostenDaten> getPlankostendaten() {
		return plankostendaten.get(this);
	}
	
	/**
	 * Does nothing when no set exists yet for this entity.
	 */
	public void removeAll(Set<EntPlankostenDaten> nichtZuBearbeitende) {
		Set<EntPlankostenDaten> set = plankostendaten.get(this);
		if (set != null) {
			set.removeAll(nichtZuBearbeitende);
		}
	}

	/**
	 * Clears the registry for every EntPlankosten at once, not just one entity's set.
	 */
	public static void reset() {
		plankostendaten.clear();
	}

}
