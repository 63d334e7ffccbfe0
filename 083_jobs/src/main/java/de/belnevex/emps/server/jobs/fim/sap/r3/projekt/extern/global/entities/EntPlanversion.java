/*
 * Finds or creates the Planversion whose nummer matches an imported integer, and keeps a static
 * registry of EntPlankosten entities grouped by plan version. Identity for equals, hashCode and
 * that registry is nummer alone, so every instance with the same number shares one registry entry.
 * Once resolved, the Planversion is cached in a transient field that EntPlankosten reads through
 * getPlanversion when it builds its query.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.entities;

import de.belnevex.emps.importBase.base.AbstractImport;
import de.belnevex.emps.importBase.base.AbstractImportEntity;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Planversion;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EntPlanversion extends AbstractImportEntity {
	private final int nummer;
	/**
	 * Filled by createObject or setPlanversion; getPlanversion throws while it is still null.
	 */
	private transient Planversion planversion;
	
	public EntPlanversion(AbstractImport parentImport, int nummer) {
		super(parentImport);
		this.nummer = nummer;
	}
	


	@Override
	protected boolean createObject() {
		// A version already cached here is neither looked up nor created again.
		if (planversion != null) {
			return false;
		}

		final List<Planversion> list = getDataServer().search(Planversion.class,
				"nummer = " + nummer, null);
		// An existing version with this nummer is reused and reported as not created.
		if (!list.isEmpty()) {
			planversion = list.get(0);
			return false;
		}

		getDataServer().getPM().getKontenplanRootUser();

		final HashMap<String, Object> kontoAttrib = new HashMap<String, Object>();
		kontoAttrib.put("nummer", (Integer)nummer);
		planversion = (Planversion) getDataServer().getObject(getDataServer().createObject(Planversion.class, kontoAttrib));

		// A new version gets a free text in the system language named after its number, so nummer
		// 7 yields the name "7"; if such a text already exists, it is renamed instead.
		FreieTexte freieTexte = planversion.getFreierTexte(getDataServer().getSystemSprache());
		if (freieTexte == null) {
			planversion.createFreierText(getDataServer().getSystemSprache(), null, "" + nummer, true);
		}else{
			freieTexte.setName("" + nummer);
		}
		return true;
	}

	@Override
	protected boolean editObject() {
		// Ändern wird nicht unterstützt
		return false;
	}

	@Override
	protected boolean deleteObject() {
		// Löschen wird nicht unterstützt
		return false;
	}

	@Override
	public int getOrder() {
		return 1;
	}
	
	
	/**
	 * @return the planversion
	 */
	public Planversion getPlanversion() {
		if (planversion == null) {
			throw new RuntimeException("Erst nach dem erzeugen verfügbar");
		}
		return planversion;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only nummer feeds the hash, matching equals, which compares nothing else.
		result = prime * result + nummer;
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
		EntPlanversion other = (EntPlanversion) obj;
		if (nummer != other.nummer)
			return false;
		return true;
	}



	/**
	 * @return the nummer
	 */
	public int getNummer() {
		return nummer;
	}



	/**
	 * @param planversion the planversion to set
	 */
	public void setPlanversion(Planversion planversion) {
		this.planversion = planversion;
	}
	
	// Verwaltung aller Plankosten
		private static Map<EntPlanversion, Set<EntPlankosten>> plankosten  = new HashMap<EntPlanversion, Set<EntPlankosten>>();
		
		/**
		 * Adds to a set kept in a static map keyed by nummer equality; the set is created lazily
		 * on the first add.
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
		 * Returns null, not an empty set, when nothing has been added for this number.
		 */
		public Set<EntPlankosten> getPlankosten() {
			return plankosten.get(this);
		}
		
		public void removeAll(Set<EntPlankosten> nichtZuBearbeitende) {
			Set<EntPlankosten> set = plankosten.get(this);
			if (set != null) {
				set.removeAll(nichtZuBearbeitende);
			}
		}

		/**
		 * Clears the registry for all plan versions at once.
		 */
		public static void reset() {
			plankosten.clear();
		}
}
