/*
 * Shows, for each project element row of a tree, how many order entries are in each customer
 * status and what share of all the row's entries that is. update copies the tree below the root
 * into relevanteProjektElemente, which maps each element to the ids it covers. It also groups the
 * passed entries by element id into entriesJeProjektElememt. Every column value is then computed
 * on demand from these two maps, so nothing is cached per cell.
 */
package de.belnevex.emps.projectbase.bestellung.model.status;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.bestellung.enums.KundenStatus;
import de.belnevex.emps.server.dataModel.bestellung.serializable.UebersichtTableEntry;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.tree.DefaultTreeModel;

public class KundenStatusTreeTableModel extends DefaultTreeTableModel<ProjektElement> {

	private final LauncherInterface launcher;
	/**
	 * Maps each row element to the element ids whose entries count for it: only its own id, or its
	 * whole subtree when update ran with rekursiv true.
	 */
	private Map<ProjektElement, List<Long>> relevanteProjektElemente;
	/**
	 * Entries keyed by their project element id; rebuilt from scratch on each update that finds a
	 * ProjektElement root.
	 */
	private Map<Long, List<UebersichtTableEntry>> entriesJeProjektElememt;

	public KundenStatusTreeTableModel(LauncherInterface launcher) {
		super(true);
		this.launcher = launcher;
		// The tree starts with a null root, so update does nothing until a ProjektElement root is
		// set on this tree model.
		setTreeModel(new DefaultTreeModel(null));
		initTableModel();
	}

