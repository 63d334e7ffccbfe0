/*
 * Builds a calculation grid for one delivery or service type of a project. A runtime row shows
 * start and end, plus an own-runtime flag for elements with a parent. Absolute and probable plan
 * cost rows follow, each with an hours row unless the type carries no hours. Plan figures come
 * from a map of surcharges and sums filled once in the constructor, so they show values as of
 * construction, while the currency cell asks the current context each time. setContext is called
 * last, after every entry is placed.
 */
package de.belnevex.emps.pjp.model.kalkTabelleZPP;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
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

import javax.swing.JComponent;
import javax.swing.JFrame;

public class KalkulationTableModelLieferLeistungsart extends KalkulationTableModel {

	/**
	 * Lazily built cell value sources: each is created on first request and then reused, so cells
	 * sharing one see the same object.
	 */
	private GetValue getterForPlanKosten;
	/**
	 * Keys read here are betrag and stunden; the constructor also makes sure aa_abs and gesamt are
	 * never null.
	 */
	private final Map<String, Double> aufAbschlaege;
	private GetValue getterForPlanKostenWaehrung;

	private GetValue getterForPlanStunden;

	private GetValue getterForPlanKostenWahrscheinlich;

	/**
	 * Factor applied to plan cost and hours for the probable rows.
	 */
	private final double wahrscheinlichkeit;

	private GetValue getterForPlanStundenWahrscheinlich;
	
