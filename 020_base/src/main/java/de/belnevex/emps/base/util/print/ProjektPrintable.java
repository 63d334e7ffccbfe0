/*
 * Renders a tree of project nodes as a multi-page Gantt printout. Each page has three parts: a
 * table on the left (number, name, runtime and optional actual and plan columns), a time axis on
 * the right (header, timeline panel, bars, links and divider lines), and a legend strip at the
 * foot with page navigation, the project title and its roles. print recomputes the whole layout on
 * every call. For the indices -1 and -2 (used by getNumberOfPages and getNumberOfHorizontalPages)
 * it only returns page counts; otherwise it draws one page. Pages run column-major, so the
 * vertical pages of one horizontal strip follow each other. The row list, the column widths and
 * the maximum project-element depth are cached in fields; every setter clears the width caches
 * through fireChanged and notifies listeners, and only the AP and APZ setters also drop the row
 * list.
 */
package de.belnevex.emps.base.util.print;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.print.PrintablePreviewable;
import de.belnevex.base.ui.print.PrintablePreviewableListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.base.util.TriangularShape;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.base.ui.diagramm.MeisDiagrammelement;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Jahresleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Kopfleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Monatsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Quartalsleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Tagesleiste;
import de.belnevex.emps.base.ui.diagramm.kopfleiste.Wochenleiste;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanel;
import de.belnevex.emps.base.ui.diagramm.zeitlinien.ZeitlinienPanelModel;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.TreeMap;

import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * "Druckt" ein PrintableProjektKnoten und dessen nachfolgende Knoten
 */
public class ProjektPrintable implements PrintablePreviewable {

    private static final Logger log = LoggerFactory.getLogger(ProjektPrintable.class);
    /**
     * Root node; its number, name, runtime, roles, timelines and payment dates feed every page,
     * and the row list is built by walking downward from it.
     */
    private final PrintableProjektKnoten projektElement;
    private final WorkingDayModel workingDayModel;
    private final Translator translator;
    /**
     * Listeners notified by fireChanged after every setter, in registration order; adding the same
     * listener twice makes it fire twice.
     */
    private final List<PrintablePreviewableListener> printablePreviewableListenerList = new ArrayList<PrintablePreviewableListener>();
    /**
     * Actual-cost and actual-hours flags; when both are off the Ist column gets width 0 and its
     * header box, header text and cells are skipped.
     */
    private boolean showIstKosten = true;
    /**
     * Plan-cost and plan-hours flags; when both are off the Plan column gets width 0 and is
     * skipped like the Ist column.
     */
    private boolean showPlanKosten = true;
    /**
     * Hours print on the upper half of an Ist or Plan cell and costs on the lower half, each only
     * if its own flag is set.
     */
    private boolean showIstStunden = true;
    private boolean showPlanStunden = true;
    /**
     * Controls the percentage label inside each bar; the label is also left out for a node that is
     * done at 100 %.
     */
    private boolean showGanttFertigstellung = true;
    /**
     * Controls the worked-hours label to the left of each bar; the next flag controls the
     * remaining-hours label to its right.
     */
    private boolean showGanttGeleistet = true;
    private boolean showGanttNochZuLeisten = true;
    /**
     * Coarse divider lines are drawn black, fine ones gray; each set can be switched off on its
     * own.
     */
    private boolean showGanttZeitachseGrob = true;
    private boolean showGanttZeitachseFein = true;
    // 1 = Tag, 2 = Woche, 3 = Monat, 4 = Quartal, 5 = Jahr
    private int aufloesung = MeisDiagrammelement.AUFLOESUNG_MONATE;
    /**
     * -1 means not yet computed; getMaxDepthProjektElement fills it on first use and no setter
     * resets it.
     */
    private int maxDepth = -1;
    /**
     * Built lazily by getAllPrintableTreeNodesTopDown; null forces a rebuild, which setShowAP and
     * setShowAPZ trigger because their flags drive the row filter.
     */
    private List<PrintableProjektKnoten> printableTreeNodes;
    private boolean showAP = true;
    private boolean showAPZ = true;
    /**
     * Drawing helpers handed to each new timeline panel that print builds.
     */
    private final MeisGraphic graphic;
    private final Colors color;
    /**
     * Cached column widths in pixels for number, name, runtime, Ist and Plan, each including 8
     * pixels of padding; null means measure again on next use, and fireChanged nulls all five.
     */
    private Integer widthCol0;
    private Integer widthCol1;
    private Integer widthCol2;
    private Integer widthCol3;
    private Integer widthCol4;
    /**
     * Passed into the timeline model and also gates the payment-date label drawn left of the
     * timeline panel.
     */
    private boolean withZahlungstermine = true;
    /**
     * When set and at least one visible timeline has marks, print reserves extra height for a mark
     * table below the rows and draws it.
     */
    private boolean showZeitmarkenLegende = true;

    public ProjektPrintable(PrintableProjektKnoten root, Translator translator, MeisGraphic graphic, Colors color, WorkingDayModel workingDayModel) {
        this.projektElement = root;
        this.translator = translator;
        this.graphic = graphic;
        this.color = color;
        this.workingDayModel = workingDayModel;
    }

    //<editor-fold defaultstate="collapsed" desc="get/isShow/setShow/setAufloesung">
    public boolean isShowZeitmarkenLegende() {
        return showZeitmarkenLegende;
    }

    public void setShowZeitmarkenLegende(boolean showZeitmarkenLegende) {
        this.showZeitmarkenLegende = showZeitmarkenLegende;
        fireChanged();
    }

    /**
     * The resolution selects the header class in createZeitleiste, is handed to the timeline
     * panel, and sets the snapping and step sizes of the divider lines in drawTrennstriche.
     */
    public void setAufloesung(int aufloesung) {
        this.aufloesung = aufloesung;
        fireChanged();
    }

    public void setWithZahlungstermine(boolean withZahlungstermine) {
        this.withZahlungstermine = withZahlungstermine;
        fireChanged();
    }

    public void setShowAP(boolean showAP) {
        this.showAP = showAP;
        // The row filter reads showAP, so the cached row list is dropped before listeners are told
        // about the change.
        printableTreeNodes = null;
        fireChanged();
    }

    public void setShowAPZ(boolean showAPZ) {
        this.showAPZ = showAPZ;
        // The row filter also reads showAPZ, so the cached row list must be rebuilt here as well.
        printableTreeNodes = null;
        fireChanged();
    }

    public void setShowIstKosten(boolean showIstKosten) {
        this.showIstKosten = showIstKosten;
        fireChanged();
    }

    public void setShowPlanKosten(boolean showPlanKosten) {
        this.showPlanKosten = showPlanKosten;
        fireChanged();
    }

    public void setShowIstStunden(boolean showIstStunden) {
        this.showIstStunden = showIstStunden;
        fireChanged();
    }

    public void setShowPlanStunden(boolean showPlanStunden) {
        this.showPlanStunden = showPlanStunden;
        fireChanged();
    }

    public void setShowGanttFertigstellung(boolean showGanttFertigstellung) {
        this.showGanttFertigstellung = showGanttFertigstellung;
        fireChanged();
    }

    public void setShowGanttGeleistet(boolean showGanttGeleistet) {
        this.showGanttGeleistet = showGanttGeleistet;
        fireChanged();
    }

    public void setShowGanttNochZuLeisten(boolean showGanttNochZuLeisten) {
        this.showGanttNochZuLeisten = showGanttNochZuLeisten;
        fireChanged();
    }

    public void setShowGanttZeitachseGrob(boolean showGanttZeitachseGrob) {
        this.showGanttZeitachseGrob = showGanttZeitachseGrob;
        fireChanged();
    }

    public void setShowGanttZeitachseFein(boolean showGanttZeitachseFein) {
        this.showGanttZeitachseFein = showGanttZeitachseFein;
        fireChanged();
    }
    //</editor-fold>

    void fireChanged() {
        // Column widths depend on the show flags and the rows, so all five caches are cleared
        // before listeners are notified; the cached row list and maxDepth are left untouched here.
        widthCol4 = null;
        widthCol3 = null;
        widthCol2 = null;
        widthCol1 = null;
        widthCol0 = null;
        for (PrintablePreviewableListener l : printablePreviewableListenerList) {
            l.printablePreviewableChanged(this);
        }
    }

