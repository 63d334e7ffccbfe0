/*
 * Builds a tree table over ProjektElement nodes that totals order positions by billing status.
 * Each row is one element. The columns show the total count, order value and billed amount, then
 * count, count share, cost and cost share for each of four RechnungsStatus values. update takes
 * the current tree root, maps every element under it to the element IDs whose entries its row
 * should aggregate, and groups the given entries by their ProjektElement ID. Every column accessor
 * reads those two maps afresh on each call, so no value is cached and rows reflect the maps as
 * soon as they change.
 */
package de.belnevex.emps.projectbase.bestellung.model.status;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.bestellung.enums.RechnungsStatus;
import de.belnevex.emps.server.dataModel.bestellung.serializable.UebersichtTableEntry;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.tree.DefaultTreeModel;

public class RechnungsStatusTreeTableModel extends DefaultTreeTableModel<ProjektElement> {

	/**
	 * Source of the translator used for every column title and tooltip; it is read during
	 * construction, so it must be non-null then.
	 */
	private final LauncherInterface launcher;
	/**
	 * Maps each displayed element to the list of element IDs whose entries make up its row; filled
	 * by update and created lazily by its getter.
	 */
	private Map<ProjektElement, List<Long>> relevanteProjektElemente;
	/**
	 * Entries grouped by their ProjektElement ID; cleared and refilled as a whole on each update.
	 */
	private Map<Long, List<UebersichtTableEntry>> entriesJeProjektElememt;

	public RechnungsStatusTreeTableModel(LauncherInterface launcher) {
		super(true);
		this.launcher = launcher;
		// Starts with an empty tree whose root is null, so update ignores calls until a tree model
		// with a ProjektElement root has been set.
		setTreeModel(new DefaultTreeModel(null));
		// Must follow the launcher assignment, because building the columns translates every title
		// and tooltip through it.
		initTableModel();
	}

