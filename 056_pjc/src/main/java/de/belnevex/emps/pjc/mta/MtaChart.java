/*
 * Draws a milestone trend chart. The x axis is the report date, the y axis is the planned
 * milestone date, and one day takes dayWidth pixels on both axes. On each paint the panel removes
 * all child labels and rebuilds them from the model. It draws a shaded triangle and a diagonal
 * where both dates match, one line of points per Zeitmarke with tooltips showing the shift against
 * the predecessor, month grid lines, a red line for today and an optional mark for a selected
 * date. setModel, setDayWidth and markDate change state and then revalidate and repaint. As a
 * Scrollable, the panel keeps its full size inside a scroll pane.
 */
package de.belnevex.emps.pjc.mta;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.server.dataModel.mta.XMtajourfixeZeitmarke;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.Scrollable;

class MtaChart extends EMPSPanel implements Scrollable {

    /**
     * One point on a milestone's trend line. It is placed by the jour fixe date on x and the
     * milestone date on y, with a tooltip giving the name, the date and the day difference to its
     * predecessor.
     */
    @SuppressWarnings("serial")
    class MileStoneLabel extends JLabel {
        private final XMtajourfixeZeitmarke jourfixeZeitmarke;
        private final Point point;
        private final Integer diffDaysToPredecessor;
        MileStoneLabel(XMtajourfixeZeitmarke jourfixeZeitmarke) {
            this.jourfixeZeitmarke = jourfixeZeitmarke;
            DateUtil jourfixeDate = jourfixeZeitmarke
                    .getMtaJourfixe()
                    .getTimestamp();
            DateUtil zeitmarkenDate = jourfixeZeitmarke.getDatumZeitmarke();
            // x ist das Datum des Jourfixes, hoechstens aber das Datum der Zeitmarke
            if (jourfixeDate.after(zeitmarkenDate)) {
                jourfixeDate = zeitmarkenDate;
            }

            int x = transformDatetoX(jourfixeDate);
            int y = transformDatetoY(zeitmarkenDate);
            // The difference to the previous report comes from the model. Null means there is no
            // predecessor and leaves the delay line out of the tooltip.
            diffDaysToPredecessor = model.getDiffDaysToPredecessor(jourfixeZeitmarke);
            point = new Point(x, y);
            // The bounds are centered on point: 20×20 for finished milestones so the ring fits,
            // and 10×10 otherwise.
            if (jourfixeZeitmarke.getIsFinished()) {
                setBounds(point.x - 10, point.y - 10, 20, 20);
            } else {
                setBounds(point.x - 5, point.y - 5, 10, 10);
            }
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("<html><b>");
            strBuilder.append(jourfixeZeitmarke.getZeitmarke().getName());
            strBuilder.append("</b><br>");
            strBuilder.append(DateFormat.getDateInstance(DateFormat.MEDIUM).format(zeitmarkenDate));
            if (diffDaysToPredecessor != null) {
                strBuilder.append("</b><br><span style=\"color:#");
                // Zero or negative days count as gain in green and positive days as delay in red.
                // Math.abs drops the sign, so -3 shows as a gain of 3.
                strBuilder.append(diffDaysToPredecessor <= 0 ? "008100\">" : "bf1e1e\">");
                strBuilder.append(diffDaysToPredecessor <= 0 ? zeitgewinn : zeitverzug);
                strBuilder.append(": ");
                strBuilder.append(String.valueOf(Math.abs(diffDaysToPredecessor)));
                strBuilder.append(" " + stringtage);
                strBuilder.append("</span>");
            }
            strBuilder.append("</html>");
            setToolTipText(strBuilder.toString());
        }

        public void paint(java.awt.Graphics g) {
            super.paint(g);
            Graphics2D g2d = (Graphics2D)g;
            g2d.setRenderingHint(
                    RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            // color depends on the difference to the predecessor milestone
            Color color = null;
            // Unlike the tooltip, zero keeps the timeline's own color. Only a negative difference
            // turns dark green, and a positive one turns dark red.
            if(diffDaysToPredecessor == null || diffDaysToPredecessor == 0) {
                color = jourfixeZeitmarke.getZeitmarke().getZeitlinie().getFarbe();
            } else {
                color = diffDaysToPredecessor < 0 ? Color.GREEN.darker().darker() : Color.red.darker();
            }
            g2d.setColor(color);
            // A finished milestone is a ring of size 15 at offset 2 around a filled disc of size
            // 10 at offset 5, both inside the 20×20 bounds.
            if (jourfixeZeitmarke.getIsFinished()) {
                g2d.drawOval(2, 2, 15, 15);
                g2d.fillOval(5, 5, 10, 10);
            } else {
                g2d.fillOval(0, 0, 10, 10);
            }
        }
        Point getPoint() {
            return point;
        }
    }

