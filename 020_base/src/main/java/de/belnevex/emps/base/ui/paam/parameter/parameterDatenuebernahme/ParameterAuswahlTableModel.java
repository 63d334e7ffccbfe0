/*
 * Builds the table model for a parameter data-transfer selection. Each row, a
 * DatenuebernahmenParameterDataCollection, shows template values beside target values, a
 * colour-coded preview of the result, four editable checkboxes and several read-only info flags.
 * Every column value is read from the row's getters each time a cell is asked for. The checkbox
 * editability test and the bulk select/deselect methods use the same four *Erlaubt rules, so a box
 * the user cannot tick cannot be set in bulk either. updateTable replaces all rows, and the
 * NirgendsMarkiert methods let callers check whether any transfer flag is set.
 */
package de.belnevex.emps.base.ui.paam.parameter.parameterDatenuebernahme;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.DatenuebernahmenParameterDataCollection;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterZuKlaerenVonTyp;

import java.awt.Color;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * {@link ListTableModel} fuer die Auswahl der zu uebernehmenden Parameterdaten.
 */
public class ParameterAuswahlTableModel extends ListTableModel<DatenuebernahmenParameterDataCollection> {
	private static final long serialVersionUID = 1L;

	/**
	 * Only used to reach the data server when resolving a row's template or target element in
	 * getVorlageObjectOfRow and getZielObjectOfRow.
	 */
	private LauncherInterface launcherInterface;

	/**
	 * Background of the result column when none of the earlier special cases applies and the
	 * result value is shown normally.
	 */
	private static final Color COLOR_OK = new Color(180, 230, 30);
	/**
	 * Result-column background for rows whose isKeinAuswahllistenwertVorhanden() is true, unless
	 * an earlier check in the chain already matched.
	 */
	private static final Color COLOR_KEIN_PASSENDES_AUSWAHLELEMENT = Color.RED;
	/**
	 * Result-column background for rows whose isFormelUebernehmenErlaubt() is true. That check
	 * runs before the free-entry, selection-list and formula checks, so this colour wins over
	 * them.
	 */
	private static final Color COLOR_FORMEL_UEBERNEHMEN_ERLAUBT = new Color(50, 200, 255);

	/**
	 * Used twice in the result column. With the value hidden when the target processing type is
	 * missing and not ignored, and with the value shown when the missing type is ignored.
	 */
	public static final Color COLOR_KEIN_ZIELVERARBEITUNGSTYP = Color.MAGENTA;

	/**
	 * Result-column background when isFreieEingabeNachFormelUndKeinWirdBerechnet() is true,
	 * checked after the formula-copy case.
	 */
	private static final Color COLOR_FREIE_EINGABE_NACH_FORMEL_UND_KEIN_WIRD_BERECHNET = new Color(255, 128, 0);
	/**
	 * Result-column background, with white text, when the result value equals the name of
	 * ParameterZuKlaerenVonTyp.ABB or KUNDE.
	 */
	private static final Color COLOR_ZU_KLAEREN_VON_WIRD_GESETZT = new Color(95, 73, 122);

	/**
	 * These four indices must match the position of the checkbox columns in the order they are
	 * added in the constructor (seven template columns, then 4 target columns, then 5 result
	 * columns, then the checkboxes from index 16). Inserting or removing an earlier column shifts
	 * the real positions, and changeSelection would then fire update events for the wrong cells.
	 */
	private static final int COLUMN_DATEN_UEBERNEHMEN = 16;
	private static final int COLUMN_ZUSATZWERT_UEBERNEHMEN = 17;
	private static final int COLUMN_NICHT_RELEVANT_AENDERN = 18;
	private static final int COLUMN_TEXT_A_UEBERNEHMEN = 19;

