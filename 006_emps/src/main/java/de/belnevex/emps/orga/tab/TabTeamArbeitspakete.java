/*
 * Lists the work-package assignments of one team in a single-selection table inside a titled
 * scroll pane. The table model reads its rows from the team set as its parent. setTeam first
 * detaches the model and swaps the EMPS listener, then attaches the new team in a SwingWorker's
 * done(), which rereads the rows. Attribute changes on the shown team re-run setTeam. A row's
 * context menu offers two entries; each launches another module and passes the selected assignment
 * as the object to select.
 */
package de.belnevex.emps.orga.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.base.ui.tab.util.TeamPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingWorker;

/**
 *
 * Tab für Teamzuordnungen
 *
 *
 */
public class TabTeamArbeitspakete extends JMABPanel implements EMPSObjectListener,TeamPanel,JxPanel

{
	private final static Dimension scrollPanePrefSize = new Dimension(100, 100);
	private final static double P = -2.0;
	private final static double F = -1.0;
	private final static double S = 3;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	private final Translator dict;

	/**
	 * The team whose assignments are shown, or null. While it is set, this panel is registered as
	 * its EMPS listener.
	 */
	private Team team = null;

	private JMABScrollPane scroll;
	private JxTable<APZuordnungTeam> table;
	/**
	 * Created with the scroll pane in the constructor; setTeam uses it without a null check.
	 */
	private TableModel tableModel;


	/**
	 * A non-static inner class, so its column headers can be translated with the outer dict.
	 */
	class TableModel extends JxEmpsTableModel<APZuordnungTeam> {


		public TableModel(LauncherInterface launcher) {
			super(APZuordnungTeam.class, null, launcher);

			// The column order must match the indices in getValue: 0 name, 1 start, 2 end, 3 hours
			// performed.
			addSpalte(dict.translate("Name"), null, String.class);
			addSpalte(dict.translate("von"), null, DateUtil.class);
			addSpalte(dict.translate("bis"), null, DateUtil.class);
			addSpalte(dict.translate("geleistet"), null, Duration.class);
		}

		@Override
		protected Object getValue(APZuordnungTeam tv, int col)
		{
			switch (col)
			{
			case 0:
				// Shows the name of the assigned work package, not of the assignment. Columns 1
				// and 2 are the real start and end; any index above 3 yields "---".
				return tv.getArbeitspaket().getName();
			case 1:
				return tv.getRealLaufzeitStart();
			case 2:
				return tv.getRealLaufzeitEnde();
			case 3:
				return tv.getIstStunden();
			default:
				return "---";
			}
		}


		/**
		 * Rows come from the parent, which setTeam sets to a Team. Without a parent the model gets
		 * null, not an empty list.
		 */
		protected List<APZuordnungTeam> getData() {
			if (getParent() != null) {
				Team team = (Team) getParent();

				return team.getAPZuordnungen();
			}
			return null;
		}

	}

