/*
 * Shows a dialog for entering a new e-mail address for a person or other owner object, or for
 * editing an existing one, and writes the result back to that owner when OK is pressed. The
 * constructor builds the panel, fills it from the given Email when editing, and enables OK only
 * while the mandatory field has a value. A document listener keeps that state current as the user
 * types. For a Person owner, a generate button fills the field in one of two ways: inline from the
 * current team's root company domain, or through one of two nested chooser dialogs, picked by
 * module name. clickOk then rejects duplicates among the owner's addresses, asks about a malformed
 * format, and creates or updates the Email before disposing the dialog.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderEmail;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Email;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Beim erstellen einer neuen oder bearbeiten einer EMailAdresse
 */
public class NeueEmailDialog extends AdmileoDialog {
	/**
	 * Both titles are translated once per dialog instance. The constructor uses ANLEGEN when no
	 * Email is passed and BEARBEITEN otherwise.
	 */
	private final String BEARBEITEN = new TranslatableString("E-Mail-Adresse bearbeiten").getString();
    private final String ANLEGEN = new TranslatableString("E-Mail-Adresse anlegen").getString();
    private final ModuleInterface modInterface;
    private final LauncherInterface launcher;

    /**
     * Owner of the addresses. clickOk checks duplicates against its getEmailAdressen list and
     * creates new entries with its createEmail. When it is a Person, the generate button gets its
     * action and tooltip.
     */
    private final PersistentAdmileoObject mailParent;

    /**
     * Null while a new address is being created. clickOk assigns the created Email here, so after
     * a successful OK it refers to the saved object in both the create and the edit case.
     */
    private Email theEmail;

    private final Translator dict;
    private final MeisGraphic graphic;

    private AscTextField<String> textFeldEmail;
    private AscCheckBox checkBoxDefaultEmail;

    /**
     * Preset for the business flag; null means no preset. Only with no preset and a new address
     * does makePanel show checkGeschaeftlich, and only then does clickOk read it. Otherwise this
     * value goes to createEmail unchanged.
     */
    private final Boolean geschaeftlich;
    private AscCheckBox checkGeschaeftlich;

    private static final long serialVersionUID = 1L;

    /**
     * Builds and shows the dialog in one step, so every field must be assigned before makePanel
     * runs. mail is null to create and non-null to edit. parent must not be null, because its name
     * feeds the subtitle.
     */
    public NeueEmailDialog(ModuleInterface modInt, LauncherInterface lau, PersistentAdmileoObject parent, Boolean geschaeftlich, Email mail) {
    	super(modInt.getFrame(), modInt, lau);
        this.modInterface = modInt;
        this.launcher = lau;
        this.geschaeftlich = geschaeftlich;
        this.dict = lau.getTranslator();
        this.graphic = lau.getGraphic();
        mailParent = parent;
        this.theEmail = mail;
        this.setIcon(graphic.getIconsForAnything().getEmail());
        this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
        this.addDoActionListenerList(getDoActionListener());
        this.setSpaceArroundMainPanel(true);
        // makePanel must run before pack so the size fits the finished layout. It also runs before
        // the OK state is set below, because filling the field while editing already fires the
        // document listener.
        makePanel();
        this.pack();
        this.setResizable(false);
        // The subtitle is the translated word followed by a space and the Person's full name; any
        // other owner contributes getName instead.
        String subtitle = translate("für");
        if (parent instanceof Person) {
            subtitle = subtitle + " " + ((Person) parent).getFullName();
        }
        else {
            subtitle = subtitle + " " + parent.getName();
        }
        // A new address starts with an empty mandatory field, so OK starts disabled. An edited one
        // was just filled by fillFilds, so OK starts enabled.
        if (mail == null) {
        	this.setTitle(ANLEGEN, subtitle);
        	setEnabledByCommand(CommandActions.OK, false);
        }
        else {
        	this.setTitle(BEARBEITEN, subtitle);
        	setEnabledByCommand(CommandActions.OK, true);
        }
        // Made visible last, after title, OK state and size are final.
        this.setVisible(true);
    }

