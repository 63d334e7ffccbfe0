/*
 * Defines the twelve columns of a table that lists project search hits, one
 * ProjektSearchResultEntry per row. The constructor stores the launcher and then builds the
 * layout. Each column pairs a header translated through the launcher with a ColumnValue that wraps
 * one entry field in a formatted renderer type. Every value except the icon carries the color from
 * getForegroundColor, and every column takes its tooltip from getTooltip. A row whose node is not
 * available to the user therefore shows gray throughout, with a hint that the user has no rights.
 * The launcher is the only state the columns share.
 */
package de.belnevex.emps.base.ui.search.luceneSearch.model.projekte;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.icons.IconsForProjects;
import de.belnevex.emps.server.admileoweb.projekte.richclient.result.ProjektSearchResultEntry;

import java.awt.Color;

public class ProjekteSearchListTableModel extends ListTableModel<ProjektSearchResultEntry> {

	private static final long serialVersionUID = 135492091530361397L;

	/**
	 * Supplies the dataserver and graphic for icons and the translator for headers and tooltips;
	 * the column callbacks read it on every cell and tooltip request, not only at construction.
	 */
	private final LauncherInterface launcher;
	public ProjekteSearchListTableModel(final LauncherInterface launcher) {
		// Assigned before initTableLayout because the column factories call tr, which dereferences
		// launcher; with the two lines swapped the first header translation would throw a
		// NullPointerException.
		this.launcher = launcher;
		initTableLayout();
	}

	public void initTableLayout() {
		this.addColumn(getColumnIcon());
		this.addColumn(getColumnRecht());
		this.addColumn(getColumnNummer());
		this.addColumn(getColumnLevel());
		this.addColumn(getColumnName());
		this.addColumn(getColumnErweiterterName());
		this.addColumn(getColumnStatus());
		this.addColumn(getColumnIsPlanbar());
		this.addColumn(getColumnIsBuchbar());
		this.addColumn(getColumnStartTermin());
		this.addColumn(getColumnEndTermin());
		this.addColumn(getColumnProjektTyp());
	}

	/**
	 * Builds the leading icon column with an empty header; the entry's icon key is resolved
	 * against the dataserver and graphic each time a cell value is requested.
	 */
	private ColumnDelegate<ProjektSearchResultEntry> getColumnIcon() {
		ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(ProjektSearchResultEntry e) {
				// A new IconsForProjects is created for every requested cell value and is not
				// kept, so nothing is carried over from one row to the next.
				IconsForProjects icons = new IconsForProjects(launcher.getDataserver(), launcher.getGraphic());
				return new FormattedIcon(icons.getIconFor(e.getProjektKnotenIconKey()));
			}

			@Override
			public String getTooltipText(ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		// The class argument names the type that getValue returns for this column, and each
		// factory below pairs them the same way.
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedIcon.class, "", result);
	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnRecht() {
		ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(ProjektSearchResultEntry e) {
				// Shows the same availability flag that decides the gray color and the tooltip, so
				// this column and the row styling agree for every entry.
				return new FormattedBoolean(e.isProjektKnotenAvailable(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedBoolean.class, tr("Recht"), result);
	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnNummer() {
		ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(ProjektSearchResultEntry e) {
				return new FormattedString(e.getProjektKnotenNumber(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedString.class, tr("Nummer"), result);
	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnLevel() {
		ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(ProjektSearchResultEntry e) {
				return new FormattedNumber(e.getProjektKnotenHierarchieLevel(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedNumber.class, tr("Hierachie-Level"), result);
	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnName() {
		ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(ProjektSearchResultEntry e) {
				return new FormattedString(e.getProjektKnotenName(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedString.class, tr("Name"), result);
	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnErweiterterName() {
		ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(ProjektSearchResultEntry e) {
				return new FormattedString(e.getProjektKnotenErweiterterName(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedString.class, tr("Erweiterter Name"), result);
	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnStatus() {
		ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(ProjektSearchResultEntry e) {
				return new FormattedString(e.getProjektKnotenStatus(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedString.class, tr("Status"), result);
	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnIsPlanbar() {
		ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(ProjektSearchResultEntry e) {
				return new FormattedBoolean(e.isProjektKnotenPlanbar(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedBoolean.class, tr("Planbar"), result);
	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnIsBuchbar() {
		ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(ProjektSearchResultEntry e) {
				return new FormattedBoolean(e.isProjektKnotenBuchbar(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedBoolean.class, tr("Buchbar"), result);
	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnStartTermin() {
		ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(ProjektSearchResultEntry e) {
				// The getter's value is handed to FormattedDate unchanged, whatever it is; the end
				// date column below works the same way.
				return new FormattedDate(e.getProjektKnotenStartTermin(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedDate.class, tr("Start-Termin"), result);
	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnEndTermin() {
		ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(ProjektSearchResultEntry e) {
				return new FormattedDate(e.getProjektKnotenEndTermin(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedDate.class, tr("End-Termin"), result);
	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnProjektTyp() {
		ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(ProjektSearchResultEntry e) {
				return new FormattedString(e.getProjektKnotenProjektTyp(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedString.class, tr("Projekt-Typ"), result);
	}

	/**
	 * Returns null for a missing entry or an available node, so the formatted value gets no color
	 * of its own. Returns Color.GRAY only when the node is not available to the user. Example: for
	 * an entry whose isProjektKnotenAvailable() is false, every string, number, boolean and date
	 * cell of that row is drawn gray.
	 */
	private Color getForegroundColor(final ProjektSearchResultEntry e) {
		if (e == null) {
			return null;
		} else if (e.isProjektKnotenAvailable()) {
			return null;
		} else {
			return Color.GRAY;
		}
	}

	/**
	 * Mirrors getForegroundColor case by case, so a gray row is exactly a row with the translated
	 * no-rights tooltip. A null entry or an available node yields no tooltip.
	 */
	private String getTooltip(final ProjektSearchResultEntry e) {
		if (e == null) {
			return null;
		} else if (e.isProjektKnotenAvailable()) {
			return null;
		} else {
			return tr("Sie haben kein Recht auf diesem Element.");
		}
	}

	/**
	 * Translates through the launcher on each call. Headers are therefore translated once, at
	 * layout time, while the tooltip text is translated again on every tooltip request.
	 */
	private String tr(final String text) {
		return launcher.getTranslator().translate(text);
	}
}