    /**
     * A grid line that stops at the diagonal. With dayWidth 0.5, N model days and a date at day k,
     * the horizontal line starts at x=150 with width 0.5·k and so ends at the date's own x. The
     * vertical line runs from y=60 with height 0.5·(N−k) and so ends at the date's own y.
     */
    @SuppressWarnings("serial")
    class LineLabel extends JLabel {
        private final boolean horizontal;
        private final Color color;
        private final float thickness;
        LineLabel(boolean horizontal, DateUtil date, Color color, float thickness, String tooltip) {
            this.horizontal = horizontal;
            this.color = color;
            this.thickness = thickness;
            int month = date.getMonth();
            int year = date.getYear();
            // getMonth() is shifted by one before the default tooltip is built as a two-digit
            // month, a slash and the year.
            month = month + 1;
            if (tooltip != null) {
                setToolTipText(tooltip);
            } else {
                setToolTipText((month < 10 ? "0" : "") +month + "/" + year);
            }
            if (horizontal) {
                setBounds(150, transformDatetoY(date), getCalcHeight() - transformDatetoY(date), 5);
            } else {
                setBounds(transformDatetoX(date), 60, 5, getCalcWidth() - transformDatetoX(date));
            }

        }
        public void paint(java.awt.Graphics g) {
            super.paint(g);
            Graphics2D g2d = (Graphics2D)g;
            Color oldColor = g2d.getColor();
            g2d.setColor(color);
            g2d.setStroke(new BasicStroke(thickness));
            if (horizontal) {
                // The line is drawn along the label's top or left edge. The bounds are 5 pixels
                // thick, so strokes up to 5 fit.
                g2d.drawLine(0, 0, getWidth(), 0);
            } else {
                g2d.drawLine(0, 0, 0, getHeight());
            }
            g2d.setColor(oldColor);
        }
    }

