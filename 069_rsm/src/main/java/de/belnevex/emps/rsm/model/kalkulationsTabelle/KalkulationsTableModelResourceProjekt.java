/*
 * Lays out a KalkulationTableModel grid for one project element collection. It has a Start/Ende
 * header row, a Laufzeit row, a gesamt/Zeitraum header, and labelled rows for aktueller Plan,
 * geleistet, Restaufwand and Fertigstellung. Below that header, column 1 reads the table context,
 * by method name or through getters, while column 2 reads the ResourceKapaModel's summary entry.
 * The GetValue getters are created lazily and cached in fields, and the Fertigstellung percentage
 * for the period reuses the plan and geleistet getters. The context is set at construction when
 * given, or later through setResourceProjekt.
 */
package de.belnevex.emps.rsm.model.kalkulationsTabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalkulationsTabelle.KalkulationTableModel;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryGetter;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryMethodCall;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryString;
import de.belnevex.emps.base.util.termine.TerminController;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementDataCollection;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.kapa.SummenEntry;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.JFrame;

public class KalkulationsTableModelResourceProjekt extends KalkulationTableModel {

	/**
	 * Needed after construction only by the gesamt geleistet getter, which fetches the persistent
	 * object from its dataserver.
	 */
	private final LauncherInterface launcher;
	/**
	 * Source of the Zeitraum column: the plan, geleistet and Restaufwand getters read its summary
	 * entry on every call rather than once.
	 */
	private final ResourceKapaModel kapaModel;

	/**
	 * Each getter is built on first request by its getGetterFor method and cached here. As a
	 * result, the Fertigstellung getter and the cells it combines share one instance each.
	 */
	private de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue getterForLaufzeitString;
	private de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue getterForPlanZeitraum;
	private de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue getterForNZLZeitraum;
	private de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue getterForGeleistetZeitraum ;
	private de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue getterForFGLaufzeit;
	private de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue getterForGeleistetGesamt;

