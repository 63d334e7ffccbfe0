/*
 * Creates Person records for integration tests through the given DataServer, each with a new
 * personal number, the salutation "Frau", the system language and the release flag set; the
 * no-argument form uses a fixed default name.
 */
package de.belnevex.testdata.management.db.helper;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Salutation;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.util.concurrent.atomic.AtomicInteger;

public class IntegrationTestOrgaHelper {

    private final DataServer dataServer;
    private final AtomicInteger personalNumberGenerator;

    public IntegrationTestOrgaHelper(DataServer dataServer) {
        // Numbers count up from 50000 and belong to this instance, so the first person gets
        // "50001", and two helpers would hand out the same numbers.
        this.personalNumberGenerator = new AtomicInteger(50000);
        this.dataServer = dataServer;
    }

    public Person createPerson(String vorname, String nachname) {
        String personalnummer = String.valueOf(personalNumberGenerator.incrementAndGet());
        String zusatz = "";
        Salutation anrede = dataServer.getOrCreateSalutation("Frau");
        boolean freigabeResuemee = true;
        Sprachen sprache = dataServer.getSystemSprache();
        return dataServer.createPerson(vorname, zusatz, nachname, personalnummer, anrede, freigabeResuemee, sprache);
    }

    public Person createPerson() {
        return createPerson("Heike", "Tester");
    }
}
