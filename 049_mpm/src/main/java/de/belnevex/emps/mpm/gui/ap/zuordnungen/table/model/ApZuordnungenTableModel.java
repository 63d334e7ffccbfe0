/*
 * Defines every column the assignment table can show, each a lazily created ColumnDelegate that
 * turns one IAbstractAPZuordnung row into a formatted cell value. The class adds no columns
 * itself; the subclasses pick and order theirs in their constructors. Each getter caches its
 * delegate and returns the same instance on every call, which subclasses rely on when they test,
 * insert or remove a column by identity. Person, team and skill assignments are told apart by
 * instanceof checks inside the value functions.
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

public class ApZuordnungenTableModel extends ListTableModel<IAbstractAPZuordnung>  {
	/**
	 * Used for the icon lookup and the status colors, both resolved only when cells are read.
	 */
	private final LauncherInterface launcher;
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

	public IconsForProjects getProjektIcons() {
		// Created on first use from the launcher's dataserver and graphic, then shared by all icon
		// cells.
		if (projektIcons == null) {
			projektIcons = new IconsForProjects(launcher.getDataserver(), launcher.getGraphic());
		}
		return projektIcons;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnIcon() {
		if (columnIcon == null) {
			// Headers are HTML with a center tag so the label renders centered.
			columnIcon = new ColumnDelegate<IAbstractAPZuordnung>(FormattedIcon.class, "<html><center>Art</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					// The row only supplies an icon key; the icon itself is looked up through the
					// cached IconsForProjects.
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
					// Rows of none of the three checked types get a null name and no color.
					String name = null;
					Color foregroundColor = null;

					if (e instanceof APZuordnungPerson) {
						APZuordnungPerson apz = (APZuordnungPerson) e;
						name = apz.getPerson_2().getName();
						
						// The color marks a Fremdleistung person: if today lies between the real
						// start and end, isFLM is checked for today, otherwise for the start date,
						// so an assignment that has ended or not yet begun is judged as of its
						// start. With either date missing the name keeps the default color.
						DateUtil currentDate = new DateUtil();
						if (e.getRealDatumStart() == null || e.getRealDatumEnde() == null) {
							foregroundColor = null;
						} else {
							if (DateUtil.between(currentDate, e.getRealDatumStart(), e.getRealDatumEnde())) {
								foregroundColor = apz.getPerson_2().isFLM(currentDate)
										? Colors.FREMDLEISTUNG_FOREGROUND
										: null;
							} else {
								foregroundColor = apz.getPerson_2().isFLM(apz.getRealDatumStart()) 
										? Colors.FREMDLEISTUNG_FOREGROUND
										: null;
							}
						}
					}

					if (e instanceof APZuordnungTeam) {
						APZuordnungTeam apz = (APZuordnungTeam) e;
						name = apz.getTeam().getName();
					}

					if (e instanceof APZuordnungSkills) {
						APZuordnungSkills apz = (APZuordnungSkills) e;
						// Skill assignments carry their own name and never get a foreground color.
						name = apz.getName();
					}

					return new FormattedString(name, foregroundColor, null);
				}
			});
		}
		return columnName;
	}

	public ColumnDelegate<IAbstractAPZuordnung> getColumnLaufzeitStart() {
		if (columnLaufzeitStart == null) {
			// Start and end show the real dates, the same ones the name column uses for its color
			// check.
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
		if (columnTeam == null ) {
			columnTeam = new ColumnDelegate<IAbstractAPZuordnung>(FormattedString.class, "<html><center>Team</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
					String teamName = null;
					if (e instanceof APZuordnungPerson) {
						APZuordnungPerson apz = (APZuordnungPerson) e;
						// A person without a team yields a null team name instead of failing;
						// skill assignments and other types also get null.
						teamName = apz.getPerson_2().getTeam() == null ? null : apz.getPerson_2().getTeam().getName();
					}
					if (e instanceof APZuordnungTeam) {
						APZuordnungTeam apz = (APZuordnungTeam) e;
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
			// Plan, Ist and Fortschritt pass the row's hour figures straight through; only the
			// FormattedDuration and FormattedProzentWert wrappers decide how they look.
			columnPlanstunden = new ColumnDelegate<IAbstractAPZuordnung>(FormattedDuration.class, "<html><center>Plan</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {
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
					return new FormattedProzentWert(e.getFortschrittStunden(), null, null);
				}
			});
		}
		return columnFortschritt;
	}

	/**
	 * Subclasses with a visibility toggle insert and remove exactly this cached instance, so it
	 * must not be recreated while a model is in use.
	 */
	public ColumnDelegate<IAbstractAPZuordnung> getColumnLeistungsart() {
		if (columnLeistungsart == null) {
			columnLeistungsart = new ColumnDelegate<IAbstractAPZuordnung>(FormattedString.class, "<html><center>Leistungsart</html>", new ColumnValue<IAbstractAPZuordnung>() {
				@Override
				public Object getValue(IAbstractAPZuordnung e) {	
					String leistungsartName = null;
					// Only bookable assignments have a Leistungsart; it is resolved for the
					// current date each time the cell is read, so the shown value can change from
					// one day to the next without the row changing. A missing activity gives a
					// null name.
					if (e instanceof IAbstractBuchbareAPZuordnung) {
						IAbstractBuchbareAPZuordnung apz = (IAbstractBuchbareAPZuordnung) e;
						Activity leistungsart = apz.getGueltigeLeistungsart(null, new DateUtil());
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
					// Every row shown with this column must implement ProjektSettingsHolder,
					// because the cast is unchecked and would throw ClassCastException;
					// PlanbarBuchbarTableModel is the only model here that includes both
					// restriction columns.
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
					// Same precondition as the hours restriction column.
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
					// Both the text and the color come from the row's AP status, the color
					// resolved against the launcher's color set.
					return new FormattedString(e.getAPStatus().getName(), null, e.getAPStatus().getColor(launcher.getColors()));
				}
			});
		}
		return columnStatus;
	}
}
