/*
 * Holds a certificate belonging to one person and exposes it through the web Zertifikat interface.
 * getPerson_2 casts the bean's person reference to Person. That person is notified on creation, is
 * the only logging target, and is returned again by getPerson as a WebPerson. Deleting the person
 * is not blocked by the certificate.
 */
package de.belnevex.emps.server.dataModel.organisation;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Zertifikat;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.ZertifikatBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ZertifikatImpl extends ZertifikatBean implements Zertifikat {

    @Override
    public TranslatableString getKlassenname() {

        return new TranslatableString("Zertifikat");
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Informiert den besitzer des Zertifikats
        return Arrays.asList(new Person[] { getPerson_2() });
    }

    public Person getPerson_2() {
        // The cast requires the stored reference to be a Person.
        return (Person) super.getPersonId();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Unlike the assignment classes, whose lists are empty, changes to a certificate are
        // logged on its owner.
        return Arrays.asList(new Person[] { getPerson_2() });
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        // The certificate never blocks deleting its owner.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public WebPerson getPerson() {

        // Returns the same owner as getPerson_2, typed as WebPerson for the interface.
        return getPerson_2();
    }

}
