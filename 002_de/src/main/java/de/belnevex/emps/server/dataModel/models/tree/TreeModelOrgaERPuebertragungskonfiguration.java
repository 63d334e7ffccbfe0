/*
 * Presents companies as a tree, starting at the Company.ROOT object. getChildrenFor builds the
 * child lists and getParent resolves the way back up, so the base model can navigate in both
 * directions. Company children are limited to valid sub-companies. Team children leave out hidden
 * teams unless zeigeVersteckte is set, and hidden teams that are shown are greyed in getUserData.
 * No child counts are supplied.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.Color;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TreeModelOrgaERPuebertragungskonfiguration extends AbstractServerTreeModel {

	private final DataServer dataServer;
	/**
	 * Fixed at construction; it decides whether hidden teams appear as children.
	 */
	private final boolean zeigeVersteckte;

	public TreeModelOrgaERPuebertragungskonfiguration(final String string, final DataServer ds, final boolean zeigeVersteckte) {
		super(string);
		this.dataServer = ds;
		this.zeigeVersteckte = zeigeVersteckte;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
		if (child instanceof Company) {
			Company company = (Company) child;
			// A company's parent is its owning company, and a team's parent is its parent team.
			return company.getCompany();
		}

		else if (child instanceof Team) {
			Team team = (Team) child;
			return team.getParent();
		}

		// Any other type has no parent in this tree.
		return null;
	}

	@Override
	public List<Integer> getChildCountComponents(final IAbstractPersistentEMPSObject parent) {
		// Nodes in this tree never show a count.
		return null;
	}

	@Override
	public CharSequence getName(final IAbstractPersistentEMPSObject object) {
		// Nodes that are not a Team, such as Company nodes, are named by their string form.
		// For a Team the result is "short code name", e.g. "AB Sales", with each part
		// skipped when null.
		if (!(object instanceof Team)) {
			return String.valueOf(object);
		}
		Team team = (Team) object;
		String name = "";

		if (team.getTeamKurzzeichen() != null) {
			name = name + team.getTeamKurzzeichen() + " ";
		}
		if (team.getName() != null) {
			name = name + team.getName();

		}
		return name;
	}

	@Override
	public String getIconKey(final IAbstractPersistentEMPSObject object) {
		if (object instanceof Company) {
			return ((Company) object).getIconkey();
		}

		else if (object instanceof Team) {
			return ((Team) object).getIconkey();
		}

		// Types other than Company and Team get no icon key.
		return null;
	}


	@Override
	protected PersistentEMPSObject getRootObject() {
		return dataServer.getObjectsByJavaConstant(Company.class, Company.ROOT);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(final IAbstractPersistentEMPSObject parent) {
		List<IAbstractPersistentEMPSObject> ret = new LinkedList<IAbstractPersistentEMPSObject>();

		// Sub-companies whose isGueltig() is false are left out, although getParent still resolves
		// them.
		if (parent instanceof Company) {
			Collection<Company> companys = ((Company) parent).getCompanys();
			for (Company company : companys) {
				if (company.isGueltig()) {
					ret.add(company);
				}
			}
		}

		else if (parent instanceof Team) {
			List<Team> teams = ((Team) parent).getTeams();
			for (Team team : teams) {
				// A hidden team is skipped only when zeigeVersteckte is false; otherwise it is
				// listed and greyed later.
				if ((zeigeVersteckte == false) && team.getHidden()) {
					continue;
				}
				ret.add(team);
			}
		}

		return ret;
	}

	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(final IAbstractPersistentEMPSObject object) {
		// Only teams get user data: the canonical class name under OBJECT_CLASS, plus grey text
		// when hidden.
		if (object instanceof Team) {
			Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();
			Team team = (Team) object;
			map.put(SimpleTreeNode.KEY.OBJECT_CLASS, Team.class.getCanonicalName());

			if (team.getHidden()) {
				map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
			}
			return map;
		}

		// Non-team nodes get null, not an empty map.
		return null;
	}

}
