/*
 * Persistent bank-account record that can belong to a person, a company or both. It builds a
 * display name and an HTML tooltip from the recipient (or the company name as fallback), account
 * number, bank code and bank name. Deleting the referenced person or company is never blocked.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.beans.BankverbindungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

/**
 * Diese Klasse repräsentiert eine Bankverbindung
 */
public class BankVerbindung extends BankverbindungBean {
	/**
	 * Konstruktor
	 */
	public BankVerbindung() {
		super();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Bankverbindung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only owners that are set are notified; with neither set, the list is empty.
		Collection<PersistentEMPSObject> ret = new Vector<PersistentEMPSObject>();

		if (getPerson_2() != null) {
			ret.add(getPerson_2());
		}

		if (getCompany() != null) {
			ret.add(getCompany());
		}

		return ret;
	}

	/**
	 * Mit dieser Methode wird der Bankverbindung die logische Person
	 * zugeordnet.
	 * 
	 * @param person
	 *            logische Person der Bankverbindung
	 */
	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	public Person getPerson_2() {
		return (Person) getPersonId();
	}

	@Override
	public String getName() {
		// A null or empty recipient falls back to the company name, then to an empty string; an
		// account number is appended in parentheses, for example "<recipient> (123)".
		String str = getEmpfaenger();
		if (str == null || str.equals("")) {
			str = (getCompany() != null && getCompany().getName() != null ? getCompany().getName() : "");
		}

		if (getKontonummer() != null) {
			str += " (" + getKontonummer() + ")";
		}

		return str;
	}

	@Override
	public String getToolTipText() {
		// The field labels are translated into the system language of the DataServer for this
		// object's store.
		DataServer server = DataServer.getInstance(getObjectStore());

		OnlineTranslator tr = new OnlineTranslator(server, server.getSystemSprache());

		String str = getEmpfaenger();
		if (str == null || str.equals("")) {
			str = (getCompany() != null && getCompany().getName() != null ? getCompany().getName() : "");
		}
		// This header row is always added, so the check below always wraps the rows in a table and
		// never returns null.
		str = "<tr><td colspan=\"2\">" + str + "<hr></td></tr>";

		if (getKontonummer() != null) {
			// Each optional field present adds a row with a translated label and its value.
			str += "<tr><td align=\"right\">" + tr.translate("Kto:") + "</td><td>" + getKontonummer()
					+ "</td></tr>";
		}

		if (getBankleitzahl() != null) {
			str += "<tr><td align=\"right\">" + tr.translate("BLZ:") + "</td><td>" + getBankleitzahl()
					+ "</td></tr>";
		}

		if (getBankname() != null) {
			str += "<tr><td>" + tr.translate("Name der Bank:") + "</td><td>" + getBankname()
					+ "</td></tr>";
		}

		if (str != null && str != "") {
			str = "<html><table>" + str + "</table></html>";
		} else {
			str = null;
		}

		return str;
	}

	public void setCompany(Company company) {
		super.setCompanyId(company);
	}

	public Company getCompany() {
		return (Company) getCompanyId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Both owners are returned as logging targets, including one that is null when unset.
		return Arrays.asList(getPerson_2(), getCompany());
	}
}
