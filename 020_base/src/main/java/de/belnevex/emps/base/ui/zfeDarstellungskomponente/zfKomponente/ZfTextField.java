/*
 * Binds a Swing text field to one additional field of a stored object: it picks an input verifier
 * from the field's current data type, shows stored values in the field and writes the user's input
 * back. The constructor installs the verifier. addListenerToKomponente attaches a commit listener
 * to an AscTextField or a focus listener to a plain field, and both lead to valueChanged, which
 * notifies observers only when the verifier accepts the input. setWertToDatenbank creates, updates
 * or removes a concrete value from the current input, and restores the last accepted value
 * (alterWert) when it rejects the input. setWertToKomponente writes a stored value into the field
 * with the listeners detached, then reattaches them.
 */
package de.belnevex.emps.base.ui.zfeDarstellungskomponente.zfKomponente;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.verifier.DatumVerifier;
import de.belnevex.base.ui.textfield.verifier.FloatingPointVerifier;
import de.belnevex.base.ui.textfield.verifier.IntegerVerifier;
import de.belnevex.base.ui.textfield.verifier.ZfeTextVerifier;
import de.belnevex.base.ui.textfield.verifier.ZfeWahrOderFalschVerifier;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.InputVerifier;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Each method first checks whether the wrapped field is an AscTextField, which holds typed values
 * through getValue/setValue, or a plain JTextField, whose text is parsed here. Both branches then
 * dispatch on the same five data types.
 */
public class ZfTextField extends ZfAbstractKomponente {
	/**
	 * Final, so the class of this one field decides which branch every method takes for the whole
	 * lifetime of the component.
	 */
	private final javax.swing.JTextField textField;
	/**
	 * Built on the first addListenerToKomponente call and then reused, so
	 * removeListenerFromKomponente can detach the same instance that was added. The focus listener
	 * below follows the same rule for plain fields.
	 */
	private CommitListener commitListener;
	private FocusListener focusListener;
	/**
	 * Chosen in the constructor. It stays null when the data type matches none of the five handled
	 * types.
	 */
	private InputVerifier verifier;

