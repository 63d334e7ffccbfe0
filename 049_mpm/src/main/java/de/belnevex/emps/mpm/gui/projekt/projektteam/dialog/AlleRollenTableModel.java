/*
 * Cached table model listing, for one parent team member, every member entry returned by
 * getMemberForAllRollen, in three columns: element icon, element number and name, and role.
 * refreshData rebuilds the rows and registers this model as a listener on the project element, its
 * sub-elements, their role links and its work packages. It first unregisters from everything
 * recorded in objWithListener, so registrations do not pile up. The listener callbacks invalidate
 * the cached data when people are reassigned, or when assignments or role links are created or
 * deleted.
 */
package de.belnevex.emps.mpm.gui.projekt.projektteam.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIconSortable;
import de.belnevex.base.ui.JxTableModelCached;
import de.belnevex.emps.projectbase.projektteam.ProjektTeamMember;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;

import java.util.ArrayList;
import java.util.List;

public class AlleRollenTableModel extends
		JxTableModelCached<ProjektTeamMember> implements EMPSObjectListener {

	private final ProjektTeamMember parent;
	private List<ProjektTeamMember> members;
	/**
	 * Records each object this model listens to so the next refresh can detach from exactly those.
	 * The raw List casts let role links be stored in the same list.
	 */
	private final List<PersistentEMPSObject> objWithListener = new ArrayList<PersistentEMPSObject>();

	public AlleRollenTableModel(Translator dict, ProjektTeamMember parentMember) {
		super(dict);
		parent = parentMember;
		addSpalte("Element", "Element", JxImageIconSortable.class);
		addSpalte("Element-Nummer", null, String.class);
		addSpalte("Rolle", null, Object.class);
	}

	@Override
	protected List<ProjektTeamMember> refreshData() {
		// members is null only before the first refresh, when there are no listeners to remove.
		if (members != null) {
			removeListeners();
		}
		// The parent is told it may have changed before its role list is read; the result is
		// copied into a new list.
		parent.mightHaveChanged();
		members = new ArrayList<ProjektTeamMember>(parent
				.getMemberForAllRollen());
		addListeners();
		return members;
	}

	private void removeListeners() {
		for (PersistentEMPSObject o : objWithListener) {
			o.removeEMPSObjectListener(this);
		}
		objWithListener.clear();
	}

	private void addListeners() {
		// An empty result registers no listeners. Otherwise the first entry's element is taken as
		// the root for all registrations.
		if (members.size() > 0) {
			ProjektElement parentElement = members.get(0).getElem();

			parentElement.addEMPSObjectListener(this);
			objWithListener.add(parentElement);

			for (XProjektelementFirmenrollePerson x : parentElement.getRollen()) {
				x.addEMPSObjectListener(this);
				((List) objWithListener).add(x);
			}

			for (ProjektElement ele : parentElement.getAllSubProjektElemente()) {
				// Null sub-elements are skipped; for the others, both the element and each of its
				// role links are watched.
				if (ele != null) {
					ele.addEMPSObjectListener(this);

					for (XProjektelementFirmenrollePerson x : ele.getRollen()) {
						x.addEMPSObjectListener(this);
						((List) objWithListener).add(x);
					}

					objWithListener.add(ele);
				}
			}

			for (Arbeitspaket ap : parentElement.getAllArbeitspakete()) {
				ap.addEMPSObjectListener(this);
				objWithListener.add(ap);
			}
		}
	}

	@Override
	protected Object getValue(ProjektTeamMember member, int col) {
		switch (col) {
		case 0:
			return member.getTheElementIcon();
		case 1:
			return getElemName(member.getTopElement());
		case 2:
			// Falls back to the replacement role when no top role is set.
			return member.getTopRolle() != null ? member.getTopRolle() : member
					.getErsatzRolle();
		default:
			return null;
		}
	}

	private String getElemName(PersistentEMPSObject topElement) {
		// For an assignment, the work package is shown as "number name", using the translated word
		// "Arbeitspaket" when the name is null. Unknown types yield an empty string.
		if (topElement instanceof IAbstractAPZuordnung) {
			Arbeitspaket ap = ((IAbstractAPZuordnung) topElement)
					.getArbeitspaket();
			String nummer = ap.getNummerFull();
			String name = ap.getName() != null ? ap.getName() : dict
					.translate("Arbeitspaket");
			return nummer + " " + name;
		} else if (topElement instanceof Arbeitspaket) {
			Arbeitspaket ap = (Arbeitspaket) topElement;
			return ap.getNummerFull() + " " + ap.getName();
		} else if (topElement instanceof ProjektElement) {
			ProjektElement pe = (ProjektElement) topElement;
			return pe.getProjektNummerFull() + " " + pe.getName();
		}
		return "";
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Only changes to the "person_id" attribute, compared ignoring case, on work packages or
		// role links cause a refresh; other attribute changes are ignored.
		if ((theObject instanceof Arbeitspaket || theObject instanceof XProjektelementFirmenrollePerson)
				&& attribute.equalsIgnoreCase("person_id")) {
			invalidateData();
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Creating or deleting assignments or role links changes which rows exist, so the cached
		// data is invalidated.
		if (theObject instanceof IAbstractAPZuordnung
				|| theObject instanceof XProjektelementFirmenrollePerson) {
			invalidateData();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof IAbstractAPZuordnung
				|| theObject instanceof XProjektelementFirmenrollePerson) {
			invalidateData();
		}
	}
}
