/*
 * Renders one calendar day as a Swing table cell, with one panel instance reused for every cell.
 * getTableCellRendererComponent receives a Tageszeitbuchung, clears the previous color shares and
 * calls setTageszeitbuchung. That method derives flags for free day, background, contract absence,
 * holiday, bridge day and today, then builds the sorted color shares from the day's Urlaube.
 * paintComponent draws the background first, then the shares side by side from the left, then
 * overlays in a fixed order so the today frame and selection bars end up on top. All state is
 * overwritten on each render call.
 */
package de.belnevex.emps.base.ui.kalender.abwesenheitenKalender;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kalender.KalenderUtils;
import de.belnevex.emps.base.ui.kalender.model.KalenderObject;
import de.belnevex.emps.base.ui.renderer.util.KalenderTagSollzeitFarbanteile;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Brueckentage;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Panel, das einen Tag des Kalenders darstellt. Abwesenheiten werden entsprechend ihres Sollzeitanteils
 * nebeneinander gezeichnet. Wochenenden und Tage mit Sollzeit sind farbunterlegt. Feiertage, Brueckentage,
 * Abwesenheiten im Vertrag und der heutige Tag werden zusaetzlich markiert.
 */
public class PanelKalendertag extends JPanel implements TableCellRenderer, UIKonstanten {

    /**
     * Pixel thickness shared by the contract-absence bar, the holiday bar and the stroke of the
     * today frame.
     */
    public static final int FERIEN_STRICHSTAERKE = 5;
    public static final Color HEUTE_RAND = Color.RED;

    static final int STORNO_STRAFIERUNG_Y = 2;
    static final int STORNO_STRAFFIERUNG_X = 2;

    public final Color colorStornoGenehmigt;
    public final Color colorStornoBeantragt;
    /**
     * One entry per Urlaub of the current day. It is cleared before each render, filled by
     * generateUrlaube and sorted, and the sorted order is the left-to-right drawing order.
     */
    private final List<KalenderTagSollzeitFarbanteile> farbAnteile;
    protected boolean isSelected;
    protected KalenderObject.KalenderObjectTyp typ;
    protected RMKalender rmKalender;
    protected LauncherInterface launcher;
    protected Colors colors;

    protected Color background;

    protected Tageszeitbuchung tzb;

    /**
     * True when the day has no Sollzeit or its gross Sollzeit is not greater than zero. It drives
     * both the background color and the hatched drawing of absences.
     */
    protected boolean freierTag = false;

    private boolean isBrueckentag;

    protected boolean abwesendImVertrag;
    protected Color farbeAbwesendImVertrag;

    protected boolean isHeute;
    protected DateUtil heute;
    protected boolean isFeiertag;
    /**
     * Holiday valuation that scales the width of the holiday bar. It is only written when a
     * holiday exists, so it is read only while isFeiertag is true.
     */
    protected double feiertagsAnteil;
    private final Color feiertag;

    public PanelKalendertag(LauncherInterface launcher, RMKalender rmKalender) {
    	this.background = Color.WHITE;

        this.launcher = launcher;
        this.rmKalender = rmKalender;		//Hilfreich fuer die Farbauswahl
        this.colors = launcher.getColors();

        heute = launcher.getDataserver().getServerDate();
        // Truncated to the date so that the comparison with the booking date in
        // setTageszeitbuchung ignores the time of day.
        heute = heute.getOnlyDate();

        this.farbAnteile = new ArrayList<>();

        colorStornoGenehmigt = colors.getUrlaubStorniert();
        colorStornoBeantragt = colorStornoGenehmigt.brighter();

        setBorder(BorderFactory.createEmptyBorder(1, 0, 1, 0));
        setMinimumSize(new Dimension(30, 30));
        this.feiertag = launcher.getColors().getFeiertag();
    }

	public Color getFarbeAbwesendImVertrag() {
		return farbeAbwesendImVertrag;
	}

	public void setFarbeAbwesendImVertrag(Color farbeAbwesendImVertrag) {
		this.farbeAbwesendImVertrag = farbeAbwesendImVertrag;
	}

