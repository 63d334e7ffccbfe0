/*
 * Builds and shows a dialog with key figures for the category range categoryLow to categoryHigh of
 * the diagram's model: total shift time, the getAnzahlBelegungen count, units per hour, total
 * cost, and cost per unit and per hour. A table lists summed soll and ist values per state,
 * followed by a total row. All numbers are read from the diagram's KapaModel once, while the
 * dialog is built. Launcher, module and frame presenter come from the diagram, so the dialog opens
 * on the same frame.
 */
package de.belnevex.emps.msm.old.kapa;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.msm.old.kapa.model.KapaAbschnitt;
import de.belnevex.emps.msm.old.kapa.model.KapaKategorie;
import de.belnevex.emps.msm.old.kapa.view.KapaInfoPanel;
import de.belnevex.emps.msm.old.model.tabelle.KapaInfoZustandTabelleItem;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.dataModel.msm.AZustand;
import de.belnevex.emps.server.dataModel.msm.misc.MsmBelegungstyp;
import info.clearthought.layout.TableLayout;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Dialog welcher Informationen zu den Werten des Diagramms zur Verfuegung stellt.
 *
 */
public class KapaInfo implements MsmInterface {
	/**
	 * Source of the model and of every MsmInterface service this dialog uses.
	 */
	private final KapaDiagramm diagramm;
	/**
	 * Both bounds are passed unchanged to every range query on the model.
	 */
	private final int categoryLow;
	private final int categoryHigh;
	
	private AdmileoDialog dialog;
	private KapaInfoPanel panel;
	
	/**
	 * Accumulator for one state's soll and ist values, both starting at zero.
	 */
	private class Dauer {
		private double ist = 0.0;
		private double soll = 0.0;
		
		public Dauer() {
			
		}
		
		public double getIst() {
			return ist;
		}
		
		public void addIst(double ist) {
			this.ist += ist;
		}
		
		public double getSoll() {
			return soll;
		}
		
		public void addSoll(double soll) {
			this.soll += soll;
		}
	}
	
	/**
	 * Builds the dialog completely and makes it visible, so creating the object is enough to show
	 * the figures.
	 */
	public KapaInfo(KapaDiagramm diagramm, int categoryLow, int categoryHigh) {
		this.diagramm = diagramm;
		this.categoryLow = categoryLow;
		this.categoryHigh = categoryHigh;
		
		initDialog();
		getDialog().setVisible(true);
	}
	
