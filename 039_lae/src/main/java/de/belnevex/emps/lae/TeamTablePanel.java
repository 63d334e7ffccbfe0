/*
 * Shows a sortable, filterable table of teams for either an activity or a single cost-centre
 * assignment. Both setters clear the shared model, then collect the teams of work contracts that
 * cover the current server date, one cost centre at a time. A missing cost centre adds a
 * placeholder row that reads as valid for all teams. The model field is assigned inside
 * getTeamModel while the constructor builds the table, so the setters rely on the constructor
 * having run.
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
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.BorderFactory;

public class TeamTablePanel
extends EMPSPanel {
	private AscTable<Team> table;
	private PersistentEMPSObjectListTableModel<PersistentEMPSObject> model;
	private Properties properties;
	private VirtualEMPSObject dummyTeam ;

	public TeamTablePanel(ModuleInterface modInterface, LauncherInterface launcher) {
		super(launcher);
		setLayout(new BorderLayout());

		properties = launcher.getPropertiesForModule("LAE");
		// Table settings are stored in the LAE module properties under the class's canonical name
		// plus a fixed suffix.
		table = new GenericTableBuilder<>(launcher, launcher.getTranslator())
							.model(getTeamModel())
							.autoFilter()
							.settings(properties, this.getClass().getCanonicalName()+"sdoh978")
							.sorted(true)
							.automaticColumnWidth()
							.get();

		// The kontextMenue override has an empty body; the menu is attached to the table through
		// setParent.
		AbstractKontextMenueEMPS kontext = new AbstractKontextMenueEMPS(modInterface.getFrame(), modInterface, launcher) {

			@Override
			protected void kontextMenue(Object obj, int row, int col) {
			}
		};
		kontext.setParent(table);

		add(new JxScrollPane(launcher, table), BorderLayout.CENTER);
		setBorder(BorderFactory.createTitledBorder(tr("Teams")));
		// The placeholder is not a Team, so its Kurzzeichen cell stays null and only the
		// translated name shows.
		dummyTeam = new VirtualEMPSObject() {
			@Override
			public String getName() {
				return tr("Für alle Teams gültig");
			}
		};
		setEMPSModulAbbildId("M_LAE");
	}

	public void setActivity(Activity activity) {
		setBorder(BorderFactory.createTitledBorder(tr("Teams aller aktiven Kostenstellenzuordnungen")));
		model.clear();
		if(activity != null) {
			List<Costcentre> kostenStellen = activity.getKostenstellen(launcher.getDataserver().getServerDate());
			for (Costcentre kst : kostenStellen) {
				if (kst != null) {
					// The HashSet removes duplicate teams within one cost centre only. A team
					// working in two cost centres is added once for each of them.
					Set<Team> teams = new HashSet<Team>();
					// Passing the server date as both start and end selects contracts that are
					// valid today.
					List<Workcontract> workcontracts = kst.getWorkcontractsInZeitraum(server.getServerDate(), server.getServerDate());
					for (Workcontract workcontract : workcontracts) {
						teams.add(workcontract.getTeam());
					}
					model.addAll(teams);
				} else {
					// Each null cost centre in the list adds the placeholder again.
					model.add(dummyTeam);
				}
			}
		}
	}

	public void setXLeKo(XLeistungsartKostenstelle xLeKo) {
		// The title is reset first and replaced by the numbered title only when a cost centre
		// exists.
		setBorder(BorderFactory.createTitledBorder(tr("Teams")));
		model.clear();
		if(xLeKo != null) {
			Costcentre kst = xLeKo.getKostenstelle();
			if (kst != null) {
			    setBorder(BorderFactory.createTitledBorder(String.format(tr("Teams der Kostenstelle %s"), kst.getNummer())));

				Set<Team> teams = new HashSet<Team>();
				List<Workcontract> workcontracts = kst.getWorkcontractsInZeitraum(server.getServerDate(), server.getServerDate());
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

	private ListTableModel<PersistentEMPSObject> getTeamModel() {
		model = new PersistentEMPSObjectListTableModel<PersistentEMPSObject>() {
			@Override
			protected List<? extends PersistentEMPSObject> getData() {
				// The model is itself the list of rows, so the rows are exactly what the setters
				// added.
				return this;
			}
		};

		model.addColumn(new ColumnDelegate<PersistentEMPSObject>(String.class, tr("Name"),
				null, new ColumnValue<PersistentEMPSObject>() {
					@Override
					public Object getValue(PersistentEMPSObject e) {
						if (e != null) {
							return e.getName();
						}
						return null;
					}
				}));
		model.addColumn(new ColumnDelegate<PersistentEMPSObject>(String.class, tr("Kurzzeichen"),
				null, new ColumnValue<PersistentEMPSObject>() {
					@Override
					public Object getValue(PersistentEMPSObject e) {
						// Only real teams have a short code; the placeholder row yields null here.
						if (e instanceof Team) {
							return ((Team) e).getTeamKurzzeichen();
						}
							return null;

					}
				}));

		return model;
	}
}