    /**
     * Page index -1 returns the total page count and -2 the horizontal page count without drawing;
     * any other index draws one page or returns NO_SUCH_PAGE. With column-major order, x =
     * pageIndex / noOfVerticalPages picks the horizontal strip and y = pageIndex %
     * noOfVerticalPages the page within it.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        // Zeitlinien
        ZeitlinienPanel zeitlinienPanel = new ZeitlinienPanel(this.workingDayModel, new NullRRMHandler(), graphic, translator, color, getZeitlinienModel(), null);
        // A fresh timeline panel is built per call with numbered marks and a dashed stroke; the
        // same stroke is later reused for the today line and the mark lines.
        zeitlinienPanel.setPaintNummern(true);
        zeitlinienPanel.setBounds(new Rectangle(zeitlinienPanel.getPreferredSize()));
        zeitlinienPanel.setZeitlinienStroke(new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 1f, new float[]{0.2f, 0.1f}, 0));
        // Kopfleiste
        Kopfleiste kopfleiste = createZeitleiste();
        // The header is built for the current resolution and spans the root's runtime; its
        // preferred width is the time-axis width that enters the horizontal page count.
        kopfleiste.setVorlauf(1);
        kopfleiste.setNachlauf(0.0);
        kopfleiste.setLaufzeit(projektElement.getLaufzeitStart(), projektElement.getLaufzeitEnde());
        kopfleiste.setBounds(new Rectangle(kopfleiste.getPreferredSize()));
        // Höhe des Inhalts
        int headerHeight = kopfleiste.getHeight() + zeitlinienPanel.getHeight() - 2;
        // headerHeight (header plus timeline panel, minus 2) is the space above the table. The
        // total counts one line per row plus one for the column-header row: with 15-pixel lines,
        // 40 rows and a 60-pixel header give 15 * 41 + 60 = 675.
        int totalHeight = getLineHeight() * (getAllPrintableTreeNodesTopDown().size() + 1) + headerHeight;
        // Stays 0 unless visible marks exist; later print uses a value above 0 as the switch that
        // draws the mark legend.
        int zeitmarkenLegendeHeight = 0;
        if (isShowZeitmarkenLegende()) {
            // Only visible timelines count, matching the rows the legend loop draws.
            int zeitmarkenCount = 0;
            for (PrintableZeitlinie zeitlinie : projektElement.getZeitlinien()) {
                if (zeitlinie.isSichtbar()) {
                    zeitmarkenCount += zeitlinie.getZeitmarken().size();
                }
            }
            if (zeitmarkenCount > 0) {
                // The legend takes a gap line, a title, a column-header row, one line per mark and
                // a bottom margin: 3 marks give 15 * (4 + 3) = 105 pixels with 15-pixel lines.
                zeitmarkenLegendeHeight = getLineHeight();
                zeitmarkenLegendeHeight += getLineHeight();  // Hauptüberschrift
                zeitmarkenLegendeHeight += getLineHeight();  // Spaltenüberschrift
                zeitmarkenLegendeHeight += zeitmarkenCount * getLineHeight(); // Zeitmarken
                zeitmarkenLegendeHeight += getLineHeight();  // Rand
                totalHeight += zeitmarkenLegendeHeight;
            }
        }
        // Widths are cached in fields, so only the first call after fireChanged measures text; the
        // fonts set while measuring stay set on graphics.
        int maxWidthCol0 = getMaxWidthCol0(graphics);
        int maxWidthCol1 = getMaxWidthCol1(graphics);
        int maxWidthCol2 = getMaxWidthCol2(graphics);
        int maxWidthCol3 = getMaxWidthCol3(graphics);
        int maxWidthCol4 = getMaxWidthCol4(graphics);
        // The bottom strip for page number, arrows, title and roles is five lines tall, 75 pixels
        // at 15 per line; rows are paginated into the drawing area above it.
        int legendHeight = getLineHeight() * 5;
        int imageHeightWithLegend = (int) (pageFormat.getImageableHeight() - legendHeight);
        // Anzahl Seiten
        int noOfHorizontalPages = (int) Math.ceil((double) (maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4 + kopfleiste.getWidth()) / pageFormat.getImageableWidth());
        // Horizontal pages are ceil((table columns + header width) / imageable width); for example
        // 300 + 900 on 500-pixel pages gives ceil(2.4) = 3. Vertical pages divide totalHeight by
        // the drawing area above the strip in the same way.
        int noOfVerticalPages = (int) Math.ceil((double) totalHeight / imageHeightWithLegend);
        // Stretches the header to exactly cover all horizontal pages, so the time axis and the
        // divider lines reach the right edge of the last strip.
        kopfleiste.setSize((int) (noOfHorizontalPages * pageFormat.getImageableWidth()), kopfleiste.getHeight());
        // Zeichnen
        if (pageIndex == -1) {
            // Count queries return before any drawing; the only side effects are the fonts set on
            // graphics while widths were measured.
            return noOfHorizontalPages * noOfVerticalPages;
        } else if (pageIndex == -2) {
            return noOfHorizontalPages;
        } else if (pageIndex >= noOfHorizontalPages * noOfVerticalPages) {
            return Printable.NO_SUCH_PAGE;
        }
        Graphics2D g2d = (Graphics2D) graphics;
        // Stroke, clip and transform are saved here and restored at the end of the method; color
        // and font are not restored.
        Stroke oldStroke = g2d.getStroke();
        Shape oldClip = g2d.getClip();
        AffineTransform oldTransform = g2d.getTransform();
        g2d.setStroke(new BasicStroke(0.3f));
        g2d.setColor(Color.black);
        int ix = (int) pageFormat.getImageableX();
        int iy = (int) pageFormat.getImageableY();
        // Boxen unten zeichnen
        double lowerLeftBoxWidth = legendHeight;
        // Draws two boxes: the outer strip across the full width, and a second rectangle starting
        // legendHeight to the right. This leaves a square of side legendHeight at the left for
        // page navigation.
        g2d.drawRect(ix, iy + imageHeightWithLegend, (int) pageFormat.getImageableWidth(), legendHeight);
        g2d.drawRect((int) (ix + lowerLeftBoxWidth), iy + imageHeightWithLegend, (int) (pageFormat.getImageableWidth() - lowerLeftBoxWidth), legendHeight);
        // Seiten-Text
        String pageString = String.format("%d / %d", pageIndex + 1, noOfHorizontalPages * noOfVerticalPages);
        // The "page / total" text is drawn at 70 % of the base size, centered horizontally in the
        // navigation square near its vertical middle.
        g2d.setFont(getLargestTextFont().deriveFont((float) (getLargestTextFont().getSize() * 0.7)));
        int width = g2d.getFontMetrics().stringWidth(pageString);
        g2d.drawString(pageString, (int) (ix + ((lowerLeftBoxWidth - width) / 2.0)), (int) (iy + pageFormat.getImageableHeight() - legendHeight / 2));
        // Links für Navigation
        int leftPage = pageIndex - noOfVerticalPages;
        // Because pages are column-major, the neighbouring strip is noOfVerticalPages indices
        // away, while the pages above and below are one index away. With 2 vertical and 3
        // horizontal pages, index 3 is strip 1, page 1: left is index 1, right is index 5, up is
        // index 2, and there is no page below.
        int rightPage = pageIndex + noOfVerticalPages;
        // Links Pfeil
        if (leftPage >= 0) {
            // The left arrow is a filled triangle from 4 pixels inside the square to one fifth of
            // its width, drawn only when a strip exists to the left; the right arrow mirrors it.
            g2d.fill(new TriangularShape(ix + 4, iy + imageHeightWithLegend + legendHeight / 2, //
                    (int) (ix + lowerLeftBoxWidth / 5), (int) (iy + imageHeightWithLegend + legendHeight * 0.3), //
                    (int) (ix + lowerLeftBoxWidth / 5), (int) (iy + imageHeightWithLegend + legendHeight * 0.7)));
        }
        // Rechts Pfeil
        if (rightPage < noOfHorizontalPages * noOfVerticalPages) {
            g2d.fill(new TriangularShape((int) (ix + lowerLeftBoxWidth - 4), iy + imageHeightWithLegend + legendHeight / 2, //
                    (int) (ix + lowerLeftBoxWidth * 4 / 5), (int) (iy + imageHeightWithLegend + legendHeight * 0.3), //
                    (int) (ix + lowerLeftBoxWidth * 4 / 5), (int) (iy + imageHeightWithLegend + legendHeight * 0.7)));
        }
        // Rauf Pfeil
        if (pageIndex % noOfVerticalPages != 0) {
            // The up arrow appears only when this is not the first vertical page of its strip; the
            // down arrow appears only when the next index is still in the same strip.
            g2d.fill(new TriangularShape((int) (ix + lowerLeftBoxWidth / 2.0), iy + imageHeightWithLegend + 4, //
                    (int) (ix + lowerLeftBoxWidth * 0.3), (int) (iy + imageHeightWithLegend + 4 + 0.2 * legendHeight), //
                    (int) (ix + lowerLeftBoxWidth * 0.7), (int) (iy + imageHeightWithLegend + 4 + 0.2 * legendHeight)));
        }
        // Runter Pfeil
        if ((pageIndex + 1) % noOfVerticalPages != 0) {
            g2d.fill(new TriangularShape((int) (ix + lowerLeftBoxWidth / 2.0), iy + imageHeightWithLegend + legendHeight - 4, //
                    (int) (ix + lowerLeftBoxWidth * 0.3), (int) (iy + imageHeightWithLegend + 0.8 * legendHeight - 4), //
                    (int) (ix + lowerLeftBoxWidth * 0.7), (int) (iy + imageHeightWithLegend + 0.8 * legendHeight - 4)));
        }
        // Seitennummern an den Pfeilen
        g2d.setColor(Color.white);
        // Arrow labels are drawn white over the filled triangles and are 1-based: down shows
        // pageIndex + 2, up shows pageIndex (the previous index plus one), and left and right show
        // their index + 1.
        if ((pageIndex + 1) % noOfVerticalPages != 0) {
            drawCenterString(g2d, "" + (pageIndex + 2), (int) (ix + lowerLeftBoxWidth / 2), iy + imageHeightWithLegend + legendHeight - 4 - 1);
        }
        if (pageIndex % noOfVerticalPages != 0) {
            drawCenterString(g2d, "" + (pageIndex + 0), (int) (ix + lowerLeftBoxWidth / 2), (int) (iy + imageHeightWithLegend + 4 + 0.2 * legendHeight) + 2);
        }
        if (leftPage >= 0) {
            drawCenterString(g2d, "" + (leftPage + 1), (int) (ix + 4 + lowerLeftBoxWidth / 10) - 1, (int) (iy + imageHeightWithLegend + 0.6 * legendHeight));
        }
        if (rightPage < noOfHorizontalPages * noOfVerticalPages) {
            drawCenterString(g2d, "" + (rightPage + 1), (int) (ix + lowerLeftBoxWidth * 0.9) - 4, (int) (iy + imageHeightWithLegend + 0.6 * legendHeight));
        }
        // Text
        g2d.setColor(Color.black);
        // Project number and name are drawn in bold at full size, one line below the top of the
        // legend strip, 8 pixels right of the navigation square.
        String projektString = projektElement.getNummer() + " " + projektElement.getName();
        g2d.setFont(getLargestTextFont().deriveFont(Font.BOLD));
        g2d.drawString(projektString, (int) (ix + lowerLeftBoxWidth + 8), (int) (iy + pageFormat.getImageableHeight() - legendHeight) + getLineHeight());
        // Rollen aufschreiben
        int maxWidthRollenCol = 0;
        // The first pass measures the widest bold role name, so the person names line up in a
        // second column 16 pixels right of the square plus that width.
        g2d.setFont(getLargestTextFont().deriveFont((float) (getLargestTextFont().getSize() * 0.7)).deriveFont(Font.BOLD));
        for (PrintableProjektRolle x : projektElement.getRollen()) {
            maxWidthRollenCol = Math.max(maxWidthRollenCol, g2d.getFontMetrics().stringWidth(x.getFirmenrollenName()));
        }
        int index = 1;
        for (PrintableProjektRolle x : projektElement.getRollen()) {
            // Roles stack at 0.7-line spacing, starting 2.2 lines below the strip top. A role is
            // drawn only while its baseline stays more than 0.7 lines above the bottom of the
            // imageable area; later roles are skipped while the index still advances.
            double yRolle = iy + imageHeightWithLegend + getLineHeight() * (1.5 + index * 0.7);
            if (yRolle < iy + pageFormat.getImageableHeight() - 0.7 * getLineHeight()) {
                g2d.setFont(getLargestTextFont().deriveFont((float) (getLargestTextFont().getSize() * 0.7)).deriveFont(Font.BOLD));
                g2d.drawString(x.getFirmenrollenName(), (int) (ix + lowerLeftBoxWidth + 8), (int) yRolle);
                g2d.setFont(getLargestTextFont().deriveFont((float) (getLargestTextFont().getSize() * 0.7)));
                g2d.drawString(x.getPersonName(), (int) (ix + lowerLeftBoxWidth + maxWidthRollenCol + 16), (int) yRolle);
            }
            index++;
        }
        // The print date is drawn in short locale format, right-aligned 4 pixels inside the bottom
        // right corner. It uses the 0.7-size font, which is bold unless a role line was drawn.
        String datumString = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date());
        int datumWidth = g2d.getFontMetrics().stringWidth(datumString);
        g2d.drawString(datumString, (int) (ix + pageFormat.getImageableWidth() - datumWidth - 4), (int) (iy + pageFormat.getImageableHeight() - 4));
        // Clippen auf Bereich ohne Tabelle
        g2d.clipRect(ix, iy, (int) pageFormat.getImageableWidth(), imageHeightWithLegend);
        // Kopfleiste malen
        kopfleiste.setLineColor(Color.black);
        // Everything from here until the final restore is clipped to the drawing area above the
        // legend strip, so content shifted past this page is cut off.
        kopfleiste.setBackground(Color.white);
        // Splits the column-major page index into the horizontal strip x and the vertical page y.
        int x = pageIndex / noOfVerticalPages;
        int y = pageIndex % noOfVerticalPages;
        int linesPerPage = imageHeightWithLegend / getLineHeight();
        // firstLine backs off by the header's line count plus one line for the column-header row.
        // With a 600-pixel area, 15-pixel lines and a 60-pixel header, a page holds 40 lines and
        // page y = 1 starts at row 40 - 4 - 1 = 35. lastLine is inclusive, so the loops visit up
        // to linesPerPage + 1 rows and the clip trims the overflow.
        int firstLine = Math.max(y * linesPerPage - (headerHeight / getLineHeight()) - 1, 0);
        int lastLine = firstLine + linesPerPage;
        // Moves the origin right past the table columns, left by one page width per strip and up
        // by whole drawing areas. Header and timeline panel are thus drawn in full-layout
        // coordinates, and only this page's slice survives the clip.
        g2d.transform(AffineTransform.getTranslateInstance(maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4 - pageFormat.getImageableWidth() * x, 0));
        g2d.transform(AffineTransform.getTranslateInstance(0, y * imageHeightWithLegend * -1));
        g2d.transform(AffineTransform.getTranslateInstance(ix, iy));
        // The header is drawn clipped to its own bounds and then framed; it is skipped only when
        // (y + 1) page heights do not exceed its height.
        if ((y + 1) * pageFormat.getImageableHeight() > kopfleiste.getHeight()) {
            Shape oldClip2 = g2d.getClip();
            g2d.clipRect(0, 0, kopfleiste.getWidth(), kopfleiste.getHeight());
            kopfleiste.drawImage(g2d);
            g2d.setClip(oldClip2);
            g2d.drawRect(0, 0, kopfleiste.getWidth(), kopfleiste.getHeight());
        }
        // RenderingHint Antialiasing
        Object oldAntialias = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        // Zeitlinien malen
        g2d.transform(AffineTransform.getTranslateInstance(0, kopfleiste.getHeight()));

        // Stroke wieder einsetzen
        g2d.setStroke(oldStroke);
        // RenderingHint wieder einsetzen
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialias);
        // The timeline panel gets the same resolution and runtime as the header, one unit of
        // lead-in and one of run-out, and a transparent background, so it paints over the white
        // page below the header.
        zeitlinienPanel.setAufloesung(aufloesung);
        zeitlinienPanel.setVorlauf(1);
        zeitlinienPanel.setNachlauf(1);
        zeitlinienPanel.setLaufzeit(projektElement.getLaufzeitStart(), projektElement.getLaufzeitEnde());
        g2d.setStroke(new BasicStroke(0.3f));
        zeitlinienPanel.setBounds(ix, iy, kopfleiste.getWidth(), (int) zeitlinienPanel.getPreferredSize().getHeight());
        zeitlinienPanel.setOpaque(false);

        zeitlinienPanel.drawImage(g2d);

        // Zeitlinien-Labels
        int zeile = 0;
        // Timeline names are right-aligned to end at x = 0, the left edge of the time axis, one
        // line per visible timeline in its own color; on the first strip they therefore fall into
        // the table area.
        for (PrintableZeitlinie zeitlinie : projektElement.getZeitlinien()) {
            if (zeitlinie.isSichtbar()) {
                g2d.setColor(zeitlinie.getFarbe());
                g2d.drawString(zeitlinie.getName(), -g2d.getFontMetrics().stringWidth(zeitlinie.getName()), (zeile + 1) * getLineHeight());
                zeile++;
            }
        }
        // Zahlungstermine
        if (projektElement.getZahlungstermine().size() > 0 && withZahlungstermine) {
            g2d.setColor(Color.black);
            String str = "Zahlungstermine";
            g2d.drawString(str, -g2d.getFontMetrics().stringWidth(str), (zeile + 1) * getLineHeight());
        }
        // zurücktransformieren an den Rand
        g2d.transform(AffineTransform.getTranslateInstance(-maxWidthCol0 - maxWidthCol1 - maxWidthCol2 - maxWidthCol3 - maxWidthCol4, 0));
        g2d.transform(AffineTransform.getTranslateInstance(0, -kopfleiste.getHeight()));
        g2d.transform(AffineTransform.getTranslateInstance(-ix, -iy));

        // Tabelle und Text auf die Seite malen
        g2d.setColor(Color.BLACK);
        // The column-header row sits directly under header and timeline panel; the Ist and Plan
        // boxes appear only when one of their flags is set, matching their zero width otherwise.
        int yH = headerHeight + iy;
        g2d.drawRect(ix, yH, maxWidthCol0, getLineHeight());
        g2d.drawRect(ix + maxWidthCol0, yH, maxWidthCol1, getLineHeight());
        g2d.drawRect(ix + maxWidthCol0 + maxWidthCol1, yH, maxWidthCol2, getLineHeight());
        if (showIstKosten || showIstStunden) {
            g2d.drawRect(ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2, yH, maxWidthCol3, getLineHeight());
        }
        if (showPlanKosten || showPlanStunden) {
            g2d.drawRect(ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3, yH, maxWidthCol4, getLineHeight());
        }
        // Horizontal rule across the Gantt area at the top of the column-header row.
        g2d.drawLine(ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4, yH,
                maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4 + kopfleiste.getWidth(), yH);
        // Text in die Tabelle
        g2d.setFont(getLargestTextFont().deriveFont(Font.BOLD));
        // Header texts go through the translator, with the baseline at three quarters of the line
        // height.
        g2d.drawString(translator.translate("Nr."), ix + 4, (int) (yH + 0.75 * getLineHeight()));
        g2d.drawString(translator.translate("Bezeichnung"), ix + maxWidthCol0 + 4, (int) (yH + 0.75 * getLineHeight()));
        g2d.drawString(translator.translate("Laufzeit"), ix + maxWidthCol0 + maxWidthCol1 + 4, (int) (yH + 0.75 * getLineHeight()));
        if (showIstKosten || showIstStunden) {
            g2d.drawString(translator.translate("Ist"), ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + 4, (int) (yH + 0.75 * getLineHeight()));
        }
        if (showPlanKosten || showPlanStunden) {
            g2d.drawString(translator.translate("Plan"), ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + 4, (int) (yH + 0.75 * getLineHeight()));
        }

        // ab jetzt an normale Y-Verschiebung halten. X bleibt nun erst mal stehen.
        g2d.transform(AffineTransform.getTranslateInstance(0, y * imageHeightWithLegend));

        // Aktuelles Datum malen
        g2d.setColor(Color.RED);
        g2d.setStroke(zeitlinienPanel.getZeitlinienStroke());
        // Vertical span of the today line and the mark lines. On page 0 it starts below the header
        // and includes the column-header row; on later pages it starts at the page top. With
        // firstLine 35, lastLine 75 and 50 rows, it reaches min(76, 50) - 35 = 15 lines down.
        int y1Durchgehend = iy;
        if (y == 0) {
            y1Durchgehend += headerHeight;
        }
        int y2Durchgehend = y1Durchgehend + (Math.min(lastLine + 1, getAllPrintableTreeNodesTopDown().size()) - firstLine) * getLineHeight();
        if (y == 0) {
            y2Durchgehend += getLineHeight();
        }
        // Aktuelles Datum
        int xAktTag = kopfleiste.getXPosForTag(new Date()) + ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4;
        g2d.drawLine(xAktTag, y1Durchgehend, xAktTag, y2Durchgehend);

        // Zeitmarken
        for (PrintableZeitlinie zeitlinie : projektElement.getZeitlinien()) {
            if (zeitlinie.isSichtbar()) {
                g2d.setColor(zeitlinie.getFarbe());
                for (PrintableZeitmarke m : zeitlinie.getZeitmarken()) {
                    int xPos = kopfleiste.getXPosForTag(m.getDate()) + ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4;
                    // Linie im Diagramm
                    g2d.setStroke(zeitlinienPanel.getZeitlinienStroke());
                    g2d.drawLine(xPos + 0, y1Durchgehend, xPos + 0, y2Durchgehend);
                }
            }
        }
        // Für den nächsten Block
        g2d.setStroke(new BasicStroke(0.3f));
        // Trennstriche
        int offset = ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4;
        // Trennstriche fein
        if (showGanttZeitachseFein) {
            // Divider lines: the fine ones are gray, and the coarse ones are black and drawn
            // afterwards so they sit on top. The x range passed in is this strip's range in header
            // coordinates, and offset converts back to page coordinates.
            g2d.setColor(Color.GRAY);
            drawTrennstriche(kopfleiste, y1Durchgehend, y2Durchgehend, g2d, true, (int) (x * pageFormat.getImageableWidth()) - offset, (int) ((x + 1) * pageFormat.getImageableWidth()) - offset, offset);
        }
        if (showGanttZeitachseGrob) {
            g2d.setColor(Color.BLACK);
            drawTrennstriche(kopfleiste, y1Durchgehend, y2Durchgehend, g2d, false, (int) (x * pageFormat.getImageableWidth()) - offset, (int) ((x + 1) * pageFormat.getImageableWidth()) - offset, offset);
        }
        g2d.setStroke(new BasicStroke(0.3f));
        // Beziehungen
        for (int i = firstLine; i <= lastLine; i++) {
            // The first pass draws only the links, so the bars and table cells of the second pass
            // are painted over them.
            if (i >= getAllPrintableTreeNodesTopDown().size()) {
                continue;
            }
            g2d.setColor(Color.BLACK);
            PrintableProjektKnoten knoten = getAllPrintableTreeNodesTopDown().get(i);
            DateUtil laufzeitStart = knoten.getLaufzeitStart();
            // Row top is (i - firstLine) lines below the page top, pushed below the header and the
            // column-header row on page 0.
            int y1 = (i - firstLine) * getLineHeight() + iy;
            if (y == 0) {
                y1 += headerHeight + getLineHeight();
            }
            int x1 = kopfleiste.getXPosForTag(laufzeitStart) + ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4;
            int x2 = kopfleiste.getXPosForTag(knoten.getLaufzeitEnde()) + ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4;
            int y2 = y1 + 1 * getLineHeight();
            // The bar rectangle spans the runtime horizontally and the middle 60 % of the row
            // vertically; links attach to its edges at its center line.
            final Rectangle g = new Rectangle(x1, (int) (y1 + 0.2 * getLineHeight()), x2 - x1, (int) (0.6 * (y2 - y1)));
            if (y == 0) {
                y1 += headerHeight + getLineHeight();
            }
            // Verknüpfte Zeitmarken
            if (knoten.getEndeVerknuepfteMarke() != null) {
                int xN1 = kopfleiste.getXPosForTag(knoten.getEndeVerknuepfteMarke()) + ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4;
                int yN1 = (i - firstLine) * getLineHeight() + iy;
                if (y == 0) {
                    yN1 += headerHeight + getLineHeight();
                }
                int xV1 = (int) g.getMaxX();
                int yV1 = (int) g.getCenterY();
                int xV2 = xN1;
                int yV2 = yN1 + getLineHeight() / 2;
                g2d.setComposite(AlphaComposite.Src);
                g2d.setColor(knoten.getEndeVerknuepfteMarkenFarbe());
                Stroke s = g2d.getStroke();
                g2d.setStroke(new BasicStroke(2.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
                drawTerminLink(g2d, xV1, yV1, xV2, yV2);
                g2d.setStroke(s);
            }
            // Verknüpfte Zeitmarke Start
            if (knoten.getStartVerknuepfteMarke() != null) {
                int xN1 = kopfleiste.getXPosForTag(knoten.getStartVerknuepfteMarke()) + ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4;
                int yN1 = (i - firstLine) * getLineHeight() + iy;
                if (y == 0) {
                    yN1 += headerHeight + getLineHeight();
                }
                int xV1 = (int) g.getMinX();
                int yV1 = (int) g.getCenterY();
                int xV2 = xN1;
                int yV2 = yN1 + getLineHeight() / 2;
                g2d.setComposite(AlphaComposite.Src);
                g2d.setColor(knoten.getStartVerknuepfteMarkenFarbe());
                Stroke s = g2d.getStroke();
                g2d.setStroke(new BasicStroke(2.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
                drawTerminLink(g2d, xV1, yV1, xV2, yV2);
                g2d.setStroke(s);
            }
            // Nachfolger
            List<PrintableProjektKnoten> nachfolgerLinks = knoten.getNachfolgerVerknuepfungen();
            if (nachfolgerLinks != null) {
                // Composite and stroke are saved once and restored after all successor links are
                // drawn.
                Composite oldComposite = g2d.getComposite();
                Stroke s = g2d.getStroke();
                for (PrintableProjektKnoten nachfolger : nachfolgerLinks) {
                    // Koordinaten des Nachfolgers
                    int xN1 = kopfleiste.getXPosForTag(nachfolger.getLaufzeitStart()) + ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4;
                    int xN2 = kopfleiste.getXPosForTag(nachfolger.getLaufzeitEnde()) + ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4;
                    int yN1 = (getAllPrintableTreeNodesTopDown().indexOf(nachfolger) - firstLine) * getLineHeight() + iy;
                    if (y == 0) {
                        yN1 += headerHeight + getLineHeight();
                    }
                    int yN2 = (int) (yN1 + 1.0 * getLineHeight());
                    final Rectangle targetBounds = new Rectangle(xN1, yN1, xN2 - xN1, yN2 - yN1);
                    // Koordinaten der Verbindung
                    int xV1 = (int) g.getMaxX();             // ganz rechts am AP
                    int yV1 = (int) g.getCenterY();          // mittig
                    int xV2 = (int) targetBounds.getMinX();  // ganz links am Nachfolger
                    int yV2 = (int) targetBounds.getCenterY();   // mittig
                    // Malen
                    g2d.setComposite(AlphaComposite.Src);
                    g2d.setStroke(new BasicStroke(2.5f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
                    g2d.setColor(Color.darkGray);
                    drawTerminLink(g2d, xV1, yV1, xV2, yV2);
                }
                g2d.setStroke(s);
                g2d.setComposite(oldComposite);
            }
        }
        // Tabellenzeilen und Balken
        for (int i = firstLine; i <= lastLine; i++) {
            // The second pass draws the table cells and bars for the same rows, skipping indices
            // past the end of the list.
            if (i >= getAllPrintableTreeNodesTopDown().size()) {
                continue;
            }
            g2d.setColor(Color.BLACK);
            PrintableProjektKnoten knoten = getAllPrintableTreeNodesTopDown().get(i);
            DateUtil laufzeitStart = knoten.getLaufzeitStart();
            int y1 = (i - firstLine) * getLineHeight() + iy;
            if (y == 0) {
                y1 += headerHeight + getLineHeight();
            }

            // graphics and g2d are the same object, so this sets the node's depth-dependent font
            // for its number and name.
            graphics.setFont(getFontForNode(knoten));
            // A column is drawn only when (x + 1) * (imageable width + 2 * ix) reaches its left
            // edge plus 4 pixels; the Ist and Plan columns also need one of their flags.
            if ((x + 1) * (pageFormat.getImageableWidth() + 2 * ix) >= ix + maxWidthCol0 + 4) {
                g2d.drawRect(ix, y1, maxWidthCol0, getLineHeight());
                g2d.drawString(knoten.getNummer(), ix + 4, (int) (y1 + 0.75 * getLineHeight()));
                g2d.drawRect(ix + maxWidthCol0, y1, maxWidthCol1, getLineHeight());
                g2d.drawString(knoten.getName(), ix + maxWidthCol0 + 4, (int) (y1 + 0.75 * getLineHeight()));
                // Runtime cell: the date range in medium format on the upper half and days /
                // working days on the lower half, in half-size font. That font stays set for the
                // Ist and Plan cells that follow.
                String laufzeitString = getDateFormat().format(laufzeitStart) + " - " + getDateFormat().format(knoten.getLaufzeitEnde());
                g2d.drawRect(ix + maxWidthCol0 + maxWidthCol1, y1, maxWidthCol2, getLineHeight());
                g2d.setFont(getLargestTextFont().deriveFont(getLargestTextFont().getSize() / 2f));
                g2d.drawString(laufzeitString, ix + maxWidthCol0 + maxWidthCol1 + 4, (int) (y1 + 0.45 * getLineHeight()));
                g2d.drawString(String.format("%d Tage / %.2f Arbeitstage", knoten.getNumberOfDays(), knoten.getNumberOfWorkingDays()), ix + maxWidthCol0 + maxWidthCol1 + 4, (int) (y1 + 0.9 * getLineHeight()));
            }
            if ((x + 1) * (pageFormat.getImageableWidth() + 2 * ix) >= ix + maxWidthCol0 + maxWidthCol1 + 4 && (showIstKosten || showIstStunden)) {
                String istKostenString = "";
                String istStundenString = "";
                Duration istStunden = knoten.getIstStunden();
                Double istKosten = knoten.getIstKosten();
                g2d.drawRect(ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2, y1, maxWidthCol3, getLineHeight());
                // Null or zero values become empty strings, so the cell is framed but left blank;
                // costs carry a euro sign and hours an "h".
                if (istKosten != null && istKosten != 0.0) {
                    istKostenString = FormatUtils.DECIMAL_MIT_NKS.format(istKosten) + " \u20ac";
                }
                if (istStunden != null && !istStunden.equals(Duration.ZERO_DURATION)) {
                    istStundenString = DurationFormat.getInstance(2).format(istStunden) + " h";
                }
                if (showIstStunden) {
                    g2d.drawString(istStundenString, ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + 4, (int) (y1 + 0.45 * getLineHeight()));
                }
                if (showIstKosten) {
                    g2d.drawString(istKostenString, ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + 4, (int) (y1 + 0.9 * getLineHeight()));
                }
            }
            if ((x + 1) * (pageFormat.getImageableWidth() + 2 * ix) >= ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + 4 && (showPlanKosten || showPlanStunden)) {
                String planKosten = "";
                String planStunden = "";
                g2d.drawRect(ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3, y1, maxWidthCol4, getLineHeight());
                // The plan cell follows the same rules: null or zero values print nothing, hours
                // go on the upper half and costs on the lower half.
                if (knoten.getPlanKosten() != null && knoten.getPlanKosten() != 0.0) {
                    planKosten = FormatUtils.DECIMAL_MIT_NKS.format(knoten.getPlanKosten()) + " \u20ac";
                }
                if (knoten.getPlanStunden() != null && !knoten.getPlanStunden().equals(Duration.ZERO_DURATION)) {
                    planStunden = DurationFormat.getInstance(2).format(knoten.getPlanStunden()) + " h";
                }
                if (showPlanStunden) {
                    g2d.drawString(planStunden, ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + 4, (int) (y1 + 0.45 * getLineHeight()));
                }
                if (showPlanKosten) {
                    g2d.drawString(planKosten, ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + 4, (int) (y1 + 0.9 * getLineHeight()));
                }
            }
            //Koordinaten auf der Kopfleiste
            int x1 = kopfleiste.getXPosForTag(laufzeitStart) + ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4;
            int x2 = kopfleiste.getXPosForTag(knoten.getLaufzeitEnde()) + ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4;
            int y2 = y1 + 1 * getLineHeight();

            // Gray rule under each row across the Gantt area.
            g2d.setColor(Color.gray);
            g2d.drawLine(ix + maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4, y2,
                    maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + maxWidthCol3 + maxWidthCol4 + kopfleiste.getWidth(), y2);
            // Balken
            g2d.setColor(knoten.getColor());
            // Bar from runtime start to end, filled as a raised 3D rectangle in the node's color.
            final Rectangle g = new Rectangle(x1, (int) (y1 + 0.2 * getLineHeight()), x2 - x1, (int) (0.6 * (y2 - y1)));
            g2d.fill3DRect(g.x, g.y, g.width, g.height, true);
            // Auf dem Balken
            if (showGanttFertigstellung && (!knoten.isErledigt() || knoten.getFertigstellung() != 100)) {
                g2d.setFont(g2d.getFont().deriveFont(Font.BOLD));
                if (g2d.getColor().getRed() + g2d.getColor().getGreen() + g2d.getColor().getBlue() < 3 * 128) {
                    g2d.setColor(brighter(brighter(g2d.getColor())));
                } else {
                    g2d.setColor(Color.BLACK);
                }
                Shape clipMem = g2d.getClip();
                g2d.clip(g);
                String fertigstellung = knoten.getFertigstellung() + " %";
                g2d.drawString(fertigstellung, (int) (g.getCenterX() - g2d.getFontMetrics().stringWidth(fertigstellung) / 2), (int) (g.getMaxY() - (g.getHeight() - g2d.getFont().getSize()) / 2));
                g2d.setClip(clipMem);
            }
            g2d.setColor(Color.BLACK);
            // Links am Balken
            if (showGanttGeleistet) {
                g2d.setFont(g2d.getFont().deriveFont(Font.BOLD));
                Duration geleistet = knoten.getGeleistet();
                if (geleistet != null && !geleistet.equals(Duration.ZERO_DURATION)) {
                    String geleistetString = (geleistet.greaterThan(Duration.ZERO_DURATION) ? geleistet.getStundenGerundet() : "-0") + " h";
                    g2d.drawString(geleistetString, (int) (g.getMinX() - 4 - g2d.getFontMetrics().stringWidth(geleistetString)), (int) (g.getMaxY() - (g.getHeight() - g2d.getFont().getSize()) / 2));
                }
            }
            // Rechts am Balken
            if (showGanttNochZuLeisten) {
                // Remaining hours are drawn 4 pixels right of the bar, with the same zero,
                // positive and negative rules as the worked hours.
                Duration nochZuLeisten = knoten.getNochZuLeisten();
                if (nochZuLeisten != null && !nochZuLeisten.equals(Duration.ZERO_DURATION)) {
                    g2d.setFont(g2d.getFont().deriveFont(Font.BOLD));
                    String nochZuLeistenString = (nochZuLeisten.greaterThan(Duration.ZERO_DURATION) ? nochZuLeisten.getStundenGerundet() : "-0") + " h";
                    g2d.drawString(nochZuLeistenString, (int) (g.getMaxX() + 4), (int) (g.getMaxY() - (g.getHeight() - g2d.getFont().getSize()) / 2));
                }
            }
        }
        // Rahmen um Zeichnung
        g2d.setColor(Color.BLACK);
        // Restores the caller's transform, frames the drawing area, then restores stroke and clip.
        g2d.setTransform(oldTransform);
        g2d.drawRect(ix, iy, (int) pageFormat.getImageableWidth(), imageHeightWithLegend);

        g2d.setStroke(oldStroke);
        g2d.setClip(oldClip);

        // Zeitmarkenlegende
        g2d.setTransform(oldTransform);
        // Legend pass: re-clip to the drawing area and shift by whole pages in both directions.
        // The legend sits at a fixed spot in the full layout and appears only on the pages it
        // overlaps.
        oldClip = g2d.getClip();
        g2d.clipRect(ix, iy, (int) pageFormat.getImageableWidth(), imageHeightWithLegend);
        oldTransform = g2d.getTransform();
        g2d.transform(AffineTransform.getTranslateInstance(x * pageFormat.getImageableWidth() * -1.0, y * imageHeightWithLegend * -1));
        g2d.transform(AffineTransform.getTranslateInstance(ix, iy));
        // yStart places the legend at the bottom of the last vertical page: all vertical pages'
        // area minus the legend height minus one line. It is indented by the number column's
        // width.
        if (zeitmarkenLegendeHeight > 0) {
            int zeitlinienNummer = 1;
            g2d.setFont(getLargestTextFont());
            Font boldFont = g2d.getFont().deriveFont(Font.BOLD);
            int yStart = noOfVerticalPages * imageHeightWithLegend - zeitmarkenLegendeHeight - getLineHeight();
            // The column-width variables are reused for the legend. Col1 holds the mark symbol and
            // running number (one line wide), col2 the widest mark name or "Name", and col3 the
            // widest short date or "Datum"; each then gets 8 pixels of padding.
            maxWidthCol1 = getLineHeight();
            maxWidthCol2 = g2d.getFontMetrics(boldFont).stringWidth("Name");
            maxWidthCol3 = g2d.getFontMetrics(boldFont).stringWidth("Datum");
            for (PrintableZeitlinie zeitlinie : projektElement.getZeitlinien()) {
                if (zeitlinie.isSichtbar()) {
                    for (PrintableZeitmarke zeitmarke : zeitlinie.getZeitmarken()) {
                        maxWidthCol2 = Math.max(maxWidthCol2, g2d.getFontMetrics().stringWidth(zeitmarke.getName()));
                        maxWidthCol3 = Math.max(maxWidthCol3, g2d.getFontMetrics().stringWidth(DateFormat.getDateInstance(DateFormat.SHORT).format(zeitmarke.getDate())));
                    }
                }
            }
            // 4px vor und nach der Spalte
            maxWidthCol1 += 8;
            maxWidthCol2 += 8;
            maxWidthCol3 += 8;
            int totalWidth = (maxWidthCol1 + maxWidthCol2 + maxWidthCol3);
            g2d.setFont(boldFont);
            // A title row comes first, then a framed column-header row; mark rows start two lines
            // below the original yStart.
            g2d.drawString(translator.translate("Zeitmarken"), maxWidthCol0 + 4, yStart + (getLineHeight() + g2d.getFont().getSize()) / 2);
            g2d.drawRect(maxWidthCol0, yStart + getLineHeight(), maxWidthCol1, getLineHeight());
            g2d.drawString(translator.translate("Name"), maxWidthCol0 + maxWidthCol1 + 4, yStart + getLineHeight() + (getLineHeight() + g2d.getFont().getSize()) / 2);
            g2d.drawRect(maxWidthCol0 + maxWidthCol1, yStart + getLineHeight(), maxWidthCol2, getLineHeight());
            g2d.drawString(translator.translate("Datum"), maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + 4, yStart + getLineHeight() + (getLineHeight() + g2d.getFont().getSize()) / 2);
            g2d.drawRect(maxWidthCol0 + maxWidthCol1 + maxWidthCol2, yStart + getLineHeight(), maxWidthCol3, getLineHeight());
            yStart += 2 * getLineHeight();
            g2d.setFont(getLargestTextFont());
            for (PrintableZeitlinie zeitlinie : projektElement.getZeitlinien()) {
                if (zeitlinie.isSichtbar()) {
                    for (PrintableZeitmarke zeitmarke : zeitlinie.getZeitmarken()) {
                        // Each mark row has its symbol in the timeline's form and color, a running
                        // number counting from 1 across all visible timelines, the mark name and
                        // its date, each in a framed cell.
                        zeitlinienPanel.paintMarke(zeitlinie.getForm(), g2d, new Rectangle(maxWidthCol0 + 4, yStart + 1, maxWidthCol1 - 8, getLineHeight() - 2), zeitlinie.getFarbe(), false);
                        g2d.drawString(String.valueOf(zeitlinienNummer), maxWidthCol0 + 4 + (maxWidthCol1 / 2) - g2d.getFontMetrics().stringWidth(String.valueOf(zeitlinienNummer)), yStart + (getLineHeight() + g2d.getFont().getSize()) / 2 - 1);
                        g2d.drawRect(maxWidthCol0, yStart, maxWidthCol1, getLineHeight());
                        g2d.drawString(zeitmarke.getName(), maxWidthCol0 + maxWidthCol1 + 4, yStart + (getLineHeight() + g2d.getFont().getSize()) / 2);
                        g2d.drawRect(maxWidthCol0 + maxWidthCol1, yStart, maxWidthCol2, getLineHeight());
                        g2d.drawString(DateFormat.getDateInstance(DateFormat.SHORT).format(zeitmarke.getDate()), maxWidthCol0 + maxWidthCol1 + maxWidthCol2 + 4, yStart + (getLineHeight() + g2d.getFont().getSize()) / 2);
                        g2d.drawRect(maxWidthCol0 + maxWidthCol1 + maxWidthCol2, yStart, maxWidthCol3, getLineHeight());
                        yStart += getLineHeight();
                        zeitlinienNummer++;
                    }
                }
            }
        }
        // Transformationen nun zurück setzen
        g2d.setTransform(oldTransform);
        // Restores the caller's clip; the transform was restored on the line before.
        g2d.setClip(oldClip);
        return Printable.PAGE_EXISTS;
    }

    private int getMaxWidthCol0(Graphics graphics) {
        // Width is the widest node number plus 8 pixels of padding, measured once after each
        // fireChanged.
        if (widthCol0 == null) {
            widthCol0 = getMaxWidthNummer(graphics) + 8;
        }

        return widthCol0;
    }

    private int getMaxWidthCol1(Graphics graphics) {
        if (widthCol1 == null) {
            widthCol1 = getMaxWidthName(graphics) + 8;
        }

        return widthCol1;
    }

    private int getMaxWidthCol2(Graphics graphics) {
        if (widthCol2 == null) {
            widthCol2 = getMaxWidthLaufzeit(graphics) + 8;
        }

        return widthCol2;
    }

    private int getMaxWidthCol3(Graphics graphics) {
        if (widthCol3 == null) {
            // The Ist width is 0 when both Ist flags are off, which also hides its header and
            // cells; otherwise it is the widest Ist text plus 8.
            widthCol3 = (!showIstKosten && !showIstStunden) ? 0 : getMaxWidthIst(graphics) + 8;
        }

        return widthCol3;
    }

    private int getMaxWidthCol4(Graphics graphics) {
        if (widthCol4 == null) {
            // The Plan width follows the same rule as the Ist width, using the plan flags.
            widthCol4 = (!showPlanKosten && !showPlanStunden) ? 0 : getMaxWidthPlan(graphics) + 8;
        }

        return widthCol4;
    }

    private ZeitlinienPanelModel getZeitlinienModel() {
        // A new model per call, built from the root and the payment-date flag.
        return new ProjektPrintableZeitlinienModel(projektElement, withZahlungstermine);
    }

    public PrintableProjektKnoten getProjektElement() {
        return projektElement;
    }

    /**
     * Draws an elbow connector: horizontal to the x midpoint, vertical, then horizontal to the
     * target. For (100, 50) to (140, 80) the bend is at x = 120, and the arrow outline has points
     * (136, 76), (140, 80) and (136, 84).
     */
    private void drawTerminLink(Graphics2D g2d, int x1, int y1, int x2, int y2) {
        g2d.drawLine(x1, y1, x1 + (x2 - x1) / 2, y1);
        g2d.drawLine(x1 + (x2 - x1) / 2, y1, x1 + (x2 - x1) / 2, y2);
        g2d.drawLine(x1 + (x2 - x1) / 2, y2, x2, y2);

        // Pfeil auf dem Endpunkt
        int arrowSize = 4;
        // The arrowhead points right when the target lies right of the start, otherwise left.
        if (x2 >= x1) {
            g2d.drawPolygon(new int[]{x2 - arrowSize, x2, x2 - arrowSize}, new int[]{y2 - arrowSize, y2, y2 + arrowSize}, 3);
        } else {
            g2d.drawPolygon(new int[]{x2 + arrowSize, x2, x2 + arrowSize}, new int[]{y2 - arrowSize, y2, y2 + arrowSize}, 3);
        }
    }

