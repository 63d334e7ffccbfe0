/*
 * Grants an access right on an XML export to one holder, which is a company role, a system role or
 * a person, and exposes that holder through the IZugriffsrechtObject methods. getRecht and
 * getRechtArt check the three holder columns in the same order, so the object and its kind label
 * always match. Creation is reported to both the export and the export module. The deletion checks
 * differ by column: export and person return OK, the two roles return a warning, and the export
 * module returns an error.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ZugriffsrechtObjectBean;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.freieRechtezuordnung.IZugriffsrechtObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ZugriffsrechtObject extends ZugriffsrechtObjectBean implements
		IZugriffsrechtObject {

	/**
	 * Public display name, returned by getKlassenname.
	 */
	public static final TranslatableString KLASSENNAME = new TranslatableString("Zugriffsrecht-Objekt");


	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both references go into one fixed-size list; an unset reference becomes a null element.
		return Arrays
				.asList(new PersistentEMPSObject[] {
						getXmlExportId(),
						getXmlExportmodulId()});
	}

	public XmlExport getXmlExport() {
		// A cast of the bean's generic reference; a value of another type throws
		// ClassCastException.
		return (XmlExport) super.getXmlExportId();
	}

	public XmlExportmodul getXmlExportmodul() {
		return (XmlExportmodul) super.getXmlExportmodulId();
	}

	@Override
	public String getName() {
		// With no export the name starts with "?", and with no holder it ends with "-", so for
		// example "? <=> -" when nothing is set.
		String name = "?";
		if (getXmlExport() != null)
			name = getXmlExport().getName();
		return name
				+ " <=> "
				+ ((getRecht() != null) ? getRecht().getName() : "-");
	}

	@Override
	public PersistentAdmileoObject getRecht() {
		// If more than one holder column is set, the company role wins over the system role, and
		// the system role wins over the person.
		if (getFirmenrolleId() != null) {
			return (Firmenrolle) getFirmenrolleId();
		} else if (getSystemrolleId() != null) {
			return (Systemrolle) getSystemrolleId();
		} else if (getPersonId() != null) {
			return (Person) getPersonId();
		}
		return null;
	}

	@Override
	public String getRechtArt() {
		if (getFirmenrolleId() != null) {
			// Builds a new translatable label on each call and returns its string from getString.
			return new TranslatableString("Firmenrolle").getString();
		} else if (getSystemrolleId() != null) {
			return new TranslatableString("Systemrolle").getString();
		} else if (getPersonId() != null) {
			return new TranslatableString("Person").getString();
		}
		// Null when no holder is set, matching the null from getRecht.
		return null;
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXmlExportId( DeletionCheckResultEntry parent)
	{
		// Deleting the referenced export is accepted without warning.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnXmlExportmodulId( DeletionCheckResultEntry parent)
	{
		// Error with the standard in-use message for the export module column.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE );
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId( DeletionCheckResultEntry parent)
	{
		// Only a warning, so the check reports a company-role reference without the error used for
		// the module.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE );
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSystemrolleId( DeletionCheckResultEntry parent)
	{
		// Same warning as for the company role.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE );
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId( DeletionCheckResultEntry parent)
	{
		// Deleting a referenced person is accepted, unlike the two role columns, which produce
		// warnings.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
