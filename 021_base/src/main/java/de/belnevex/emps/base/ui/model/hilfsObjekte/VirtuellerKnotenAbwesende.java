/*
 * Groups absence kinds under a fixed-name node "Abwesende" that hangs off a Company and shares its
 * object store. A map from each AbwesenheitsartImVertrag to a VirtuellerKnotenAbwesenheitsart is
 * filled lazily from the keys of the company's getPersonsAbwesend result whenever
 * getAbwesenheitsarten runs. getChildren reads that map and returns the child nodes in sorted
 * order.
 */
package de.belnevex.emps.base.ui.model.hilfsObjekte;

import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Company;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VirtuellerKnotenAbwesende extends PersistentEMPSObject {
	/**
	 * Cache of child nodes. Entries are only ever added, so a node created for a kind stays here
	 * even after that kind no longer appears among the company's absent persons, and later calls
	 * hand out the same node instance.
	 */
	private Map<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart> map = new HashMap<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart>();
	private final Company company;

	public VirtuellerKnotenAbwesende(Company company) {
		super(company.getObjectStore());
		this.company = company;
	}

	public Company getCompany() {
		return company;
	}

	@Override

	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public void removeFromSystem() {

	}

	public String getIconKey() {
		return "structure";
	}

	@Override
	public String getName() {
		return "Abwesende";
	}



	/**
	 * Replaces the cache wholesale; the next getAbwesenheitsarten call adds nodes for any current
	 * kinds the given map lacks. The map must be non-null, since get and put are called on it
	 * there.
	 */
	public void setAbwesenheitsarten(Map<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart> map) {
		this.map = map;
	};

	/**
	 * Legt fuer jede aktuell vorkommende Abwesenheitsart einen Knoten an, falls noch keiner existiert.
	 */
	public Map<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart> getAbwesenheitsarten() {
		// Example: with keys A and B and only A cached, the loop creates one node for B, leaving
		// two entries.
		Set<AbwesenheitsartImVertrag> abws = getCompany().getPersonsAbwesend().keySet();
		for (AbwesenheitsartImVertrag abwesenheitsartImVertrag : abws) {
			if (map.get(abwesenheitsartImVertrag) == null) {

				VirtuellerKnotenAbwesenheitsart virtuellerKnotenAbwesenheitsart = new VirtuellerKnotenAbwesenheitsart(abwesenheitsartImVertrag, getCompany());
				map.put(abwesenheitsartImVertrag, virtuellerKnotenAbwesenheitsart);
			}

		}

		return map;
	}

	public List<VirtuellerKnotenAbwesenheitsart> getChildren()
	{
		// A fresh list is built on each call, so callers can change it without touching the cache.
		List<VirtuellerKnotenAbwesenheitsart> ret = new LinkedList<VirtuellerKnotenAbwesenheitsart>();

		Map<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart> abwesenheitsarten = getAbwesenheitsarten();

		Collection<VirtuellerKnotenAbwesenheitsart> values = abwesenheitsarten.values();

		if(values != null)
		{

			List<VirtuellerKnotenAbwesenheitsart> virtuellerKnotenAbwesenheitsarten = new LinkedList<VirtuellerKnotenAbwesenheitsart>(values);
			// Orders the copy with ComparatorPersistentEMPSObject; the HashMap's own iteration
			// order is not used.
			Collections.sort(virtuellerKnotenAbwesenheitsarten,new ComparatorPersistentEMPSObject());
			ret.addAll(virtuellerKnotenAbwesenheitsarten);

		}


		return ret;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
