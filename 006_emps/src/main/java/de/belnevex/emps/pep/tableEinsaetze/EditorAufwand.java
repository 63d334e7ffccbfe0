/*
 * Table cell editor for the Aufwand (effort) column that switches between two inner editors
 * depending on whether the edited row has a person. getTableCellEditorComponent stores the row
 * from the cell value, and every later call (value, stop, cancel, listeners) sends itself to the
 * same inner editor based on that stored row. With a person, the text may be a percentage, which
 * becomes that share of the person's summed target time across the row's start and end dates;
 * otherwise it must be a duration. The text field's input verifier applies the same split, so text
 * that would give null is normally rejected before editing stops.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.ui.table.editor.FormattedValueEditor;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.format.FlexibleDurationFormat;
import de.belnevex.base.ui.textfield.verifier.DurationVerifier;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pep.Pep;
import de.belnevex.emps.server.dataModel.kapa.Auslastung;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.PersonaleinsatzSerializable;

import java.awt.Component;
import java.awt.Window;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.EventObject;
import java.util.Map;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class EditorAufwand implements TableCellEditor {

    /**
     * Text field of this instance; the editor anonymous class reads from this one.
     */
    private AscTextField<String> textFieldPerson;
    /**
     * Row being edited, set in getTableCellEditorComponent and cleared after a successful stop;
     * every other method reads it, so they are valid only while an edit is active.
     */
    private PersonaleinsatzSerializable personaleinsatzSerializable;

    /**
     * Assigned after the anonymous editor below is built; that editor reads this field only when
     * it is called, so by then it is already set.
     */
    private FlexibleDurationFormat flexibleDurationFormat;
    /**
     * Used for rows with a person: a right-justified text field that accepts either a percentage
     * or a duration.
     */
    private FormattedValueEditor<String> editorProzentOderDuration;
    /**
     * Used for rows without a person, which only accept a duration.
     */
    private FormattedValueEditor<Duration> editorDuration;

    public EditorAufwand(Window parentWindow, LauncherInterface launcher, final Pep pep) {
        this.editorDuration = new FormattedValueEditor<Duration>(new TextFieldBuilderDuration(launcher, launcher.getTranslator()).get());

        textFieldPerson = new TextFieldBuilderText(launcher, launcher.getTranslator()).rightJustify().get();

        editorProzentOderDuration = new FormattedValueEditor<String>(textFieldPerson) {

            @Override
            protected Object transform(FormattedValue theObject) {
                // Shows the cell value as its text, so the field starts with the current duration
                // string.
                return theObject.toString();
            }

            @Override
            public Object getCellEditorValue() {
                String string = textFieldPerson.getValue();

                if (string != null) {
                    // Any text containing "%" is read as a share of the person's target time
                    // rather than as a duration.
                    if (string.contains("%")) {
                        if (personaleinsatzSerializable.getPersonId() != null) {
                            try {
                                // Uses the default-locale percent format, so "50%" parses to 0.5.
                                double faktor = NumberFormat.getPercentInstance().parse(string).doubleValue();
                                Map<DateUtil, Auslastung> map = pep.getPersonaleinsatzplanDaten().getMapPersonAuslastung().get(personaleinsatzSerializable.getPersonId());
                                if (map == null) {
                                    // A person with no Auslastung entries gets zero effort,
                                    // whatever percentage was entered.
                                    return Duration.ZERO_DURATION;
                                }

                                // Adds up the target minutes of each day that DateUtil.between
                                // places within the row's start and end dates; with three days of
                                // 480 minutes this gives 1440, and 50% then scales that to 720.
                                long sum = map.entrySet().stream()
                                        .filter(entry -> DateUtil.between(entry.getKey(), personaleinsatzSerializable.getStartdatum(), personaleinsatzSerializable.getEnddatum()))
                                        .mapToLong(entry -> entry.getValue().getSollZeit().getMinutenAbsolut())
                                        .sum();

                                Duration duration = new Duration(sum);

                                return duration.mult(faktor);
                            }
                            catch (ParseException e) {
                                return null;
                            }
                        } else {
                            // A percentage is meaningless without a person, so it yields no value.
                            return null;
                        }
                    }
                    try {
                        // Any text without "%" is parsed as a duration; text that does not parse
                        // gives null.
                        return flexibleDurationFormat.parse(string);
                    }
                    catch (ParseException e) {
                        return null;
                    }
                } else {
                    return null;
                }
            }
        };

        DurationVerifier durationVerifier = new DurationVerifier(launcher.getTranslator(), true);
        // Negative durations are rejected when the text is checked.
        durationVerifier.setNegativeAllowed(false);

        flexibleDurationFormat = new FlexibleDurationFormat();

        // Uses the same split as getCellEditorValue: percentage text passes only when the row has
        // a person and the percent format can parse it; every other text goes to the duration
        // verifier.
        textFieldPerson.setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                String string = textFieldPerson.getValue();
                if (string != null && string.contains("%")) {
                    if (personaleinsatzSerializable.getPersonId() != null) {
                        try {
                            // parseObject throws ParseException when the text does not begin with
                            // a valid percentage.
                            NumberFormat.getPercentInstance().parseObject(string);
                            return true;
                        }
                        catch (ParseException e) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }

                return durationVerifier.verify(input);
            }
        });

    }

    /**
     * Sends the call to the inner editor that matches the stored row.
     */
    @Override
    public Object getCellEditorValue() {
        if (personaleinsatzSerializable.getPersonId() != null) {
            return editorProzentOderDuration.getCellEditorValue();
        } else {
            return editorDuration.getCellEditorValue();
        }
    }

    @Override
    public boolean isCellEditable(EventObject anEvent) {
        // JTable asks this before it calls getTableCellEditorComponent, so the row field may still
        // be null or stale; the duration editor is asked without reading it.
        return editorDuration.isCellEditable(anEvent);
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent) {
        if (personaleinsatzSerializable.getPersonId() != null) {
            return editorProzentOderDuration.shouldSelectCell(anEvent);
        } else {
            return editorDuration.shouldSelectCell(anEvent);
        }
    }

    @Override
    public boolean stopCellEditing() {
        boolean stopCellEditing;
        if (personaleinsatzSerializable.getPersonId() != null) {
            stopCellEditing = editorProzentOderDuration.stopCellEditing();
        } else {
            stopCellEditing = editorDuration.stopCellEditing();
        }
        // The row is cleared only after the inner editor's stop has returned, so any listener
        // calls made during that stop still reach the same inner editor.
        if (stopCellEditing) {
            personaleinsatzSerializable = null;
        }
        return stopCellEditing;
    }

    @Override
    public void cancelCellEditing() {
        if (personaleinsatzSerializable.getPersonId() != null) {
            editorProzentOderDuration.cancelCellEditing();
        } else {
            editorDuration.cancelCellEditing();
        }
    }

    @Override
    public void addCellEditorListener(CellEditorListener l) {
        // Listeners go to the inner editor of the current row; removing one needs the same row
        // still set, or the call reaches the other editor.
        if (personaleinsatzSerializable.getPersonId() != null) {
            editorProzentOderDuration.addCellEditorListener(l);
        } else {
            editorDuration.addCellEditorListener(l);
        }
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l) {
        if (personaleinsatzSerializable.getPersonId() != null) {
            editorProzentOderDuration.removeCellEditorListener(l);
        } else {
            editorDuration.removeCellEditorListener(l);
        }
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The value must be a FormattedStringAufwand; the row it carries decides which inner
        // editor is used for the rest of this edit.
        FormattedStringAufwand formattedStringAufwand = (FormattedStringAufwand) value;

        personaleinsatzSerializable = formattedStringAufwand.getPersonaleinsatzSerializable();

        if (personaleinsatzSerializable.getPersonId() != null) {
            return editorProzentOderDuration.getTableCellEditorComponent(table, value, isSelected, row, column);
        } else {
            return editorDuration.getTableCellEditorComponent(table, value, isSelected, row, column);
        }
    }

}