    public void setTageszeitbuchung(Tageszeitbuchung tzb) {
        this.tzb = tzb;
        if (tzb == null) {
            return;
        }
        
        // For example, a Sollzeit of zero or no Sollzeit at all makes the day free. This value
        // must be set before checkBackgroundColor, which reads it.
        freierTag = tzb.getSollZeit() == null || !tzb.getSollZeitBrutto().greaterThan(Duration.ZERO_DURATION);

        checkBackgroundColor();
        checkAbwesendImVertrag();
        checkFeiertag();
        checkBrueckentag();

        // Heute -Markierung
        final DateUtil date = tzb.getDate();
        // Both sides are date-only, so any booking on the server's current day gets the today
        // frame.
        isHeute = date.getOnlyDate().equals(heute);

        // Runs last and only appends to farbAnteile. The caller must clear that list first, or
        // shares from earlier cells pile up.
        generateUrlaube();

    }

    public Tageszeitbuchung getTageszeitbuchung() {
        return tzb;
    }

    private void checkBrueckentag() {
        final Brueckentage brueckentag = tzb.getBrueckentag();
        isBrueckentag = brueckentag != null;
    }


    private void checkFeiertag() {
		final XBankholidayLocation feiertag = tzb.getFeiertag();
		if (feiertag != null) {
			isFeiertag = true;
			feiertagsAnteil = feiertag.getValuation(); // 1.0 = normal;  < 1; halber Feiertag
		} else {
			isFeiertag = false;
		}
	}

    /**
     * Saturday and Sunday take priority, so a weekend day with Sollzeit still gets the weekend
     * color. White remains only for free weekdays.
     */
    private void checkBackgroundColor(){        // Samstag, Sonntag und Tage mit Sollzeit
        background = Color.WHITE;

        if (tzb.isSamstag()) {
            background = colors.getWochenendTag1(); // Samstag
        } else if (tzb.isSonntag()) {
            background = colors.getWochenendTag2(); // Sonntag
        } else if (!freierTag) {
            background = Colors.COLOR_SOLLZEIT_VORHANDEN;
        }
    }

    private void checkAbwesendImVertrag() {

        final Workcontract workcontract = tzb.getWorkcontract();
        if (workcontract == null) {
            abwesendImVertrag = false;
            return;
        }
        final AbwesenheitsartImVertrag abwesenheitsart = workcontract.getAbwesenheitsart();
        abwesendImVertrag = abwesenheitsart != null;
        if (abwesendImVertrag) {
            String farbe;
            // A missing or empty color string on the contract's absence type falls back to green.
            if ((farbe = abwesenheitsart.getFarbe()) != null && !farbe.isEmpty()) {
                final ColorWrapper colorWrapper = ColorWrapper.makeColorFromString(farbe);
                final Color colorFromWrapper = AbwesenheitsartAnTag.getColorFromWrapper(colorWrapper);
                setFarbeAbwesendImVertrag(colorFromWrapper);
            } else {
                setFarbeAbwesendImVertrag(Color.GREEN);
            }
        }
    }

    @Override
    public void paintComponent(Graphics g) {

        drawKalendertag((Graphics2D) g);
    }

    public void drawKalendertag(final Graphics2D g2) {

        final int width = getWidth();
        final int height = getHeight();

        // The selection-mixed background is reused as the second hatch color for absences on free
        // days.
        final Color bgd = KalenderUtils.getMixingColorBySelektion(background, isSelected());

        g2.setColor(bgd);
        // Hintergrund
        g2.fillRect(0, 0, width, height);

        // Without a booking, only the background is drawn.
        if (tzb == null) {
            return;
        }
        // The order matters because each step paints over the previous one. The shares come first,
        // then the top and bottom bars, the today frame, and finally the selection bars.
        paintAbwesenheiten(g2, width, height, bgd);
        paintAbwesendImVertrag(g2, width, height);
        paintBrueckentag(g2, width, height);

        paintFeiertag(g2, width, height);
        paintHeute(g2, width, height);


        paintSelektion(g2, width, height);

    }

