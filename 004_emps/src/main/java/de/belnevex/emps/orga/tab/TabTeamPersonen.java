/*
 * Lists the master data (PersonStammdaten) of a team's people in a configurable, exportable table,
 * with a checkbox to include people of subordinate teams. setTeam stores the team, clears the
 * checkbox and starts a background load, and toggling the checkbox starts the same load again.
 * Both loads go through getPersonenStammdaten, which takes its query flags from the module name
 * and the checkbox, and then synchronize the one lazily built TableModel. The configuration panel,
 * the scroll pane and the Excel export all share a single table instance.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.config.TabellenKonfigurationsPanel;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator;
import de.belnevex.emps.base.ui.tab.util.TeamPanel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.serializable.PersonStammdaten;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TabTeamPersonen extends JMABPanel implements TeamPanel, JxPanel
{
	private static final Logger log = LoggerFactory.getLogger(TabTeamPersonen.class);
	private final static Dimension scrollPanePrefSize = new Dimension(100, 100);
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final Translator dict;
	private Team team = null;
	private ScrollpaneWithButtons scroll;
	/** Die Tabelle die im Scrollpane mit Buttons ist. */
	private AscTable<Person> table;
	private TableModel tableModel;
	private final DataServer dataserver;
	private AscCheckBox check;
	private TabellenKonfigurationsPanel tabellenKonfigurationsPanel;
	/**
	 * Holds the index that addColumn returns for the Personalnummer column; the TableModel
	 * constructor sets it and getTable reads it to attach a module id to that column.
	 */
	private int columnIndexPersonalnummer;

	public TabTeamPersonen(ModuleInterface moduleInterface, LauncherInterface launcher)
	{
		super(launcher);
		this.moduleInterface = moduleInterface;
		this.dict = launcher.getTranslator();
		this.launcher = launcher;

		// Assigned before the child components are built, because constructing the table model
		// reads a configuration from dataserver.
		this.dataserver = launcher.getDataserver();

		// double-Array anlegen und dem Layout zuordnen
		final double sizes[][] =
		{
				{ 3, JxTableLayout.FILL, 3 },
				{ 3, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED  , JxTableLayout.FILL } };

		this.setLayout(new JxTableLayout(sizes));

		// Row 1 holds the checkbox, row 2 the configuration panel, and row 3 the table, which
		// fills the remaining space; the configuration panel call is what first builds the table.
		add(getCheckbox(), "1,1");
		add(getTabellenKonfigurationsPanel(), "1,2");
		add(getScrollpaneWithButtons(), "1,3");
		
			setEMPSModulAbbildId("$Modul_PSM_OGM_FLM_X.D_Team.L_Personen");
	}

	TabellenKonfigurationsPanel getTabellenKonfigurationsPanel() {
		if (tabellenKonfigurationsPanel == null) {
			tabellenKonfigurationsPanel = new TabellenKonfigurationsPanel(getTable(), dict, launcher);
			tabellenKonfigurationsPanel.setShowLineAndColumnNumbers(true);
		}
		return tabellenKonfigurationsPanel;
	}

	AscCheckBox getCheckbox()
	{
		if (check == null)
		{
			check = new AscCheckBox(launcher, dict.translate("Personen untergeordneter Teams anzeigen"));
			check.setEMPSModulAbbildId("$Modul_PSM_OGM_FLM_X.D_Team.L_Personen.A_Rekursiv");
			// Each toggle reloads the rows for the current team using the new checkbox state.
			check.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent e)
				{
					new AscSwingWorker<List<PersonStammdaten>, Void>(moduleInterface.getFrame(), dict, null)
					{
						@Override
						protected List<PersonStammdaten> doInBackground() throws Exception
						{
							return getPersonenStammdaten();
						}

						@Override
						protected void done()
						{
							try
							{
								List<PersonStammdaten> personStammdaten = get();
								((ListTableModel<PersonStammdaten>) getTableModel()).synchronize(personStammdaten, true);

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
			});

		}
		return check;
	}

	@Override
	public void close()
	{

	}

	AscTable<Person> getTable()
	{
		if (table == null)
		{
			final GenericTableBuilder<Person> builder = new GenericTableBuilder<Person>(launcher, dict);
			// The settings key is the canonical class name plus "1", so saved columns use a key
			// other than the bare class name.
			table = builder
					.autoFilter()
					.model(getTableModel())
					.saveColumns(true)
					.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), this.getClass().getCanonicalName() + "1")
					.sorted(true)
					.forColumn(columnIndexPersonalnummer)
					.setEMPSModulAbbildId("$Modul_PSM_OGM_FLM_X.D_Team.L_Personen.D_Personalnummer")
					.get();
			final AbstractKontextMenueEMPS<Person> kontextMenue = new AbstractKontextMenueEMPS<Person>(
					moduleInterface.getFrame(), moduleInterface, launcher)
			{
				// Adds no menu entries of its own.
				protected void kontextMenue(Object obj, int x, int y)
				{
				}

				// um an das Person-Objekt ranzukommen
				public Object transform(Object obj)
				{
					// Maps a PersonStammdaten row to the server object with the same id so the
					// menu works on that object; other objects pass through unchanged.
					if (obj instanceof PersonStammdaten)
					{
						PersonStammdaten personStammdaten = (PersonStammdaten) obj;
						return launcher.getDataserver().getObject(personStammdaten.getId());
					}
					return obj;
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

	class TableModel extends ListTableModel<PersonStammdaten>
	{
		public TableModel()
		{
			// The order of addColumn calls is the column order; Personalnummer is the sixth column
			// added.
			this.addColumn(PersonStammdaten.getTeamkurzzeichen(dict));
			this.addColumn(PersonStammdaten.getTeam(dict));
			this.addColumn(PersonStammdaten.getAnrede(dict));
			this.addColumn(PersonStammdaten.getVorname(dict));
			this.addColumn(PersonStammdaten.getNachname(dict));
			columnIndexPersonalnummer = this.addColumn(PersonStammdaten.getPersonalnummer(dict));
			this.addColumn(PersonStammdaten.getFremd(dict));
			this.addColumn(PersonStammdaten.getKostenstellenname(dict));
			this.addColumn(PersonStammdaten.getKostenstellenVerantwortlicher(dict));
			this.addColumn(PersonStammdaten.getBuchungspflicht(dict));
			this.addColumn(PersonStammdaten.getLeistungsart(dict));
			this.addColumn(PersonStammdaten.getZeiterfassungModus(dict));
			this.addColumn(PersonStammdaten.getAussendienst(dict));
			this.addColumn(PersonStammdaten.getTagesmodellAussendienst(dict));
			this.addColumn(PersonStammdaten.getSchichtplanName(dict));
			this.addColumn(PersonStammdaten.getStandortId(dict));
			this.addColumn(PersonStammdaten.getStandortName(dict));
			this.addColumn(PersonStammdaten.getGueltigAb(dict));
			this.addColumn(PersonStammdaten.getPersonaleinsatzplanung(dict));
			// ueber folgende Konfiguration werden die Fremdsystemspalten aktiviert
			final Konfiguration booleanFremdHRSystem = dataserver.getKonfig("orga.fremdsystem.hrsystem", false);
			if (booleanFremdHRSystem.getBool())
			{
				this.addColumn(PersonStammdaten.getFremdsystemTeam(dict));
				this.addColumn(PersonStammdaten.getFremdsystemTeamkurzzeichen(dict));
				this.addColumn(PersonStammdaten.getFremdsystemBereich(dict));
			}
		}

	};
	

	public Team getTeam()
    {
		return team;
	}

	private ScrollpaneWithButtons getScrollpaneWithButtons()
	{
		if (scroll == null)
		{
			scroll = new ScrollpaneWithButtons(
					launcher, 1, dict, launcher.getGraphic(), dict.translate("Personen"), getTable());
			scroll.setPreferredSize(scrollPanePrefSize);

			// The export covers the same table, using Personen as both the title and the sheet
			// name.
			final TableExcelExportButton buttonExcel = new TableExcelExportButton(moduleInterface.getFrame(), launcher);
			buttonExcel.setTableOfInteresst(getTable());
			buttonExcel.setTableModelExcelCreator(new TableModelExcelCreator(getTable(), launcher, dict.translate("Personen"), dict.translate("Personen")));
			buttonExcel.setSheetname(dict.translate("Personen"));

			scroll.addAction(buttonExcel.getAction());

		}
		return scroll;
	}

	@Override
	public void setTeam(final Team tea)
	{
		this.team = tea;
		// Unchecking first makes a team switch load only the team's own people, not those of
		// subordinate teams.
		getCheckbox().setSelected(false);

		new AscSwingWorker<List<PersonStammdaten>, Void>(moduleInterface.getFrame(), dict, null)
		{
			@Override
			protected List<PersonStammdaten> doInBackground() throws Exception
			{
				return getPersonenStammdaten();
			}

			@Override
			protected void done()
			{
				try
				{
					// On interruption or failure the error is logged and the model keeps its
					// earlier rows.
					List<PersonStammdaten> personStammdaten = get();
					((ListTableModel<PersonStammdaten>) getTableModel()).synchronize(personStammdaten, true);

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

	private List<PersonStammdaten> getPersonenStammdaten()
	{

		// angestellt stays true only in the module named FLM; for example, a module named PSM
		// passes false.
		boolean angestellt = true;
		if(!"FLM".equals(moduleInterface.getModuleName()))
		{
			angestellt = false;
		}

		boolean rekursiv = false;
		// Read when the load runs on the worker thread, so the checkbox state at that moment
		// decides recursion.
		rekursiv = getCheckbox().isSelected();

		// Absent people are included in every load.
		boolean zeigeAbwesende = true;

		// The query date comes from the server and texts use the login person's language; team
		// must be non-null by the time this runs.
		return team.getPersonStammdaten(dataserver.getServerDate(), launcher.getLoginPerson().getSprache(), zeigeAbwesende, rekursiv, angestellt);
	}
}
