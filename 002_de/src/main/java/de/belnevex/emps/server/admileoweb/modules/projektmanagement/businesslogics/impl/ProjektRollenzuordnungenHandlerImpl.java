/*
 * Reads, creates and deletes role assignments (RbmRollenzuordnung) for a project through the
 * project's navigation tree element. That element is found among the tree elements for the project
 * head by the data source id of its tree. When none matches, reading gives an empty list and
 * creating returns null, and in neither case is the RBM bridge called. Deleting goes straight to
 * the bridge and needs no tree element.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.NavigationTreeModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.bridges.RbmModuleBridge;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektRollenzuordnungenHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRollenzuordnung;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ProjektRollenzuordnungenHandlerImpl implements ProjektRollenzuordnungenHandler {


	private final RbmModuleBridge rbmModuleBridge;
	private final NavigationTreeModuleBridge navigationTreeModuleBridge;

	@Inject
	public ProjektRollenzuordnungenHandlerImpl(RbmModuleBridge rbmModuleBridge, NavigationTreeModuleBridge navigationTreeModuleBridge) {
		this.rbmModuleBridge = rbmModuleBridge;
		this.navigationTreeModuleBridge = navigationTreeModuleBridge;
	}

	@Override
	public List<RbmRollenzuordnung> getAllRollenzuordnungen(ProjektKopf projektKopf) {

		Preconditions.checkNotNull(projektKopf, "invalid projekt kopf");

		// Role assignments are read from the navigation tree element, not from the project head
		// itself.
		Optional<NavigationTreeElement> navigationTreeElement = findTreeElement(projektKopf);

		if (navigationTreeElement.isPresent()) {
			return rbmModuleBridge.getAllRollenzuordnungen(navigationTreeElement.get());
		}
		return Collections.emptyList();
	}

	@Override
	public RbmRollenzuordnung createRollenzuordnungen(ProjektKopf projektKopf, RbmRolle rolle, WebPerson person) {

		Preconditions.checkNotNull(projektKopf, "invalid projekt kopf");
		Preconditions.checkNotNull(rolle, "invalid rolle");
		Preconditions.checkNotNull(person, "invalid person");


		Optional<NavigationTreeElement> navigationTreeElement = findTreeElement(projektKopf);

		if (navigationTreeElement.isPresent()) {
			return rbmModuleBridge.createRollenzuordnungen(navigationTreeElement.get(), rolle, person);
		}
		// Without a matching tree element nothing is created, and callers get null and must check
		// for it.
		return null;
	}

	@Override
	public void deleteRollenzuordnungen(RbmRollenzuordnung rollenzuordnung) {

		// Deletion needs only the assignment itself, so no tree element lookup happens here.
		Preconditions.checkNotNull(rollenzuordnung, "invalid rollenzuordnung");

		rbmModuleBridge.deleteRollenzuordnung(rollenzuordnung);
	}

	private Optional<NavigationTreeElement> findTreeElement(ProjektKopf projektKopf) {
		// Only elements whose tree has the data source "projekte_PortfolioNavControllerDS"
		// qualify; if several match, findAny returns one of them in no defined order.
		return navigationTreeModuleBridge.findNavigationTreeElements(projektKopf).stream().filter(elem -> elem.getNavigationTree().getDataSourceId().equals("projekte_PortfolioNavControllerDS")).findAny();
	}
}