    /**
     * Zeichnet die Selektionsbalken am oberen und unteren Rand.
     *
     * @param g2
     * @param width
     * @param height
     */
    protected void paintSelektion(Graphics2D g2, int width, int height) {

        if (isSelected) {

            g2.setColor(Color.DARK_GRAY);
            // oben
            g2.fillRect(0, 0, width, 2);
            // unten
            g2.fillRect(0, height - 2, width, 2);

        }
    }

    /**
     * Zeichnet alle Abwesenheiten eines Tages.
     *
     * @param g2
     * @param width
     * @param height
     * @param bgd
     */
    private void paintAbwesenheiten(final Graphics2D g2, final int width, final int height, final Color bgd) {
        int countx = 0;
        // Iterates over a copy of the share list rather than the list itself.
        for (final KalenderTagSollzeitFarbanteile anteil : new LinkedList<>(getFarbAnteile())) {

            Color farbe = anteil.getFarbe();

            // Selection /Editable
            farbe = KalenderUtils.getMixingColorBySelektion(farbe, isSelected());

            // A null mixed color stops the drawing of this share and of every share after it.
            if (farbe == null) {
                return;
            }

            final Color stornoFarbe = anteil.getStornoFarbe();
            final Color stornoFarbe2 = KalenderUtils.getMixingColorBySelektion(stornoFarbe, isSelected());

            final double sollzeitAnteil = anteil.getSollzeitAnteil();
            // Each share gets a width proportional to its factor, and countx advances by that
            // width so shares sit side by side. For example, width 40 with factor 0.5 gives 20 px.
            // Three shares of 1/3 give 13 px each, which totals 39 px.
            final int anteilBreite = (int) Math.round(width * sollzeitAnteil);

            boolean paintStraffiert = false;
            Color color1 = null;
            Color color2 = null;

            // Farbe zeichnen
            if (!anteil.isStornozustand()) {
                g2.setColor(farbe);
            } else {
                paintStraffiert = true;
                color1 = stornoFarbe2;
                color2 = farbe;
            }

            //prüfe auf freier Tag (z.B. samstag) und Stornozustand
            if (tzb.isSamstag() || tzb.isSonntag() || freierTag) {
                paintStraffiert = true;
                color2 = bgd;
                if (anteil.isStornozustand()) {
                    color1 = stornoFarbe2;
                } else {
                    color1 = farbe;
                }
            }

            if (paintStraffiert) {
                // Hatches with color1 and color2, passing 10 as the last argument.
                UiUtils.paintStraffiert(g2, countx, 0, anteilBreite, height, color1, color2, 10);
            } else {
                // Rechteck zeichnen
                g2.fillRect(countx, 0, anteilBreite, height);
            }
            countx = countx + anteilBreite;

        }
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
            final int row, final int column) {
        // Values that are not bookings render as a fresh empty JLabel.
        if (value instanceof Tageszeitbuchung) {

            this.setSelected(isSelected);
            // Clearing the shares must happen before setting the booking, because the same panel
            // serves every cell.
            hideAndCleanAllComponents();
            this.setTageszeitbuchung((Tageszeitbuchung) value);

            return this;
        } else {
            return new JLabel();
        }
    }

    public static Color getColorForStornozustand(IUrlaub.StornoZustand stornozustand, Colors colors) {
    	final Color ret;

        // BEANTRAGT maps to a brighter shade of the storno color and GENEHMIGT to the storno color
        // itself. Every other state maps to null. A null argument throws a NullPointerException
        // from the switch.
        switch (stornozustand) {
	        case BEANTRAGT:	ret = colors.getUrlaubStorniert().brighter(); break;
	        case GENEHMIGT:	ret = colors.getUrlaubStorniert(); break;
	        default:		ret = null;
        }
        return ret;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }


    public void setTyp(KalenderObject.KalenderObjectTyp typ) {
        this.typ = typ;
    }

    protected void hideAndCleanAllComponents() {
        getFarbAnteile().clear();
    }

