/*
 * Modal dialog that lets the user pick a web file from disk and give it a path inside an
 * InfoFenster's folder. Calling setVisible with an InfoFenster prepares it: the fields are reset
 * or filled from the file being edited, the folder prefix is set, and then the dialog is shown.
 * The add button opens a cached file chooser, derives the relative path from the current entry and
 * the chosen name, and rejects names already used by another file of that InfoFenster; typing in
 * the path field runs the same check. OK is enabled only while both fields hold text, and callers
 * then read getOkButtonPressed, getPfad and getDatei.
 */
package de.belnevex.emps.skm.gui.infoFenster;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.action.AbbrechenAction;
import de.belnevex.emps.base.ui.action.OkAction;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFensterDatei;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Ein Dialog um ein Information mit Dateien zu füllen.
 *
 */
public class DateienHinzufuegenDialog extends JDialog {

	private static final Logger log = LoggerFactory.getLogger(DateienHinzufuegenDialog.class);

	private static final long serialVersionUID = -354892855102592593L;
	
	private final LauncherInterface launcherInterface;

	/**
	 * Translator zum Übersetzten von Texten in die ausgewählt Sprache.
	 */
	private final Translator translator;

	private final Frame parentFrame;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	private final JMABPanel panelFormular;
	
	/**
	 * Created on first use by getFileChooser and then reused for every pick.
	 */
	private JFileChooser fileChooser;
	
	private JxLabel ordnerLabel;
	private JxTextField ordnerPrifixLabel;
	private JxTextField ordnerTextField;
	private JxTextField neueDateiTextField;
	/**
	 * The file picked with the add button; it is reset to null each time the dialog is shown, and
	 * getDatei reads it.
	 */
	protected File selectedFile;
	
	/**
	 * Set by setVisible. The add button and the name check both read it, so the dialog must be
	 * given an InfoFenster before either is used.
	 */
	private InfoFenster infoFenster;
	/**
	 * The file being edited, or null for a new one; it is the one entry skipped by both
	 * duplicate-name checks.
	 */
	private InfoFensterDatei infoFensterDatei;
	
