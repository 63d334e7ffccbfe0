/*
 * Lets the user pick a team by typing either its name or its Kurzzeichen into one of two text
 * fields, each with its own search button. A commit or a button click leads to sucheTeam, which
 * switches on one criterion of a shared SearchOrganisationselement and runs the search in a
 * SwingWorker. A non-null result becomes the current team and fills both fields, and each
 * registered SearchListener is then handed the result, even when it is null. The current team is
 * the shared state: searches that match it are skipped, and hasValue depends on it.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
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
import de.belnevex.images.ui.MeisGraphic;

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

public class SearchTeamPanelNameKurzzeichen extends JMABPanel implements IPflichtFeld {

	private static final Logger log = LoggerFactory.getLogger(SearchTeamPanelNameKurzzeichen.class);
	private final Translator dict;
	private final MeisGraphic graphic;
	private final String label;
	private final Window parent;

	/**
	 * The currently selected team, or null for none; changed only through setTeam, compared
	 * against by searchName and searchToken, and used by getTeam and hasValue.
	 */
	private Team team;
	private final AscTextField<String> textTeamName;
	private final LauncherInterface launcher;
	private final AscTextField<String> textTeamToken;
	/**
	 * One instance is shared by every search; its override flags are rewritten on the worker
	 * thread before each search, so the last search started decides which criterion is active.
	 */
	private final SearchOrganisationselement searchOrganisationselement;
	private final ActionSucheName actionSucheName;
	private final ActionSucheToken actionSucheToken;

	/**
	 * Selects which of the three search criteria sucheTeam switches on; the other two are switched
	 * off.
	 */
	enum Field {
		NAME,
		KURZZEICHEN,
		KOSTENSTELLE
	}

	/**
	 * Binds one search action to one text field and reads that field's value only when the action
	 * fires, so the button always searches the text as it is at click time.
	 */
	private abstract class AbstractActionSuche extends AbstractAction {
		private final AscTextField<String> textField;

		public AbstractActionSuche(AscTextField<String> textField) {
			super();
			this.textField = textField;
			// dict and graphic must already be set when an action is built, which is why the
			// constructor assigns them before creating the actions.
			putValue(Action.NAME, dict.translate("Suchen"));
			putValue(Action.SMALL_ICON, graphic.getIconsForNavigation().getSearch());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			search(textField);
		}

		abstract void search(AscTextField<String> textField);
	}

	private final class ActionSucheName extends AbstractActionSuche {
		public ActionSucheName(AscTextField<String> textField) {
			super(textField);
			putValue(Action.SHORT_DESCRIPTION, dict.translate("Suche nach Namen"));
		}

		@Override
		void search(AscTextField<String> textField) {
			searchName(textField.getValue());
		}
	}

	private final class ActionSucheToken extends AbstractActionSuche {
		public ActionSucheToken(AscTextField<String> textField) {
			super(textField);
			putValue(Action.SHORT_DESCRIPTION, dict.translate("Suche nach Kurzzeichen"));
		}
		@Override
		void search(AscTextField<String> textField) {
			searchToken(textField.getValue());
		}
	}

	/**
	 * Builds the search object first, then the name field and the token field each with a
	 * decorator button and a commit listener, and finally lays both out in one row.
	 */
	public SearchTeamPanelNameKurzzeichen(Window parent, String label, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);
		this.parent = parent;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;

		// A null label falls back to the translated "Team"; the result becomes the caption and the
		// tooltip title of the name field.
		if (label == null) {
			label = dict.translate("Team");
		}

		this.label = label;

		searchOrganisationselement = new SearchOrganisationselement(parent, moduleInterface, launcher);
		// Hands the lazily created config to the search object before any search can run, so later
		// changes through getSucheTeamKonfig reach the same instance.
		searchOrganisationselement.setSucheTeamKonfig(getSucheTeamKonfig());

		this.textTeamName = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(label).get();
		this.textTeamName.setToolTipText(label, dict.translate("Bitte suchen Sie hier nach dem Team."));
		TextFieldButtonDecorator textFieldWithButtonsName = new TextFieldButtonDecorator(this.textTeamName);
		this.actionSucheName = new ActionSucheName(textTeamName);
		textFieldWithButtonsName.addButton(launcher, actionSucheName);
		// Committing a null value clears the current team and both fields and tells listeners
		// null; any other value starts a name search.
		textTeamName.addCommitListener(new CommitListener<String>(){
			@Override
			public void valueCommited(AscTextField<String> textField) {
				if (textField.getValue() == null) {
					setTeam(null);
					updateListeners(null);
				} else {
					searchName(textField.getValue());
				}
			}
		});

		this.textTeamToken = new TextFieldBuilderText(launcher, launcher.getTranslator()).caption(dict.translate("Kurzzeichen")).get();
		this.textTeamToken.setToolTipText(dict.translate("Kurzzeichen"), dict.translate("Hier k\u00f6nnen Sie nach dem Kurzzeichen des Teams suchen, falls vorher eingetragen."));
		TextFieldButtonDecorator textFieldWithButtonsToken = new TextFieldButtonDecorator(this.textTeamToken);
		this.actionSucheToken = new ActionSucheToken(textTeamToken);
		textFieldWithButtonsToken.addButton(launcher, actionSucheToken);
		// Same pattern as the name field, but a non-null value starts a search by Kurzzeichen.
		textTeamToken.addCommitListener(new CommitListener<String>(){
			@Override
			public void valueCommited(AscTextField<String> textField) {
				if (textField.getValue() == null) {
					setTeam(null);
					updateListeners(null);
				} else {
					searchToken(textField.getValue());
				}
			}
		});

		// The name column fills the free width and the token column keeps its preferred width,
		// both in one row of preferred height.
		double sizes[][] = {{JxTableLayout.FILL, JxTableLayout.PREFERRED}, {JxTableLayout.PREFERRED}};

		setLayout(new JxTableLayout(sizes));
		add(textFieldWithButtonsName, "0,0");
		add(textFieldWithButtonsToken, "1,0");
	}

    /**
     * Sucht ein Team über das Kurzzeichen, sofern es nicht dem aktuellen Team entspricht.
     *
     * @param selectedValue das gesuchte Kurzzeichen
     */
    public void searchToken(String selectedValue) {
         // When a team is set, selectedValue must not be null because equalsIgnoreCase is called
         // on it; for example with current Kurzzeichen "ABC", committing "abc" starts no search
         // and notifies no one.
         if(this.team != null)
         {
         	if(!selectedValue.equalsIgnoreCase(this.team.getTeamKurzzeichen())){
         		sucheTeam(selectedValue, Field.KURZZEICHEN);
         	}
         }
         else
         {
         	sucheTeam(selectedValue, Field.KURZZEICHEN);
         }
    }
    /**
     * Sucht ein Team über den Namen, sofern es nicht dem aktuellen Team entspricht.
     *
     * @param selectedValue der gesuchte Name
     */
    public void searchName(String selectedValue) {
         // With current team name "Service", committing "SERVICE" is treated as unchanged and
         // skipped; with no current team every value is passed on.
         if(this.team != null)
         {
         	if(!selectedValue.equalsIgnoreCase(this.team.getName())){
         		sucheTeam(selectedValue, Field.NAME);
         	}
         }
         else
         {
         	sucheTeam(selectedValue, Field.NAME);
         }
    }

	/**
     * Sucht im Hintergrund nach einem Team, wobei nur das zum Feld passende Suchkriterium aktiv ist.
     *
     * @param selectedValue der Suchbegriff
     * @param field das Feld, in dem gesucht wird
     */
    private void sucheTeam(final String selectedValue, final Field field) {
           // A null or empty value does nothing at all: no search, no change of the team and no
           // listener call.
           if(selectedValue != null && !selectedValue.equals("")) {
                SwingWorker<Team, Void> worker = new SwingWorker<Team, Void>() {
                    @Override
                    protected Team doInBackground() throws Exception {
                    	// Each branch sets exactly one override to true and the other two to false
                    	// before searching, so the shared search object matches only the chosen
                    	// field.
                    	switch (field) {
                    	case NAME:
                    		searchOrganisationselement.getSuchkriteriumNameTeam().setOverrided(true);
                    		searchOrganisationselement.getSuchkriteriumKurzzeichenTeam().setOverrided(false);
                    		searchOrganisationselement.getSuchkriteriumKostenstelleTeam().setOverrided(false);
                    		// The search result is cast to Team, so the search object is expected
                    		// to return a Team or null for team configs.
                    		return (Team) searchOrganisationselement.search(selectedValue);
						case KURZZEICHEN:
							searchOrganisationselement.getSuchkriteriumNameTeam().setOverrided(false);
							searchOrganisationselement.getSuchkriteriumKurzzeichenTeam().setOverrided(true);
							searchOrganisationselement.getSuchkriteriumKostenstelleTeam().setOverrided(false);
                         return (Team) searchOrganisationselement.search(selectedValue);
                    	case KOSTENSTELLE:
                    		searchOrganisationselement.getSuchkriteriumNameTeam().setOverrided(false);
                    	 	searchOrganisationselement.getSuchkriteriumKurzzeichenTeam().setOverrided(false);
                    	 	searchOrganisationselement.getSuchkriteriumKostenstelleTeam().setOverrided(true);
                    	 return (Team) searchOrganisationselement.search(selectedValue);
                    	default:
                    		return null;
                    	}
                   }

                    @Override
                    protected void done() {
                        try {
                            // done runs on the Event Dispatch Thread, so get here does not block
                            // and setTeam updates the fields on the correct thread.
                            Team teamNeu = get();
                             // With a null result the previous team and the field texts stay as
                             // they were.
                             if(teamNeu != null)
                             {
                                 setTeam(teamNeu);
                             }
                            // Listener werden auch bei leerem Ergebnis benachrichtigt
                             updateListeners(teamNeu);
                        } catch (InterruptedException e1) {
                            // Failures of the search arrive wrapped in ExecutionException and are
                            // only logged; the team is unchanged and no listener is called.
                            log.error("Caught Exception", e1);
                        } catch (ExecutionException e1) {
                        	log.error("Caught Exception", e1);
                        }
                    }
                };
                worker.execute();
           }

    }

    /**
     * Vector makes add and remove synchronized; the same listener added twice is called twice, and
     * remove drops one occurrence.
     */
    private final Vector<SearchListener<Team>> listeners = new Vector<SearchListener<Team>>();
	private SucheTeamKonfig sucheTeamKonfig;

	/**
	 * Called from both commit listeners and from the worker's done; passes the team, or null, to
	 * each listener in the order they were added.
	 */
	void updateListeners(Team theTeam)
    {
        for(SearchListener<Team> searchListener: listeners)
        {
            searchListener.objectChanged(theTeam);
        }
    }

    public void addSearchListener(SearchListener<Team> l)
    {
        listeners.add(l);
    }

    public void removeSearchListener(SearchListener<Team> l)
    {
    	listeners.remove(l);
    }

	public Team getTeam() {
		return team;
	}

	/**
	 * Turns editing and both search actions on or off together, so a read-only panel cannot start
	 * a search through its buttons.
	 */
	public void setEditable(boolean b) {
		textTeamName.setEditable(b);
		actionSucheName.setEnabled(b);

		textTeamToken.setEditable(b);
		actionSucheToken.setEnabled(b);
	}

	/**
	 * Changes only the caption of the name field; the token field keeps its caption.
	 */
	public void setCaption(String string) {
		textTeamName.setCaption(string);
	}

	/**
	 * Sets the state and both field texts without notifying listeners; a null team empties both
	 * fields.
	 */
	public void setTeam(Team team) {
		this.team = team;

		if (team != null) {
			textTeamName.setText(team.getName());
			textTeamToken.setText(team.getTeamKurzzeichen());
		} else {
			textTeamName.setText(null);
			textTeamToken.setText(null);
		}
	}

	public void setToolTipTeamName(String title, String text) {
		textTeamName.setToolTipText(title, text);
	}

	public void setToolTipTeamKurzzeichen(String title, String text) {
		textTeamToken.setToolTipText(title, text);
	}

	/**
	 * Marks only the name field as required, while getIsPflichtFeld also counts the token field.
	 */
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		textTeamName.setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return textTeamName.getIsPflichtFeld() || textTeamToken.getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		// Depends on the selected team, not on the field texts, so text that found no team does
		// not count as a value.
		return getTeam() != null;
	}

	/**
	 * Created on first call and then reused; the constructor calls this, so the instance already
	 * exists when the object is built.
	 */
	public SucheTeamKonfig getSucheTeamKonfig() {
		if(sucheTeamKonfig == null)
		{
			sucheTeamKonfig = new SucheTeamKonfig();
		}
		return sucheTeamKonfig;
	}

	/**
	 * Standalone demo: uses the system look and feel, binds a test launcher to a data server and
	 * shows the panel as a required field in a frame.
	 */
	public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		DataServer dataServer = DataServer.getClientInstance("server.example", 1665, "sa", "<password>");
		JFrame frame = new JFrame();
		TestModuleInterface testModuleInterface = new TestModuleInterface();
		TestLauncherInterface testLauncherInterface = new TestLauncherInterface();
		testLauncherInterface.setServer(dataServer);
		SearchTeamPanelNameKurzzeichen searchPanel = new SearchTeamPanelNameKurzzeichen(frame, "Team", testModuleInterface, testLauncherInterface);
		searchPanel.setIsPflichtFeld(true);
		// Places the panel in a 3-pixel margin at preferred height, with the remaining height left
		// free below it.
		frame.setLayout(new JxTableLayout(new double[][]{{3, JxTableLayout.FILL, 3},{3, JxTableLayout.PREFERRED, 3, JxTableLayout.FILL}}));
		frame.add(searchPanel, "1,1");
		frame.pack();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}
}
