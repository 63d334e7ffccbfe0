/*
 * Counts the rows from getDataCollections() by the query type in column 13 and shows the totals as
 * a 2D pie chart. Each row goes into one of six type buckets or a catch-all. The counts become
 * translated label/value pairs in a single Serie, which a StatistikGui renders with the inherited
 * C_* colours at a preferred size of 300x300.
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

public class DiagrammAnzahlNachVorgangstypAlle extends DiagrammPanelAem {
	private static final long serialVersionUID = 1L;

	public DiagrammAnzahlNachVorgangstypAlle(LauncherInterface lau) {
		super(lau);
	}

	@Override
	protected JPanel buildDiagramm() {
		int countMehrung = 0;
		int countMinderung = 0;
		int countClaim = 0;
		int countQuali = 0;
		int countIntern = 0;
		int countAnfrage = 0;
		int countRest = 0;
		
		// If there is no collection list, all six type slices are shown with value 0.
		if (getDataCollections() != null) {
		    for (ProjectQueryUebersichtDataCollection dc : getDataCollections()) {
		        // Spalte 13: Typ des Vorgangs
		        ProjectQueryType type = (ProjectQueryType) dc.getEMPSObject(13);
		        // The switch unboxes this Integer, so every row must carry a non-null type with a
		        // non-null constant in column 13.
		        Integer javaConstant = type.getJavaConstant();
				// Constants map as follows: 0 Anfrage, 1 Qualität, 2 Mehrung, 3 Minderung, 4
				// Claim, 5 interne Änderungen; anything else goes to countRest.
				switch (javaConstant) {
		        case 0: {
		            countAnfrage++;
		            break;
		        }
		        case 1: {
		            countQuali++;
		            break;
		        }
		        case 2: {
		            countMehrung++;
		            break;
		        }
		        case 3: {
		            countMinderung++;
		            break;
                }
		        case 4: {
		            countClaim++;
		            break;
                }
		        case 5: {
		            countIntern++;
		            break;
                }
		        default:
		            countRest++;
                }
		    }
		}
		
		Serie kostenVerteilung = new Serie(launcher.getTranslator().translate("Anzahl nach Vorgangstyp"));
		kostenVerteilung.setYAchsenEinheit("");
		// The order of these pairs fixes the slice order and must match the Color_SERIE indices
		// below; for example, interne Änderungen (constant 5) is third, so it takes Color_SERIE_2.
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Anfrage"), countAnfrage));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Qualit\u00e4t"), countQuali));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("interne \u00c4nderungen"), countIntern));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Mehrung"), countMehrung));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Minderung"), countMinderung));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Claim"), countClaim));
		// A Sonstige slice appears only for unmapped constants; rows with types 0, 2, 2 and 8
		// yield Anfrage 1, Mehrung 2 and Sonstige 1.
		if (countRest > 0) {
			kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Sonstige"), countRest));
		}

		StatistikGui statistikGui = new StatistikGui(launcher, "", "alleVorgaengeAnzahl", DiagrammTyp.KREIS2D, false, true, true, Arrays.asList(kostenVerteilung),false, DiagrammPeriode.MONAT);
		Map<StatistikGui.DiagrammParameter, Object> map = new HashMap<StatistikGui.DiagrammParameter, Object>();
		// Colours are assigned by position: entries 0 to 5 mirror the six pairs above, and BLACK
		// at 6 applies only when a Sonstige pair exists.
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
