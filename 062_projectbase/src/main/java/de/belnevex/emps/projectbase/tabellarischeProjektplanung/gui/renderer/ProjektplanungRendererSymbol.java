/*
 * Draws an icon instead of text for Symbol cells. Each call clears text and icon on the reused
 * label and then picks the icon by symbol type. The icon is either a ready one from the graphic's
 * project or person icon sets, or a new ApZuordnungIcon for person and team assignments. The
 * preferred size is then widened to fit it, and other values leave the cell empty with the base
 * styling.
 */
package de.belnevex.emps.projectbase.tabellarischeProjektplanung.gui.renderer;

import de.belnevex.base.ui.ApZuordnungIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.projectbase.tabellarischeProjektplanung.model.types.Symbol;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;

public class ProjektplanungRendererSymbol extends ProjektplanungRenderer {
	/**
	 * Source of every icon set used below, also passed into each ApZuordnungIcon.
	 */
	private final MeisGraphic graphic;

	public ProjektplanungRendererSymbol(MeisGraphic graphic) {
		this.graphic = graphic;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		Component ret = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Reset first because the label is shared, so an earlier cell's icon cannot show in a
		// non-Symbol cell.
		setText("");
		setIcon(null);

		if (value instanceof Symbol) {
			Symbol symbol = (Symbol) value;
			// Nothing resets this, so the shared label stays centered for all later cells.
			setHorizontalAlignment(JLabel.CENTER);

			// status codes: 1 aktiv, 2 erledigt, 3 Planung, 4 ruht, 5 Nacharbeit
			switch (symbol.getTyp()) {
			// Each work package status maps to a differently coloured package icon from the
			// project set.
			case AP_AKTIV:
				setIcon(graphic.getIconsForProject().getPackageYellow());
				break;

			case AP_ERLEDIGT:
				setIcon(graphic.getIconsForProject().getPackageGreen());
				break;

			case AP_NACHARBEIT:
				setIcon(graphic.getIconsForProject().getPackageOrange());
				break;

			case AP_PLANUNG:
				setIcon(graphic.getIconsForProject().getPackageWhite());
				break;

			case AP_RUHT:
				setIcon(graphic.getIconsForProject().getPackageBlue());
				break;

			case PROJEKTELEMENT:
				setIcon(graphic.getIconsForProject().getProjectGray());
				break;

			// M and W variants build the same icon except for the first flag, which is true here
			// and false for W; the number is the status code.
			case PERSONENZUORDNUNG_M_AKTIV:
				setIcon(new ApZuordnungIcon(graphic, 1, ApZuordnungIcon.ApArt.MAP, true, false, true, false));
				break;

			case PERSONENZUORDNUNG_M_ERLEDIGT:
				setIcon(new ApZuordnungIcon(graphic, 2, ApZuordnungIcon.ApArt.MAP, true, false, true, false));
				break;

			case PERSONENZUORDNUNG_M_RUHT:
				setIcon(new ApZuordnungIcon(graphic, 4, ApZuordnungIcon.ApArt.MAP, true, false, true, false));
				break;

			case PERSONENZUORDNUNG_M_NACHARBEIT:
				setIcon(new ApZuordnungIcon(graphic, 5, ApZuordnungIcon.ApArt.MAP, true, false, true, false));
				break;

			case PERSONENZUORDNUNG_M_PLANUNG:
				setIcon(new ApZuordnungIcon(graphic, 3, ApZuordnungIcon.ApArt.MAP, true, false, true, false));
				break;

			case PERSONENZUORDNUNG_W_AKTIV:
				setIcon(new ApZuordnungIcon(graphic, 1, ApZuordnungIcon.ApArt.MAP, false, false, true, false));
				break;

			case PERSONENZUORDNUNG_W_ERLEDIGT:
				setIcon(new ApZuordnungIcon(graphic, 2, ApZuordnungIcon.ApArt.MAP, false, false, true, false));
				break;

			case PERSONENZUORDNUNG_W_RUHT:
				setIcon(new ApZuordnungIcon(graphic, 4, ApZuordnungIcon.ApArt.MAP, false, false, true, false));
				break;

			case PERSONENZUORDNUNG_W_NACHARBEIT:
				setIcon(new ApZuordnungIcon(graphic, 5, ApZuordnungIcon.ApArt.MAP, false, false, true, false));
				break;

			case PERSONENZUORDNUNG_W_PLANUNG:
				setIcon(new ApZuordnungIcon(graphic, 3, ApZuordnungIcon.ApArt.MAP, false, false, true, false));
				break;

			// Bookable team assignments use ApArt.TAP with the same flags as the M variants.
			case TEAMZUORDNUNG_BUCHBAR_AKTIV:
				setIcon(new ApZuordnungIcon(graphic, 1, ApZuordnungIcon.ApArt.TAP, true, false, true, false));
				break;

			case TEAMZUORDNUNG_BUCHBAR_ERLEDIGT:
				setIcon(new ApZuordnungIcon(graphic, 2, ApZuordnungIcon.ApArt.TAP, true, false, true, false));
				break;

			case TEAMZUORDNUNG_BUCHBAR_RUHT:
				setIcon(new ApZuordnungIcon(graphic, 4, ApZuordnungIcon.ApArt.TAP, true, false, true, false));
				break;

			case TEAMZUORDNUNG_BUCHBAR_NACHARBEIT:
				setIcon(new ApZuordnungIcon(graphic, 5, ApZuordnungIcon.ApArt.TAP, true, false, true, false));
				break;

			case TEAMZUORDNUNG_BUCHBAR_PLANUNG:
				setIcon(new ApZuordnungIcon(graphic, 3, ApZuordnungIcon.ApArt.TAP, true, false, true, false));
				break;

			// Non-bookable team and skill assignments take fixed person icons with no status.
			case TEAMZUORDNUNG_NICHT_BUCHBAR:
				setIcon(graphic.getIconsForPerson().getTeam().getIconDelete());
				break;

			case SKILLZUORDNUNG:
				setIcon(graphic.getIconsForPerson().getSkill());
				break;

			// Unlisted types leave the icon null.
			default:
				break;
			}
			
			// Width is an empty combo box's minimum width plus the icon width, so a 16-pixel icon
			// adds 16; the height is kept.
			setPreferredSize(new Dimension(new JComboBox<Object>().getMinimumSize().width + getIcon().getIconWidth(),
					getPreferredSize().height));
		}

		return ret;
	}

	@Override
	protected String getStringForValue(Object value) {
		// Symbol cells carry no text; the icon alone shows the value.
		return null;
	}

}
