/*
 * Edits the cells of a table whose model is a ListTableModel of KTRow, choosing a widget for each
 * cell from the KTValue behind it. The choices are a combo box for selectable or enum values,
 * formatted text fields for durations, amounts, texts and percentages, a check box, company and
 * person search panels, a date picker, or an action button. Each widget is built lazily once and
 * reused for every later cell. Widgets report a confirmed entry through commited(), which raises
 * the commited flag around stopCellEditing, and they report a cancel through cancelCellEditing.
 * getCellEditorValue then reads the active widget, falling back to the value the cell held when
 * editing began.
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
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.search.AbstractSearchOrganisationselementPanel;
import de.belnevex.emps.pjp.model.kalkulation.Ansprechpartner;
import de.belnevex.emps.pjp.model.kalkulation.KTRow;
import de.belnevex.emps.pjp.model.kalkulation.KTValue;
import de.belnevex.emps.pjp.model.kalkulation.KTValueAction;
import de.belnevex.emps.pjp.model.kalkulation.KTValueCallbackEditable;
import de.belnevex.emps.pjp.model.kalkulation.KTValueCallbackSelectable;
import de.belnevex.emps.pjp.model.kalkulation.Lieferant;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.PercentValue;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.APPlanungsMethode;

import java.awt.Component;
import java.text.FieldPosition;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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

    /**
     * Every notification iterates over a copy of this list, so a listener may add or remove itself
     * during dispatch.
     */
    private final List<CellEditorListener> listeners = new ArrayList<>();

    private final Translator translator;

    private AscTextField<Duration> textFieldDuration;

    /**
     * Widget returned by the last getTableCellEditorComponent call; it stays null when the cell
     * has no KTValue or no matching editor class. getCellEditorValue and stopCellEditing both
     * branch on its type.
     */
    private JComponent activeEditor;

    private final PJPGui pjpGui;

    private AscTextField<Double> textFieldDouble;

    private JCheckBox checkBox;

    private AscComboBox comboBox;

    private AscTextField<Double> textFieldPercent;

    private JButton actionButton;

    /**
     * Runnable of the KTValueAction whose button was set up last; it is replaced each time an
     * Action cell is prepared.
     */
    private Runnable buttonAction;

    private AscTextField<String> textFieldString;

    private FormattedValueEditorDatePicker dateEditor;

    /**
     * Cell value passed in when editing started. A text field or search panel that was neither
     * changed nor confirmed returns this, so an untouched cell keeps its original object.
     */
    private Object lastValue;

    /**
     * True only while commited() or the date editor's stop callback runs stopCellEditing; it
     * forces the widget's current value to be taken even when the widget is not dirty.
     */
    private boolean commited;

    private AscTextField<Integer> textFieldInteger;

    private SearchCompanyPanel searchLieferant;

    private SearchPersonPanel searchAnsprechpartner;

    public KalkulationsCellEditor(final PJPGui pjpGui, final Translator translator) {
        this.pjpGui = pjpGui;
        this.translator = translator;
    }

    @Override
    public Object getCellEditorValue() {
        // Any other active widget, such as the action button, or no widget at all, yields null.
        Object value = null;
        if (this.activeEditor instanceof AbstractSearchOrganisationselementPanel) {
            final AbstractSearchOrganisationselementPanel<?> searchOrganisationselementPanel = (AbstractSearchOrganisationselementPanel) this.activeEditor;
            // For a Lieferant or Ansprechpartner cell, a change or confirmation returns the
            // panel's object, otherwise the original wrapper object from lastValue.
            if (searchOrganisationselementPanel.isDirty() || this.commited) {
                value = searchOrganisationselementPanel.getObject();
            } else {
                value = this.lastValue;
            }
        } else if (this.activeEditor instanceof AscTextField) {
            final AscTextField<?> ascTextField = (AscTextField) this.activeEditor;
            if (ascTextField.isDirty() || this.commited) {
                value = ((AscTextField) this.activeEditor).getValue();
            } else {
                value = this.lastValue;
            }
        } else if (this.activeEditor instanceof JCheckBox) {
            value = ((JCheckBox) this.activeEditor).isSelected();
        } else if (this.activeEditor instanceof JComboBox) {
            value = ((JComboBox) this.activeEditor).getSelectedItem();
        }
        return value;
    }

    @Override
    public boolean isCellEditable(final EventObject anEvent) {
        return true;
    }

    @Override
    public boolean shouldSelectCell(final EventObject anEvent) {
        return true;
    }

    @Override
    public boolean stopCellEditing() {
        // Only text fields can turn a stop into a cancel: an untouched, unconfirmed field sends
        // editingCanceled so nothing is written back. Check boxes, combo boxes and search panels
        // always send editingStopped.
        boolean cancel = false;
        if (this.activeEditor instanceof AscTextField) {
            final AscTextField<?> ascTextField = (AscTextField) this.activeEditor;
            cancel = !ascTextField.isDirty() && !this.commited;
        }
        final ChangeEvent e = new ChangeEvent(this);
        try {
            if (cancel) {
                new ArrayList<>(this.listeners).forEach(l -> l.editingCanceled(e));
            } else {
                new ArrayList<>(this.listeners).forEach(l -> l.editingStopped(e));
            }

        } catch (final Exception ex) {
            if (!cancel) {
                KalkulationsCellEditor.log.error("Caught Exception", ex);
                Component parentComponent = null;
                if (this.activeEditor != null) {
                    parentComponent = this.activeEditor.getTopLevelAncestor();
                }
                JOptionPane.showMessageDialog(parentComponent, ex.getMessage());
            }
        }
        return true;
    }

    @Override
    public void cancelCellEditing() {
        final ChangeEvent e = new ChangeEvent(this);
        new ArrayList<>(this.listeners).forEach(l -> l.editingCanceled(e));
    }

    @Override
    public void addCellEditorListener(final CellEditorListener l) {
        this.listeners.add(l);
    }

    @Override
    public void removeCellEditorListener(final CellEditorListener l) {
        this.listeners.remove(l);
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
            final int row, int column) {

        // Reset first, so a cell without a matching KTValue or editor class returns null.
        this.activeEditor = null;
        final ListTableModel<KTRow> model = (ListTableModel) table.getModel();
        final KTRow ktRow = model.get(table.convertRowIndexToModel(row));
        final List<KTValue> values = ktRow.getValues();
        // Model column c is edited through values.get(c - 1); for example, model column 3 uses
        // values.get(2). Columns past the end of the list get no editor.
        column = table.convertColumnIndexToModel(column) - 1;
        if (column < values.size()) {
            final KTValue ktValue = values.get(column);
            final Class<?> editorClass = ktValue.getEditorClass();
            // Selectable values take precedence over editorClass. The display value goes into both
            // the selection and the combo's text editor, so auto-complete starts from it.
            if (ktValue instanceof KTValueCallbackSelectable<?> selectable) {
                this.getComboBox().setModel(selectable.getSelectableValues());
                this.getComboBox().setSelectedItem(selectable.getDisplayValue());
                this.getComboBox().getEditor().setItem(selectable.getDisplayValue());
                this.activeEditor = this.getComboBox();
            } else if (editorClass == Duration.class) {
                this.getTextFieldDuration().setValue((Duration) value);
                this.activeEditor = this.getTextFieldDuration();
            } else if (editorClass == Double.class) {
                this.getTextFieldDouble().setValue((Double) value);
                this.activeEditor = this.getTextFieldDouble();
            } else if (editorClass == String.class) {
                this.getTextFieldString().setValue((String) value);
                this.activeEditor = this.getTextFieldString();
            } else if (editorClass == Boolean.class) {
                // The label is only set for callback-editable values; otherwise the reused check
                // box keeps the text of the last such cell.
                if (ktValue instanceof KTValueCallbackEditable) {
                    this.getCheckBox().setText(((KTValueCallbackEditable) ktValue).getName());
                }
                this.getCheckBox().setSelected((Boolean) value);
                this.getCheckBox().setOpaque(false);
                this.getCheckBox().setHorizontalAlignment(SwingConstants.RIGHT);
                this.activeEditor = this.getCheckBox();
            } else if (editorClass == Lieferant.class) {
                final Lieferant lieferant = (Lieferant) value;
                // The panel edits the wrapped Company; a null Lieferant clears the panel.
                this.getSearchLieferant().setObject(lieferant != null ? lieferant.getCompany() : null);
                this.activeEditor = this.getSearchLieferant();
            } else if (editorClass == Ansprechpartner.class) {
                final Ansprechpartner ansprechpartner = (Ansprechpartner) value;
                this.getSearchAnsprechpartner().setObject(ansprechpartner != null ? ansprechpartner.getPerson() : null);
                // The person search is limited to people under the contact's company; with no
                // contact the restriction list is empty.
                this.getSearchAnsprechpartner().getSuchePersonKonfig()
                        .setIsUnterhalbVonFirma(ansprechpartner != null ? Arrays.asList(ansprechpartner.getCompany())
                                : Collections.emptyList());
                this.activeEditor = this.getSearchAnsprechpartner();
            } else if (editorClass == PercentValue.class) {
                // Stored fractions are shown as percentage points: PercentValue 0.125 puts 12.5 in
                // the field. getCellEditorValue returns the field's number in those points.
                this.getTextFieldPercent().setValue(
                        value != null ? ((PercentValue) value).getValue().doubleValue() * 100.0 : null);
                this.getTextFieldPercent().setHorizontalAlignment(SwingConstants.RIGHT);
                this.activeEditor = this.getTextFieldPercent();
            } else if (editorClass == DateUtil.class) {
                // The date picker is a TableCellEditor of its own. Its component is used directly,
                // it is fed the display value, and its stop and cancel events come back through
                // the listener added in getDateEditor.
                this.activeEditor = (JComponent) this.getDateEditor().getTableCellEditorComponent(table,
                        ktValue.getDisplayValue(), isSelected, row, column);
            } else if (editorClass == Action.class) {
                // The icon is taken from the display value; the runnable is kept for the button's
                // click handler.
                this.getActionButton().setIcon((Icon) ktValue.getDisplayValue());
                this.buttonAction = ((KTValueAction) ktValue).getAction();
                this.activeEditor = this.getActionButton();
            } else if (editorClass != null && Enum.class.isAssignableFrom(editorClass)) {
                // Every enum editor class is offered the constants of APPlanungsMethode.
                this.getComboBox().setModel(new EnumComboBoxModel(APPlanungsMethode.class));
                this.getComboBox().setSelectedItem(value);
                this.activeEditor = this.getComboBox();
            }

            // Deferred to a later event-queue turn, after the table has installed the widget, so
            // the whole text is selected and typing replaces it.
            SwingUtilities.invokeLater(() -> {
                if (this.activeEditor instanceof JTextComponent) {
                    ((JTextComponent) this.activeEditor).selectAll();
                } else if (this.activeEditor instanceof JComboBox) {
                    final Component editorComponent = ((JComboBox) this.activeEditor).getEditor().getEditorComponent();
                    if (editorComponent instanceof JTextComponent) {
                        ((JTextComponent) editorComponent).selectAll();
                    }
                }
            });

            // Only recorded when the column has a KTValue; otherwise lastValue still holds the
            // previous cell's value.
            this.lastValue = value;
        }

        return this.activeEditor;
    }

    /**
     * Built once around a date text field. The picker's own stop event counts as a confirmation
     * and raises commited around stopCellEditing, the same way commited() does.
     */
    private TableCellEditor getDateEditor() {
        if (this.dateEditor == null) {
            this.dateEditor = new FormattedValueEditorDatePicker(
                    new TextFieldBuilderDatum(new NullRRMHandler(), this.translator).get(), this.pjpGui,
                    Colors.createColor(null));
            this.dateEditor.addCellEditorListener(new CellEditorListener() {
                @Override
                public void editingStopped(final ChangeEvent e) {
                    KalkulationsCellEditor.this.commited = true;
                    KalkulationsCellEditor.this.stopCellEditing();
                    KalkulationsCellEditor.this.commited = false;
                }

                @Override
                public void editingCanceled(final ChangeEvent e) {
                    KalkulationsCellEditor.this.cancelCellEditing();
                }
            });
        }

        return this.dateEditor;
    }

    private JButton getActionButton() {
        if (this.actionButton == null) {
            this.actionButton = new JButton();
            this.actionButton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
            // A click ends editing first, releasing the cell, then runs the action of the cell set
            // up last.
            this.actionButton.addActionListener(e -> {
                this.stopCellEditing();
                if (this.buttonAction != null) {
                    this.buttonAction.run();
                }
            });
        }

        return this.actionButton;
    }

    private AscTextField<Double> getTextFieldPercent() {
        if (this.textFieldPercent == null) {
            // format divides by 100 because the percent instance multiplies by 100. For example,
            // 25.0 becomes 0.25 and prints as 25 percent in the default locale's style.
            final Format fmt = new Format() {
                @Override
                public StringBuffer format(final Object obj, final StringBuffer toAppendTo, final FieldPosition pos) {
                    return NumberFormat.getPercentInstance().format(((Double) obj).doubleValue() / 100.0, toAppendTo,
                            pos);
                }

                @Override
                public Object parseObject(final String source, final ParsePosition pos) {
                    // The index is advanced before parsing, so Format.parseObject(String) does not
                    // throw for non-empty input. A plain number is read without any percent sign,
                    // and unparsable text yields null.
                    pos.setIndex(source.length());
                    try {
                        return NumberFormat.getNumberInstance().parse(source);
                    } catch (final ParseException e) {
                        return null;
                    }
                }
            };
            this.textFieldPercent = new TextFieldBuilderFloatingPoint(new NullRRMHandler(),
                    KalkulationsCellEditor.this.translator).format(fmt).get();

            this.textFieldPercent.addCancelListener(textField -> cancelCellEditing());
            this.textFieldPercent.addCommitListener(textField -> commited());
        }

        return this.textFieldPercent;
    }

    private AscTextField<Duration> getTextFieldDuration() {
        if (this.textFieldDuration == null) {
            this.textFieldDuration = new TextFieldBuilderDuration(new NullRRMHandler(), this.translator).get();
            this.textFieldDuration.addCommitListener(textField -> commited());
            this.textFieldDuration.addCancelListener(textField -> cancelCellEditing());
        }

        return this.textFieldDuration;
    }

    private AscTextField<Double> getTextFieldDouble() {
        if (this.textFieldDouble == null) {
            // Amounts use the renderer's two-decimal grouped format, so the field opens with the
            // same text the cell displayed.
            this.textFieldDouble = new TextFieldBuilderFloatingPoint(new NullRRMHandler(), this.translator)
                    .format(KalkulationsTableRenderer.getCurrencyFormat()).get();
            this.textFieldDouble.addCommitListener(textField -> commited());
            this.textFieldDouble.addCancelListener(textField -> cancelCellEditing());
        }

        return this.textFieldDouble;
    }

    private AscTextField<String> getTextFieldString() {
        if (this.textFieldString == null) {
            this.textFieldString = new TextFieldBuilderText(new NullRRMHandler(), this.translator).get();
            this.textFieldString.addCommitListener(textField -> commited());
            this.textFieldString.addCancelListener(textField -> cancelCellEditing());
        }
        return this.textFieldString;
    }

    private JCheckBox getCheckBox() {
        if (this.checkBox == null) {
            this.checkBox = new JCheckBox();
            // Toggling stops editing at once, so each click is applied without a separate confirm.
            this.checkBox.addActionListener(e -> stopCellEditing());
        }

        return this.checkBox;
    }

    private AscComboBox getComboBox() {
        // Shared by selectable and enum cells; its model is replaced on every setup.
        if (this.comboBox == null) {
            this.comboBox = new AscComboBox(new NullRRMHandler());
            this.comboBox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
            this.comboBox.addCommitListener(textField -> commited());
            this.comboBox.addCancelListener(textField -> cancelCellEditing());
        }
        return this.comboBox;
    }

    SearchCompanyPanel getSearchLieferant() {
        if (this.searchLieferant == null) {
            // Searches only companies of type FLM or MATERIALLIEFERANT; picking a result counts as
            // a confirmation.
            this.searchLieferant = new SearchCompanyPanel(this.pjpGui, this.pjpGui.getLauncher(), this.pjpGui.getPJP(),
                    false);
            this.searchLieferant.getSucheFirmaKonfig()
                    .setTypen(Arrays.asList(Company.TYP.FLM, Company.TYP.MATERIALLIEFERANT));
            this.searchLieferant.addSearchListener(company -> commited());
        }

        return this.searchLieferant;
    }

    SearchPersonPanel getSearchAnsprechpartner() {
        if (this.searchAnsprechpartner == null) {
            // Searches person groups KLM and FLM with the Arbeitnehmerueberlassung setting cleared
            // and KTM elements off; picking a result counts as a confirmation.
            this.searchAnsprechpartner = new SearchPersonPanel(this.pjpGui, this.pjpGui.getPJP(),
                    this.pjpGui.getLauncher(), false);
            this.searchAnsprechpartner.setKtmElemente(false);
            this.searchAnsprechpartner.getSuchePersonKonfig()
                    .setPersonengruppen(Arrays.asList(Person.PERSONEN_GRUPPE.KLM, Person.PERSONEN_GRUPPE.FLM));
            this.searchAnsprechpartner.getSuchePersonKonfig().setArbeitnehmerueberlassung(null);
            this.searchAnsprechpartner.addSearchListener(person -> commited());
        }

        return this.searchAnsprechpartner;
    }

    /**
     * Confirmation path for the widgets' listeners. The flag makes stopCellEditing and
     * getCellEditorValue accept the current value even if unchanged. It is reset right after, so
     * later stops are judged by dirtiness again.
     */
    private void commited() {
        this.commited = true;
        this.stopCellEditing();
        this.commited = false;
    }
}
