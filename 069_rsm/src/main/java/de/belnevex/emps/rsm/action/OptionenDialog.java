/*
 * Modal options dialog for capacity-chart, Gantt-chart, optional utilization-color and
 * work-package status settings, each exposed through getter/setter pairs. The constructor builds
 * every component through initialize and getJContentPane, so the setters work only after
 * construction has finished. A caller fills values with the setters, shows the dialog, and after
 * setVisible returns reads isOK and the getters. The OK button runs plausibilityCheck on the two
 * percentage fields and hides the dialog only when they pass. The unit combo ends with a static
 * user-defined entry shared by all instances; the hours-per-day field edits its value and
 * getEinheit writes that value back.
 */
package de.belnevex.emps.rsm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.base.ui.diagramm.histogram.AbrechnungsEinheit;
import de.belnevex.emps.base.ui.diagramm.statistik.view.JxColorChooserButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

@SuppressWarnings("serial")
class OptionenDialog extends JDialog {
	/**
	 * One instance for the whole JVM, created on the first build and appended to every dialog's
	 * unit combo. Its aufloesung, written by getEinheit and setEinheit, therefore carries over
	 * from one dialog to the next.
	 */
	private static UserDefinedAbrechnungseinheit userDefined=null;
    JCheckBox chkFertigstellung = new JCheckBox();
    JCheckBox chkGeleistet = new JCheckBox();
    JCheckBox chkPlan = new JCheckBox();
    JCheckBox chkGeleistetErledigt = new JCheckBox();
    
    JCheckBox chkIgnoreErledigt=new JCheckBox();
    JCheckBox chkIgnorePlanung=new JCheckBox();
    JCheckBox chkIgnoreRuht=new JCheckBox();

    JCheckBox chkNetto = new JCheckBox();
    JCheckBox chkVerteiltNetto = new JCheckBox();
    private JCheckBox chkBothDirections = null;
    private JComboBox comboAbw=null;
    
    /**
     * Predefined units shown in the combo in list order, before the user-defined entry.
     */
    private final List<AbrechnungsEinheit> einheiten;
    /**
     * Set true only by the OK button after a passing plausibilityCheck and set false by Cancel.
     * Closing the window any other way leaves the previous value, which is false for a fresh
     * dialog.
     */
    private boolean isOK = false;
    private JButton jButton = null;
    private JButton jButton1 = null;
    private JComboBox jComboBox = null;
    private JPanel jContentPane = null;
    private JLabel jLabel = null;
    private JLabel jLabel3 = null;
    private JTextField jTextGelb = null;
    private JTextField jTextRot = null;
    JLabel labelStundenProTag=null;
    private final Translator translator;
	JFormattedTextField textFieldStundenProTag;
	JCheckBox chkSollzeitForNichtBuchungspflichtige = new JCheckBox();
	/**
	 * Fixed at construction. When false the utilization tab is never added, yet the color getters
	 * and setters still work on the lazily created choosers.
	 */
	private final boolean showUtilizationPanel;
	private JxColorChooserButton colorChooserGood;
	private JxColorChooserButton colorChooserBad;
	
    /**
     * All components exist once initialize returns, and because initialize makes the dialog modal,
     * setVisible(true) blocks the caller until OK or Cancel.
     */
    public OptionenDialog(JFrame parent, Translator translator, List<AbrechnungsEinheit> einheiten, boolean showUtilizationPanel) {
        super(parent);
        this.einheiten = einheiten;
        this.translator = translator;
        this.showUtilizationPanel = showUtilizationPanel;
        initialize();
    }
    
    public Color getUtilizationGoodColor() {
    	return getColorChooserGood().getColorSelection();
    }
    
    public Color getUtilizationBadColor() {
    	return getColorChooserBad().getColorSelection();
    }
    
    public void setUtilizationGoodColor(Color utilizationGoodColor) {
    	getColorChooserGood().setColorSelection(utilizationGoodColor);
    }
    
    public void setUtilizationBadColor(Color utilizationBadColor) {
    	getColorChooserBad().setColorSelection(utilizationBadColor);
    }

	public void setShowSollzeitForNichtBuchungspflichtige(
			boolean showSollzeitForNichtBuchungspflichtige) {
		chkSollzeitForNichtBuchungspflichtige
				.setSelected(showSollzeitForNichtBuchungspflichtige);
	}

