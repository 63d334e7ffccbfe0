/*
 * A wizard page for choosing cost centres for a new team. A combo box offers every cost centre
 * from the data server that is not yet in the table, and the add button copies the selected one
 * into the table. The remove action, reachable from the context menu and the Delete key, deletes
 * the selected rows. Every table-model change refills the combo box, so a cost centre never
 * appears in both at once. The Next button is always allowed, so the table may stay empty.
 * finishing() later copies every table row onto the created team.
 */
package de.belnevex.emps.orga.dialog.WizardNeuesTeam;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.comboBox.renderer.AscListCellRenderer;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.IHasCostcentres;
import de.belnevex.emps.server.dataModel.interfaces.ITeamHolder;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class WizardPanelNeuesTeamKostenstellen extends AscWizardPanel {
	private final ITeamHolder parent;
	private final Translator translator;
	private final LauncherInterface launcher;

	private VisibilityAbstractAction actionAdd;

	private ListComboBoxModel<Costcentre> listComboBoxModel;
	private AscComboBox ascComboBox;
	private AscTable<Costcentre> table;
	private final ModuleInterface moduleInterface;
	private TableModel tableModel;
	private ActionRemove actionRemove;
	private final DataServer dataserver;


	/**
	 * Holds the table's current selection and is enabled exactly when that selection is non-empty.
	 */
	private final class ActionRemove extends VisibilityAbstractAction {

		private List<Costcentre> list;

		public ActionRemove() {
			super(launcher);
			putValue(Action.NAME, launcher.getTranslator().translate("Kostenstelle entfernen"));
			putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());
			// Starts with an empty list, so the action is disabled until rows are selected.
			List<Costcentre> list = Collections.emptyList();
			setList(list);
		}

		@Override
		public void actionPerformed(final ActionEvent e) {
			// Removes all selected rows at once. The resulting table event refills the combo box,
			// so removed cost centres become selectable again.
			getTableModel().removeAll(list);
		}

		void setList(final List<Costcentre> list) {
			this.list = list;
			setEnabled(!list.isEmpty());
		}
	}

	/**
	 * Two columns: the cost centre number as an Integer, and its name in the data server's real
	 * language.
	 */
	class TableModel extends ListTableModel<Costcentre> {
		public TableModel() {
			addColumn(getKostenstelle(translator));
			addColumn(getKostenstelleName(translator));
		}

		public ColumnDelegate<Costcentre> getKostenstelle(Translator translator) {

			return new ColumnDelegate<>(Integer.class, translator.translate("Nummer"), null, new ColumnValue<Costcentre>() {
				@Override
				public Object getValue(final Costcentre costcentre) {
					return costcentre.getNummer();
				}
			});
		}

		public ColumnDelegate<Costcentre> getKostenstelleName(Translator translator) {

			return new ColumnDelegate<>(String.class, translator.translate("Name"), null, new ColumnValue<Costcentre>() { //$NON-NLS-1$
				@Override
				public Object getValue(final Costcentre costcentre) {
					return costcentre.getNameOfFreiTexteObject(launcher.getDataserver().getRealSprache(), null);
				}
			});
		}
	}

	public WizardPanelNeuesTeamKostenstellen(final ModuleInterface moduleInterface, final LauncherInterface launcher, final ITeamHolder obj) {
		super(launcher, launcher.getTranslator().translate("Team-Kostenstellen"));
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();
		this.parent = obj;
		// Zero-width margins. Row 1 takes the combo-box panel at preferred height, and row 2 gives
		// the table all remaining space.
		setLayout(new JxTableLayout(new double[][] {{0, TableLayout.FILL, 0}, {0, TableLayout.PREFERRED, TableLayout.FILL, 0}}));
		add(getPanelCombobox(), "1,1");
		add(new JMABScrollPane(launcher, getTable()), "1,2");
		// Keeps the combo box in sync with the table. For example, with cost centres A, B and C,
		// adding B refills the combo box with only A and C.
		getTableModel().addTableModelListener(new TableModelListener() {

			@Override
			public void tableChanged(final javax.swing.event.TableModelEvent e) {
				fillComboBox();
			}
		});
		this.setNextButtonEnabled(getNextButtonEnabled());
	}

	/**
	 * Constant true, so the page never blocks moving on, even with no cost centre chosen.
	 */
	protected boolean getNextButtonEnabled() {
		return true;
	}


	@Override
	public boolean nextButtonTriggered() {
		return true;
	}

    @Override
    public void onActivate() {
    }

	JMABPanel getPanelCombobox() {
		final JMABPanel panelCombobox = new JMABPanel(launcher);
		final JMABButton button = new JMABButton(launcher, getActionAdd());
		button.setHideActionText(true);
		// The combo box fills the width next to a fixed 23-pixel button.
		panelCombobox.setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL, 23 }, { TableLayout.PREFERRED, } }));
		panelCombobox.add(getComboBox(), "0,0");
		panelCombobox.add(button, "1,0");
		return panelCombobox;
	}

	/**
	 * Created once. Its enabled state follows whether the combo box model is empty, as recomputed
	 * by the listener below when items are added or removed. contentsChanged events leave it
	 * unchanged.
	 */
	private AbstractAction getActionAdd() {
		if (actionAdd == null) {
			actionAdd = new VisibilityAbstractAction(launcher) {
				@Override
				public void actionPerformed(final ActionEvent e) {
					// The selected item can be null if nothing is chosen; then nothing is added.
					Costcentre selectedItem = (Costcentre) getComboBox().getSelectedItem();
					if (selectedItem == null) {
						return;
					}

					getTableModel().add(selectedItem);
				}
			};
			String name = launcher.getTranslator().translate("Kostenstelle hinzufügen");
			actionAdd.putValue(Action.NAME, name);
			actionAdd.putValue(Action.SHORT_DESCRIPTION, StringUtils.createToolTip(name, translator.translate("Fügt eine Kostenstelle zum Team hinzu.")));
			actionAdd.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getAdd());
			// Initial state only. The combo box is filled later by getComboBox, and the listener
			// below updates this state when that happens.
			actionAdd.setEnabled(!getComboBoxModel().isEmpty());
			getComboBoxModel().addListDataListener(new ListDataListener() {

				@Override
				public void intervalRemoved(final ListDataEvent e) {
					actionAdd.setEnabled(!getComboBoxModel().isEmpty());
				}

				@Override
				public void intervalAdded(final ListDataEvent e) {
					actionAdd.setEnabled(!getComboBoxModel().isEmpty());
				}

				@Override
				public void contentsChanged(final ListDataEvent e) {
				}
			});
		}

		return actionAdd;
	}

	/**
	 * Items are displayed by their cost centre name, and a null item displays as null.
	 */
	ListComboBoxModel<Costcentre> getComboBoxModel() {
		if (listComboBoxModel == null) {
			listComboBoxModel = new ListComboBoxModel<Costcentre>() {
				@Override
				protected String getDisplayStringForItem(Costcentre item) {
					if (item == null) {
						return null;
					}
					return item.getName();
				}
			};

		}

		return listComboBoxModel;
	}

	AscComboBox getComboBox() {
		if (ascComboBox == null) {
			ascComboBox = new AscComboBox(launcher, getComboBoxModel());
			// Typing in the combo box auto-completes against the listed cost centres.
			ascComboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			ascComboBox.setRenderer(new AscListCellRenderer(ascComboBox) {

				@Override
				public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
					super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
					return this;
				}
			});

			ascComboBox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {

				}
			});
			// Filled once on creation. Afterwards only the table-model listener refills it.
			fillComboBox();
		}
		return ascComboBox;
	}

	AscTable<Costcentre> getTable() {
		if (table == null) {
			table = new GenericTableBuilder(launcher, launcher.getTranslator()).model(getTableModel()).autoFilter().sorted(false).get();
			// Multiple intervals can be selected, so one remove can take several rows. Each
			// selection change hands the selected objects to the remove action.
			table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

				@Override
				public void valueChanged(final ListSelectionEvent e) {
					getActionRemove().setList(table.getSelectedObjects());
				}
			});

			// The context menu offers the remove action only when it is opened on an object.
			new AbstractKontextMenueEMPS(getWizard(), moduleInterface, launcher) {
				protected void kontextMenue(final Object obj, final int x, final int y) {
					if (obj != null) {
						add(getActionRemove());
					}
				}
			}.setParent(table);
			// The Delete key triggers the same remove action instance as the context menu, so it
			// is likewise disabled when nothing is selected.
			table.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "remove");
			table.getActionMap().put("remove", getActionRemove());
		}
		return table;
	}

	private TableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new TableModel();
		}
		return tableModel;
	}

	ActionRemove getActionRemove() {
		if (actionRemove == null) {
			actionRemove = new ActionRemove();
		}
		return actionRemove;
	}

    /**
     * Rebuilds from scratch: the model is cleared, then each cost centre from the data server is
     * added unless the table model already contains it.
     */
    private void fillComboBox() {
		getComboBoxModel().clear();
		Collection<Costcentre> costcentres = dataserver.getAllCostcentres();
		for(Costcentre costcentre : costcentres) {
			if(!getTableModel().contains(costcentre)) {
				getComboBoxModel().add(costcentre);
			}
		}
	}

	/**
	 * Adds each table row to the new team in table order. An empty table adds nothing.
	 */
	public void finishing(IHasCostcentres hasCostcentres) {
			for (Costcentre costcentre : getTableModel()) {
				hasCostcentres.addCostcentre(costcentre);
			}
	}
}
