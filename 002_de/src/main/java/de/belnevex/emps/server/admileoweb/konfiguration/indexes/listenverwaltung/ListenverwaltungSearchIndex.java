/*
 * Registers seven search adapters with this index, each paired through a method reference with its
 * own scoring method; the adapters arrive through constructor injection. Every scoring method here
 * returns 1 regardless of its argument, so objects from all seven adapters get the same score.
 */
package de.belnevex.emps.server.admileoweb.konfiguration.indexes.listenverwaltung;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.AbwesenheitsartAnTagSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.AbwesenheitsartImVertragSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.BerufSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.KostenstelleSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.ReligionSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.StundenkontoSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.ZusatzfeldSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import javax.inject.Inject;

@SearchIndex
public class ListenverwaltungSearchIndex extends AbstractAdmileoSearchIndex {

    @Inject
    public ListenverwaltungSearchIndex(final AbwesenheitsartAnTagSearchAdapter abwesenheitsartAnTagAdapter, final AbwesenheitsartImVertragSearchAdapter abwesenheitsartImVertragAdapter,
                                       final ReligionSearchAdapter religionAdapter, final StundenkontoSearchAdapter stundenkontoAdapter,
                                       final ZusatzfeldSearchAdapter zusatzfeldAdapter, final BerufSearchAdapter berufAdapter, final KostenstelleSearchAdapter kostenstelleAdapter) {
        // Each adapter is paired with the check method named after its type, such as berufAdapter
        // with checkCreateBeruf, so the score for one type can be changed in its own method
        // without affecting the others.
        addSearchAdapter(berufAdapter, this::checkCreateBeruf);
        addSearchAdapter(kostenstelleAdapter, this::checkCreateKostenstelle);
        addSearchAdapter(abwesenheitsartAnTagAdapter, this::checkCreateAbwesenheitsartAnTag);
        addSearchAdapter(abwesenheitsartImVertragAdapter, this::checkCreateAbwesenheitsartImVertrag);
        addSearchAdapter(religionAdapter, this::checkCreateReligion);
        addSearchAdapter(stundenkontoAdapter, this::checkCreateStundenkonto);
        addSearchAdapter(zusatzfeldAdapter, this::checkCreateZusaztfeld);
    }

    /**
     * Returns 1 for any object, including null, since the argument is never read.
     */
    public Float checkCreateBeruf(final IAbstractPersistentEMPSObject object) {
        return 1f;
    }

    public Float checkCreateKostenstelle(final IAbstractPersistentEMPSObject object) {
        return 1f;
    }

    /**
     * Returns 1 for every input, the same as the Beruf and Kostenstelle scores.
     */
    public Float checkCreateAbwesenheitsartAnTag(final IAbstractPersistentEMPSObject object) {
        return 1f;
    }

    public Float checkCreateAbwesenheitsartImVertrag(final IAbstractPersistentEMPSObject object) {
        return 1f;
    }

    public Float checkCreateReligion(final IAbstractPersistentEMPSObject object) {
        return 1f;
    }

    public Float checkCreateStundenkonto(final IAbstractPersistentEMPSObject object) {
        return 1f;
    }

    /**
     * Like the other check methods, ignores its argument and returns 1; the constructor references
     * this method by name as written, so renaming it means updating that registration too.
     */
    public Float checkCreateZusaztfeld(final IAbstractPersistentEMPSObject object) {
        return 1f;
    }

}
