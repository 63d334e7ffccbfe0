/*
 * Edits an export's name, XML file name and description. It holds no model of its own and reports
 * every change to a NameBeschreibungPanelListener. Each of the two text fields notifies the
 * listener twice: once through the JxTextField text-changed callback, and again for every document
 * insert, remove or attribute change, passing the field's current text. The setters write to a
 * field only when the new value differs from what it shows. setEnabled asks the listener first and
 * forces everything read-only when isNoSaWithSaExport is true.
 */
package de.belnevex.emps.epe.gui.komponenten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.epe.gui.komponenten.listener.NameBeschreibungPanelListener;

import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Panel für:
 * <ul>
 * <li>Name
 * <li>Dateiname
 * <li>Beschreibung
 * </ul>
 */
public class NameBeschreibungPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private final JxTextField nameTextField;
	private final JxTextField filenameTextField;
	private final AdmileoBeschreibungsPanel descriptionPanel;
	/**
	 * Receives every edit and also decides whether the panel may be enabled. setEnabled calls it
	 * without a null check, so it must not be null.
	 */
	private final NameBeschreibungPanelListener listener;
	private final Translator translator;

	/**
	 * @param parentWindow {@link Window}
	 * @param l {@link NameBeschreibungPanelListener}
	 * @param moduleInterface {@link ModuleInterface}
	 * @param launcherInterface {@link LauncherInterface}
	 * @param title Titel des Panels
	 */
	public NameBeschreibungPanel(Window parentWindow, NameBeschreibungPanelListener l, ModuleInterface moduleInterface, LauncherInterface launcherInterface, String title) {
		super(launcherInterface);
		
		listener = l;
		this.launcherInterface = launcherInterface;
		translator = this.launcherInterface.getTranslator();

		nameTextField = new JxTextField(launcherInterface, translator.translate("Exportname"), translator, JxTextField.MAX_CHARACTER_ENDLESS, 0);
		nameTextField.addTextChangedListener(new TextChangedListener() {
			public void textChanged(String name) {
				listener.nameChanged(name);
			}
		});
		// This listener also forwards each single document change, so the listener sees
		// intermediate text while the user types, not only the final value.
		nameTextField.getTextField().getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				// All three document callbacks send the same current text, so the listener cannot
				// tell an insert, a removal and an attribute change apart.
				listener.nameDocumentChanged(nameTextField.getText());
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				listener.nameDocumentChanged(nameTextField.getText());

			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				listener.nameDocumentChanged(nameTextField.getText());

			}
		});
		// Wired the same way as the name field: a text-changed callback plus document callbacks
		// that carry the current file name.
		filenameTextField = new JxTextField(launcherInterface, translator.translate("Name der XML Datei"), translator, JxTextField.MAX_CHARACTER_ENDLESS, 11);
		filenameTextField.addTextChangedListener(new TextChangedListener() {
			public void textChanged(String filename) {
				listener.filenameChanged(filename);
			}
		});
		filenameTextField.getTextField().getDocument().addDocumentListener(new DocumentListener() {
			
			@Override
			public void changedUpdate(DocumentEvent e) {
				listener.filenameDocumentChanged(filenameTextField.getText());
			}
			
			@Override
			public void insertUpdate(DocumentEvent e) {
				listener.filenameDocumentChanged(filenameTextField.getText());
			}
			
			@Override
			public void removeUpdate(DocumentEvent e) {
				listener.filenameDocumentChanged(filenameTextField.getText());
			}
		});
		descriptionPanel = new AdmileoBeschreibungsPanel(null, moduleInterface, this.launcherInterface);
		descriptionPanel.setCaptionTranslated(translator.translate("Beschreibung"));
		descriptionPanel.addBeschreibungsEditorListener(new EditorListener() {
			public void textChanged(String beschreibung) {
				// The listener method name keeps its spelling as declared in
				// NameBeschreibungPanelListener.
				listener.descripionChanged(beschreibung);
			}
		});
		// Five rows: name, 3-pixel gap, file name, gap, description. That is why the adds below
		// use rows 0, 2 and 4.
		setLayout(new TableLayout(new double[][] {{TableLayout.FILL},{TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED}}));
		
		setBorder(BorderFactory.createTitledBorder(title));
		add(nameTextField, "0,0");
		add(filenameTextField, "0,2");
		add(descriptionPanel, "0,4");
	}

	/**
	 * @return Den Wert von {@link #nameTextField}
	 */
	@Override
	public String getName() {
		// This overrides Component.getName, so any code that asks this panel for its component
		// name gets the export name text instead.
		return nameTextField.getText();
	}

	/**
	 * Setzt den Wert für das {@link #nameTextField}
	 * @param name Der Name
	 */
	@Override
	public void setName(String name) {
		// Null clears the field. Otherwise the text is rewritten only when it differs, which
		// avoids a needless rewrite and any change notifications it would raise.
		if(name == null) {
			nameTextField.setText(null);
		} else if (name != null && !name.equals(nameTextField.getText())) {
			nameTextField.setText(name);
		}
	}

	/**
	 * @return Den Wert von {@link #filenameTextField}
	 */
	public String getFilename() {
		return filenameTextField.getText();
	}

	/**
	 * Setzt den Wert für das {@link #filenameTextField}
	 * @param filename Der Name
	 */
	public void setFilename(String filename) {
		// Same rule as setName: null clears the field, and an equal value is skipped.
		if(filename == null) {
			filenameTextField.setText(null);
		} else if (filename != null && !filename.equals(filenameTextField.getText())) {
			filenameTextField.setText(filename);
		}
	}

	/**
	 * @return Den Wert von {@link #descriptionPanel}
	 */
	public String getBeschreibung() {
		return descriptionPanel.getText();
	}

	/**
	 * Setzt den Wert für das {@link #descriptionPanel}
	 * @param beschreibung Die Beschreibung
	 */
	public void setBeschreibung(String beschreibung) {
		// Same rule again for the description panel: null clears it, and an equal text leaves it
		// untouched.
		if(beschreibung == null) {
			descriptionPanel.setText(null);
		} else if (!beschreibung.equals(descriptionPanel.getText())) {
			descriptionPanel.setText(beschreibung);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// When the listener reports isNoSaWithSaExport, every request, an enable included, becomes
		// a disable.
		if(listener.isNoSaWithSaExport()) {
			enabled = false;
		}
		// The text fields only lose editability, while the description panel is actually disabled.
		nameTextField.setEditable(enabled);
		filenameTextField.setEditable(enabled);
		descriptionPanel.setEnabled(enabled);
		super.setEnabled(enabled);
	}
	
	/**
	 * Erlaubt es das Filename-Feld im Panel anzuzeigen oder auszublenden
	 * 
	 * @param visible <code>true</code> zum Anzeigen
	 */
	public void setFilenameVisible(boolean visible) {
		// This only hides the field. getFilename still returns its text, and its listeners stay
		// attached.
		filenameTextField.setVisible(visible);
	}
	
	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// All three children get the id before the panel itself.
		nameTextField.setEMPSModulAbbildId(id, args);
		filenameTextField.setEMPSModulAbbildId(id, args);
		descriptionPanel.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}
}
