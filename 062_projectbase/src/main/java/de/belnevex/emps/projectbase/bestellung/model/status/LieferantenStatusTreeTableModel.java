/*
 * Shows, for each project element row of a tree, how many order entries are in each supplier
 * status and their percentage of all the row's entries. update builds two maps: each element in
 * the root's tree mapped to the element ids it covers, and the passed entries grouped by their
 * element id. The column getters read these maps each time a cell is asked for, combining the two
 * through getAnzahlEntries. A ProjektElement root has to be set on the tree model before update
 * has any effect.
 */
package de.belnevex.emps.projectbase.bestellung.model.status;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.bestellung.enums.LieferantenStatus;
import de.belnevex.emps.server.dataModel.bestellung.serializable.UebersichtTableEntry;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.tree.DefaultTreeModel;

public class LieferantenStatusTreeTableModel extends DefaultTreeTableModel<ProjektElement> {

	private final LauncherInterface launcher;
	/**
	 * Row element to the ids whose entries belong to that row: its own id alone, or itself plus
	 * all descendants when update was called with rekursiv true.
	 */
	private Map<ProjektElement, List<Long>> relevanteProjektElemente;
	/**
	 * Entries grouped by project element id, cleared and refilled on every update that finds a
	 * ProjektElement root.
	 */
	private Map<Long, List<UebersichtTableEntry>> entriesJeProjektElememt;

	public LieferantenStatusTreeTableModel(LauncherInterface launcher) {
		super(true);
		this.launcher = launcher;
		// With a null root the model shows no rows and update skips its work until a
		// ProjektElement root is set.
		setTreeModel(new DefaultTreeModel(null));
		initTableModel();
	}