    /**
     * Draws vertical divider lines from y1 to y2 for the dates in header range [xPosStart,
     * xPosEnd], adding offset when drawing. Fine lines step by one resolution unit. Coarse lines
     * step by the next larger unit: days by 7 days, weeks by 1 month, months by 3 months, quarters
     * by 1 year, years by 4 years.
     */
    private void drawTrennstriche(Kopfleiste kopfleiste, int y1, int y2, Graphics2D g2d, boolean fein, int xPosStart, int xPosEnd, int offset) {
        // Trennstriche Grob/Fein zeichnen
        DateUtil current = kopfleiste.getDateAtXpos(xPosStart);
        // auf den 1. des Monats setzen, das nimmt nix weg. außer in der Wochenleiste, da ist das Gleiche einfach 1x zu viel.
        if (fein) {
            // The start date is snapped back to a unit boundary so the lines fall on boundaries
            // even when the strip begins mid-unit. Quarters snap to month (m / 3) * 3, so month
            // index 7 becomes 6.
            switch (aufloesung) {
                case MeisDiagrammelement.AUFLOESUNG_WOCHEN:
                    current.set(Calendar.DAY_OF_WEEK, 0);
                    break;
                case MeisDiagrammelement.AUFLOESUNG_MONATE:
                    current.set(Calendar.DAY_OF_MONTH, 1);
                    break;
                case MeisDiagrammelement.AUFLOESUNG_QUARTALE:
                    current.set(Calendar.DAY_OF_MONTH, 1);
                    current.set(Calendar.MONTH, (current.getMonth() / 3) * 3);
                    break;
                case MeisDiagrammelement.AUFLOESUNG_JAHRE:
                    current.set(Calendar.DAY_OF_YEAR, 1);
            }
        } else {
            if (aufloesung == MeisDiagrammelement.AUFLOESUNG_WOCHEN) {
                current.set(Calendar.DAY_OF_MONTH, 1);
            } else if (aufloesung == MeisDiagrammelement.AUFLOESUNG_MONATE) {
                current.set(Calendar.DAY_OF_MONTH, 1);
                current.set(Calendar.MONTH, (current.getMonth() / 3) * 3);
            } else if (aufloesung == MeisDiagrammelement.AUFLOESUNG_QUARTALE) {
                current.set(Calendar.DAY_OF_MONTH, 1);
                current.addYear(1);
                current.set(Calendar.MONTH, Calendar.JANUARY);
            } else if (aufloesung == MeisDiagrammelement.AUFLOESUNG_JAHRE) {
                current.set(Calendar.DAY_OF_YEAR, 1);
                // Coarse years snap down to a multiple of four to match the 4-year step: a year of
                // 4k + 3 becomes 4k.
                current.set(Calendar.YEAR, (current.getYear() / 4) * 4);
            }
        }
        // Es wird jede Woche / jeder Monat gezeichnet
        while (current.beforeDate(kopfleiste.getDateAtXpos(xPosEnd + 100))) {
            int xPos = kopfleiste.getXPosForTag(current);
            if (fein) {
                // Pixel nudges per resolution: month and year lines move one pixel left, coarse
                // week lines three pixels left, and fine lines on a week header add that header's
                // shift.
                if (!Arrays.asList(MeisDiagrammelement.AUFLOESUNG_TAGE, MeisDiagrammelement.AUFLOESUNG_WOCHEN, MeisDiagrammelement.AUFLOESUNG_QUARTALE).contains(aufloesung)) {
                    xPos--;
                }
            } else {
                if (aufloesung == MeisDiagrammelement.AUFLOESUNG_WOCHEN) {
                    xPos -= 3;
                }
                if (!Arrays.asList(MeisDiagrammelement.AUFLOESUNG_TAGE, MeisDiagrammelement.AUFLOESUNG_WOCHEN, MeisDiagrammelement.AUFLOESUNG_QUARTALE).contains(aufloesung)) {
                    xPos--;
                }
            }
            if (fein && kopfleiste instanceof Wochenleiste) {
                xPos += ((Wochenleiste) kopfleiste).getVerschiebung();
            }
            // Lines that land left of the header origin are not drawn.
            if (xPos >= 0) {
                g2d.drawLine(xPos + offset, y1, xPos + offset, y2);
            }
            if (fein) {
                switch (aufloesung) {
                    case MeisDiagrammelement.AUFLOESUNG_TAGE:
                        current = current.addDay(1);
                        break;
                    case MeisDiagrammelement.AUFLOESUNG_WOCHEN:
                        current = current.addDay(7);
                        break;
                    case MeisDiagrammelement.AUFLOESUNG_MONATE:
                        current = current.addMonth(1);
                        break;
                    case MeisDiagrammelement.AUFLOESUNG_QUARTALE:
                        current = current.addMonth(3);
                        break;
                    case MeisDiagrammelement.AUFLOESUNG_JAHRE:
                        current = current.addYear(1);
                        break;
                }
            } else {
                switch (aufloesung) {
                    case MeisDiagrammelement.AUFLOESUNG_TAGE:
                        current = current.addDay(7);
                        break;
                    case MeisDiagrammelement.AUFLOESUNG_WOCHEN:
                        current = current.addMonth(1);
                        break;
                    case MeisDiagrammelement.AUFLOESUNG_MONATE:
                        current = current.addMonth(3);
                        break;
                    case MeisDiagrammelement.AUFLOESUNG_QUARTALE:
                        current = current.addYear(1);
                        break;
                    case MeisDiagrammelement.AUFLOESUNG_JAHRE:
                        current = current.addYear(4);
                        break;
                }
            }
        }

    }

