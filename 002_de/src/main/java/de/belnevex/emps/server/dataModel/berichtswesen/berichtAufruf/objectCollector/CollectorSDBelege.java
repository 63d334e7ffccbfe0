/*
 * Gathers the SDBeleg objects a report needs below a root object. A ProjektElement root gives its
 * own SDBelege directly. Any other root is first expanded into project elements by a
 * CollectorProjekte built with this collector's data container, and their SDBelege are appended in
 * the order that collector returns them.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.context.shared.berichtswesen.BerichtFilterType;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorProjekte;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class CollectorSDBelege extends AbstractObjectCollector<SDBeleg> {


	public CollectorSDBelege(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	@Override
	public Set<BerichtFilterType> getPossibleFilterTypes() {
		// No filter types are offered, so report filters never narrow this result.
		return Collections.emptySet();
	}

	@Override
	public List<SDBeleg> getObjects(PersistentEMPSObject rootElement) {
		List<SDBeleg> result = new ArrayList<>();
		if (rootElement instanceof ProjektElement) {
			ProjektElement pse = (ProjektElement)rootElement;
			result.addAll(pse.getSDBelege());
		} else {
			List<ProjektElement> projektElementList = new CollectorProjekte(super.getBerichtDatencontainerEnum()).getObjects(rootElement);
			for (ProjektElement pse : projektElementList) {
				result.addAll(pse.getSDBelege());
			}
		}
		return result;
	}

}
