/*
 * Tab that shows the variable panel and the results panel as two nodes of a ComponentTree inside a
 * scroll pane. The panels are built lazily by setProjektelement on the first non-null project
 * element, and each later element change moves the variable panel's object listener from the old
 * element to the new one. Property changes from MonteCarloMethode are routed by name:
 * "VariablenListe" reloads the variables for the current element, and "Ergebnis" refreshes the
 * results.
 */
package de.belnevex.emps.projectbase.pfm.montecarlo.gui;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.projectbase.pfm.montecarlo.MonteCarloMethode;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JScrollPane;

/**
 * Tab der Monte-Carlo-Simulation mit Variablenuebersicht und Simulationsergebnissen
 * 
 * 
 */
public class MonteCarloTab extends JMABPanel implements PropertyChangeListener{
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	
	private MonteCarloVariablenPanel monteCarloVariablenPanel;
	private MonteCarloErgebnisPanel monteCarloErgebnisPanel;

	private final MonteCarloMethode mC;
	private JScrollPane componentThreePanel;
	/**
	 * Set once initialize has built both panels; guards against building them twice.
	 */
	private Boolean initialized=false;
	private final LauncherInterface launcher;
	private ProjektElement currentElem;
	
	public  MonteCarloTab(final MonteCarloMethode mc, LauncherInterface launcher) {
		super(mc.getLauncher());
		mC=mc;
		this.launcher=launcher;
		mC.addPropertyChangeListener(this);
	}
	public void initialize(){
		// Both panels must exist before getComponentThreePanel, which adds them as tree nodes.
		monteCarloVariablenPanel= new MonteCarloVariablenPanel(mC);
		monteCarloErgebnisPanel= new MonteCarloErgebnisPanel(mC);
		this.setLayout(new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.FILL}}));
		this.add(getComponentThreePanel(), "0,0");
		initialized=true;
		updateUI();
	}
	public void setProjektelement(ProjektElement elem){
		if(currentElem!=null){
			// The listener is removed from the previous element so only the current element
			// notifies the variable panel.
			currentElem.removeEMPSObjectListener(monteCarloVariablenPanel);
		}
		currentElem=elem;
		// Panels are built lazily on the first non-null element. A null element registers no
		// listener and only updates panels that already exist.
		if(currentElem!=null&&!initialized){
			initialize();
		}
		if(currentElem!=null){
			currentElem.addEMPSObjectListener(monteCarloVariablenPanel);
		}
		if(initialized){
			// Both panels are updated with the new element even when it is null, once they exist.
			monteCarloVariablenPanel.updateProjektElement(elem);
			monteCarloErgebnisPanel.refresh();
		}
		updateUI();
		
	}

	private String tr(String translatable) {
		return mC.getLauncher().getTranslator().translate(translatable);
	}
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName().equals("VariablenListe")){
			monteCarloVariablenPanel.updateProjektElement(currentElem);
		}else if(evt.getPropertyName().equals("Ergebnis")){
			monteCarloErgebnisPanel.refresh();
		}
		
	}
	public JScrollPane getComponentThreePanel() {
		// Tree settings are keyed by "MPM" plus this class's canonical name.
		ComponentTree ct = new ComponentTree(launcher, "MPM"+getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
		ct.addNode(tr("Variablenübersicht"), monteCarloVariablenPanel, true, true);
		ct.addNode(tr("Simulationsergebnisse"), monteCarloErgebnisPanel, true, true, -1.0);
		componentThreePanel = new JScrollPane(ct);
		return componentThreePanel;
	}
	
	
}