    /**
     * Adds 64 to each channel, capped at 255; e.g. (200, 100, 0) becomes (255, 164, 64).
     */
    private Color brighter(Color color) {
        return new Color(Math.min(255, color.getRed() + 64), Math.min(255, color.getGreen() + 64), Math.min(255, color.getBlue() + 64));
    }

    /**
     * Centers the text horizontally on x and raises the baseline 5 pixels above y.
     */
    private void drawCenterString(Graphics2D g2d, String string, int x, int y) {
        g2d.drawString(string, x - g2d.getFontMetrics().stringWidth(string) / 2, y - 5);
    }

    /**
     * Picks the header class by resolution; a value outside the five resolution constants yields
     * null.
     */
    private Kopfleiste createZeitleiste() {
        switch (aufloesung) {
            case MeisDiagrammelement.AUFLOESUNG_TAGE:
                return new Tagesleiste(workingDayModel, translator);
            case MeisDiagrammelement.AUFLOESUNG_WOCHEN:
                return new Wochenleiste(workingDayModel, translator);
            case MeisDiagrammelement.AUFLOESUNG_MONATE:
                return new Monatsleiste(workingDayModel, translator);
            case MeisDiagrammelement.AUFLOESUNG_QUARTALE:
                return new Quartalsleiste(workingDayModel, translator);
            case MeisDiagrammelement.AUFLOESUNG_JAHRE:
                return new Jahresleiste(workingDayModel, translator);
        }
        return null;
    }

