/*
 * Main window of the TKE module. A horizontal split pane holds the TkeTree in a scroll pane on the
 * left and an exchangeable panel on the right, with a toolbar on top, a menu bar and a hidden exit
 * button at the bottom. The action setters fan each action out to tree, menu bar and toolbar so
 * all three offer the same commands. Size, position and divider are restored from the module's
 * Properties when a WindowState can be created from them, and saveProperties writes them back;
 * otherwise the frame is centred at 80 percent of the screen.
 */
package de.belnevex.emps.tke.view;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.MinimumFrameSizeComponentListener;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneInterface;
import de.belnevex.base.util.splitPaneLimiter.SplitPaneLimiter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.tke.action.CopyTKSAction;
import de.belnevex.emps.tke.view.tree.TkeTree;
import de.belnevex.emps.tke.view.tree.TkeTreeModel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class TkeFrame extends JMABFrame implements SplitPaneInterface
{

    private static final long serialVersionUID = -1788255468240557127L;
    
    private TkeTree lnkTkeTree;
    private TkeMenuBar lnkTkeMenuBar;
    private TkeToolBar lnkTkeToolBar;
    private JSplitPane splitPane;
    private JMABButton exitButton;
	private JMABPanel exitPanel;
	
	private Properties properties;
	private SplitPaneLimiter splitPaneLimiter;
	
	
	public TkeFrame(LauncherInterface launcherInterface, TkeTreeModel treeModel, JMABPanel lnkTkePanelNachricht) {
	    super(launcherInterface.translateModul("TKE") + " - " + launcherInterface.getLoggedOnUserString());
	    this.setIconImage(launcherInterface.getIconsForModul("TKE").getImage());
	    this.setLayout(new BorderLayout());
	    
	    // This is the same Properties object that the constructor reads the window state from and
	    // saveProperties writes to.
	    properties = launcherInterface.getPropertiesForModule("TKE");
	    
        lnkTkeTree = new TkeTree(launcherInterface, treeModel, false);
        lnkTkeTree.setEMPSModulAbbildId("M_TKE.A_JTBaum");
        
        JMABScrollPane scrollPane = new JMABScrollPane(launcherInterface, lnkTkeTree);
        // lnkTkePanelNachricht is only the initial right-hand panel; setRightComponent replaces
        // it.
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, lnkTkePanelNachricht);
        this.add(splitPane, BorderLayout.CENTER);
        
        lnkTkeMenuBar = new TkeMenuBar(launcherInterface);
        this.setJMenuBar(lnkTkeMenuBar);
        
        lnkTkeToolBar = new TkeToolBar(launcherInterface);
        this.add(lnkTkeToolBar, BorderLayout.NORTH);
        
        exitButton = new JMABButton(launcherInterface);
        exitPanel = new JMABPanel(launcherInterface, new FlowLayout(FlowLayout.CENTER));
        // Stays hidden until setCloseAction receives a non-null action.
        exitPanel.setVisible(false);
        exitPanel.add(exitButton);
        this.add(exitPanel, BorderLayout.SOUTH);
        
        this.addComponentListener(new MinimumFrameSizeComponentListener(500, 425));
      
        // Only the left side is registered with the limiter here; the right side is registered in
        // setRightComponent.
        splitPaneLimiter = new SplitPaneLimiter(this);
        splitPane.getLeftComponent().addComponentListener(splitPaneLimiter);
        
          	
		// DividerLocation & window-Size des Tke-Frames aus den Properties laden
		WindowState windowState = null;
		if (getProperties() != null){
			// A null result, like missing Properties, leads to the default geometry below.
			windowState = WindowState.create(getProperties());
		}

		if (windowState != null) {
			windowState.apply(this);
		} else {
			// aktuelle Breite und Groesse
			int width = this.getWidth();
			int height = this.getHeight();

			int locationX = 0;
			int locationY = 0;
			int dividerLocation = 330;

			// aktuelle Bildschirmgroesse
			Toolkit kit = Toolkit.getDefaultToolkit();
			double w = kit.getScreenSize().getWidth();
			double h = kit.getScreenSize().getHeight();

			// relative Groesse des TkeFrames beim Start
			width = (int) (w / 10 * 8);
			// Uses 80 percent of each screen dimension, e.g. 1920 by 1080 gives 1536 by 864.
			height = (int) (h / 10 * 8);

			// relative Positionierung des TkeFrame beim Start
			locationX = (int) (w / 2 - width / 2.0);
			// Centres the frame: 1920/2 - 1536/2.0 = 192 and 1080/2 - 864/2.0 = 108; the halves
			// stay doubles until the final cast.
			locationY = (int) (h / 2 - height / 2.0);

			this.setBounds(locationX, locationY, width, height);
			
			// Fixed 330 pixel tree width on a start without saved state.
			splitPane.setDividerLocation(dividerLocation);
		}
        
        
	}
	
	public void setCloseAction(AbstractAction action){
		exitButton.setAction(action);
		lnkTkeMenuBar.setCloseAction(action);
		// The exit button is offered only when a close action exists; the menu bar receives the
		// same action.
		if(action != null)
			exitPanel.setVisible(true);
		else
			exitPanel.setVisible(false);
	}
	
    public void setRightComponent(JMABPanel component){
    	// Detaches the limiter from the outgoing panel so it stops reacting to that panel's
    	// resizes.
    	if(splitPane.getRightComponent() != null)
    		splitPane.getRightComponent().removeComponentListener(splitPaneLimiter);
    	
    	// The divider position is read before and reapplied after the swap so that replacing the
    	// panel keeps the tree width.
    	int i = splitPane.getDividerLocation();
    	splitPane.setRightComponent(component);
    	splitPane.setDividerLocation(i);
    	splitPane.getRightComponent().addComponentListener(splitPaneLimiter);
    }
    
    /**
     * Each action setter updates tree, menu bar and toolbar together so the three entry points
     * stay consistent.
     */
    public void setAddGeschaeftsbereichAction(AbstractAction action){
    	lnkTkeTree.setAddGeschaeftsbereichAction(action);
    	lnkTkeMenuBar.setAddGeschaeftsbereichAction(action);
    	lnkTkeToolBar.setAddGeschaeftsbereichAction(action);
    }
    
    public void setChangeGeschaeftsbereichAction(AbstractAction action){
    	lnkTkeTree.setChangeGeschaeftsbereichAction(action);
    	lnkTkeMenuBar.setChangeGeschaeftsbereichAction(action);
    	lnkTkeToolBar.setChangeGeschaeftsbereichAction(action);
    }
    
    public void setDeleteAction(AbstractAction action){
    	lnkTkeTree.setDeleteAction(action);
    	lnkTkeMenuBar.setDeleteAction(action);
    	lnkTkeToolBar.setDeleteAction(action);
    }
    
    public void setCreateTksAction(AbstractAction action){
    	lnkTkeTree.setTksAction(action);
    	lnkTkeMenuBar.setTksAction(action);
    	lnkTkeToolBar.setTksAction(action);
    }

	public void setCopyTKSAction(CopyTKSAction action) {
		lnkTkeTree.setCopyTKSAction(action);
		lnkTkeMenuBar.setCopyTKSAction(action);
		lnkTkeToolBar.setCopyTKSAction(action);
	}
	
	public void setPasteTKSAction(AbstractAction action) {
		lnkTkeTree.setPasteTKSAction(action);
		lnkTkeMenuBar.setPasteTKSAction(action);
		lnkTkeToolBar.setPasteTKSAction(action);
	}
    
    public void setTreeSelectionListener(TreeSelectionListener listener){
    	lnkTkeTree.addTreeSelectionListener(listener);
    }
    
    public void ensureRootExpanded() {
        // Deferred with invokeLater so it runs on the event thread after pending events are
        // handled; the root is expanded only if it is collapsed.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                TreePath rootPath = new TreePath(lnkTkeTree.getModel().getRoot());
                if (!lnkTkeTree.isExpanded(rootPath))
                    lnkTkeTree.expandPath(rootPath);
            }
        });
    }
    
    public Properties getProperties(){
    	return properties;
    }
    
	/**
	 * Stores the current window state into the shared Properties; without Properties nothing is
	 * saved.
	 */
	public void saveProperties(){		
		if (getProperties() != null)
			WindowState.create(this).save(getProperties());
	}

	public JSplitPane getSplitPane() {
		return splitPane;
	}
    
    
}
