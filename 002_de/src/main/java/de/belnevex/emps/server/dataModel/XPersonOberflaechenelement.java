/*
 * Join record assigning an Oberflaechenelement to a Person. Both ends are read from the bean's id
 * columns and cast. Only the person is notified when the link is created. Deletion of either end
 * is always accepted, and no logging targets are reported. The module token is taken from the
 * element's own name conversion.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XPersonOberflaechenelementBean;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XPersonOberflaechenelement extends XPersonOberflaechenelementBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Konfigurierbare Modultoolbar-Zuweisung");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The Oberflaechenelement is not notified of creation, only the person.
		return Arrays.asList(
				getPerson_2());
	}

	public Person getPerson_2() {
		return (Person) getPersonId();
	}

	public Oberflaechenelement getOberflaechenelement() {
		return (Oberflaechenelement) getOberflaechenelementId();
	}

	
	public String getModulToken() {
		Oberflaechenelement oberflaechenelement = getOberflaechenelement();
		// The result comes entirely from the element's conversion method; an unset element
		// reference would fail here.
		return oberflaechenelement.getConvertModuleNameFromMABToRealModuleName();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOberflaechenelementId(DeletionCheckResultEntry parent) {
		// The link never blocks deletion of its element; both columns return OK.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
