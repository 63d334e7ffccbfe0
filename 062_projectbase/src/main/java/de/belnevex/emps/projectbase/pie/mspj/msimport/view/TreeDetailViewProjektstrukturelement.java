/*
 * Builds a form panel showing one structure element's number, name and start-to-finish run time,
 * plus a checkbox deciding whether the element is imported. The constructor creates every field
 * and lays them out on a two-column grid. Afterwards, callers fill the fields through the setters
 * and attach controller listeners through the add methods, so the constructor must finish before
 * either is used. Name, number and start field report edits through commit listeners, and the
 * checkbox reports through an action listener.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.TreeDetailViewCheckImport;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.TreeDetailViewPSENameChange;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.TreeDetailViewPSENummerChange;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.TreeDetailViewStartDatumChange;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Detail-Panel für ein Projektstrukturelement. Zeigt Nummer, Name und Laufzeit
 * sowie die Auswahl, ob das Element importiert werden soll.
 *
 */
public class TreeDetailViewProjektstrukturelement extends JPanel {
	
	/**
	 * Used only to log field-construction failures in the constructor.
	 */
	private static final Logger log = LoggerFactory.getLogger(TreeDetailViewProjektstrukturelement.class);

	/** Das TextField für den Projektstrukturelementnamen */
	private AscTextField<String> nameField;

	
	/** Das TextField für die Projektstrukturelementnummer */
	private AscTextField<String> nummerField;
	
	
	/**
	 * Start and end of the element's run time, filled by setStartField and setFinishField and made
	 * read-only in the constructor.
	 */
	private AscTextField<String> startField;
	private AscTextField<String> finishField;
	/** Das {@link JLabel} für den Header des Panels */
	private final JLabel header;

	/** Die CheckBox für das Importieren des Projektstrukturelements */
	private final JCheckBox beImported;

	/**
	 * Konstruktor, initialisiert das {@link JPanel}
	 * @param translator	Übersetzer für die Beschriftungen
	 */
	public TreeDetailViewProjektstrukturelement(Translator translator) {
		super();
		
		this.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		// Three pixels of space above and to the left of every cell, with no gap below or to the
		// right.
		gbc.insets = new Insets(3, 3, 0, 0);
		
		JLabel vornameFieldLabel = new JLabel(translator.translate("PSE-Nummer:"));
		try {
			// Built with a no-op RRM handler and a translator created from null rather than the
			// panel's translator; if building throws IOException, only a log entry is written and
			// construction goes on with the field unassigned.
			nummerField = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).visibleColumns(30).get();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		
		
		JLabel nameFieldLabel = new JLabel(translator.translate("Name:"));
		try {
			nameField = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).visibleColumns(30).visibleColumns(30).get();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		
		JLabel laufzeitFieldLabel = new JLabel(translator.translate("Laufzeit:"));
		JLabel laufzeitfillFieldLabel = new JLabel(" - ");
		
		try {
			startField = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).get();
			startField.setEditable(false);
			finishField = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).get();
			finishField.setEditable(false);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		
		header = new JLabel();
		JLabel headerabstand = new JLabel("<html><span style='font-size:2px'>_____________________________________________________________</span></html>");
		JLabel footerabstand = new JLabel("<html><span style='font-size:2px'>_____________________________________________________________</span></html>");
		beImported = new JCheckBox(translator.translate("Projektstrukturelement importieren"));
		
