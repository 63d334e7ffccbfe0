package de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ParameterVergleichenDataCollection;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

// Table model that compares two parameter entries (A and B) side by side, column by column.
public class ParameterVergleichenTableModel extends ListTableModel<ParameterVergleichenDataCollection> {
	private static final long serialVersionUID = 1L;
	protected final static Color RE_COLOR = new Color(200, 200, 255);
	protected final static Color VE_COLOR = new Color(200, 200, 150);
	protected final static Color FEHLT_COLOR = new Color(255, 0, 0);
	protected final static Color EXKLUSIV_COLOR = new Color(255, 128, 0);

	private final LauncherInterface launcherInterface;

	/**
	 * Each entry here names the column that sits at the same index in columns, so the two lists
	 * must always grow together. A column added to one list but not the other shifts every later
	 * column.
	 */
	private final List<ParameterVergleichsanalyseColumns> columnOrder = new ArrayList<ParameterVergleichsanalyseColumns>();
	/**
	 * These are the column delegates in display order. Index i of this list belongs to index i of
	 * columnOrder.
	 */
	private final List<ColumnDelegate<ParameterVergleichenDataCollection>> columns = new ArrayList<ColumnDelegate<ParameterVergleichenDataCollection>>();
	/**
	 * This list holds the same enum values as columnOrder, kept for the currently chosen columns.
	 */
	private final List<ParameterVergleichsanalyseColumns> currentColumns = new ArrayList<ParameterVergleichsanalyseColumns>();

	/**
	 * This is a fixed offset kept as a class constant. Every instance shares the same value.
	 */
	private final static int startIndex = 1;

