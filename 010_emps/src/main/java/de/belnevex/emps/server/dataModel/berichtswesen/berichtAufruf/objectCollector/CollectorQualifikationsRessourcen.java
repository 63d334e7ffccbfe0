package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorRessourcen;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.ArrayList;
import java.util.List;

/**
 * Er sammelt alle {@link APZuordnungSkills} aus allen AP vom übergebenen Objekt heraus.
 */
public class CollectorQualifikationsRessourcen extends CollectorRessourcen {

	/**
	 * Dieser Konstruktor erstellt ein Objekt zum Durchsuchen des dataModels innerhalb vom
	 * definierten Datencontainer.
	 *
	 * @param berichtDatencontainerEnum
	 *            Enum vom BerichtDatencontainer
	 */
	public CollectorQualifikationsRessourcen(final BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}

	/**
	 * Narrows the resource assignments to skill assignments (APZuordnungSkills) and keeps their
	 * order.
	 */
	@Override
	public List<IAbstractAPZuordnung> getObjects(final PersistentEMPSObject rootElement) {

		final List<IAbstractAPZuordnung> list = new ArrayList<IAbstractAPZuordnung>();

		final List<IAbstractAPZuordnung> ressouceList = super.getObjects(rootElement);
		
		for (final IAbstractAPZuordnung iAbstractAPZuordnung : ressouceList) {
			if (iAbstractAPZuordnung instanceof APZuordnungSkills) {
				list.add(iAbstractAPZuordnung);
			}
		}

		return list;
	}

}
