/*
 * Renders each cell of the MPC cost table as a fresh panel chosen by the cell value. A HashMap
 * gives four right-aligned numbers in fixed colours: plan revenues, actual revenues, plan costs,
 * actual costs. MpcKostenTableModel.Datatype.KEIN_RECHT gives a gray "no right" label in the top
 * row, and anything else gives a lighter "no data" label centred over all four rows. Each panel
 * computes its tooltip on demand through getToolTipFor. That method asks the model for per-period
 * values and builds an HTML table: a header row of short month names, then one row per series in
 * the same colours as the cell.
 */
package de.belnevex.emps.mpc;

import de.belnevex.base.ui.border.LineInsetsBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;
import de.belnevex.emps.server.dataModel.projekte.mpc.MpcServer;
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

/**
 * Der TabellenRenderer, der eine Tabelle von je vier Entrys anzeigt:
 * <ol>
 * <li>Plan-Erlöse</li>
 * <li>Ist-Erlöse</li>
 * <li>Plan-Kosten</li>
 * <li>Ist-Kosten</li>
 * </ol>
 */
public class MpcKostenTableRenderer implements TableCellRenderer {

	private final MpcKostenTableModel model;
	private final LauncherInterface launcher;

	private final Color cPlanerloes;
	private final Color cIstErloes;
	private final Color cPlan;
	private final Color cIst;

	private final JLabel labelKeinRecht;
	private final JLabel labelKeineDaten;

	/**
	 * The four series colours are shared by the cell labels and the tooltip rows, so each series
	 * looks the same in both. The two message labels are built and translated once and reused for
	 * every cell.
	 */
	public MpcKostenTableRenderer(LauncherInterface launcher, MpcKostenTableModel model) {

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
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// The first column fills the width and a 10 px column leaves a right margin. There are
		// four rows of preferred height, one per value.
		JPanel result = new JPanel(new TableLayout(new double[][] { { TableLayout.FILL, 10 }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } })) {

			// row and column are captured from this call, so each panel asks for the tooltip of
			// its own cell only when Swing requests it.
			@Override
			public String getToolTipText() {
				return getToolTipFor(row, column);
			}
		};
		result.setOpaque(false);

		if (value instanceof HashMap) {
			// es gibt Daten

			@SuppressWarnings("unchecked")
			HashMap<MPCDATA, Double> map = (HashMap<MpcServer.MPCDATA, Double>) value;

			// The cell uses the total keys such as PLAN_ERLOESE_GESAMT; each value is formatted
			// with FormatUtils.DECIMAL_OHNE_NKS.
			JMABLabel lPlanerloes = new JMABLabel(launcher, FormatUtils.DECIMAL_OHNE_NKS.format(map.get(MPCDATA.PLAN_ERLOESE_GESAMT)));
			lPlanerloes.setHorizontalAlignment(SwingConstants.RIGHT);
			lPlanerloes.setForeground(cPlanerloes);
			lPlanerloes.setToolTipText(launcher.getTranslator().translate("Plan-Erlöse"));

			JMABLabel lIstErloes = new JMABLabel(launcher, FormatUtils.DECIMAL_OHNE_NKS.format(map.get(MPCDATA.IST_ERLOESE)));
			lIstErloes.setHorizontalAlignment(SwingConstants.RIGHT);
			lIstErloes.setForeground(cIstErloes);
			lIstErloes.setToolTipText(launcher.getTranslator().translate("Ist-Erlöse"));

			JMABLabel lPlan = new JMABLabel(launcher, FormatUtils.DECIMAL_OHNE_NKS.format(map.get(MPCDATA.PLAN_GESAMT)));
			lPlan.setHorizontalAlignment(SwingConstants.RIGHT);
			lPlan.setForeground(cPlan);
			lPlan.setToolTipText(launcher.getTranslator().translate("Plan-Kosten"));

			JMABLabel lIst = new JMABLabel(launcher, FormatUtils.DECIMAL_OHNE_NKS.format(map.get(MPCDATA.IST_GESAMT)));
			lIst.setHorizontalAlignment(SwingConstants.RIGHT);
			lIst.setForeground(cIst);
			lIst.setToolTipText(launcher.getTranslator().translate("Ist-Kosten"));

			// The row order matches the class comment and the row order in the tooltip.
			result.add(lPlanerloes, "0,0");
			result.add(lIstErloes, "0,1");
			result.add(lPlan, "0,2");
			result.add(lIst, "0,3");

		} else if (value == MpcKostenTableModel.Datatype.KEIN_RECHT) {
			// kein Recht
			result.add(labelKeinRecht, "0,0, c, c");

		} else {
			// keine Daten (null)
			result.add(labelKeineDaten, "0,0,0,3, c,c");
		}
		// A selected cell becomes opaque with a light gray background; the border has zero insets,
		// so it takes no space.
		if (isSelected) {
			result.setOpaque(true);
			result.setBackground(Color.lightGray);
			result.setBorder(new LineInsetsBorder(Color.DARK_GRAY, 0,0,0,0));
		}

