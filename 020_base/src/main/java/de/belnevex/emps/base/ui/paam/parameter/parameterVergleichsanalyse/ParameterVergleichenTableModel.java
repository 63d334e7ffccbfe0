/*
 * Builds a table model that compares each row's side A values with its side B values. The `_RE`
 * getters fill the columns headed (A) and the `_VE` getters fill those headed (B). The constructor
 * builds every possible column once: it appends an enum tag to `columnOrder` and a
 * `ColumnDelegate` at the same index in `columns`. An `addColumnsFor*` call then walks the nested
 * enum in declaration order and registers, through `add`, the delegates of each tag that fits the
 * chosen pairing and is either always shown or switched on with `setVergleichen`. Each cell wraps
 * a getter value with a text colour from `getForgroundColor` and a background from
 * `getBackgroundColor`, and `isEnthaeltUnterschiede` counts only differences in the columns held
 * in `currentColumns`. Rows are replaced as a whole through `updateTable`.
 */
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
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Rows are data collections keyed by ParameterVergleichenDataCollectionKeys; the nested enum
 * decides which columns a given pairing of compared types shows.
 */
// Table model that compares two parameter entries (A and B) side by side, column by column.
public class ParameterVergleichenTableModel extends ListTableModel<ParameterVergleichenDataCollection> {
	private static final long serialVersionUID = 1L;
	/**
	 * Background behind A cells of parameter rows whose A element is present and not exclusive.
	 * `getBackgroundColor` falls back to it only after the missing check and the exclusive check
	 * have both failed.
	 */
	protected final static Color RE_COLOR = new Color(200, 200, 255);
	/**
	 * B-side counterpart of `RE_COLOR`, used behind (B) cells of parameter rows whose comparison
	 * element exists and whose B side is not exclusive. Its RGB values differ from `RE_COLOR`, so
	 * the two halves of each column pair have different backgrounds.
	 */
	protected final static Color VE_COLOR = new Color(200, 200, 150);
	/**
	 * Pure red background for either side when that side's element is flagged missing. It takes
	 * precedence over `EXKLUSIV_COLOR` because `getBackgroundColor` tests the missing flag first,
	 * so a side that is both missing and exclusive shows this colour.
	 */
	protected final static Color FEHLT_COLOR = new Color(255, 0, 0);
	/**
	 * Background for a side whose `isExklusiverParamete__RE` or `__VE` flag is set. The same flag
	 * suppresses red text in `getForgroundColor` and makes `isEnthaeltUnterschiede` answer false,
	 * so exclusivity is shown only through this background.
	 */
	protected final static Color EXKLUSIV_COLOR = new Color(255, 128, 0);

	/**
	 * Used only to reach the data server. `getReferenzobjectOfRow` and `getVergleichsobjectOfRow`
	 * call `getDataserver` on it to resolve a row into its two tree elements.
	 */
	private final LauncherInterface launcherInterface;

	/**
	 * Enum tag of every column the constructor builds, index-aligned with `columns`: entry i names
	 * the tag of the delegate at `columns.get(i)`. Most tags occur twice, once for the (A) cell
	 * and once for the (B) cell; the leading identity tags occur once, except `NUMMER`, which
	 * occurs twice. Both lists must grow in lockstep, or `add` would register the wrong delegate
	 * for a tag.
	 */
	private final List<ParameterVergleichsanalyseColumns> columnOrder = new ArrayList<ParameterVergleichsanalyseColumns>();
	/**
	 * Catalogue of every column delegate the table can show, filled once in the constructor and
	 * never shrunk. Only delegates whose tag is passed to `add` reach `addColumn`, so this list is
	 * the full menu, not the visible set.
	 */
	private final List<ColumnDelegate<ParameterVergleichenDataCollection>> columns = new ArrayList<ColumnDelegate<ParameterVergleichenDataCollection>>();
	/**
	 * Enum values chosen by the latest `addColumnsFor*` call, in declaration order.
	 * `isEnthaeltUnterschiede` reads it, so a mismatch counts only when its column was selected.
	 * While it is empty, every parameter row without a missing or exclusive side reports false.
	 */
	private final List<ParameterVergleichsanalyseColumns> currentColumns = new ArrayList<ParameterVergleichsanalyseColumns>();

	private final static int startIndex = 1;

