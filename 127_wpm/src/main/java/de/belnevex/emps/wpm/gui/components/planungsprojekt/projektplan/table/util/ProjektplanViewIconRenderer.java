/*
 * Renders an icon cell of the project plan table with the row's indentation placed before the
 * icon. The wrapped renderer first prepares a JLabel, whose border and colors are copied onto a
 * new JPanel that holds an indentation label and an icon label side by side. The indentation comes
 * from the row object only when the table is an AscTable and that row holds an
 * IWerkzeugProjektelement. setPlanung decides which of the element's two indentation strings is
 * used.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.renderer.FormattedValueRenderer;
import de.belnevex.base.ui.table.renderer.TableCellRendererWithAlignment;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.Border;

public class ProjektplanViewIconRenderer extends FormattedValueRenderer{

	/**
	 * False by default, so getEinrueckung is used until setPlanung(true) is called.
	 */
	private boolean isPlanung = false;
	
	public ProjektplanViewIconRenderer(TableCellRendererWithAlignment targetRenderer) {
		super(targetRenderer);
	}

	public boolean isPlanung() {
		return isPlanung;
	}

	public void setPlanung(boolean isPlanung) {
		this.isPlanung = isPlanung;
	}

	@Override
	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int col) {
		Component component = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, col);
		// Components that are not labels are passed through without indentation.
		if (!(component instanceof JLabel))
			return component;

		JLabel label = (JLabel) component;

		// Border and colors come from the label prepared by super, so selection and focus styling
		// carry over to the panel.
		Border border = label.getBorder();
		Color colorForeground = label.getForeground();
		Color colorBackground = label.getBackground();

		String einrueckung = "";
		if (table instanceof AscTable) {
			Object obj = ((AscTable<?>) table).getObjectAtRow(row);

			if (obj instanceof IWerkzeugProjektelement) {
				IWerkzeugProjektelement werkzeugeinzelteil = (IWerkzeugProjektelement) obj;

				String newEinrueckung = werkzeugeinzelteil.getEinrueckung();

				// In planning mode each ">" becomes a space, so a planning indentation of ">>"
				// turns into two spaces.
				if (isPlanung())
					newEinrueckung = werkzeugeinzelteil
							.getEinrueckungForPlanung().replace(">", " ");

				einrueckung = newEinrueckung;
			}
		}

		JLabel einrueckLabel = new JLabel(einrueckung);
		einrueckLabel.setOpaque(false);
		// The cell value is cast to Icon, so any other non-null type throws ClassCastException;
		// null gives a label with no icon.
		JLabel iconLabel = new JLabel((Icon) value);
		iconLabel.setOpaque(false);

		// A new panel is built on every call, so nothing is shared between cells.
		JPanel panel = new JPanel();
		// Column 0 has size 4 and stays empty as a gap, because the labels go into columns 1 and
		// 2, each sized to its content.
		panel.setLayout(new TableLayout(new double[][] {
				{ 4, TableLayout.PREFERRED, TableLayout.PREFERRED },
				{ TableLayout.PREFERRED } }));
		panel.setOpaque(true);
		panel.setForeground(colorForeground);
		panel.setBackground(colorBackground);
		panel.setBorder(border);
		panel.add(einrueckLabel, "1,0");
		panel.add(iconLabel, "2,0");

		return panel;
	}

}