    /**
     * Each number is measured in its own node's font, as it will be drawn, so the column fits the
     * widest rendered number.
     */
    private int getMaxWidthNummer(Graphics g) {
        int maxWidth = 0;
        for (PrintableProjektKnoten node : getAllPrintableTreeNodesTopDown()) {
            g.setFont(getFontForNode(node));
            maxWidth = Math.max(maxWidth, g.getFontMetrics().stringWidth(node.getNummer()));
        }
        return maxWidth;
    }

    //<editor-fold defaultstate="collapsed" desc="getMaxX">
    private int getMaxWidthIst(Graphics g) {
        // Starts from the bold header width, then measures both value strings per node in the
        // half-size font, formatted exactly as print formats them. Null or zero values contribute
        // nothing.
        g.setFont(getLargestTextFont().deriveFont(Font.BOLD));
        int maxWidth = g.getFontMetrics().stringWidth("Ist");
        for (PrintableProjektKnoten node : getAllPrintableTreeNodesTopDown()) {
            String istKostenString = "";
            String istStundenString = "";
            Duration istStunden = node.getIstStunden();
            Double istKosten = node.getIstKosten();
            g.setFont(getLargestTextFont().deriveFont(getLargestTextFont().getSize() / 2f));
            if (istKosten != null && istKosten != 0.0) {
                istKostenString = FormatUtils.DECIMAL_MIT_NKS.format(istKosten) + " \u20ac";
            }
            if (istStunden != null && !istStunden.equals(Duration.ZERO_DURATION)) {
                istStundenString = DurationFormat.getInstance(2).format(istStunden) + " h";
            }
            maxWidth = Math.max(maxWidth, g.getFontMetrics().stringWidth(istKostenString));
            maxWidth = Math.max(maxWidth, g.getFontMetrics().stringWidth(istStundenString));
        }
        return maxWidth;
    }

