/*
 * Restricts the CRM area tree to three levels: main area nodes, the filters of each area, and each
 * filter's additional-field records. getChildrenFor and getParent mirror each other, so moving
 * down and moving up the tree reach the same nodes. getIconKey picks a fixed or object-supplied
 * icon key for each level.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.ICrmbereichFilter;
import de.belnevex.emps.server.dataModel.interfaces.IOrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.IXCrmbereichfilterZusatzfelder;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.CrmBereichMainTreeNode;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class CrmBereichKontaktFilterTreeModel extends CrmBereichTreeModel{
	public CrmBereichKontaktFilterTreeModel(IOrganisationsElement organisationsElementEbenenTrennung, DataServer dataServer){
		super(organisationsElementEbenenTrennung, dataServer, false, true);
	}
	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(
			IAbstractPersistentEMPSObject parent) {
		// A new list is built on every call, and parents of any other type, including
		// additional-field records, get an empty list and so become leaves.
		List<PersistentEMPSObject> retList = new LinkedList<PersistentEMPSObject>();
		if(parent instanceof CrmBereichMainTreeNode){
			CrmBereichMainTreeNode crmBereichMainTreeNode = (CrmBereichMainTreeNode) parent;
			retList.addAll(crmBereichMainTreeNode.getChildren());
		}else if(parent instanceof ICrmbereichFilter){
			// The double cast through a raw Collection makes the interface-typed list fit; it is
			// unchecked, and no element types are checked here.
			retList.addAll((Collection<? extends PersistentEMPSObject>) (Collection) ((ICrmbereichFilter) parent).getAllXCrmbereichfilterZusatzfelder());
		}
		return retList;
	}
	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		// Objects of any other type get a null icon key.
		String iconKey = null;
		if(object instanceof Company){
			iconKey = ((Company)object).getIconkey();
		}else if(object instanceof Team){
			iconKey = ((Team)object).getIconkey();
		}else if(object instanceof CrmBereichMainTreeNode){
			CrmBereichMainTreeNode node = (CrmBereichMainTreeNode) object;
			iconKey = node.getIconKey();
		}else if(object instanceof ICrmbereichFilter){
			iconKey = "folder";
		}else if(object instanceof IXCrmbereichfilterZusatzfelder){
			iconKey = "icon";
		}
		return iconKey;
	}
	@Override
	public IAbstractPersistentEMPSObject getParent(
			IAbstractPersistentEMPSObject child) {
		if(child instanceof CrmBereichMainTreeNode){
			CrmBereichMainTreeNode crmBereichMainTreeNode = (CrmBereichMainTreeNode) child;
			// A main node is attached to the root only if it has a CRM area, and otherwise it gets
			// null. A filter goes to the main node found for its area, and an additional-field
			// record goes to its filter.
			if(crmBereichMainTreeNode.getCrmBereich() != null){
				return getRootObject();
			}
		}else if(child instanceof ICrmbereichFilter){
			ICrmbereichFilter crmbereichFilter = (ICrmbereichFilter) child;
			return findMainTreeNode(crmbereichFilter.getCrmBereich());
		}else if(child instanceof IXCrmbereichfilterZusatzfelder){
			IXCrmbereichfilterZusatzfelder xCrmbereichfilterZusatzfelder = (IXCrmbereichfilterZusatzfelder) child;
			return xCrmbereichfilterZusatzfelder.getCrmbereichFilter();
		}
		return null;
	}
	
	


}
