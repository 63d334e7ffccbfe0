/*
 * Gathers the SD documents (SDBeleg) for a report from a root object. It offers no filter types,
 * and it reads the documents either from the root itself or from every project element that
 * CollectorProjekte finds for the same data container.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorProjekte;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter.FilterType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class CollectorSDBelege extends AbstractObjectCollector<SDBeleg> {

	/**
	 * Dieser Konstruktor erstellt ein Objekt zum Durchsuchen des dataModels innerhalb vom
	 * definierten Datencontainer.
	 *
	 * @param berichtDatencontainerEnum
	 *            Enum vom BerichtDatencontainer
	 */
	public CollectorSDBelege(
			final BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}


	@Override
	public Set<FilterType> getPossibleFilterTypes() {
		// An empty set means this collector exposes no filter options to the report.
		return Collections.emptySet();
	}

	@Override
	public List<SDBeleg> getObjects(final PersistentEMPSObject rootElement) {
		final List<SDBeleg> result = new ArrayList<SDBeleg>();

		// A root that is a project element contributes only its own getSDBelege() result;
		// CollectorProjekte is not consulted in that case. Any other root is resolved to project
		// elements first, and their documents are concatenated in list order.
		if (rootElement instanceof ProjektElement) {
			final ProjektElement pse = (ProjektElement) rootElement;

			result.addAll(pse.getSDBelege());
		} else {
			final List<ProjektElement> projektElementList = new CollectorProjekte(super.getBerichtDatencontainerEnum()).getObjects(rootElement);
			for (final ProjektElement pse : projektElementList) {
				result.addAll(pse.getSDBelege());
			}
		}


		return result;
	}


}
