/*
 * Shows a table of persons for the skill-assignment dialog, starting empty and filled through
 * setPersonen. A shared renderer greys out persons who are not buchungspflichtig and adds an
 * explanatory tooltip. It gives rows a highlight background when the person has every skill set
 * through setQualifikationen.
 */
package de.belnevex.emps.base.ui.dialog.qapaufloesendialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.model.ModelPerson;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Skills;

import java.awt.Color;
import java.awt.Component;
import java.util.Collections;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class QapAufloesenPersonenTable extends JxTable<Person> {

	private final LauncherInterface launcher;
	private final ModelPerson model;
	private JxTableRenderer personRenderer;
	private List<Skills> skills;
	/**
	 * Background for rows whose person has all the required skills.
	 */
	private final Color hasSkill = new Color(187, 224, 206);

	/**
	 * Creates the table with an empty ModelPerson; rows only appear after setPersonen.
	 */
	public static QapAufloesenPersonenTable createTable(LauncherInterface lau) {
		return new QapAufloesenPersonenTable(lau, new ModelPerson(Collections.EMPTY_LIST, lau, false));
	}

	private QapAufloesenPersonenTable(LauncherInterface lau, ModelPerson model) {
		super(lau,
				model,
				true,
				"PJP_" + QapAufloesenPersonenTable.class.getCanonicalName() + "_Personen");

		this.launcher = lau;
		this.model = model;

		// One renderer for all Object cells, so the styling applies to every column of a row.
		setDefaultRenderer(Object.class, getPersonRenderer());
	}

	private TableCellRenderer getPersonRenderer() {
		if (personRenderer == null) {
			this.personRenderer = new JxTableRenderer(launcher) {
				@Override
				public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
					Component ret = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

					// Looks up the row's Person through JxTable, so styling is decided per person,
					// not per cell value.
					if (table instanceof JxTable) {
						@SuppressWarnings("unchecked")
						Person person = ((JxTable<Person>) table).getObjectAtRow(row);

						// A person who is not buchungspflichtig gets a different foreground and a
						// tooltip saying they cannot be selected.
						if (!person.isBuchungspflichtig()) {
							setForeground(new Color(180, 156, 108));
							setToolTipText(launcher.getTranslator().translate("<html>Diese Person kann nicht ausgewählt werden, <br>da sie <b>nicht buchungspflichtig</b> ist.</html>"));
						}

						// The highlight needs every listed skill; a null or empty list never
						// highlights anything. Example: with skills A and B, a person who has only
						// A stops the loop at B and is not highlighted.
						boolean hasSkills = false;
						if (skills != null && !skills.isEmpty()) {
							hasSkills = true;
							for(Skills skill : skills) {
								if (!person.hasQualifikation(skill)) {
									hasSkills = false;
									break;
								}
							}
						}

						if (hasSkills)
							setBackground(hasSkill);
					}

					return ret;
				}
			};
		}

		return personRenderer;
	}

	/**
	 * Alle Personen, die diese Qualifikationen haben, werden
	 * mit auffälliger Füllfarbe angezeigt
	 */
	public void setQualifikationen(List<Skills> skills) {
		// Only repaints, because the renderer reads the skills field each time a cell is drawn.
		this.skills = skills;

		repaint();
	}

	/**
	 * A null list is ignored and the current rows stay.
	 */
	public void setPersonen(List<Person> personen) {
		if (personen != null)
			model.setData(personen);
	}
}
