/*
 * Builds a calculation table for one project element showing its run time, its status, and its
 * planned costs and hours. The plan values appear both as absolute figures and weighted by the
 * element's probability. The constructor first places label, method-call and getter cells into the
 * inherited grid. It then reads the surcharge map from the element once, puts zero under any of
 * the four missing keys, colours the value area and finally sets the element as the table's
 * context. Each getter is created on first request, cached in its field and shared by every cell
 * that shows it. Its getValue reads the map, the probability field or the context only when the
 * table asks for a value, so the map has to be assigned before the first display.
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
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.awt.SystemColor;
import java.text.NumberFormat;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class KalkulationTableModelZukunftsprojekt extends KalkulationTableModel{

	private GetValue getterForHKMax;

	private GetValue getterForEintrittsWahrscheinlichkeit;

	private GetValue getterForPlanKosten;

	private final LauncherInterface launcher;

	/**
	 * Totals that the element returns for the root delivery and service type. The keys betrag,
	 * aa_abs, stunden and gesamt are read by the getters, and the constructor puts 0.0 under any
	 * of them that is missing.
	 */
	private final Map<String, Double> aufAbschlaege;

	private GetValue getterForPlanKostenWaehrung;

	private GetValue getterForPlanStunden;

	private GetValue getterForAARel;

	private GetValue getterForAAAbs;

	private GetValue getterForGesamt;

	private GetValue getterForPlanKostenWahrscheinlich;

	/**
	 * Fixed at construction, so later context changes do not update the weighted values.
	 */
	private final double wahrscheinlichkeit;

	private GetValue getterForPlanStundenWahrscheinlich;

	private GetValue getterForGesamtWahrscheinlich;

	public KalkulationTableModelZukunftsprojekt( final JFrame root, final ProjektElement element, final LauncherInterface launcher, UndoStack undoStack, TerminController terminController ){

		// The grid size passed to the superclass must cover the highest indices used below: row 10
		// and column 3.
		super(11, 4, undoStack, terminController);
		this.launcher = launcher;

		// A null probability becomes 0.0, which makes every weighted value below zero.
		wahrscheinlichkeit = (element.getRealWahrscheinlichkeit()!=null ? element.getRealWahrscheinlichkeit().doubleValue() : 0.0 );
		Translator t = launcher.getTranslator();
		// Row offset, so that the weighted block can reuse the same row numbers as the absolute
		// block.
		int add = 0;

		setEntry(0 + add, 1, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Start")));
		getEntry(0 + add, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit");
		setEntry(0 + add, 2, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Ende")));
		getEntry(0 + add, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit");
		setEntry(1 + add, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), getStringForLaufzeit(element, t)));
		getEntry(1 + add, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit");
		setEntry(1 + add, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getRealDatumStart"));
		getEntry(1 + add, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit");
		setEntry(1 + add, 2, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getRealDatumEnde"));
		getEntry(1 + add, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit");
		// The inherited-run-time checkbox makes sense only for an element that has a parent, so
		// root elements leave this cell empty.
		if(element.getParent() != null){
			setEntry(1 + add, 3, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "hasEigeneLaufzeit"));
			getEntry(1 + add, 3).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit");
			getEntry(1 + add, 3).setToolTipText(t.translate("<html>Gibt an, ob das Element eine <b>eigene Laufzeit</b> hat (Haken gesetzt), <br>oder ob die Laufzeit vom Elternelement <b>geerbt</b> ist (Haken gel\u00f6scht).</html>"));
		}

		setEntry(2 + add, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Status")));
		getEntry(2 + add, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Status");
		setEntry(2 + add, 1, new KalkulationsTableEntryMethodCall(launcher, (JComponent) root.getContentPane(), "getRealProjektstatus", 4));
		getEntry(2 + add, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Status");

		setEntry(4 + add, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Plan (absolut)")));
		getEntry(4 + add, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");
		setEntry(4 + add, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForPlanKosten(), 4));
		getEntry(4 + add, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");
		setEntry(4 + add, 2, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForPlanKostenWaehrung()));
		getEntry(4 + add, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");

		setEntry(5 + add, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForPlanStunden(), 4));
		getEntry(5 + add, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");
		setEntry(5 + add, 2, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("h"), false));
		getEntry(5 + add, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");
		// After this shift, the weighted plan rows land at 6 and 7. The totals land at 9 and 10,
		// which leaves rows 3 and 8 empty as separators.
		add += 2;

		setEntry(4 + add, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Plan (wahrsch.)")));
		getEntry(4 + add, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");
		setEntry(4 + add, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForPlanKostenWahrscheinlich(), 4));
		getEntry(4 + add, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");
		// The same cached currency getter instance backs column 2 of every cost row.
		setEntry(4 + add, 2, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForPlanKostenWaehrung()));
		getEntry(4 + add, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");

		setEntry(5 + add, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForPlanStundenWahrscheinlich(), 4));
		getEntry(5 + add, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");
		setEntry(5 + add, 2, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("h"), false));
		getEntry(5 + add, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");

		setEntry(7 + add, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Gesamt (absolut)")));
		getEntry(7 + add, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");
		setEntry(7 + add, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForGesamt(), 4));
		getEntry(7 + add, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");
		setEntry(7 + add, 2, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForPlanKostenWaehrung()));
		getEntry(7 + add, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");

		setEntry(8 + add, 0, new KalkulationsTableEntryString(launcher, (JComponent) root.getContentPane(), t.translate("Gesamt (wahrsch.)")));
		getEntry(8 + add, 0).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");
		setEntry(8 + add, 1, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForGesamtWahrscheinlich(), 4));
		getEntry(8 + add, 1).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");
		setEntry(8 + add, 2, new KalkulationsTableEntryGetter(launcher, (JComponent) root.getContentPane(), getGetterForPlanKostenWaehrung()));
		getEntry(8 + add, 2).setEMPSModulAbbildId("$ModulPPZ.L_Kalkulationstabelle.L_ProjektElement.D_Plan");

		// Until this assignment, the getters already passed to the cells must not be evaluated,
		// since they read this field.
		aufAbschlaege = element.getAufAbschlaegeFor(launcher.getDataserver().getPM().getLieferUndLeistungsArtRoot());
		// Missing keys are set to 0.0 so that the getters, which unbox or format these values
		// directly, always find a number.
		if (aufAbschlaege.get("betrag") == null)
			aufAbschlaege.put("betrag", 0.0);
		if (aufAbschlaege.get("aa_abs") == null)
			aufAbschlaege.put("aa_abs", 0.0);
		if (aufAbschlaege.get("stunden") == null)
			aufAbschlaege.put("stunden", 0.0);
		if (aufAbschlaege.get("gesamt") == null)
			aufAbschlaege.put("gesamt", 0.0);

		// The whole grid is first shaded. Then columns 1 to 3 of the value rows 1–2, 4–7 and 9–10
		// get the normal control colour; the argument order follows the first call, which passes
		// the column count before the row count.
		setBackgroundColorForRange(0, 0, getColumnCount() - 1, getRowCount() - 1, SystemColor.controlShadow);
		setBackgroundColorForRange(1, 1, 3, 2, SystemColor.control);
		setBackgroundColorForRange(1, 4, 3, 7, SystemColor.control);
		setBackgroundColorForRange(1, 9, 3, 10, SystemColor.control);

		// Done last, so the method-call cells and the currency getter find the element as context
		// only after all cells exist.
		setContext(element);

	}

	/**
	 * Returns the absolute total as text formatted for the default locale, recomputed from the map
	 * on every call.
	 */
	private GetValue getGetterForGesamt() {
		if (getterForGesamt == null) {
			getterForGesamt = new GetValue() {
				public Object getValue() {
					return NumberFormat.getNumberInstance().format(aufAbschlaege.get("gesamt"));
				}
			};
		}
		return getterForGesamt;
	}

	/**
	 * Weighted total: for example, a gesamt of 1000 with a probability of 0.25 yields 250 before
	 * formatting.
	 */
	private GetValue getGetterForGesamtWahrscheinlich() {
		if (getterForGesamtWahrscheinlich == null) {
			getterForGesamtWahrscheinlich = new GetValue() {
				public Object getValue() {
					return NumberFormat.getNumberInstance().format(aufAbschlaege.get("gesamt").doubleValue()*wahrscheinlichkeit);
				}
			};
		}
		return getterForGesamtWahrscheinlich;
	}

	/**
	 * Formats the absolute surcharge amount stored under aa_abs, read fresh from the map on each
	 * call.
	 */
	private GetValue getGetterForAAAbs() {
		if (getterForAAAbs == null) {
			getterForAAAbs = new GetValue() {
				public Object getValue() {
					return NumberFormat.getNumberInstance().format(aufAbschlaege.get("aa_abs"));
				}
			};
		}
		return getterForAAAbs;
	}

	/**
	 * Returns an unformatted Double percentage of aa_abs relative to betrag. For example, 50
	 * against 200 gives 25.0.
	 */
	private GetValue getGetterForAARel() {
		if (getterForAARel == null) {
			getterForAARel = new GetValue() {
				public Object getValue() {
					Double aaAbs = aufAbschlaege.get("aa_abs");
					Double gesamt = aufAbschlaege.get("betrag");
					return aaAbs/gesamt*100;
				}
			};
		}
		return getterForAARel;
	}

	/**
	 * The map holds hours as milliseconds, so the value is divided by 3,600,000. For example,
	 * 7,200,000 becomes 2, shown next to the "h" label.
	 */
	private GetValue getGetterForPlanStunden() {
		if (getterForPlanStunden == null) {
			getterForPlanStunden = new GetValue() {
				public Object getValue() {
					return NumberFormat.getNumberInstance().format(aufAbschlaege.get("stunden").doubleValue()/(1000*60*60));
				}
			};
		}
		return getterForPlanStunden;
	}

	/**
	 * Same millisecond-to-hour conversion, then scaled by the probability. For example, 7,200,000
	 * at 0.5 gives 1.
	 */
	private GetValue getGetterForPlanStundenWahrscheinlich() {
		if (getterForPlanStundenWahrscheinlich == null) {
			getterForPlanStundenWahrscheinlich = new GetValue() {
				public Object getValue() {
					return NumberFormat.getNumberInstance().format(aufAbschlaege.get("stunden").doubleValue()/(1000*60*60)*wahrscheinlichkeit);
				}
			};
		}
		return getterForPlanStundenWahrscheinlich;
	}

	/**
	 * Returns the element's currency object rather than text. It yields null while the context is
	 * not a ProjektElement, for instance before setContext runs.
	 */
	private GetValue getGetterForPlanKostenWaehrung() {
		if (getterForPlanKostenWaehrung == null) {
			getterForPlanKostenWaehrung = new GetValue() {
				public Object getValue() {
					if (getContext() instanceof ProjektElement) {
						return ((ProjektElement)getContext()).getWaehrung();
					}
					return null;
				}
			};
		}
		return getterForPlanKostenWaehrung;
	}

	/**
	 * Formats the planned amount under betrag for the default locale, recomputed from the map on
	 * each call.
	 */
	private GetValue getGetterForPlanKosten() {
		if(getterForPlanKosten == null){
			getterForPlanKosten = new GetValue() {
				public Object getValue() {
					return NumberFormat.getNumberInstance().format(aufAbschlaege.get("betrag"));
				}
			};
		}
		return getterForPlanKosten;
	}

	/**
	 * Planned amount times the constructor's probability. For example, 400 at 0.75 gives 300
	 * before formatting.
	 */
	private GetValue getGetterForPlanKostenWahrscheinlich() {
		if(getterForPlanKostenWahrscheinlich == null){
			getterForPlanKostenWahrscheinlich = new GetValue() {
				public Object getValue() {
					return NumberFormat.getNumberInstance().format(aufAbschlaege.get("betrag").doubleValue() * wahrscheinlichkeit);
				}
			};
		}
		return getterForPlanKostenWahrscheinlich;
	}

	/**
	 * Scales the element's probability to a percentage, so 0.4 becomes 40.0. It returns null when
	 * the context is not a ProjektElement.
	 */
	private GetValue getGetterForEintrittsWahrscheinlichkeit() {
		if (getterForEintrittsWahrscheinlichkeit == null) {
			getterForEintrittsWahrscheinlichkeit = new GetValue() {
				public Object getValue() {
					if (getContext() instanceof ProjektElement) {
						ProjektElement element = (ProjektElement) getContext();
						return element.getRealWahrscheinlichkeit() * 100;
					}
					return null;
				}
			};
		}
		return getterForEintrittsWahrscheinlichkeit;
	}

	/**
	 * Treats a missing maximum production cost as 0.0 and returns it times 100 as formatted text.
	 * It returns text only when the element has a currency; otherwise, or without a ProjektElement
	 * context, it returns null.
	 */
	private GetValue getGetterForHKMax() {
		if (getterForHKMax == null) {
			getterForHKMax = new GetValue() {
				public Object getValue() {
					if (getContext() instanceof ProjektElement) {
						ProjektElement element = (ProjektElement) getContext();
						Double hkMax = element.getRealHerstellkostenMax();
						Waehrung waehrung = element.getWaehrung();
						if(hkMax == null) hkMax = 0.0;
						if (waehrung != null) {
							return NumberFormat.getNumberInstance().format(hkMax * 100);
						}
					}
					return null;
				}
			};
		}
		return getterForHKMax;
	}
}
