/*
 * Gathers the tool project elements (WerkzeugProjektelement) under a root that is either a tool
 * planning group or a single tool project element. Each element is followed in the list by all of
 * its recursive children. Any other kind of root yields an empty list. No report filters are
 * offered.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.Werkzeugplanungsgruppe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class CollectorWerkzeugProjektelemente extends AbstractObjectCollector<WerkzeugProjektelement> {

	private Set<FilterType> filterTypes;

	public CollectorWerkzeugProjektelemente(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		// No filter type is offered, so report filters have no effect on this collector.
		return Collections.emptySet();
	}

	@Override
	public List<WerkzeugProjektelement> getObjects(PersistentEMPSObject rootElement) {
		List<WerkzeugProjektelement> list = new ArrayList<WerkzeugProjektelement>();
		// For a group, the list holds each non-template element from
		// getAllWerkzeugProjektelementeOhneTemplates, each followed directly by its whole subtree.
		if (rootElement instanceof Werkzeugplanungsgruppe) {
			Werkzeugplanungsgruppe werkzeugplanungsgruppe = (Werkzeugplanungsgruppe) rootElement;
			List<WerkzeugProjektelement> allWerkzeugProjektelemente = werkzeugplanungsgruppe.getAllWerkzeugProjektelementeOhneTemplates();
			for (WerkzeugProjektelement werkzeugProjektelement : allWerkzeugProjektelemente) {
				list.add(werkzeugProjektelement);
				// The unchecked cast assumes that every recursive child is itself a
				// WerkzeugProjektelement.
				list.addAll((Collection<? extends WerkzeugProjektelement>) werkzeugProjektelement.getChildrenRecursive());
			}
		}
		else if (rootElement instanceof WerkzeugProjektelement) {
			// A single element as root gives that element first, then its descendants.
			WerkzeugProjektelement werkzeugProjektelement = (WerkzeugProjektelement) rootElement;
			list.add(werkzeugProjektelement);
			list.addAll((Collection<? extends WerkzeugProjektelement>) werkzeugProjektelement.getChildrenRecursive());
		}

		return list;
	}

}