	public KalkulationsTableModelResourceProjekt(JFrame root, LauncherInterface launcher, RSMProjektElementDataCollection theKnoten, ResourceKapaModel kapaModel, final TerminController terminController) {
		// The grid below uses row indices 0 to 7 and column indices 0 to 3, in line with the 8 and
		// 4 passed here.
		super(8, 4, null, terminController);

		this.launcher = launcher;
		this.kapaModel = kapaModel;

		final Translator t = launcher.getTranslator();
		final JComponent contentPane = (JComponent) root.getContentPane();

		int add = 0;
		setEntry(0+add, 1, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Start")));
		// Every cell is tagged with a module id right after it is set, so getEntry must follow
		// setEntry for the same position.
		this.getEntry(0+add, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit", new ModulabbildArgs[0]);
		setEntry(0+add, 2, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Ende")));
		this.getEntry(0+add, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit", new ModulabbildArgs[0]);

		setEntry(1+add, 0, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForLaufzeitString(t)));
		this.getEntry(1+add, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit", new ModulabbildArgs[0]);
		// These cells name methods by string, so renaming getStartDate, getEndDate,
		// hasEigeneLaufzeit, getPlanStunden, getNochZuLeisten or getFertigstellung is not caught
		// by the compiler.
		setEntry(1+add, 1, new KalkulationsTableEntryMethodCall(launcher, contentPane, "getStartDate"));
		this.getEntry(1+add, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit", new ModulabbildArgs[0]);
		setEntry(1+add, 2, new KalkulationsTableEntryMethodCall(launcher, contentPane, "getEndDate"));
		this.getEntry(1+add, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit", new ModulabbildArgs[0]);
		setEntry(1+add, 3, new KalkulationsTableEntryMethodCall(launcher, contentPane, "hasEigeneLaufzeit"));
		this.getEntry(1+add, 3).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.D_Laufzeit", new ModulabbildArgs[0]);

		// From here on, rows are written one lower: the indices 3 to 6 and 8 land in rows 2 to 5
		// and 7, leaving row 6 empty between Restaufwand and Fertigstellung.
		add--;
		setEntry(3+add, 1, new KalkulationsTableEntryString(launcher, contentPane, t.translate("gesamt")));
		this.getEntry(3+add, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_IstDaten", new ModulabbildArgs[0]);
		setEntry(3+add, 2, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Zeitraum")));
		this.getEntry(3+add, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_IstDaten", new ModulabbildArgs[0]);

		setEntry(4+add, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("aktueller Plan")));
		this.getEntry(4+add, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_Plandaten.D_AktuellerPlan", new ModulabbildArgs[0]);
		setEntry(4+add, 1, new KalkulationsTableEntryMethodCall(launcher, contentPane, "getPlanStunden"));
		this.getEntry(4+add, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_Plandaten.D_AktuellerPlan", new ModulabbildArgs[0]);
		setEntry(4+add, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForPlanZeitraum()));
		this.getEntry(4+add, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_Plandaten.D_AktuellerPlan", new ModulabbildArgs[0]);

		setEntry(5+add, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("geleistet")));
		this.getEntry(5+add, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_IstDaten.D_Geleistet", new ModulabbildArgs[0]);
		setEntry(5+add, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForGeleistetGesamt()));
		this.getEntry(5+add, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_IstDaten.D_Geleistet", new ModulabbildArgs[0]);
		setEntry(5+add, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForGeleistetZeitraum() ));
		this.getEntry(5+add, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_IstDaten.D_Geleistet", new ModulabbildArgs[0]);

		setEntry(6+add, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Restaufwand")));
		this.getEntry(6+add, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_IstDaten.D_NochZuLeisten", new ModulabbildArgs[0]);
		setEntry(6+add, 1, new KalkulationsTableEntryMethodCall(launcher, contentPane, "getNochZuLeisten"));
		this.getEntry(6+add, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_IstDaten.D_NochZuLeisten", new ModulabbildArgs[0]);
		setEntry(6+add, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForNZLZeitraum()));
		this.getEntry(6+add, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_IstDaten.D_NochZuLeisten", new ModulabbildArgs[0]);

		setEntry(8+add, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Fertigstellung")));
		this.getEntry(8+add, 0).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_IstDaten.D_Fertigstellung", new ModulabbildArgs[0]);
		setEntry(8+add, 1, new KalkulationsTableEntryMethodCall(launcher, contentPane, "getFertigstellung"));
		this.getEntry(8+add, 1).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_IstDaten.D_Fertigstellung", new ModulabbildArgs[0]);
		setEntry(8+add, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForFGLaufzeit()));
		this.getEntry(8+add, 2).setEMPSModulAbbildId("$ModulR.L_Kalkulationstabelle.L_ProjektElement.L_IstDaten.D_Fertigstellung", new ModulabbildArgs[0]);

		// The whole grid is first shaded controlShadow, then the value rows 1, 3 to 5 and 7 in
		// columns 1 to 3 are set back to control. The arguments run column, row, column, row, as
		// the first call's use of getColumnCount shows.
		setBackgroundColorForRange(0, 0, getColumnCount() - 1, getRowCount() - 1, SystemColor.controlShadow);
		setBackgroundColorForRange(1, 1, 3, 1, SystemColor.control);
		setBackgroundColorForRange(1, 3, 3, 5, SystemColor.control);
		setBackgroundColorForRange(1, 7, 3, 7, SystemColor.control);

		// A null element leaves the context unset until setResourceProjekt is called; until then
		// the context-based getters return null.
		if (theKnoten != null) {
			setContext(theKnoten);
		}
	}

	/**
	 * Fertigstellung for the period is the Zeitraum geleistet value over the Zeitraum plan, times
	 * 100; for example, 30 h over 40 h gives 0.75 * 100 = 75.0. With no positive plan, the result
	 * is positive infinity if anything was geleistet and 0.0 otherwise. It is null when either
	 * value is not a Duration, as when the kapa model has no summary entry.
	 */
	private GetValue getGetterForFGLaufzeit() {
		if(getterForFGLaufzeit == null) {
			getterForFGLaufzeit = new GetValue() {

				@Override
				public Object getValue() {
					Object valueGeleistet = getGetterForGeleistetZeitraum().getValue();
					Object valuePlan = getGetterForPlanZeitraum().getValue();

					if(valueGeleistet instanceof Duration && valuePlan instanceof Duration) {
						Duration geleistet = (Duration)valueGeleistet;
						Duration durationPlan = (Duration)valuePlan;

						if(durationPlan != null && durationPlan.greaterThan(Duration.ZERO_DURATION)) {

							return (geleistet.div(durationPlan)) * 100d;
						}
						else {
							return geleistet != null && geleistet.greaterThan(Duration.ZERO_DURATION) ? Double.POSITIVE_INFINITY : 0d;
						}
					}

					return null;
				}
			};
		}
		return getterForFGLaufzeit;
	}

	/**
	 * Restaufwand for the period, read from the kapa model's current summary entry at each call;
	 * null while there is none.
	 */
	private GetValue getGetterForNZLZeitraum() {
		if(getterForNZLZeitraum == null) {
			getterForNZLZeitraum = new GetValue() {

				@Override
				public Object getValue() {
					SummenEntry summenEntry = kapaModel.getSummenEntry();
					if(summenEntry != null) {
						return summenEntry.getNochZuLeisten();
					}
					return null;
				}
			} ;
		}
		return getterForNZLZeitraum;
	}

	/**
	 * Geleistet for the period from the current summary entry; it also feeds the Fertigstellung
	 * percentage, and is null without an entry.
	 */
	private GetValue getGetterForGeleistetZeitraum() {
		if(getterForGeleistetZeitraum == null) {
			getterForGeleistetZeitraum = new GetValue() {

				@Override
				public Object getValue() {
					SummenEntry summenEntry = kapaModel.getSummenEntry();
					if(summenEntry != null) {
						return summenEntry.getGeleistet();
					}
					return null;
				}
			} ;
		}
		return getterForGeleistetZeitraum;
	}


	/**
	 * The gesamt geleistet value does not depend on the period. It looks up the persistent object
	 * by the context's ID on the dataserver and, if it is a ProjektElement, asks it for the value
	 * of the context's OrgaElement. Any other context or object yields null.
	 */
	private GetValue getGetterForGeleistetGesamt() {

		if(getterForGeleistetGesamt == null) {

			getterForGeleistetGesamt = new GetValue() {

				@Override
				public Object getValue() {
					Object ret = null;

					if(getContext() instanceof RSMProjektElementDataCollection) {
						RSMProjektElementDataCollection c = (RSMProjektElementDataCollection) getContext();
						PersistentEMPSObject object = launcher.getDataserver().getObject(c.getID());
						if(object instanceof ProjektElement) {
							ProjektElement k = (ProjektElement) object;
							ret = k.getGeleistetFrom(c.getOrgaElement(), true );
						}
					}

					return ret;
				}
			};
		}

		return getterForGeleistetGesamt;
	}

	/**
	 * Plan for the period from the current summary entry; it is the divisor of the Fertigstellung
	 * percentage, and is null without an entry.
	 */
	private GetValue getGetterForPlanZeitraum() {
		if(getterForPlanZeitraum == null) {
			getterForPlanZeitraum = new GetValue() {
				@Override
				public Object getValue() {

					SummenEntry summenEntry = kapaModel.getSummenEntry();
					if(summenEntry != null) {
						return summenEntry.getPlan();
					}
					return null;
				}
			};
		}
		return getterForPlanZeitraum;
	}

	/**
	 * Yields the Laufzeit text in bold HTML for ProjektKnoten contexts and null otherwise. The
	 * translator passed on the first call is captured and reused by the cached getter.
	 */
	private GetValue getGetterForLaufzeitString(final Translator t) {
		if(getterForLaufzeitString==null){
			getterForLaufzeitString = new GetValue() {
				@Override
				public Object getValue() {
					if(getContext() instanceof ProjektKnoten ){
						return "<html><b>" + getStringForLaufzeit((ProjektKnoten)getContext(), t);
					}
					return null;
				}
			};
		}
		return getterForLaufzeitString;
	}

	/**
	 * Only swaps the context, which the getter cells read on each call. The Zeitraum cells keep
	 * following kapaModel, which this does not touch.
	 */
	public void setResourceProjekt(RSMProjektElementDataCollection element) {
		setContext(element);
	}
}
