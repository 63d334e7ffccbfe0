/*
 * Assigns another person to the held reminders by means of a person search field. When a person is
 * picked, the search listener calls setzen, which writes that person into every reminder in the
 * list last given to setObjects. The field is cleared and enabled again whenever a new selection
 * arrives.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Wiedervorlage;

import java.awt.Window;
import java.util.List;

@SuppressWarnings("serial")
class PanelPersonSetzen extends JMABPanel {

	private List<Wiedervorlage> wiedervorlagen;
	private final SearchPersonPanel searchPersonPanel;

	public PanelPersonSetzen(Window parentWindow,
			LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(launcherInterface);

		searchPersonPanel = new SearchPersonPanel(parentWindow, moduleInterface,
				launcherInterface);
		searchPersonPanel.setCaption(launcherInterface.getTranslator()
				.translate("Anderer Person zum Bearbeiten zuweisen"));
		// There is no separate confirm button; picking a person in the search field applies the
		// change at once.
		searchPersonPanel.addSearchListener(new SearchListener<Person>() {
			@Override
			public void objectChanged(Person object) {
				setzen();
			}
		});

		double size[][] = { { JxTableLayout.FILL }, // Spalten
				{ JxTableLayout.PREFERRED } }; // Zeilen

		setLayout(new JxTableLayout(size));
		add(searchPersonPanel, "0,0");
	}

	protected void setzen() {
		// The person is read from the search field when setzen runs, and the same person is set on
		// each reminder in the list.
		Person person = searchPersonPanel.getObject();
		for (Wiedervorlage wiedervorlage : wiedervorlagen) {
			wiedervorlage.setPerson(person);
		}
	}

	void setObjects(List<Wiedervorlage> list) {
		wiedervorlagen = list;
		// The field is cleared on each new selection, so a person picked for the previous
		// selection is not shown as if it belonged to the new one.
		searchPersonPanel.setObject(null);
		// With no list or an empty one the search field is disabled, so no person can be picked
		// for it.
		searchPersonPanel.setEnabled(list != null && !list.isEmpty());
	}
}
