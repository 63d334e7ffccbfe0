/*
 * Registers the concrete search element adapters with Guice as a set, so any code that injects
 * Set<AbstractSearchElementAdapter<?, ?>> receives one instance of each listed adapter. Each
 * binding has singleton scope, so the filter, sort and search field configuration that an adapter
 * builds during construction and setter injection exists once and is shared by every consumer of
 * the set. Making a new adapter type searchable means adding one binding line here; leaving one
 * out means that type's objects are neither indexed nor resolved through this set.
 */
package de.belnevex.emps.server.admileoweb.search.adapter;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.dokumente.DokumentVersionSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.aktion.AktionAusfuehrenSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.bereich.BereichSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht.BerichtSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht.BerichtZuordnungSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie.DokumentenKatGrpSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie.DokumentenKatSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie.DokumentenKatZuordnungSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.AbwesenheitsartAnTagSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.AbwesenheitsartImVertragSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.BerufSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.KostenstelleSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.ReligionSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.StundenkontoSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.ZusatzfeldSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.standort.StandortSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.wordvorlageneditor.DokumentenVorlageSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittsgruppe.ZutrittsgruppeSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittspunkt.ZutrittspunktSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittszeitplan.ZutrittszeitplanSearchAdapter;
import de.belnevex.emps.server.admileoweb.produkte.adapters.aufgabe.AufgabeSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.person.ApZuordnungPersonSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.team.ApZuordnungTeamSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.arbeitspaket.ArbeitspaketSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.ordnungsknoten.OrdnungsknotenSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.portfolio.PortfolioKnotenSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.projektelement.ProjektElementSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.projektkopf.ProjektKopfSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.arbeitsgruppe.ArbeitsgruppeSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.company.CompanySearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.plz.PlzSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.resourcemanagement.ResourceSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.team.TeamSearchAdapter;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.auftraege.AuftragSearchAdapter;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.unternehmen.BaUnternehmenSearchAdapter;

import javax.inject.Singleton;

/**
 * Must be installed in the injector together with bindings for every adapter's dependencies, such
 * as the search data provider, the content adapters and the titles repository.
 */
public class SearchElementAdapterGuiceModule extends AbstractModule {

    /**
     * Only collects bindings; the adapters are created and injected when the set is first
     * requested.
     */
    @Override
    protected void configure() {

        // The anonymous TypeLiteral subclass keeps the generic element type with its wildcards,
        // which a plain class literal would lose through erasure; consumers must request the set
        // with exactly this element type to match.
        final Multibinder<AbstractSearchElementAdapter<?, ?>> binder = Multibinder
                .newSetBinder(binder(), new TypeLiteral<AbstractSearchElementAdapter<?, ?>>() {
                });

        //@formatter:off
        binder.addBinding().to(ApZuordnungPersonSearchAdapter.class).in(Singleton.class);
        // Each line adds one concrete subclass to the set; the bound class must extend
        // AbstractSearchElementAdapter, which the generic signature of to checks at compile time.
        binder.addBinding().to(ApZuordnungTeamSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(AbwesenheitsartAnTagSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(AbwesenheitsartImVertragSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(ArbeitsgruppeSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(ArbeitspaketSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(AuftragSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(BerichtSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(BerichtZuordnungSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(BerufSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(CompanySearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(BaUnternehmenSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(KostenstelleSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(DokumentVersionSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(DokumentenVorlageSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(DokumentenKatSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(DokumentenKatZuordnungSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(DokumentenKatGrpSearchAdapter.class).in(Singleton.class);
        // Guice keeps the set's iteration order the same as the order of the binding calls, so
        // consumers that iterate the set see the adapters in the order of these lines.
        binder.addBinding().to(StandortSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(OrdnungsknotenSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(AufgabeSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(PersonSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(PlzSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(PortfolioKnotenSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(ProjektElementSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(ProjektKopfSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(AktionAusfuehrenSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(BereichSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(ReligionSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(ResourceSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(StundenkontoSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(TeamSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(ZutrittsgruppeSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(ZutrittspunktSearchAdapter.class).in(Singleton.class);
        binder.addBinding().to(ZutrittszeitplanSearchAdapter.class).in(Singleton.class);
        // A new adapter goes in as one more line like this, in singleton scope, because its
        // configuration collections are filled once per instance.
        binder.addBinding().to(ZusatzfeldSearchAdapter.class).in(Singleton.class);
        //@formatter:on
    }
}
