/*
 * Represents one data container of a report: a row linking a report to a container enum, a call
 * module, a call object, an optional object collector type, an optional filter and a path string.
 * Paths are nested by string prefix. Removing a container also removes every other container of
 * the same report whose path starts with its path, and the collector and filter queries return
 * only containers under this path. The enum getters convert the stored strings with valueOf and
 * return null when the column is empty.
 */
package de.belnevex.emps.server.dataModel.berichtswesen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BerichtDatencontainerEnumBean;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.ObjectCollectorType;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class BerichtDatencontainerEnum extends BerichtDatencontainerEnumBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Datencontainer des Berichts");

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The creation of a container is announced to its owning report.
		return Arrays.asList(getBericht());
	}

	public String getName() {
		// Joins the string forms of the report and of the stored container name.
		return getBericht() + " ==> " + getDatencontainer();
	}

	@Override
	public void removeFromSystem() {
		// A client call is forwarded to the server and returns at once, so nested containers are
		// removed only on the server.
		if (! this.isServer()) {
			super.executeOnServer();
			return;
		}

		List<PersistentEMPSObject> list = new ArrayList<PersistentEMPSObject>();

		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getBericht().getAllBerichtDatencontainerEnum();
		for (BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum) {
			// Collects every other container of the same report whose path begins with this path
			// and removes it first. This container is excluded here and is removed last through
			// super.
			if (berichtDatencontainerEnum.getPath().startsWith(getPath()) && (! berichtDatencontainerEnum.equals(this))) {
				list.add(berichtDatencontainerEnum);
			}
		}

		for (PersistentEMPSObject persistentEMPSObject : list) {
			persistentEMPSObject.removeFromSystem();
		}

		super.removeFromSystem();
	}


	public Bericht getBericht() {
		return (Bericht) super.getBerichtId();
	}

	public BerichtFilter getBerichtFilter() {
		return (BerichtFilter) super.getBerichtFilterId();
	}

	public void setBerichtFilter(BerichtFilter berichtFilter) {
		super.setBerichtFilterId(berichtFilter);
	}

	public DatencontainerEnum getDatencontainerEnum() {
		if (super.getDatencontainer() != null) {
			return DatencontainerEnum.valueOf(super.getDatencontainer());
		}
		return null;
	}

	public BerichtAufrufModul getBerichtAufrufModulEnum() {
		if (super.getBerichtAufrufModul() != null) {
			return BerichtAufrufModul.valueOf(super.getBerichtAufrufModul());
		}
		return null;
	}

	public BerichtAufrufObjekt getBerichtAufrufObjektEnum() {
		if (super.getBerichtAufrufObjekt() != null) {
			return BerichtAufrufObjekt.valueOf(super.getBerichtAufrufObjekt());
		}
		return null;
	}

	public ObjectCollectorType getObjectCollectorTypeEnum() {
		if (super.getObjectCollectorType() != null) {
			return ObjectCollectorType.valueOf(super.getObjectCollectorType());
		}
		return null;
	}

	/**
	 * Distinct collector types of the containers selected below, in first-seen order.
	 */
	public List<ObjectCollectorType> getAllObjectCollectorTypes() {
		List<ObjectCollectorType> list = new ArrayList<ObjectCollectorType>();

		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getAllBerichtDatencontainerWithObjectCollectorTypes();
		for (BerichtDatencontainerEnum bericht : allBerichtDatencontainerEnum) {
			if (! list.contains(bericht.getObjectCollectorTypeEnum())) {
				list.add(bericht.getObjectCollectorTypeEnum());
			}
		}

		return list;
	}

	/**
	 * Keeps containers that have a collector type and no filter and whose path starts with this
	 * path. This container itself is included when it meets the first two conditions.
	 */
	public List<BerichtDatencontainerEnum> getAllBerichtDatencontainerWithObjectCollectorTypes() {
		List<BerichtDatencontainerEnum> list = new ArrayList<BerichtDatencontainerEnum>();

		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getBericht().getAllBerichtDatencontainerEnum();
		for (BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum) {
			if (berichtDatencontainerEnum.getObjectCollectorType() == null) {
				continue;
			}
			if (berichtDatencontainerEnum.getBerichtFilter() != null) {
				continue;
			}
			if (berichtDatencontainerEnum.getPath().startsWith(getPath())) {
				list.add(berichtDatencontainerEnum);
			}
		}

		return list;
	}

	/**
	 * Every result has a filter and a path that starts with this path. When the flag is true, only
	 * containers with a collector type are kept; when it is false, only those without one.
	 */
	public List<BerichtDatencontainerEnum> getAllBerichtDatencontainerWithBerichtFilter(boolean withObjectCollectorTypes) {
		List<BerichtDatencontainerEnum> list = new ArrayList<BerichtDatencontainerEnum>();

		List<BerichtDatencontainerEnum> allBerichtDatencontainerEnum = getBericht().getAllBerichtDatencontainerEnum();
		for (BerichtDatencontainerEnum berichtDatencontainerEnum : allBerichtDatencontainerEnum) {
			if (berichtDatencontainerEnum.getBerichtFilter() == null) {
				continue;
			}
			if (withObjectCollectorTypes && berichtDatencontainerEnum.getObjectCollectorType() == null) {
				continue;
			}
			if (! withObjectCollectorTypes && berichtDatencontainerEnum.getObjectCollectorType() != null) {
				continue;
			}
			if (berichtDatencontainerEnum.getPath().startsWith(getPath())) {
				list.add(berichtDatencontainerEnum);
			}
		}

		return list;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBerichtFilterId(
			DeletionCheckResultEntry parent) {
		// Deletion checks for the filter and report columns both return OK entries and do not use
		// parent. Only this one names its column.
		return new DeletionCheckResultEntryOK(this, "bericht_filter_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBerichtId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
}
