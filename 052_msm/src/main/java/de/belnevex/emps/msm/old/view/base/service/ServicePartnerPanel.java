/*
 * Shows a company and one of its contact persons side by side, each in a titled group of read-only
 * fields. Committing a company in its combo box calls setFirma, which fills the address and
 * website, gives the person combo a new model built from that company's contacts and enables it,
 * and then setPerson(null) clears the contact fields. Committing a person calls setPerson, which
 * reads the company back from the company combo, so callers setting both must call setFirma before
 * setPerson. The MsmInterface methods pass through to the wrapped msmInterface.
 */
package de.belnevex.emps.msm.old.view.base.service;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.comboBox.PersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Telefonnummer;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

public class ServicePartnerPanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = -1770772619541647967L;
	/**
	 * Source of launcher, module and frame presenter; getLauncher and getTranslator go through it,
	 * so it is assigned before initLayout builds any component.
	 */
	private final MsmInterface msmInterface;

	/**
	 * Each component field stays null until its getter first runs, so the rest of the class
	 * reaches components through the getters rather than the fields.
	 */
	private AscComboBox firma;
	private AscTextField<String> textFieldFirmaEmail;
	private AscTextField<String> textFieldFirmaWeb;
	private AdresseTextField textFieldFirmaAdresse;
	private AscComboBox person;
	private AscTextField<String> textFieldPersonEmail;
	private AscTextField<String> textFieldPersonTelefon;

	public ServicePartnerPanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;

		initLayout();
	}

	/**
	 * Builds two single-column groups and places them in two equal FILL columns of one row. In the
	 * company group the address row is FILL, so the HTML pane takes the spare height while name,
	 * email and website keep their preferred height.
	 */
	private void initLayout() {
		JMABPanel firmaPanel = new JMABPanel(getLauncher());
		firmaPanel.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Firma")));
		firmaPanel.setLayout(new JxTableLayout(new double[][] {
			{JxTableLayout.FILL },
			{JxTableLayout.PREFERRED,
				JxTableLayout.FILL,
				JxTableLayout.PREFERRED,
				JxTableLayout.PREFERRED
			}
		}));
		firmaPanel.add(getComboBoxFirma(), "0,0");
		firmaPanel.add(getTextFieldFirmaAdresse(), "0,1");
		firmaPanel.add(getTextFieldFirmaEmail(), "0,2");
		firmaPanel.add(getTextFieldFirmaWebsite(), "0,3");

		JMABPanel personPanel = new JMABPanel(getLauncher());
		personPanel.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Ansprechpartner")));
		personPanel.setLayout(new JxTableLayout(new double[][] {
			{JxTableLayout.FILL },
			{JxTableLayout.PREFERRED,
				JxTableLayout.PREFERRED,
				JxTableLayout.PREFERRED
			}
		}));
		personPanel.add(getComboBoxPerson(), "0,0");
		personPanel.add(getTextFieldPersonTelefon(), "0,1");
		personPanel.add(getTextFieldPersonEmail(), "0,2");

		this.setLayout(new JxTableLayout(new double[][] {
			{JxTableLayout.FILL,
				JxTableLayout.FILL,
			},
			{JxTableLayout.PREFERRED
			}
		}));

		this.add(firmaPanel,"0,0");
		this.add(personPanel,"1,0");
	}

	public void setFirma(Company firma) {
		getComboBoxFirma().setSelectedItem(firma);
		// A new model on every call makes the person list follow the company; with a null company
		// it holds only the empty entry.
		getComboBoxPerson().setModel(new PersonComboBoxModel(firma));

		// With no company the address and website are cleared and the person combo is disabled, so
		// no contact can be picked without a company.
		if (firma == null)
		{
			getTextFieldFirmaAdresse().setText(null);
			getTextFieldFirmaWebsite().setText(null);

			getComboBoxPerson().setEnabled(false);
		} else {

			Adresse adresse = firma.getBesuchsAdresse();
			// The company turns its visiting address into HTML, which the address pane displays.
			getTextFieldFirmaAdresse().setText(firma.getAdresseForHTMLView(adresse));
			getTextFieldFirmaWebsite().setText(firma.getUrl());

			getComboBoxPerson().setEnabled(true);
		}
	}

	public void setPerson(Person person) {
		// The company comes from the combo rather than from a parameter, so this relies on
		// setFirma having selected it already.
		Company firma = (Company) getComboBoxFirma().getSelectedItem();
		getComboBoxPerson().setSelectedItem(person);

		// Without a selected company both contact fields are cleared, even when a person is passed
		// in.
		if (firma != null) {

			if (person == null)
			{
				getTextFieldPersonEmail().setText(null);
				getTextFieldPersonTelefon().setText(null);
			}else{

				getTextFieldPersonEmail().setText(person.getEmail());

				// shows the person's default phone number, if there is one
				getTextFieldPersonTelefon().setText(null);
				List<Telefonnummer> nummern = person.getTelefonNummern();
				// Each default number overwrites the one before, so if several are flagged the
				// last one in list order is shown; with none flagged the field stays empty from
				// the clear above.
				for (Telefonnummer nummer : nummern) {
					if (nummer.getDefaultTelefonnummer()) {
						getTextFieldPersonTelefon().setValue(nummer.getTelefonKomplett());
					}
				}
			}

		} else {
			getTextFieldPersonEmail().setText(null);
			getTextFieldPersonTelefon().setText(null);
		}

	}

	public AscComboBox getComboBoxFirma() {
		if (firma == null) {
			firma = new AscComboBox(getLauncher());
			firma.setCaption(getTranslator().translate("Name"));
			firma.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			// Lists Company objects taken from the launcher's data server.
			firma.setModel(new DefaultPersistentEMPSObjectComboBoxModel(getLauncher().getDataserver(), Company.class, true, true));
			firma.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {
					setFirma( (Company) comboBox.getSelectedItem());
					// Resetting the person after a company change empties email and phone, so no
					// contact data from the previous company stays on screen.
					setPerson(null);

				}
			});
		}

		return firma;
	}

	private AdresseTextField getTextFieldFirmaAdresse() {
		if (textFieldFirmaAdresse == null) {
			textFieldFirmaAdresse = new AdresseTextField(getLauncher());
			textFieldFirmaAdresse.setEditable(false);
			textFieldFirmaAdresse.setCaption(getTranslator().translate("Adresse"));
		}

		return textFieldFirmaAdresse;
	}

	private AscTextField<String> getTextFieldFirmaWebsite() {
		if (textFieldFirmaWeb == null) {
			textFieldFirmaWeb = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			textFieldFirmaWeb.setCaption(getTranslator().translate("Website"));
			textFieldFirmaWeb.setEditable(false);
		}

		return textFieldFirmaWeb;
	}

	private AscTextField<String> getTextFieldFirmaEmail() {
		if (textFieldFirmaEmail == null) {
			textFieldFirmaEmail = new TextFieldBuilderText(getLauncher(), getTranslator()).get();
			textFieldFirmaEmail.setCaption(getTranslator().translate("Email"));
			textFieldFirmaEmail.setEditable(false);
		}

		return textFieldFirmaEmail;
	}

	public AscComboBox getComboBoxPerson() {
		if (person == null) {
			person = new AscComboBox(getLauncher());
			person.setCaption(getTranslator().translate("Person"));
			person.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			// Starts disabled; only setFirma with a non-null company enables it.
			person.setEnabled(false);
			person.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {


					setPerson((de.belnevex.emps.server.dataModel.Person) comboBox.getSelectedItem() );

				}
			});
		}

		return person;
	}

	private AscTextField<String> getTextFieldPersonEmail() {
		if (textFieldPersonEmail == null) {
			textFieldPersonEmail = new TextFieldBuilderText(getLauncher(),getTranslator()).get();
			textFieldPersonEmail.setCaption(getTranslator().translate("Email"));
			textFieldPersonEmail.setEditable(false);
		}

		return textFieldPersonEmail;
	}

	private AscTextField<String> getTextFieldPersonTelefon() {
		if (textFieldPersonTelefon == null) {
			textFieldPersonTelefon = new TextFieldBuilderText(getLauncher(),getTranslator()).get();
			textFieldPersonTelefon.setCaption(getTranslator().translate("Telefon"));
			textFieldPersonTelefon.setEditable(false);
		}

		return textFieldPersonTelefon;
	}

	/**
	 * Person list for one company. The company is stored before synchronize() is called, because
	 * getPersistentEMPSObjects reads that field to build the list.
	 */
	private class PersonComboBoxModel extends PersistentEMPSObjectComboBoxModel<Person> {

		private static final long serialVersionUID = -5434161939843985611L;
		private final Company company;

		public PersonComboBoxModel(Company company) {
			super(true);
			this.company = company;

			synchronize();
		}

		@Override
		protected List<Person> getPersistentEMPSObjects() {
			List<Person> list = new ArrayList<Person>();
			// A leading null entry lets the user choose no contact; for a null company it is the
			// only entry, and a company with two contacts gives three entries.
			list.add(null);
			if (company != null) {
				list.addAll(company.getAllKontakte());
			}

			return list;
		}
	}


	/**
	 * Captioned read-only view of an HTML address: a label above a scroll pane holding an
	 * AscTextPaneHtml. setText and setEditable reach the pane as the viewport's first component,
	 * so that pane must stay the viewport's only child.
	 */
	private class AdresseTextField extends JMABPanel
	{
		private static final long serialVersionUID = 5719050134967516712L;
		private final LauncherInterface launcher;
		private JMABLabel label;
		private JMABScrollPane scrollPane;

		public AdresseTextField( LauncherInterface launcher )
		{
			super(launcher);
			this.launcher = launcher;
			initLayout();
		}

		private void initLayout()
		{
			super.setLayout( new JxTableLayout(new double[][]{{JxTableLayout.FILL},{JxTableLayout.PREFERRED, JxTableLayout.FILL}}) );
			super.add( getLabel(), "0,0" );
			super.add(getText(),"0,1");
		}

		private JMABLabel getLabel()
		{
			if( label == null )
			{
				label = new JMABLabel( launcher );
			}
			return label;
		}

		public void setCaption(String labelText)
		{
			getLabel().setText(labelText);
		}

		public JMABScrollPane getText()
		{
			if(scrollPane == null)
			{
				scrollPane = new JMABScrollPane(launcher);
				AscTextPaneHtml textPaneHTML = new AscTextPaneHtml(launcher, launcher.getTranslator());
				textPaneHTML.setPreferredSize(new Dimension(50, 100));
				scrollPane.setViewportView(textPaneHTML);
			}
			return scrollPane;
		}

		public void setText( String text )
		{
			((AscTextPaneHtml)getText().getViewport().getComponent(0)).setText(text);
		}

		public void setEditable(Boolean b)
		{
			((AscTextPaneHtml)getText().getViewport().getComponent(0)).setEditable(b);
		}
	}

	/**
	 * Each MsmInterface method returns what the wrapped interface returns; the translator is taken
	 * from the launcher.
	 */
	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}

	@Override
	public Translator getTranslator() {
		return getLauncher().getTranslator();
	}
}