	/**
	 * Builds the full catalogue of delegates up front; nothing is visible until an
	 * `addColumnsFor*` method picks tags from it. Each block appends a tag and then its delegate,
	 * which keeps `columnOrder` and `columns` aligned. Within a pair the (A) delegate comes before
	 * the (B) delegate, and `add` scans in list order, so the cells appear in that order. The
	 * `getValue` callbacks run later, once per cell, and read the row together with this
	 * instance's colour helpers and `currentColumns`.
	 */
	public ParameterVergleichenTableModel(ModuleInterface modul, final LauncherInterface launcherInterface,
			final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		this.launcherInterface = launcherInterface;

		// Single icon column with no A/B split and no colouring. It is declared with
		// `FormattedIcon.class`, matching the objects its `getValue` returns.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.ICON);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedIcon.class, TranslatorTextePaam.ICON(true), new ColumnValue<ParameterVergleichenDataCollection>() {

			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				// Two icon sources are accepted: raw image bytes stored on the row, or any other
				// value, which is treated as a key for `defaultPaamBaumelementInfoInterface`. Both
				// a primitive `byte[]` and a boxed `Byte[]` count as raw bytes.
				if (zeile.getIcon() instanceof byte[] || zeile.getIcon() instanceof Byte[]) {
					// A `Byte[]` is unboxed with `ArrayUtils.toPrimitive` because `JxImageIcon` is
					// built from a primitive `byte[]`; a `byte[]` is used as is. A null element
					// inside the boxed array makes the unboxing throw.
					final byte[] icon = zeile.getIcon() instanceof Byte[] ? ArrayUtils.toPrimitive((Byte[]) zeile.getIcon()) : (byte[]) zeile.getIcon();
					return new FormattedIcon(null, null, new JxImageIcon(icon));

				} else {
					// Everything that is not raw bytes is cast to `String`, so the icon value must
					// be a `String` or null, otherwise the cast throws a `ClassCastException`. The
					// row's category and sub-element flags select the variant, and the three
					// trailing false arguments are the same for every row.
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

		// Number of side A, with the A-side background and no text colour, because numbers take no
		// part in equality colouring. Example: `getNummer_RE` returns -1, the else branch runs,
		// and the cell still holds -1. Any other value, such as 42, is shown as it is.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.NUMMER);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedNumber.class, TranslatorTextePaam.NR(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				// -1 is tested separately, but both branches hand the same number to the cell and
				// differ only in where the value is read from.
				if (zeile.getNummer_RE() != -1) {
					return new FormattedNumber(zeile.getNummer_RE(), null, getBackgroundColor(zeile, true));
				} else {
					return new FormattedNumber(-1, null, getBackgroundColor(zeile, true));
				}
			}
		}));

		// Second delegate tagged `NUMMER`, so passing `NUMMER` to `add` registers both number
		// cells. The always-shown `NUMMER` entry therefore yields two table columns, while the
		// other identity tags yield one each. This cell uses the B-side background.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.NUMMER);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedNumber.class, TranslatorTextePaam.NR(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				if (zeile.getNummer_VE() != -1) {
					return new FormattedNumber(zeile.getNummer_VE(), null, getBackgroundColor(zeile, false));
				} else {
					return new FormattedNumber(-1, null, getBackgroundColor(zeile, false));
				}
			}
		}));

		// One Kurzzeichen value per row, so this column has no (A)/(B) variant. Null colours are
		// passed for both foreground and background.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.KURZZEICHEN);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.KUERZEL(true), new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedString(zeile.getKurzzeichen(), null, null);
			}
		}));

		// Single name column read from the row itself and left uncoloured, like the other identity
		// columns that open the table.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.NAME);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.NAME(true), new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedString(zeile.getName(), null, null);
			}
		}));

		// English name, one value per row. The header reuses the `NAME` label with the suffix "
		// (eng)", the same string the enum entry `NAME_ENG` uses as its name.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.NAME_ENG);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.NAME(true) + " (eng)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedString(zeile.getNameEng(), null, null);
			}
		}));

		// Shows the row's missing-reference flag, which is a `Boolean` and can be null because
		// other code here null-checks it. The same flag makes `getBackgroundColor` paint A cells
		// in `FEHLT_COLOR` and makes `isEnthaeltUnterschiede` answer false.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.REFERENZ_FEHLT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class, TranslatorTextePaam.REFERENZ_FEHLT(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedBoolean(zeile.isReferenzFehlt(), null, null);
			}
		}));

		// Missing-comparison flag, the B-side counterpart of the previous column. When true, it
		// puts `FEHLT_COLOR` behind every B cell of the row and forces the row's difference flag
		// to false.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.VERGLEICHSELEMENT_FEHLT);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class, TranslatorTextePaam.VERGLEICHSELEMENT_FEHLT(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedBoolean(zeile.isVergleichselementFehlt(), null, null);
			}
		}));

		// Computed rather than stored: `isEnthaeltUnterschiede` evaluates the row against
		// `currentColumns` when the cell is read. The same row can therefore show true after one
		// `addColumnsFor*` call and false after another. Non-parameter rows produce a null value
		// here.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.ENTHAELT_UNTERSCHIEDE);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedBoolean.class, TranslatorTextePaam.ENTHAELT_UNTERSCHIEDE(true), new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedBoolean(isEnthaeltUnterschiede(zeile), null, null);
			}
		}));

		// First paired comparison column. The A cell takes the A value, the A-side background, and
		// red text when `isParametertypEquals` is false. The B cell below passes the same equality
		// flag, so both halves of a pair always turn red together. Every later pair follows this
		// scheme, differing only in getters, flag and label.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.PARAMETERTYP);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.PARAMETERTYP(true) + " (A)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedString(zeile.getParametertyp__RE(), getForgroundColor(zeile, zeile.isParametertypEquals()), getBackgroundColor(zeile, true));
			}
		}));
		// B half of the parameter-type pair. It uses the same equality flag as the A half, the
		// B-side value and `getBackgroundColor` with false.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.PARAMETERTYP);
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.PARAMETERTYP(true) + " (B)", new ColumnValue<ParameterVergleichenDataCollection>() {
			@Override
			public Object getValue(ParameterVergleichenDataCollection zeile) {
				return new FormattedString(zeile.getParametertyp__VE(), getForgroundColor(zeile, zeile.isParametertypEquals()), getBackgroundColor(zeile, false));
			}
		}));

		// Unit pair decided by `isEinheitEquals`. Example: a parameter row whose two units differ
		// and whose sides are both non-exclusive gets red text in both cells, light backgrounds
		// from `RE_COLOR` and `VE_COLOR`, and true in the difference column once `EINHEIT` is
		// selected.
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

		// Parameter kind pair, built exactly like the unit pair. The colour helpers never look at
		// `currentColumns`; only the row-level difference check does.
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

		// `ZU_KLAEREN_VON` pair, coloured through `isZuKlaerenVonEquals`. Its enum entry sets the
		// System same-type flag false, so `addColumnsForSystemSystem` never registers these two
		// cells, even after `setVergleichen(true)`.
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

		// `TEXT_A`, `TEXT_B` and `TEXT_C` each add their own pair of string cells with their own
		// equality flag. A difference in one text therefore reddens only that text's two cells,
		// not the other texts.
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

		// Second text pair; `isTextBEquals` decides its colouring, independently of the first and
		// third text.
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

		// Third text pair, decided by `isTextCEquals`. All three text tags are enabled for all six
		// pairings by their enum entries.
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

		// Boolean pair. The cells are `FormattedBoolean` objects, but they receive the same
		// foreground and background arguments as string cells, so a differing `IS_KUNDENPARAMETER`
		// flag is coloured just like differing text.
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

		// Boolean pair for `IS_PARAMETERKLAERUNG_ABB`, decided by `isParameterklaerungABBEquals`.
		// Both cells are built from the same row, one from each side's getter.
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

		// Boolean pair for `IS_NICHT_RELEVANTER_PARAMETER`. As in every pair, each header is the
		// translated label with " (A)" or " (B)" appended, whereas the enum entry's name joins
		// both sides as " (A) <=> (B)".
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

		// `IS_MANUELL` pair. Its enum entry sets the Kundensystem same-type flag false, so neither
		// Kundensystem-to-Kundensystem nor the two derived Kundensystem pairings ever register
		// these cells.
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

		// Pair decided by `isIDRNichtManuelZuVeraendernEquals`. The header label comes from
		// `I_D_R_NICHT_ZU_VERAENDERN`, while the tag is `IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN`.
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

		// `IS_LEICHT_AUTOMATISIERBAR` pair, decided by `isLeichtAutomatisierbarEquals`. Like
		// `IS_MANUELL`, it reaches the ParameterPaketierung and System pairings but no
		// Kundensystem pairing.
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

		// `IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME` pair. Its enum entry enables only the
		// ParameterPaketierung-to-ParameterPaketierung pairing, and every derived mixed flag comes
		// out false for it.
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

		// Pair decided by `isIgnorierenBeiAuswahllisteEquals`. Its enum entry sets all three
		// same-type flags, so it can appear in all six pairings.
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

		// `IS_OHNE_WERT` pair, decided by `isOhneWertEquals`. It is reachable in the
		// ParameterPaketierung, System and derived ParameterPaketierung-to-System pairings only.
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

		// `IS_IGNORIEREN_BEI_SUMMENFUNKTION` pair, decided by
		// `isIgnorierenBeiSummenfunktionEquals`. This is the last of the boolean pairs before the
		// string-valued technical fields.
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

		// `FILE` pair. Its header calls `TranslatorTextePaam.FILE()` without the boolean argument
		// the earlier labels pass, as do the sequence, key, postfix and section labels that
		// follow.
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

		// `SEQUENCE` pair with its header from `SEQUENZ()`. Both cells show the getter strings
		// unchanged, coloured by `isSequenceEquals`.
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

		// `KEY` pair, decided by `isKeyEquals`. It shares the flag set of the technical fields
		// around it: ParameterPaketierung and System, not Kundensystem.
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

		// `POSTFIX` pair, decided by `isPostfixEquals`, with its label from `POSTFIX()`.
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

		// The VBA macro type getters go through `StringUtils.valueOf` with false before display,
		// so the cell receives text instead of the getter's raw value. Red text still depends on
		// `isVBAMacroTypeEquals`, not on comparing the two produced strings.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.VBA_MACRO_TYPE);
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

		// `SEQUENCE_PREFIX` pair; the header comes from `SEQUENZ_PRAEFIX()`, and colouring from
		// `isSequencePrefixEquals`.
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

		// `SEQUENCE_POSTFIX` pair, decided by `isSequencePostfixEquals`.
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

		// `SECTION_START` pair, decided by `isSectionStartEquals`. Its label comes from
		// `SECTION_START()`, without arguments.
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

		// `SECTION_END` pair, decided by `isSectionEndEquals`. It is the closing half of the
		// section fields and is shown in the same pairings as `SECTION_START`.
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

		// `ASSIGN_WITH` pair, decided by `isAssignWithEquals`.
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

		// Tagged `DEACTIVATE_WITH`, but its header text comes from `ACTIVATE_DEACTIV__WITH()`.
		// Colour is decided by `isDeactivateWithEquals`.
		this.columnOrder.add(ParameterVergleichsanalyseColumns.DEACTIVATE_WITH);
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

		// `TARGET_KEY` pair, decided by `isTargetKeyEquals`. This is the last of the plain string
		// technical fields.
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

		// Pair for the internal-to-external formula, decided by `isFormelInternNachExternEquals`.
		// Formulas are shown as plain strings without conversion.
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

		// Pair for the external-to-internal formula, decided by `isFormelExternNachInternEquals`.
		// Like the previous pair, it is reachable only in ParameterPaketierung and System
		// pairings.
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

		// `VERARBEITUNGSTYP` pair, decided by `isVerarbeitungstypEquals`. Unlike the technical
		// fields just before it, its enum entry enables all six pairings.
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

		// `FORMEL_WERT` pair, decided by `isFormelWertEquals`; it too is enabled for all six
		// pairings.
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

		// `AUSWAHLLISTE` pair, decided by `isAuswahllisteEquals`. Values are shown as plain
		// strings taken from each side.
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

		// Comment pair, decided by `isCommentEquals`. Its enum entry leaves only the System
		// same-type flag set, so it appears solely in System-to-System comparisons.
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

		// Boolean pair for `IS_COMMENT_PFLICHTLESEN`, decided by `isCommentPflichtlesenEquals`.
		// Like the comment pair, it is limited to System-to-System.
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

		// `LIMITATION` pair, decided by `isLimitationEquals`; the header comes from
		// `LIMITATION()`.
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

		// Minimum (extern) pair. Both getters pass through `StringUtils.valueOf` with false, so
		// the cell gets text whatever type the getter returns. The colouring uses the row's own
		// equality flag, not a comparison of the produced texts.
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

		// Minimum (intern) pair, converted to text the same way and decided by
		// `isMinimumInternEquals`.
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

		// Minimum formula pair. Unlike the minimum value pairs, it passes the getter strings
		// without `StringUtils` conversion.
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

		// Maximum (extern) pair, converted with `StringUtils.valueOf` and decided by
		// `isMaximumExternEquals`.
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
		// Maximum (intern) pair, converted the same way and decided by `isMaximumInternEquals`.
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

		// Maximum formula pair, shown as plain strings and decided by `isFormelMaximumEquals`.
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

		// Lokaler Standard (extern) pair, converted with `StringUtils.valueOf` and decided by
		// `isLokalerStandardExternEquals`. The cross pairs further down reuse the same getters
		// with different equality flags.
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

		// Lokaler Standard (intern) pair, converted and decided by
		// `isLokalerStandardInternEquals`.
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

		// Formula for the Lokaler Standard, shown as plain strings and decided by
		// `isFormelLokalerStandardEquals`.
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

		// Default (extern) pair, converted with `StringUtils.valueOf` and decided by
		// `isDefaultExternEquals`.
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

		// Default (intern) pair, converted the same way and decided by `isDefaultInternEquals`.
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

		// Default formula pair, shown unconverted and decided by `isFormelDefaultEquals`.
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

		// Zusatzwert of the Lokaler Standard, decided by `isLokalerStandardZusatzwertEquals`; like
		// the other Lokaler Standard and Default pairs, it is System-to-System only.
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

		// Default Zusatzwert pair, decided by `isDefaultZusatzwertEquals`, and also
		// System-to-System only.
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

		// Kundenspezifischer name pair, decided by `isKundenspezifischerNameEquals`. Its enum
		// entry sets only the Kundensystem same-type flag, so it appears solely in
		// Kundensystem-to-Kundensystem comparisons.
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

		// `ZUSATZWERT` pair, decided by `isZusatzwertEquals`, with the same Kundensystem-only
		// reach as the previous pair.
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

		// Wert (extern) pair, converted with `StringUtils.valueOf` and decided by
		// `isWertExternEquals`. It is Kundensystem-to-Kundensystem only.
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

		// Wert (intern) pair, the last pair that compares a field with the same field on the other
		// side. Every pair after this one shows one field from side A and a different field from
		// side B.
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
		// Cross pair: the A cell shows side A's Lokaler Standard extern and the B cell shows side
		// B's Default extern. Both cells are coloured by
		// `isLokalerStandardExtern_DefaultExternEquals`, not by either field's own flag. Each
		// header names the field its cell actually shows.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getLokalerStandardExtern__RE(), false),
								getForgroundColor(zeile, zeile.isLokalerStandardExtern_DefaultExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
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
		// Cross pair for the internal values: Lokaler Standard intern of side A against Default
		// intern of side B, coloured by `isLokalerStandardIntern_DefaultInternEquals`.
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
		// Reverse direction of the first cross pair: side A's Default extern against side B's
		// Lokaler Standard extern, decided by `isDefaultExtern_LokalerStandardExternEquals`.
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
		// Side A's Default intern against side B's Lokaler Standard intern, decided by
		// `isDefaultIntern_LokalerStandardInternEquals`.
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
		// The A cell reads `getImportierterWertExtern__RE`, the B cell reads
		// `getDefaultExtern__VE` under the `DEFAULT_8EXTERN9` header, and both are coloured by
		// `isImportierterWertExtern_DefaultExternEquals`.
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
		// Internal counterpart: side A's `getImportierterWertIntern__RE` against side B's
		// `getDefaultIntern__VE`, coloured by `isImportierterWertIntern_DefaultInternEquals`.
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
		// Side A's Default extern against side B's Importierter Wert extern, decided by
		// `isDefaultExtern_ImportierterWertExternEquals`.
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
		// Side A's Default intern against side B's Importierter Wert intern, decided by
		// `isDefaultIntern_ImportierterWertInternEquals`.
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
		// Side A's Importierter Wert extern against side B's Lokaler Standard extern, decided by
		// `isImportierterWertExtern_LokalerStandardExternEquals`.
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
		// Side A's Importierter Wert intern against side B's Lokaler Standard intern, decided by
		// `isImportierterWertIntern_LokalerStandardInternEquals`.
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
		// Side A's Lokaler Standard extern against side B's Importierter Wert extern, decided by
		// `isLokalerStandardExtern_ImportierterWertExternEquals`.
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
		// Side A's Lokaler Standard intern against side B's Importierter Wert intern, decided by
		// `isLokalerStandardIntern_ImportierterWertInternEquals`.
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
		// Side A's Importierter Wert extern against side B's Wert extern, decided by
		// `isImportierterWertExtern_WertExternEquals`. Its enum entry makes this pair
		// Kundensystem-to-Kundensystem only.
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
		// Side A's Importierter Wert intern against side B's Wert intern, decided by
		// `isImportierterWertIntern_WertInternEquals`.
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
		// Side A's Wert extern against side B's Importierter Wert extern, decided by
		// `isWertExtern_ImportierterWertExternEquals`.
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
		// Side A's Wert intern against side B's Importierter Wert intern, decided by
		// `isWertIntern_ImportierterWertInternEquals`.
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
		// Side A's Wert extern against side B's Lokaler Standard extern, decided by
		// `isKundenansichtWertExtern_SystemansichtLokalerStandardExternEquals`. The tag's enum
		// entry enables it for the System-to-Kundensystem pairing and no other.
		this.columns.add(new ColumnDelegate<ParameterVergleichenDataCollection>(FormattedString.class, TranslatorTextePaam.WERT_8EXTERN9(true) + " (A)",
				new ColumnValue<ParameterVergleichenDataCollection>() {
					@Override
					public Object getValue(ParameterVergleichenDataCollection zeile) {
						return new FormattedString(StringUtils.valueOf(zeile.getWertExtern__RE(), false),
								getForgroundColor(zeile, zeile.isKundenansichtWertExtern_SystemansichtLokalerStandardExternEquals()),
								getBackgroundColor(zeile, true));
					}
				}));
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
		// Side A's Wert intern against side B's Lokaler Standard intern, decided by
		// `isKundenansichtWertIntern_SystemansichtLokalerStandardInternEquals`.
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
		// Side A's Lokaler Standard extern against side B's Wert extern, decided by
		// `isSystemansichtLokalerStandardExtern_KundenansichtWertExternEquals`.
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
		// Side A's Lokaler Standard intern against side B's Wert intern, decided by
		// `isSystemansichtLokalerStandardIntern_KundenansichtWertInternEquals`.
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
		// Side A's Wert extern against side B's Default extern, decided by
		// `isKundenansichtWertExtern_SystemansichtDefaultExternEquals`.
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
		// Side A's Wert intern against side B's Default intern, decided by
		// `isKundenansichtWertIntern_SystemansichtDefaultInternEquals`.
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
		// Side A's Default extern against side B's Wert extern, decided by
		// `isSystemansichtDefaultExtern_KundenansichtWertExternEquals`.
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
		// Side A's Default intern against side B's Wert intern, decided by
		// `isSystemansichtDefaultIntern_KundenansichtWertInternEquals`; this is the last delegate
		// in the catalogue.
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

	/**
	 * Text colour for one cell of a pair. Only parameter rows can get a colour: when the pair's
	 * flag is false and neither side is exclusive, the result is `Color.RED`; otherwise it is
	 * null. Example: flag false with `isExklusiverParamete__RE` true gives null, so an exclusive
	 * row never shows red text. On parameter rows `isEquals` is unboxed, so a null flag throws a
	 * `NullPointerException`.
	 */
	private Color getForgroundColor(ParameterVergleichenDataCollection zeile, Boolean isEquals) {
		if (zeile.isParameter()) {
			if (isEquals) {
				return null;
			} else {
				// Either side being exclusive suppresses the red text; that side's background
				// still shows `EXKLUSIV_COLOR` through `getBackgroundColor`.
				if (!zeile.isExklusiverParamete__RE() && !zeile.isExklusiverParamete__VE()) {
					return Color.RED;
				}
			}
		}
		return null;
	}

	/**
	 * Background for one half of a pair; true selects side A, false selects side B. For parameter
	 * rows the checks run in a fixed order: the missing flag, then exclusivity, then the plain
	 * side colour. Example: side A missing and exclusive gives `FEHLT_COLOR`, and side B present
	 * and not exclusive gives `VE_COLOR`.
	 */
	private Color getBackgroundColor(ParameterVergleichenDataCollection zeile, boolean isRe){
		if (zeile.isParameter()) {
			if (isRe) {
				// The missing flag is a `Boolean`, and null counts as not missing, so the check
				// falls through to exclusivity.
				if (zeile.isReferenzFehlt() != null && zeile.isReferenzFehlt()) {
					return FEHLT_COLOR;
				} else if (zeile.isExklusiverParamete__RE()) {
					return EXKLUSIV_COLOR;
				} else {
					return RE_COLOR;
				}
			} else {
				// The same order applies for side B, using the comparison-missing flag and
				// `VE_COLOR` as the fallback. Example: `isVergleichselementFehlt` null and B not
				// exclusive gives `VE_COLOR`.
				if (zeile.isVergleichselementFehlt() != null && zeile.isVergleichselementFehlt()) {
					return FEHLT_COLOR;
				} else if (zeile.isExklusiverParamete__VE()) {
					return EXKLUSIV_COLOR;
				} else {
					return VE_COLOR;
				}
			}
		} else {
			// Non-parameter rows get null for both halves.
			return null;
		}
	}


	/**
	 * Exposes the launcher passed to the constructor; the two row lookups below use it to reach
	 * the data server.
	 */
	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	/**
	 * Replaces every row. The model is cleared first, then filled with the given list unless it is
	 * null or empty. Passing null or an empty list therefore leaves an empty table instead of
	 * throwing.
	 */
	public void updateTable(List<ParameterVergleichenDataCollection> list) {
		super.clear();
		if (list != null && !list.isEmpty()) {
			super.addAll(list);
		}
		// `synchronize` is called even when nothing was added, so an emptied table goes through
		// the same path as a filled one.
		super.synchronize(this, true);
	}
	
	
	/**
	 * Resolves a row into side A's tree element by handing the launcher's data server to the row's
	 * data collection. `row` goes straight to `get` with no conversion, so it must be an index
	 * into this model's list.
	 */
	public PaamBaumelement getReferenzobjectOfRow(int row) {
		return get(row).getReferenzPaamBaumelement(getLauncherInterface().getDataserver());
	}

	/**
	 * Side B counterpart of the previous lookup, with the same index rule for `row`.
	 */
	public PaamBaumelement getVergleichsobjectOfRow(int row) {
		return get(row).getVergleichsPaamBaumelement(getLauncherInterface().getDataserver());
	}

	/**
	 * Set to 1 at the start of every `addColumnsFor*` method; none of the shown methods reads or
	 * advances it.
	 */
	private int columnCounter = 1;

	/**
	 * Registers every delegate tagged `column` by scanning `columnOrder` and using the same index
	 * into `columns`. A paired tag adds two columns, (A) before (B); `NUMMER` adds both number
	 * cells; a tag missing from `columnOrder` adds nothing. Nothing here checks what is already
	 * registered, so repeating a tag adds its delegates again.
	 */
	private void add(ParameterVergleichsanalyseColumns column) {
		for (int i = 0; i < columnOrder.size(); i++) {
			ParameterVergleichsanalyseColumns c = columnOrder.get(i);
			if (column.equals(c)) {
				addColumn(columns.get(i));
			}
		}
	}

	/**
	 * Selects columns for comparing two ParameterPaketierung sources. `currentColumns` is rebuilt
	 * from scratch, then enum values are visited in declaration order, so the table order follows
	 * the enum. A value is taken when its pairing flag holds and it is always shown or switched on
	 * through `setVergleichen`. The method only appends through `add` and calls no removal itself.
	 */
	public void addColumnsForParameterPaketierungParameterPaketierung() {
		currentColumns.clear();
		columnCounter = 1;
		for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
			// Example: with no `setVergleichen` calls, only the eight always-shown values pass,
			// giving nine columns because `NUMMER` contributes two.
			if (column.isInParameterPaketierungParameterPaketierung() && (column.isVergleichen() || column.isImmerAnzeigen())) {
				currentColumns.add(column);
				add(column);
			}
		}
	}

	/**
	 * System-to-System variant of the same selection, filtering on `isInSystemSystem`. Example:
	 * after `COMMENT.setVergleichen(true)`, `COMMENT` passes here and adds its two cells. The
	 * ParameterPaketierung variant skips it because that entry's flag is false.
	 */
	public void addColumnsForSystemSystem() {
		currentColumns.clear();
		columnCounter = 1;
		for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
			if (column.isInSystemSystem() && (column.isVergleichen() || column.isImmerAnzeigen())) {
				currentColumns.add(column);
				add(column);
			}
		}
	}

	/**
	 * Kundensystem-to-Kundensystem variant. Example: `PARAMETERTYP` fails here even when switched
	 * on, because its entry sets the Kundensystem flag false, whereas `WERT_EXTERN` passes once
	 * switched on.
	 */
	public void addColumnsForKundensystemKundensystem() {
		currentColumns.clear();
		columnCounter = 1;
		for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
			if (column.isInKundensystemKundensystem() && (column.isVergleichen() || column.isImmerAnzeigen())) {
				currentColumns.add(column);
				add(column);
			}
		}
	}

	/**
	 * ParameterPaketierung-to-System variant. Every entry leaves this mixed flag null, so it is
	 * always derived: a value qualifies only when it is in both same-type pairings. Example:
	 * `IS_MANUELL` (true, true) qualifies, `COMMENT` (false, true) does not.
	 */
	public void addColumnsForParameterPaketierungSystem() {
		currentColumns.clear();
		columnCounter = 1;
		for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
			if (column.isInParameterPaketierungSystem() && (column.isVergleichen() || column.isImmerAnzeigen())) {
				currentColumns.add(column);
				add(column);
			}
		}
	}

	/**
	 * ParameterPaketierung-to-Kundensystem variant, also always derived as the
	 * ParameterPaketierung flag AND the Kundensystem flag. Example: `ZU_KLAEREN_VON` (true, true)
	 * qualifies, `PARAMETERTYP` (true, false) does not.
	 */
	public void addColumnsForParameterPaketierungKundensystem() {
		currentColumns.clear();
		columnCounter = 1;
		for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
			if (column.isInParameterPaketierungKundensystem() && (column.isVergleichen() || column.isImmerAnzeigen())) {
				currentColumns.add(column);
				add(column);
			}
		}
	}

	/**
	 * System-to-Kundensystem variant. It is the only pairing set explicitly by some entries: the
	 * eight `KUNDENANSICHT`/`SYSTEMANSICHT` values set it true while all their same-type flags are
	 * false, so they appear nowhere else. Every other value is derived as the System flag AND the
	 * Kundensystem flag.
	 */
	public void addColumnsForSystemKundensystem() {
		currentColumns.clear();
		columnCounter = 1;
		for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
			if (column.isInSystemKundensystem() && (column.isVergleichen() || column.isImmerAnzeigen())) {
				currentColumns.add(column);
				add(column);
			}
		}
	}

	/**
	 * Decides whether a row shows a difference. Non-parameter rows return null, and rows with an
	 * exclusive side or a missing element return false before any field is compared. Otherwise the
	 * result is true as soon as one column in `currentColumns` has a false equality flag. Example:
	 * the units differ, `EINHEIT` is not selected, and every selected field agrees, so the result
	 * is false.
	 */
	public Boolean isEnthaeltUnterschiede(ParameterVergleichenDataCollection dataCollection) {
		if (!dataCollection.isParameter()) {
			return null;
		} else if (dataCollection.isExklusiverParamete__RE() || dataCollection.isExklusiverParamete__VE()) {
			// Exclusivity outranks field differences, consistent with `getForgroundColor`, which
			// also withholds red text for such rows.
			return false;
		} else if(dataCollection.isReferenzFehlt() != null && dataCollection.isReferenzFehlt()
				|| dataCollection.isVergleichselementFehlt() != null && dataCollection.isVergleichselementFehlt()) {
			// Both missing flags are `Boolean`s, and null counts as present. A row with either
			// side missing has nothing to compare and reports false.
			return false;
		}

		// Each term joins a membership test on `currentColumns` with that column's equality flag;
		// the identity columns have no term and never count. The `||` chain stops at the first
		// hit. A new comparable column needs a term here as well as its enum entry and delegates,
		// or its differences will redden cells without setting the row's flag.
		if (currentColumns.contains(ParameterVergleichsanalyseColumns.PARAMETERTYP) && !dataCollection.isParametertypEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.EINHEIT) && !dataCollection.isEinheitEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.PARAMETER_ART) && !dataCollection.isParameterArtEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.ZU_KLAEREN_VON) && !dataCollection.isZuKlaerenVonEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.TEXT_A) && !dataCollection.isTextAEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.TEXT_B) && !dataCollection.isTextBEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.TEXT_C) && !dataCollection.isTextCEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_KUNDENPARAMETER) && !dataCollection.isKundenparameterEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_PARAMETERKLAERUNG_ABB) && !dataCollection.isParameterklaerungABBEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_NICHT_RELEVANTER_PARAMETER) && !dataCollection.isNichtRelevanterParameterEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_MANUELL) && !dataCollection.isManuellEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN) && !dataCollection.isIDRNichtManuelZuVeraendernEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_LEICHT_AUTOMATISIERBAR) && !dataCollection.isLeichtAutomatisierbarEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME) && !dataCollection.isLeistungsdatenUndDatenuebernahmeEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_IGNORIEREN_BEI_AUSWAHLLISTEN) && !dataCollection.isIgnorierenBeiAuswahllisteEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_OHNE_WERT) && !dataCollection.isOhneWertEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_IGNORIEREN_BEI_SUMMENFUNKTION) && !dataCollection.isIgnorierenBeiSummenfunktionEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FILE) && !dataCollection.isFileEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SEQUENCE) && !dataCollection.isSequenceEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.KEY) && !dataCollection.isKeyEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.POSTFIX) && !dataCollection.isPostfixEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.VBA_MACRO_TYPE) && !dataCollection.isVBAMacroTypeEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SEQUENCE_PREFIX) && !dataCollection.isSequencePrefixEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SEQUENCE_POSTFIX) && !dataCollection.isSequencePostfixEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SECTION_START) && !dataCollection.isSectionStartEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SECTION_END) && !dataCollection.isSectionEndEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.ASSIGN_WITH) && !dataCollection.isAssignWithEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEACTIVATE_WITH) && !dataCollection.isDeactivateWithEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.TARGET_KEY) && !dataCollection.isTargetKeyEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_INTERN_NACH_EXTERN) && !dataCollection.isFormelInternNachExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_EXTERN_NACH_INTERN) && !dataCollection.isFormelExternNachInternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.VERARBEITUNGSTYP) && !dataCollection.isVerarbeitungstypEquals()


				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_WERT) && !dataCollection.isFormelWertEquals()

				// AUSWAHLLISTE
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.AUSWAHLLISTE) && !dataCollection.isAuswahllisteEquals()

				// Kommentar
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.COMMENT) && !dataCollection.isCommentEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IS_COMMENT_PFLICHTLESEN) && !dataCollection.isCommentPflichtlesenEquals()

				// Limitationen
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LIMITATION) && !dataCollection.isLimitationEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.MINIMUM_EXTERN) && !dataCollection.isMinimumExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.MINIMUM_INTERN) && !dataCollection.isMinimumInternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_MINIMUM) && !dataCollection.isFormelMinimumEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.MAXIMUM_EXTERN) && !dataCollection.isMaximumExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.MAXIMUM_INTERN) && !dataCollection.isMaximumInternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_MAXIMUM) && !dataCollection.isFormelMaximumEquals()

				// Importierte Standards, Defaults
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_EXTERN) && !dataCollection.isLokalerStandardExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_INTERN) && !dataCollection.isLokalerStandardInternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_LOKALER_STANDARD) && !dataCollection.isFormelLokalerStandardEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_EXTERN) && !dataCollection.isDefaultExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_INTERN) && !dataCollection.isDefaultInternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.FORMEL_DEFAULT) && !dataCollection.isFormelDefaultEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_ZUSATZWERT) && !dataCollection.isLokalerStandardZusatzwertEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_ZUSATZWERT) && !dataCollection.isDefaultZusatzwertEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.KUNDENSPETIFISCHER_NAME) && !dataCollection.isKundenspezifischerNameEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.ZUSATZWERT) && !dataCollection.isZusatzwertEquals()



				// Werte
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.WERT_EXTERN) && !dataCollection.isWertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.WERT_INTERN) && !dataCollection.isWertInternEquals()

				// Schwerpunkt Parameterwerte
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_EXTERN_2_DEFAULT_EXTERN) && !dataCollection.isLokalerStandardExtern_DefaultExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_INTERN_2_DEFAULT_INTERN) && !dataCollection.isLokalerStandardIntern_DefaultInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_EXTERN_2_LOKALER_STANDARD_EXTERN) && !dataCollection.isDefaultExtern_LokalerStandardExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_INTERN_2_LOKALER_STANDARD_INTERN) && !dataCollection.isDefaultIntern_LokalerStandardInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_EXTERN_2_DEFAULT_EXTERN) && !dataCollection.isImportierterWertExtern_DefaultExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_INTERN_2_DEFAULT_INTERN) && !dataCollection.isImportierterWertIntern_DefaultInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_EXTERN_2_IMPORTIERTER_WERT_EXTERN) && !dataCollection.isDefaultExtern_ImportierterWertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.DEFAULT_INTERN_2_IMPORTIERTER_WERT_INTERN) && !dataCollection.isDefaultIntern_ImportierterWertInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_EXTERN_2_LOKALER_STANDARD_EXTERN) && !dataCollection.isImportierterWertExtern_LokalerStandardExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_INTERN_2_LOKALER_STANDARD_INTERN) && !dataCollection.isImportierterWertIntern_LokalerStandardInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_EXTERN_2_IMPORTIERTER_WERT_EXTERN) && !dataCollection.isLokalerStandardExtern_ImportierterWertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.LOKALER_STANDARD_INTERN_2_IMPORTIERTER_WERT_INTERN) && !dataCollection.isLokalerStandardIntern_ImportierterWertInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_EXTERN_2_WERT_EXTERN) && !dataCollection.isImportierterWertExtern_WertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.IMPORTIERTER_WERT_INTERN_2_WERT_INTERN) && !dataCollection.isImportierterWertIntern_WertInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.WERT_EXTERN_2_IMPORTIERTER_WERT_EXTERN) && !dataCollection.isWertExtern_ImportierterWertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.WERT_INTERN_2_IMPORTIERTER_WERT_INTERN) && !dataCollection.isWertIntern_ImportierterWertInternEquals()
				// Schwerpunkt Parameterwerte Kundenansicht
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_EXTERN_2_SYSTEMANSICHT_LOKALER_STANDARD_EXTERN) && !dataCollection.isKundenansichtWertExtern_SystemansichtLokalerStandardExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_INTERN_2_SYSTEMANSICHT_LOKALER_STANDARD_INTERN) && !dataCollection.isKundenansichtWertIntern_SystemansichtLokalerStandardInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_LOKALER_STANDARD_EXTERN_2_KUNDENANSICHT_WERT_EXTERN) && !dataCollection.isSystemansichtLokalerStandardExtern_KundenansichtWertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_LOKALER_STANDARD_INTERN_2_KUNDENANSICHT_WERT_INTERN) && !dataCollection.isSystemansichtLokalerStandardIntern_KundenansichtWertInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_EXTERN_2_SYSTEMANSICHT_DEFAULT_EXTERN) && !dataCollection.isKundenansichtWertExtern_SystemansichtDefaultExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.KUNDENANSICHT_WERT_INTERN_2_SYSTEMANSICHT_DEFAULT_INTERN) && !dataCollection.isKundenansichtWertIntern_SystemansichtDefaultInternEquals()

				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_DEFAULT_EXTERN_2_KUNDENANSICHT_WERT_EXTERN) && !dataCollection.isSystemansichtDefaultExtern_KundenansichtWertExternEquals()
				|| currentColumns.contains(ParameterVergleichsanalyseColumns.SYSTEMANSICHT_DEFAULT_INTERN_2_KUNDENANSICHT_WERT_INTERN) && !dataCollection.isSystemansichtDefaultIntern_KundenansichtWertInternEquals()
			) {
			return true;
		}

		// Reached when every selected column agrees for this parameter row.
		return false;

	}

    /**
     * Table model for comparing parameters. Defines the enum of table columns, each with its label
     * and the flags and data keys used for the two compared sides.
     */
    public enum ParameterVergleichsanalyseColumns {
        /**
         * The eight leading entries share one flag set: always shown, not comparison-relevant, and
         * in all three same-type pairings. Their three mixed flags are null and derive to true, so
         * they appear in all six pairings. `ICON` uses the same key for both sides.
         */
        ICON(TranslatorTextePaam.ICON(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ICON,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ICON
        ),
        /**
         * Unlike the other identity tags, `NUMMER` has a distinct key per side. In the model this
         * single tag owns two table columns.
         */
        NUMMER(TranslatorTextePaam.NUMMER(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.NUMMER_RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.NUMMER_VE
        ),
        /**
         * One shared key for both sides, matching the single uncoloured column built for it.
         */
        KURZZEICHEN(TranslatorTextePaam.KUERZEL(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.KURZZEICHEN,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.KURZZEICHEN
        ),
        /**
         * Shared key on both sides, like `KURZZEICHEN`.
         */
        NAME(TranslatorTextePaam.NAME(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.NAME,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.NAME
        ),
        /**
         * Its name equals the header of the single English-name column the model builds.
         */
        NAME_ENG(TranslatorTextePaam.NAME(true) + " (eng)",
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.NAME_ENG,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.NAME_ENG
        ),
        /**
         * Key for the missing-reference flag, used for both sides.
         */
        REFERENZ_FEHLT(TranslatorTextePaam.REFERENZ_FEHLT(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.REFERENZ_FEHLT,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.REFERENZ_FEHLT
        ),
        /**
         * Key for the missing-comparison flag, used for both sides.
         */
        VERGLEICHSELEMENT_FEHLT(TranslatorTextePaam.VERGLEICHSELEMENT_FEHLT(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.VERGELICHSELEMENT_FEHLT,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.VERGELICHSELEMENT_FEHLT
        ),
        /**
         * Both keys are null because the value is computed by `isEnthaeltUnterschiede` rather than
         * stored. Callers of `getReKey` or `getVeKey` must allow null for this tag.
         */
        ENTHAELT_UNTERSCHIEDE(TranslatorTextePaam.ENTHAELT_UNTERSCHIEDE(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                null,
                null
        ),
        /**
         * From here on every entry is comparison-relevant and not always shown, so it appears only
         * after `setVergleichen(true)`. `PARAMETERTYP` is in the ParameterPaketierung and System
         * same-type pairings but not Kundensystem. It is therefore in
         * ParameterPaketierung-to-System and in neither Kundensystem mix.
         */
        PARAMETERTYP(TranslatorTextePaam.PARAMETERTYP(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.PARAMETERTYP__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.PARAMETERTYP__VE
        ),
        /**
         * All three same-type flags are true, so every mixed flag derives to true and the tag can
         * appear in all six pairings.
         */
        EINHEIT(TranslatorTextePaam.EINHEIT(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.EINHEIT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.EINHEIT__VE
        ),
        /**
         * Same flags as `EINHEIT`: reachable in all six pairings.
         */
        PARAMETER_ART(TranslatorTextePaam.PARAMETER_ART(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.PARAMETER_ART__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.PARAMETER_ART__VE
        ),
        /**
         * ParameterPaketierung true, System false, Kundensystem true. The derived results are
         * ParameterPaketierung-to-Kundensystem true and both System mixes false.
         */
        ZU_KLAEREN_VON(TranslatorTextePaam.ZU_KLAEREN_VON(true) + " (A) <=> (B)",
                false,
                true,
                true,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ZU_KLAEREN_VON__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ZU_KLAEREN_VON__VE
        ),
        /**
         * All three same-type flags are true, so all six pairings are reachable.
         */
        TEXT_A(TranslatorTextePaam.TEXT_A(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TEXT_A__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TEXT_A__VE
        ),
        /**
         * Same flags as `TEXT_A`.
         */
        TEXT_B(TranslatorTextePaam.TEXT_B(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TEXT_B__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TEXT_B__VE
        ),
        /**
         * Same flags as `TEXT_A`.
         */
        TEXT_C(TranslatorTextePaam.TEXT_C(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TEXT_C__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TEXT_C__VE
        ),
        /**
         * All three same-type flags are true, so the boolean pair can appear in every pairing.
         */
        IS_KUNDENPARAMETER(TranslatorTextePaam.KUNDENPARAMETER(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_KUNDENPARAMETER__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_KUNDENPARAMETER__VE
        ),
        /**
         * Reachable in all six pairings.
         */
        IS_PARAMETERKLAERUNG_ABB(TranslatorTextePaam.PARAMETERKLAERUNG_ABB(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_PARAMETERKLAERUNG_ABB__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_PARAMETERKLAERUNG_ABB__VE
        ),
        /**
         * Reachable in all six pairings.
         */
        IS_NICHT_RELEVANTER_PARAMETER(TranslatorTextePaam.NICHT_RELEVANTER_PARAMETER(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_NICHT_RELEVANTER_PARAMETER__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_NICHT_RELEVANTER_PARAMETER__VE
        ),
        /**
         * ParameterPaketierung and System are true, Kundensystem is false. Only
         * ParameterPaketierung-to-System derives to true among the mixes.
         */
        IS_MANUELL(TranslatorTextePaam.MANUELL(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_MANUELL__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_MANUELL__VE
        ),
        /**
         * Same flags as `IS_MANUELL`.
         */
        IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN(TranslatorTextePaam.I_D_R_NICHT_ZU_VERAENDERN(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__VE
        ),
        /**
         * Same flags as `IS_MANUELL`.
         */
        IS_LEICHT_AUTOMATISIERBAR(TranslatorTextePaam.LEICHT_AUTOMATISIERBAR(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_LEICHT_AUTOMATISIERBAR__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_LEICHT_AUTOMATISIERBAR__VE
        ),
        /**
         * Only the ParameterPaketierung same-type flag is true. Each mixed flag is an AND with a
         * false flag, so all three derive to false and only one pairing can show it.
         */
        IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME(TranslatorTextePaam.LEISTUNGSDATEN_UND_DATENUEBERNAHME(true) + " (A) <=> (B)",
                false,
                true,
                true,
                false,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__VE
        ),
        /**
         * All three same-type flags are true, so all six pairings are reachable.
         */
        IS_IGNORIEREN_BEI_AUSWAHLLISTEN(TranslatorTextePaam.IGNORIEREN_BEI_AUSWAHLLISTEN(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__VE
        ),
        /**
         * ParameterPaketierung and System are true, Kundensystem is false, giving three reachable
         * pairings.
         */
        IS_OHNE_WERT(TranslatorTextePaam.OHNE_WERT(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_OHNE_WERT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_OHNE_WERT__VE
        ),
        /**
         * Reachable in all six pairings.
         */
        IS_IGNORIEREN_BEI_SUMMENFUNKTION(TranslatorTextePaam.IGNORIEREN_BEI_SUMMENFUNKTION(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__VE
        ),
        /**
         * The technical fields from here through the formula conversions share one flag set:
         * ParameterPaketierung and System true, Kundensystem false. Each can appear in those two
         * pairings and in ParameterPaketierung-to-System.
         */
        FILE(TranslatorTextePaam.FILE() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FILE__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FILE__VE
        ),
        /**
         * Same flags as `FILE`.
         */
        SEQUENCE(TranslatorTextePaam.SEQUENZ() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SEQUENCE__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SEQUENCE__VE
        ),
        /**
         * Same flags as `FILE`.
         */
        KEY(TranslatorTextePaam.KEY() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.KEY__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.KEY__VE
        ),
        /**
         * Same flags as `FILE`.
         */
        POSTFIX(TranslatorTextePaam.POSTFIX() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.POSTFIX__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.POSTFIX__VE
        ),
        /**
         * Same flags as `FILE`.
         */
        VBA_MACRO_TYPE(TranslatorTextePaam.VBA_MACRO_TYPE() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.VBA_MACRO_TYPE__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.VBA_MACRO_TYPE__VE
        ),
        /**
         * Same flags as `FILE`.
         */
        SEQUENCE_PREFIX(TranslatorTextePaam.SEQUENZ_PRAEFIX() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SEQUENCE_PREFIX__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SEQUENCE_PREFIX__VE
        ),
        /**
         * Same flags as `FILE`.
         */
        SEQUENCE_POSTFIX(TranslatorTextePaam.SEQUENZ_POSTFIX() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SEQUENCE_POSTFIX__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SEQUENCE_POSTFIX__VE
        ),
        /**
         * Same flags as `FILE`.
         */
        SECTION_START(TranslatorTextePaam.SECTION_START() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SECTION_START__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SECTION_START__VE
        ),
        /**
         * Same flags as `FILE`.
         */
        SECTION_END(TranslatorTextePaam.SECTION_END() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SECTION_END__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SECTION_END__VE
        ),
        /**
         * Same flags as `FILE`.
         */
        ASSIGN_WITH(TranslatorTextePaam.ASSIGN_WITH() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ASSIGN_WITH__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ASSIGN_WITH__VE
        ),
        /**
         * Same flags as `FILE`; its name uses the `ACTIVATE_DEACTIV__WITH` label.
         */
        DEACTIVATE_WITH(TranslatorTextePaam.ACTIVATE_DEACTIV__WITH() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEACTIVATE_WITH__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEACTIVATE_WITH__VE
        ),
        /**
         * Same flags as `FILE`.
         */
        TARGET_KEY(TranslatorTextePaam.TARGET_KEY() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TARGET_KEY__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TARGET_KEY__VE
        ),
        /**
         * Same flags as `FILE`.
         */
        FORMEL_INTERN_NACH_EXTERN(TranslatorTextePaam.FORMEL_8INTERN_NACH_EXTERN9(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_INTERN_NACH_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_INTERN_NACH_EXTERN__VE
        ),
        /**
         * The last entry with the `FILE` flag set.
         */
        FORMEL_EXTERN_NACH_INTERN(TranslatorTextePaam.FORMEL_8EXTERN_NACH_INTERN9(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_EXTERN_NACH_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_EXTERN_NACH_INTERN__VE
        ),
        /**
         * All three same-type flags are true again, so all six pairings are reachable.
         */
        VERARBEITUNGSTYP(TranslatorTextePaam.VERARBEITUNGSTYP(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.VERARBEITUNGSTYP__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.VERARBEITUNGSTYP__VE
        ),
        /**
         * Reachable in all six pairings.
         */
        FORMEL_WERT(TranslatorTextePaam.FORMEL_8WERT9(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_WERT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_WERT__VE
        ),
        /**
         * Reachable in all six pairings.
         */
        AUSWAHLLISTE(TranslatorTextePaam.AUSWAHLLISTE(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.AUSWAHLLISTE__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.AUSWAHLLISTE__VE
        ),

        /**
         * Only the System same-type flag is true. Every mixed flag derives to false, so `COMMENT`
         * appears solely in System-to-System; the same holds down to `DEFAULT_ZUSATZWERT`.
         */
        COMMENT(TranslatorTextePaam.COMMENT() + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.COMMENT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.COMMENT__VE
        ),

        /**
         * System-to-System only.
         */
        IS_COMMENT_PFLICHTLESEN(TranslatorTextePaam.PFLICHTLESEN(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_COMMENT_PFLICHTLESEN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_COMMENT_PFLICHTLESEN__VE
        ),

        /**
         * System-to-System only.
         */
        LIMITATION(TranslatorTextePaam.LIMITATION() + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LIMITATION__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LIMITATION__VE
        ),
        /**
         * System-to-System only.
         */
        MINIMUM_EXTERN(TranslatorTextePaam.MINIMUM_8EXTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MINIMUM_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MINIMUM_EXTERN__VE
        ),
        /**
         * System-to-System only.
         */
        MINIMUM_INTERN(TranslatorTextePaam.MINIMUM_8INTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MINIMUM_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MINIMUM_INTERN__VE
        ),
        /**
         * System-to-System only.
         */
        FORMEL_MINIMUM(TranslatorTextePaam.FORMEL_8MINIMUM9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_MINIMUM__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_MINIMUM__VE
        ),
        /**
         * System-to-System only.
         */
        MAXIMUM_EXTERN(TranslatorTextePaam.MAXIMUM_8EXTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MAXIMUM_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MAXIMUM_EXTERN__VE
        ),
        /**
         * System-to-System only.
         */
        MAXIMUM_INTERN(TranslatorTextePaam.MAXIMUM_8INTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MAXIMUM_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MAXIMUM_INTERN__VE
        ),
        /**
         * System-to-System only.
         */
        FORMEL_MAXIMUM(TranslatorTextePaam.FORMEL_8MAXIMUM9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_MAXIMUM__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_MAXIMUM__VE
        ),
        /**
         * System-to-System only. `LOKALER_STANDARD_INTERN`, the formula and the Default entries
         * that follow share this flag set.
         */
        LOKALER_STANDARD_EXTERN(TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__VE
        ),
        /**
         * System-to-System only.
         */
        LOKALER_STANDARD_INTERN(TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__VE
        ),
        /**
         * System-to-System only.
         */
        FORMEL_LOKALER_STANDARD(TranslatorTextePaam.FORMEL_8LOKALER_STANDARD9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_LOKALER_STANDARD__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_LOKALER_STANDARD__VE
        ),
        /**
         * System-to-System only.
         */
        DEFAULT_EXTERN(TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__VE
        ),
        /**
         * System-to-System only.
         */
        DEFAULT_INTERN(TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__VE
        ),
        /**
         * System-to-System only.
         */
        FORMEL_DEFAULT(TranslatorTextePaam.FORMEL_8DEFAULT9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_DEFAULT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_DEFAULT__VE
        ),
        /**
         * System-to-System only.
         */
        LOKALER_STANDARD_ZUSATZWERT(TranslatorTextePaam.LOKALER_STANDARD_ZUSATZWERT(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_ZUSATZWERT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_ZUSATZWERT__VE
        ),
        /**
         * System-to-System only; the last entry of this flag set before the Kundensystem-only
         * block.
         */
        DEFAULT_ZUSATZWERT(TranslatorTextePaam.DEFAULT_ZUSATZWERT(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_ZUSATZWERT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_ZUSATZWERT__VE
        ),
        /**
         * Only the Kundensystem same-type flag is true, so this entry and the three after it
         * appear solely in Kundensystem-to-Kundensystem.
         */
        KUNDENSPETIFISCHER_NAME(TranslatorTextePaam.KUNDENSPEZIFISCHER_NAME(true) + " (A) <=> (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.KUNDENSPETIFISCHER_NAME__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.KUNDENSPETIFISCHER_NAME__VE
        ),
        /**
         * Kundensystem-to-Kundensystem only.
         */
        ZUSATZWERT(TranslatorTextePaam.ZUSATZWERT(true) + " (A) <=> (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ZUSATZWERT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ZUSATZWERT__VE
        ),
        /**
         * Kundensystem-to-Kundensystem only.
         */
        WERT_EXTERN(TranslatorTextePaam.WERT_8EXTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__VE
        ),
        /**
         * Kundensystem-to-Kundensystem only; the last same-field entry before the cross entries.
         */
        WERT_INTERN(TranslatorTextePaam.WERT_8INTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__VE
        ),


        /**
         * Cross entries join a label for side A and a different label for side B with " (A) => ".
         * Their keys name different fields: here Lokaler Standard extern on side A and Default
         * extern on side B. This one and the next eleven are System-to-System only.
         */
        LOKALER_STANDARD_EXTERN_2_DEFAULT_EXTERN(TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (A) => " + TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__VE
        ),
        /**
         * Internal counterpart of the previous entry, also System-to-System only.
         */
        LOKALER_STANDARD_INTERN_2_DEFAULT_INTERN(TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (A) => " + TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__VE
        ),

        /**
         * Reverse direction: Default extern on side A, Lokaler Standard extern on side B,
         * System-to-System only.
         */
        DEFAULT_EXTERN_2_LOKALER_STANDARD_EXTERN(TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (A) => " + TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__VE
        ),
        /**
         * Reverse direction for the internal values, System-to-System only.
         */
        DEFAULT_INTERN_2_LOKALER_STANDARD_INTERN(TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (A) => " + TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__VE
        ),


        /**
         * System-to-System only. Its A key is Importierter Wert extern and its name continues with
         * the `WERT_8EXTERN9` label.
         */
        IMPORTIERTER_WERT_EXTERN_2_DEFAULT_EXTERN(TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (A) => " + TranslatorTextePaam.WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__VE
        ),
        /**
         * System-to-System only, with keys for Importierter Wert intern on side A and Wert intern
         * on side B.
         */
        IMPORTIERTER_WERT_INTERN_2_DEFAULT_INTERN(TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (A) => " + TranslatorTextePaam.WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__VE
        ),

        /**
         * Default extern on side A, Importierter Wert extern on side B, System-to-System only.
         */
        DEFAULT_EXTERN_2_IMPORTIERTER_WERT_EXTERN(TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (A) => " + TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__VE
        ),
        /**
         * Default intern on side A, Importierter Wert intern on side B, System-to-System only.
         */
        DEFAULT_INTERN_2_IMPORTIERTER_WERT_INTERN(TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (A) => " + TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__VE
        ),


        /**
         * Importierter Wert extern on side A, Lokaler Standard extern on side B, System-to-System
         * only.
         */
        IMPORTIERTER_WERT_EXTERN_2_LOKALER_STANDARD_EXTERN(TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__VE
        ),

        /**
         * Importierter Wert intern on side A, Lokaler Standard intern on side B, System-to-System
         * only.
         */
        IMPORTIERTER_WERT_INTERN_2_LOKALER_STANDARD_INTERN(TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__VE
        ),


        /**
         * Lokaler Standard extern on side A, Importierter Wert extern on side B, System-to-System
         * only.
         */
        LOKALER_STANDARD_EXTERN_2_IMPORTIERTER_WERT_EXTERN(TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__VE
        ),

        /**
         * Lokaler Standard intern on side A, Importierter Wert intern on side B; the last
         * System-only cross entry.
         */
        LOKALER_STANDARD_INTERN_2_IMPORTIERTER_WERT_INTERN(TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__VE
        ),


        /**
         * Only the Kundensystem same-type flag is true, so this entry and the next three cross
         * entries appear solely in Kundensystem-to-Kundensystem.
         */
        IMPORTIERTER_WERT_EXTERN_2_WERT_EXTERN(TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__VE
        ),

        /**
         * Importierter Wert intern on side A, Wert intern on side B, Kundensystem-to-Kundensystem
         * only.
         */
        IMPORTIERTER_WERT_INTERN_2_WERT_INTERN(TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__VE
        ),


        /**
         * Wert extern on side A, Importierter Wert extern on side B, Kundensystem-to-Kundensystem
         * only.
         */
        WERT_EXTERN_2_IMPORTIERTER_WERT_EXTERN(TranslatorTextePaam.WERT_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__VE
        ),

        /**
         * Wert intern on side A, Importierter Wert intern on side B, Kundensystem-to-Kundensystem
         * only.
         */
        WERT_INTERN_2_IMPORTIERTER_WERT_INTERN(TranslatorTextePaam.WERT_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__VE
        ),


        /**
         * All same-type flags are false and the System-to-Kundensystem flag is explicitly true.
         * The two null mixed flags therefore derive to false, leaving System-to-Kundensystem as
         * the only pairing; the remaining seven entries repeat this pattern.
         */
        KUNDENANSICHT_WERT_EXTERN_2_SYSTEMANSICHT_LOKALER_STANDARD_EXTERN(TranslatorTextePaam.WERT_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__VE
        ),

        /**
         * System-to-Kundensystem only, with Wert intern on side A and Lokaler Standard intern on
         * side B.
         */
        KUNDENANSICHT_WERT_INTERN_2_SYSTEMANSICHT_LOKALER_STANDARD_INTERN(TranslatorTextePaam.WERT_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__VE
        ),


        /**
         * System-to-Kundensystem only, with Lokaler Standard extern on side A and Wert extern on
         * side B.
         */
        SYSTEMANSICHT_LOKALER_STANDARD_EXTERN_2_KUNDENANSICHT_WERT_EXTERN(TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__VE
        ),

        /**
         * System-to-Kundensystem only, with Lokaler Standard intern on side A and Wert intern on
         * side B.
         */
        SYSTEMANSICHT_LOKALER_STANDARD_INTERN_2_KUNDENANSICHT_WERT_INTERN(TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__VE
        ),

        /**
         * System-to-Kundensystem only, with Wert extern on side A and Default extern on side B.
         */
        KUNDENANSICHT_WERT_EXTERN_2_SYSTEMANSICHT_DEFAULT_EXTERN(TranslatorTextePaam.WERT_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__VE
        ),

        /**
         * System-to-Kundensystem only, with Wert intern on side A and Default intern on side B.
         */
        KUNDENANSICHT_WERT_INTERN_2_SYSTEMANSICHT_DEFAULT_INTERN(TranslatorTextePaam.WERT_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__VE
        ),


        /**
         * System-to-Kundensystem only, with Default extern on side A and Wert extern on side B.
         */
        SYSTEMANSICHT_DEFAULT_EXTERN_2_KUNDENANSICHT_WERT_EXTERN(TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__VE
        ),

        /**
         * System-to-Kundensystem only, with Default intern on side A and Wert intern on side B;
         * this is the last constant.
         */
        SYSTEMANSICHT_DEFAULT_INTERN_2_KUNDENANSICHT_WERT_INTERN(TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__VE
        );

		/**
		 * Combined header text for the whole pair, such as a label followed by " (A) <=> (B)". The
		 * model's own delegates build separate (A) and (B) headers and never read it.
		 */
		private final String name;
		/**
		 * True only for the eight leading identity entries, which pass every `addColumnsFor*`
		 * filter without `setVergleichen`.
		 */
		private final boolean isImmerAnzeigen;
		/**
		 * False for the eight identity entries and true for all others. The static
		 * `getColumnsFor*` lists can filter on it.
		 */
		private final boolean isFuerVergleichRelevant;
		/**
		 * The three same-type pairing flags, fixed per entry; each mixed flag that is left null is
		 * derived from two of them.
		 */
		private final boolean isInParameterPaketierungParameterPaketierung;
		private final boolean isInSystemSystem;
		private final boolean isInKundensystemKundensystem;
		// null: derived from the two matching single-type flags
		private final Boolean isInParameterPaketierungSystem;
		private final Boolean isInParameterPaketierungKundensystem;
		private final Boolean isInSystemKundensystem;
		/**
		 * Mutable switch that starts false and changes only through `setVergleichen`. Each enum
		 * constant exists once in the running program, so the switch is shared by every model
		 * instance: turning a column on for one table turns it on everywhere.
		 */
		private boolean vergleichen;

		/**
		 * Data collection keys for side A and side B. They are the same for single-value entries,
		 * null for `ENTHAELT_UNTERSCHIEDE`, and name different fields for the cross entries.
		 */
		private final ParameterVergleichenDataCollectionKeys reKey;
		private final ParameterVergleichenDataCollectionKeys veKey;

		/**
		 * Parameter order: name, always-shown flag, comparison-relevant flag, the three same-type
		 * flags, the three nullable mixed flags, then the A and B keys. The positional literals of
		 * every constant above follow exactly this order.
		 */
		ParameterVergleichsanalyseColumns(String name, boolean isImmerAnzeigen, boolean isFuerVergleichRelevant,
										  boolean isInParameterPaketierungParameterPaketierung, boolean isInSystemSystem,
										  boolean isInKundensystemKundensystem, Boolean isInParameterPaketierungSystem,
										  Boolean isInParameterPaketierungKundensystem, Boolean isInSystemKundensystem,
										  ParameterVergleichenDataCollectionKeys reKey, ParameterVergleichenDataCollectionKeys veKey) {
			this.name = name;
			this.isImmerAnzeigen = isImmerAnzeigen;
			this.isFuerVergleichRelevant = isFuerVergleichRelevant;
			this.vergleichen = false;
			this.isInParameterPaketierungParameterPaketierung = isInParameterPaketierungParameterPaketierung;
			this.isInSystemSystem = isInSystemSystem;
			this.isInKundensystemKundensystem = isInKundensystemKundensystem;
			this.isInParameterPaketierungSystem = isInParameterPaketierungSystem;
			this.isInParameterPaketierungKundensystem = isInParameterPaketierungKundensystem;
			this.isInSystemKundensystem = isInSystemKundensystem;
			this.reKey = reKey;
			this.veKey = veKey;
		}

		public String getName() {
			return name;
		}

		public boolean isImmerAnzeigen() {
			return isImmerAnzeigen;
		}

		public boolean isFuerVergleichRelevant() {
			return isFuerVergleichRelevant;
		}

		/**
		 * Read by every `addColumnsFor*` method: an entry that is not always shown stays out of
		 * the table until this returns true.
		 */
		public boolean isVergleichen() {
			return vergleichen;
		}

		/**
		 * Only sets the field. Nothing here notifies any model, so the change takes effect at the
		 * next `addColumnsFor*` call and leaves already registered columns untouched.
		 */
		public void setVergleichen(boolean vergleichen) {
			this.vergleichen = vergleichen;
		}

		public boolean isInParameterPaketierungParameterPaketierung() {
			return isInParameterPaketierungParameterPaketierung;
		}

		public boolean isInSystemSystem() {
			return isInSystemSystem;
		}

		public boolean isInKundensystemKundensystem() {
			return isInKundensystemKundensystem;
		}

		/**
		 * A null entry value is derived with AND from the two same-type flags. Example:
		 * `PARAMETERTYP` has ParameterPaketierung true and System true, so this returns true;
		 * `COMMENT` gives false AND true, which is false.
		 */
		public boolean isInParameterPaketierungSystem() {
			if (isInParameterPaketierungSystem == null) {
				return isInParameterPaketierungParameterPaketierung() && isInSystemSystem();
			} else {
				return isInParameterPaketierungSystem;
			}
		}

		/**
		 * Same derivation for the ParameterPaketierung-to-Kundensystem pairing. Example:
		 * `ZU_KLAEREN_VON` (true, true) returns true, while `PARAMETERTYP` (true, false) returns
		 * false.
		 */
		public boolean isInParameterPaketierungKundensystem() {
			if (isInParameterPaketierungKundensystem == null) {
				return isInParameterPaketierungParameterPaketierung() && isInKundensystemKundensystem();
			} else {
				return isInParameterPaketierungKundensystem;
			}
		}

		/**
		 * The explicit true of the eight `KUNDENANSICHT`/`SYSTEMANSICHT` entries is returned as
		 * is; every other entry is derived. Example: `EINHEIT` (System true, Kundensystem true)
		 * returns true, while `COMMENT` (true, false) returns false.
		 */
		public boolean isInSystemKundensystem() {
			if (isInSystemKundensystem == null) {
				return isInSystemSystem() && isInKundensystemKundensystem();
			} else {
				return isInSystemKundensystem;
			}
		}

		/**
		 * May be null, as for `ENTHAELT_UNTERSCHIEDE`.
		 */
		public ParameterVergleichenDataCollectionKeys getReKey() {
			return reKey;
		}

		/**
		 * May be null, as for `ENTHAELT_UNTERSCHIEDE`.
		 */
		public ParameterVergleichenDataCollectionKeys getVeKey() {
			return veKey;
		}

		/**
		 * Lists the entries available to the ParameterPaketierung pairing, in declaration order.
		 * Unlike `addColumnsFor*`, it ignores both the always-shown flag and the `vergleichen`
		 * switch. With `nurFuerVergleichRelevanteColumns` true, the eight identity entries drop
		 * out, because they are the ones marked not relevant.
		 */
		public static List<ParameterVergleichsanalyseColumns> getColumnsForParameterPaketierungParameterPaketierung(boolean nurFuerVergleichRelevanteColumns) {
			List<ParameterVergleichsanalyseColumns> list = new ArrayList<>();
			for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
				// A false argument lets every entry through to the pairing test; a true argument
				// keeps only comparison-relevant entries.
				if (!nurFuerVergleichRelevanteColumns || column.isFuerVergleichRelevant()) {
					if (column.isInParameterPaketierungParameterPaketierung()) {
						list.add(column);
					}
				}
			}
			return list;
		}

		/**
		 * System-to-System list. Example with true: `COMMENT` and the Lokaler Standard and Default
		 * entries are included, `ZU_KLAEREN_VON` and `WERT_EXTERN` are not.
		 */
		public static List<ParameterVergleichsanalyseColumns> getColumnsForSystemSystem(boolean nurFuerVergleichRelevanteColumns) {
			List<ParameterVergleichsanalyseColumns> list = new ArrayList<>();
			for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
				if (!nurFuerVergleichRelevanteColumns || column.isFuerVergleichRelevant()) {
					if (column.isInSystemSystem()) {
						list.add(column);
					}
				}
			}
			return list;
		}

		/**
		 * Kundensystem-to-Kundensystem list. Example with true: `WERT_EXTERN`, `ZUSATZWERT` and
		 * `ZU_KLAEREN_VON` are included, `PARAMETERTYP` and `IS_MANUELL` are not.
		 */
		public static List<ParameterVergleichsanalyseColumns> getColumnsForKundensystemKundensystem(boolean nurFuerVergleichRelevanteColumns) {
			List<ParameterVergleichsanalyseColumns> list = new ArrayList<>();
			for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
				if (!nurFuerVergleichRelevanteColumns || column.isFuerVergleichRelevant()) {
					if (column.isInKundensystemKundensystem()) {
						list.add(column);
					}
				}
			}
			return list;
		}

		/**
		 * Uses the derived mixed flag, so with true the list holds exactly the entries in both the
		 * ParameterPaketierung and System pairings. Example: `PARAMETERTYP`, `IS_MANUELL` and
		 * `FILE` are included, `COMMENT` and `IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME` are not.
		 */
		public static List<ParameterVergleichsanalyseColumns> getColumnsForParameterPaketierungSystem(boolean nurFuerVergleichRelevanteColumns) {
			List<ParameterVergleichsanalyseColumns> list = new ArrayList<>();
			for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
				if (!nurFuerVergleichRelevanteColumns || column.isFuerVergleichRelevant()) {
					if (column.isInParameterPaketierungSystem()) {
						list.add(column);
					}
				}
			}
			return list;
		}

		/**
		 * Uses the derived mixed flag. Example with true: `EINHEIT` and `ZU_KLAEREN_VON` are
		 * included, `FILE` and `WERT_EXTERN` are not, since each of those lacks one of the two
		 * same-type flags.
		 */
		public static List<ParameterVergleichsanalyseColumns> getColumnsForParameterPaketierungKundensystem(boolean nurFuerVergleichRelevanteColumns) {
			List<ParameterVergleichsanalyseColumns> list = new ArrayList<>();
			for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
				if (!nurFuerVergleichRelevanteColumns || column.isFuerVergleichRelevant()) {
					if (column.isInParameterPaketierungKundensystem()) {
						list.add(column);
					}
				}
			}
			return list;
		}

		/**
		 * Mixes entries present in both System and Kundensystem with the eight explicit view
		 * entries. Example with true: `EINHEIT`, `TEXT_A` and
		 * `KUNDENANSICHT_WERT_EXTERN_2_SYSTEMANSICHT_DEFAULT_EXTERN` are included, `COMMENT` is
		 * not.
		 */
		public static List<ParameterVergleichsanalyseColumns> getColumnsForSystemKundensystem(boolean nurFuerVergleichRelevanteColumns) {
			List<ParameterVergleichsanalyseColumns> list = new ArrayList<>();
			for (ParameterVergleichsanalyseColumns column : ParameterVergleichsanalyseColumns.values()) {
				if (!nurFuerVergleichRelevanteColumns || column.isFuerVergleichRelevant()) {
					if (column.isInSystemKundensystem()) {
						list.add(column);
					}
				}
			}
			return list;
		}

    }
}
