/*
 * Builds a tree of companies and teams, starting at the root company, for configuring which teams
 * are transferred to an ERP system. Below a company, only valid subcompanies are listed. Below a
 * team, its subteams are listed, with hidden ones included only when zeigeVersteckte is set.
 * Hidden teams are shown in grey, and teams are labelled with their short code followed by their
 * name.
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

/**
 * Tree Model für die Konfiguration für die Übertragung
 * von EMPS Teams an ein ERP System
 */
public class TreeModelOrgaERPuebertragungskonfiguration extends AbstractServerTreeModel {

	private final DataServer dataServer;
	/**
	 * Fixed at construction; decides whether hidden subteams appear as children.
	 */
	private final boolean zeigeVersteckte;

	public TreeModelOrgaERPuebertragungskonfiguration(final String name, DataServer dataServer, boolean zeigeVersteckte) {
		super(name);
		this.dataServer = dataServer;
		this.zeigeVersteckte =zeigeVersteckte;
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child) {

		// A company's parent comes from getCompany and a team's from getParent. Any other node has
		// none.
		if (child instanceof Company) {
			Company company = (Company) child;
			return company.getCompany();
		} else if (child instanceof Team) {
			Team team = (Team) child;
			return team.getParent();
		}
		return null;
	}

	@Override
	public List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent) {
		return null;
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object) {
		// Non-team nodes, such as the root company, are labelled by their string form.
		if (!(object instanceof Team)) {
			return String.valueOf(object);
		}
		Team the = (Team)object;
		String name = ""; //$NON-NLS-1$

		// Short code "AB" and name "Sales" give "AB Sales". Without a short code the label is
		// "Sales", and with neither it is the empty string.
		name += the.getTeamKurzzeichen() != null ? the.getTeamKurzzeichen()+" " : ""; //$NON-NLS-1$ //$NON-NLS-2$
		name += the.getName() != null ? the.getName() : ""; //$NON-NLS-1$
		return name;
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object) {
		if (object instanceof Company) {
			Company company = (Company) object;
			return company.getIconkey();
		} else if (object instanceof Team) {
			Team team = (Team) object;
			return team.getIconkey();
		}
		return null;
	}

	@Override
	protected PersistentEMPSObject getRootObject() {

		return dataServer.getObjectsByJavaConstant(Company.class, Company.ROOT);
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent) {
		List<IAbstractPersistentEMPSObject> ret = new LinkedList<IAbstractPersistentEMPSObject>();
		if (parent instanceof Company) {
			final Company company = (Company) parent;
			Collection<Company> companys = company.getCompanys();
			for (Company company2 : companys) {
				// Invalid subcompanies are left out. A parent that is neither a company nor a team
				// gets an empty list.
				if (company2.isGueltig()) {
					ret.add(company2);
				}
			}
		} else if (parent instanceof Team) {
			final Team team = (Team) parent;
			List<Team> teams = team.getTeams();
			for (Team team2 : teams) {
				// A subteam is kept when hidden teams are enabled or when it is not hidden.
				if (zeigeVersteckte == true || team2.getHidden() == false) {
					ret.add(team2);
				}
			}
		}
		return ret;
	}

	@Override
	public Map<SimpleTreeNode.KEY, Object> getUserData(IAbstractPersistentEMPSObject object) {
		if (object instanceof Team) {
			Map<SimpleTreeNode.KEY, Object> map = new HashMap<SimpleTreeNode.KEY, Object>();
			Team team = (Team) object;

			// Klasse
			map.put(SimpleTreeNode.KEY.OBJECT_CLASS, Team.class);

			// Hidden
			if (team.getHidden()) {
				map.put(SimpleTreeNode.KEY.FOREGROUND_COLORED, Colors.makeStringFromColor(Color.GRAY));
			}
			return map;
		}
		// Only teams carry user data; every other node gets null.
		return null;
	}

}
