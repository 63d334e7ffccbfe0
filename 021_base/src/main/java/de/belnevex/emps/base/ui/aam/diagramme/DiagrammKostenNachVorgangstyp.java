/*
 * Builds a pie chart of costs per process type. buildDiagramm reads the rows from the base class's
 * data collections and adds the value in column 3 of each row to one of six buckets, chosen by the
 * type object in column 13; any other constant goes to a remainder bucket. The sums become
 * translated, labelled pairs of a single series, which a StatistikGui renders as a 2D pie chart
 * with fixed colours and the legend at the bottom. The base class calls buildDiagramm each time
 * new data is set and places the returned panel in its centre.
 */
package de.belnevex.emps.base.ui.aam.diagramme;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class DiagrammKostenNachVorgangstyp extends DiagrammPanelAem {

	private static final long serialVersionUID = 1L;

	public DiagrammKostenNachVorgangstyp(LauncherInterface lau) {
		super(lau);
	}

	@Override
	protected JPanel buildDiagramm() {
		// Running sums per type all start at zero, so a type with no rows still gets a pair with
		// value 0 below.
		double countMehrung = 0;
		double countMinderung = 0;
		double countClaim = 0;
		double countQuali = 0;
		double countIntern = 0;
		double countAnfrage = 0;
		double countRest = 0;

		if (getDataCollections() != null) {
			for (ProjectQueryUebersichtDataCollection dc : getDataCollections()) {
				// Anfrage, Mehrung... ist in der 13ten Spalte
				ProjectQueryType type = (ProjectQueryType) dc.getEMPSObject(13);
				Integer javaConstant = type.getJavaConstant();
				// The constant picks the bucket. For example, two rows of constant 2 with 100.0
				// and 50.0 in column 3 leave countMehrung at 150.0.
				switch (javaConstant) {
					case 0: { // Anfrage
						countAnfrage += dc.getDouble(3);
						break;
					}
					case 1: { // Qualitaet
						countQuali += dc.getDouble(3);
						break;
					}
					case 2: { // Mehrung
						countMehrung += dc.getDouble(3);
						break;
					}
					case 3: { // Minderung
						countMinderung += dc.getDouble(3);
						break;
					}
					case 4: { // Claim
						countClaim += dc.getDouble(3);
						break;
					}
					case 5: { // interne Aenderungen
						countIntern += dc.getDouble(3);
						break;
					}
					// Every constant outside 0 to 5 is collected here and later shown as Sonstige.
					default: {
						countRest += dc.getDouble(3);
					}
				}
			}
		}

		Serie kostenverteilung = new Serie(launcher.getTranslator().translate("Kosten nach Vorgangstyp"));
		kostenverteilung.setYAchsenEinheit("");

		// Pairs are added in a fixed order that differs from the switch order: Anfrage, Qualität,
		// intern, Mehrung, Minderung, Claim.
		kostenverteilung.add(new StringYPaar(launcher.getTranslator().translate("Anfrage"), countAnfrage));
		kostenverteilung.add(new StringYPaar(launcher.getTranslator().translate("Qualität"), countQuali));
		kostenverteilung.add(new StringYPaar(launcher.getTranslator().translate("interne Änderungen"), countIntern));
		kostenverteilung.add(new StringYPaar(launcher.getTranslator().translate("Mehrung"), countMehrung));
		kostenverteilung.add(new StringYPaar(launcher.getTranslator().translate("Minderung"), countMinderung));
		kostenverteilung.add(new StringYPaar(launcher.getTranslator().translate("Claim"), countClaim));

		// The remainder pair is added only when its sum is positive, so a zero or negative
		// remainder is left out. The six named types are always added, even at zero.
		if (countRest > 0) {
			kostenverteilung.add(new StringYPaar(launcher.getTranslator().translate("Sonstige"), countRest));
		}

		StatistikGui statistikGui = new StatistikGui(this.launcher, "", "alleVorgaengeKosten",
				DiagrammTyp.KREIS2D,
				false, true, true,
				Arrays.asList(kostenverteilung), false, DiagrammPeriode.MONAT);

		Map<StatistikGui.DiagrammParameter, Object> map = new HashMap<>();
		// Colour slots 0 to 5 are listed in the same order as the pairs added above. Slot 6 gives
		// black to a seventh pair, which is Sonstige when it is present.
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_0, C_ANFRAGE);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_1, C_QUALITAET);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_2, C_INTERN);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_3, C_MEHRUNG);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_4, C_MINDERUNG);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_5, C_CLAIM);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_6, Color.BLACK);

		statistikGui.setParameter(map);
		statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikGui.setKreisDiagrammLabelAbsolutOrRelativ(0);

		JPanel panel = statistikGui.getPanel();
		panel.setPreferredSize(new Dimension(300, 300));
		return panel;
	}
}
