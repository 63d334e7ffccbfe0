package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorProjekte;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.ArrayList;
import java.util.List;

/**
 * Dieser Collector sammelt nur die Projekte vom Typ {@link Projekttyp#PV}.
 */
public class CollectorPersonalvermittlungsprojekte extends CollectorProjekte {

	/**
	 * Dieser Konstruktor erstellt ein Objekt zum Durchsuchen des dataModels innerhalb vom
	 * definierten Datencontainer.
	 *
	 * @param berichtDatencontainerEnum
	 *            Enum vom BerichtDatencontainer
	 */
	public CollectorPersonalvermittlungsprojekte(
			final BerichtDatencontainerEnum berichtDatencontainerEnum) {
		// The superclass collects all projects, and only the type check below narrows them.
		super(berichtDatencontainerEnum);
	}

	@Override
	public List<ProjektElement> getObjects(final PersistentEMPSObject rootElement) {
		final List<ProjektElement> list = super.getObjects(rootElement);

		final List<ProjektElement> tempList = new ArrayList<ProjektElement>();

		for (final ProjektElement projektElement : list) {
			// Keeps only personnel placement projects (PV) and drops every other project type. A
			// null project type would throw here.
			if (projektElement.getProjektTyp().equals(Projekttyp.PV)) {
				tempList.add(projektElement);
			}
		}

		return tempList;
	}

}
