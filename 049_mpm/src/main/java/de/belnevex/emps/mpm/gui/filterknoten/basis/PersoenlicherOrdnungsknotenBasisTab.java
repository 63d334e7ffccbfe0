/*
 * Hosts the basis tab of a personal ordering node as a scrollable ComponentTree with four
 * sections: header data, inherited criteria, this node's criteria and releases. The tab registers
 * itself as a display of the Dispatcher's shared basis data collection, and setCurrentElement
 * hands a node and its basis data map to that collection. showData forwards the shared collection
 * and the node to each section, and setClear empties all four.
 */
package de.belnevex.emps.mpm.gui.filterknoten.basis;

import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.portfolioknoten.GeerbteWertebereichePanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.portfolio.OrdnungsknotenBasisDataCollection;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;

public class PersoenlicherOrdnungsknotenBasisTab extends JMABScrollPane implements DataCollectionDisplay<OrdnungsknotenBasisDataCollection, PersoenlicherOrdnungsknoten>{

	private static final long serialVersionUID = -7354300290227225249L;

	/**
	 * Field initializers run after the superclass constructor and before the constructor body, so
	 * basisData is already set when the constructor registers this tab.
	 */
	private final Dispatcher dispatcher = Dispatcher.getInstance();
	private final LauncherInterface launcher = dispatcher.getLauncher();
	private final ModuleInterface module = dispatcher.getMainGui();
	private final OrdnungsknotenBasisDataCollection basisData = dispatcher.getOrdnungsknotenBasisDataCollection();

	private ComponentTree panelComponentTree;
	private KopfdatenPanel panelKopfdaten;
	private GeerbteWertebereichePanel panelGeerbteKriterien;
	private KriterienPanel panelKriterien;
	private FilterknotenFreigabenPanel panelFreigaben;

	private PersoenlicherOrdnungsknoten currentElement;

	public PersoenlicherOrdnungsknotenBasisTab() {
		// The launcher is fetched from the Dispatcher again here, because instance fields cannot
		// be used in the super call.
		super(Dispatcher.getInstance().getLauncher());
		basisData.addDataCollectionDisplay(this);
		initLayout();
	}

	private void initLayout(){
		setViewportView(getComponentTree());
	}

	private ComponentTree getComponentTree(){
		if (panelComponentTree == null) {

			// The tree's identifier is the module's string form followed by this class's canonical
			// name, and the tree is given the COMPONENTTREE module properties.
			panelComponentTree = new ComponentTree(launcher, module + getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));

			panelComponentTree.addNode(tr("Persönlicher Ordnungsknoten"), getPanelKopfdaten(), true, true);
			panelComponentTree.addNode(tr("Geerbte Kriterien"), getPanelGeerbteKriterien(), true, true);
			// Unlike the first two sections, these two pass an extra numeric argument to addNode.
			panelComponentTree.addNode(tr("Kriterien dieses Knotens"), getPanelKriterien(), true, true, 270.0);
			panelComponentTree.addNode(tr("Freigaben"), getPanelFreigaben(), true, true, -1.0);
		}
		return panelComponentTree;
	}

	private KopfdatenPanel getPanelKopfdaten(){
		if(panelKopfdaten == null){
			panelKopfdaten = new KopfdatenPanel(launcher, module);
		}
		return panelKopfdaten;
	}

	private GeerbteWertebereichePanel getPanelGeerbteKriterien(){
		if(panelGeerbteKriterien == null){
			panelGeerbteKriterien = new GeerbteWertebereichePanel(launcher,true);
		}
		return panelGeerbteKriterien;
	}

	private KriterienPanel getPanelKriterien(){
		if(panelKriterien == null){
			panelKriterien = new KriterienPanel(launcher, module);
		}
		return panelKriterien;
	}

	private FilterknotenFreigabenPanel getPanelFreigaben(){
		if(panelFreigaben == null){
			panelFreigaben = new FilterknotenFreigabenPanel(launcher, module);
		}
		return panelFreigaben;
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getPanelKopfdaten().setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getPanelGeerbteKriterien().setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getPanelKriterien().setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getPanelFreigaben().setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}

	public void setClear() {
		getPanelKopfdaten().setClear();
		// The inherited-criteria panel is emptied by passing null as its current element.
		getPanelGeerbteKriterien().setCurrentElement(null);
		getPanelKriterien().setClear();
		getPanelFreigaben().setClear();
	}

	@Override
	public void showData(OrdnungsknotenBasisDataCollection data, PersoenlicherOrdnungsknoten elem) {
		this.currentElement = elem;

		// Each section gets the shared basisData field rather than the data argument, together
		// with the node just stored.
		getPanelKopfdaten().showData(basisData, currentElement);
		getPanelGeerbteKriterien().setCurrentElement(currentElement);
		getPanelKriterien().showData(basisData, currentElement);
		getPanelFreigaben().showData(basisData, currentElement);
	}

	public void setCurrentElement(PersoenlicherOrdnungsknoten pk){
		// Loads the node and its basis data map into the shared collection this tab is registered
		// with, passing true as the third argument. This method does not call showData itself.
		basisData.setCurrentElement(pk, pk.getBasisDataMap(), true);
	}

	private PersoenlicherOrdnungsknoten getCurrentPK(){
		return currentElement;
	}

	private String tr(String text){
		return launcher.getTranslator().translate(text);
	}
}
