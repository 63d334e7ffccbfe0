/*
 * Shows the people assigned to a team for personnel deployment planning, one XPepPersonTeam row
 * each, and lets the user add or delete such assignments. setTeam moves the object listener from
 * the old team to the new one. It then reloads the rows in a background worker, which synchronizes
 * the lazily built TableModel when done. The assign action opens a dialog whose person search
 * leaves out people already in that model; confirming it creates a new assignment on the team.
 * When the team listener reports that an XPepPersonTeam was created or deleted, setTeam runs again
 * with the same team, so the table reloads.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.deletion.DeletePersistentAdmileoObjectAction;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator;
import de.belnevex.emps.base.ui.tab.util.TeamPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnDelegateCompany;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnDelegatePerson;
import de.belnevex.emps.server.dataModel.organisation.XPepPersonTeam;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.FilterSubsetTeamPepPersonZuweisen;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import javax.swing.Action;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Panel zum zuordnen von Personen für die PEP.
 *
 *
 */
public class TabTeamPepPersonen extends JMABPanel implements TeamPanel, JxPanel, EMPSObjectListener
{
	private static final Logger log = LoggerFactory.getLogger(TabTeamPepPersonen.class);
	private final static Dimension scrollPanePrefSize = new Dimension(100, 100);
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final Translator translator;
	private Team team = null;
	private ScrollpaneWithButtons scroll;
	/** Die Tabelle die im Scrollpane mit Buttons ist. */
	private AscTable<XPepPersonTeam> table;
	/**
	 * Built once by getTableModel and also read by the assign dialog to find people who are
	 * already assigned.
	 */
	private TableModel tableModel;
	private final DataServer dataserver;	
	/**
	 * Both actions are created in the constructor before the scroll pane, because
	 * getScrollpaneWithButtons binds them to its buttons and the table listeners write into
	 * actionLoeschen.
	 */
	private final ActionZuweisen actionZuweisen;
	private final DeletePersistentAdmileoObjectAction actionLoeschen;
	
	public TabTeamPepPersonen(ModuleInterface moduleInterface, LauncherInterface launcher)
	{
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.translator = launcher.getTranslator();
		this.launcher = launcher;

		this.dataserver = launcher.getDataserver();

		// Set before the actions are built, because both copy this id through
		// getEMPSModulAbbildId().
		setEMPSModulAbbildId("$Team_Modul_PSM_OGM_X.L_Pep_Personen");

		this.actionZuweisen = new ActionZuweisen(moduleInterface, launcher);
		this.actionZuweisen.setEMPSModulAbbildId(getEMPSModulAbbildId());
		// Created without a selection; the table selection listener and the context menu fill it
		// in later.
		this.actionLoeschen = new DeletePersistentAdmileoObjectAction(moduleInterface, launcher, moduleInterface.getFrame(), null, null);
		this.actionLoeschen.setEMPSModulAbbildId(getEMPSModulAbbildId());

		// double-Array anlegen und dem Layout zuordnen
		final double sizes[][] =
		{
				{ 3, JxTableLayout.FILL, 3 },
				{ 3, JxTableLayout.FILL, } };

		this.setLayout(new JxTableLayout(sizes));

		// Cell 1,1 is the fill column and fill row inside the 3-pixel margins; building the scroll
		// pane here also builds the table and its model.
		add(getScrollpaneWithButtons(), "1,1");
	}
	
	/**
	 * Each invocation builds a new assignment Dialog.
	 */
	class ActionZuweisen extends DefaultMabAction
	{
		class Dialog extends AdmileoDialog
		{
			private SearchPersonPanel searchPersonPanel;
			
			/**
			 * The constructor lays the dialog out and makes it visible itself, so callers only
			 * need to instantiate it.
			 */
			public Dialog()
			{
				super(TabTeamPepPersonen.this.moduleInterface.getFrame(), TabTeamPepPersonen.this.moduleInterface, TabTeamPepPersonen.this.launcher);
				setTitle(translate("PEP-Person zuweisen"));	
				setSpaceArroundMainPanel(true);	
				
				getMainPanel().add(getCenter(), BorderLayout.CENTER);
				
				setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
				addDoActionListenerList(new DoActionListener()
				{
					@Override
					public void doActionAndDispose(CommandActions commandAction)
					{
						// Only OK writes data; ESC and ABBRECHEN close the dialog without creating
						// an assignment.
						switch (commandAction)
						{
						case OK:
							takeChanges();
							dispose();
							break;
						case ESC:
							dispose();
							break;
						case ABBRECHEN:
							dispose();
							break;
						default:							
						}
					}
				});
				
				// OK is enabled only while the search panel reports a value; this first call sets
				// that state before the dialog is shown.
				setEnableStatusOkButton();
				pack();
				setVisible(true);
			}
			
