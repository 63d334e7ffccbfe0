/*
 * Stacked histogram of one plan distribution per month, with pixel geometry and tooltips for
 * editing it with the mouse. Its data comes from a PlanVerteilungsHistogramAdapter created in the
 * constructor, whose distribution is swapped through setVerteilung. getTop converts a month's
 * total amount to a y pixel, and getBetrag converts a y pixel back to an amount. The hit tests
 * built on getTop let mouse handling tell the bar's top edge from its inside. While
 * setDragging(true) is in effect, paintComponent draws a label beside the cursor with the amount
 * at the highlighted date, and getToolTipText gives HTML month details otherwise.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramRaster;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.ToolTipManager;

public class PlanVerteilungsHistogram extends HistogramRaster {
	

	private static final long serialVersionUID = 2880722622224357408L;
	/**
	 * Pixel margin, up and down, within which a point counts as on the bar's top edge.
	 */
	private static final int ON_TOP_TOLERANCE = 2;
	private final PlanVerteilungsHistogramAdapter verteilung;
	private final Translator translator;
	private JLabel toolTipLabel;
	private boolean isDragging;

	public PlanVerteilungsHistogram(Frame frame, PlanVerteilung verteilung, WorkingDayModel workingDays, 
			LauncherInterface launcher, AbrechnungsEinheit abrechnungsEinheit, String tableDebugID) {
		super(frame, workingDays, launcher, abrechnungsEinheit, tableDebugID, false);
		this.translator = launcher.getTranslator();
		this.verteilung = new PlanVerteilungsHistogramAdapter(launcher.getProjektCache());
		// Registration makes Swing ask getToolTipText for each mouse position, which the
		// position-dependent tooltips below rely on.
		ToolTipManager.sharedInstance().registerComponent(this);
		
		setModel(this.verteilung);
		setAufloesung(3);
		setStackedMode(true);
		// Joins the shared static listener set, so highlighting started by any mouse adapter also
		// reaches this chart.
		PlanVerteilungsHistogramMouseAdapter.addHighLightingListener(this);
		setZoomFaktor(1.0);
		
	}
	
	public double getBetrag(int y) {
		int ySize = getBounds().height;
		int vSize = getVisibleRect().height;
		// The scale maps maxSize times 1.1 to the visible height times the zoom factor, so the
		// largest value reaches about 91% of the view. For example a visible height of 440, zoom
		// 1.0 and maxSize 1000 give 440 / 1100 = 0.4 pixels per unit.
		double zoomy = vSize * getZoomFaktor() / (getMaxSize() * 1.1F);
		
		// Bounds height minus y is the distance from the bottom. With a bounds height of 500 and y
		// = 300 and the scale above, that is 200 / 0.4 = 500.
		double betrag = (ySize - y) / zoomy; //Wert bei y
		
		// The cast drops the fraction, so amounts snap toward zero to whole units.
		betrag = (int)betrag;
		return betrag;
	}	
	
	protected long getMaxSize() {
		return maxSize;
	}

	public int getTop(int x) {
		if(getVerteilung() == null) {
			return -1;
		}
		// Uses the same scale as getBetrag in reverse, with the month under x. It returns -1 when
		// there is no distribution or no plan for that month.
		VerteilterPlan verteilterPlan = getVerteilung().getVerteilterPlan(getDateAtXpos(x).getOnlyMonth());
		if(verteilterPlan != null) {
			return (int)(getBounds().height - verteilterPlan.getBetragGesamt() * (getVisibleRect().height * getZoomFaktor())/(getMaxSize() * 1.1F));
		}
		return -1;
		
	}

	public boolean isOverTop(final Point point) {
		int y = getTop(point.x);
		// A larger y is lower on screen, so this means the point lies below the top edge.
		if(y < point.getY()) {
			return true;
		}
		return false;
	}
	
	public boolean isAtTop(final Point point) {
		int y = getTop(point.x);
		// A top of 0 or -1 never matches, so months without a plan have no top edge.
		if(0 < y && point.y >= y - ON_TOP_TOLERANCE && point.y <= y + ON_TOP_TOLERANCE) {
			return true;
		}
		return false;
	}
	
	public boolean isInRectangle(Point point) {
		int y = getTop(point.x);
		// Requires the point at least ON_TOP_TOLERANCE pixels below the top, which keeps the edge
		// band of isAtTop out of the inside.
		if(y != -1 && y <= point.y - ON_TOP_TOLERANCE) {
			return true;
		}
		return false;
	}
	
	public boolean isInRectangleOfIstDaten(final Point point) {
		if(isInRectangle(point)) {
			return true;
		}
		if (verteilung.showIstDaten()){
			// When the plan test fails, a point below the actual-data height of the same month
			// also counts, using the same pixel scale as getTop.
			DateUtil date = new DateUtil(getDateAtXpos(point.x)).getOnlyMonth();
			long istDatenBetrag = verteilung.getDataSourceIstDaten().getValue(date, workingDays);
			double y = (getBounds().height - istDatenBetrag * (getVisibleRect().height * getZoomFaktor())/(getMaxSize() * 1.1F));
			if(y != -1 && y <= point.y){
				return true;
			}
		}
		return false;
	}

	public PlanVerteilungsHistogramAdapter getHistogramPlanVerteilungsAdapter() {
		return verteilung;
	}

	public PlanVerteilung getVerteilung() {
		return verteilung.getVerteilung();
	}

	public Translator getTranslator() {
		return translator;
	}
	
	private String getUnitSymbol(){
		return getVerteilung().getUnitSymbol(); 
	}

	public void setVerteilung(PlanVerteilung verteilung) {
		this.verteilung.setVerteilung(verteilung);
	}
	
	public JLabel getToolTipLabel() {
		if(null == toolTipLabel) {
			toolTipLabel = new JLabel();
		}
		return toolTipLabel;
	}

	@Override
	public void paintComponent(Graphics graphics) {
		// The label is added as a child only while dragging and removed again afterwards, so it
		// never stays on screen after a drag.
		if(isDragging) {
			if(!isAncestorOf(getToolTipLabel())) {
				add(getToolTipLabel());
			}
			Point dragPoint = getMousePosition();
			if(null != dragPoint) {
				// A template sum of exactly 0.0 is shown as a message that everything is
				// distributed, instead of an amount.
				if(getVerteilung().getSummeTemplate() == 0.0) {
					getToolTipLabel().setText(getTranslator().translate("Sie haben alle verfügbaren Pläne verteilt."));
				} else {
					double betrag = getVerteilung().getBetragGesamt(getHighLightingDate());
					getToolTipLabel().setText(FormatUtils.DECIMAL_MIT_NKS.format(betrag) + " " + getVerteilung().getUnitSymbol());
				}
				getToolTipLabel().setOpaque(true);
				getToolTipLabel().setBackground(SystemColor.info);
				getToolTipLabel().setForeground(SystemColor.infoText);
				getToolTipLabel().setBorder(BorderFactory.createLineBorder(SystemColor.infoText));
				// Placed 15 pixels right of the cursor at the label's preferred size, so the text
				// does not sit under the pointer.
				getToolTipLabel().setBounds(dragPoint.x + 15, dragPoint.y, getToolTipLabel().getPreferredSize().width, getToolTipLabel().getPreferredSize().height);
				getToolTipLabel().paint(graphics);
			}
		}
		else if(isAncestorOf(getToolTipLabel())) {
			remove(getToolTipLabel());
		}
		super.paintComponent(graphics);
	}

	@Override
	public String getToolTipText(MouseEvent e) {
		Point point = e.getPoint();
		DateUtil date = getDateAtXpos(point.x).getOnlyMonth();
		
		// Hinweis an der Oberkante eines durch Vorlagen verteilten Monats
		if(getVerteilung() != null) {
			VerteilterPlan verteilterPlan = getVerteilung().getVerteilterPlan(date);
			// The hint needs every condition: a plan distribution, a template month with at least
			// one free section, and the pointer on the top edge.
			if(verteilterPlan != null && 
					getVerteilung().isPlan() 
					&& verteilterPlan.isTemplate() 
					&& 1 <= getVerteilung().getNumberOfFreieAbschnitte()
					&& isAtTop(point)
					&& getVerteilung().isTemplate(date)) {
				return getTranslator().translate("Der letzte Monat muss frei bleiben für durch Vorlagen verteilte Pläne.");
			}
		}
		
		int x_aktTag = getxAktTag();
		// Hits within one pixel either side of today's x position.
		if((x_aktTag -1) <= e.getX() && e.getX() <= (x_aktTag + 1)) {
			return getTranslator().translate("Heute: ") + FormatUtils.DATE_FORMAT_DMY.format(getHeute()); 
		}
		if(isInRectangleOfIstDaten(point)) {
			return getToolTipForRectangle(date);
		}
		return super.getToolTipText(e);
	}

	/**
	 * Builds an HTML table with one row per kind of amount the month has, such as manual, fixed or
	 * template, each formatted with the unit symbol. It returns null when the month has no plan,
	 * and Swing then shows no tooltip.
	 */
	public String getToolTipForRectangle(final DateUtil date) {
		VerteilterPlan verteilterPlan = getVerteilung().getVerteilterPlan(date);
		if(verteilterPlan != null) {
			StringBuilder builder = new StringBuilder();
			builder.append("<html><head></head><body><table>");
			builder.append("<tr><td style=\"font-weight: bold;\">")
					.append(getTranslator().translate("Plan")).append(":&nbsp;</td><td  style=\"text-align:right;\">")
					.append(FormatUtils.DATE_FORMAT_MONAT_YYYY.format(date)).append("</td></tr>")
					.append("<tr><td colspan=\"2\"><hr/></td></tr>");
			
			if(verteilterPlan.isManuell()) {
				builder.append("<tr><td style=\"font-weight: bold;\">")
						.append(getTranslator().translate("manuell")).append(":&nbsp;</td><td style=\"text-align:right;\">")
						.append(FormatUtils.DECIMAL_MIT_NKS.format(verteilterPlan.getBetragManuell())).append("&nbsp;").append(getUnitSymbol())
						.append("</td></tr>");
			}
			
			if(verteilterPlan.isFixiert()) {
				builder.append("<tr><td style=\"font-weight: bold;\">")
						.append(getTranslator().translate("fixiert")).append(":&nbsp;</td><td style=\"text-align:right;\">")
						.append(FormatUtils.DECIMAL_MIT_NKS.format(verteilterPlan.getBetragFixiert())).append("&nbsp;").append(getUnitSymbol())
						.append("</td></tr>");
			}
			
			if(verteilterPlan.isTemplate()) {
				builder.append("<tr><td style=\"font-weight: bold;\">")
						.append(getTranslator().translate("Vorlage")).append(":&nbsp;</td><td style=\"text-align:right;\">")
						.append(FormatUtils.DECIMAL_MIT_NKS.format(verteilterPlan.getBetragTemplate())).append("&nbsp;").append(getUnitSymbol())
						.append("</td></tr>");
			}
			// The total row appears only for distributions that are not plans.
			if(!getVerteilung().isPlan()) {
				builder.append("<tr><td colspan=\"2\"><hr/></td></tr><tr><td style=\"font-weight: bold;\">")
				.append(getTranslator().translate("Gesamtplan")).append(":&nbsp;</td><td style=\"text-align:right;\">")
				.append(FormatUtils.DECIMAL_MIT_NKS.format(verteilterPlan.getBetragGesamt())).append("&nbsp;").append(getUnitSymbol())
				.append("</td></tr>");
			}
			// The actual row appears only when the adapter shows actual data, using the same value
			// source as isInRectangleOfIstDaten.
			if(verteilung.showIstDaten()){
				long istBetrag = verteilung.getDataSourceIstDaten().getValue(date, workingDays);
				builder.append("<tr><td colspan=\"2\"><hr/></td></tr><tr><td style=\"font-weight: bold;\">")
				.append(getTranslator().translate("Ist")).append(":&nbsp;</td><td style=\"text-align:right;\">")
				.append(FormatUtils.DECIMAL_MIT_NKS.format(istBetrag)).append("&nbsp;").append(getUnitSymbol())
				.append("</td></tr>");
			}
			builder.append("</table></body></html>");
			return builder.toString();
		}
		return null;

	}

	public void setDragging(boolean isDragging) {
		// Read by paintComponent. Callers must trigger a repaint for the drag label to appear or
		// disappear.
		this.isDragging = isDragging;
	}

}
