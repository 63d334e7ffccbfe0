/*
 * Shows a dialog with a 2D column chart of each simulated variable's minimum, average and maximum
 * result. The data comes from the MonteCarloMethode passed in. Variables are ordered by descending
 * maximum, and the only button closes and disposes the dialog. The constructor builds the chart
 * and makes the dialog visible, so creating one is enough to show it.
 */
package de.belnevex.emps.projectbase.pfm.montecarlo.gui;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.Serie;
import de.belnevex.emps.base.ui.diagramm.statistik.model.StringYPaar;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.projectbase.pfm.montecarlo.MonteCarloMethode;
import de.belnevex.emps.server.dataModel.MontecarloVariable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

public class ErgebnisDetailDialog extends AdmileoDialogFrame{
	private static final long serialVersionUID = 1L;
	private ArrayList<Serie> diaSerie;
	private final MonteCarloMethode mC;
	
	public ErgebnisDetailDialog(MonteCarloMethode mc){
		super(mc.getModul().getFrame(), mc.getModul(), mc.getLauncher());
		this.setSize(800, 600);
		mC = mc;
		this.setTitle(getTranslator().translate("Variablenübersichtsgrafik"));
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		this.addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions free) {
				dispose();
			}
		});
		
		// The series must exist before the chart is built, because StatistikGui receives diaSerie
		// at construction.
		makeSeries();
		
		StatistikGui diagramm = new StatistikGui(getLauncherInterface(), getTranslator().translate("Variablenübersicht"), getTranslator().translate("Kosten in Euro"), DiagrammTyp.SAEULE2D, diaSerie, true, true);
		diagramm.getModel().setYAchsenBeschriftung(0, getTranslator().translate("Kosten in €"));
		
		this.getMainPanel().setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Auswirkungen der Variablen")));
		// Zeile und Spalte fuellen den verfuegbaren Platz
		this.getMainPanel().setLayout(new JxTableLayout(new double[][] { {JxTableLayout.FILL},{JxTableLayout.FILL}}));
		
		this.getMainPanel().add(diagramm.getPanel(), "0,0");
		setVisible(true);
	}

	private void makeSeries() {
		this.diaSerie = new ArrayList<Serie>();
		
		Serie best = new Serie(getTranslator().translate("Minimum"));
		Serie worst = new Serie(getTranslator().translate("Maximum"));
		Serie average = new Serie(getTranslator().translate("Durchschnitt"));
		// Every variable needs its min, max and average values set, or the later unboxing fails.
		ArrayList<MontecarloVariable> varL = (ArrayList<MontecarloVariable>) getSortedVarList();
		
		for (MontecarloVariable montecarloVariable : varL) {
			worst.add(new StringYPaar(montecarloVariable.getName() , montecarloVariable.getMaxSimWert()));
			average.add(new StringYPaar(montecarloVariable.getName() , montecarloVariable.getDurchschnittSimWert()));
			best.add(new StringYPaar(montecarloVariable.getName() , montecarloVariable.getMinSimWert()));
		}	
		
		// Series order here sets the order of the columns in each group: minimum, average,
		// maximum.
		diaSerie.add(best);
		diaSerie.add(average);
		diaSerie.add(worst);

		
	}

	
	/**
	 * Sorts the variables by descending maximum by repeatedly taking out the largest remaining
	 * one. For example, maxima 5, 9 and 3 give the order 9, 5, 3. The comparison starts at 0, so
	 * if every remaining maximum is 0 or less, the first remaining variable is taken next.
	 */
	private List<MontecarloVariable> getSortedVarList() {
		// Works on a copy, so removing entries does not change the method's own variable list.
		ArrayList<MontecarloVariable> varL = new ArrayList<MontecarloVariable>(mC.getAllVer());
		ArrayList<MontecarloVariable> ret = new ArrayList<MontecarloVariable>();
		
		while(varL.size() >0){
		
			Double max = 0d;
			int maxIndex = 0;
			
			for (int i = 0; i < varL.size(); i++) {
				if(varL.get(i).getMaxSimWert()>max){
					max=varL.get(i).getMaxSimWert();
					maxIndex=i;
				}
			}
			
			ret.add(varL.get(maxIndex));
			varL.remove(maxIndex);
		}
		return ret;
	}
}
