/*
 * Builds and shows an editor dialog for one contact person of a company, binding each widget
 * directly to the person object. The constructor creates the widgets, copies the person's current
 * values into them with fill, then packs and shows the dialog. Edits flow back at once: commit,
 * selection, editor and checkbox listeners each write their value into the person as soon as it
 * changes. The dialog also registers itself as a listener on the person, so every attribute change
 * reruns fill and refreshes all widgets. The address combo offers the company's addresses, and a
 * text pane renders the chosen address piece by piece.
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

/**
 * Dialog zum Bearbeiten eines Ansprechpartners
 */
public class NeuUndEditAnsprechpartnerDialog extends ProjektDialog implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;
	private JPanel mainDialogPanel;
	/**
	 * Error text shown by showErrorMessage; it is reset to the empty string after being displayed.
	 */
	private String error = "";

	/**
	 * Size used for the first four rows of the main layout and for the first row of the two small
	 * panels.
	 */
	private final double p = -2.0;

	/**
	 * The edited contact; every listener writes into it and fill reads from it.
	 */
	private final Person person;
	/**
	 * Company whose addresses fill the address combo; when null the combo stays empty.
	 */
	private final Company comp;
	private final Translator translator;
	private final DataServer server;

	private AdmileoBeschreibungsPanel beschreibung;
	private JxComboBox<XObjectAdresse> cbAdresse;
	private JMABTextPane jEditorPaneAdresse;
	/**
	 * Set once fill has registered this dialog on the person, so repeated fill calls from
	 * attributeChanged don't register it again.
	 */
	private boolean addedListener = false;
	private JxCheckBox cbBool1;
	private JxCheckBox cbBool2;
	private final ModuleInterface modInterface;
	private final LauncherInterface launcher;
	private TelefonPanel telefonPanel;
	private AscTextField<String> fFunktion;
	private AscTextField<String> fAbteilung;

	public static final int TYP_KAUFM = 1;
	public static final int TYP_TECHN = 2;
	public static final int TYP_PROJ = 3;
	private PruefeDubletteBeimEinfuegenBasicDialog pruefeDubletteBeimEinfuegenPersonAnsprechpartnerDialog;
	private PanelPerson personPanel;
	private EmailPanel emailPanel;

	/**
	 * partner must not be null, because fill reads it without a check; comp may be null.
	 */
	public NeuUndEditAnsprechpartnerDialog( ModuleInterface modInterface, final LauncherInterface launcher, final DataServer server,
			final Person partner, final Company comp)
	{
		super(modInterface, launcher, modInterface.getFrame(), launcher.getTranslator().translate("Ansprechpartner bearbeiten"), new Dimension(600, 600), false, true);

		this.modInterface = modInterface;
		this.person = partner;
		this.comp = comp;
		this.launcher = launcher;
		graphic = launcher.getGraphic();
		this.server = server;
		translator = launcher.getTranslator();

		// initComponents must run before fill, which dereferences every widget it creates.
		initComponents();
		initLayout();

		fill();

		pack();
		setVisible(true);

	}

	private void fill()
	{
		XObjectAdresse xObjectAdresse = person.getXObjectAdresse();
		if (!addedListener)
		{
			person.addEMPSObjectListener(this);
		}
		addedListener = true;
		personPanel.setPerson(person);
		fFunktion.setText(person.getFunktion());
		emailPanel.setObject(person);

		fAbteilung.setText(person.getAbteilung());
		cbBool1.setValue(person.getBool1());
		cbBool2.setValue(person.getBool2());
		telefonPanel.setObject(person);

		// Replaces any default selection made in initComponents with the person's own address.
		cbAdresse.setSelectedItem(xObjectAdresse);

		Adresse ad = null;
		if (xObjectAdresse != null)
		{
			ad = xObjectAdresse.getAdresse();
		}
		// The pane's setText appends, so the pane is cleared first and each following call adds
		// one piece. Example: name1 "Muster GmbH", name2 and name3 null, street1 "Hauptstr. 1"
		// gives "Muster GmbH\nHauptstr. 1\n" before the postal line.
		jEditorPaneAdresse.setText(null);
		if (ad != null)
		{
			jEditorPaneAdresse.setText(ad.getName1() != null ? ad.getName1() + "\n" : "");
			jEditorPaneAdresse.setText(ad.getName2() != null ? ad.getName2() + "\n" : "");
			jEditorPaneAdresse.setText(ad.getName3() != null ? ad.getName3() + "\n" : "");
			jEditorPaneAdresse.setText(ad.getStreet1() != null ? ad.getStreet1() + "\n" : "");
			Plz plz = ad.getPlz();
			if (plz != null)
			{
				State state = plz.getState();
				Country country = state.getCountry();
				// Postal line from country token, postal code and city: token "D ", plz "12345",
				// city "Ort" appends "D - 12345 Ort\n".
				jEditorPaneAdresse.setText(country.getToken2().trim() + " - ");
				jEditorPaneAdresse.setText(plz.getPlz() + " ");
				jEditorPaneAdresse.setText(plz.getCity() + "\n");
			}
			jEditorPaneAdresse.setText(ad.getDefaultTelefonNummer() != null ? translator.translate("Telefon: " + ad.getDefaultTelefonNummer()) : "");
		}
		else
		{
			jEditorPaneAdresse.setText(null);
		}
		// Moves the caret to the start so the pane shows the top of the appended text.
		jEditorPaneAdresse.setCaretPosition(0);

		beschreibung.setText(person.getBeschreibung());
	}

	@Override
	public JPanel getMainPanel() {
		// A new panel is built on each call, placing the widgets created in initComponents, so
		// those must exist first.
		mainDialogPanel = new JPanel();
		// Two equal half-width columns; rows 0 to 3 use size p and row 4 takes the remaining
		// height.
		TableLayout mgr = new JxTableLayout(new double[][] {
				{ 0.5, 0.5 }, // Spalten
				{ p, p, p, p, TableLayout.FILL} }); // Zeilen

		mainDialogPanel.setLayout(mgr);
		mainDialogPanel.setBorder(BorderFactory.createTitledBorder(null, translator.translate("Ansprechpartnerdaten")));

		// A constraint "c1,r1, c2,r2" spans a cell range: the person panel spans both columns of
		// row 0, the address view spans rows 2 and 3 of column 1, and the description fills row 4
		// across both columns.
		mainDialogPanel.add(personPanel, "0,0, 1,0");
		mainDialogPanel.add(telefonPanel, "0,1");
		mainDialogPanel.add(emailPanel, "1,1");
		mainDialogPanel.add(getFirmenDatenPanel(), "0,2");
		mainDialogPanel.add(getBoolPanel(), "0,3");
		mainDialogPanel.add(getAdressViewPanel(), "1,2, 1,3");
		mainDialogPanel.add(getDescriptionPanel(), "0,4, 1,4");

		return mainDialogPanel;
	}

	private Component getDescriptionPanel()
	{
		JMABPanel panel = new JMABPanel(launcher, new BorderLayout());
		panel.add(beschreibung, BorderLayout.CENTER);
		return panel;
	}

	private Component getAdressViewPanel()
	{
		JMABPanel p = new JMABPanel(launcher, new BorderLayout());
		p.setBorder(new TitledBorder(translator.translate("Zugewiesene Adresse")));
		p.add(cbAdresse, BorderLayout.NORTH);
		p.add(jEditorPaneAdresse, BorderLayout.CENTER);
		return p;
	}

	private Component getFirmenDatenPanel()
	{
		// Columns are 5-pixel gaps around two equal halves; the fields sit in columns 1 and 3,
		// with a 5-pixel row below them.
		JMABPanel panel = new JMABPanel(launcher, new TableLayout(new double[][] {
				{ 5, 0.5, 5, 0.5, 5 }, // Spalten
				{ p, 5 } }));
		panel.setBorder(BorderFactory.createTitledBorder(translator.translate("Firma")));
		panel.add(fFunktion, "1,0");
		panel.add(fAbteilung, "3,0");
		return panel;
	}

	private Component getBoolPanel()
	{
		// Same grid as the company panel, holding the two checkboxes side by side.
		JMABPanel panel = new JMABPanel(launcher, new TableLayout(new double[][] {
				{ 5, 0.5, 5, 0.5, 5 }, // Spalten
				{ p, 5 } }));
		panel.setBorder(BorderFactory.createTitledBorder(translator.translate("Verschiedenes")));
		panel.add(cbBool1, "1,0");
		panel.add(cbBool2, "3,0");
		return panel;
	}

	/**
	 * Creates the department field on the first call only; later calls return the same instance.
	 * Its commit listener copies the committed text into the person.
	 */
	private AscTextField<String> getAbteilungField() {
		if(fAbteilung == null)
		{
			fAbteilung = new TextFieldBuilderText(launcher, translator).caption(tr("Abteilung")).get();
			fAbteilung.addCommitListener(new CommitListener<String>()
			{

				@Override
				public void valueCommited(AscTextField<String> textField)
				{
					if (person != null)
					{
						person.setAbteilung(textField.getText());
					}
				}
			});
		}
		return fAbteilung;
	}

	/**
	 * Same lazy pattern as getAbteilungField, writing committed text to the person's function.
	 */
	private AscTextField<String> getFunktionField() {
		if (fFunktion == null)
		{
			fFunktion = new TextFieldBuilderText(launcher, translator).caption(tr("Funktion")).get();
			fFunktion.addCommitListener(new CommitListener<String>()
			{

				@Override
				public void valueCommited(AscTextField<String> textField)
				{
					if (person != null)
					{
						person.setFunktion(
								textField.getText());
					}

				}

			});
		}
		return fFunktion;
	}

	private void initComponents()
	{
		// Person name panel, marked as a required field.
		personPanel = new PanelPerson(launcher, this, true, false, false, false, false, false);
        personPanel.setIsPflichtFeld(true);

		// Called for their side effect of creating fFunktion and fAbteilung before getMainPanel
		// and fill use them.
		getFunktionField();
		getAbteilungField();

		emailPanel = new EmailPanel(modInterface, launcher, true);
		telefonPanel = new TelefonPanel(modInterface, launcher, true);
		cbAdresse = new JxComboBox<XObjectAdresse>(launcher, new LinkedList<XObjectAdresse>(), null, XObjectAdresse.class, "getName");
		cbAdresse.setEditable(false);
		// Each selection is written straight to the person as its assigned address.
		cbAdresse.addSelectionListener(new SelectionListener<XObjectAdresse>()
		{

			@Override
			public void itemGotSelected( XObjectAdresse adr)
			{
				if (person != null){
					person.setXObjectAdresse(adr);}
			}
		});
		if (comp != null)
		{
			List<XObjectAdresse> xobjadrs = comp.getXObjectAdressen();
			cbAdresse.addAllItems(xobjadrs);
			for (XObjectAdresse xobjadr : xobjadrs)
			{
				// Preselects the first company address whose type is the same object, compared by
				// reference, as the one the server returns for constant 0; the loop stops at the
				// first match.
				if (xobjadr.getAdressTyp() == server.getObjectsByJavaConstant(AdressTyp.class, 0))
				{
					cbAdresse.setSelectedItem(xobjadr);
					break;
				}
			}
		}
		beschreibung = new AdmileoBeschreibungsPanel(this, modInterface, launcher);
		beschreibung.setPreferredSize(new Dimension(350, 100));
		beschreibung.setCaptionTranslated(tr("Beschreibung"));
		// Every text change in the description editor is copied to the person immediately.
		beschreibung.addBeschreibungsEditorListener(new EditorListener() {

			@Override
			public void textChanged(String text) {

				if (person != null)
					person.setBeschreibung(text);
			}

		});

		// setText haengt den Text an, null leert das Feld
		jEditorPaneAdresse = new JMABTextPane(launcher) {
			private static final long serialVersionUID = 1L;

			@Override
			public void setText(String text) {
				if (text == null) {
					super.setText("");
				} else {
					// Example: with "A\n" already shown, setText("B") leaves "A\nB".
					super.setText(getText() + text);
				}
			}
		};

		cbBool1 = new JxCheckBox(launcher, translator.translate("Mailing-Empfänger"), translator);
		// The passed value is not used; each change event inverts the person's stored first flag.
		cbBool1.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				if ( person != null)
					person.setBool1(!person.getBool1());
			}
		});
		cbBool2 = new JxCheckBox(launcher, translator.translate("Weihnachtskarte"), translator);
		// Like cbBool1, each change event inverts the person's second flag instead of using the
		// passed value.
		cbBool2.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				if ( person != null)
					person.setBool2(!person.getBool2());
			}

		});

	}

	/**
	 * Shows the pending error text in an error box, then clears it so the same message appears
	 * only once.
	 */
	public void showErrorMessage() {
		if (error != "") {
			JOptionPane.showMessageDialog(this, error,
					translator.translate("Angaben fehlerhaft oder unvollständig"),
					JOptionPane.ERROR_MESSAGE);
			error = "";
		}
	}

	/**
	 * Closes the dialog without further checks; values were already written to the person by the
	 * widget listeners.
	 */
	class OKButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			dispose();
		}

	}

	/**
	 * Any attribute change on the person reloads all widgets through fill.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		fill();
	}

	/**
	 * Creation events are ignored.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * Deletion events are ignored.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

   /**
    * Returns the same person passed to the constructor, carrying whatever edits the listeners
    * applied.
    */
   public Person getAnsprechpartner()
    {
        return person;
    }

}
