/*
 * Draws each cell of the payment-date table according to the type of value the model returns.
 * Termin rows get an AddDelPanel, a mode toggle panel, or a label with the date, percentage,
 * amount or comment. "button" gives an add panel and "-----" a line, while other strings and
 * ColoredDouble values become labels, the latter with the currency appended. Each call creates a
 * new component; labels are right-aligned in columns 3 and 4 and coloured by selection and
 * editability.
 */
package de.belnevex.emps.apm.auftrag.zahlungstermin;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.LineLabel;
import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.util.ColoredDouble;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.commons.util.DoubleUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.ZahlungsTermin;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ZahlungsTerminTableRenderer implements TableCellRenderer{

	private final DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
	private final Colors colors;
	private final Waehrung waehrung;
	private final SDBeleg beleg;	
	private final LauncherInterface launcher;
	
	public ZahlungsTerminTableRenderer(final LauncherInterface launcher ,final SDBeleg beleg, final Waehrung waehrung) {
		this.waehrung = waehrung;
		this.beleg = beleg;
		this.launcher = launcher;
		
		colors = launcher.getColors();
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {		
		final JLabel l = new JLabel();
		l.setOpaque(true);
		if(value instanceof ZahlungsTermin){
			ZahlungsTermin zt = (ZahlungsTermin)value;
			// Shadows the field: termin rows use their own beleg, while the add-row panel below
			// uses the beleg passed to the constructor.
			SDBeleg beleg = zt.getSDBeleg();
			switch (column) {
			case 0:
				return new AddDelPanel(launcher, zt, beleg);
			case 1:
				l.setText(df.format(zt.getTermin()));
				break;
			case 2:
				final ZahlungsTerminpanelFaktorRelativ p = new ZahlungsTerminpanelFaktorRelativ(launcher, zt);
				if(isSelected){
					p.setBackground(colors.getIsUserEditable().darker());
				}
				else{
					p.setBackground(colors.getIsUserEditable());
				}
				return p;
			case 3:
				if(zt.getUsesFaktor()){
				       l.setText(FormatUtils.DECIMAL_MIT_NKS.format(DoubleUtils.getProzentFromFaktor(zt.getFaktor())) + "%");
				}
				else{
				       // Stored amounts are negative, so -250 is shown as 250.
				       l.setText(FormatUtils.DECIMAL_MIT_NKS.format((zt.getBetrag() != 0) ? (zt.getBetrag()*-1) : 0)); 
				       l.setText(l.getText()+this.getWaehrung());
				}
				break;
			case 4:
				if(zt.getUsesFaktor()){
					// The effective amount of a percentage termin; faktor 1.2 on a net value of
					// 1000 shows 200.
					l.setText(FormatUtils.DECIMAL_MIT_NKS.format(zt.getFaktor()*beleg.getNettowert() - beleg.getNettowert()));
				}
				else{
					l.setText(FormatUtils.DECIMAL_MIT_NKS.format((zt.getBetrag() != 0) ? (zt.getBetrag()*-1) : 0));
				}
				l.setText(l.getText()+this.getWaehrung());
				break;
			case 5:
				l.setText(zt.getKommentar());
				break;

			default:
				break;
			}
		}
		
		// The "button" and "-----" panels return before the alignment and selection colouring
		// below.
		if(value instanceof String){
			if(value.equals("button")){
				return new AddDelPanel(launcher, null, beleg);
			}
			else if(value.equals("-----")){
				return new LineLabel(2);
			}
			else{
				l.setText((String)value);
			}
		}
		if(value instanceof ColoredDouble){
			ColoredDouble d = (ColoredDouble) value;
			Color color = d.getColor();
			l.setText(FormatUtils.DECIMAL_MIT_NKS.format(d.getDouble()));
			l.setText(l.getText()+this.getWaehrung());
			l.setForeground(color);
		}
		if(column == 3 || column == 4){
			l.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		
		// Editable termin cells (date, toggle, value, comment) get the editable colour, darker
		// when selected. All other labels are light grey with a dark border when selected and
		// white otherwise.
		if(isSelected){
			if(value instanceof ZahlungsTermin && (column == 1 || column == 2 || column == 3 || column == 5)){
				l.setBackground(colors.getIsUserEditable().darker());
			}
			else{
				l.setBackground(Color.LIGHT_GRAY);
				l.setBorder(new LineInsetsBorder(Color.DARK_GRAY, 1, 5, 1, 5));
			}
		}
		else {
			if(value instanceof ZahlungsTermin && (column == 1 || column == 2 || column == 3 || column == 5)){
				l.setBackground(colors.getIsUserEditable());
			}
			else{
				l.setBackground(Color.WHITE);
				l.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
			}

		}
		return l;
	}

	/**
	 * A symbol is appended directly, otherwise the abbreviation after a space; with no currency
	 * nothing is appended.
	 */
	private String getWaehrung() {
		if(waehrung == null){
            return "";
		}
		if(waehrung.getSymbol() != null){
            return waehrung.getSymbol();
		}
		return " " + waehrung.getKuerzel();
	}
}
