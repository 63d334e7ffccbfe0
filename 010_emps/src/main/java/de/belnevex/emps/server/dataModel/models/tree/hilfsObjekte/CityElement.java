package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;

import java.util.ArrayList;
import java.util.List;

/**
 * A city in the location tree: the postal codes of one state that share a city name, merged into
 * one node. Its children are the locations of all these postal codes.
 */
public class CityElement extends VirtualEMPSObject {

	/**
	 * Each postal code is held once. addPlz skips one that is already equal to an entry.
	 */
	private final List<Plz> plzs = new ArrayList<Plz>();

	public void addPlz(Plz plz) {
		if (!plzs.contains(plz)) {
			plzs.add(plz);
		}
	}

	/**
	 * Joins the children of all postal codes in the order they were added. Null entries are
	 * skipped, and with no postal codes the list is empty.
	 */
	public List<Location> getChildren() {
		List<Location> ret = new ArrayList<Location>();
		for (Plz plz : plzs) {
			if (plz != null) {
				ret.addAll(plz.getChildren());
			}
		}
		return ret;
	}

	public long getChildCount() {
		long count = 0;
		for (Plz plz : plzs) {
			if (plz != null) {
				count += plz.getChildCount();
			}
		}
		return count;
	}

	/** The state of the postal codes. */
	public State getParent() {
		// The first non-null postal code decides the state. With none, the result is null.
		for (Plz plz : plzs) {
			if (plz != null) {
				return plz.getParent();
			}
		}
		return null;
	}

	@Override
	public String getName() {
		// The name comes from the first non-null postal code. With none, the name is an empty
		// text.
		for (Plz plz : plzs) {
			if (plz != null) {
				return plz.getCity();
			}
		}
		return "";
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return new ArrayList<PersistentEMPSObject>();
	}
}
