/*
 * Modal dialog that lets the user pick one CRM area from all CrmBereich objects held by the data
 * server and assign it to a given GuiPanel. The constructor stores launcher services and calls
 * initialize, which builds the content through lazy getters (banner, list, buttons) and shows the
 * dialog, so construction blocks until the dialog closes. OK calls createAndGetXGuipanelCrmBereich
 * on the panel and closes; a failure keeps the dialog open with an error, and Cancel, Escape or
 * the window button dispose it without changes.
 */
package de.belnevex.emps.rke.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxList;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.GuiPanel;
import de.belnevex.emps.server.dataModel.ktm.CrmBereich;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class CrmBereichAuswahlDialog extends JDialog {
    
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcher;
    private final DataServer dataServer;
    private final Translator dict;
    private final MeisGraphic graphic;
    
    private JPanel jContentPane = null;
    private JPanel jPNorth;
    private JPanel jPCenter;
    private JPanel jPSouth;
    private JButton jBOk;
    private JButton jBCancel;
    
    /**
     * Target panel of the assignment; fixed for the dialog's lifetime and read back through
     * getLasche.
     */
    private final GuiPanel guiPanel;
    
    /**
     * Filled in getJPCenter and read by the OK listener, so getJPCenter must run before OK can be
     * pressed; getJContentPane ensures that.
     */
    private JxList jLCrmBereich;
      
    // TableLayout: preferred size
    private final double P = -2.0;
    // TableLayout: fill
	private final double F = -1.0;
        
    /**
     * Because the dialog is modal and initialize calls setVisible(true), this constructor returns
     * only after the user closes the dialog.
     */
    public CrmBereichAuswahlDialog(ModuleInterface moduleInterface, LauncherInterface launcher, GuiPanel guiPanel){
        super(moduleInterface.getFrame(), true);
        
        this.moduleInterface = moduleInterface;
        this.launcher = launcher;
        this.dataServer = launcher.getDataserver();
        this.dict = launcher.getTranslator();
        this.graphic = launcher.getGraphic();
        
        this.guiPanel = guiPanel;
        
        initialize();
    }
    
    private void initialize(){        
        // Shared close behaviour for the Escape key: hide, then release the window resources.
        AbstractAction action = new AbstractAction(){
			@Override
			public void actionPerformed(ActionEvent e){
				setVisible(false);
				dispose();
			}
        };       
        getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The panel name is joined to the text before translation, so the translator receives the
        // whole composed string.
        setTitle(dict.translate(guiPanel.getName() + " CRM-Bereich zuweisen"));
        setIconImage(launcher.getIconsForModul(moduleInterface.getModuleName()).getImage());
        setSize(300, 250);
        // The content must be set before setVisible below, because showing a modal dialog blocks
        // this method.
        setContentPane(getJContentPane());
        setLocationRelativeTo(moduleInterface.getFrame());
        setResizable(false);
        setVisible(true);
    }
    
    private JPanel getJContentPane(){
        if(this.jContentPane == null){
            this.jContentPane = new JPanel();
            this.jContentPane.setLayout(new BorderLayout());
            this.jContentPane.add(getJPNorth(), BorderLayout.NORTH);
            this.jContentPane.add(getJPCenter(), BorderLayout.CENTER);
            this.jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
        }
        return this.jContentPane;
    }
    
    private JPanel getJPNorth(){
        if(this.jPNorth == null){            
            this.jPNorth = graphic.getGraphicsDialog().getDialogPicture(
                    graphic.getIconsForNavigation().getAdd(),
                    new Dimension(350,70),
                    dict.translate("CRM-Bereiche"),
                    JxHintergrundPanel.PICTURE_GREEN);            
        }
        return this.jPNorth;
    }
    
    private JPanel getJPCenter() {
		if (this.jPCenter == null) {
			jPCenter = new JPanel();

			jPCenter.setBorder(BorderFactory.createEtchedBorder());
			// One cell that fills both directions, so the list takes all space between banner and
			// buttons.
			TableLayout tableLayout1 = new TableLayout(new double[][] { { F }, { F } });
			tableLayout1.setVGap(5);
			tableLayout1.setHGap(5);
			jPCenter.setLayout(tableLayout1);
			
        
            // The list starts empty and is then filled with every CrmBereich object that
            // getAllEMPSObjects returns.
            this.jLCrmBereich = new JxList(launcher, null, dict, Collections.EMPTY_LIST, false);            
            this.jLCrmBereich.addCollection(this.dataServer.getAllEMPSObjects(CrmBereich.class, null));
            
            // Single-interval mode allows a contiguous range, but the OK listener only reads
            // getSelectedValue, which in a JList yields the first selected item.
            this.jLCrmBereich.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
            
			jPCenter.add(this.jLCrmBereich, "0,0");
            
		}        
        return this.jPCenter;
    }
    
    private JPanel getJPSouth(){
		if (this.jPSouth == null) {
			jPSouth = new JPanel();
			// Two preferred-size columns in one row: OK at column 0, Cancel at column 1.
			TableLayout tableLayout = new TableLayout(new double[][] { { P,P },{P} });
			tableLayout.setVGap(5);
			tableLayout.setHGap(5);

			JPanel tmpPanel = new JPanel();
			tmpPanel.setLayout(tableLayout);

			jBCancel = new JButton(dict.translate("Abbrechen"));
			jBCancel.setPreferredSize(new Dimension(100, 21));
			jBCancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setVisible(false);
					dispose();
				}
			});

			tmpPanel.add(getJBOk(), "0,0");
			tmpPanel.add(jBCancel, "1,0");			
			jPSouth.add(tmpPanel);
        }
		return this.jPSouth;
    }
    
    private JButton getJBOk(){
        if(this.jBOk == null){
            this.jBOk = new JButton(dict.translate("Ok"));
            this.jBOk.setPreferredSize(new Dimension(100, 21));
            this.jBOk.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // Only a selected CrmBereich proceeds; with nothing selected the null check
                    // fails and the no-selection error is shown instead.
                    if(jLCrmBereich.getSelectedValue() != null && jLCrmBereich.getSelectedValue() instanceof CrmBereich){
                    	CrmBereich crmBereich = (CrmBereich) jLCrmBereich.getSelectedValue();
                    	try{
                    		// Any RuntimeException from the assignment is reported as the area
                    		// already being assigned to this panel, and the dialog stays open for
                    		// another pick.
                    		guiPanel.createAndGetXGuipanelCrmBereich(crmBereich);
                            setVisible(false);
                            dispose();
                    	} catch (RuntimeException ex) {
                    		JOptionPane.showMessageDialog(CrmBereichAuswahlDialog.this,
                    				String.format(dict.translate("<html>Dem CRM-Bereich mit dem Namen %1$s ist bereits der Registerkarte zugewiesen</html>"), crmBereich.getName()),
                    				dict.translate("Doppelte Einträge gefunden"), JOptionPane.ERROR_MESSAGE);
                    	}                    	
                    }else{
                        JOptionPane.showMessageDialog(CrmBereichAuswahlDialog.this,
                                dict.translate("Es wurde keine Auswahl getroffen"),
                                dict.translate("Keine Auswahl"), JOptionPane.ERROR_MESSAGE);
                    }
                }
            });
        }
        return this.jBOk;
    }
    
    /**
     * Returns the panel passed to the constructor; it is never replaced.
     */
    public GuiPanel getLasche(){
        return this.guiPanel;
    }
}