		// Rows follow a fixed order: header, separator, number, name, run time, separator,
		// checkbox. Header, first separator and checkbox span both columns. Each row between holds
		// a label with weight 0 and, to its right because gridx stays relative, its component with
		// weight 1, so extra width goes to the fields.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		add(header, gbc);
		gbc.gridy++;
		add(headerabstand, gbc);
		gbc.gridy++;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridwidth = 1;
		add(vornameFieldLabel, gbc);
		gbc.weightx = 1;
		gbc.weighty = 1;
		add(nummerField, gbc);
		gbc.gridy++;
		gbc.weightx = 0;
		gbc.weighty = 0;
		add(nameFieldLabel, gbc);
		gbc.weightx = 1;
		gbc.weighty = 1;
		add(nameField, gbc);
		gbc.gridy++;
		gbc.weightx = 0;
		gbc.weighty = 0;
	    add(laufzeitFieldLabel, gbc);
	    gbc.weighty = 1;
		gbc.weightx = 1;
		// The run time row nests its own grid so start field, dash and end field share the second
		// column; both date fields get weight 1 and the dash 0, so extra width is split evenly
		// between the two dates.
		GridBagConstraints gbcLaufzeit = new GridBagConstraints();
	    gbcLaufzeit.fill = GridBagConstraints.BOTH;
	    gbcLaufzeit.anchor = GridBagConstraints.WEST;

	    JPanel laufzeitPanel = new JPanel( new GridBagLayout() );
	    gbcLaufzeit.weightx = 1;
	    laufzeitPanel.add( startField, gbcLaufzeit );
	    gbcLaufzeit.weightx = 0;
	    laufzeitPanel.add( laufzeitfillFieldLabel, gbcLaufzeit );
	    gbcLaufzeit.weightx = 1;
	    laufzeitPanel.add( finishField, gbcLaufzeit );
		add(laufzeitPanel, gbc);
		gbc.gridy++;
		add(footerabstand, gbc);
		gbc.gridy++;
		gbc.gridwidth = 2;
		add(beImported, gbc);
		gbc.gridy++;
		gbc.gridwidth = 1;
		gbc.gridy++;
	}
	 
	public AscTextField<String> getNameField() {
		return nameField;
		
	}
	
	public AscTextField<String> getNummerField() {
		return nummerField;
	}
	public AscTextField<String> getStartField() {
		return startField;
	}
	
	public AscTextField<String> getFinishField() {
		return finishField;
	}
	
	
	public void setNameField(String text) {
		this.nameField.setText(text);
		
	}
	
	public void setNummerField(String nummer) {
		this.nummerField.setText(nummer);
	}
	
	public void setHeader(String header) {
		this.header.setText(header);
	}
	/**
	 * Formats with day and month as two digits and a four-digit year, separated by dots; a new
	 * formatter is built on every call, so no instance is shared between calls.
	 */
	public void setStartField(Date start) {
		SimpleDateFormat sdfToDate = new SimpleDateFormat("dd.MM.yyyy");
		this.startField.setText(sdfToDate.format(start));
	}
	
	public void setFinishField(Date finish) {
		SimpleDateFormat sdfToDate = new SimpleDateFormat("dd.MM.yyyy");
		this.finishField.setText(sdfToDate.format(finish));
	}
	
	/**
	 * The controller receives commits from the name field; the number field and the start field
	 * are wired the same way further below.
	 */
	public void addTreeDetailViewPSENameChange(TreeDetailViewPSENameChange tdvpsenc) {
		this.nameField.addCommitListener(tdvpsenc);
	}
	public void addTreeDetailViewPSENummerChange(
			TreeDetailViewPSENummerChange tdvpsenc) {
		this.nummerField.addCommitListener(tdvpsenc);		
	}

	/**
	 * Import choice changes arrive as action events from the checkbox, not as commit events.
	 */
	public void addTreeDetailViewProjektstrukturelementCheckImport(TreeDetailViewCheckImport tdvci) {
		beImported.addActionListener(tdvci);
	}

	public JCheckBox getBeImported() {
		return beImported;
	}

	/**
	 * setSelected changes the box without a click, and Swing fires action events only for clicks,
	 * so listeners added through addTreeDetailViewProjektstrukturelementCheckImport are not
	 * notified here.
	 */
	public void setBeImported(boolean beImported) {
		this.beImported.setSelected(beImported);
	}


	public void addTreeDetailViewStartDatumChange(TreeDetailViewStartDatumChange treeDetailViewStartDatumChange) {
		this.startField.addCommitListener(treeDetailViewStartDatumChange);
	}
	
	
	
}