	/**
	 * Konstruktor um einen neuen Dialog zu erzeugen.
	 * 
	 * @param launcherInterface zum Holen von verschiedenen Daten
	 * @param parentFrame das übergeordnete Fenster
	 */
	public DateienHinzufuegenDialog(LauncherInterface launcherInterface, Frame parentFrame) {
		// The final true makes the dialog modal.
		super(parentFrame, launcherInterface.getTranslator().translate("Datei hinzufügen/bearbeiten"), true);
		this.launcherInterface = launcherInterface;
		translator = this.launcherInterface.getTranslator();
		this.parentFrame = parentFrame;

		setLayout(new BorderLayout());
		setSize(450, 235);
		// Hiding rather than disposing lets the same instance be shown again through setVisible.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setLocationRelativeTo(parentFrame);
		
		this.okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, true);
		okAbbrechenButtonPanel.setAbbrechenButtonAction(new AbbrechenAction(this.launcherInterface));
		okAbbrechenButtonPanel.setOKButtonAction(new OkAction(this.launcherInterface));

		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.getGraphic().getIconsForNavigation().getAdd(), new Dimension(500, 70),
				translator.translate("Datei hinzufügen/bearbeiten"), //$NON-NLS-1$
				JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		
		// Panel für die Felder
		panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } }));

		// Scroller
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());

		final JMABPanel panelOrdner = this.getPanelOrdner();
		panelFormular.add(panelOrdner, "0,0");
		add(scrollerFormular);
		
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelOrdner, true);
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);
		// The dialog starts hidden; the setVisible overloads show it.
		super.setVisible(false);
	}

	/**
	 * Erzeugt das Panel auf dem der Ordner eingegeben werden kann.
	 * 
	 * @return Panel auf dem der Ordner eingegeben werden kann.
	 */
	private JMABPanel getPanelOrdner() {
		final JMABPanel panel = new JMABPanel(launcherInterface);
		panel.setLayout(new TableLayout(new double[][] {
				{ 250, 3, TableLayout.FILL },
				{ 15, 0, TableLayout.PREFERRED, 3, TableLayout.PREFERRED }
				}));
		panel.setBorder(BorderFactory.createTitledBorder(translator.translate(""))); //$NON-NLS-1$

		ordnerLabel = new JxLabel(this.launcherInterface, this.translator.translate("Ordner"));
		// A read-only field showing the fixed folder prefix; setVisible appends the InfoFenster's
		// folder to it.
		ordnerPrifixLabel = new JxTextField(this.launcherInterface, null, translator, JxTextField.MAX_CHARACTER_ENDLESS, 10);
		ordnerPrifixLabel.setEditable(false);
		ordnerPrifixLabel.setText(".../admileo/system/information/");
		ordnerPrifixLabel.setHorizontalAlignment(JTextField.RIGHT);
		ordnerTextField = new JxTextField(launcherInterface, null, launcherInterface.getTranslator(), JxTextField.MAX_CHARACTER_ENDLESS, 10);
		// Checks each typed name against the existing files of the InfoFenster.
		ordnerTextField.addTextChangedListener(new TextChangedListener() {
			public void textChanged(String text) {
				checkOrdnerTextField();
			}
		});
		// Keeps the OK button state in step with this field. changedUpdate stays empty because it
		// reports attribute changes, not text changes.
		ordnerTextField.getTextField().getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				checkNeueDateiTextField();
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				checkNeueDateiTextField();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});
		
		final JMABPanel panel_2 = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL, 3.0, 23.0 }, { TableLayout.PREFERRED, 3.0, 23.0 } }));
		neueDateiTextField = new JxTextField(launcherInterface, translator.translate("Pfad der hinzugefügten Datei"), translator, JxTextField.MAX_CHARACTER_ENDLESS, 0);
		// Not editable: it is filled only by the add button, by setDatei or from an edited file's
		// path.
		neueDateiTextField.setEditable(false);
		neueDateiTextField.getTextField().getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				checkNeueDateiTextField();
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				checkNeueDateiTextField();
			}
			
			@Override
			public void changedUpdate(DocumentEvent e) {
			}
		});
		
		final JMABButton addButton = new JMABButton(launcherInterface, 
				launcherInterface.getGraphic().getIconsForNavigation().getAdd());
		addButton.setPreferredSize(new Dimension(23, 23));
		addButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JFileChooser fc = getFileChooser();
				// Cancelling the chooser leaves both fields unchanged.
				if (fc.showOpenDialog(DateienHinzufuegenDialog.this) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				selectedFile =fc.getSelectedFile();
				if (selectedFile == null) {
					return;
				}
				String dateiname = selectedFile.getName();
				String oldOrdnername = ordnerTextField.getText();
				String newOrdnername = "";
				// An empty field takes the bare file name, e.g. picking logo.png gives "logo.png".
				if(oldOrdnername == null || oldOrdnername.equals("")) {
					newOrdnername = dateiname;
				} else {
					// A name without any dot is taken as a folder, so the file name is appended to
					// it.
					if(!oldOrdnername.contains(".")) {
							int lastIndexOf = oldOrdnername.lastIndexOf("/");
							int length = oldOrdnername.length();
							// A trailing slash is kept; otherwise a slash is added before the
							// file name, e.g. "a/b" gives "a/b/a.png".
							if(length == lastIndexOf +1) {
								newOrdnername = oldOrdnername + dateiname;
							} else {
								newOrdnername = oldOrdnername + "/" + dateiname;
							}
						} else {
							// A name containing a dot is taken to end in a file name, which gets
							// replaced: "img/alt.png" with neu.png gives "img/neu.png". With no
							// slash, or a slash only at index 0, the new name stands alone, e.g.
							// "alt.png" gives "neu.png".
							int lastIndexOf = oldOrdnername.lastIndexOf("/");
							if(lastIndexOf <= 0) {
								newOrdnername = dateiname;
							} else {
								newOrdnername = oldOrdnername.substring(0, lastIndexOf+1) + dateiname;
							}
					}
				}
				// Rejects a name already used by another file of the same InfoFenster. The edited
				// file itself is skipped, so picking its own name again passes; on a clash neither
				// field changes.
				List<InfoFensterDatei> infoFensterDateien = infoFenster.getAllInfoFensterDateien();
				for(InfoFensterDatei ifd : infoFensterDateien){
					if(ifd.getPfad() != null){
						if(ifd.getPfad().equals(newOrdnername)){
							if(!ifd.equals(infoFensterDatei)){
								JOptionPane.showMessageDialog(parentFrame,
									translator.translate("Eine Datei mit folgendem Namen existiert bereits:")
									+ "\n" + newOrdnername + "\n" + translator.translate("Bitte wählen Sie eine andere Datei aus."),
									translator.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
								return;
							}
						}
					}
				}
				// The stored path is relative to the folder prefix, while the second field shows
				// the absolute source path.
				ordnerTextField.setText(newOrdnername);
				neueDateiTextField.setText(selectedFile.getAbsolutePath());
			}
		});

		
		panel.add(ordnerLabel, "0,0");
		panel.add(ordnerPrifixLabel, "0,2,1,2");
		panel.add(ordnerTextField, "2,2,1,2");
		panel_2.add(neueDateiTextField, "0,0,0,2");
		panel_2.add(addButton, "2,2");
		panel.add(panel_2, "0,4,2,4");

		return panel;
	}


	/**
	 * Zeigt diesen Dialog an oder blendet ihn aus.
	 * 
	 * @param visible ob der Dialog sichtbar sein soll
	 */
	@Override
	@Deprecated
	public void setVisible(boolean visible){
		super.setVisible(visible);
	}
	
	/**
	 * Zeigt diesen Dialog an.
	 * 
	 * @param visible ob der Dialog sichtbar sein soll
	 * @param infoFenster die Information, zu der die Datei gehört
	 */
	public void setVisible(boolean visible, InfoFenster infoFenster) {
		setVisible(visible, infoFenster, null);
	}
	
	/**
	 * Zeigt diesen Dialog an.
	 * 
	 * @param visible ob der Dialog sichtbar sein soll
	 * @param infoFenster die Information, zu der die Datei gehört
	 * @param infoFensterDatei die zu bearbeitende Datei oder null für eine neue Datei
	 */
	public void setVisible(boolean visible, InfoFenster infoFenster, InfoFensterDatei infoFensterDatei) {
		// Stored even when hiding, so the checks keep using the values passed last.
		this.infoFenster = infoFenster;
		this.infoFensterDatei = infoFensterDatei;
		
		// Showing clears earlier input and the picked file, so a reused dialog starts empty.
		if(visible) {
			ordnerTextField.setText("");
			neueDateiTextField.setText("");
			selectedFile = null;
		}
		
		// When editing, both fields get the stored path, so OK can be pressed without picking a
		// new file. getDatei then returns null because selectedFile is still null.
		if (this.infoFensterDatei != null) {
			ordnerTextField.setText(this.infoFensterDatei.getPfad());
			neueDateiTextField.setText(this.infoFensterDatei.getPfad());
		}
		
		// infoFenster must not be null here, since its folder is read for the prefix.
		ordnerPrifixLabel.setText(".../admileo/system/information/" + infoFenster.getOrdner() + "/");
		
		checkNeueDateiTextField();
		
		setLocationRelativeTo(parentFrame);
		
		// Because the dialog is modal, showing it blocks until it is hidden again, so
		// selectTextField runs after that.
		super.setVisible(visible);
		selectTextField();
	}
	
	private void checkNeueDateiTextField() {
		// OK is enabled only when both the path and the file field hold text.
		String neueDatei = neueDateiTextField.getText();
		String ordner = ordnerTextField.getText();
		if (neueDatei != null && !neueDatei.equalsIgnoreCase("")
				&& ordner != null && !ordner.equals("")) {
			okAbbrechenButtonPanel.setOKButtonEnabled(true);
		} else {
			okAbbrechenButtonPanel.setOKButtonEnabled(false);
		}
	}
	
	private void checkOrdnerTextField() {
		// Runs on each text change; on the first clash with another file it shows a message and
		// stops.
		for(InfoFensterDatei infoFensterDatei : infoFenster.getAllInfoFensterDateien()){
			if(infoFensterDatei.getPfad() != null){
				if(infoFensterDatei.getPfad().equals(ordnerTextField.getText()) && !infoFensterDatei.equals(this.infoFensterDatei)){
					JOptionPane.showMessageDialog(this,
						translator.translate("Eine Datei mit folgendem Namen existiert bereits:")
						+ "\n" + ordnerTextField.getText() + "\n" + translator.translate("Bitte wählen Sie eine andere Datei aus."),
						translator.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
	
					// Clearing is deferred to the event queue, so the field is not changed while
					// its own change notification is still being handled.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							ordnerTextField.setText("");
							ordnerTextField.requestFocusInWindow();
						}
					});
					return;
				}
			}
		}
	}

	/**
	 * Selektiert das Textfeld.
	 */
	public void selectTextField() {

		ordnerTextField.requestFocusInWindow();
		ordnerTextField.selectAll();
	}
	
	/**
	 * Liefert den FileChooser.
	 * 
	 * @return Der JFileChooser.
	 */
	protected JFileChooser getFileChooser() {
		// Accept-all is turned off, so the filter offers only the six listed web file extensions.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setFileFilter(new DateiFormatFilter(Arrays.asList(new String[] {"htm", "html", "jpg", "gif", "css", "png"}), launcherInterface.getTranslator().translate("Webdateien")));
		}
		return fileChooser;
	}
	
	public String getPfad() {
		return ordnerTextField.getText();
	}
	
	public void setPfad(String pfad) {
		ordnerTextField.setText(pfad);
	}
	
	public byte[] getDatei() {
		// Returns null when no file was picked since the dialog was last shown, or when reading
		// fails; failures are logged. The buffer size comes from the file length cast to int.
		if (selectedFile == null) {
			return null;
		}
		byte[] b = new byte[(int)selectedFile.length()];
		try {
			BufferedInputStream bufIn = new BufferedInputStream(new FileInputStream(selectedFile));
			bufIn.read(b);
			return b;
		} catch (FileNotFoundException e) {
			log.error("Caught Exception", e); //$NON-NLS-1$
		} catch (IOException e) {
			log.error("Caught Exception", e); //$NON-NLS-1$
		}
		return null;
	}
	
	public void setDatei(String datei){
		neueDateiTextField.setText(datei);
	}
	
	public boolean getOkButtonPressed() {
		// Tells whether the dialog was closed through OK; callers read it after the modal
		// setVisible returns.
		return okAbbrechenButtonPanel.getOkButtonPressed();
	}
	
	public InfoFenster getInfoFenster() {
		return infoFenster;
	}
}
