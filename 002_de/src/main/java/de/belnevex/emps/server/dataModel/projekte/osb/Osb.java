/*
 * Models one order status report attached to a project element, and owns its values, which are
 * stored as dependants. Several methods run only on the server: on a client they forward the call
 * with executeOnServer and return its result, and on the server they walk all values. Value
 * lookups filter that collection by column, or by line number 1, which holds the entry for each
 * element that is used for maps and sums. Reports sort newest first, and deleting a report removes
 * its values before the report itself.
 */
package de.belnevex.emps.server.dataModel.projekte.osb;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.OsbBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class Osb extends OsbBean {

	public static enum OsbTableTyp {
		U, DL, HW, H
	};
	/**
	 * Format pattern for the tooltip; the three placeholders take the creation time, the creator's
	 * name and the element's number and name, in that order.
	 */
	public static TranslatableString osbToolTip = new TranslatableString("<html>Angelegt am: %1s<br> von: %2s<br>für: %3s</html>");

	/**
	 * Attribute name sent with the virtual change event that a value fires on its report after
	 * recalculating.
	 */
	public static String VIRTCHANGE = "virtualchange";

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		retList.add(getProjektelement());
		return retList;
	}

	/**
	 * überschriebene Methode <br>
	 * Löscht zuerst alle OsbValues, <br>
	 * danach das Element selbst
	 */
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			executeOnServer();
		}
		else {
			// Values go first so none is left pointing at a deleted report.
			for (OsbValue osbValue : getOsbValues()) {
				osbValue.removeFromSystem();
			}
			super.removeFromSystem();
		}
	}

	public ProjektElement getProjektelement() {
		return (ProjektElement) super.getProjektelementId();
	}

	@Override
	public Person getVerantwortlicher() {
		return (Person) super.getVerantwortlicher();
	}

	@Override
	public Person getErsteller() {
		return (Person) super.getErsteller();
	}

	@Override
	public String getName() {
		return "OSB vom " + FormatUtils.DATE_TIME_FORMAT_SHORT.format(getTimestamp()) + ", erstellt von " + getErsteller().getName();
	}
	
	@Override
	public String getToolTipText() {
		return String.format(osbToolTip.toString(), FormatUtils.DATE_TIME_FORMAT_SHORT.format(getTimestamp()), getErsteller().getName(), getProjektelement().getNummerUndName());
	}
	
	/**
	 * Gibt alle OsbValues für diesen OSB zurück
	 */
	public Collection<OsbValue> getOsbValues() {
		return getGreedyList(OsbValue.class, getDependants(OsbValue.class));
	}

	/**
	 * Gibt alle OsbValues für diesen OSB und der angegebenen Spalte zurück
	 */
	public Collection<OsbValue> getOsbValues(OsbColumnKey columnKey) {
		// Keys are compared by identity, which works for enum constants; a value whose key cannot
		// be read gives null and never matches a non-null key.
		Collection<OsbValue> retList = new ArrayList<OsbValue>();
		for (OsbValue osbValue : getOsbValues()) {
			if (osbValue.getColumnKey() == columnKey) {
				retList.add(osbValue);
			}
		}
		return retList;
	}

	public HashMap<ProjektElement, HashMap<OsbColumnKey, OsbValue>> getOsbValuesAsMap() {
		if (!isServer()) {
			return (HashMap<ProjektElement, HashMap<OsbColumnKey, OsbValue>>) executeOnServer();
		}
		else {
			HashMap<ProjektElement, HashMap<OsbColumnKey, OsbValue>> retMap = new HashMap<ProjektElement, HashMap<OsbColumnKey, OsbValue>>();
			for (OsbValue val : getOsbValues()) {
				if (val.getLineNumber() == 1) {
					HashMap<OsbColumnKey, OsbValue> hashMap = retMap.get(val.getProjektElement());
					if (hashMap == null) {
						hashMap = new HashMap<OsbColumnKey, OsbValue>();
						retMap.put(val.getProjektElement(), hashMap);
					}
					hashMap.put(val.getColumnKey(), val);
				}
			}
			return retMap;
		}
	}

	public List<ProjektElement> getProjektelemente() {
		if (!isServer()) {
			return (List<ProjektElement>) executeOnServer();
		}
		else {
			List<ProjektElement> retList = new ArrayList<ProjektElement>();
			for (OsbValue osbvalue : getOsbValues()) {
				// Keeps each element once, in first-seen order; contains is a linear scan, so cost
				// grows with the number of values times the number of distinct elements.
				if (!retList.contains(osbvalue.getProjektElement())) {
					retList.add(osbvalue.getProjektElement());
				}
			}
			return retList;
		}
	}

	@Override
	public int compareTo(Object o) {
		if (o instanceof Osb) {
			// The operands are swapped, so a newer report sorts before an older one.
			return ((Osb) o).getTimestamp().compareTo(getTimestamp());
		}
		return super.compareTo(o);
	}

	public String getTimestampForCombobox() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(getTimestamp());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Order-Status-Bericht");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVerantwortlicher(
			DeletionCheckResultEntry p) {
		// A referenced responsible person yields an error entry for this report, and the creator
		// column below does the same.
		return new DeletionCheckResultEntryError(this, new TranslatableString("Verantwortlicher"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnErsteller(
			      DeletionCheckResultEntry p) {
		return new DeletionCheckResultEntryError(this, new TranslatableString("Ersteller"));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
			DeletionCheckResultEntry p) {
		// A reference to the project element yields an OK entry, unlike the two person columns.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty fixed-size list, so no other object is named as a logging target.
		return Arrays.asList();
	}
}
