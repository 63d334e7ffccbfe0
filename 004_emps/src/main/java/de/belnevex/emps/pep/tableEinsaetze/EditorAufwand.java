/*
 * Edits the effort cell of a staff-assignment row, accepting either a duration or, when the row
 * has a person, a percentage that is turned into a duration. Two FormattedValueEditor instances do
 * the work: one for plain durations, and one on a shared text field for mixed input. Each
 * TableCellEditor call except isCellEditable is routed to one of them by whether the bound row has
 * a person id. getTableCellEditorComponent binds the row, the other routed methods read it
 * afterwards, and a successful stopCellEditing clears it again.
 */
package de.belnevex.emps.pep.tableEinsaetze;

import de.belnevex.base.ui.table.editor.FormattedValueEditor;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.textfield.format.FlexibleDurationFormat;
import de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierMeldung;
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

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

/**
 * Custom-TableCellEditor für die Spalte Aufwand
 */
public class EditorAufwand implements TableCellEditor {

	/**
	 * The mixed editor and its verifier share this text field, and both read its raw text
	 * directly.
	 */
	private AscTextField<String> textField;
	/**
	 * The row bound by getTableCellEditorComponent picks the delegate and supplies the person id
	 * and date range for percent input.
	 */
	private PersonaleinsatzSerializable personaleinsatzSerializable;
	private FlexibleDurationFormat flexibleDurationFormat;
	private FormattedValueEditor<String> editorProzentOderDuration;
	private FormattedValueEditor<Duration> editorDuration;
	
	public EditorAufwand(final Window window, final LauncherInterface launcherInterface, final Pep controller) {
		this.editorDuration = new FormattedValueEditor<Duration>(new TextFieldBuilderDuration(launcherInterface, launcherInterface.getTranslator()).get());
				
		textField = new TextFieldBuilderText(launcherInterface, launcherInterface.getTranslator()).rightJustify().get();
		
		this.editorProzentOderDuration = new FormattedValueEditor<String>(textField) {
			protected Object transform(FormattedValue theObject) {
				return theObject.toString();
			};
			@Override
			public Object getCellEditorValue() {
				// Text with '%' is a share of the person's planned time, and other text is parsed
				// as a duration. Text that cannot be parsed, or '%' text without a person, yields
				// null.
				String string = textField.getValue();
				if (string != null) {
					if (string.contains("%")) {
						if (personaleinsatzSerializable.getPersonId() != null) {
							try {
								// A non-breaking space is put before the sign so the text fits
								// percent patterns that expect one. The parse yields a fraction,
								// so '50%' gives 0.5.
								double faktor = NumberFormat.getPercentInstance().parse(string.replace("%", "\u00A0%")).doubleValue();
								Map<DateUtil, Auslastung> map = controller.getPersonaleinsatzplanDaten().getMapPersonAuslastung().get(personaleinsatzSerializable.getPersonId());
								// If the person has no capacity data there is nothing to take a
								// share of, so the result is zero.
								if (map == null) {
									return Duration.ZERO_DURATION;
								}
								// Planned minutes are summed over the days between the
								// assignment's start and end. Three days of 480 minutes give 1440,
								// and with a factor of 0.5 the result is 720 minutes.
								final long sum = map.entrySet().stream()
										.filter(entry -> {
											return DateUtil.between(entry.getKey(), personaleinsatzSerializable.getStartdatum(), personaleinsatzSerializable.getEnddatum()); })
										.mapToLong(entry -> { return entry.getValue().getSollZeit().getMinutenAbsolut(); })
										.sum();
								final Duration duration = new Duration(sum);
								return duration.mult(faktor);
							} catch (ParseException e) {
							}
						}
					} else {
						try {
							return flexibleDurationFormat.parse(string);
						} catch (ParseException e) {
						}
					}
				}
				return null;
			}
		};
		// This is the duration check for input without '%', and it rejects negative values.
		final DurationVerifier durationVerifier = new DurationVerifier(launcherInterface.getTranslator(), true);
		durationVerifier.setNegativeAllowed(false);
		// The anonymous editor above is created before this assignment but reads the format only
		// when a value is requested.
		this.flexibleDurationFormat = new FlexibleDurationFormat();
		final AbstractInputVerifierMeldung verifier = new AbstractInputVerifierMeldung() {
			@Override
			public boolean verify(JComponent input) {
				String string = textField.getValue();
				if (string != null) {
					// Percent text passes only if a person is bound and the text parses, and it
					// never falls through to the duration check.
					if (string.contains("%")) {
						if (personaleinsatzSerializable.getPersonId() != null) {
							try {
								NumberFormat.getPercentInstance().parseObject(string.replace("%", "\u00A0%"));
								return true;
							} catch (ParseException e) {
						}
						}
						return false;
					}
				}
				return durationVerifier.verify(input);
			}
		};
		// The translated message attached to the verifier names both accepted input forms.
		verifier.setMeldung(launcherInterface.getTranslator().translate("Aufwand, Eingabe in h:min oder %"));
		textField.setInputVerifier(verifier);
	}

