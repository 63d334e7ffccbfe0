/*
 * Modal dialog that collects a name and a numeric position for a new GuiPanel tied to a given type
 * (Person or Company) and organisation element, and asks the data server to create it. The
 * constructor stores launcher services and calls initialize, which builds the content through lazy
 * getters and shows the dialog, so construction blocks until it closes. OK validates both fields,
 * reports every missing one in a single message, and on success stores the created panel in
 * guiPanel for getGuiPanel; a creation failure keeps the dialog open.
 */
package de.belnevex.emps.rke.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.GuiPanel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;

public class NeuerGuiPanelDialog extends JDialog {
    
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcher;
    private final DataServer dataServer;
    private final Translator dict;
    private final MeisGraphic graphic;
    
    private JPanel jContentPane = null;
    private JPanel jPNorth;
    private JPanel jPCenter;
    private JPanel jPSouth;
    private JxTextField jTFPanelName;
    private JxTextField jTFPanelTabPosition;
    /**
     * Type the new panel is created for; it chooses the title suffix and the preselected radio
     * button and is passed on to createAndGetGuiPanel.
     */
    private final Class clazz;
    private final OrganisationsElement organisationsElement;
            
    private JButton jBOk;
    private JButton jBCancel;
    
    private JRadioButton jRBCompanyType;
    private JRadioButton jRBPersonType;
    
    /**
     * Stays null until createAndGetGuiPanel succeeds, so a cancelled or escaped dialog leaves
     * getGuiPanel returning null.
     */
    private GuiPanel guiPanel;
    
    // TableLayout: preferred size
    private final double P = -2.0;
    // TableLayout: fill
	private final double F = -1.0;
        
    /**
     * Returns only after the dialog closes, since it is modal and shown from initialize; callers
     * can then read getGuiPanel.
     */
    public NeuerGuiPanelDialog(ModuleInterface moduleInterface, LauncherInterface launcher, Class clazz, OrganisationsElement organisationsElement){
        super(moduleInterface.getFrame(), true);
        
        this.moduleInterface = moduleInterface;
        this.launcher = launcher;
        this.dataServer = launcher.getDataserver();
        this.dict = launcher.getTranslator();
        this.graphic = launcher.getGraphic();
        
        this.clazz = clazz;
        this.organisationsElement = organisationsElement;
        
        initialize();
    }
    
