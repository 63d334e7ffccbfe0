/*
 * Lists the person assignments of a portfolio, one row per assignment with name and share. Add,
 * edit and delete buttons use the actions of the PfmActionController. The table and its model are
 * created lazily through their getters. setObject refills the model. The selection listener passes
 * the selected assignments to the edit and delete actions once a selection change is complete.
 */
package de.belnevex.emps.projectbase.pfm.portfolio;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.pfm.PfmActionController;
import de.belnevex.emps.projectbase.pfm.PfmActionController.Typ;
import de.belnevex.emps.projectbase.pfm.portfolio.actions.DelRessourcenZuordnungAction;
import de.belnevex.emps.projectbase.pfm.portfolio.actions.EditRessourcenZuordnungAction;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.XPortfolioPerson;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The persons assigned to a portfolio, one row per assignment with name and share in percent. The
 * selected rows are handed to the edit and delete actions.
 */
public class ProjektPanelPortfolioRessourcenTable extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final PfmActionController actionController;
	/**
	 * Created lazily by getTabelle; code reads it through the getter, not the field.
	 */
	private AscTable<XPortfolioPerson> tabelle;
	/**
	 * Created lazily by getTabelleModel; code reads it through the getter, not the field.
	 */
	private ListTableModel<XPortfolioPerson> model;

	public ProjektPanelPortfolioRessourcenTable(LauncherInterface launcher, ModuleInterface modInterface) {
		super(launcher, new BorderLayout());
		this.launcher = launcher;
		this.actionController = PfmActionController.getInstance(modInterface, launcher);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(new JMABButton(launcher, actionController.getAction(Typ.ADDRESSOURCE)));
		buttonPanel.add(new JMABButton(launcher, actionController.getAction(Typ.EDITRESSOURCE)));
		buttonPanel.add(new JMABButton(launcher, actionController.getAction(Typ.DELRESSOURCE)));
		add(buttonPanel, BorderLayout.NORTH);
		// Calling getTabelle here creates the table and its model while the panel is being built.
		add(new JMABScrollPane(launcher, getTabelle()), BorderLayout.CENTER);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The id is passed on to the table as well, so both carry the same id and arguments.
		super.setEMPSModulAbbildId(id, args);
		getTabelle().setEMPSModulAbbildId(id, args);
	}

	/**
	 * Shows the assignments of the portfolio; null empties the table.
	 */
	public void setObject(Portfolio portfolio) {
		// The model is cleared first, so a null portfolio leaves an empty table.
		getTabelleModel().clear();
		if (portfolio != null) {
			getTabelleModel().addAll(portfolio.getXPortfolioPersons());
		}
	}

	private AscTable<XPortfolioPerson> getTabelle() {
		if (tabelle == null) {
			// A sortable table with an automatic filter.
			tabelle = new GenericTableBuilder(launcher, launcher.getTranslator()).sorted(true).autoFilter().get();
			tabelle.setModel(getTabelleModel());
			tabelle.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			tabelle.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Only the final event of a selection change is passed on, so the actions do
					// not receive the intermediate states of a drag.
					if (!e.getValueIsAdjusting()) {
						((EditRessourcenZuordnungAction) actionController.getAction(Typ.EDITRESSOURCE)).setXPortPersons(tabelle.getSelectedObjects());
						((DelRessourcenZuordnungAction) actionController.getAction(Typ.DELRESSOURCE)).setXPortPersons(tabelle.getSelectedObjects());
					}
				}
			});
		}
		return tabelle;
	}

	private ListTableModel<XPortfolioPerson> getTabelleModel() {
		if (model == null) {
			model = new ListTableModel<XPortfolioPerson>();
			model.addColumn(new ColumnDelegate<XPortfolioPerson>(FormattedString.class, launcher.getTranslator().translate("Name"), new ColumnValue<XPortfolioPerson>() {
				@Override
				public Object getValue(XPortfolioPerson e) {
					// An assignment without a person shows an empty name.
					return new FormattedString(e.getPerson_2() != null ? e.getPerson_2().getName() : "");
				}
			}));
			// The share is stored as a fraction, 0.5 for 50 percent.
			model.addColumn(new ColumnDelegate<XPortfolioPerson>(FormattedDouble.class, launcher.getTranslator().translate("Prozent"), new ColumnValue<XPortfolioPerson>() {
				@Override
				public Object getValue(XPortfolioPerson e) {
					// A null share stays null instead of turning into zero; 0.25 becomes 25.0.
					return new FormattedDouble(e.getProzent() != null ? e.getProzent() * 100 : null, null, null);
				}
			}));
		}
		return model;
	}
}