	public TabTeamArbeitspakete(final ModuleInterface moduleInterface, final LauncherInterface launcher)
	{
		super(launcher);


		this.moduleInterface = moduleInterface;
		this.dict = launcher.getTranslator();
		this.launcher = launcher;


		final double[][] size = { { F }, { F } };

		setLayout(new TableLayout(size));
		// Builds the scroll pane, model and table once, so setTeam can rely on tableModel.
		add(getJScrollPaneTeamstatus(), "0,0");

		setEMPSModulAbbildId("M_OGM.D_Team.L_Teamarbeitspakete");


	}


	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj)
	{
		// Only the currently shown team triggers a reload. setTeam detaches and reattaches the
		// model, so all rows are reread whichever attribute changed.
		if (theObject instanceof Team && theObject.equals(team))
		{
			final Team newTeam = (Team) theObject;
			setTeam(newTeam);
		}
	}


	@Override
	public void close()
	{
	}



	/**
	 * This method initializes jScrollPaneTeamstatus
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPaneTeamstatus()
	{
		if(scroll == null) {
			scroll = new JMABScrollPane(launcher);
			scroll.setPreferredSize(scrollPanePrefSize);

			tableModel = new TableModel(launcher);

			// The last argument joins the module name with a fixed suffix, so each module's table
			// gets its own key.
			table = new JxTable<APZuordnungTeam>(launcher, tableModel, true, moduleInterface.getModuleName() +"Team.Arbeitspakete");

			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.automaticTableColumnWidth();
			// Initially sorted on column 0, the work-package name.
			table.setSortedColumn(0, 1);

			table.setKontextmenue(new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher)
				{

				protected void kontextMenue(Object obj, int x, int y)
				{
					final APZuordnungTeam teamarbeitspaket = (APZuordnungTeam) obj;
					// obj is the clicked row's assignment; with no row under the click, no entries
					// are added.
					if (teamarbeitspaket != null)
					{
						add(getPJM(teamarbeitspaket));
						add(getPJP(teamarbeitspaket));
					}
				}

				private JMABMenuItem getPJM(final PersistentEMPSObject obj)
				{
					final Icon icon = launcher.getIconsForModul("MPM").scaleIcon16x16();

					final JMABMenuItem pjm = new JMABMenuItem(launcher, String.format(dict.translate("Objekt im %1s selektieren"), launcher.translateModul("MPM")), icon);

					pjm.setEMPSModulAbbildId("M_PJM");
					pjm.setToolTipText(String.format(dict.translate("Objekt im %1s selektieren"), launcher.translateModul("MPM")));
					pjm.addActionListener(new ActionListener() {
					    public void actionPerformed(final ActionEvent event) {

							// The target module gets a map whose ModuleInterface.OBJECT entry is
							// the assignment.
							Map<Integer, Object> map = new HashMap<Integer, Object>();
							map.put(ModuleInterface.OBJECT, obj);

							launcher.launchModule("MPM", map);
					    }
					});

					return pjm;
				}
				private JMABMenuItem getPJP(final PersistentEMPSObject obj)
				{
					final Icon icon = launcher.getIconsForModul("PJP").scaleIcon16x16();

					final JMABMenuItem pjp = new JMABMenuItem(launcher, String.format(dict.translate("Objekt im %1s selektieren"), launcher.translateModul("PJP")), icon);
					// Unlike the first entry, this item's module-image id also carries the
					// assignment as context.
					pjp.setEMPSModulAbbildId("M_PJP", ModulabbildArgs.context(obj));
					pjp.setToolTipText(String.format(dict.translate("Objekt im %1s selektieren"), launcher.translateModul("PJP")));
					pjp.addActionListener(new ActionListener() {
					    public void actionPerformed(final ActionEvent event) {

							Map<Integer, Object> map = new HashMap<Integer, Object>();
							map.put(ModuleInterface.OBJECT, obj);

							launcher.launchModule("PJP", map);
					    }
					});

					return pjp;
				}
				});

			scroll.setBorder(BorderFactory.createTitledBorder(dict.translate("Arbeitspakete, denen das angewählte Team als Ressource zugewiesen ist")));
			scroll.setViewportView(table);
		}

		return scroll;
	}


	@Override
	public Team getTeam()
	{
		return team;
	}

		private void initialize()
	{
	}


	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject)
	{
	}


	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject)
	{
	}


	@Override
	public void setTeam(final Team tea)
	{
		// Detaching first removes the table's data source right away; the new team is attached
		// only in done().
		tableModel.setParent(null);
		if(team != null)
		{
			team.removeEMPSObjectListener(this);
		}

		team = tea;

		SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>()
		{

			@Override
			protected Object doInBackground() throws Exception
			{
				return null;
			}
			@Override
			protected void done() {
				// Reads the field, so when calls overlap the last team set wins. With null, the
				// table has no parent and no listener is registered.
				tableModel.setParent(team);

				if(team != null) {
					team.addEMPSObjectListener(TabTeamArbeitspakete.this);
				}
			}
		};
		worker.execute();
	}
}
