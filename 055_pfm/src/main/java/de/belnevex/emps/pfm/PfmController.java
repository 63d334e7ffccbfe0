/*
 * Links the module's tree tabs and detail tabs through one selection listener, and selects objects
 * on request. When either pane reports a selection, the listener stores it as the current object,
 * hands project elements to the risk overview tab, and passes the object to the frame's tabs and
 * to every action of the shared action controller. selectObject works the other way round: it
 * finds the tree tab that holds an object, or the object behind an Aktivitaet, and selects it
 * there. After either archive action reports a change, the current object is selected again on the
 * event thread, so it is looked up in the tab that matches its new archive flag.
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
     * Written only by the selection listener and read by the archive listeners to reselect the
     * same object.
     */
    private PersistentEMPSObject currentObject;

    private final PfmActionController pfmActionController;

    private final RisikenUebersichtTabController risikenUebersichtTabController;

    PfmController( final Pfm pfm, final LauncherInterface launcher ) {

        this.pfmFrame = pfm.getPfmFrame();
        
        // The action controller is fetched by module and launcher, and the listener below pushes
        // every selection into all of its actions.
        this.pfmActionController = PfmActionController.getInstance(pfm, launcher);

        // One listener instance is registered on both the tree pane and the detail pane, so a
        // selection in either one updates the same state.
        this.selectionListener = new SelectionListener<PersistentEMPSObject>() {
            @Override
            public void itemGotSelected( final PersistentEMPSObject persistentEMPSObject ) {
                setCurrentObject(persistentEMPSObject); // setze die Instanz aus dem Listener
                
                if ( persistentEMPSObject instanceof ProjektElement ) {
                    risikenUebersichtTabController.setProject((ProjektElement) persistentEMPSObject);
                }
                pfmFrame.setObject(persistentEMPSObject);
                
                // Every action gets the new object, so the actions always work on whatever was
                // selected last in either pane.
                for(de.belnevex.emps.projectbase.action.ProjektAbstractAction action : pfmActionController.getAllActions()) {
                    action.setObject(persistentEMPSObject);
                }
            }
        };

        this.treeTabbedPane = pfmFrame.getTreeTabbedPane();
        this.treeTabbedPane.setSelectionListener( this.selectionListener );
        this.treeTabbedPane.selectTreeRoots();

        this.tabbedPane = pfmFrame.getTabbedPane();
        this.tabbedPane.setSelectionListener( this.selectionListener );
        
        this.risikenUebersichtTabController = this.tabbedPane.getRisikenUebersichtTabController();
        
        // Only the ARCHIVECHANGED property leads to a reselection; any other property change on
        // this action is ignored.
        pfmActionController.getAction(PfmActionController.Typ.ARCHIVEPROJEKTIDEE).addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals(ArchiveProjektideeAction.ARCHIVECHANGED)) {
					// The reselection is deferred with invokeLater, and getCurrentObject is read
					// when the Runnable runs, not when the event fired.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							selectObject(getCurrentObject());		
						}
					});
					
				}

			}
		});
        
        // Same reselection as above, here for archiving a portfolio.
        pfmActionController.getAction(PfmActionController.Typ.ARCHIVEPORTFOLIO).addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (evt.getPropertyName().equals(ArchivePortfolioAction.ARCHIVECHANGED)) {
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
     * Accepts an Aktivitaet as well as the object behind it; null or an object of an unhandled
     * type selects nothing. Example: an Aktivitaet whose object is an archived idea is unwrapped,
     * the idea is selected in the IDEEARCHIV tab, and the activity is then highlighted in the
     * comment panel of the idea's basis tab.
     */
    public void selectObject( final PersistentEMPSObject object ) {

    	Object obj = object;
    	
    	Aktivitaet aktivitaet = null;
    	
    	// The activity is kept, because after the unwrap it is still needed to highlight the entry
    	// in the comment panel.
    	if(obj instanceof Aktivitaet){
    		aktivitaet = (Aktivitaet) obj;
    		obj = aktivitaet.getObject();
    	}
    	
        // A node that fits none of the four kinds is not selected.
        if ( obj instanceof Ordnungsknoten ordnungsknoten ) {
            if ( ordnungsknoten.isIdeenKnoten() ) {
                this.treeTabbedPane.selectInTree( PfmTreeTabbedPane.Tab.IDEE, ordnungsknoten );
            } else if ( ordnungsknoten.isIdeenArchivKnoten() ) {
                this.treeTabbedPane.selectInTree( PfmTreeTabbedPane.Tab.IDEEARCHIV, ordnungsknoten );
            } else if ( ordnungsknoten.isPortfolioKnoten() ) {
                this.treeTabbedPane.selectInTree( PfmTreeTabbedPane.Tab.PORTFOLIO, ordnungsknoten );
            } else if ( ordnungsknoten.isPortfolioArchivKnoten() ) {
                this.treeTabbedPane.selectInTree( PfmTreeTabbedPane.Tab.PORTFOLIOARCHIV, ordnungsknoten );
            }
        } else if (obj instanceof Portfolio portfolio) {
			// The archive flag picks the tab, so a portfolio archived since the last selection is
			// found in PORTFOLIOARCHIV.
			if (portfolio.getIsarchiv()) {
				treeTabbedPane.selectInTree(PfmTreeTabbedPane.Tab.PORTFOLIOARCHIV, portfolio);
			} else {
				treeTabbedPane.selectInTree(PfmTreeTabbedPane.Tab.PORTFOLIO, portfolio);
			}

		} else if (obj instanceof ProjektElement elem) {
            if ( elem.getProjektTyp() == Projekttyp.IDEE ) {
            	if(elem.getIsarchiv()) {
            		this.treeTabbedPane.selectInTree( PfmTreeTabbedPane.Tab.IDEEARCHIV, elem );
            	} else {
            		this.treeTabbedPane.selectInTree( PfmTreeTabbedPane.Tab.IDEE, elem );
            	}
            	
            	// Only when the call began with an Aktivitaet, and only if the basis tab really
            	// holds the idea basis panel.
            	if(aktivitaet != null){
            		Component tabComponentAt = this.tabbedPane.getTabComponentAt(PfmTabbedPane.Tab.IDEE_BASIS);
                	if(tabComponentAt instanceof ProjektPanelProjektideeBasis) {
                		ProjektPanelProjektideeBasis panel = (ProjektPanelProjektideeBasis) tabComponentAt;
                		panel.getKommentarPanel().selectAktivitaet(aktivitaet) ;
                		
                	}
            	}

                
            } else if ( elem.getProjektTyp() == Projekttyp.EXT_ZUK || elem.getProjektTyp() == Projekttyp.INT_ZUK ) {
            	
            	// Portfolio projects are not listed in the tree, so their current ordering node is
            	// selected and the project is then picked in that node's table.
            	Ordnungsknoten currentOrdnungsknoten = elem.getCurrentOrdnungsknoten();

            	// The argument is an Ordnungsknoten, so the recursion goes one level deep; a null
            	// node selects nothing in the tree, but the tab switch below still takes place.
            	this.selectObject(currentOrdnungsknoten);

                
                // The enum ordinal is used as the tab index, so the order of PfmTabbedPane.Tab
                // must match the order in which the tabs are added.
                this.tabbedPane.setSelectedIndex(PfmTabbedPane.Tab.ORDNUNGSKNOTENP_PORTFOLIOPROJEKTE.ordinal()); 

                Component tabComponentAt = this.tabbedPane.getTabComponentAt(PfmTabbedPane.Tab.ORDNUNGSKNOTENP_PORTFOLIOPROJEKTE);
				// If the tab holds some other component, the project is not selected in the table.
				if ((Object) tabComponentAt instanceof ProjektPanelTableDiagramDetail projektPanelTableDiagramDetail) {

					projektPanelTableDiagramDetail.getTableDiagramPanel().getProjektTablePanel().getTable()
							.selectObject(elem);
					
				}
            }
        }
    }

    private void setCurrentObject(PersistentEMPSObject persistentEMPSObject) {
		currentObject = persistentEMPSObject;
	}

	public PersistentEMPSObject getCurrentObject() {
		return currentObject;
	}

}
