/*
 * Registers the search adapters that feed the global search with the base search index, each
 * paired with a function that yields a Float for a given persistent object. The adapters and the
 * DataServer come in through constructor injection, and all registration happens once, in the
 * constructor. The company, team and person adapters get checkCreation. It asks the navigation
 * tree module whether the object has a navigation element with at least one visible tree element,
 * and yields 1.0 or 0.0 accordingly. Every other registered adapter gets a constant 1.0, whatever
 * the object.
 */
package de.belnevex.emps.server.admileoweb.bereichsuebergreifend.globalesuche;

import de.belnevex.admileo.ap.annotations.server.SearchIndex;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.aktion.AktionAusfuehrenSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht.BerichtSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.bericht.BerichtZuordnungSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie.DokumentenKatGrpSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie.DokumentenKatSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.dokumentenkategorie.DokumentenKatZuordnungSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.listenverwaltung.BerufSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.wordvorlageneditor.DokumentenVorlageSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittsgruppe.ZutrittsgruppeSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittspunkt.ZutrittspunktSearchAdapter;
import de.belnevex.emps.server.admileoweb.konfiguration.adapters.zutrittszeitplan.ZutrittszeitplanSearchAdapter;
import de.belnevex.emps.server.admileoweb.navigation.entities.element.NavigationElement;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.admileoweb.projekte.adapters.apzuordnung.person.ApZuordnungPersonSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.arbeitspaket.ArbeitspaketSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.ordnungsknoten.OrdnungsknotenSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.portfolio.PortfolioKnotenSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.projektelement.ProjektElementSearchAdapter;
import de.belnevex.emps.server.admileoweb.projekte.adapters.projektkopf.ProjektKopfSearchAdapter;
import de.belnevex.emps.server.admileoweb.search.index.AbstractAdmileoSearchIndex;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.arbeitsgruppe.ArbeitsgruppeSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.company.CompanySearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.person.PersonSearchAdapter;
import de.belnevex.emps.server.admileoweb.unternehmen.adapters.team.TeamSearchAdapter;
import de.belnevex.emps.server.admileoweb.zentrales.adapters.unternehmen.BaUnternehmenSearchAdapter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

/**
 * Alle adapter die in der globalen Suche genutzt werden sollen, müssen in
 * dieser sere-Ebene einem searchIndex hinzugefuegt werden.
 */
@SearchIndex
public class GlobaleSucheSearchIndex extends AbstractAdmileoSearchIndex {

	/**
	 * Read by isNavigationElement each time a checkCreation function runs; it is assigned first in
	 * the constructor, before any method reference to checkCreation is handed to addSearchAdapter.
	 */
	private final DataServer dataServer;


	/**
	 * Each adapter passed to addSearchAdapter is paired with its Float function here, so adding a
	 * new adapter to the global search means both injecting it as a parameter and registering it
	 * below.
	 */
	@Inject
	public GlobaleSucheSearchIndex(
			DataServer dataServer,
			PortfolioKnotenSearchAdapter portfolioKnotenAdapter,
			ProjektKopfSearchAdapter projektKopfAdapter,
			OrdnungsknotenSearchAdapter okAdapter,
			ProjektElementSearchAdapter peAdapter,
			ArbeitspaketSearchAdapter apAdapter,
			ApZuordnungPersonSearchAdapter apPersonAdapter,
			CompanySearchAdapter companyAdapter,
			TeamSearchAdapter teamAdapter,
			PersonSearchAdapter personAdapter,
			AktionAusfuehrenSearchAdapter aktionAusfuehrenSearchAdapter,
			ZutrittszeitplanSearchAdapter zutrittszeitplanSearchAdapter,
			ZutrittspunktSearchAdapter zutrittspunktSearchAdapter,
			ZutrittsgruppeSearchAdapter zutrittsgruppeSearchAdapter,
			BerichtSearchAdapter berichtSearchAdapter,
			BerichtZuordnungSearchAdapter berichtZuordnungSearchAdapter,
			DokumentenKatGrpSearchAdapter dokumentenKatGrpSearchAdapter,
			DokumentenKatSearchAdapter dokumentenKatSearchAdapter,
			DokumentenKatZuordnungSearchAdapter dokumentenKatZuordnungSearchAdapter,
			BerufSearchAdapter berufSearchAdapter,
			ArbeitsgruppeSearchAdapter arbeitsgruppeSearchAdapter,
			BaUnternehmenSearchAdapter baUnternehmenAdapter,
			DokumentenVorlageSearchAdapter dokumentenVorlageSearchAdapter) {

		this.dataServer = dataServer;

		// These three adapters yield 1.0 only for objects reachable through a visible navigation
		// tree element and 0.0 otherwise; for example, a person whose navigation element exists
		// but whose tree elements are all hidden gets 0.0.
		addSearchAdapter(companyAdapter, this::checkCreation);
		addSearchAdapter(teamAdapter, this::checkCreation);
		addSearchAdapter(personAdapter, this::checkCreation);

		// The remaining adapters use a constant 1.0, so no navigation lookup is done for their
		// objects.
		addSearchAdapter(arbeitsgruppeSearchAdapter, object -> 1.0F);
		addSearchAdapter(portfolioKnotenAdapter, object -> 1.0F);
		addSearchAdapter(projektKopfAdapter, object -> 1.0F);
		addSearchAdapter(zutrittszeitplanSearchAdapter, object -> 1.0F);
		addSearchAdapter(zutrittspunktSearchAdapter, object -> 1.0F);
		addSearchAdapter(zutrittsgruppeSearchAdapter, object -> 1.0F);
		addSearchAdapter(berichtSearchAdapter, object -> 1.0F);
		addSearchAdapter(berichtZuordnungSearchAdapter, object -> 1.0F);
		addSearchAdapter(dokumentenKatGrpSearchAdapter, object -> 1.0F);
		addSearchAdapter(dokumentenKatSearchAdapter, object -> 1.0F);
		addSearchAdapter(dokumentenKatZuordnungSearchAdapter, object -> 1.0F);
		addSearchAdapter(berufSearchAdapter, object -> 1.0F);
		addSearchAdapter(dokumentenVorlageSearchAdapter, object -> 1.0F);
		addSearchAdapter(baUnternehmenAdapter, object -> 1.0F);
		addSearchAdapter(aktionAusfuehrenSearchAdapter, object -> 1.0F);
	}

	/**
	 * Maps the boolean from isNavigationElement to 1.0F or 0.0F and never returns null.
	 */
	private Float checkCreation(IAbstractPersistentEMPSObject persistentEMPSObject) {
		boolean isNavigationElement = isNavigationElement(persistentEMPSObject);
		return isNavigationElement ? 1.0F : 0.0F;
	}

	private boolean isNavigationElement(IAbstractPersistentEMPSObject persistentEMPSObject) {
		// Looks up the navigation element for the object through the navigation tree module's
		// entity service; an empty Optional means the object has none, and the result is false.
		Optional<NavigationElement> navigationElement = dataServer.getNavigationTreeModule().getEntityService().findNavigationElement(persistentEMPSObject);

		if(navigationElement.isPresent()) {
			// With a navigation element present, the result is true as soon as any of its tree
			// elements is visible; an empty set yields false.
			Set<NavigationTreeElement> navigationTreeElements = dataServer.getNavigationTreeModule().getEntityService().getAllNavigationTreeElements(navigationElement.get());
			return navigationTreeElements.stream().anyMatch(NavigationTreeElement::isVisible);
		}
		return false;
	}
}
