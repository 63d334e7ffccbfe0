/*
 * Lets the user copy one of three sections of a terminal type's stored configuration text into a
 * file, or replace that section from a file. The chosen ATerminalTyp keeps all three sections in
 * one string, joined by the KONFIG_SPLIT line. The radio buttons choose which section Import
 * replaces and Export writes out. importFile and exportFile both split that string into a
 * three-slot array indexed by the KONFIG_* constants. Both read the combo box choice and the
 * selected radio button at the moment they run, and both update lastOpenedPath, which sets where
 * the next file chooser opens.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.server.dataModel.zei.ATerminalTyp;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DialogTerminalConf extends ParentModalDialog {

	private static final Logger log = LoggerFactory.getLogger(DialogTerminalConf.class);

	// Trennzeile zwischen den drei Teilen der gespeicherten Konfiguration
	private static final String KONFIG_SPLIT = "================================================================================\n";
	/**
	 * Slot indices into the split configuration; importFile assembles the sections in this order,
	 * so changing a value would move existing data into a different section.
	 */
	private static final int KONFIG_TPITASC = 0;
	private static final int KONFIG_SYSTEMKONFIGURATION = 1;
	private static final int KONFIG_BETRIEBSPARAMETER = 2;

	private static final String KONFIG_TPITASC_NAME = "TCL Programme (77)";
	private static final String KONFIG_SYSTEMKONFIGURATION_NAME = "Systemkonfiguration (72)";
	private static final String KONFIG_BETRIEBSPARAMETER_NAME = "Betriebsparameter (73)";

	private final LauncherInterface launcher;
	private final Translator dict;
	private JButton buttonOk;
	/**
	 * Builds the content, packs the dialog to its preferred size and shows it centred over frame;
	 * pack has to follow setContentPane so the size reflects the built panels.
	 */
	public DialogTerminalConf(JFrame frame, final LauncherInterface launcher) {
		super(frame, false);
		this.dict = launcher.getTranslator();
		this.launcher = launcher;
		// Closing the window only hides and disposes it; imports have already been written to the
		// terminal type, so closing does not undo them.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				setVisible(false);
				dispose();
			}
		});
		setTitle("PCS Konfgurationsdatenupdate");
		setContentPane(getJPanel());
		pack();
		setResizable(false);
		setLocationRelativeTo(frame);
		setVisible(true);
	}

	/**
	 * Creates the button once; a click imports the file whose path is typed into textFilename, and
	 * a null or empty path shows an error dialog instead.
	 */
	private JButton getOKButton() {
		if (this.buttonOk == null) {
			this.buttonOk = new JButton();
			this.buttonOk.setPreferredSize(new java.awt.Dimension(100, 21));
			this.buttonOk.setText(this.dict.translate("OK"));
			this.buttonOk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if(textFilename.getText() != null && !textFilename.getText().isEmpty()){
						File confFile = new File(textFilename.getText());
						importFile(confFile);
					}
					else{
						JOptionPane.showMessageDialog(DialogTerminalConf.this, "Ohne Datei wird das hier nix ...", "Fehler", JOptionPane.ERROR_MESSAGE);
					}
				}
			});

		}
		return this.buttonOk;
	}

	private void closeWindow() {
		this.setVisible(false);
		this.setModal(true);
		this.dispose();
	}

	private final double p = -2.0;
	private final double f = -1.0;
	private JPanel jPanel;
	private JPanel contentPanel;
	private JxComboBoxPanel<ATerminalTyp> comboTyp;
	private JPanel buttonPanel;
	private JButton buttonAbbruck;
	private JxTextField textFilename;
	private JMABButton fileButton;
	/**
	 * Start location for both file choosers, null until the first successful import or export;
	 * import stores the chosen file's own path, export stores the folder of the written file.
	 */
	private String lastOpenedPath;
	private JMABButton saveButton;
	private ButtonGroup checkboxGroup;
	private JMABRadioButton rbTpitasc;
	private JMABRadioButton rbSystemkonfiguration;
	private JMABRadioButton rbBetriebsparameter;

	private JPanel getJPanel() {
		if (this.jPanel == null) {
			this.jPanel = new JPanel();
			double[][] size = {{p},{p,p}};
			this.jPanel.setLayout(new TableLayout(size));
			this.jPanel.add(getContentPanel(), "0,0");
		}
		return this.jPanel;
	}


	/**
	 * Builds a two-column grid once: the type combo box spans both columns in row 0, the section
	 * radio buttons span row 1, and Import and Export sit side by side in row 2.
	 */
	private JPanel getContentPanel() {
		if (this.contentPanel == null) {
			this.contentPanel = new JPanel();

			int gap = 3;
			double[][] size = {{p,p},{p,p,p}};
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(gap);
			tableLayout.setHGap(gap);
			this.contentPanel.setLayout(tableLayout);
			this.contentPanel.setBorder(BorderFactory.createEmptyBorder(gap, gap, gap, gap));

			comboTyp = new JxComboBoxPanel<ATerminalTyp>(launcher, "Typ des Terminals", ATerminalTyp.class, null, "name", false, null);

			contentPanel.add(comboTyp, "0,0,1,0");

			JPanel checkboxPanel = new JPanel(new GridLayout(3,1));
			checkboxPanel.setBorder(BorderFactory.createTitledBorder("Konfigruationsdatei"));
			// The group keeps the three radio buttons mutually exclusive, and rbTpitasc starts
			// selected, so one section is chosen from the start.
			checkboxGroup = new ButtonGroup();
			rbTpitasc = new JMABRadioButton(launcher, "TCL-Programm (77)", true);
			checkboxPanel.add(rbTpitasc);
			rbSystemkonfiguration = new JMABRadioButton(launcher, KONFIG_SYSTEMKONFIGURATION_NAME, false);
			checkboxPanel.add(rbSystemkonfiguration);
			rbBetriebsparameter = new JMABRadioButton(launcher, KONFIG_BETRIEBSPARAMETER_NAME, false);
			checkboxPanel.add(rbBetriebsparameter);
			checkboxGroup.add(rbTpitasc);
			checkboxGroup.add(rbSystemkonfiguration);
			checkboxGroup.add(rbBetriebsparameter);
			contentPanel.add(checkboxPanel, "0,1,1,1");

			fileButton = new JMABButton(launcher, "Import", launcher.getGraphic().getIconsForAnything().getFolder());
			fileButton.setAlignmentY(Component.BOTTOM_ALIGNMENT);
			fileButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Opens at the last used location and filters to .tpi and .tcl files; an
					// approved file is read into the section currently selected.
					final JFileChooser jfc = new JFileChooser(lastOpenedPath);
					jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					jfc.setFileFilter(new FileNameExtensionFilter("Konfigurationsdateien (*.tpi, *.tcl)", "tpi", "tcl"));
					final int answer = jfc.showOpenDialog(DialogTerminalConf.this);
					if(answer == JFileChooser.APPROVE_OPTION) {
						importFile(jfc.getSelectedFile());
					}

				}
			});

			contentPanel.add(fileButton, "0,2");

			saveButton = new JMABButton(launcher, "Export", launcher.getGraphic().getIconsForAnything().getExport());
			saveButton.setAlignmentY(Component.BOTTOM_ALIGNMENT);
			saveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					final JFileChooser jfc = new JFileChooser(lastOpenedPath);
					jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					// No extension filter here, so the section is written under whatever name the
					// user picks.
					final int answer = jfc.showSaveDialog(DialogTerminalConf.this);
					if(answer == JFileChooser.APPROVE_OPTION) {
						exportFile(jfc.getSelectedFile());
					}

				}
			});

			contentPanel.add(saveButton, "1,2");
		}
		return this.contentPanel;
	}

	/**
	 * Builds OK and Abbruch once; Abbruch hides and disposes the dialog without touching the
	 * configuration.
	 */
	private JPanel getButtonPanel() {
		if (this.buttonPanel == null) {
			this.buttonPanel = new JPanel();
			this.buttonAbbruck = new JButton();
			this.buttonAbbruck.setText("Abbruch");
			this.buttonAbbruck.setPreferredSize(new java.awt.Dimension(100, 21));
			this.buttonAbbruck.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					DialogTerminalConf.this.setVisible(false);
					DialogTerminalConf.this.dispose();
				}
			});
			this.buttonPanel.add(getOKButton(), null);
			this.buttonPanel.add(this.buttonAbbruck, null);
		}
		return this.buttonPanel;
	}

	/**
	 * Reads confFile, puts its text into the selected section of the chosen terminal type's
	 * configuration and rebuilds the combined string. If the file cannot be opened or read, an
	 * error dialog appears and the configuration is left unchanged, because setKonfiguration is
	 * the last step in the try block.
	 */
	private void importFile(File confFile){
		try {
			BufferedReader in = new BufferedReader(new FileReader(confFile));
			lastOpenedPath = confFile.getAbsolutePath();
			String line;
			String fileContents = new String();
			// Kommentarzeilen (beginnend mit '*') werden nicht übernommen
			while((line = in.readLine()) != null){
				if(!line.startsWith("*")){
					// readLine strips the line terminator, so each kept line ends in exactly one
					// \n whatever the file used; e.g. "A\r\n*x\r\nB" becomes "A\nB\n".
					fileContents = fileContents.concat(line+"\n");
				}
			}
			if(in != null)
				try {
					in.close();
				} catch (IOException e1) {
					log.error("Caught Exception", e1);
				}

			ATerminalTyp terminaltyp = comboTyp.getSelectedItem();
			String konfiguration = terminaltyp.getKonfiguration();

			String[] parts = new String[3];
			if(konfiguration != null && !konfiguration.isEmpty()){
				// split treats the separator as a regex, but '=' and '\n' match literally. It
				// drops trailing empty strings, and copyOf pads with null or cuts to three slots,
				// so "X\n" + KONFIG_SPLIT + KONFIG_SPLIT splits to ["X\n"] and becomes ["X\n",
				// null, null]. Anything after a third separator is discarded.
				parts = Arrays.copyOf(konfiguration.split(KONFIG_SPLIT), 3);
			}

			// Only the selected slot is replaced; the other two keep their previous text.
			if(rbTpitasc.isSelected()) parts[KONFIG_TPITASC] = fileContents;
			else if(rbSystemkonfiguration.isSelected()) parts[KONFIG_SYSTEMKONFIGURATION] = fileContents;
			else if(rbBetriebsparameter.isSelected()) parts[KONFIG_BETRIEBSPARAMETER] = fileContents;

			// Reassembles slot 0, separator, slot 1, separator, slot 2, writing null slots as
			// nothing, so both separators are always present; importing "X\n" as TCL into an empty
			// configuration gives "X\n" + KONFIG_SPLIT + KONFIG_SPLIT.
			String neueKonfiguration = new String();
			if(parts[KONFIG_TPITASC] != null)
				neueKonfiguration = neueKonfiguration.concat(parts[KONFIG_TPITASC]);
			neueKonfiguration = neueKonfiguration.concat(KONFIG_SPLIT);
			if(parts[KONFIG_SYSTEMKONFIGURATION] != null)
				neueKonfiguration = neueKonfiguration.concat(parts[KONFIG_SYSTEMKONFIGURATION]);
			neueKonfiguration = neueKonfiguration.concat(KONFIG_SPLIT);
			if(parts[KONFIG_BETRIEBSPARAMETER] != null)
				neueKonfiguration = neueKonfiguration.concat(parts[KONFIG_BETRIEBSPARAMETER]);
			// The new text goes to the selected terminal type object as soon as the file has been
			// read.
			terminaltyp.setKonfiguration(neueKonfiguration);
		} catch (FileNotFoundException e1) {
			JOptionPane.showMessageDialog(this, "Konfigurationsdatei " + confFile.getPath() + " kann nicht geöffnet werden!", "Fehler", JOptionPane.ERROR_MESSAGE);
		} catch (IOException e2) {
			JOptionPane.showMessageDialog(this, "Fehler beim Einlesen der Konfigurationsdatei!", "Fehler", JOptionPane.ERROR_MESSAGE);
			log.error("Caught Exception", e2);
		}
	}

	/**
	 * Writes the selected section of the chosen terminal type's configuration to selectedFile,
	 * splitting the same way as importFile. A missing section or an empty configuration produces
	 * an empty file, not an error; a write failure shows a dialog and is logged.
	 */
	private void exportFile(File selectedFile) {
		ATerminalTyp terminaltyp = comboTyp.getSelectedItem();
		String konfiguration = terminaltyp.getKonfiguration();
		String[] parts = new String[3];
		if(konfiguration != null && !konfiguration.isEmpty()){
			parts = Arrays.copyOf(konfiguration.split(KONFIG_SPLIT), 3);
		}
		String conf = "";
		if(rbTpitasc.isSelected()){
			conf = parts[KONFIG_TPITASC];
		}
		else if(rbSystemkonfiguration.isSelected()){
			conf = parts[KONFIG_SYSTEMKONFIGURATION];
		}
		else if(rbBetriebsparameter.isSelected()){
			conf = parts[KONFIG_BETRIEBSPARAMETER];
		}
		if(conf == null){
			conf = "";
		}

		try {
			FileWriter writer = new FileWriter(selectedFile);
			writer.write(conf);
			writer.close();
			// Updated only after the write has succeeded, and set to the folder rather than the
			// file.
			lastOpenedPath = selectedFile.getParentFile().getAbsolutePath();
		} catch (IOException e1) {
			JOptionPane.showMessageDialog(this, "Fehler beim Export!", "Fehler", JOptionPane.ERROR_MESSAGE);
			log.error("Caught Exception", e1);
		}

	}

}
