/*
 * Supplies a list-backed table model whose rows are work-package assignments of persons, teams or
 * skills, with one column definition per getter. Each getter builds its ColumnDelegate on the
 * first call and returns that same instance afterwards. A delegate pairs a renderer type and an
 * HTML header with a ColumnValue that turns a row into a formatted cell value. The name, team and
 * service-type cells branch on the row's concrete class. Icons and status colours come from the
 * launcher given to the constructor, and the icon set is created only when an icon cell first asks
 * for it.
 */
package de.belnevex.emps.mpm.gui.ap.zuordnungen.table.model;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedIcon;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.icons.IconsForProjects;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.interfaces.ProjektSettingsHolder;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;

import java.awt.Color;

public class ApZuordnungenTableModel extends ListTableModel<IAbstractAPZuordnung> {

	/**
	 * Source of the data server and graphics for the icon set and of the colour palette used by
	 * the status column.
	 */
	private final LauncherInterface launcher;
	/**
	 * Stays null until getProjektIcons is first called.
	 */
	private IconsForProjects projektIcons;

	private ColumnDelegate<IAbstractAPZuordnung> columnIcon;
	private ColumnDelegate<IAbstractAPZuordnung> columnName;
	private ColumnDelegate<IAbstractAPZuordnung> columnLaufzeitStart;
	private ColumnDelegate<IAbstractAPZuordnung> columnLaufzeitEnde;
	private ColumnDelegate<IAbstractAPZuordnung> columnTeam;
	private ColumnDelegate<IAbstractAPZuordnung> columnPlanstunden;
	private ColumnDelegate<IAbstractAPZuordnung> columnIststunden;
	private ColumnDelegate<IAbstractAPZuordnung> columnFortschritt;
	private ColumnDelegate<IAbstractAPZuordnung> columnLeistungsart;
	private ColumnDelegate<IAbstractAPZuordnung> columnBuchungsBeschraengung;
	private ColumnDelegate<IAbstractAPZuordnung> columnBuchungsBeschraengungKosten;
	private ColumnDelegate<IAbstractAPZuordnung> columnStatus;

	public ApZuordnungenTableModel(LauncherInterface launcher) {
		this.launcher = launcher;
	}

