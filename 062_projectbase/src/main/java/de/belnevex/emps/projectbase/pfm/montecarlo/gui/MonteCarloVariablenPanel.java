/*
 * Shows the Monte Carlo variables of a MonteCarloMethode as a sortable name/type table on the
 * left, and an editor for the selected variable on the right that matches its distribution type.
 * The constructor builds the table from mC's variable list, wraps it in a ScrollpaneWithButtons,
 * and lays both out with the detail panel. The scroll pane has three add buttons, one per
 * distribution type, each opening a VariablenDialog, and a delete button for the selected row.
 * Selection changes go through the shared listener to openDetWindow. Project-element changes and
 * create/delete notifications rebuild the table from mC and hand the new table to the scroll pane.
 */
package de.belnevex.emps.projectbase.pfm.montecarlo.gui;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.pfm.montecarlo.MonteCarloMethode;
import de.belnevex.emps.projectbase.pfm.montecarlo.vargui.DiskreteGui;
import de.belnevex.emps.projectbase.pfm.montecarlo.vargui.GaussGui;
import de.belnevex.emps.projectbase.pfm.montecarlo.vargui.UniformGui;
import de.belnevex.emps.projectbase.pfm.montecarlo.vargui.VariablenDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.MonteCarloVariablen;
import de.belnevex.emps.server.dataModel.MontecarloVariable;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MonteCarloVariablenPanel extends JMABPanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private TableLayout varLayout;
	private ScrollpaneWithButtons spVarList;
	private AscTable<MontecarloVariable> displayTable;
	/**
	 * Replaced by a fresh model on every initVarTableRows call. The delete action reads this field
	 * when it runs, so it always works on the current model.
	 */
	private ListTableModel<MontecarloVariable> model1;
	private JPanel variablenDetailPanel;

	private final LauncherInterface launcher; 
	private final MonteCarloMethode mC;
	
	/**
	 * One listener instance is attached to every table that initVarTableRows builds. A real
	 * selection enables Delete and fills the detail panel. A row of -1, for example after the
	 * selected row is removed, disables Delete and empties the panel. The else branch calls
	 * updateUI itself because openDetWindow is not called there to refresh the view.
	 */
	private final ListSelectionListener lsl = new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {

			if (displayTable.getSelectedRow() != -1) {
				spVarList.setEnabled(ScrollpaneWithButtons.Button.DELETE, true);
				variablenDetailPanel.removeAll();
				openDetWindow(displayTable.getSelectedRow());
			} else {
				spVarList.setEnabled(ScrollpaneWithButtons.Button.DELETE, false);
				variablenDetailPanel.removeAll();
				variablenDetailPanel.updateUI();
			}
		};
	};

	public MonteCarloVariablenPanel(MonteCarloMethode mc) {
		super(mc.getLauncher());
		// The launcher is stored before initMonteCarloVariablenPanel runs, because tr and the
		// table builder both read it during setup.
		this.launcher = mc.getLauncher();
		mC = mc;
		initMonteCarloVariablenPanel();
	}

	
	private String tr(String s) {
		return launcher.getTranslator().translate(s);
	}

	private void initMonteCarloVariablenPanel() {
		// -2.0 = preferred size
		double p = -2.0;
		// Column 0 is 350 px wide for the list and column 1 takes the remaining width. Row 0 is 25
		// px and row 1 uses its preferred size. The constraint "0,0,0,1" makes the list span both
		// rows.
		double[][] layout = { { 350, TableLayout.FILL }, { 25, p } };
		setSize(1024, 500);

		TitledBorder bb = BorderFactory.createTitledBorder(this.tr(""));
		this.setBorder(bb);
		varLayout = new TableLayout(layout);
		setLayout(varLayout);

		// The table must exist before initScrollPane, which wraps displayTable when it creates the
		// scroll pane.
		initVarTableRows();
		initScrollPane();
		add(spVarList, "0,0,0,1");

		variablenDetailPanel = new JPanel();

		bb = BorderFactory.createTitledBorder(this.tr("Variablen-Details"));
		variablenDetailPanel.setBorder(bb);

		variablenDetailPanel.setVisible(true);
		// This placeholder stays visible until the first selection clears the panel.
		variablenDetailPanel.add(new JLabel(this.tr("Keine Variable gew\u00e4hlt")));
		add(variablenDetailPanel, "1,0,1,1");
	}

	public void initVarTableRows() {

		// If mC returns null, the loop below is skipped and the table starts empty.
		List<MontecarloVariable> iVer = mC.getAllVer();

		model1 = new ListTableModel<MontecarloVariable>() {
			private static final long serialVersionUID = 1L;

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return true;
			}
		};

		model1.addColumn(new ColumnDelegate(String.class, tr("Name"), new ColumnValue<MontecarloVariable>() {
			public Object getValue(MontecarloVariable e) {
				return e.getName();
			}
		}));

		model1.addColumn(new ColumnDelegate(String.class, tr("Type"), new ColumnValue<MontecarloVariable>() {
			public Object getValue(MontecarloVariable e) {
				return e.getType();
			}
		}));

		// Table settings are stored under the module's properties with the key "VarTable", so
		// saved column layouts are kept per module.
		displayTable = new GenericTableBuilder<MontecarloVariable>(launcher, launcher.getTranslator())
				.model(model1)
				.settings(launcher.getPropertiesForModule(mC.getModul().getModuleName()), "VarTable")
				.saveColumns(true)
				.automaticColumnWidth()
				.sorted(true)
				.get();
		displayTable.getSelectionModel().addListSelectionListener(lsl);

		if (iVer != null) {
			for (int i = 0; i < iVer.size(); i++) {
				// Inserting at index i keeps mC's order in the model. With sorting enabled, the
				// on-screen order can still differ.
				model1.add(i, iVer.get(i));
			}
		}
	}

	public void openDetWindow(int row) {
		// The variable is taken from the table's selected object, not from the row argument, so
		// the correct object is found even when the view is sorted.
		MontecarloVariable v = displayTable.getSelectedObject();// gets the
																// selected
																// variable out
																// of the
																// ListTable
		if (v != null) {
			// The panel is removed and then added back with the same constraint, which makes the
			// layout place its new contents. A type not handled by the switch leaves the panel
			// empty.
			this.remove(variablenDetailPanel);
			variablenDetailPanel.removeAll();
			switch (v.getType()) { // depending on the variables type the proper
									// constructor is called to fill the Details
									// Panel
			case Gauss:
				GaussGui g = new GaussGui(v);
				g.makeDetailPanel(variablenDetailPanel, mC);
				break;
			case Diskret:
				DiskreteGui dg = new DiskreteGui(v);
				// DiskreteGui takes its arguments in the opposite order from the other two
				// editors.
				dg.makeDetailPanel(mC, variablenDetailPanel);
				break;
			case Uniform:
				UniformGui ubg = new UniformGui(v);
				ubg.makeDetailPanel(variablenDetailPanel, mC);
				break;
			}
			this.add(variablenDetailPanel, "1,0,1,1");
			updateUI();
		}
	}

	public void initScrollPane() {
		MeisGraphic g = launcher.getGraphic();
		// The scroll pane holds the displayTable of this moment. Every later rebuild must pass the
		// new table to it through setComponent.
		spVarList = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(), g, null, displayTable);
		spVarList.setPreferredSize(new Dimension(350, 300));
		if (spVarList != null) {
			// The three add buttons differ only in icon, tooltip and the MonteCarloVariablen
			// constant given to the dialog. Their listeners only show the dialog and never touch
			// the table.
			AbstractButton addGauss = new JMABButtonLesendGleichKeinRecht(launcher, mC.getLauncher().getGraphic()
					.getIconsForProject().getGauss().getIconAdd());
			addGauss.setToolTipText(this.tr("Gauss verteilte Monte-Carlo-Variable hinzuf\u00fcgen"));
			addGauss.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					VariablenDialog vd = new VariablenDialog(mC.getModul().getFrame(), mC.getModul(), launcher, MonteCarloVariablen.Gauss, mC);
					vd.setVisible(true);
				}
			});
			AbstractButton addDiskret = new JMABButtonLesendGleichKeinRecht(launcher, mC.getLauncher().getGraphic()
					.getIconsForProject().getDiskret().getIconAdd());
			addDiskret.setToolTipText(this.tr("Diskret verteilte Monte-Carlo-Variable hinzuf\u00fcgen"));
			addDiskret.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					VariablenDialog vd = new VariablenDialog(mC.getModul().getFrame(), mC.getModul(), launcher, MonteCarloVariablen.Diskret, mC);
					vd.setVisible(true);
				}
			});
			AbstractButton addUniformBegr = new JMABButtonLesendGleichKeinRecht(launcher, mC.getLauncher().getGraphic()
					.getIconsForProject().getUniform().getIconAdd());
			addUniformBegr.setToolTipText(this.tr("Uniformbegrenzt verteilte Monte-Carlo-Variable hinzuf\u00fcgen"));
			addUniformBegr.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					VariablenDialog vd = new VariablenDialog(mC.getModul().getFrame(), mC.getModul(), launcher, MonteCarloVariablen.Uniform, mC);
					vd.setVisible(true);
				}
			});
			spVarList.addButton(addGauss);
			spVarList.addButton(addDiskret);
			spVarList.addButton(addUniformBegr);

			// Deleting removes the variable from the system, then from the model, and then passes
			// mC's current project element back to setProElem. Delete is disabled afterwards
			// because the selection is gone.
			spVarList.setAction(ScrollpaneWithButtons.Button.DELETE, new AbstractAction() {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					MontecarloVariable a = displayTable.getSelectedObject();
					a.removeFromSystem();
					model1.remove(a);
					mC.setProElem(mC.getProElem());
					spVarList.setEnabled(ScrollpaneWithButtons.Button.DELETE, false);
				}
			});
			spVarList.setEnabled(ScrollpaneWithButtons.Button.DELETE, false);
			// Only the three custom add buttons and Delete remain on the scroll pane.
			spVarList.remove(ScrollpaneWithButtons.Button.EDIT);
			spVarList.remove(ScrollpaneWithButtons.Button.ADD);
		}
	}

	/**
	 * The element argument is not read; the rows come from mC again. The detail panel is cleared
	 * because the new table starts with no selection.
	 */
	public void updateProjektElement(ProjektElement p) {
		initVarTableRows();

		variablenDetailPanel.removeAll();
		variablenDetailPanel.updateUI();
		spVarList.setComponent(displayTable);
		if (displayTable.getRowCount() == 0) {
			spVarList.setEnabled(ScrollpaneWithButtons.Button.DELETE, false);
		}
		updateUI();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {

		// Only an exact MontecarloVariable class match is handled. The variable is added to mC
		// before the rebuild so that it appears as a row. If it was created here, selecting it
		// fires lsl, which opens its editor.
		if (theObject.getClass().equals(MontecarloVariable.class)) {
			MontecarloVariable v = (MontecarloVariable) theObject;
			mC.addMontecarloVariable(v);
			initVarTableRows();
			spVarList.setComponent(displayTable);
			if (displayTable.getRowCount() == 0) {
				spVarList.setEnabled(ScrollpaneWithButtons.Button.DELETE, false);
			}
			if (v.isSelfCreated()) {
				displayTable.selectObject(v);
			}
			updateUI();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// The table is rebuilt from mC whatever the type of the deleted object.
		initVarTableRows();
		spVarList.setComponent(displayTable);
		if (displayTable.getRowCount() == 0) {
			spVarList.setEnabled(ScrollpaneWithButtons.Button.DELETE, false);
		}

	}

}
