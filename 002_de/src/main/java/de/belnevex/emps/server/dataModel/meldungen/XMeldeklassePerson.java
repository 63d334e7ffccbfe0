/*
 * Links three persons and objects: the person a report class is released for, the person who owns
 * the release, and the MeldeKlasse, together with an isFreigegeben flag. Typed getters cast the
 * bean's id attributes to Person or MeldeKlasse. On the server, every attribute change also fires
 * a virtual object change on the released-for person. Deletion checks for all three reference
 * columns return OK entries, and the record names no logging targets.
 */
package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.objectchangedata.ObjectChangeData;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XMeldeklassePersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XMeldeklassePerson extends XMeldeklassePersonBean {

    private static final TranslatableString KLASSENNAME = new TranslatableString("Meldeklassenfreigabe");

	@Override
    public TranslatableString getKlassenname()
	{
		return KLASSENNAME;
	}

	@Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// On creation, the released-for person, the owning person and the report class are
		// notified, in that order.
		return Arrays.asList(new PersistentAdmileoObject[]{getPerson_2(), getBesitzerPerson(), getMeldeklasse()});
	}

	@Override
	public String getName() {
		// Each referenced object is concatenated through its string conversion, so a missing
		// reference appears as "null" in the name.
		return "Freigegeben für: " + getPerson_2() + "; Freigegeben von: " + getBesitzerPerson() + "; Meldeklasse: " + getMeldeklasse() + "; isFreigegeben: " + getIsFreigegeben();
	}

	public Person getBesitzerPerson() {
		// The cast throws ClassCastException if the stored id object is not a Person; the same
		// holds for the other typed getters.
		return (Person) getBesitzerPersonId();
	}

	public Person getPerson_2() {
		return (Person) getPersonId();
	}

	public MeldeKlasse getMeldeklasse() {
		return (MeldeKlasse) getMeldeklasseId();
	}

    @Override
    public void fireObjectChange(String attribute, Object newValue) {
        super.fireObjectChange(attribute, newValue);

        // Only the server fires the virtual event, and it uses the released-for person's id, so
        // that reference must be set whenever an attribute changes there.
        if (this.isServer())
        {
            this.getObjectStore().fireVirtualObjectChange(getPerson_2().getId(), "meldeklasse_freigabe_changed",
                    ObjectChangeData.ofPersistentObject(this));
        }
    }

	    @Override
	    public DeletionCheckResultEntry checkDeletionForColumnBesitzerPersonId(
	    		DeletionCheckResultEntry parent) {
			// An OK entry means this reference column never blocks deletion of the referenced
			// object.
			return new DeletionCheckResultEntryOK(this);
		}

		@Override
		public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent)
		{
			return new DeletionCheckResultEntryOK(this);
		}

		@Override
		public DeletionCheckResultEntry checkDeletionForColumnMeldeklasseId(
		    		DeletionCheckResultEntry parent) {
			return new DeletionCheckResultEntryOK(this);
		}

		@Override
		public List<? extends PersistentEMPSObject> getLoggingTargets() { return Arrays.asList();   }
}
