/*
 * Renders one cell of the absence calendar table as a Swing panel that shows either a calendar day
 * or a month caption. getTableCellRendererComponent clears the reused labels first. For a day it
 * stores the Auslastung value and passes the booking to setTageszeitbuchung, which fills the date
 * and weekday, may add an Auslastung bar icon, records the Ferientag flag and colors the date by
 * Feiertag. For a month it only fills the full-width label. Painting draws the child labels and
 * then, for days only, overlays the Ferientag stripe, paintHeute and the selection frame.
 */
package de.belnevex.emps.orga.kalender;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalender.KalenderUtils;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.PanelKalendertag;
import de.belnevex.emps.base.ui.kalender.model.KalenderObject;
import de.belnevex.emps.base.ui.kalender.model.Kalendertag;
import de.belnevex.emps.base.ui.kalender.model.Monat;
import de.belnevex.emps.base.ui.renderer.util.SaeulenIcon;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.text.SimpleDateFormat;

import javax.swing.JLabel;
import javax.swing.JTable;

public class PanelKalendertagAbwesenheiten extends PanelKalendertag {

	/**
	 * Thickness in pixels of the selection frame lines, also used to inset the Ferientag stripe
	 * from the cell edge.
	 */
	private static final int  BORDER_WIDTH      = 2;

	private static final long serialVersionUID  = 4473344779832973311L;

	/**
	 * Width of layout column 0 and the thickness of the Ferientag and abwesendImVertrag stripes.
	 */
	private static final int BREITE_AUSLASTUNG = 5;

	/**
	 * Date column width for the vertical view and for the BIG horizontal size; BREITE_DATUM_HOR is
	 * used for the SMALL horizontal size.
	 */
	private static final int BREITE_DATUM = 20;
	private static final int BREITE_DATUM_HOR = 16;

	private static final SimpleDateFormat DATE_FORMATTER_WOCHENTAG = new SimpleDateFormat("EE");


	private static final Font FONT_DATUM_BIG = new Font("Dialog", Font.BOLD, 18);
	private static final Font FONT_DATUM_MIDDLE = new Font("Dialog", Font.BOLD, 16);
	private static final Font FONT_DATUM_SMALL = new Font("Dialog", Font.BOLD, 14);
	private static final Font FONT_WOCHENTAG = new Font("Dialog", Font.PLAIN, 8);
	private static final Font FONT_FEIERTAG = new Font("Dialog", Font.PLAIN, 10);
	private static final Font FONT_MONAT = new Font("Dialog", Font.BOLD, 12);

	private JLabel lbDatum;
	private JLabel lbWochentag;
	private JLabel lbFull;
	private JLabel lbCenter;

	private final Abwesenheitskalender abwesenheitskalender;
	private boolean isFerientag;
	private Double auslastung;
	private JLabel lbAuslastung;
	/**
	 * Orientation the current layout was built for; drawKalendertag compares it with the
	 * calendar's orientation to detect a change.
	 */
	private boolean verticalView;
	private Abwesenheitskalender.Kalendersize groese;

	public PanelKalendertagAbwesenheiten(LauncherInterface launcher, Abwesenheitskalender abwesenheitskalender) {
		super(launcher, abwesenheitskalender);
		this.abwesenheitskalender = abwesenheitskalender;
		this.verticalView = abwesenheitskalender.isVerticalView();
		setLayout();
	}

