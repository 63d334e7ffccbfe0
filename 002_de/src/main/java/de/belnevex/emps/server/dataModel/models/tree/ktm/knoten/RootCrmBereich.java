/*
 * Root of the tree for one CRM area; it shows the area's name and holds one alphabet node per
 * letter plus one with no letter.
 */
package de.belnevex.emps.server.dataModel.models.tree.ktm.knoten;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;
import de.belnevex.emps.server.dataModel.models.tree.ktm.KtmTreeNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RootCrmBereich extends Root {

	private List<AlphabetKnotenCrmBereich> children;
	private final CrmBereich crmBereich;
	private final DataServer server;
	public RootCrmBereich(DataServer server, CrmBereich crmBereich) {
		super(server.getObjectStore());
		this.server = server;
		this.crmBereich = crmBereich;
	}

	@Override
	public List<? extends KtmTreeNode> getChildren() {
		if(children == null) {
			children = new ArrayList<AlphabetKnotenCrmBereich>();
			// Built once on first call: 26 nodes for 'a' to 'z', then one with a null letter, 27
			// in all.
			for(char c = 'a'; c <= 'z'; c++) {
				children.add(new AlphabetKnotenCrmBereich(this.server, this.crmBereich, Character.valueOf(c), this));
			}
			children.add(new AlphabetKnotenCrmBereich(this.server, this.crmBereich, null, this));
		}
		return children;
	}


	@Override
	public CharSequence getDisplayName() {
		return crmBereich.getName();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty list, so nothing is logged for this root.
		return Arrays.asList();
	}
}
