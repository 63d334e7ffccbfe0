/*
 * Represents the bank account of a person or a company. It builds a display name and an HTML
 * tooltip from recipient, account number, sort code and bank name, and falls back to the company
 * name when no recipient is set. Creation is reported to whichever of person and company is set.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.beans.BankverbindungBean;

import java.util.Collection;
import java.util.Vector;

/**
 * Repräsentiert eine Person- oder Firmenbankverbindung mit Bankname, Kontonummer und Bankleitzahl.
 *
 */
public class BankVerbindung extends BankverbindungBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Bankverbindung");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		Collection<PersistentEMPSObject> ret = new Vector<PersistentEMPSObject>();
		// Each owner is added only when set, so the collection can hold zero, one or two entries.
		if (getPerson_2() != null) {
			ret.add(getPerson_2());
		}
		if (getCompany() != null) {
			ret.add(getCompany());
		}
		return ret;
	}

	public void setPerson(Person person) {
		super.setPersonId(person);
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	@Override
	public String getName() {
		// Falls back to the company name when no recipient is given, or to an empty name when
		// there is no company either.
		String str = getEmpfaenger();
		if (str == null || str.equals(""))
			str = (getCompany() != null && getCompany().getName() != null) ? getCompany().getName()
					: "";
		// Example: no recipient, a company named Muster and account 123 give "Muster (123)".
		if (getKontonummer() != null)
			str += " (" + getKontonummer() + ")";
		return str;
	}

	@Override
	public String getToolTipText() {
		// Labels are translated into the server's system language by a translator built anew on
		// each call.
		DataServer server = DataServer.getInstance(getObjectStore());
		OnlineTranslator tr = new OnlineTranslator(server, server.getSystemSprache());
		String str = getEmpfaenger();
		if (str == null || str.equals(""))
			str = (getCompany() != null && getCompany().getName() != null) ? getCompany().getName()
					: "";
		// The heading row spans both columns and ends with a horizontal rule. Each further row
		// holds a translated label and a value, and rows for missing values are left out.
		str = "<tr><td colspan=\"2\">" + str + "<hr></td></tr>";
		if (getKontonummer() != null)
			str += "<tr><td align=\"right\">"
					+ tr.translate("Kto:")
					+ "</td><td>"
					+ getKontonummer()
					+ "</td></tr>";
		if (getBankleitzahl() != null)
			str += "<tr><td align=\"right\">"
					+ tr.translate("BLZ:")
					+ "</td><td>"
					+ getBankleitzahl()
					+ "</td></tr>";
		if (getBankname() != null)
			str += "<tr><td>"
					+ tr.translate("Name der Bank:")
					+ "</td><td>"
					+ getBankname() + "</td></tr>";

		if (str != null && str != "") {
			return "<html><table>" + str + "</table></html>";
		}
		return null;
	}

	public void setCompany(Company company) {
		super.setCompanyId(company);
	}

	public Company getCompany() {
		return (Company) super.getCompanyId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId( DeletionCheckResultEntry parent ) {
		return new DeletionCheckResultEntryOK( this );
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId( DeletionCheckResultEntry parent ) {
		return new DeletionCheckResultEntryOK( this );
	}
}
