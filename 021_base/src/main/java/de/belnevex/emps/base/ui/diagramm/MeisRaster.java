/*
 * Draws the time grid behind a diagram and, in a second mode, the markers that sit on it. When
 * firstPaintStage is true, paintComponent fills the clip white, shades non-working days or draws
 * gray period lines for the current aufloesung, and before that recomputes the layout once
 * whenever a setter has set zeichnen. When firstPaintStage is false, it draws each visible
 * Zeitlinie's marks as vertical lines, the current day as a 3-pixel red line, and dashed lines for
 * the dates a subclass returns from getAdditionalVerticalDates. getNearestMarke uses the same zl
 * collection for hit-testing by x position.
 */
package de.belnevex.emps.base.ui.diagramm;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MeisRaster extends MeisDiagrammelement {
    private static final Logger log = LoggerFactory.getLogger(MeisRaster.class);

    /**
     * Selects which of the two layers paintComponent draws: the grid when true, the marks and
     * today line when false.
     */
    protected boolean				firstPaintStage	= true;
    protected de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke highlightMarke = null;


    /**
     * Midpoint x of today's column, recomputed only when zeichnen is set; it stays 0 until the
     * first grid paint.
     */
    int				xAktTag			= 0;
    /**
     * Dirty flag set by the setters below and by the constructor; the next grid paint runs Dauer
     * and calculateTeilStriche, then clears it.
     */
    public boolean 			zeichnen;
    protected Collection<Zeitlinie> 		zl				= null;
    private boolean showZeitlinien=true;

    public MeisRaster(final WorkingDayModel workingDays) {super(workingDays);zeichnen=true;}

    /**
     * Returns the mark whose getXPosForTag x is closest to pt.x. On a tie the first mark found
     * wins. The result is null when zl is null, when no line has marks, or when every mark is at
     * least 0x00FFFFFF pixels away.
     */
    public Zeitmarke getNearestMarke(final Point pt) {
        Zeitmarke ret = null;
        int diff = 0x00FFFFFF;
        if (zl != null) {
            for (Zeitlinie z : zl) {
                Collection theMarks = z.getZeitmarken();
                Iterator j = theMarks.iterator();
                while (j.hasNext()) {
                    Zeitmarke theMark = (Zeitmarke)j.next();
                    int pos = getXPosForTag(theMark.getDate());
                    if (Math.abs(pos - pt.x) < diff) {
                        diff = Math.abs(pos - pt.x);
                        ret = theMark;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void paintComponent(final Graphics g) {
        Graphics2D g2d = (Graphics2D)g;
        Rectangle rcClip = g.getClipBounds();
        // Uses the larger of the preferred and visible heights so full-height lines also fill a
        // viewport taller than the content.
        int height=Math.max(getPreferredSize().height, getVisibleRect().height);

        if (rcClip == null) {return;}

        if (firstPaintStage) {
            // Hintergrund weiss füllen
            g2d.setColor(Color.WHITE);
            g2d.fillRect(rcClip.x, rcClip.y, rcClip.width, rcClip.height);
            if (zeichnen) {
                Dauer();
                // Averages today's and tomorrow's x to centre the line in the day column, e.g. 100
                // and 120 give 110.
                xAktTag = (getXPosForTag(heute.getTime()) + getXPosForTag(new Date(heute.getTimeInMillis() + DateUtil.MILLISECONDS_PER_DAY))) / 2;
                calculateTeilStriche();
                zeichnen=false;
            }

            //Falls in dem initialisierenden Paint-Aufgruf nicht alles gezeichnet werden soll, dann wird hier abgebrochen
            if(xPosition == null && aufloesung != 1){
                return;
            }

            try {
                switch (aufloesung) {
                    case 1: {
                        // Each column is one day wide, so the loop below steps one day per column.
                        spaltenbreite = (int) pixelPerDay[aufloesung];
                        Date start = getDateAtXpos(rcClip.x);
                        // Snaps down to a column boundary so a partly visible day is still shaded,
                        // e.g. clip x 45 with width 20 starts at 40; the loop also runs one column
                        // past the right edge.
                        int x = (rcClip.x / spaltenbreite) * spaltenbreite;
                        for (; x < rcClip.x + rcClip.width + spaltenbreite; x += spaltenbreite, start.setTime(start.getTime()+DateUtil.MILLISECONDS_PER_DAY)) {
                            if (!workingDays.isWorkingDay(getDateAtXpos(x))) {
                                g2d.setColor(Color.LIGHT_GRAY);
                                g2d.fillRect(x, 0, spaltenbreite, height);
                            }
                        }
                    } break;

                    case 2: {
                        g2d.setColor(Color.GRAY);
                        // Stops at the first line right of the clip; lines at or left of the
                        // clip's x are skipped, not drawn.
                        for (int i = 1; i < month + 32d * getNachlauf() && xPosition[i] <= rcClip.x + rcClip.width; i++) {
                            if (xPosition[i] > rcClip.x) {g2d.drawLine(xPosition[i], 0, xPosition[i], height);}
                        }
                    } break;
                    case 3: {
                        g2d.setColor(Color.GRAY);
                        for (int i = 1; i < month + 32d * getNachlauf() && xPosition[i] <= rcClip.x + rcClip.width; i++) {
                            if (xPosition[i] > rcClip.x) {g2d.drawLine(xPosition[i], 0, xPosition[i], height);}
                        }
                    } break;
                    case 4: {
                        g2d.setColor(Color.GRAY);
                        // Unlike the other cases this one starts at index 0, so the first entry of
                        // xPosition can also be drawn.
                        for (int i = 0; i < years + 32d * getNachlauf() && xPosition[i] <= rcClip.x + rcClip.width; i++) {
                            if (xPosition[i] > rcClip.x) {g2d.drawLine(xPosition[i], 0, xPosition[i], height);}
                        }

                    } break;
                    case 5: {
                        g2d.setColor(Color.GRAY);
                        for (int i = 1; i < years + 32d * getNachlauf() && xPosition[i] <= rcClip.x + rcClip.width; i++) {
                            if (xPosition[i] > rcClip.x) {g2d.drawLine(xPosition[i], 0, xPosition[i], height);}
                        }

                    } break;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // An index past the end of xPosition ends the grid drawing for this paint and is
                // logged instead of thrown.
                log.error("Caught Exception", e);
            }
        } else { // yeah, we got an activated state and have to draw our stuff
            if (zl != null && isShowZeitlinien()) {
                Object antialias = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
                // Antialiasing is turned off for the mark lines, and the previous hint and stroke
                // are restored after the loop.
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                Stroke oldStroke = g2d.getStroke();
                for (Zeitlinie z : zl) {
                    if (z.getIsSichtbar()) {
                        g2d.setColor(z.getFarbe());
                        for (Object element : z.getZeitmarken()) {
                            Zeitmarke m = (Zeitmarke) element;
                            int xPos;
                            // The mark being dragged is drawn at dragDate rather than at its
                            // stored date, centred in the day column the same way as xAktTag.
                            if (m == dragMarke && dragDate != null) {
                                xPos = (getXPosForTag(dragDate) + getXPosForTag(new Date(dragDate.getTime() + DateUtil.MILLISECONDS_PER_DAY))) / 2;
                            } else
                                xPos = (getXPosForTag(m.getDate()) + getXPosForTag(new Date(m.getDate().getTime() + DateUtil.MILLISECONDS_PER_DAY))) / 2;
                            if (xPos >= rcClip.x && xPos <= rcClip.x + rcClip.width)
                            {
	                            	if (m == highlightMarke){
	                            		// The highlighted mark gets a 4.5-pixel stroke; other
	                            		// marks use getZeitlinienStroke.
	                            		g2d.setStroke(new BasicStroke(4.5F, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
	                            		g2d.drawLine(xPos + 0, rcClip.y, xPos + 0, rcClip.y + rcClip.height);
	                            	}
	                            	else{
	                                g2d.setStroke(getZeitlinienStroke());
	                                g2d.drawLine(xPos + 0, rcClip.y, xPos + 0, rcClip.y + rcClip.height);
	                            	}
                            }
                        }
                    }
                }
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, antialias);
                g2d.setStroke(oldStroke);
            }
            // Aktuellen Tag zeichnen
            g2d.setColor(Color.RED);
            // Draws three adjacent 1-pixel lines to make a 3-pixel band; unlike the mark lines, it
            // spans from 0 to the full height rather than only the clip.
            if (xAktTag >= rcClip.x && xAktTag <= rcClip.x + rcClip.width) {
                g2d.drawLine(xAktTag, 0, xAktTag, height);
                g2d.drawLine(xAktTag-1, 0, xAktTag-1, height);
                g2d.drawLine(xAktTag+1, 0, xAktTag+1, height);
            }

            // These dates are drawn in the red set above, at the date's x without day-centring.
            for (final Date date: getAdditionalVerticalDates()) {
                int x = getXPosForTag(date);
                if ((x >= rcClip.x) && (x <= rcClip.x + rcClip.width)) {
                    // Rounds the start down to a multiple of 8 so dashes line up across repaints,
                    // e.g. clip y 13 starts at 8; each 8-pixel step draws a 5-pixel dash.
                    for (int q=rcClip.y & ~7; q<rcClip.y+rcClip.height; q+=8) {
                        g2d.drawLine(x-1, q,x-1,q+5);
                        g2d.drawLine(x,q,x,q+5);
                        g2d.drawLine(x+1, q,x+1,q+5);
                    }
                }
            }
        }
    }

    /**
     * Hook for subclasses to add dashed vertical lines; the default adds none.
     */
    protected List<Date> getAdditionalVerticalDates() {
        return Collections.emptyList();
    }

    @Override
    public void setAufloesung(final int aufloesung) {
        super.setAufloesung(aufloesung);
        zeichnen=true;
        repaint();
    }

    public void setZeitlinien(final Collection zl) {
        // Keeps the caller's collection as given and marks the layout for recomputation before
        // repainting.
        this.zl = zl;
        zeichnen=true;
        repaint();
    }
    public boolean isShowZeitlinien() {
        return showZeitlinien;
    }

    public void setShowZeitlinien(final boolean showZeitlinien) {
        this.showZeitlinien = showZeitlinien;
        zeichnen=true;
        // Calls invalidate rather than repaint, so the new setting shows at the next paint that
        // happens for another reason.
        invalidate();
    }

    @Override
    protected void setHeight() {}

    @Override
    public void setLaufzeit(final DateUtil ... laufzeit) {
        // The flag is set before super runs, so a paint triggered inside super already recomputes.
        zeichnen=true;
        super.setLaufzeit(laufzeit);
    }
    public int getxAktTag()
    {
        return xAktTag;
    }
}
