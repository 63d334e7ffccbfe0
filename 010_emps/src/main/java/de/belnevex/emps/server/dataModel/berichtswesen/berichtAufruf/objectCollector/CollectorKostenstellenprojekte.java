/*
 * Narrows the project elements that the general project collector finds below a root to cost
 * centre projects, keeping their order. Filter types and all other behaviour come from the parent
 * collector.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtDatencontainerEnum;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.objectCollector.superCollector.CollectorProjekte;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;

import java.util.ArrayList;
import java.util.List;

public class CollectorKostenstellenprojekte extends CollectorProjekte {

	//-----------------------------------------------------------------------------------------------------------------
	// Konstruktoren
	public CollectorKostenstellenprojekte(BerichtDatencontainerEnum berichtDatencontainerEnum) {
		super(berichtDatencontainerEnum);
	}


	@Override
	public List<ProjektElement> getObjects(PersistentEMPSObject rootElement) {
		List<ProjektElement> list = super.getObjects(rootElement);
		List<ProjektElement> tempList = new ArrayList<ProjektElement>();

		for (ProjektElement projektElement : list) {
			// equals is called on the type, so every collected element must have a non-null
			// project type. Elements of any type other than KST are dropped.
			if (projektElement.getProjektTyp().equals(Projekttyp.KST)) {
				//Wenn das ProjektElement vom Typ Kostenstellenprojekt ist...
				tempList.add(projektElement);
			}
		}

		return tempList;
	}

}
