/*
 * A table cell editor for choosing an account (KontoElement), or none, from a full-text-search
 * combo box. The list is loaded from the server once, on first use: the empty entry first, then
 * the accounts as getAllKontenSortedByNumber returns them. It is never refreshed afterwards. When
 * editing starts, the account whose id matches the tree node's SKontoElement is preselected, or
 * the empty entry if none matches. Any commit stops editing, and getCellEditorValue hands the
 * selected account, possibly null, back to the table.
 */
package de.belnevex.emps.projectbase.kosten.editPlankosten.view.editor;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SKontoElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenTreeNode;

import java.awt.Component;

import javax.swing.JTable;

public class TreeNodeTableCellEditor extends AbstractTableCellEditor {

	private final LauncherInterface launcher;
	private final ModuleInterface module;

	private AscComboBox comboBox;
	private ListComboBoxModel<KontoElement> comboBoxModel;

	public TreeNodeTableCellEditor(LauncherInterface launcher, ModuleInterface module, int clickCount) {
		super(clickCount);

		this.launcher = launcher;
		this.module = module;
	}

	public AscComboBox getComboBox() {
		if (comboBox == null) {
			comboBox = new AscComboBox(launcher, getComboBoxModel());
			comboBox.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);

			comboBox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					// Unlike the service-type editor, nothing is checked here, so every selection,
					// including the empty one, is committed.
					stopCellEditing();
				}
			});
		}
		return comboBox;
	}

	public ListComboBoxModel<KontoElement> getComboBoxModel() {
		if (comboBoxModel == null) {

			comboBoxModel = new ListComboBoxModel<KontoElement>() {
				@Override
				protected String getDisplayStringForItem(KontoElement item) {
					return (item == null) ? "" : item.getNummerUndName();
				}
			};

			// The leading null lets the user clear the account of a row.
			comboBoxModel.add(null);
			comboBoxModel.addAll(launcher.getDataserver().getPM().getAllKontenSortedByNumber(false, false, true));
		}
		return comboBoxModel;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		if (value instanceof EditPlankostenTreeNode) {
			
			final EditPlankostenTreeNode treeNode = (EditPlankostenTreeNode) value;
			final SKontoElement sKontoElement = treeNode.getSKontoElement();
			
			if (sKontoElement == null) {
				getComboBox().setSelectedItem(null);
			} else {
				// The node holds a helper object, not a list entry, so the entry is found by id;
				// an id missing from the list leaves the selection empty.
				getComboBox().setSelectedItem(
						getComboBoxModel().stream()
							.filter(elem -> elem != null)
							.filter(elem -> elem.getId() == sKontoElement.getId())
							.findAny().orElse(null));
			}
		} else {
			getComboBox().setSelectedItem(null);
		}

		return getComboBox();
	}

	@Override
	public KontoElement getCellEditorValue() {
		return (KontoElement) getComboBox().getSelectedItem();
	}

}
