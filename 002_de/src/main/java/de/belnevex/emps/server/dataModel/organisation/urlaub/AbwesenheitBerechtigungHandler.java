/*
 * Determines which absence types the data server's rights person may use for a given permission
 * kind at a navigation tree node. The public method resolves the node from a data source id and
 * reference object and returns an empty set if none is found. The private overload checks every
 * absence type: an administrator gets every type, and anyone else gets a type when holding, at
 * that node, a role from one of its role links whose permission kinds include the requested one.
 */
package de.belnevex.emps.server.dataModel.organisation.urlaub;

import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.admileoweb.navigation.entities.treeelement.NavigationTreeElement;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

public class AbwesenheitBerechtigungHandler {

	public Set<AbwesenheitsartAnTag> getBerechtigteAbwesenheitsarten(final DataServer dataServer,
			final String navBaumDataSourceId, final PersistentEMPSObject referenzobjekt,
			final AbwesenheitBerechtigungTyp typ) {
		final Optional<NavigationTreeElement> navigationTreeElement = dataServer.getNavigationTreeModule()
				.getEntityService().findNavigationTreeElement(navBaumDataSourceId, referenzobjekt);
		if (navigationTreeElement.isPresent()) {
			return getBerechtigteAbwesenheitsarten(dataServer, navigationTreeElement.get(), typ);
		}

		return Collections.emptySet();
	}

	private Set<AbwesenheitsartAnTag> getBerechtigteAbwesenheitsarten(final DataServer dataServer,
			final NavigationTreeElement navigationTreeElement, final AbwesenheitBerechtigungTyp typ) {
		final Set<AbwesenheitsartAnTag> result = new HashSet<>();
		final List<AbwesenheitsartAnTag> allAbwesenheitsartAnTag = dataServer.getAllAbwesenheitsartAnTag();

		// The person checked is the data server's rights person, not a caller-supplied one.
		final Person person = dataServer.getRechtePerson();

		for (final AbwesenheitsartAnTag abwesenheitsart : allAbwesenheitsartAnTag) {
			final List<XAbwesenheitsartAmTagRolle> rollenFuerAbwesenheit = abwesenheitsart
					.getAllXAbwesenheitsartAmTagRolle();

			// ein Admin darf immer alles
			if (person.isAdministrator()) {
				// Added before any role is looked at, so administrators need no role links at all.
				result.add(abwesenheitsart);
				continue;
			}

			for (final XAbwesenheitsartAmTagRolle rolleFuerAbwesenheit : rollenFuerAbwesenheit) {
				final RbmRolle rolle = rolleFuerAbwesenheit.getRbmRolle();
				// Each linked role is tested on its own against the resolved node.
				final boolean hasRolle = dataServer.getRbmModule().getAuswertungsService().hasAnyRolle(
						navigationTreeElement, Collections.singleton(rolle), person);

				// Role and permission kind must come from the same link; a matching role on one
				// link and a matching kind on another do not combine. The set removes duplicates
				// when several links match the same type.
				if (hasRolle && rolleFuerAbwesenheit.getTypen().contains(typ)) {
					result.add(abwesenheitsart);
				}
			}
		}

		return result;
	}
}
