package de.belnevex.emps.projectbase.pie.mspj.msimport.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.TreeDetailViewCheckImport;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.TreeDetailViewRessourceAdmileoSearchChange;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dies stellt eine {@link JPanel} Klasse dar, welches als Detail-Panel geöffnet
 * wird. Hierbei handelt es sich speziell um das Detail-Panel für die Daten
 * über die Ressource.
 *
 */
public class TreeDetailViewRessource extends JPanel {

	/** Das TextField für den Ressourcen Namen aus MS Project */
	private final AscTextField<String> nameProjectField;

	/** Das SearchField für den Ressourcen Namen aus Admileo */
	private final SearchPersonPanel admileoSearchField;

	/** Der Header der Ressource */
	private final JLabel header;

	/** Die CheckBox, ob die Ressource importiert werden soll oder nicht */
	private final JCheckBox beImported;

	/**
	 * Der Konstruktor, in welchem das {@link JPanel} initialisiert wird
	 *
	 * @param moduleInterface	Das Modul für die Personensuche
	 * @param launcher	Der Launcher, liefert auch den Übersetzer
	 */
	public TreeDetailViewRessource(ModuleInterface moduleInterface, LauncherInterface launcher) {
		
		
		final Translator translator = launcher.getTranslator();
		
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(3, 3, 0, 0);
		
		JLabel nameProjectFieldLabel = new JLabel(translator.translate("Name in Microsoft Project:"));
		// Unlike the structure element panel, the field is built with the launcher and its
		// translator, so no IOException handling is needed here.
		nameProjectField = new TextFieldBuilderText(launcher,launcher.getTranslator()).visibleColumns(30).get();
		nameProjectField.setEditable(false);

		JLabel nameAdmileoFieldLabel = new JLabel(translator.translate("Name in admileo:"));
		// The search panel starts with no selected person; setAdmileoPerson sets it later.
		admileoSearchField = new SearchPersonPanel(null,moduleInterface, launcher);
		admileoSearchField.setKtmElemente(false);
		
		beImported = new JCheckBox(translator.translate("Ressource importieren"));
		header = new JLabel();
		JLabel headerabstand = new JLabel("<html><span style='font-size:2px'>_____________________________________________________________</span></html>");
		JLabel footerabstand = new JLabel("<html><span style='font-size:2px'>_____________________________________________________________</span></html>");
		
		gbc.fill = GridBagConstraints.HORIZONTAL;
		
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		this.add(header, gbc);
		gbc.gridy++;
		this.add(headerabstand, gbc);
		gbc.gridy++;
		// Label column gets zero weight and the field column weight 1, so the fields take the
		// extra space.
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		gbc.weighty = 0;
		this.add(nameProjectFieldLabel, gbc);
		gbc.weightx = 1;
		gbc.weighty = 1;
		this.add(nameProjectField, gbc);
		gbc.gridy++;
		gbc.weightx = 0;
		gbc.weighty = 0;
		this.add(nameAdmileoFieldLabel, gbc);
		gbc.weightx = 1;
		gbc.weighty = 1;
		this.add(admileoSearchField, gbc);
		gbc.gridy++;

		// The footer spacer uses gridwidth 1 from the previous row, so it only spans the label
		// column.
		this.add(footerabstand, gbc);
		gbc.gridy++;
		gbc.gridwidth = 2;
		this.add(beImported, gbc);
		gbc.gridy++;
		gbc.gridwidth = 1;
	    // These trailing constraint changes affect no component since nothing is added afterwards.
	    gbc.weightx = 0;
		gbc.weighty = 0;
	}

	/**
	 * Setzt im {@link AscTextField} den Namen aus MS Project
	 * @param nameField	Der Name aus MS Project der an die TextField übergeben werden soll
	 */
	public void setNameProjectField(String nameField) {
		this.nameProjectField.setText(nameField);
	}

	/**
	 * Setzt im {@link SearchPersonPanel} die ausgewählte {@link Person}
	 * @param person		Die im Suchfeld anzuzeigende Person
	 */
	public void setAdmileoPerson(Person person) {
		this.admileoSearchField.setObject(person);
	}

	/**
	 * Setzt im {@link JLabel} der Überschrift den als Parameter übergebenen Header
	 * @param header		Der {@link String}, welcher im Label die Überschrift darstellen soll
	 */
	public void setHeader(String header) {
		this.header.setText(header);
	}

	/**
	 * Gibt die CheckBox zurück, über die der Import der Ressource ausgewählt wird
	 * @return	JCheckBox für die Importauswahl
	 */
	public JCheckBox getBeImported() {
		return beImported;
	}

	/**
	 * Aktiviert/Deaktiviert die Checkbox, über welche angegeben wird, ob die Daten
	 * wirklich importiert werden sollen oder nicht
	 * @param beImported Boolean-Wert, welcher gibt an welchen Status der Checker haben soll, true (= aktiviert), false (=deaktiviert)
	 */
	public void setBeImported(boolean beImported) {
		this.beImported.setSelected(beImported);
	}

	/**
	 * Fügt dem Suchfeld einen Listener hinzu, der bei einer Suche bzw. Auswahl
	 * einer Person ausgelöst wird
	 * @param tdvran Der Event-Listener zur Ressourcenänderung, welche durch das Suchfeld getriggert wird
	 */
	public void addTreeDetailViewRessourceAdmileoSearchChange(TreeDetailViewRessourceAdmileoSearchChange tdvran) {
		this.admileoSearchField.addSearchListener(tdvran);
	}

	/**
	 * Fügt der Import-CheckBox einen ActionListener hinzu
	 * @param tdvrci Der Event-Listener für die CheckBox
	 */
	public void addTreeDetailViewRessourceCheckImport(TreeDetailViewCheckImport tdvrci) {
		this.beImported.addActionListener(tdvrci);
	}
}
