package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global.helper;

import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.Objects;

/**
 * One assignment of a person to a company role, compared by role and person, so the old and the
 * new assignments of a project element can be matched as sets.
 */
public class FirmenrollePerson {

    private final Firmenrolle firmenrolle;
    private final Person person;

    public FirmenrollePerson(Firmenrolle firmenrolle, Person person) {
        this.firmenrolle = firmenrolle;
        this.person = person;
    }

    public Firmenrolle getFirmenrolle() {
        return firmenrolle;
    }

    public Person getPerson() {
        return person;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also accepts subclasses. Equality rests on the equals of Firmenrolle and
        // Person.
        if (!(obj instanceof FirmenrollePerson)) {
            return false;
        }
        FirmenrollePerson other = (FirmenrollePerson) obj;
        return Objects.equals(firmenrolle, other.firmenrolle) && Objects.equals(person, other.person);
    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals, or old and new assignments no longer match in sets.
        return Objects.hash(firmenrolle, person);
    }

    @Override
    public String toString() {
        return firmenrolle + ": " + person;
    }
}
