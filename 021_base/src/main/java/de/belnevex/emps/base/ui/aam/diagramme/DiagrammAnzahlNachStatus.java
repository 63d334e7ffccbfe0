/*
 * Counts the rows from getDataCollections() by the status in column 11 and shows the counts as a
 * 2D pie chart. buildDiagramm sorts each row into one of six status buckets or a catch-all, then
 * builds one Serie of translated label/count pairs. It hands that Serie to a StatistikGui that
 * takes its slice colours from the inherited C_* constants. The resulting panel has a preferred
 * size of 300x300.
 */
package de.belnevex.emps.base.ui.aam.diagramme;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.server.dataModel.DataCollection.ProjectQuery.ProjectQueryUebersichtDataCollection;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

public class DiagrammAnzahlNachStatus extends DiagrammPanelAem {
	private static final long serialVersionUID = -4774879618322477051L;

	public DiagrammAnzahlNachStatus(LauncherInterface lau) {
		super(lau); 
	}

	@Override protected JPanel buildDiagramm() {
		int countInArbeit = 0;
		int countOffen = 0;
		int countBeantwortet = 0;
		int countAntwortErhalten = 0;
		int countAbgeschlossen = 0;
		int countAbgelehnt = 0;
		int countRest = 0;
		
		// With no collection list every count stays 0, so the chart still shows six zero slices
		// and no Sonstige slice.
		if (getDataCollections() != null) {
		    for (ProjectQueryUebersichtDataCollection dc : getDataCollections()) {
		        // Spalte 11: Status des Vorgangs
		        ProjectQueryStatus status = (ProjectQueryStatus) dc.getEMPSObject(11);
		        // The switch unboxes this Integer, so each row needs a non-null status object with
		        // a non-null constant in column 11.
		        Integer javaConstant = status.getJavaConstant();
				// Constants 0 to 5 map to offen, beantwortet, Antwort erhalten, abgeschlossen,
				// abgelehnt and in Bearbeitung, in that order; any other value, such as 7, is
				// counted in countRest.
				switch (javaConstant) {
		        case 0: {
		            countOffen++;
		            break;
		        }
		        case 1: {
		            countBeantwortet++;
		            break;
		        }
		        case 2: {
		            countAntwortErhalten++;
		            break;
		        }
		        case 3: {
		            countAbgeschlossen++;
		            break;
		        }
		        case 4: {
		            countAbgelehnt++;
		            break;
                }
		        case 5: {
		            countInArbeit++;
		            break;
                }
		        default:
		            countRest++;
                }
		    }
		}
		
		Serie kostenVerteilung = new Serie(launcher.getTranslator().translate("Anzahl nach Status"));
		kostenVerteilung.setYAchsenEinheit("");
		// The pairs are added in display order, not constant order: in Bearbeitung (constant 5)
		// comes second, right after offen (constant 0).
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("offen"), countOffen));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("in Bearbeitung"), countInArbeit));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("abgeschlossen"), countAbgeschlossen));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("abgelehnt"), countAbgelehnt));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("beantwortet"), countBeantwortet));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Antwort erhalten"), countAntwortErhalten));
		// Sonstige is added only for unknown constants; for example, rows with constants 0, 0, 5
		// and 9 give offen 2, in Bearbeitung 1 and a Sonstige slice of 1.
		if (countRest > 0) {
			kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Sonstige"), countRest));
		}

		StatistikGui statistikGui = new StatistikGui(launcher, "", "vorgaengeAnzahlNachStatus", DiagrammTyp.KREIS2D, false, true, true, Arrays.asList(kostenVerteilung),false, DiagrammPeriode.MONAT);
		Map<StatistikGui.DiagrammParameter, Object> map = new HashMap<StatistikGui.DiagrammParameter, Object>();
		// Each Color_SERIE_n entry lines up with the n-th pair added above, so reordering the add
		// calls means reordering these entries too. The BLACK entry at index 6 has a matching pair
		// only when Sonstige was added.
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_0, C_OFFEN);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_1, C_IN_BEARBEITUNG);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_2, C_ABGESCHLOSSEN);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_3, C_ABGELEHNT);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_4, C_BEANTWORTET);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_5, C_ANTWORT_ERHALTEN);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_6, Color.BLACK);
		statistikGui.setParameter(map);
		statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikGui.setKreisDiagrammLabelAbsolutOrRelativ(0);
		JPanel panel = statistikGui.getPanel();
		panel.setPreferredSize(new Dimension(300, 300));
		return panel;
	}
}
