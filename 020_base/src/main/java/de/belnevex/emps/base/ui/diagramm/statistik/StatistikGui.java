/*
 * Builds a JFreeChart from a list of Serie objects and shows it in a ChartPanel, either inside
 * this frame with a menu bar or as a panel that a caller embeds. The constructors store the
 * settings and register a DiagrammModel change listener that routes every styling event into
 * changeDaten. They then put an empty XY placeholder chart into the panel and call init, which
 * builds the menu only when the first series holds data. createDiagrammTyp is the rebuild path: it
 * gathers the axis ids of the series, has createDataSet turn the series into datasets stored in
 * the model (summing dated values per selected period on the way), builds the chart class for the
 * type, restyles it with changeDaten(SET_ALL), swaps it into the panel and notifies listeners.
 * Most public setters store a value and then call createDiagrammTyp, changeChart or changeDaten,
 * and shared state such as serie versus mySerie, the axisX/axisY id sets, quartalList and isOK
 * links these paths.
 */
package de.belnevex.emps.base.ui.diagramm.statistik;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.diagramm.BalkenDiagramm;
import de.belnevex.emps.base.ui.diagramm.statistik.diagramm.BlasenDiagramm;
import de.belnevex.emps.base.ui.diagramm.statistik.diagramm.KreisDiagramm;
import de.belnevex.emps.base.ui.diagramm.statistik.diagramm.LinienCubicDiagramm;
import de.belnevex.emps.base.ui.diagramm.statistik.diagramm.LinienLinearDiagramm;
import de.belnevex.emps.base.ui.diagramm.statistik.diagramm.LinienStufenDiagramm;
import de.belnevex.emps.base.ui.diagramm.statistik.diagramm.MySpiderWebPlot;
import de.belnevex.emps.base.ui.diagramm.statistik.diagramm.SpiderWebDiagramm;
import de.belnevex.emps.base.ui.diagramm.statistik.diagramm.StapelbalkenDiagramm;
import de.belnevex.emps.base.ui.diagramm.statistik.diagramm.StreuDiagramm;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DatasetTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel.FireObjectName;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPart;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.TYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WertePaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WerteTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.XYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.model.ZXYPaar;
import de.belnevex.emps.base.ui.diagramm.statistik.view.DarstellungKonfDialog;
import de.belnevex.emps.base.ui.diagramm.statistik.view.MenuAnsicht;
import de.belnevex.emps.base.ui.diagramm.statistik.view.SerieKonfDialog;
import de.belnevex.emps.base.ui.diagramm.statistik.view.StatistikMenue;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.OrientationRequested;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryLabelPositions;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.TickUnitSource;
import org.jfree.chart.axis.TickUnits;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.block.Block;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.block.EmptyBlock;
import org.jfree.chart.entity.CategoryItemEntity;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.LegendItemEntity;
import org.jfree.chart.plot.CategoryMarker;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.Marker;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.CategoryItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.CompositeTitle;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.Range;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.Dataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.time.Day;
import org.jfree.data.xy.DefaultXYDataset;
import org.jfree.data.xy.DefaultXYZDataset;
import org.jfree.data.xy.XYBarDataset;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYZDataset;
import org.jfree.ui.HorizontalAlignment;
import org.jfree.ui.Layer;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RefineryUtilities;
import org.jfree.ui.VerticalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse baut anhand der übergebenen Serien ein Diagramm und stellt es
 * in einem Fenster oder Panel dar, zusätzlich kann parametrisiert werden
 */
public class StatistikGui extends JMABFrame
{
    /**
     * Rotation choices for category labels; setCategoryLabelPositions1 maps each value to the
     * JFreeChart CategoryLabelPositions constant of the same name, which is handed to the category
     * chart constructors on the next rebuild.
     */
    public enum LabelAusrichtung
    {
        UP_45,
        UP_90,
        STANDARD,
        DOWN_45,
        DOWN_90
    }

    /**
     * Chosen in setAxisAngle: HORIZONTAL sets the model's horizontal-label flag and an angle of
     * PI/2, VERTICAL clears the flag and uses 0; changeDaten later recomputes the angle per range
     * axis from that flag.
     */
    public enum AxisAngle
    {
        HORIZONTAL, VERTICAL
    }

    /**
     * Selects the tick unit collection in setTickUnitSource: INTEGER gives the NumberAxis integer
     * units, STANDARD the standard units that the constructor also starts with.
     */
    public enum NumberAxisValue
    {
        INTEGER, STANDARD
    }

    /**
     * Placement values shared by two mappings: the full constructor and setRectangleEdge turn TOP,
     * BOTTOM, LEFT and RIGHT into a legend edge, while setLegendeVertikaleAusrichtung uses TOP,
     * BOTTOM and CENTER for vertical alignment. A value a mapping does not handle falls to its
     * default branch, so CENTER leaves the constructor's edge null (later RIGHT in changeChart)
     * but yields LEFT in setRectangleEdge.
     */
    public enum Ausrichtung
    {
        TOP, BOTTOM, LEFT, RIGHT, CENTER
    }

    private static final Logger log = LoggerFactory.getLogger(StatistikGui.class);
    /**
     * Static, so every instance shares it; each constructor overwrites it with the launcher's
     * translation, and the placeholder chart shows it as the no-data message.
     */
    private static String NODATA;
    private StatistikMenue menu;
    private SerieKonfDialog konfiguration;
    private final LauncherInterface launcher;
    /**
     * The list the chart is drawn from; setSerieNeu clears and refills it from mySerie, and
     * setSerie replaces it with the caller's own list object.
     */
    private List<Serie> serie;
    /**
     * The full set of series that setSerieNeu selects from and that the popup's series dialog
     * works on; the constructor and createNewPanel make it a separate copy, so clearing serie
     * leaves it intact.
     */
    private List<Serie> mySerie;
    private ChartPanel panel;
    private final String diagrammKey;
    /**
     * Current chart type; createDiagrammTyp assigns it before building, and changeDaten,
     * changeChart and the mouse listener branch on it.
     */
    private DiagrammTyp diagrammTyp;
    private Boolean zeigeKonfiguration = false;
    private Boolean erstellePanelOhneFrame = false;
    private Boolean erstelleLegende = true;
    private Boolean logarithmisch = false;
    private final String titel;
    /**
     * Replaced by each createDiagrammTyp with a new chart object, so markers, tick units and axis
     * visibility set through the public methods belong to the current object only and are gone
     * after the next rebuild.
     */
    private JFreeChart chart;
    private WerteTyp werteTyp;
    /**
     * Created lazily by getModel; it holds the datasets, axis settings, colours and fonts, and its
     * change events drive changeDaten.
     */
    private DiagrammModel diagrammModel;
    /**
     * Period given at construction; it is only returned by its getter, while
     * diagrammPeriodeAuswahl drives aggregation and label formatting.
     */
    private final DiagrammPeriode diagrammPeriode;
    /**
     * The selected period: addCategoryDatasetValue uses it to choose between summeOfPeriode and
     * summeQuarter and to format column keys, and changeDaten formats pie section keys with it. A
     * change through setDiagrammPeriodeAuswahl takes effect at the next rebuild.
     */
    private DiagrammPeriode diagrammPeriodeAuswahl;
    /**
     * Quarter labels in the order summeQuarter produced their sums; createDataSet clears it at the
     * start of each build and each series appends its own labels, so the labels of the series
     * being processed sit at the end of the list.
     */
    private final List<String> quartalList;
    /**
     * Tick units handed to the XY chart constructors on each rebuild; setTickUnitSource swaps
     * between standard and integer units.
     */
    private TickUnitSource tickUnitSource = null;

    // Datums Formate
    static final DateFormat dateFormatMinute = new SimpleDateFormat("HH:mm dd/MM/yyyy");
    /**
     * These formats also serve as bucket keys in summeOfPeriode, where dates with equal formatted
     * text are summed together. With the hour format, 10:15 and 10:45 of one day both format to
     * the same text and fall into one bucket, while the minute format keeps them apart.
     */
    static final DateFormat dateFormatStunde = new SimpleDateFormat("HH:00 dd/MM/yyyy");
    static final DateFormat dateFormatTag = new SimpleDateFormat("dd/MM/yyyy");
    static final DateFormat dateFormatMonat = new SimpleDateFormat("MM/yyyy");
    static final DateFormat dateFormatJahr = new SimpleDateFormat("yyyy");
    /**
     * Period-to-format lookup for summeOfPeriode; QUARTAL has no entry because quarters are summed
     * by summeQuarter instead.
     */
    private final HashMap<DiagrammPeriode, DateFormat> dateFormats;

    /**
     * Legend placement; both stay null until set, and changeChart then fills in TOP and RIGHT and
     * keeps them for later calls.
     */
    private VerticalAlignment verticalAlignment = null;
    private RectangleEdge rectangleEdge = null;

    /**
     * Distinct X and Y axis ids of the charted series, rebuilt by createDiagrammTyp. A size above
     * one on either set marks a multi-axis chart, which switches dataset building, colouring and
     * the click highlighting to one renderer per dataset.
     */
    private HashSet<Integer> axisX;
    private HashSet<Integer> axisY;

    /**
     * Whether line charts draw point shapes; passed to the linear and interpolated line
     * constructors on rebuild.
     */
    private Boolean withPoint;
    /**
     * Last label angle computed by changeDaten or setAxisAngle; changeDaten recomputes it for
     * every range axis on each axis event, so a value set through setAxisAngle alone does not
     * persist.
     */
    private double angle;

    /**
     * When true, changeDaten blanks the range-axis labels and changeChart draws the Y axis labels
     * as a composite subtitle next to the plot instead.
     */
    private boolean setSubtitleOhneTitle;

    /**
     * When true, the next axis styling forces fixed Y ranges from minmaxY0Value and minmaxYValue;
     * any Y_ACHSE_AUTO, Y_ACHSE_MIN or Y_ACHSE_MAX event clears it.
     */
    private boolean minmaxSetzen;
    /**
     * Bounds for range axes with an index above zero, computed by getMinMaxValueOfSerie in
     * createDataSet from series on a secondary Y axis; both start at 0.
     */
    private Double[] minmaxYValue;
    /**
     * Bounds for range axis 0 as set by setMinMaxYValue; they start at 0 and 100 until the caller
     * sets its own.
     */
    private final Integer[] minmaxY0Value;

    /**
     * Extra date subtitle text; the empty string means none, which is what isSetDateSubTitle
     * tests.
     */
    private String dateSubTitle = "";
    /**
     * Left indent for the date subtitle, a quarter of the frame width taken from the resize
     * listener; a width of 800 gives 200.
     */
    private double diff = 0;

    /**
     * Handed to MySpiderWebPlot on each spider web rebuild; starts at -1 and is changed by
     * setMaxValueSpiderWeb.
     */
    private double maxValueSpiderWeb;
    /**
     * Handed to SpiderWebDiagramm on each spider web rebuild; starts at 0.4 and is changed by
     * setInnereAbstandSpiderWeb.
     */
    private double innereAbstandSpiderWeb;

    /**
     * Owner window for the configuration dialogs opened from the popup menu; set by
     * getPanel(JFrame), otherwise filled with this frame on first use.
     */
    private JFrame frameForPanel;
    /**
     * Result of the latest init; while it is false, changeDaten and createDiagrammTyp do nothing.
     * It starts true and is set by init at the end of construction.
     */
    private Boolean isOK = true;
    private final HashMap<String, Object> guiParameter = null;
    private final boolean parameter_set = false;

    /*
     * Konstuktur mit einer Übergebene Serie
     */
    public StatistikGui(LauncherInterface launcher, String titel, String diagrammKey, DiagrammTyp diagrammTyp,
            Boolean zeigeKonfiguration, Boolean erstellePanelOhneFrame, Boolean erstelleLegende, Serie serie,
            Boolean logarithmisch, DiagrammPeriode periode)
    {
        // The delegated constructor already runs init on an empty list and returns false there.
        // The series is then added and init is called again so that the menu and dialog are built
        // for the real data. isOK takes the result of the second call.
        this(launcher, titel, diagrammKey, diagrammTyp, zeigeKonfiguration, erstellePanelOhneFrame, erstelleLegende,
                new LinkedList<Serie>(), logarithmisch, periode);
        // Both lists receive the same series so that setSerieNeu(-1), which copies mySerie into
        // serie, brings it back.
        this.serie.add(serie);
        this.mySerie.add(serie);
        isOK = init();
    }

    /**
     * Delegates with the legend on the right edge and point shapes switched on.
     */
    public StatistikGui(LauncherInterface launcher, String titel, String diagrammKey, DiagrammTyp diagrammTyp,
            Boolean zeigeKonfiguration, Boolean erstellePanelOhneFrame, Boolean r_erstelleLegende, List<Serie> serie, Boolean logarithmisch,
            DiagrammPeriode periode)
    {
        this(launcher, titel, diagrammKey, diagrammTyp, zeigeKonfiguration, erstellePanelOhneFrame,
                r_erstelleLegende, serie, logarithmisch, periode, Ausrichtung.RIGHT, true);

    }

    /**
     * Shortcut constructors: unless a parameter says otherwise they use a framed window without
     * the configuration dialog, a legend, a linear Y axis and the MONAT period.
     */
    public StatistikGui(LauncherInterface launcher, String titel, String diagrammKey, DiagrammTyp diagrammtyp,
            List<Serie> serienListe)
    {
        this(launcher, titel, diagrammKey, diagrammtyp, false, false,
                true, serienListe, false, DiagrammPeriode.MONAT);
    }

    public StatistikGui(LauncherInterface launcher, String titel, String diagrammKey, DiagrammTyp diagrammtyp,
            List<Serie> serienListe, Boolean zeigeKonfiguration, Boolean erstellePanelOhneFrame)
    {
        this(launcher, titel, diagrammKey, diagrammtyp, zeigeKonfiguration, erstellePanelOhneFrame,
                true, serienListe, false, DiagrammPeriode.MONAT);
    }

    public StatistikGui(LauncherInterface launcher, String titel, String diagrammKey, DiagrammTyp diagrammtyp,
            List<Serie> serienListe, Boolean erstelleLegende, DiagrammPeriode periode)
    {
        this(launcher, titel, diagrammKey, diagrammtyp, false, false, erstelleLegende,
                serienListe, false, periode);
    }

    public StatistikGui(LauncherInterface launcher, String titel, String diagrammKey, DiagrammTyp diagrammtyp,
            List<Serie> serienListe, Boolean logarithmisch)
    {
        this(launcher, titel, diagrammKey, diagrammtyp, false, false,
                true, serienListe, logarithmisch, DiagrammPeriode.MONAT);
    }

