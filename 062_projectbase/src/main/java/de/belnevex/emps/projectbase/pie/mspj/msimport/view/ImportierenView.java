/*
 * Shows a modal dialog in which the user picks the source file for the import. The path field
 * mirrors the model: a change listener and one call at the end of the constructor copy the model's
 * path into it. The folder button and the Weiter button do nothing by themselves; controllers
 * attach their actions through the two add methods. Because a modal dialog blocks on setVisible,
 * those methods must be called before the dialog is shown.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.OpenFileChooser;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.OpenUebersichtView;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportierenView extends JDialog {

	private static final Logger log = LoggerFactory.getLogger(ImportierenView.class);
	private final MSPModel model;
	private final OkAbbrButtonPanel panel;
	private AscTextField<String> dateipfad;
	private final JButton oeffnenbutton;

	public ImportierenView(Window parent, MSPModel model, Translator translator, MeisGraphic graphic) {
		super(parent);
		this.model = model;
		// Any model change rewrites the path field, so a path stored in the model elsewhere shows
		// up here.
		this.model.addModelChangeListener(new AbstractModelChangeListener() {

			@Override
			public void modelUpdateChanged() {
				modelUpdated();
			}
		});
		setTitle(translator.translate("PIE - Dateiauswahl"));
		
		
		JLabel head = new JLabel(translator.translate("<html><b>Auswahl der Quelldatei</b></html"));
		head.setPreferredSize(new Dimension(500, 20));
		
		
		add(head,BorderLayout.NORTH);
		

		
		final JPanel jpanel = new JPanel();
		jpanel.setName(translator.translate("Lokale Datei"));

			
		jpanel.setLayout(new GridBagLayout());
		jpanel.setPreferredSize(new Dimension(500, 80));
		
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(0, 4, 4, 4); 
		
		final JLabel textPane = new JLabel(translator.translate("<html>Bitte Quelldatei auswählen:</html"));
		
		gbc.gridy = 0;
		gbc.weighty = 0;
		
		// The prompt spans all three columns of the next row: label, path field and button.
		gbc.gridwidth = 3;
		
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		
		jpanel.add(textPane, gbc);
		
		gbc.gridy = gbc.gridy + 1;
		
		gbc.gridwidth =1;
		gbc.weightx = 0;
		
		
		final JLabel dateiFeldText = new JLabel();
		dateiFeldText.setText(translator.translate("Pfad: "));
		jpanel.add(dateiFeldText, gbc);
		
		try {
			dateipfad = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).get();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		
		// Only the path field gets extra width, so the label and the button keep their preferred
		// size.
		gbc.weightx = 1;
		jpanel.add(dateipfad, gbc);
		
		oeffnenbutton = new JButton(graphic.getIconsForAnything().getFolderOpen());
		oeffnenbutton.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);

		gbc.weightx = 0;
		
		jpanel.add(oeffnenbutton,gbc);
		
		
		add(jpanel, BorderLayout.CENTER);
		
		//Buttonpanel	
		panel = new OkAbbrButtonPanel(true, true);
		panel.getOKButton().setText(translator.translate("Weiter"));
		

		
		add(panel, BorderLayout.SOUTH);
		// Fills the field once with the model's current path, because the listener reacts only to
		// changes after it was registered.
		modelUpdated();
		// Modal mode is set before packing and centring; setLocationRelativeTo(null) places the
		// dialog in the middle of the screen.
		setModal(true);
		pack();
		setLocationRelativeTo(null);
	}

	public void addOpenFileChooser(OpenFileChooser action) {
		oeffnenbutton.addActionListener(action);
	}

	public void addOpenUebersichtView(OpenUebersichtView action) {
		panel.addOKButtonListener(action);
	}

	private void modelUpdated() {
		dateipfad.setText(model.getDateipfad());
	}

}
