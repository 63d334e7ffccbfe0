/*
 * Edits one of a company's typed addresses, or creates it when the company has none of that type
 * yet, in a modal frame. The constructor picks the address slot from the AdressTyp. If the slot is
 * empty, it creates a pre-filled Adresse through the dataserver, links it to the company and sets
 * adressCreated. The fields let the user switch between a street address and a post-box address;
 * changeCardPanel keeps two card layouts showing the same card. setVisible stores the company's
 * HTML address view as the old value. ok() writes the fields back, stores the new view and sends a
 * change message. Cancel and window close remove a newly created address again.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.dialog.adresse.CardLayoutAdressePostfach;
import de.belnevex.emps.base.ui.dialog.adresse.PanelOrt;
import de.belnevex.emps.base.ui.dialog.adresse.PanelPostfach;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class AdressDialogCompany extends ParentModalFrame implements UIKonstanten{
	
	/**
	 * Package-visible text fields. They are created in getMainPanel, which must run before fill
	 * and ok use them.
	 */
	JxTextField textKundenLieferantenNummer;
	JxTextField textName1;
	JxTextField textName2;
	JxTextField textName3;	
	JxTextField textStrasse;
	/**
	 * Address being edited: either the company's existing address for this type or the one created
	 * in the constructor.
	 */
	private Adresse adresse = null;	
	private final Company company;
	private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private final AdressTyp adressTyp;
	private JxTextField textPostfach;
	private final ModuleInterface moduleInterface;

	private JMABRadioButton radioAdresse;
	private JMABRadioButton radioPostfach;
	/**
	 * True only while the address was created by this dialog and not yet removed. It selects the
	 * title and message code 0, and it triggers removal on cancel or close. Resetting it after
	 * removal keeps a second close from removing the address twice.
	 */
	private boolean adressCreated = false;
	/**
	 * When true, the post-box radio is disabled so only a street address can be entered. The
	 * constructor forces it to true for the visit type.
	 */
	private boolean forceAdressEingabe;
	
	/**
	 * Street and post-box fields sit in two card layouts. changeCardPanel always shows the same
	 * card in both.
	 */
	private CardLayoutAdressePostfach cardStrassePostfach;
	private JPanel cardPanelStrassePostfach;
	private PanelOrt panelOrt;
	private CardLayoutAdressePostfach cardAdressePostfach;
	private JPanel cardPanelAdressePostfach;
	private PanelPostfach panelPostfach;
	
	public AdressDialogCompany(ModuleInterface moduleInterface, LauncherInterface launcher, Company company,  AdressTyp adressTyp, boolean forceAdressEingabe)
	{
		// The second argument requests a modal frame over the module's frame.
		super(moduleInterface.getFrame(),true);	
		this.forceAdressEingabe = forceAdressEingabe;	
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.adressTyp = adressTyp;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.company=company;
		
	
		// Each type constant selects one of the company's address slots; the visit address
		// always forces street input and is the one whose name comes from the company.
		switch(adressTyp.getJavaConstant()){
		
		case AdressTyp.TYP_BESUCH: {
			this.forceAdressEingabe= true;
			adresse= company.getBesuchsAdresse();
			
			break;
		}
		case AdressTyp.TYP_POST: {
			adresse = company.getPostAdresse();
			break;
	
		}
		case AdressTyp.TYP_RECHNUNG: {
			adresse = company.getRechnungsAdresse();
			break;
	
		}
		case AdressTyp.TYP_LIEFERUNG: {
			adresse = company.getLieferAdresse();
			break;
	
		}
		// A type constant without a case leaves adresse null, so a new address is created below.
		case AdressTyp.TYP_WEITERE1: {
			adresse = company.getWeitere1Adresse();
			break;
	
		}
	}
		//Prüfen, ob bereits eine Adresse vergeben wurde
		if (adresse == null){
			// For a non-visit type, the fallback name comes from the visit address's Name1, then
			// from the company name, then from the placeholder. It is used only when the company
			// has no location.
			if (adressTyp.getJavaConstant() != AdressTyp.TYP_BESUCH){
//				Besuchsadresse laden
				Adresse besuchsAdresse = company.getBesuchsAdresse();
				String name;
				if (besuchsAdresse != null){
					name = besuchsAdresse.getName1();
				}
				else{
					if (company.getName() != null){
						name = company.getName();
					}
					else{
						name = "???";
					}
				}

				Plz plz = null;
				
				if (company.getLocation() != null){
					// When the company has a location, the new address takes the location's postal
					// code, and Name1 becomes name plus legal form. For example, name "N" and form
					// "F" give "N F"; a null name gives " F". The street line joins street and
					// number with a space: a null street and number "5" give " 5".
					this.adresse  = launcher.getDataserver().createAdresse(null, null, null, null, company.getLocation().getPlz());
					
					
					String name1 = company.getName() != null ? company.getName() + " " : " ";
					name1 = name1 + (company.getFormOfCompany() != null ? company.getFormOfCompany() : "");
					adresse.setName1(name1);		
					
					
					String street = company.getLocation().getStreet();
					String streetNumber = company.getLocation().getStreetNumber();
					
					adresse.setStreet1((street != null ? street : "") + " " +  (streetNumber != null ? streetNumber : ""));
				}else{		
					// Here plz is still null, so the address gets the fallback name, empty further
					// lines and no postal code.
					adresse = launcher.getDataserver().createAdresse(name,"","","", plz);
				}

			} else {
				// For the visit type, the location's postal code is used when present, otherwise a
				// fixed German postal code is looked up.
				Plz plz = null;
				if (company.getLocation() !=null) {
					plz = company.getLocation().getPlz();
				}

				if (plz== null ) {
					plz = launcher.getDataserver().getPlzByPlzInGermany("32427");
				}

				// The placeholder name depends on the company's role; customer is checked before
				// supplier.
				if (company.isKunde() ){
					adresse = launcher.getDataserver().createAdresse("Neue Kundenadresse","","","",plz);
				} else if (company.isLieferant()){
					adresse = launcher.getDataserver().createAdresse("Neue Lieferantenadresse","","","",plz);
				} else {
					adresse = launcher.getDataserver().createAdresse("Neue Adresse","","","",plz);
				}
			}
			// Links the new address to the company under this type. Setting adressCreated lets
			// cancel or close undo the link.
			company.createAndGetXObjectAdresse(adresse, adressTyp);
			adressCreated = true;
		}
		
		add(getIconPanel() , BorderLayout.NORTH);
		add(getMainPanel() , BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
		
		// fill must run after getMainPanel because it writes into the fields and radios created
		// there.
		fill();
		pack();
		setResizable(false);
		setLocationRelativeTo(moduleInterface.getFrame());
		setVisible(true);
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Closing through the window frame undoes a created address in the same way as the cancel
		// button.
		if(e.getID() == WindowEvent.WINDOW_CLOSING && adressCreated){
			adresse.removeFromSystem();
			adressCreated = false;
		}
		super.processWindowEvent(e);
	}
	
	private JPanel getIconPanel()
	{
		return graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForLocation().getLocation(), new Dimension(350,70), dict.translate("Adresse"), JxHintergrundPanel.PICTURE_GREEN);		
	}
	
	void ok(){
        // If any mandatory field in the dialog is empty, nothing is written and an error is shown
        // instead.
        if (UiUtils.haveAllPflichtfelderAValue(rootPane)) {
        	// For the visit type, the name belongs to the company, not to the address, in line
        	// with fill.
        	if (adressTyp.getJavaConstant() == AdressTyp.TYP_BESUCH){
        		company.setName(textName1.getText());
        	}
        	else{
                adresse.setName1(textName1.getText());
        	}
    		adresse.setName2(textName2.getText());
    		adresse.setName3(textName3.getText());
    		adresse.setIsPostfachAdresse(getRadioPostfach().isSelected());

    		// Only the visible card's value is written; the stored street or post box of the
    		// hidden card is left unchanged.
    		switch (cardStrassePostfach.getCard()) {
            case ADRESSE:
            	adresse.setStreet1(textStrasse.getText());
				break;
            case POSTFACH:
            	adresse.setPostfach(textPostfach.getText());
				break;
			}

    		// Place data is written by whichever panel is shown, the location panel or the
    		// post-box panel.
    		switch (cardAdressePostfach.getCard()) {
            case ADRESSE:
            	panelOrt.schreibeInAdresse(adresse);
				break;
            case POSTFACH:
            	panelPostfach.schreibeInAdresse(adresse);
				break;
			}
    		
    		// The new HTML view is compared with the snapshot taken in setVisible.
    		company.setNewAdressUndTelefondaten(company.getAdresseForHTMLView(adresse));

    	        	
    		// A new address always sends message code 0 and clears the old view. An existing one
    		// sends code 2 only if the view text changed.
    		if(adressCreated)
    		{
    			company.setOldAdressUndTelefondaten(null);
    			launcher.getDataserver().getMeldungsmanagement().sendAdresseChanged(company, adresse, 0);
    		}
    		else
    		{
    			if(!StringUtils.equals(company.getOldAdressUndTelefondaten(), company.getNewAdressUndTelefondaten()))
    			{
    				launcher.getDataserver().getMeldungsmanagement().sendAdresseChanged(company, adresse , 2);
    			}
    		}
    		dispose();
        }
        else {
        	UiUtils.showMessageDialog(this, dict.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()), JOptionPane.ERROR_MESSAGE, dict);
        	return;
        }
        
        
	}
	/**
	 * The cancel listener removes a created address before closing; OK delegates to ok(), which
	 * closes only on success.
	 */
	private OkAbbrButtonPanel getButtonPanel(){
		OkAbbrButtonPanel buttonPanel = new OkAbbrButtonPanel(true, false);
		buttonPanel.setBorder(null);
		buttonPanel.addAbbrechenButtonListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				if (adressCreated){
					adresse.removeFromSystem();
					adressCreated = false;
				}
				dispose();				
			}			
		});
		buttonPanel.addOKButtonListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				ok();
				
			}			
		});
		return buttonPanel;
	}
	
	@Override
	public void setVisible(boolean visible) {
		if(visible && company != null)
		{
			// The old view is captured each time the dialog is shown;
			// company.getAdresseForHTMLView uses the address chosen or created in the constructor.
			company.setOldAdressUndTelefondaten(company.getAdresseForHTMLView(adresse));
		}
		super.setVisible(visible);
	}
	
	private void fill() {
		if (adressCreated){ 
			setTitle(dict.translate("Bitte neue Adresse eingeben..."));
		} else{
			//Über Translator übersetzen
			setTitle(dict.translate("Adresse ändern..."));
		}
    	// Shows the customer number when there is one, otherwise the supplier number.
    	if (company.getKundennummer() != null || company.getLieferantennummer() != null){
    	    textKundenLieferantenNummer.setText((company.getKundennummer() != null) ? company.getKundennummer().toString() : company.getLieferantennummer().toString());
    	}
    	
    	if (adressTyp.getJavaConstant() == AdressTyp.TYP_BESUCH){
    		textName1.setText(company.getName());
    	}
    	else{
    		textName1.setText(adresse.getName1());
    	}
		textName2.setText(adresse.getName2());
		textName3.setText(adresse.getName3());
		
		if(forceAdressEingabe){
			getRadioPostfach().setEnabled(false);
		}
		
		// The initial card follows the address's post-box flag, and changeCardPanel loads that
		// card's values from the address.
		if (!adresse.getIsPostfachAdresse()){
			radioAdresse.setSelected(true);
			changeCardPanel(CardLayoutAdressePostfach.CARD.ADRESSE);
		}
		else{
			radioPostfach.setSelected(true);
			changeCardPanel(CardLayoutAdressePostfach.CARD.POSTFACH);
		}
	}
	
	private JPanel getMainPanel(){
		JPanel retPanel=new JPanel();
		
		retPanel.setBorder(BorderFactory.createTitledBorder(dict.translate("Adresse")));
    	// The label says customer number when one exists, otherwise supplier number; the field is
    	// read-only.
    	if (company.getKundennummer() != null){
    		textKundenLieferantenNummer =new JxTextField(launcher, dict.translate("Kundennummer"), dict,18,JxTextField.TYPE_NUMERIC);
    	}
    	else{
    		textKundenLieferantenNummer =new JxTextField(launcher, dict.translate("Lieferantennummer"), dict,18,JxTextField.TYPE_NUMERIC);
    	}
    	
		textKundenLieferantenNummer.setEditable(false);
		
		textName1= new JxTextField(launcher, dict.translate("Name"), dict,255, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		textName1.setIsPflichtFeld(true);
		textName2= new JxTextField(launcher, "",dict, 255, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		textName3 = new JxTextField(launcher, "", dict,255, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		textStrasse = new JxTextField(launcher,"Straße",dict,255, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		textStrasse.setIsPflichtFeld(true);
		textPostfach = new JxTextField(launcher,"Postfach",dict,20, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
		textPostfach.setIsPflichtFeld(true);
		
		cardStrassePostfach = new CardLayoutAdressePostfach();
		cardPanelStrassePostfach = new JPanel(cardStrassePostfach);
		
		cardPanelStrassePostfach.add(textStrasse, CardLayoutAdressePostfach.CARD.ADRESSE.toString());
		cardPanelStrassePostfach.add(textPostfach, CardLayoutAdressePostfach.CARD.POSTFACH.toString());
		
		panelOrt = new PanelOrt(this.moduleInterface, this.launcher,this);
		panelPostfach = new PanelPostfach(this.moduleInterface, this.launcher,this);
		
		cardAdressePostfach = new CardLayoutAdressePostfach();
		cardPanelAdressePostfach = new JPanel(cardAdressePostfach);
		cardPanelAdressePostfach.add(panelOrt, CardLayoutAdressePostfach.CARD.ADRESSE.toString());
		cardPanelAdressePostfach.add(panelPostfach, CardLayoutAdressePostfach.CARD.POSTFACH.toString());
				
		double[][] sizes2={ 	{JxTableLayout.FILL},
								{JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED}
							};				 
		retPanel.setLayout(new JxTableLayout(sizes2));
		// The number row is filled only when the company has a customer or supplier number.
		if (company.getKundennummer() != null || company.getLieferantennummer() != null){
			retPanel.add(textKundenLieferantenNummer, "0,0");
		}
		retPanel.add(textName1, "0,1");
		retPanel.add(textName2,"0,2");
		retPanel.add(textName3,"0,3");
		retPanel.add(getRadioPanel(), "0,4");
		retPanel.add(cardPanelStrassePostfach, "0,5");
		retPanel.add(cardPanelAdressePostfach, "0,6");
		
		return retPanel;
	}
	
	/**
	 * Loads the chosen card's fields from the address, then shows that card in both layouts.
	 * Switching back to a card reloads its values from the address and drops any unsaved edits
	 * made in that card.
	 */
	private void changeCardPanel(CardLayoutAdressePostfach.CARD card){
		
		switch (card) {
        case ADRESSE:
			this.textStrasse.setText(adresse.getStreet1());
			panelOrt.leseVonAdresse(adresse);
			break;
        case POSTFACH:
			this.textPostfach.setText(adresse.getPostfach());
			panelPostfach.leseVonAdresse(adresse);
			break;
		}
		
		
		
		this.cardStrassePostfach.show(cardPanelStrassePostfach, card);
		this.cardAdressePostfach.show(cardPanelAdressePostfach, card);
		
	}
	
	private JMABPanel getRadioPanel(){
		JMABPanel radioPanel = new JMABPanel(launcher, new BorderLayout());
		
		// The button group makes the two radios mutually exclusive, so each click on them leads to
		// one changeCardPanel call.
		ButtonGroup bGroup = new ButtonGroup();
		bGroup.add(getRadioAdresse());
		bGroup.add(getRadioPostfach());
		
		radioPanel.add(getRadioAdresse(), BorderLayout.WEST);
		radioPanel.add(getRadioPostfach(), BorderLayout.CENTER);
		
		return radioPanel;
	}
	
	/**
	 * Created lazily because fill, ok and getRadioPanel all reach it through this getter.
	 */
	JMABRadioButton getRadioPostfach() {
		if (radioPostfach == null){
			radioPostfach = new JMABRadioButton(launcher, dict.translate("Postfach"));
			radioPostfach.addActionListener(new AbstractAction() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					if (radioPostfach.isSelected()){
						changeCardPanel(CardLayoutAdressePostfach.CARD.POSTFACH);
					} else {
						changeCardPanel(CardLayoutAdressePostfach.CARD.ADRESSE);
					}
					
				}
			});
		}
		return radioPostfach;
	}

	JMABRadioButton getRadioAdresse() {
		if (radioAdresse == null){
			radioAdresse = new JMABRadioButton(launcher, dict.translate("Adresse"));
			radioAdresse.addActionListener(new AbstractAction() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					if (radioAdresse.isSelected()){
						changeCardPanel(CardLayoutAdressePostfach.CARD.ADRESSE);
					} else {
						changeCardPanel(CardLayoutAdressePostfach.CARD.POSTFACH);
					}
					
				}
			});
			
		}
		return radioAdresse;
	}
}