    private void initialize(){        
        AbstractAction action = new AbstractAction(){
			@Override
			public void actionPerformed(ActionEvent e){
				setVisible(false);
				dispose();
			}
        };
        
        // For a class other than Person or Company no suffix is added and the title ends after
        // "für ".
        String title = "Neue Registerkarte für ";
        if (clazz.equals(Person.class)) {
        	title += "Personen";        	
        } else if (clazz.equals(Company.class)) {
        	title += "Firmen"; 
        }
              
        // Escape anywhere in the window closes the dialog like Cancel, without creating a panel.
        getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),JComponent.WHEN_IN_FOCUSED_WINDOW);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // The complete composed title is handed to the translator as one string.
        setTitle(dict.translate(title));
        setIconImage(launcher.getIconsForModul(moduleInterface.getModuleName()).getImage());
        setSize(355, 265);
        setContentPane(getJContentPane());
        setLocationRelativeTo(moduleInterface.getFrame());
        setResizable(false);
        setVisible(true);
    }
    
    /**
     * Builds the content once; the centre getter creates the text fields that the OK listener
     * reads when clicked.
     */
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
            // Banner with the add icon and a translated heading across the top.
            this.jPNorth = graphic.getGraphicsDialog().getDialogPicture(
                    graphic.getIconsForNavigation().getAdd(),
                    new Dimension(350,70),
                    dict.translate("Registerkarten"),
                    JxHintergrundPanel.PICTURE_GREEN);            
        }
        return this.jPNorth;
    }
    
    private JPanel getJPCenter() {
		if (this.jPCenter == null) {
			jPCenter = new JPanel();

			jPCenter.setBorder(BorderFactory.createTitledBorder(dict.translate("Informationen")));
                        
            jTFPanelName = new JxTextField(launcher, dict.translate("Registerkartenname"), dict, 60, 0);
            jTFPanelName.setToolTipText(dict.translate("Name der Registerkarte"));
            jTFPanelName.setColumns(20);
            jTFPanelName.setIsPflichtFeld(true);
                        
            jTFPanelTabPosition = new JxTextField(launcher, dict.translate("Registerkartenposition"), dict, 4, 3);
            jTFPanelTabPosition.setToolTipText(dict.translate("Position der Registerkarte"));
            jTFPanelTabPosition.setColumns(4);
            jTFPanelTabPosition.setIsPflichtFeld(true);
            
            jRBCompanyType = new JRadioButton(dict.translate("Firma"));
            jRBCompanyType.setToolTipText(dict.translate("Die Registerkarte wird für den Firmenbereich angelegt"));
            // Both radio buttons are disabled: they only show the type fixed by clazz and cannot
            // change it.
            jRBCompanyType.setEnabled(false);
            
            jRBPersonType = new JRadioButton(dict.translate("Person"));
            jRBPersonType.setToolTipText(dict.translate("Die Registerkarte wird für den Personenbereich angelegt"));
            jRBPersonType.setEnabled(false);
            
            ButtonGroup bg = new ButtonGroup();
            bg.add(jRBCompanyType);
            bg.add(jRBPersonType);
            
            // Exactly one button is preselected for Person or Company; for any other class neither
            // is selected.
            if (clazz.equals(Company.class)) {
            	jRBCompanyType.setSelected(true);
            } else if (clazz.equals(Person.class)) {
            	jRBPersonType.setSelected(true);
            	
            }         
            
			// Columns: name field, a 20-pixel gap, then the two radio buttons; rows: the first
			// line, a 10-pixel spacer, then the position field.
			TableLayout tableLayout1 = new TableLayout(new double[][] { { F, 20d, P, P }, { P, 10d, P } });
			tableLayout1.setVGap(5);
			tableLayout1.setHGap(5);
			JPanel tmpPanel1 = new JPanel();
			tmpPanel1.setLayout(tableLayout1);
			
			TableLayout tableLayout2 = new TableLayout(new double[][] { { P }, { P } });
			tableLayout2.setVGap(1);
			tableLayout2.setHGap(5);
			JPanel tmpPanel2 = new JPanel();
			tmpPanel2.setLayout(tableLayout2);
			
			tmpPanel1.add(jTFPanelName, "0,0");
			tmpPanel1.add(jRBCompanyType, "2,0");
			tmpPanel1.add(jRBPersonType, "3,0");
			// The nested panel spans columns 0 to 3 of row 2, so the position field sits under the
			// whole first line.
			tmpPanel1.add(tmpPanel2, "0,2 3,2");
			tmpPanel2.add(jTFPanelTabPosition, "0,0");
			
			jPCenter.add(tmpPanel1);

		}
        
        return this.jPCenter;
    }
    
    private JPanel getJPSouth(){
		if (this.jPSouth == null) {
			jPSouth = new JPanel();
			// Two preferred-size columns in one row hold OK and then Cancel.
			TableLayout tableLayout = new TableLayout(new double[][] { { P,P },{P} });
			tableLayout.setVGap(5);
			tableLayout.setHGap(5);

			JPanel tmpPanel = new JPanel();
			tmpPanel.setLayout(tableLayout);

			// Cancel only hides and disposes, leaving guiPanel null.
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
                    // Errors accumulate: with both fields blank the message is the name line, a
                    // newline, then the position line.
                    String errorMessage = "";
                    if(!isValidString(jTFPanelName.getText())){
                            errorMessage = dict.translate("Der Name für die Registerkarte fehlt") + "\n";
                        }
                    if(!isValidString(jTFPanelTabPosition.getText())){
                            errorMessage += dict.translate("Die Positionsnummer der Registerkarte fehlt");								
                        }
                    // A non-blank message means at least one field failed, so the dialog stays
                    // open and shows it.
                    if(isValidString(errorMessage)){
                        JOptionPane.showMessageDialog(NeuerGuiPanelDialog.this,
                                    errorMessage,
                                    dict.translate("Angaben fehlerhaft oder unvollständig"), 
                                    JOptionPane.ERROR_MESSAGE);
                    }else{ 
                    	try{
                    		// parseInt does not trim, so a position such as " 3" passes the blank
                    		// check but throws NumberFormatException; being a RuntimeException, it
                    		// lands in the catch below with the duplicate-name message.
                    		guiPanel = dataServer.createAndGetGuiPanel(jTFPanelName.getText(), Integer.parseInt(jTFPanelTabPosition.getText()), clazz, organisationsElement);
                    		setVisible(false);
                    		dispose();
                    	} catch (RuntimeException ex) {
                    		JOptionPane.showMessageDialog(NeuerGuiPanelDialog.this,
                    				String.format(dict.translate("<html>Es ist bereits eine Lasche mit dem Namen %1$s, bzw. mit der Postitionsnummer %2$s vorhanden." 
                    						+ "<br>Geben Sie eine andere Bezeichnung ein</html>"), jTFPanelName.getText(), jTFPanelTabPosition.getText()),
                    				dict.translate("Doppelte Einträge gefunden"), JOptionPane.ERROR_MESSAGE);
                    	}                    	
                    }
                }
            });
        }
        return this.jBOk;
    }
    
    /**
     * True only for non-null text with at least one non-whitespace character; "", "   " and null
     * are all invalid.
     */
    private boolean isValidString(final String value){
        if(value != null && !value.trim().isEmpty()){
            return true;
        }
        return false;
    }
    
    /**
     * Null unless OK created a panel; read it after the constructor returns.
     */
    public GuiPanel getGuiPanel(){
        return this.guiPanel;
    }
}
