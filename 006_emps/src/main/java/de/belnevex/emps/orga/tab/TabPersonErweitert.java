/*
 * Shows a person's bank details in one titled BankPanel inside a scroll pane. setPerson clears the
 * panel, stores the person and hands it to the panel on the event thread. attributeChanged runs
 * setPerson again when the changed object is a Person with the same id as the one shown.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.BankListener;
import de.belnevex.emps.base.ui.BankPanel;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BankVerbindung;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class TabPersonErweitert extends JMABScrollPane implements EMPSObjectListener, IPersonPanel {

	private final Translator dict;

	private JPanel jPMain = null;

	private final LauncherInterface launcher;

	/**
	 * Size value used for every column and row of the main layout.
	 */
	private final double p = -2.0;

	private Person thePerson;

	private BankPanel jPBankPanel;
	private final ModuleInterface moduleinterface;


	public TabPersonErweitert(final ModuleInterface mod, final LauncherInterface lau) {
		super(lau);
		launcher = lau;
		moduleinterface = mod;
		dict = launcher.getTranslator();
		initialize();
		this.setEMPSModulAbbildId("M_PSM.$PersonenGruppe_X.L_Erweitert");
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
		if(theObject instanceof Person) {
			final Person newPerson = (Person)theObject;
			// thePerson must already be set here, because its id is read without a null check. The
			// object from the notification, not the stored one, is then shown.
			if(thePerson.getId() == newPerson.getId()) {
				setPerson(newPerson);
			}
		}
	}

	private JPanel getJPMain() {
		if (jPMain == null) {
			jPMain = new JPanel();
			// One column and four rows, but only cell 0,0 is filled, so rows 1 to 3 hold nothing.
			final double[][] size = { { p }, // columns
					{ p, p, p, p } // rows
			};
			jPMain.setLayout(new TableLayout(size));
			jPMain.add(getJPBank(), "0,0");
		}
		return jPMain;
	}

	private JPanel getJPBank() {
		if (jPBankPanel == null) {
			jPBankPanel = new BankPanel(moduleinterface, launcher);
			jPBankPanel.setBorder(BorderFactory.createTitledBorder(dict.translate("Bankdaten")));
			// The bank listener ignores changes, so bank edits are not passed on through this tab.
			jPBankPanel.addBankListener(new BankListener() {

				@Override
				public void bankChange(final BankVerbindung obj) {
				}
			});

		}
		return jPBankPanel;
	}

	@Override
	public Person getPerson() {
		return thePerson;
	}

	private void initialize() {
		// Fixed 700x500 bounds and preferred size; the scroll pane's view is the main panel.
		this.setBounds(0, 0, 700, 500);
		this.setPreferredSize(new Dimension(700, 500));
		this.setViewportView(getJPMain());
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {

	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {

	}

	private void clearFields() {
		jPBankPanel.setPerson(null);
	}

	@Override
	public void setPerson(final Person p) {
		clearFields();
		thePerson = p;
		// Defers handing the person to the bank panel to done() on the event thread. done() reads
		// the field, so overlapping calls show only the latest person, and a null person leaves
		// the panel cleared.
		new SwingWorker<Object, Object>() {

			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				if(thePerson != null) {
					jPBankPanel.setPerson(thePerson);
				}
			}
		}.execute();
	}


	public void close() {
	}

}