	private void initTableModel() {

		// Columns are added in display order: the element itself, the total, then a count column
		// and a percent column for each of the four statuses.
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
				// A null status makes getAnzahlEntries count every entry of the row, whatever its
				// status.
				return new FormattedNumber(Long.valueOf(getAnzahlEntries(e, null)), null, null);
			}
		}));

		// 1. Nicht geliefert
		addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(), getTooltipTextForColumnAnzahl(KundenStatus.NICHT_GELIEFERT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedNumber(Long.valueOf(getAnzahlEntries(e, KundenStatus.NICHT_GELIEFERT)), null, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzent(), getTooltipTextForColumnProzent(KundenStatus.NICHT_GELIEFERT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedProzentWert(getProzentEntries(e, KundenStatus.NICHT_GELIEFERT), null, null);
			}
		}));

		// 2. Teilweise geliefert
		addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(), getTooltipTextForColumnAnzahl(KundenStatus.TEILWEISE_GELIEFERT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedNumber(Long.valueOf(getAnzahlEntries(e, KundenStatus.TEILWEISE_GELIEFERT)), null, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzent(), getTooltipTextForColumnProzent(KundenStatus.TEILWEISE_GELIEFERT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedProzentWert(getProzentEntries(e, KundenStatus.TEILWEISE_GELIEFERT), null, null);
			}
		}));

		// 3. Vollständig geliefert
		addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(), getTooltipTextForColumnAnzahl(KundenStatus.VOLLSTAENDIG_GELIEFERT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedNumber(Long.valueOf(getAnzahlEntries(e, KundenStatus.VOLLSTAENDIG_GELIEFERT)), null, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzent(), getTooltipTextForColumnProzent(KundenStatus.VOLLSTAENDIG_GELIEFERT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedProzentWert(getProzentEntries(e, KundenStatus.VOLLSTAENDIG_GELIEFERT), null, null);
			}
		}));

		// 4. Zu viel geliefert
		addColumn(new ColumnDelegate(FormattedNumber.class, getNameForColumnAnzahl(), getTooltipTextForColumnAnzahl(KundenStatus.ZU_VIEL_GELIEFERT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedNumber(Long.valueOf(getAnzahlEntries(e, KundenStatus.ZU_VIEL_GELIEFERT)), null, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedProzentWert.class, getNameForColumnProzent(), getTooltipTextForColumnProzent(KundenStatus.ZU_VIEL_GELIEFERT), new ColumnValue<ProjektElement>() {
			@Override
			public Object getValue(ProjektElement e) {
				return new FormattedProzentWert(getProzentEntries(e, KundenStatus.ZU_VIEL_GELIEFERT), null, null);
			}
		}));
	}

	private String getNameForColumnAnzahl() {
		return launcher.getTranslator().translate("Positionen");
	}

	private String getTooltipTextForColumnAnzahl(KundenStatus status) {
		// The translated template gets the status name in place of %1s, a string conversion with
		// minimum width 1, so the name is inserted unchanged.
		return String.format(launcher.getTranslator().translate("Die Anzahl der Positionen, die sich aktuell im Status <b>%1s</b> befinden"), status.getName());
	}

	private String getNameForColumnProzent() {
		return launcher.getTranslator().translate("% Pos.");
	}

	private String getTooltipTextForColumnProzent(KundenStatus status) {
		return String.format(launcher.getTranslator().translate("Der prozentuale Anteil der Positionen, die sich aktuell im Status <b>%1s</b> befinden, in Bezug auf Anzahl aller Positionen"), status.getName());
	}

	/**
	 * Counts by scanning all grouped entries and keeping only the lists whose key is one of the
	 * row's ids. Example: ids [5, 7] and groups {5: [NICHT_GELIEFERT, TEILWEISE_GELIEFERT], 7:
	 * [NICHT_GELIEFERT], 9: [NICHT_GELIEFERT]} give 2 for NICHT_GELIEFERT and 3 for a null status;
	 * group 9 is ignored.
	 */
	private long getAnzahlEntries(ProjektElement projektElement, KundenStatus status) {
		if (projektElement == null) {
			return 0;
		}
		// A row missing from the map, for instance before the first update, gets an empty id list
		// and so a count of 0.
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
								return Objects.equals(elem.getKundenStatus(), status);
							}
						})
						.count();
	}

	/**
	 * Both counts run the full scan, so each percent cell scans the entries twice. Example: 2 of 3
	 * entries gives (2.0 / 3.0) * 100 = 66.67.
	 */
	private double getProzentEntries(ProjektElement projektElement, KundenStatus status) {
		if (projektElement == null) {
			return 0;
		}
		final double anzahl = getAnzahlEntries(projektElement, status);
		final double anzahlGesamt = getAnzahlEntries(projektElement, null);
		// Without this check an empty row would compute 0.0 / 0.0, which is NaN in double
		// arithmetic.
		if (anzahlGesamt == 0) {
			return 0;
		}
		return (anzahl / anzahlGesamt) * 100;
	}

	/**
	 * Created lazily and returned as the live field, so changes made by callers affect the counts
	 * directly.
	 */
	public Map<ProjektElement, List<Long>> getRelevanteProjektElemente() {
		if (relevanteProjektElemente == null) {
			relevanteProjektElemente = new HashMap<>();
		}
		return relevanteProjektElemente;
	}

	public Map<Long, List<UebersichtTableEntry>> getEntriesJeProjektElememt() {
		if (entriesJeProjektElememt == null) {
			entriesJeProjektElememt = new HashMap<>();
		}
		return entriesJeProjektElememt;
	}

	/**
	 * The root must already be set; without a ProjektElement root both maps stay as they are and
	 * no refresh happens.
	 */
	public void update(final List<UebersichtTableEntry> entries, final boolean rekursiv) {
		final Object root = getTreeModel().getRoot();
		if (root != null && root instanceof ProjektElement) {
			final ProjektElement projektElement = (ProjektElement)root;
			// putAll adds or replaces one key per element of the current tree; keys from earlier
			// calls that are not in this tree stay. Collectors.toMap throws IllegalStateException
			// if the subtree list holds the same element twice.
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

			// Grouping replaces the whole list for each id present in the new entries. Ids that
			// are missing from this call no longer have entries.
			getEntriesJeProjektElememt().clear();
			// groupingBy throws NullPointerException if an entry's project element id is null.
			getEntriesJeProjektElememt()
					.putAll(entries
							.stream()
							.collect(Collectors.groupingBy(UebersichtTableEntry::getProjektElementId)));

			// Runs only after both maps are rebuilt, so the refresh reads the new data.
			updateModel();
		}
	}

}
