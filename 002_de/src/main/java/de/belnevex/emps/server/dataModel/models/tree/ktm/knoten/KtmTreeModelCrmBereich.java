/*
 * Builds a KtmTreeModel rooted at a RootCrmBereich, which is made from the given server and CRM
 * area, so the tree starts at that area.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeModel;

/**
 * Tree model for the contacts of one CRM area.
 */
public class KtmTreeModelCrmBereich extends KtmTreeModel {

	public KtmTreeModelCrmBereich(String name, DataServer server, CrmBereich crmBereich) {
		super(name, server, new RootCrmBereich(server, crmBereich));
	}
}
