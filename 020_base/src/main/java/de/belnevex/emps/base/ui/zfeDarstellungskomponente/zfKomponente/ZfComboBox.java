/*
 * Turns a Swing JComboBox into the editor for one Zusatzfeld whose data type is Datum, GanzeZahl,
 * KommaZahl, Text or WahrOderFalsch, with every entry held as a String. setWertToKomponente fills
 * the entries with the manager's Vorgaben, selects the stored value and records it with
 * setAlterWert; it detaches the listeners while it does this so that its own changes do not fire
 * valueChanged. After a user change, valueChanged runs checkRandbedingungen and either rolls the
 * box back to getAlterWert or notifies the observers. setWertToDatenbank parses the selection and
 * creates, updates or removes the ZfeKonkreterWert through the ZfeManager. Date entries are
 * written and parsed with the locale's default DateFormat.
 */
package de.belnevex.emps.base.ui.zfeDarstellungskomponente.zfKomponente;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.zfe.ZfeKonkreterWert;
import de.belnevex.emps.server.dataModel.zfe.ZfeManager;
import de.belnevex.emps.server.dataModel.zfe.ZfeZusatzfeld;
import de.belnevex.emps.server.dataModel.zfe.enums.ZfeDatentyp;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * setChanged and notifyObservers are not defined here, so they come from ZfAbstractKomponente's
 * hierarchy, as do the translator, Zusatzfeld, manager, bounds, Standardwert and AlterWert
 * accessors used below.
 */
public class ZfComboBox extends ZfAbstractKomponente {
	/**
	 * The wrapped box, fixed at construction. Every read and write of the selection in this class
	 * goes through it.
	 */
	private final JComboBox comboBox;
	/**
	 * Only used when the box is an AscComboBox. It is created on the first addListenerToKomponente
	 * and then reused, so removeListenerFromKomponente detaches the same instance that was added.
	 */
	private ComboBoxCommitListener commitListener;
	/**
	 * The plain-JComboBox counterpart of commitListener, with the same lazy creation and reuse.
	 */
	private ItemListener itemListener;

	/**
	 * The component name is taken from the box. Both listeners start null and nothing is
	 * registered here, so the box reacts to changes only after addListenerToKomponente, which
	 * setWertToKomponente calls at the end.
	 */
	protected ZfComboBox(JComboBox comboBox, ZfeZusatzfeld zusatzfeld,
			String tooltiptext, Translator translator, ZfeManager zfeManager) {
		super(comboBox.getName(), zusatzfeld, translator, zfeManager);
		this.comboBox = comboBox;
		this.commitListener = null;
		this.itemListener = null;
		this.addTooltip(tooltiptext);
	}

	private void addTooltip(String tooltiptext) {
		// An AscComboBox gets its caption passed along with the text through its two-argument
		// setter, while a plain box gets only the text.
		if (this.comboBox instanceof AscComboBox) {
			final AscComboBox ascComboBox = ((AscComboBox) this.comboBox);
			ascComboBox.setToolTipText(ascComboBox.getCaption(), tooltiptext);
		} else {
			this.comboBox.setToolTipText(tooltiptext);
		}
	}

	private static Date parseDatum(String text) throws ParseException {
		// The items are written with the locale's default date format, so that format is tried
		// first.
		try {
			return DateFormat.getDateInstance().parse(text);
		} catch (final ParseException e) {
			// When the locale format fails, the fixed day.month.year pattern is tried. A
			// ParseException from it reaches the caller, whose catch block shows the "Datum
			// erwartet" message.
			return new SimpleDateFormat("dd.MM.yyyy").parse(text);
		}
	}

