/*
 * Picks a concrete delegate editor for each cell from the type of the entry being edited, keeps it
 * in current, and forwards every other TableCellEditor call to it. Combo-box entries get an
 * auto-completing AscComboBox, date entries a text field with a date picker, Boolean entries a
 * checkbox, and multiline and action entries their own rendering component. Other entries get a
 * plain text field. JTable calls getTableCellEditorComponent before it registers its listener, so
 * the listener and all later calls reach the delegate chosen for that cell. Calling a forwarding
 * method before the first edit fails, because current starts as null.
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
	 * Delegate that wraps an already configured combo box. A commit on the box ends editing
	 * through the inherited stopCellEditing, and the edited value is the selected item.
	 */
	private final class KalkulationsComboBoxEditor extends
			AbstractTableCellEditor {
		private final AscComboBox box;

		public KalkulationsComboBoxEditor(AscComboBox box) {
			this.box = box;
			this.box.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {
					stopCellEditing();
				}
			});
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			this.box.setSelectedItem(value);
			return this.box;
		}

		@Override
		public Object getCellEditorValue() {
			return this.box.getSelectedItem();
		}
	}

	/**
	 * Delegate for date entries: a text field holding the date in the default locale's medium
	 * format. The attached date picker's submit and cancel end or abort the edit.
	 */
	private final class DatumEditor extends AbstractTableCellEditor {
		private final JTextField textField = new JTextField();
		private final DatePickerForTextField datePickerForTextField;

		@Override
		public Object getCellEditorValue() {

			// Blank or whitespace-only text clears the date and yields null rather than a parse
			// error.
			if (textField.getText().trim().isEmpty()) {
				return null;
			}

			// Text that does not parse in the medium date format of the default locale is refused
			// by stopCellEditing; reaching this point with it raises a RuntimeException.
			try {
				return DateFormat.getDateInstance(DateFormat.MEDIUM).parse(
						textField.getText());
			} catch (ParseException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public boolean stopCellEditing() {
			// Unparseable text keeps the editor open instead of ending the edit.
			try {
				getCellEditorValue();
			} catch (RuntimeException e) {
				return false;
			}
			return super.stopCellEditing();
		}

		/**
		 * The click count goes to the base class; the picker is bound to the same text field that
		 * getTableCellEditorComponent returns.
		 */
		private DatumEditor(int clickCount, Colors colors) {
			super(clickCount);
			datePickerForTextField = new DatePickerForTextField(textField,
					colors) {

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
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			// Clearing first means an entry without a Date shows an empty field instead of the
			// previous cell's date.
			this.textField.setText("");
			if (value instanceof KalkulationsTableEntryDatum) {
				KalkulationsTableEntryDatum entry = (KalkulationsTableEntryDatum) value;
				if (entry.getValue() instanceof Date) {
					this.textField.setText(DateFormat.getDateInstance(
							DateFormat.MEDIUM).format(entry.getValue()));
				}
			}
			return this.textField;
		}
	}

	/**
	 * Delegate chosen by the most recent getTableCellEditorComponent call; all forwarding methods
	 * act on it.
	 */
	private TableCellEditor current = null;
	private final LauncherInterface launcher;

	public KalkulationsTableCellEditor(LauncherInterface launcher) {
		this.launcher = launcher;
	}

	@Override
	public Component getTableCellEditorComponent(final JTable table,
			Object value, boolean isSelected, final int row, final int column) {
		// True only for a Boolean entry whose value is true; used at the end to check the
		// checkbox.
		boolean selected = false;

		if (value instanceof KalkulationsTableEntry) {
			KalkulationsTableEntry entry = (KalkulationsTableEntry) value;
			// Returning here leaves current unchanged, so it still points at the previous cell's
			// delegate.
			if (entry.getReadWriteState() != null
					&& !entry.getReadWriteState().isWriteable()) {
				// ACHTUNG! Hier Abbrechen, wenn dieser Eintrag nicht
				// verändert werden kann
				return null;
			}
		}

		// This branch returns the box directly and skips the select-all and checkbox handling at
		// the end of the method.
		if (value instanceof KalkulationsTableEntryComboBox) {
			KalkulationsTableEntryComboBox ktecb = (KalkulationsTableEntryComboBox) value;
			@SuppressWarnings("rawtypes")
			AscComboBox box = new AscComboBox(launcher);
			box.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			// The model works on an array copy of the options. Display strings go through the
			// translator, with null staying null, and APStatus items are coloured with the
			// launcher's status colour.
			box.setModel(new ListComboBoxModel<Object>(ktecb.getOptions()
					.toArray()) {
				protected String getDisplayStringForItem(Object item) {
					String displayString = super.getDisplayStringForItem(item);
					if (displayString != null)
						return launcher.getTranslator().translate(
								displayString);
					else
						return null;
				}

				protected java.awt.Color getBackgroundColorForItem(
						Object item) {
					if (item instanceof APStatus) {
						APStatus status = (APStatus) item;
						return launcher.getColorForStatus(status);
					}

					return super.getBackgroundColorForItem(item);
				};
			});
			box.setSelectedItem(ktecb.getValue());
			current = new KalkulationsComboBoxEditor(box);
			return box;

		}

		// Shows the entry's own component but reports itself as not editable and yields null.
		// Listeners are notified over a copy of the list, so a listener that removes itself during
		// notification does not disturb the loop.
		if (value instanceof KalkulationsTableEntryMultilineText) {
			current = new TableCellEditor() {
				private final JLabel label = new JLabel("???");
				private final List<CellEditorListener> listeners = new ArrayList<CellEditorListener>();

				@Override
				public Component getTableCellEditorComponent(JTable table,
						Object value, boolean isSelected, int row, int column) {
					if (value instanceof KalkulationsTableEntryMultilineText) {
						KalkulationsTableEntryMultilineText entry = (KalkulationsTableEntryMultilineText) value;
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
					final ChangeEvent e = new ChangeEvent(this);
					for (CellEditorListener listener : copyListeners()) {
						listener.editingStopped(e);
					}
					return true;
				}

				@Override
				public void cancelCellEditing() {
					final ChangeEvent e = new ChangeEvent(this);
					for (CellEditorListener listener : copyListeners()) {
						listener.editingCanceled(e);
					}
				}

				private Collection<CellEditorListener> copyListeners() {
					return new ArrayList<CellEditorListener>(listeners);
				}

				@Override
				public void addCellEditorListener(
						CellEditorListener l) {
					listeners.add(l);
				};

				@Override
				public void removeCellEditorListener(
						CellEditorListener l) {
					listeners.remove(l);
				}
			};
		} else if (value instanceof KalkulationsTableEntryAction) {
			// Like the multiline delegate, but editable and selectable. On every call it registers
			// itself with the entry through setEditor, so the entry holds a reference to the live
			// editor.
			current = new TableCellEditor() {
				private final JLabel label = new JLabel("???");
				private final List<CellEditorListener> listeners = new ArrayList<CellEditorListener>();

				@Override
				public Component getTableCellEditorComponent(final JTable table,
						Object value, boolean isSelected, int row, int column) {
					if (value instanceof KalkulationsTableEntryAction) {
						KalkulationsTableEntryAction kalkulationsTableEntryAction = (KalkulationsTableEntryAction) value;
						kalkulationsTableEntryAction.setEditor(this);

						return kalkulationsTableEntryAction
								.getRenderingComponent();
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
					final ChangeEvent e = new ChangeEvent(this);
					for (CellEditorListener listener : copyListeners()) {
						listener.editingStopped(e);
					}
					return true;
				}

				@Override
				public void cancelCellEditing() {
					final ChangeEvent e = new ChangeEvent(this);
					for (CellEditorListener listener : copyListeners()) {
						listener.editingCanceled(e);
					}
				}

				private Collection<CellEditorListener> copyListeners() {
					return new ArrayList<CellEditorListener>(listeners);
				}

				@Override
				public void addCellEditorListener(
						CellEditorListener l) {
					listeners.add(l);
				};

				@Override
				public void removeCellEditorListener(
						CellEditorListener l) {
					listeners.remove(l);
				}
			};
		} else if (value instanceof KalkulationsTableEntryDatum) {
			current = new DatumEditor(1, launcher.getColors());
		} else {
			// A checkbox is used only when the entry's value is a Boolean. Every other value,
			// including non-entries, gets a text field, and both start editing on one click.
			boolean useCheck = false;
			if (value instanceof KalkulationsTableEntry) {
				KalkulationsTableEntry entry = (KalkulationsTableEntry) value;
				useCheck = entry.getValue() instanceof Boolean;
				selected = useCheck && ((Boolean) entry.getValue()).booleanValue();
			}

			if (useCheck) {
				final JCheckBox checkBox = new JCheckBox("");
				current = new DefaultCellEditor(checkBox);
				((DefaultCellEditor) current).setClickCountToStart(1);
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
					}
				});
			} else {
				current = new DefaultCellEditor(new JTextField());
				((DefaultCellEditor) current).setClickCountToStart(1);
			}

		}

		// DefaultCellEditor receives the entry itself, not its value. A text field therefore shows
		// the entry's toString(), and a checkbox starts unchecked because the value is not a
		// Boolean.
		final Component tableCellEditorComponent = current
				.getTableCellEditorComponent(table, value, isSelected,
						row, column);

		// Selection is deferred to a later event so it runs after the table has finished
		// installing the editor. Typing then replaces the whole text.
		if (tableCellEditorComponent instanceof JTextComponent) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					((JTextComponent) tableCellEditorComponent).selectAll();
				}
			});
		} else if (tableCellEditorComponent instanceof JCheckBox && selected) {
			((JCheckBox)tableCellEditorComponent).doClick();
		}
		return tableCellEditorComponent;
	}

	@Override
	public Object getCellEditorValue() {
		return current.getCellEditorValue();
	}

	/**
	 * Always true, whatever the delegate reports, so the multiline delegate's false is never
	 * consulted here.
	 */
	@Override
	public boolean isCellEditable(EventObject anEvent) {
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

}