			private Component getCenter()
			{
				final JMABPanel panel = new JMABPanel(getRRMHandler());
				searchPersonPanel = new SearchPersonPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
				searchPersonPanel.setKtmElemente(false);
				searchPersonPanel.getSuchePersonKonfig().setArbeitnehmerueberlassung(null);
				searchPersonPanel.setIsPflichtFeld(true);
				// The OK button state is re-evaluated after each search.
				searchPersonPanel.addSearchListener(person -> {setEnableStatusOkButton();});
				// People already shown in the table are collected as a set and excluded from the
				// results, so nobody is offered twice for this team.
				final Set<Person> bereitsZugewiesen = tableModel.stream().map(x -> x.getPerson_2()).collect(Collectors.toSet());
				searchPersonPanel.setUnwantedResults(bereitsZugewiesen);
				// Narrows the search using the current team id and the rights user's id, so team
				// must already be set when the dialog opens.
				searchPersonPanel.setFilterSubset(new FilterSubsetTeamPepPersonZuweisen(team.getId(), "M_PEP", getLauncherInterface().getRechteUser().getId()));

				double[][] size =
				{
					{ JxTableLayout.PREFERRED },
					{ JxTableLayout.PREFERRED }
				};

				panel.setLayout(new JxTableLayout(size));
				panel.add(searchPersonPanel, "0,0");
				
				return panel;
			}
			
			private void takeChanges()
			{
				// The person chosen in the search panel becomes a new assignment on the current
				// team; OK can only be pressed while hasValue() is true.
				team.createXPepPersonTeam(searchPersonPanel.getObject());
			}			
			
			protected void setEnableStatusOkButton()
			{
				setEnabledByCommand(CommandActions.OK, searchPersonPanel.hasValue());
			}
		}
		
