/*
 * Shows the roles a person holds as a two-column table of role name and team: team roles,
 * including inherited ones, followed by person roles. setPerson moves the listener registration
 * from the old person to the new one and refreshes the table on the Swing event thread. Create,
 * change and delete events for either role-link type refresh the table as well. getData builds a
 * new list on each call, and getToolTipText builds HTML that lists the inheritance chain of a team
 * role.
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
	 * The person whose roles are shown; null gives an empty table. Change it only through
	 * setPerson, which keeps the listener registration in step.
	 */
	private Person p;
	private final ModuleInterface moduleInterface;

	public TableModelRollenPerson(LauncherInterface launcher, ModuleInterface moduleInterface) {
		super(PersistentEMPSObject.class, null, launcher);
		this.moduleInterface = moduleInterface;
		
		// Column 0 holds the role name and column 1 the team.
		addSpalte(dict.translate("Rolle"), null, String.class);
		addSpalte(dict.translate("Team"), null, Team.class);
	}

	@Override
	protected List<PersistentEMPSObject> getData() {
		if (p != null) {
			List<PersistentEMPSObject> ret = new ArrayList<PersistentEMPSObject>();
			List<XTeamFirmenrollePerson> teamRolesConsideInheritance = p.getTeamRolesConsideInheritance();


			// In module "PSM" every team role is listed; in any other module, roles whose team is
			// hidden are dropped.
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

			// Person roles are appended after the team roles, so team rows always come first.
			ret.addAll(p.getAllPersonenrollen());


			return ret;
		} else {
			return Collections.emptyList();
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		
		// The table is refreshed after the superclass has handled the event, and only for the two
		// role-link types.
		if (theObject instanceof XTeamFirmenrollePerson
				|| theObject instanceof XPersonFirmenrolle) {
			fireTableDataChanged();
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		super.attributeChanged(theObject, attribute, obj);
		
		if (theObject instanceof XTeamFirmenrollePerson
				|| theObject instanceof XPersonFirmenrolle) {
			fireTableDataChanged();
		}
	}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		
		if (theObject instanceof XTeamFirmenrollePerson
				|| theObject instanceof XPersonFirmenrolle) {
			fireTableDataChanged();
		}
	}

	@Override
	protected Object getValue(PersistentEMPSObject persistentEMPSObject, int col) {
		switch (col) {
			case 0:
				// getData adds only these two types, so any row that is not an
				// XTeamFirmenrollePerson is treated as an XPersonFirmenrolle. Inherited team roles
				// get the translated suffix "(vererbt)".
				if (persistentEMPSObject instanceof XTeamFirmenrollePerson) {
					XTeamFirmenrollePerson teamFirmenrollePerson = (XTeamFirmenrollePerson)persistentEMPSObject;
					if (teamFirmenrollePerson.isVererbt()) {
						return  teamFirmenrollePerson.getFirmenrolle().getName() + " " + super.getLauncherInterface().getTranslator().translate("(vererbt)");
					} else {
						return teamFirmenrollePerson.getFirmenrolle().getName();
					}
				} else {
					return ((XPersonFirmenrolle)persistentEMPSObject).getFirmenrolle().getName();
				}
			case 1:
				if (persistentEMPSObject instanceof XTeamFirmenrollePerson) {
					return ((XTeamFirmenrollePerson)persistentEMPSObject).getTeam();
				} else {
					// Person roles have no team, so the team cell is null.
					return null;
				}
		}
		return "???";
	}

	public void setPerson(Person newPerson) {
		// The model deregisters from the old person first; otherwise that person's events would
		// keep refreshing this table.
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
				fireTableDataChanged();
			}
		};

		// fireTableDataChanged has to run on the Swing event thread: from another thread it is
		// queued with invokeLater, and on the event thread it runs immediately.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(r);
		} else {
			r.run();
		}		
	}

	public String getToolTipText(int row) {
		// The row indexes into a freshly built getData list, so it refers to the current data and
		// not to an earlier snapshot.
		PersistentEMPSObject object = getData().get(row);
		if (object instanceof XTeamFirmenrollePerson
				|| !(object instanceof XPersonFirmenrolle)) {
			XTeamFirmenrollePerson teamFirmenrollePerson = (XTeamFirmenrollePerson)object;
			String actor = "";
			if (teamFirmenrollePerson.getPerson() != null) {
				actor = teamFirmenrollePerson.getPerson().getName();
			}
			// The template has three %s slots, filled in order by String.format at the end: the
			// person's name, the role and the list items.
			String ret = getLauncherInterface().getTranslator().translate(
					"<html>Weitere Teams in dem <b>%s</b> <br> die Rolle <b>%s</b> besitzt: <br>" +
					"(Doppelklick f\u00fcr weitere Informationen)" +
					"<ul type = \"square\">" +
					"%s" +
					"</ul>" +
							"</html>");
			StringBuffer listString = new StringBuffer();
			XTeamFirmenrollePerson vererbungRoot = teamFirmenrollePerson.getRootOfVererbteRollen();

			List<XTeamFirmenrollePerson> list = new LinkedList<XTeamFirmenrollePerson>();
			// The inheritance root comes first, followed by the roles returned by
			// getAllVererbteRollen(false).
			list.add(vererbungRoot);
			list.addAll(teamFirmenrollePerson.getAllVererbteRollen(false));
		int counter = 0;
		for (XTeamFirmenrollePerson xtfp : list) {
			// At most ten items are listed. For example, a root with 14 inherited roles gives 15
			// entries, which are shown as ten items followed by one "..." item.
			if(counter >= 10) {
				listString.append(("<li>...</li>"));
				break;
			}
				String elemName = "";
				String rolle = "";
				elemName = xtfp.getTeam().getTeamKurzzeichen() + " " + xtfp.getTeam().getName();
				// Entries that are inherited and are not the root get "(geerbt von" plus the root
				// team's short code and ")"; the root itself gets no suffix.
				if (xtfp.isVererbt() && !xtfp.equals(vererbungRoot)) {
					rolle = rolle + " (" + super.getLauncherInterface().getTranslator().translate("geerbt von")
							+ " "+ vererbungRoot.getTeam().getTeamKurzzeichen()
							+ ")";
				}
				listString.append("<li>" + elemName + " " + rolle + "</li>");
				counter++;
			}
			ret = String.format(ret, actor, teamFirmenrollePerson.getFirmenrolle(),  listString);
			return ret;
		} else {
			XPersonFirmenrolle personFirmenrolle = (XPersonFirmenrolle)object;
			// A person role gets a single plain line instead of the HTML list.
			return getLauncherInterface().getTranslator().translate("Personenrolle") + ": " + personFirmenrolle.getFirmenrolle().getName();
		}
	}
}
