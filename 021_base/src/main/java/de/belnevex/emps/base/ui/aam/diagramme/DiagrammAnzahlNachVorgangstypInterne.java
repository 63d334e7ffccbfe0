/*
 * Counts only the rows whose boolean in column 15 is false, grouped by the type in column 13, and
 * draws the counts as a 200x200 pie chart. Three types get their own slice, and all other
 * constants are collected as Sonstige. The single Serie is coloured by position with the inherited
 * C_* constants.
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

public class DiagrammAnzahlNachVorgangstypInterne extends DiagrammPanelAem {
	private static final long serialVersionUID = -8131742507562161645L;

	public DiagrammAnzahlNachVorgangstypInterne(LauncherInterface lau) {
		super(lau);
	}

	@Override
	protected JPanel buildDiagramm() {
		int countQuali = 0;
		int countIntern = 0;
		int countAnfrage = 0;
		int countRest = 0;
		
		// If there is no collection list, three zero slices are shown.
		if (getDataCollections() != null) {
		    for (ProjectQueryUebersichtDataCollection dc : getDataCollections()) {
		    	// Spalte 15: externer Vorgang, Spalte 13: Typ des Vorgangs
		    	if(dc.getBool(15) == false){
			        ProjectQueryType type = (ProjectQueryType) dc.getEMPSObject(13);
			        Integer javaConstant = type.getJavaConstant();
					// Constant 0 counts as Anfrage, 1 as Qualität and 5 as interne Änderungen;
					// types such as 2, 3 or 4 in an unflagged row fall into countRest.
					switch (javaConstant) {
			        case 0: {
			            countAnfrage++;
			            break;
			        }
			        case 1: {
			            countQuali++;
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
		}
		
		Serie kostenVerteilung = new Serie(launcher.getTranslator().translate("Anzahl nach Vorgangstyp"));
		kostenVerteilung.setYAchsenEinheit("");
		// These pairs run Qualität, interne Änderungen, Anfrage; Color_SERIE_0 to Color_SERIE_2
		// below use that same order.
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Qualit\u00e4t"), countQuali));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("interne \u00c4nderungen"), countIntern));
		kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Anfrage"), countAnfrage));
		// For example, unflagged rows of types 1, 5, 5 and 3 give Qualität 1, interne Änderungen 2
		// and a Sonstige slice of 1, which takes the BLACK colour at index 3.
		if (countRest > 0) {
			kostenVerteilung.add(new StringYPaar(launcher.getTranslator().translate("Sonstige"), countRest));
		}

		StatistikGui statistikGui = new StatistikGui(launcher, "", "interneVorgaengeAnzahl", DiagrammTyp.KREIS2D, false, true, true, Arrays.asList(kostenVerteilung), false, DiagrammPeriode.MONAT);
		Map<StatistikGui.DiagrammParameter, Object> map = new HashMap<StatistikGui.DiagrammParameter, Object>();
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_0, C_QUALITAET);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_1, C_INTERN);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_2, C_ANFRAGE);
		map.put(StatistikGui.DiagrammParameter.Color_SERIE_3, Color.BLACK);
		statistikGui.setParameter(map);
		statistikGui.setRectangleEdge(StatistikGui.Ausrichtung.BOTTOM);
		statistikGui.setKreisDiagrammLabelAbsolutOrRelativ(0);
		JPanel panel = statistikGui.getPanel();
		panel.setPreferredSize(new Dimension(200, 200));
		return panel;
	}

}
