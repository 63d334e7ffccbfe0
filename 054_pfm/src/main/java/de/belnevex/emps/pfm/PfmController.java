/*
 * Connects the PFM window's tree tabs and content tabs through one shared selection listener. That
 * listener records the current object and passes it to the frame, the risk overview tab and every
 * action. selectObject works the other way: it maps an object to the tree tab where it lives and,
 * for ideas and future projects, also selects it inside a content panel. When an idea or a
 * portfolio is archived, the current object is reselected later on the event dispatch thread, so
 * the trees look it up again by its present archive state.
 */
package de.belnevex.emps.pfm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.pfm.gui.PfmFrame;
import de.belnevex.emps.pfm.gui.PfmTabbedPane;
import de.belnevex.emps.pfm.gui.PfmTreeTabbedPane;
import de.belnevex.emps.projectbase.action.ArchivePortfolioAction;
import de.belnevex.emps.projectbase.action.ArchiveProjektideeAction;
import de.belnevex.emps.projectbase.action.ProjektAbstractAction;
import de.belnevex.emps.projectbase.pfm.PfmActionController;
import de.belnevex.emps.projectbase.pfm.portfolio.ProjektPanelProjektideeBasis;
import de.belnevex.emps.projectbase.pfm.portfolioprojektdetailview.ProjektPanelTableDiagramDetail;
import de.belnevex.emps.projectbase.rcm.risikenUebersicht.RisikenUebersichtTabController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.Portfolio;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SwingUtilities;

public class PfmController {

	private final PfmFrame pfmFrame;
	private final SelectionListener<PersistentEMPSObject> selectionListener;
	private final PfmTreeTabbedPane treeTabbedPane;
	private final PfmTabbedPane tabbedPane;
	/**
	 * Last object reported by the selection listener; it stays null until the first selection and
	 * is what the archive listeners reselect.
	 */
	private PersistentEMPSObject currentObject;
	private final PfmActionController pfmActionController;
	private final RisikenUebersichtTabController risikenUebersichtTabController;

