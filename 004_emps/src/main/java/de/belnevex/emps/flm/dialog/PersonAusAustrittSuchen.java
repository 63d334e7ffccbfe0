/*
 * Lets the user type a name and, on OK, hands it to a SearchPerson lookup with austritt set to
 * true, searching everywhere with no company, exclusion or selection settings. The dialog hides
 * itself before that lookup, stores the person it returns and then disposes. Cancel and Escape
 * dispose without searching, so the stored person stays null. getPerson is the only way the result
 * leaves the dialog.
 */
package de.belnevex.emps.flm.dialog;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Window;
import java.util.List;

import javax.swing.BorderFactory;

public class PersonAusAustrittSuchen extends AdmileoDialog {

	private final Window window;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	/**
	 * Result of the lookup; stays null unless OK ran search and SearchPerson returned a person.
	 */
	private Person person;

	public PersonAusAustrittSuchen(final Window window, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(window, moduleInterface, launcherInterface);

		this.window = window;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		super.setTitle(super.translate("Ausgetretene Person suchen"));
		super.setIcon(launcherInterface.getGraphic().getIconsForPerson().getMan());

		setSpaceArroundMainPanel(true);
		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(super.translate("Name")));

		final JxSearchField jxSearchField = new JxSearchField(launcherInterface, 0);
		jxSearchField.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
			}
		});
		// One column that fills the width and two rows of preferred height; the search field goes
		// into cell 0,0.
		final TableLayout tableLayout = new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } });

		setSpaceArroundMainPanel(true);
		super.getMainPanel().setLayout(tableLayout);
		super.getMainPanel().add(jxSearchField, "0,0");
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		super.pack();
		// pack must come after the layout and field are added, since its size becomes the minimum
		// size and the dialog cannot shrink below it.
		super.setMinimumSize(super.getSize());

		// OK searches with the field text before disposing; cancel and Escape only dispose and
		// leave person unchanged; any other action is ignored.
		super.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (commandAction.equals(CommandActions.ABBRECHEN)) {
					dispose();
				}
				else if (commandAction.equals(CommandActions.ESC)) {
					dispose();
				}
				else if (commandAction.equals(CommandActions.OK)) {
					search(jxSearchField.getText());
					dispose();
				}
			}
		});
	}

	void search(String searchText) {
		// The dialog is hidden first, and SearchPerson receives this dialog's parent window rather
		// than the dialog itself.
		setVisible(false);
		List<Company> companies = null;
		Boolean mehrfachAuswahl = null;
		List<Person> excludedPersons = null;
		SearchPerson.Suchort suchort = SearchPerson.Suchort.UEBERALL;
		boolean nurBuchungspflichtige = false;
		boolean ansprechpartnerVonKLMFirmen = false;
		// Only austritt is set to true; the remaining filters are passed as null or false.
		Boolean austritt = true;
		SearchPerson searchPerson = new SearchPerson(window, launcherInterface, searchText, companies, mehrfachAuswahl, excludedPersons, suchort, nurBuchungspflichtige,
				ansprechpartnerVonKLMFirmen, austritt);
		// The result is read right after construction, and a null result overwrites any earlier
		// person with null.
		setPerson(searchPerson.getPerson());
	}

	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}

}