	/**
	 * Reads orientation and size from the calendar and rebuilds the TableLayout. It must run from
	 * the constructor because the getters create the labels that hideAndCleanAllComponents and
	 * setTageszeitbuchung dereference without null checks.
	 */
	private void setLayout() {
		this.verticalView = abwesenheitskalender.isVerticalView();
		this.groese = abwesenheitskalender.getGroese();

		if (verticalView) {
			double[][] size = { { BREITE_AUSLASTUNG, BREITE_DATUM, -BORDER_WIDTH, TableLayout.FILL },  //Spalten
					{ 10, 0, 8 } }; //Zeilen

			TableLayout mgr = new TableLayout(size);
			setLayout(mgr);

			add(getLabelAuslastung(), 						"0,0 0,2 ");
			add(getLabelDatum(),							"1,0 1,2 ,R,B");
			getLabelDatum().setFont(FONT_DATUM_MIDDLE);
			add(getLabelWochentag(), 						"2,2 ,L,B");
			add(getLabelCenter(), 							"3,0,3,2 ,R,T");
			add(getLabelFull(),								"0,0 3,2 ,C,C");
		} else {
			double breiteDatum = 0;
			Font datumFont = FONT_DATUM_SMALL;

			// Only BIG and SMALL are handled; any other size keeps the small font and a date
			// column width of 0.
			switch (groese) {
			case BIG:
				datumFont = FONT_DATUM_MIDDLE;
				breiteDatum = BREITE_DATUM;
				break;
			case SMALL:
				datumFont = FONT_DATUM_SMALL;
				breiteDatum = BREITE_DATUM_HOR;
				break;
			}

			double[][] size = { { BREITE_AUSLASTUNG, breiteDatum, -BORDER_WIDTH, TableLayout.FILL },  //Spalten
					{ 10, 0, 8 } }; //Zeilen

			TableLayout mgr = new TableLayout(size);
			setLayout(mgr);

			add(getLabelAuslastung(), 						"0,0 0,2 ");
			add(getLabelDatum(),							"1,0 1,2 ,R, T");
			getLabelDatum().setFont(datumFont);
			add(getLabelWochentag(), 						"2,0 2,2 ,L,T");
			add(getLabelCenter(), 							"3,0,3,2 ,R,T");
			add(getLabelFull(),								"0,0 3,2 ,C,C");
		}
	}

	/**
	 * Lazily created labels keep the same instances across repeated setLayout calls, so re-adding
	 * moves existing components instead of creating duplicates.
	 */
	private JLabel getLabelAuslastung() {
		if (lbAuslastung == null) {
			lbAuslastung = new JLabel();
			lbAuslastung.setOpaque(false);
			lbAuslastung.setVerticalAlignment(JLabel.BOTTOM);
		}
		return lbAuslastung;
	}


	private Component getLabelCenter() {
		if (lbCenter == null) {
			lbCenter = new JLabel();
			lbCenter.setOpaque(false);
			lbCenter.setFont(FONT_FEIERTAG);
		}
		return lbCenter;
	}


	private JLabel getLabelFull() {
		if (lbFull == null) {
			lbFull = new JLabel();
			lbFull.setOpaque(false);
		}
		return lbFull;
	}


	private JLabel getLabelWochentag() {
		if (lbWochentag == null) {
			lbWochentag = new JLabel();
			lbWochentag.setOpaque(false);
			lbWochentag.setFont(FONT_WOCHENTAG);
		}
		return lbWochentag;
	}


	private JLabel getLabelDatum() {
		if (lbDatum == null) {
			lbDatum = new JLabel();
			lbDatum.setFont(FONT_DATUM_MIDDLE);
			lbDatum.setForeground(Color.BLACK);
			lbDatum.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
			lbDatum.setAlignmentY(JLabel.BOTTOM_ALIGNMENT);
			lbDatum.setOpaque(false);
		}
		return lbDatum;
	}


	/**
	 * Runs before every render because one panel instance is reused for all cells. The Auslastung
	 * icon must be removed here because checkAuslastung only ever sets it, so without this reset a
	 * bar would carry over to the next day.
	 */
	@Override
	protected void hideAndCleanAllComponents() {
		super.hideAndCleanAllComponents();
		lbDatum.setVisible(false);
		lbDatum.setText(null);
		lbDatum.setForeground(Color.BLACK);
		lbWochentag.setVisible(false);
		lbWochentag.setText(null);
		lbFull.setVisible(false);
		lbFull.setText(null);
		lbCenter.setVisible(false);
		lbCenter.setText(null);
		lbAuslastung.setIcon(null);
	}