    /**
     * Konstruktor der alle Übergebenen Parameter für die Serien enthält
     *
     * @param launcher
     * @param titel
     * @param zeigeKonfiguration
     * @param erstellePanelOhneFrame
     * @param r_erstelleLegende
     * @param serie
     * @param logarithmisch
     * @param periode
     * @param withPoint
     */
    public StatistikGui(LauncherInterface launcher, String titel, String diagrammKey, DiagrammTyp diagrammTyp,
            boolean zeigeKonfiguration, boolean erstellePanelOhneFrame, boolean r_erstelleLegende, List<Serie> serie, boolean logarithmisch,
            DiagrammPeriode periode, Ausrichtung platz, boolean withPoint)
    {
        super(titel);

        // The frame icon comes from the launcher's graphic, so the launcher must provide a graphic
        // whose logo is set.
        final MeisGraphic graphic = launcher.getGraphic();
        final ImageIcon iconStat = graphic.getLogo();
        setIconImage(iconStat.getImage());

        // Built per instance, but the DateFormat objects placed in it are the static ones shared
        // by all instances.
        dateFormats = new HashMap<DiagrammPeriode, DateFormat>();
        dateFormats.put(DiagrammPeriode.MINUTE, dateFormatMinute);
        dateFormats.put(DiagrammPeriode.STUNDE, dateFormatStunde);
        dateFormats.put(DiagrammPeriode.TAG, dateFormatTag);
        dateFormats.put(DiagrammPeriode.MONAT, dateFormatMonat);
        dateFormats.put(DiagrammPeriode.JAHR, dateFormatJahr);

        this.launcher = launcher;
        NODATA = launcher.getTranslator().translate("Keine Daten vorhanden");
        this.titel = titel;
        this.diagrammKey = diagrammKey;
        this.diagrammTyp = diagrammTyp;
        this.diagrammPeriode = periode;
        this.diagrammPeriodeAuswahl = periode;

        this.zeigeKonfiguration = zeigeKonfiguration;
        erstelleLegende = r_erstelleLegende;
        this.erstellePanelOhneFrame = erstellePanelOhneFrame;
        this.logarithmisch = logarithmisch;
        // Two independent copies of the caller's list: serie is filtered later by setSerieNeu,
        // mySerie keeps every series, and neither is the caller's list object itself.
        this.serie = new ArrayList<Serie>(serie);	//ACHTUNG ist das klon nötig????
        mySerie = new ArrayList<Serie>(serie);
        quartalList = new ArrayList<String>();
        this.tickUnitSource = NumberAxis.createStandardTickUnits();
        this.setSubtitleOhneTitle = false;
        this.minmaxSetzen = false;
        // Axis 0 starts with bounds 0 and 100 and the secondary bounds with 0 and 0; they only
        // take effect once setMinMaxYValue(..., true) turns minmaxSetzen on.
        this.minmaxY0Value = new Integer[2];
        this.minmaxYValue = new Double[2];
        this.minmaxY0Value[0] = new Integer(0);
        this.minmaxY0Value[1] = new Integer(100);
        this.minmaxYValue[0] = new Double(0);
        this.minmaxYValue[1] = new Double(0);
        axisX = new HashSet<Integer>();
        axisY = new HashSet<Integer>();
        maxValueSpiderWeb = -1;
        innereAbstandSpiderWeb = 0.4;

        // Null until setCategoryLabelPositions1 is called; the category chart constructors receive
        // the null as it is until then.
        this.categoryLabelPositions = null;

        // CENTER has no edge mapping here and falls to the default, leaving rectangleEdge null
        // until changeChart substitutes RIGHT.
        switch(platz)
        {
            case TOP:

                rectangleEdge = RectangleEdge.TOP;
                break;

            case BOTTOM:

                rectangleEdge = RectangleEdge.BOTTOM;
                break;

            case LEFT:

                rectangleEdge = RectangleEdge.LEFT;
                break;

            case RIGHT:

                rectangleEdge = RectangleEdge.RIGHT;
                break;

            default:
                break;
        }

        this.withPoint = withPoint;

        // The title is set before the listener below is registered, so no change event from it can
        // reach changeDaten.
        getModel().setTitle(titel);
        // Every model change reaches changeDaten with the event source; changeDaten returns at
        // once unless that source is a FireObjectName, which names the group of settings to
        // reapply.
        getModel().addChangeListener(new ChangeListener()
        {

            @Override
            public void stateChanged(ChangeEvent e) {
                changeDaten(e.getSource());
            }
        });

        // Placeholder chart with an empty XY dataset, so the panel built below has a chart and
        // shows the no-data message until createDiagrammTyp installs a real one.
        chart = new JFreeChart(
                titel,
                JFreeChart.DEFAULT_TITLE_FONT,
                new XYPlot(new DefaultXYDataset(), new NumberAxis(), new NumberAxis(), new XYLineAndShapeRenderer()),
                erstelleLegende);

        chart.getPlot().setNoDataMessage(NODATA);
        chart.getPlot().setNoDataMessageFont(new Font("Serif", Font.ITALIC, 10));
        chart.getPlot().setNoDataMessagePaint(Color.red);

        addComponentListener(new ComponentAdapter(){

            @Override
            public void componentResized(ComponentEvent e) {

                // Shifting right by two divides by four: a width of 1000 gives an indent of 250
                // for the date subtitle, and changeChart rebuilds the titles with it right away.
                diff = e.getComponent().getWidth() >> 2;

                changeChart(getModel());
            }
        });

        // The panel wraps the placeholder chart; later rebuilds call setChart on this same panel
        // unless getPanel(JFrame) replaces it.
        panel = createPanel();

        // init adds the panel to the frame and builds menu and dialog only when the first series
        // has values; its result decides whether later styling and rebuilds run.
        isOK = init();
    }

