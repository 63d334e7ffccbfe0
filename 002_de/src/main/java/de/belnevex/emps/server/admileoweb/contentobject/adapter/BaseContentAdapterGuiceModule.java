package de.belnevex.emps.server.admileoweb.contentobject.adapter;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

import de.belnevex.emps.server.admileoweb.konfiguration.adapters.aktion.AktionAusfuehrenContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.bereich.BereichContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.bereiche.BereicheContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht.BerichtContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht.BerichtRootContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht.BerichtZuordnungContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie.DokumentenKatContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie.DokumentenKatGrpContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie.DokumentenKatGrpRootContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie.DokumentenKatZuordnungContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenserver.DokumentenserverContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenserver.DokumentenserverRootContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.einstellungen.EinstellungenContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.jirakonfiguration.JiraKonfigurationContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.jobs.JobsContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.laender.LaenderContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.AbwesenheitsartAnTagContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.AbwesenheitsartImVertragContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.AnredeContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.BerufContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.GemeinkostenContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.KostenstelleContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.ListenverwaltungContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.ReligionContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.StundenkontoContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.ZusatzfeldContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.standort.StandortContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.standort.StandortRootContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.standort.StandortTypContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.wordvorlageneditor.DokumentenVorlageContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.wordvorlageneditor.DokumentenVorlagenRootContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.workflowmodel.WorkflowModelContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.workflowmodelroot.WorkflowModelRootContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.workflowrelease.WorkflowReleaseContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittsgruppe.ZutrittsgruppeContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittsgruppen.ZutrittsgruppenContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittspunkt.ZutrittspunktContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittspunkte.ZutrittspunkteContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittszeitplaene.ZutrittszeitplaeneContentAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittszeitplan.ZutrittszeitplanContentAdapter;
import de.belnevex.emps.server.admileoweb.produkte.adapters.ProduktkatalogContentAdapter;
import de.belnevex.emps.server.admileoweb.produkte.adapters.aufgabe.AufgabeContentAdapter;
import de.belnevex.emps.server.admileoweb.produkte.adapters.aufgaben.AufgabenContentAdapter;
import de.belnevex.emps.server.admileoweb.produkte.adapters.aufgabenbereich.AufgabenbereichContentAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.angebotskalkulation.AngebotskalkulationContentAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.person.ApZuordnungPersonContentAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.team.ApZuordnungTeamContentAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.arbeitspaket.ArbeitspaketContentAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.kontoelement.KontoElementContentAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.ordnungsknoten.OrdnungsknotenContentAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.portfolio.PortfolioKnotenContentAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.projektelement.ProjektElementContentAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.projektkopf.ProjektKopfContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.abwesenheit.AbwesenheitContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.abwesenheitsart.AbwesenheitsartContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.arbeitsgruppe.ArbeitsgruppeContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.arbeitsgruppe.ArbeitsgruppeRootContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.austritt.AustrittContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.character.CharacterContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.company.CompanyContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.neue.NeueContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.plz.PlzContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.resourcemanagement.ResourceContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.team.TeamContentAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.undefiniert.UndefiniertContentAdapter;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.auftraege.AuftraegeRootContentAdapter;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.auftraege.AuftragContentAdapter;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.dokumenteversion.DokumentVersionContentAdapter;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.unternehmen.BaUnternehmenContentAdapter;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.unternehmen.BaUnternehmenRootContentAdapter;

/**
 * Registers the content adapters with Guice as two separate sets, one for adapters of persisted
 * model objects and one for adapters of items known only by an id. Code that injects
 * Set<AbstractContentAdapter<?, ?>> or Set<AbstractTransientContentAdapter<?>> receives every
 * class listed for that type here, plus elements that any other module adds to the same set type.
 * Guice creates each element itself, which is what performs the setter injection the transient
 * adapters rely on. Nothing is instantiated until an injector is built from this module, for
 * example through ContentAdaperGuiceModuleBuilder.
 */
public class BaseContentAdapterGuiceModule extends AbstractModule {