	/**
	 * Returns with the labels still hidden when the inherited tzb is null after the super call.
	 */
	@Override
	public void setTageszeitbuchung(Tageszeitbuchung tzb) {
		super.setTageszeitbuchung(tzb);

		if (this.tzb == null)
			return;

		lbDatum.setVisible(true);
		lbWochentag.setVisible(true);
		lbCenter.setVisible(true);

		DateUtil date = tzb.getDate();

		lbDatum.setText(date.getDayOfMonth() + "");
		String stringWochentag = DATE_FORMATTER_WOCHENTAG.format(date);
		lbWochentag.setText(stringWochentag);

		// Uses the auslastung field, so getTableCellRendererComponent stores it before calling
		// this method.
		checkAuslastung();

		isFerientag = abwesenheitskalender.isFerientag(date);

		checkFeiertag(tzb);
	}


	/**
	 * Reads the inherited isFeiertag and feiertagsAnteil. A share of 1 or more colors the date
	 * red, a partial share such as 0.5 colors it orange (255,102,51), and a normal day uses dark
	 * gray.
	 */
	private void checkFeiertag(Tageszeitbuchung tzb) {
		XBankholidayLocation feiertag = tzb.getFeiertag();

		if (isFeiertag) {
			String name = feiertag.getBankHoliday().getName();
			lbCenter.setText(name + " ");
			lbCenter.setToolTipText(name);
			if (feiertagsAnteil >= 1) {
				lbDatum.setForeground(Color.RED);
			} else {
				lbDatum.setForeground(new Color(255, 102, 51));
			}
		} else {
			lbDatum.setForeground(new Color(70, 70, 70));
		}
	}


	/**
	 * Shows a bar only when display is enabled and the value reaches the threshold. For example,
	 * 87.6 with threshold 80 gives an icon built from 88, while 75 gives none.
	 */
	private void checkAuslastung() {
		boolean showAuslastung = abwesenheitskalender.isShowAuslastung();
		Double schwellwert = abwesenheitskalender.getSchwellwert();

		if (showAuslastung && auslastung != null && schwellwert != null && auslastung >= schwellwert) {
			SaeulenIcon saeulenIcon = new SaeulenIcon(Math.round(auslastung.doubleValue()), 16);
			lbAuslastung.setIcon(saeulenIcon);
		}
	}


	/**
	 * Sets antialiasing hints, then paints the child labels before the day overlays, so the
	 * stripes and frame appear on top of the text.
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING,RenderingHints.VALUE_RENDER_QUALITY);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

		super.paintComponents(g);

		// typ is null when the last render got a null value, so no day decoration is drawn.
		if (typ == null)
			return;

		switch (typ) {
			case KALENDERTAG:
				drawKalendertag(g2);
				break;
		}
	}


	@Override
	public void drawKalendertag(Graphics2D g2) {
		super.drawKalendertag(g2);

		final int width = this.getWidth();
		final int height = this.getHeight();

		if (tzb == null)
			return;

		// Rebuilds the layout lazily when the calendar switched orientation after this panel was
		// laid out.
		if (abwesenheitskalender.isVerticalView() != verticalView) {
			setLayout();
		}

		paintFerientag(g2, width, height);

		paintHeute(g2, width, height);

		paintSelektion(g2, width, height);
	}


	/**
	 * Fills a BREITE_AUSLASTUNG-wide strip along the left edge in the vertical view, or along the
	 * top edge in the horizontal view.
	 */
	protected void paintAbwesendImVertrag(Graphics2D g2, final int width, final int height) {
		if (abwesendImVertrag) {
			g2.setColor(KalenderUtils.getMixingColorBySelektion(farbeAbwesendImVertrag, isSelected()));
			if (verticalView) {
				g2.fillRect(0, 0, BREITE_AUSLASTUNG, height);
			} else {
				g2.fillRect(0, 0, width, BREITE_AUSLASTUNG);
			}
		}
	}


