/*
 * A Swing panel showing a filterable, sortable table of teams with name and short-code columns.
 * Its rows come from one of two entry points, setActivity and setXLeKo. Each of them clears the
 * shared list model, adds the distinct teams of workcontracts that cover the server date in the
 * relevant cost centres, and retitles the border. A placeholder row, labelled as valid for all
 * teams, stands in where a cost centre is null. The constructor calls getTeamModel while building
 * the table, so the model field is assigned before either setter can run.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.BorderFactory;

/**
 * Panel zur Darstellung von {@link Team}s
 *
 *
 */
public class TeamTablePanel extends EMPSPanel {
	private AscTable<Team> table;
	/**
	 * Typed on PersistentEMPSObject rather than Team so it can also hold the dummyTeam
	 * placeholder.
	 */
	private PersistentEMPSObjectListTableModel<PersistentEMPSObject> model;
	private Properties properties;
	private VirtualEMPSObject dummyTeam;

	public TeamTablePanel(ModuleInterface modInterface, LauncherInterface launcher) {
		super(launcher);
		setLayout(new BorderLayout());
		this.properties = launcher.getPropertiesForModule("LAE");

		// The settings key is the canonical class name plus a fixed suffix, looked up in the
		// module properties.
		table = new GenericTableBuilder<Team>(launcher, launcher.getTranslator())
			.model(getTeamModel())
			.autoFilter()
			.settings(properties, this.getClass().getCanonicalName() + "sdoh978")
			.sorted(true)
			.automaticColumnWidth()
			.get();

		final AbstractKontextMenueEMPS kontextMenu = new AbstractKontextMenueEMPS(modInterface.getFrame(), modInterface, launcher) {
			@Override
			protected void kontextMenue(Object selectedObject, int row, int column) {
			}
		};
		kontextMenu.setParent(table);

		add(new JxScrollPane(launcher, table), BorderLayout.CENTER);
		setBorder(BorderFactory.createTitledBorder(tr("Teams")));

		// Placeholder row: getName returns the translated "valid for all teams" label, and
		// getLoggingTargets returns an empty list.
		dummyTeam = new VirtualEMPSObject(launcher.getDataserver().getObjectStore()) {
			@Override
			public String getName() {
				return TeamTablePanel.this.tr("Für alle Teams gültig");
			}

			@Override
			public List<? extends PersistentEMPSObject> getLoggingTargets() {
				return Arrays.asList();
			}
		};

		this.setEMPSModulAbbildId("M_LAE");
	}

	public void setActivity(final Activity act) {
		setBorder(BorderFactory.createTitledBorder(tr("Teams aller aktiven Kostenstellenzuordnungen")));
		model.clear();
		if (act != null) {
			// A null entry in this list adds the placeholder row instead of teams.
			final List<Costcentre> kostenstellen = act.getKostenstellen(launcher.getDataserver().getServerDate());
			for (Costcentre kst : kostenstellen) {
				if (kst != null) {
					// A fresh set per cost centre removes duplicates only within that centre.
					// Example: centre 1 has teams A and B and centre 2 has team B, which gives the
					// rows A, B, B.
					final Set<Team> teams = new HashSet<Team>();
					// Using the server date as both start and end keeps only contracts in force on
					// that day.
					final List<Workcontract> workcontracts = kst.getWorkcontractsInZeitraum(server.getServerDate(), server.getServerDate());
					for (Workcontract workcontract : workcontracts) {
						teams.add(workcontract.getTeam());
					}
					model.addAll(teams);
				} else {
					model.add(dummyTeam);
				}
			}
		}
	}

	/**
	 * The title is reset first, so a null argument leaves an empty table under the plain "Teams"
	 * title.
	 */
	public void setXLeKo(XLeistungsartKostenstelle xLeKo) {
		setBorder(BorderFactory.createTitledBorder(tr("Teams")));
		model.clear();
		if (xLeKo != null) {
			final Costcentre kostenstelle = xLeKo.getKostenstelle();
			if (kostenstelle != null) {
				setBorder(BorderFactory.createTitledBorder(String.format(tr("Teams der Kostenstelle %s"), kostenstelle.getNummer())));
				final Set<Team> teams = new HashSet<Team>();
				final List<Workcontract> workcontracts = kostenstelle.getWorkcontractsInZeitraum(server.getServerDate(), server.getServerDate());
				for (Workcontract workcontract : workcontracts) {
					teams.add(workcontract.getTeam());
				}
				model.addAll(teams);
			} else {
				setBorder(BorderFactory.createTitledBorder(tr("Teams")));
				model.add(dummyTeam);
			}
		}
	}


	/**
	 * getData returns the model itself, so the list it fills is also its data source. Name is read
	 * from any row through getName. Kurzzeichen is read only for Team rows, so the placeholder
	 * shows null there.
	 */
	private ListTableModel<PersistentEMPSObject> getTeamModel() {
		model = new PersistentEMPSObjectListTableModel<PersistentEMPSObject>() {
			@Override
			protected List<? extends PersistentEMPSObject> getData() {
				return this;
			}
		};

		model.addColumn(new ColumnDelegate<PersistentEMPSObject>(String.class, tr("Name"), null, new ColumnValue<PersistentEMPSObject>() {
			@Override
			public Object getValue(PersistentEMPSObject e) {
				if (e != null) {
					return e.getName();
				}
				return null;
			}
		}));
		model.addColumn(new ColumnDelegate<PersistentEMPSObject>(String.class, tr("Kurzzeichen"), null, new ColumnValue<PersistentEMPSObject>() {
			@Override
			public Object getValue(PersistentEMPSObject e) {
				if (e instanceof Team) {
					return ((Team) e).getTeamKurzzeichen();
				}
				return null;
			}
		}));

		return model;
	}

}
