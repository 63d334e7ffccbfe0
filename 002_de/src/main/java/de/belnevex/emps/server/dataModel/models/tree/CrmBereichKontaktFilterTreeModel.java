/*
 * Variant of the CRM area tree in which main area nodes hold their filters and each filter holds
 * its additional fields. getChildrenFor and getParent describe the same three levels downward and
 * upward, so refreshes find the right parent. Icons are chosen by node kind.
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

public class CrmBereichKontaktFilterTreeModel extends CrmBereichTreeModel {


	public CrmBereichKontaktFilterTreeModel(IOrganisationsElement organisationsElementEbenenTrennung, DataServer dataServer) {
		// Fixed flag values are passed to the CRM area tree constructor.
		super(organisationsElementEbenenTrennung, dataServer, false, true);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<PersistentEMPSObject> retList = new LinkedList<>();

		// Children of any node other than a main node or a filter are empty, so companies and
		// teams shown here have no children.
		if (parent instanceof CrmBereichMainTreeNode crmBereichMainTreeNode) {
			retList.addAll(crmBereichMainTreeNode.getChildren());
		} else if (parent instanceof ICrmbereichFilter) {
			// The field list is cast through a raw Collection, because the filter's list is not
			// typed as persistent objects.
			retList.addAll((Collection<? extends PersistentEMPSObject>) (Collection) ((ICrmbereichFilter) parent).getAllXCrmbereichfilterZusatzfelder());
		}
		return retList;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		String iconKey = null;
		if (object instanceof Company) {
			iconKey = ((Company) object).getIconkey();
		} else if (object instanceof Team) {
			iconKey = ((Team) object).getIconkey();
		} else if (object instanceof CrmBereichMainTreeNode node) {
			iconKey = node.getIconKey();
		} else if (object instanceof ICrmbereichFilter) {
			iconKey = "folder";
		} else if (object instanceof IXCrmbereichfilterZusatzfelder) {
			iconKey = "icon";
		}
		return iconKey;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {

		// A main node without a CRM area gets no parent and falls through to null.
		if (child instanceof CrmBereichMainTreeNode crmBereichMainTreeNode) {
			if (crmBereichMainTreeNode.getCrmBereich() != null) {
				return getRootObject();
			}
		} else if (child instanceof ICrmbereichFilter crmbereichFilter) {
			// A filter's parent is looked up as the main node of the filter's CRM area.
			return findMainTreeNode(crmbereichFilter.getCrmBereich());
		} else if (child instanceof IXCrmbereichfilterZusatzfelder xCrmbereichfilterZusatzfelder) {
			return xCrmbereichfilterZusatzfelder.getCrmbereichFilter();
		}
		return null;
	}
}
