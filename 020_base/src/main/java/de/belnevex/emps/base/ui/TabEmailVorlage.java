/*
 * Swing panel for editing an email template (name, subject, language, serial-mail flag and body),
 * where the body is edited either as HTML in an editor panel or as plain text in a text area,
 * switched through a CardLayout by two radio buttons. Every field listener writes its change
 * straight into the bound EmailVorlage and does nothing while none is bound. setEmailvorlage binds
 * a template, reloads the placeholder list from the current VorlagenStruktur and fills all fields.
 * Choosing a placeholder inserts it into whichever body editor is active.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.EmailVorlage;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.awt.CardLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class TabEmailVorlage extends JPanel implements UIKonstanten {
	
	private JPanel center;
	private JxTextField jTName;
	private JxComboBoxPanel<Sprachen> jCBSprache;
	private JxTextField jTBetreff;
	private JxRadioButton jRBHTML;
	private JxRadioButton jRBText;
	private JxComboBoxPanel<String> jCBPlatzhalter;
	private final Translator dict;
	private final DataServer dataserver;
	private final MeisGraphic graphic;
	private JPanel jPan;
	private JTextArea jTText;
	private JScrollPane scrollPane;
	private AdmileoEditorPanel jDescriptionPanel;
	/**
	 * Switches jPan between the HTML editor card and the text card, keyed by the HTML and TEXT
	 * constants.
	 */
	private CardLayout cardLayout;
	private JxTextField jTObject;
	private JxCheckBoxPanel checkSerienMail;
	
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	private static final String HTML = "html";
	private static final long serialVersionUID = 1L;
	private static final String TEXT = "text";
	
	/**
	 * Template being edited; null until setEmailvorlage is called, which is why every listener
	 * checks it before writing.
	 */
	private EmailVorlage emailVorlage;
	/**
	 * Source of the placeholder names; replacing it through the setter only takes effect at the
	 * next setEmailvorlage.
	 */
	private VorlagenStruktur vorlagenStruktur;
	
	public TabEmailVorlage(LauncherInterface launcher, final ModuleInterface moduleInterface, VorlagenStruktur vsv){
		
		this.launcher=launcher;
		this.moduleInterface=moduleInterface;
		this.vorlagenStruktur=vsv;
		this.dict=launcher.getTranslator();
		this.dataserver=launcher.getDataserver();
		this.graphic=launcher.getGraphic();
		
		this.setBorder(new EmptyBorder(3,3,3,3));
		
		double size[][] =
        {{JxTableLayout.FILL},
         {JxTableLayout.FILL}};
		 this.setLayout(new JxTableLayout(size));
		 
		 // getJPCenter must run first, because it creates jRBText, jPan and cardLayout, which the
		 // next two lines use.
		 add(getJPCenter(), "0,0"); 
		 
		 //Initialisierung
		 jRBText.setSelected(true);
		 cardLayout.show(jPan, TEXT);
		
	}
	
	/**
	 * Builds the whole form once; the null check makes later calls return the same panel.
	 */
	private JPanel getJPCenter(){
		
		if(center==null){
			center = new JPanel();
			
			jTName = new JxTextField(launcher, dict.translate("Name"), dict, 100, 0);
			jTName.addTextChangedListener(new TextChangedListener() {
				public void textChanged(final String str) {
					if (emailVorlage != null) {
						emailVorlage.setName(str);
					}
				}
			});
			// Languages are ordered by a comparator built from the logged-in person's language.
			jCBSprache = new JxComboBoxPanel<Sprachen>(launcher,dict.translate("Sprache"),Sprachen.class,null, false, null, new ComparatorPersistentEMPSObject(launcher.getLoginPerson().getSprache(), false));
			jCBSprache.addSelectionListener(new SelectionListener() {
				public void itemGotSelected(final Object item) {
					if (emailVorlage != null) {
						emailVorlage.setSprache((Sprachen) item);
					}
				}
			});
			jTBetreff = new JxTextField(launcher, "Betreff", dict, 100, 0);
			jTBetreff.addTextChangedListener(new TextChangedListener() {
				public void textChanged(final String str) {
					if (emailVorlage != null) {
						emailVorlage.setBetreff(str);
					}
				}
			});
			jTObject = new JxTextField(launcher, dict.translate("Elementzugehörigkeit"), dict, 100, 0);
			// Read-only display, filled by setEmailvorlage or setPersistentEMPSObject, with "--"
			// when there is no object.
			jTObject.setEditable(false);
		
			
			jRBHTML = new JxRadioButton(launcher,dict.translate("HTML"), dict, false, false);
			jRBHTML.addClickListener(new ClickListener(){
		    	public void itemClick() {
		    		cardLayout.show(jPan, HTML);
		    	}
		    });
			jRBText = new JxRadioButton(launcher,dict.translate("Nur Text"), dict, false, false);
			jRBText.addClickListener(new ClickListener(){
		    	public void itemClick() {
		    		cardLayout.show(jPan, TEXT);
		    	}
		    });
			
			List<String> list = new ArrayList<String>();
			// Without a structure the placeholder combo box starts with an empty list.
			if (vorlagenStruktur!=null) {
				list = vorlagenStruktur.getOnlyPlatzhalter();
			}
			checkSerienMail = new JxCheckBoxPanel(launcher, dict.translate("Serien-Mail"), dict, false, false);
			checkSerienMail.addChangeListener(new JxCheckBox.ChangeListener() {
				public void change(Boolean value) {
					if (emailVorlage != null) {
						emailVorlage.setSerienMail(value);
					}
				}
			});
			
			jCBPlatzhalter = new JxComboBoxPanel<String>(launcher, "Platzhalter", list, null);
			jCBPlatzhalter.setToolTipText(dict.translate("Einfügen eines Platzhalters"));
			jCBPlatzhalter.addSelectionListener(new SelectionListener() {
				public void itemGotSelected(final Object item) {
					// Only entries after index 0 are inserted, so selecting the first entry
					// inserts nothing.
					if (jCBPlatzhalter.getSelectedItem() != null && jCBPlatzhalter.getSelectedIndex() > 0) {
						einfuegenPlatzhalter(jCBPlatzhalter.getSelectedItem().toString());
					}
				}
			});
			
			// Grouping makes the two radio buttons mutually exclusive, so getBodyText and
			// einfuegenPlatzhalter see at most one of them selected.
			ButtonGroup bg = new ButtonGroup();
			bg.add(jRBText.getRadioButton());
			bg.add(jRBHTML.getRadioButton());
					
	        // Six columns by four rows; column 3 absorbs extra width and row 3, the body editor,
	        // takes the remaining height.
	        double sizecenter[][] ={
	                {JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.FILL,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED},
	                {JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.PREFERRED,JxTableLayout.FILL}};
	        center.setLayout(new JxTableLayout(sizecenter)); 
	        
	        center.add(jTName, "0,0, 4,0");
			center.add(jTObject, "5,0");
			center.add(jTBetreff, "0,1, 5,1");
			center.add(jCBSprache, "0,2");
			center.add(jRBHTML, "1,2");
			center.add(jRBText, "2,2");
			center.add(checkSerienMail, "4,2");
			center.add(jCBPlatzhalter, "5,2");
			center.add(getTexte(), "0,3, 5,3");
		}
		return center;
	}
	
	/**
	 * Both editors write the body into the template when they lose focus and again through an
	 * InputVerifier. The verifier always returns true, so it never blocks focus from leaving; it
	 * only saves the text.
	 */
	private JPanel getTexte(){
		
		if(jPan==null){
			
			jPan=new JPanel();
			
			jTText = new JTextArea();
			jTText.addFocusListener(new FocusListener() {				
				public void focusLost(FocusEvent e) {
					if (emailVorlage != null) {
						emailVorlage.setBeschreibung(jTText.getText());
					}
				}				
				public void focusGained(FocusEvent e) {
					
				}
			});
			jTText.setInputVerifier(new InputVerifier() {
				public boolean verify(JComponent input) {
					if (emailVorlage != null) {
						emailVorlage.setBeschreibung(jTText.getText());
					}
					return true;
				}
			});
			scrollPane = new JScrollPane(jTText);
			jDescriptionPanel = new AdmileoEditorPanel(null, moduleInterface, launcher);
			jDescriptionPanel.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {
					if (emailVorlage != null) {
						emailVorlage.setBeschreibung(jDescriptionPanel.getText());
					}
				}
				public void focusGained(FocusEvent e) {
					
				}
			});
			jDescriptionPanel.setInputVerifier(new InputVerifier() {
				public boolean verify(JComponent input) {
					if (emailVorlage != null) {
						emailVorlage.setBeschreibung(jDescriptionPanel.getText());
					}
					return true;
				}
			});			
			jDescriptionPanel.setVisibleToolbar(false);
			cardLayout = new CardLayout();
			jPan.setLayout(cardLayout);
			jPan.add(jDescriptionPanel, HTML);
			jPan.add(scrollPane, TEXT);
		}
		return jPan;
	}

	/**
	 * Targets the HTML editor or the text area according to the selected radio button; in text
	 * mode the placeholder goes in at the caret.
	 */
	private void einfuegenPlatzhalter(String str) {
		if (jRBHTML.isSelected()) {
			jDescriptionPanel.insertText(str);
			// Gives focus back to the editor after the combo box took it, so typing continues in
			// the body.
			jDescriptionPanel.requestFocusInWindow();
		}
		else { // radioButtonText
			jTText.insert(str, jTText.getCaretPosition());
			jTText.setCaretPosition(jTText.getCaretPosition());
			jTText.requestFocusInWindow();
		}
	}
	
	public void setVorlagenStruktur(VorlagenStruktur vsv){	
		this.vorlagenStruktur=vsv;
	}
	
	/**
	 * The argument must not be null, because emailVorlage is dereferenced below. It is assigned
	 * before the fields are filled, so any listener fired while filling writes to this template
	 * and not to the previous one.
	 */
	public void setEmailvorlage(EmailVorlage ev){
		this.emailVorlage=ev;
		
		jCBPlatzhalter.removeAllItems();
		List<String> list = new ArrayList<String>();
		if (vorlagenStruktur!=null) {
			list = vorlagenStruktur.getOnlyPlatzhalter();
		}
		jCBPlatzhalter.addAllItems(list);
		// An empty placeholder list disables the combo box, so nothing can be inserted.
		if (list.size()>0) {
			jCBPlatzhalter.setEnabled(true);
		}
		else {
			jCBPlatzhalter.setEnabled(false);
		}
		
		jCBSprache.setSelectedItem(emailVorlage.getSprache());
		jTName.setText(emailVorlage.getName());
		jTBetreff.setText(emailVorlage.getBetreff());
		if(emailVorlage.getObject()!=null){
			jTObject.setText(emailVorlage.getObject().getName());
		}else{
			jTObject.setText("--");
		}
		String str = emailVorlage.getBeschreibung();
		// The body chooses the mode: "<html><body>Hi</body></html>" opens the HTML card, while
		// "Hi" or null opens the text card. The check is case-sensitive, so "<HTML>" also opens
		// the text card.
		if (str!=null && str.contains("<html>")) {
			jRBHTML.setSelected(true);
			cardLayout.show(jPan, HTML);
			jDescriptionPanel.setText(emailVorlage.getBeschreibung());
		}
		else {
			jRBText.setSelected(true);
			cardLayout.show(jPan, TEXT);
			jTText.setText(emailVorlage.getBeschreibung());
			// Moves the caret to the start so the text area shows the beginning of the body.
			jTText.setCaretPosition(0);
		}		
		this.checkSerienMail.setValue(this.emailVorlage.getSerienMail());
	}
	
	/**
	 * Only changes the displayed owner name; the bound template is left as it is.
	 */
	public void setPersistentEMPSObject(PersistentEMPSObject persis){
		if(persis!=null){
			jTObject.setText(persis.getName());
		}else{
			jTObject.setText("--");
		}
	}
	
	public EmailVorlage getEmailvorlage(){
		return emailVorlage;
	}
	
	public String getBetreff(){
		return jTBetreff.getText();
	} 
	
	/**
	 * Reads from the editor that is active at the moment, so the result includes edits not yet
	 * written to the template. It returns null only if neither radio button is selected.
	 */
	public String getBodyText() { 
		if (jRBHTML.isSelected()) {
			return jDescriptionPanel.getText();
		}
		else if (jRBText.isSelected()) {
			return jTText.getText();
		}
		return null;
	} 

	public String getNameText() {
		return jTName.getText();
	}
	
	public Sprachen getSprache() {
		return jCBSprache.getSelectedItem();
	}
}