	/**
	 * Returns true when the selection may be kept. Before anything is parsed, a missing translator
	 * or Zusatzfeld counts as failure, and a null or empty selection counts as success. Otherwise
	 * the selection is parsed for the current data type, checked against the lower and then the
	 * upper bound, and passed to containsInVorgabenBeiNurVorgaben. Each failure shows a translated
	 * dialog and returns false, and valueChanged then restores the old value.
	 */
	private boolean checkRandbedingungen() {
		final Translator translator = getTranslator();
		final ZfeZusatzfeld zusatzfeld = getZusatzfeld();
		final Object untereGrenze = this.getUntereGrenze();
		final Object obereGrenze = this.getObereGrenze();

		// The entries are expected to be Strings; the cast is made before the null guards below.
		final String selectedItem = (String) this.comboBox.getSelectedItem();

		if (translator == null || zusatzfeld == null) {
			return false;
		}

		// An empty or null selection passes without any dialog, so this check never blocks
		// clearing the field.
		if (selectedItem == null || selectedItem.isEmpty()) {
			return true;
		} else {
			if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
				try {
					final Date date = parseDatum(selectedItem);
					final DateUtil datum = new DateUtil(date);

					// A bound is applied only when it is a DateUtil. Any other bound type is
					// skipped without a message, and the comparison uses DateUtil.compareTo.
					if (untereGrenze instanceof DateUtil) {
						final DateUtil dateUntereGrenze = (DateUtil) untereGrenze;
						if (datum.compareTo(dateUntereGrenze) < 0) {
							// The bound is shown in the same locale date format that
							// refreshComboBox uses for the entries.
							final DateFormat formattertmp = DateFormat
									.getDateInstance();
							JOptionPane.showMessageDialog(
									this.comboBox.getRootPane(),
									translator
											.translate("Untere Grenze verletzt. Die Eingabe ist kleiner als "
													+ formattertmp
															.format(dateUntereGrenze)
													+ "."));
							return false;
						}
					}
					if (obereGrenze instanceof DateUtil) {
						final DateUtil dateObereGrenze = (DateUtil) obereGrenze;
						if (datum.compareTo(dateObereGrenze) > 0) {
							final DateFormat formattertmp = DateFormat
									.getDateInstance();
							JOptionPane.showMessageDialog(
									this.comboBox.getRootPane(),
									translator
											.translate("Obere Grenze verletzt. Die Eingabe ist größer als "
													+ formattertmp
															.format(dateObereGrenze)
													+ "."));
							return false;
						}
					}
					// This check runs only after both bounds have passed, and its result alone
					// decides between true and the "nicht in Vorgaben" dialog.
					if (this.containsInVorgabenBeiNurVorgaben(datum)) {
						return true;
					} else {
						JOptionPane.showMessageDialog(
								this.comboBox.getRootPane(),
								translator
										.translate("Eingabe nicht in Vorgaben enthalten."));
						return false;
					}
				} catch (final Exception e) {
					JOptionPane.showMessageDialog(this.comboBox.getRootPane(),
							translator
									.translate("Eingabe fehlerhaft. Datum erwartet (dd.MM.yyyy)."));
					return false;
				}
			} else if (zusatzfeld.getAktuellerDatentyp().equals(
					ZfeDatentyp.GanzeZahl)) {
				try {
					// Integer.valueOf accepts only an optional sign and digits, so "3.0" or " 3"
					// goes to the catch. Example: "12" with an Integer lower bound of 15 gives 12
					// < 15, which shows the dialog and returns false.
					final Integer ganzeZahl = Integer.valueOf(selectedItem);

					// The bound must be exactly an Integer for this comparison to run; other
					// Number types are ignored for whole numbers.
					if (untereGrenze instanceof Integer) {
						final Integer untereGrenzeInteger = (Integer) untereGrenze;
						if (ganzeZahl < untereGrenzeInteger) {
							JOptionPane
									.showMessageDialog(
											this.comboBox.getRootPane(),
											translator
													.translate("Untere Grenze verletzt. Die Eingabe ist kleiner als "
															+ untereGrenzeInteger
															+ "."));
							return false;
						}
					}
					if (obereGrenze instanceof Integer) {
						final Integer obereGrenzeInteger = (Integer) obereGrenze;
						if (ganzeZahl > obereGrenzeInteger) {
							JOptionPane
									.showMessageDialog(
											this.comboBox.getRootPane(),
											translator
													.translate("Obere Grenze verletzt. Die Eingabe ist größer als "
															+ obereGrenzeInteger
															+ "."));
							return false;
						}
					}
					if (this.containsInVorgabenBeiNurVorgaben(ganzeZahl)) {
						return true;
					} else {
						JOptionPane.showMessageDialog(
								this.comboBox.getRootPane(),
								translator
										.translate("Eingabe nicht in Vorgaben enthalten."));
						return false;
					}
				} catch (final Exception e) {
					JOptionPane.showMessageDialog(this.comboBox.getRootPane(),
							translator
									.translate("Eingabe fehlerhaft. Ganze Zahl erwartet."));
					return false;
				}
			} else if (zusatzfeld.getAktuellerDatentyp().equals(
					ZfeDatentyp.KommaZahl)) {
				try {
					// Double.valueOf expects a dot as the decimal separator, so "2.5" parses while
					// "2,5" throws NumberFormatException and reaches the "Komma-Zahl erwartet"
					// message.
					final Double kommaZahl = Double.valueOf(selectedItem);
					
					// Any Number bound is compared through doubleValue. Example: an Integer upper
					// bound of 10 and the input "10.5" give 10.5 > 10, so the upper-bound dialog
					// appears.
					if (untereGrenze instanceof Number) {
						final Number untereGrenzeZahl = (Number) untereGrenze;
						if (kommaZahl < untereGrenzeZahl.doubleValue()) {
							JOptionPane
									.showMessageDialog(
											this.comboBox.getRootPane(),
											translator
													.translate("Untere Grenze verletzt. Die Eingabe ist kleiner als "
															+ untereGrenzeZahl
															+ "."));
							return false;
						}
					}
					if (obereGrenze instanceof Number) {
						final Number obereGrenzeZahl = (Number) obereGrenze;
						if (kommaZahl > obereGrenzeZahl.doubleValue()) {
							JOptionPane
									.showMessageDialog(
											this.comboBox.getRootPane(),
											translator
													.translate("Obere Grenze verletzt. Die Eingabe ist größer als "
															+ obereGrenzeZahl
															+ "."));
							return false;
						}
					}
					
					if (this.containsInVorgabenBeiNurVorgaben(kommaZahl)) {
						return true;
					} else {
						JOptionPane.showMessageDialog(
								this.comboBox.getRootPane(),
								translator
										.translate("Eingabe nicht in Vorgaben enthalten."));
						return false;
					}
				} catch (final Exception e) {
					JOptionPane
							.showMessageDialog(
									this.comboBox.getRootPane(),
									translator
											.translate("Eingabe fehlerhaft. Komma-Zahl erwartet."));
					return false;
				}
			} else if (zusatzfeld.getAktuellerDatentyp().equals(
					ZfeDatentyp.Text)) {
				// A null maximum means there is no length limit. Example: a limit of 5 and
				// "abcdef" give 6 > 5, which shows an information dialog with the translated title
				// "Hinweis" and returns false.
				final Integer maximaleZeichenanzahl = zusatzfeld.getMaximaleZeichenanzahl();

				if (selectedItem != null && maximaleZeichenanzahl != null && selectedItem.length() > maximaleZeichenanzahl) {
					StringBuilder meldung = new StringBuilder();
					
					meldung.append("Maximale Zeichenanzahl von '");
					meldung.append(maximaleZeichenanzahl);
					meldung.append("' wurde überschritten.");
					
					JOptionPane.showMessageDialog(this.comboBox.getRootPane(), translator.translate(meldung.toString()), translator.translate("Hinweis"), JOptionPane.INFORMATION_MESSAGE);
					
					return false;
				}

				// Text is checked against the Vorgaben only after the length check has passed.
				if (!this.containsInVorgabenBeiNurVorgaben(selectedItem)) {
					JOptionPane.showMessageDialog(this.comboBox.getRootPane(),
							translator
									.translate("Eingabe nicht in Vorgaben enthalten."));
					return false;
				}
			} else if (zusatzfeld.getAktuellerDatentyp().equals(
					ZfeDatentyp.WahrOderFalsch)) {
				// Boolean.valueOf maps "true" in any letter case to true and every other string to
				// false. The selection is then rewritten in normal form, so "TRUE" becomes "true".
				try {
					final Boolean wahrOderFalsch = Boolean
							.valueOf(selectedItem);
					this.comboBox.setSelectedItem(wahrOderFalsch.toString());
				} catch (final Exception e) {
					JOptionPane
							.showMessageDialog(
									this.comboBox.getRootPane(),
									translator
											.translate("Eingabe fehlerhaft. true oder false erwartet."));
					return false;
				}
			}
			// Text and WahrOderFalsch end here after their checks, and so does any data type not
			// listed above, which gets no checks at all.
			return true;
		}
	}

	/**
	 * Erneuert die Eintraege der ComboBox.
	 * */
	private void refreshComboBox() {
		// Rebuilds the entries from scratch. When nurVorgaben is false, the first entry is the
		// Standardwert, or a null placeholder if there is none. Then each Vorgabe is appended as a
		// String unless an equal String is already present. setWertToKomponente relies on this
		// order when it selects index 0 or inserts at index 1.
		final ZfeManager zfeManager = getZfeManager();
		final ZfeZusatzfeld zusatzfeld = getZusatzfeld();
		final Object standardwert = this.getStandardwert();
		final boolean nurVorgaben = this.getNurVorgaben();
		List<ZfeKonkreterWert> vorgaben = null;

		// This return comes before removeAllItems, so the previous entries stay visible when the
		// manager or the Zusatzfeld is missing.
		if (zfeManager == null || zusatzfeld == null) {
			return;
		}

		vorgaben = zfeManager.getAllZfeVorgaben(zusatzfeld);

		this.comboBox.removeAllItems();

		if (!nurVorgaben) {
			if (standardwert != null) {
				if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
					final DateFormat formatter = DateFormat.getDateInstance();
					// DateFormat.format(Object) accepts only a Date or a Number, so a date field's
					// Standardwert has to be one of those.
					this.comboBox.addItem(formatter.format(standardwert));
				} else {
					this.comboBox.addItem(standardwert.toString());
				}
			} else {
				// The null entry gives the user an empty choice, and checkRandbedingungen accepts
				// it.
				this.comboBox.addItem(null);
			}
		}
		if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
			final DateFormat datumsFormatter = DateFormat.getDateInstance();
			// Each Vorgabe is compared by its formatted String against every current entry, with
			// null entries skipped. Example: a Standardwert that formats to the same text as a
			// Vorgabe shows up once. The nested scan grows with the square of the number of
			// entries.
			for (final ZfeKonkreterWert vorgabe : vorgaben) {
				boolean contains = false;
				for (int i = 0; i < this.comboBox.getItemCount(); i++) {
					Object item = this.comboBox.getItemAt(i);
					if (item != null) {
						if (item.equals(datumsFormatter.format(vorgabe
								.getDatum()))) {
							contains = true;
							break;
						}
					}
				}
				if (contains == false) {
					this.comboBox.addItem(datumsFormatter.format(vorgabe
							.getDatum()));
				}
			}
		} else if (zusatzfeld.getAktuellerDatentyp().equals(
				ZfeDatentyp.GanzeZahl)) {
			for (final ZfeKonkreterWert vorgabe : vorgaben) {
				boolean contains = false;
				for (int i = 0; i < this.comboBox.getItemCount(); i++) {
					final Object item = this.comboBox.getItemAt(i);
					if (item != null) {
						if (item.equals(vorgabe.getGanzeZahl().toString())) {
							contains = true;
							break;
						}
					}
				}
				if (contains == false) {
					this.comboBox.addItem(vorgabe.getGanzeZahl().toString());
				}
			}
		} else if (zusatzfeld.getAktuellerDatentyp().equals(
				ZfeDatentyp.KommaZahl)) {
			for (final ZfeKonkreterWert vorgabe : vorgaben) {
				boolean contains = false;
				for (int i = 0; i < this.comboBox.getItemCount(); i++) {
					final Object item = this.comboBox.getItemAt(i);
					if (item != null) {
						// Duplicates are found only when both sides turn into the same String
						// through toString.
						if (item.equals(vorgabe.getKommaZahl().toString())) {
							contains = true;
							break;
						}
					}
				}
				if (contains == false) {
					this.comboBox.addItem(vorgabe.getKommaZahl().toString());
				}
			}
		} else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
			for (final ZfeKonkreterWert vorgabe : vorgaben) {
				boolean contains = false;
				for (int i = 0; i < this.comboBox.getItemCount(); i++) {
					final Object item = this.comboBox.getItemAt(i);
					if (item != null) {
						if (item.equals(vorgabe.getText().toString())) {
							contains = true;
							break;
						}
					}
				}
				if (contains == false) {
					this.comboBox.addItem(vorgabe.getText());
				}
			}
		} else if (zusatzfeld.getAktuellerDatentyp().equals(
				ZfeDatentyp.WahrOderFalsch)) {
			for (final ZfeKonkreterWert vorgabe : vorgaben) {
				boolean contains = false;
				for (int i = 0; i < this.comboBox.getItemCount(); i++) {
					final Object item = this.comboBox.getItemAt(i);
					if (item != null) {
						if (item.equals(vorgabe.getWahrOderFalsch().toString())) {
							contains = true;
							break;
						}
					}
				}
				if (contains == false) {
					this.comboBox.addItem(vorgabe.getWahrOderFalsch()
							.toString());
				}
			}
		}
	}

	/**
	 * Called by either listener after a user change. On failure, the listeners are detached around
	 * the rollback to getAlterWert so the restored selection does not call this method again. On
	 * success, setChanged marks the state so that notifyObservers actually delivers this component
	 * to the observers.
	 */
	@Override
	protected void valueChanged() {
		final boolean checked = this.checkRandbedingungen();

		if (!checked) {
			this.removeListenerFromKomponente();
			this.comboBox.setSelectedItem(this.getAlterWert());
			this.addListenerToKomponente();
		} else {
			setChanged();
			notifyObservers(this);
		}
	}

	@Override
	public void addListenerToKomponente() {
		// An AscComboBox reports through its commit listener, and every other box reports through
		// an ItemListener. Callers pair each call with removeListenerFromKomponente, because
		// Swing's addItemListener does not drop a listener that is already registered.
		if (this.comboBox instanceof AscComboBox) {
			final AscComboBox ascComboBox = ((AscComboBox) this.comboBox);

			if (this.commitListener == null) {
				this.commitListener = new ComboBoxCommitListener() {
					@Override
					public void valueCommited(AscComboBox comboBox) {
						valueChanged();
					}
				};
			}

			ascComboBox.addCommitListener(this.commitListener);
		} else {
			if (this.itemListener == null) {
				this.itemListener = new ItemListener() {
					@Override
					public void itemStateChanged(ItemEvent e) {
						// The event type is ignored. A change of selection fires one DESELECTED
						// and one SELECTED event, so valueChanged can run twice for a single
						// change.
						valueChanged();
					}
				};
			}
			this.comboBox.addItemListener(this.itemListener);
		}
	}

	@Override
	public void removeListenerFromKomponente() {
		// Nothing happens if no listener has been created yet, so this can safely be called before
		// the first addListenerToKomponente.
		if (this.comboBox instanceof AscComboBox) {
			if (this.commitListener != null) {
				((AscComboBox) this.comboBox)
						.removeCommitListener(this.commitListener);
			}
		} else {
			if (this.itemListener != null) {
				this.comboBox.removeItemListener(this.itemListener);
			}
		}
	}

	/**
	 * Writes the selection into the stored value. When wert is null, nothing is stored for a null
	 * selection or one equal to the Standardwert; otherwise the matching create method on the
	 * manager is called. When wert exists, a null or Standardwert selection removes it; otherwise
	 * the typed setter updates it. Parse errors and containsInVorgabenBeiNurVorgaben failures show
	 * a dialog and reset the selection to getAlterWert. Bounds are not checked here.
	 */
	@Override
	public void setWertToDatenbank(PersistentAdmileoObject explizitesObjekt,
			ZfeKonkreterWert wert) {
		final ZfeManager zfeManager = this.getZfeManager();
		final Translator translator = this.getTranslator();
		final ZfeZusatzfeld zusatzfeld = this.getZusatzfeld();
		final Object standardwert = this.getStandardwert();
		final String selectedItem = (String) this.comboBox.getSelectedItem();

		// Returns without a dialog, and without changing the old value, when the manager or the
		// translator is missing.
		if (zfeManager == null || translator == null) {
			return;
		}

		if (wert == null) {
			ZfeKonkreterWert konkreterWert = null;

			if (selectedItem == null) {
				this.setAlterWert(null);
				return;
			} else if (standardwert != null
					&& standardwert.toString().equals(selectedItem)) {
				this.setAlterWert(selectedItem);
				return;
			} else {
				// Each data type has its own parse-and-create branch. Any other data type leaves
				// konkreterWert null and ends in the "konnte nicht geschrieben werden" message
				// below.
				if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
					try {
						final Date date = parseDatum(selectedItem);
						final DateUtil datum = new DateUtil(date);

						if (this.containsInVorgabenBeiNurVorgaben(datum)) {
							konkreterWert = zfeManager
									.createZfeKonkreterWertDatum(zusatzfeld,
											datum, explizitesObjekt);
						} else {
							JOptionPane
									.showMessageDialog(
											this.comboBox.getRootPane(),
											translator
													.translate("Eingabe nicht in Vorgaben enthalten."));
							this.comboBox.setSelectedItem(this.getAlterWert());
							return;
						}
					} catch (final Exception e) {
						JOptionPane
								.showMessageDialog(
										this.comboBox.getRootPane(),
										translator
												.translate("Eingabe fehlerhaft. Datum erwartet (dd.MM.yyyy)."));
						this.comboBox.setSelectedItem(this.getAlterWert());
						return;
					}
				} else if (zusatzfeld.getAktuellerDatentyp().equals(
						ZfeDatentyp.GanzeZahl)) {
					try {
						final Integer ganzeZahl = Integer
								.valueOf(selectedItem);

						if (this.containsInVorgabenBeiNurVorgaben(ganzeZahl)) {
							konkreterWert = zfeManager
									.createZfeKonkreterWertGanzeZahl(
											zusatzfeld, ganzeZahl,
											explizitesObjekt);
						} else {
							JOptionPane
									.showMessageDialog(
											this.comboBox.getRootPane(),
											translator
													.translate("Eingabe nicht in Vorgaben enthalten."));
							this.comboBox.setSelectedItem(this.getAlterWert());
							return;
						}
					} catch (final Exception e) {
						JOptionPane
								.showMessageDialog(
										this.comboBox.getRootPane(),
										translator
												.translate("Eingabe fehlerhaft. Ganze Zahl erwartet."));
						this.comboBox.setSelectedItem(this.getAlterWert());
						return;
					}
				} else if (zusatzfeld.getAktuellerDatentyp().equals(
						ZfeDatentyp.KommaZahl)) {
					try {
						final Double kommaZahl = Double.valueOf(selectedItem);

						if (this.containsInVorgabenBeiNurVorgaben(kommaZahl)) {
							konkreterWert = zfeManager
									.createZfeKonkreterWertKommaZahl(
											zusatzfeld, kommaZahl,
											explizitesObjekt);
						} else {
							JOptionPane
									.showMessageDialog(
											this.comboBox.getRootPane(),
											translator
													.translate("Eingabe nicht in Vorgaben enthalten."));
							this.comboBox.setSelectedItem(this.getAlterWert());
							return;
						}
					} catch (final Exception e) {
						JOptionPane
								.showMessageDialog(
										this.comboBox.getRootPane(),
										translator
												.translate("Eingabe fehlerhaft. Komma-Zahl erwartet."));
						this.comboBox.setSelectedItem(this.getAlterWert());
						return;
					}
				} else if (zusatzfeld.getAktuellerDatentyp().equals(
						ZfeDatentyp.Text)) {
					if (this.containsInVorgabenBeiNurVorgaben(selectedItem)) {
						konkreterWert = zfeManager
								.createZfeKonkreterWertText(zusatzfeld,
										selectedItem, explizitesObjekt);
					} else {
						JOptionPane.showMessageDialog(this.comboBox.getRootPane(), translator.translate("Eingabe nicht in Vorgaben enthalten."));
						this.comboBox.setSelectedItem(this.getAlterWert());
						return;
					}
				} else if (zusatzfeld.getAktuellerDatentyp().equals(
						ZfeDatentyp.WahrOderFalsch)) {
					try {
						final Boolean wahrOderFalsch = Boolean
								.valueOf(selectedItem);

						// The listeners are detached while the selection is rewritten as "true" or
						// "false", so the rewrite does not trigger valueChanged.
						this.removeListenerFromKomponente();
						this.comboBox.setSelectedItem(wahrOderFalsch
								.toString());
						this.addListenerToKomponente();

						konkreterWert = zfeManager
								.createZfeKonkreterWertWahrOderFalsch(
										zusatzfeld, wahrOderFalsch,
										explizitesObjekt);
					} catch (final Exception e) {
						JOptionPane
								.showMessageDialog(
										this.comboBox.getRootPane(),
										translator
												.translate("Eingabe fehlerhaft. true oder false erwartet."));
						this.comboBox.setSelectedItem(this.getAlterWert());
						return;
					}
				}
				// Covers a create method that returned null and any data type that no branch above
				// handles. In both cases the old selection is restored instead of being recorded.
				if (konkreterWert == null) {
					JOptionPane
							.showMessageDialog(
									this.comboBox.getRootPane(),
									translator
											.translate("Wert konnte nicht geschrieben werden."));
					this.comboBox.setSelectedItem(this.getAlterWert());
					return;
				}
				this.setAlterWert(selectedItem);
			}
		} else {
			// With a stored value and an empty selection, the value is removed and this component
			// stops listening to it before the old value is cleared.
			if (selectedItem == null) {
				wert.removeFromSystem();
				wert.removeEMPSObjectListener(this);
				this.setAlterWert(null);
				return;
			} else if (standardwert != null
					&& standardwert.toString().equals(selectedItem)) {
				// Choosing the Standardwert removes the stored value just as clearing does, which
				// matches setWertToKomponente showing the Standardwert whenever wert is null.
				wert.removeFromSystem(); // TODO wirklich löschen?
				wert.removeEMPSObjectListener(this);
				this.setAlterWert(selectedItem);
				return;
			} else {
				if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
					try {
						final Date date = parseDatum(selectedItem);

						// An existing value is updated in place. The parsed Date goes to setDatum,
						// while the DateUtil wrapper is used only for the check.
						if (this.containsInVorgabenBeiNurVorgaben(new DateUtil(
								date))) {
							wert.setDatum(date);
						} else {
							JOptionPane
									.showMessageDialog(
											this.comboBox.getRootPane(),
											translator
													.translate("Eingabe nicht in Vorgaben enthalten."));
							this.comboBox.setSelectedItem(this.getAlterWert());
							return;
						}
					} catch (final Exception e) {
						JOptionPane
								.showMessageDialog(
										this.comboBox.getRootPane(),
										translator
												.translate("Eingabe fehlerhaft. Datum erwartet (dd.MM.yyyy)."));
						this.comboBox.setSelectedItem(this.getAlterWert());
						return;
					}
				} else if (zusatzfeld.getAktuellerDatentyp().equals(
						ZfeDatentyp.GanzeZahl)) {
					try {
						final Integer ganzeZahl = Integer
								.valueOf(selectedItem);

						if (this.containsInVorgabenBeiNurVorgaben(ganzeZahl)) {
							wert.setGanzeZahl(ganzeZahl);
						} else {
							JOptionPane
									.showMessageDialog(
											this.comboBox.getRootPane(),
											translator
													.translate("Eingabe nicht in Vorgaben enthalten."));
							this.comboBox.setSelectedItem(this.getAlterWert());
							return;
						}
					} catch (final Exception e) {
						JOptionPane
								.showMessageDialog(
										this.comboBox.getRootPane(),
										translator
												.translate("Eingabe fehlerhaft. Ganze Zahl erwartet."));
						this.comboBox.setSelectedItem(this.getAlterWert());
						return;
					}
				} else if (zusatzfeld.getAktuellerDatentyp().equals(
						ZfeDatentyp.KommaZahl)) {
					try {
						final Double kommaZahl = Double.valueOf(selectedItem);

						if (this.containsInVorgabenBeiNurVorgaben(kommaZahl)) {
							wert.setKommaZahl(kommaZahl);
						} else {
							JOptionPane
									.showMessageDialog(
											this.comboBox.getRootPane(),
											translator
													.translate("Eingabe nicht in Vorgaben enthalten."));
							this.comboBox.setSelectedItem(this.getAlterWert());
							return;
						}
					} catch (final Exception e) {
						JOptionPane
								.showMessageDialog(
										this.comboBox.getRootPane(),
										translator
												.translate("Eingabe fehlerhaft. Komma-Zahl erwartet."));
						this.comboBox.setSelectedItem(this.getAlterWert());
						return;
					}
				} else if (zusatzfeld.getAktuellerDatentyp().equals(
						ZfeDatentyp.Text)) {
					if (this.containsInVorgabenBeiNurVorgaben(selectedItem)) {
						wert.setText(selectedItem);
					} else {
						JOptionPane
								.showMessageDialog(
										this.comboBox.getRootPane(),
										translator
												.translate("Eingabe nicht in Vorgaben enthalten."));
						this.comboBox.setSelectedItem(this.getAlterWert());
						return;
					}
				} else if (zusatzfeld.getAktuellerDatentyp().equals(
						ZfeDatentyp.WahrOderFalsch)) {
					try {
						final Boolean wahrOderFalsch = Boolean
								.valueOf(selectedItem);

						this.removeListenerFromKomponente();
						this.comboBox.setSelectedItem(wahrOderFalsch
								.toString());
						this.addListenerToKomponente();

						wert.setWahrOderFalsch(wahrOderFalsch);
					} catch (final Exception e) {
						JOptionPane
								.showMessageDialog(
										this.comboBox.getRootPane(),
										translator
												.translate("Eingabe fehlerhaft. true oder false erwartet."));
						this.comboBox.setSelectedItem(this.getAlterWert());
						return;
					}
				}
				// Reached after a successful update, and also for a data type with no branch,
				// where nothing is written but the old value still moves on.
				this.setAlterWert(selectedItem);
			}
		}
	}

	@Override
	public void setWertToKomponente(ZfeKonkreterWert wert) {
		final ZfeZusatzfeld zusatzfeld = this.getZusatzfeld();
		final Object standardwert = this.getStandardwert();

		if (zusatzfeld == null) {
			return;
		}

		this.removeListenerFromKomponente();

		// When the manager is null, refreshComboBox returns early, so the previous entries are
		// kept here.
		this.refreshComboBox();

		if (wert == null) {
			// With no stored value, the Standardwert is selected and recorded as the old value,
			// formatted the same way as in refreshComboBox.
			if (standardwert != null) {
				final DateFormat formatter = DateFormat.getDateInstance();
				if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
					this.comboBox.setSelectedItem(formatter
							.format(standardwert));
					this.setAlterWert(formatter.format(standardwert));
				} else {
					this.comboBox.setSelectedItem(standardwert.toString());
					this.setAlterWert(standardwert.toString());
				}
				this.addListenerToKomponente();
				return;
			} else {
				// Index 0 is the Standardwert or the null placeholder when nurVorgaben is false,
				// and the first Vorgabe otherwise. The box must hold at least one entry at this
				// point.
				this.comboBox.setSelectedIndex(0);
				this.setAlterWert(this.comboBox.getSelectedItem());
				this.addListenerToKomponente();
				return;
			}
		}

		// A stored value that is not among the entries is added, so it can be shown even if it
		// falls outside the Vorgaben.
		if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Datum)) {
			final DateFormat formatter = DateFormat.getDateInstance();

			boolean containsElement = false;
			for (int i = 0; i < this.comboBox.getItemCount(); i++) {
				// The null placeholder is never equal to a formatted value, so it never counts as
				// a match.
				final String entry = (String) this.comboBox.getItemAt(i);
				if (formatter.format(wert.getDatum()).equals(entry)) {
					containsElement = true;
					break;
				}
			}
			if (!containsElement) {
				this.comboBox.addItem(formatter.format(wert.getDatum()));
			}
			this.comboBox.setSelectedItem(formatter.format(wert.getDatum()));
		} else if (zusatzfeld.getAktuellerDatentyp().equals(
				ZfeDatentyp.GanzeZahl)) {
			boolean containsElement = false;
			for (int i = 0; i < this.comboBox.getItemCount(); i++) {
				final String entry = (String) this.comboBox.getItemAt(i);
				if (wert.getGanzeZahl().toString().equals(entry)) {
					containsElement = true;
					break;
				}
			}
			if (!containsElement) {
				this.comboBox.addItem(wert.getGanzeZahl().toString());
			}
			this.comboBox.setSelectedItem(wert.getGanzeZahl().toString());
		} else if (zusatzfeld.getAktuellerDatentyp().equals(
				ZfeDatentyp.KommaZahl)) {
			boolean containsElement = false;
			for (int i = 0; i < this.comboBox.getItemCount(); i++) {
				final String entry = (String) this.comboBox.getItemAt(i);
				if (wert.getKommaZahl().toString().equals(entry)) {
					containsElement = true;
					break;
				}
			}
			if (!containsElement) {
				this.comboBox.addItem(wert.getKommaZahl().toString());
			}
			this.comboBox.setSelectedItem(wert.getKommaZahl().toString());
		} else if (zusatzfeld.getAktuellerDatentyp().equals(ZfeDatentyp.Text)) {
			boolean containsElement = false;
			for (int i = 0; i < this.comboBox.getItemCount(); i++) {
				final String entry = (String) this.comboBox.getItemAt(i);
				if (wert.getText().equals(entry)) {
					containsElement = true;
					break;
				}
			}
			if (!containsElement) {
				this.comboBox.addItem(wert.getText());
			}
			this.comboBox.setSelectedItem(wert.getText());
		} else if (zusatzfeld.getAktuellerDatentyp().equals(
				ZfeDatentyp.WahrOderFalsch)) {
			boolean containsElement = false;
			for (int i = 0; i < this.comboBox.getItemCount(); i++) {
				final String entry = (String) this.comboBox.getItemAt(i);
				if (wert.getWahrOderFalsch().toString().equals(entry)) {
					containsElement = true;
					break;
				}
			}
			if (!containsElement) {
				// The boolean is inserted at index 1, after the first entry, instead of being
				// appended. This needs at least one entry already in the box.
				this.comboBox.insertItemAt(wert.getWahrOderFalsch().toString(),
						1);
			}
			this.comboBox.setSelectedItem(wert.getWahrOderFalsch().toString());
		}
		// The old value is read back from the actual selection, so valueChanged rolls back to what
		// is really shown.
		this.setAlterWert(this.comboBox.getSelectedItem());

		this.addListenerToKomponente();
	}
}