	public KalkulationTableModelLieferLeistungsart(JFrame root, XProjektLieferLeistungsart element, LauncherInterface launcher, UndoStack undoStack, TerminController terminController) {
		// The entries below use rows 0 to 6 and columns 0 to 3.
		super(7, 4, undoStack, terminController);
		
		// A type that is not hours-bearing skips both hours rows.
		boolean isMat = !element.getLieferLeistungsart().getIsStundenTraeger();
		
		Translator t = launcher.getTranslator();
		
		wahrscheinlichkeit = element.getRealWahrscheinlichkeit();
		
		// Row offset that drops by one for each skipped hours row, so later rows move up and close
		// the gap.
		int add = 0;
		
		setEntry(add +0, 1, new KalkulationsTableEntryString(launcher, (JComponent)root.getContentPane(), t.translate("Start")));
		setEntry(add +0, 2, new KalkulationsTableEntryString(launcher, (JComponent)root.getContentPane(), t.translate("Ende")));
		getEntry(add +0, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Laufzeit", new ModulabbildArgs[0]);
		
		setEntry(add +1, 0, new KalkulationsTableEntryString(launcher, (JComponent)root.getContentPane(), getStringForLaufzeit(element, t)));
		getEntry(add +1, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Laufzeit", new ModulabbildArgs[0]);
		// Start and end dates come from calling the named method instead of being fixed text.
		setEntry(add +1, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent)root.getContentPane(), "getRealDatumStart"));
		getEntry(add +1, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Laufzeit", new ModulabbildArgs[0]);
		setEntry(add +1, 2, new KalkulationsTableEntryMethodCall(launcher, (JComponent)root.getContentPane(), "getRealDatumEnde"));
		getEntry(add +1, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Laufzeit", new ModulabbildArgs[0]);
		
		// An element without a parent gets no own-runtime flag.
		if(element.getParent() != null) {
			setEntry(add +1, 3, new KalkulationsTableEntryMethodCall(launcher, (JComponent)root.getContentPane(), "hasEigeneLaufzeit"));
			getEntry(add +1, 3).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit", new ModulabbildArgs[0]);
			getEntry(add +1, 3).setToolTipText(t.translate("<html>Gibt an, ob das Element eine <b>eigene Laufzeit</b> hat (Haken gesetzt), <br>oder ob die Laufzeit vom Elternelement <b>geerbt</b> ist (Haken gelöscht).</html>"));
		}
		
		setEntry(add +3, 0, new KalkulationsTableEntryString(launcher, (JComponent)root.getContentPane(), t.translate("Plan (absolut)")));
		getEntry(add +3, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan", new ModulabbildArgs[0]);
		// The getter reads aufAbschlaege only when asked for a value, so it can be handed over
		// here even though the map is assigned further down. A value requested before that
		// assignment would hit a null map.
		setEntry(add +3, 1, new KalkulationsTableEntryGetter(launcher, (JComponent)root.getContentPane(), getGetterForPlanKosten(), 4));
		getEntry(add +3, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan", new ModulabbildArgs[0]);
		
		setEntry(add +3, 2, new KalkulationsTableEntryGetter(launcher, (JComponent)root.getContentPane(), getGetterForPlanKostenWaehrung()));
		getEntry(add +3, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan", new ModulabbildArgs[0]);
		
		// For a material type, add becomes -1 and the probable cost row lands on row 4 instead of
		// 5.
		if(isMat){
			add--;
		} else {
			setEntry(add +4, 1, new KalkulationsTableEntryGetter(launcher, (JComponent)root.getContentPane(), getGetterForPlanStunden(), 4));
			getEntry(add +4, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan", new ModulabbildArgs[0]);
			
			setEntry(add +4, 2, new KalkulationsTableEntryString(launcher, (JComponent)root.getContentPane(), t.translate("h"), false));
			getEntry(add +4, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan", new ModulabbildArgs[0]);
		}
		
		setEntry(add +5, 0, new KalkulationsTableEntryString(launcher, (JComponent)root.getContentPane(), t.translate("Plan (wahrsch.)")));
		getEntry(add +5, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan", new ModulabbildArgs[0]);
		setEntry(add +5, 1, new KalkulationsTableEntryGetter(launcher, (JComponent)root.getContentPane(), getGetterForPlanKostenWahrscheinlich(), 4));
		getEntry(add +5, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan", new ModulabbildArgs[0]);
		
		setEntry(add +5, 2, new KalkulationsTableEntryGetter(launcher, (JComponent)root.getContentPane(), getGetterForPlanKostenWaehrung()));
		getEntry(add +5, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan", new ModulabbildArgs[0]);
		
		// A second decrement brings add to -2, which shortens the lighter block set below.
		if(isMat){
			add--;
		} else {
			setEntry(add +6, 1, new KalkulationsTableEntryGetter(launcher, (JComponent)root.getContentPane(), getGetterForPlanStundenWahrscheinlich(), 4));
			getEntry(add +6, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan", new ModulabbildArgs[0]);
			
			setEntry(add +6, 2, new KalkulationsTableEntryString(launcher, (JComponent)root.getContentPane(), t.translate("h"), false));
			getEntry(add +6, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_LieferLeistungsart.D_Plan", new ModulabbildArgs[0]);
		}
		
		aufAbschlaege = element.getProjektElement().getAufAbschlaegeFor(element.getLieferLeistungsart());
		// Planned hours are stored as milliseconds and converted to hours in the getters.
		aufAbschlaege.put("stunden", (double)element.getSummePlanstunden().getMilliSekundenAbsolut());
		aufAbschlaege.put("betrag", element.getSummePlankosten());
		// Missing sums default to 0.0 so that unboxing betrag and stunden in the getters cannot
		// meet null.
		if(aufAbschlaege.get("betrag") == null)
			aufAbschlaege.put("betrag", 0.0);
		if(aufAbschlaege.get("aa_abs") == null)
			aufAbschlaege.put("aa_abs", 0.0);
		if(aufAbschlaege.get("stunden") == null)
			aufAbschlaege.put("stunden", 0.0);
		if(aufAbschlaege.get("gesamt") == null)
			aufAbschlaege.put("gesamt", 0.0);

		// Range arguments run column, row, column, row: the whole grid is shaded first, then the
		// value cells get the normal control colour.
		setBackgroundColorForRange(0, 0, getColumnCount()-1, getRowCount()-1, SystemColor.controlShadow);
		
		setBackgroundColorForRange(1, 1, 3, 1, SystemColor.control);
		// Covers columns 1 to 3 from row 3 to row 4 + add + 2. That is rows 3 to 6 when the hours
		// rows are shown, or rows 3 to 4 when add is -2.
		setBackgroundColorForRange(1, 3, 3, 4 + add + 2, SystemColor.control);
		
		setContext(element);
	}

	private GetValue getGetterForPlanStunden() {
		if (getterForPlanStunden == null ) {
			getterForPlanStunden = new GetValue() {
				
				@Override
				public Object getValue() {
					// Divides milliseconds by 3,600,000: 27,000,000 ms gives 7.5, formatted with
					// the default locale's number format.
					return NumberFormat.getNumberInstance().format((aufAbschlaege.get("stunden")) / (60.0 * 60 * 1000));
				}
			};
		}
		return getterForPlanStunden;
	}
	
	private GetValue getGetterForPlanStundenWahrscheinlich() {
		if (getterForPlanStundenWahrscheinlich == null ) {
			getterForPlanStundenWahrscheinlich = new GetValue() {
				
				@Override
				public Object getValue() {
					// The same hours scaled by the probability factor: 7.5 hours at a factor of
					// 0.8 gives 6.
					return NumberFormat.getNumberInstance().format((aufAbschlaege.get("stunden")) / (60.0 * 60 * 1000) * wahrscheinlichkeit);
				}
			};
		}
		return getterForPlanStundenWahrscheinlich;
	}

	private GetValue getGetterForPlanKostenWaehrung() {
		if (getterForPlanKostenWaehrung == null ) {
			getterForPlanKostenWaehrung = new GetValue() {
				
				@Override
				public Object getValue() {
					// Reads the context at call time, so it follows setContext; any other context
					// type yields null.
					if(getContext() instanceof XProjektLieferLeistungsart){
						return ((XProjektLieferLeistungsart)getContext()).getProjektElement().getWaehrung();
					}
					return null;
				}
			};
		}
		return getterForPlanKostenWaehrung;
	}

	private GetValue getGetterForPlanKosten() {
		if (getterForPlanKosten == null ) {
			getterForPlanKosten = new GetValue() {
				
				@Override
				public Object getValue() {
					// Uses the betrag sum captured at construction.
					return NumberFormat.getNumberInstance().format(aufAbschlaege.get("betrag"));
				}
			};
		}
		return getterForPlanKosten;
	}
	
	private GetValue getGetterForPlanKostenWahrscheinlich() {
		if (getterForPlanKostenWahrscheinlich == null ) {
			getterForPlanKostenWahrscheinlich = new GetValue() {
				@Override
				public Object getValue() {
					// Scales the captured betrag: 1,000 at a factor of 0.8 shows as 800.
					return NumberFormat.getNumberInstance().format(aufAbschlaege.get("betrag") * wahrscheinlichkeit);
				}
			};
		}
		return getterForPlanKostenWahrscheinlich;
	}
}