    /**
     * A name box left of the chart at x=5, 20 pixels high and vertically centered on the row of
     * the milestone date.
     */
    @SuppressWarnings("serial")
    class MileStoneNameLabel extends JLabel {
        private final Point point;
        MileStoneNameLabel(XMtajourfixeZeitmarke jourfixeZeitmarke) {
            String str = jourfixeZeitmarke.getZeitmarke().getName();
            setText(str);
            setToolTipText(jourfixeZeitmarke.getZeitmarke().getName());
            setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(Color.LIGHT_GRAY),
                    BorderFactory.createEmptyBorder(0,5,0,5)));
            setBackground(backgroundColor);
            setOpaque(true);
            point = new Point(5, transformDatetoY(jourfixeZeitmarke.getDatumZeitmarke()) - 10);
            setBounds(point.x, point.y, milestoneLabelWidth, 20);
        }
        public Point getPoint() {
            // Returns a point 2 pixels inside the box's right edge with a baseline 13 pixels down,
            // where paintMilestones draws a marker glyph.
            return new Point(point.x + milestoneLabelWidth - 2, point.y + 13);
        }
    }

    /**
     * The model is null until setModel provides one. Paint and getPreferredSize check for null,
     * but the coordinate helpers and the labels assume a model is set.
     */
    private MtaChartModel model;
    /**
     * These are the top and left margins of the plot area. The literals 60 and 150 used in
     * paintBackground, paintRaster and LineLabel match these values, so the shapes line up with
     * transformDatetoX/Y.
     */
    private final int yOffset = 60;
    private final int xOffset = 150;
    private final Color backgroundColor = new Color(255, 255, 225);
    // tageBreite c [0.25 ; 1.25]
    private double dayWidth = 0.5;
    private final double maxDayWidth = 1.25;
    private final double minDayWidth = 0.25;
    public int milestoneLabelWidth = 85;
    private final ArrayList<Integer> thirtyDaysMonths = new ArrayList<Integer>(Arrays.asList(1, 3, 5, 7, 8, 10, 12));
    /**
     * The server date is taken once at construction. The today line and getPointForToday use it,
     * and it does not advance while the panel exists.
     */
    private final DateUtil heute;
    /**
     * Set by markDate. Null means no selected-jour-fixe line is drawn.
     */
    private DateUtil dateToMark = null;
    private final String berichtszeitpunkte;
    private final String projektlaufzeit;
    /**
     * Text widths are measured with the font the panel has at construction and are used to center
     * the axis captions.
     */
    private final int stringWidthprojektlaufzeit;
    private final int stringWidthberichtszeitpunkt;
    private Font derivedFont;
    private Font originalFont;
    private final String zeitverzug;
    private final String zeitgewinn;
    private final String stringtage;

    MtaChart(LauncherInterface launcher) {
        this(launcher, null);
    }

    MtaChart(LauncherInterface launcher, MtaChartModel model) {
        super(launcher);
        heute = server.getServerDate();
        berichtszeitpunkte = launcher.getTranslator().translate(tr("Berichtszeitpunkte"));
        projektlaufzeit = launcher.getTranslator().translate(tr("Projektlaufzeit"));
        zeitverzug = launcher.getTranslator().translate(tr("Zeitverzug"));
        zeitgewinn = launcher.getTranslator().translate(tr("Zeitgewinn"));
        stringWidthberichtszeitpunkt = getFontMetrics(getFont()).stringWidth(berichtszeitpunkte);
        stringWidthprojektlaufzeit = getFontMetrics(getFont()).stringWidth(projektlaufzeit);
        stringtage = launcher.getTranslator().translate("Tag(e)");
        // setModel also triggers the first revalidate and repaint, even when the model is null.
        setModel(model);
    }

    /**
     * Registers a listener on a non-null model, so every data change repaints the chart.
     */
    void setModel(MtaChartModel model) {
        this.model = model;
        if(model != null) {
            model.addListener(new MtaModelListener(){
                @Override
                public void dataChanged() {
                    updateChart();
                }
            });
        }
        updateChart();
    }

    @Override
    public void paintComponent(Graphics g) {
        // Child labels are rebuilt on every paint, so the old ones are removed first. Without
        // this, each repaint would stack another copy of every label and grid line.
        this.removeAll();
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        // Nothing is drawn until the model has at least one month. The order matters: the shaded
        // background comes first, then the milestones, then the raster lines and axes on top.
        if(model != null && !model.getMonate().isEmpty()) {
            paintBackground(g2d);
            paintMilestones(g2d);
            paintRaster(g2d);
        }
    }

    @Override
    public Dimension getPreferredSize() {
        if (model != null) {
            // Adds a 20-pixel margin so the axis arrowheads at the right and bottom edges stay
            // inside the preferred size.
            return new Dimension(getCalcWidth() + 20, getCalcHeight() + 20);
        } else {
            return super.getPreferredSize();
        }
    }

    /**
     * Both extents scale the model's day count by dayWidth, so the plot area is square. For
     * example, 365 days at 0.5 gives 150+182 pixels wide and 60+182 pixels high.
     */
    private int getCalcWidth() {
        return xOffset + (int)(model.getDayCount() * dayWidth);
    }

    private int getCalcHeight() {
        return yOffset + (int)(model.getDayCount() * dayWidth);
    }

    /**
     * Later dates get a smaller y, so the y axis grows upward: y = 60 + dayWidth·(dayCount −
     * start.differenzInTag(date)). With 365 days, width 0.5 and a difference of 100, y = 60 +
     * 0.5·265 = 192. Without a model start, the result is 0.
     */
    private int transformDatetoY(DateUtil date) {
        if(model.getStart() != null) {
            int daycount = model.getDayCount() - model.getStart().differenzInTag(date);
            return (int)(yOffset + (dayWidth * daycount));
        } else {
            return 0;
        }
    }

    /**
     * x grows with the day difference from the start. In the same example, x = 150 + 0.5·100 =
     * 200.
     */
    private int transformDatetoX(DateUtil date) {
        if(model.getStart() != null) {
            int daycount = model.getStart().differenzInTag(date);
            return (int)(xOffset + (dayWidth * daycount));
        } else {
            return 0;
        }
    }

    /**
     * Shades the triangle above the diagonal, where the report date lies on or before the planned
     * date and all capped milestone points fall.
     */
    private void paintBackground(Graphics2D g2d) {
        g2d.setColor(Color.lightGray.brighter());
        Polygon p = new Polygon();
        p.addPoint(150, 60);
        p.addPoint(getCalcWidth(), 60);
        p.addPoint(150, getCalcHeight());
        g2d.fillPolygon(p);
        g2d.setColor(Color.black);
    }

    /**
     * Draws the axes with their arrowheads and captions. For each model month it draws the grid
     * lines and, for every second month, the month labels. Grid lines are added as LineLabel
     * children so they carry tooltips.
     */
    private void paintRaster(Graphics2D g2d) {
        Integer pos = null;
        g2d.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // zeichne horizontale Achse & die beiden kleinen Striche
        g2d.drawLine(170, getCalcHeight(), getCalcWidth() - 20 , getCalcHeight());
        g2d.drawLine(getCalcWidth() - 30, getCalcHeight() - 5, getCalcWidth() - 20, getCalcHeight());
        g2d.drawLine(getCalcWidth() - 30, getCalcHeight() + 5, getCalcWidth() - 20, getCalcHeight());
        // zeichne vertikale achse & die beiden kleinen Striche
        g2d.drawLine(getCalcWidth(), getCalcHeight() - 20, getCalcWidth() , 80);
        g2d.drawLine(getCalcWidth() -5, 90, getCalcWidth() , 80);
        g2d.drawLine(getCalcWidth() + 5, 90, getCalcWidth() , 80);
        // Text zu den Achsen
        g2d.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);
        // The bottom caption is centered between xOffset and the right edge, using the width
        // measured at construction.
        g2d.drawString(berichtszeitpunkte, xOffset + (((getCalcWidth() - xOffset)/2) - (stringWidthberichtszeitpunkt/2)), getCalcHeight() - 5);
        // getDerived90Font must run before originalFont is used, because its first call is what
        // stores the unrotated font.
        g2d.setFont(getDerived90Font(g2d));
        g2d.drawString(projektlaufzeit, getCalcWidth() - 10, ((getCalcHeight() - yOffset) / 2) + stringWidthprojektlaufzeit);
        g2d.setFont(originalFont);
        // malt für jede monate 
        for(int row = 0;  row < model.getColumnCount(); row++) {
            int month = model.getMonate().get(row).getMonth() + 1;
            int year = model.getMonate().get(row).getYear();
            // The grid date is the first day of each model month, built from getMonth() plus one.
            DateUtil date = new DateUtil(year, month, 1);
            add(new LineLabel(false, heute, Color.red, 3f, String.format(tr("Heute (%s)"),DateFormat.getDateInstance(DateFormat.MEDIUM).format(heute))));
            if(dateToMark != null) {
                add(new LineLabel(false, dateToMark, Color.green.darker(), 5f, tr("Ausgewählter Jour fixe")));
            }
            // horizontale Monatslinie
            add(new LineLabel(true, date, Color.black, 2f, null));
            // vertikale Monatslinie
            add(new LineLabel(false, date, Color.black, 2f, null));
            // trenndiagonale
            g2d.drawLine(150, getCalcHeight(), getCalcWidth(), 60);
            if (pos == null) {
                pos = xOffset;
            } else {
                pos = pos + getDayCount(month);
            }
            // schreibe nur alle zwei Monate das Datum
            if(month%2 == 0) {
                // Beschriftung links
                g2d.drawString((month < 10 ? "0" : "") +month + "/" + year, 100, transformDatetoY(date) + 5);
                // Beschriftung oben, gedreht
                g2d.setFont(getDerived90Font(g2d));
                // LCD text antialiasing is switched on only for the rotated label and reset
                // afterwards.
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
                g2d.drawString((month < 10 ? "0" : "") +month + "/" + year, transformDatetoX(date), 10);
                g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
                g2d.setFont(originalFont);
            }
        }
    }

    /**
     * Builds and caches, once, a copy of the current font rotated by 3π/2 radians (270°) around
     * (25, 20), so the text runs bottom to top. The first call also records the unrotated font in
     * originalFont.
     */
    private Font getDerived90Font(Graphics2D g2d) {
        if(derivedFont == null) { 
            AffineTransform at = new AffineTransform();
            Font theFont = g2d.getFont();
            originalFont = theFont;
            at.rotate(4.71238898038469, 25, 20);
            derivedFont = theFont.deriveFont(at);
        }
        return derivedFont;
    }

    /**
     * For each Zeitmarke, sorts its reports and walks them in reverse order. Each report gets a
     * point label, and consecutive points are joined by a 2-pixel line in the timeline's color,
     * with the stroke restored after each line.
     */
    private void paintMilestones(Graphics2D g2d) {
        // anti aliase
        g2d.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Zeitmarken holen
        for (Zeitmarke zeitmarke : model.keySet()) {
            Point oldPoint = null;
            List<XMtajourfixeZeitmarke> zeitmarken = model.get(zeitmarke);
            Collections.sort(zeitmarken);
            List<XMtajourfixeZeitmarke> reversezeitmarken = new ArrayList<XMtajourfixeZeitmarke>();
            for(int i = zeitmarken.size() -1;i >-1;i--) {
                reversezeitmarken.add(zeitmarken.get(i));
            }
            if(!reversezeitmarken.isEmpty()) {
                // The last entry of the reversed list is the first in sort order. Only that entry
                // gets the name box and the marker at the left.
                XMtajourfixeZeitmarke lastOne = reversezeitmarken.get(reversezeitmarken.size() -1);
                for (XMtajourfixeZeitmarke jourfixeZeitmarke : reversezeitmarken) {
                    if (jourfixeZeitmarke.equals(lastOne)) {
                        MileStoneNameLabel mileStoneNameLabel = new MileStoneNameLabel(jourfixeZeitmarke);
                        add(mileStoneNameLabel);
                        Point p = mileStoneNameLabel.getPoint();
                        g2d.setColor(Color.GRAY);
                        // The marker is drawn in gray at the point the name box returns, just
                        // inside its right edge.
                        g2d.drawString("\u25ba", p.x, p.y);
                        g2d.setColor(Color.black);
                    }
                    // erzeuge Meilensteine
                    MileStoneLabel mileStoneLabel = new MileStoneLabel(jourfixeZeitmarke);
                    Point tempPoint = mileStoneLabel.getPoint();
                    add(mileStoneLabel);
                    // male die Linien
                    if (oldPoint != null) {
                        Stroke stroke = g2d.getStroke();
                        g2d.setStroke(new BasicStroke(2));
                        paintConnection(g2d, zeitmarke, oldPoint, tempPoint);
                        g2d.setStroke(stroke);
                    }
                    // oldPoint carries the previous point so each line joins neighbouring reports.
                    // It starts as null for each Zeitmarke, so lines never join different
                    // milestones.
                    oldPoint = tempPoint;
                }
            }
        }
        // anti aliasing aus ;
        g2d.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    /**
     * Draws in the timeline's color and then restores the previous color. If either point is null,
     * nothing is drawn.
     */
    private void paintConnection(Graphics2D g2d, Zeitmarke zm, Point a, Point b) {
        if (a != null && b != null) {
            Color oldColor = g2d.getColor();
            g2d.setColor(zm.getZeitlinie().getFarbe());
            g2d.drawLine(a.x, a.y, b.x, b.y);
            g2d.setColor(oldColor);
        }
    }

    private int getDayCount(int month) {
        return thirtyDaysMonths.contains(month) ? 30 : 31;
    }

    public double getDayWidth() {
        return dayWidth;
    }

    /**
     * Values outside [minDayWidth, maxDayWidth] are ignored and cause no repaint. For example, 1.5
     * leaves the scale unchanged.
     */
    void setDayWidth(double dayWidth) {
        if (dayWidth <= maxDayWidth && dayWidth >= minDayWidth) {
            this.dayWidth = dayWidth;
            this.updateChart();
        }
    }

    /**
     * Passing null removes the green selected-date line on the next paint.
     */
    void markDate(DateUtil date) {
        this.dateToMark = date;
        this.updateChart();
    }

    double getMinDayWidth() {
        return minDayWidth;
    }

    double getMaxDayWidth() {
        return maxDayWidth;
    }

    /**
     * revalidate lets a surrounding scroll pane pick up the new preferred size, and repaint
     * rebuilds all labels through paintComponent.
     */
    private void updateChart() {
        this.revalidate();
        this.repaint();
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    /**
     * Both scroll increments are a fixed 100 pixels, whatever the orientation or direction.
     */
    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect,
            int orientation, int direction) {
        return 100;
    }

    /**
     * Not tracking the viewport keeps the chart at its preferred size, so a scroll pane shows
     * scroll bars instead of squeezing it.
     */
    @Override
    public boolean getScrollableTracksViewportHeight() {
        return false;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        return false;
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect,
            int orientation, int direction) {
        return 100;
    }

    /**
     * Returns the chart coordinates of the server date taken at construction. It needs a model
     * with a start; otherwise the result is (0, 0).
     */
    Point getPointForToday() {
        return new Point(transformDatetoX(heute), transformDatetoY(heute));
    }
}