	/**
	 * @param textField Ein TextField oder ein ascTextField. Das TextField muss mit einem Komponenten-Namen versehen 
	 * sein! Setzt man sowohl im TextField, als auch im ascTextField einen InputVerifier, wird dieser hier überschrieben! 
	 * Hierdurch ist sichergestellt, dass nur Werte, die zum Verifier-Typ passen eingegeben werden können.
	 * @param zusatzfeld Das Zfe-Zusatzfeld, mit dem das TextField verknüpft ist.
	 * @param tooltip Ein Tooltip für das Feld.
	 */	
	protected ZfTextField(final javax.swing.JTextField textField, final ZfeZusatzfeld zusatzfeld, final String tooltip,
			final Translator translator, final ZfeManager zfeManager) {
		super(textField.getName(), zusatzfeld, translator, zfeManager);
		this.textField = textField;
		this.addTooltip(tooltip);
		this.verifier = null;
		
		if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
			// The bounds are cast to DateUtil and passed on unchanged, so for a date field they
			// must be DateUtil or null. Any other class throws ClassCastException here.
			this.verifier = new DatumVerifier(this.getTranslator(), true, (DateUtil) this.getUntereGrenze(), (DateUtil) this.getObereGrenze());
		}
		else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
			this.verifier = new IntegerVerifier(this.getTranslator(), true, true);
			// Each bound is applied only when present and is widened to long, so a lower bound of
			// 5 becomes setMinValue(5L).
			Integer untereGrenze = (Integer) this.getUntereGrenze(), obereGrenze = (Integer) this.getObereGrenze();
			if(untereGrenze != null) {
				((IntegerVerifier) this.verifier).setMinValue(untereGrenze.longValue());
			}
			if(obereGrenze != null) {
				((IntegerVerifier) this.verifier).setMaxValue(obereGrenze.longValue());
			}
		}
		else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
			// getNumberInstance follows the default locale, so the decimal separator the verifier
			// expects depends on the runtime locale, for example a comma under a German locale.
			final NumberFormat format = NumberFormat.getNumberInstance();
			// Both bounds are passed here as Double without a null check, unlike the integer
			// branch.
			this.verifier = new FloatingPointVerifier(this.getTranslator(), format, true, true);
			((FloatingPointVerifier) this.verifier).setMinValue((Double) this.getUntereGrenze());
			((FloatingPointVerifier) this.verifier).setMaxValue((Double) this.getObereGrenze());
		}
		else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
			this.verifier = new ZfeTextVerifier(this.getTranslator());
			((ZfeTextVerifier) this.verifier).setMaxZeichenanzahl(this.getZusatzfeld().getMaximaleZeichenanzahl());
		}
		else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
			this.verifier = new ZfeWahrOderFalschVerifier(this.getTranslator());
		}
		// The field's own verifier is replaced only when a branch built one. A field whose type
		// matches no branch keeps the verifier it already had.
		if(this.verifier != null) {
			textField.setInputVerifier(this.verifier);
		}
	}
	
	/**
	 * AscTextField's setter takes the field caption together with the tooltip text. A plain field
	 * receives the tooltip alone.
	 */
	private void addTooltip(final String tooltip) {
		if(this.textField instanceof AscTextField) {
			AscTextField ascTextField = (AscTextField) this.textField;
			ascTextField.setToolTipText(ascTextField.getCaption(), tooltip);
		}
		else {
			this.textField.setToolTipText(tooltip);
		}
	}
	
	/**
	 * Called by the commit and focus-lost listeners. Observers are told of a change, with this
	 * component as the argument, only when the verifier accepts the current input, so rejected
	 * input is never reported.
	 */
	@Override
	protected void valueChanged() {
		// The verifier is read from the field at event time, not from the verifier member, so
		// whatever is installed on the field then is the one consulted.
		final InputVerifier inputVerifier = this.textField.getInputVerifier();
		final boolean verify = inputVerifier.verify(this.textField);
		if(verify) {
			this.setChanged();
			this.notifyObservers(this);
		}
	}
	
	/**
	 * Attaches one listener, chosen by the field class: an AscTextField reports through commits, a
	 * plain field through focus loss. setWertToKomponente calls this again after each of its own
	 * writes.
	 */
	@Override
	public void addListenerToKomponente() {
		if(this.textField instanceof AscTextField) {
			final AscTextField<?> ascTextField = (AscTextField<?>) this.textField;
			if(this.commitListener == null) {
				this.commitListener = new CommitListener() {
					@SuppressWarnings("rawtypes")
					@Override
					public void valueCommited(AscTextField textField) {
						valueChanged();
					}
				};
			}
			ascTextField.addCommitListener(this.commitListener);
		}
		else {
			if(this.focusListener == null) {
				this.focusListener = new FocusListener() {
					@Override
					public void focusLost(FocusEvent e) {
						valueChanged();
					}
					@Override
					public void focusGained(FocusEvent e) {
						// Selecting the whole text on focus lets typing replace the current value;
						// for example, text "42" becomes selection 0 to 2. Null or empty text has
						// nothing to select.
						final String text = textField.getText();
						if(text == null || text.isEmpty()) {
							return;
						}
						textField.setSelectionStart(0);
						textField.setSelectionEnd(text.length());
					}
				};
			}
			this.textField.addFocusListener(this.focusListener);
		}
	}
	
	/**
	 * Does nothing when the listener has not been created yet, so it can run before the first add,
	 * as setWertToKomponente does.
	 */
	@Override
	public void removeListenerFromKomponente() {
		if(this.textField instanceof AscTextField) {
			final AscTextField<?> ascTextField = (AscTextField<?>) this.textField;
			if(this.commitListener != null) {
				ascTextField.removeCommitListener(this.commitListener);
			}
		}
		else {
			if(this.focusListener != null) {
				this.textField.removeFocusListener(this.focusListener);
			}
		}
	}
	
	/**
	 * Writes the current input for explizitesObjekt. When wert is null, a new concrete value is
	 * created through the ZfeManager. Otherwise wert is updated through its setters, or removed
	 * when the input is empty or equals the standard value. Every rejection shows a translated
	 * message and puts alterWert back into the field.
	 */
	@Override
	public void setWertToDatenbank(final PersistentAdmileoObject explizitesObjekt, final ZfeKonkreterWert wert) {
		final ZfeManager zfeManager = this.getZfeManager();
		final Translator translator = this.getTranslator();
		final ZfeZusatzfeld zusatzfeld = this.getZusatzfeld();
		final Object standardwert = this.getStandardwert();
		// Without a manager, translator or additional field nothing can be created or reported, so
		// the method returns before touching the field or alterWert.
		if(zfeManager == null || translator == null || zusatzfeld == null) {
			return;
		}
		
		if(wert == null) {
			if(this.textField instanceof AscTextField) {
				final AscTextField ascTextField = (AscTextField) this.textField;
				Object value = ascTextField.getValue();
				
				ZfeKonkreterWert konkreterWert = null;
				// An empty field stores nothing. The standard value, if one exists, is put back
				// into the field and becomes alterWert.
				if(value == null) {
					if(standardwert != null) {
						ascTextField.setValue(standardwert);
						this.setAlterWert(standardwert);
					}
					else {
						this.setAlterWert(null);
					}
					return;
				}
				else if(standardwert != null && standardwert.equals(value)) {
					this.setAlterWert(standardwert);
					return;
				}
				else {
					// Each type branch checks the value's class, then
					// containsInVorgabenBeiNurVorgaben, and only then asks the manager to create
					// the value. Any failure restores alterWert and returns.
					if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
						if(!(value instanceof DateUtil)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe vom Typ 'DateUtil' erwartet.\nEingabe wurde nicht gespeichert."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						final DateUtil datum = (DateUtil) value;
						if(!this.containsInVorgabenBeiNurVorgaben(datum)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						konkreterWert = zfeManager.createZfeKonkreterWertDatum(zusatzfeld, datum, explizitesObjekt);
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
						if(!(value instanceof Integer)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe vom Typ 'Integer' erwartet.\nEingabe wurde nicht gespeichert."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						final Integer ganzeZahl = (Integer) value;
						if(!this.containsInVorgabenBeiNurVorgaben(ganzeZahl)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						konkreterWert = zfeManager.createZfeKonkreterWertGanzeZahl(zusatzfeld, ganzeZahl, explizitesObjekt);
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
						if(!(value instanceof Double)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe vom Typ 'Double' erwartet.\nEingabe wurde nicht gespeichert."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						final Double kommaZahl = (Double) value;
						if(!this.containsInVorgabenBeiNurVorgaben(kommaZahl)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						konkreterWert = zfeManager.createZfeKonkreterWertKommaZahl(zusatzfeld, kommaZahl, explizitesObjekt);
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
						if(!(value instanceof String)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe vom Typ 'String' erwartet.\nEingabe wurde nicht gespeichert."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						final String text = (String) value;
						if(!this.containsInVorgabenBeiNurVorgaben(text)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						konkreterWert = zfeManager.createZfeKonkreterWertText(zusatzfeld, text, explizitesObjekt);
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
						if(!(value instanceof String)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe vom Typ 'String' erwartet.\nEingabe wurde nicht gespeichert."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						final String text = (String) value;
						try {
							// "TRUE" or "true" gives true and any other text, such as "ja", gives
							// false. The field is then rewritten with the normalised "true" or
							// "false".
							final Boolean wahrOderFalsch = Boolean.valueOf(text);
							ascTextField.setValue(wahrOderFalsch.toString());
							konkreterWert = zfeManager.createZfeKonkreterWertWahrOderFalsch(zusatzfeld, wahrOderFalsch, explizitesObjekt);
						}
						catch (final Exception e) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe fehlerhaft. 'true' oder 'false' erwartet."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
					}
					// A null konkreterWert means nothing was created, whether the manager returned
					// null or no type branch matched. Either way it is reported as a write
					// failure.
					if(konkreterWert == null) {
						JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Wert konnte nicht geschrieben werden."));
						ascTextField.setValue(this.getAlterWert());
						return;
					}
				}
				this.setAlterWert(value);
			}
			else {
				// For a plain field the text is parsed per data type. alterWert holds text here,
				// so a restore can write it back with setText.
				ZfeKonkreterWert konkreterWert = null;
				final String text = this.textField.getText();
				final Object alterWert = this.getAlterWert();
				
				// The standard value is remembered in its string form so that it can be compared
				// with the text below.
				if(text == null || text.isEmpty()) {
					if(standardwert != null) {
						this.textField.setText(standardwert.toString());
						this.setAlterWert(standardwert.toString());
					}
					else {
						this.setAlterWert(null);
					}
					return;
				}
				else if(standardwert != null && standardwert.toString().equals(text)) {
					this.setAlterWert(standardwert.toString());
					return;
				}
				else {
					if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
						try {
							// The text must be day.month.four-digit-year. A parse error, or any
							// exception from the check or from creation, lands in the catch below,
							// which shows the expected format.
							final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
							final Date parsedDate = dateFormat.parse(text);
							final DateUtil datum = new DateUtil(parsedDate);
							if(!this.containsInVorgabenBeiNurVorgaben(datum)) {
								JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
								// Restores the previous text, or clears the field when there is
								// none. The same restore follows every rejection on the
								// plain-field paths.
								if(alterWert != null) {
									this.textField.setText(this.getAlterWert().toString());
								}
								else {
									this.textField.setText(null);
								}
								return;
							}
							konkreterWert = zfeManager.createZfeKonkreterWertDatum(zusatzfeld, datum, explizitesObjekt);
						}
						catch (final Exception e) {
							JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe fehlerhaft. Datum erwartet (dd.MM.yyyy)."));
							if(alterWert != null) {
								this.textField.setText(this.getAlterWert().toString());
							}
							else {
								this.textField.setText(null);
							}
							return;
						}
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
						try {
							// Integer.valueOf accepts an optional sign and decimal digits, so
							// "-12" gives -12. "1.0", "1,0" or a number outside the int range
							// throws NumberFormatException and is caught below.
							final Integer ganzeZahl = Integer.valueOf(text);
							if(!this.containsInVorgabenBeiNurVorgaben(ganzeZahl)) {
								JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
								if(alterWert != null) {
									this.textField.setText(this.getAlterWert().toString());
								}
								else {
									this.textField.setText(null);
								}
								return;
							}
							konkreterWert = zfeManager.createZfeKonkreterWertGanzeZahl(zusatzfeld, ganzeZahl, explizitesObjekt);
						}
						catch (final Exception e) {
							JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe fehlerhaft. Ganze Zahl erwartet."));
							if(alterWert != null) {
								this.textField.setText(this.getAlterWert().toString());
							}
							else {
								this.textField.setText(null);
							}
							return;
						}
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
						try {
							// Double.valueOf always uses a dot as the decimal separator, so "1.5"
							// parses to 1.5, while "1,5" throws and is reported as not a decimal
							// number.
							final Double kommaZahl = Double.valueOf(text);
							if(!this.containsInVorgabenBeiNurVorgaben(kommaZahl)) {
								JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
								if(alterWert != null) {
									this.textField.setText(this.getAlterWert().toString());
								}
								else {
									this.textField.setText(null);
								}
								return;
							}
							konkreterWert = zfeManager.createZfeKonkreterWertKommaZahl(zusatzfeld, kommaZahl, explizitesObjekt);
						}
						catch (final Exception e) {
							JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe fehlerhaft. Komma-Zahl erwartet."));
							if(alterWert != null) {
								this.textField.setText(this.getAlterWert().toString());
							}
							else {
								this.textField.setText(null);
							}
							return;
						}
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
						if(!this.containsInVorgabenBeiNurVorgaben(text)) {
							JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
							if(alterWert != null) {
								this.textField.setText(this.getAlterWert().toString());
							}
							else {
								this.textField.setText(null);
							}
							return;
						}
						konkreterWert = zfeManager.createZfeKonkreterWertText(zusatzfeld, text, explizitesObjekt);
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
						try {
							// Same normalisation as in the typed branch: "True" becomes "true" in
							// the field and "nein" becomes "false".
							final Boolean wahrOderFalsch = Boolean.valueOf(text);
							this.textField.setText(wahrOderFalsch.toString());
							konkreterWert = zfeManager.createZfeKonkreterWertWahrOderFalsch(zusatzfeld, wahrOderFalsch, explizitesObjekt);
						}
						catch (final Exception e) {
							JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe fehlerhaft. 'true' oder 'false' erwartet."));
							if(alterWert != null) {
								this.textField.setText(this.getAlterWert().toString());
							}
							else {
								this.textField.setText(null);
							}
							return;
						}
					}
					// Also reached when no type branch matched, because konkreterWert is then
					// still null.
					if(konkreterWert == null) {
						JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Wert konnte nicht geschrieben werden."));
						if(alterWert != null) {
							this.textField.setText(this.getAlterWert().toString());
						}
						else {
							this.textField.setText(null);
						}
						return;
					}
				}
				// The raw input text, not the parsed value, becomes the new alterWert.
				this.setAlterWert(text);
			}
		}
		else {
			// An existing concrete value is changed in place through its setters instead of a new
			// one being created.
			if(this.textField instanceof AscTextField) {
				final AscTextField ascTextField = (AscTextField) this.textField;
				final Object value = ascTextField.getValue();
				if(value == null) {
					if(standardwert != null) {
						ascTextField.setValue(standardwert);
						this.setAlterWert(standardwert);
					}
					else {
						this.setAlterWert(null);
					}
					// Clearing the field deletes the stored value and stops this component
					// listening to it, so only values that differ from the standard value stay
					// stored.
					wert.removeFromSystem();
					wert.removeEMPSObjectListener(this);
					return;
				}
				else if(standardwert != null && standardwert.equals(value)) {
					wert.removeFromSystem();
					wert.removeEMPSObjectListener(this);
					this.setAlterWert(value);
					return;
				}
				else {
					// The same checks as on creation apply, but a valid value is written into wert
					// with the matching setter, so there is no null result to check.
					if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
						if(!(value instanceof DateUtil)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe vom Typ 'String' erwartet.\nEingabe wurde nicht gespeichert."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						final DateUtil datum = (DateUtil) value;
						if(!this.containsInVorgabenBeiNurVorgaben(datum)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						wert.setDatum(datum);
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
						if(!(value instanceof Integer)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe vom Typ 'Integer' erwartet.\nEingabe wurde nicht gespeichert."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						final Integer ganzeZahl = (Integer) value;
						if(!this.containsInVorgabenBeiNurVorgaben(ganzeZahl)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						wert.setGanzeZahl(ganzeZahl);
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
						if(!(value instanceof Double)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe vom Typ 'Double' erwartet.\nEingabe wurde nicht gespeichert."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						final Double kommaZahl = (Double) value;
						if(!this.containsInVorgabenBeiNurVorgaben(kommaZahl)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						wert.setKommaZahl(kommaZahl);
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
						if(!(value instanceof String)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe vom Typ 'String' erwartet.\nEingabe wurde nicht gespeichert."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						final String text = (String) value;
						if(!this.containsInVorgabenBeiNurVorgaben(text)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						wert.setText(text);
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
						if(!(value instanceof String)) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe vom Typ 'String' erwartet.\nEingabe wurde nicht gespeichert."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
						final String text = (String) value;
						try {
							final Boolean wahrOderFalsch = Boolean.valueOf(text);
							ascTextField.setValue(wahrOderFalsch.toString());
							wert.setWahrOderFalsch(wahrOderFalsch);
						}
						catch (final Exception e) {
							JOptionPane.showMessageDialog(ascTextField.getRootPane(), translator.translate("Eingabe fehlerhaft. true oder false erwartet."));
							ascTextField.setValue(this.getAlterWert());
							return;
						}
					}
				}
				// Reached after any update, including when no type branch matched and nothing was
				// written.
				this.setAlterWert(value);
			}
			else {
				final String text = this.textField.getText();
				final Object alterWert = this.getAlterWert();
				
				if(text == null || text.isEmpty()) {
					if(standardwert != null) {
						this.textField.setText(standardwert.toString());
						this.setAlterWert(standardwert.toString());
					}
					else {
						this.setAlterWert(null);
					}
					wert.removeFromSystem();
					wert.removeEMPSObjectListener(this);
					return;
				}
				else if(standardwert != null && standardwert.toString().equals(text)) {
					wert.removeFromSystem();
					wert.removeEMPSObjectListener(this);
					this.setAlterWert(standardwert.toString());
					return;
				}
				else {
					if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
						try {
							final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
							final Date parsedDate = dateFormat.parse(text);
							// The check receives a DateUtil wrapper, while wert.setDatum receives
							// the parsed java.util.Date itself.
							if(!this.containsInVorgabenBeiNurVorgaben(new DateUtil(parsedDate))) {
								JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
								if(alterWert != null) {
									this.textField.setText(this.getAlterWert().toString());
								}
								else {
									this.textField.setText(null);
								}
								return;
							}
							wert.setDatum(parsedDate);
						}
						catch (final Exception e) {
							JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe fehlerhaft. Datum erwartet (dd.MM.yyyy)."));
							if(alterWert != null) {
								this.textField.setText(this.getAlterWert().toString());
							}
							else {
								this.textField.setText(null);
							}
							return;
						}
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
						try {
							final Integer ganzeZahl = Integer.valueOf(text);
							if(!this.containsInVorgabenBeiNurVorgaben(ganzeZahl)) {
								JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
								if(alterWert != null) {
									this.textField.setText(this.getAlterWert().toString());
								}
								else {
									this.textField.setText(null);
								}
								return;
							}
							wert.setGanzeZahl(ganzeZahl);
						}
						catch (final Exception e) {
							JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe fehlerhaft. Ganze Zahl erwartet."));
							if(alterWert != null) {
								this.textField.setText(this.getAlterWert().toString());
							}
							else {
								this.textField.setText(null);
							}
							return;
						}
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
						try {
							final Double kommaZahl = Double.valueOf(text);
							if(!this.containsInVorgabenBeiNurVorgaben(kommaZahl)) {
								JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
								if(alterWert != null) {
									this.textField.setText(this.getAlterWert().toString());
								}
								else {
									this.textField.setText(null);
								}
								return;
							}
							wert.setKommaZahl(kommaZahl);
						}
						catch (final Exception e) {
							JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe fehlerhaft. Komma-Zahl erwartet."));
							if(alterWert != null) {
								this.textField.setText(this.getAlterWert().toString());
							}
							else {
								this.textField.setText(null);
							}
							return;
						}
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
						if(!this.containsInVorgabenBeiNurVorgaben(text)) {
							JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
							if(alterWert != null) {
								this.textField.setText(this.getAlterWert().toString());
							}
							else {
								this.textField.setText(null);
							}
							return;
						}
						wert.setText(text);
					}
					else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
						try {
							final Boolean wahrOderFalsch = Boolean.valueOf(text);
							this.textField.setText(wahrOderFalsch.toString());
							wert.setWahrOderFalsch(wahrOderFalsch);
						}
						catch (final Exception e) {
							JOptionPane.showMessageDialog(this.textField.getRootPane(), translator.translate("Eingabe fehlerhaft. true oder false erwartet."));
							if(alterWert != null) {
								this.textField.setText(this.getAlterWert().toString());
							}
							else {
								this.textField.setText(null);
							}
							return;
						}
					}
				}
				this.setAlterWert(text);
			}
		}
	}
	
	/**
	 * Shows a stored value in the field. The listeners are detached before the write and
	 * reattached on every path after it, so the write cannot reach valueChanged through them. If
	 * zusatzfeld is null, the method returns before detaching, so the listeners stay as they were.
	 */
	@Override
	public void setWertToKomponente(final ZfeKonkreterWert wert) {
		final ZfeZusatzfeld zusatzfeld = this.getZusatzfeld();
		final Object standardwert = this.getStandardwert();
		if(zusatzfeld == null) {
			return;
		}
		this.removeListenerFromKomponente();
		// With no stored value the field shows the standard value, or is cleared when there is
		// none, and that value becomes alterWert.
		if(wert == null) {
			if(this.textField instanceof AscTextField) {
				AscTextField ascTextField = (AscTextField) this.textField;
				if(standardwert != null) {
					ascTextField.setValue(standardwert);
					this.setAlterWert(standardwert);
					this.addListenerToKomponente();
					return;
				}
				else {
					ascTextField.setValue(null);
					this.setAlterWert(null);
					this.addListenerToKomponente();
					return;
				}
			}
			else {
				if(standardwert != null) {
					this.textField.setText(standardwert.toString());
					this.setAlterWert(standardwert);
					this.addListenerToKomponente();
					return;
				}
				else {
					this.textField.setText(null);
					this.setAlterWert(null);
					this.addListenerToKomponente();
					return;
				}
			}
		}
		else {
			if(this.textField instanceof AscTextField) {
				AscTextField ascTextField = (AscTextField) this.textField;
				// Only the getter that matches the data type is used. For a type that matches no
				// branch, the field keeps its previous content.
				if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
					ascTextField.setValue(wert.getDatum());
				}
				else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
					ascTextField.setValue(wert.getGanzeZahl());
				}
				else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
					ascTextField.setValue(wert.getKommaZahl());
				}
				else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
					ascTextField.setValue(wert.getText());
				}
				else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
					ascTextField.setValue(wert.getWahrOderFalsch());
				}
				// alterWert is read back from the field after setValue, so it holds the value in
				// the form the field reports.
				this.setAlterWert(ascTextField.getValue());
				this.addListenerToKomponente();
			}
			else {
				// Plain fields show each value through toString, and null gives an empty field;
				// for example, KommaZahl 2.0 shows as "2.0", which Double.valueOf can parse again.
				if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
					final DateUtil datum = wert.getDatum();
					if(datum != null) {
						this.textField.setText(datum.toString());
					}
					else {
						this.textField.setText(null);
					}
				}
				else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.GanzeZahl)) {
					final Integer ganzeZahl = wert.getGanzeZahl();
					if(ganzeZahl != null) {
						this.textField.setText(ganzeZahl.toString());
					}
					else {
						this.textField.setText(null);
					}
				}
				else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.KommaZahl)) {
					final Double kommaZahl = wert.getKommaZahl();
					if(kommaZahl != null) {
						this.textField.setText(kommaZahl.toString());
					}
					else {
						this.textField.setText(null);
					}
				}
				else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
					this.textField.setText(wert.getText().toString());
				}
				else if(zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.WahrOderFalsch)) {
					final Boolean wahrOderFalsch = wert.getWahrOderFalsch();
					if(wahrOderFalsch != null) {
						this.textField.setText(wahrOderFalsch.toString());
					}
					else {
						this.textField.setText(null);
					}
				}
				// alterWert is the text the field now holds, which matches the text comparisons in
				// setWertToDatenbank.
				this.setAlterWert(this.textField.getText());
				this.addListenerToKomponente();
			}
		}
	}
}