	public boolean getShowSollzeitForNichtBuchungspflichtige() {
		return chkSollzeitForNichtBuchungspflichtige.isSelected();
	}
	
	
    /**
     * When the user-defined entry is selected, copies the hours-per-day field's current value into
     * that entry's aufloesung before returning it, so the caller sees the typed number. The value
     * goes through its string form and Float.parseFloat. Any other entry is returned unchanged.
     */
    public Object getEinheit() {
		Object einheit=jComboBox.getSelectedItem();
		if(einheit==userDefined) {
			userDefined.aufloesung=Float.parseFloat(getTextFieldStundenProTag().getValue().toString());
		}
		return jComboBox.getSelectedItem();
	}

	/**
	 * Created lazily so that updateVisibleState, which runs while the combo is being built and
	 * before this field is added to the panel, can already use it.
	 */
	private JFormattedTextField getTextFieldStundenProTag() {
		if (textFieldStundenProTag==null) {
			// Starting with a Float value makes the field's formatter edit floating-point numbers,
			// so getValue yields a number whose string form parses as a float.
			textFieldStundenProTag=new JFormattedTextField(new Float(5.55));
			textFieldStundenProTag.setColumns(5);
			textFieldStundenProTag.setToolTipText(tr("Nur editierbar, wenn als Einheit \"Manntage benutzerdefiniert\" gewählt wurde"));
		}
		return textFieldStundenProTag;
	}

	/**
	 * Throws NumberFormatException if the text is empty or not an integer; plausibilityCheck catches
	 * it and shows a message.
	 */
	public int getGelbLimit() {
        return Integer.parseInt(jTextGelb.getText());
    }

    /**
     * Checks the percentage fields in this order: red must exceed yellow, then red must lie in
     * 1..100, then yellow must lie in 1..100. For example, yellow 20 and red 10 fails the first
     * test and focuses red, while yellow 10 and red 120 fails the second. On failure it shows one
     * message, moves focus to the offending field and returns false.
     */
    private boolean plausibilityCheck() {
        String message=null;
        JComponent ret=null;
        
        try {
            if(getRotLimit()<=getGelbLimit()) {
                message=translator.translate("Rot markierten Über/Unterlastungen müssen größer sein als gelbe!");
                ret=jTextRot;
            }else if(getRotLimit()<1 || getRotLimit()>100) {
                message=translator.translate("Prozentwerte müssen im Bereich 1% - 100% liegen!");
                ret=jTextRot;
            }else if(getGelbLimit()<1 || getGelbLimit()>100) {
                message=translator.translate("Prozentwerte müssen im Bereich 1% - 100% liegen!");
                ret=jTextGelb;
            }
        } catch(NumberFormatException ex) {
            message=translator.translate("Prozentwerte müssen im Bereich 1% - 100% liegen!");
            ret=jTextGelb;
            // Red is parsed again only to decide which field receives the focus.
            try {
                getRotLimit();
            } catch(NumberFormatException ex2) {
                ret=jTextRot;
            }
        }
        
        // ret is assigned wherever message is, so it is never null inside this block.
        if(message!=null) {
            JOptionPane.showMessageDialog(this,message);
            ret.requestFocusInWindow();
        }
		return message==null;
    }