    /**
     * Zeichnet den abwesend im Vertrag Balken auf die TZB.
     *
     * @param g2
     * @param width
     * @param height
     */
    protected void paintAbwesendImVertrag(final Graphics2D g2, final int width, final int height) {
        if (abwesendImVertrag) {
            g2.setColor(KalenderUtils.getMixingColorBySelektion(getFarbeAbwesendImVertrag(), isSelected()));
            g2.fillRect(0, 0, width, FERIEN_STRICHSTAERKE);
        }
    }

    /**
     * Zeichnet den "Heute"-Markierungsrahmen.
     *
     * @param g2
     * @param width
     * @param height
     */
    protected void paintHeute(final Graphics2D g2, final int width, final int height) {
        if (isHeute) {
            g2.setColor(KalenderUtils.getMixingColorBySelektion(HEUTE_RAND, isSelected()));
            // The 5 px stroke stays set on g2. Only paintSelektion draws after it, and it uses
            // fillRect, which the stroke does not affect.
            g2.setStroke(new BasicStroke(FERIEN_STRICHSTAERKE));
            g2.drawRect(0, 0, width - 2, height - 2);
        }
    }

    /**
     * Zeichnet das Kästchen für einen Brückentag
     *
     * @param g2
     * @param width
     * @param height
     */
    protected void paintBrueckentag(final Graphics2D g2, final int width, final int height) {
        if (isBrueckentag) {
            g2.setColor(KalenderUtils.getMixingColorBySelektion(colors.getBrueckentag(), isSelected()));
            // Draws a 4x4 square whose corner sits 10 px in from the bottom-right corner.
            g2.fillRect(width - 10, height - 10, 4, 4);
        }
    }

    /**
     *  Zeichnet einen unteren Balken für den Feiertag, relative Breite entsprechend des Feiertags.
     * @param g2
     * @param width
     * @param height
     */
	protected void paintFeiertag(final Graphics2D g2, final int width, final int height) {
		if (isFeiertag) {
			g2.setColor(KalenderUtils.getMixingColorBySelektion(feiertag, isSelected()));
			// The bar width is truncated. For example, width 40 with valuation 0.5 gives a 20 px
			// bar, and valuation 1.0 spans the full cell.
			g2.fillRect(0, height - FERIEN_STRICHSTAERKE, (int) (width * feiertagsAnteil), FERIEN_STRICHSTAERKE);
		}
	}

    /**
     * Generiert die Urlaube
     */
    protected void generateUrlaube() {
    	final List<Urlaub> urlaube = tzb.getUrlaube();

        for (final Urlaub urlaub : urlaube) {
            // The exception belongs to the whole booking, not to the individual Urlaub. When one
            // is present, every Urlaub of the day is skipped and no shares are added.
            final UrlaubAusnahme urlaubAusnahme = tzb.getUrlaubAusnahme();
            if (urlaubAusnahme != null) {
                continue;
            }

            final Color colorFromUrlaub = urlaub.getColorFromUrlaub(colors, rmKalender.isSolveAnonymisierung());
            final IUrlaub.StornoZustand stornoZustandEnum = urlaub.getStornoZustandEnum();
            final Color colorForStornozustand = getColorForStornozustand(stornoZustandEnum, colors);
            // The width factor is Faktor times the rating of the absence type, divided by 100. For
            // example, Faktor 1.0 and rating 50 give 0.5, which is half the cell width.
            final Double faktor = urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.0;

            final KalenderTagSollzeitFarbanteile kalenderTagSollzeitFarbanteile = new KalenderTagSollzeitFarbanteile(colorFromUrlaub, colorForStornozustand, faktor);

            getFarbAnteile().add(kalenderTagSollzeitFarbanteile);
        }

        // Sorting uses the shares' own ordering, which fixes their left-to-right position in
        // paintAbwesenheiten.
        Collections.sort(getFarbAnteile());
    }

    public List<KalenderTagSollzeitFarbanteile> getFarbAnteile() {
        return farbAnteile;
    }

	@Override
	public Color getBackground() {
		return background;
	}

}
