/*
 * Persistent record that ties a Person to an APZuordnungTeam, both taken from the bean's id
 * columns by cast. The team counterpart of the person variant works the same way. Both targets are
 * notified on creation and reported as inline objects, the name joins them with " <> ", and
 * getAPZuordnung exposes the team assignment through the shared interface. Deletion checks on
 * either column always pass, and no logging targets are returned.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete.favoriten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.FavoritenApzuordnungTeamBean;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FavoritenAPZuordnungTeam extends FavoritenApzuordnungTeamBean implements FavoritenAPZuordnung {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
	    List<PersistentEMPSObject> ret = new ArrayList<>();
	    // The person is notified before the team assignment, in the same order as the person
	    // variant.
	    ret.add(this.getPerson_2());
	    ret.add(this.getAPZuordnungTeam());
	    return ret;
	}

	@Override
	public Collection<? extends PersistentEMPSObject> getInlineObjects() {
	    // Zielobjekte und unsere Kinder als verwendete Objekte
	    List<PersistentEMPSObject> inlineObjects = new ArrayList<>();
	    // The bean's own inline objects are kept, then the team assignment and the person are
	    // added.
	    inlineObjects.addAll(super.getInlineObjects());

	    inlineObjects.add(this.getAPZuordnungTeam());
	    inlineObjects.add(this.getPerson_2());

	    return inlineObjects;
	}

	@Override
	public void removeFromSystem() {
		this.deleteObject();
	}

	@Override
	public String getName() {
		return getPerson_2() + " <> " + getAPZuordnungTeam();
	}

	public Person getPerson_2() {
		// Cast from the bean's column value, so a non-Person value fails with ClassCastException.
		return (Person) super.getPersonId();
	}

	public APZuordnungTeam getAPZuordnungTeam() {
		// Same cast pattern for the team assignment; getAPZuordnung and getName both go through
		// here.
		return (APZuordnungTeam) super.getApzuordnungTeamId();
	}

	@Override
	public IAbstractAPZuordnung getAPZuordnung() {
		return getAPZuordnungTeam();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Favoriten Team-Zuordnung");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry parent) {
		// The referenced person may always be deleted as far as this record is concerned.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(
			DeletionCheckResultEntry parent) {
		// The referenced team assignment is never held back from deletion by this record.
		return new DeletionCheckResultEntryOK(this);
	}

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
