/*
 * Counts only the rows whose boolean in column 15 is true, grouped by the type in column 13, and
 * draws a 200x200 pie chart of the counts. Four types get their own slice. Every other type,
 * including constants 1 and 5, is counted as Sonstige. The counts form one Serie coloured by the
 * inherited C_* constants through a StatistikGui.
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

public class DiagrammAnzahlNachVorgangstypExterne extends DiagrammPanelAem{
	private static final long serialVersionUID = -2584137483664499571L;

	public DiagrammAnzahlNachVorgangstypExterne(LauncherInterface lau) {
		super(lau);
	}

	@Override protected JPanel buildDiagramm() {
		int countMehrung = 0;
		int countMinderung = 0;
		int countClaim = 0;
		int countAnfrage = 0;
		int countRest = 0;
		
		// With no collection list the four slices are shown as zero.
		if (getDataCollections() != null) {
		    for (ProjectQueryUebersichtDataCollection dc : getDataCollections()) {
		    	// Spalte 15: externer Vorgang, Spalte 13: Typ des Vorgangs
		    	if(dc.getBool(15) == true){
			        ProjectQueryType type = (ProjectQueryType) dc.getEMPSObject(13);
			        Integer javaConstant = type.getJavaConstant();
					// Only constants 0 (Anfrage), 2 (Mehrung), 3 (Minderung) and 4 (Claim) are
					// named here. For example, flagged rows of types 0, 2, 2 and 5 give Anfrage 1,
					// Mehrung 2 and Sonstige 1.
					switch (javaConstant) {
			        case 0: {
			            countAnfrage++;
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
			        default:
			            countRest++;
	                }
		        }
		    }
		}
		
		Serie kostenVerteilung = new Serie(launcher.getTranslator().translate("Anzahl nach Vorgangstyp"));
		kostenVerteilung.setYAchsenEinheit("");
		// This pair order (Mehrung, Claim, Minderung, Anfrage) differs from the constant order,
		// and the Color_SERIE entries below follow it position by position.
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Mehrung"), countMehrung));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Claim"), countClaim));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Minderung"), countMinderung));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Anfrage"), countAnfrage));
		if (countRest > 0) {
			kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Sonstige"), countRest));
		}

		StatistikGui statistikGui = new StatistikGui(launcher, "", "externeVorgaengeAnzahl", DiagrammTyp.KREIS2D, false, true, true, Arrays.asList(kostenVerteilung),false, DiagrammPeriode.MONAT);
		Map<StatistikGui.DiagrammParameter, Object> map = new HashMap<StatistikGui.DiagrammParameter, Object>();
		// Index n colours the n-th pair added above; BLACK at index 4 matches the Sonstige pair,
		// which exists only when countRest > 0.
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_0, C_MEHRUNG);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_1, C_CLAIM);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_2, C_MINDERUNG);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_3, C_ANFRAGE);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_4, Color.BLACK);
		statistikGui.setParameter(map);
		statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikGui.setKreisDiagrammLabelAbsolutOrRelativ(0);
		JPanel panel = statistikGui.getPanel();
		panel.setPreferredSize(new Dimension(200, 200));
		return panel;
	}
}
