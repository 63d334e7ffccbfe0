/*
 * Table cell editor that edits the list of cost centres assigned to a team. In the table cell it
 * shows only a label with the cost centre numbers separated by commas. While that label is part of
 * a window, a popup panel is placed in the root pane's popup layer. The popup offers a combo box
 * of the cost centres not yet chosen, an add button, a table of the chosen ones (remove via
 * context menu or Delete) and OK/Cancel buttons. One shared TableModel holds the list:
 * getTableCellEditorComponent refills it, the popup's combo box is rebuilt from it on every
 * change, and getCellEditorValue hands it back.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AncestorAdapter;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.comboBox.renderer.AscListCellRenderer;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.organisation.XZukunftsOrganisationTeamCostcentre;
import de.belnevex.emps.server.dataModel.organisation.ZukunftsOrganisationTeam;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class EditorZukunftsOrganisationTeamCostcentre extends AbstractTableCellEditor {

	/**
	 * Popup panel layout: a 300-pixel-wide middle column between zero-width margins, and rows for
	 * the combo box, a 200-pixel-high table and the button bar.
	 */
	class PopUp extends JMABPanel {

		public PopUp() {
			super(launcher);
			setBorder(new LineBorder(Color.GRAY, 1));
			setLayout(new JxTableLayout(new double[][] { { 0, 300, 0 },//
					{ 0, JxTableLayout.PREFERRED, 200, JxTableLayout.PREFERRED, 0, } //
			}));

			add(getPanelCombobox(), "1,1");
			add(new JMABScrollPane(launcher, getTable()), "1,2");
			add(getPanelOkAbbrechen().getActionPanel(), "1,3");

			// The combo box is rebuilt on every table change, so a cost centre leaves the choices
			// once it is added and comes back once it is removed.
			getTableModel().addTableModelListener(new TableModelListener() {
				public void tableChanged(TableModelEvent e) {
					fillComboBox();
				}
			});
			// The listener reacts only to later changes, so the first fill is done here.
			fillComboBox();

			// The layered pane places children without a layout manager, so the popup needs an
			// explicit size here and a location when it is shown.
			setSize(getPreferredSize());
		}

		/**
		 * OK commits the edit through stopCellEditing and Cancel discards it through
		 * cancelCellEditing; both end the edit, which removes the label and with it the popup.
		 */
		private AdmileoDialogActionPanel getPanelOkAbbrechen() {
			AdmileoDialogActionPanel panelOkAbbrechen = new AdmileoDialogActionPanel();
			AbstractAction action = new VisibilityAbstractAction(launcher) {
				@Override
				public void actionPerformed(ActionEvent e) {
					stopCellEditing();
				}
			};
			action.putValue(Action.NAME, translator.translate("OK"));
			action.putValue(Action.ACTION_COMMAND_KEY, CommandActions.OK.toString());
			panelOkAbbrechen.addAction(action, true);

			action = new VisibilityAbstractAction(launcher) {
				@Override
				public void actionPerformed(ActionEvent e) {
					cancelCellEditing();
				}
			};
			action.putValue(Action.NAME, translator.translate("Abbrechen"));
			action.putValue(Action.ACTION_COMMAND_KEY, CommandActions.ABBRECHEN.toString());
			panelOkAbbrechen.addAction(action);
			panelOkAbbrechen.setVerifyInputWhenFocusTargetByCommand(CommandActions.ABBRECHEN, false);
			return panelOkAbbrechen;
		}

		/**
		 * Offers every cost centre from the data server that the table model does not already
		 * hold. For example, if the server has A, B and C and the table holds B, the combo box
		 * ends up with A and C.
		 */
		private void fillComboBox() {
			getComboBoxModel().clear();
			Collection<Costcentre> costcentres = dataserver.getAllCostcentres();

			for (Costcentre costcentre : costcentres) {
				if (!getTableModel().contains(costcentre)) {
					getComboBoxModel().add(costcentre);
				}
			}
		}

		JMABPanel getPanelCombobox() {
			JMABPanel panel = new JMABPanel(launcher);
			JMABButton button = new JMABButton(launcher, getActionAdd());
			button.setHideActionText(true);
			panel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23 }, { JxTableLayout.PREFERRED } }));
			panel.add(getComboBox(), "0,0");
			panel.add(button, "1,0");
			return panel;
		}

		private VisibilityAbstractAction actionAdd;

		/**
		 * Created once. Its enabled state follows whether the combo box model has entries: it is
		 * set now and updated whenever the model reports added or removed intervals. Content
		 * changes are ignored.
		 */
		private AbstractAction getActionAdd() {
			if (actionAdd == null) {
				actionAdd = new VisibilityAbstractAction(launcher) {
					@Override
					public void actionPerformed(ActionEvent e) {
						// The selected item can be null when nothing is chosen, and then nothing
						// is added.
						Costcentre costcentre = (Costcentre) getComboBox().getSelectedItem();
						if (costcentre != null) {
							// Adding to the table model fires the table listener, which rebuilds
							// the combo box without the added cost centre.
							getTableModel().add(costcentre);
						}
					}
				};
				actionAdd.putValue(Action.NAME, launcher.getTranslator().translate("Kostenstelle hinzufügen"));
				actionAdd.putValue(Action.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getAdd());
				actionAdd.setEnabled(!getComboBoxModel().isEmpty());
				getComboBoxModel().addListDataListener(new ListDataListener() {
					public void contentsChanged(ListDataEvent e) {
					}

					public void intervalRemoved(ListDataEvent e) {
						actionAdd.setEnabled(!getComboBoxModel().isEmpty());
					}

					public void intervalAdded(ListDataEvent e) {
						actionAdd.setEnabled(!getComboBoxModel().isEmpty());
					}
				});
			}
			return actionAdd;
		}

		private ListComboBoxModel<Costcentre> listComboBoxModel;

		/**
		 * Items appear in the combo box by their name, and a null item shows as null.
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

		private AscComboBox ascComboBox;

		AscComboBox getComboBox() {
			if (ascComboBox == null) {
				ascComboBox = new AscComboBox(launcher, getComboBoxModel());
				ascComboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
				ascComboBox.setRenderer(new AscListCellRenderer(ascComboBox) {
					@Override
					public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
						super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
						return this;
					}
				});
				ascComboBox.addCommitListener(new ComboBoxCommitListener() {
					public void valueCommited(AscComboBox comboBox) {
					}
				});
			}
			return ascComboBox;
		}

		/**
		 * Table over the shared model, with auto filter and without sorting, so rows stay in the
		 * model's order.
		 */
		AscTable<Costcentre> getTable() {
			if (table == null) {
				table = new GenericTableBuilder<Costcentre>(launcher, launcher.getTranslator()).model(getTableModel()).autoFilter().sorted(false).get();

				table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

					public void valueChanged(ListSelectionEvent e) {
						// The remove action always acts on the current selection and enables
						// itself only when that selection is not empty.
						getActionRemove().setList(table.getSelectedObjects());
					}

				});

				// The context menu offers removal only when the click hit a row object.
				new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {
					@Override
					protected void kontextMenue(Object obj, int x, int y) {
						if (obj != null) {
							add(getActionRemove());
						}
					}
				}.setParent(table);

				// Bindet die Entfernen-Aktion an die (Entfernen)-Entf-Taste
				// an.
				table.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "remove");

				// Delete and the context menu share one action instance, so both remove exactly
				// the selected rows.
				table.getActionMap().put("remove", getActionRemove());
			}
			return table;
		}

	}

	/**
	 * Removes the rows last reported by the table selection. Removing them from the model makes
	 * the table listener put them back into the combo box.
	 */
	private final class ActionRemove extends VisibilityAbstractAction {

		private List<Costcentre> list;

		public ActionRemove() {
			super(launcher);

			putValue(NAME, launcher.getTranslator().translate("Kostenstelle entfernen"));
			putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getDelete());

			// Starting with an empty list keeps the field non-null and the action disabled until
			// something is selected.
			List<Costcentre> list = Collections.emptyList();
			setList(list);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			getTableModel().removeAll(list);
		}

		void setList(List<Costcentre> list) {
			this.list = list;
			setEnabled(!list.isEmpty());
		}
	}
	/**
	 * The component returned to the table. Its ancestor events attach and detach the popup.
	 */
	JLabel label = new JLabel();
	private final DataServer dataserver;
	private final PopUp popUp;
	/**
	 * Created lazily by PopUp.getTable and read by its selection listener.
	 */
	AscTable<Costcentre> table;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final Translator translator;
	private TableModel tableModel;
	private ActionRemove actionRemove;

	/**
	 * Two columns per cost centre: its number, and its name in the language the data server
	 * reports as the real language.
	 */
	class TableModel extends ListTableModel<Costcentre> {

		public TableModel() {
			addColumn(getKostenstelle(translator));
			addColumn(getKostenstelleName(translator));
		}

		public ColumnDelegate<Costcentre> getKostenstelle(Translator translator) {
			return new ColumnDelegate<Costcentre>(String.class, translator.translate("Nummer"), null, new ColumnValue<Costcentre>() {

				@Override
				public Object getValue(Costcentre domainObject) {
					return domainObject.getNummer();
				}
			});
		}

		public ColumnDelegate<Costcentre> getKostenstelleName(Translator translator) {
			return new ColumnDelegate<Costcentre>(String.class, translator.translate("Name"), null, new ColumnValue<Costcentre>() {

				@Override
				public Object getValue(Costcentre domainObject) {
					return domainObject.getNameOfFreiTexteObject(launcher.getDataserver().getRealSprache(), null);
				}
			});
		}

	}

	public EditorZukunftsOrganisationTeamCostcentre(final ModuleInterface moduleInterface, final LauncherInterface launcher) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dataserver = launcher.getDataserver();
		this.translator = launcher.getTranslator();
		// Must come last, because the PopUp constructor uses launcher, dataserver and translator,
		// and the table model it creates uses translator.
		this.popUp = new PopUp();

		label.addAncestorListener(new AncestorAdapter() {

			@Override
			public void ancestorRemoved(AncestorEvent event) {
				// Without this the popup would stay in the layered pane after the edit ends.
				JLayeredPane layeredPane = label.getRootPane().getLayeredPane();
				layeredPane.remove(popUp);
				layeredPane.repaint();
			}

			@Override
			public void ancestorAdded(AncestorEvent event) {
				JRootPane rootPane = label.getRootPane();
				// Escape anywhere in the window cancels the edit. A repeated add puts the same key
				// again and replaces the mapping instead of adding another.
				rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "STOP IT");
				rootPane.getActionMap().put("STOP IT", new AbstractAction() {

					@Override
					public void actionPerformed(ActionEvent e) {
						cancelCellEditing();
					}
				});
				JLayeredPane layeredPane = rootPane.getLayeredPane();
				// The screen position is turned into layered-pane coordinates so the popup can be
				// placed directly below the label.
				Point p = label.getLocationOnScreen();

				layeredPane.add(popUp, JLayeredPane.POPUP_LAYER);
				SwingUtilities.convertPointFromScreen(p, layeredPane);
				// bestimme die Position des Labels

				Point location = new Point(p.x, p.y + label.getHeight());
				// bestimme die Größe des popUp
				Dimension size = popUp.getPreferredSize();
				Rectangle invisRect = new Rectangle(location, size);
				// Komme das PopUp nicht (mehr) in den sichtbaren Bereich, dann
				// zeichne das PopUp über dem
				// Label
				if (layeredPane.getHeight() < location.y + invisRect.height) {
					location.y -= invisRect.height;
					location.y -= 4 * label.getHeight();
				}

				// Only the location is set here; the size was fixed when the popup was built.
				popUp.setLocation(location);
				popUp.doLayout();
			}
		});

	}

	/**
	 * Expects a ZukunftsOrganisationTeamCostcentre; any other value fails the cast. It reloads the
	 * table model with the team's cost centres and builds the label text. For numbers 100 and 200
	 * the loop yields "100, 200, ", and the trailing separator is cut to "100, 200". If the team
	 * has no cost centres, the label text is null.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		ZukunftsOrganisationTeamCostcentre zukunftsOrganisationTeamCostcentre = (ZukunftsOrganisationTeamCostcentre) value;

		ZukunftsOrganisationTeam zukunftsOrganisationTeam = zukunftsOrganisationTeamCostcentre.getZukunftsOrganisationTeam();
		List<XZukunftsOrganisationTeamCostcentre> allXZukunftsOrganisationTeamCostcentre = zukunftsOrganisationTeam.getAllXZukunftsOrganisationTeamCostcentre();
		String name = "";
		// Clearing fires the table listener, so the combo box is rebuilt to match the new team.
		getTableModel().clear();
		for (XZukunftsOrganisationTeamCostcentre xZukunftsOrganisationTeamCostcentre : allXZukunftsOrganisationTeamCostcentre) {
			Costcentre costcentre = xZukunftsOrganisationTeamCostcentre.getCostcentre();
			name += costcentre.getNummer() + ", ";
			getTableModel().add(costcentre);
		}

		if (!name.isEmpty()) {
			name = name.substring(0, name.length() - ", ".length());
			label.setText(name);
		} else {
			label.setText(null);
		}

		return label;
	}

	/**
	 * Returns the live model the popup edits, so the caller reads the chosen cost centres from the
	 * table model itself.
	 */
	public Object getCellEditorValue() {
		return getTableModel();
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

}
