/*
 * Finds or creates the XProjektKonto row linking a ProjektElement to the KontoElement that an
 * EntKontoElement supplies, and keeps a static registry of EntPlankosten entities per link. The
 * link is cached in a transient field; getXProjektKonto throws until createObject or
 * setXProjektKonto has filled it, and EntPlankosten reads it through that getter. Nothing is
 * edited or deleted. equals, hashCode and the registry key use only the project element and the
 * account entity, so equal pairs share one registry entry.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EntXProjektKonto extends AbstractImportEntity {
	private final ProjektElement projektElement;
	private final EntKontoElement entKontoElement;
	private transient XProjektKonto xProjektKonto;

	public EntXProjektKonto(AbstractImport parentImport, ProjektElement projektElement, EntKontoElement entKontoElement) {
		super(parentImport);
		this.projektElement = projektElement;
		this.entKontoElement = entKontoElement;
	}

	@Override
	protected boolean createObject() {
		// A link already cached here returns false without another lookup.
		if (xProjektKonto != null) {
			return false;
		}

		KontoElement kontoElement = entKontoElement.getKontoElement();
		final List<XProjektKonto> list = getDataServer().search(XProjektKonto.class,
				"kontoelement_id = " + kontoElement.getId() + " AND projektelement_id = " + projektElement.getId(),
				null);
		// An existing link for the same account element and project element is reused and reported
		// as not created.
		if (!list.isEmpty()) {
			xProjektKonto = list.get(0);
			return false;
		}

		final HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("projektelement_id", projektElement.getId());
		map.put("kontoelement_id", kontoElement.getId());
		// createObject returns a reference that getObject resolves to the stored link; true is
		// returned only on this path.
		xProjektKonto = (XProjektKonto) getDataServer().getObject(getDataServer().createObject(XProjektKonto.class, map));
		return true;
	}

	@Override
	protected boolean editObject() {
		// nichts zu tun
		return false;
	}

	@Override
	protected boolean deleteObject() {
		// entries werden nicht gelöscht
		return false;
	}

	@Override
	public int getOrder() {
		return 2;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines the account entity and the project element with the multiplier 31, a null
		// counting as 0, matching the fields equals compares.
		result = prime * result + ((entKontoElement == null) ? 0 : entKontoElement.hashCode());
		result = prime * result + ((projektElement == null) ? 0 : projektElement.hashCode());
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
		EntXProjektKonto other = (EntXProjektKonto) obj;
		if (entKontoElement == null) {
			if (other.entKontoElement != null)
				return false;
		} else if (!entKontoElement.equals(other.entKontoElement))
			return false;
		if (projektElement == null) {
			if (other.projektElement != null)
				return false;
		} else if (!projektElement.equals(other.projektElement))
			return false;
		return true;
	}

	/**
	 * @return the xProjektKonto
	 */
	public XProjektKonto getXProjektKonto() {
		if (xProjektKonto == null) {
			// The message carries the project number and the account number so the unresolved pair
			// can be identified.
			throw new RuntimeException("Erst nach dem erzeugen verfügbar Projekt: "+projektElement.getProjektNummerFull()+" Kontoelement: " + entKontoElement.kontonummer);
		}
		return xProjektKonto;
	}

	/**
	 * @param xProjektKonto the xProjektKonto to set
	 */
	public void setXProjektKonto(XProjektKonto xProjektKonto) {
		this.xProjektKonto = xProjektKonto;
	}
	
	// Verwaltung aller Plankosten
	private static final Map<EntXProjektKonto, Set<EntPlankosten>> plankosten  = new HashMap<EntXProjektKonto, Set<EntPlankosten>>();
	
	/**
	 * The set lives in a static map keyed by this entity's equality and is created lazily on the
	 * first add.
	 */
	public void add(EntPlankosten entPlankosten) {
		Set<EntPlankosten> set = plankosten.get(this);
		if (set == null) {
			set = new HashSet<EntPlankosten>();
			plankosten.put(this, set);
		}
		set.add(entPlankosten);
	}

	/**
	 * Returns null, not an empty set, when nothing has been added for this link.
	 */
	public Set<EntPlankosten> getPlankosten() {
		return plankosten.get(this);
	}
	
	/**
	 * Does nothing when no set exists yet for this link.
	 */
	public void removeAll(Set<EntPlankosten> nichtZuBearbeitende) {
		Set<EntPlankosten> set = plankosten.get(this);
		if (set != null) {
			set.removeAll(nichtZuBearbeitende);
		}
	}

	/**
	 * Clears the registry for every link at once.
	 */
	public static void reset() {
		plankosten.clear();
	}
}