	private void initTableModel() {
		// Columns are added in display order: the element itself, then three totals, then four
		// columns per status in the order KEINE_BESTELLUNG, BESTELLT, TEILWEISE_FAKTURIERT,
		// VOLLSTAENDIG_FAKTURIERT, twenty in all. Each accessor computes its value when asked by
		// rescanning the entry map.
		addColumn(new ColumnDelegate(ProjektElement.class, launcher.getTranslator().translate("Projektelement"), "",
				new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return e;
					}
				}));

		addColumn(new ColumnDelegate(FormattedNumber.class, launcher.getTranslator().translate("Positionen"),
				launcher.getTranslator().translate("Anzahl aller Positionen"), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						// A null status counts all entries regardless of status; the same call is
						// the denominator of every % Pos. column.
						return new FormattedNumber(getAnzahlEntries(e, null), null, null);
					}
				}));

		addColumn(new ColumnDelegate(FormattedDouble.class, launcher.getTranslator().translate("Bestellwert"),
				launcher.getTranslator().translate("Bestellwert aller Positionen"), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedDouble(getBestellwertGesamt(e), null, null);
					}
				}));

		addColumn(new ColumnDelegate(FormattedDouble.class, launcher.getTranslator().translate("Abgerechnet"),
				launcher.getTranslator().translate("Abgerechneter Betrag aller Positionen"),
				new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedDouble(getAbgerechneterBetragGesamt(e), null, null);
					}
				}));

		// Titles repeat for every status block; only the tooltip names the status the column
		// belongs to.
		addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(),
				getTooltipTextForColumnAnzahl(RechnungsStatus.KEINE_BESTELLUNG), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedNumber(getAnzahlEntries(e, RechnungsStatus.KEINE_BESTELLUNG), null, null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzentAnzahl(),
				getTooltipTextForColumnProzent(RechnungsStatus.KEINE_BESTELLUNG), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedProzentWert(
								getProzentAnzahlEntries(e, RechnungsStatus.KEINE_BESTELLUNG), null, null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedDouble.class, getNameForColumnWert(),
				getTooltipTextForColumnWert(RechnungsStatus.KEINE_BESTELLUNG), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						// For this status getWertEntries adds 0 per entry, so this cost column and
						// its share always show 0.
						return new FormattedDouble(getWertEntries(e, RechnungsStatus.KEINE_BESTELLUNG), null, null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzentWert(),
				getTooltipTextForColumnProzent(RechnungsStatus.KEINE_BESTELLUNG), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedProzentWert(
								getProzentWertEntries(e, RechnungsStatus.KEINE_BESTELLUNG), null, null);
					}
				}));

		addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(),
				getTooltipTextForColumnAnzahl(RechnungsStatus.BESTELLT), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedNumber(getAnzahlEntries(e, RechnungsStatus.BESTELLT), null, null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzentAnzahl(),
				getTooltipTextForColumnProzent(RechnungsStatus.BESTELLT), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedProzentWert(getProzentAnzahlEntries(e, RechnungsStatus.BESTELLT), null,
								null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedDouble.class, getNameForColumnWert(),
				getTooltipTextForColumnWert(RechnungsStatus.BESTELLT), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedDouble(getWertEntries(e, RechnungsStatus.BESTELLT), null, null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzentWert(),
				getTooltipTextForColumnProzent(RechnungsStatus.BESTELLT), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedProzentWert(getProzentWertEntries(e, RechnungsStatus.BESTELLT), null,
								null);
					}
				}));

		addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(),
				getTooltipTextForColumnAnzahl(RechnungsStatus.TEILWEISE_FAKTURIERT), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedNumber(getAnzahlEntries(e, RechnungsStatus.TEILWEISE_FAKTURIERT), null,
								null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzentAnzahl(),
				getTooltipTextForColumnProzent(RechnungsStatus.TEILWEISE_FAKTURIERT), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedProzentWert(getProzentAnzahlEntries(e,
								RechnungsStatus.TEILWEISE_FAKTURIERT), null, null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedDouble.class, getNameForColumnWert(),
				getTooltipTextForColumnWert(RechnungsStatus.TEILWEISE_FAKTURIERT), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedDouble(getWertEntries(e, RechnungsStatus.TEILWEISE_FAKTURIERT),
								null, null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzentWert(),
				getTooltipTextForColumnProzent(RechnungsStatus.TEILWEISE_FAKTURIERT), new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedProzentWert(getProzentWertEntries(e,
								RechnungsStatus.TEILWEISE_FAKTURIERT), null, null);
					}
				}));

		addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(),
				getTooltipTextForColumnAnzahl(RechnungsStatus.VOLLSTAENDIG_FAKTURIERT),
				new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedNumber(getAnzahlEntries(e, RechnungsStatus.VOLLSTAENDIG_FAKTURIERT),
								null, null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzentAnzahl(),
				getTooltipTextForColumnProzent(RechnungsStatus.VOLLSTAENDIG_FAKTURIERT),
				new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedProzentWert(
								getProzentAnzahlEntries(e, RechnungsStatus.VOLLSTAENDIG_FAKTURIERT), null, null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedDouble.class, getNameForColumnWert(),
				getTooltipTextForColumnWert(RechnungsStatus.VOLLSTAENDIG_FAKTURIERT),
				new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedDouble(getWertEntries(e, RechnungsStatus.VOLLSTAENDIG_FAKTURIERT), null,
								null);
					}
				}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzentWert(),
				getTooltipTextForColumnProzent(RechnungsStatus.VOLLSTAENDIG_FAKTURIERT),
				new ColumnValue<ProjektElement>() {
					@Override
					public Object getValue(ProjektElement e) {
						return new FormattedProzentWert(
								getProzentWertEntries(e, RechnungsStatus.VOLLSTAENDIG_FAKTURIERT), null, null);
					}
				}));
	}

	private String getNameForColumnAnzahl() {
		return launcher.getTranslator().translate("Positionen");
	}

	private String getTooltipTextForColumnAnzahl(RechnungsStatus status) {
		// %1s sets a minimum width of one, not an argument index, so the status name is inserted
		// as is; a translation with a second placeholder would throw
		// MissingFormatArgumentException.
		return String.format(
				launcher.getTranslator()
						.translate("Die Anzahl der Positionen, die sich aktuell im Status <b>%1s</b> befinden"),
				status.getName());
	}

	private String getNameForColumnWert() {
		return launcher.getTranslator().translate("Kosten");
	}

	private String getTooltipTextForColumnWert(RechnungsStatus status) {
		return String.format(launcher.getTranslator().translate(
				"Der Bestellwert bzw. die bereits abgerechneten Kosten der Positionen, die sich aktuell im Status <b>%1s</b> befinden"),
				status.getName());
	}

	private String getNameForColumnProzentAnzahl() {
		return launcher.getTranslator().translate("% Pos.");
	}

	private String getNameForColumnProzentWert() {
		return launcher.getTranslator().translate("% Kosten");
	}

	/**
	 * Shared by both percentage columns of a status block, the count share and the cost share.
	 */
	private String getTooltipTextForColumnProzent(RechnungsStatus status) {
		return String.format(launcher.getTranslator().translate(
				"Der prozentuale Anteil der Positionen, die sich aktuell im Status <b>%1s</b> befinden, in Bezug auf Anzahl aller Positionen"),
				status.getName());
	}

	/**
	 * Counts the entries in the element's row: looks up its ID list, keeps the map groups whose
	 * key is in that list, flattens them and filters by status. An element missing from the
	 * relevant map gets an empty list and therefore 0. Example: row IDs [5, 7] with groups 5→3
	 * entries, 7→2 and 9→4 gives 5 for a null status.
	 */
	private long getAnzahlEntries(ProjektElement projektElement, RechnungsStatus status) {
		if (projektElement == null) {
			return 0;
		}

		List<Long> projektElementIds = getRelevanteProjektElemente().getOrDefault(projektElement,
				Collections.emptyList());

		return getEntriesJeProjektElememt().entrySet().stream()
				.filter(entry -> projektElementIds.contains(entry.getKey()))
				.map(entry -> entry.getValue())
				.flatMap(Collection::stream)
				.filter(elem -> status == null ? true : Objects.equals(elem.getRechnungsStatus(), status))
				.count();
	}

	/**
	 * Sums the order values of all entries in the row, skipping null values; this total is also
	 * the denominator of every % Kosten column.
	 */
	private double getBestellwertGesamt(ProjektElement projektElement) {
		if (projektElement == null) {
			return 0;
		}

		List<Long> projektElementIds = getRelevanteProjektElemente().getOrDefault(projektElement,
				Collections.emptyList());

		return getEntriesJeProjektElememt().entrySet().stream()
				.filter(entry -> projektElementIds.contains(entry.getKey()))
				.map(entry -> entry.getValue())
				.flatMap(Collection::stream)
				.filter(elem -> elem.getBestellWert() != null)
				.mapToDouble(elem -> elem.getBestellWert())
				.sum();
	}

	/**
	 * Same aggregation as getBestellwertGesamt, but over the billed amount, skipping entries where
	 * it is null.
	 */
	private double getAbgerechneterBetragGesamt(ProjektElement projektElement) {
		if (projektElement == null) {
			return 0;
		}

		List<Long> projektElementIds = getRelevanteProjektElemente().getOrDefault(projektElement,
				Collections.emptyList());

		return getEntriesJeProjektElememt().entrySet().stream()
				.filter(entry -> projektElementIds.contains(entry.getKey()))
				.map(entry -> entry.getValue())
				.flatMap(Collection::stream)
				.filter(elem -> elem.getAbgerechneterWert() != null)
				.mapToDouble(elem -> elem.getAbgerechneterWert())
				.sum();
	}

	/**
	 * Sums a status-specific reference value per entry: the order value for BESTELLT, the billed
	 * amount for the two invoiced statuses. Entries without an order value add 0, and so does
	 * every entry when the status is KEINE_BESTELLUNG or null.
	 */
	private double getWertEntries(ProjektElement projektElement, RechnungsStatus status) {
		if (projektElement == null) {
			return 0;
		}

		List<Long> projektElementIds = getRelevanteProjektElemente().getOrDefault(projektElement,
				Collections.emptyList());

		return getEntriesJeProjektElememt().entrySet().stream()
				.filter(entry -> projektElementIds.contains(entry.getKey()))
				.map(entry -> entry.getValue())
				.flatMap(Collection::stream)
				.filter(elem -> status == null ? true : Objects.equals(elem.getRechnungsStatus(), status))
				.mapToDouble(elem -> {
					// bei Status bestellt wird der Bestellwert als Referenzwert genutzt
					if (RechnungsStatus.BESTELLT.equals(status) && elem.getBestellWert() != null) {
						return elem.getBestellWert();
					}
					// Bei Faktura wird der realisierte Wert genutzt sofern es Bestellwerte gibt
					else if ((RechnungsStatus.TEILWEISE_FAKTURIERT.equals(status)
							|| RechnungsStatus.VOLLSTAENDIG_FAKTURIERT.equals(status))
							&& elem.getBestellWert() != null) {
						// The billed amount is taken only when the order value is non-null, so an
						// invoiced entry without an order value adds 0 even if it has a billed
						// amount.
						return elem.getAbgerechneterWert();
					}
					return 0;
				})
				.sum();
	}

	/**
	 * Share of the row's entries that are in the given status, in percent from 0 to 100. Example:
	 * 3 of 12 entries gives 3 / 12 * 100 = 25.0.
	 */
	private double getProzentAnzahlEntries(ProjektElement projektElement, RechnungsStatus status) {
		if (projektElement == null) {
			return 0;
		}
		double anzahl = getAnzahlEntries(projektElement, status);
		double anzahlGesamt = getAnzahlEntries(projektElement, null);
		// An empty row returns 0 instead of dividing by zero, which for doubles would yield NaN.
		if (anzahlGesamt == 0) {
			return 0;
		}

		return anzahl / anzahlGesamt * 100.0;
	}

	/**
	 * Divides the status value by the row's total order value. For invoiced statuses the numerator
	 * is a billed amount, so the result can exceed 100; e.g. 150 billed against a total order
	 * value of 100 gives 150.0.
	 */
	private double getProzentWertEntries(ProjektElement projektElement, RechnungsStatus status) {
		if (projektElement == null) {
			return 0;
		}
		double wert = getWertEntries(projektElement, status);
		double wertGesamt = getBestellwertGesamt(projektElement);
		// A total of 0, including a row with no entries, yields 0 rather than NaN or Infinity.
		if (wertGesamt == 0) {
			return 0;
		}

		return wert / wertGesamt * 100.0;
	}

	/**
	 * Erzeugt einen Bezug zwischen Einträgen ProjektElement und allen IDs der diesem
	 * untergeordneten ProjektElementen, deren Einträge zur Anzeige notwendig sind.
	 * 
	 * @return In welchem ProjektElement welche Elemente berücksichtigt werden.
	 */
	public Map<ProjektElement, List<Long>> getRelevanteProjektElemente() {
		// Created on first access so callers never get null; the returned map is the live field,
		// so changes made through it affect what the table shows.
		if (relevanteProjektElemente == null) {
			relevanteProjektElemente = new HashMap<>();
		}
		return relevanteProjektElemente;
	}

	/**
	 * Sortiert alle Einträge über das jeweilige ProjektElement heraus.
	 * 
	 * @return Welche Einträge für ein ProjektElement noch in Betracht gezogen werden müssen.
	 */
	public Map<Long, List<UebersichtTableEntry>> getEntriesJeProjektElememt() {
		// Created lazily like the element map and returned without copying, so update and the
		// accessors all work on this one instance.
		if (entriesJeProjektElememt == null) {
			entriesJeProjektElememt = new HashMap<>();
		}
		return entriesJeProjektElememt;
	}

	/**
	 * Works only when the tree root is a ProjektElement, and otherwise does nothing. The element
	 * map is filled with putAll and is never cleared. Its keys from earlier calls therefore stay,
	 * and any key present again is overwritten. The entry map is cleared and refilled on each call.
	 */
	public void update(List<UebersichtTableEntry> entries, boolean rekursiv) {
		Object root = getTreeModel().getRoot();
		// Any other root, including null, leaves both maps and the model untouched.
		if (root != null && root instanceof ProjektElement) {
			ProjektElement projektElement = (ProjektElement) root;
			// Each element of the root's subtree, the root included, becomes a key. With rekursiv
			// its ID list holds its own ID and all descendant IDs, so a parent row totals its
			// whole subtree; otherwise the list holds only its own ID. Example: root A with child
			// B gives A→[A, B], B→[B] when recursive and A→[A], B→[B] otherwise. Collectors.toMap
			// throws IllegalStateException if the subtree yields the same element twice.
			getRelevanteProjektElemente().putAll(projektElement.getChildrenRekursivIncludingThis().stream()
					.collect(Collectors.toMap(pse -> pse, pse -> {
						if (rekursiv) {
							return pse.getChildrenRekursivIncludingThis().stream()
									.map(child -> child.getId())
									.collect(Collectors.toList());
						}
						return Collections.singletonList(pse.getId());
					})));
			// Cleared first so groups from a previous call whose IDs are absent now do not stay in
			// the totals.
			getEntriesJeProjektElememt().clear();
			// groupingBy builds one list per ProjektElement ID and throws NullPointerException if
			// any entry has a null ID; an empty entry list leaves the map empty and every row at
			// 0.
			getEntriesJeProjektElememt()
					.putAll(entries.stream().collect(Collectors.groupingBy(UebersichtTableEntry::getProjektElementId)));
			// Runs last, once both maps hold the new data.
			updateModel();
		}
	}
}
