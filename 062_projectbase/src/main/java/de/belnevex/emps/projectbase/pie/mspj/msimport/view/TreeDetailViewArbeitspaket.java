/*
 * Builds the detail form for a work package node: number and name fields, a read-only runtime
 * shown as start and finish, and a checkbox for whether the package is imported. Callers fill the
 * form through the setters and register controllers through the add methods. Those methods attach
 * to the name and number fields' commit events and to the checkbox's action events. Rows are laid
 * out top to bottom with one GridBagConstraints whose row counter and weights are changed before
 * each add.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.TreeDetailViewAPNameChange;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.TreeDetailViewAPNummerChange;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.TreeDetailViewCheckImport;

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

public class TreeDetailViewArbeitspaket extends JPanel{

	private static final Logger log = LoggerFactory.getLogger(TreeDetailViewArbeitspaket.class);
	private AscTextField<String> nameField;
	private AscTextField<String> nummerField;
	private AscTextField<String> startField;
	private AscTextField<String> finishField;
	private final JLabel header;
	/**
	 * The header label starts empty and gets its text through setHeader.
	 */
	private final JCheckBox beImported;
	
	public TreeDetailViewArbeitspaket(Translator translator) {
		super();
		
		setLayout(new GridBagLayout());
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(3, 3, 0, 0); 
		
		// Labels the work package number field that sits next to it in row 2.
		final JLabel vornameFieldLabel = new JLabel(translator.translate("AP-Nummer:"));
		
		
		// If building a field fails, the exception is only logged and that field stays null.
		try {
			nummerField = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).get();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		
		final JLabel nameFieldLabel = new JLabel(translator.translate("Name:"));
		try {
			nameField = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).visibleColumns(30).get();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		final JLabel laufzeitFieldLabel = new JLabel(translator.translate("Laufzeit:"));
		final JLabel laufzeitfillFieldLabel = new JLabel(" - ");
		
		try {
			startField = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).get();
			// Start and finish are display only; they are filled from dates through setStartField
			// and setFinishField.
			startField.setEditable(false);
			finishField = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).get();
			finishField.setEditable(false);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		
		header = new JLabel();
		// Lines of underscores at a 2px font act as thin separators above and below the field
		// rows.
		JLabel headerabstand = new JLabel("<html><span style='font-size:2px'>_____________________________________________________________</span></html>");
	

		JLabel footerabstand = new JLabel("<html><span style='font-size:2px'>_____________________________________________________________</span></html>");
		
		beImported = new JCheckBox(translator.translate("Arbeitspaket importieren"));
		
		gbc.fill = GridBagConstraints.HORIZONTAL;

		gbc.gridy = 0;
		// Row 0 holds the header across both columns, and the spacer follows in row 1.
		gbc.gridwidth = 2;
		add(header, gbc);
		
		gbc.gridy++;
		add(headerabstand, gbc);
		
		gbc.gridy++;
		gbc.weightx = 0;
		gbc.weighty = 0;
		// From row 2 on, each row pairs a label in column 0 with no extra weight and a field in
		// column 1 that takes the spare width and height.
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
		// A nested grid puts start, dash and finish in one row; both date fields have weight 1 and
		// the dash has 0, so extra width is split evenly between the dates.
		GridBagConstraints gbcLaufzeit = new GridBagConstraints();
		gbcLaufzeit.fill=GridBagConstraints.BOTH;
		gbcLaufzeit.anchor = GridBagConstraints.WEST;
		
		JPanel laufzeitPanel = new JPanel(new GridBagLayout());
		
		gbcLaufzeit.weightx = 1;
		laufzeitPanel.add(startField, gbcLaufzeit);
		gbcLaufzeit.weightx = 0;
		laufzeitPanel.add(laufzeitfillFieldLabel, gbcLaufzeit);
		gbcLaufzeit.weightx = 1;
		laufzeitPanel.add(finishField, gbcLaufzeit);
		add(laufzeitPanel, gbc);
		
		gbc.gridy++;
		add(footerabstand, gbc);
		
		gbc.gridy++;
		// The checkbox spans both columns again in row 6.
		gbc.gridwidth = 2;
		gbc.weightx = 1;
		gbc.weighty = 1;
		add(beImported, gbc);
		
		gbc.gridy++;
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		gbc.weighty = 0;

		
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

	public void setStartField(Date start) {
		// Formats as day.month.year with two-digit day and month and a four-digit year. A new
		// formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
		SimpleDateFormat sdfToDate = new SimpleDateFormat("dd.MM.yyyy");
		this.startField.setText(sdfToDate.format(start));
	}

	public void setFinishField(Date finish) {
		SimpleDateFormat sdfToDate = new SimpleDateFormat("dd.MM.yyyy");
		this.finishField.setText(sdfToDate.format(finish));
	}
	
	public void setHeader(String header) {
		this.header.setText(header);
	}

	public JCheckBox getBeImported() {
		return beImported;
	}

	public void setBeImported(boolean beImported) {
		this.beImported.setSelected(beImported);
	}
	
	/**
	 * Controllers hear the name and number fields through their commit listeners and the checkbox
	 * through plain action events.
	 */
	public void addTreeDetailViewAPNameChange(TreeDetailViewAPNameChange listener) {
		nameField.addCommitListener(listener);
	}

	public void addTreeDetailViewAPNummerChange(TreeDetailViewAPNummerChange listener) {
		nummerField.addCommitListener(listener);
	}
	
	public void addTreeDetailViewArbeitspaketCheckImport(TreeDetailViewCheckImport listener) {
		beImported.addActionListener(listener);
	}
}
