/*
 * Backs the per-period overview table. update stores a project element and an optional list of
 * Kontoklassen, rebuilds the column set and then builds one row per Buchungsperiode. Cost columns
 * are created per Kontoklasse, so the layout depends on the data and is replaced on each update
 * before the rows are computed. Each row is a UebersichtTableEntry holding planned, actual and
 * forecast costs per Kontoklasse, plus the status of the Kontoklasse with the highest status in
 * that period. With no project element, column building stops after the two fixed columns and the
 * rows are cleared.
 */
package de.belnevex.emps.projectbase.kap.uebersicht;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKontoKlasse;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.SKvProjektElement;
import de.belnevex.emps.server.dataModel.kapNeu.serializable.StatusBuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class UebersichtTableModel extends ListTableModel<UebersichtTableEntry> {

	private final LauncherInterface launcher;

	private SKvProjektElement projektElement;
	private List<SKontoKlasse> sKontoKlassen;

	private List<ColumnDelegate<UebersichtTableEntry>> columns;

	public UebersichtTableModel(LauncherInterface launcher) {
		this.launcher = launcher;
		// The returned instance is not kept; the call is made for its effect on
		// TranslatorTexteKap, whose static texts the column headers use.
		TranslatorTexteKap.getInstance(launcher.getTranslator(), ProjektUtils.getFremdSystemNamePM(launcher.getDataserver()));
	}

	public SKvProjektElement getSKvProjektElement() {
		return projektElement;
	}

	/**
	 * Without a project element the result is always empty; otherwise an explicitly passed list
	 * takes precedence over the element's own Kontoklassen.
	 */
	public List<SKontoKlasse> getSKontoKlassen() {
		if (getSKvProjektElement() == null) {
			return Collections.emptyList();
		}

		if (sKontoKlassen != null) {
			return sKontoKlassen;
		}

		return getSKvProjektElement().getSKontoKlassen();
	}

	public void update(SKvProjektElement projektElement, List<SKontoKlasse> sKontoKlassen) {
		this.projektElement = projektElement;
		this.sKontoKlassen = sKontoKlassen;
		// Columns must be rebuilt before rows, since the cost columns are keyed by the
		// Kontoklassen of the new data.
		initColumns();
		updateModel();
	}

	private List<ColumnDelegate<UebersichtTableEntry>> getColumnsIntern() {
		if (columns == null) {
			columns = new ArrayList<>();
		}
		return columns;
	}

	private void initColumns() {
		// Old columns are removed from the model and the list is emptied first, so repeated
		// updates do not pile up duplicate columns.
		getColumnsIntern().stream().forEach(column -> { removeColumn(column); });
		getColumnsIntern().clear();

		getColumnsIntern().add(new ColumnDelegate<>(FormattedIcon.class, "", new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				if (e.getStatusBuchungsPeriode() == null) {
					return null;
				}
				return new FormattedIcon(launcher.getGraphic().getIconByName(e.getStatusBuchungsPeriode().getIconKey()));
			}

			@Override
			public String getTooltipText(UebersichtTableEntry e) {
				if (e.getStatusBuchungsPeriode() == null) {
					return null;
				}
				return e.getStatusBuchungsPeriode().getBeschreibung().toString();
			}
		}));

		// Headers are HTML so that a label can be centered and broken over several lines.
		getColumnsIntern().add(new ColumnDelegate<>(FormattedString.class, "<html><center>" + TranslatorTexteKap.BUCHUNGSPERIODE(true) + "<br><br>", new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedString(e.getBuchungsPeriode().toString(), null, null);
			}
		}));

		// Without a project element, no cost or sum columns are built.
		if (getSKvProjektElement() == null) {
			return;
		}

		// Each Kontoklasse adds three columns (distributed plan, actual, forecast), followed by
		// three sum columns; with two Kontoklassen that gives 2 + 6 + 3 = 11 columns.
		getSKontoKlassen().stream().forEach(sKontoKlasse -> {
			getColumnsIntern().add(new ColumnDelegate<>(FormattedDouble.class, "<html><center>" + sKontoKlasse.getName() + "<br>" + TranslatorTexteKap.VERTEILTE_PLANKOSTEN(true) + "</html>", new ColumnValue<UebersichtTableEntry>() {
				@Override
				public Object getValue(UebersichtTableEntry e) {
					return new FormattedDouble(Double.valueOf(e.getPlankosten(sKontoKlasse)), null, Color.BLACK, sKontoKlasse.getColor());
				}
			}));

			getColumnsIntern().add(new ColumnDelegate<>(FormattedDouble.class, "<html><center>" + sKontoKlasse.getName() + "<br>" + TranslatorTexteKap.ISTKOSTEN(true) + "<br></html>", new ColumnValue<UebersichtTableEntry>() {
				@Override
				public Object getValue(UebersichtTableEntry e) {
					return new FormattedDouble(Double.valueOf(e.getIstkosten(sKontoKlasse)), null, Color.BLACK, sKontoKlasse.getColor());
				}
			}));

			getColumnsIntern().add(new ColumnDelegate<>(FormattedDouble.class, "<html><center>" + sKontoKlasse.getName() + "<br>" + TranslatorTexteKap.PROGNOSE(true) + "<br></html>", new ColumnValue<UebersichtTableEntry>() {
				@Override
				public Object getValue(UebersichtTableEntry e) {
					// Both branches show the same value in the class's brighter color; a forecast
					// not marked as computed is built with the extra trailing argument 1.
					if (e.isPrognGesamtkostenBerechnet(sKontoKlasse)) {
						return new FormattedDouble(Double.valueOf(e.getPrognGesamtkosten(sKontoKlasse)), null, Color.BLACK, sKontoKlasse.getColorBrighter());
					}
					return new FormattedDouble(Double.valueOf(e.getPrognGesamtkosten(sKontoKlasse)), null, Color.BLACK, sKontoKlasse.getColorBrighter(), 1);
				}
			}));
		});

		getColumnsIntern().add(new ColumnDelegate<>(FormattedDouble.class, "<html><center>" + TranslatorTexteKap.VERTEILTE_PLANKOSTEN(true) + "<br>" + TranslatorTexteKap.SUMME(true) + "</html>", new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedDouble(Double.valueOf(e.getPlankostenSumme()), null, Color.BLACK, null);
			}
		}));

		getColumnsIntern().add(new ColumnDelegate<>(FormattedDouble.class, "<html><center>" + TranslatorTexteKap.ISTKOSTEN(true) + "<br>" + TranslatorTexteKap.SUMME(true) + "<br></html>", new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				return new FormattedDouble(Double.valueOf(e.getIstkostenSumme()), null, Color.BLACK, null);
			}
		}));
		getColumnsIntern().add(new ColumnDelegate<>(FormattedDouble.class, "<html><center>" + TranslatorTexteKap.PROGNOSE(true) + "<br>" + TranslatorTexteKap.SUMME(true) + "<br></html>", new ColumnValue<UebersichtTableEntry>() {
			@Override
			public Object getValue(UebersichtTableEntry e) {
				// The forecast sum follows the same split as the per-class forecast, but without
				// any colors.
				if (e.isPrognGesamtkostenBerechnet()) {
					return new FormattedDouble(Double.valueOf(e.getPrognGesamtkostenSumme()), null, null, null);
				}
				return new FormattedDouble(Double.valueOf(e.getPrognGesamtkostenSumme()), null, null, null, 1);
			}
		}));

		addColumns(getColumnsIntern());
	}

	private void updateModel() {
		if (getSKvProjektElement() == null) {
			clear();
		} else {
			List<UebersichtTableEntry> tableEntries =

					getSKvProjektElement().getBuchungsPerioden().stream().map(buchungsPeriode -> {

						// Kontoklasse mit dem hoechsten Status bestimmt das Icon der Buchungsperiode
						SKontoKlasse iconKontoKlasse = getSKvProjektElement().getSKontoKlassen().stream().reduce((kk1, kk2) -> {
							StatusBuchungsPeriode statusKK1 = getSKvProjektElement().getStatusBuchungsPeriode(kk1, buchungsPeriode);
							StatusBuchungsPeriode statusKK2 = getSKvProjektElement().getStatusBuchungsPeriode(kk2, buchungsPeriode);

							// With >=, ties keep the earlier Kontoklasse; for example, ordinals 1,
							// 3, 3 select the second one. The reduce runs over all Kontoklassen of
							// the element, not over getSKontoKlassen().
							return statusKK1.ordinal() >= statusKK2.ordinal() ? kk1 : kk2;
						}).orElse(null);

						// An element without any Kontoklasse gives null here, so none of its
						// periods produces a row; the filter below drops them.
						if (iconKontoKlasse != null) {
							StatusBuchungsPeriode status = getSKvProjektElement().getStatusBuchungsPeriode(iconKontoKlasse, buchungsPeriode);
							UebersichtTableEntry tableEntry = new UebersichtTableEntry(buchungsPeriode, status);

							// Costs are stored only for the Kontoklassen that initColumns turned
							// into columns, since both use getSKontoKlassen().
							getSKontoKlassen().stream().forEach(sKontoKlasse -> {
								tableEntry.setPlankosten(sKontoKlasse, getSKvProjektElement().getVerteiltePlankosten(sKontoKlasse, buchungsPeriode));
								tableEntry.setIstkosten(sKontoKlasse, getSKvProjektElement().getIstkosten(sKontoKlasse, buchungsPeriode));
								tableEntry.setPrognGesamtkosten(sKontoKlasse, getSKvProjektElement().getVerteiltePrognGesamtkosten(sKontoKlasse, buchungsPeriode));
								tableEntry.setPrognGesamtkostenBerechnet(sKontoKlasse, getSKvProjektElement().isPrognoseGemaessPlan(sKontoKlasse, buchungsPeriode));
							});

							return tableEntry;
						}

						return null;
					}).filter(Objects::nonNull).collect(Collectors.<UebersichtTableEntry>toList());

			synchronize(tableEntries, true);
		}
	}

}