	/**
	 * Creates the icon set on the first call from the launcher's data server and graphics, then
	 * hands back the same instance every time.
	 */
	public IconsForProjects getProjektIcons() {
		if (this.projektIcons == null) {
			this.projektIcons = new IconsForProjects(this.launcher.getDataserver(), this.launcher.getGraphic());
		}
		return this.projektIcons;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnIcon() {
		if (columnIcon == null) {
			// Each cell looks up the row's icon key in the shared icon set, so the icon set is
			// created when the first row of this column renders.
			columnIcon = new ColumnDelegate<IAbstractAPZuordnung>(FormattedIcon.class, "<html><center>Art</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					return new FormattedIcon(getProjektIcons().getIconFor(e.getIconKey()));
				}
			});
		}
		return columnIcon;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnName() {
		if (columnName == null) {
			columnName = new ColumnDelegate<IAbstractAPZuordnung>(FormattedString.class, "<html><center>Name</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					// Both stay null for a row of none of the three classes below; only person
					// rows can set a foreground colour.
					String name = null;
					Color foregroundColor = null;

					if (e instanceof APZuordnungPerson) {
						final APZuordnungPerson apz = (APZuordnungPerson) e;
						name = apz.getPerson().getName();
						DateUtil currentDate = new DateUtil();

						// Person rows are coloured only when both real dates exist. The FLM check
						// uses today when today lies between start and end, otherwise the start
						// date; for example, an assignment that ended last month is judged by the
						// person's status on its start date.
						if (e.getRealDatumStart() != null && e.getRealDatumEnde() != null) {
							if (DateUtil.between(currentDate, e.getRealDatumStart(), e.getRealDatumEnde())) {
								foregroundColor = (apz.getPerson().isFLM(currentDate)) ? Colors.FREMDLEISTUNG_FOREGROUND : null;
							}
							else {
								foregroundColor = (apz.getPerson().isFLM(apz.getRealDatumStart())) ? Colors.FREMDLEISTUNG_FOREGROUND : null;
							}
						}
						else {
							foregroundColor = null;
						}
					}

					// The type checks are independent ifs rather than else-ifs, so a row matching
					// more than one type takes its name from the last matching branch.
					if (e instanceof APZuordnungTeam) {
						final APZuordnungTeam apz = (APZuordnungTeam) e;
						name = apz.getTeam().getName();
					}

					if (e instanceof APZuordnungSkills) {
						final APZuordnungSkills apz = (APZuordnungSkills) e;
						name = apz.getName();
					}

					// The third argument is left null here, while the status column uses that slot
					// for its colour.
					return new FormattedString(name, foregroundColor, null);
				}
			});
		}
		return columnName;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnLaufzeitStart() {
		if (columnLaufzeitStart == null) {
			columnLaufzeitStart = new ColumnDelegate<IAbstractAPZuordnung>(FormattedDate.class, "<html><center>Starttermin</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					return new FormattedDate(e.getRealDatumStart(), null, null);
				}
			});
		}
		return columnLaufzeitStart;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnLaufzeitEnde() {
		if (columnLaufzeitEnde == null) {
			columnLaufzeitEnde = new ColumnDelegate<IAbstractAPZuordnung>(FormattedDate.class, "<html><center>Endtermin</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					return new FormattedDate(e.getRealDatumEnde(), null, null);
				}
			});
		}
		return columnLaufzeitEnde;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnTeam() {
		if (columnTeam == null) {
			columnTeam = new ColumnDelegate<IAbstractAPZuordnung>(FormattedString.class, "<html><center>Team</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					String teamName = null;

					// A person row shows the person's own team, or null if the person has none;
					// skills rows and other kinds always yield null.
					if (e instanceof APZuordnungPerson) {
						final APZuordnungPerson apz = (APZuordnungPerson) e;
						teamName = (apz.getPerson().getTeam() == null) ? null : apz.getPerson().getTeam().getName();
					}
					if (e instanceof APZuordnungTeam) {
						final APZuordnungTeam apz = (APZuordnungTeam) e;
						// Unlike the person branch, this branch does not guard against a missing
						// team before reading its name.
						teamName = apz.getTeam().getName();
					}

					return new FormattedString(teamName, null, null);
				}
			});
		}
		return columnTeam;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnPlanstunden() {
		if (columnPlanstunden == null) {
			columnPlanstunden = new ColumnDelegate<IAbstractAPZuordnung>(FormattedDuration.class, "<html><center>Plan</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					// The planned and actual hour columns share the same duration renderer, so
					// their values line up for comparison.
					return new FormattedDuration(e.getPlanStunden(), null, null);
				}
			});
		}
		return columnPlanstunden;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnIststunden() {
		if (columnIststunden == null) {
			columnIststunden = new ColumnDelegate<IAbstractAPZuordnung>(FormattedDuration.class, "<html><center>Ist</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					return new FormattedDuration(e.getIstStunden(), null, null);
				}
			});
		}
		return columnIststunden;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnFortschritt() {
		if (columnFortschritt == null) {
			columnFortschritt = new ColumnDelegate<IAbstractAPZuordnung>(FormattedProzentWert.class, "<html><center>Fortschritt</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					// The progress value comes from hours, not costs, and is rendered as a
					// percentage.
					return new FormattedProzentWert(e.getFortschrittStunden(), null, null);
				}
			});
		}
		return columnFortschritt;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnLeistungsart() {
		if (columnLeistungsart == null) {
			columnLeistungsart = new ColumnDelegate<IAbstractAPZuordnung>(FormattedString.class, "<html><center>Leistungsart</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					String leistungsartName = null;

					// Only bookable assignments carry a service type, and other rows show an empty
					// cell. The service type is the one valid today, and the first argument is
					// passed as null.
					if (e instanceof IAbstractBuchbareAPZuordnung) {
						final IAbstractBuchbareAPZuordnung apz = (IAbstractBuchbareAPZuordnung) e;
						final Activity leistungsart = apz.getGueltigeLeistungsart(null, new DateUtil());
						leistungsartName = leistungsart == null ? null : leistungsart.getName();
					}

					return new FormattedString(leistungsartName, null, null);
				}
			});
		}

		return columnLeistungsart;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnBuchungsBeschraengungStunden() {
		if (columnBuchungsBeschraengung == null) {
			columnBuchungsBeschraengung = new ColumnDelegate<IAbstractAPZuordnung>(FormattedBoolean.class, "<html><center>Buchungsbeschränkung Stunden</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					// Every row shown in this column must implement ProjektSettingsHolder, because
					// the cell casts it directly; any other row throws a ClassCastException when
					// the cell is read.
					return new FormattedBoolean(((ProjektSettingsHolder) e).isBuchungsBeschraenkungStunden(), null, null);
				}
			});
		}
		return columnBuchungsBeschraengung;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnBuchungsBeschraengungKosten() {
		if (columnBuchungsBeschraengungKosten == null) {
			columnBuchungsBeschraengungKosten = new ColumnDelegate<IAbstractAPZuordnung>(FormattedBoolean.class, "<html><center>Buchungsbeschränkung Kosten</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					// Follows the same cast precondition as the hours restriction column.
					return new FormattedBoolean(((ProjektSettingsHolder) e).isBuchungsBeschraenkungKosten(), null, null);
				}
			});
		}
		return columnBuchungsBeschraengungKosten;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnStatus() {
		if (columnStatus == null) {
			columnStatus = new ColumnDelegate<IAbstractAPZuordnung>(FormattedString.class, "<html><center>Status</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					// The status is read twice. Its colour is resolved against the launcher's
					// palette and placed in the third slot, not in the foreground slot that the
					// name column uses.
					return new FormattedString(e.getStatus().getName(), null, e.getStatus().getColor(launcher.getColors()));
				}
			});
		}
		return columnStatus;
	}

}
