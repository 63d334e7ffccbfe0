/*
 * Builds the calculation grid for one project delivery or service type: a Laufzeit block with
 * start and end dates, and a plan block with absolute and probability-weighted costs plus, for
 * hour-bearing types, hours. The constructor places label, method-call and getter entries cell by
 * cell, then fills the aufAbschlaege map that the lazily created GetValue objects read each time a
 * cell asks for its value. Material types drop both hours rows, and the add offset shifts the
 * later rows up. Shading comes next, and setContext hands over the element, which the currency
 * getter reads back through getContext.
 */
package de.belnevex.emps.pjp.model.kalkTabelleZPP;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationTableModel;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryGetter;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryMethodCall;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryString;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.server.dataModel.projekte.XProjektLieferLeistungsart;

import java.awt.SystemColor;
import java.text.NumberFormat;
import java.util.Map;

import javax.swing.JFrame;

public class KalkulationTableModelLieferLeistungsart extends KalkulationTableModel {
	
	private GetValue getterForPlanKosten;
	/**
	 * Plan values by key: "stunden" holds milliseconds, "betrag" the plan cost. The getters read
	 * this map at each getValue call, not at construction.
	 */
	private final Map<String, Double> aufAbschlaege;
	private GetValue getterForPlanKostenWaehrung;
	private GetValue getterForPlanStunden;
	private GetValue getterForPlanKostenWahrscheinlich;
	/**
	 * The element's real probability, multiplied into the "Plan (wahrsch.)" cost and hours cells.
	 */
	private final double wahrscheinlichkeit;
	private GetValue getterForPlanStundenWahrscheinlich;
	
