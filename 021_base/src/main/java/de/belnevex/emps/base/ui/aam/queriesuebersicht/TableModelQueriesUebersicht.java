/*
 * setData keeps only the collections whose type passes the subclass's isVorgangstypAngezeigt and
 * stores them in data. Every filter setter stores its value and calls filter, which rebuilds the
 * shown rows from data through isPassend and hands them to ListTableModel.synchronize. Because
 * data is never filtered in place, filters survive new data and can be widened again without
 * reloading. The constructor fixes the columns once, according to the level.
 */
package de.belnevex.emps.base.ui.aam.queriesuebersicht;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryRootCause;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import java.util.ArrayList;
import java.util.List;

/**
 * Overview table of the queries (Vorgänge) of a project, of one of its query types or of one type
 * and status. Each subclass shows the queries of its kind of type (internal, external, both); the
 * rows can be narrowed by the filters of the FilterPanel.
 */
public abstract class TableModelQueriesUebersicht extends ListTableModel<ProjectQueryUebersichtDataCollection> {

	/**
	 * What the overview spans: a whole project, one query type of it, or one type and status. The
	 * fixed type and status are not shown as columns.
	 */
	public enum UebersichtsEbene {
		/**
		 * PROJEKT gets both the type and status columns, PROJEKT_TYP only status,
		 * PROJEKT_TYP_STATUS neither.
		 */
		PROJEKT, PROJEKT_TYP, PROJEKT_TYP_STATUS
	}

	protected final Translator translator;

	private final UebersichtsEbene uebersichtsEbene;

	/**
	 * Every collection accepted by setData, before the filters; the shown rows are always a subset
	 * of it.
	 */
	private final List<ProjectQueryUebersichtDataCollection> data = new ArrayList<ProjectQueryUebersichtDataCollection>();

	/**
	 * A null filter field does not restrict its criterion; all eight start as null.
	 */
	private DateUtil filterAngelegtAmVon;
	private DateUtil filterAngelegtAmBis;
	private DateUtil filterAbgeschlossenAmVon;
	private DateUtil filterAbgeschlossenAmBis;
	private ProjectQueryType filterVorgangstyp;
	private ProjectQueryStatus filterVorgangsstatus;
	private ProjectQueryRootCause filterGrund;
	private ProjectQueryProduct filterProdukt;