	/**
	 * In the vertical view, a cell 60 pixels wide gets the stripe at x = 60 - 5 - 2 = 53. This
	 * keeps the rightmost 2 pixels free for the selection frame, and the horizontal view mirrors
	 * that at the bottom.
	 */
	private void paintFerientag(Graphics2D g2, final int width, final int height) {
		if (isFerientag) {
			g2.setColor(KalenderUtils.getMixingColorBySelektion(colors.getFerien(), isSelected()));
			if (verticalView) {
				g2.fillRect(width -BREITE_AUSLASTUNG - BORDER_WIDTH, 0, BREITE_AUSLASTUNG, height);
			} else {
				g2.fillRect(0, height - BREITE_AUSLASTUNG - BORDER_WIDTH, width, BREITE_AUSLASTUNG);
			}
		}
	}


	@Override
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
		this.setSelected(isSelected);
		// Cleared first so that a null value leaves no stale type for paintComponent.
		this.typ = null;

		if (value == null) {
			return null;
		} else {

			hideAndCleanAllComponents();

			KalenderObject kalenderObject = (KalenderObject)value;
			this.typ = kalenderObject.getTyp();
			switch (typ) {
				case KALENDERTAG:
					Kalendertag tag = (Kalendertag)kalenderObject;
					auslastung = tag.getAuslastung();
					setTageszeitbuchung(tag.getTzb());
					break;
				case MONAT:
					Monat monat = (Monat)kalenderObject;
					setMonat(monat.getText());
					break;
			}
		}

		return this;
	}


	void setMonat(String text) {
		lbFull.setVisible(true);
		lbFull.setText(text);
		lbFull.setFont(FONT_MONAT);
	}


	public void setAuslastung(Double auslastungValue) {
		auslastung = auslastungValue;
	}


	/**
	 * Left empty so that no Feiertag painting runs here; the Feiertag is shown through the date
	 * color and the name in lbCenter instead.
	 */
	@Override
	protected void paintFeiertag(Graphics2D g2, final int width, final int height) {}

	/**
	 * Draws an orange frame around selected cells. The lines along the running direction are drawn
	 * on every selected cell, and the cross lines only at START and ENDE. A vertical run of
	 * selected days therefore forms one continuous box, with the top line on the first day and the
	 * bottom line on the last.
	 */
	protected void paintSelektion(Graphics2D g2, final int width, final int height) {
		SelektionsPosition selektionsPosition = abwesenheitskalender.getSelektionsPosition(tzb);

		if (isSelected) {
			g2.setColor(new Color(255, 128, 0));
			if (abwesenheitskalender.isVerticalView()) {
				g2.fillRect(0, 0, 2, height); // links
				g2.fillRect(width-BORDER_WIDTH, 0, BORDER_WIDTH, height); // rechts

				switch (selektionsPosition) {
				case START:
					g2.fillRect(0, 0, width, BORDER_WIDTH); // oben
					break;
				case ENDE:
					g2.fillRect(0, height-BORDER_WIDTH, width, BORDER_WIDTH); // unten
					break;
				case START_UND_ENDE:
					g2.fillRect(0, 0, width, BORDER_WIDTH); // oben
					g2.fillRect(0, height-BORDER_WIDTH, width, BORDER_WIDTH); // unten
					break;
				}
			} else {
				g2.fillRect(0, 0, width, BORDER_WIDTH); // oben
				g2.fillRect(0, height-BORDER_WIDTH, width, BORDER_WIDTH); // unten

				switch (selektionsPosition) {
				case START:
					g2.fillRect(0, 0, BORDER_WIDTH, height); // links
					break;
				case ENDE:
					g2.fillRect(width-BORDER_WIDTH, 0, BORDER_WIDTH, height); // rechts
					break;
				case START_UND_ENDE:
					g2.fillRect(0, 0, BORDER_WIDTH, height); // links
					g2.fillRect(width-BORDER_WIDTH, 0, BORDER_WIDTH, height); // rechts
					break;
				}
			}
		}
	}
}
