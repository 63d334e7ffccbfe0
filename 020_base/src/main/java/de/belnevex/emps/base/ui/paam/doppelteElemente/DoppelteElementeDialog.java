/*
 * A top-level window listing duplicate elements for one PaamBaumelement: a header picture on top,
 * a DoppelteElementePanel in the centre and a button panel whose OK button is relabelled as close.
 * setObject forwards the element to the panel, which is created once and reused. Closing by the
 * button or the window runs dispose, which first unregisters the panel's object listeners.
 */
package de.belnevex.emps.base.ui.paam.doppelteElemente;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JFrame;

public class DoppelteElementeDialog extends JFrame {

	private static final long serialVersionUID = 1L;
	
    private final Window parentWindow;
	private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;
    private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
    private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
    private final JMABPanel panelFormular;
    private DoppelteElementePanel panel;
    private PaamBaumelement paamBaumelement;
	
    public DoppelteElementeDialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
        super(TranslatorTextePaam.DOPPELTE_ELEMENTE(true));
        this.parentWindow = parentWindow;
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
        setLayout(new BorderLayout());
        // Closing through the window frame also goes through the dispose override below, so
        // listeners are removed in that case as well.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // The size is not set yet at this point; the setVisible override centres the window again
        // each time it is shown.
        setLocationRelativeTo(parentWindow);
        setSize(new Dimension(900, 750));
        
        okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, false, true);
        okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction() {
            private static final long serialVersionUID = 1L;
            @Override
            public void actionPerformed(ActionEvent e) {                
                // dispose here runs the override below, so the panel's listeners are removed
                // before the window is released.
                setVisible(false);
                dispose();                
            }
        });
        
        // Only the label of the action just set is changed; its behaviour stays hide and dispose.
        okAbbrechenButtonPanel.getOkButton().getAction().putValue(Action.NAME, TranslatorTextePaam.SCHLIESSEN(true));
        
        add(launcherInterface
                .getGraphic()
                .getGraphicsDialog()
                .getDialogPicture(launcherInterface.getGraphic().getIconsForPaam().getDoppelteElemente(), new Dimension(300, 70),
                TranslatorTextePaam.DOPPELTE_ELEMENTE(true), JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);
        add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
        // One fill cell, so the panel takes the whole centre area.
        panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][]{{TableLayout.FILL}, {
            TableLayout.FILL }}));
        panelFormular.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.DOPPELTE_ELEMENTE(true)));
                
        panelFormular.add(getDoppelteElementePanel(), "0,0");

        add(panelFormular, BorderLayout.CENTER);
        // The window starts hidden; setObject and then setVisible(true) are needed to show
        // content.
        setVisible(false);
    }
    
    @Override
    public void setVisible(boolean b) {
        if(b) {
            // Re-centring on each show uses the final 900 x 750 size and the current position of
            // the parent.
            setLocationRelativeTo(parentWindow);
        } 
        super.setVisible(b);
    }

    /**
    * @see javax.swing.JFrame#dispose()
    */
    @Override
    public void dispose() {
        // Listeners are removed before the window resources are released.
        removeAllEMPSObjectListener();
        super.dispose();
    }
    
    /**
    * Entfrent diesen Dialog wieder als ObjectListner der
    * EMPSObjectProvider.
    */
    private void removeAllEMPSObjectListener() {
        getDoppelteElementePanel().removeAllEMPSObjectListener();
    }
    
    private DoppelteElementePanel getDoppelteElementePanel() {
        // Created lazily so the constructor, dispose and setObject all work on the same panel.
        if(panel == null) {
            panel = new DoppelteElementePanel(this, moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
        }
        return panel;
    }
    
    public boolean isOkButtonPressed() {
        // The result comes from the button panel's own pressed state.
        return okAbbrechenButtonPanel.getOkButtonPressed();
    }
    
    public PaamBaumelement getPaamBaumelement() {
        return paamBaumelement;
    }

    public void setObject(PaamBaumelement anzupassendesBaumelement) {
        // The element is stored first so getPaamBaumelement returns the same value the panel
        // receives; null is forwarded unchanged.
        paamBaumelement = anzupassendesBaumelement;
        getDoppelteElementePanel().setObject(getPaamBaumelement());
    }
     
}
