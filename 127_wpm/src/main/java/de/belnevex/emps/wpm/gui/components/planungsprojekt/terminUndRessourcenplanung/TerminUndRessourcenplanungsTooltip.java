/*
 * Builds a fixed-width panel summarising one day cell of one planning row, for use as a tooltip,
 * and can paint itself to an image. The constructor stores the row, the cell, the scaling and the
 * locale, then calls init once. Init lays out a red title, the procedure, the chosen resource,
 * load versus capacity, and, if present, a list of at most ten load entries. The preferred height
 * grows with the number of entries in that list.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ImageUtils;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.Auslastungsobject;
import de.belnevex.emps.server.dataModel.msm.wpm.GesamtkapazitaetEnums;
import de.belnevex.emps.server.dataModel.msm.wpm.KapazitaetenProTagProElementObject2;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsDataCollection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class TerminUndRessourcenplanungsTooltip extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * One-pixel black line on the top edge only, used as a separator above the procedure label and
	 * above the load list heading.
	 */
	private static final MatteBorder TRENNSTRICHBORDER = BorderFactory.createMatteBorder(1, 0, 0, 0, Color.BLACK);
	private final SimulationsPlanungsDataCollection zeile;
	private final GesamtkapazitaetEnums.SkalierungEnum skalierungEnum;
	private final KapazitaetenProTagProElementObject2 zelle;
	private final Locale locale;
	
	public TerminUndRessourcenplanungsTooltip(
			SimulationsPlanungsDataCollection zeile,
			KapazitaetenProTagProElementObject2 zelle,
			GesamtkapazitaetEnums.SkalierungEnum skalierungEnum, Locale locale) {
		super();
		this.zeile = zeile;
		this.zelle = zelle;
		this.skalierungEnum = skalierungEnum;
		// All fields are assigned before init, because init reads them through the getters.
		this.locale = locale;
		init();
	}

	private SimulationsPlanungsDataCollection getZeile() {
		return zeile;
	}

	public KapazitaetenProTagProElementObject2 getZelle() {
		return zelle;
	}

	private GesamtkapazitaetEnums.SkalierungEnum getSkalierungEnum() {
		return skalierungEnum;
	}

	/**
	 * Returns the locale given to the constructor instead of the component's inherited one. The
	 * title formatting depends on it.
	 */
	@Override
	public Locale getLocale() {
		return locale;
	}
	
	private void init() {
		JLabel label;
		setBackground(Color.WHITE);
		// One filling column plus a 6-pixel margin. Rows: a 30-pixel title, then five
		// preferred-height rows, of which init fills 1, 2, 4 and 5.
		setLayout(
				new TableLayout(
                        new double[][]{
                                {TableLayout.FILL, 6},
                                {30, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}
                        }
                )
        );
		
		
		// The title text is produced by the scaling enum from the cell's date and this panel's
		// locale.
		label = new JLabel(getSkalierungEnum().getLabelTitle(getZelle().getDatum(), getLocale()));
		label.setFont(new Font("SansSerif", Font.BOLD, 18));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(Color.WHITE);
		label.setBackground(Color.RED);
		label.setOpaque(true);
		add(label, "0,0");

		label = new JLabel("<html><b>" + TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true) + "</b>: " + getZeile().getWerkzeugProjektelementFertigungsverfahrenName() + "</html>");
		label.setFont(new Font("SansSerif", Font.PLAIN, 11));
		label.setBackground(Color.WHITE);
		label.setOpaque(true);
		label.setBorder(TRENNSTRICHBORDER);
		add(label, "0,1");
		
		label = new JLabel("<html><b>" + TranslatorTexteMsm.translate("Gewählte Ressource", true) + "</b>: " + getZeile().getWerkzeugProjektelementRessourcenName() + "</html>");
		label.setFont(new Font("SansSerif", Font.PLAIN, 11));
		label.setBackground(Color.WHITE);
		label.setOpaque(true);
		add(label, "0,2");
		
		// A sum of -1 is shown as zero hours. Any other value is wrapped in a Duration and
		// suffixed with " h".
		String auslastungSumme = (getZelle().getAuslastungSumme() == -1 ? Duration.ZERO_DURATION : new Duration(getZelle().getAuslastungSumme())) + " h";
		String sollAmTag = (getZelle().getSollAmTag() == -1 ? Duration.ZERO_DURATION : new Duration(getZelle().getSollAmTag())) + " h";
		JPanel panel = new JPanel(
				new TableLayout(new double[][] {{267}, {47, TableLayout.PREFERRED, TableLayout.PREFERRED}})
		);
		// Inner 267-pixel column holding the load and capacity lines. Its first row has zero
		// height.
		panel = new JPanel(
				new TableLayout(new double[][] {{267}, {0, TableLayout.PREFERRED, TableLayout.PREFERRED}})
		);

		label = new JLabel("<html><b>" + TranslatorTexteMsm.AUSLASTUNG(true) + "</b>: " + auslastungSumme + "</html>");
		label.setFont(new Font("SansSerif", Font.PLAIN, 11));
		label.setBackground(Color.WHITE);
		label.setOpaque(true);
		panel.add(label, "0,1");

		label = new JLabel("<html><b>" + TranslatorTexteMsm.KAPAZITAET(true) + "</b>: " + sollAmTag + "</html>");
		label.setFont(new Font("SansSerif", Font.PLAIN, 11));
		label.setBackground(Color.WHITE);
		label.setOpaque(true);
		panel.add(label, "0,2");

		add(panel, "0,4");
		// Extra height beyond the base 110 pixels. It stays 0 when the cell has no load entries.
		int auslastungslistenhoehe = 0;
		List<Auslastungsobject> auslastungsobjectList = getZelle().getAuslastungsobjectList();
		if (auslastungsobjectList != null && !auslastungsobjectList.isEmpty()) {
			// 16 pixels for the list heading.
			auslastungslistenhoehe = 16;
			panel = new JPanel(
					new TableLayout(new double[][] {{267}, {TableLayout.PREFERRED, TableLayout.PREFERRED}})
			);

			label = new JLabel(TranslatorTexteMsm.translate("<html><b>Auflistung der Auslastungen</b>:</html>", true));
			label.setFont(new Font("SansSerif", Font.PLAIN, 11));
			label.setVerticalAlignment(SwingConstants.TOP);
			label.setBackground(Color.WHITE);
			label.setBorder(TRENNSTRICHBORDER);
			label.setOpaque(true);
			panel.add(label, "0,0");

			int counter = 0;
			String auslastungen = "<html>";
			for (Auslastungsobject auslastungsobject : auslastungsobjectList) {
				// At most ten entries are listed. An eleventh entry adds "..." and 16 pixels
				// instead, while exactly ten entries add no ellipsis.
				if (counter >= 10) {
					auslastungen += "...<br>";
					auslastungslistenhoehe += 16;
					break;
				}
				auslastungen += auslastungsobject.getUebergeordnetesEinzelteilNummer() + " " + auslastungsobject.getUebergeordnetesEinzelteilName() + "<br>";
				auslastungen += "&nbsp;&nbsp;&nbsp;&nbsp;" + auslastungsobject.getWerkzeugProjektelementNummer() + " " + auslastungsobject.getWerkzeugProjektelementName() + ": " + auslastungsobject.getDauer() + " h<br>";
				// Each entry takes two HTML lines, counted as 32 pixels.
				auslastungslistenhoehe += 32;
				counter++;
			}
			auslastungen += "</html>";

			label = new JLabel(auslastungen);
			label.setFont(new Font("SansSerif", Font.PLAIN, 11));
			label.setBackground(Color.WHITE);
			label.setOpaque(true);
			panel.add(label, "0,1");
			
			add(panel, "0,5");
		}
		
		// Example: three entries give 16 + 3 × 32 = 112 pixels, so 222 in total. Twelve entries
		// give 16 + 320 + 16 = 352 pixels, so 462 in total.
		setPreferredSize(new Dimension(270, 110 + auslastungslistenhoehe));
	}
	
	public Image getImage() {
		// Paints this already-built panel into a BufferedImage through ImageUtils, using the size
		// prepared by init.
		BufferedImage bufferedImage = ImageUtils.paintNotVisibleComponent(this);
		return bufferedImage;
	}

}
