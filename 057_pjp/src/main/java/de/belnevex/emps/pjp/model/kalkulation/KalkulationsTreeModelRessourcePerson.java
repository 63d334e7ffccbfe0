/*
 * Person variant of the resource calculation tree. The base constructor builds every row and calls
 * back here for the name entry, the base-data title, the Leistungsart and the bookable flag, each
 * read from the person assignment.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;

/**
 * Modell für die Darstellung der APZuordnung für Personen-Zuordnungen.
 */
public class KalkulationsTreeModelRessourcePerson extends KalkulationsTreeModelRessource {

	public KalkulationsTreeModelRessourcePerson(LauncherInterface launcher, PJPGui gui) {
		super(launcher, gui);
	}

	@Override
	protected void addNameEntry(KTSubject basis) {
		// The person comes from the assignment on each read, so the cell always shows the current
		// assignment.
		addEntry(basis, new KTEntry(tr("Person"), new KTValueCallback(this::getPerson)));
	}

	/**
	 * The assignment that is set must be an APZuordnungPerson; any other kind makes this cast
	 * throw ClassCastException in every callback below.
	 */
	@Override
	protected APZuordnungPerson getApZuordnung() {
		return (APZuordnungPerson) super.getApZuordnung();
	}

	@Override
	protected Person getPerson() {
		return getApZuordnung().getPerson_2();
	}

	@Override
	protected LeistungsartPresentation getLeistungsart() {
		Activity activity = getApZuordnung().getActivity();
		// With an activity, the presentation shows the activity's name. Without one, it is flagged
		// as having no Leistungsart, and LeistungsartPresentation renders that flag as an empty
		// cell.
		if (activity != null) {
			return new LeistungsartPresentation(activity, false, false);
		} else {
			return new LeistungsartPresentation(null, false, true);
		}
	}

	@Override
	protected String getBasisdatenName() {
		return tr("Basisdaten - Personen-Zuordnung");
	}

	@Override
	protected boolean isBuchbar() {
		return getApZuordnung().isBuchbar();
	}
}
