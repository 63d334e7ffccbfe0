/*
 * Draws each cell of the cost table as a small panel: a figure map from MpcKostenTableModel
 * becomes four right-aligned, color-coded numbers stacked in rows, while the model's markers
 * become a grey no-right or no-data label. Each panel builds its tooltip only when asked, by
 * requesting the monthly figures for the same row and column from the model and turning them into
 * an HTML table with one month per column and one colored row per figure type. The cell colors use
 * the same RGB values as the tooltip rows, so a type looks the same in both.
 */
package de.belnevex.emps.mpc;

import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer.MPCDATA;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

@SuppressWarnings("serial")
public class MpcKostenTableRenderer implements TableCellRenderer {
	/**
	 * Colors for plan revenue, actual revenue, plan cost and actual cost, matching the RGB values
	 * of the tooltip rows below.
	 */
	private final Color cPlanerloes, cIstErloes, cPlan, cIst;
	private final LauncherInterface launcher;
	private final MpcKostenTableModel model;
	/**
	 * Created once and reused for every cell that shows either marker, rather than a new label per
	 * call.
	 */
	private final JLabel labelKeinRecht, labelKeineDaten;

	public MpcKostenTableRenderer(final LauncherInterface launcher, final MpcKostenTableModel model) {
		this.launcher = launcher;
		this.model = model;
		cPlanerloes = new Color(47, 79, 213);
		cIstErloes = new Color(72, 114, 169);
		cPlan = new Color(128, 64, 0);
		cIst = new Color(176, 58, 0);

		labelKeinRecht = new JLabel(launcher.getTranslator().translate("Kein Recht"));
		labelKeinRecht.setHorizontalTextPosition(SwingConstants.CENTER);
		labelKeinRecht.setForeground(Color.lightGray);
		labelKeineDaten = new JLabel(launcher.getTranslator().translate("Keine Daten"));
		labelKeineDaten.setHorizontalTextPosition(SwingConstants.CENTER);
		labelKeineDaten.setForeground(Color.lightGray.brighter());
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		// A new panel per call; the layout has a filling column for the numbers, a 10-pixel column
		// on the right, and four rows of preferred height, one per figure.
		JPanel panel = new JPanel(new TableLayout(new double[][] { { TableLayout.FILL, 10 }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } })) {
			@Override
			public String getToolTipText() {
				return getToolTipFor(row, column);
			}
		};
		panel.setOpaque(false);

		if(value instanceof HashMap<?, ?>){
			// Unchecked cast; for the four keys read here the model stores Double values and turns
			// missing figures into 0.
			final HashMap<Enum<MPCDATA>, Double> map = (HashMap<Enum<MPCDATA>, Double>) value;
			// From top to bottom the rows show plan revenue, actual revenue, plan cost and actual
			// cost, each formatted with FormatUtils.DECIMAL_OHNE_NKS.
			final JMABLabel lPlanerloes = new JMABLabel(launcher, FormatUtils.DECIMAL_OHNE_NKS.format(map.get(MPCDATA.PLAN_ERLOESE_GESAMT)));
			lPlanerloes.setHorizontalAlignment(SwingConstants.RIGHT);
			lPlanerloes.setForeground(cPlanerloes);
			lPlanerloes.setToolTipText(launcher.getTranslator().translate("Plan-Erlöse"));
			final JMABLabel lIstErloes = new JMABLabel(launcher, FormatUtils.DECIMAL_OHNE_NKS.format(map.get(MPCDATA.IST_ERLOESE)));
			lIstErloes.setHorizontalAlignment(SwingConstants.RIGHT);
			lIstErloes.setForeground(cIstErloes);
			lIstErloes.setToolTipText(launcher.getTranslator().translate("Ist-Erlöse"));
			final JMABLabel lPlan = new JMABLabel(launcher, FormatUtils.DECIMAL_OHNE_NKS.format(map.get(MPCDATA.PLAN_GESAMT)));
			lPlan.setHorizontalAlignment(SwingConstants.RIGHT);
			lPlan.setForeground(cPlan);
			lPlan.setToolTipText(launcher.getTranslator().translate("Plan-Kosten"));
			final JMABLabel lIst = new JMABLabel(launcher, FormatUtils.DECIMAL_OHNE_NKS.format(map.get(MPCDATA.IST_GESAMT)));
			lIst.setHorizontalAlignment(SwingConstants.RIGHT);
			lIst.setForeground(cIst);
			lIst.setToolTipText(launcher.getTranslator().translate("Ist-Kosten"));
			
			panel.add(lPlanerloes, "0,0");
			panel.add(lIstErloes, "0,1");
			panel.add(lPlan, "0,2");
			panel.add(lIst, "0,3");
		} else if (value == MpcKostenTableModel.Datatype.KEIN_RECHT) {
			panel.add(labelKeinRecht, "0,0, c, c");
		}else {
			// Covers KEINE_DATEN and any other value that is neither a map nor KEIN_RECHT; the
			// label spans all four rows and is centered.
			panel.add(labelKeineDaten, "0,0,0,3, c,c");
		}