	private void initTableModel() {

		// The order of these addColumn calls fixes the column order: element, total, then count
		// and percent pairs for the five supplier statuses.
		addColumn(new ColumnDelegate(ProjektElement.class, launcher.getTranslator().translate("Projektelement"), "", new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return e;
			}
		}));

		// Gesamtanzahl von Positionen
		addColumn(new ColumnDelegate(FormattedNumber.class, launcher.getTranslator().translate("Positionen"), launcher.getTranslator().translate("Anzahl aller Positionen"), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				// Passing null as status disables the status filter, so this column holds the
				// total that the percent columns divide by.
				return new FormattedNumber(Long.valueOf(getAnzahlEntries(e, null)), null, null);
			}
		}));

		// 1. Angefordert
		addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(), getTooltipTextForColumnAnzahl(LieferantenStatus.ANGEFORDERT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedNumber(Long.valueOf(getAnzahlEntries(e, LieferantenStatus.ANGEFORDERT)), null, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzent(), getTooltipTextForColumnProzent(LieferantenStatus.ANGEFORDERT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedProzentWert(getProzentEntries(e, LieferantenStatus.ANGEFORDERT), null, null);
			}
		}));

		// 2. Bestellt
		addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(), getTooltipTextForColumnAnzahl(LieferantenStatus.BESTELLT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedNumber(Long.valueOf(getAnzahlEntries(e, LieferantenStatus.BESTELLT)), null, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzent(), getTooltipTextForColumnProzent(LieferantenStatus.BESTELLT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedProzentWert(getProzentEntries(e, LieferantenStatus.BESTELLT), null, null);
			}
		}));

		// 3. Teilweiser Wareneingang
		addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(), getTooltipTextForColumnAnzahl(LieferantenStatus.TEILWEISER_WARENEINGANG), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedNumber(Long.valueOf(getAnzahlEntries(e, LieferantenStatus.TEILWEISER_WARENEINGANG)), null, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzent(), getTooltipTextForColumnProzent(LieferantenStatus.TEILWEISER_WARENEINGANG), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedProzentWert(getProzentEntries(e, LieferantenStatus.TEILWEISER_WARENEINGANG), null, null);
			}
		}));

		// 4. Vollständiger Wareneingang
		addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(), getTooltipTextForColumnAnzahl(LieferantenStatus.VOLLSTAENDIGER_WARENEINGANG), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedNumber(Long.valueOf(getAnzahlEntries(e, LieferantenStatus.VOLLSTAENDIGER_WARENEINGANG)), null, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzent(), getTooltipTextForColumnProzent(LieferantenStatus.VOLLSTAENDIGER_WARENEINGANG), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedProzentWert(getProzentEntries(e, LieferantenStatus.VOLLSTAENDIGER_WARENEINGANG), null, null);
			}
		}));

		// 5. Zu viel geliefert
		addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(), getTooltipTextForColumnAnzahl(LieferantenStatus.ZU_VIEL_GELIEFERT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedNumber(Long.valueOf(getAnzahlEntries(e, LieferantenStatus.ZU_VIEL_GELIEFERT)), null, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzent(), getTooltipTextForColumnProzent(LieferantenStatus.ZU_VIEL_GELIEFERT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedProzentWert(getProzentEntries(e, LieferantenStatus.ZU_VIEL_GELIEFERT), null, null);
			}
		}));
	}

	private String getNameForColumnAnzahl() {
		return launcher.getTranslator().translate("Positionen");
	}

	private String getTooltipTextForColumnAnzahl(LieferantenStatus status) {
		// %1s is a string conversion with minimum width 1, so the status name replaces it
		// unchanged in the translated text.
		return String.format(launcher.getTranslator().translate("Die Anzahl der Positionen, die sich aktuell im Status <b>%1s</b> befinden"), status.getName());
	}

	private String getNameForColumnProzent() {
		return launcher.getTranslator().translate("% Pos.");
	}

	private String getTooltipTextForColumnProzent(LieferantenStatus status) {
		return String.format(launcher.getTranslator().translate("Der prozentuale Anteil der Positionen, die sich aktuell im Status <b>%1s</b> befinden, in Bezug auf Anzahl aller Positionen"), status.getName());
	}

	/**
	 * Flattens the entry lists of all ids assigned to the row and counts those with a matching
	 * supplier status, or all of them for a null status. Example: the row covers ids [3] and group
	 * 3 holds [BESTELLT, BESTELLT, ANGEFORDERT]; BESTELLT gives 2 and null gives 3.
	 */
	private long getAnzahlEntries(ProjektElement projektElement, LieferantenStatus status) {
		if (projektElement == null) {
			return 0;
		}
		// An unknown row, for example one shown before update ran, falls back to an empty list and
		// counts 0.
		final List<Long> projektElementIds = getRelevanteProjektElemente().getOrDefault(projektElement, Collections.emptyList());
		return
				getEntriesJeProjektElememt()
						.entrySet()
						.stream()
						.filter(entry -> projektElementIds.contains(entry.getKey()))
						.map(entry -> entry.getValue())
						.flatMap(list -> list.stream())
						.filter(elem -> {
							if (status == null) {
								return true;
							} else {
								// Objects.equals lets an entry with a null supplier status be
								// compared without an exception; it matches no non-null status.
								return Objects.equals(elem.getLieferantenStatus(), status);
							}
						})
						.count();
	}

	/**
	 * Divides the status count by the total of the same row, both from getAnzahlEntries. Example:
	 * 1 of 4 entries gives (1.0 / 4.0) * 100 = 25.0.
	 */
	private double getProzentEntries(ProjektElement projektElement, LieferantenStatus status) {
		if (projektElement == null) {
			return 0;
		}
		final double anzahl = getAnzahlEntries(projektElement, status);
		final double anzahlGesamt = getAnzahlEntries(projektElement, null);
		// A row without entries would otherwise yield 0.0 / 0.0, which is NaN; it shows 0 instead.
		if (anzahlGesamt == 0) {
			return 0;
		}
		return (anzahl / anzahlGesamt) * 100;
	}

	/**
	 * Lazily created; the returned map is the field itself, so callers that change it change what
	 * the columns count.
	 */
	public Map<ProjektElement, List<Long>> getRelevanteProjektElemente() {
		if (relevanteProjektElemente == null) {
			relevanteProjektElemente = new HashMap<>();
		}
		return relevanteProjektElemente;
	}

	/**
	 * Same lazy creation as above; update clears and refills this map.
	 */
	public Map<Long, List<UebersichtTableEntry>> getEntriesJeProjektElememt() {
		if (entriesJeProjektElememt == null) {
			entriesJeProjektElememt = new HashMap<>();
		}
		return entriesJeProjektElememt;
	}

	/**
	 * Does nothing unless the tree model's root is a ProjektElement.
	 */
	public void update(final List<UebersichtTableEntry> entries, final boolean rekursiv) {
		final Object root = getTreeModel().getRoot();
		if (root != null && root instanceof ProjektElement) {
			final ProjektElement projektElement = (ProjektElement)root;
			// Each element of the root's tree gets one key; putAll replaces those keys but keeps
			// keys left over from earlier calls. Collectors.toMap throws IllegalStateException if
			// an element appears twice in the list.
			getRelevanteProjektElemente()
					.putAll(projektElement
							.getChildrenRekursivIncludingThis()
							.stream()
							.collect(Collectors.toMap(pse -> pse, pse -> {
								if (rekursiv) {
									return pse.getChildrenRekursivIncludingThis().stream().map(child -> child.getId()).collect(Collectors.toList());
								}
								return Collections.singletonList(pse.getId());
							})));

			// The entries are rebuilt from the new list, so ids that are absent have no entries.
			getEntriesJeProjektElememt().clear();
			// Collectors.groupingBy throws NullPointerException if any entry returns a null
			// project element id.
			getEntriesJeProjektElememt()
					.putAll(entries
							.stream()
							.collect(Collectors.groupingBy(UebersichtTableEntry::getProjektElementId)));

			// Called last so the refresh already sees both rebuilt maps.
			updateModel();
		}
	}

}
