/*
 * Chooses the renderer for a ZukunftsOrganisationCostcentre cell: team entries go to the team
 * renderer and all others to the person renderer. A null cell uses the default renderer. The
 * original value is passed on unchanged, so each delegate does its own casting and formatting.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Component;

import javax.swing.JTable;

public class RendererZukunftsOrganisationCostcentre extends DefaultRenderer {

	private final RendererZukunftsOrganisationPersonCostcentre rendererZukunftsOrganisationPersonCostcentre;
	private final RendererZukunftsOrganisationTeamCostcentre rendererZukunftsOrganisationTeamCostcentre;

	/**
	 * Both delegates are created once and reused for every cell. Only the team renderer needs the
	 * launcher.
	 */
	public RendererZukunftsOrganisationCostcentre(LauncherInterface launcherInterface) {
		this.rendererZukunftsOrganisationPersonCostcentre = new RendererZukunftsOrganisationPersonCostcentre();
		this.rendererZukunftsOrganisationTeamCostcentre = new RendererZukunftsOrganisationTeamCostcentre(launcherInterface);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Values of any other type fail this cast.
		ZukunftsOrganisationCostcentre zukunftsOrganisationCostcentre = (ZukunftsOrganisationCostcentre) value;

		if (zukunftsOrganisationCostcentre != null) {
			if (zukunftsOrganisationCostcentre.isTeam()) {
				return rendererZukunftsOrganisationTeamCostcentre.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			} else {
				return rendererZukunftsOrganisationPersonCostcentre.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			}
		} else {
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}

}
