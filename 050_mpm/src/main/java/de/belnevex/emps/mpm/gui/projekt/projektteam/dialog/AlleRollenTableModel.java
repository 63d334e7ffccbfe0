/*
 * A table model listing the role entries that a project team member's group holds across a project
 * element, its sub-elements and its work packages, with one row per ProjektTeamMember. refreshData
 * fetches rows from the parent member and re-registers this model as a listener on every object
 * the rows come from. The listener callbacks call invalidateData when a person assignment changes,
 * or when an assignment or role link is created or deleted. getValue turns each row into an icon,
 * a number-and-name label and a role.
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

public class AlleRollenTableModel extends JxTableModelCached<ProjektTeamMember> implements EMPSObjectListener {
	/**
	 * Member the rows are taken from; refreshData calls mightHaveChanged on it before every fetch.
	 */
	private final ProjektTeamMember parent;
	private List<ProjektTeamMember> members;
	/**
	 * Records every object this model registered on, so removeListeners detaches from exactly
	 * those before the next registration.
	 */
	private final List<PersistentEMPSObject> objWithListener = new ArrayList<PersistentEMPSObject>();

	public AlleRollenTableModel(final Translator dict, final ProjektTeamMember parent) {
		super(dict);
		this.parent = parent;
		// The column order here must match the case indices 0, 1 and 2 in getValue.
		addSpalte("Element", "Element", JxImageIconSortable.class);
		addSpalte("Element-Nummer", null, String.class);
		addSpalte("Rolle", null, Object.class);
	}

	@Override
	protected List<ProjektTeamMember> refreshData() {
		// members is null only before the first refresh, when no listener has been registered yet.
		if (members != null) {
			removeListeners();
		}


		parent.mightHaveChanged();
		// Copied into a new list so the model's rows are not the collection held by the parent.
		members = new ArrayList<ProjektTeamMember>(parent.getMemberForAllRollen());

		addListeners();

		return members;
	}

	private void removeListeners() {
		for (final PersistentEMPSObject o : objWithListener) {
			o.removeEMPSObjectListener(this);
		}
		objWithListener.clear();
	}

	private void addListeners() {
		// With no rows, no listener is registered; otherwise the first row's element is used as
		// the root for all registrations.
		if (members.size() > 0) {
			final ProjektElement parentElement = members.get(0).getElem();
			parentElement.addEMPSObjectListener(this);
			objWithListener.add(parentElement);

			// Role links of the root are watched so that their person_id changes reach
			// attributeChanged.
			for (final XProjektelementFirmenrollePerson x : parentElement.getRollen()) {
				x.addEMPSObjectListener(this);
				objWithListener.add(x);
			}

			for (final ProjektElement ele : parentElement.getAllSubProjektElemente()) {
				// Null entries in the sub-element list are skipped.
				if (ele != null) {
					ele.addEMPSObjectListener(this);
					for (final XProjektelementFirmenrollePerson x : ele.getRollen()) {
						x.addEMPSObjectListener(this);
						objWithListener.add(x);
					}
					objWithListener.add(ele);

				}
			}
			for (final Arbeitspaket ap : parentElement.getAllArbeitspakete()) {
				ap.addEMPSObjectListener(this);
				objWithListener.add(ap);
			}

		}
	}

	/**
	 * Builds the label as number plus name, for example "1.2" and "Design" give "1.2 Design";
	 * assignments use their work package, and any other type yields an empty string.
	 */
	private String getElemName(final PersistentEMPSObject topElement) {
		if (topElement instanceof IAbstractAPZuordnung) {
			final Arbeitspaket ap = ((IAbstractAPZuordnung) topElement).getArbeitspaket();
			final String nummer = ap.getNummerFull();
			// An assignment whose work package has no name shows the translated word
			// "Arbeitspaket" instead.
			final String name = ap.getName() != null ? ap.getName() : dict.translate("Arbeitspaket");
			return nummer + " " + name;
		} else if (topElement instanceof Arbeitspaket) {
			final Arbeitspaket ap = (Arbeitspaket) topElement;
			return ap.getNummerFull() + " " + ap.getName();
		} else if (topElement instanceof ProjektElement) {
			final ProjektElement pe = (ProjektElement) topElement;
			return pe.getProjektNummerFull() + " " + pe.getName();
		} else {
			return "";
		}

	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		// Only a person_id change on a work package or role link triggers a reload, and the
		// attribute name is matched ignoring case.
		if ((theObject instanceof Arbeitspaket || theObject instanceof XProjektelementFirmenrollePerson) && attribute.equalsIgnoreCase("person_id")) {
			invalidateData();
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {

		// Both new and deleted assignments or role links change which rows exist, so both call
		// invalidateData.
		if (theObject instanceof IAbstractAPZuordnung || theObject instanceof XProjektelementFirmenrollePerson) {
			invalidateData();
		}
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof IAbstractAPZuordnung || theObject instanceof XProjektelementFirmenrollePerson) {
			invalidateData();
		}
	}

	@Override
	protected Object getValue(final ProjektTeamMember member, final int col) {
		switch (col) {
		case 0:
			return member.getTheElementIcon();
		case 1:
			return getElemName(member.getTopElement());
		case 2:
			// Falls back to the substitute role when the row has no top role.
			return member.getTopRolle() != null ? member.getTopRolle() : member.getErsatzRolle();
		default:
			return null;
		}
	}

}
