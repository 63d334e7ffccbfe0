/*
 * Common contract for the nodes of a future organisation: teams, persons and role slots. It also
 * supplies a comparator that ranks by type first, with role slots before persons and persons
 * before teams. Ties inside a type are broken by Firmenrolle for role slots, by display name for
 * teams and through ComparatorPerson for persons. For example, team "B", person, role slot, team
 * "A" sort to role slot, person, team "A", team "B".
 */
package de.belnevex.emps.server.dataModel.organisation;

import de.belnevex.emps.base.util.comparatoren.ComparatorPerson;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.Comparator;

public interface IZukunftsOrganisation extends IAbstractPersistentEMPSObject, RemovableObject {
    /**
     * The role-slot implementation returns null here, so code that casts this value, like the
     * comparator's PERSON branch, relies on the type.
     */
    OrganisationsElement getReferenzobjekt();

    String getAnzeigeName();

    ZukunftsOrganisationTeam getZukunftsOrganisationTeam();

    void setZukunftsOrganisationTeam(ZukunftsOrganisationTeam zukunftsOrganisationTeam);

    IZukunftsOrganisation.Typ getTyp();

    /**
     * XZukunftsOrganisationTeamFirmenrollePerson returns ROLLE and ZukunftsOrganisationPerson
     * returns PERSON, and the comparator's casts depend on that pairing.
     */
    public enum Typ {
        TEAM,
        PERSON,
        ROLLE;
    }

    public static class ComparatorZukunftsOrganisation implements Comparator<de.belnevex.emps.server.dataModel.organisation.IZukunftsOrganisation> {

        @Override
        public int compare(IZukunftsOrganisation z1, IZukunftsOrganisation z2) {
            // Objekte sind gleich
            if (z1.equals(z2)) {
                return 0;
            }
            // Objekt 1 ist ...
            switch (z1.getTyp()) {
            case ROLLE:
                // Objekt 2 ist ...
                switch (z2.getTyp()) {
                case ROLLE:
                    // A ROLLE object must be an XZukunftsOrganisationTeamFirmenrollePerson or this
                    // cast throws ClassCastException. Its getReferenzobjekt is null, so the role
                    // itself is compared.
                    XZukunftsOrganisationTeamFirmenrollePerson r1 = (XZukunftsOrganisationTeamFirmenrollePerson) z1;
                    XZukunftsOrganisationTeamFirmenrollePerson r2 = (XZukunftsOrganisationTeamFirmenrollePerson) z2;
                    return r1.getFirmenrolle().compareTo(r2.getFirmenrolle());
                case TEAM:
                    // Team Objekt ist generell groesser als Rollenzuweisung
                    return -1;
                case PERSON:
                    // Person Objekt ist generell groesser als Rollenzuweisung
                    return -1;
                }
                break;
            case TEAM:
                // Objekt 2 ist ...
                switch (z2.getTyp()) {
                case ROLLE:
                    // Rollenzuweisungen sind generell kleiner als Team-Objekte
                    return 1;
                case TEAM:
                    // A null display name counts as the empty string, so unnamed teams sort before
                    // named ones: null against "A" compares "" to "A" and gives a negative result.
                    String anzeigeName = z1.getAnzeigeName();
                    if (anzeigeName == null) {
                        anzeigeName = "";
                    }

                    String anzeigeName2 = z2.getAnzeigeName();
                    if (anzeigeName2 == null) {
                        anzeigeName2 = "";
                    }
                    return anzeigeName.compareTo(anzeigeName2);
                case PERSON:
                    // Person Objekte kommen immer vor Team-Objekten
                    return 1;
                }
                break;
            case PERSON:
                // Objekt 2 ist ...
                switch (z2.getTyp()) {
                case ROLLE:
                    // Rollenzuweisungen sind generell kleiner als Personen
                    return 1;
                case TEAM:
                    // Team Objekt ist generell groesser als Personen
                    return -1;
                case PERSON:
                    // Both referenced objects must be Person instances; ZukunftsOrganisationPerson
                    // returns its person here.
                    Person p1 = (Person) z1.getReferenzobjekt();
                    Person p2 = (Person) z2.getReferenzobjekt();
                    return new ComparatorPerson(false, true).compare(p1, p2);
                }
                break;
            }

            // Reached only if a type has no case above, such as a Typ constant added without a
            // branch. A null type fails earlier with NullPointerException from the switch.
            throw new RuntimeException("Vergleich fehlt");
        }

    }
}
