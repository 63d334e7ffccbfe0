/*
 * A Swing panel that finds a team by name or by short token and shows the result in two text
 * fields. Committing a field or clicking its search button runs a lookup through
 * searchOrganisationselement on a SwingWorker, with only the matching criterion marked overridden.
 * When a team is found, it fills both fields, and the registered SearchListeners are told the
 * outcome. The current team is shared state written only by setTeam. A commit with a null value
 * clears it and notifies listeners with null.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.TextFieldButtonDecorator;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.search.orga.SearchOrganisationselement;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;
import de.belnevex.emps.server.exceptions.MeisException;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Vector;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel mit 2 Feldern zum Suchen und Setzen eines <code>Teams</code>: 
 * <ul>
 * <li>Teamname und </li>
 * <li>Kurzzeichen</li>
 * </ul>
 */
public class SearchTeamPanelNameKurzzeichen extends JMABPanel implements IPflichtFeld {
	private static final Logger log = LoggerFactory.getLogger(SearchTeamPanelNameKurzzeichen.class);

    private final Translator dict;
	private final MeisGraphic graphic;
	private final String label;
	private final Window parent;
	/**
	 * Current selection, or null when none. searchName and searchToken compare against it to skip
	 * a lookup for text that already matches, and hasValue reads it.
	 */
	private Team team;
	private final AscTextField<String> textTeamName;
	private final LauncherInterface launcher;
	private final AscTextField<String> textTeamToken;
	private final SearchOrganisationselement searchOrganisationselement;
	private final ActionSucheName actionSucheName;
	private final ActionSucheToken actionSucheToken;

	/**
	 * Chooses which of the three criteria of searchOrganisationselement sucheTeam marks overridden
	 * before searching.
	 */
	enum Field { NAME, KURZZEICHEN, KOSTENSTELLE }

	/**
	 * Shared base for both search buttons. It sets the translated "Suchen" caption and the search
	 * icon, and on click passes its bound text field to the subclass's search.
	 */
	private abstract class AbstractActionSuche extends AbstractAction {

		private final AscTextField<String> textField;

		public AbstractActionSuche(final AscTextField<String> textField) {
			this.textField = textField;
			putValue(Action.NAME, dict.translate("Suchen"));
			putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getSearch());
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			search(textField);
        }

