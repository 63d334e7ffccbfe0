/*
 * Link record that ties one access group, one access time plan and one person together, built on a
 * bean that holds the three references as id-typed values. Each typed getter casts the stored
 * reference to its model class, and each setter hands the object back to the bean. The deletion
 * checks answer with an OK entry for all three columns. On creation the three linked objects and
 * the data server are notified, and the person is the logging target.
 */
package de.belnevex.emps.server.dataModel.zks;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ZksXZutrittsgruppeZutrittszeitplanPersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ZksXZutrittsgruppeZutrittszeitplanPerson extends ZksXZutrittsgruppeZutrittszeitplanPersonBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZksZutrittszeitplanId( DeletionCheckResultEntry parent) {
		// Unlike the person and group checks, this OK entry also names the column it refers to.
		return new DeletionCheckResultEntryOK(this, "zks_zutrittszeitplan_id");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId( DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZksZutrittsgruppeId( DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notified in this order: time plan, person, group, then data server.
		return Arrays.asList(getZksZutrittszeitplanId(), getPersonId(), getZksZutrittsgruppeId(), getDataServer());
	}

	public ZksZutrittszeitplan getZksZutrittsplan() {
		// A ClassCastException follows if the stored reference is not a ZksZutrittszeitplan.
		return (ZksZutrittszeitplan) super.getZksZutrittszeitplanId();
	}

	public void setZksZutrittsplan(ZksZutrittszeitplan zkszutrittsplan) {
		setZksZutrittszeitplanId(zkszutrittsplan);
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public void setPerson(Person person) {
		setPersonId(person);
	}

	public ZksZutrittsgruppe getZksZutrittsgruppe() {
		return (ZksZutrittsgruppe) super.getZksZutrittsgruppeId();
	}

	public void setZksZutrittsgruppe(ZksZutrittsgruppe zkszutrittsgruppe) {
		this.setZksZutrittsgruppeId(zkszutrittsgruppe);
	}
	

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Log entries for this link are attached to the person, read through the cast in
		// getPerson_2.
		return Arrays.asList(getPerson_2());
	}
}
