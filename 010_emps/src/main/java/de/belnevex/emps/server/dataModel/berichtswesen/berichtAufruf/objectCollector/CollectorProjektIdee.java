/*
 * Narrows the project elements that CollectorProjekte collects for the root down to those of type
 * IDEE. The order of the underlying result is kept, and a new list is returned.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorProjekte;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.ArrayList;
import java.util.List;

public class CollectorProjektIdee extends CollectorProjekte {

	/**
	 * Dieser Konstruktor erstellt ein Objekt zum Durchsuchen des dataModels innerhalb vom
	 * definierten Datencontainer.
	 *
	 * @param berichtDatencontainerEnum
	 *            Enum vom BerichtDatencontainer
	 */
	public CollectorProjektIdee(
			final BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	@Override
	public List<ProjektElement> getObjects(final PersistentEMPSObject rootElement) {
		final List<ProjektElement> list = super.getObjects(rootElement);

		final List<ProjektElement> tempList = new ArrayList<ProjektElement>();

		for (final ProjektElement projektElement : list) {
			// Elements of any other type are dropped. If no element has type IDEE, the result is
			// an empty list.
			if (projektElement.getProjektTyp().equals(Projekttyp.IDEE)) {
				tempList.add(projektElement);
			}
		}

		return tempList;
	}
}