		// Unselected panels stay transparent so the table's own background shows through.
		if(isSelected){
			panel.setOpaque(true);
			panel.setBackground(Color.lightGray);
			
			panel.setBorder(new LineInsetsBorder(Color.DARK_GRAY, 0, 0, 0, 0));
		}
		
		

		return panel;
	}
	
	/**
	 * Returns null, meaning no tooltip, when the model gives no monthly map. Otherwise a header
	 * row lists the short month names, followed by four rows with one cell per month: plan
	 * revenue, actual revenue, plan cost, actual cost.
	 */
	public String getToolTipFor(int row, int column) {
		final HashMap<MPCDATA, HashMap<BuchungsPeriode, Double>> toolTipMap = model.getToolTipMap(row, column);
		if(toolTipMap != null){
			final StringBuffer toolTip = new StringBuffer();
			toolTip.append("<html><table>");
			toolTip.append("<tr style=\"background-color:rgb(255, 255, 255);border-style:solid;border-width:1;\">");
			final DateFormatSymbols dfs = new DateFormatSymbols();
			dfs.getShortMonths();
			// Short month names of the default locale; empty entries, such as the thirteenth slot
			// of the Gregorian array, are skipped so there is one header cell per month.
			for(final String s : dfs.getShortMonths()){
				if(s != null && !s.isEmpty()){
					toolTip.append("<th style=\"align:center;border-style:solid;border-width:1;\" width=\"50\">" + s + "</th>");
				}
			}
			toolTip.append("</tr>");
			toolTip.append("<tr style=\"background-color:rgb(245, 245, 255);color:rgb(47, 79, 213);\">");
			HashMap<BuchungsPeriode, Double> hm = toolTipMap.get(MPCDATA.PLAN_ERLOESE);
			// Months are sorted in BuchungsPeriode's natural order, and this one key set orders
			// all four rows, which matches because getToolTipMap fills every month for every type.
			final TreeSet<BuchungsPeriode> keySet = new TreeSet<BuchungsPeriode>(hm.keySet());
			for(final BuchungsPeriode bp : keySet){
				toolTip.append("<td style=\"border-style:solid;border-width:1;\" align=\"right\">");
				toolTip.append(FormatUtils.DECIMAL_OHNE_NKS.format(hm.get(bp)));
				toolTip.append("</td>");
			}
			toolTip.append("</tr>");
			toolTip.append("<tr style=\"background-color:rgb(255, 255, 255);color:rgb(72, 114, 169);\">");
			hm = toolTipMap.get(MPCDATA.IST_ERLOESE);
			for(final BuchungsPeriode bp : keySet){
				toolTip.append("<td style=\"border-style:solid;border-width:1;\" align=\"right\">");
				toolTip.append(FormatUtils.DECIMAL_OHNE_NKS.format(hm.get(bp)));
				toolTip.append("</td>");
			}
			toolTip.append("</tr>");
			toolTip.append("<tr style=\"background-color:rgb(245, 245, 255);color:rgb(128, 64, 0);\">");
			hm = toolTipMap.get(MPCDATA.PLAN_GESAMT);
			for(final BuchungsPeriode bp : keySet){
				toolTip.append("<td style=\"border-style:solid;border-width:1;\" align=\"right\">");
				toolTip.append(FormatUtils.DECIMAL_OHNE_NKS.format(hm.get(bp)));
				toolTip.append("</td>");
			}
			toolTip.append("</tr>");
			toolTip.append("<tr style=\"background-color:rgb(255, 255, 255);color:rgb(176, 58, 0);\">");
			hm = toolTipMap.get(MPCDATA.IST_GESAMT);
			for(final BuchungsPeriode bp : keySet){
				toolTip.append("<td style=\"border-style:solid;border-width:1;\" align=\"right\">");
				toolTip.append(FormatUtils.DECIMAL_OHNE_NKS.format(hm.get(bp)));
				toolTip.append("</td>");
			}
			toolTip.append("</tr>");
			
			toolTip.append("</table></html>");
			return toolTip.toString();
		}
		return null;
	}
}
