/*
 * Wraps a bean row that links a person, an object id and a module name. It supplies a display
 * name, a fixed class label and deletion checks. Creation notifies no other object and it reports
 * no logging targets, so this class never spreads its lifecycle events to other objects.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.PersonalhistoryBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Personalhistory extends PersonalhistoryBean {

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public String getName() {
        // Joins person id, object id and module name with single spaces. By Java string
        // concatenation, any null part appears as the text null.
        return super.getPersonId() + " " + super.getObjectId() + " " + super.getModulname();
    }

    public Person getPerson_2() {
        return (Person) super.getPersonId();
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Navigationshistorie");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryOK(this); }

    public DeletionCheckResultEntry checkDeletionForColumnObjectId(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryOK(this); }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