	/**
	 * Columns are registered in call order, and that order defines their model indices.
	 * moduleInterface is accepted but not read here. defaultPaamBaumelementInfoInterface is
	 * captured by the icon columns and used each time an icon without raw image bytes is rendered.
	 */
	public ParameterAuswahlTableModel(ModuleInterface moduleInterface, LauncherInterface launcherInterface, final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		this.launcherInterface = launcherInterface;

		// ###################################
		// Ab hier Vorlage Daten
		// ###################################

		addColumn(new ColumnDelegate(FormattedIcon.class, TranslatorTextePaam.XXX_8VORLAGE9(true, TranslatorTextePaam.ICON(true)), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			// First template column. Every template column paints with the row's template
			// background (getBackgroundVorlage), while the target and result columns use
			// getBackground.
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				// A Byte[] is unboxed into a byte[] before use. Any value that is not a byte array
				// is cast to String as an icon key.
				if (zeile.getIconVorlage() instanceof byte[] || zeile.getIconVorlage() instanceof Byte[]) {
					// ArrayUtils.toPrimitive turns the boxed array into the primitive array that
					// JxImageIcon is built from. A byte[] is passed through unchanged.
					byte[] icon = zeile.getIconVorlage() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIconVorlage()) : (byte[]) zeile.getIconVorlage();
					return new FormattedIcon(null, zeile.getBackgroundVorlage(), new JxImageIcon(icon));
				} else {
					// The template's category and sub-element flags are passed so the default icon
					// can depend on the element kind. The three trailing flags are always false in
					// this model.
					return new FormattedIcon(null, zeile.getBackgroundVorlage(), defaultPaamBaumelementInfoInterface.getIcon((String) zeile.getIconVorlage(),
							zeile.getIsKategorieVorlage(), zeile.getIsUnterelementVorlage(), false, false, false));
				}
			}
		}));

		// Long.valueOf boxes the number for FormattedNumber. The argument order here and in the
		// other columns is value, foreground colour, background colour.
		addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorTextePaam.XXX_8VORLAGE9(true, TranslatorTextePaam.NR(true)), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				return new FormattedNumber(Long.valueOf(zeile.getNummerVorlage()), null, zeile.getBackgroundVorlage());
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.XXX_8VORLAGE9(true, TranslatorTextePaam.KUERZEL(true)), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				return new FormattedString(zeile.getKurzzeichenVorlage(), null, zeile.getBackgroundVorlage());
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.XXX_8VORLAGE9(true, TranslatorTextePaam.NAME(true)), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				return new FormattedString(zeile.getNameVorlage(), null, zeile.getBackgroundVorlage());
			}
		}));

		// MyFormattedValue is used instead of FormattedString so that a null transfer value is
		// shown as an empty string rather than passed on as null.
		addColumn(new ColumnDelegate(FormattedValue.class, TranslatorTextePaam.XXX_8VORLAGE9(true, TranslatorTextePaam.DATENFELD(true)), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {

				return new MyFormattedValue(zeile.getZuUebertragenderWert(), null, zeile.getBackgroundVorlage());
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.XXX_8VORLAGE9(true, TranslatorTextePaam.ZUSATZWERT(true)), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				return new FormattedString(zeile.getZusatzwertVorlage(), null, zeile.getBackgroundVorlage());
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.XXX_8VORLAGE9(true, TranslatorTextePaam.VERARBEITUNGSTYP(true)), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				// Stays empty when the template has no processing type, so the cell is blank
				// instead of failing on a null name.
				String string = "";
				ParameterVerarbeitungstyp verarbeitungstypVorlage = zeile.getVerarbeitungstypVorlage();
				if (verarbeitungstypVorlage != null) {
					// The enum's name is used as a translation key, so the cell shows the
					// translated label and not the raw constant name.
					string = TranslatorTextePaam.translate(verarbeitungstypVorlage.getName(), true);
				}
				return new FormattedString(string, null, zeile.getBackgroundVorlage());
			}
		}));

		// ###################################
		// Ab hier Ziel Daten
		// ###################################

		addColumn(new ColumnDelegate(FormattedIcon.class, TranslatorTextePaam.ICON(true), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				// As for the template icon, a Byte[] is unboxed first. Everything else is
				// treated as a String key for the default icon lookup.
				if (zeile.getIcon() instanceof byte[] || zeile.getIcon() instanceof Byte[]) {
					byte[] icon = zeile.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIcon()) : (byte[]) zeile.getIcon();
					return new FormattedIcon(null, zeile.getBackground(), new JxImageIcon(icon));
				} else {
					return new FormattedIcon(null, zeile.getBackground(), defaultPaamBaumelementInfoInterface.getIcon((String) zeile.getIcon(), zeile.getIsKategorie(),
							zeile.getIsUnterelement(), false, false, false));
				}
			}
		}));

		addColumn(new ColumnDelegate(FormattedNumber.class, TranslatorTextePaam.NR(true), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				// Target number, painted with the target background instead of the template
				// background.
				return new FormattedNumber(Long.valueOf(zeile.getNummer()), null, zeile.getBackground());
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.KUERZEL(true), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				return new FormattedString(zeile.getKurzzeichen(), null, zeile.getBackground());
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				return new FormattedString(zeile.getName(), null, zeile.getBackground());
			}
		}));

		// ###################################
		// Ab hier Ergebnis Daten
		// ###################################

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.ZU_KLAEREN_VON(true), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			// Target column. A missing value yields a FormattedString holding null text rather
			// than an empty cell object, so the row background is still applied.
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				if (zeile.getZuKlaerenVon() != null) {
					return new FormattedString(zeile.getZuKlaerenVon().getName(), null, zeile.getBackground());
				} else {
					return new FormattedString(null, null, zeile.getBackground());
				}
			}
		}));

		addColumn(new ColumnDelegate(FormattedValue.class, TranslatorTextePaam.DATENFELD(true), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				// Shows the target value that the transfer would overwrite, with null shown as an
				// empty string through MyFormattedValue.
				return new MyFormattedValue(zeile.getZuUeberschreibenderWert(), null, zeile.getBackground());
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.ZUSATZWERT(true), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {

				return new FormattedString(zeile.getZusatzwert(), null, zeile.getBackground());
			}
		}));

		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTextePaam.VERARBEITUNGSTYP(true), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				String string = "";
				ParameterVerarbeitungstyp verarbeitungstyp = zeile.getVerarbeitungstyp();
				if (verarbeitungstyp != null) {
					// Translated the same way as the template processing type, with an empty
					// string when the target has none.
					string = TranslatorTextePaam.translate(verarbeitungstyp.getName(), true);
				}
				return new FormattedString(string, null, zeile.getBackground());
			}
		}));

		addColumn(new ColumnDelegate(FormattedValue.class, TranslatorTextePaam.ERGEBNIS_NACH_DATENUEBERNAHME(true), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			// Preview of the result, decided by a fixed chain of checks where the first match
			// wins, so reordering the checks changes which colour a row gets. Only the last three
			// cases show the result value. All earlier cases show an empty cell whose background
			// alone carries the meaning.
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				// Non-parameter rows get no text and no background at all, not even the row
				// colour.
				if (!zeile.getIsParameter()) {
					return new FormattedString(null, null, null);
				}

				// Exclusive parameters keep the row background but show no result, matching that
				// every checkbox is blocked for them.
				if (zeile.getIsExklusivParameter()) {
					return new FormattedString(null, null, zeile.getBackground());
				}

				// Keeping the old value overrides every other state and paints the cell black.
				if (zeile.isAltenWertBeibehalten()) {
					return new MyFormattedValue(null, null, Color.BLACK);
				}

				// Example: a row with no target processing type and
				// isVerarbeitungstypFehltIgnorieren() false stops here as an empty magenta cell.
				// The same row with the flag true passes on and, if nothing else matches, reaches
				// the magenta case further down that shows the value.
				if (zeile.getVerarbeitungstyp() == null && !zeile.isVerarbeitungstypFehltIgnorieren()) {
					return new MyFormattedValue(null, null, COLOR_KEIN_ZIELVERARBEITUNGSTYP);
				}

				// The Boolean getters can return null, so each is tested against null before
				// unboxing. Null is treated as false.
				if (zeile.isFormelUebernehmenErlaubt() != null && zeile.isFormelUebernehmenErlaubt()) {
					return new MyFormattedValue(null, null, COLOR_FORMEL_UEBERNEHMEN_ERLAUBT);
				}

				if (zeile.isFreieEingabeNachFormelUndKeinWirdBerechnet() != null && zeile.isFreieEingabeNachFormelUndKeinWirdBerechnet()) {
					return new MyFormattedValue(null, null, COLOR_FREIE_EINGABE_NACH_FORMEL_UND_KEIN_WIRD_BERECHNET);
				}

				if (zeile.isKeinAuswahllistenwertVorhanden() != null && zeile.isKeinAuswahllistenwertVorhanden()) {
					return new MyFormattedValue(null, null, COLOR_KEIN_PASSENDES_AUSWAHLELEMENT);
				}

				if (zeile.isZielEineFormel() != null && zeile.isZielEineFormel()) {
					return new MyFormattedValue(null, null, Color.WHITE);
				}

				// Compared by string name against the two ParameterZuKlaerenVonTyp constants.
				// Because this check comes before the ignored-missing-type case, such a row is
				// purple even when its target processing type is missing.
				if (zeile.getErgebnisWert() != null
						&& (zeile.getErgebnisWert().equals(ParameterZuKlaerenVonTyp.ABB.getName()) || zeile.getErgebnisWert().equals(ParameterZuKlaerenVonTyp.KUNDE.getName()))) {
					return new MyFormattedValue(zeile.getErgebnisWert(), Color.WHITE, COLOR_ZU_KLAEREN_VON_WIRD_GESETZT);
				}

				// Reached only when the type is missing and its absence is ignored. The other
				// combination already returned earlier.
				if (zeile.getVerarbeitungstyp() == null && zeile.isVerarbeitungstypFehltIgnorieren()) {
					return new MyFormattedValue(zeile.getErgebnisWert(), null, COLOR_KEIN_ZIELVERARBEITUNGSTYP);
				}

				// Fallback: shows the result value on the OK colour.
				return new MyFormattedValue(zeile.getErgebnisWert(), null, COLOR_OK);
			}
		}));

		// ###################################
		// Ab hier Checkboxen (Auswahlspalten)
		// ###################################

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.DATEN_UEBERNEHMEN(true), TranslatorTextePaam.DATEN_UEBERNEHMEN(true),
				new ColumnValue<DatenuebernahmenParameterDataCollection>() {
					// Non-parameter rows get a null Boolean instead of true or false. For
					// parameter rows a stored flag shows as false whenever the transfer is not
					// allowed, so the display never shows a tick that the user cannot change.
					@Override
					public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
						if (zeile.getIsParameter()) {
							return new FormattedBoolean(isDatenubernehmenErlaubt(zeile) ? zeile.getIsDatenuebernehmen() : false, null, null);
						}
						return new FormattedBoolean(null, null, null);
					}
				}, new ColumnValueSetter<DatenuebernahmenParameterDataCollection>() {
					@Override
					public void setValue(DatenuebernahmenParameterDataCollection zeile, Object newValue) {
						// The new value is cast to Boolean and stored on the row. Editability is
						// governed by isEditable below.
						zeile.setDatenuebernehmen((Boolean) newValue);
					}

					@Override
					public boolean isEditable(DatenuebernahmenParameterDataCollection zeile) {
						// Same rule as used by changeSelection, so manual editing and bulk
						// selection agree on which rows can be ticked.
						return isDatenubernehmenErlaubt(zeile);
					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.ZUSATZWERT_UEBERNEHMEN(true), TranslatorTextePaam.ZUSATZWERT_UEBERNEHMEN(true),
				new ColumnValue<DatenuebernahmenParameterDataCollection>() {
					@Override
					public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
						if (zeile.getIsParameter()) {
							// Same pattern as the data checkbox, gated by
							// isZusatzwertUebernehmenErlaubt.
							return new FormattedBoolean(isZusatzwertUebernehmenErlaubt(zeile) ? zeile.getIsZusatzwertUebernehmen() : false, null, null);
						}
						return new FormattedBoolean(null, null, null);
					}
				}, new ColumnValueSetter<DatenuebernahmenParameterDataCollection>() {
					@Override
					public void setValue(DatenuebernahmenParameterDataCollection zeile, Object newValue) {
						zeile.setZusatzwertUebernehmen((Boolean) newValue);
					}

					@Override
					public boolean isEditable(DatenuebernahmenParameterDataCollection zeile) {
						return isZusatzwertUebernehmenErlaubt(zeile);
					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.NICHT_RELEVANTER_PARAMETER(true)),
				TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.NICHT_RELEVANTER_PARAMETER(true)), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
					@Override
					public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
						if (zeile.getIsParameter()) {
							// Same pattern, gated by isNichtRelevanterParameterAendernErlaubt.
							return new FormattedBoolean(isNichtRelevanterParameterAendernErlaubt(zeile) ? zeile.getIsNichtRelevanterParameterAendern() : false, null, null);
						}
						return new FormattedBoolean(null, null, null);
					}
				}, new ColumnValueSetter<DatenuebernahmenParameterDataCollection>() {
					@Override
					public void setValue(DatenuebernahmenParameterDataCollection zeile, Object newValue) {
						zeile.setNichtRelevanterParameterAendern((Boolean) newValue);
					}

					@Override
					public boolean isEditable(DatenuebernahmenParameterDataCollection zeile) {
						return isNichtRelevanterParameterAendernErlaubt(zeile);
					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.BEMERKUNG_UEBERNEHMEN(true), TranslatorTextePaam.BEMERKUNG_UEBERNEHMEN(true),
				new ColumnValue<DatenuebernahmenParameterDataCollection>() {
					@Override
					public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
						if (zeile.getIsParameter()) {
							// Labelled as the remark column but stores the Text A flag, and is
							// gated by isTextAUebernehmenErlaubt.
							return new FormattedBoolean(isTextAUebernehmenErlaubt(zeile) ? zeile.getIsTextAUebernehmen() : false, null, null);
						}
						return new FormattedBoolean(null, null, null);
					}
				}, new ColumnValueSetter<DatenuebernahmenParameterDataCollection>() {
					@Override
					public void setValue(DatenuebernahmenParameterDataCollection zeile, Object newValue) {
						zeile.setTextAUebernehmen((Boolean) newValue);
					}

					@Override
					public boolean isEditable(DatenuebernahmenParameterDataCollection zeile) {
						return isTextAUebernehmenErlaubt(zeile);
					}
				}));

		// ###################################
		// Ab hier Info Spalten
		// ###################################

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.ERGEBNIS_NICHT_IN_AUSWAHLLISTE(true), TranslatorTextePaam.ERGEBNIS_NICHT_IN_AUSWAHLLISTE(true),
				new ColumnValue<DatenuebernahmenParameterDataCollection>() {
					@Override
					public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
						// Info columns pass the row's Boolean straight through, so a null flag
						// yields a FormattedBoolean with null value. These columns have no setter.
						return new FormattedBoolean(zeile.isKeinAuswahllistenwertVorhanden(), null, null);
					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.KEIN_WIRD_BERECHNET(true), TranslatorTextePaam.KEIN_WIRD_BERECHNET(true),
				new ColumnValue<DatenuebernahmenParameterDataCollection>() {
					@Override
					public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
						return new FormattedBoolean(zeile.isFreieEingabeNachFormelUndKeinWirdBerechnet(), null, null);
					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.FORMEL(true), TranslatorTextePaam.FORMEL(true), new ColumnValue<DatenuebernahmenParameterDataCollection>() {
			@Override
			public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
				return new FormattedBoolean(zeile.isZielEineFormel(), null, null);
			}
		}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.VERARBEITUNGSTYP_FEHLT(true), TranslatorTextePaam.VERARBEITUNGSTYP_FEHLT(true),
				new ColumnValue<DatenuebernahmenParameterDataCollection>() {
					@Override
					public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
						if (zeile.getIsParameter()) {
							// True only when the target processing type is null. Non-parameter
							// rows get a null value instead.
							return new FormattedBoolean(zeile.getVerarbeitungstyp() == null, null, null);
						}
						return new FormattedBoolean(null, null, null);
					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.FORMEL_DARF_UEBERNOMMEN_WERDEN(true), TranslatorTextePaam.FORMEL_DARF_UEBERNOMMEN_WERDEN(true),
				new ColumnValue<DatenuebernahmenParameterDataCollection>() {
					@Override
					public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
						return new FormattedBoolean(zeile.isFormelUebernehmenErlaubt(), null, null);
					}
				}));

		addColumn(new ColumnDelegate(FormattedBoolean.class, TranslatorTextePaam.ALTEN_WERT_BEIBEHALTEN(true), TranslatorTextePaam.ALTEN_WERT_BEIBEHALTEN(true),
				new ColumnValue<DatenuebernahmenParameterDataCollection>() {
					@Override
					public Object getValue(DatenuebernahmenParameterDataCollection zeile) {
						return new FormattedBoolean(zeile.isAltenWertBeibehalten(), null, null);
					}
				}));

	}

	/**
	 * Decides whether the data checkbox may be edited or bulk-set for a row. Order matters: the
	 * two early true returns come before the formula-target check, so they allow transfer even
	 * when the target is a formula.
	 */
	private boolean isDatenubernehmenErlaubt(DatenuebernahmenParameterDataCollection zeile) {
		if (!zeile.getIsParameter()) {
			return false;
		}

		if (zeile.getIsExklusivParameter()) {
			return false;
		}

		// Example: a template of type FORMEL, a target in PDM and a target data field of WERT,
		// FORMEL_INTERN_EXTERN or FORMEL_EXTERN_INTERN is allowed at once. Because of
		// short-circuit evaluation, getZielDatenfeldEnum is only called when the first two
		// conditions hold.
		if (ParameterVerarbeitungstyp.FORMEL.equals(zeile.getVerarbeitungstypVorlage()) && zeile.isZielSystemInPdm()
				&& (zeile.getZielDatenfeldEnum().equals(PaamManagement.DatenfeldEnum.WERT) || zeile.getZielDatenfeldEnum().equals(PaamManagement.DatenfeldEnum.FORMEL_INTERN_EXTERN) || zeile.getZielDatenfeldEnum().equals(PaamManagement.DatenfeldEnum.FORMEL_EXTERN_INTERN))) {
			return true;
		}

		// An explicit permission to copy the formula allows the transfer before the formula-target
		// check can reject it.
		if (zeile.isFormelUebernehmenErlaubt() != null && zeile.isFormelUebernehmenErlaubt()) {
			return true;
		}

		// Without one of the exceptions above, a target that is a formula cannot receive data. A
		// null flag counts as not a formula.
		if (zeile.isZielEineFormel() != null && zeile.isZielEineFormel()) {
			return false;
		}

		return true;
	}

	/**
	 * Allows the extra-value checkbox for every parameter row that is not exclusive. The two
	 * remaining *Erlaubt methods apply the same two checks.
	 */
	private boolean isZusatzwertUebernehmenErlaubt(DatenuebernahmenParameterDataCollection zeile) {
		if (!zeile.getIsParameter()) {
			return false;
		}

		if (zeile.getIsExklusivParameter()) {
			return false;
		}

		return true;
	}

	private boolean isNichtRelevanterParameterAendernErlaubt(DatenuebernahmenParameterDataCollection zeile) {
		if (!zeile.getIsParameter()) {
			return false;
		}

		if (zeile.getIsExklusivParameter()) {
			return false;
		}

		return true;
	}

	private boolean isTextAUebernehmenErlaubt(DatenuebernahmenParameterDataCollection zeile) {
		if (!zeile.getIsParameter()) {
			return false;
		}

		if (zeile.getIsExklusivParameter()) {
			return false;
		}

		return true;
	}

	/**
	 * FormattedValue that carries an arbitrary object and reports null as an empty string, so
	 * blank result and data-field cells still render with their colours.
	 */
	private class MyFormattedValue extends FormattedValue {

		private static final long serialVersionUID = 1L;
		private final Object object;

		public MyFormattedValue(Object object, Color foreGround, Color backGround) {
			super(foreGround, backGround);
			this.object = object;
		}

		@Override
		public Object getTheObject() {
			// Returning an empty string instead of null lets the renderer show the colour with no
			// text.
			if (object == null) {
				return "";
			}
			return object;
		}

	}

	/**
	 * Replaces all rows with the given list. The adding step is skipped for a null or empty list,
	 * so that call leaves the model empty.
	 */
	public void updateTable(List<DatenuebernahmenParameterDataCollection> list) {
		// Cleared first so that rows from an earlier call never remain beside the new ones.
		super.clear();

		if (list != null && !list.isEmpty()) {
			super.addAll(list);
		}

		// Runs even when nothing was added, so an emptied model is still propagated.
		super.synchronize(this, true);
	}

	/**
	 * Resolves the row's template element through the launcher's data server. index is a model row
	 * index.
	 */
	public PaamBaumelement getVorlageObjectOfRow(int index) {
		return get(index).getVorlagenElement(launcherInterface.getDataserver());
	}

	/**
	 * Same lookup as getVorlageObjectOfRow, for the row's target element.
	 */
	public PaamBaumelement getZielObjectOfRow(int index) {
		return get(index).getZielElement(launcherInterface.getDataserver());
	}

	/**
	 * True when no row has the data-transfer flag set, including an empty model. It reads the
	 * stored flag directly, without the *Erlaubt gate that the checkbox display applies. The three
	 * methods below do the same for their own flag.
	 */
	public boolean isDatenUebernehmenNirgendsMarkiert() {
		for (DatenuebernahmenParameterDataCollection element : this) {
			if (element.getIsDatenuebernehmen()) {
				return false;
			}
		}

		return true;
	}

	public boolean isZusatzwertUebernehmenNirgendsMarkiert() {
		for (DatenuebernahmenParameterDataCollection element : this) {
			if (element.getIsZusatzwertUebernehmen()) {
				return false;
			}
		}

		return true;
	}

	public boolean isNichtRelevanterParameterAendernNirgendsMarkiert() {
		for (DatenuebernahmenParameterDataCollection element : this) {
			if (element.getIsNichtRelevanterParameterAendern()) {
				return false;
			}
		}

		return true;
	}

	public boolean isTextAUebernehmenNirgendsMarkiert() {
		for (DatenuebernahmenParameterDataCollection element : this) {
			if (element.getIsTextAUebernehmen()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Ticks every allowed checkbox in every row. Passing null as the column choice makes
	 * changeSelection touch all four checkbox columns.
	 */
	public void selectAll() {
		for (DatenuebernahmenParameterDataCollection zeile : this) {
			changeSelection(indexOf(zeile), true, null);
		}
	}

	public void deselectAll() {
		for (DatenuebernahmenParameterDataCollection zeile : this) {
			changeSelection(indexOf(zeile), false, null);
		}
	}

	/**
	 * Single-row form of selectAll: sets all four checkboxes of that row where allowed.
	 */
	public void selectRow(int index) {
		changeSelection(index, true, null);
	}

	public void deselectRow(int index) {
		changeSelection(index, false, null);
	}

	/**
	 * Like selectRow but limited to the checkbox columns that gewaehlteSpalten marks as chosen.
	 */
	public void selectColumn(int rowIndex, ParameterAuswahlWizardPanel.GewaehlteSpalten gewaehlteSpalten) {
		changeSelection(rowIndex, true, gewaehlteSpalten);
	}

	public void deselectColumn(int rowIndex, ParameterAuswahlWizardPanel.GewaehlteSpalten gewaehlteSpalten) {
		changeSelection(rowIndex, false, gewaehlteSpalten);
	}

	/**
	 * Central write path for all select and deselect methods. Each of the four flags is only
	 * written when the row's *Erlaubt rule allows it and the column is chosen. A null
	 * gewaehlteSpalten means all columns, so blocked rows such as exclusive parameters keep their
	 * stored flags.
	 */
	private void changeSelection(int index, boolean selection, ParameterAuswahlWizardPanel.GewaehlteSpalten gewaehlteSpalten) {
		DatenuebernahmenParameterDataCollection zeile = get(index);

		if (isDatenubernehmenErlaubt(zeile)) {
			if (gewaehlteSpalten == null || gewaehlteSpalten.isDatenUebernehmen()) {
				zeile.setDatenuebernehmen(selection);
			}
		}

		if (isZusatzwertUebernehmenErlaubt(zeile)) {
			if (gewaehlteSpalten == null || gewaehlteSpalten.isZusatzwertUebernehmen()) {
				zeile.setZusatzwertUebernehmen(selection);
			}
		}

		if (isNichtRelevanterParameterAendernErlaubt(zeile)) {
			if (gewaehlteSpalten == null || gewaehlteSpalten.isNichtRelevanterParameterAendern()) {
				zeile.setNichtRelevanterParameterAendern(selection);
			}
		}

		if (isTextAUebernehmenErlaubt(zeile)) {
			// The Text A flag is tied to the panel's remark choice, matching the label of checkbox
			// column 19.
			if (gewaehlteSpalten == null || gewaehlteSpalten.isBemerkungUebernehmen()) {
				zeile.setTextAUebernehmen(selection);
			}
		}

		// All four checkbox cells are repainted even when none of them changed, so the view never
		// misses an update. This relies on the COLUMN_ constants matching the column order.
		fireTableCellUpdated(index, COLUMN_DATEN_UEBERNEHMEN);
		fireTableCellUpdated(index, COLUMN_ZUSATZWERT_UEBERNEHMEN);
		fireTableCellUpdated(index, COLUMN_NICHT_RELEVANT_AENDERN);
		fireTableCellUpdated(index, COLUMN_TEXT_A_UEBERNEHMEN);
	}
}
