/*
 * Dialog for assigning a person, built on the start date dialog with the company panel hidden. It
 * uses a mandatory person search restricted by the own and foreign flags and including inactive
 * and departed persons. When the root project has resource companies, the search is also limited
 * to persons of those companies. OK follows whether a person is chosen and is rechecked on each
 * search change. getPerson returns the chosen person.
 */
package de.belnevex.emps.pjp.gui.dialog;

import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.search.PersonsFromCompanyFilterSubset;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.SwingUtilities;

public class NewAPZuordnungDialogPerson extends AbstractNewElementDialog {

	private final SearchPersonPanel searchPersonPanel;

	public NewAPZuordnungDialogPerson(final PJPGui pjpGui, boolean eigene, boolean fremde) {
		super(pjpGui);

		this.searchPersonPanel = new SearchPersonPanel(pjpGui, pjpGui.getPJP(), pjpGui.getLauncher(), true);

		//// search person panel configuration START ////////
		ProjektElement projekt = pjpGui.getSelectedKnoten().getRootElement();
		List<Company> companies = projekt.getFirmenFurRessourcen();
		// With an empty company list no company filter is set, so the search is not narrowed by
		// company.
		if (!companies.isEmpty()) {
			searchPersonPanel.setFilterSubset(new PersonsFromCompanyFilterSubset(companies));
		}
		searchPersonPanel.setEigene(eigene);
		searchPersonPanel.setFremde(fremde);
		searchPersonPanel.setKtmElemente(false);
		searchPersonPanel.setNurAktive(false);
		searchPersonPanel.getSuchePersonKonfig().setAuchAusgetretene(true);
		searchPersonPanel.setIsPflichtFeld(true);
		//// search person panel configuration END ////////

		getCreateElementPanel().getFirmaPanel().setVisible(false);
		getCreateElementPanel().getElementPanel().add(searchPersonPanel, BorderLayout.CENTER);

		searchPersonPanel.addSearchListener(new SearchListener<Person>() {
			@Override
			public void objectChanged(Person thePerson) {
				checkEnabled();
			}
		});

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// The initial check sets OK from the search's starting value before any search event
		// fires.
		checkEnabled();

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Deferred so the search panel gets focus after the constructor has finished.
				searchPersonPanel.requestFocusInWindow();
			}
		});
	}

	@Override
	protected boolean isOKEnabled() {
		return searchPersonPanel.getObject() != null;
	}

	public Person getPerson() {
		return searchPersonPanel.getObject();
	}

	@Override
	protected String getSearchTitle() {
		return tr("Person");
	}

}
