/*
 * Registers each search index implementation with Guice as one element of a shared set of
 * AdmileoSearchIndex. Code that injects Set<AdmileoSearchIndex> then receives all of them without
 * naming any class. Each element is bound in singleton scope, so the injector builds one instance
 * per element and gives that same instance to every consumer of the set. Registration happens
 * once, when the injector is created and calls configure. A class left out here is not part of the
 * set, and adding a new index takes one more addBinding line.
 */
package de.belnevex.emps.server.admileoweb.search;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;

import de.belnevex.emps.server.admileoweb.EmptySearchIndex;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.dokumente.DokumentVersionSearchIndex;
import de.belnevex.emps.server.admileoweb.bereichsuebergreifend.globalesuche.GlobaleSucheSearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.indexes.bereich.BereichSearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.indexes.bericht.BerichtSearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.indexes.dokumentenkategorie.DokumentenKategorieSearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.indexes.dokumentenvorlage.DokumentenVorlageSearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.indexes.listenverwaltung.ListenverwaltungSearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.indexes.zutrittskontrolle.ZutrittsgruppeSearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.indexes.zutrittskontrolle.ZutrittspunktSearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.indexes.zutrittskontrolle.ZutrittszeitplanSearchIndex;
import de.belnevex.emps.server.admileoweb.produkte.indexes.aufgabe.AufgabeSearchIndex;
import de.belnevex.emps.server.admileoweb.projekte.indexes.archivprojekte.ArchivProjekteSearchIndex;
import de.belnevex.emps.server.admileoweb.projekte.indexes.operativeprojekte.OperativeProjekteSearchIndex;
import de.belnevex.emps.server.admileoweb.projekte.indexes.portfolio.PortfolioSearchIndex;
import de.belnevex.emps.server.admileoweb.projekte.indexes.portfolio.ProjektStandortSearchIndex;
import de.belnevex.emps.server.admileoweb.projekte.indexes.portfolio.ProjektauftraggeberSearchIndex;
import de.belnevex.emps.server.admileoweb.projekte.indexes.portfolio.ProjektverantwortlicherSearchIndex;
import de.belnevex.emps.server.admileoweb.search.index.AdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.arbeitsgruppe.ArbeitsgruppenSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv.FremdleisterAktivSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv.OrganisationAktivSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv.PersonAktivSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv.PersonTeamAktivSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv.PersonTeamArbeitsgruppeAktivSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv.TeamAktivSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.aktiv.UnternehmenAktivSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.passiv.FremdleisterPassivSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.passiv.OrganisationPassivSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.passiv.PersonPassivSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.passiv.UnternehmenPassivSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.organisation.plz.PlzSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.indexes.resourcemanagement.ResourceSearchIndex;
import de.belnevex.emps.server.admileoweb.zentrales.indexes.auftraege.AktiveAuftraegeSearchIndex;
import de.belnevex.emps.server.admileoweb.zentrales.indexes.auftraege.ArchivierteAuftraegeSearchIndex;
import de.belnevex.emps.server.admileoweb.zentrales.indexes.unternehmen.FremdleistungsLieferantenSearchIndex;
import de.belnevex.emps.server.admileoweb.zentrales.indexes.unternehmen.KundenSearchIndex;
import de.belnevex.emps.server.admileoweb.zentrales.indexes.unternehmen.MaterialLieferantenSearchIndex;
import de.belnevex.emps.server.admileoweb.zentrales.indexes.unternehmen.PotentielleKundenSearchIndex;
import de.belnevex.emps.server.admileoweb.zentrales.indexes.unternehmen.ResumeeLieferantenSearchIndex;

import javax.inject.Singleton;

/**
 * Guice module with no fields or constructor arguments, so installing it needs only an instance
 * passed to the injector; all of its work is done in configure.
 */
public class SearchIndexGuiceModule extends AbstractModule {

	/**
	 * Called by Guice while the injector is built. Other modules in the same injector that call
	 * newSetBinder for AdmileoSearchIndex add to the same set, so this module need not be the only
	 * source of elements.
	 */
	@Override
	protected void configure() {

		// @formatter:off
		Multibinder<AdmileoSearchIndex> uriBinder = Multibinder.newSetBinder(binder(), AdmileoSearchIndex.class);
		
		// Each line links one set element to a concrete class and scopes it with
		// javax.inject.Singleton, which Guice accepts as its singleton scope. The scope belongs to
		// this element binding, so the set holds the same instance for that element every time it
		// is injected. Guice keeps the set's iteration order equal to binding order. Here that
		// order follows the alphabetical order of the class names, so inserting new entries in
		// that order keeps iteration order and list order the same.
		uriBinder.addBinding().to(AktiveAuftraegeSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(ArbeitsgruppenSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(ArchivProjekteSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(ArchivierteAuftraegeSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(AufgabeSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(BereichSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(BerichtSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(DokumentVersionSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(DokumentenKategorieSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(DokumentenVorlageSearchIndex.class).in(Singleton.class);
		// EmptySearchIndex sits in the parent package rather than a feature package, yet it is
		// bound the same way and is a member of the set like every other index.
		uriBinder.addBinding().to(EmptySearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(FremdleisterAktivSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(FremdleisterPassivSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(FremdleistungsLieferantenSearchIndex.class).in(Singleton.class);
		// GlobaleSucheSearchIndex comes from the same package branch as
		// DokumentVersionSearchIndex. Both are plain set members here and get no ordering or
		// priority beyond their position in this list.
		uriBinder.addBinding().to(GlobaleSucheSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(KundenSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(ListenverwaltungSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(MaterialLieferantenSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(OperativeProjekteSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(OrganisationAktivSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(OrganisationPassivSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(PersonAktivSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(PersonPassivSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(PersonTeamAktivSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(PersonTeamArbeitsgruppeAktivSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(PlzSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(PortfolioSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(PotentielleKundenSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(ProjektStandortSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(ProjektauftraggeberSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(ProjektverantwortlicherSearchIndex.class).in(Singleton.class);
		// ResourceSearchIndex is bound like the organisation indexes above it, although it comes
		// from a different package.
		uriBinder.addBinding().to(ResourceSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(ResumeeLieferantenSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(TeamAktivSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(UnternehmenAktivSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(UnternehmenPassivSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(ZutrittsgruppeSearchIndex.class).in(Singleton.class);
		uriBinder.addBinding().to(ZutrittspunktSearchIndex.class).in(Singleton.class);
		// Last element. The contents of the set are fixed once the injector is created, so this
		// module cannot add indexes to the set at runtime.
		uriBinder.addBinding().to(ZutrittszeitplanSearchIndex.class).in(Singleton.class);
		// @formatter:on
	}
}