	@Override
	public Object getCellEditorValue() {
		// The result is either the plain editor's duration or the mixed editor's parsed value,
		// which may be null.
		if (personaleinsatzSerializable.getPersonId() != null) {
			return this.editorProzentOderDuration.getCellEditorValue();
		} else {
			return this.editorDuration.getCellEditorValue();
		}
	}

	@Override
	public boolean isCellEditable(EventObject anEvent) {
		// This always asks the duration editor and never reads the bound row, so it works before
		// any row is bound.
		return editorDuration.isCellEditable(anEvent);
	}

	@Override
	public boolean shouldSelectCell(EventObject anEvent) {
		if (personaleinsatzSerializable.getPersonId() != null) {
			return this.editorProzentOderDuration.shouldSelectCell(anEvent);
		} else {
			return this.editorDuration.shouldSelectCell(anEvent);
		}
	}

	@Override
	public boolean stopCellEditing() {
		boolean stopCellEditing;
		if (personaleinsatzSerializable.getPersonId() != null) {
			stopCellEditing = this.editorProzentOderDuration.stopCellEditing();
		} else {
			stopCellEditing = this.editorDuration.stopCellEditing();
		}
		// The row is released only when editing really ends, so a rejected value leaves it bound
		// for the next attempt.
		if (stopCellEditing) {
			personaleinsatzSerializable = null;
		}
		return stopCellEditing;
	}

	@Override
	public void cancelCellEditing() {
		if (personaleinsatzSerializable.getPersonId() != null) {
			this.editorProzentOderDuration.cancelCellEditing();
		} else {
			this.editorDuration.cancelCellEditing();
		}
	}

	@Override
	public void addCellEditorListener(CellEditorListener l) {
		if (personaleinsatzSerializable.getPersonId() != null) {
			this.editorProzentOderDuration.addCellEditorListener(l);
		} else {
			this.editorDuration.addCellEditorListener(l);
		}
	}

	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		if (personaleinsatzSerializable.getPersonId() != null) {
			this.editorProzentOderDuration.removeCellEditorListener(l);
		} else {
			this.editorDuration.removeCellEditorListener(l);
		}
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// The cell value must be a FormattedStringAufwand, and its row is bound before the
		// delegate is chosen.
		final FormattedStringAufwand formattedStringAufwand = (FormattedStringAufwand) value;
		this.personaleinsatzSerializable = formattedStringAufwand.getPersonaleinsatzSerializable();
		if (personaleinsatzSerializable.getPersonId() != null) {
			return ((FormattedValueEditor<?>) this.editorProzentOderDuration).getTableCellEditorComponent(table, value, isSelected, row, column);
		} else {
			return ((FormattedValueEditor<?>) this.editorDuration).getTableCellEditorComponent(table, value, isSelected, row, column);
		}
	}
}