    private int getMaxWidthPlan(Graphics g) {
        // Mirrors the Ist measurement for the plan values, with "Plan" as the header minimum.
        g.setFont(getLargestTextFont().deriveFont(Font.BOLD));
        int maxWidth = g.getFontMetrics().stringWidth("Plan");
        for (PrintableProjektKnoten node : getAllPrintableTreeNodesTopDown()) {
            String planKosten = "";
            String planStunden = "";
            g.setFont(getLargestTextFont().deriveFont(getLargestTextFont().getSize() / 2f));
            if (node.getPlanKosten() != null && node.getPlanKosten() != 0.0) {
                planKosten = FormatUtils.DECIMAL_MIT_NKS.format(node.getPlanKosten()) + " \u20ac";
            }
            if (node.getPlanStunden() != null && !node.getPlanStunden().equals(Duration.ZERO_DURATION)) {
                planStunden = DurationFormat.getInstance(2).format(node.getPlanStunden()) + " h";
            }
            maxWidth = Math.max(maxWidth, g.getFontMetrics().stringWidth(planKosten));
            maxWidth = Math.max(maxWidth, g.getFontMetrics().stringWidth(planStunden));
        }
        return maxWidth;
    }

    /**
     * Berechnet die maximale Breite in Pixeln welche die Laufzeit beim malen
     * benoetigt.
     */
    private int getMaxWidthLaufzeit(Graphics g) {
        // Measures both runtime lines of each node in the half-size font used for that cell.
        int maxWidth = 0;
        for (PrintableProjektKnoten node : getAllPrintableTreeNodesTopDown()) {
            String laufzeitString = getDateFormat().format(node.getLaufzeitStart()) + " - " + getDateFormat().format(node.getLaufzeitEnde());
            g.setFont(getLargestTextFont().deriveFont(getLargestTextFont().getSize() / 2f));
            maxWidth = Math.max(maxWidth, g.getFontMetrics().stringWidth(laufzeitString));
            maxWidth = Math.max(maxWidth, g.getFontMetrics().stringWidth(String.format("%d Tage / %.2f Arbeitstage", node.getNumberOfDays(), node.getNumberOfWorkingDays())));
        }
        return maxWidth;
    }