		public ActionZuweisen(ModuleInterface moduleInterface, LauncherInterface launcher)
		{
			super(moduleInterface.getFrame(), moduleInterface, launcher);
			final String title = translate("PEP-Person zuweisen");
			putValue(Action.NAME, title);
			putValue(Action.SMALL_ICON, getGraphic().getIconsForPerson().getPersonStatus().getIconEdit());
			putValueShortDescription(title, translate("Öffnet ein Fenster um weitere Personen dem Team für die Personaleinsatzplanung zuzuweisen."), null);
		}
		
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Nothing more is needed because the Dialog constructor shows itself.
			new Dialog();
		}
		
		
	}
	
	@Override
	public void close()
	{
		
	}

	/**
	 * Built lazily on first call; saved column settings are stored under this class's canonical
	 * name.
	 */
	AscTable<XPepPersonTeam> getTable()
	{
		if (table == null)
		{
			final GenericTableBuilder<XPepPersonTeam> builder = new GenericTableBuilder<>(launcher, translator);
			table = builder
					.autoFilter()
					.model(getTableModel())
					.saveColumns(true)
					.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), this.getClass().getCanonicalName())
					.sorted(true)
					.get();
			// Selection changes pass all selected rows to the delete action and clear its class
			// name; the context menu sets a class name again for a single clicked object.
			table.getSelectionModel().addListSelectionListener(e -> {
				
				actionLoeschen.setSelectedObjects(table.getSelectedObjects());
				actionLoeschen.setKlassename((String)null);
			});
			final AbstractKontextMenueEMPS<XPepPersonTeam> kontextMenue = new AbstractKontextMenueEMPS<XPepPersonTeam>(
					moduleInterface.getFrame(), moduleInterface, launcher)
			{
				// Runs each time the menu opens: it always offers assignment and, for a persistent
				// row object, points the delete action at that object and its class name.
				protected void kontextMenue(Object obj, int x, int y)
				{
					
					add(actionZuweisen);
					if(obj instanceof PersistentAdmileoObject)
					{
						PersistentAdmileoObject object = (PersistentAdmileoObject)obj;
						actionLoeschen.setSelectedObject(object);
						actionLoeschen.setKlassename(object.getKlassenname().toString());
						
					}
				}
			};
			kontextMenue.setParent(table);
		}
		return table;
	}

	TableModel getTableModel()
	{
		if (tableModel == null)
		{
			tableModel = new TableModel();
		}
		return tableModel;
	}	
	
	/**
	 * Has two columns: the assigned person (getPerson_2) and that person's company.
	 */
	class TableModel extends ListTableModel<XPepPersonTeam>
	{
		public TableModel()
		{
			this.addColumn(new ColumnDelegatePerson<XPepPersonTeam>(translator)
				{					
					@Override
					protected Person getPerson(XPepPersonTeam e)
					{
						return e.getPerson_2();
					}
				});
			this.addColumn(new ColumnDelegateCompany<XPepPersonTeam>(translator)
			{					
				@Override
				protected Company getCompany(XPepPersonTeam e)
				{
					// The company is the root company of the person's current employment team, or
					// null when the person has no such team.
					Team currentAngestelltTeam = e.getPerson_2().getCurrentAngestelltTeam();
					if(currentAngestelltTeam != null)
					{
						return currentAngestelltTeam.getRootCompany();
					}
					return null;
				}
			});
		}

		

	};
	
	
	public Team getTeam()
    {
		return team;
	}

	/**
	 * Created once; the ADD and DELETE buttons reuse the same action objects as the context menu,
	 * and an Excel export of the table with sheet name Personen is appended.
	 */
	private ScrollpaneWithButtons getScrollpaneWithButtons()
	{
		if (scroll == null)
		{
			scroll = new ScrollpaneWithButtons(
					launcher, 1, translator, launcher.getGraphic(), translator.translate("Personen"), getTable());
			scroll.setPreferredSize(scrollPanePrefSize);
			scroll.setAction(ScrollpaneWithButtons.Button.ADD, actionZuweisen);
			scroll.setAction(ScrollpaneWithButtons.Button.DELETE, actionLoeschen);
			
			TableExcelExportButton buttonExcel = new TableExcelExportButton(moduleInterface.getFrame(), launcher);
			buttonExcel.setTableOfInteresst(getTable());
			buttonExcel.setTableModelExcelCreator(new TableModelExcelCreator(getTable(), launcher, translator.translate("Personen"), translator.translate("Personen")));
			buttonExcel.setSheetname(translator.translate("Personen"));
			
			scroll.addAction(buttonExcel.getAction());

		}
		return scroll;
	}

	@Override
	public void setTeam(final Team tea)
	{
		// Detaches from the previous team first, so its events no longer trigger reloads here; a
		// repeated call with the same team, as from objectCreated, removes and re-adds the
		// listener.
		if(team != null)
		{
			team.removeEMPSObjectListener(this);
		}
		this.team = tea;
		if(team != null)
		{
			team.addEMPSObjectListener(this);
		}

		new AscSwingWorker<List<XPepPersonTeam>, Void>(moduleInterface.getFrame(), translator, null)
		{
			@Override
			protected List<XPepPersonTeam> doInBackground() throws Exception
			{
				// Reads the field, not the parameter, at the moment the worker runs.
				return TabTeamPepPersonen.this.team.getXPepPersonTeam();
			}

			@Override
			protected void done()
			{
				try
				{
					// On success the model is synchronized with the loaded list; on interruption
					// or failure the error is logged and the table keeps its earlier rows.
					List<XPepPersonTeam> flmPersonTeams  = get();
					((ListTableModel<XPepPersonTeam>) getTableModel()).synchronize(flmPersonTeams, true);

				}
				catch (InterruptedException e)
				{
					log.error("Caught Exception", e);
				}
				catch (ExecutionException e)
				{
					log.error("Caught Exception", e);
				}
				super.done();
			}
		}.start();
	}


	/**
	 * Attribute changes are ignored; only the creation or deletion of assignments reloads the
	 * table.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		// A created XPepPersonTeam reported to this listener reloads the list by rerunning setTeam
		// with the current team.
		if(theObject instanceof XPepPersonTeam)
		{
			setTeam(team);
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		// Deletion reloads the list in the same way, so removed assignments disappear from the
		// table.
		if(theObject instanceof XPepPersonTeam)
		{
			setTeam(team);
		}
	}
}
