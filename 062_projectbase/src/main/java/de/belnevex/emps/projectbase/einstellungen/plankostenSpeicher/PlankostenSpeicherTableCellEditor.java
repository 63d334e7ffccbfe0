/*
 * Edits a table cell whose value is a List of SPlankostenSpeicher. When editing starts, each
 * element is rebuilt into a fresh working list, currentList. The text field shows a shortened
 * comma-separated summary of the names and a tooltip lists them all. The button opens a dialog
 * whose table is seeded from currentList; there, add, edit and delete go through
 * PlankostenspeicherDialog. OK replaces currentList with the table rows. Both OK and cancel call
 * fireEditingStopped, so the table then takes currentList from getCellEditorValue.
 */
package de.belnevex.emps.projectbase.einstellungen.plankostenSpeicher;

import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.vererbung.helper.ATextWithButtonTableCellEditor;
import de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.plankostenspeicher.SPlankostenSpeicher;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class PlankostenSpeicherTableCellEditor extends ATextWithButtonTableCellEditor {
	

	/**
	 * Working list for the current edit session; it is reset to null when editing starts and
	 * recreated lazily by getCurrentList.
	 */
	private List<SPlankostenSpeicher> currentList;

	/**
	 * Hands back the working list, so whatever the button dialog saved into it becomes the cell's
	 * new value.
	 */
	@Override
	public Object getCellEditorValue() {
		return getCurrentList();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		getKontextMenuMouseAdapter().setTable(table);

		// Clearing first keeps elements from an earlier edit out of this session's list.
		currentList = null;

		try {
			// Each element is turned into a new SPlankostenSpeicher; a value that is null or not a
			// list throws and lands in the catch below.
			getCurrentList().addAll(
					((List<SPlankostenSpeicher>) value).stream().map(elem -> {
						return new SPlankostenSpeicher(elem);
					}).collect(Collectors.toList()));
			int zeichen = 60;
			String fullName = getCurrentList().stream().map(obj -> { return obj.getName(); })
					.collect(Collectors.joining(", "));
			// Cuts at the first separator at or after character 60: a joined string of 80
			// characters with ", " at index 63 shows its first 63 characters plus ", ...". If no
			// separator follows index 60, the whole string is shown.
			int splitIndex = fullName.indexOf(", ", zeichen);
			String name = splitIndex == -1 ? fullName : fullName.substring(0, splitIndex) + ", ...";

			String toolTip = null;

			// An empty list keeps the tooltip null, which removes any tooltip left from a previous
			// cell.
			if (!getCurrentList().isEmpty()) {
				toolTip = "<html>" + getLauncher().getTranslator().translate("Plankosten-Speicher:") + "<ul>";
				toolTip += getCurrentList().stream().map(obj -> { return "<li>" + obj.getName() + "</li>"; })
						.collect(Collectors.joining());
				toolTip += "</ul></html>";
			}

			getTextField().setText(name);
			getTextField().setToolTipText(toolTip);

		} catch (Exception e) {
			e.printStackTrace();
			getTextField().setText("");
			getTextField().setToolTipText(null);
		}

		return getPanel();
	}

	@Override
	public Action getButtonAction() {
		AbstractAction action = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A new dialog is built on every button click, owned by the editor's window.
				AdmileoDialog dialog = new AdmileoDialog(getWindow(), getModule(), getLauncher());
				dialog.setTitle(getLauncher().getTranslator().translate("Plankostenspeicher konfigurieren"));
				dialog.setIcon(getLauncher().getGraphic().getIconsForNavigation().getEdit());
				PlankostenspeicherTablePanel panel = new PlankostenspeicherTablePanel(getLauncher(), getModule(),
						getWindow());
				// The table is seeded with new objects built from currentList, so dialog edits act
				// on those rows and reach currentList only through the OK branch below.
				panel.getTableModel().addAll(getCurrentList().stream().map(elem -> {
					return new SPlankostenSpeicher(elem);
				}).collect(Collectors.toList()));

				// Edit and delete start disabled and follow the selection, so their listeners
				// always run with a selected row.
				panel.getEditButton().setEnabled(false);
				panel.getDeleteButton().setEnabled(false);

				panel.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						panel.getEditButton().setEnabled(panel.getTable().getSelectedObject() != null);
						panel.getDeleteButton().setEnabled(panel.getTable().getSelectedObject() != null);
					}
				});

				panel.getAddButton().addActionListener((actionEvent) -> {
					PlankostenspeicherDialog otherDialog = new PlankostenspeicherDialog(getLauncher(), getModule(),
							dialog);
					otherDialog.setVisible(true);
					// The result is read right after setVisible returns; a row is added only when
					// the child dialog ended with OK and produced an element.
					if (otherDialog.isDialogOK() && otherDialog.getElement() != null) {
						panel.getTableModel().add(otherDialog.getElement());
					}
				});
				panel.getEditButton().addActionListener((actionEvent) -> {
					SPlankostenSpeicher selected = panel.getTable().getSelectedObject();
					PlankostenspeicherDialog otherDialog = new PlankostenspeicherDialog(getLauncher(), getModule(),
							dialog);
					// The child dialog gets a new object built from the selection; its values are
					// copied onto the selected row only on OK, and the table is then refreshed.
					otherDialog.setElement(new SPlankostenSpeicher(selected));
					otherDialog.setVisible(true);
					if (otherDialog.isDialogOK() && otherDialog.getElement() != null) {
						selected.setName(otherDialog.getElement().getName());
						selected.setProjektnummerString(otherDialog.getElement().getProjektnummerString());
						selected.setKontoElement(otherDialog.getElement().getKontoElement());
						panel.getTableModel().fireTableDataChanged();
					}
				});
				panel.getDeleteButton().addActionListener((actionEvent) -> {
					((ListTableModel) panel.getTableModel()).remove(panel.getTable().getSelectedObject());
				});

				dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
				dialog.addDoActionListenerList(new DoActionListener() {

					@Override
					public void doActionAndDispose(CommandActions commandAction) {
						// Only OK replaces the working list with the table rows; cancel keeps the
						// list from when editing started, and both paths stop editing.
						if (CommandActions.OK.equals(commandAction)) {
							getCurrentList().clear();
							getCurrentList().addAll(panel.getTableModel());
						}
						dialog.dispose();
						dialog.setVisible(false);
						fireEditingStopped();
					}
				});
				dialog.getMainPanel().setLayout(new BorderLayout());
				dialog.getMainPanel().add(panel);
				dialog.setSpaceArroundMainPanel(true);

				dialog.pack();
				dialog.removeDefaultButton();
				// After pack, the size is fixed at a preferred and minimum size of 600 by 280.
				Dimension dimension = new Dimension(600, 280);
				dialog.setPreferredSize(dimension);
				dialog.setMinimumSize(dimension);
				dialog.setVisible(true);
			}
		};
		action.putValue(AbstractAction.SMALL_ICON, getLauncher().getGraphic().getIconsForNavigation().getEdit());
		return action;
	}

	public List<SPlankostenSpeicher> getCurrentList() {
		// Lazy creation means callers never receive null.
		if (currentList == null) {
			currentList = new ArrayList<>();
		}
		return currentList;
	}

}
