/*
 * Shows the roles of one person: team roles, including inherited ones, followed by the person's
 * own company roles, in a role column and a team column. setPerson moves the model's listener from
 * the old person to the new one and refreshes the table on the event dispatch thread. Create,
 * change and delete events for either role link type refresh the table as well. Outside the PSM
 * module, team roles of hidden teams are left out. getToolTipText builds an HTML list of the teams
 * that hold the same role through inheritance.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.SwingUtilities;

public class TableModelRollenPerson extends JxEmpsTableModel<PersistentEMPSObject> {

	private static final long serialVersionUID = 3741306717072039060L;

	/**
	 * Person whose roles are shown; null means an empty table.
	 */
	private Person p;
	private final ModuleInterface moduleInterface;

	public TableModelRollenPerson(LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(PersistentEMPSObject.class, null, launcher);

		this.moduleInterface = moduleInterface;

		this.addSpalte(dict.translate("Rolle"), null, String.class);
		this.addSpalte(dict.translate("Team"), null, Team.class);
	}

	@Override
	protected List<PersistentEMPSObject> getData() {
		if (p != null) {
			List<PersistentEMPSObject> ret = new ArrayList<>();
			List<XTeamFirmenrollePerson> teamRolesConsideInheritance = p.getTeamRolesConsideInheritance();
			// Exact, case-sensitive comparison: only the PSM module keeps team roles of hidden
			// teams.
			if (moduleInterface.getModuleName().equals("PSM")) {
				ret.addAll(teamRolesConsideInheritance);
			} else {
				for (XTeamFirmenrollePerson teamFirmenrollePerson : teamRolesConsideInheritance) {
					Team team = teamFirmenrollePerson.getTeam();
					if (!team.getHidden()) {
						ret.add(teamFirmenrollePerson);
					}
				}
			}

			ret.addAll(p.getAllPersonenrollen());
			return ret;
		}

		// Without a person the table has no rows.
		return Collections.emptyList();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		// Only the two role link types force a full refresh; other events are left to the
		// superclass.
		if (theObject instanceof XTeamFirmenrollePerson || theObject instanceof XPersonFirmenrolle) {
			this.fireTableDataChanged();
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		super.attributeChanged(theObject, attribute, value);
		if (theObject instanceof XTeamFirmenrollePerson|| theObject instanceof XPersonFirmenrolle) {
			this.fireTableDataChanged();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if (theObject instanceof XTeamFirmenrollePerson|| theObject instanceof XPersonFirmenrolle) {
			this.fireTableDataChanged();
		}
	}

	@Override
	protected Object getValue(PersistentEMPSObject persistentEMPSObject, int col) {
		switch (col) {
		case 0:
			if (persistentEMPSObject instanceof XTeamFirmenrollePerson) {
				XTeamFirmenrollePerson teamFirmenrollePerson = (XTeamFirmenrollePerson) persistentEMPSObject;
				// Inherited team roles get the translated marker appended after a space, for
				// example "Leiter (vererbt)".
				if (teamFirmenrollePerson.isVererbt()){
					return teamFirmenrollePerson.getFirmenrolle().getName() + " " + super.getLauncherInterface().getTranslator().translate("(vererbt)");
				}
				else {
					return teamFirmenrollePerson.getFirmenrolle().getName();
				}
			}
			else {
				// Every row that is not a team role is taken as a personal role.
				return ((XPersonFirmenrolle) persistentEMPSObject).getFirmenrolle().getName();
			}
		case 1:
			if (persistentEMPSObject instanceof XTeamFirmenrollePerson) {
				return ((XTeamFirmenrollePerson) persistentEMPSObject).getTeam();
			}
			else {
				// Personal roles have no team, so the team cell stays empty.
				return null;
			}
		}
		// Reached only for a column index other than 0 or 1.
		return "???";
	}

	/**
	 * Replaces the displayed person; passing null detaches the listener and empties the table.
	 */
	public void setPerson(Person newPerson) {
		if (p != null) {
			p.removeEMPSObjectListener(this);
		}
		p = newPerson;
		if (p != null) {
			p.addEMPSObjectListener(this);
		}

		Runnable r = new Runnable() {
			@Override
			public void run() {
				TableModelRollenPerson.this.fireTableDataChanged();
			}
		};

		// fireTableDataChanged has to run on the event dispatch thread, so calls from other
		// threads are queued with invokeLater and happen after setPerson returns.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(r);
		} else {
			r.run();
		}
	}

	public String getToolTipText(int row) {
		// getData is called again here, so the row index refers to the current order, with team
		// roles before personal roles.
		PersistentEMPSObject object = getData().get(row);
		String ret = "";
		// A personal role gets a one-line tip with its role name; any other row is handled as a
		// team role below.
		if (!(object instanceof XTeamFirmenrollePerson) && (object instanceof XPersonFirmenrolle)) {
			ret = getLauncherInterface().getTranslator().translate("Personenrolle") + ": " + ((XPersonFirmenrolle)object).getFirmenrolle().getName();
			return ret;
		}
		XTeamFirmenrollePerson teamFirmenrollePerson = (XTeamFirmenrollePerson) object;
		String actor = "";

		// The name of the second person link fills the first placeholder; without one it stays
		// empty.
		if (teamFirmenrollePerson.getPerson_2() != null) {
			actor = teamFirmenrollePerson.getPerson_2().getName();
		}

		// The translated template has three %s placeholders: the person name, the role and the
		// HTML list items.
		ret = getLauncherInterface().getTranslator().translate("<html>Weitere Teams in dem <b>%s</b> <br> "
				+ "die Rolle <b>%s</b> besitzt: <br>(Doppelklick für weitere Informationen)"
				+ "<ul type = \"square\">%s</ul></html>");

		StringBuffer listString = new StringBuffer();
		XTeamFirmenrollePerson vererbungRoot = teamFirmenrollePerson.getRootOfVererbteRollen();

		List<XTeamFirmenrollePerson> list = new LinkedList<>();
		list.add(vererbungRoot);
		// The root of the inheritance chain comes first, followed by the roles inherited from it.
		list.addAll(teamFirmenrollePerson.getAllVererbteRollen(false));

		int counter = 0;
		for (XTeamFirmenrollePerson xtfp : list) {

			// At most ten teams are listed, and the rest collapse into one ellipsis item; for
			// example, 14 entries give ten items plus "...".
			if (counter >= 10) {
				listString.append("<li>...</li>");
				break;
			}

			String elemName = "";
			String rolle = "";

			elemName = xtfp.getTeam().getTeamKurzzeichen() + " " + xtfp.getTeam().getName();

			// Inherited entries other than the root are marked with the short code of the root's
			// team.
			if (xtfp.isVererbt() && !xtfp.equals(vererbungRoot)) {
				rolle += " (" + super.getLauncherInterface().getTranslator().translate("geerbt von") + " " + vererbungRoot.getTeam().getTeamKurzzeichen() + ")";
			}

			listString.append("<li>" + elemName + " " + rolle + "</li>");
			counter++;
		}

		// The role object itself fills the second %s, so its toString supplies that text, while
		// the table rows use getName.
		ret = String.format(ret, actor, teamFirmenrollePerson.getFirmenrolle(), listString);
		return ret;
	}

}
