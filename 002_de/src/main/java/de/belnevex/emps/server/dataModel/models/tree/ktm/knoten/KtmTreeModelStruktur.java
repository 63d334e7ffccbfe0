/*
 * Tree model for the structure view that reacts to a day change. It walks every node below the
 * root. For each structure node of a company of type FLM or EIGENEFIRMA, it drops the cached
 * children and fires a structure change so they are rebuilt for the new day.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeModel;

import java.util.Arrays;
import java.util.Set;

public class KtmTreeModelStruktur extends KtmTreeModel implements DayChangeListener {

	public KtmTreeModelStruktur(String name,  DataServer server) {
		// The root is a RootStruktur built on the same server.
		super(name, server, new RootStruktur(server));
	}

	@Override
	public void dayChanged(DateUtil newDate) {
		
		Set<IAbstractPersistentEMPSObject> childrenRekursive = getChildrenRekursive(getRoot());
		// A null set means there are no nodes to refresh.
		if(childrenRekursive != null) {
			for(IAbstractPersistentEMPSObject persistentEMPSObject: childrenRekursive) {
				if(persistentEMPSObject instanceof KontaktKnotenStruktur) {
					KontaktKnotenStruktur knoten = (KontaktKnotenStruktur) persistentEMPSObject;
					if(knoten.getKontakt() instanceof Company) {
						// hier muss die View aktualisiert werden
						Company company = (Company) knoten.getKontakt();
						if(Arrays.asList(Company.TYP.FLM, Company.TYP.EIGENEFIRMA).contains(company.getTyp())) {
							knoten.clearChildrenCache();
							fireStructureChanged(knoten);
						}
					}
				}
			}
		}
	}
}
