/*
 * Adds behaviour to a generated bean for history records of a person's company pension scheme: a
 * display name, a deletion rule, creation notification and logging targets. The record reaches its
 * person through the personId column, which getPerson_2 and setPerson read and write as a Person.
 */
package de.belnevex.emps.server.dataModel.organisation.stammdaten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.PersonBetrieblicheAltersvorsorgeHistoryBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PersonBetrieblicheAltersvorsorgeHistory extends PersonBetrieblicheAltersvorsorgeHistoryBean {
    public TranslatableString getKlassenname() {
        return new TranslatableString("Betriebliche Altersvorsorge History");
    }

    /**
     * Returning OK means this history row never blocks deleting the person it belongs to.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(
            DeletionCheckResultEntry parentEntry) {
        // Wenn das Objekt gelöscht werden darf, dann muss DeletionCheckResultEntryOK zurück geliefert werden.
        return new DeletionCheckResultEntryOK(this);
    }


    /**
     * The owning person is notified when a record is created; the list holds whatever getPerson_2
     * returns at that moment.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getPerson_2());
    }

    /**
     * Casts the untyped personId reference; a value that is not a Person throws
     * ClassCastException.
     */
    public Person getPerson_2() {
        return (Person) super.getPersonId();
    }

    public void setPerson(Person person) {
        super.setPersonId(person);
    }

    /**
     * An empty list names no object as logging target for changes to this record.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
