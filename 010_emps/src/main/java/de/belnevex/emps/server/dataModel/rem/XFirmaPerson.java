/*
 * Links one Company and one Person as a persistent entity. When it is created, it notifies both
 * linked objects. Its name is the two ends joined by " <=> ". Deleting either referenced row is
 * never blocked, because both column checks return an OK entry.
 */
package de.belnevex.emps.server.dataModel.rem;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XFirmaPersonBean;

import java.util.Arrays;
import java.util.Collection;

public class XFirmaPerson extends XFirmaPersonBean
{

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zugriffsfirma");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[] {getCompany(),getPerson_2()});
	}

	@Override
	public String getName() {
		return getCompany()+" <=> "+getPerson_2();
	}
	
	public Company getCompany() {
		return (Company)super.getCompanyId();
	}
	
	public Person getPerson_2() {
		return (Person)super.getPersonId();
	}

    /**
     * An OK entry means the deletion check for the person column raises no objection, and this
     * link does not hold up the person's deletion.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(
    		DeletionCheckResultEntry parent) {

        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnCompanyId(
    		DeletionCheckResultEntry parent) {

        return new DeletionCheckResultEntryOK(this);
    }
}
