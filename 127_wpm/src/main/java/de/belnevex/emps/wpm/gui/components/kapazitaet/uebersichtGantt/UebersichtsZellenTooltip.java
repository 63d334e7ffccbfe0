/*
 * Builds a white tooltip panel for one cell of the capacity overview. It shows a red title for the
 * cell's date, formatted by the given SkalierungEnum, then the row's manufacturing process and
 * resource, and the cell's target time and load. When the cell carries load entries, it also shows
 * a sorted list of up to ten of them. The constructor stores the row, cell, scale and locale and
 * then builds every child in init, so the content is fixed once the object exists. init also
 * computes the preferred height from the number of listed entries, and getImage renders the
 * finished panel into an image.
 */
package de.belnevex.emps.wpm.gui.components.kapazitaet.uebersichtGantt;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ImageUtils;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.Auslastungsobject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.server.dataModel.msm.wpm.KapazitaetenProTagProElementObject2;
import de.belnevex.emps.server.dataModel.msm.wpm.UebersichtsDataCollection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class UebersichtsZellenTooltip extends JPanel {

	/**
	 * SUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by all instances; it draws only a one-pixel black line along the top edge, marking
	 * the start of each section.
	 */
	private final static MatteBorder TRENNSTRICHBORDER = BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK);

	private final UebersichtsDataCollection zeile;
	private final GesamtkapazitaetEnums.SkalierungEnum skalierungEnum;
	private final KapazitaetenProTagProElementObject2 zelle;
	private final Locale locale;

	public UebersichtsZellenTooltip(final UebersichtsDataCollection zeile, final KapazitaetenProTagProElementObject2 zelle,
			final GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, final Locale locale) {
		this.zeile = zeile;
		this.zelle = zelle;
		this.skalierungEnum = skalierungEnum;
		this.locale = locale;
		// init must run last because it reads all four fields through the getters; calling it
		// before the assignments would see nulls.
		this.init();
	}

	private UebersichtsDataCollection getZeile() {
		return zeile;
	}

	public KapazitaetenProTagProElementObject2 getZelle() {
		return zelle;
	}

	private GesamtkapazitaetEnums.SkalierungEnum getSkalierungEnum() {
		return skalierungEnum;
	}

	/**
	 * Overridden so the title text is built with the locale passed to the constructor rather than
	 * the component's inherited locale.
	 */
	@Override
	public Locale getLocale() {
		return locale;
	}

	private void init() {
		setBackground(Color.WHITE);
		// There are two columns: a filling content column and a 6-pixel right margin. There are
		// six rows: a 30-pixel title row followed by rows sized to their content. The add
		// constraints below are written as "column,row".
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL, 6 }, { 30, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } }));

		// The title text comes from the scale, so the same cell date reads differently depending
		// on the chosen SkalierungEnum.
		JLabel label = new JLabel(getSkalierungEnum().getLabelTitle(getZelle().getDatum(), getLocale()));
		label.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(Color.WHITE);
		label.setBackground(Color.RED);
		label.setOpaque(true);
		add(label, "0,0");

		// This first section label carries the separator line that divides it from the red title.
		label = new JLabel("<html><b>" + TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true) + "</b>: " + getZeile().getFertigungsverfahrenName()
				+ "</html>");
		label.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
		label.setBackground(Color.WHITE);
		label.setOpaque(true);
		label.setBorder(TRENNSTRICHBORDER);
		add(label, "0,1");

		label = new JLabel("<html><b>" + TranslatorTexteMsm.translate("Ressource", true) + "</b>: " + getZeile().getRessourcenName() + "</html>");
		label.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
		label.setBackground(Color.WHITE);
		label.setOpaque(true);
		add(label, "0,2");

		// A stored value of -1 is shown as the zero duration instead of being passed to Duration.
		// Every value then gets an " h" suffix.
		String auslastungSumme = (getZelle().getAuslastungSumme() == -1 ? Duration.ZERO_DURATION : new Duration(getZelle().getAuslastungSumme())) + " h";
		String sollAmTag = (getZelle().getSollAmTag() == -1 ? Duration.ZERO_DURATION : new Duration(getZelle().getSollAmTag())) + " h";

		// The inner panel has a fixed 267-pixel column. Its 47-pixel first row gives the wrapped
		// HTML heading room for several lines.
		JPanel panel = new JPanel(new TableLayout(new double[][] { { 267 }, { 47, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } }));
		label = new JLabel(String.format(
				TranslatorTexteMsm.translate("<html>Auslastung/Kapazität von der Ressource <i>%1s</i> für das Fertigungsverfahren <i>%2s</i>:</html>", true),
				getZeile().getRessourcenName(), getZeile().getFertigungsverfahrenName()));
		label.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
		label.setVerticalAlignment(SwingConstants.TOP);
		label.setBackground(Color.WHITE);
		label.setBorder(TRENNSTRICHBORDER);
		label.setOpaque(true);
		panel.add(label, "0,0");
		label = new JLabel("<html><b>" + TranslatorTexteMsm.translate("Sollzeit", true) + "</b>: " + sollAmTag + "</html>");
		label.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
		label.setBackground(Color.WHITE);
		label.setOpaque(true);
		panel.add(label, "0,1");
		label = new JLabel("<html><b>" + TranslatorTexteMsm.AUSLASTUNG(true) + "</b>: " + auslastungSumme + "</html>");
		label.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
		label.setBackground(Color.WHITE);
		label.setOpaque(true);
		panel.add(label, "0,3");
		add(panel, "0,3");

		// This is the extra height in pixels added to the base of 155 for the load list; it stays
		// 0 when the cell has no entries.
		int auslastungslistenhoehe = 0;

		List<Auslastungsobject> auslastungsobjectList = getZelle().getAuslastungsobjectList();
		if (auslastungsobjectList != null && !auslastungsobjectList.isEmpty()) {
			// 16 pixels are reserved for the list heading.
			auslastungslistenhoehe = 16;
			panel = new JPanel(new TableLayout(new double[][] { { 267 }, { TableLayout.PREFERRED, TableLayout.PREFERRED } }));
			label = new JLabel(TranslatorTexteMsm.translate("<html><b>Auflistung der Auslastungen</b>:</html>", true));
			label.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
			label.setVerticalAlignment(SwingConstants.TOP);
			label.setBackground(Color.WHITE);
			label.setBorder(TRENNSTRICHBORDER);
			label.setOpaque(true);
			panel.add(label, "0,0");

			// Sort order: null entries last, then ascending position, then tool project element
			// number, then duration in absolute minutes with null durations last. Entries equal on
			// all these keys compare as 0.
			auslastungsobjectList.sort(new Comparator<Auslastungsobject>() {
				@Override
				public int compare(final Auslastungsobject o1, final Auslastungsobject o2) {
					if (o1 == null && o2 == null) {
						return 0;
					}
					if (o1 == null) {
						return 1;
					}
					if (o2 == null) {
						return -1;
					}

					int compareTo = Integer.valueOf(o1.getPosition()).compareTo(o2.getPosition());
					if (compareTo == 0) {
						compareTo = o1.getWerkzeugProjektelementNummer().compareTo(o2.getWerkzeugProjektelementNummer());
					}

					if (compareTo == 0) {
						if (o1.getDauer() == null && o2.getDauer() == null) {
							return 0;
						}
						if (o1.getDauer() == null) {
							return 1;
						}
						if (o2.getDauer() == null) {
							return -1;
						}

						compareTo = Long.valueOf(o1.getDauer().getMinutenAbsolut()).compareTo(o2.getDauer().getMinutenAbsolut());
					}

					return compareTo;
				}
			});

			int counter = 0;
			String auslastungen = "<html>";
			for (Auslastungsobject auslastungsobject : auslastungsobjectList) {
				// Only the first ten sorted entries are listed. At the eleventh, an ellipsis line
				// is added with 16 more pixels and the loop stops.
				if (counter >= 10) {
					auslastungen += "...<br>";
					auslastungslistenhoehe += 16;
					break;
				}

				// Each entry takes two HTML lines: first the parent single part number and name,
				// then an indented tool project element with its duration in hours, an optional
				// medium-format completion date and the completion status name on a background of
				// its status colour.
				auslastungen += auslastungsobject.getUebergeordnetesEinzelteilNummer() + " " + auslastungsobject.getUebergeordnetesEinzelteilName()
						+ "<br>";
				auslastungen += "&nbsp;&nbsp;&nbsp;&nbsp;" + auslastungsobject.getWerkzeugProjektelementNummer() + " "
						+ auslastungsobject.getWerkzeugProjektelementName() + ": " + auslastungsobject.getDauer() + " h";
				if (auslastungsobject.getFertigstellungstermin() != null) {
					auslastungen += " (" + DateFormat.getDateInstance(DateFormat.MEDIUM).format(auslastungsobject.getFertigstellungstermin()) + ")";
				}
				auslastungen += " (<font style=\"background: "
						+ Colors.makeHexString(auslastungsobject.getFertigstellungsstatusColor()) + ";\">"
						+ auslastungsobject.getFertigstellungsstatusName() + "</font>)";
				auslastungen += " <br>";

				// Each entry adds 32 pixels, matching its two lines.
				auslastungslistenhoehe += 32;
				counter++;
			}
			auslastungen += "</html>";

			label = new JLabel(auslastungen);
			label.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 11));
			label.setBackground(Color.WHITE);
			label.setOpaque(true);
			panel.add(label, "0,1");

			add(panel, "0,5");
		}

		// Height is 155 plus the list height. For example, three entries give 155 + 16 + 3*32 =
		// 267, and twelve entries give 155 + 16 + 10*32 + 16 = 507.
		setPreferredSize(new Dimension(270, 155 + auslastungslistenhoehe));

	}

	/**
	 * Returns this panel painted into a BufferedImage by ImageUtils.paintNotVisibleComponent.
	 */
	public Image getImage() {
		BufferedImage bufferedImage = ImageUtils.paintNotVisibleComponent(this);
		return bufferedImage;
	}
}