    /**
     * Guice calls configure once while building the injector; these calls only record bindings, so
     * a class that cannot be constructed shows up as an error at injector creation, not here.
     */
    @Override
    protected void configure() {
        // The anonymous TypeLiteral subclass keeps the generic type AbstractContentAdapter<?, ?>
        // at runtime despite erasure; an injection point must ask for exactly
        // Set<AbstractContentAdapter<?, ?>>, because a raw Set<AbstractContentAdapter> is a
        // different key and would not receive these elements.
        final Multibinder<AbstractContentAdapter<?, ?>> contentAdapterBinder = Multibinder.newSetBinder(binder(), new TypeLiteral<AbstractContentAdapter<?, ?>>() {});

        // Each addBinding adds one element and to names the class Guice instantiates for it; no
        // scope is given here, so a fresh instance is built whenever the set is provided unless a
        // scope is declared for the class. The class must be a subtype of AbstractContentAdapter,
        // otherwise this line does not compile.
        contentAdapterBinder.addBinding().to(ApZuordnungTeamContentAdapter.class);
        contentAdapterBinder.addBinding().to(ApZuordnungPersonContentAdapter.class);
        // Each class in this set inherits build from AbstractContentAdapter unless it overrides
        // it, so its type arguments fix which model class it accepts and which content class key
        // its objects get.
        contentAdapterBinder.addBinding().to(AbwesenheitContentAdapter.class);
        contentAdapterBinder.addBinding().to(AbwesenheitsartAnTagContentAdapter.class);
        contentAdapterBinder.addBinding().to(AbwesenheitsartImVertragContentAdapter.class);
        contentAdapterBinder.addBinding().to(AktionAusfuehrenContentAdapter.class);
        // The injected set iterates in the order of these addBinding calls, so moving a line
        // changes the order in which callers see the adapters; as canBuild returns true by
        // default, this matters to any caller that stops at the first accepting adapter.
        contentAdapterBinder.addBinding().to(AngebotskalkulationContentAdapter.class);
        contentAdapterBinder.addBinding().to(AnredeContentAdapter.class);
        contentAdapterBinder.addBinding().to(ArbeitsgruppeContentAdapter.class);
        contentAdapterBinder.addBinding().to(ArbeitspaketContentAdapter.class);
        contentAdapterBinder.addBinding().to(AufgabeContentAdapter.class);
        contentAdapterBinder.addBinding().to(AuftragContentAdapter.class);
        // Adapters for single items sit in this set, while the classes of the same stem with a
        // Root suffix (BaUnternehmen, Bericht, Standort, Arbeitsgruppe, Dokumentenserver,
        // DokumentenKatGrp) are bound in the transient set.
        contentAdapterBinder.addBinding().to(BaUnternehmenContentAdapter.class);
        contentAdapterBinder.addBinding().to(BereichContentAdapter.class);
        contentAdapterBinder.addBinding().to(BerichtContentAdapter.class);
        contentAdapterBinder.addBinding().to(BerichtZuordnungContentAdapter.class);
        contentAdapterBinder.addBinding().to(BerufContentAdapter.class);
        contentAdapterBinder.addBinding().to(DokumentVersionContentAdapter.class);
        // The document category adapters are split: DokumentenKat, DokumentenKatGrp and
        // DokumentenKatZuordnung here, DokumentenKatGrpRoot in the transient set; moving one
        // between sets means changing its superclass, since each set accepts only its own base
        // type.
        contentAdapterBinder.addBinding().to(DokumentenKatContentAdapter.class);
        contentAdapterBinder.addBinding().to(DokumentenKatGrpContentAdapter.class);
        contentAdapterBinder.addBinding().to(DokumentenKatZuordnungContentAdapter.class);
        contentAdapterBinder.addBinding().to(DokumentenVorlageContentAdapter.class);
        contentAdapterBinder.addBinding().to(DokumentenserverContentAdapter.class);
        contentAdapterBinder.addBinding().to(GemeinkostenContentAdapter.class);
        contentAdapterBinder.addBinding().to(KontoElementContentAdapter.class);
        contentAdapterBinder.addBinding().to(KostenstelleContentAdapter.class);
        contentAdapterBinder.addBinding().to(OrdnungsknotenContentAdapter.class);
        contentAdapterBinder.addBinding().to(PersonContentAdapter.class);
        contentAdapterBinder.addBinding().to(PortfolioKnotenContentAdapter.class);
        contentAdapterBinder.addBinding().to(PlzContentAdapter.class);
        contentAdapterBinder.addBinding().to(ProjektElementContentAdapter.class);
        contentAdapterBinder.addBinding().to(ProjektKopfContentAdapter.class);
        contentAdapterBinder.addBinding().to(ReligionContentAdapter.class);
        contentAdapterBinder.addBinding().to(ResourceContentAdapter.class);
        contentAdapterBinder.addBinding().to(StandortContentAdapter.class);
        contentAdapterBinder.addBinding().to(StandortTypContentAdapter.class);
        contentAdapterBinder.addBinding().to(StundenkontoContentAdapter.class);
        contentAdapterBinder.addBinding().to(TeamContentAdapter.class);
        contentAdapterBinder.addBinding().to(CompanyContentAdapter.class);
        contentAdapterBinder.addBinding().to(ZusatzfeldContentAdapter.class);
        contentAdapterBinder.addBinding().to(ZutrittsgruppeContentAdapter.class);
        contentAdapterBinder.addBinding().to(ZutrittspunktContentAdapter.class);
        // A new persisted-object adapter must be listed here or contributed to the same set by
        // another module; an unbound adapter is simply absent from the injected set and Guice
        // reports no error.
        contentAdapterBinder.addBinding().to(ZutrittszeitplanContentAdapter.class);

        // A second, independent set key: the transient adapters have a different base class, so
        // they need their own Multibinder and TypeLiteral, and injecting one set never yields
        // members of the other.
        final Multibinder<AbstractTransientContentAdapter<?>> transientContentAdapterBinder = Multibinder.newSetBinder(binder(), new TypeLiteral<AbstractTransientContentAdapter<?>>() {});

        // AbwesenheitsartContentAdapter is transient while AbwesenheitsartAnTagContentAdapter and
        // AbwesenheitsartImVertragContentAdapter are in the persisted set; a class belongs to the
        // set matching its superclass, not its name.
        transientContentAdapterBinder.addBinding().to(AbwesenheitsartContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(ArbeitsgruppeRootContentAdapter.class);
        // Guice constructs each element here and then calls its @Inject setters for
        // SrvTitlesRepository and AdmileoKeyFactory, so both must be obtainable from the injector
        // or injector creation fails; an instance made with new keeps both fields null.
        transientContentAdapterBinder.addBinding().to(AufgabenContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(AufgabenbereichContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(AuftraegeRootContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(AustrittContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(BaUnternehmenRootContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(BereicheContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(BerichtRootContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(CharacterContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(DokumentenKatGrpRootContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(DokumentenVorlagenRootContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(DokumentenserverRootContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(EinstellungenContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(JiraKonfigurationContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(JobsContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(LaenderContentAdapter.class);
        // ListenverwaltungContentAdapter is transient, while the adapters from its package for
        // Anrede, Beruf, Gemeinkosten, Kostenstelle, Religion, Stundenkonto, Zusatzfeld and the
        // two Abwesenheitsart variants are bound in the persisted set.
        transientContentAdapterBinder.addBinding().to(ListenverwaltungContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(NeueContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(ProduktkatalogContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(StandortRootContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(UndefiniertContentAdapter.class);
        // All three workflow adapters (WorkflowModel, WorkflowModelRoot, WorkflowRelease) are
        // transient; none appears in the persisted set.
        transientContentAdapterBinder.addBinding().to(WorkflowModelContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(WorkflowModelRootContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(WorkflowReleaseContentAdapter.class);
        // The plural Zutritts adapters are transient, while their singular counterparts
        // Zutrittsgruppe, Zutrittspunkt and Zutrittszeitplan are in the persisted set.
        transientContentAdapterBinder.addBinding().to(ZutrittsgruppenContentAdapter.class);
        transientContentAdapterBinder.addBinding().to(ZutrittspunkteContentAdapter.class);
        // A class cannot be listed in both sets, since no class can extend both abstract base
        // classes; the compiler rejects such a binding.
        transientContentAdapterBinder.addBinding().to(ZutrittszeitplaeneContentAdapter.class);
    }

}
