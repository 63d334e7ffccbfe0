/*
 * Registers each navigation tree builder under a string key in a Guice MapBinder, so that
 * injecting Map<String, TreeModelBuilder> yields one entry per addBinding call below.
 * TreeModelBuilderRepositoryImpl receives that map in its @Inject constructor and copies it, which
 * makes these keys the starting set of data source IDs that getBuilder resolves; builders added
 * later through registerBuilder sit beside them. Each key is an area prefix matching the builder's
 * package (konfiguration, produkte, projekte, unternehmen, zentrales), an underscore, and a name
 * ending in NavControllerDS.
 */
package de.belnevex.emps.server.admileoweb.navigation.builder;

import com.google.inject.AbstractModule;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.MapBinder;

import de.belnevex.emps.server.admileoweb.konfiguration.navigation.BerichtZuordnungTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.konfiguration.navigation.DkmKategorieTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.konfiguration.navigation.DkmServerTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.konfiguration.navigation.DokumentenVorlageTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.konfiguration.navigation.EinstellungenTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.konfiguration.navigation.ListenverwaltungTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.konfiguration.navigation.RbmKonfigurationTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.konfiguration.navigation.StandortTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.konfiguration.navigation.WorkflowKonfigurationTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.konfiguration.navigation.ZutrittsGruppenTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.konfiguration.navigation.ZutrittsPunkteTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.konfiguration.navigation.ZutrittsZeitplaeneTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.produkte.navigation.AufgabenTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.produkte.navigation.ProduktkatalogTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.projekte.navigation.ArchivProjekteNavigationTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.projekte.navigation.OperativeProjekteNavigationTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.projekte.navigation.PortfolioTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.unternehmen.navigation.FremdleisterAktivTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.unternehmen.navigation.FremdleisterPassivTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.unternehmen.navigation.OrganisationAktivTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.unternehmen.navigation.OrganisationPassivTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.unternehmen.navigation.ResourcesTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.unternehmen.navigation.arbeitsgruppe.ArbeitsgruppenTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.zentrales.navigation.AktiveAuftraegeTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.zentrales.navigation.ArchivierteAuftraegeTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.zentrales.navigation.unternehmen.FremdleistungsLieferantenTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.zentrales.navigation.unternehmen.KundenTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.zentrales.navigation.unternehmen.MaterialLieferantenTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.zentrales.navigation.unternehmen.PotentielleKundenTreeModelBuilder;
import de.belnevex.emps.server.admileoweb.zentrales.navigation.unternehmen.ResumeeLieferantenTreeModelBuilder;

/**
 * Must be installed in the injector that creates TreeModelBuilderRepositoryImpl, since Map is an
 * interface and Guice cannot satisfy that constructor's map parameter without this or another
 * binding for it.
 */
public class NavigationTreeModelBuilderGuiceModule extends AbstractModule {

