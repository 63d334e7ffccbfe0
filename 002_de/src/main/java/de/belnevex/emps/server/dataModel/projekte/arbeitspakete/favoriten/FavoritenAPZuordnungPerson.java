/*
 * Persistent record that ties a Person to an APZuordnungPerson, both read from the bean's id
 * columns and cast to their model types. The two typed getters feed the other methods. Creation
 * notices and inline objects list both targets, the display name joins them, and the interface
 * accessor hands out the assignment. Neither referenced column blocks deletion, removal calls
 * deleteObject on this record, and no logging targets are reported.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.FavoritenApzuordnungPersonBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FavoritenAPZuordnungPerson extends FavoritenApzuordnungPersonBean implements FavoritenAPZuordnung {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
	    // Both referenced objects are told when this record is created, the person first and then
	    // the assignment.
	    List<PersistentEMPSObject> ret = new ArrayList<>();
	    ret.add(this.getPerson_2());
	    ret.add(this.getAPZuordnungPerson());
	    return ret;
	}
	
	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
	    // Zielobjekte und unsere Kinder als verwendete Objekte
	    List<PersistentEMPSObject> inlineObjects = new ArrayList<>();
	    // Inherited entries come first, and the two targets are appended after them without any
	    // duplicate check.
	    inlineObjects.addAll(super.getInlineObjects());

	    inlineObjects.add(this.getAPZuordnungPerson());
	    inlineObjects.add(this.getPerson_2());

	    return inlineObjects;
	}

	@Override
	public void removeFromSystem() {
		this.deleteObject();
	}
	
	@Override
	public String getName() {
		// Relies on the toString of both objects: a person shown as A and an assignment shown as B
		// give "A <> B".
		return getPerson_2() + " <> " + getAPZuordnungPerson();
	}

    public Person getPerson_2() {
		// The bean getter returns the referenced object, which is cast here, so anything other
		// than a Person raises ClassCastException.
		return (Person) super.getPersonId();
	}

	public APZuordnungPerson getAPZuordnungPerson() {
		return (APZuordnungPerson) super.getApzuordnungPersonId();
	}

	@Override
	public IAbstractAPZuordnung getAPZuordnung() {
		return getAPZuordnungPerson();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Favoriten Personen-Zuordnung"); 
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		// This record never blocks deletion of the referenced person, because the check always
		// answers OK for this column.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // An empty list, so no object is named as a logging target for this record.
        return Arrays.asList();
    }
}
