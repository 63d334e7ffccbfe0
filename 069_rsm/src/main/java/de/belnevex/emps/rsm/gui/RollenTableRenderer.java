/*
 * Renders a roles table, printing column 0 in bold and replacing the text with a translated,
 * italic hint when that column's value is null (no element selected) or a List (no roles to show);
 * neither hint is made bold.
 */
package de.belnevex.emps.rsm.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;

import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

public class RollenTableRenderer
		extends JxTableRenderer {

	private final Translator translator;

	public RollenTableRenderer(LauncherInterface launcher) {
		super(launcher);

		this.translator = launcher.getTranslator();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		final Component ret = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Bold is the default only for the first column; both placeholder cases below switch it
		// off.
		boolean makeBold = column == 0;

		// Texts are only replaced when the base renderer returned a JLabel; otherwise only the
		// bold font is applied.
		if (ret instanceof JLabel) {

			if (column == 0) {
				if (value == null) {
					((JLabel) ret).setText(tr("<html><p><i>Kein Element ausgewählt...</i></p></html>"));
					makeBold = false;
				} else if (value instanceof List<?>) {
					((JLabel) ret).setText(tr("<html><p><i>Keine Rollen zum anzeigen...</i></p></html>"));
					makeBold = false;
				}
			}
		}

		if (makeBold) {
			// Derives the bold font from the component's current font, so size and family stay as
			// the base renderer set them.
			ret.setFont(ret.getFont().deriveFont(Font.BOLD));
		}

		return ret;
	}

	private String tr(String string) {
		return translator.translate(string);
	}
}