	@Override
	protected void configure() {
		// The anonymous TypeLiteral subclasses name the key and value types; for these non-generic
		// types they are equivalent to String.class and TreeModelBuilder.class. Another module
		// calling newMapBinder with the same two types adds entries to this same map instead of
		// replacing it.
		final MapBinder<String, TreeModelBuilder> binder = MapBinder.newMapBinder(binder(),
				new TypeLiteral<String>() {
				}, new TypeLiteral<TreeModelBuilder>() {
				});
		// Keys must be unique: without permitDuplicates(), Guice refuses to build the injector
		// when two bindings share a key with different targets. Lookups match the exact string,
		// case included. Guice constructs the bound class and fills its @Inject members, so
		// builders extending DefaultTreeModelBuilder receive their DataServer through
		// setDataServer.
		binder.addBinding("konfiguration_BerichtZuordnungNavControllerDS").to(BerichtZuordnungTreeModelBuilder.class);
		binder.addBinding("konfiguration_DkmKategorienNavControllerDS").to(DkmKategorieTreeModelBuilder.class);
		binder.addBinding("konfiguration_DkmServerNavControllerDS").to(DkmServerTreeModelBuilder.class);
		binder.addBinding("konfiguration_DokumentenVorlageNavControllerDS")
				.to(DokumentenVorlageTreeModelBuilder.class);
		binder.addBinding("konfiguration_EinstellungenNavControllerDS").to(EinstellungenTreeModelBuilder.class);
		binder.addBinding("konfiguration_ListenverwaltungNavControllerDS")
				.to(ListenverwaltungTreeModelBuilder.class);
		// The key says ProcessKonfiguration while the target is
		// WorkflowKonfigurationTreeModelBuilder; only the key string takes part in lookup, so
		// renaming the key breaks callers that still ask for the old ID, while renaming the class
		// does not affect lookup.
		binder.addBinding("konfiguration_ProcessKonfigurationNavControllerDS")
				.to(WorkflowKonfigurationTreeModelBuilder.class);
		binder.addBinding("konfiguration_RbmKonfigurationNavControllerDS")
				.to(RbmKonfigurationTreeModelBuilder.class);
		binder.addBinding("konfiguration_StandortNavControllerDS").to(StandortTreeModelBuilder.class);
		binder.addBinding("konfiguration_ZutrittsgruppeNavControllerDS").to(ZutrittsGruppenTreeModelBuilder.class);
		binder.addBinding("konfiguration_ZutrittspunktNavControllerDS").to(ZutrittsPunkteTreeModelBuilder.class);
		binder.addBinding("konfiguration_ZutrittszeitplanNavControllerDS")
				.to(ZutrittsZeitplaeneTreeModelBuilder.class);
		// Entries stay grouped by area prefix and sorted by name within each group; the grouping
		// is only for reading, as the map carries no order that callers rely on.
		binder.addBinding("produkte_AufgabeNavControllerDS").to(AufgabenTreeModelBuilder.class);
		binder.addBinding("produkte_ProduktkatalogNavControllerDS").to(ProduktkatalogTreeModelBuilder.class);
		binder.addBinding("projekte_ArchivProjekteNavControllerDS")
				.to(ArchivProjekteNavigationTreeModelBuilder.class);
		binder.addBinding("projekte_OperativeProjekteNavControllerDS")
				.to(OperativeProjekteNavigationTreeModelBuilder.class);
		binder.addBinding("projekte_PortfolioNavControllerDS").to(PortfolioTreeModelBuilder.class);
		binder.addBinding("unternehmen_ArbeitsgruppenNavControllerDS").to(ArbeitsgruppenTreeModelBuilder.class);
		binder.addBinding("unternehmen_FremdleisterAktivNavControllerDS")
				.to(FremdleisterAktivTreeModelBuilder.class);
		binder.addBinding("unternehmen_FremdleisterPassivNavControllerDS")
				.to(FremdleisterPassivTreeModelBuilder.class);
		binder.addBinding("unternehmen_OrganisationAktivNavControllerDS")
				.to(OrganisationAktivTreeModelBuilder.class);
		binder.addBinding("unternehmen_OrganisationPassivNavControllerDS")
				.to(OrganisationPassivTreeModelBuilder.class);
		binder.addBinding("unternehmen_ResourcesNavControllerDS").to(ResourcesTreeModelBuilder.class);
		binder.addBinding("zentrales_AktiveAuftraegeNavControllerDS").to(AktiveAuftraegeTreeModelBuilder.class);
		binder.addBinding("zentrales_ArchivierteAuftraegeNavControllerDS")
				.to(ArchivierteAuftraegeTreeModelBuilder.class);
		// This and the following four keys bind builders from the zentrales.navigation.unternehmen
		// subpackage, yet their keys carry only the zentrales prefix, not unternehmen.
		binder.addBinding("zentrales_FremdleistungsLieferantenNavControllerDS")
				.to(FremdleistungsLieferantenTreeModelBuilder.class);
		binder.addBinding("zentrales_KundenNavControllerDS").to(KundenTreeModelBuilder.class);
		binder.addBinding("zentrales_MaterialLieferantenNavControllerDS")
				.to(MaterialLieferantenTreeModelBuilder.class);
		binder.addBinding("zentrales_PotentielleKundenNavControllerDS")
				.to(PotentielleKundenTreeModelBuilder.class);
		// The order of the addBinding calls does not change lookups, because the repository copies
		// the entries into a HashMap.
		binder.addBinding("zentrales_ResumeeLieferantenNavControllerDS")
				.to(ResumeeLieferantenTreeModelBuilder.class);
	}
}
