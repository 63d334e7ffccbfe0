/*
 * Edits calculation-table cells by choosing, for each cell, one of several lazily created
 * components according to the cell's KTValue. These are a combo box for selectable or enum values,
 * text fields for durations, amounts, strings and percentages, a check box, a delegated date
 * picker, or an action button. getTableCellEditorComponent records the starting value and the
 * active component. Each component's commit, cancel or action listener then calls stopCellEditing
 * or cancelCellEditing, which notify the registered listeners, and those read the result through
 * getCellEditorValue. The commited flag, set only while a commit is being reported, lets an
 * untouched text field end as a cancel.
 */
package de.belnevex.emps.pjp.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.EnumComboBoxModel;
import de.belnevex.base.ui.table.editor.FormattedValueEditorDatePicker;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.pjp.model.kalkulation.KTRow;
import de.belnevex.emps.pjp.model.kalkulation.KTValue;
import de.belnevex.emps.pjp.model.kalkulation.KTValueAction;
import de.belnevex.emps.pjp.model.kalkulation.KTValueCallbackEditable;
import de.belnevex.emps.pjp.model.kalkulation.KTValueCallbackSelectable;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.projekte.APPlanungsMethode;

import java.awt.Component;
import java.awt.Window;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KalkulationsCellEditor implements TableCellEditor {
	private static final Logger log = LoggerFactory.getLogger(KalkulationsCellEditor.class);
	private final List<CellEditorListener> listeners = new ArrayList<>();
	private final Translator translator;
	private final Window parentWindow;
	private AscTextField<Duration> textFieldDuration;
	/**
	 * Component returned for the cell being edited. It decides how getCellEditorValue and
	 * stopCellEditing read the result, and it stays null when the column has no KTValue.
	 */
	private JComponent activeEditor;
	private AscTextField<Double> textFieldDouble;
	private JCheckBox checkBox;
	private AscComboBox comboBox;
	private AscTextField<Double> textFieldPercent;
	private JButton actionButton;
	/**
	 * Action of the last KTValueAction cell shown; the action button runs it after editing has
	 * stopped.
	 */
	private Runnable buttonAction;
	private AscTextField<String> textFieldString;
	private FormattedValueEditorDatePicker dateEditor;
	/**
	 * Value the cell held when editing began; it is handed back for untouched text fields.
	 */
	private Object lastValue;
	/**
	 * True only while commited() or the date editor's stop callback runs stopCellEditing.
	 */
	private boolean commited;

	public KalkulationsCellEditor(Window parentWindow, Translator translator) {
		this.parentWindow = parentWindow;
		this.translator = translator;
	}

	@Override
	public Object getCellEditorValue() {
		Object value = null;
		if(activeEditor instanceof AscTextField) {
			AscTextField<?> ascTextField = (AscTextField)activeEditor;
			// An unedited field without an explicit commit returns lastValue, so the cell keeps
			// its original object instead of the field's current value.
			if(!ascTextField.isDirty() && !commited) {
				value = lastValue;
			} else {
				value = ((AscTextField<?>)activeEditor).getValue();
			}
		} else if(activeEditor instanceof JCheckBox) {
			value = ((JCheckBox)activeEditor).isSelected();
		} else if(activeEditor instanceof JComboBox) {
			value = ((JComboBox<?>)activeEditor).getSelectedItem();
		}

		// Any other active editor, such as the action button, leaves the result null.
		return value;
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// Every event starts editing; JTable asks its model beforehand whether a cell is editable
		// at all.
		return true;
	}

	@Override
	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	@Override
	public boolean stopCellEditing() {
		boolean cancel = false;
		if(activeEditor instanceof AscTextField) {
			AscTextField<?> ascTextField = (AscTextField)activeEditor;
			// A text field that is neither dirty nor committed turns the stop into a cancel, so
			// listeners get editingCanceled and JTable writes no value back.
			cancel = !ascTextField.isDirty() && !commited; 
		}
		ChangeEvent e = new ChangeEvent(this);
		try {
			if(cancel) {
				// Listeners are notified from a copy, so a listener that removes itself, as JTable
				// does when it removes the editor, does not disturb the loop.
				new ArrayList<>(listeners).forEach(l -> l.editingCanceled(e));
			} else {
				new ArrayList<>(listeners).forEach(l -> l.editingStopped(e));
			}
		} catch (Exception ex) {
			// A listener's exception is logged and its message shown only for a real stop; during
			// a cancel it is dropped.
			if(!cancel) {
				log.error("Caught Exception", ex);
				Component parentComponent = null;
				if(activeEditor != null) {
					parentComponent = activeEditor.getTopLevelAncestor();
				}
				JOptionPane.showMessageDialog(parentComponent, ex.getMessage());
			}
		}
		// Always reports success, so the table leaves editing mode even when a listener failed.
		return true;
	}

	@Override
	public void cancelCellEditing() {
		ChangeEvent e = new ChangeEvent(this);
		// Notifies from a copy for the same reason as stopCellEditing.
		new ArrayList<>(listeners).forEach(l -> l.editingCanceled(e));
	}

	@Override
	public void addCellEditorListener(CellEditorListener l) {
		listeners.add(l);
	}

	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		listeners.remove(l);
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Reset first, so a column beyond the value list returns null instead of the previous
		// cell's component.
		activeEditor = null;
		ListTableModel<KTRow> model = (ListTableModel<KTRow>) table.getModel();
		KTRow ktRow = model.get(table.convertRowIndexToModel(row));
		List<KTValue> values = ktRow.getValues();
		// Model column n maps to values index n - 1; for example, model column 3 reads
		// values.get(2), and any model column above values.size() gets no editor.
		column = table.convertColumnIndexToModel(column) - 1;
		if(column < values.size()) {
			KTValue ktValue = values.get(column);
			Class<?> editorClass = ktValue.getEditorClass();
			// Selectable values are checked before the editor class, so they always get the combo
			// box with their own model and display value, whatever their editor class.
			if(ktValue instanceof KTValueCallbackSelectable) {
				KTValueCallbackSelectable<?> selectable = (KTValueCallbackSelectable<?>)ktValue;
				getComboBox().setModel(selectable.getSelectableValues());
				getComboBox().setSelectedItem(selectable.getDisplayValue());

				activeEditor = getComboBox();
			} else if(editorClass == Duration.class) {
				getTextFieldDuration().setValue((Duration)value);
				activeEditor = getTextFieldDuration();
			} else if(editorClass == Double.class) {
				getTextFieldDouble().setValue((Double)value);
				activeEditor = getTextFieldDouble();
			} else if (editorClass == String.class) {
				getTextFieldString().setValue((String) value);
				activeEditor = getTextFieldString();
			} else if (editorClass == Boolean.class) {
				if (ktValue instanceof KTValueCallbackEditable) {
					getCheckBox().setText(((KTValueCallbackEditable) ktValue).getName());
				}
				getCheckBox().setSelected((Boolean) value);
				getCheckBox().setOpaque(false);
				getCheckBox().setHorizontalAlignment(SwingConstants.RIGHT);
				activeEditor = getCheckBox();
			} else if (editorClass == PercentValue.class) {
				// The stored value is multiplied by 100 for the field, e.g. 0.25 becomes 25.0,
				// which the field's format turns back into a percent string.
				getTextFieldPercent().setValue(100D * ((PercentValue)value).getValue());
				getTextFieldPercent().setHorizontalAlignment(SwingConstants.RIGHT);
				activeEditor = getTextFieldPercent();
			} else if (editorClass == DateUtil.class) {
				// Date cells use the picker's own component, fed with the KTValue's display value
				// rather than the cell value.
				activeEditor = (JComponent) getDateEditor().getTableCellEditorComponent(table, ktValue.getDisplayValue(), isSelected, row, column);
			} else if (editorClass == Action.class) {
				getActionButton().setIcon((Icon) ktValue.getDisplayValue());
				// The cast requires an Action editor class to come with a KTValueAction; its
				// action is kept for the button's click handler.
				buttonAction = ((KTValueAction)ktValue).getAction();
				activeEditor = getActionButton();
			} else if (editorClass != null && Enum.class.isAssignableFrom(editorClass)) {
				// Any enum editor class gets a combo box listing the APPlanungsMethode constants,
				// with the cell value selected.
				getComboBox().setModel(new EnumComboBoxModel<APPlanungsMethode>(APPlanungsMethode.class));
				getComboBox().setSelectedItem(value);
				activeEditor = getComboBox();
			}
			// Selecting all text is queued on the event thread so it runs after the table has
			// installed the component, letting typed input replace the old text.
			SwingUtilities.invokeLater(() -> {
				if(activeEditor instanceof JTextComponent) {
					((JTextComponent)activeEditor).selectAll();
				} else if(activeEditor instanceof JComboBox) {
					Component editorComponent = ((JComboBox<?>)activeEditor).getEditor().getEditorComponent();
					if(editorComponent instanceof JTextComponent) {
						((JTextComponent)editorComponent).selectAll();
					}
				}
			});
			// lastValue changes only for columns that have a KTValue.
			lastValue = value;
		}
		return activeEditor;
	}

	private TableCellEditor getDateEditor() {
		if(dateEditor == null) {
			dateEditor = new FormattedValueEditorDatePicker(new TextFieldBuilderDatum(new NullRRMHandler(), translator).get(), parentWindow, Colors.createColor(null));
			dateEditor.addCellEditorListener(new CellEditorListener() {
				
				@Override
				public void editingStopped(ChangeEvent e) {
					// Treats the picker's stop as a commit, so stopCellEditing reports
					// editingStopped rather than a cancel; the flag is cleared right after.
					commited = true;
					stopCellEditing();
					commited = false;
				}
				
				@Override
				public void editingCanceled(ChangeEvent e) {
					cancelCellEditing();
				}
			});
		}
		return dateEditor;
	}

	private JButton getActionButton() {
		if(actionButton == null) {
			actionButton = new JButton();
			actionButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			// Editing is ended first, so the table leaves editing mode before the action runs.
			actionButton.addActionListener(e -> {
				stopCellEditing();
				if(buttonAction != null) {
					buttonAction.run();
				}
			});
		}
		return actionButton;
	}

	private AscTextField<Double> getTextFieldPercent() {
		if(textFieldPercent == null) {
			Format fmt = new Format() {

				@Override
				public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
					// Field values are whole percentages, so they are divided by 100 before the
					// percent format scales them back and adds the sign; 25.0 is formatted from
					// 0.25.
					return NumberFormat.getPercentInstance().format(((Double)obj) / 100D, toAppendTo, pos);
				}

				@Override
				public Object parseObject(String source, ParsePosition pos) {
					// Moving the index to the end makes Format.parseObject(String) accept the
					// result even when it is null; parsing uses a plain number format, so "25"
					// yields 25.
					pos.setIndex(source.length());
					
					try {
						return NumberFormat.getNumberInstance().parse(source);
					} catch (ParseException e) {
						return null;
					}
				}
			};
			// Cancel restores the cell's old value, while commit ends editing with the field's
			// value.
			textFieldPercent = new TextFieldBuilderFloatingPoint(new NullRRMHandler(), translator).format(fmt).get();
			textFieldPercent.addCancelListener(textField -> cancelCellEditing());
			textFieldPercent.addCommitListener(textField -> commited());
		}
		return textFieldPercent;
	}

	private AscTextField<Duration> getTextFieldDuration() {
		if(textFieldDuration == null) {
			textFieldDuration = new TextFieldBuilderDuration(new NullRRMHandler(), translator).get();
			textFieldDuration.addCommitListener(textField -> commited());
			textFieldDuration.addCancelListener(textField -> cancelCellEditing());
		}
		return textFieldDuration;
	}

	private AscTextField<Double> getTextFieldDouble() {
		if(textFieldDouble == null) {
			// Uses the renderer's shared two-decimal format, so edited amounts look like displayed
			// ones.
			textFieldDouble = new TextFieldBuilderFloatingPoint(new NullRRMHandler(), translator)
					.format(KalkulationsTableRenderer.getCurrencyFormat())
					.get();
			textFieldDouble.addCommitListener(textField -> commited());
			textFieldDouble.addCancelListener(textField -> cancelCellEditing());
		}
		return textFieldDouble;
	}
	
	private AscTextField<String> getTextFieldString() {
		if(textFieldString == null) {
			textFieldString = new TextFieldBuilderText(new NullRRMHandler(), translator).get();
			textFieldString.addCommitListener(textField -> commited());
			textFieldString.addCancelListener(textField -> cancelCellEditing());
		}
		return textFieldString;
	}

	private JCheckBox getCheckBox() {
		if(checkBox == null) {
			checkBox = new JCheckBox();
			// Each toggle ends editing at once; because a check box is not a text field, this is
			// always a stop, never a cancel.
			checkBox.addActionListener(e -> stopCellEditing());
		}
		return checkBox;
	}

	private AscComboBox getComboBox() {
		if(comboBox == null) {
			comboBox = new AscComboBox(new NullRRMHandler());
			comboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			comboBox.addCommitListener(textField -> commited());
			comboBox.addCancelListener(textField -> cancelCellEditing());
		}
		return comboBox;
	}

	/**
	 * The flag is true only during this call, so listeners reading getCellEditorValue inside
	 * editingStopped get the field's value. Resetting it makes a later stop of an untouched field
	 * a cancel again.
	 */
	private void commited() {
		commited = true;
		stopCellEditing();
		commited = false;
	}

}
