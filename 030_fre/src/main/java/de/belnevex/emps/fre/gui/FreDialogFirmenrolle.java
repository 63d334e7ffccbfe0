/*
 * Modal form for creating or editing a Firmenrolle: a name, whether it applies to structure
 * elements or persons, a Systemrolle, a priority, and the Zuweisbar and ERP flags. One shared
 * instance comes from createAndGetInstance. The caller prepares it with setNeuMode or
 * setBearbeitenMode and setTitle, shows it, and after it hides reads getOkButtonPressed and the
 * getters. For each role type it keeps a list of free priorities: 1 to 256 minus those already
 * used by existing Firmenrollen of that type. The EMPSObjectListener callbacks keep these lists
 * and the Systemrolle lists current. Choosing a Systemrolle decides which free list fills the
 * priority combo.
 */
package de.belnevex.emps.fre.gui;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.fre.util.SystemrolleSortByName;
import de.belnevex.emps.fre.util.TranslatorTexteFre;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FreDialogFirmenrolle extends ParentModalFrame implements EMPSObjectListener {
	
	private final static Logger log = LoggerFactory.getLogger(FreDialogFirmenrolle.class);

	private final FreGui freGui;
	private final DataServer server;
	private final MeisGraphic meisGraphic;
	
	/**
	 * The single instance shared by every caller. It is created on the first createAndGetInstance
	 * call and then reused.
	 */
	private static FreDialogFirmenrolle theInstance			= null;
	
	/**
	 * Set by the OK and cancel handlers before the dialog hides. setVisible reads both flags to
	 * decide whether to refill the priority combo in edit mode, and callers read okButtonPressed
	 * to learn how the dialog was closed.
	 */
	private boolean okButtonPressed							= false;
	private boolean abbrechenPressed						= false;

	/**
	 * ART_STRUKTURELEMENT or ART_PERSON. It chooses whether the Systemrolle combo is filled from
	 * vectorStrukturelementSR or vectorPersonSR, and whether the ERP box is shown.
	 */
	private int systemrollenart							= ART_STRUKTURELEMENT;
	public static final int ART_STRUKTURELEMENT				= 0;
	public static final int ART_PERSON						= 1;
	
	private int arbeitsModus								= MODUS_NEU;
	public static final int MODUS_NEU						= 0;
	public static final int MODUS_BEARBEITEN				= 1;
	
	/**
	 * One of the ZUWEISBAR_AUF_* values. It is set only in setBearbeitenMode from the flags of the
	 * edited Systemrolle. fillPrioritaetComboBox uses it to pick which free-priority list to
	 * offer.
	 */
	private int zuweisbarAuf = ZUWEISBAR_AUF_OGM;
	public static final int ZUWEISBAR_AUF_OGM				= 0;
	public static final int ZUWEISBAR_AUF_PJM				= 1;
	public static final int ZUWEISBAR_AUF_PERSON			= 2;
	public static final int ZUWEISBAR_AUF_PRM				= 3;
	public static final int ZUWEISBAR_AUF_ANM               = 4;
	public static final int ZUWEISBAR_AUF_AVM               = 5;
	/**
	 * Priority of the Firmenrolle being edited. fillPrioritaetComboBox adds it to the offered
	 * values because that role already holds it, so it is missing from the free list.
	 */
	private int prioritaetDerZuBearbeitendenFr				= 0;

	private JxTextField      			jtfNameDerFr;
	private JPanel 						jpAnwendbarAuf;
	private JRadioButton				jrbStrukturelement;
	private JRadioButton   				jrbPerson;
	
	private JPanel 						jpSystemrollenPanel;
	private JxComboBoxPanel<Systemrolle> 	jcbSystemrollen;
	private JLabel						jlSystemrollenTyp;
	
	private	JxComboBoxPanel<Integer>			jcbPrioritaet;
	private JCheckBox					jcbZuweisbar;
	private JCheckBox					jcbERP;
	
	private JButton 					jbOk;
	private JButton 					jbAbbrechen;

	/**
	 * Systemrollen are split by getIsStrukturelementrecht, or else getIsPersonenrecht. A role with
	 * neither flag is in neither list and never appears in the combo.
	 */
	private final Vector<Systemrolle>		vectorStrukturelementSR		= new Vector<>();
	private final Vector<Systemrolle>		vectorPersonSR				= new Vector<>();

	/**
	 * Free priorities per type, kept in ascending order. resetPriortaetsVector rebuilds them,
	 * objectCreated removes values from them and objectDeleted adds values back. The OGM list also
	 * covers Systemrollen flagged getIsOgmPjm.
	 */
	private final Vector<Integer>			vectorOgmPrioritaet			= new Vector<>();
	private final Vector<Integer>			vectorPjmPrioritaet			= new Vector<>();
	private final Vector<Integer>			vectorPrmPrioritaet			= new Vector<>();
	private final Vector<Integer>			vectorAnmPrioritaet			= new Vector<>();
	private final Vector<Integer>			vectorAvmPrioritaet			= new Vector<>();
	private final Vector<Integer>			vectorPersonPrioritaet		= new Vector<>();

	/**
	 * Scratch list for edit mode. It is refilled on every fillPrioritaetComboBox call, so the
	 * per-type lists themselves are not changed there.
	 */
	private final Vector<Integer>			vectorBearbeitenPrioritaet  = new Vector<>();

	private final JPanel 				headImagePanel				= new JPanel(new BorderLayout());
	private final SystemrolleSortByName	systemrolleSortByName		= new SystemrolleSortByName();

	private Systemrolle zuBearbeitendeSR;
	private Firmenrolle zuBearbeitendeFR;

	/**
	 * The order of the calls matters. initFormularPanel must create jcbSystemrollen and
	 * jcbPrioritaet before getAllSystemrollen and getAllFirmenrollen clear those combos.
	 * Registering with the server makes objectCreated and objectDeleted fire for new and removed
	 * Systemrollen and Firmenrollen.
	 */
	private FreDialogFirmenrolle(MeisGraphic meisGraphic, DataServer server, FreGui freGui, String title) {
		super(freGui, title, true);

		this.freGui = freGui;
		this.server = server;;
		this.meisGraphic = meisGraphic;
		
		// One column with three rows sized to their content. initFormularPanel fills them with the
		// name panel, the applies-to panel and the settings panel.
		double tabelle[][]	= {{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
		
		JPanel formularPanel = new JPanel(new TableLayout(tabelle));
		JxScrollPane jspFormularPanel  = new JxScrollPane(freGui.getLauncher(), formularPanel);
		jspFormularPanel.setBorder(null);
		
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		
		setLocationRelativeTo(this.freGui);
		// This call replaces the HIDE_ON_CLOSE set above. The window's close button therefore
		// hides nothing by itself, and closing is left to the FreDialogWindowListener added next.
		setDefaultCloseOperation(FreDialogFirmenrolle.DO_NOTHING_ON_CLOSE);
		addWindowListener(new FreDialogWindowListener(this));
		
		this.server.addEMPSObjectListener(this);
		
		initFormularPanel(formularPanel);
		getAllSystemrollen();
		getAllFirmenrollen();
		
		add(headImagePanel,BorderLayout.NORTH);		
		add(jspFormularPanel, BorderLayout.CENTER);
		
	}

	/**
	 * Lazily creates the instance. Later calls return the existing dialog and ignore their
	 * arguments, including the title, so the title has to be set through setTitle(String, int).
	 */
	public static FreDialogFirmenrolle createAndGetInstance(MeisGraphic meisGraphic, DataServer server, FreGui freGui, String title) {
		if(theInstance == null) {
		    theInstance = new FreDialogFirmenrolle(meisGraphic, server, freGui, title);
		}
		return theInstance;
	}

	/**
	 * Deliberately does nothing, so no caller can set a title without also rebuilding the header
	 * image. Use setTitle(String, int) instead.
	 */
	@Deprecated
	@Override
	public void setTitle(String  title) {
		
	}

	/**
	 * Clears the header first so repeated calls do not stack pictures. This method also stores the
	 * mode: MODUS_NEU shows the add icon and any other value shows the edit icon. Because it
	 * overwrites arbeitsModus, call it consistently with setNeuMode or setBearbeitenMode. pack()
	 * resizes the window to the new header.
	 */
	public void setTitle(String title, int modus) {
		headImagePanel.removeAll();
		setArbeitsModus(modus);
		if (arbeitsModus == MODUS_NEU) {
			headImagePanel.add(meisGraphic.getGraphicsDialog().getDialogPicture(meisGraphic.getIconsForPerson().getPersonRol().getIconAdd(), new Dimension(300,70), TranslatorTexteFre.translate(title, true), JxHintergrundPanel.PICTURE_GREY), BorderLayout.CENTER);
		} else {
			headImagePanel.add(meisGraphic.getGraphicsDialog().getDialogPicture(meisGraphic.getIconsForPerson().getPersonRol().getIconEdit(), new Dimension(300,70), TranslatorTexteFre.translate(title, true), JxHintergrundPanel.PICTURE_GREY), BorderLayout.CENTER);
		}
		super.setTitle(TranslatorTexteFre.translate(title, true));
		pack();
	}
	
	public void initFormularPanel(JPanel formularPanel) {
		
		jtfNameDerFr = new JxTextField(freGui.getLauncher());
		jtfNameDerFr.setToolTipText(TranslatorTexteFre.GEBEN_SIE_HIER_DEN_NAMEN_DER_ZU_ERSTELLENDEN_FIRMENROLLE_EIN(true));
		final JMABPanel panelNameDerFr  = new JMABPanel(freGui.getLauncher(),new TableLayout(new double[][]{{TableLayout.FILL},{23}}));
		panelNameDerFr.setBorder(BorderFactory.createTitledBorder(TranslatorTexteFre.NAME_DER_FIRMENROLLE(true)));
		panelNameDerFr.add(jtfNameDerFr, "0,0");
		
		jpAnwendbarAuf = new JPanel(new TableLayout(new double[][]{{TableLayout.FILL},{23, 3, 23}}));
		jpAnwendbarAuf.setBorder(BorderFactory.createTitledBorder(TranslatorTexteFre.ANWENDBAR_AUF(true)));
		jrbStrukturelement	= new JRadioButton(TranslatorTexteFre.STRUKTURELEMENTE(true));
		jrbStrukturelement.setToolTipText(TranslatorTexteFre.FIRMENROLLE_FUER_OGM_PJM_ERSTELLEN(true, freGui.getLauncher()));
		jrbPerson	   		= new JRadioButton(TranslatorTexteFre.PERSON(true));
		jrbPerson.setToolTipText(TranslatorTexteFre.FIRMENROLLE_FUER_PERSONEN_ERSTELLEN(true));
		final ButtonGroup bgAnwendbarAuf = new ButtonGroup();
		bgAnwendbarAuf.add(jrbStrukturelement);
		bgAnwendbarAuf.add(jrbPerson);
		
		double tabelle[][]	= {{150, 7, 150}, {15, TableLayout.PREFERRED}};
		jpSystemrollenPanel = new JPanel(new TableLayout(tabelle));
		jpSystemrollenPanel.setToolTipText(TranslatorTexteFre.UEBER_DIE_SYSTEMROLLE_WERDEN_DIE_RECHTE_DER_FIRMENROLLE_FESTGELEGT(true));
		
		// The combo starts bound to the structure-element list and shows each item by its getName
		// value.
		jcbSystemrollen = new JxComboBoxPanel<>(freGui.getLauncher(), TranslatorTexteFre.SYSTEMROLLE(true), vectorStrukturelementSR, null, Systemrolle.class, "getName");
		jcbSystemrollen.setToolTipText(TranslatorTexteFre.UEBER_DIE_SYSTEMROLLE_WERDEN_DIE_RECHTE_DER_FIRMENROLLE_FESTGELEGT(true));
		
		// A null entry at index 0 stands for "no Systemrolle chosen". getSystemrolle treats index
		// 0 as null, and every refill of this combo puts the placeholder back first.
		jcbSystemrollen.insertItemAt(null, 0);

		// Each selection is forwarded to systemrolleChanged, which refills the priority combo for
		// the chosen role's type.
		jcbSystemrollen.addSelectionListener(new SelectionListener<Object>() {

			@Override
			public void itemGotSelected(Object theObjekt) {				
					systemrolleChanged(theObjekt);		
			}
			
		});
		
		jlSystemrollenTyp = new JxLabel(freGui.getLauncher(), TranslatorTexteFre.TYP(true) + ": ");
		jlSystemrollenTyp.setToolTipText(TranslatorTexteFre.TYP_DER_GEWAEHLTEN_SYSTEMROLLE(true));
		jlSystemrollenTyp.setFont(new Font(jlSystemrollenTyp.getFont().getFontName(),Font.BOLD,jlSystemrollenTyp.getFont().getSize()));
		
		double size[][] = {{0.5, 3, 0.5}, {TableLayout.PREFERRED}};
		JPanel prioPanel = new JPanel(new TableLayout(size));
		jcbPrioritaet = new JxComboBoxPanel<>(freGui.getLauncher(),TranslatorTexteFre.PRIORITAET(true), null);
		jcbPrioritaet.setToolTipText(TranslatorTexteFre.DIE_PRIORITAET_LEGT_DIE_RANGFOLGE_DER_FIRMENROLLE_FEST_JE_KLEINER_DER_WERT_DESTO_HOEHER_IST_DIE_PRIORITAET_DER_FIRMENROLLE(true));
		// The priority stays disabled until systemrolleChanged has filled it for a concrete
		// Systemrolle.
		jcbPrioritaet.setEnabled(false);
		jcbPrioritaet.setVisible(true);
		
		final JPanel jpRadiobutton = new JPanel(new TableLayout(new double[][]{{150, 3, 150},{23} } ));
		jcbZuweisbar = new JCheckBox(TranslatorTexteFre.ZUWEISBAR(true));
		jcbZuweisbar.setToolTipText(TranslatorTexteFre.BESTIMMT_OB_DIE_FIRMENROLLE_VERGEBEN_WERDEN_KANN(true));

		jcbERP	= new JCheckBox(TranslatorTexteFre.ERP(true));
		jcbERP.setToolTipText(TranslatorTexteFre.BESTIMMT_OB_DIE_FIRMENROLLE_AUS_DEM_ERP_SYSTEM_KOMMT(true));
		// Checking ERP clears and disables Zuweisbar. Unchecking ERP re-enables Zuweisbar and
		// keeps its current state; see setIsErp.
		jcbERP.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if ( e.getSource().equals(jcbERP ) ) {
					JCheckBox jcb = (JCheckBox) e.getSource();
					setIsErp(jcb.isSelected(), jcbZuweisbar.isSelected() );					
				}
			}
			
		});
	
		final JPanel jpButton = new JPanel(new TableLayout(new double[][]{{0.5, 3, 0.5}, {TableLayout.PREFERRED}}));
		jpButton.setBorder(BorderFactory.createTitledBorder(null, " "));
		
		jbOk = new JButton( meisGraphic.getIconsForNavigation().getOk());
		jbOk.setToolTipText(TranslatorTexteFre.OK(true));
		jbOk.setPreferredSize(new Dimension(100,23));
	    // Both flags are set before setVisible(false), so the override sees OK pressed and skips
	    // the edit-mode priority refill. The caller then reads getOkButtonPressed as true.
	    jbOk.addActionListener(new ActionListener(){
	    	@Override
	    	public void actionPerformed(ActionEvent actionEvent) {
	    		FreDialogFirmenrolle.this.setOkButtonPressed(true);
	    		FreDialogFirmenrolle.this.setAbbrechenPressed(false);
	    		FreDialogFirmenrolle.this.setVisible(false);
	    	}
	    	
	    });
		
	    jbAbbrechen = new JButton(meisGraphic.getIconsForNavigation().getCancel());
	    jbAbbrechen.setToolTipText(TranslatorTexteFre.ABBRECHEN(true));
	    jbAbbrechen.setPreferredSize(new Dimension(100,23));
	    jbAbbrechen.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				abbrechen();
			}

	    });
	    formularPanel.add(panelNameDerFr, "0,0");
	    
	    jpAnwendbarAuf.add(jrbStrukturelement, "0,0");
	    jpAnwendbarAuf.add(jrbPerson, "0,2");
	    formularPanel.add(jpAnwendbarAuf, "0,1");
	    
        // The rows hold the Systemrolle panel, the priority combo and the two checkboxes, with
        // 3-pixel gaps between them.
        double[][] order = { { TableLayout.FILL }, { 40, 3, 40, 3, 23 } };
        final JMABPanel panelEinstellungen = new JMABPanel(freGui.getLauncher(), new TableLayout(order));
        panelEinstellungen.setBorder(BorderFactory.createTitledBorder(TranslatorTexteFre.EINSTELLUNGEN(true)));
	                
        // The Systemrolle combo spans both rows of column 0. The type label sits at the top left
        // of the second row in column 2.
        jpSystemrollenPanel.add(jcbSystemrollen, "0,0,0,1");
        jpSystemrollenPanel.add(jlSystemrollenTyp, "2,1, l,t");
        
        panelEinstellungen.add(jpSystemrollenPanel, "0,0"); 

        prioPanel.add(jcbPrioritaet, "0,0");
        panelEinstellungen.add(jcbPrioritaet, "0,2");
        
        jpRadiobutton.add(jcbZuweisbar, "0,0");
        jpRadiobutton.add(jcbERP, "2,0");
        panelEinstellungen.add(jpRadiobutton,"0,4");
        
        formularPanel.add(panelEinstellungen, "0,2");
        
	    jpButton.add(jbOk,"0,0, r,c");
	    jpButton.add(jbAbbrechen, "2,0, l,c");
	    
	    add(jpButton, BorderLayout.SOUTH);
	    

	    // Both radio listeners react only when their button becomes selected. setSystemrollenart
	    // then refills the Systemrolle combo and resets the priority.
	    jrbStrukturelement.addActionListener(new ActionListener(){
	    	@Override
	    	public void actionPerformed(ActionEvent e){
	    		if (jrbStrukturelement.isSelected()){
	    				setSystemrollenart(ART_STRUKTURELEMENT);
	    		}
	    	}
	    });
	    
	    jrbPerson.addActionListener(new ActionListener(){
	    	@Override
	    	public void actionPerformed(ActionEvent e){
	    		if (jrbPerson.isSelected()){
	    			setSystemrollenart(ART_PERSON);
	    		}
	    	}
	    });
	}

	/**
	 * Same flag order as the OK handler, but it records a cancel. getOkButtonPressed stays false,
	 * and setVisible skips the priority refill.
	 */
	public void abbrechen(){
		setOkButtonPressed(false);
		setAbbrechenPressed(true);
		setVisible(false);
	}
	
	/**
	 * Sorts each server Systemrolle into the structure or person list and listens to it, so
	 * attributeChanged can replace stale copies. Both lists are sorted by name. The combo is left
	 * holding only the null placeholder; setNeuMode or setSystemrollenart fill it later.
	 */
	private void getAllSystemrollen() {
		Systemrolle currentSR;
		List<Systemrolle> systemrollen = server.getRollenUndZugriffsrechteManagement().getAllSystemrollen();
		for (Iterator<Systemrolle> iterator = systemrollen.iterator(); iterator.hasNext(); ) {
			currentSR = iterator.next();
			if (currentSR.getIsStrukturelementrecht()) {
				vectorStrukturelementSR.addElement(currentSR);
				currentSR.addEMPSObjectListener(FreDialogFirmenrolle.this);
			}  else if (currentSR.getIsPersonenrecht()) {
				vectorPersonSR.addElement(currentSR);
				currentSR.addEMPSObjectListener(FreDialogFirmenrolle.this);
			}
		}
		
		Collections.sort(vectorStrukturelementSR, systemrolleSortByName);
		Collections.sort(vectorPersonSR, systemrolleSortByName);
		jcbSystemrollen.removeAllItems();
		jcbSystemrollen.insertItemAt(null, 0);
	
	}
	
	/**
	 * Fills all six per-type priority lists, then lets resetPriortaetsVector rebuild each one from
	 * the existing Firmenrollen. The priority combo is then emptied until a Systemrolle is chosen.
	 */
	private void getAllFirmenrollen() {
		for (long i = 1; i < 256; i++) {
			vectorOgmPrioritaet.addElement(Long.valueOf(i).intValue());
			vectorPjmPrioritaet.addElement(Long.valueOf(i).intValue());
			vectorPersonPrioritaet.addElement(Long.valueOf(i).intValue());
			vectorPrmPrioritaet.addElement(Long.valueOf(i).intValue());
			vectorAnmPrioritaet.addElement(Long.valueOf(i).intValue());
			vectorAvmPrioritaet.addElement(Long.valueOf(i).intValue());
		}
		// The arguments 0 to 5 are the ZUWEISBAR_AUF_* values in order: OGM, PJM, PERSON, PRM,
		// ANM, AVM.
		resetPriortaetsVector(0);
		resetPriortaetsVector(1);
		resetPriortaetsVector(2);
		resetPriortaetsVector(3);
		resetPriortaetsVector(4);
		resetPriortaetsVector(5);
		jcbPrioritaet.removeAllItems();
		
	}
	
	
	/**
	 * The Systemrolle flags are tested in the order OGM, OGM/PJM, PJM, PRM, ANM, AVM, person, and
	 * the first match picks the free-priority list and the type label. A non-Systemrolle argument,
	 * such as the null placeholder, is only logged, and the priority combo stays as it was.
	 */
	public void systemrolleChanged(Object theObject) {
		
	    if (theObject instanceof Systemrolle) {
	        		
	        // The current choice is remembered so it can be selected again if the refilled list
	        // still contains it.
	        Integer prioritaet		= jcbPrioritaet.getSelectedItem();
	        Systemrolle systemrolle	= (Systemrolle) theObject;	        
	        // If no flag matches, this empty list stays in use. That leads to the message below
	        // and a combo holding only the placeholder.
	        Vector<Integer> theVector	= new Vector<>();
	        LauncherInterface launcherInterface	= freGui.getLauncher();
	        String typ = null;
	        // The red HTML snippets name the type whose priorities are used up. Only the one
	        // chosen below appears in the message.
	        final String ogm	= "<font color=\"ff0000\">" + TranslatorTexteFre.STRUKTURELEMENTE(true) + " - " +
	        		launcherInterface.translateModulKuerzel("OGM")  +"/"+ String.format("%1s(%2s)",  launcherInterface.translateModulKuerzel("OGM"), launcherInterface.translateModulKuerzel("MPM")) + "</font>";
	        final String pjm	= "<font color=\"ff0000\">" + TranslatorTexteFre.STRUKTURELEMENTE(true) + " - " +
	        		launcherInterface.translateModulKuerzel("MPM") + "</font>";
	        final String prm    = "<font color=\"ff0000\">" + TranslatorTexteFre.STRUKTURELEMENTE(true) + " - " +
	        		launcherInterface.translateModulKuerzel("PDM") + "</font>";
	        final String anm    = "<font color=\"ff0000\">" + TranslatorTexteFre.STRUKTURELEMENTE(true) + " - " +
	        		launcherInterface.translateModulKuerzel("ANM") + "</font>";
	        final String person = "<font color=\"ff0000\">" + TranslatorTexteFre.PERSON(true) + "</font>";
	        
	        if (systemrolle.getIsOgm()) {
	        	theVector = vectorOgmPrioritaet;
	        	jlSystemrollenTyp.setText(TranslatorTexteFre.TYP(true) + ": " +
	        			launcherInterface.translateModulKuerzel("OGM"));
	        	typ = ogm;
	        } else if (systemrolle.getIsOgmPjm()) {
	        	theVector = vectorOgmPrioritaet;
	        	jlSystemrollenTyp.setText(TranslatorTexteFre.TYP(true) + ": " +
	        			String.format("%1s(%2s)", 
	        					launcherInterface.translateModulKuerzel("OGM"), 
	        					launcherInterface.translateModulKuerzel("MPM")));
	        	typ = ogm;
	        } else if (systemrolle.getIsPjm()) {
	        	theVector = vectorPjmPrioritaet;
	        	jlSystemrollenTyp.setText(TranslatorTexteFre.TYP(true) + ": " +
	        			launcherInterface.translateModulKuerzel("MPM"));
	        	typ = pjm;
            } else if (systemrolle.getIsPrm()) {
                theVector = vectorPrmPrioritaet;
                jlSystemrollenTyp.setText(TranslatorTexteFre.TYP(true) + ": " +
                        launcherInterface.translateModulKuerzel("PDM"));
                typ = prm;
            } else if (systemrolle.getIsAnm()) {
                theVector = vectorAnmPrioritaet;
                jlSystemrollenTyp.setText(TranslatorTexteFre.TYP(true) + ": " +
                        launcherInterface.translateModulKuerzel("ANM"));
                typ = anm;
            } else if (systemrolle.getIsAvm()) {
                theVector = vectorAvmPrioritaet;
                jlSystemrollenTyp.setText(TranslatorTexteFre.TYP(true) + ": " +
                        launcherInterface.translateModulKuerzel("ASM"));
                typ = anm;
            } else if (systemrolle.getIsPersonenrecht()) {
	        	theVector = vectorPersonPrioritaet;
	        	jlSystemrollenTyp.setText("");
	        	typ = person;
	        	
	        }
	        // An empty list means all 256 priorities of this type are taken. The message is
	        // informational: the method carries on and enables a combo that holds only the
	        // placeholder.
	        if (theVector.size() <= 0) {
	            JOptionPane.showMessageDialog(this,
	                    "<html>"+ TranslatorTexteFre.DIE_FIRMENROLLE_DIESEN_TYPS_KANN_NICHT_ERSTELLT_WERDEN(true)
	                    +"<br>"+ TranslatorTexteFre.ES_KOENNEN_MAXIMAL_256_FIRMENROLLEN_VON_EINEM_TYP_ERSTELLT_WERDEN(true)
	                    +"<br>"+ TranslatorTexteFre.FOLGENDER_TYP_HAT_BEREITS_256_FIRMENROLLEN(true)+": " + typ +"</html>",
	                    TranslatorTexteFre.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
	        }
	        jcbPrioritaet.removeAllItems();
	        jcbPrioritaet.insertItemAt(null, 0);
	        // theVector is the per-type field itself, not a copy. Adding the edited role's own
	        // priority therefore puts it into the free list, so it can be kept. The String
	        // round-trip turns the priority into an int, for example 7 becomes "7" and then 7.
	        if (getArbeitsModus() == MODUS_BEARBEITEN) {
	            int i = Integer.parseInt(String.valueOf(getZuBearbeitendeFR().getPrioritaet()));
                if (!theVector.contains(i)) {
	                theVector.add(i);
                }
            }
	        // The list is sorted so an appended priority appears in ascending order. For example,
	        // free values [1, 2, 9] plus the edited 5 become [1, 2, 5, 9].
	        Collections.sort(theVector);
	        jcbPrioritaet.addAllItems(theVector);	        
	        jcbPrioritaet.setEnabled(true);
	        
	        // If the previous value is no longer offered, the combo's own selection after the
	        // refill stands.
	        if (jcbPrioritaet.contains(prioritaet)){
	        	jcbPrioritaet.setSelectedItem(prioritaet);
	        }
	        
	    } else {
			log.info("Keine Systemrolle???");
		}
	}
	

	

	public String getNameDerFr() {
		return jtfNameDerFr.getText();
	}
	public void setNameDerFr(String text) {
		jtfNameDerFr.setText(text);
	}

	
	/**
	 * Index 0 is the null placeholder and -1 means nothing is selected. Both give -1, so callers
	 * can tell that no priority was chosen.
	 */
	public int getPrioritaet() {
		if (jcbPrioritaet.getSelectedIndex() == 0 || jcbPrioritaet.getSelectedIndex() == -1) {
			return -1;
		}
		if (jcbPrioritaet == null) {
			return -1;
		}
		return jcbPrioritaet.getSelectedItem();
	}
	
	

	public boolean getOkButtonPressed(){
		return okButtonPressed;
	}

	public void setOkButtonPressed(boolean okButtonPressed){
		this.okButtonPressed = okButtonPressed;
	}
	private boolean getAbbrechenPressed(){
		return abbrechenPressed;
	}

	private void setAbbrechenPressed(boolean abbrechenPressed){
		this.abbrechenPressed = abbrechenPressed;
	}

	/**
	 * In edit mode for a structure-element role, only Systemrollen of the edited role's own type
	 * are offered. For example, when the edited Systemrolle is a PJM role, only PJM roles are
	 * listed. Otherwise all structure-element roles are offered. The filtered copy is sorted by
	 * name, so the shared lists keep their order.
	 */
	public void setSystemrollenart(int art) {
		systemrollenart = art;
		jlSystemrollenTyp.setText("");
        Vector<Systemrolle> vSR = new Vector<>();
		// The value 0 is ART_STRUKTURELEMENT. Without a stored Systemrolle, for example after
		// setNeuMode, the full list is used.
		if ((getArbeitsModus() == MODUS_BEARBEITEN) && (getSystemrollenart() == 0) && (getZuBearbeitendeSR() != null)) {
            if (getZuBearbeitendeSR().getIsOgm()) {
                for (Systemrolle sr : vectorStrukturelementSR) {
                    if (sr.getIsOgm()) {
                        vSR.add(sr);
                    }
                }
            } else if (getZuBearbeitendeSR().getIsPjm()) {
                for (Systemrolle sr : vectorStrukturelementSR) {
                    if (sr.getIsPjm()) {
                        vSR.add(sr);
                    }
                }
            } else if (getZuBearbeitendeSR().getIsOgmPjm()) {
                for (Systemrolle sr : vectorStrukturelementSR) {
                    if (sr.getIsOgmPjm()) {
                        vSR.add(sr);
                    }
                }
            } else if (getZuBearbeitendeSR().getIsPrm()) {
                for (Systemrolle sr : vectorStrukturelementSR) {
                    if (sr.getIsPrm()) {
                        vSR.add(sr);
                    }
                }
            } else if (getZuBearbeitendeSR().getIsAnm()) {
                for (Systemrolle sr : vectorStrukturelementSR) {
                    if (sr.getIsAnm()) {
                        vSR.add(sr);
                    }
                }
            } else if (getZuBearbeitendeSR().getIsAvm()) {
                for (Systemrolle sr : vectorStrukturelementSR) {
                    if (sr.getIsAvm()) {
                        vSR.add(sr);
                    }
                }
            }
		} else {
		    vSR.addAll(vectorStrukturelementSR);
		}
		Collections.sort(vSR, systemrolleSortByName);

	    // For structure elements, ERP is shown with its state reapplied and FreGui switches to tab
	    // 0. For persons, ERP is hidden and cleared, and FreGui switches to tab 1.
	    if (getSystemrollenart() == ART_STRUKTURELEMENT) {
	        
	        jcbERP.setVisible(true);
	        setIsErp(getIsErp(), getIsZuweisbar());
	        freGui.changeTabSelection(0);
	        jcbSystemrollen.removeAllItems();
	        jcbSystemrollen.insertItemAt(null, 0);
	        jcbSystemrollen.addAllItems(vSR);
	        jrbStrukturelement.setSelected(true);
	        jrbPerson.setSelected(false);
	    } else {
	        
	        jcbERP.setVisible(false);
	        setIsErp(false, getIsZuweisbar());
	        freGui.changeTabSelection(1);
	        jcbSystemrollen.removeAllItems();
	        jcbSystemrollen.insertItemAt(null, 0);
	        jcbSystemrollen.addAllItems(vectorPersonSR);
	        jrbStrukturelement.setSelected(false);
	        jrbPerson.setSelected(true);
	    }
	    // The selection returns to the placeholder and the priority is disabled. After any change
	    // of art, a Systemrolle must be picked again before a priority can be chosen.
	    jcbSystemrollen.setSelectedIndex(0);
	    jcbPrioritaet.setEnabled(false);		
		if (jcbPrioritaet.getItemCount()>0) 
		{
			jcbPrioritaet.setSelectedIndex(0);
		}
	}
	
	public int getSystemrollenart() {
		return systemrollenart;
	}

	public void setArbeitsModus(int modus) {
		arbeitsModus = modus;
	}
	
	public int getArbeitsModus() {
		return arbeitsModus;
	}
	public void setZuweisbarAuf(int zuweisbarAuf) {
		this.zuweisbarAuf = zuweisbarAuf;
	}
	public int getZuweisbarAuf() {
		return zuweisbarAuf;
	}
	
	
	public void setPrioritaetDerZuBearbeitendenFr(int prioritaetDerZuBearbeitendenFr) {
		this.prioritaetDerZuBearbeitendenFr = prioritaetDerZuBearbeitendenFr;
	}

	public int getPrioritaetDerZuBearbeitendenFr() {
		return prioritaetDerZuBearbeitendenFr;
	}

	
	/**
	 * ERP and Zuweisbar exclude each other. With ERP checked, Zuweisbar is forced off and locked.
	 * Otherwise Zuweisbar is unlocked and set to isZuweisbar.
	 */
	public void setIsErp(boolean isSelected, boolean isZuweisbar) {
		if (isSelected) {
			jcbERP.setSelected(true);			
			
			jcbZuweisbar.setEnabled(false);
			jcbZuweisbar.setSelected(false);
		} else {
			jcbERP.setSelected(false);			
			jcbZuweisbar.setEnabled(true);
			jcbZuweisbar.setSelected(isZuweisbar);
		}
	}
	
	public boolean getIsErp() {
		return jcbERP.isSelected();
	}
	
	
	/**
	 * The stored role, Systemrolle, mode and priority are set first, because setSystemrollenart
	 * filters by the edit mode and the stored Systemrolle, and systemrolleChanged reads the stored
	 * Firmenrolle's priority in edit mode. Clearing both button flags makes the next setVisible
	 * refill the priority combo.
	 */
	public void setBearbeitenMode(Firmenrolle firmenrolle, int anwendbarAuf, Systemrolle systemrolle, int prioritaet, boolean isZuweisbar, boolean isErp, String nameERP){

		setZuBearbeitendeFR(firmenrolle);
		setZuBearbeitendeSR(systemrolle);
		setAbbrechenPressed(false);
		setOkButtonPressed(false);
		setArbeitsModus(MODUS_BEARBEITEN);
		setPrioritaetDerZuBearbeitendenFr(prioritaet);

		jtfNameDerFr.setEnabled(true);
		jtfNameDerFr.setText(firmenrolle.getName());
		jtfNameDerFr.requestFocus();
		setSystemrollenart(anwendbarAuf);
		// The applies-to art of an existing Firmenrolle cannot change while editing.
		jrbStrukturelement.setEnabled(false);
		jrbPerson.setEnabled(false);

		jcbSystemrollen.setSelectedItem(getZuBearbeitendeSR());

		jcbPrioritaet.setVisible(true);
		jcbPrioritaet.setEnabled(true);

		// zuweisbarAuf is derived from the Systemrolle flags, in the same groups
		// resetPriortaetsVector uses. An OGM/PJM role therefore maps to ZUWEISBAR_AUF_OGM and
		// draws from the OGM list.
		if (anwendbarAuf == ART_STRUKTURELEMENT) {
			jcbERP.setVisible(true);
			
			if (getZuBearbeitendeSR().getIsOgm()) {
				setZuweisbarAuf(ZUWEISBAR_AUF_OGM);
				jlSystemrollenTyp.setText(TranslatorTexteFre.TYP(true) + ": " +
						TranslatorTexteFre.translateNameOfSystemrollenTyp(true, 
							SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE, freGui.getLauncher()));
			} else if (getZuBearbeitendeSR().getIsOgmPjm()) {
				setZuweisbarAuf(ZUWEISBAR_AUF_OGM);
				jlSystemrollenTyp.setText(TranslatorTexteFre.TYP(true) + ": " +
						TranslatorTexteFre.translateNameOfSystemrollenTyp(true, 
								SystemrollenTyp.OGM_STRUKTURELEMENT_ROLLE, freGui.getLauncher()));
			} else if (getZuBearbeitendeSR().getIsPjm()) {
				setZuweisbarAuf(ZUWEISBAR_AUF_PJM);
				jlSystemrollenTyp.setText(TranslatorTexteFre.TYP(true) + ": " +
						TranslatorTexteFre.translateNameOfSystemrollenTyp(true, 
							SystemrollenTyp.MPM_STRUKTURELEMENT_ROLLE, freGui.getLauncher()));
			} else if (getZuBearbeitendeSR().getIsPrm()) {
				setZuweisbarAuf(ZUWEISBAR_AUF_PRM);
				jlSystemrollenTyp.setText(TranslatorTexteFre.TYP(true) + ": " +
						TranslatorTexteFre.translateNameOfSystemrollenTyp(true, 
							SystemrollenTyp.PRM_STRUKTURELEMENT_ROLLE, freGui.getLauncher()));
			}else if (getZuBearbeitendeSR().getIsAnm()) {
                setZuweisbarAuf(ZUWEISBAR_AUF_ANM);
                jlSystemrollenTyp.setText(TranslatorTexteFre.TYP(true) + ": " +
                        TranslatorTexteFre.translateNameOfSystemrollenTyp(true, 
                            SystemrollenTyp.ANM_STRUKTURELEMENT_ROLLE, freGui.getLauncher()));
            }else if (getZuBearbeitendeSR().getIsAvm()) {
                setZuweisbarAuf(ZUWEISBAR_AUF_AVM);
                jlSystemrollenTyp.setText(TranslatorTexteFre.TYP(true) + ": " +
                        TranslatorTexteFre.translateNameOfSystemrollenTyp(true, 
                            SystemrollenTyp.AVM_STRUKTURELEMENT_ROLLE, freGui.getLauncher()));
            }

			
			
		} else if (anwendbarAuf == ART_PERSON) {
            jcbERP.setVisible(false);
            setZuweisbarAuf(ZUWEISBAR_AUF_PERSON);
            jlSystemrollenTyp.setText("");
        }
		
		// Zuweisbar starts from the stored value. setIsErp below may still force it off.
		jcbZuweisbar.setVisible(true);
		jcbZuweisbar.setEnabled(true);
		jcbZuweisbar.setSelected(isZuweisbar);
		
		// ERP is shown with the stored value but cannot be toggled in edit mode.
		jcbERP.setVisible(true);
		jcbERP.setEnabled(false);
		jcbERP.setSelected(isErp);		
		

		// This applies the exclusivity rule. With isErp true, Zuweisbar ends up unchecked even if
		// isZuweisbar was true.
		setIsErp(isErp, jcbZuweisbar.isSelected());
			
		// Person roles never carry ERP, so the box is hidden and cleared again after the lines
		// above showed it.
		if (getZuweisbarAuf() == ZUWEISBAR_AUF_PERSON) {
		    jcbERP.setVisible(false);
			jcbERP.setSelected(false);
		}
	}

	
	/**
	 * Clears the stored Systemrolle so setSystemrollenart no longer filters, and re-enables the
	 * applies-to choice. The art chosen last time is kept and decides which Systemrolle list is
	 * shown.
	 */
	public void setNeuMode(){
		setZuBearbeitendeSR(null);	
		setArbeitsModus(FreDialogFirmenrolle.MODUS_NEU);

		jtfNameDerFr.setEnabled(true);
		jtfNameDerFr.setText("");
		
		jpAnwendbarAuf.setEnabled(true);
		jrbStrukturelement.setEnabled(true);
		jrbPerson.setEnabled(true);
		
		
		if (getSystemrollenart() == ART_STRUKTURELEMENT) {
			jrbStrukturelement.setSelected(true);
			jrbPerson.setSelected(false);
			jcbSystemrollen.removeAllItems();
			jcbSystemrollen.insertItemAt(null, 0);
			jcbSystemrollen.addAllItems(vectorStrukturelementSR);

		} else {
			jrbStrukturelement.setSelected(false);
			jrbPerson.setSelected(true);
			jcbSystemrollen.removeAllItems();
			jcbSystemrollen.insertItemAt(null, 0);
			jcbSystemrollen.addAllItems(vectorPersonSR);
		}
		// The OGM free list is loaded only as an initial fill. The combo stays disabled until
		// systemrolleChanged refills it for the chosen Systemrolle's type.
		jcbPrioritaet.setVisible(true);
		jcbPrioritaet.setEnabled(false);
		jcbPrioritaet.removeAllItems();
		jcbPrioritaet.insertItemAt(null, 0);
		jcbPrioritaet.addAllItems(vectorOgmPrioritaet);
		jcbPrioritaet.setSelectedIndex(0);

		if (getSystemrollenart() == ART_STRUKTURELEMENT) {
		    jcbERP.setVisible(true);
		} else {
		    jcbERP.setVisible(false);
		}
		
		

		// Defaults for a new role are Zuweisbar checked and ERP unchecked but changeable.
		jcbZuweisbar.setVisible(true);
		jcbZuweisbar.setEnabled(true);
		jcbZuweisbar.setSelected(true);

		jcbERP.setEnabled(true);
		jcbERP.setSelected(false);
	}

	
	/**
	 * Index 0 is the placeholder, so null means no Systemrolle was chosen.
	 */
	public Systemrolle getSystemrolle() {
		if (jcbSystemrollen.getSelectedIndex() != 0) {
			return jcbSystemrollen.getSelectedItem();
		}
		return null;
	}
	
	public boolean getIsZuweisbar(){
		return jcbZuweisbar.isSelected();
	}
	
	
	
	/**
	 * Runs on both show and hide. In edit mode the priority combo is refilled only while neither
	 * OK nor cancel is recorded, for example when the dialog is shown right after
	 * setBearbeitenMode. Showing also clears okButtonPressed, so a stale OK from the previous use
	 * cannot leak through.
	 */
	@Override
	public void setVisible(boolean visible) {
		
		setLocationRelativeTo(freGui);
		jtfNameDerFr.requestFocus();
		
		if (getArbeitsModus() == MODUS_BEARBEITEN) {
			if (!getOkButtonPressed()) {
				if (!getAbbrechenPressed()) {
					fillPrioritaetComboBox();
				}
			}
		}
		
		if (visible) {
			setOkButtonPressed(false);
		}
				
		super.setVisible(visible);

	}

	/**
	 * Copies the free list for zuweisbarAuf, adds the edited role's priority, sorts, and selects
	 * it one slot after its list index to skip the placeholder. For example, free [1, 2, 4] plus 3
	 * gives [1, 2, 3, 4]; 3 is at index 2, so combo index 3 is selected.
	 */
	private void fillPrioritaetComboBox() {
		vectorBearbeitenPrioritaet.removeAllElements();
		if(getZuweisbarAuf() == ZUWEISBAR_AUF_OGM) {
		    vectorBearbeitenPrioritaet.addAll(vectorOgmPrioritaet);
		} else if(getZuweisbarAuf() == ZUWEISBAR_AUF_PJM) {
		    vectorBearbeitenPrioritaet.addAll(vectorPjmPrioritaet);
		} else if(getZuweisbarAuf() == ZUWEISBAR_AUF_PERSON) {
		    vectorBearbeitenPrioritaet.addAll(vectorPersonPrioritaet);
		} else if(getZuweisbarAuf() == ZUWEISBAR_AUF_PRM) {
		    vectorBearbeitenPrioritaet.addAll(vectorPrmPrioritaet);
        } else if(getZuweisbarAuf() == ZUWEISBAR_AUF_ANM) {
            vectorBearbeitenPrioritaet.addAll(vectorAnmPrioritaet);
        } else if(getZuweisbarAuf() == ZUWEISBAR_AUF_AVM) {
            vectorBearbeitenPrioritaet.addAll(vectorAvmPrioritaet);
        }
		
		vectorBearbeitenPrioritaet.addElement(getPrioritaetDerZuBearbeitendenFr());
		
		Collections.sort(vectorBearbeitenPrioritaet);
		
		int index = vectorBearbeitenPrioritaet.indexOf(getPrioritaetDerZuBearbeitendenFr());
		
		jcbPrioritaet.removeAllItems();
		jcbPrioritaet.insertItemAt(null, 0);
		jcbPrioritaet.addAllItems(vectorBearbeitenPrioritaet);
		jcbPrioritaet.setSelectedIndex(index + 1);
	}
	
	/**
	 * Rebuilds one type's list from scratch: the values 1 to 256, minus the priority of every
	 * Firmenrolle from FreGui whose Systemrolle matches that type. For example, OGM roles holding
	 * 3 and 10 leave 254 values. The dialog also registers with each matching Firmenrolle, so its
	 * attributeChanged later triggers another rebuild.
	 */
	public void resetPriortaetsVector(int zuweisbarAuf) {
		
		Vector<Firmenrolle> firmenrollen = freGui.getAllFirmenrollen();
		
		if(zuweisbarAuf == ZUWEISBAR_AUF_OGM) {
			vectorOgmPrioritaet.removeAllElements();
			for (long i = 1; i < 257; i++) {
				vectorOgmPrioritaet.addElement(Long.valueOf(i).intValue());
			}
			for (Firmenrolle firmenrolle : firmenrollen) {
				if (firmenrolle.getSystemrolle().getIsOgm() || firmenrolle.getSystemrolle().getIsOgmPjm()) {
					vectorOgmPrioritaet.removeElement(Integer.parseInt(String.valueOf(firmenrolle.getPrioritaet())));
					firmenrolle.addEMPSObjectListener(this);
				}
			}
			Collections.sort(vectorOgmPrioritaet);
		} else if(zuweisbarAuf == ZUWEISBAR_AUF_PJM) {
			vectorPjmPrioritaet.removeAllElements();
			for (long i = 1; i < 257; i++) {
				vectorPjmPrioritaet.addElement(Long.valueOf(i).intValue());
			}
			for (Firmenrolle firmenrolle : firmenrollen) {
				if (firmenrolle.getSystemrolle().getIsPjm()) {
					vectorPjmPrioritaet.removeElement(Integer.parseInt(String.valueOf(firmenrolle.getPrioritaet())));
					firmenrolle.addEMPSObjectListener(this);
				}
			}
			Collections.sort(vectorPjmPrioritaet);
		} else if (zuweisbarAuf == ZUWEISBAR_AUF_PERSON){
			vectorPersonPrioritaet.removeAllElements();
			for (long i = 1; i < 257; i++) {
				vectorPersonPrioritaet.addElement(Long.valueOf(i).intValue());
			}
			for (Firmenrolle firmenrolle : firmenrollen) {
				if (firmenrolle.getSystemrolle().getIsPersonenrecht()) {
					vectorPersonPrioritaet.removeElement(Integer.parseInt(String.valueOf(firmenrolle.getPrioritaet())));
					firmenrolle.addEMPSObjectListener(this);
				}
			}
			Collections.sort(vectorPersonPrioritaet);
		} else if (zuweisbarAuf == ZUWEISBAR_AUF_PRM) {
            vectorPrmPrioritaet.removeAllElements();
            for (long i = 1; i < 257; i++) {
                vectorPrmPrioritaet.addElement(Long.valueOf(i).intValue());
            }
            for (Firmenrolle firmenrolle : firmenrollen) {
                if (firmenrolle.getSystemrolle().getIsPrm() ) {
                    vectorPrmPrioritaet.removeElement(Integer.parseInt(String.valueOf(firmenrolle.getPrioritaet())));
                    firmenrolle.addEMPSObjectListener(this);
                }
            }
            Collections.sort(vectorPrmPrioritaet);
        } else if (zuweisbarAuf == ZUWEISBAR_AUF_ANM) {
            vectorAnmPrioritaet.removeAllElements();
            for (long i = 1; i < 257; i++) {
                vectorAnmPrioritaet.addElement(Long.valueOf(i).intValue());
            }
            for (Firmenrolle firmenrolle : firmenrollen) {
                if (firmenrolle.getSystemrolle().getIsAnm() ) {
                    vectorAnmPrioritaet.removeElement(Integer.parseInt(String.valueOf(firmenrolle.getPrioritaet())));
                    firmenrolle.addEMPSObjectListener(this);
                }
            }
            Collections.sort(vectorAnmPrioritaet);
        } else if (zuweisbarAuf == ZUWEISBAR_AUF_AVM) {
            vectorAvmPrioritaet.removeAllElements();
            for (long i = 1; i < 257; i++) {
                vectorAvmPrioritaet.addElement(Long.valueOf(i).intValue());
            }
            for (Firmenrolle firmenrolle : firmenrollen) {
                if (firmenrolle.getSystemrolle().getIsAvm() ) {
                    vectorAvmPrioritaet.removeElement(Integer.parseInt(String.valueOf(firmenrolle.getPrioritaet())));
                    firmenrolle.addEMPSObjectListener(this);
                }
            }
            Collections.sort(vectorAvmPrioritaet);
        }
	}
	/**
	 * A changed Systemrolle replaces the list entry with the same id, so the combo shows the
	 * updated object. The combo is then refilled from the list matching the selected radio button,
	 * and the previous selection is restored.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			long id = systemrolle.getId();

			Systemrolle selectedItem = jcbSystemrollen.getSelectedItem();
			
			if(systemrolle.getIsStrukturelementrecht()) {
				for (Iterator<Systemrolle> iterator = vectorStrukturelementSR.iterator(); iterator.hasNext();) {
					Systemrolle sr = iterator.next();
					if (sr.getId() == id) {
						int index = vectorStrukturelementSR.indexOf(sr);
						vectorStrukturelementSR.setElementAt(systemrolle, index);
						systemrolle.addEMPSObjectListener(this);
						break;
					}
				}
			} else if (systemrolle.getIsPersonenrecht()) {
				for (Iterator<Systemrolle> iterator = vectorPersonSR.iterator(); iterator.hasNext();) {
					Systemrolle sr = iterator.next();
					if (sr.getId() == id) {
						int index = vectorPersonSR.indexOf(sr);
						vectorPersonSR.setElementAt(systemrolle, index);
						systemrolle.addEMPSObjectListener(this);
						break;
					}
				}
			}
			jcbSystemrollen.removeAllItems();
			jcbSystemrollen.insertItemAt(null, 0);

			if (jrbStrukturelement.isSelected()) {
				jcbSystemrollen.addAllItems(vectorStrukturelementSR);
			} else {
				jcbSystemrollen.addAllItems(vectorPersonSR);
			}
			jcbSystemrollen.setSelectedItem(selectedItem);
		} else if (theObject instanceof Firmenrolle) {
			Firmenrolle firmenrolle = (Firmenrolle) theObject;
			if(firmenrolle.getSystemrolle().getIsOgm() || firmenrolle.getSystemrolle().getIsOgmPjm()) {
				resetPriortaetsVector(ZUWEISBAR_AUF_OGM);
			} else if (firmenrolle.getSystemrolle().getIsPjm()){
				resetPriortaetsVector(ZUWEISBAR_AUF_PJM);
			} else if (firmenrolle.getSystemrolle().getIsPersonenrecht()){
				resetPriortaetsVector(ZUWEISBAR_AUF_PERSON);
			} else if (firmenrolle.getSystemrolle().getIsPrm()){
                resetPriortaetsVector(ZUWEISBAR_AUF_PRM);
            } else if (firmenrolle.getSystemrolle().getIsAnm()){
                resetPriortaetsVector(ZUWEISBAR_AUF_ANM);
            } else if (firmenrolle.getSystemrolle().getIsAvm()){
                resetPriortaetsVector(ZUWEISBAR_AUF_AVM);
            }
		}		
	}
	

	/**
	 * A new Systemrolle is appended to its list, not sorted into place, and the combo is refilled
	 * with the selection kept. A new Firmenrolle takes its priority out of its type's free list.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			
			Systemrolle selectdItem = jcbSystemrollen.getSelectedItem();
			if (systemrolle.getIsStrukturelementrecht()) {
				vectorStrukturelementSR.addElement(systemrolle);
				systemrolle.addEMPSObjectListener(FreDialogFirmenrolle.this);
			} else if (systemrolle.getIsPersonenrecht()) {
				vectorPersonSR.addElement(systemrolle);
				systemrolle.addEMPSObjectListener(FreDialogFirmenrolle.this);
				}

			jcbSystemrollen.removeAllItems();
			jcbSystemrollen.insertItemAt(null, 0);


			if (jrbStrukturelement.isSelected()) {
				jcbSystemrollen.addAllItems(vectorStrukturelementSR);
			} else {
				jcbSystemrollen.addAllItems(vectorPersonSR);
			}
			jcbSystemrollen.setSelectedItem(selectdItem);
		} else if (theObject instanceof Firmenrolle) {
			Firmenrolle firmenrolle = (Firmenrolle) theObject;
			// The priority is converted to int through its String form, so removeElement matches
			// the Integer values stored in the lists.
			int prio = Integer.parseInt(String.valueOf(firmenrolle.getPrioritaet()));
			
			if(firmenrolle.getSystemrolle().getIsOgm() || firmenrolle.getSystemrolle().getIsOgmPjm()) {
				vectorOgmPrioritaet.removeElement(prio);
				Collections.sort(vectorOgmPrioritaet);
			} else if (firmenrolle.getSystemrolle().getIsPjm()) {
				vectorPjmPrioritaet.removeElement(prio);
				Collections.sort(vectorPjmPrioritaet);
			} else if (firmenrolle.getSystemrolle().getIsPersonenrecht()) {
				vectorPersonPrioritaet.removeElement(prio);
				Collections.sort(vectorPersonPrioritaet);
			} else if (firmenrolle.getSystemrolle().getIsPrm()) {
                vectorPrmPrioritaet.removeElement(prio);
                Collections.sort(vectorPrmPrioritaet);
            } else if (firmenrolle.getSystemrolle().getIsAnm()) {
                vectorAnmPrioritaet.removeElement(prio);
                Collections.sort(vectorAnmPrioritaet);
            } else if (firmenrolle.getSystemrolle().getIsAvm()) {
                vectorAvmPrioritaet.removeElement(prio);
                Collections.sort(vectorAvmPrioritaet);
            }
		}
	}
	

	/**
	 * A deleted Systemrolle is found by contains in either list and stops being listened to, and
	 * the combo is refilled with the selection kept. A deleted Firmenrolle frees its priority
	 * again, and the sort keeps the list ascending.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Systemrolle) {
			Systemrolle systemrolle = (Systemrolle) theObject;
			
			Systemrolle selectdItem = jcbSystemrollen.getSelectedItem();
			if (vectorStrukturelementSR.contains(systemrolle)) {
				vectorStrukturelementSR.removeElement(systemrolle);
				systemrolle.removeEMPSObjectListener(FreDialogFirmenrolle.this);
			} else if (vectorPersonSR.contains(systemrolle)) {
				vectorPersonSR.removeElement(systemrolle);
				systemrolle.removeEMPSObjectListener(FreDialogFirmenrolle.this);
				}

			jcbSystemrollen.removeAllItems();
			jcbSystemrollen.insertItemAt(null, 0);


			if (jrbStrukturelement.isSelected()) {
				jcbSystemrollen.addAllItems(vectorStrukturelementSR);
			} else {
				jcbSystemrollen.addAllItems(vectorPersonSR);
			}
			jcbSystemrollen.setSelectedItem(selectdItem);
		} else if (theObject instanceof Firmenrolle) {
			Firmenrolle firmenrolle = (Firmenrolle) theObject;
			int prio = Integer.parseInt(String.valueOf(firmenrolle.getPrioritaet()));
			
			if(firmenrolle.getSystemrolle().getIsOgm() || firmenrolle.getSystemrolle().getIsOgmPjm()) {
				vectorOgmPrioritaet.addElement(prio);
				Collections.sort(vectorOgmPrioritaet);
			} else if (firmenrolle.getSystemrolle().getIsPjm()) {
				vectorPjmPrioritaet.addElement(prio);
				Collections.sort(vectorPjmPrioritaet);
			} else if (firmenrolle.getSystemrolle().getIsPersonenrecht()) {
				vectorPersonPrioritaet.addElement(prio);
				Collections.sort(vectorPersonPrioritaet);
			} else if (firmenrolle.getSystemrolle().getIsPrm()) {
                vectorPrmPrioritaet.addElement(prio);
                Collections.sort(vectorPrmPrioritaet);
            } else if (firmenrolle.getSystemrolle().getIsAnm()) {
                vectorAnmPrioritaet.addElement(prio);
                Collections.sort(vectorAnmPrioritaet);
            } else if (firmenrolle.getSystemrolle().getIsAvm()) {
                vectorAvmPrioritaet.addElement(prio);
                Collections.sort(vectorAvmPrioritaet);
            }
		}
	}

	/**
	 * Stored by setBearbeitenMode. systemrolleChanged reads its priority in edit mode.
	 */
	public void setZuBearbeitendeFR(Firmenrolle firmenrolle) {
		this.zuBearbeitendeFR = firmenrolle;		
	}


	public Firmenrolle getZuBearbeitendeFR() {
		return zuBearbeitendeFR;
	}
	
	/**
	 * setSystemrollenart and setBearbeitenMode read this value. null, as set by setNeuMode, turns
	 * off the type filter.
	 */
	public void setZuBearbeitendeSR(Systemrolle systemrolle) {
		this.zuBearbeitendeSR = systemrolle;		
	}


	public Systemrolle getZuBearbeitendeSR() {
		return zuBearbeitendeSR;
	}

}