	public TableModelQueriesUebersicht(final LauncherInterface launcher, final UebersichtsEbene uebersichtsEbene) {
		super();
		this.translator = launcher.getTranslator();
		this.uebersichtsEbene = uebersichtsEbene;

		// Column order depends on the level. PROJEKT gives Nummer, Betreff, Vorgangstyp, Status,
		// Kosten, Stunden (6 columns), PROJEKT_TYP drops Vorgangstyp (5), PROJEKT_TYP_STATUS also
		// drops Status (4). Column indices therefore shift with the level.
		addColumn(new ColumnDelegate<ProjectQueryUebersichtDataCollection>(FormattedString.class, translator.translate("Nummer"),
				new ColumnValue<ProjectQueryUebersichtDataCollection>() {
					@Override
					public Object getValue(final ProjectQueryUebersichtDataCollection e) {
						return new FormattedString(e.getString(ProjectQueryUebersichtDataCollection.VORGANGSNUMMER_STR));
					}
				}));
		addColumn(new ColumnDelegate<ProjectQueryUebersichtDataCollection>(FormattedString.class, translator.translate("Betreff"),
				new ColumnValue<ProjectQueryUebersichtDataCollection>() {
					@Override
					public Object getValue(final ProjectQueryUebersichtDataCollection e) {
						return new FormattedString(e.getString(ProjectQueryUebersichtDataCollection.BETREFF_STR));
					}
				}));
		if (uebersichtsEbene == UebersichtsEbene.PROJEKT) {
			addColumn(new ColumnDelegate<ProjectQueryUebersichtDataCollection>(FormattedString.class, translator.translate("Vorgangstyp"),
					new ColumnValue<ProjectQueryUebersichtDataCollection>() {
						@Override
						public Object getValue(final ProjectQueryUebersichtDataCollection e) {
							final ProjectQueryType typ = e.getEMPSObject(ProjectQueryUebersichtDataCollection.TYP_EMPSOBJ);
							// A row without a type gets a FormattedString over null instead of
							// throwing.
							return new FormattedString(typ != null ? typ.getName() : null);
						}
					}));
		}
		if (uebersichtsEbene != UebersichtsEbene.PROJEKT_TYP_STATUS) {
			addColumn(new ColumnDelegate<ProjectQueryUebersichtDataCollection>(FormattedString.class, translator.translate("Status"),
					new ColumnValue<ProjectQueryUebersichtDataCollection>() {
						@Override
						public Object getValue(final ProjectQueryUebersichtDataCollection e) {
							final ProjectQueryStatus status = e.getEMPSObject(ProjectQueryUebersichtDataCollection.STATUS_EMPSOBJ);
							// Same null handling as the type column.
							return new FormattedString(status != null ? status.getName() : null);
						}
					}));
		}
		addColumn(new ColumnDelegate<ProjectQueryUebersichtDataCollection>(FormattedDouble.class, translator.translate("Kosten"),
				translator.translate("Prognose der Kosten (freigegeben und gewichtet offen)"),
				new ColumnValue<ProjectQueryUebersichtDataCollection>() {
					@Override
					public Object getValue(final ProjectQueryUebersichtDataCollection e) {
						return new FormattedDouble(e.getDouble(ProjectQueryUebersichtDataCollection.KOSTEN_DOUBLE), null, null);
					}
				}));
		addColumn(new ColumnDelegate<ProjectQueryUebersichtDataCollection>(FormattedDuration.class, translator.translate("Stunden"),
				translator.translate("Prognose der Stunden (freigegeben und gewichtet offen)"),
				new ColumnValue<ProjectQueryUebersichtDataCollection>() {
					@Override
					public Object getValue(final ProjectQueryUebersichtDataCollection e) {
						return new FormattedDuration(e.getDuration(ProjectQueryUebersichtDataCollection.STUNDEN_DURATION), null, null);
					}
				}));
	}

	/** Adds the price column; used by the models that show external queries. */
	protected void addPreisColumn() {
		// Appended after the columns already added, so it lands at index 6, 5 or 4 depending on
		// the level; calling it twice adds two price columns.
		addColumn(new ColumnDelegate<ProjectQueryUebersichtDataCollection>(FormattedDouble.class, translator.translate("Preis"),
				translator.translate("Endpreis, sonst gewichteter erwarteter Preis"),
				new ColumnValue<ProjectQueryUebersichtDataCollection>() {
					@Override
					public Object getValue(final ProjectQueryUebersichtDataCollection e) {
						return new FormattedDouble(e.getDouble(ProjectQueryUebersichtDataCollection.PREIS_DOUBLE), null, null);
					}
				}));
	}

	/** Whether a query of the given type belongs in this table. */
	protected abstract boolean isVorgangstypAngezeigt(ProjectQueryType typ);

	public UebersichtsEbene getUebersichtsEbene() {
		return uebersichtsEbene;
	}

	/** Sets the queries of the overview; a null list empties the table. */
	public void setData(final List<ProjectQueryUebersichtDataCollection> dataCollections) {
		// Cleared first, so null or an empty list leaves no rows; the filter fields are kept.
		data.clear();
		if (dataCollections != null) {
			for (final ProjectQueryUebersichtDataCollection dc : dataCollections) {
				final ProjectQueryType typ = dc.getEMPSObject(ProjectQueryUebersichtDataCollection.TYP_EMPSOBJ);
				// Collections without a type are dropped here as well as types the subclass
				// rejects; filter does not check the type again later.
				if (typ != null && isVorgangstypAngezeigt(typ)) {
					data.add(dc);
				}
			}
		}
		// Applies the current filters to the new data right away.
		filter();
	}

