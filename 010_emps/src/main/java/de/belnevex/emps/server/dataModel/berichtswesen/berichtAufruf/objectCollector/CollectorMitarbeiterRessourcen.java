package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorRessourcen;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;

import java.util.ArrayList;
import java.util.List;

/**
 * Er sammelt alle Personen aus allen AP vom übergebenen Objekt heraus.
 */
public class CollectorMitarbeiterRessourcen extends CollectorRessourcen {

	/**
	 * Dieser Konstruktor erstellt ein Objekt zum Durchsuchen des dataModels innerhalb vom
	 * definierten Datencontainer.
	 *
	 * @param berichtDatencontainerEnum
	 *            Enum vom BerichtDatencontainer
	 */
	public CollectorMitarbeiterRessourcen(final BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}
	
	/**
	 * Keeps only the person assignments from all resource assignments, in the order the superclass
	 * returns them. The result is empty when none exist.
	 */
	@Override
	public List<IAbstractAPZuordnung> getObjects(final PersistentEMPSObject rootElement) {

		final List<IAbstractAPZuordnung> list = new ArrayList<IAbstractAPZuordnung>();

		final List<IAbstractAPZuordnung> ressouceList = super.getObjects(rootElement);
		
		for (final IAbstractAPZuordnung iAbstractAPZuordnung : ressouceList) {
			if (iAbstractAPZuordnung instanceof APZuordnungPerson) {
				list.add(iAbstractAPZuordnung);
			}
		}

		return list;
	}

}
