/*
 * Toolbar action that opens a person search dialog and passes the chosen persons to the owning
 * FreigabeTab, which records each one through its FreigabeModel. The dialog receives the edited
 * person, plus everyone the tab reports as already released, as its notToBeFound list.
 */
package de.belnevex.emps.mdm.person.config.freigabe;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

class AddPersonAction extends AbstractAction {

	private static final long serialVersionUID = 2813344881018270963L;
	private final FreigabeTab freigabeTab;
	private final LauncherInterface launcherInterface;

	public AddPersonAction(FreigabeTab freigabeTab, LauncherInterface launcherInterface) {
		this.freigabeTab = freigabeTab;
		this.launcherInterface = launcherInterface;
		this.putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getAdd());
		this.putValue(SHORT_DESCRIPTION, this.launcherInterface.getTranslator().translate("Öffnet einen Dialog zum Hinzufügen von Personen"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The edited person is always put in the notToBeFound list; the already released persons
		// are added only when the tab returns a non-empty list.
		List<Person> notToBeFound = new ArrayList<>();
		notToBeFound.add(freigabeTab.getModel().getPerson());
		if (freigabeTab.getBereitsFreigegebenePersonen() != null && !freigabeTab.getBereitsFreigegebenePersonen().isEmpty()) {
			notToBeFound.addAll(freigabeTab.getBereitsFreigegebenePersonen());
		}
		SearchPerson searchPersonDialog = new SearchPerson(freigabeTab.getFrame(), launcherInterface, "", null, true, notToBeFound, false);
		List<Person> persons = searchPersonDialog.getPersons();
		// A null result leaves everything unchanged, and addRow also ignores an empty list.
		if (persons != null) {
			freigabeTab.addRow(persons);
		}
	}
}