        /**
         * Each subclass reads the field's current value and searches by its own criterion.
         */
        abstract void search(AscTextField<String> betterCompleter);
    }

	private final class ActionSucheName extends AbstractActionSuche{

		public ActionSucheName(final AscTextField<String> textField) {
			super(textField);
			putValue(Action.SHORT_DESCRIPTION, dict.translate("Suche nach Namen"));
		}

		@Override
		void search(final AscTextField<String> textField) {
			searchName(textField.getValue());
		}
	}

	private final class ActionSucheToken extends AbstractActionSuche{

		public ActionSucheToken(final AscTextField<String> textField) {
			super(textField);
			putValue(Action.SHORT_DESCRIPTION, dict.translate("Suche nach Kurzzeichen"));
		}

		@Override
		void search(final AscTextField<String> textField) {
			searchToken(textField.getValue());
		}
	}

	public SearchTeamPanelNameKurzzeichen(final Window parent, final String label, final ModuleInterface moduleInterface, final LauncherInterface launcher) {
		super(launcher);
		this.parent = parent;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;
		// A null label falls back to the translated "Team". The label becomes both the caption and
		// the tooltip title of the name field.
		this.label = label == null ? dict.translate("Team") : label;

		searchOrganisationselement = new SearchOrganisationselement(parent, moduleInterface, launcher);
		// getSucheTeamKonfig creates the config on first use. Here it is still null because field
		// initializers run before this body and sucheTeamKonfig has none.
		searchOrganisationselement.setSucheTeamKonfig(getSucheTeamKonfig());

		textTeamName = new TextFieldBuilderText(launcher, dict).caption(this.label).get();
		textTeamName.setToolTipText(this.label, dict.translate("Bitte suchen Sie hier nach dem Team."));

		TextFieldButtonDecorator textFieldWithButtonsName = new TextFieldButtonDecorator(textTeamName);
		actionSucheName = new ActionSucheName(textTeamName);
		textFieldWithButtonsName.addButton(launcher, actionSucheName);

		// A null value clears the selection and tells listeners null. Any other value goes to
		// searchName, so re-committing the name already shown causes no new query.
		textTeamName.addCommitListener(new CommitListener<String>() {

			@Override
			public void valueCommited(final AscTextField<String> textField) {
				if (textField.getValue() == null) {
					setTeam(null);
					updateListeners(null);
				}
				else {
					searchName(textField.getValue());
				}
			}
		});

		textTeamToken = new TextFieldBuilderText(launcher, dict).caption(dict.translate("Kurzzeichen")).get();
		textTeamToken.setToolTipText(dict.translate("Kurzzeichen"), dict.translate("Hier k\u00f6nnen Sie nach dem Kurzzeichen des Teams suchen, falls vorher eingetragen."));

		TextFieldButtonDecorator textFieldWithButtonsToken = new TextFieldButtonDecorator(textTeamToken);
		actionSucheToken = new ActionSucheToken(textTeamToken);
		textFieldWithButtonsToken.addButton(launcher, actionSucheToken);

		// Same commit handling as the name field, but routed through searchToken.
		textTeamToken.addCommitListener(new CommitListener<String>() {

			@Override
			public void valueCommited(final AscTextField<String> textField) {
				if (textField.getValue() == null) {
					setTeam(null);
					updateListeners(null);
				}
				else {
					searchToken(textField.getValue());
				}
			}
		});

		// One row with two columns: the name field fills the remaining width and the token field
		// keeps its preferred width.
		double[][] sizes = {{JxTableLayout.FILL, JxTableLayout.PREFERRED},
							{JxTableLayout.PREFERRED}};
		setLayout(new JxTableLayout(sizes));

		add(textFieldWithButtonsName, "0,0");
		add(textFieldWithButtonsToken, "1,0");
	}

	/**
	 * The comparison ignores case: with a team whose token is "ABC", input "abc" starts no search
	 * and no listener call. When a team is set, selectedValue must be non-null because
	 * equalsIgnoreCase is called on it. With no team, a null value reaches sucheTeam, which
	 * ignores it.
	 */
	public void searchToken(final String selectedValue){
		if(team != null){
			if(!selectedValue.equalsIgnoreCase(team.getTeamKurzzeichen())){
				sucheTeam(selectedValue, Field.KURZZEICHEN);
			}
		}else{
			sucheTeam(selectedValue, Field.KURZZEICHEN);
		}
	}

	/**
	 * Same rule as searchToken, compared against the team's name instead of its token.
	 */
	public void searchName(final String selectedValue){
		if(team != null){
			if(!selectedValue.equalsIgnoreCase(team.getName())){
				sucheTeam(selectedValue, Field.NAME);
			}
		}else{
			sucheTeam(selectedValue, Field.NAME);
		}
	}

	/**
	 * Null or "" input returns at once without touching the team or the listeners.
	 */
	private void sucheTeam(final String selectedValue, final Field field) {
		if(selectedValue != null && !selectedValue.equals("")) {
			SwingWorker<Team, Void> swingWorker = new SwingWorker<Team, Void>(){
				@Override
				protected Team doInBackground() throws Exception {
					Team teamNeu = null;
					switch (field) {
					case NAME: // Teamname
						// Exactly one criterion is overridden per branch, so the lookup goes only
						// by the field the user searched in.
						searchOrganisationselement.getSuchkriteriumNameTeam().setOverrided(true);
						searchOrganisationselement.getSuchkriteriumKurzzeichenTeam().setOverrided(false);
						searchOrganisationselement.getSuchkriteriumKostenstelleTeam().setOverrided(false);
						// The search runs off the event thread, and its result is cast to Team.
						teamNeu = (Team) searchOrganisationselement.search(selectedValue);
						break;

					case KURZZEICHEN:	// Kurzzeichen
						searchOrganisationselement.getSuchkriteriumNameTeam().setOverrided(false);
						searchOrganisationselement.getSuchkriteriumKurzzeichenTeam().setOverrided(true);
						searchOrganisationselement.getSuchkriteriumKostenstelleTeam().setOverrided(false);
						teamNeu = (Team) searchOrganisationselement.search(selectedValue);
						break;

					case KOSTENSTELLE:	// Kostenstelle
						searchOrganisationselement.getSuchkriteriumNameTeam().setOverrided(false);
						searchOrganisationselement.getSuchkriteriumKurzzeichenTeam().setOverrided(false);
						searchOrganisationselement.getSuchkriteriumKostenstelleTeam().setOverrided(true);
						teamNeu = (Team) searchOrganisationselement.search(selectedValue);
						break;

					default:
						break;
					}

					return teamNeu;
				}

				@Override
				protected void done() {
					try {
						Team teamNeu = get();

						// A null result leaves the previous team and the field texts unchanged,
						// yet listeners are still called with null below.
						if(teamNeu != null) {
							setTeam(teamNeu);
						}

						updateListeners(teamNeu);

					} catch (InterruptedException e) {
						// Failures are only logged: neither the team nor the listeners are
						// updated.
						log.error("Caught Exception", e);
					} catch (ExecutionException e) {
						log.error("Caught Exception", e);
					}
				}
            };

            swingWorker.execute();
		}
	}

	/**
	 * Listeners are called in the order they were added. Adding the same one twice makes it fire
	 * twice, and remove drops the first occurrence.
	 */
	private final Vector<SearchListener<Team>> listeners = new Vector<SearchListener<Team>>();
	private SucheTeamKonfig sucheTeamKonfig;

	/**
	 * Called from both commit handlers and from the worker's done.
	 */
	void updateListeners(final Team theTeam) {
		for(SearchListener<Team> searchListener : listeners) searchListener.objectChanged(theTeam);
	}

	public void addSearchListener(final SearchListener<Team> l) {
		listeners.add(l);
	}

	public void removeSearchListener(final SearchListener<Team> l) {
		listeners.remove(l);
	}

	public Team getTeam() {
		return team;
	}

	/**
	 * Locks or unlocks both fields together with both search buttons.
	 */
	public void setEditable(final boolean b) {
		textTeamName.setEditable(b);
		actionSucheName.setEnabled(b);
		textTeamToken.setEditable(b);
		actionSucheToken.setEnabled(b);
	}

	/**
	 * Changes only the name field's caption; the token field keeps "Kurzzeichen".
	 */
	public void setCaption(final String string) {
		textTeamName.setCaption(string);
	}

	/**
	 * Sets the selection and both field texts but does not notify listeners; only the search paths
	 * and null commits do that.
	 */
	public void setTeam(final Team team) {
		this.team = team;

		if (team != null) {
			textTeamName.setText(team.getName());
			textTeamToken.setText(team.getTeamKurzzeichen());
		} else {
			textTeamName.setText(null);
			textTeamToken.setText(null);
		}
	}

	public void setToolTipTeamName(final String title, final String text) {
		textTeamName.setToolTipText(title, text);
	}

	public void setToolTipTeamKurzzeichen(final String title, final String text) {
		textTeamToken.setToolTipText(title, text);
	}

	/**
	 * Only the name field is flagged. The token field keeps its own flag, which getIsPflichtFeld
	 * also reads.
	 */
	public void setIsPflichtFeld(final boolean isPflichtFeld) {
		textTeamName.setIsPflichtFeld(isPflichtFeld);
	}

	/** Liefert true, wenn Teamname ODER Kurzzeichen Pflichtfeld ist.
	 * Wenn beide Pflichtfelder, dann wird <code>true</code> geliefert. */
	@Override
	public boolean getIsPflichtFeld() {
		// True if either field carries the mandatory flag.
		return textTeamName.getIsPflichtFeld() || textTeamToken.getIsPflichtFeld() ? true : false;
	}

	@Override
	public boolean hasValue() {
		// Depends only on whether a team is selected, not on what text the fields show.
		return getTeam() == null ? false : true;
	}

	public SucheTeamKonfig getSucheTeamKonfig() {
		if(sucheTeamKonfig == null) {
			sucheTeamKonfig = new SucheTeamKonfig();
		}
		return sucheTeamKonfig;
	}

    /**
     * Zeigt das Panel zum Testen in einem eigenen Fenster an.
     */
    public static void main(final String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
    	UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    	// Connects a client data server with the given host, port and login, then hands it to a
    	// test launcher so the panel can run outside the application.
    	DataServer dataServer = DataServer.getClientInstance("server.example", 1665, "USER", "PASSWORD");
    	JFrame frame = new JFrame();
    	TestModuleInterface testModuleInterface = new TestModuleInterface();
    	TestLauncherInterface testLauncherInterface = new TestLauncherInterface();
    	testLauncherInterface.setServer(dataServer);

    	// The panel is marked mandatory here, so the name field shows as a required field.
    	SearchTeamPanelNameKurzzeichen searchPanel = new SearchTeamPanelNameKurzzeichen(frame, "Team", testModuleInterface, testLauncherInterface);
    	searchPanel.setIsPflichtFeld(true);
    	// Three-pixel margins surround the panel in cell 1,1. The last row fills the remaining
    	// height, so the panel keeps its preferred height at the top.
    	frame.setLayout(new JxTableLayout(new double[][]{{3,JxTableLayout.FILL,3},{3,JxTableLayout.PREFERRED,3,JxTableLayout.FILL}}));
    	frame.add(searchPanel,"1,1");
    	frame.pack();
    	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    	frame.setVisible(true);
    }
}
