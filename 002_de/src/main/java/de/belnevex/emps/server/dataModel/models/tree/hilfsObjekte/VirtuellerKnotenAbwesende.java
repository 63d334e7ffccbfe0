/*
 * Virtual node for a Company that groups its absent persons by AbwesenheitsartImVertrag.
 * getAbwesenheitsarten keeps a map from each absence type to one VirtuellerKnotenAbwesenheitsart
 * child and creates missing children on demand from company.getPersonsAbwesend(). getChildren
 * returns those children sorted by name. The map is the only mutable state and lasts across calls,
 * so a child node is reused once created.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Company;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VirtuellerKnotenAbwesende extends VirtualEMPSObject {

	/**
	 * Cache of child nodes. setAbwesenheitsarten swaps in another map, and getAbwesenheitsarten
	 * then adds to whichever map is current.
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
	public void removeFromSystem() {}

	public String getIconKey() {
		return "structure";
	}

	public String getName() {
		return getTranslatableString().getString();
	}

	public TranslatableString getTranslatableString() {
		return new TranslatableString("Abwesende");
	}

	public void setAbwesenheitsarten(Map<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart> map) {
		this.map = map;
	}

	/**
	 * Adds a node for each key of getPersonsAbwesend() that has no entry or maps to null, then
	 * returns the live map itself. Entries are never removed here, so types that are no longer
	 * absent stay. Example: with keys A and B and only A cached, one node is created for B, which
	 * gives two entries.
	 */
	public Map<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart> getAbwesenheitsarten() {
		Set<AbwesenheitsartImVertrag> abws = getCompany().getPersonsAbwesend().keySet();
		for (AbwesenheitsartImVertrag abwesenheitsartImVertrag : abws) {
			if (map.get(abwesenheitsartImVertrag) == null) {
				VirtuellerKnotenAbwesenheitsart virtuellerKnotenAbwesenheitsart = new VirtuellerKnotenAbwesenheitsart(abwesenheitsartImVertrag, getCompany());
				map.put(abwesenheitsartImVertrag, virtuellerKnotenAbwesenheitsart);
			}
		}
		return map;
	}

	public List<VirtuellerKnotenAbwesenheitsart> getChildren() {
		List<VirtuellerKnotenAbwesenheitsart> ret = new LinkedList<VirtuellerKnotenAbwesenheitsart>();

		Map<AbwesenheitsartImVertrag, VirtuellerKnotenAbwesenheitsart> abwesenheitsarten = getAbwesenheitsarten();
		Collection<VirtuellerKnotenAbwesenheitsart> values = abwesenheitsarten.values();

		if (values != null) {
			// Sorts a copy because HashMap values have no order. The returned list is new, so
			// callers cannot change the cache through it.
			List<VirtuellerKnotenAbwesenheitsart> virtuellerKnotenAbwesenheitsarten = new LinkedList<VirtuellerKnotenAbwesenheitsart>(values);

			Collections.sort(virtuellerKnotenAbwesenheitsarten, new Comparator() {
				public int compare(Object o1, Object o2) {

					// Nulls sort last, and two PersistentEMPSObject elements compare by getName.
					// Any other pair counts as equal and keeps its HashMap order, because the sort
					// is stable.
					if ((o1 == null) && (o2 == null))
						return 0;
					else if (o1 == null)
						return 1;
					else if (o2 == null)
						return -1;

					else if ((o1 instanceof PersistentEMPSObject) && (o2 instanceof PersistentEMPSObject)) {
						return ((PersistentEMPSObject) o1).getName().compareTo(((PersistentEMPSObject) o2).getName());
					} else {
						return 0;
					}
				}
			});
			ret.addAll(virtuellerKnotenAbwesenheitsarten);
		}
		return ret;
	}

	public List<Object> getDaten() {
		return Arrays.asList(new Object[]{company});
	}

	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
