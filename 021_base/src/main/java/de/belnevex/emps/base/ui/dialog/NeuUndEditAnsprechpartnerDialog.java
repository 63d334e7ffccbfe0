/*
 * Edits an existing contact person, binding each widget directly to the Person so that every edit
 * is written through as it happens rather than on OK. The constructor creates the widgets in
 * initComponents, places them through getMainPanel during initLayout, loads them from the person
 * with fill, then packs and shows the dialog. The dialog registers itself as a listener on the
 * person, so each attribute change reloads all widgets through fill. When a company is given, its
 * addresses fill the address combo box, and picking one assigns it to the person.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EmailPanel;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.PanelPerson;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TelefonPanel;
import de.belnevex.emps.base.ui.dublettencheck.PruefeDubletteBeimEinfuegenBasicDialog;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Plz;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.projekte.AdressTyp;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class NeuUndEditAnsprechpartnerDialog extends ProjektDialog implements EMPSObjectListener
{
	private static final long serialVersionUID = 1L;

	private JPanel mainPanel;
	private String error = "";
	/**
	 * Row size shared by every TableLayout in this dialog; getMainPanel explains its effect.
	 */
	private final double p = -2.0;
	private final Person person;
	private final Company comp;
	private final Translator translator;
	private final DataServer server;
	private AdmileoBeschreibungsPanel descriptionPanel;
	private JxComboBox<XObjectAdresse> cbAdresse;	
	private JMABTextPane adressPane;
	/**
	 * Makes sure the dialog registers on the person only once, although fill runs again on every
	 * attribute change.
	 */
	private boolean addedListener = false;
	private JxCheckBox cbBool1;
	private JxCheckBox cbBool2;
	
	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;
	private TelefonPanel telefonPanel;
	public static final int TYP_KAUFM = 1;
	public static final int TYP_TECHN = 2;
	public static final int TYP_PROJ = 3;
	private PruefeDubletteBeimEinfuegenBasicDialog pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog;
	private PanelPerson personPanel;
	private AscTextField<String> fAbteilung;
	private AscTextField<String> fFunktion;
	private EmailPanel emailPanel;
	
	public NeuUndEditAnsprechpartnerDialog(ModuleInterface modInterface, LauncherInterface launcher, DataServer server, Person partner, Company comp)
	{
		super(modInterface, launcher, modInterface.getFrame(), launcher.getTranslator().translate("Ansprechpartner bearbeiten"), new Dimension(600, 600), false, true);

		this.modInterface = modInterface;
		this.person = partner;
		this.comp = comp;
		this.launcher = launcher;
		graphic = launcher.getGraphic();
		this.server = server;
		translator = launcher.getTranslator();

		// The order matters: getMainPanel adds components that initComponents creates, and fill
		// writes into those same components.
		initComponents();
		initLayout();
		fill();
		pack();
		setVisible(true);
	}
	

	/**
	 * Copies every value of the person into the widgets; it runs once at construction and again
	 * from attributeChanged.
	 */
	private void fill()
	{
		XObjectAdresse xObjectAdresse = person.getXObjectAdresse();

		if (!addedListener) person.addEMPSObjectListener(this);
		addedListener = true;

		personPanel.setPerson(person);
		fFunktion.setText(person.getFunktion());
		emailPanel.setObject(person);
		fAbteilung.setText(person.getAbteilung());
		cbBool1.setValue(person.getBool1());
		cbBool2.setValue(person.getBool2());
		telefonPanel.setObject(person);
		
		// This runs after the preselection in initComponents, so the person's own address replaces
		// that choice.
		cbAdresse.setSelectedItem(xObjectAdresse);		
		Adresse ad = null;
		if (xObjectAdresse != null){
			ad= xObjectAdresse.getAdresse();
		}
		
		// Because adressPane.setText appends, clearing first keeps repeated fill calls from
		// stacking the text; without it a second call would show "Name1\nStreet\n" twice.
		adressPane.setText(null);
		if (ad != null)
		{
			// Each line is appended in turn; a null part adds an empty string, so a missing name
			// line leaves no blank line behind.
			adressPane.setText(ad.getName1() != null ? ad.getName1() + "\n" : "");				
			adressPane.setText(ad.getName2() != null ? ad.getName2() + "\n" : "");
			adressPane.setText(ad.getName3() != null ? ad.getName3() + "\n" : "");
			adressPane.setText(ad.getStreet1() != null ? ad.getStreet1() + "\n" : "");
			Plz plz = ad.getPlz();
			if(plz != null)
			{
				// The postal line is built as trimmed country token, " - ", postcode and city, for
				// example "DE - 12345 City" followed by a line break.
				State state = plz.getState();
				Country country = state.getCountry();
				adressPane.setText(country.getToken2().trim() + " - ");
				adressPane.setText( plz.getPlz() + " ");
				adressPane.setText( plz.getCity() + "\n");
			}
			// The phone line is added only when the address has a default number.
			adressPane.setText(ad.getDefaultTelefonNummer() != null ? translator.translate("Telefon: " + ad.getDefaultTelefonNummer()) : "");
		}
		else adressPane.setText( null );
		// Moves the caret back to the start so the view shows the first line after all the
		// appending.
		adressPane.setCaretPosition(0);
		descriptionPanel.setText(person.getBeschreibung());
	}

	@Override
	public JPanel getMainPanel()
	{
		mainPanel = new JPanel();
		// p is -2.0, which sizes those four rows to their preferred height; FILL lets the last row
		// take the space left over.
		TableLayout mgr = new JxTableLayout(new double[][]{{0.5, 0.5}, { p, p, p, p, TableLayout.FILL }});
		mainPanel.setLayout(mgr);
		mainPanel.setBorder(BorderFactory.createTitledBorder(null, translator.translate("Ansprechpartnerdaten")));
		
		// The person panel spans both columns of row 0, the address view takes column 1 across
		// rows 2 and 3, and the description fills all of row 4.
		mainPanel.add(personPanel,				"0,0, 1,0");
		mainPanel.add(telefonPanel, 			"0,1");
		mainPanel.add(emailPanel, 				"1,1");
		mainPanel.add(getFirmenDatenPanel(), 	"0,2");
		mainPanel.add(getBoolPanel(),			"0,3");
		mainPanel.add(getAdressViewPanel(), 	"1,2, 1,3");
		mainPanel.add(getDescriptionPanel(),	"0,4, 1,4");
		return mainPanel;
	}

	private Component getDescriptionPanel()
	{
		JMABPanel panel = new JMABPanel(launcher, new BorderLayout());
		panel.add(descriptionPanel, BorderLayout.CENTER);
		return panel;
	}
	
	private Component getAdressViewPanel()
	{
		JMABPanel p = new JMABPanel(launcher, new BorderLayout());
		p.setBorder(new TitledBorder(translator.translate("Zugewiesene Adresse")));
		p.add(cbAdresse, BorderLayout.NORTH);
		p.add(adressPane, BorderLayout.CENTER);
		return p;
	}

	private Component getFirmenDatenPanel()
	{
		JMABPanel panel = new JMABPanel(launcher, new TableLayout(new double[][]
		{{ 5, 0.5, 5, 0.5, 5}, { p, 5 }}));
		panel.setBorder(BorderFactory.createTitledBorder(translator.translate("Firma")));		
		panel.add(fFunktion, 	"1,0");
		panel.add(fAbteilung, 	"3,0");
		return panel;
	}
	
	private Component getBoolPanel()
	{
		JMABPanel panel = new JMABPanel(launcher, new TableLayout(new double[][]
		{{ 5, 0.5, 5, 0.5, 5}, { p, 5 }}));
		panel.setBorder(BorderFactory.createTitledBorder(translator.translate("Verschiedenes")));		
		panel.add(cbBool1, 	"1,0");
		panel.add(cbBool2, 	"3,0");
		return panel;
	}
	
	/**
	 * Creates the field only on the first call; on each commit the listener writes the text to the
	 * person's department, and it skips this while person is null.
	 */
	private AscTextField<String> getAbteilungField()
	{
		if (fAbteilung == null)
		{
			fAbteilung = new TextFieldBuilderText(launcher, translator).caption(tr("Abteilung")).get();
			fAbteilung.addCommitListener(new CommitListener<String>()
			{
				@Override
				public void valueCommited(AscTextField<String> textField)
				{
					if (person != null) person.setAbteilung(textField.getText());
				}
			});
		}
		return fAbteilung;
	}

	/**
	 * Same lazy pattern as getAbteilungField, but the commit writes to the person's function.
	 */
	private AscTextField<String> getFunktionField()
	{
		if (fFunktion == null)
		{
			fFunktion = new TextFieldBuilderText(launcher, translator).caption(tr("Funktion")).get();
			fFunktion.addCommitListener(new CommitListener<String>()
			{
				@Override
				public void valueCommited(AscTextField<String> textField)
				{
					if (person != null) person.setFunktion(textField.getText());
				}
			});
		}
		return fFunktion;
	}

	/**
	 * Must run before getMainPanel and fill, because both read these fields.
	 */
	private void initComponents()
	{
		personPanel = new PanelPerson(launcher, this, true, false, false, false, false, false);
		personPanel.setIsPflichtFeld(true);
		
		getFunktionField();
		getAbteilungField();
		
		
		emailPanel = new EmailPanel(modInterface, launcher, true);
		telefonPanel = new TelefonPanel(modInterface, launcher, true);

		cbAdresse  = new JxComboBox<XObjectAdresse>(launcher, new LinkedList<XObjectAdresse>(), null, XObjectAdresse.class, "getName");
		cbAdresse.setEditable(false);
		// Choosing an address writes it straight to the person, with no OK step.
		cbAdresse.addSelectionListener(new SelectionListener<XObjectAdresse>() {
			@Override
			public void itemGotSelected(XObjectAdresse o) {
				if (person != null) person.setXObjectAdresse(o);			
			}
		});
		
		// Without a company, as when askFurtherDetailsAnsprechpartner passes a null comp, the
		// combo stays empty.
		if (comp != null)
		{	
			List<XObjectAdresse> xobjadrs = comp.getXObjectAdressen();
			cbAdresse.addAllItems( xobjadrs);
			
			// preselect the first address whose type is the one with java constant 0
			for (XObjectAdresse xobjadr : xobjadrs) {
				// The address type is compared by identity with the object the server returns for
				// constant 0, and break keeps only the first match.
				if (xobjadr.getAdressTyp() == server.getObjectsByJavaConstant(AdressTyp.class, 0) )
				{	
					cbAdresse.setSelectedItem(xobjadr);
					break;
				}
			}
		}
		
		descriptionPanel = new AdmileoBeschreibungsPanel(this, modInterface, launcher);
		descriptionPanel.setPreferredSize(new Dimension(350, 100));
		descriptionPanel.setCaptionTranslated(tr("Beschreibung"));
		// Each text change is written to the person's description straight away.
		descriptionPanel.addBeschreibungsEditorListener(new EditorListener(){
			@Override
			public void textChanged(String str)
			{
				if (person != null)
					person.setBeschreibung(str);				
			}});
		
		// setText appends to the current text; null clears it
		adressPane = new JMABTextPane(launcher) {
			private static final long serialVersionUID = 1L;
			@Override
			public void setText(String t){
				if (t==null){
					super.setText("");
				}
				else {
					super.setText(getText()+t);
				}
			}
		};
		
		cbBool1 = new JxCheckBox(launcher, translator.translate("Mailing-Empfänger"), translator);
		// The listener ignores value and flips the person's stored flag, so each change event
		// toggles it exactly once; cbBool2 works the same way for bool2.
		cbBool1.addChangeListener(new JxCheckBox.ChangeListener() {			
			@Override
			public void change(Boolean value) {				
				if (person != null)
					person.setBool1(!person.getBool1());	
			}
		});
		cbBool2 = new JxCheckBox(launcher, translator.translate("Weihnachtskarte"), translator);
		cbBool2.addChangeListener(new JxCheckBox.ChangeListener() {	
			@Override
			public void change(Boolean value) {		
				if (person != null)
					person.setBool2(!person.getBool2());				
			}
		});
	}

	/**
	 * Shows the collected message only when one is present, then resets it so the same message
	 * does not appear again.
	 */
	public void showErrorMessage()
	{
		if (error != "")
		{
			JOptionPane.showMessageDialog(this, error, translator.translate("Angaben fehlerhaft oder unvollständig"), JOptionPane.ERROR_MESSAGE);
			error = "";
		}
	}
	
	/**
	 * Only closes the dialog; the widget listeners have already written each edit to the person.
	 */
	class OKButtonListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{			
			dispose();
		}

	}

	/**
	 * Any attribute change of the person, including ones written by this dialog's own listeners,
	 * reloads every widget through fill.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		fill();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
	}

	/**
	 * Returns the person passed to the constructor, which every edit has modified in place.
	 */
	public Person getAnsprechpartner()
	{
		return person;
	}
}
