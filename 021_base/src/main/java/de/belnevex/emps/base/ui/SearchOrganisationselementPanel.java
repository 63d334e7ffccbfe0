/*
 * Specializes the generic organisation element search panel so it can find persons, teams and
 * companies together. The base class gets its search configurations from the three overridden
 * getters; each getter creates its object on the first call and returns the same object
 * afterwards. The company configuration covers every Company.TYP, and found elements are shown by
 * their name. main builds a standalone window connected to a data server so the panel can be tried
 * out.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.search.AbstractSearchOrganisationselementPanel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheFirmaKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SuchePersonKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;
import de.belnevex.emps.server.exceptions.MeisException;

import java.awt.Window;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

public class SearchOrganisationselementPanel extends
		AbstractSearchOrganisationselementPanel<OrganisationsElement> {

	private SuchePersonKonfig suchePersonKonfig;
	private SucheTeamKonfig sucheTeamKonfig;
	private SucheFirmaKonfig sucheFirmaKonfig;

	/**
	 * Sets mitHeader to true by default.
	 */
	public SearchOrganisationselementPanel(Window parent,
			ModuleInterface moduleInterface, LauncherInterface launcher) {
		this(parent, moduleInterface, launcher, true);
	}

	public SearchOrganisationselementPanel(Window parent,
			ModuleInterface moduleInterface, LauncherInterface launcher,
			boolean mitHeader) {
		super(parent, moduleInterface, launcher, mitHeader);
	}

	@Override
	public SuchePersonKonfig getSuchePersonKonfig() {
		if (suchePersonKonfig == null) {
			this.suchePersonKonfig = new SuchePersonKonfig();
		}
		return suchePersonKonfig;
	}

	@Override
	protected SucheTeamKonfig getSucheTeamKonfig() {
		if (sucheTeamKonfig == null) {
			this.sucheTeamKonfig = new SucheTeamKonfig();

		}
		return sucheTeamKonfig;
	}

	@Override
	protected SucheFirmaKonfig getSucheFirmaKonfig() {
		// Company.TYP.values() makes the search cover all company types, whereas SearchKundePanel
		// defaults to KUNDE only.
		if (sucheFirmaKonfig == null) {
			this.sucheFirmaKonfig = new SucheFirmaKonfig(Arrays.asList(Company.TYP.values()));
		}
		return sucheFirmaKonfig;
	}

	@Override
	protected String getTextPresentation(OrganisationsElement o) {
		return o.getName();
	}

	/**
	 * Demo entry point: applies the system look and feel, connects a test launcher to a data
	 * server, and shows the panel captioned Person, marked as a required field, with person 15
	 * preselected.
	 */
	public static void main(String[] args) throws IOException, MeisException,
			ClassNotFoundException, InstantiationException,
			IllegalAccessException, UnsupportedLookAndFeelException {

		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		DataServer dataServer = DataServer.getClientInstance("db-host.example", 1665,
				"sa", "<password>");

		JFrame frame = new JFrame();
		TestModuleInterface testModuleInterface = new TestModuleInterface();
		TestLauncherInterface testLauncherInterface = new TestLauncherInterface();
		testLauncherInterface.setServer(dataServer);

		SearchOrganisationselementPanel searchPersonPanel = new SearchOrganisationselementPanel(
				frame, testModuleInterface, testLauncherInterface);
		searchPersonPanel.setCaption("Person");
		searchPersonPanel.setIsPflichtFeld(true);
		searchPersonPanel.setObject(dataServer.getPerson(15l));

		// The columns put 3-unit margins around a filling middle column; the rows are a margin,
		// the panel's preferred height, a margin and filling space, so the panel sits at the top
		// in cell 1,1.
		frame.setLayout(new JxTableLayout(new double[][] {
				{ 3, JxTableLayout.FILL, 3 }, { 3, JxTableLayout.PREFERRED, 3, JxTableLayout.FILL } }));
		frame.add(searchPersonPanel, "1,1");
		frame.pack();
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
