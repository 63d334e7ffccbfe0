/*
 * Records whether one person has acknowledged one info window, linking the window and the person.
 * Creation is reported to both, and the name combines both names in a translated sentence. A null
 * acknowledgment flag reads as false.
 */
package de.belnevex.emps.server.dataModel.infoFenster;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XPersonInfoFensterBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XPersonInfoFenster extends XPersonInfoFensterBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Info-Fenster Quittierung");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both the window and the person are notified of a new record.
		return Arrays.asList(getInfoFenster(), getPerson());
	}

	@Override
	public String getName() {
		// The German pattern is translated first, then filled with the window name and the person
		// name; both links must be set, or a NullPointerException follows.
		return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Info-Fenster '%s' wurde von %s quittiert."), getInfoFenster().getName(), getPerson().getName());
	}

	@Override
	public Boolean getIsQuittiert() {
		// Null, that is a flag never set, is reported as not acknowledged.
		if (super.getIsQuittiert() == null){
			return false;
		} else {
			return super.getIsQuittiert();
		}
	}

	public InfoFenster getInfoFenster() {
		return (InfoFenster) super.getInfoFensterId();
	}

	public void getInfoFenster(InfoFenster infoFenster){
		super.setInfoFensterId(infoFenster);
	}

	public Person getPerson() {
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person){
		super.setPersonId(person);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnInfoFensterId(
			DeletionCheckResultEntry parent) {
		// Neither the window link nor the person link ever blocks deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
