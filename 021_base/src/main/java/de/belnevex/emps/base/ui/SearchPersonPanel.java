/*
 * Specializes the generic organisation element search panel to persons only. The base class gets
 * its person search configuration from getSuchePersonKonfig, which creates it on the first call
 * and reuses it afterwards, and shows each found person by name. main opens a standalone window
 * with person 15 preselected.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.search.AbstractSearchOrganisationselementPanel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;
import de.belnevex.emps.server.exceptions.MeisException;

import java.awt.Window;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

public class SearchPersonPanel extends AbstractSearchOrganisationselementPanel<Person> {
    private SuchePersonKonfig suchePersonKonfig;

    /**
     * Sets mitHeader to true by default.
     */
    public SearchPersonPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcher) {
    	this(parent, moduleInterface, launcher, true);
    }

    public SearchPersonPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcher, boolean mitHeader) {
        super(parent, moduleInterface, launcher, mitHeader);
    }

	/**
	 * The same object is returned on every call, so any settings applied to it stay in effect for
	 * this panel.
	 */
	@Override
	public SuchePersonKonfig getSuchePersonKonfig() {
		if (suchePersonKonfig ==  null) {
			this.suchePersonKonfig = new SuchePersonKonfig();
		}
		return suchePersonKonfig;
	}

	@Override
	protected String getTextPresentation(Person o) {
		return o.getName();
	}

    /**
     * Demo entry point: sets the system look and feel, connects a test launcher to a data server,
     * captions the panel Person, marks it as a required field, preselects person 15 and shows it
     * in a frame that exits on close.
     */
    public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {

		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		DataServer dataServer = DataServer.getClientInstance("db-host.example", 1665, "sa", "<password>");

		JFrame frame = new JFrame();
		TestModuleInterface testModuleInterface = new TestModuleInterface();
		TestLauncherInterface testLauncherInterface = new TestLauncherInterface();
		testLauncherInterface.setServer(dataServer);

		SearchPersonPanel searchPersonPanel = new SearchPersonPanel(frame, testModuleInterface, testLauncherInterface);
		searchPersonPanel.setCaption("Person");
		searchPersonPanel.setIsPflichtFeld(true);
		searchPersonPanel.setObject(dataServer.getPerson(15l));

		// 3-unit margins around a filling column, with the panel at its preferred height in cell
		// 1,1 and free space below it.
		frame.setLayout(new JxTableLayout(new double[][] {{3, JxTableLayout.FILL, 3}, {3, JxTableLayout.PREFERRED, 3, JxTableLayout.FILL}}));
		frame.add(searchPersonPanel,  "1,1");
		frame.pack();
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