	PfmController(Pfm pfm, LauncherInterface launcher) {
		this.pfmFrame = pfm.getPfmFrame();
		this.pfmActionController = PfmActionController.getInstance(pfm, launcher);

		selectionListener = new SelectionListener<PersistentEMPSObject>() {
			@Override
			public void itemGotSelected(PersistentEMPSObject obj) {
				setCurrentObject(obj);
				// Only project elements reach the risk overview; any other selection leaves it on
				// the previously set project.
				if(obj instanceof ProjektElement) {
					risikenUebersichtTabController.setProject((ProjektElement) obj);
				}
				pfmFrame.setObject(obj);

				// Each action from the action controller receives the same object as the frame.
				for(ProjektAbstractAction action : pfmActionController.getAllActions()) {
					action.setObject(obj);
				}
			}
		};

		treeTabbedPane = pfmFrame.getTreeTabbedPane();
		treeTabbedPane.setSelectionListener(selectionListener);
		// Called after the listener is attached, so any selection events raised here reach it.
		treeTabbedPane.selectTreeRoots();

		tabbedPane = pfmFrame.getTabbedPane();
		tabbedPane.setSelectionListener(selectionListener);

		// Taken from the content tab pane; the selection listener above reads this field.
		this.risikenUebersichtTabController = this.tabbedPane.getRisikenUebersichtTabController();

		pfmActionController.getAction(PfmActionController.Typ.ARCHIVEPROJEKTIDEE).addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if(evt.getPropertyName().equals(ArchiveProjektideeAction.ARCHIVECHANGED)) {
					// Queued on the event dispatch thread, so the reselect runs after the handlers
					// of the archive event have returned.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							// selectObject reads the archive flag again, so the object is searched
							// in the tab that matches its current state.
							selectObject(getCurrentObject());
						} 
					});
				}
			}
		});

		pfmActionController.getAction(PfmActionController.Typ.ARCHIVEPORTFOLIO).addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if(evt.getPropertyName().equals(ArchivePortfolioAction.ARCHIVECHANGED)) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							selectObject(getCurrentObject());
						} 
					});
				}
			}
		});
	}

	/**
	 * Selects the given Object in the correct Tree (if there is one for the Object)
	 */
	public void selectObject(PersistentEMPSObject obj) {
		// Widened to Object so an activity can be swapped for the object it refers to, while the
		// activity itself is kept for the comment panel.
		Object o = obj;
		Aktivitaet aktivitaet = null;
		
		if (o instanceof Aktivitaet) {
			aktivitaet = (Aktivitaet)o;
			o = aktivitaet.getObject();
		}

		// The node flags are tested in this order; a node that matches none of the four selects
		// nothing.
		if(o instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) o;
			if(ordnungsknoten.isIdeenKnoten()) {
				// IDEE
				treeTabbedPane.selectInTree(PfmTreeTabbedPane.Tab.IDEE, ordnungsknoten);
			}
			else if(ordnungsknoten.isIdeenArchivKnoten()){
				// ArchivierteIDEE
				treeTabbedPane.selectInTree(PfmTreeTabbedPane.Tab.IDEEARCHIV, ordnungsknoten);
			}
			else if(ordnungsknoten.isPortfolioKnoten()) {
				// Portfolio
				treeTabbedPane.selectInTree(PfmTreeTabbedPane.Tab.PORTFOLIO, ordnungsknoten);
			}
			else if(ordnungsknoten.isPortfolioArchivKnoten()) {
				// Archiviertes Portfolio
				treeTabbedPane.selectInTree(PfmTreeTabbedPane.Tab.PORTFOLIOARCHIV, ordnungsknoten);
			}
		}
		else if(o instanceof Portfolio) {
			Portfolio portfolio = (Portfolio) o;
			if(portfolio.getIsarchiv()) {
				// Archiviertes Portfolio
				treeTabbedPane.selectInTree(PfmTreeTabbedPane.Tab.PORTFOLIOARCHIV, portfolio);
			}
			else {
				// Portfolio
				treeTabbedPane.selectInTree(PfmTreeTabbedPane.Tab.PORTFOLIO, portfolio);
			}
		}
		else if(o instanceof ProjektElement) {
			// Only IDEE, EXT_ZUK and INT_ZUK elements are handled; other project types select
			// nothing.
			ProjektElement elem = (ProjektElement) o;
			if(elem.getProjektTyp() == Projekttyp.IDEE) {
				if(elem.getIsarchiv()) {
					// ArchivierteIDEE
					treeTabbedPane.selectInTree(PfmTreeTabbedPane.Tab.IDEEARCHIV, elem);
				}
				else {
					// IDEE
					treeTabbedPane.selectInTree(PfmTreeTabbedPane.Tab.IDEE, elem);
				}
				
				// The activity is used only for ideas; for every other type it is ignored after
				// unwrapping.
				if (aktivitaet != null) {
					java.awt.Component tabComponentAt = this.tabbedPane.getTabComponentAt(PfmTabbedPane.Tab.IDEE_BASIS);
					// The instanceof test also covers a null or different tab component, in which
					// case no activity is selected.
					if (tabComponentAt instanceof ProjektPanelProjektideeBasis) {
						ProjektPanelProjektideeBasis basis = (ProjektPanelProjektideeBasis)tabComponentAt;
						basis.getKommentarPanel().selectAktivitaet(aktivitaet);
					}
				}
			}
			else if(elem.getProjektTyp() == Projekttyp.EXT_ZUK || elem.getProjektTyp() == Projekttyp.INT_ZUK) {
				// Future projects have no tree tab of their own. Their current node is selected
				// through the Ordnungsknoten branch, which does not recurse. Then the
				// portfolio-projects tab is shown and the element is selected in its table.
				Ordnungsknoten ordnungsknoten = elem.getCurrentOrdnungsknoten();
				selectObject(ordnungsknoten);
				// Uses the enum ordinal as the tab index, so this relies on the pane's tab order
				// matching the declaration order of PfmTabbedPane.Tab.
				this.tabbedPane.setSelectedIndex(PfmTabbedPane.Tab.ORDNUNGSKNOTENP_PORTFOLIOPROJEKTE.ordinal());

				java.awt.Component comp = this.tabbedPane.getTabComponentAt(PfmTabbedPane.Tab.ORDNUNGSKNOTENP_PORTFOLIOPROJEKTE);
				if(comp instanceof ProjektPanelTableDiagramDetail) {
					ProjektPanelTableDiagramDetail panel = (ProjektPanelTableDiagramDetail) comp;
					panel.getTableDiagramPanel().getProjektTablePanel().getTable().selectObject(elem);
				}
			}
		}
	}

	/**
	 * Written only by the selection listener.
	 */
	private void setCurrentObject(PersistentEMPSObject currentObject) {
		this.currentObject = currentObject;
	}

	public PersistentEMPSObject getCurrentObject() {
		return currentObject;
	}
}