	public KalkulationTableModelLieferLeistungsart(JFrame root, XProjektLieferLeistungsart element, LauncherInterface launcher, UndoStack undoStack, TerminController terminController) {
		super(7, 4, undoStack, terminController);
		
		// isMat is true when the type is not an hours carrier, and then no hours rows are built.
		boolean isMat = !element.getLieferLeistungsart().getIsStundenTraeger(); 
		
		final Translator t = launcher.getTranslator();
		wahrscheinlichkeit = element.getRealWahrscheinlichkeit();
		
		
		// Row offset, lowered by one for each skipped hours row so that the following rows close
		// the gap.
		int add = 0;
		setEntry(add + 0,	1,	new KalkulationsTableEntryString(launcher, (javax.swing.JComponent) root.getContentPane(), t.translate("Start")));
		setEntry(add + 0,	2,	new KalkulationsTableEntryString(launcher, (javax.swing.JComponent) root.getContentPane(), t.translate("Ende")));
		
		getEntry(add + 0, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Laufzeit");
		
		setEntry(add + 1,	0,	new KalkulationsTableEntryString(launcher, (javax.swing.JComponent) root.getContentPane(), getStringForLaufzeit(element, t)));
		getEntry(add + 1, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Laufzeit");	
		
		setEntry(add + 1,	1,	new KalkulationsTableEntryMethodCall(launcher, (javax.swing.JComponent) root.getContentPane(), "getRealDatumStart"));
		getEntry(add + 1, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Laufzeit");	
		
		setEntry(add + 1,	2,	new KalkulationsTableEntryMethodCall(launcher, (javax.swing.JComponent) root.getContentPane(), "getRealDatumEnde"));
		getEntry(add + 1, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Laufzeit");	
		
		// The own-Laufzeit cell exists only when the element has a parent, matching the tooltip's
		// choice between an own and an inherited runtime.
		if (element.getParent() != null) {
			setEntry(add + 1, 3, new KalkulationsTableEntryMethodCall(launcher, (javax.swing.JComponent) root.getContentPane(), "hasEigeneLaufzeit"));
			getEntry(add + 1, 3).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit");
			getEntry(add + 1, 3).setToolTipText(t.translate("<html>Gibt an, ob das Element eine <b>eigene Laufzeit</b> hat (Haken gesetzt), <br>oder ob die Laufzeit vom Elternelement <b>geerbt</b> ist (Haken gelöscht).</html>"));		
		}
		
		
		setEntry(add + 3, 0, 	new KalkulationsTableEntryString(launcher, (javax.swing.JComponent) root.getContentPane(), t.translate("Plan (absolut)"	)));
		getEntry(add + 3, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan");
			
		// The getter is created before aufAbschlaege is assigned. That works because the map is
		// only dereferenced inside getValue, after the constructor has finished filling it.
		setEntry(add + 3, 1,	new KalkulationsTableEntryGetter(launcher, (javax.swing.JComponent) root.getContentPane(), getGetterForPlanKosten(), 4));
		getEntry(add + 3, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan");
			
		setEntry(add + 3, 2,	new KalkulationsTableEntryGetter(launcher, (javax.swing.JComponent) root.getContentPane(), getGetterForPlanKostenWaehrung()));
		getEntry(add + 3, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan");
			
		
		// For material, add becomes -1, so "Plan (wahrsch.)" lands on row 4 instead of row 5.
		if (isMat) {
			add--;
		} else {
			setEntry(add + 4, 1,	new KalkulationsTableEntryGetter(launcher, (javax.swing.JComponent) root.getContentPane(), getGetterForPlanStunden(), 4));
			getEntry(add + 4, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan");
				
			setEntry(add + 4, 2,	new KalkulationsTableEntryString(launcher, (javax.swing.JComponent) root.getContentPane(), t.translate("h"), false));
			getEntry(add + 4, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan");
				
		}
			
		setEntry(add + 5, 0, 	new KalkulationsTableEntryString(launcher, (javax.swing.JComponent) root.getContentPane(), t.translate("Plan (wahrsch.)")));
		getEntry(add + 5, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan");
			
		setEntry(add + 5, 1,	new KalkulationsTableEntryGetter(launcher, (javax.swing.JComponent) root.getContentPane(), getGetterForPlanKostenWahrscheinlich(), 4));
		getEntry(add + 5, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan");
			
		setEntry(add + 5, 2,	new KalkulationsTableEntryGetter(launcher, (javax.swing.JComponent) root.getContentPane(), getGetterForPlanKostenWaehrung()));
		getEntry(add + 5, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan");
			
		
		// For material, add now reaches -2. The last plan row is row 4, against row 6 for hour
		// types.
		if (isMat) {
			add--;
		} else {
			setEntry(add + 6, 1,	new KalkulationsTableEntryGetter(launcher, (javax.swing.JComponent) root.getContentPane(), getGetterForPlanStundenWahrscheinlich(), 4));
			getEntry(add + 6, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan");
				
			setEntry(add + 6, 2,	new KalkulationsTableEntryString(launcher, (javax.swing.JComponent) root.getContentPane(), t.translate("h"), false));
			getEntry(add + 6, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan");
				
		}
		
		// The project element supplies the base map, and the next puts overwrite "stunden" and
		// "betrag" with the element's plan sums.
		aufAbschlaege = element.getProjektElement().getAufAbschlaegeFor(element.getLieferLeistungsart());
		aufAbschlaege.put("stunden", (double)element.getSummePlanstunden().getMilliSekundenAbsolut());
		aufAbschlaege.put("betrag", element.getSummePlankosten());
		// If the plan cost came back null, 0.0 is stored so that the cost getters, which unbox
		// this value, do not fail.
		if (aufAbschlaege.get("betrag") == null) {
			aufAbschlaege.put("betrag", 0.0);
		}
		// Keys that are absent from the supplied map default to 0.0.
		if (aufAbschlaege.get("aa_abs") == null) {
			aufAbschlaege.put("aa_abs", 0.0);
		}
		if (aufAbschlaege.get("stunden") == null) {
			aufAbschlaege.put("stunden", 0.0);
		}
		if (aufAbschlaege.get("gesamt") == null) {
			aufAbschlaege.put("gesamt", 0.0);
		}
		
		// The whole grid gets the darker shade first, and the data blocks are lightened
		// afterwards.
		setBackgroundColorForRange(0, 0, getColumnCount() - 1, getRowCount() - 1, SystemColor.controlShadow);

		setBackgroundColorForRange(1, 1, 3, 1, SystemColor.control);
		// The upper bound 4 + add + 2 follows the layout: 6 for hour types (add 0) and 4 for
		// material (add -2), each the last plan row.
		setBackgroundColorForRange(1, 3, 3, 4 + add + 2, SystemColor.control);
		
		// Set last, so the currency getter finds the element as context once cells are rendered.
		setContext(element);
	}

	
	
	/**
	 * Created on first use and cached, so repeated calls return the same instance.
	 */
	private GetValue getGetterForPlanStunden() {
		if (getterForPlanStunden == null) {
			getterForPlanStunden = new GetValue() {
				@Override
				public Object getValue() {
					// Milliseconds are divided by 3,600,000: 9,000,000 ms gives 2.5, formatted
					// with the default locale's number format.
					return NumberFormat.getNumberInstance().format(aufAbschlaege.get("stunden") / (1000d * 60d * 60d)); // Milli-Sekunden in Stunden
				}
			};
		}

		return getterForPlanStunden;
	}


	private GetValue getGetterForPlanStundenWahrscheinlich() {
		if (getterForPlanStundenWahrscheinlich == null) {
			getterForPlanStundenWahrscheinlich = new GetValue() {
				@Override
				public Object getValue() {
					// The same hours are weighted by probability, so 9,000,000 ms at 0.5 gives
					// 1.25.
					return NumberFormat.getNumberInstance().format(aufAbschlaege.get("stunden") / (1000d * 60d * 60d) * wahrscheinlichkeit); // Milli-Sekunden in Stunden
				}
			};
		}

		return getterForPlanStundenWahrscheinlich;
	}



	/**
	 * One cached instance serves both currency cells, in the absolute and the probable cost rows.
	 */
	private GetValue getGetterForPlanKostenWaehrung() {
		if (getterForPlanKostenWaehrung == null) {
			getterForPlanKostenWaehrung = new GetValue() {
				@Override
				public Object getValue() {
					// Returns null until the context is an XProjektLieferLeistungsart, and then
					// reads the currency of its project element.
					if (getContext() instanceof XProjektLieferLeistungsart) {
						return ((XProjektLieferLeistungsart) getContext()).getProjektElement().getWaehrung();
					}
					return null;
				}
			};
		}

		return getterForPlanKostenWaehrung;
	}

	private GetValue getGetterForPlanKosten() {
		if (getterForPlanKosten == null) {
			getterForPlanKosten = new GetValue() {
				@Override
				public Object getValue() {
					// "betrag" is defaulted to 0.0 in the constructor, so unboxing here does not
					// meet a null.
					return NumberFormat.getNumberInstance().format(aufAbschlaege.get("betrag"));
				}
			};
		}

		return getterForPlanKosten;
	}

	
	private GetValue getGetterForPlanKostenWahrscheinlich() {
		if (getterForPlanKostenWahrscheinlich == null) {
			getterForPlanKostenWahrscheinlich = new GetValue() {
				@Override
				public Object getValue() {
					// The cost is weighted by probability, so 1,000 at 0.75 is shown as 750.
					return NumberFormat.getNumberInstance().format(aufAbschlaege.get("betrag") * wahrscheinlichkeit);
				}
			};
		}

		return getterForPlanKostenWahrscheinlich;
	}
	
}