	private void initDialog(){
		getDialog().setTitle(getTranslator().translate("Kapa-Info"), "");
		getDialog().setIcon(getLauncher().getGraphic().getIconsForNavigation().getInfoFenster());
		getDialog().getMainPanel().setLayout(new JxTableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED,TableLayout.PREFERRED}}));
		getDialog().getMainPanel().add(getPanel(),"0,0");
		getDialog().setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		getDialog().setSpaceArroundMainPanel(true);
		
		// The dialog is packed before updatePanel fills the fields and the table.
		getDialog().pack();
		
		getDialog().removeDefaultButton();
		getDialog().registerDefaultButton();
		
		updatePanel();
		
		// Every command action, whatever its value, hides and disposes the dialog.
		getDialog().addDoActionListenerList(new DoActionListener() {
			public void doActionAndDispose(CommandActions commandAction) {
				getDialog().setVisible(false);
				getDialog().dispose();
			}
		});
	}
	
	private void updatePanel() {
		DecimalFormat dezimal = new DecimalFormat("#0.00");
		
		// Used as the divisor for both per-hour figures.
		double dauerGesamt = diagramm.getModel().getSchichtzeit(categoryLow, categoryHigh);
		getPanel().getTextFeldStundenGesamt().setEditable(false);
		getPanel().getTextFeldStundenGesamt().setValue(String.valueOf(dezimal.format(dauerGesamt)));
		
		int erzeugteEinheiten = diagramm.getModel().getAnzahlBelegungen(categoryLow, categoryHigh);
		getPanel().getTextFeldErzeugteEinheiten().setEditable(false);
		getPanel().getTextFeldErzeugteEinheiten().setValue(String.valueOf(erzeugteEinheiten));
		
		getPanel().getTextFeldErzeugteEinheitenProStunde().setEditable(false);
		// An int divided by a double is a floating-point division, so zero hours yields infinity
		// or NaN instead of an exception. For example, 120 units in 40.0 hours shows 3.00.
		getPanel().getTextFeldErzeugteEinheitenProStunde().setValue(String.valueOf(dezimal.format(erzeugteEinheiten/dauerGesamt)));
		
		double kostenGesamt = diagramm.getModel().getKosten(categoryLow, categoryHigh);
		getPanel().getTextFeldKostenGesamt().setEditable(false);
		getPanel().getTextFeldKostenGesamt().setValue(String.valueOf(dezimal.format(kostenGesamt)));
		
		getPanel().getTextFeldKostenProEinheit().setEditable(false);
		// With zero units this shows 0.00 instead of dividing; for example, a cost of 600 over 120
		// units gives 5.00.
		if ( erzeugteEinheiten != 0)
			getPanel().getTextFeldKostenProEinheit().setValue(String.valueOf(dezimal.format(kostenGesamt/erzeugteEinheiten)));
		else
			getPanel().getTextFeldKostenProEinheit().setValue("0.00");

		getPanel().getTextFeldKostenProStunde().setEditable(false);
		// The same zero-hour case applies here; for example, a cost of 600 over 40 hours gives
		// 15.00.
		getPanel().getTextFeldKostenProStunde().setValue(String.valueOf(dezimal.format(kostenGesamt/dauerGesamt)));
		
		// HashMap iteration order, so the state rows come in no defined order; the total row is
		// always added after them.
		for ( Map.Entry<AZustand, Dauer> entry: getValues().entrySet()) {
			getPanel().getTabelleModelZustand().add(
					new KapaInfoZustandTabelleItem(entry.getKey(), entry.getValue().getIst(), entry.getValue().getSoll())
			);
		}
		
		// The total row has no state and the extra flag true; its sums are computed again from the
		// model, not from the rows just added.
		getPanel().getTabelleModelZustand().add(
				new KapaInfoZustandTabelleItem(null, getDauerGesamt().getIst(), getDauerGesamt().getSoll(), true)
		);
	}
	
	/**
	 * For each section of each category in the range, a Dauer is created the first time its state
	 * appears. A soll-type value is added to soll and an ist-type value to ist; any other type
	 * leaves a zero entry. For example, state A with soll 4 and ist 3 in one category and soll 2
	 * in another gives A: soll 6, ist 3.
	 */
	private HashMap<AZustand, Dauer> getValues() {
		HashMap<AZustand, Dauer> data = new HashMap<AZustand, Dauer>();
		Collection<KapaKategorie> subSet = diagramm.getModel().getKategorien(categoryLow, categoryHigh).values();
		
		for ( KapaKategorie kategorie: subSet) {
			for ( KapaAbschnitt abschnitt: kategorie.getBelegung().values()) {
				if ( !data.containsKey(abschnitt.getZustand()))
					data.put(abschnitt.getZustand(), new Dauer());
				if ( abschnitt.getIndex().equals(MsmBelegungstyp.soll))
					data.get(abschnitt.getZustand()).addSoll(abschnitt.getWert());
				if ( abschnitt.getIndex().equals(MsmBelegungstyp.ist))
					data.get(abschnitt.getZustand()).addIst(abschnitt.getWert());
			}
		}
		
		return data;
	}
	
	/**
	 * Adds all states' sums into one new Dauer; each call rebuilds the per-state map from the
	 * model.
	 */
	private Dauer getDauerGesamt() {
		Dauer gesamt = new Dauer();
		for ( Dauer dauer: getValues().values()) {
			gesamt.addSoll(dauer.getSoll());
			gesamt.addIst(dauer.getIst());
		}
		return gesamt;
	}
	
	/**
	 * The panel receives this object as its MsmInterface.
	 */
	private KapaInfoPanel getPanel() {
		if ( panel == null)
			panel = new KapaInfoPanel(this);
		return panel;
	}
	
	private AdmileoDialog getDialog() {
		if(dialog == null){
			// Parented to the frame of the diagram's frame presenter.
			dialog = new AdmileoDialog(getFramePresenter().getFrame(), getModuleInterface(), getLauncher());
		}
		return dialog;
	}
	
	@Override
	public LauncherInterface getLauncher() {
		return diagramm.getLauncher();
	}
	
	@Override
	public ModuleInterface getModuleInterface() {
		return diagramm.getModuleInterface();
	}
	
	@Override
	public MsmFramePresenter getFramePresenter() {
		return diagramm.getFramePresenter();
	}
	
	@Override
	public Translator getTranslator() {
		return getLauncher().getTranslator();
	}

}
