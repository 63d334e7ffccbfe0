/*
 * Lets the user pick either a team or a company by typing into one of two search fields, one for
 * the name and one for the short code (Kurzzeichen). Each field's handler clears the selection on
 * empty input; otherwise it calls sucheElement, which turns on the matching team search criterion
 * of one shared SearchOrganisationselement and runs the search. A Team or Company found is stored
 * through setTeam or setCompany, which also refill both fields, and every registered
 * SearchListener is told of it. The name of the found object, or null, goes back to the search
 * field as the handler's result. Team and company exclude each other: setting one clears the
 * other.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.search.AscSearchField;
import de.belnevex.base.ui.search.SearchFieldHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheFirmaKonfig;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;
import de.belnevex.emps.server.exceptions.MeisException;

import java.awt.Window;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class SearchCompanyAndTeamPanel extends JMABPanel implements IPflichtFeld {

	private static final long serialVersionUID = 1L;

	/**
	 * Tells sucheElement which team search criterion to switch on: the name or the Kurzzeichen.
	 */
	enum Field {
		TEAM_COMPANY_NAME, TEAM_COMPANY_KURZZEICHEN
	}

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final AscSearchField searchFieldName;
	private final AscSearchField searchFieldKurzzeichen;

	/**
	 * Built once in the constructor and shared by both fields. Its three team criteria flags are
	 * rewritten before every search, so the field used last decides which one applies.
	 */
	private final SearchOrganisationselement searchOrganisationselement;
	private final List<SearchListener> listener = new LinkedList<>();
	/**
	 * At most one of company and team is non-null at any time, because setTeam and setCompany each
	 * null the other field first.
	 */
	private Company company;
	private Team team;

	public SearchCompanyAndTeamPanel(
			LauncherInterface launcherInterface,
			ModuleInterface moduleInterface,
			Window parent) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		translator = launcherInterface.getTranslator();

		searchFieldName = new AscSearchField(launcherInterface, translator);
		searchFieldName.setToolTipText(translator.translate("Team/Firma"), translator.translate("Bitte suchen Sie hier nach dem Team oder der Firma."));
		searchFieldName.setSearchFieldHandler(new SearchFieldHandler() {
			@Override
			public String search(String searchString, AscSearchField searchField) {
				// Empty or null input clears the selection. setTeam(null) and then
				// setCompany(null) each notify the listeners, so every listener gets two null
				// notifications, both passed as a Team.
				if (searchString == null || searchString.isEmpty()) {
					setTeam(null);
					setCompany(null);
					return "";
				} else {
					return sucheElement(searchString, Field.TEAM_COMPANY_NAME);
				}
			}
		});

		final String captionKurzzeichen = translator.translate("Kurzzeichen");
		searchFieldKurzzeichen = new AscSearchField(launcherInterface, translator);
		searchFieldKurzzeichen.setCaption(captionKurzzeichen);
		searchFieldKurzzeichen.setToolTipText(captionKurzzeichen, translator.translate("Hier k\u00f6nnen Sie nach dem Kurzzeichen des Teams oder der Firma suchen, falls vorher eingetragen."));
		searchFieldKurzzeichen.setPrototypeDisplayValue(captionKurzzeichen);
		searchFieldKurzzeichen.setSearchFieldHandler(new SearchFieldHandler() {
			@Override
			public String search(String searchString, AscSearchField searchField) {
				if (searchString == null || searchString.isEmpty()) {
					setTeam(null);
					setCompany(null);
					return "";
				} else {
					return sucheElement(searchString, Field.TEAM_COMPANY_KURZZEICHEN);
				}
			}
		});

		// Company results are limited to type FLM through the SucheFirmaKonfig built below.
		final LinkedList<Company.TYP> listFirmaTyp = new LinkedList<>();
		listFirmaTyp.add(Company.TYP.FLM);
		final Map<String, IAbstractPersistentEMPSObject> map = new HashMap<>();
		map.put("orga_flm", null);

		searchOrganisationselement = new SearchOrganisationselement(parent, moduleInterface, launcherInterface);
		searchOrganisationselement.setEigene(false);
		searchOrganisationselement.setKtmElemente(false);

		searchOrganisationselement.setTreemodelNamen(map);

		searchOrganisationselement.setSucheTeamKonfig(new SucheTeamKonfig());
		searchOrganisationselement.setSucheFirmaKonfig(new SucheFirmaKonfig(listFirmaTyp));

		// One row at preferred height: the name field fills the spare width and the Kurzzeichen
		// field keeps its preferred width.
		double[][] sizes = {{JxTableLayout.FILL, JxTableLayout.PREFERRED}, {JxTableLayout.PREFERRED}};
		setLayout(new JxTableLayout(sizes));

		add(searchFieldName, "0,0");
		add(searchFieldKurzzeichen, "1,0");
	}

	private String sucheElement(final String teamName, final Field field) {
		String ret = null;
		PersistentAdmileoObject persistentAdmileoObject = null;
		switch (field) {

		case TEAM_COMPANY_NAME:
			// Only the name criterion is active. The Kurzzeichen and Kostenstelle criteria are
			// switched off, so a text such as "Vertrieb" is matched against names alone.
			searchOrganisationselement.getSuchkriteriumNameTeam().setOverrided(true);
			searchOrganisationselement.getSuchkriteriumKurzzeichenTeam().setOverrided(false);
			searchOrganisationselement.getSuchkriteriumKostenstelleTeam().setOverrided(false);
			// The cast needs search to return a PersistentAdmileoObject or null; any other type
			// throws ClassCastException.
			persistentAdmileoObject = (PersistentAdmileoObject) searchOrganisationselement.search(teamName);
			break;

		case TEAM_COMPANY_KURZZEICHEN:
			searchOrganisationselement.getSuchkriteriumNameTeam().setOverrided(false);
			searchOrganisationselement.getSuchkriteriumKurzzeichenTeam().setOverrided(true);
			searchOrganisationselement.getSuchkriteriumKostenstelleTeam().setOverrided(false);
			persistentAdmileoObject = (PersistentAdmileoObject) searchOrganisationselement.search(teamName);
			break;
		default:
			break;
		}
		// A Team result is stored through setTeam, which already notifies the listeners, and
		// updateListeners runs once more here. Listeners therefore see the same team twice.
		if (persistentAdmileoObject instanceof Team) {
			final Team teamNeu = (Team) persistentAdmileoObject;
			if (teamNeu != null) {
				setTeam(teamNeu);
			}

			updateListeners(teamNeu);
		} else if (persistentAdmileoObject instanceof Company) {
			final Company companyNeu = (Company) persistentAdmileoObject;
			if (companyNeu != null) {
				setCompany(companyNeu);
			}
			updateListeners(companyNeu);
		}

		// A result that is neither a Team nor a Company still returns its name but leaves the
		// stored selection unchanged. A null result returns null.
		if (persistentAdmileoObject != null) {
			ret = persistentAdmileoObject.getName();
		}
		return ret;
	}

	public void setCaption(String caption) {
		searchFieldName.setCaption(caption);
	}

	public void setToolTipTeamName(String title, String text) {
		searchFieldName.setToolTipText(title, text);
	}

	public void setToolTipTeamKurzzeichen(String title, String text) {
		searchFieldKurzzeichen.setToolTipText(title, text);
	}

	/**
	 * Clears company before storing the team, so hasValue and the getters reflect only the team.
	 * Null empties both fields.
	 */
	public void setTeam(Team team) {
		company = null;
		this.team = team;

		if (team != null) {
			searchFieldName.setText(team.getName());
			searchFieldKurzzeichen.setText(team.getTeamKurzzeichen());
		} else {
			searchFieldName.setText(null);
			searchFieldKurzzeichen.setText(null);
		}

		updateListeners(team);
	}

	/**
	 * Companies show no Kurzzeichen, so the short-code field is emptied even when a company is
	 * set.
	 */
	public void setCompany(Company company) {
		team = null;
		this.company = company;

		if (company != null) {
			searchFieldName.setText(company.getName());
			searchFieldKurzzeichen.setText(null);
		} else {
			searchFieldName.setText(null);
			searchFieldKurzzeichen.setText(null);
		}

		updateListeners(company);
	}

	/**
	 * Fuegen Sie einen Listener zur Liste hinzu.
	 *
	 * @param searchListener
	 *            SearchListener
	 */
	public void addSearchListener(SearchListener searchListener) {
		listener.add(searchListener);
	}

	/**
	 * Entfernen Sie einen Listener aus der Liste mit Listener.
	 *
	 * @param searchListener
	 *            SearchListener
	 */
	public void removeSearchListener(SearchListener searchListener) {
		listener.remove(searchListener);
	}

	/**
	 * A null object is passed to the Team overload of itemSelected, so listeners cannot tell a
	 * cleared team from a cleared company. Objects that are neither Team nor Company reach no
	 * listener.
	 */
	private void updateListeners(PersistentAdmileoObject object) {
		for (final SearchListener element : listener) {
			if (object == null) {
				element.itemSelected((Team)object);
			} else if (object instanceof Team) {
				element.itemSelected((Team) object);
			} else if (object instanceof Company) {
				element.itemSelected((Company) object);
			}
		}
	}

	/**
	 * Only the name field carries the mandatory flag, and getIsPflichtFeld reads it back from
	 * there.
	 */
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		searchFieldName.setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return searchFieldName.getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getCompany() != null || getTeam() != null;
	}

	public Company getCompany() {
		return company;
	}

	public Team getTeam() {
		return team;
	}

	/**
	 * Enables or disables both search fields together.
	 */
	public void setEditable(boolean aFlag) {
		searchFieldName.setEnabled(aFlag);
		searchFieldKurzzeichen.setEnabled(aFlag);
	}

	/**
	 * Demo entry point: applies the system look and feel, opens a client DataServer connection,
	 * wires it into test launcher and module interfaces, and shows one mandatory panel in a frame.
	 */
	public static void main(String[] args) throws IOException, MeisException,
	ClassNotFoundException, InstantiationException,
	IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		final DataServer dataServer = DataServer.getClientInstance("server.example",
				1665, "sa", "PASSWORD");

		final JFrame frame = new JFrame();
		final TestModuleInterface testModuleInterface = new TestModuleInterface();
		final TestLauncherInterface testLauncherInterface = new TestLauncherInterface();
		testLauncherInterface.setServer(dataServer);

		final SearchCompanyAndTeamPanel searchPanel = new SearchCompanyAndTeamPanel(
				testLauncherInterface, testModuleInterface, frame);
		searchPanel.setCaption("Firma oder Team");
		searchPanel.setIsPflichtFeld(true);

		// A 3-pixel margin surrounds cell 1,1, which holds the panel at preferred height; the last
		// row fills the remaining height.
		frame.setLayout(new JxTableLayout(new double[][] {{3, JxTableLayout.FILL, 3, }, {3, JxTableLayout.PREFERRED, 3, JxTableLayout.FILL, }, }));
		frame.add(searchPanel, "1,1");
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
