/*
 * Collects tool project elements (WerkzeugProjektelement) for a report. A Werkzeugplanungsgruppe
 * root yields each element from getAllWerkzeugProjektelementeOhneTemplates, followed directly by
 * that element's recursive children. A WerkzeugProjektelement root yields itself and its recursive
 * children. Any other root yields an empty list.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.Werkzeugplanungsgruppe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class CollectorWerkzeugProjektelemente extends AbstractObjectCollector<WerkzeugProjektelement> {
	private Set<BerichtFilterType> filterTypes;

	public CollectorWerkzeugProjektelemente(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// Empty filter set, so report filters never narrow this result.
		return Collections.emptySet();
	}

	@Override
	public List<WerkzeugProjektelement> getObjects(PersistentEMPSObject rootElement) {
		List<WerkzeugProjektelement> list = new ArrayList<>();

		if (rootElement instanceof Werkzeugplanungsgruppe) {
			Werkzeugplanungsgruppe werkzeugplanungsgruppe = (Werkzeugplanungsgruppe)rootElement;
			List<WerkzeugProjektelement> allWerkzeugProjektelemente = werkzeugplanungsgruppe.getAllWerkzeugProjektelementeOhneTemplates();
			for (WerkzeugProjektelement werkzeugProjektelement : allWerkzeugProjektelemente) {
				list.add(werkzeugProjektelement);
				// The unchecked cast assumes getChildrenRecursive holds only
				// WerkzeugProjektelement instances; users of the returned list rely on that
				// element type.
				list.addAll((Collection<? extends WerkzeugProjektelement>) werkzeugProjektelement.getChildrenRecursive());
			}
		} else if (rootElement instanceof WerkzeugProjektelement) {
			final WerkzeugProjektelement werkzeugProjektelement = (WerkzeugProjektelement)rootElement;
			list.add(werkzeugProjektelement);
			list.addAll((Collection<? extends WerkzeugProjektelement>) werkzeugProjektelement.getChildrenRecursive());
		}
		return list;
	}
}