    private DateFormat getDateFormat() {
        // A new medium-length locale date format per call; it formats the runtime dates in both
        // the measuring and the drawing code.
        return DateFormat.getDateInstance(DateFormat.MEDIUM);
    }

    private int getMaxWidthName(Graphics g) {
        int maxWidth = 0;
        for (PrintableProjektKnoten node : getAllPrintableTreeNodesTopDown()) {
            g.setFont(getFontForNode(node));
            maxWidth = Math.max(maxWidth, g.getFontMetrics().stringWidth(node.getName()));
        }
        return maxWidth;
    }

    private Font getFontForNode(PrintableProjektKnoten node) {
        // Size shrinks with depth. With the 12-point base and a maximum project-element depth of
        // 2, APs get 10 pt plain, a project element at depth 1 gets 11 pt bold, and other nodes
        // get 9 pt plain.
        if (node.isAP()) {
            return getLargestTextFont().deriveFont(getLargestTextFont().getSize2D() - getMaxDepthProjektElement());
        } else if (node.isProjektElement()) {
            return getLargestTextFont().deriveFont(getLargestTextFont().getSize2D() - node.getDepth()).deriveFont(Font.BOLD);
        } else {
            return getLargestTextFont().deriveFont(getLargestTextFont().getSize2D() - getMaxDepthProjektElement() - 1.0f);
        }
    }

