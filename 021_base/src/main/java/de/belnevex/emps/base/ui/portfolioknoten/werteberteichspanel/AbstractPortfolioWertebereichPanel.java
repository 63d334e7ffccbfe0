package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.knoten.DummyPortfolioknotenWertebereich;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.util.List;

import javax.swing.JFrame;

/**
 * Enthält die Basis-Ausprägungen für Panels, die Wertebereiche für
 * Kriterien der Portfolioknoten bzw. Ordnungsknoten eingeben sollen
 */
public abstract class AbstractPortfolioWertebereichPanel extends JMABPanel {


    /**
     * Subclasses read the criterion, launcher and translator directly; all three are set once in
     * the constructor.
     */
    protected OrdnungsknotenKriterium kriterium;
    protected LauncherInterface launcher;
    protected Translator translator;
    private DummyPortfolioknotenWertebereich dummyWb;

	protected JFrame parentFrame;

	protected Ordnungsknoten ordnungsknoten;
    
    /**
    * Konstruiert ein AbstractPortfolioWertebereichPanel
    * 
    * @param parentFrame
    * @param lau
    * @param kriterium Das Ordnungsknotenkriterium, für das der Wertebereich angegeben 
    * werden soll. 
    */
	public AbstractPortfolioWertebereichPanel(JFrame parentFrame, LauncherInterface lau, OrdnungsknotenKriterium kriterium) {
		super(lau);
		this.kriterium = kriterium;
		this.launcher = lau;
		// The translator is taken from the launcher here, so a null launcher fails at construction
		// time.
		this.translator = launcher.getTranslator();
		this.parentFrame = parentFrame;
	
	}
	
	
	/**
	 * Setzt die aktuellen Werte für diesen Ordnungsknoten und führt
	 * ein Update der Darstellung durch 
	 * @param wb
	 */
	public void setWerte(DummyPortfolioknotenWertebereich wb) {
		// Storing the value before updateWerte matters, because subclasses read it back through
		// getDummyWb while refreshing the view.
		dummyWb = wb;
		
		updateWerte();
	}


	/**
	 * Setzt den Ordnungsknoten, für den dieser Wertebereich angegeben werden soll
	 * @param ok
	 */
	public void setOrdnungsknoten(Ordnungsknoten ok) {
		ordnungsknoten = ok;
		
		// The view is refreshed even when the node is unchanged; subclasses must tolerate repeated
		// updateWerte calls.
		updateWerte();
	}
    

    /**
     * Called after every change to the stored values and from input listeners, so implementations
     * should only push model state into the components.
     */
    protected abstract void updateWerte();
    
    /**
     * Gibt zurück, ob die Eingaben gültig sammt, gespeichert und 
     * verwendet werden können.
     * Weitere Eingabe-Daten werden i.A. nicht erzeugt.
     */
    public abstract boolean isEingabeOk();
    
    
    /**
     * Gibt zurück, welche Fehler (keine Eingabe, oder 'Min'-Wert 
     * > 'Max'-Wert) bei Validierung der Eingaben aufgetreten sind.
     */
    public abstract List<String> getErrorStrings();
    
    
    protected DummyPortfolioknotenWertebereich getDummyWb() {
		// Created lazily, so subclasses never see null, even before setWerte has been called.
		if(dummyWb == null) {
			dummyWb = new DummyPortfolioknotenWertebereich();
		}
		return dummyWb;
	}

}