		return result;
	}

	/**
	 * Returns null when the model has no tooltip data for the cell, and Swing then shows no
	 * tooltip.
	 */
	public String getToolTipFor(int row, int column) {
		HashMap<MPCDATA, HashMap<BuchungsPeriode, Double>> toolTipMap = model.getToolTipMap(row, column);
		if (toolTipMap != null) {
			StringBuffer toolTip = new StringBuffer();
			toolTip.append("<html><table>");
			toolTip.append("<tr style=\"background-color:rgb(255, 255, 255);border-style:solid;border-width:1;\">");
			DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
			dateFormatSymbols.getShortMonths();
			// getShortMonths can contain an empty trailing entry, and the filter keeps it out of
			// the header.
			for (String monthName: dateFormatSymbols.getShortMonths()) {
				if (monthName != null && !monthName.isEmpty()) {
					toolTip.append("<th style=\"align:center;border-style:solid;border-width:1;\" width=\"50\">"+monthName+"</th>");
				}
			}

			toolTip.append("</tr>");
			// PlanERlös
			toolTip.append("<tr style=\"background-color:rgb(245, 245, 255);color:rgb("+cPlanerloes.getRed()+", "+cPlanerloes.getGreen()+", "+cPlanerloes.getBlue()+");\">");
			HashMap<BuchungsPeriode, Double> hm = toolTipMap.get(MPCDATA.PLAN_ERLOESE);
			// The periods are taken from the PLAN_ERLOESE map and sorted by the TreeSet. The three
			// later rows look up values with these same periods, so every row lists its values in
			// the same order.
			TreeSet<BuchungsPeriode> keySet = new TreeSet<BuchungsPeriode>(hm.keySet());
			for(BuchungsPeriode bp: keySet) {
				toolTip.append("<td style=\"border-style:solid;border-width:1;\" align=\"right\">");
				toolTip.append(FormatUtils.DECIMAL_OHNE_NKS.format(hm.get(bp)));
				toolTip.append("</td>");
			}
			toolTip.append("</tr>");
			// IstERlös
			toolTip.append("<tr style=\"background-color:rgb(255, 255, 255);color:rgb("+cIstErloes.getRed()+", "+cIstErloes.getGreen()+", "+cIstErloes.getBlue()+");\">");
			hm = toolTipMap.get(MPCDATA.IST_ERLOESE);
			for(BuchungsPeriode bp: keySet) {
				toolTip.append("<td style=\"border-style:solid;border-width:1;\" align=\"right\">");
				toolTip.append(FormatUtils.DECIMAL_OHNE_NKS.format(hm.get(bp)));
				toolTip.append("</td>");
			}
			toolTip.append("</tr>");
			// PlanKost
			toolTip.append("<tr style=\"background-color:rgb(245, 245, 255);color:rgb("+cPlan.getRed()+", "+cPlan.getGreen()+", "+cPlan.getBlue()+");\">");
			hm = toolTipMap.get(MPCDATA.PLAN_GESAMT);
			for(BuchungsPeriode bp: keySet) {
				toolTip.append("<td style=\"border-style:solid;border-width:1;\" align=\"right\">");
				toolTip.append(FormatUtils.DECIMAL_OHNE_NKS.format(hm.get(bp)));
				toolTip.append("</td>");
			}
			toolTip.append("</tr>");
			// IstKost
			toolTip.append("<tr style=\"background-color:rgb(255, 255, 255);color:rgb("+cIst.getRed()+", "+cIst.getGreen()+", "+cIst.getBlue()+");\">");
			hm = toolTipMap.get(MPCDATA.IST_GESAMT);
			for(BuchungsPeriode bp: keySet) {
				toolTip.append("<td style=\"border-style:solid;border-width:1;\" align=\"right\">");
				toolTip.append(FormatUtils.DECIMAL_OHNE_NKS.format(hm.get(bp)));
				toolTip.append("</td>");
			}
			toolTip.append("</tr>");

			toolTip.append("</table></html>");
			return toolTip.toString();
		} else {
			return null;
		}
	}
}