    private void makePanel() {
        /*********************
         * Panels
         **************************/
        JMABPanel panel = this.getMainPanel();
        // Built as a mandatory field. checkOkButton and clickOk both delegate to
        // UiUtils.haveAllPflichtfelderAValue on the root pane to decide about OK.
        textFeldEmail = new TextFieldBuilderEmail(launcher, dict).caption(dict.translate("E-Mail-Adresse")).mandatory().get();
        // Every insert, removal or attribute change recomputes the OK state, so OK follows the
        // field whether the user types or a generator fills it.
        textFeldEmail.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
            	setEnabledByCommand(CommandActions.OK, checkOkButton());
            }
            @Override
            public void insertUpdate(DocumentEvent e) {
            	setEnabledByCommand(CommandActions.OK, checkOkButton());
            }
            @Override
            public void changedUpdate(DocumentEvent e) {
            	setEnabledByCommand(CommandActions.OK, checkOkButton());
            }
        });
        

        String captionDefault = dict.translate("Standard-E-Mail-Adresse");
        String tooltipBasisText = dict.translate("Die Standard-E-Mail-Adresse wird in der Tabelle <i>E-Mail-Adresse</i> hervorgehoben und sollte bevorzugt verwendet werden.");
        checkBoxDefaultEmail = new AscCheckBox(launcher, captionDefault);
        // When editing the current default address, the tooltip gets an extra hint. fillFilds
        // disables this checkbox in that case, so the flag cannot be unticked in this dialog.
        if (this.theEmail!= null && this.theEmail.getDefaultEmail()) {
            checkBoxDefaultEmail.setToolTipText(StringUtils.createToolTip(captionDefault,tooltipBasisText + dict.translate("<br> Um den Haken zu entfernen bitte bei einer alternativen E-Mail-Adresse den gleichen Haken setzen.")));
        } else
        	checkBoxDefaultEmail.setToolTipText(captionDefault, tooltipBasisText);

        // Created for every owner and always placed in the layout, but only a Person owner gets an
        // action listener and a tooltip below.
        JxButton buttonGenerieren = new JxButton(launcher, graphic.getIconsForAnything().getEmailGenerieren(), true);
        if (mailParent instanceof Person) {
            // Held in a final local so the anonymous listener can capture it.
            final Person thePerson = ((Person) mailParent);

            buttonGenerieren.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The module name selects the generator. FLM and KLM/KTM open a chooser dialog
                    // whose result is used only when non-blank; any other module generates inline.
                    if (modInterface.getModuleName().equals("FLM")) {
                        EmailgenerierungFLM emailgenerierung = new EmailgenerierungFLM(launcher, modInterface, thePerson);
                        String mail = emailgenerierung.getMail();
                        if (mail != null && !mail.trim().isEmpty()) {
                            textFeldEmail.setValue(mail);
                        }
                    }
                    else if (modInterface.getModuleName().equals("KLM") || modInterface.getModuleName().equals("KTM")) {
                        EmailgenerierungKTM_KLM emailgenerierung = new EmailgenerierungKTM_KLM(launcher, modInterface, thePerson);
                        String mail = emailgenerierung.getMail();
                        if (mail != null && !mail.trim().isEmpty()) {
                            textFeldEmail.setValue(mail);
                        }
                    }
                    else {
                        // The inline path needs the person's current team, that team's root
                        // company and the company's domain. If any link is null, the user may
                        // accept a partial address from generateEmailadresse without an '@' and
                        // domain; answering No leaves the field as it was.
                        if (thePerson.getCurrentEinsatzTeam() == null
                                || thePerson.getCurrentEinsatzTeam().getRootCompany() == null
                                || thePerson.getCurrentEinsatzTeam().getRootCompany().getEmailDomain() == null) {
                            String str = dict.translate("Es ist keine Domäne für die Firma eingetragen. Möchten Sie die E-Mail-Adresse teilweise generieren?");
                            int confirmResult = JOptionPane.showConfirmDialog(NeueEmailDialog.this, str, dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION);
                            if (confirmResult == JOptionPane.YES_OPTION) {
                                String generierteAdresse = StringUtils.entferneAlleLeerzeichenUndUmlaute(thePerson.generateEmailadresse());
                                textFeldEmail.setValue(generierteAdresse);
                            }
                        }
                        else {
                            String domain = thePerson.getCurrentEinsatzTeam().getRootCompany()
                                    .getEmailDomain();
                            if (domain.startsWith("http://www.")) {
                                domain = domain.replaceFirst("http://www.", "");
                            }
                            if (domain.startsWith("www.")) {
                                domain = domain.replaceFirst("www.", "");
                            }
                            String generierteAdresse = StringUtils.entferneAlleLeerzeichenUndUmlaute(thePerson.generateEmailadresse() + "@" + domain);
                            textFeldEmail.setValue(generierteAdresse);
                        }
                    }
                    // Recomputed after every branch, including those where the field was left
                    // unchanged.
                    setEnabledByCommand(CommandActions.OK, checkOkButton());
                }
            });

            String str = null;
            String domaine = "";
            if (thePerson.getAngestelltCompany() != null && thePerson.getAngestelltCompany().getEmailDomain() != null) {
                domaine = thePerson.getAngestelltCompany().getEmailDomain();
                str = dict.translate("<html>Automatische Generierung einer E-Mail-Addresse gemäß<br><strong>vorname.nachname@%1$s</strong></html>");
                str = String.format(str, domaine);
            } else {
                if (modInterface.getModuleName().equals("FLM")) {
                    str = dict.translate("<html>Automatische Generierung einer E-Mail-Addresse gemäß<br><strong>vorname.nachname@Fremdleistungs-Firmendomäne</strong> bzw. <br><strong>vorname.nachname@Fremdleistungs-E-Mail</strong></html>");
                }
                else {
                    str = dict.translate("<html>Automatische Generierung einer E-Mail-Addresse gemäß<br><strong>vorname.nachname@Firmendomäne</strong></html>");
                }
            }
            // StringUtils.entferneTagHtml is applied to the HTML-wrapped text before it is passed
            // to StringUtils.createToolTip.
            buttonGenerieren.setToolTipText(StringUtils.createToolTip(dict.translate("E-Mail-Adresse generieren"), StringUtils.entferneTagHtml(str)));
        }

        checkGeschaeftlich = new AscCheckBox(launcher, dict.translate("Geschäftliche Adresse"));
        
        /**********************************
         * Layout
         ******************************************/
        double[][] size = { { JxTableLayout.FILL, 23 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };
        // Two columns: the field fills the width and the generate button gets 23 pixels. Two
        // preferred-height rows hold the field and the default checkbox.
        final JxTableLayout tableLayout = new JxTableLayout(size);
        panel.setLayout(tableLayout);

        panel.add(this.textFeldEmail, "0,0");
        panel.add(buttonGenerieren, "1,0");
        // '0,1 1,1' spans the checkbox across both columns.
        panel.add(this.checkBoxDefaultEmail, "0,1 1,1");

        // Nur bei einer neuen Adresse ohne Vorgabe kann "geschäftlich" gewählt werden
        if (geschaeftlich == null && theEmail == null) {
            // numRow is the current row count, so inserting at that index appends a third row,
            // which the business checkbox then spans.
            int numRow = tableLayout.getNumRow();
            tableLayout.insertRow(numRow, JxTableLayout.PREFERRED);

            panel.add(checkGeschaeftlich, "0," + numRow + " 1," + numRow);
        }

        // Filling happens after the layout is complete. The document events it causes already
        // update the OK state.
        if (theEmail != null) {
            fillFilds();
        }
    }

    /**
     * Copies the address text and default flag into the controls. A default address disables the
     * checkbox so it cannot be cleared here; a non-default one can still be ticked.
     */
    private void fillFilds() {
        if (this.theEmail != null)
        {
	    	this.textFeldEmail.setValue(this.theEmail.getEmail());
	    	this.checkBoxDefaultEmail.setSelected(this.theEmail.getDefaultEmail());
	        this.checkBoxDefaultEmail.setEnabled(!this.theEmail.getDefaultEmail());
        }
    }

    /**
     * Shared by the document listener and the generate button to decide whether OK is enabled.
     */
    private boolean checkOkButton(){
    	return UiUtils.haveAllPflichtfelderAValue(rootPane);
    }

    /**
     * First stored address of the company as text, or null if there is no company or no address.
     */
    private String ersteFirmenEmail(Company company) {
        // The conditions are checked in this order so get(0) is reached only on a non-empty list.
        // A null company, an empty list and a null first entry all give null.
        if (company == null || company.getEmailAdressen().isEmpty() || company.getEmailAdressen().get(0) == null) {
            return null;
        }
        return company.getEmailAdressen().get(0).toString();
    }
    /**
     * Runs on OK and disposes only when the address passes every step: mandatory check, duplicate
     * check, optional format confirmation, then create or update. Any failed step returns with the
     * dialog still open.
     */
    private void clickOk(){
    	if (!UiUtils.haveAllPflichtfelderAValue(rootPane)){
    		UiUtils.showMessageDialog(NeueEmailDialog.this, dict.translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()), JOptionPane.ERROR_MESSAGE, dict);
    	}else{
    		 String emailAdresse = textFeldEmail.getValue();
    		
    		 List<Email> emailAdressen = mailParent.getEmailAdressen();
    		
    		 for (Email email : emailAdressen) {
                 if(theEmail != null){
                     if (email.getEmail().equals(emailAdresse) && !theEmail.getEmail().equals(emailAdresse)) {
                         JOptionPane.showMessageDialog(NeueEmailDialog.this,
                                        dict.translate("Die E-Mail-Adresse ist bereits vorhanden.\nBitte wählen Sie eine neue E-Mail-Adresse."));
                         return;
                     }
                 }
                 else{
                     if (email.getEmail().equals(emailAdresse)) {
                         JOptionPane.showMessageDialog(NeueEmailDialog.this,
                                        dict.translate("Die E-Mail-Adresse ist bereits vorhanden.\nBitte wählen Sie eine neue E-Mail-Adresse."));
                         return;
                     }
                 }
    		}
    		 // Starts as OK, so a well-formed address skips the question. Only an invalid format
    		 // shows the confirmation, and any answer other than OK_OPTION leaves the dialog open
    		 // without saving.
    		 int antwortOptionPane = JOptionPane.OK_OPTION;
    		 if(!StringUtils.checkEmailValid(emailAdresse)){
    			 String frage = String.format(dict.translate("<html>Die angegebene E-Mail-Adresse <b>%s</b> scheint kein gültiges <br>Format zu haben.<br><br>Trotzdem eintragen?</html>"), emailAdresse);
    			 antwortOptionPane = UiUtils.showMessageDialog(NeueEmailDialog.this,
    					 frage,
    					 0,
    					 2, 
    					 dict);
    		 }      		     
    		 if (antwortOptionPane == JOptionPane.OK_OPTION) {
    			// The checkbox is read only in the case where makePanel showed it: no preset and a
    			// new address. Otherwise the preset, possibly null, is used.
    			Boolean geschaeftlichTmp = geschaeftlich;
    			if(geschaeftlichTmp == null
    					&& theEmail == null){
    				geschaeftlichTmp = this.checkGeschaeftlich.isSelected();  				
    			}
    	        // New addresses are created on the owner with false as the third argument.
    	        // Existing ones only get their text changed, so the business flag of an edited
    	        // address is not touched.
    	        if(this.theEmail == null){
    	        	this.theEmail = mailParent.createEmail(emailAdresse, geschaeftlichTmp, false);
    	        }
    	        else
    	        {
    	        	this.theEmail.setEmail(emailAdresse);
    	        }
    	        // Applied after creation so the checkbox sets the default flag for both new and
    	        // edited addresses.
    	        this.theEmail.setDefaultEmail(this.checkBoxDefaultEmail.isSelected());
    	        this.dispose();
    	    }
    	}
    }
    /**
     * OK delegates to clickOk, which decides itself whether to dispose. ESC and ABBRECHEN close
     * without saving, and any other command is ignored.
     */
    private DoActionListener getDoActionListener() {
    	return new DoActionListener() {
			@Override
			public void doActionAndDispose(final CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					clickOk();
					break;
				case ESC:
					dispose();
					break;
				case ABBRECHEN:
					dispose();
					break;
				default:
					break;
				}
			}
		};
    	
    }

    /**
     * Base for the generator choosers. The constructor builds the content through init, shows the
     * dialog, and leaves the chosen text in mail for the caller, which reads getMail right after
     * construction. getCompany selects which company the domain and URL variants are built from.
     */
    private abstract class Emailgenerierung extends AdmileoDialog {
        private static final long serialVersionUID = 1L;
        protected final Person thePerson;
        /**
         * Stays null when the chooser is closed without a choice, for example by Abbrechen. The
         * caller then leaves the address field unchanged.
         */
        protected String mail = null;

        public Emailgenerierung(JDialog parent, LauncherInterface launcher, ModuleInterface moduleInterface, Person thePerson) {
            super(parent, moduleInterface, launcher);
            this.thePerson = thePerson;
            // init is called from this super constructor, so it runs before any subclass
            // constructor body. Subclasses must not rely on their own fields being set there.
            init();
            this.setTitle(dict.translate("E-Mail-Adresse generieren"));
            this.setIcon(graphic.getIconsForAnything().getEmail());
            this.pack();
            this.setResizable(false);
            // Centered on the passed dialog after pack has fixed the size.
            this.setLocationRelativeTo(parent);
            this.setVisible(true);
        }
        public String getMail() {
            return mail;
        }

        protected String generateFormDomane() {
            if (getCompany() != null && getCompany().getEmailDomain() != null) {
                String domain = getCompany().getEmailDomain();
                if (domain.startsWith("http://www.")) {
                    domain = domain.replaceFirst("http://www.", "");
                }
                if (domain.startsWith("www.")) {
                    domain = domain.replaceFirst("www.", "");
                }
                return StringUtils.entferneAlleLeerzeichenUndUmlaute(thePerson.generateEmailadresse() + "@" + domain);
            }
            return null;
        }

        protected String generateFormURL() {
            if (getCompany() != null && getCompany().getUrl() != null) {
                String url = getCompany().getUrl();
                if (url.startsWith("http://www.")) {
                    url = url.replaceFirst("http://www.", "");
                }
                if (url.startsWith("www.")) {
                    url = url.replaceFirst("www.", "");
                }
                return StringUtils.entferneAlleLeerzeichenUndUmlaute(thePerson.generateEmailadresse() + "@" + url);
            }
            return null;
        }

        protected abstract void init();
        protected abstract Company getCompany();
    }

    /**
     * Chooser for the FLM module, based on the person's employing company. All four rows are laid
     * out whether or not a company exists; unavailable options are disabled instead.
     */
    private class EmailgenerierungFLM extends Emailgenerierung {
        private static final long serialVersionUID = 1L;
        public EmailgenerierungFLM(LauncherInterface launcher, ModuleInterface moduleInterface, Person thePerson) {
            super(NeueEmailDialog.this, launcher, moduleInterface, thePerson);
        }

        @Override
        protected void init() {
            JPanel center = new JPanel();
            // Firma
            AscTextField<String> jTFirma = new TextFieldBuilderEmail(launcher, dict).maxCharacters(100).caption(dict.translate("E-Mail-Adresse aus Firma")).editable(false).get();

            // Shows the first address of the employing company, or nothing if there is none.
            jTFirma.setValue(ersteFirmenEmail(getCompany()));
            JxButton jBFirma = new JxButton(launcher, graphic.getIconsForAnything().getEmailGenerieren(), true);
            jBFirma.setToolTipText(dict.translate("E-Mail-Adresse aus Firma übernehmen"));
            jBFirma.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Reachable only through an enabled button, and the button is disabled below
                    // when ersteFirmenEmail was null at build time. So the list had a non-null
                    // first entry when the dialog was built.
                    mail = getCompany().getEmailAdressen().get(0).toString();
                    EmailgenerierungFLM.this.dispose();
                }
            });
            // Disables the option when the company or its first address is missing.
            if (ersteFirmenEmail(getCompany()) == null) {
                jBFirma.setEnabled(false);
                jBFirma.setToolTipText(dict.translate("Die E-Mail-Adresse ist in der Firma nicht eintragen!"));
            }
            // Domäne
            AscTextField<String> jTDomaene = new TextFieldBuilderEmail(launcher, dict).maxCharacters(100).caption(dict.translate("Domäne")).editable(false).get();
            jTDomaene.setValue(generateFormDomane());
            JxButton jBDomaene = new JxButton(launcher, graphic.getIconsForAnything().getEmailGenerieren(), true);
            jBDomaene.setToolTipText(dict.translate("E-Mail-Adresse mit Domäne generieren"));
            jBDomaene.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    mail = generateFormDomane();
                    EmailgenerierungFLM.this.dispose();
                }
            });
            // generateFormDomane is called again only to decide the enabled state; null means the
            // company or its domain is missing.
            if (generateFormDomane() == null) {
                jBDomaene.setEnabled(false);
                jBDomaene.setToolTipText(dict.translate("Die Domäne ist in der Firma nicht eintragen!"));
            }
            // URL
            AscTextField<String> jTURL = new TextFieldBuilderEmail(launcher, dict).maxCharacters(100).caption(dict.translate("Laut URL")).editable(false).get();
            jTURL.setValue(generateFormURL());
            JxButton jBURL = new JxButton(launcher, graphic.getIconsForAnything().getEmailGenerieren(), true);
            jBURL.setToolTipText(dict.translate("E-Mail-Adresse mit URL generieren"));
            jBURL.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    mail = generateFormURL();
                    EmailgenerierungFLM.this.dispose();
                }
            });
            if (generateFormURL() == null) {
                jBURL.setEnabled(false);
                jBURL.setToolTipText(dict.translate("Die URL ist in der Firma nicht eintragen!"));
            }
            // Teilweise
            AscTextField<String> jTTeilweise = new TextFieldBuilderEmail(launcher, dict).maxCharacters(100).caption(dict.translate("Teilweise")).editable(false).get();
            // The partial variant has no company part, and its button is never disabled.
            jTTeilweise.setValue(thePerson.generateEmailadresse());
            JxButton jBTeilweise = new JxButton(launcher, graphic.getIconsForAnything().getEmailGenerieren(), true);
            jBTeilweise.setToolTipText(dict.translate("E-Mail-Adresse teilweise generieren"));
            jBTeilweise.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    mail = thePerson.generateEmailadresse();
                    EmailgenerierungFLM.this.dispose();
                }
            });
            // Layout
            double size2[][] = { { JxTableLayout.FILL, 23 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };
            // Four rows (company address, domain, URL, partial), with a 23-pixel button column as
            // in the main dialog.
            center.setLayout(new JxTableLayout(size2));
            center.add(jTFirma, "0,0");
            center.add(jBFirma, "1,0");
            center.add(jTDomaene, "0,1");
            center.add(jBDomaene, "1,1");
            center.add(jTURL, "0,2");
            center.add(jBURL, "1,2");
            center.add(jTTeilweise, "0,3");
            center.add(jBTeilweise, "1,3");

            // Header picture of 350 by 70 pixels showing the chooser title.
            JPanel north = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForAnything().getEmail(), new Dimension(350, 70), dict.translate("E-Mail-Adresse generieren"), JxHintergrundPanel.PICTURE_GREEN);

            JPanel south = new JPanel();
            JMABButton jBBeenden = new JMABButton(launcher, dict.translate("Abbrechen"));
            jBBeenden.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
    				EmailgenerierungFLM.this.dispose();
                }
            });
            south.add(jBBeenden);

            this.setLayout(new BorderLayout());
            this.add(north, BorderLayout.NORTH);
            this.add(center, BorderLayout.CENTER);
            this.add(south, BorderLayout.SOUTH);
        }
        @Override
        protected Company getCompany() {
            return thePerson.getAngestelltCompany();
        }
    }

    /**
     * Chooser for KLM and KTM, based on thePerson.getCompany(). Without a company, only the
     * partial row is added to the layout.
     */
    private class EmailgenerierungKTM_KLM extends Emailgenerierung {
        private static final long serialVersionUID = 1L;
        public EmailgenerierungKTM_KLM(LauncherInterface launcher, ModuleInterface moduleInterface, Person thePerson) {
            super(NeueEmailDialog.this, launcher, moduleInterface, thePerson);
        }

        @Override
        protected void init() {
            JPanel center = new JPanel();
            // Firma
            AscTextField<String> jTFirma = new TextFieldBuilderEmail(launcher, dict).maxCharacters(100).caption(dict.translate("E-Mail-Adresse aus Firma")).editable(false).get();
            // The company address is shown only when a company exists. With a company but no
            // usable first address, ersteFirmenEmail yields null.
            if (getCompany() != null) {
                jTFirma.setValue(ersteFirmenEmail(getCompany()));
            }
            JxButton jBFirma = new JxButton(launcher, graphic.getIconsForAnything().getEmailGenerieren(), true);
            jBFirma.setToolTipText(dict.translate("E-Mail-Adresse aus Firma übernehmen"));
            jBFirma.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Reachable only when the button is in the layout and enabled, which requires
                    // a company whose first address was non-null at build time.
                    String result = getCompany().getEmailAdressen().get(0).toString();
                    mail = result;

                    EmailgenerierungKTM_KLM.this.dispose();
                }
            });
            // Disables the option when the company has no stored address.
            if (getCompany() != null && ersteFirmenEmail(getCompany()) == null) {
                jBFirma.setEnabled(false);
                jBFirma.setToolTipText(dict.translate("Die E-Mail-Adresse ist in der Firma nicht eintragen!"));
            }
            // Domäne
            AscTextField<String> jTDomaene = new TextFieldBuilderEmail(launcher, dict).maxCharacters(100).caption(dict.translate("Domäne")).editable(false).get();
            jTDomaene.setValue(generateFormDomane());
            JxButton jBDomaene = new JxButton(launcher, graphic.getIconsForAnything().getEmailGenerieren(), true);
            jBDomaene.setToolTipText(dict.translate("E-Mail-Adresse mit Domäne generieren"));
            jBDomaene.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    mail = generateFormDomane();
                    EmailgenerierungKTM_KLM.this.dispose();
                }
            });
            if (generateFormDomane() == null) {
                jBDomaene.setEnabled(false);
                jBDomaene.setToolTipText(dict.translate("Die Domäne ist in der Firma nicht eintragen!"));
            }
            // URL
            AscTextField<String> jTURL = new TextFieldBuilderEmail(launcher, dict).maxCharacters(100).caption(dict.translate("Laut URL")).editable(false).get();
            jTURL.setValue(generateFormURL());
            JxButton jBURL = new JxButton(launcher, graphic.getIconsForAnything().getEmailGenerieren(), true);
            jBURL.setToolTipText(dict.translate("E-Mail-Adresse mit URL generieren"));
            jBURL.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    mail = generateFormURL();
                    EmailgenerierungKTM_KLM.this.dispose();
                }
            });
            if (generateFormURL() == null) {
                jBURL.setEnabled(false);
                jBURL.setToolTipText(dict.translate("Die URL ist in der Firma nicht eintragen!"));
            }

            // Teilweise
            AscTextField<String> jTTeilweise = new TextFieldBuilderEmail(launcher, dict).maxCharacters(100).caption(dict.translate("Teilweise")).editable(false).get();
            jTTeilweise.setValue(thePerson.generateEmailadresse());
            JxButton jBTeilweise = new JxButton(launcher, graphic.getIconsForAnything().getEmailGenerieren(), true);
            jBTeilweise.setToolTipText(dict.translate("E-Mail-Adresse teilweise generieren"));
            jBTeilweise.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    mail = thePerson.generateEmailadresse();
                    EmailgenerierungKTM_KLM.this.dispose();
                }
            });
            // Layout
            double size2[][] = { { JxTableLayout.FILL, 23 }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };
            center.setLayout(new JxTableLayout(size2));
            // With no company, the Firma button is not disabled, but it and rows 0 to 2 are never
            // added. Those rows stay empty and only the partial option in row 3 is visible.
            if (getCompany() != null) {
                center.add(jTFirma, "0,0");
                center.add(jBFirma, "1,0");
                center.add(jTDomaene, "0,1");
                center.add(jBDomaene, "1,1");
                center.add(jTURL, "0,2");
                center.add(jBURL, "1,2");
            }
            center.add(jTTeilweise, "0,3");
            center.add(jBTeilweise, "1,3");

            JPanel north = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForAnything().getEmail(), new Dimension(350, 70), dict.translate("E-Mail generieren"), JxHintergrundPanel.PICTURE_GREEN);

            JPanel south = new JPanel();
            JMABButton jBBeenden = new JMABButton(launcher, dict.translate("Abbrechen"));
            jBBeenden.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                	EmailgenerierungKTM_KLM.this.dispose();
                }
            });
            south.add(jBBeenden);

            this.setLayout(new BorderLayout());
            this.add(north, BorderLayout.NORTH);
            this.add(center, BorderLayout.CENTER);
            this.add(south, BorderLayout.SOUTH);
        }
        @Override
        protected Company getCompany() {
            // The FLM chooser uses getAngestelltCompany instead, so the two choosers can derive
            // addresses from different companies for the same person.
            return thePerson.getCompany();
        }
    }
}