    private synchronized int getMaxDepthProjektElement() {
        // The largest depth among project-element rows, computed once. With no project elements it
        // stays -1 and is rescanned on each call, which makes AP fonts 13 pt.
        if (maxDepth < 0) {
            for (PrintableProjektKnoten node : getAllPrintableTreeNodesTopDown()) {
                if (node.isProjektElement()) {
                    maxDepth = Math.max(maxDepth, node.getDepth());
                }
            }
        }
        return maxDepth;
    }

    private synchronized List<PrintableProjektKnoten> getAllPrintableTreeNodesTopDown() {
        // Depth-first walk with an explicit stack. With showAP off only non-AP project elements
        // are kept; with showAP on and showAPZ off, APs and project elements are kept; with both
        // on every node is kept. Children are walked even when their parent is filtered out.
        if (printableTreeNodes == null) {
            Stack<PrintableProjektKnoten> stack = new Stack<PrintableProjektKnoten>();
            printableTreeNodes = new ArrayList<PrintableProjektKnoten>();
            stack.add(projektElement);
            while (!stack.isEmpty()) {
                PrintableProjektKnoten pop = stack.pop();
                if (((showAP || !pop.isAP()) && ((showAPZ && showAP) || pop.isAP() || pop.isProjektElement()))) {
                    printableTreeNodes.add(pop);
                }
                // The stack pops the most recently pushed node first, so a node's whole subtree is
                // listed before the next sibling's subtree.
                stack.addAll(new ReverseListWrapper<PrintableProjektKnoten>(pop.getChildren()));
            }
        }
        return printableTreeNodes;
    }

    private int getLineHeight() {
        // Line height is 1.25 times the base size: the 12-point base gives 15 pixels, and every
        // row, gap and legend line uses it.
        return (int) (1.25 * getLargestTextFont().getSize());
    }
    //</editor-fold>

    private Font getLargestTextFont() {
        // A new 12-point Dialog font on each call; every text size in the printout derives from
        // it.
        return new Font("Dialog", Font.PLAIN, 12);
    }

    @Override
    public void addPrintablePreviewableListener(PrintablePreviewableListener l) {
        this.printablePreviewableListenerList.add(l);
    }

    @Override
    public Map<String, ? extends JPanel> getConfigurationTabs(Translator translator) {
        // Tabs are keyed by translated title in a TreeMap, so they come out sorted by that title.
        Map<String, JPanel> configurationTabs = new TreeMap<String, JPanel>();
        configurationTabs.put(translator.translate("Optionen"), new ProjektPrintableConfigurationPanel(this, translator));
        configurationTabs.put(translator.translate("Zeitlinien"), new ProjektPrintableZeitlinienPanel(this, translator));
        return configurationTabs;
    }

    public int getAufloesung() {
        return aufloesung;
    }

    public boolean isShowIstKosten() {
        return showIstKosten;
    }

    public boolean isShowPlanKosten() {
        return showPlanKosten;
    }

    public boolean isShowIstStunden() {
        return showIstStunden;
    }

    public boolean isShowPlanStunden() {
        return showPlanStunden;
    }

    public boolean isShowGanttFertigstellung() {
        return showGanttFertigstellung;
    }

    public boolean isShowGanttGeleistet() {
        return showGanttGeleistet;
    }

    public boolean isShowGanttNochZuLeisten() {
        return showGanttNochZuLeisten;
    }

    public boolean isShowGanttZeitachseGrob() {
        return showGanttZeitachseGrob;
    }

    public boolean isShowGanttZeitachseFein() {
        return showGanttZeitachseFein;
    }

    public boolean isShowAP() {
        return showAP;
    }

    public boolean isShowAPZ() {
        return showAPZ;
    }

    @Override
    public void removePrintablePreviewableListener(PrintablePreviewableListener l) {
        this.printablePreviewableListenerList.remove(l);
    }

    @Override
    public int getNumberOfPages(Graphics g, PageFormat p) {
        int numberOfPages = 0;
        // print with -1 only counts pages; on PrinterException the error is logged and 0 is
        // returned.
        try {
            // -1: Anzahl aller Seiten abfragen
            numberOfPages = print(g, p, -1);
        } catch (PrinterException e) {
            log.error("Caught Exception", e);
        }
        return numberOfPages;
    }

    @Override
    public Integer getNumberOfHorizontalPages(Graphics g, PageFormat p) {
        int numberOfPages = 0;
        // print with -2 returns the horizontal strip count; on PrinterException the error is
        // logged and 0 is returned.
        try {
            // -2: Anzahl der horizontalen Seiten abfragen
            numberOfPages = print(g, p, -2);
        } catch (PrinterException e) {
            log.error("Caught Exception", e);
        }
        return numberOfPages;
    }
}
