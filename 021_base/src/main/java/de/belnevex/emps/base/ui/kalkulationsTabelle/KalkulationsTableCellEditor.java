/*
 * A delegating TableCellEditor: each call to getTableCellEditorComponent builds a new concrete
 * editor based on the cell's entry type and keeps it in `current`. Every other interface method
 * forwards to `current`. Combo-box entries get an auto-completing combo with translated,
 * status-coloured items. Multiline-text and action entries show the entry's own rendering
 * component, and date entries get a text field with a date picker. Entries holding a Boolean get a
 * checkbox, and anything else gets a plain text field. Because `current` starts null and is
 * replaced on each edit, the table must request the component before forwarding calls, and a
 * listener added there reaches only the editor chosen at that point.
 */
package de.belnevex.emps.base.ui.kalkulationsTabelle;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.table.editor.AbstractTableCellEditor;
import de.belnevex.base.ui.table.editor.DatePickerForTextField;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntry;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryAction;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryComboBox;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryDatum;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryMultilineText;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APStatus;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

public class KalkulationsTableCellEditor implements TableCellEditor {
	/**
	 * Null until the first getTableCellEditorComponent call, so forwarding methods called before
	 * that throw a NullPointerException.
	 */
	private TableCellEditor current = null;
	private final LauncherInterface launcher;