    /**
     * Reapplies the model's styling to the current chart for the settings group named by object.
     * The plot type is found by trial: getXYPlot and getCategoryPlot cast the plot and throw
     * ClassCastException on a mismatch, which moves control to the next catch block, ending with
     * pie and spider web plots. After the matching branch, changeChart rebuilds legend and titles,
     * then outline and background are set on whatever plot was resolved.
     */
    private void changeDaten(Object object) {
        // Nothing is restyled while the last init found no data.
        if(isOK)
        {
            DiagrammModel model = getModel();
            // Default stroke, replaced below by one with the model's line width; the same width
            // also scales bar widths further down.
            BasicStroke tempStroke = new BasicStroke();

            Plot tempPlot;

            if(!(object instanceof FireObjectName))
            {
                return;
            }

            if(model != null)
            {
                int width2 = model.getlinienTyp().getWidth();

                if(model.getlinienTyp() != null)
                {
                    tempStroke = new BasicStroke(width2);
                }

                boolean beschriftungEnabled = model.isBeschriftungEnabled();
                boolean axisLabelHorizontal = model.isAxisLabelHorizontal();

                Color rahmenColor = model.getRahmenColor();
                Integer datasetSize = model.getDatasetSize();

                Font fontAchse = model.getFont(DiagrammPart.ACHSE);
                Color fontColorAchse = model.getFontColor(DiagrammPart.ACHSE);


                boolean orientierungHorizontal = model.isOrientierungHorizontal();


                // Colour loops stop at the smaller of the visible series count and the model's
                // MAXSERIECOUNT, so with 12 series and a maximum of 10 only the first 10 are
                // coloured.
                int size2 = this.getSerie().size();
                int maxseriecount = getModel().getMAXSERIECOUNT();

                int axisYSize = axisY.size();
                int axisXSize = axisX.size();

                // The secondary-axis bounds are truncated to int before use; values from
                // getMinMaxValueOfSerie are whole numbers already, so 0.0 and 50.0 become 0 and
                // 50.
                DiagrammTyp myDiagrammTyp = diagrammTyp;
                int intValue = 0;
                int intValue2 = 0;

                if(minmaxYValue[0] != null)
                {
                    intValue = minmaxYValue[0].intValue();

                }

                if(minmaxYValue[1] != null)
                {
                    intValue2 = minmaxYValue[1].intValue();
                }


                try{
                    // For a category, pie or spider web chart this cast throws, and control jumps
                    // to the ClassCastException handler below.
                    tempPlot = chart.getXYPlot();

                    XYPlot tempXYPlot = (XYPlot)tempPlot;
                    FireObjectName fireObjectName = (FireObjectName)object;

                    // Axis-related events and SET_LINIENTYP all run the stroke, bar width and axis
                    // styling for XY plots.
                    if(fireObjectName == FireObjectName.SET_ALL ||
                            fireObjectName == FireObjectName.SET_ACHSE ||
                            fireObjectName == FireObjectName.SET_RAHMEN ||
                            fireObjectName == FireObjectName.SET_ACHSE_LABEL_HORIZONTAL ||
                            fireObjectName == FireObjectName.X_ACHSE_AUTO ||
                            fireObjectName == FireObjectName.X_ACHSE_MAX ||
                            fireObjectName == FireObjectName.X_ACHSE_MIN ||
                            fireObjectName == FireObjectName.X_ACHSE_TITEL ||
                            fireObjectName == FireObjectName.Y_ACHSE_AUTO ||
                            fireObjectName == FireObjectName.Y_ACHSE_MAX ||
                            fireObjectName == FireObjectName.Y_ACHSE_MIN ||
                            fireObjectName == FireObjectName.Y_ACHSE_TITEL ||
                            fireObjectName == FireObjectName.SET_LINIENTYP){

                        // Renderers are walked from the last dataset index down to 0, and on each
                        // one the stroke is set for series indexes 0 to 3 only; a renderer holding
                        // more than four series keeps its earlier stroke from the fifth on.
                        int rendererIndex = model.getDataset().size();
                        while (--rendererIndex >= 0) {
                            for (int j = 0; j < 4; j++) {
                                if (tempXYPlot.getRenderer(rendererIndex) != null) {
                                    tempXYPlot.getRenderer(rendererIndex).setSeriesStroke(j, tempStroke);
                                }
                            }
                        }

                        // Column types on an XY plot hold an XYBarDataset as dataset 0; its bar
                        // width, in domain-axis units, is the line width times 1000000000.0, so
                        // width 3 gives 3.0E9.
                        if( myDiagrammTyp == DiagrammTyp.SAEULE2D ||
                                myDiagrammTyp == DiagrammTyp.SAEULE_STAPEL2D ||
                                myDiagrammTyp == DiagrammTyp.SAEULE3D ||
                                myDiagrammTyp == DiagrammTyp.SAEULE_STAPEL3D){
                            ((XYBarDataset)tempXYPlot.getDataset()).setBarWidth(width2 * 1000000000.0);
                        }

                        int domainAxisCount = ((XYPlot)tempPlot).getDomainAxisCount();

                        for(int i = 0; i < domainAxisCount; i++){

                            ValueAxis domainAxis = tempXYPlot.getDomainAxis(i);

                            if(domainAxis != null){

                                domainAxis.setAxisLinePaint(rahmenColor);
                                domainAxis.setTickLabelPaint(rahmenColor);

                                try{
                                    // With no dataset in the model, ranges and axis labels are
                                    // left as they are and only the colours above apply.
                                    if (datasetSize != 0){

                                        // In JFreeChart setRange switches auto-range off, so the
                                        // fixed X range is set first and the model's auto flag
                                        // reapplied after it; a true flag then recalculates the
                                        // range from the data.
                                        if(model.getXTyp(i) == DatasetTyp.ZAHL ||
                                                model.getYTyp(i) == DatasetTyp.LOGARITHMISCH){

                                            domainAxis.setRange(new Range(model.getXAchsenMinimum(i), model.getXAchsenMaximum(i)));
                                        }

                                        domainAxis.setAutoRange(model.getXAchsenAuto(i));
                                    }
                                }
                                catch(RuntimeException e)
                                {
                                    log.error("Caught Exception", e);
                                }


                                if(beschriftungEnabled)
                                {
                                    if(datasetSize != 0){

                                        domainAxis.setLabel(model.getXAchsenBeschriftung(i));
                                    }

                                    domainAxis.setLabelFont(fontAchse);
                                    domainAxis.setLabelPaint(fontColorAchse);
                                }

                                else{

                                    domainAxis.setLabel("");
                                }
                            }
                        }

                        int rangeAxisCount = tempXYPlot.getRangeAxisCount();


                        for(int i = 0; i < rangeAxisCount; i++){

                            ValueAxis rangeAxis = tempXYPlot.getRangeAxis(i);

                            if(rangeAxis != null){

                                rangeAxis.setAxisLinePaint(rahmenColor);
                                rangeAxis.setTickLabelPaint(rahmenColor);

                                try{
                                    if (datasetSize != 0){

                                        if(model.getYTyp(i) == DatasetTyp.ZAHL ||
                                                model.getYTyp(i) == DatasetTyp.LOGARITHMISCH){

                                            if(model.getYAchsenMinimum(i) != null){

                                                // An explicit Y-axis edit clears minmaxSetzen, so
                                                // values from the dialog win over those from
                                                // setMinMaxYValue until that method is called again
                                                // with true.
                                                if(fireObjectName == FireObjectName.Y_ACHSE_AUTO ||
                                                        fireObjectName == FireObjectName.Y_ACHSE_MIN ||
                                                        fireObjectName == FireObjectName.Y_ACHSE_MAX){

                                                    minmaxSetzen = false;
                                                }

                                                // Forced bounds: axis 0 takes the caller's
                                                // minmaxY0Value, higher axes the truncated computed
                                                // bounds; both are mirrored into the model and
                                                // auto-range is switched off. After
                                                // setMinMaxYValue(10, 50, true), axis 0 shows
                                                // exactly 10 to 50.
                                                if(minmaxSetzen){

                                                    if(i > 0){
                                                        rangeAxis.setRange(new Range(intValue, intValue2));
                                                        model.setYAchsenMinimumOhneFire(i, intValue);
                                                        model.setYAchsenMaximumOhneFire(i, intValue2);
                                                    }
                                                    else{
                                                        rangeAxis.setRange(new Range(minmaxY0Value[0], minmaxY0Value[1]));
                                                        model.setYAchsenMinimumOhneFire(i, minmaxY0Value[0]);
                                                        model.setYAchsenMaximumOhneFire(i, minmaxY0Value[1]);
                                                    }

                                                    rangeAxis.setAutoRange(false);
                                                    model.setYAchsenAutoOhneFire(i, false);
                                                }

                                                else{
                                                    // Otherwise the model's own bounds are applied and
                                                    // its auto flag reapplied after them, for the same
                                                    // reason as on the X axis.
                                                    rangeAxis.setRange(new Range(model.getYAchsenMinimum(i), model.getYAchsenMaximum(i)));
                                                    rangeAxis.setAutoRange(model.getYAchsenAuto(i));
                                                }
                                            }
                                        }
                                    }
                                }

                                catch(RuntimeException e)
                                {
                                    log.error("Caught Exception", e);
                                }

                                if(beschriftungEnabled)
                                {
                                    if(datasetSize != 0)
                                    {
                                        // In subtitle mode changeChart shows this label text next
                                        // to the plot, so the axis label itself stays empty.
                                        if (!isSetSubtitleOhneTitle()) {

                                            rangeAxis.setLabel(model.getYAchsenBeschriftung(i));
                                        }
                                        else{

                                            rangeAxis.setLabel("");
                                        }
                                    }

                                    rangeAxis.setLabelFont(fontAchse);
                                    rangeAxis.setLabelPaint(fontColorAchse);
                                }
                                else{

                                    rangeAxis.setLabel("");
                                }

                                // Horizontal labels get PI/2, and axes after the first add PI for
                                // 3PI/2, so the label on a second axis is turned the other way;
                                // otherwise the angle is 0.
                                if(axisLabelHorizontal){

                                    angle = Math.PI / 2;
                                    if(i > 0){

                                        angle += Math.PI;
                                    }
                                }
                                else{

                                    angle = 0.0;
                                }
                                rangeAxis.setLabelAngle(angle);
                            }
                        }
                    }

                    /**ORIENTIERUNG*/
                    if(fireObjectName == FireObjectName.SET_ALL ||
                            fireObjectName == FireObjectName.SET_ORIENTIERUNG_HORIZONTAL){
                        // Orientation is applied only for SET_ALL and its own event, so other
                        // events leave the current orientation alone.
                        if(orientierungHorizontal){
                            ((XYPlot) tempPlot).setOrientation(PlotOrientation.HORIZONTAL);
                        }else{
                            ((XYPlot) tempPlot).setOrientation(PlotOrientation.VERTICAL);
                        }
                    }

                    if( fireObjectName == FireObjectName.SET_ALL ||
                            fireObjectName == FireObjectName.SET_SERIEN){

                        if (getSerie()  != null && !getSerie().isEmpty()) {

                            if (getSerie().get(0) != null) {

                                // Dated values in column types: multi-axis charts have one
                                // renderer and one XYBarDataset per series, otherwise a single
                                // renderer colours its series by index.
                                if(getSerie().get(0).getWerteTyp() == WerteTyp.TYPaar && (
                                        myDiagrammTyp == DiagrammTyp.SAEULE2D ||
                                        myDiagrammTyp == DiagrammTyp.SAEULE_STAPEL2D ||
                                        myDiagrammTyp == DiagrammTyp.SAEULE3D ||
                                        myDiagrammTyp == DiagrammTyp.SAEULE_STAPEL3D)){

                                    if(axisXSize > 1 || axisYSize > 1){

                                        // Bars widen with the dataset index: the step is (width2
                                        // >> 2) * 1000000000.0 and the width is step times index
                                        // plus 4. With width2 = 8 the step is 2.0E9, so dataset 0
                                        // gets 8.0E9 and dataset 1 gets 1.0E10.
                                        double wert = ((width2 >> 2) * 1000000000.0);

                                        for(int i = 0; i < size2 && i < maxseriecount; i++){

                                            tempXYPlot.getRenderer(i).setSeriesPaint(0,new GradientPaint( 0, 0, model.getSerienColor(i), 0, 0, model.getSerienColor(i).darker()));
                                            ((XYBarDataset)tempXYPlot.getDataset(i)).setBarWidth((i + 4) * wert);
                                        }
                                    }

                                    else{
                                        for(int i = 0; i < size2 && i < maxseriecount; i++){

                                            tempXYPlot.getRenderer().setSeriesPaint(i,new GradientPaint( 0, 0, model.getSerienColor(i), 0, 0, model.getSerienColor(i).darker()));
                                        }
                                    }

                                }else{

                                    // Other XY charts colour per dataset: renderer i takes colour
                                    // i as the paint for all of its series.
                                    int datasetCount = ((XYPlot)tempPlot).getDatasetCount();

                                    for(int i = 0; i < datasetCount && i < maxseriecount; i++){

                                        tempXYPlot.getRenderer(i).setPaint(new GradientPaint( 0, 0, model.getSerienColor(i), 0, 0, model.getSerienColor(i).darker()));
                                    }
                                }
                            }
                        }
                    }
                }

                catch(ClassCastException cc){

                    // For a pie or spider web chart this cast throws as well, and the next handler
                    // tries those plot types.
                    try{tempPlot = chart.getCategoryPlot();

                        CategoryPlot tempCategoryPlot = (CategoryPlot)tempPlot;
                        FireObjectName fireObjectName = (FireObjectName)object;

                        //SET_ORIENTIERUNG_HORIZONTAL
                        if(fireObjectName == FireObjectName.SET_ORIENTIERUNG_HORIZONTAL || fireObjectName == FireObjectName.SET_ALL){

                            if(orientierungHorizontal){
                                tempCategoryPlot.setOrientation(PlotOrientation.HORIZONTAL);
                            }else{
                                tempCategoryPlot.setOrientation(PlotOrientation.VERTICAL);
                            }
                        }

                        //SET_ALL || SET_LINIENTYP || SET_SERIEN
                        if( fireObjectName == FireObjectName.SET_ALL ||
                                fireObjectName == FireObjectName.SET_LINIENTYP ||
                                fireObjectName == FireObjectName.SET_SERIEN){

                            // Multi-axis column charts: each series has its own renderer, with no
                            // gap between items and a maximum bar width that starts at 0.015 *
                            // width2 / 2 of the data area and grows by 0.015 per series; width2 =
                            // 2 gives 0.015, 0.030 and 0.045.
                            if( (axisXSize > 1 || axisYSize > 1) &&
                                    (myDiagrammTyp == DiagrammTyp.SAEULE2D || myDiagrammTyp == DiagrammTyp.SAEULE3D)){

                                double tmp = 0.015 * (width2 / 2.0);

                                for(int i = 0; i < size2 && i < maxseriecount; i++){

                                    tempCategoryPlot.getRenderer(i).setSeriesPaint(0,new GradientPaint(0, 0, model.getSerienColor(i), 0, 0, model.getSerienColor(i).darker()));
                                    BarRenderer barRenderer = (BarRenderer) tempCategoryPlot.getRenderer(i);

                                    barRenderer.setItemMargin(0.0);
                                    barRenderer.setMaximumBarWidth(tmp);
                                    tmp += 0.015;
                                }
                            }

                            else{

                                for(int i = 0; i < size2 && i < maxseriecount; i++){

                                    tempCategoryPlot.getRenderer().setSeriesPaint(i,new GradientPaint( 0, 0, model.getSerienColor(i), 0, 0, model.getSerienColor(i).darker()));
                                }

                                // Line and scatter charts get the line width on series 0 to 3 of
                                // every dataset renderer, walking datasets from last to first. In
                                // multi-axis charts all of a renderer's first four series take
                                // that dataset's colour; otherwise renderer i paints its series i.
                                if( myDiagrammTyp == DiagrammTyp.LINIE_LINEAR ||
                                        myDiagrammTyp == DiagrammTyp.LINIE_INTERPOLIERT ||
                                        myDiagrammTyp == DiagrammTyp.LINIE_TREPPE ||
                                        myDiagrammTyp == DiagrammTyp.STREU){

                                    float lineWidth = getModel().getlinienTyp().getWidth();
                                    int i = model.getDataset().size();

                                    while (--i >= 0) {

                                        CategoryItemRenderer renderer = tempCategoryPlot.getRenderer(i);
                                        Paint serienColor = new GradientPaint( 0, 0, model.getSerienColor(i), 0, 0, model.getSerienColor(i).darker());

                                        for (int j = 0; j < 4; j++) {

                                            if (renderer != null) {

                                                if(axisXSize > 1 || axisYSize > 1){
                                                    renderer.setSeriesPaint(j, serienColor);
                                                }
                                                else{
                                                    renderer.setSeriesPaint(i, serienColor);
                                                }

                                                renderer.setSeriesStroke(j, new BasicStroke(lineWidth));
                                            }
                                        }
                                    }
                                }


                                else{

                                    // Column charts without split datasets share one renderer,
                                    // which is cast to BarRenderer. Its maximum bar width is
                                    // width2 * 0.015 of the data area for stacked and width2 *
                                    // 0.005 for plain columns, so 0.03 versus 0.01 at width 2.
                                    BarRenderer barRenderer = (BarRenderer) tempCategoryPlot.getRenderer();

                                    barRenderer.setItemMargin(0.0);
                                    if((myDiagrammTyp == DiagrammTyp.SAEULE_STAPEL3D) || (myDiagrammTyp == DiagrammTyp.SAEULE_STAPEL2D)){

                                        barRenderer.setMaximumBarWidth(width2 * 0.015);
                                    }
                                    if((myDiagrammTyp == DiagrammTyp.SAEULE2D) || (myDiagrammTyp == DiagrammTyp.SAEULE3D)){

                                        barRenderer.setMaximumBarWidth(width2 * 0.005);
                                    }
                                }
                            }
                        }

                        //SET_ALL || SET_ACHSE || SET_RAHMEN || SET_ACHSE_LABEL_HORIZONTAL || X_ACHSE_AUTO || X_ACHSE_MAX || X_ACHSE_MIN || X_ACHSE_TITEL || Y_ACHSE_AUTO || Y_ACHSE_MAX || Y_ACHSE_MIN || Y_ACHSE_TITEL
                        if( fireObjectName == FireObjectName.SET_ALL ||
                                fireObjectName == FireObjectName.SET_ACHSE ||
                                fireObjectName == FireObjectName.SET_RAHMEN ||
                                fireObjectName == FireObjectName.SET_ACHSE_LABEL_HORIZONTAL ||
                                fireObjectName == FireObjectName.X_ACHSE_AUTO ||
                                fireObjectName == FireObjectName.X_ACHSE_MAX ||
                                fireObjectName == FireObjectName.X_ACHSE_MIN ||
                                fireObjectName == FireObjectName.X_ACHSE_TITEL ||
                                fireObjectName == FireObjectName.Y_ACHSE_AUTO ||
                                fireObjectName == FireObjectName.Y_ACHSE_MAX ||
                                fireObjectName == FireObjectName.Y_ACHSE_MIN ||
                                fireObjectName == FireObjectName.Y_ACHSE_TITEL){

                            // Unlike the XY branch, category axis labels are set even when the
                            // model has no dataset, and SET_LINIENTYP is handled by the series
                            // block above instead of here.
                            int domainAxisCount = tempCategoryPlot.getDomainAxisCount();

                            for(int i = 0; i < domainAxisCount; i++){

                                CategoryAxis domainAxis = tempCategoryPlot.getDomainAxis(i);

                                if(domainAxis != null){

                                    domainAxis.setAxisLinePaint(rahmenColor);
                                    domainAxis.setTickLabelPaint(rahmenColor);

                                    if(beschriftungEnabled){

                                        domainAxis.setLabel(model.getXAchsenBeschriftung(i));
                                        domainAxis.setLabelFont(fontAchse);
                                        domainAxis.setLabelPaint(fontColorAchse);
                                    }
                                    else{

                                        domainAxis.setLabel("");
                                    }
                                }
                            }

                            int rangeAxisCount = tempCategoryPlot.getRangeAxisCount();

                            for(int i = 0; i < rangeAxisCount; i++){

                                ValueAxis rangeAxis = tempCategoryPlot.getRangeAxis(i);

                                if(rangeAxis != null){

                                    rangeAxis.setAxisLinePaint(rahmenColor);
                                    rangeAxis.setTickLabelPaint(rahmenColor);

                                    if(beschriftungEnabled){

                                        if(!isSetSubtitleOhneTitle()){

                                            rangeAxis.setLabel(model.getYAchsenBeschriftung(i));
                                        }
                                        else{

                                            rangeAxis.setLabel("");
                                        }

                                        rangeAxis.setLabelFont(fontAchse);
                                        rangeAxis.setLabelPaint(fontColorAchse);
                                    }

                                    else{
                                        rangeAxis.setLabel("");
                                    }

                                    if(axisLabelHorizontal){
                                        angle = Math.PI / 2;
                                        if(i > 0){
                                            angle += Math.PI;
                                        }
                                    }
                                    else{
                                        angle = 0.0;
                                    }
                                    rangeAxis.setLabelAngle(angle);


                                    // Wertebereich der Achse
                                    try{

                                        // Same rules as for XY range axes: forced bounds while
                                        // minmaxSetzen holds, otherwise the model's bounds
                                        // followed by its auto flag.
                                        if(datasetSize != 0){

                                            DatasetTyp typ = model.getYTyp(i);

                                            if(typ == DatasetTyp.ZAHL || typ == DatasetTyp.LOGARITHMISCH){

                                                if(fireObjectName == FireObjectName.Y_ACHSE_AUTO ||
                                                        fireObjectName == FireObjectName.Y_ACHSE_MIN ||
                                                        fireObjectName == FireObjectName.Y_ACHSE_MAX){
                                                    minmaxSetzen = false;
                                                }

                                                if(minmaxSetzen){

                                                    if(i > 0){
                                                        rangeAxis.setRange(new Range(intValue, intValue2));
                                                        model.setYAchsenMinimumOhneFire(i, intValue);
                                                        model.setYAchsenMaximumOhneFire(i, intValue2);
                                                    }
                                                    else{

                                                        rangeAxis.setRange(new Range(minmaxY0Value[0], minmaxY0Value[1]));
                                                        model.setYAchsenMinimumOhneFire(i, minmaxY0Value[0]);
                                                        model.setYAchsenMaximumOhneFire(i, minmaxY0Value[1]);
                                                    }

                                                    rangeAxis.setAutoRange(false);
                                                    model.setYAchsenAutoOhneFire(i, false);
                                                }

                                                else{

                                                    rangeAxis.setRange(new Range(model.getYAchsenMinimum(i), model.getYAchsenMaximum(i)));
                                                    rangeAxis.setAutoRange(model.getYAchsenAuto(i));
                                                }
                                            }
                                        }
                                    }
                                    catch(RuntimeException e)
                                    {
                                        log.error("Caught Exception", e);
                                    }


                                }
                            }
                        }
                    }

                    catch(ClassCastException ccx){
                        try{
                            ///PIE PLOT
                            tempPlot = chart.getPlot();

                            // Pie charts are drawn as a MultiplePiePlot whose inner pie chart gets
                            // the frame colour and an empty title in the axis font and colour.
                            MultiplePiePlot tempPiePlot = (MultiplePiePlot)tempPlot;

                            JFreeChart pieChart = tempPiePlot.getPieChart();

                            pieChart.setBorderPaint(rahmenColor);

                            String title = "";
                            pieChart.setTitle(new TextTitle(title, fontAchse));
                            pieChart.getTitle().setPaint(fontColorAchse);

                            // Section keys are rebuilt in first-seen order from every visible
                            // series, formatted the same way addCategoryDatasetValue formats
                            // column keys so that both match. The value type of the first series
                            // decides how every pair is read.
                            LinkedHashSet<String> labelListe = new LinkedHashSet<String>();
                            if(this.getSerie() != null)
                            {
                                if(this.getSerie().size() > 0)
                                {
                                    WerteTyp wt = this.getSerie().get(0).getWerteTyp();

                                    for(int i = 0; i < size2; i++)
                                    {
                                        final Serie s = this.getSerie().get(i);
                                        final int size = s.size();
                                        for(int j = 0; j < size; j++)
                                        {
                                            WertePaar wp = s.get(j);
                                            if(wt != null)
                                            {
                                                switch(wt)
                                                {
                                                    case XYPaar :
                                                    case ZXYPaar :
                                                        labelListe.add(((XYPaar)wp).getX().toString());
                                                        break;

                                                    case TYPaar :
                                                        DateUtil date = ((TYPaar)wp).getDate();
                                                        switch(diagrammPeriodeAuswahl)
                                                        {
                                                            case JAHR :
                                                                labelListe.add(dateFormatJahr.format(date));
                                                                break;

                                                            case MONAT :
                                                                labelListe.add(dateFormatMonat.format(date));
                                                                break;

                                                            case TAG :
                                                                labelListe.add(dateFormatTag.format(date));
                                                                break;

                                                            // For quarters the whole quartalList is added; the
                                                            // set drops repeats, so each quarter label appears
                                                            // once.
                                                            case QUARTAL :
                                                                labelListe.addAll(quartalList);
                                                                break;

                                                            case STUNDE :
                                                                labelListe.add(dateFormatStunde.format(date));
                                                                break;

                                                            case MINUTE :
                                                                labelListe.add(dateFormatMinute.format(date));
                                                                break;

                                                            default : break;
                                                        }
                                                        break;

                                                    case StringYPaar :
                                                        labelListe.add(((StringYPaar)wp).getKategorieString());
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            int size = labelListe.size();
                            PiePlot piePlot = ((PiePlot)pieChart.getPlot());
                            List<String> arrayList = new ArrayList<String>(labelListe);

                            for(int i1 = 0; i1 < size; i1++) {

                                // Sections are coloured by position: two series with keys A, B and
                                // B, C give the order A, B, C and model colours 0, 1 and 2.
                                piePlot.setSectionPaint(arrayList.get(i1), new GradientPaint( 0, 0, model.getSerienColor(i1), 0, 0, model.getSerienColor(i1).darker()));
                            }
                        }

                        catch(ClassCastException ccxx){

                            try{
                                ///SPIDER WEB PLOT
                                tempPlot = chart.getPlot();

                                MySpiderWebPlot swPlot = (MySpiderWebPlot)tempPlot;

                                swPlot.setAxisLinePaint(rahmenColor);

                                // Both branches pass the flag to the plot, so it receives the
                                // current setting either way.
                                if(beschriftungEnabled){
                                    swPlot.setBeschriftung(beschriftungEnabled);
                                }

                                else{
                                    swPlot.setBeschriftung(beschriftungEnabled);
                                }

                                swPlot.setLabelPaint(fontColorAchse);
                                swPlot.setLabelFont(fontAchse);

                                // Spider web series take the model colours by index, capped like
                                // the other branches.
                                for(int i = 0; i < size2 && i < maxseriecount; i++){
                                    swPlot.setSeriesPaint(i,new GradientPaint( 0, 0, model.getSerienColor(i), 0, 0, model.getSerienColor(i).darker()));
                                }}

                            catch(ClassCastException cccxxx){
                                // Any other plot type gets no specific styling, but tempPlot is
                                // set so the outline and background below still apply.
                                tempPlot = chart.getPlot();
                            }
                        }
                    }
                }

                // Legend and titles are rebuilt after every styling event, before outline and
                // background are set.
                changeChart(model);

                tempPlot.setOutlinePaint(rahmenColor);

                Color bgrColor = model.getBgColor();
                tempPlot.setBackgroundPaint(bgrColor);
            }
        }
    }









    /**
     * Syncs legend, main title and the optional axis-label subtitles of the current chart with the
     * model. It runs after each styling pass, on every resize and whenever the legend placement
     * changes.
     */
    private void changeChart(DiagrammModel model){

        LegendTitle chartLegend = chart.getLegend();

        // The legend is kept only while both the model and the constructor flag allow it; a
        // missing legend is created from the plot, and a present one is removed otherwise.
        if(model.isLegendeEnabled() && erstelleLegende){

            if(chartLegend == null){

                LegendTitle legend = new LegendTitle(chart.getPlot());
                chart.addLegend(legend);
                chartLegend = chart.getLegend();
            }

            // Unset placement defaults to TOP and RIGHT, stored in the fields so later calls keep
            // them.
            if(verticalAlignment == null){

                verticalAlignment = VerticalAlignment.TOP;
            }

            if(rectangleEdge == null){

                rectangleEdge = RectangleEdge.RIGHT;
            }

            chartLegend.setVerticalAlignment(verticalAlignment);
            chartLegend.setPosition(rectangleEdge);
            chartLegend.setBackgroundPaint(model.getBgColor());
            chartLegend.setBorder(0.4, 0.4, 0.4, 0.4);
            chartLegend.setMargin(3.0, 1.0, 1.0, 1.0);
            chartLegend.setItemPaint(model.getFontColor(DiagrammPart.LEGENDE));
            chartLegend.setItemFont(model.getFont(DiagrammPart.LEGENDE));
        }

        else if(chartLegend != null){

            chart.removeLegend();
        }


        // The main title is recreated on each call from the model, replacing any title set on the
        // chart directly.
        chart.setTitle(new TextTitle(model.getTitle(), model.getFont(DiagrammPart.TITEL)));
        chart.getTitle().setPaint(model.getFontColor(DiagrammPart.TITEL));
        Color titleColor = model.getFontColor(DiagrammPart.ACHSE);
        chart.setBorderPaint(model.getRahmenColor());
        chart.getPlot().setBackgroundPaint(model.getBgColor());

        //Subtitle
        if(this.isSetSubtitleOhneTitle() && (
                DiagrammTyp.LINIE_LINEAR == diagrammTyp ||
                        DiagrammTyp.LINIE_TREPPE == diagrammTyp ||
                        DiagrammTyp.LINIE_INTERPOLIERT == diagrammTyp ||
                        DiagrammTyp.STREU == diagrammTyp ||
                        DiagrammTyp.BLASE == diagrammTyp ||
                        DiagrammTyp.SAEULE2D == diagrammTyp ||
                        DiagrammTyp.SAEULE3D == diagrammTyp ||
                        DiagrammTyp.SAEULE_STAPEL2D == diagrammTyp ||
                        DiagrammTyp.SAEULE_STAPEL3D == diagrammTyp)){

            // Subtitle mode runs only for XY and category types, not pie or spider web, and only
            // when subtitle 0 is the legend, because the loop below keeps index 0 and removes
            // everything after it.
            if((chart.getSubtitleCount() != 0) && chart.getSubtitle(0) instanceof LegendTitle){

                // alle Untertitel außer der Legende entfernen
                for(int i = 1; i < chart.getSubtitleCount();){
                    // The loop has no increment: index 1 is removed until the count drops to 1, so
                    // earlier axis and date subtitles are cleared before new ones are added.
                    chart.removeSubtitle(chart.getSubtitle(i));
                }



                boolean orientHorizont = this.getModel().isOrientierungHorizontal();

                //Vertikal
                if(!orientHorizont){

                    String ueberschrift = "";

                    // The left heading is axis 0's Y label when axis 0 is the only Y axis in use
                    // or several axes exist; with only axis 1 in use it stays empty, and a null
                    // label also becomes empty.
                    if(axisY.size() == 1 && axisY.iterator().next() == 0  || axisY.size() > 1){

                        ueberschrift = this.getModel().getYAchsenBeschriftung(0);
                    }
                    else{
                        ueberschrift = "";
                    }


                    if(ueberschrift == null){

                        ueberschrift = "";
                    }

                    TextTitle textTitle = new TextTitle(ueberschrift);
                    textTitle.setPaint(titleColor);
                    Font font2 = model.getFont(DiagrammPart.ACHSE);
                    textTitle.setFont(font2);
                    Block block1 = textTitle;
                    // BorderArrangement layout: the axis-0 heading on the left, an empty block
                    // 2000 wide as the centre, and the axis-1 heading on the right once it is
                    // added below.
                    BlockContainer container = new BlockContainer(new BorderArrangement());
                    container.add(block1,RectangleEdge.LEFT);
                    container.add(new EmptyBlock(2000D, 0D));

                    // The date subtitle is a separate top title, indented on the left by diff from
                    // the resize listener.
                    if(isSetDateSubTitle()){

                        TextTitle textTitle1 = new TextTitle(dateSubTitle);
                        textTitle1.setPaint(titleColor);
                        Font font3 = model.getFont(DiagrammPart.ACHSE);
                        textTitle1.setFont(font3);
                        Block block3 = textTitle1;
                        BlockContainer container1 = new BlockContainer(new BorderArrangement());
                        container1.add(new EmptyBlock(diff, 0D), RectangleEdge.LEFT);
                        container1.add(block3);


                        CompositeTitle titel1 = new CompositeTitle(container1);
                        titel1.setPosition(RectangleEdge.TOP);
                        titel1.setHorizontalAlignment(HorizontalAlignment.LEFT);
                        titel1.setVerticalAlignment(VerticalAlignment.TOP);
                        chart.removeSubtitle(titel1);
                        chart.addSubtitle(titel1);
                    }

                    // The right heading uses axis 1's Y label under the mirrored rule; an
                    // exception while reading it is ignored and leaves only the left heading.
                    try{
                        String achsenBeschriftung = "";

                        if(axisY.size() == 1 && axisY.iterator().next() == 1  || axisY.size() > 1){

                            achsenBeschriftung = this.getModel().getYAchsenBeschriftung(1);
                        }
                        else{
                            achsenBeschriftung = "";
                        }


                        if(achsenBeschriftung != null)
                        {
                            textTitle = new TextTitle(achsenBeschriftung);

                            textTitle.setPaint(titleColor);
                            textTitle.setFont(font2);
                            Block block2 = textTitle;
                            container.add(block2, RectangleEdge.RIGHT);
                        }
                    }

                    catch(Exception e){

                        //Nothing
                    }

                    // Outer padding of 10 on the left and 3 on the right around the heading row,
                    // which is placed at the top and aligned left.
                    BlockContainer container1 = new BlockContainer(new BorderArrangement());
                    container1.add(new EmptyBlock(10D, 0D), RectangleEdge.LEFT);
                    container1.add(new EmptyBlock(3D, 0D), RectangleEdge.RIGHT);
                    container1.add(container);

                    CompositeTitle titel = new CompositeTitle(container1);
                    titel.setPosition(RectangleEdge.TOP);
                    titel.setHorizontalAlignment(HorizontalAlignment.LEFT);
                    titel.setVerticalAlignment(VerticalAlignment.TOP);
                    chart.removeSubtitle(titel);
                    chart.addSubtitle(titel);
                }

                //Horizontal
                else{

                    // Horizontal plots stack the headings in a column on the right edge; with date
                    // X values axis 0's heading goes to the bottom and axis 1's to the top,
                    // otherwise the reverse.
                    String ueberschrift = "";

                    if(axisY.size() == 1 && axisY.iterator().next() == 0  || axisY.size() > 1){

                        ueberschrift = this.getModel().getYAchsenBeschriftung(0);
                    }
                    else{
                        ueberschrift = "";
                    }

                    if(ueberschrift == null){

                        ueberschrift = "";
                    }

                    TextTitle textTitle = new TextTitle(ueberschrift);
                    textTitle.setPaint(titleColor);
                    Font font2 = model.getFont(DiagrammPart.ACHSE);
                    textTitle.setFont(font2);
                    Block block1 = textTitle;
                    BlockContainer container = new BlockContainer(new BorderArrangement());

                    if(this.getModel().getXTyp(0) == DatasetTyp.DATUM){
                        container.add(block1,RectangleEdge.BOTTOM);
                    }
                    else{

                        container.add(block1,RectangleEdge.TOP);
                    }
                    // An empty block 2000 high fills the centre between the two headings.
                    container.add(new EmptyBlock(0D, 2000D));

                    if(isSetDateSubTitle()){

                        TextTitle textTitle1 = new TextTitle(dateSubTitle);
                        textTitle1.setPaint(titleColor);
                        Font font3 = model.getFont(DiagrammPart.ACHSE);
                        textTitle1.setFont(font3);
                        Block block3 = textTitle1;
                        BlockContainer container1 = new BlockContainer(new BorderArrangement());
                        container1.add(new EmptyBlock(diff, 0D), RectangleEdge.LEFT);
                        container1.add(block3);


                        CompositeTitle titel1 = new CompositeTitle(container1);
                        titel1.setPosition(RectangleEdge.TOP);
                        titel1.setHorizontalAlignment(HorizontalAlignment.LEFT);
                        titel1.setVerticalAlignment(VerticalAlignment.TOP);
                        chart.removeSubtitle(titel1);
                        chart.addSubtitle(titel1);
                    }

                    try{
                        String achsenBeschriftung = "";

                        if(axisY.size() == 1 && axisY.iterator().next() == 1  || axisY.size() > 1){

                            achsenBeschriftung = this.getModel().getYAchsenBeschriftung(1);
                        }
                        else{
                            achsenBeschriftung = "";
                        }


                        if(achsenBeschriftung != null)
                        {
                            textTitle = new TextTitle(achsenBeschriftung);

                            textTitle.setPaint(titleColor);
                            textTitle.setFont(font2);
                            Block block2 = textTitle;

                            if(this.getModel().getXTyp(0) == DatasetTyp.DATUM){
                                container.add(block2,RectangleEdge.TOP);
                            }
                            else{

                                container.add(block2,RectangleEdge.BOTTOM);
                            }
                        }
                    }

                    catch(Exception e){

                        //Nothing
                    }

                    // Padding of 10 above and 3 below the heading column.
                    BlockContainer container1 = new BlockContainer(new BorderArrangement());
                    container1.add(new EmptyBlock(0D, 10D), RectangleEdge.TOP);
                    container1.add(new EmptyBlock(0D, 3D), RectangleEdge.BOTTOM);
                    container1.add(container);

                    CompositeTitle titel = new CompositeTitle(container1);
                    titel.setPosition(RectangleEdge.RIGHT);
                    titel.setHorizontalAlignment(HorizontalAlignment.RIGHT);
                    titel.setVerticalAlignment(VerticalAlignment.TOP);
                    chart.removeSubtitle(titel);
                    chart.addSubtitle(titel);
                }
            }
        }
    }

    /**
     *
     * @see SerieKonfDialog
     * @see StatistikMenue
     */
    public Boolean init() {

        // Adds the panel to this frame and reports whether there is data: true only when the list
        // exists and its first series is non-null with at least one pair. In that case it records
        // the first series' value type, builds a new StatistikMenue and, in frame mode, the
        // optional configuration dialog, menu bar, packing and centring. Its result becomes isOK
        // in the constructors and createNewPanel.
        Boolean initOk = false;

        // Runs on every call, even without data, so the frame holds the panel and shows the
        // placeholder; adding the same panel again only re-parents it within Swing.
        add(panel);

        if (serie != null && serie.size() > 0 && serie.get(0) != null && serie.get(0).size() > 0) {
            initOk = true;
            final Serie serie2 = serie.get(0);
            if(serie2 != null)
                werteTyp = serie2.getWerteTyp();



            // Each call builds a new menu on the current serie list object, replacing the earlier
            // reference.
            menu = new StatistikMenue(this, getModel(), launcher, serie);

            menu.setUebrigeDatenCheckboxVisible(setUebrigeDatenCheckboxVisible);

            // In panel mode there is no menu bar, dialog, pack or centring; the caller embeds the
            // panel it gets from getPanel.
            if (!erstellePanelOhneFrame) {
                /**
                 * Hier wird die Frame die die Buttons (Konfiguration) für alle Daten(Mehr als eine Serie)
                 */
                if (zeigeKonfiguration) {

                    konfiguration = new SerieKonfDialog(this, this, launcher, serie);
                }

                setJMenuBar(menu);
                pack();

                RefineryUtilities.centerFrameOnScreen(this);
            }

            initOk = true;
        }

        return initOk;
    }

    /**
     * Rebuilds the chart for typ from the current serie list: collect the axis ids, decide whether
     * the series share one dataset, build the chart class for the type from createDataSet's model,
     * restyle it with changeDaten(SET_ALL), install it in the panel and notify listeners. When a
     * branch finds no suitable data, chart keeps its previous object, which is then restyled and
     * reinstalled; an exception stops the sequence and is logged.
     */
    public void createDiagrammTyp(DiagrammTyp typ) {

        // The axis sets are reset before the isOK check, so they end up empty when init found no
        // data.
        axisX = new HashSet<Integer>();
        axisY = new HashSet<Integer>();

        if(isOK){
            try{
                diagrammTyp = typ;
                boolean zusammen = true;
                axisX = new HashSet<Integer>();
                axisY = new HashSet<Integer>();

                // Three series on Y axes 0, 0 and 1 give axisY {0, 1}; two entries make the chart
                // multi-axis.
                if(serie != null){

                    int size = serie.size();

                    for(int i = 0 ; i < size ; i++){

                        Serie serie2 = serie.get(i);

                        if(serie2 != null){

                            axisX.add(serie2.getIdXAchseZugehoerig());
                            axisY.add(serie2.getIdYAchseZugehoerig());
                        }
                    }
                }

                // zusammen is the multiSet flag for createDataSet: true puts all series into one
                // category dataset, false gives each series its own. Only the listed types split
                // when more than one X or Y axis is in use; stacked columns and spider web pass
                // true regardless.
                if((DiagrammTyp.SAEULE2D == typ ||
                        DiagrammTyp.SAEULE3D == typ ||
                        DiagrammTyp.SAEULE_STAPEL2D == typ ||
                        DiagrammTyp.SAEULE_STAPEL3D == typ ||
                        DiagrammTyp.STREU == typ ||
                        DiagrammTyp.LINIE_LINEAR == typ ||
                        DiagrammTyp.LINIE_INTERPOLIERT == typ)
                        && (axisX.size() > 1 || axisY.size() > 1)){

                    zusammen = false;
                }

                switch(typ){

                    case KREIS2D:
                        MultiplePiePlot mpp = new MultiplePiePlot();
                        mpp.setBackgroundPaint(null);
                        mpp.setOutlineStroke(null);

                        // absolutOrRelativ, set by setKreisDiagrammLabelAbsolutOrRelativ, reaches
                        // the pie chart as 0 or 1.
                        chart = new KreisDiagramm(titel, mpp, createDataSet(PieDataset.class), erstelleLegende, typ, absolutOrRelativ);
                        break;

                    case KREIS3D:
                        MultiplePiePlot mp = new MultiplePiePlot();
                        mp.setBackgroundPaint(null);
                        mp.setOutlineStroke(null);

                        chart = new KreisDiagramm(titel, mp, createDataSet(PieDataset.class), erstelleLegende, typ, absolutOrRelativ);
                        break;

                    case STREU:

                        // Scatter charts use category data when the first pair of the first series
                        // is a StringYPaar and XY data otherwise; if the first series is empty, or
                        // the category dataset check fails, no new chart is built.
                        if(serie != null && serie.size() != 0 && serie.get(0).size() != 0){

                            if(serie.get(0).get(0) instanceof StringYPaar) {

                                DiagrammModel model0 = createDataSet(CategoryDataset.class, zusammen);

                                if(model0.getDataset() != null && model0.getDataset().size() > 0 &&
                                        model0.getDataset().get(0) != null && model0.getDataset().get(0) instanceof CategoryDataset){

                                    chart = new StreuDiagramm(
                                            titel,
                                            new CategoryPlot(),
                                            model0, erstelleLegende, tickUnitSource, categoryLabelPositions);

                                }
                            }

                            else{

                                chart = new StreuDiagramm(
                                        titel,
                                        new XYPlot(),
                                        createDataSet(XYDataset.class),
                                        erstelleLegende,
                                        tickUnitSource);

                            }
                        }
                        break;

                    // Interpolated and step lines are built on XY data whatever the value type.
                    case LINIE_INTERPOLIERT:
                        chart = new LinienCubicDiagramm(
                                titel,
                                new XYPlot(),
                                createDataSet(XYDataset.class),
                                erstelleLegende,
                                withPoint,
                                tickUnitSource);
                        break;

                    case LINIE_LINEAR:
                        if(serie != null && serie.size() != 0 && serie.get(0).size() != 0){
                            if(serie.get(0).get(0) instanceof StringYPaar) {
                                DiagrammModel modelLin = createDataSet(CategoryDataset.class, zusammen);

                                if(modelLin.getDataset() != null && modelLin.getDataset().size() > 0 &&
                                        modelLin.getDataset().get(0) != null && modelLin.getDataset().get(0) instanceof CategoryDataset){

                                    chart = new LinienLinearDiagramm(
                                            titel,
                                            new CategoryPlot(),
                                            modelLin,
                                            erstelleLegende,
                                            withPoint, tickUnitSource, categoryLabelPositions);
                                }
                            }
                            else{
                                chart = new LinienLinearDiagramm(
                                        titel,
                                        new XYPlot(),
                                        createDataSet(XYDataset.class),
                                        erstelleLegende,
                                        withPoint, tickUnitSource);
                            }
                        }
                        break;

                    case LINIE_TREPPE:
                        chart = new LinienStufenDiagramm(
                                titel,
                                new XYPlot(),
                                createDataSet(XYDataset.class),
                                erstelleLegende,
                                tickUnitSource);
                        break;
                    case SAEULE2D:

                        DiagrammModel model = createDataSet(CategoryDataset.class, zusammen);

                        // The plot class follows the runtime type of the model's first dataset: a
                        // CategoryDataset gives a CategoryPlot, an XYDataset an XYPlot.
                        if(model.getDataset() != null && model.getDataset().size() > 0 &&
                                model.getDataset().get(0) != null && model.getDataset().get(0) instanceof CategoryDataset){

                            chart = new BalkenDiagramm(
                                    titel,
                                    new CategoryPlot(),
                                    model,
                                    erstelleLegende,
                                    typ, categoryLabelPositions);
                        }

                        else if(model.getDataset() != null && model.getDataset().size() > 0 &&
                                model.getDataset().get(0) != null && model.getDataset().get(0) instanceof XYDataset){

                            chart = new BalkenDiagramm(
                                    titel,
                                    new XYPlot(),
                                    model,
                                    erstelleLegende);

                        }

                        break;

                    case SAEULE3D:

                        DiagrammModel model1 = createDataSet(CategoryDataset.class, zusammen);

                        if(model1.getDataset() != null && model1.getDataset().size() > 0 &&
                                model1.getDataset().get(0) != null && model1.getDataset().get(0) instanceof CategoryDataset){

                            chart = new BalkenDiagramm(
                                    titel,
                                    new CategoryPlot(),
                                    model1,
                                    erstelleLegende,
                                    typ, categoryLabelPositions);
                        }
                        else if(model1.getDataset() != null && model1.getDataset().size() > 0 &&
                                model1.getDataset().get(0) != null && model1.getDataset().get(0) instanceof XYDataset){

                            chart = new BalkenDiagramm(
                                    titel,
                                    new XYPlot(),
                                    model1,
                                    erstelleLegende);
                        }
                        break;

                    // Stacked columns request one shared category dataset so that all series stack
                    // in the same columns.
                    case SAEULE_STAPEL2D:
                        chart = new StapelbalkenDiagramm(
                                titel,
                                new CategoryPlot(),
                                createDataSet(CategoryDataset.class, true),
                                erstelleLegende,
                                typ, categoryLabelPositions);
                        break;

                    case SAEULE_STAPEL3D:
                        chart = new StapelbalkenDiagramm(
                                titel,
                                new CategoryPlot(),
                                createDataSet(CategoryDataset.class, true),
                                erstelleLegende,
                                typ, categoryLabelPositions);
                        break;

                    case BLASE:
                        chart = new BlasenDiagramm(
                                titel,
                                new XYPlot(),
                                createDataSet(XYZDataset.class),
                                erstelleLegende,
                                tickUnitSource);
                        break;

                    case SPIDERWEB:

                        DiagrammModel model2 = createDataSet(CategoryDataset.class, true);

                        if(model2.getDataset() != null && model2.getDataset().size() >  0 &&
                                model2.getDataset().get(0) != null && model2.getDataset().get(0) instanceof CategoryDataset){
                            // Built only when the first dataset is a category dataset, using the
                            // spider web maximum and inner spacing from the fields.
                            chart = new SpiderWebDiagramm(
                                    titel,
                                    new MySpiderWebPlot(maxValueSpiderWeb),
                                    model2,
                                    erstelleLegende,
                                    innereAbstandSpiderWeb);
                        }
                        break;
                    default:
                        break;
                }

                // Called directly rather than through a model event, so the new chart gets the
                // full styling even though nothing in the model changed.
                changeDaten(FireObjectName.SET_ALL);

                if (panel == null) {
                    panel = createPanel();
                }

                // Installs the chart in the current panel; a panel that getPanel(JFrame) replaced
                // earlier keeps its old chart.
                panel.setChart(chart);

                // Listeners hear about the type only after the panel shows the new chart.
                for(StatistikGuiListener stl : statistiGuiListeners){
                    stl.statisticGuiPanelUpdate(diagrammTyp);
                }
            }
            catch(Exception e)
            {
                log.error("Caught Exception", e);
            }
        }
    }

    ////////////////////////ListenerPattern
    List<StatistikGuiListener> statistiGuiListeners = new LinkedList<StatistikGuiListener>();

    /**
     * A listener already in the list by equals is not added a second time.
     */
    public void addStatistikGuiListener(StatistikGuiListener l){

        if(!statistiGuiListeners.contains(l)){
            statistiGuiListeners.add(l);
        }
    }

    public void removeStatistikGuiListener(StatistikGuiListener l){

        statistiGuiListeners.remove(l);
    }

    /**
     * Callback after each successful rebuild, receiving the type now shown.
     */
    public interface StatistikGuiListener
    {
        public void statisticGuiPanelUpdate(DiagrammTyp diagrammTyp);
    }

    /**
     * Anhand von übergebenen Daten wird ein Diagrammdaten Modell erstellt
     *
     * @param klasse Klasse des zu erzeugenden Diagrammdaten Typs
     * @return Diagrammdaten Modell
     */
    private DiagrammModel createDataSet(@SuppressWarnings("rawtypes") Class klasse)
    {
        // Without a flag every series gets its own dataset.
        return createDataSet(klasse, false);
    }

    /**
     * Series dialog opened from the popup menu; each opening builds a new one on mySerie.
     */
    private SerieKonfDialog konfDialog;
    private MenuAnsicht popupMenu;

    /**
     * Anhand von übergebenen Daten wird ein Diagrammdaten Modell erstellt
     *
     * @param klasse Klasse des zu erzeugenden Diagrammdaten Typs
     * @param multiSet
     * @return Diagrammdaten Modell
     */
    private DiagrammModel createDataSet(@SuppressWarnings("rawtypes") Class klasse, boolean multiSet)
    {
        // Fills the model's dataset list from serie for the dataset class in klasse, storing axis
        // ids, value types, units, labels and the regression flag of each dataset. It first resets
        // the model's datasets and quartalList, so the quarter labels come from this build only,
        // and recomputes the secondary Y bounds. Dated values are summed per selected period
        // inside addCategoryDatasetValue, and the model itself is returned for the chart
        // constructors.
        final DiagrammModel model = getModel();
        DatasetTyp xDatasetTyp = DatasetTyp.ZAHL;
        DatasetTyp yDatasetTyp = DatasetTyp.ZAHL;
        model.setDataset(new LinkedList<Dataset>());
        quartalList.clear();

        if (serie.size() > 0)
        {
            for(Serie ser : serie)
            {
                if (ser != null && ser.size() > 0){

                    // Only series on a Y axis id above 0 set minmaxYValue, and each overwrites the
                    // previous, so with two such series the later one's bounds are used.
                    if(ser.getIdYAchseZugehoerig() > 0){
                        minmaxYValue = getMinMaxValueOfSerie(ser);
                    }
                }
            }
        }

        if(klasse == CategoryDataset.class)
        { //CategoryDataset
            if(multiSet)
            {
                int datasetIndex = 0;
                // Multi-set mode: one DefaultCategoryDataset receives every series as a row, and
                // the model registers that same object once per new axis pairing.
                Dataset d = new DefaultCategoryDataset();
                final Dataset xyd = new DefaultXYDataset();
                int xAchse = 0;
                int yAchse = 0;
                String xAchseString = null;
                String yAchseString = null;
                String xAchseEinheit = null;
                String yAchseEinheit = null;
                boolean zeichneReg = false;
                boolean xy = false;

                HashMap<String, Boolean> map = new HashMap<String, Boolean>();
                if(serie == null || !serie.isEmpty())
                {
                    for(Serie ser : serie)
                    {
                        // The logarithmic flag marks the Y type of every dataset registered in
                        // this call.
                        if(logarithmisch)
                        {
                            yDatasetTyp = DatasetTyp.LOGARITHMISCH;
                        }

                        final DefaultCategoryDataset defCatDset2 = (DefaultCategoryDataset) d;

                        // The values are added before the duplicate check below, so every series
                        // ends up in the shared dataset even when it brings no new axis entry.
                        xDatasetTyp = addCategoryDatasetValue(ser, defCatDset2, false);
                        datasetIndex++;

                        // A registration is skipped only when both the X and the Y id were seen
                        // before. Series on axes (0,0), (0,0) and (0,1) register the dataset
                        // twice, for (0,0) and (0,1), each time with the axis texts of the series
                        // that introduced the pairing.
                        if(map.get("X" + ser.getIdXAchseZugehoerig()) != null && map.get("Y" + ser.getIdYAchseZugehoerig()) != null){
                            continue;
                        }

                        xAchse = ser.getIdXAchseZugehoerig();
                        yAchse = ser.getIdYAchseZugehoerig();
                        xAchseString = ser.getXAchsenBeschriftung();
                        yAchseString = ser.getYAchsenBeschriftung();
                        xAchseEinheit = ser.getXAchsenEinheit();
                        yAchseEinheit = ser.getYAchsenEinheit();
                        zeichneReg = ser.isZeichneRegression();

                        map.put("X" + ser.getIdXAchseZugehoerig(), true);
                        map.put("Y" + ser.getIdYAchseZugehoerig(), true);

                        if(xy)
                        {

                            model.addDataset(xyd,
                                    xAchse,
                                    yAchse,
                                    xDatasetTyp,
                                    yDatasetTyp,
                                    xAchseEinheit,
                                    yAchseEinheit,
                                    xAchseString,
                                    yAchseString,
                                    zeichneReg
                                    );
                        }
                        else
                        {

                            model.addDataset(d,
                                    xAchse,
                                    yAchse,
                                    xDatasetTyp,
                                    yDatasetTyp,
                                    xAchseEinheit,
                                    yAchseEinheit,
                                    xAchseString,
                                    yAchseString,
                                    zeichneReg
                                    );
                        }
                    }
                }

            }
            else
            {
                // Single-set mode: each series gets its own category dataset, added to the model
                // when the model holds no more than datasetIndex entries.
                int datasetIndex = 0;
                for(Serie ser : serie)
                {
                    if(logarithmisch)
                    {
                        yDatasetTyp = DatasetTyp.LOGARITHMISCH;
                    }
                    Dataset d = new DefaultCategoryDataset();

                    final DefaultCategoryDataset defCatDsed2 = (DefaultCategoryDataset) d;

                    xDatasetTyp = addCategoryDatasetValue(ser, defCatDsed2, false);

                    if(model.getDatasetSize() <= datasetIndex)
                    {
                        model.addDataset(d,
                                ser.getIdXAchseZugehoerig(),
                                ser.getIdYAchseZugehoerig(),
                                xDatasetTyp,
                                yDatasetTyp,
                                ser.getXAchsenEinheit(),
                                ser.getYAchsenEinheit(),
                                ser.getXAchsenBeschriftung(),
                                ser.getYAchsenBeschriftung(),
                                ser.isZeichneRegression()
                                );
                    }
                    datasetIndex++;
                }
            }
        }

        //PieDataset.class
        else if(klasse == PieDataset.class)
        {
            // Pies put all series into one category dataset, registered once on axes 0 and 0 with
            // the units of the first series and empty axis texts.
            int datasetIndex = 0;
            DefaultCategoryDataset d = new DefaultCategoryDataset();
            if(serie == null || !serie.isEmpty())
            {
                for(Serie ser : serie)
                {
                    if(logarithmisch)
                    {
                        yDatasetTyp = DatasetTyp.LOGARITHMISCH;
                    }

                    xDatasetTyp = addCategoryDatasetValue(ser, d, false);
                    datasetIndex++;
                }

                model.addDataset(d,
                        0,
                        0,
                        xDatasetTyp,
                        yDatasetTyp,
                        serie.get(0).getXAchsenEinheit(),
                        serie.get(0).getYAchsenEinheit(),
                        "",
                        "",
                        false
                        );
            }
        }

        //XYDataset.class
        else if(klasse == XYDataset.class)
        { //XYDataset
            // XY mode: each non-null series becomes its own DefaultXYDataset holding one series
            // keyed by its description; a null series is skipped without advancing datasetIndex.
            int datasetIndex = 0;
            for(Serie ser : serie)
            {
                if(ser != null)
                {
                    DefaultXYDataset d = new DefaultXYDataset();

                    // Row 0 holds the X values and row 1 the Y values, one column per pair.
                    double[][] serArray = new double[2][ser.size()];

                    if(logarithmisch)
                    {
                        yDatasetTyp = DatasetTyp.LOGARITHMISCH;
                    }

                    xDatasetTyp = addXYDatasetValue(ser, serArray);
                    d.addSeries(ser.getBeschreibung(), serArray);
                    if(model.getDatasetSize() <= datasetIndex)
                    {
                        model.addDataset(d,
                                ser.getIdXAchseZugehoerig(),
                                ser.getIdYAchseZugehoerig(),
                                xDatasetTyp,
                                yDatasetTyp,
                                ser.getXAchsenEinheit(),
                                ser.getYAchsenEinheit(),
                                ser.getXAchsenBeschriftung(),
                                ser.getYAchsenBeschriftung(),
                                ser.isZeichneRegression()
                                );
                    }
                    datasetIndex++;
                }
            }
        }
        //XYZDataset.class
        else if(klasse == XYZDataset.class)
        { //XYZDataset
            // Bubble mode works like XY mode but adds a third row for Z, which addXYDatasetValue
            // fills only for ZXYPaar pairs.
            int datasetIndex = 0;
            if(serie == null || !serie.isEmpty())
            {
                for(Serie ser : serie)
                {
                    DefaultXYZDataset d = new DefaultXYZDataset();

                    double[][] serArray = new double[3][ser.size()];
                    if(logarithmisch)
                    {
                        yDatasetTyp = DatasetTyp.LOGARITHMISCH;
                    }
                    xDatasetTyp = addXYDatasetValue(ser, serArray);
                    d.addSeries(ser.getBeschreibung(), serArray);
                    if(model.getDatasetSize() <= datasetIndex)
                    {
                        model.addDataset(d,
                                ser.getIdXAchseZugehoerig(),
                                ser.getIdYAchseZugehoerig(),
                                xDatasetTyp,
                                yDatasetTyp,
                                ser.getXAchsenEinheit(),
                                ser.getYAchsenEinheit(),
                                ser.getXAchsenBeschriftung(),
                                ser.getYAchsenBeschriftung(),
                                ser.isZeichneRegression()
                                );
                    }
                    datasetIndex++;
                }
            }
        }
        return model;
    }

    /**
     * Creates the model on first use with diagrammKey, the logged-in person and the data server;
     * the constructor calls it, so the field is set from then on.
     */
    public DiagrammModel getModel()
    {
        if (diagrammModel == null)
        {
            diagrammModel = new DiagrammModel(diagrammKey, (Person) launcher.getLoginPerson(), launcher.getDataserver());
        }
        return diagrammModel;
    }

    /**
     * Builds the ChartPanel for the current chart and attaches a mouse listener that highlights
     * line series. Both variants pass properties off, save and print on, zoom off and tooltips on,
     * and override zoom, restoreAutoBounds, mousePressed and mouseDragged with empty bodies. Users
     * who are neither admin nor in developer mode get no configuration entries in the popup; the
     * others get entries for display and series configuration.
     */
    private ChartPanel createPanel()
    {
        ChartPanel panel;
        // The choice is made when the panel is built, so a later change of rights has no effect
        // until a new panel is created.
        if (!launcher.getDataserver().getLoggedOnUser().getIsAdmin() && !launcher.getDeveloperMode())
        {
            panel = new ChartPanel(chart, false, true, true, false, true) {
                @Override
                public void zoom(Rectangle2D selection) {
                    // Zoom nicht erlaubt für normalen Anwender
                }

                @Override
                public void restoreAutoBounds() {
                    // Zoom nicht erlaubt für normalen Anwender
                }

                @Override
                public void mouseDragged(MouseEvent e) {
                    // Zoom nicht erlaubt für normalen Anwender
                }

                @Override
                public void mousePressed(MouseEvent e) {
                    // Zoom nicht erlaubt für normalen Anwender
                }

                @Override
                public void createChartPrintJob()
                {
                    // Printing asks for landscape and one copy through the print dialog; a
                    // cancelled dialog prints nothing, and a PrinterException is caught with no
                    // further action.
                    PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
                    set.add(OrientationRequested.LANDSCAPE);
                    set.add(new Copies(1));

                    PrinterJob job = PrinterJob.getPrinterJob();
                    job.setPrintable(this);

                    if (job.printDialog(set))
                    {
                        try
                        {
                            job.print(set);
                        }
                        catch(PrinterException pe)
                        {
                        }
                    } // if
                }

                @Override
                public int print(Graphics g, PageFormat pf, int pageIndex)
                {
                    // 1 equals Printable.NO_SUCH_PAGE, so only page 0 is printed.
                    int result = 1;
                    if (pageIndex == 0)

                    {
                        Graphics2D g2 = (Graphics2D) g;

                        double x = pf.getImageableX();
                        double y = pf.getImageableY();
                        double w = pf.getImageableWidth();
                        double h = pf.getImageableHeight();
                        // The chart uses the full printable width and the smaller of panel height
                        // and printable height: a 400 high panel on a 500 high area prints 400
                        // high, a 700 high panel prints 500 high.
                        int height = this.getHeight();
                        if (height > pf.getImageableHeight())
                        {
                            h = pf.getImageableHeight();
                        } // if

                        else if (height < pf.getImageableHeight())
                        {
                            h = height;
                        } // else if

                        chart.draw(g2, new Rectangle2D.Double(x, y, w, h), null, null);

                        result = Printable.PAGE_EXISTS; // Tell the caller that
                        // this page is part of
                        // the printed
                        // document.
                    } // if
                    return result;
                }
            };

            // With two or more entries, the entry at index 1 of the default popup menu is removed.
            JPopupMenu popup = panel.getPopupMenu();
            if (popup.getComponentCount() > 1)
            {
                popup.remove(1);
            }
        }
        else
        {
            panel = new ChartPanel(chart, false, true, true, false, true) {
                @Override
                public void mouseDragged(MouseEvent e) {}

                @Override
                public void mousePressed(MouseEvent e) {}

                @Override
                public void zoom(Rectangle2D selection) {}

                @Override
                public void restoreAutoBounds() {}

                @Override
                public void createChartPrintJob()
                {
                    PrintRequestAttributeSet set = new HashPrintRequestAttributeSet();
                    set.add(OrientationRequested.LANDSCAPE);
                    set.add(new Copies(1));

                    PrinterJob job = PrinterJob.getPrinterJob();
                    job.setPrintable(this);

                    if (job.printDialog(set))
                    {
                        try
                        {
                            job.print(set);
                        } catch (PrinterException pe)
                        {
                        }
                    } // if
                }

                @Override
                public int print(Graphics g, PageFormat pf, int pageIndex)
                {
                    int result = 1;
                    if (pageIndex == 0)

                    {
                        Graphics2D g2 = (Graphics2D) g;

                        double x = pf.getImageableX();
                        double y = pf.getImageableY();
                        double w = pf.getImageableWidth();
                        double h = pf.getImageableHeight();
                        int height = this.getHeight();
                        if (height > pf.getImageableHeight())
                        {
                            h = pf.getImageableHeight();
                        } // if

                        else if (height < pf.getImageableHeight())
                        {
                            h = height;
                        } // else if

                        chart.draw(g2, new Rectangle2D.Double(x, y, w, h), null, null);

                        result = Printable.PAGE_EXISTS; // Tell the caller that
                        // this page is part of
                        // the printed
                        // document.
                    } // if
                    return result;
                }
            };
            final JPopupMenu popup = panel.getPopupMenu();
            final int componentCount = popup.getComponentCount();
            if (componentCount > 1)
            {
                popup.remove(1);
            }
            // The configuration entries are appended after a separator.
            popup.addSeparator();
            JMABMenuItem settings = new JMABMenuItem(launcher, launcher.getTranslator().translate("Darstellungskonfiguration"));
            settings.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Without an owner set by getPanel(JFrame), the dialogs are owned by this
                    // frame.
                    if (frameForPanel == null)
                    {
                        frameForPanel = StatistikGui.this;
                    }

                    // Spider web and pie charts open the display dialog with the extra false
                    // argument.
                    if (diagrammTyp != DiagrammTyp.SPIDERWEB && diagrammTyp != DiagrammTyp.KREIS2D && diagrammTyp != DiagrammTyp.KREIS3D)
                    {
                        new DarstellungKonfDialog(frameForPanel, StatistikGui.this, getModel(), launcher);
                    } else
                    {
                        new DarstellungKonfDialog(frameForPanel, StatistikGui.this, getModel(), launcher, false);
                    }
                }
            });
            panel.getPopupMenu().add(settings);
            settings = new JMABMenuItem(launcher, launcher.getTranslator().translate("Serienkonfiguration"));
            settings.addActionListener(new ActionListener()
            {

                @Override
                public void actionPerformed(ActionEvent e)
                {

                    if (frameForPanel == null)
                    {
                        frameForPanel = StatistikGui.this;
                    }
                    // The series dialog works on mySerie, the full list, not the possibly reduced
                    // serie.
                    konfDialog = new SerieKonfDialog(frameForPanel, StatistikGui.this, launcher, mySerie);
                    konfDialog.setUebrigeDatenCheckboxVisible(setUebrigeDatenCheckboxVisible);
                    konfDialog.setVisible(true);

                }
            });

            panel.getPopupMenu().add(settings);
        }
        // Clicks act only on CategoryPlot charts: a legend click in LINIE_LINEAR, or an item click
        // in LINIE_LINEAR or LINIE_INTERPOLIERT, draws the matching series with the FETT width and
        // the others with FEIN.
        ChartMouseListener listener = new ChartMouseListener()
        {

            @Override
            public void chartMouseMoved(ChartMouseEvent event)
            {
            }

            @Override
            public void chartMouseClicked(ChartMouseEvent event)
            {
                ChartEntity entity = event.getEntity();
                // The chart is read from the panel at click time, so the chart installed by the
                // last rebuild is the one checked.
                Plot hauptPlot = StatistikGui.this.panel.getChart().getPlot();
                if (entity != null && entity instanceof LegendItemEntity && hauptPlot instanceof CategoryPlot && diagrammTyp == DiagrammTyp.LINIE_LINEAR)
                {
                    CategoryPlot plot = (CategoryPlot) hauptPlot;
                    // Multi-axis charts hold one dataset and renderer per series: a dataset
                    // matches when its first row key equals the legend item's tooltip text, and
                    // its renderer's series 0 to 3 get the thick stroke.
                    if(axisX.size() > 1 || axisY.size() > 1){

                        final int datasetCount = plot.getDatasetCount();
                        for (int i = 0; i < datasetCount; i++)
                        {
                            CategoryDataset dataset = plot.getDataset(i);

                            CategoryItemRenderer renderer = plot.getRenderer(i);
                            for(int j = 0; j < 4; j++){


                                if(renderer != null){

                                    renderer.setSeriesStroke(j, new BasicStroke(DiagrammModel.LinienTyp.FEIN.getWidth()));

                                    if(dataset.getRowKeys().get(0).equals(entity.getToolTipText()))
                                    {
                                        renderer.setSeriesStroke(j, new BasicStroke(DiagrammModel.LinienTyp.FETT.getWidth()));
                                    }
                                }

                            }

                        }
                    }
                    else{

                        // A single dataset compares each row key with the tooltip text and
                        // thickens only the matching row.
                        CategoryDataset dataset = plot.getDataset();
                        for (int i = 0; i < dataset.getRowKeys().size(); i++)
                        {

                            CategoryItemRenderer renderer = plot.getRenderer();
                            renderer.setSeriesStroke(i, new BasicStroke(DiagrammModel.LinienTyp.FEIN.getWidth()));

                            if(dataset.getRowKeys().get(i).equals(entity.getToolTipText()))
                            {
                                renderer.setSeriesStroke(i, new BasicStroke(DiagrammModel.LinienTyp.FETT.getWidth()));
                            }
                        }
                    }

                }
                if (entity != null && entity instanceof CategoryItemEntity && hauptPlot instanceof CategoryPlot && (diagrammTyp == DiagrammTyp.LINIE_LINEAR || diagrammTyp == DiagrammTyp.LINIE_INTERPOLIERT))
                {
                    CategoryPlot plot = (CategoryPlot) hauptPlot;

                    if(axisX.size() > 1 || axisY.size() > 1){

                        final int datasetCount = plot.getDatasetCount();
                        for (int i = 0; i < datasetCount; i++)
                        {
                            CategoryDataset dataset = plot.getDataset(i);

                            CategoryItemRenderer renderer = plot.getRenderer(i);

                            for(int j = 0; j < 4; j++){

                                if(renderer != null){

                                    renderer.setSeriesStroke(j, new BasicStroke(DiagrammModel.LinienTyp.FEIN.getWidth()));

                                    // Matched by comparing the first row key of each dataset with
                                    // that of the clicked item's dataset.
                                    if(dataset.getRowKeys().get(0).equals(((CategoryItemEntity)event.getEntity()).getDataset().getRowKeys().get(0)))
                                    {
                                        renderer.setSeriesStroke(j, new BasicStroke(DiagrammModel.LinienTyp.FETT.getWidth()));
                                    }
                                }

                            }
                        }
                    }
                    else{

                        CategoryDataset dataset = plot.getDataset();
                        for (int i = 0; i < dataset.getRowKeys().size(); i++)
                        {

                            CategoryItemRenderer renderer = plot.getRenderer();
                            renderer.setSeriesStroke(i, new BasicStroke(DiagrammModel.LinienTyp.FEIN.getWidth()));

                            // In a single dataset the clicked item's series index picks the row to
                            // thicken.
                            if(i == ((CategoryItemEntity)event.getEntity()).getSeries())
                            {
                                renderer.setSeriesStroke(i, new BasicStroke(DiagrammModel.LinienTyp.FETT.getWidth()));
                            }
                        }
                    }
                }
            }
        };
        panel.addChartMouseListener(listener);
        return panel;
    }

    /**
     * Copies a series into the column arrays of an XY or XYZ dataset and returns the X type of the
     * last pair read. X comes from the pair type: a TYPaar's date through getTime, an XYPaar's X,
     * and the position i in the StringYPaar and ZXYPaar branches. An empty series leaves the
     * arrays untouched and returns ZAHL.
     */
    private DatasetTyp addXYDatasetValue(Serie ser, double[][] serArray)
    {

        DatasetTyp xDatasetTyp = DatasetTyp.ZAHL;
        int i = 0;
        for(WertePaar paar : ser)
        {
            if(paar instanceof TYPaar)
            {
                serArray[0][i] = ((TYPaar)paar).getDate().getTime();
                xDatasetTyp = DatasetTyp.DATUM;
            }
            else if(paar instanceof XYPaar)
            {
                // The cast requires the X object to be a Double; any other type throws
                // ClassCastException here.
                serArray[0][i] = (Double) ((XYPaar)paar).getX();
                xDatasetTyp = DatasetTyp.ZAHL;
            }
            else if(paar instanceof StringYPaar)
            {
                serArray[0][i] = i;
                xDatasetTyp = DatasetTyp.TEXT;
            }
            else if(paar instanceof ZXYPaar)
            {
                serArray[0][i] = i;
                xDatasetTyp = DatasetTyp.ZAHL;
            }



            // A null Y leaves the slot at 0.0, the array's initial value, and a failure reading Y
            // is logged so the remaining pairs are still copied.
            try{
                Number y = paar.getY();
                if(y != null)
                    serArray[1][i] = y.doubleValue();
            } catch(RuntimeException e)
            {
                log.error("Caught Exception", e);
            }


            // Z is written only into a three-row array, which only the bubble path passes.
            if(paar instanceof ZXYPaar)
                if(serArray.length == 3)
                {
                    serArray[2][i] = (Double) ((ZXYPaar) paar).getZ();
                }
            i++;
        }
        return xDatasetTyp;
    }

    /**
     * Adds a series to a DefaultCategoryDataset with the series description as row key and a text
     * column key per pair, returning the X type of the last pair. Dated series are summed per
     * selected period first, so columns are periods, not single dates. tauschen swaps row and
     * column keys; the calls in this class pass false. addValue replaces an existing value, so two
     * XYPaar with the same X in one series leave only the later one.
     */
    private DatasetTyp addCategoryDatasetValue(Serie ser, DefaultCategoryDataset d, boolean tauschen)
    {
        DatasetTyp xDatasetTyp = DatasetTyp.ZAHL;
        String wert = null;
        Serie myTempSerie = ser;

        // The first pair decides whether aggregation runs; the summing methods then cast every
        // pair to TYPaar.
        if(ser != null && !ser.isEmpty() && ser.get(0) != null && (ser.get(0) instanceof TYPaar))
        {
            switch(diagrammPeriodeAuswahl)
            {
                case JAHR:
                    myTempSerie = summeOfPeriode(ser, DiagrammPeriode.JAHR);
                    break;

                case MONAT :
                    myTempSerie = summeOfPeriode(ser, DiagrammPeriode.MONAT);
                    break;

                case TAG :
                    myTempSerie = summeOfPeriode(ser, DiagrammPeriode.TAG);
                    break;

                case QUARTAL :
                    myTempSerie = summeQuarter(ser);
                    break;

                case STUNDE :
                    myTempSerie = summeOfPeriode(ser, DiagrammPeriode.STUNDE);
                    break;

                case MINUTE :
                    myTempSerie = summeOfPeriode(ser, DiagrammPeriode.MINUTE);
                    break;

                default :
                    break;
            }
        }

        int i = 0;

        if(myTempSerie != null){

            i = myTempSerie.size();
        }

        // Counting i down while m = k - i counts up: for 3 pairs, k = 2 and m runs 0, 1, 2, so
        // pairs are added in series order and columns first appear in that order.
        int k = i - 1;

        while(--i >= 0)
        {
            int m = k - i;


            WertePaar paar = null;
            if(myTempSerie != null)
                paar = myTempSerie.get(m);

            if(paar != null)
            {
                if(paar instanceof XYPaar)
                {
                    // An XYPaar whose X is 2.0 gets the column key "2.0".
                    wert = String.valueOf(((XYPaar)paar).getX());
                    xDatasetTyp = DatasetTyp.ZAHL;
                }
                else if(paar instanceof TYPaar)
                {
                    DateUtil date = ((TYPaar)paar).getDate();

                    switch( diagrammPeriodeAuswahl )
                    {
                        case JAHR:
                            wert = dateFormatJahr.format(date);
                            break;

                        case MONAT :
                            wert = dateFormatMonat.format(date);
                            break;

                        case TAG :
                            wert = dateFormatTag.format(date);
                            break;

                        case QUARTAL :
                            // Quarter labels are looked up by position m among the labels this
                            // series' summeQuarter call added last. This relies on summeQuarter
                            // adding exactly one label per output pair, in the same order.
                            wert = quartalList.get(quartalList.size() - myTempSerie.size() + m);
                            break;

                        case STUNDE :
                            wert = dateFormatStunde.format(date);
                            break;


                        case MINUTE :
                            wert = dateFormatMinute.format(date);
                            break;

                        default : break;
                    }

                    xDatasetTyp = DatasetTyp.DATUM;
                }
                else if(paar instanceof StringYPaar)
                {
                    wert = ((StringYPaar)paar).getKategorieString();
                    xDatasetTyp = DatasetTyp.TEXT;
                }

                Number y = paar.getY();
                // The description comes from the summed series, which copies the original's
                // description, so the row key stays the same.
                String beschreibung = myTempSerie.getBeschreibung();
                if(tauschen)
                    d.addValue(y, wert, beschreibung);
                else
                    d.addValue(y, beschreibung, wert);
            }
        }
        return xDatasetTyp;

    }

    /**
     * Sums dated values into calendar quarters per year, years ascending, and appends one label
     * per produced quarter to quartalList in the same order as the returned pairs. Months 0 to 2
     * go to the first quarter, 3 to 5 to the second and so on, so the month value is read as
     * zero-based. Pairs with a null Y are skipped, and every pair is read through a TYPaar cast.
     */
    private Serie summeQuarter(Serie alt)
    {
        Serie neu = null;

        if(alt != null)
        {
            neu = new Serie(alt.getBeschreibung());

            HashSet<Integer> jahrSet = new HashSet<Integer>();

            int k = alt.size();
            while(--k >= 0){

                TYPaar tYPaar = (TYPaar) alt.get(k);
                Integer date = tYPaar.getDate().getYear();
                jahrSet.add(date);
            }

            ArrayList<Integer> jahrList = new ArrayList<Integer>();
            jahrList.addAll(jahrSet);

            // Years are sorted so pairs and labels run from the earliest year up.
            Collections.sort(jahrList);

            for(Integer jahr : jahrList){

                TYPaar[] q = new TYPaar[4];

                int j = alt.size();

                // Within a year the input is read from the end, so each quarter keeps the date of
                // its last pair in input order and later values are added to its Y. Values 5 and 3
                // in months 0 and 1 plus 2 in month 6 give a first quarter of 8 and a third
                // quarter of 2.
                while(--j >= 0)
                {
                    TYPaar tYPaar = (TYPaar) alt.get(j);
                    DateUtil date = tYPaar.getDate();

                    Number yWert = tYPaar.getY();

                    TYPaar paar;

                    if(jahr == date.getYear())
                    {
                        if(yWert != null){

                            double doubleValue = yWert.doubleValue();

                            switch(date.getMonth()){

                                case 0:
                                case 1:
                                case 2:

                                    if(q[0] == null)
                                    {
                                        // A new pair is created, so the setY sums below change
                                        // only the output, not the input series.
                                        paar = new TYPaar(date, yWert);
                                        q[0] = paar;
                                    }
                                    else
                                    {
                                        q[0].setY(q[0].getY().doubleValue() + doubleValue);
                                    }
                                    break;

                                case 3:
                                case 4:
                                case 5:

                                    if(q[1] == null)
                                    {
                                        paar = new TYPaar(date, yWert);
                                        q[1] = paar;
                                    }
                                    else
                                    {
                                        q[1].setY(q[1].getY().doubleValue() + doubleValue);
                                    }
                                    break;

                                case 6:
                                case 7:
                                case 8:

                                    if(q[2] == null)
                                    {
                                        paar = new TYPaar(date, yWert);
                                        q[2] = paar;
                                    }
                                    else
                                    {
                                        q[2].setY(q[2].getY().doubleValue() + doubleValue);
                                    }
                                    break;

                                case 9:
                                case 10:
                                case 11:

                                    if(q[3] == null)
                                    {
                                        paar = new TYPaar(date, yWert);
                                        q[3] = paar;
                                    }
                                    else
                                    {
                                        q[3].setY(q[3].getY().doubleValue() + doubleValue);
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                }


                // Only quarters with data appear; an empty one produces neither a pair nor a
                // label, which keeps labels and pairs aligned by position.
                for(int i = 0; i < q.length; i++){

                    TYPaar paar1 = q[i];

                    if(paar1 != null){

                        // The label joins the quarter number, the fixed text and the year value as
                        // DateUtil.getYear returns it.
                        quartalList.add(""+(i+1)+ ". Quartal " + jahr);
                        neu.add(paar1);
                    }
                }
            }
        }

        return neu;

    }

    /**
     * Sums dated values whose dates format to the same text under the period's format, keeping
     * buckets in order of first appearance. Each bucket is a new pair with the first date seen and
     * the running total of Y, so with TAG, values 4 and 6 on one day and 1 on the next give pairs
     * 10 and 1. Null Y values are skipped, and each pair is compared against all buckets built so
     * far.
     */
    private Serie summeOfPeriode(Serie alt, DiagrammPeriode periode)
    {
        final Serie neu = new Serie(alt.getBeschreibung());
        // The format comes from dateFormats; QUARTAL has no entry there because summeQuarter
        // handles it.
        final DateFormat dateformat = dateFormats.get(periode);
        int i = alt.size();
        int k = i - 1;

        while(--i >= 0)
        {
            int m = k - i;
            TYPaar tYPaar = (TYPaar) alt.get(m);
            boolean exist = false;

            Number y = tYPaar.getY();
            if(y != null)
            {
                double doubleValue = y.doubleValue();

                DateUtil date = tYPaar.getDate();

                String format = dateformat.format(date);

                int j = neu.size();

                // Buckets are scanned from the newest, so with input sorted by date the match is
                // found at the first step.
                while(--j >= 0)
                {
                    TYPaar changePaar = (TYPaar) neu.get(j);
                    DateUtil date2 = changePaar.getDate();

                    if(format.equals(dateformat.format(date2)))
                    {
                        changePaar.setY(changePaar.getY().doubleValue() + doubleValue);
                        exist = true;
                        break;
                    }
                }

                if(!exist)
                {
                    neu.add(new TYPaar(date, y));
                }
            }
        }

        return neu;
    }

    /**
     *
     * @return Panel Objekt mit dem Diagramm
     */
    @Deprecated
    public JPanel getPanel() {
        // Returns whichever panel was built last, by the constructor or by getPanel(JFrame).
        return panel;
    }

    public JPanel getPanel(JFrame frame) {

        frameForPanel = frame;
        // A new panel is built around the current chart and replaces the field, so later rebuilds
        // update only this panel; the frame becomes the owner of the configuration dialogs.
        panel = createPanel();

        return panel;
    }

    public ChartPanel getChartPanel() {
        return panel;
    }

    public WerteTyp getWerteTyp(){
        return werteTyp;
    }

    public DiagrammTyp getDiagrammTyp()
    {
        return diagrammTyp;
    }

    /**
     * Stores the type, rebuilds the chart, then hands the model its own current legend flag, since
     * both branches pass the value just read.
     */
    public void setDiagrammTyp(DiagrammTyp diagrammTyp) {
        this.diagrammTyp = diagrammTyp;
        createDiagrammTyp(diagrammTyp);

        if(getModel().isLegendeEnabled()){

            getModel().setLegendeEnabled(true);
        }
        else{
            getModel().setLegendeEnabled(false);
        }
    }

    /**
     * Replaces serie with the caller's list itself, not a copy, so a later setSerieNeu clears and
     * refills that list object. Series colours are written to the model by list index, and a
     * series without a colour leaves the model's colour for its index.
     */
    public void setSerie(List<Serie> serie)
    {
        this.serie = serie;

        int i = 0;

        for(Serie serie2 : serie){

            Color color = serie2.getColor();
            if(color != null)
            {
                getModel().setSerienColor(i, serie2.getColor(), false);
            }
            i++;
        }

    }

    public List<Serie> getSerie() {
        return serie;
    }

    /**
     *
     * @param count Anzahl der Serien
     */
    public void setSerieNeu(int count) {
        // Picks the charted series from mySerie: a negative count takes all of them, otherwise the
        // first count. With five series, count 3 takes the first three and count 0 leaves the list
        // empty. Nothing is redrawn here; a following createDiagrammTyp shows the change, and a
        // runtime exception from the list operations is logged.
        try
        {

            serie.clear();

            if(count < 0)
            {
                serie.addAll(mySerie);
            }
            else
            {
                final int size = mySerie.size();
                for(int index = 0; index < count && index < size; index++)
                {
                    serie.add(mySerie.get(index));
                }
            }
        }
        catch(RuntimeException e)
        {
            log.error("Caught Exception", e);
        }
    }

    /**
     * Replaces the data completely: mySerie becomes a copy, serie the caller's list, init runs
     * again to add panel and menu and set isOK, and only then createDiagrammTyp rebuilds, so the
     * rebuild sees the new isOK.
     */
    public void createNewPanel(List<Serie> serienListe) {

        mySerie = new ArrayList<Serie>(serienListe);
        setSerie(serienListe);
        isOK = init();
        createDiagrammTyp(diagrammTyp);
    }

    private boolean isSetSubtitleOhneTitle() {

        return setSubtitleOhneTitle;
    }



    /**
     * Keys for setParameter; the map is passed on to the model unchanged.
     */
    public enum DiagrammParameter{

        Color_SERIE_0,
        Color_SERIE_1,
        Color_SERIE_2,
        Color_SERIE_3,
        Color_SERIE_4,
        Color_SERIE_5,
        Color_SERIE_6,
        Color_SERIE_7,
        Color_SERIE_8,
        Color_SERIE_9,
        Color_SERIE_10,
        Color_SERIE_11,
        Color_SERIE_12,
        Color_SERIE_13,
        Color_SERIE_14,
        Color_SERIE_15,
        Color_FONT_TITEL,
        Color_FONT_LEGENDE,
        Color_FONT_ACHSE,
        Color_BACKGROUND,
        Color_RAHMENFARBE,
        Boolean_SET_ORIENTIERUNG_HORIZONTAL,
        LinienTyp_SET_LINIEN_TYP
    }

    /**
     * Setzt verschiedene Werte für die Oberfläche
     *
     * @param paramMap
     */
    public void setParameter(Map<DiagrammParameter, Object> paramMap){

        // Uses the field directly; it is already set because the constructor called getModel.
        diagrammModel.setParameter(paramMap);
    }

    private int absolutOrRelativ = 1;

    /**
     * Genau für das Diagramm KREIS2D oder KREIS3D Möglich
     *
     * @param param Absolute Werte oder Relative
     * @see KreisDiagramm
     */
    public void setKreisDiagrammLabelAbsolutOrRelativ(int param) {

        // Only 0 is kept; any other value, such as 2 or -1, becomes 1, and the chart is rebuilt at
        // once.
        switch(param){

            case 0:
                absolutOrRelativ = 0;
                break;

            default:
                absolutOrRelativ = 1;
                break;
        }

        createDiagrammTyp(diagrammTyp);
    }

    /*******************************************************************
     * Public Methoden
     *******************************************************************/

    public DiagrammPeriode getDiagrammPeriode() {
        return diagrammPeriode;
    }

    public DiagrammPeriode getDiagrammPeriodeAuswahl(){

        return diagrammPeriodeAuswahl;
    }

    /**
     * No rebuild here; the new period applies at the next createDiagrammTyp and the next pie
     * styling.
     */
    public void setDiagrammPeriodeAuswahl(DiagrammPeriode diagrammPeriode){

        diagrammPeriodeAuswahl = diagrammPeriode;
    }

    /**
     * Diagramm erhält eine Y Achsen Logarithmischemn Maßstab
     *
     * @param logarithmisch
     */
    public void setLogarithmisch(Boolean logarithmisch) {
        // A rebuild is needed because the LOGARITHMISCH Y type is assigned while the datasets are
        // created.
        this.logarithmisch = logarithmisch;
        createDiagrammTyp(diagrammTyp);
    }

    /*********************************************************************
     * Setzt die Ausrichtung der vertikalen Legende aller Diagramme
     *
     * @param ausrichtung
     * @see Ausrichtung
     *********************************************************************/
    public void setLegendeVertikaleAusrichtung(Ausrichtung ausrichtung){

        // LEFT and RIGHT have no vertical meaning and keep TOP.
        VerticalAlignment va = VerticalAlignment.TOP;

        switch(ausrichtung){

            case TOP:
                va = VerticalAlignment.TOP;
                break;

            case BOTTOM:
                va = VerticalAlignment.BOTTOM;
                break;

            case CENTER:
                va = VerticalAlignment.CENTER;
                break;

            default:
                break;
        }

        // changeChart reapplies the legend, so the change shows without a rebuild.
        verticalAlignment = va;
        changeChart(getModel());
    }

    /*********************************************************************
     * Setzt die Ausrichtung der Legende aller Diagramme
     *
     * Mögliche Parameter:
     * @see Ausrichtung
     *********************************************************************/
    public void setRectangleEdge(Ausrichtung ausrichtung){

        // CENTER has no edge mapping and keeps LEFT.
        RectangleEdge re = RectangleEdge.LEFT;

        switch(ausrichtung){

            case TOP:
                re = RectangleEdge.TOP;
                break;

            case BOTTOM:
                re = RectangleEdge.BOTTOM;
                break;

            case LEFT:
                re = RectangleEdge.LEFT;
                break;

            case RIGHT:
                re = RectangleEdge.RIGHT;
                break;

            default:
                break;
        }

        rectangleEdge = re;
        changeChart(getModel());
    }

    /**
     *
     * @param b Egal welches Interpolierzes Diagramm, Punkte zeichnen
     */
    public void setWithPoint(boolean b) {
        withPoint = b;
        createDiagrammTyp(diagrammTyp);
    }

    /***************************************************************
     * @param numberAxis
     * Mögliche Parameter
     * @see NumberAxisValue
     */
    public void setTickUnitSource(NumberAxisValue numberAxis){

        // The rebuild passes the chosen units to the XY chart constructors.
        TickUnitSource tickUnitSource = NumberAxis.createStandardTickUnits();

        switch (numberAxis) {
            case INTEGER:
                tickUnitSource = NumberAxis.createIntegerTickUnits();
                break;

            case STANDARD:
                tickUnitSource = NumberAxis.createStandardTickUnits();
                break;

            default:
                break;
        }

        this.tickUnitSource = tickUnitSource;
        createDiagrammTyp(diagrammTyp);
    }

    public void setAxisAngle(AxisAngle axisAngle){

        double angle = 0.0;
        switch (axisAngle) {
            case HORIZONTAL:
                angle = Math.PI / 2;
                getModel().setaxisLabelHorizontal(true);
                break;

            case VERTICAL:
                angle = 0.0;
                getModel().setaxisLabelHorizontal(false);
                break;

            default:
                break;
        }

        // The angle is stored, but the next axis styling in changeDaten recomputes it from the
        // model flag set above.
        this.angle = angle;
    }

    /**
     * Eine Serie beinhaltet somit zwei WertePaar Daten
     *
     * @param serie
     * @return Werte
     */
    private Double[] getMinMaxValueOfSerie(Serie serie){

        // Returns 0 as minimum and, as maximum, the largest Y truncated to int and rounded up to
        // the next multiple of 10: 47.8 gives 47, counted up to 50, and 130 stays 130. If every Y
        // is negative the maximum stays 0, and if every Y is null the list is empty and
        // Collections.max throws NoSuchElementException.
        Double[] minmax = new Double[2];

        List<Double> list = new ArrayList<Double>();

        for(WertePaar paar : serie){

            Number y = paar.getY();
            if(y != null)
                list.add(y.doubleValue());
        }

        minmax[0] = 0.0;

        int b, anz, max = 0;
        // Truncation drops the fraction before rounding, so 40.9 gives 40 with no step up.
        anz = (int) (Collections.max(list)).doubleValue();
        if(anz > max)
            max = anz;
        b = max % 10;
        minmax[1] = max * 1.0;

        // Counts max up by one until it divides by 10; b holds the remainder of the current value.
        while(b != 0){

            b = max % 10;

            if(b == 0){
                minmax[1] = max * 1.0;
                break;
            }

            else{
                max++;
            }
        }
        return minmax;
    }

    /**
     * Für alle Diagramme möglich
     *
     * @param setSubtitleOhneTitle
     */
    public void setSetSubtitleOhneTitle(boolean setSubtitleOhneTitle){

        // SET_ACHSE restyles the axis labels, and the changeChart call at the end of changeDaten
        // adds or removes the subtitles.
        this.setSubtitleOhneTitle = setSubtitleOhneTitle;
        changeDaten(FireObjectName.SET_ACHSE);
    }

    /**
     * Minimum und Maximum Wert der Y Achse des Diagramms
     *
     * @param min Minimum Anzahl
     * @param max Maximum Anzahl
     * @param setzen Man kann die Max und Min angaben nutzen oder wieder entfernen
     */
    public void setMinMaxYValue(int min, int max, boolean setzen) {
        // Only axis 0 gets these bounds; axes above 0 use the bounds computed from the data. With
        // setzen false the model's own bounds apply again.
        this.minmaxY0Value[0] = min;
        this.minmaxY0Value[1] = max;
        this.minmaxSetzen = setzen;
        changeDaten(FireObjectName.SET_ACHSE);
    }

    /**
     * Balken Diagramme:
     * Nur für Balken Daigramme möglich (BarChart)
     *
     * @param kategorieString das genaue Wort/Zahl/Datum wo ein "Rect" erhalten werden soll
     * @param serie der Farbbereich des Rect Hintergrundes
     */
    public void setBackgroundMarker(String kategorieString, int serie){

        // Only category plots get the marker; it shades the column whose key equals
        // kategorieString in the colour of the given series index, at 0.5 alpha behind the data.
        if(this.chart.getPlot() instanceof CategoryPlot){

            CategoryMarker marker = new CategoryMarker(kategorieString);
            marker.setDrawAsLine(false);
            marker.setAlpha(0.5f);
            marker.setPaint(getModel().getSerienColor(serie));
            // The marker goes onto the chart in the panel; a rebuild creates a new chart without
            // it.
            getChartPanel().getChart().getCategoryPlot().addDomainMarker(marker, Layer.BACKGROUND);
        }
    }

    /**
     * Balken Diagramme:
     * Nur für Balken Daigramme möglich (BarChart)
     *
     * @param axis Index der Domain-Achse (0 oder 1)
     * @param visible
     */
    public void setDomainAxisLabel(int axis, boolean visible){

        // Only axis index 0 or 1 is accepted, and setVisible hides the whole axis, ticks included,
        // not just its label.
        if(this.chart.getPlot() instanceof CategoryPlot && (axis == 1 || axis == 0)){

            chart.getCategoryPlot().getDomainAxis(axis).setVisible(visible);
        }
    }

    public Boolean getErstellePanelOhneFrame() {
        return erstellePanelOhneFrame;
    }

    public void setDateSubTitle(String subTitle){

        // Stored only; it shows at the next changeChart, after a resize or model event, and only
        // in subtitle mode.
        dateSubTitle = subTitle;
    }

    private Boolean isSetDateSubTitle(){

        // Any non-empty text counts as a date subtitle.
        return !(dateSubTitle.equals(""));
    }

    /**
     * Nur für SPIDERWEB Diagramm
     *
     * @param maxValue
     */
    public void setMaxValueSpiderWeb(double maxValue){

        maxValueSpiderWeb = maxValue;
        createDiagrammTyp(diagrammTyp);
    }

    /**
     * Nur für SPIDERWEB Diagramm
     *
     * @param prozent in Prozent
     */
    public void setInnereAbstandSpiderWeb(double prozent){

        innereAbstandSpiderWeb = prozent;
        createDiagrammTyp(diagrammTyp);
    }

    public Boolean getZeigeKonfiguration() {
        return zeigeKonfiguration;
    }

    /**
     * Passes the types to each menu that already exists; a menu not built yet receives nothing.
     */
    public void setMenuItemDiagrammTypDisabled(DiagrammTyp... diagrammTyps){

        if(menu != null)
            menu.setMenuItemDiagrammTypDisabled(diagrammTyps);


        if(menuAnsicht != null)
            menuAnsicht.setMenuItemDiagrammTypDisabled(diagrammTyps);
    }

    /**
     * Stored and returned by the getter; nothing else in this class reads it.
     */
    private boolean setFrameVisible = true;

    /**
     * Read by init for the menu and by the popup's series dialog, and pushed to the current menu
     * when set.
     */
    private boolean setUebrigeDatenCheckboxVisible = true;

    private CategoryLabelPositions categoryLabelPositions;

    public void setFrameVisible(boolean b) {

        this.setFrameVisible = b;
    }

    public boolean getFrameVisible() {

        return setFrameVisible;
    }

    /**
     * standard ist TRUE
     *
     * @param b
     */
    public void setUebrigeDatenCheckboxVisible(boolean b) {

        this.setUebrigeDatenCheckboxVisible = b;
        if(menu != null)
            menu.setUebrigeDatenCheckboxVisible(setUebrigeDatenCheckboxVisible);
    }

    private MenuAnsicht menuAnsicht;

    /**
     * Creates the view menu on first request and reuses it after that.
     */
    private MenuAnsicht getMenuAnsicht() {

        if(menuAnsicht == null)
            menuAnsicht = new MenuAnsicht(this, launcher);

        return menuAnsicht;
    }

    public void setCategoryLabelPositions1(LabelAusrichtung labelPositions) {

        // UP_45 is the starting value and stays when no case matches; the chart is rebuilt so the
        // category constructors receive the positions.
        categoryLabelPositions = CategoryLabelPositions.UP_45;

        switch (labelPositions) {
            case UP_45:
                categoryLabelPositions = CategoryLabelPositions.UP_45;
                break;
            case UP_90:
                categoryLabelPositions = CategoryLabelPositions.UP_90;
                break;
            case STANDARD:
                categoryLabelPositions = CategoryLabelPositions.STANDARD;
                break;
            case DOWN_45:
                categoryLabelPositions = CategoryLabelPositions.DOWN_45;
                break;
            case DOWN_90:
                categoryLabelPositions = CategoryLabelPositions.DOWN_90;
                break;
            default:

                break;
        }

        createDiagrammTyp(diagrammTyp);
    }





    /**
     *
     * @param value Wert für die Position des Markers (Datum oder Zahl)
     * @param label Beschriftung für den Marker
     * @param color
     * @param achse
     * 				0 == X-Achse
     * 				sonst Y-Achse
     */
    public void setMarker(Object value, String label, Color color, int achse){

        // Adds a marker line on an XY plot: a Date is placed at the first millisecond of its day
        // in the default time zone, a Number at its value parsed through toString. achse 0 adds it
        // to the domain axis, any other value to the range axis; other value types and non-XY
        // plots get no marker.
        Marker marker = null;

        if(this.chart.getPlot() instanceof XYPlot){

            XYPlot xyPlot = (XYPlot)this.chart.getPlot();

            if(value != null){

                if(value instanceof Date){

                    long millis1 = new Day((Date)value).getFirstMillisecond();
                    marker = new ValueMarker(millis1, color, new BasicStroke(1.0f));
                }

                else if(value instanceof Number){

                    marker = new ValueMarker(new Double(value.toString()), color, new BasicStroke(1.0f));
                }

                if(marker != null){

                    marker.setLabel( (label != null) ? label : "");

                    if(achse == 0){

                        xyPlot.addDomainMarker(marker, Layer.BACKGROUND);
                    }

                    else{

                        xyPlot.addRangeMarker(marker, Layer.BACKGROUND);
                    }
                }
            }
        }
    }

    /**
     * Draws a horizontal range line at value on XY or category plots; only the XY branch replaces
     * a null colour with the fixed RGB colour below.
     */
    public void setLinieAndereFarbe(int value, Color color){

        if(chart.getPlot() instanceof XYPlot){

            XYPlot xyPlot = (XYPlot)chart.getPlot();

            if(color == null){
                color = new Color(95, 95, 129);
            }

            // Line and outline share the same paint and a 1.0 stroke, drawn at full alpha behind
            // the data.
            ValueMarker marker = new ValueMarker(value,
                    color,
                    new BasicStroke(1.0f),
                    color,
                    new BasicStroke(1.0f),
                    1.0f);

            xyPlot.addRangeMarker(marker, Layer.BACKGROUND);
        }

        else if(chart.getPlot() instanceof CategoryPlot){

            CategoryPlot categoryPlot = (CategoryPlot)chart.getPlot();

            ValueMarker marker = new ValueMarker(value,
                    color,
                    new BasicStroke(1.0f),
                    color,
                    new BasicStroke(1.0f),
                    1.0f);

            categoryPlot.addRangeMarker(marker, Layer.BACKGROUND);
        }
    }


    /**
     *
     * @param intervall die Einheite muss bei Daten übereinstimmen
     * @param decimalFormat
     * @param achse 	0 == X-Achse
     * 					1 == Y-Achse
     * 					2 == X-/Y-Achse
     */
    public void setAchsenFormat(double intervall, String decimalFormat, int achse){

        // Sets the tick units an axis chooses from: intervall first, then every standard step
        // above it, all formatted with decimalFormat or "0". Intervall 3 gives units 3, 5, 10, 20
        // and so on; intervall 0 or below gives 1.0 plus fractions from 1.0E-7 to 0.5. On XY plots
        // achse 0, 1 and 2 select X, Y or both axes; on category plots only achse 1 has an effect.
        final double INTERVALL_VALUE;
        NumberFormat FORMAT = new DecimalFormat("0");

        if(intervall > 0){

            INTERVALL_VALUE = intervall;

        }

        else{

            INTERVALL_VALUE = 1.0;
        }

        if(decimalFormat != null && !decimalFormat.equals("")){

            FORMAT = new DecimalFormat(decimalFormat);
        }

        NumberTickUnit numberTickUnit = new NumberTickUnit(INTERVALL_VALUE, FORMAT);

        TickUnits tickUnits = new TickUnits();
        tickUnits.add(numberTickUnit);


        // Standard steps; only those above intervall are added, so with intervall 3 the values 1
        // and 2 are left out.
        final List<Double> asList = Arrays.asList(1.0, 2.0, 5.0, 10.0, 20.0, 50.0, 100.0, 200.0, 500.0, 1000.0, 2000.0,
                5000.0, 10000.0, 20000.0, 50000.0, 100000.0, 200000.0, 500000.0, 1000000.0,
                2000000.0, 5000000.0, 1.0E7, 2.0E7, 5.0E7, 1.0E8, 2.0E8, 5.0E8);

        // TickUnits keeps its units sorted, so the order of this list does not matter.
        final List<Double> asList1 = Arrays.asList(1.0E-7, 1.0E-6, 1.0E-5, 1.0E-4, 0.001, 0.01, 0.1, 2.5E-7, 2.5E-6,
                2.5E-5, 2.5E-4, 0.0025, 0.025, 0.25, 5.0E-7, 5.0E-6, 5.0E-5, 5.0E-4, 0.005, 0.05, 0.5);

        if(intervall > 0){

            for(Double value : asList){

                if(value > intervall){

                    tickUnits.add(new NumberTickUnit(value, FORMAT));
                }
            }
        }

        else{

            for(Double value : asList1){

                tickUnits.add(new NumberTickUnit(value, FORMAT));
            }
        }

        if(chart.getPlot() instanceof XYPlot){

            final XYPlot plot = (XYPlot)chart.getPlot();

            if(achse == 0 || achse == 2){
                //X-Achse

                int domainAxisCount = plot.getDomainAxisCount();

                for(int i = 0; i < domainAxisCount; i++){

                    // The instanceof test also filters out null axis slots.
                    if(plot.getDomainAxis(i) instanceof ValueAxis){

                        ValueAxis domainAxis = plot.getDomainAxis(i);
                        domainAxis.setStandardTickUnits(tickUnits);
                    }
                }
            }

            if(achse == 1 || achse == 2){
                //Y-Achse

                int rangeAxisCount = plot.getRangeAxisCount();

                for(int i = 0; i < rangeAxisCount; i++){

                    if(plot.getRangeAxis(i) instanceof ValueAxis){

                        ValueAxis rangeAxis = plot.getRangeAxis(i);
                        rangeAxis.setStandardTickUnits(tickUnits);
                    }
                }
            }
        }

        else if(chart.getPlot() instanceof CategoryPlot){

            final CategoryPlot plot = (CategoryPlot)chart.getPlot();

            if(achse == 1){
                //Y-Achse

                int rangeAxisCount = plot.getRangeAxisCount();

                for(int i = 0; i < rangeAxisCount; i++){

                    if(plot.getRangeAxis(i) instanceof ValueAxis){

                        ValueAxis rangeAxis = plot.getRangeAxis(i);
                        rangeAxis.setStandardTickUnits(tickUnits);
                    }
                }
            }
        }
    }
}