    private JButton getJButton() {
        if (jButton == null) {
            jButton = new JButton();
            jButton.setBounds(new Rectangle(175, 200, 115, 30));
            jButton.setText(translator.translate("OK"));
            // Hides the dialog, which ends the modal setVisible call, only when the check passes;
            // otherwise the dialog stays open with focus on the bad field.
            jButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
                    if(plausibilityCheck()) {
                        isOK = true;
                        setVisible(false);
                    }
                }
            });
        }
        return jButton;
    }

    private JButton getJButton1() {
        if (jButton1 == null) {
            jButton1 = new JButton();
            jButton1.setBounds(new Rectangle(300, 200, 115, 30));
            jButton1.setText(translator.translate("Abbrechen"));
            // Cancel clears isOK, so the caller sees false even if OK was accepted on an earlier
            // showing of the same dialog.
            jButton1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
                    isOK = false;
                    setVisible(false);
                }
            });
        }
        return jButton1;
    }

    /**
     * Builds the whole component tree and is called once, from initialize. It replaces the
     * chkNetto and chkVerteiltNetto instances created at field declaration, so anything touching
     * those fields before this runs would act on discarded boxes.
     */
    private JPanel getJContentPane() {
        // Copying into a Vector fixes the combo's item order to the list order. The user-defined
        // entry is appended after it, which setEinheit relies on when it falls back to the last
        // index.
        jComboBox = new JComboBox<AbrechnungsEinheit>(new Vector<AbrechnungsEinheit>(einheiten));
        if(userDefined==null) {
        	userDefined=new UserDefinedAbrechnungseinheit();
        }
        jComboBox.addItem(userDefined);
        jComboBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				updateVisibleState();
			}
		});
        // Sets the initial enabled state of the hours-per-day label and field for whichever item
        // is selected first.
        updateVisibleState();

        chkNetto = new JCheckBox(translator.translate("Soll-Arbeitszeiten netto darstellen"));
        chkNetto.setToolTipText(tr("Durch anwählen dieser Option wird sämtlicher genehmigter Urlaub, sowie jegliche bezahlte Abwesenheit von der Netto-Sollarbeitszeit abgezogen."));
        chkVerteiltNetto = new JCheckBox(translator.translate("Verteilten Urlaub in netto-Arbeitszeit einbeziehen"));
        chkVerteiltNetto.setToolTipText(tr("Durch anwählen dieser Option wird der noch zu verteilende Resturlaub von der Netto-Sollarbeitszeit abgezogen."));
        comboAbw=new JComboBox<String>(new String[]{translator.translate("Keine Abwesenheiten darstellen"),
                translator.translate("Urlaub und andere Abwesenheiten trennen"),
                translator.translate("Alle Abwesenheiten gemeinsam darstellen")});
        comboAbw.setEditable(false);
        jTextGelb = new JTextField(3);
        jTextRot = new JTextField(3);
        chkBothDirections = new JCheckBox(translator.translate("Nur Überlastungen anzeigen"));
        
        final JTabbedPane mainPanel = new JTabbedPane();
        final JPanel kapPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets=new Insets(3,3,3,3);
        // A gridx of 0 with the default relative gridy stacks every component of this tab in a
        // single column, one per row, anchored left.
        gbc.gridx=0;
        gbc.anchor=GridBagConstraints.WEST;
        gbc.fill=GridBagConstraints.BOTH;
        kapPanel.add(new JLabel(tr("Einheit")),gbc);
        kapPanel.add(jComboBox,gbc);
        // The larger left inset indents the hours-per-day label and field under the unit combo.
        gbc.insets=new Insets(0,23,3,3);
        kapPanel.add(getLabelStundenProTag(),gbc);
        kapPanel.add(getTextFieldStundenProTag(),gbc);
        gbc.insets=new Insets(3,3,3,3);
        kapPanel.add(wrapFlowLayout(chkVerteiltNetto),gbc);
        kapPanel.add(wrapFlowLayout(chkNetto),gbc);
        chkSollzeitForNichtBuchungspflichtige.setText(tr("Sollzeit für nicht buchungspflichtige anzeigen"));
        // Hidden from the user, but its setter and getter still store and return the selection.
        chkSollzeitForNichtBuchungspflichtige.setVisible(false);
        kapPanel.add(chkSollzeitForNichtBuchungspflichtige,gbc);
        mainPanel.addTab(tr("Kapazitäts-Diagramm"),kapPanel);
        
        final JPanel subPanel = new JPanel(new BorderLayout());
        
        final JPanel abwPanel = new JPanel(new FlowLayout());
        abwPanel.add(comboAbw);
        abwPanel.setBorder(BorderFactory.createTitledBorder(tr("Darstellung von Abwesenheiten")));
        subPanel.add(abwPanel, BorderLayout.NORTH);

        final JPanel ueberPanel = new JPanel(new GridLayout(0,1,10,10));
        ueberPanel.setBorder(BorderFactory.createTitledBorder(tr("Über- / Unterlastung")));
        
        JPanel ueberContainer=new JPanel(new BorderLayout(10,10));
        ueberContainer.add(new JLabel(tr("Über-/Unterlastungen ab ")), BorderLayout.WEST);
        ueberContainer.add(jTextGelb, BorderLayout.CENTER);
        final JLabel lblGelb = new JLabel(tr("Prozent gelb markieren "));
        ueberContainer.add(lblGelb, BorderLayout.EAST);
        ueberPanel.add(ueberContainer);
        
        ueberContainer=new JPanel(new BorderLayout(10,10));
        ueberContainer.add(new JLabel(tr("Über-/Unterlastungen ab ")), BorderLayout.WEST);
        ueberContainer.add(jTextRot, BorderLayout.CENTER);
        final JLabel lblRot = new JLabel(tr("Prozent rot markieren "));
        ueberContainer.add(lblRot, BorderLayout.EAST);
        ueberPanel.add(ueberContainer);
        
        ueberPanel.add(wrapFlowLayout(chkBothDirections));

        subPanel.add(ueberPanel, BorderLayout.CENTER);
        
        // Gives both right-hand labels the same preferred size. Since both BorderLayout rows have
        // identical left labels, the yellow and red text fields then come out the same width.
        final Dimension dim = new Dimension(
        		Math.max(lblRot.getPreferredSize().width , lblGelb.getPreferredSize().width),
        		Math.max(lblRot.getPreferredSize().height , lblGelb.getPreferredSize().height));
        lblRot.setPreferredSize(dim);
        lblGelb.setPreferredSize(dim);

        final JPanel ganttPanel = new JPanel(new GridLayout(4,0));
        ganttPanel.add(chkFertigstellung);
        ganttPanel.add(chkGeleistet);
        ganttPanel.add(chkPlan);
        ganttPanel.add(chkGeleistetErledigt);
        ganttPanel.setBorder(BorderFactory.createTitledBorder(tr("Stunden / Fertigstellung")));
        chkFertigstellung.setText(tr("Fertigstellungsgrad anzeigen"));
        chkPlan.setText(tr("Plan anzeigen"));
        chkGeleistet.setText(tr("Geleistet anzeigen"));
        chkGeleistetErledigt.setText(tr("In erledigten AP Geleistet anzeigen"));
        subPanel.add(ganttPanel, BorderLayout.SOUTH);
        
        mainPanel.addTab(tr("Kapazitäts-Diagramm"),kapPanel);
        mainPanel.addTab(tr("Gantt-Diagramm"),subPanel);

        // The utilization tab exists only when requested at construction. It holds the good and
        // bad color choosers in two label-plus-chooser rows.
        if(showUtilizationPanel) {
	        final GridBagConstraints gbcU = new GridBagConstraints();
	        
	        final JPanel utilPanel = new JPanel(new GridBagLayout());
	        gbcU.anchor=GridBagConstraints.WEST;
	        gbcU.insets=new Insets(3,3,3,3);
	        
	        // Each gridy row holds a label followed by its chooser, placed left to right through
	        // the default relative gridx.
	        gbcU.gridy=0;
	        utilPanel.add(new JLabel(tr("Farbe für gute Werte")), gbcU);
	        utilPanel.add(getColorChooserGood(), gbcU);
	        gbcU.gridy=1;
	        utilPanel.add(new JLabel(tr("Farbe für schlechte Werte")), gbcU);
	        utilPanel.add(getColorChooserBad(), gbcU);
	        
	        final JPanel utilMainPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
	        utilMainPanel.add(utilPanel);
	        
	        mainPanel.addTab(tr("Utilization-Diagramm"), utilMainPanel);
        }
        
        final JPanel buttonPanel=new JPanel();
        buttonPanel.add(getJButton(), null);
        buttonPanel.add(getJButton1(), null);

        jContentPane = new JPanel(new BorderLayout(10,10));
        final JPanel mainContainer = new JPanel(new BorderLayout(10,10));
        
        mainContainer.add(mainPanel, BorderLayout.CENTER);
        
        JPanel apStatusMainPanel= new JPanel(new FlowLayout(FlowLayout.LEFT));

        final JPanel apStatusPanel=new JPanel(new GridLayout(3,0));
        chkIgnoreErledigt.setText(tr("Erledigte Arbeitspakete ignorieren"));
        chkIgnoreRuht.setText(tr("Ruhende Arbeitspakete ignorieren"));
        chkIgnorePlanung.setText(tr("Arbeitspakete in Planung ignorieren"));

        apStatusPanel.add(chkIgnorePlanung);
        apStatusPanel.add(chkIgnoreErledigt);
        apStatusPanel.add(chkIgnoreRuht);

        apStatusMainPanel.add(apStatusPanel);
        
        // On a JTabbedPane, add with a title string creates another tab, so the status filters
        // appear as the last tab.
        mainPanel.add(tr("AP-Status"),apStatusMainPanel);
       

        jContentPane.add(mainContainer, BorderLayout.CENTER);
        jContentPane.add(buttonPanel, BorderLayout.SOUTH);
        return jContentPane;
    }

	/**
	 * Created on first use whether or not the utilization tab is shown, so the color getters and
	 * setters never meet a null chooser.
	 */
	private JxColorChooserButton getColorChooserGood() {
		if (colorChooserGood == null) {
			colorChooserGood = new JxColorChooserButton("", translator, Color.BLACK, this, new NullRRMHandler());
		}
		return colorChooserGood;
	}

	private JxColorChooserButton getColorChooserBad() {
		if (colorChooserBad == null) {
			colorChooserBad = new JxColorChooserButton("", translator, Color.BLACK, this, new NullRRMHandler());
		}
		return colorChooserBad;
	}

	/**
	 * Created lazily for the same reason as the hours-per-day field.
	 */
	private Component getLabelStundenProTag() {
		if (labelStundenProTag==null){
	    	labelStundenProTag=new JLabel(tr("Stunden pro Tag"));
	    	labelStundenProTag.setToolTipText(tr("Nur editierbar, wenn als Einheit \"Manntage benutzerdefiniert\" gewählt wurde"));
		}
		return labelStundenProTag;
	}
    
	private String tr(String string) {
		return translator.translate(string);
	}

    /**
     * A left-aligned FlowLayout with zero gaps keeps the wrapped component at its preferred size
     * on the left edge instead of letting the parent layout stretch it.
     */
    private JComponent wrapFlowLayout( JComponent target ) {
        JPanel ret=new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        ret.add(target);
    	return ret;
    }

	private JLabel getJLabel() {
        if (jLabel == null) {
            jLabel = new JLabel();
            jLabel.setBounds(new Rectangle(200, 64, 200, 25));
            jLabel.setText(tr("Einheit für den Kapazitätsgraph:"));
            jLabel.setForeground(java.awt.Color.black);
            jLabel.setOpaque(true);
            jLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        }
        return jLabel;
    }

    private JLabel getJLabel3() {
        if (jLabel3 == null) {
            jLabel3 = new JLabel();
            jLabel3.setBounds(new Rectangle(200, 20, 200, 30));
            jLabel3.setText(tr("Kapazitätsgraph"));
            jLabel3.setFont(new Font("Dialog", Font.BOLD, 14));
        }
        return jLabel3;
    }
    
    /**
     * Follows the same parsing rule as getGelbLimit: empty or non-integer text throws
     * NumberFormatException.
     */
    public int getRotLimit() {
        return Integer.parseInt(jTextRot.getText());
    }
 
	public boolean getShowOnlyUeberlastung() {
		return chkBothDirections.isSelected();
	}
	
	/**
	 * Returns an index from 0 to 2, in the order the display options were added to comboAbw;
	 * setTypeAbwesenheiten takes the same index.
	 */
	public int getTypeAbwesenheiten() {
		return comboAbw.getSelectedIndex();
	}
    /**
     * The content pane must be set before pack, because pack sizes the dialog from the preferred
     * sizes of those components.
     */
    private void initialize() {
        setContentPane(getJContentPane());
        setTitle(tr("Benutzervorgaben"));
        setModal(true);
        setResizable(false);
        pack();
    }

    /**
     * Meaningful only after the modal dialog has been hidden by OK or Cancel.
     */
    public boolean isOK() {
        return isOK;
    }
    public boolean isVerteilterUrlaubInNettoAZ() {
        return chkVerteiltNetto.isSelected();
    }

    public void setVerteilterUrlaubInNettoAZ( boolean b) {
    	chkVerteiltNetto.setSelected(b);
    }

    public boolean isArbeitszeitNetto() {
        return chkNetto.isSelected();
    }

    public void setArbeitszeitNetto(boolean netto) {
        chkNetto.setSelected(netto);
    }

    public void setShowFertigstellung(boolean showFertigstellung) {
        chkFertigstellung.setSelected(showFertigstellung);
    }
    
    public void setShowGeleistet(boolean showGeleistet) {
        chkGeleistet.setSelected(showGeleistet);
    }
    
    public void setShowPlan(boolean showNochPlan) {
        chkPlan.setSelected(showNochPlan);
    }
    
    public boolean getIgnoreErledigt() {
    	return chkIgnoreErledigt.isSelected();
    }
    
    public boolean getIgnorePlanung() {
    	return chkIgnorePlanung.isSelected();
    }
    
    public boolean getIgnoreRuht() {
    	return chkIgnoreRuht.isSelected();
    }

    public void setIgnoreErledigt(boolean ignoreErledigt) {
    	chkIgnoreErledigt.setSelected(ignoreErledigt);
    }

    public void setIgnorePlanung(boolean ignorePlanung) {
    	chkIgnorePlanung.setSelected(ignorePlanung);
    }

    public void setIgnoreRuht(boolean ignoreRuht) {
    	chkIgnoreRuht.setSelected(ignoreRuht);
    }

    public boolean getShowFertigstellung() {
        return chkFertigstellung.isSelected();
    }

    public boolean getShowGeleistet() {
        return chkGeleistet.isSelected();
    }
    
    public boolean getShowPlan() {
        return chkPlan.isSelected();
    }

    public void setShowGeleistetInErledigt(boolean showGeleistetInErledigt) {
        chkGeleistetErledigt.setSelected(showGeleistetInErledigt);
    }

    public boolean getShowGeleistetInErledigt() {
        return chkGeleistetErledigt.isSelected();
    }

    /**
     * Selects the first combo item whose getAufloesung equals that of the given unit, compared
     * with ==. The argument must be an AbrechnungsEinheit, or the cast throws ClassCastException.
     */
    public void setEinheit( Object einheit) {
    	boolean success=false;
    	final AbrechnungsEinheit theEinheit=(AbrechnungsEinheit)einheit;
    	int i=0;
    	for(i=0;i<jComboBox.getItemCount();i++){
    		if(((AbrechnungsEinheit)jComboBox.getItemAt(i)).getAufloesung()==theEinheit.getAufloesung()){
    			jComboBox.setSelectedIndex(i);
    			success=true;
    			break;
    		}
    	}
    	// no matching unit: fall back to the user defined entry, which is the last item
    	if(!success){
    		// Stores the unit's value divided by 3,600,000, so 28,800,000 becomes 8.0. This must
    		// happen before the selection change below, so that updateVisibleState, run by the
    		// combo's action listener, reads the updated entry.
    		userDefined.aufloesung=theEinheit.getAufloesung()/3600e3f;
    		// When the loop finds no match, i equals the item count, so i-1 is the last item: the
    		// user-defined entry appended in getJContentPane.
    		jComboBox.setSelectedIndex(i-1);
    	}
    }
    /**
     * Stores the number as text; getGelbLimit parses it back, and plausibilityCheck validates it
     * only when OK is pressed.
     */
    public void setGelbLimit( int gelbLimit) {
        jTextGelb.setText(gelbLimit+"");
    }
    public void setRotLimit( int rotLimit) {
        jTextRot.setText(rotLimit+"");
    }
    
    public void setShowOnlyUeberlastung( boolean showOnlyUeberlastung) {
        chkBothDirections.setSelected(showOnlyUeberlastung);
    }
    
    /**
     * JComboBox.setSelectedIndex clears the selection for -1 and throws IllegalArgumentException
     * for any value outside -1..2 here.
     */
    public void setTypeAbwesenheiten( int typeAbwesenheiten) {
    	comboAbw.setSelectedIndex(typeAbwesenheiten);
    }
    
    /**
     * Runs on every combo action and once during construction.
     */
    void updateVisibleState(){
		Object selectedItem=jComboBox.getSelectedItem();
		// Despite the variable name, this controls enabled state: the hours-per-day label and
		// field are editable only while the user-defined entry is selected.
		boolean visible=(selectedItem==userDefined);
		getLabelStundenProTag().setEnabled(visible);
		getTextFieldStundenProTag().setEnabled(visible);
		if(visible){
			// Refills the field from the entry, replacing whatever was typed, with getAufloesung
			// divided by 3,600,000; for example, 28,800,000 shows as 8.0.
			getTextFieldStundenProTag().setValue(new Float(userDefined.getAufloesung()/3600e3f));
		}
	}
}