	public KalkulationsTableCellEditor(LauncherInterface launcher) {
		this.launcher = launcher;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		boolean selected = false;
		if (value instanceof KalkulationsTableEntry) {
			KalkulationsTableEntry entry = (KalkulationsTableEntry) value;

			// An entry with a read/write state that is not writeable gets no editor component.
			// `current` keeps the previous editor in that case.
			if ((entry.getReadWriteState() != null) && !entry.getReadWriteState().isWriteable()) {
				return null;
			}
		}

		if (value instanceof KalkulationsTableEntryComboBox) {
			KalkulationsTableEntryComboBox ktecb = (KalkulationsTableEntryComboBox) value;

			AscComboBox box = new AscComboBox(launcher);
			box.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			// The list of options is copied into an array when the editor opens, so later changes
			// to the entry's options are not shown until the next edit.
			box.setModel(new ListComboBoxModel<Object>(ktecb.getOptions().toArray()) {
				@Override
				protected String getDisplayStringForItem(Object item) {
					String displayString = super.getDisplayStringForItem(item);
					// Items without a display string stay null rather than being passed to the
					// translator.
					if (displayString != null) {
						return launcher.getTranslator().translate(displayString);
					}
					return null;
				}

				@Override
				protected Color getBackgroundColorForItem(Object item) {
					// APStatus items take the launcher's status colour, so the dropdown matches
					// how statuses are coloured elsewhere.
					if (item instanceof APStatus) {
						return launcher.getColorForStatus((APStatus) item);
					}
					else {
						return super.getBackgroundColorForItem(item);
					}
				}
			});
			box.setSelectedItem(ktecb.getValue());
			// The combo's commit listener ends editing, so a selection is applied without leaving
			// the cell.
			current = new KalkulationsComboBoxEditor(box);
			return box;
		}
		else if (value instanceof KalkulationsTableEntryMultilineText) {
			// Display-only editor: isCellEditable is false and its value is null. It only presents
			// the entry's rendering component.
			current = new TableCellEditor() {
				private final JLabel label = new JLabel("???");
				private final List<CellEditorListener> listeners = new ArrayList<CellEditorListener>();

				@Override
				public Component getTableCellEditorComponent(JTable table, Object value1, boolean isSelected, int row, int column) {
					if (value1 instanceof KalkulationsTableEntryMultilineText) {
						KalkulationsTableEntryMultilineText entry = (KalkulationsTableEntryMultilineText) value1;
						return entry.getRenderingComponent();
					}

					return label;
				}

				@Override
				public Object getCellEditorValue() {
					return null;
				}

				@Override
				public boolean isCellEditable(EventObject anEvent) {
					return false;
				}

				@Override
				public boolean shouldSelectCell(EventObject anEvent) {
					return false;
				}

				@Override
				public boolean stopCellEditing() {
					ChangeEvent e = new ChangeEvent(this);
					// Listeners are iterated over a copy, so one that removes itself while being
					// notified does not break the loop.
					for (CellEditorListener listener : copyListeners()) {
						listener.editingStopped(e);
					}
					return true;
				}

				@Override
				public void cancelCellEditing() {
					ChangeEvent e = new ChangeEvent(this);
					for (CellEditorListener listener : copyListeners()) {
						listener.editingCanceled(e);
					}
				}

				private Collection<CellEditorListener> copyListeners() {
					return new ArrayList<CellEditorListener>(listeners);
				}

				@Override
				public void addCellEditorListener(CellEditorListener l) {
					listeners.add(l);
				}

				@Override
				public void removeCellEditorListener(CellEditorListener l) {
					listeners.remove(l);
				}
			};
		}
		else if (value instanceof KalkulationsTableEntryAction) {
			// Unlike the multiline editor, this one reports editable and selectable. It also hands
			// itself to the action entry before returning that entry's component.
			current = new TableCellEditor() {
				private final JLabel label = new JLabel("???");
				private final List<CellEditorListener> listeners = new ArrayList<CellEditorListener>();

				@Override
				public Component getTableCellEditorComponent(JTable table, Object value1, boolean isSelected, int row, int column) {
					if (value1 instanceof KalkulationsTableEntryAction) {
						KalkulationsTableEntryAction ktea = (KalkulationsTableEntryAction) value1;
						ktea.setEditor(this);
						return ktea.getRenderingComponent();
					}

					return label;
				}

				@Override
				public Object getCellEditorValue() {
					return null;
				}

				@Override
				public boolean isCellEditable(EventObject anEvent) {
					return true;
				}

				@Override
				public boolean shouldSelectCell(EventObject anEvent) {
					return true;
				}

				@Override
				public boolean stopCellEditing() {
					ChangeEvent e = new ChangeEvent(this);
					for (CellEditorListener listener : copyListeners()) {
						listener.editingStopped(e);
					}
					return true;
				}

				@Override
				public void cancelCellEditing() {
					ChangeEvent e = new ChangeEvent(this);
					for (CellEditorListener listener : copyListeners()) {
						listener.editingCanceled(e);
					}
				}

				private Collection<CellEditorListener> copyListeners() {
					return new ArrayList<CellEditorListener>(listeners);
				}

				@Override
				public void addCellEditorListener(CellEditorListener l) {
					listeners.add(l);
				}

				@Override
				public void removeCellEditorListener(CellEditorListener l) {
					listeners.remove(l);
				}
			};
		}
		else if (value instanceof KalkulationsTableEntryDatum) {
			// Click count 1 starts date editing with a single click.
			current = new DatumEditor(1, launcher.getColors());
		}
		else {

			boolean useCheck = false;
			if (value instanceof KalkulationsTableEntry) {
				KalkulationsTableEntry<?> entry = (KalkulationsTableEntry<?>) value;
				// A checkbox is used only when the entry's current value is a Boolean. A null
				// value falls through to the text field.
				useCheck = (entry.getValue() instanceof Boolean);
				selected = useCheck && ((Boolean) entry.getValue()).booleanValue();
			}

			if (useCheck) {
				JCheckBox checkBox = new JCheckBox("");
				current = new DefaultCellEditor(checkBox);
				((DefaultCellEditor) current).setClickCountToStart(1);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
			else {
				// Any other value, including a non-entry object, is edited as plain text starting
				// on a single click.
				current = new DefaultCellEditor(new JTextField());
				((DefaultCellEditor) current).setClickCountToStart(1);
			}
		}

		// The component comes from the editor just chosen, so the entry value passed here is what
		// each concrete editor sees.
		final Component tableCellEditorComponent = current.getTableCellEditorComponent(table, value, isSelected, row, column);
		if (tableCellEditorComponent instanceof JTextComponent) {
			// Select-all is deferred until the table has installed the field, so typing replaces
			// the whole old text.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					((JTextComponent) tableCellEditorComponent).selectAll();
				}
			});
		}
		else if (tableCellEditorComponent instanceof JCheckBox && selected) {
			((JCheckBox) tableCellEditorComponent).doClick();
		}

		return tableCellEditorComponent;
	}

	@Override
	public Object getCellEditorValue() {
		return current.getCellEditorValue();
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// Always true here, whichever editor is current. The multiline editor's own false answer
		// is therefore not used by the table.
		return true;
	}

	@Override
	public boolean shouldSelectCell(EventObject anEvent) {
		return current.shouldSelectCell(anEvent);
	}

	@Override
	public boolean stopCellEditing() {
		return current.stopCellEditing();
	}

	@Override
	public void cancelCellEditing() {
		current.cancelCellEditing();
	}

	@Override
	public void addCellEditorListener(CellEditorListener l) {
		current.addCellEditorListener(l);
	}

	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		current.removeCellEditorListener(l);
	}

	/**
	 * Wraps an already prepared combo box and reports its selected item as the edited value.
	 */
	private final class KalkulationsComboBoxEditor extends AbstractTableCellEditor {
		private final AscComboBox box;

		public KalkulationsComboBoxEditor(AscComboBox box) {
			this.box = box;
			this.box.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					KalkulationsComboBoxEditor.this.stopCellEditing();
				}
			});
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Reselects the value passed in. The outer editor has already selected the entry's
			// value on the same box.
			box.setSelectedItem(value);
			return box;
		}

		@Override
		public Object getCellEditorValue() {
			return box.getSelectedItem();
		}
	}

	/**
	 * Edits dates as text in the default locale's medium date format, with a date picker attached
	 * to the field. The picker's cancel and submit end the edit.
	 */
	private final class DatumEditor extends AbstractTableCellEditor {
		private final JTextField textField = new JTextField();
		private final DatePickerForTextField datePickerForTextField;

		private DatumEditor(int clickCount, Colors colors) {
			super(clickCount);
			datePickerForTextField = new DatePickerForTextField(textField, colors) {
				@Override
				protected void cancel() {
					DatumEditor.this.cancelCellEditing();
				}

				@Override
				protected void submit() {
					DatumEditor.this.stopCellEditing();
				}
			};
		}

		@Override
		public Object getCellEditorValue() {
			// Blank or whitespace-only text yields null, which clears the date.
			if (textField.getText().trim().isEmpty()) {
				return null;
			}

			try {
				// Parsing uses the same medium format that getTableCellEditorComponent writes, so
				// unchanged text round-trips to the same day. Unparseable text throws a
				// RuntimeException.
				return DateFormat.getDateInstance(DateFormat.MEDIUM).parse(textField.getText());
			}
			catch (ParseException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public boolean stopCellEditing() {
			// Text that does not parse keeps the editor open instead of ending the edit.
			try {
				getCellEditorValue();
			}
			catch (RuntimeException e) {
				return false;
			}
			return super.stopCellEditing();
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Clears the field first, so the previous cell's text never carries over. An entry
			// without a Date value opens empty.
			textField.setText("");
			if (value instanceof KalkulationsTableEntryDatum) {
				KalkulationsTableEntryDatum entry = (KalkulationsTableEntryDatum) value;
				if (entry.getValue() instanceof Date) {
					textField.setText(DateFormat.getDateInstance(DateFormat.MEDIUM).format(entry.getValue()));
				}
			}

			return textField;
		}
	}
}
