/*
 * Builds the result table for project searches with twelve columns over ProjektSearchResultEntry
 * rows; each column is an anonymous ColumnValue that gives a formatted cell value and a tooltip.
 * Access rights drive the styling: the tooltip of every column, and the foreground colour of every
 * column except the icon, depend on the entry's availability flag. An entry without access is
 * therefore shown grey and carries a translated no-rights tooltip, while an accessible entry gets
 * neither colour nor tooltip. The launcher supplies the translator, the data server and the
 * graphic lookup, and must be set before initTableLayout builds the headers.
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
import de.belnevex.emps.server.search.result.projekt.ProjektSearchResultEntry;

import java.awt.Color;

public class ProjekteSearchListTableModel extends ListTableModel<ProjektSearchResultEntry> {
	private static final long serialVersionUID = 135492091530361397L;

	private final LauncherInterface launcher;

	public ProjekteSearchListTableModel(final LauncherInterface launcher) {
		this.launcher = launcher;
		// Runs after launcher is set, because every header except the icon's is translated through
		// tr() while the columns are built.
		initTableLayout();
	}

	public void initTableLayout() {
		// Columns are added in this sequence; the Recht column shows the same availability flag
		// that greys out the rest of the row.
		addColumn(getColumnIcon());
		addColumn(getColumnRecht());
		addColumn(getColumnNummer());
		addColumn(getColumnLevel());
		addColumn(getColumnName());
		addColumn(getColumnErweiterterName());
		addColumn(getColumnStatus());
		addColumn(getColumnIsPlanbar());
		addColumn(getColumnIsBuchbar());
		addColumn(getColumnStartTermin());
		addColumn(getColumnEndTermin());
		addColumn(getColumnProjektTyp());
	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnIcon() {
		final ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(final ProjektSearchResultEntry e) {
				// A new IconsForProjects helper is created from the data server and the graphic
				// lookup on every value request for this column, and maps the node's icon key to
				// an icon.
				final IconsForProjects icons = new IconsForProjects(launcher.getDataserver(), launcher.getGraphic());

				return new FormattedIcon(icons.getIconFor(e.getProjektKnotenIconKey()));
			}

			@Override
			public String getTooltipText(final ProjektSearchResultEntry e) {
				// The icon cell takes no colour but still gets the no-rights tooltip, like every
				// other column.
				return getTooltip(e);
			}
		};
		// The icon column gets an empty header that is not passed through the translator.
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedIcon.class, "", result);

	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnRecht() {
		final ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(final ProjektSearchResultEntry e) {
				// Shows the availability flag itself as a boolean, greyed when it is false.
				return new FormattedBoolean(e.isProjektKnotenAvailable(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(final ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedBoolean.class, tr("Recht"), result);

	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnNummer() {
		final ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(final ProjektSearchResultEntry e) {

				return new FormattedString(e.getProjektKnotenNumber(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(final ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedString.class, tr("Nummer"), result);

	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnLevel() {
		final ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(final ProjektSearchResultEntry e) {
				// The hierarchy level goes into a FormattedNumber cell instead of a string cell,
				// with the same colour rule as the other columns.
				return new FormattedNumber(e.getProjektKnotenHierarchieLevel(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(final ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedNumber.class, tr("Hierachie-Level"), result);

	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnName() {
		final ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(final ProjektSearchResultEntry e) {
				return new FormattedString(e.getProjektKnotenName(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(final ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedString.class, tr("Name"), result);

	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnErweiterterName() {
		final ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(final ProjektSearchResultEntry e) {
				return new FormattedString(e.getProjektKnotenErweiterterName(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(final ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedString.class, tr("Erweiterter Name"), result);

	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnStatus() {
		final ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(final ProjektSearchResultEntry e) {
				return new FormattedString(e.getProjektKnotenStatus(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(final ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedString.class, tr("Status"), result);

	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnIsPlanbar() {
		final ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(final ProjektSearchResultEntry e) {
				// The planning flag is shown as a boolean and greyed by the same rule as the rest
				// of the row.
				return new FormattedBoolean(e.isProjektKnotenPlanbar(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(final ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedBoolean.class, tr("Planbar"), result);

	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnIsBuchbar() {
		final ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(final ProjektSearchResultEntry e) {
				// The booking flag is shown as a boolean and greyed by the same rule as the rest
				// of the row.
				return new FormattedBoolean(e.isProjektKnotenBuchbar(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(final ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedBoolean.class, tr("Buchbar"), result);

	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnStartTermin() {
		final ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(final ProjektSearchResultEntry e) {
				// Start and end dates go into FormattedDate cells with the same grey rule for
				// entries without access.
				return new FormattedDate(e.getProjektKnotenStartTermin(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(final ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedDate.class, tr("Start-Termin"), result);
	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnEndTermin() {
		final ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(final ProjektSearchResultEntry e) {
				return new FormattedDate(e.getProjektKnotenEndTermin(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(final ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedDate.class, tr("End-Termin"), result);

	}

	private ColumnDelegate<ProjektSearchResultEntry> getColumnProjektTyp() {
		final ColumnValue<ProjektSearchResultEntry> result = new ColumnValue<ProjektSearchResultEntry>() {
			@Override
			public Object getValue(final ProjektSearchResultEntry e) {
				return new FormattedString(e.getProjektKnotenProjektTyp(), getForegroundColor(e), null);
			}

			@Override
			public String getTooltipText(final ProjektSearchResultEntry e) {
				return getTooltip(e);
			}
		};
		return new ColumnDelegate<ProjektSearchResultEntry>(FormattedString.class, tr("Projekt-Typ"), result);

	}
	/**
	 * Returns null, meaning no colour, for a null entry or an available one; only an entry whose
	 * isProjektKnotenAvailable is false gets grey. Example: an entry the user has no right to gets
	 * Color.GRAY in all eleven coloured columns, from Recht through Projekt-Typ.
	 */
	private Color getForegroundColor(final ProjektSearchResultEntry e) {
		if (e == null) {
			return null;
		}
		if (e.isProjektKnotenAvailable()) {
			return null;
		}
		return Color.GRAY;
	}
	/**
	 * Follows the same rule as getForegroundColor: null for a null or available entry, otherwise
	 * the no-rights message, so exactly the grey rows carry a tooltip.
	 */
	private String getTooltip(final ProjektSearchResultEntry e) {
		if (e == null) {
			return null;
		}
		if (e.isProjektKnotenAvailable()) {
			return null;
		}
		// Translated on every tooltip request, whereas the headers are translated only once, when
		// the columns are built.
		return tr("Sie haben kein Recht auf diesem Element.");

	}

	/**
	 * Resolves text through the launcher's translator and is used for the column headers and the
	 * tooltip message.
	 */
	private String tr(final String text) {
		return launcher.getTranslator().translate(text);
	}

}