	/**
	 * Every setter re-filters at once, so setting several filters in a row rebuilds the rows once
	 * per call.
	 */
	public void setFilterAngelegtAmVon(final DateUtil date) {
		filterAngelegtAmVon = date;
		filter();
	}

	public void setFilterAngelegtAmBis(final DateUtil date) {
		filterAngelegtAmBis = date;
		filter();
	}

	public void setFilterAbgeschlossenAmVon(final DateUtil date) {
		filterAbgeschlossenAmVon = date;
		filter();
	}

	public void setFilterAbgeschlossenAmBis(final DateUtil date) {
		filterAbgeschlossenAmBis = date;
		filter();
	}

	public void setFilterVorgangstyp(final ProjectQueryType typ) {
		filterVorgangstyp = typ;
		filter();
	}

	public void setFilterVorgangsstatus(final ProjectQueryStatus status) {
		filterVorgangsstatus = status;
		filter();
	}

	public void setFilterGrund(final ProjectQueryRootCause grund) {
		filterGrund = grund;
		filter();
	}

	public void setFilterProdukt(final ProjectQueryProduct produkt) {
		filterProdukt = produkt;
		filter();
	}

	/**
	 * Clears all eight fields and then filters once, instead of rebuilding rows after each field
	 * as the setters would.
	 */
	public void resetFilters() {
		filterAngelegtAmVon = null;
		filterAngelegtAmBis = null;
		filterAbgeschlossenAmVon = null;
		filterAbgeschlossenAmBis = null;
		filterVorgangstyp = null;
		filterVorgangsstatus = null;
		filterGrund = null;
		filterProdukt = null;
		filter();
	}

	private void filter() {
		// A fresh list each time, built only from data, so earlier filter results never narrow
		// later ones.
		final List<ProjectQueryUebersichtDataCollection> rows = new ArrayList<ProjectQueryUebersichtDataCollection>();
		for (final ProjectQueryUebersichtDataCollection dc : data) {
			final ProjectQuery query = dc.getEMPSObject(ProjectQueryUebersichtDataCollection.QUERY_EMPSOBJ);
			// A collection without a query object is never shown, even with no filter set.
			if (query != null && isPassend(query)) {
				rows.add(dc);
			}
		}
		synchronize(rows, true);
	}

	private boolean isPassend(final ProjectQuery query) {
		// A query whose type is null fails once this filter is set, because equals(null) is false;
		// the next three checks treat status, root cause and product the same way.
		if (filterVorgangstyp != null && !filterVorgangstyp.equals(query.getType())) {
			return false;
		}
		if (filterVorgangsstatus != null && !filterVorgangsstatus.equals(query.getStatus())) {
			return false;
		}
		if (filterGrund != null && !filterGrund.equals(query.getRootCause())) {
			return false;
		}
		if (filterProdukt != null && !filterProdukt.equals(query.getProduct())) {
			return false;
		}
		// Both date ranges must hold; with no date bounds set, queries pass whatever their dates.
		return isImZeitraum(query.getAngelegtAm(), filterAngelegtAmVon, filterAngelegtAmBis)
				&& isImZeitraum(query.getDatumAbschluss(), filterAbgeschlossenAmVon, filterAbgeschlossenAmBis);
	}

	/** Day-wise check; a query without the date drops out as soon as a bound is set. */
	private static boolean isImZeitraum(final DateUtil datum, final DateUtil von, final DateUtil bis) {
		// Without bounds, even a query that lacks the date passes.
		if (von == null && bis == null) {
			return true;
		}
		if (datum == null) {
			return false;
		}
		// Both bounds are inclusive, because only beforeDate and afterDate exclude. With von and
		// bis on the same day, only queries dated that day pass. If von lies after bis, no date
		// can pass.
		return (von == null || !datum.beforeDate(von)) && (bis == null || !datum.afterDate(bis));
	}
}