	/**
	 * The constructor fills columnOrder and columns in one fixed order. Most enum values are added
	 * twice in a row, once for the A side and once for the B side. The delegates read from the
	 * launcher and the info interface only when a cell value is asked for.
	 */
	public ParameterVergleichenTableModel(ModuleInterface modul, final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		this.launcherInterface = launcherInterface;

		// The icon column is the only one with no A/B pair. It comes first, so it sits at index 0
		// of both lists.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.ICON);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedIcon.class, TranslatorTextePaam.ICON(true), new ColumnValue<ParameterVergleichenDataCollection>() {

			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				// The row stores its icon either as raw image bytes or as a string key. Both forms
				// must produce a FormattedIcon, so the renderer only ever sees one cell type.
				if (zeile.getIcon() instanceof byte[] || zeile.getIcon() instanceof Byte[]) {
					final byte[] icon = (byte[]) zeile.getIcon();
					// Raw bytes are turned into an image icon here. No foreground or background
					// colour is set, so the icon cell keeps the table's default colours.
					return new FormattedIcon(null, null, new JxImageIcon(icon));

				} else {
					// A string key is passed to the tree-element icon lookup together with the
					// category and sub-element flags. This lets the icon match how the same
					// element is drawn in the tree. The three trailing false arguments are fixed
					// here.
					return new FormattedIcon(
							null,
							null,
							defaultPaamBaumelementInfoInterface.getIcon(
									(String) zeile.getIcon(),
									zeile.getIsKategorie(),
									zeile.getIsUnterelement(),
									false,
									false, false));
				}
			}
		}));

		// The number column is the first A/B pair. Both halves use the same enum value, so
		// columnOrder contains NUMMER twice, at consecutive indices.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.NUMMER);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedNumber.class, TranslatorTextePaam.NR(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				// -1 is the value for "no number". Both branches pass that value on unchanged, so
				// a missing entry still shows -1 with the A-side background.
				if (zeile.getNummer_RE() != -1) {
					return new FormattedNumber(zeile.getNummer_RE(), null, getBackgroundColor(zeile, true));
				} else {
					return new FormattedNumber(-1, null, getBackgroundColor(zeile, true));
				}
			}
		}));

		// This is the B half of the number pair. It reads the VE number and passes false, which
		// asks for the B-side background.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.NUMMER);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedNumber.class, TranslatorTextePaam.NR(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				// -1 marks a missing B number in the same way as on the A side.
				if (zeile.getNummer_VE() != -1) {
					return new FormattedNumber(zeile.getNummer_VE(), null, getBackgroundColor(zeile, false));
				} else {
					return new FormattedNumber(-1, null, getBackgroundColor(zeile, false));
				}
			}
		}));

		// The short name, name and English name are single columns with no A/B split and no
		// colours. They read one value per row.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.KURZZEICHEN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.KUERZEL(true), new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedString(zeile.getKurzzeichen(), null, null);
			}
		}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.NAME);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedString(zeile.getName(), null, null);
			}
		}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.NAME_ENG);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.NAME(true) + " (eng)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedString(zeile.getNameEng(), null, null);
			}
		}));

		// The two "missing" flags are single columns. The A one reads isReferenzFehlt and the B
		// one reads isVergleichselementFehlt. Neither sets colours.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.REFERENZ_FEHLT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class, TranslatorTextePaam.REFERENZ_FEHLT(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedBoolean(zeile.isReferenzFehlt(), null, null);
			}
		}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.VERGLEICHSELEMENT_FEHLT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class, TranslatorTextePaam.VERGLEICHSELEMENT_FEHLT(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedBoolean(zeile.isVergleichselementFehlt(), null, null);
			}
		}));

		// This column shows the result of isEnthaeltUnterschiede for the whole row rather than a
		// single field. It has no colours.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.ENTHAELT_UNTERSCHIEDE);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class, TranslatorTextePaam.ENTHAELT_UNTERSCHIEDE(true), new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedBoolean(isEnthaeltUnterschiede(zeile), null, null);
			}
		}));

		// From here on every field comes as an A/B pair. The A cell reads the __RE getter and
		// passes true to getBackgroundColor, and the B cell reads the __VE getter and passes
		// false. Both cells pass the same *Equals flag to getForgroundColor, so the two halves of
		// a pair always get the same foreground colour.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.PARAMETERTYP);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.PARAMETERTYP(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedString(zeile.getParametertyp__RE(), getForgroundColor(zeile, zeile.isParametertypEquals()), getBackgroundColor(zeile, true));
			}
		}));
		// This is the B half. It must use the same equality flag as the A half above, or the pair
		// could show different foreground colours for one comparison.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.PARAMETERTYP);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.PARAMETERTYP(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedString(zeile.getParametertyp__VE(), getForgroundColor(zeile, zeile.isParametertypEquals()), getBackgroundColor(zeile, false));
			}
		}));

		// This is the unit pair. It follows the same RE/true and VE/false rule, with
		// isEinheitEquals shared by both cells.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.EINHEIT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.EINHEIT(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedString(zeile.getEinheit__RE(), getForgroundColor(zeile, zeile.isEinheitEquals()), getBackgroundColor(zeile, true));
			}
		}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.EINHEIT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.EINHEIT(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedString(zeile.getEinheit__VE(), getForgroundColor(zeile, zeile.isEinheitEquals()), getBackgroundColor(zeile, false));
			}
		}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.PARAMETER_ART);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.PARAMETER_ART(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedString(zeile.getParameterArt__RE(), getForgroundColor(zeile, zeile.isParameterArtEquals()), getBackgroundColor(zeile, true));
			}
		}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.PARAMETER_ART);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.PARAMETER_ART(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getParameterArt__VE(), getForgroundColor(zeile, zeile.isParameterArtEquals()),
								getBackgroundColor(zeile, false));
					}
				}
				));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.ZU_KLAEREN_VON);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.ZU_KLAEREN_VON(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getZuKlaerenVon__RE(), getForgroundColor(zeile, zeile.isZuKlaerenVonEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.ZU_KLAEREN_VON);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.ZU_KLAEREN_VON(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getZuKlaerenVon__VE(), getForgroundColor(zeile, zeile.isZuKlaerenVonEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.TEXT_A);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.TEXT_A(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getTextA__RE(), getForgroundColor(zeile, zeile.isTextAEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.TEXT_A);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.TEXT_A(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getTextA__VE(), getForgroundColor(zeile, zeile.isTextAEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.TEXT_B);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.TEXT_B(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getTextB__RE(), getForgroundColor(zeile, zeile.isTextBEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.TEXT_B);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.TEXT_B(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getTextB__VE(), getForgroundColor(zeile, zeile.isTextBEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.TEXT_C);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.TEXT_C(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getTextC__RE(), getForgroundColor(zeile, zeile.isTextCEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.TEXT_C);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.TEXT_C(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getTextC__VE(), getForgroundColor(zeile, zeile.isTextCEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// The boolean pairs use FormattedBoolean but keep the same colouring rule: a shared
		// equality flag for the foreground, and true or false for the A or B background.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_KUNDENPARAMETER);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.KUNDENPARAMETER(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isKundenparameter__RE(), getForgroundColor(zeile,
								zeile.isKundenparameterEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_KUNDENPARAMETER);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.KUNDENPARAMETER(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isKundenparameter__VE(), getForgroundColor(zeile,
								zeile.isKundenparameterEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_PARAMETERKLAERUNG_ABB);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.PARAMETERKLAERUNG_ABB(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isParameterklaerungABB__RE(), getForgroundColor(zeile,
								zeile.isParameterklaerungABBEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_PARAMETERKLAERUNG_ABB);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.PARAMETERKLAERUNG_ABB(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isParameterklaerungABB__VE(), getForgroundColor(zeile,
								zeile.isParameterklaerungABBEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_NICHT_RELEVANTER_PARAMETER);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.NICHT_RELEVANTER_PARAMETER(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isNichtRelevanterParameter__RE(), getForgroundColor(zeile,
								zeile.isNichtRelevanterParameterEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_NICHT_RELEVANTER_PARAMETER);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.NICHT_RELEVANTER_PARAMETER(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isNichtRelevanterParameter__VE(), getForgroundColor(zeile,
								zeile.isNichtRelevanterParameterEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_MANUELL);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.MANUELL(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isManuell__RE(), getForgroundColor(zeile, zeile.isManuellEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_MANUELL);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.MANUELL(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isManuell__VE(), getForgroundColor(zeile, zeile.isManuellEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.I_D_R_NICHT_ZU_VERAENDERN(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isIDRNichtManuelZuVeraendern__RE(), getForgroundColor(zeile,
								zeile.isIDRNichtManuelZuVeraendernEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.I_D_R_NICHT_ZU_VERAENDERN(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isIDRNichtManuelZuVeraendern__VE(), getForgroundColor(zeile,
								zeile.isIDRNichtManuelZuVeraendernEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_LEICHT_AUTOMATISIERBAR);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.LEICHT_AUTOMATISIERBAR(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isLeichtAutomatisierbar__RE(), getForgroundColor(zeile,
								zeile.isLeichtAutomatisierbarEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_LEICHT_AUTOMATISIERBAR);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.LEICHT_AUTOMATISIERBAR(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isLeichtAutomatisierbar__VE(), getForgroundColor(zeile,
								zeile.isLeichtAutomatisierbarEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.LEISTUNGSDATEN_UND_DATENUEBERNAHME(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isLeistungsdatenUndDatenuebernahme__RE(), getForgroundColor(zeile,
								zeile.isLeistungsdatenUndDatenuebernahmeEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.LEISTUNGSDATEN_UND_DATENUEBERNAHME(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isLeistungsdatenUndDatenuebernahme__VE(), getForgroundColor(zeile,
								zeile.isLeistungsdatenUndDatenuebernahmeEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_IGNORIEREN_BEI_AUSWAHLLISTEN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.IGNORIEREN_BEI_AUSWAHLLISTEN(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isIgnorierenBeiAuswahlliste__RE(), getForgroundColor(zeile,
								zeile.isIgnorierenBeiAuswahllisteEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_IGNORIEREN_BEI_AUSWAHLLISTEN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.IGNORIEREN_BEI_AUSWAHLLISTEN(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isIgnorierenBeiAuswahlliste__VE(), getForgroundColor(zeile,
								zeile.isIgnorierenBeiAuswahllisteEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_OHNE_WERT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.OHNE_WERT(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isOhneWert__RE(), getForgroundColor(zeile, zeile.isOhneWertEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_OHNE_WERT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.OHNE_WERT(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isOhneWert__VE(), getForgroundColor(zeile, zeile.isOhneWertEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_IGNORIEREN_BEI_SUMMENFUNKTION);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.IGNORIEREN_BEI_SUMMENFUNKTION(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isIgnorierenBeiSummenfunktion__RE(), getForgroundColor(zeile,
								zeile.isIgnorierenBeiSummenfunktionEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_IGNORIEREN_BEI_SUMMENFUNKTION);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.IGNORIEREN_BEI_SUMMENFUNKTION(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isIgnorierenBeiSummenfunktion__VE(), getForgroundColor(zeile,
								zeile.isIgnorierenBeiSummenfunktionEquals()), getBackgroundColor(zeile, false));
					}
				}));

		// FILE, SEQUENZ, KEY, POSTFIX and the following labels call translator methods with no
		// argument, unlike the NAME(true)-style calls above. The " (A)" and " (B)" suffixes are
		// still added here.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.FILE);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.FILE() + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFile__RE(), getForgroundColor(zeile,
								zeile.isFileEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.FILE);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.FILE() + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFile__VE(), getForgroundColor(zeile, zeile.isFileEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.SEQUENCE);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.SEQUENZ() + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getSequence__RE(), getForgroundColor(zeile,
								zeile.isSequenceEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.SEQUENCE);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.SEQUENZ() + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getSequence__VE(), getForgroundColor(zeile, zeile.isSequenceEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.KEY);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.KEY() + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getKey__RE(), getForgroundColor(zeile,
								zeile.isKeyEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.KEY);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.KEY() + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getKey__VE(), getForgroundColor(zeile, zeile.isKeyEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.POSTFIX);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.POSTFIX() + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getPostfix__RE(), getForgroundColor(zeile,
								zeile.isPostfixEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.POSTFIX);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.POSTFIX() + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getPostfix__VE(), getForgroundColor(zeile, zeile.isPostfixEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.VBA_MACRO_TYPE);
		// The VBA macro type is turned into text with StringUtils.valueOf(..., false) before it is
		// wrapped. This means the column can be declared as FormattedString even though the getter
		// does not return a String.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.VBA_MACRO_TYPE() + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getVBAMacroType__RE(), false), getForgroundColor(zeile,
								zeile.isVBAMacroTypeEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.VBA_MACRO_TYPE);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.VBA_MACRO_TYPE() + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getVBAMacroType__VE(), false), getForgroundColor(zeile,
								zeile.isVBAMacroTypeEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.SEQUENCE_PREFIX);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.SEQUENZ_PRAEFIX() + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getSequencePrefix__RE(), getForgroundColor(zeile,
								zeile.isSequencePrefixEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.SEQUENCE_PREFIX);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.SEQUENZ_PRAEFIX() + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getSequencePrefix__VE(), getForgroundColor(zeile,
								zeile.isSequencePrefixEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.SEQUENCE_POSTFIX);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.SEQUENZ_POSTFIX() + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getSequencePostfix__RE(), getForgroundColor(zeile,
								zeile.isSequencePostfixEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.SEQUENCE_POSTFIX);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.SEQUENZ_POSTFIX() + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getSequencePostfix__VE(), getForgroundColor(zeile,
								zeile.isSequencePostfixEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.SECTION_START);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.SECTION_START() + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getSectionStart__RE(), getForgroundColor(zeile,
								zeile.isSectionStartEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.SECTION_START);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.SECTION_START() + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getSectionStart__VE(), getForgroundColor(zeile,
								zeile.isSectionStartEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.SECTION_END);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.SECTION_END() + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getSectionEnd__RE(), getForgroundColor(zeile,
								zeile.isSectionEndEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.SECTION_END);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.SECTION_END() + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getSectionEnd__VE(), getForgroundColor(zeile,
								zeile.isSectionEndEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.ASSIGN_WITH);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.ASSIGN_WITH() + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getAssignWith__RE(), getForgroundColor(zeile,
								zeile.isAssignWithEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.ASSIGN_WITH);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.ASSIGN_WITH() + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getAssignWith__VE(), getForgroundColor(zeile,
								zeile.isAssignWithEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEACTIVATE_WITH);
		// The enum value is DEACTIVATE_WITH, but the header text comes from
		// ACTIVATE_DEACTIV__WITH. The header and the enum name therefore differ.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.ACTIVATE_DEACTIV__WITH() + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getDeactivateWith__RE(), getForgroundColor(zeile,
								zeile.isDeactivateWithEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEACTIVATE_WITH);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.ACTIVATE_DEACTIV__WITH() + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getDeactivateWith__VE(), getForgroundColor(zeile,
								zeile.isDeactivateWithEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.TARGET_KEY);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.TARGET_KEY() + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getTargetKey__RE(), getForgroundColor(zeile,
								zeile.isTargetKeyEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.TARGET_KEY);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.TARGET_KEY() + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getTargetKey__VE(), getForgroundColor(zeile,
								zeile.isTargetKeyEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_INTERN_NACH_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.FORMEL_8INTERN_NACH_EXTERN9(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelInternNachExtern__RE(), getForgroundColor(zeile,
								zeile.isFormelInternNachExternEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_INTERN_NACH_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.FORMEL_8INTERN_NACH_EXTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelInternNachExtern__VE(), getForgroundColor(zeile,
								zeile.isFormelInternNachExternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_EXTERN_NACH_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.FORMEL_8EXTERN_NACH_INTERN9(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelExternNachIntern__RE(), getForgroundColor(zeile,
								zeile.isFormelExternNachInternEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_EXTERN_NACH_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.FORMEL_8EXTERN_NACH_INTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelExternNachIntern__VE(), getForgroundColor(zeile,
								zeile.isFormelExternNachInternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.VERARBEITUNGSTYP);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.VERARBEITUNGSTYP(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getVerarbeitungstyp__RE(), getForgroundColor(zeile,
								zeile.isVerarbeitungstypEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.VERARBEITUNGSTYP);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.VERARBEITUNGSTYP(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getVerarbeitungstyp__VE(), getForgroundColor(zeile,
								zeile.isVerarbeitungstypEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_WERT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.FORMEL_8WERT9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelWert__RE(), getForgroundColor(zeile,
								zeile.isFormelWertEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_WERT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.FORMEL_8WERT9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelWert__VE(), getForgroundColor(zeile,
								zeile.isFormelWertEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.AUSWAHLLISTE);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.AUSWAHLLISTE(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getAuswahlliste__RE(), getForgroundColor(zeile,
								zeile.isAuswahllisteEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.AUSWAHLLISTE);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.AUSWAHLLISTE(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getAuswahlliste__VE(), getForgroundColor(zeile,
								zeile.isAuswahllisteEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.COMMENT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.COMMENT() + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getComment__RE(), getForgroundColor(zeile,
								zeile.isCommentEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.COMMENT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.COMMENT() + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getComment__VE(), getForgroundColor(zeile,
								zeile.isCommentEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_COMMENT_PFLICHTLESEN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.PFLICHTLESEN(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isCommentPflichtlesen__RE(), getForgroundColor(zeile,
								zeile.isCommentPflichtlesenEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IS_COMMENT_PFLICHTLESEN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class,
				TranslatorTextePaam.PFLICHTLESEN(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedBoolean(zeile.isCommentPflichtlesen__VE(), getForgroundColor(zeile,
								zeile.isCommentPflichtlesenEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.LIMITATION);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.LIMITATION() + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getLimitation__RE(), getForgroundColor(zeile,
								zeile.isLimitationEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.LIMITATION);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.LIMITATION() + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getLimitation__VE(), getForgroundColor(zeile,
								zeile.isLimitationEquals()), getBackgroundColor(zeile, false));
					}
				}));

		// The minimum, maximum, local standard, default and value columns go through
		// StringUtils.valueOf(..., false). The A and B values are shown as strings in a
		// FormattedString column.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.MINIMUM_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.MINIMUM_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getMinimumExtern__RE(), false), getForgroundColor(zeile,
								zeile.isMinimumExternEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.MINIMUM_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.MINIMUM_8EXTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getMinimumExtern__VE(), false), getForgroundColor(zeile,
								zeile.isMinimumExternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.MINIMUM_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.MINIMUM_8INTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getMinimumIntern__RE(), false), getForgroundColor(zeile,
								zeile.isMinimumInternEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.MINIMUM_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.MINIMUM_8INTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getMinimumIntern__VE(), false), getForgroundColor(zeile,
								zeile.isMinimumInternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_MINIMUM);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.FORMEL_8MINIMUM9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelMinimum__RE(), getForgroundColor(zeile,
								zeile.isFormelMinimumEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_MINIMUM);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.FORMEL_8MINIMUM9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelMinimum__VE(), getForgroundColor(zeile,
								zeile.isFormelMinimumEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.MAXIMUM_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.MAXIMUM_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getMaximumExtern__RE(), false), getForgroundColor(zeile,
								zeile.isMaximumExternEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.MAXIMUM_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.MAXIMUM_8EXTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getMaximumExtern__VE(), false), getForgroundColor(zeile,
								zeile.isMaximumExternEquals()), getBackgroundColor(zeile, false));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.MAXIMUM_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.MAXIMUM_8INTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getMaximumIntern__RE(), false), getForgroundColor(zeile,
								zeile.isMaximumInternEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.MAXIMUM_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.MAXIMUM_8INTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getMaximumIntern__VE(), false), getForgroundColor(zeile,
								zeile.isMaximumInternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_MAXIMUM);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.FORMEL_8MAXIMUM9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelMaximum__RE(), getForgroundColor(zeile,
								zeile.isFormelMaximumEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_MAXIMUM);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.FORMEL_8MAXIMUM9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelMaximum__VE(), getForgroundColor(zeile,
								zeile.isFormelMaximumEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardExtern__RE(), false),
								getForgroundColor(zeile, zeile.isLokalerStandardExternEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardExtern__VE(), false),
								getForgroundColor(zeile, zeile.isLokalerStandardExternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardIntern__RE(), false),
								getForgroundColor(zeile, zeile.isLokalerStandardInternEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardIntern__VE(), false),
								getForgroundColor(zeile, zeile.isLokalerStandardInternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_LOKALER_STANDARD);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.FORMEL_8LOKALER_STANDARD9(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelLokalerStandard__RE(), getForgroundColor(zeile,
								zeile.isFormelLokalerStandardEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_LOKALER_STANDARD);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.FORMEL_8LOKALER_STANDARD9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelLokalerStandard__VE(), getForgroundColor(zeile,
								zeile.isFormelLokalerStandardEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultExtern__RE(), false),
								getForgroundColor(zeile, zeile.isDefaultExternEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultExtern__VE(), false),
								getForgroundColor(zeile, zeile.isDefaultExternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultIntern__RE(), false),
								getForgroundColor(zeile, zeile.isDefaultInternEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultIntern__VE(), false),
								getForgroundColor(zeile, zeile.isDefaultInternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_DEFAULT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.FORMEL_8DEFAULT9(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelDefault__RE(), getForgroundColor(zeile,
								zeile.isFormelDefaultEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.FORMEL_DEFAULT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.FORMEL_8DEFAULT9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getFormelDefault__VE(), getForgroundColor(zeile,
								zeile.isFormelDefaultEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_ZUSATZWERT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.LOKALER_STANDARD_ZUSATZWERT(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getLokalerStandardZusatzwert__RE(), getForgroundColor(zeile,
								zeile.isLokalerStandardZusatzwertEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_ZUSATZWERT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.LOKALER_STANDARD_ZUSATZWERT(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getLokalerStandardZusatzwert__VE(), getForgroundColor(zeile,
								zeile.isLokalerStandardZusatzwertEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_ZUSATZWERT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.DEFAULT_ZUSATZWERT(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getDefaultZusatzwert__RE(), getForgroundColor(zeile,
								zeile.isDefaultZusatzwertEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_ZUSATZWERT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.DEFAULT_ZUSATZWERT(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getDefaultZusatzwert__VE(), getForgroundColor(zeile,
								zeile.isDefaultZusatzwertEquals()), getBackgroundColor(zeile, false));
					}
				}));

		// The enum is KUNDENSPETIFISCHER_NAME, while the translator method is
		// KUNDENSPEZIFISCHER_NAME. Both spellings must stay as they are wherever they are
		// referenced.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.KUNDENSPETIFISCHER_NAME);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.KUNDENSPEZIFISCHER_NAME(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getKundenspezifischerName__RE(), getForgroundColor(zeile,
								zeile.isKundenspezifischerNameEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.KUNDENSPETIFISCHER_NAME);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.KUNDENSPEZIFISCHER_NAME(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getKundenspezifischerName__VE(), getForgroundColor(zeile,
								zeile.isKundenspezifischerNameEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.ZUSATZWERT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.ZUSATZWERT(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getZusatzwert__RE(), getForgroundColor(zeile,
								zeile.isZusatzwertEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.ZUSATZWERT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.ZUSATZWERT(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(zeile.getZusatzwert__VE(), getForgroundColor(zeile,
								zeile.isZusatzwertEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.WERT_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.WERT_8EXTERN9(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertExtern__RE(), false),
								getForgroundColor(zeile, zeile.isWertExternEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.WERT_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.WERT_8EXTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertExtern__VE(), false),
								getForgroundColor(zeile, zeile.isWertExternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		this.columnOrder.add(ParameterVergleichsanalyseColumns.WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.WERT_8INTERN9(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertIntern__RE(), false),
								getForgroundColor(zeile, zeile.isWertInternEquals()), getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.WERT_8INTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertIntern__VE(), false),
								getForgroundColor(zeile, zeile.isWertInternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		/*
		 * Hier wird ab jetzt gruppiert
		 */

		//LOKALER_STANDARD_EXTERN => DEFAULT_EXTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_EXTERN_2_DEFAULT_EXTERN);
		// From here on the pairs compare two different fields. The A cell shows one field of RE
		// and the B cell shows a different field of VE. Here that is the local standard of A next
		// to the default of B. The header of each half is the label of the field it shows, and the
		// shared colour comes from the cross-field equality flag, not from the single-field ones
		// above.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardExtern__RE(), false),
								getForgroundColor(zeile, zeile.isLokalerStandardExtern_DefaultExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		// The B half shows the VE default value but keeps the cross-field enum value. A lookup by
		// enum will therefore find both halves of this pair, and not the plain DEFAULT_EXTERN
		// columns.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_EXTERN_2_DEFAULT_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultExtern__VE(), false),
								getForgroundColor(zeile, zeile.isLokalerStandardExtern_DefaultExternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		// LOKALER_STANDARD_INTERN => DEFAULT_INTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_INTERN_2_DEFAULT_INTERN);
		// This pair is the internal counterpart of the group above. It compares A's local standard
		// with B's default and uses isLokalerStandardIntern_DefaultInternEquals for both cells.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardIntern__RE(), false),
								getForgroundColor(zeile, zeile.isLokalerStandardIntern_DefaultInternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_INTERN_2_DEFAULT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultIntern__VE(), false),
								getForgroundColor(zeile, zeile.isLokalerStandardIntern_DefaultInternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		// DEFAULT_EXTERN => LOKALER_STANDARD_EXTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_EXTERN_2_LOKALER_STANDARD_EXTERN);
		// This is the reverse direction: A's default against B's local standard. It has its own
		// enum value and equality flag, so it is a separate pair from
		// LOKALER_STANDARD_EXTERN_2_DEFAULT_EXTERN.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultExtern__RE(), false),
								getForgroundColor(zeile, zeile.isDefaultExtern_LokalerStandardExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_EXTERN_2_LOKALER_STANDARD_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardExtern__VE(), false),
								getForgroundColor(zeile, zeile.isDefaultExtern_LokalerStandardExternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		// DEFAULT_INTERN => LOKALER_STANDARD_INTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_INTERN_2_LOKALER_STANDARD_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultIntern__RE(), false),
								getForgroundColor(zeile, zeile.isDefaultIntern_LokalerStandardInternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_INTERN_2_LOKALER_STANDARD_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardIntern__VE(), false),
								getForgroundColor(zeile, zeile.isDefaultIntern_LokalerStandardInternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		// IMPORTIERTER_WERT_EXTERN => DEFAULT_EXTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_EXTERN_2_DEFAULT_EXTERN);
		// This pair compares A's imported value with B's default. It has no single-field
		// imported-value column of its own; the imported value appears only in these grouped
		// pairs.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getImportierterWertExtern__RE(), false),
								getForgroundColor(zeile, zeile.isImportierterWertExtern_DefaultExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_EXTERN_2_DEFAULT_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultExtern__VE(), false),
								getForgroundColor(zeile, zeile.isImportierterWertExtern_DefaultExternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// IMPORTIERTER_WERT_INTERN => DEFAULT_INTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_INTERN_2_DEFAULT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getImportierterWertIntern__RE(), false),
								getForgroundColor(zeile, zeile.isImportierterWertIntern_DefaultInternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_INTERN_2_DEFAULT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultIntern__VE(), false),
								getForgroundColor(zeile, zeile.isImportierterWertIntern_DefaultInternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// DEFAULT_EXTERN => IMPORTIERTER_WERT_EXTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_EXTERN_2_IMPORTIERTER_WERT_EXTERN);
		// This pair compares A's default with B's imported value. The B header therefore uses the
		// imported-value label.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultExtern__RE(), false),
								getForgroundColor(zeile, zeile.isDefaultExtern_ImportierterWertExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_EXTERN_2_IMPORTIERTER_WERT_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getImportierterWertExtern__VE(), false),
								getForgroundColor(zeile, zeile.isDefaultExtern_ImportierterWertExternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// DEFAULT_INTERN => IMPORTIERTER_WERT_INTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_INTERN_2_IMPORTIERTER_WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultIntern__RE(), false),
								getForgroundColor(zeile, zeile.isDefaultIntern_ImportierterWertInternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEFAULT_INTERN_2_IMPORTIERTER_WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getImportierterWertIntern__VE(), false),
								getForgroundColor(zeile, zeile.isDefaultIntern_ImportierterWertInternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// IMPORTIERTER_WERT_EXTERN => LOKALER_STANDARD_EXTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_EXTERN_2_LOKALER_STANDARD_EXTERN);
		// This pair compares A's imported value with B's local standard.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getImportierterWertExtern__RE(), false),
								getForgroundColor(zeile, zeile.isImportierterWertExtern_LokalerStandardExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_EXTERN_2_LOKALER_STANDARD_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardExtern__VE(), false),
								getForgroundColor(zeile, zeile.isImportierterWertExtern_LokalerStandardExternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// IMPORTIERTER_WERT_INTERN => LOKALER_STANDARD_INTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_INTERN_2_LOKALER_STANDARD_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getImportierterWertIntern__RE(), false),
								getForgroundColor(zeile, zeile.isImportierterWertIntern_LokalerStandardInternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_INTERN_2_LOKALER_STANDARD_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardIntern__VE(), false),
								getForgroundColor(zeile, zeile.isImportierterWertIntern_LokalerStandardInternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// LOKALER_STANDARD_EXTERN => IMPORTIERTER_WERT_EXTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_EXTERN_2_IMPORTIERTER_WERT_EXTERN);
		// This pair compares A's local standard with B's imported value.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardExtern__RE(), false),
								getForgroundColor(zeile, zeile.isLokalerStandardExtern_ImportierterWertExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_EXTERN_2_IMPORTIERTER_WERT_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getImportierterWertExtern__VE(), false),
								getForgroundColor(zeile, zeile.isLokalerStandardExtern_ImportierterWertExternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// LOKALER_STANDARD_INTERN => IMPORTIERTER_WERT_INTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_INTERN_2_IMPORTIERTER_WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardIntern__RE(), false),
								getForgroundColor(zeile, zeile.isLokalerStandardIntern_ImportierterWertInternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_INTERN_2_IMPORTIERTER_WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getImportierterWertIntern__VE(), false),
								getForgroundColor(zeile, zeile.isLokalerStandardIntern_ImportierterWertInternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// IMPORTIERTER_WERT_EXTERN => WERT_EXTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_EXTERN_2_WERT_EXTERN);
		// This pair compares A's imported value with B's value. The B header uses the WERT label.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getImportierterWertExtern__RE(), false),
								getForgroundColor(zeile, zeile.isImportierterWertExtern_WertExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_EXTERN_2_WERT_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.WERT_8EXTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertExtern__VE(), false),
								getForgroundColor(zeile, zeile.isImportierterWertExtern_WertExternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));
		// IMPORTIERTER_WERT_INTERN => WERT_INTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_INTERN_2_WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getImportierterWertIntern__RE(), false),
								getForgroundColor(zeile, zeile.isImportierterWertIntern_WertInternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_INTERN_2_WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.WERT_8INTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertIntern__VE(), false),
								getForgroundColor(zeile, zeile.isImportierterWertIntern_WertInternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		// WERT_EXTERN => IMPORTIERTER_WERT_EXTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.WERT_EXTERN_2_IMPORTIERTER_WERT_EXTERN);
		// This pair compares A's value with B's imported value.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.WERT_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertExtern__RE(), false),
								getForgroundColor(zeile, zeile.isWertExtern_ImportierterWertExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.WERT_EXTERN_2_IMPORTIERTER_WERT_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getImportierterWertExtern__VE(), false),
								getForgroundColor(zeile, zeile.isWertExtern_ImportierterWertExternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));
		// WERT_INTERN => IMPORTIERTER_WERT_INTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.WERT_INTERN_2_IMPORTIERTER_WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.WERT_8INTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertIntern__RE(), false),
								getForgroundColor(zeile, zeile.isWertIntern_ImportierterWertInternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.WERT_INTERN_2_IMPORTIERTER_WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getImportierterWertIntern__VE(), false),
								getForgroundColor(zeile, zeile.isWertIntern_ImportierterWertInternEquals()), getBackgroundColor(zeile, false));
					}
				}));

		/*
		 *   Systemansichten / Kundenansichten
		 */

		// KUNDENANSICHT_WERT_EXTERN => SYSTEMANSICHT_LOKALER_STANDARD_EXTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_EXTERN_2_SYSTEMANSICHT_LOKALER_STANDARD_EXTERN);
		// For the customer/system view pairs, A's value field stands for the customer view and B's
		// local standard stands for the system view. The cells read the same getters as the plain
		// columns, and only the equality flag and the enum value differ.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.WERT_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertExtern__RE(), false),
								getForgroundColor(zeile, zeile.isKundenansichtWertExtern_SystemansichtLokalerStandardExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		// The B half shows VE's local standard under the same customer/system enum value as the A
		// half, so the two columns stay paired by index.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_EXTERN_2_SYSTEMANSICHT_LOKALER_STANDARD_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardExtern__VE(), false),
								getForgroundColor(zeile, zeile.isKundenansichtWertExtern_SystemansichtLokalerStandardExternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// KUNDENANSICHT_WERT_INTERN => SYSTEMANSICHT_LOKALER_STANDARD_INTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_INTERN_2_SYSTEMANSICHT_LOKALER_STANDARD_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.WERT_8INTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertIntern__RE(), false),
								getForgroundColor(zeile, zeile.isKundenansichtWertIntern_SystemansichtLokalerStandardInternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_INTERN_2_SYSTEMANSICHT_LOKALER_STANDARD_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardIntern__VE(), false),
								getForgroundColor(zeile, zeile.isKundenansichtWertIntern_SystemansichtLokalerStandardInternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// SYSTEMANSICHT_LOKALER_STANDARD_EXTERN => KUNDENANSICHT_WERT_EXTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_LOKALER_STANDARD_EXTERN_2_KUNDENANSICHT_WERT_EXTERN);
		// This is the reverse of the pair above. The A cell reads the RE local standard and the B
		// cell reads the VE value.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardExtern__RE(), false),
								getForgroundColor(zeile, zeile.isSystemansichtLokalerStandardExtern_KundenansichtWertExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_LOKALER_STANDARD_EXTERN_2_KUNDENANSICHT_WERT_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.WERT_8EXTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertExtern__VE(), false),
								getForgroundColor(zeile, zeile.isSystemansichtLokalerStandardExtern_KundenansichtWertExternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// SYSTEMANSICHT_LOKALER_STANDARD_INTERN => KUNDENANSICHT_WERT_INTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_LOKALER_STANDARD_INTERN_2_KUNDENANSICHT_WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class,
				TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardIntern__RE(), false),
								getForgroundColor(zeile, zeile.isSystemansichtLokalerStandardIntern_KundenansichtWertInternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_LOKALER_STANDARD_INTERN_2_KUNDENANSICHT_WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.WERT_8INTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertIntern__VE(), false),
								getForgroundColor(zeile, zeile.isSystemansichtLokalerStandardIntern_KundenansichtWertInternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// KUNDENANSICHT_WERT_EXTERN => SYSTEMANSICHT_DEFAULT_EXTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_EXTERN_2_SYSTEMANSICHT_DEFAULT_EXTERN);
		// The customer view value of A is compared with the system view default of B. The B header
		// is the default label.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.WERT_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertExtern__RE(), false),
								getForgroundColor(zeile, zeile.isKundenansichtWertExtern_SystemansichtDefaultExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_EXTERN_2_SYSTEMANSICHT_DEFAULT_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultExtern__VE(), false),
								getForgroundColor(zeile, zeile.isKundenansichtWertExtern_SystemansichtDefaultExternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// KUNDENANSICHT_WERT_INTERN => SYSTEMANSICHT_DEFAULT_INTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_INTERN_2_SYSTEMANSICHT_DEFAULT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.WERT_8INTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertIntern__RE(), false),
								getForgroundColor(zeile, zeile.isKundenansichtWertIntern_SystemansichtDefaultInternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_INTERN_2_SYSTEMANSICHT_DEFAULT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultIntern__VE(), false),
								getForgroundColor(zeile, zeile.isKundenansichtWertIntern_SystemansichtDefaultInternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// SYSTEMANSICHT_DEFAULT_EXTERN => KUNDENANSICHT_WERT_EXTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_DEFAULT_EXTERN_2_KUNDENANSICHT_WERT_EXTERN);
		// This is the reverse: A's default against B's value, each with its own enum value and
		// equality flag.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultExtern__RE(), false),
								getForgroundColor(zeile, zeile.isSystemansichtDefaultExtern_KundenansichtWertExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_DEFAULT_EXTERN_2_KUNDENANSICHT_WERT_EXTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.WERT_8EXTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertExtern__VE(), false),
								getForgroundColor(zeile, zeile.isSystemansichtDefaultExtern_KundenansichtWertExternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));

		// SYSTEMANSICHT_DEFAULT_INTERN => KUNDENANSICHT_WERT_INTERN
		this.columnOrder.add(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_DEFAULT_INTERN_2_KUNDENANSICHT_WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getDefaultIntern__RE(), false),
								getForgroundColor(zeile, zeile.isSystemansichtDefaultIntern_KundenansichtWertInternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
		this.columnOrder.add(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_DEFAULT_INTERN_2_KUNDENANSICHT_WERT_INTERN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.WERT_8INTERN9(true) + " (B)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertIntern__VE(), false),
								getForgroundColor(zeile, zeile.isSystemansichtDefaultIntern_KundenansichtWertInternEquals()),
								getBackgroundColor(zeile, false));
					}
				}));
		/*
		 *   Ende Systemansichten / Kundenansichten
		 */

	}
}
