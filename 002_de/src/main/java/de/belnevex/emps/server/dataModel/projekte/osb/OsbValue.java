/*
 * Holds one cell of an order status report: a numeric value and a comment for a project element,
 * column and line. Edits are stamped on the server with the logged-on user and the server time.
 * When a line's value changes in the U_PROG or U_CALC column, the server updates U_DELTA and
 * re-sums the same column up through the element's ancestors. It then fires a virtual change on
 * the report.
 */
package de.belnevex.emps.server.dataModel.projekte.osb;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.OsbValueBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class OsbValue extends OsbValueBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		List<PersistentEMPSObject> retList = new ArrayList<PersistentEMPSObject>();
		retList.add(getOsb());
		return retList;
	}

	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		super.fireObjectChange(attribute, newValue);

		// Runs only on the server and only for value changes in U_PROG or U_CALC; comment edits
		// and other columns fire nothing further.
		if (isServer() && (("value".equals(attribute) && getColumnKey() == OsbColumnKey.U_PROG) || ("value".equals(attribute) && getColumnKey() == OsbColumnKey.U_CALC))) {


			if (getColumnKey() == OsbColumnKey.U_PROG) {
				ProjektElement elem = getProjektElement();
				HashMap<ProjektElement, HashMap<OsbColumnKey, OsbValue>> osbValuesAsMap = getOsb().getOsbValuesAsMap();
				HashMap<OsbColumnKey, OsbValue> hashMap = osbValuesAsMap.get(elem);

				OsbValue istValue = hashMap.get(OsbColumnKey.U_PLAN);
				Double plan = istValue.getValue();

				OsbValue deltaValue = hashMap.get(OsbColumnKey.U_DELTA);
				Double prog = getValue();
				deltaValue.setValue(prog == null ? null : prog - plan);

			}



			for (ProjektElement elem : getProjektElement().getAllToRootElement(false)) {
				for (OsbValue osbValue : getOsb().getOsbValues(getColumnKey())) {
					if (osbValue.getProjektElement().equals(elem)) {
						if (osbValue.getLineNumber() == 1) {
							osbValue.reCalculate();
						}
					}
				}
			}
			getObjectStore().fireVirtualObjectChange(getOsb().getId(), Osb.VIRTCHANGE, null);
		}
	}

	/**
	 * Summiert die Werte der direkt untergeordneten Projektelemente in dieser Spalte und setzt den Wert entsprechend.
	 */
	public void reCalculate() {
		if (!isServer()) {
			executeOnServer();
		}
		List<ProjektElement> children = getProjektElement().getChildren();
		Double val = null;
		List<ProjektElement> allreadyPerformed = new ArrayList<ProjektElement>();
		for (OsbValue osbValue : getOsb().getOsbValues(getColumnKey())) {
			if (children.contains(osbValue.getProjektElement())) {
				if (osbValue.getLineNumber() == 1 && !allreadyPerformed.contains(osbValue.getProjektElement())) {
					Double d = osbValue.getValue();
					if (d != null) {
						if (val == null) {
							val = 0.0;
						}
						val += d;
						allreadyPerformed.add(osbValue.getProjektElement());
					}
				}
			}
		}
		// Calls the inherited setter, so a recalculated sum is not stamped with a user and time
		// the way setValue stamps it.
		super.setValue(val);
	}

	public Osb getOsb() {
		return (Osb) super.getOsbId();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	public OsbColumnKey getColumnKey() {
		try {
			// Any failure, such as a stored name that matches no constant or a null string,
			// becomes null.
			return OsbColumnKey.valueOf(super.getColumnKeyStr());
		}
		catch (Exception e) {
			return null;
		}
	}

	@Override
	public String getName() {
		return "Osbvalue: " + getColumnKey() + " - " + getValue() + "/" + getKommentar();
	}

	@Override
	public void setValue(Double value) {
		if (!isServer()) {
			executeOnServer(value);
		}
		// Every value edit also records who made it and when, using the server time.
		super.setValue(value);
		super.setPersonId(getDataServer().getLoggedOnUser());
		super.setTimestamp(getDataServer().getServerDate());
	}

	@Override
	public void setKommentar(String kommentar) {
		if (!isServer()) {
			executeOnServer(kommentar);
		}
		super.setKommentar(kommentar);
		super.setPersonId(getDataServer().getLoggedOnUser());
		super.setTimestamp(getDataServer().getServerDate());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Wert im Order-Status-Bericht");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOsbId(
			DeletionCheckResultEntry p) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry p) {
		// A referenced person yields an in-use error entry, while references to the report and the
		// element are OK.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(
			DeletionCheckResultEntry p) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
