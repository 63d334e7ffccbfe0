package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.TextComponentMenuEventQueue;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTextField;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.PlatzhalterEinfuegenListener;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.PlatzhalterMenu;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.BetreffPanelListener;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.BottomPanelListener;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterInterface;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel zur Darstellung des Meldungsbetreffs. Hier wird vorallem generierter Text aus Platzhaltern angzeigt.
 *
 *
 */
public class BetreffPanel extends JMABPanel implements PlatzhalterEinfuegenListener {


	private static final Logger log = LoggerFactory.getLogger(BetreffPanel.class);
	private static final long serialVersionUID = -1205253113372075110L;

	private LauncherInterface launcherInterface;

	/**
	 * Caret range saved when the text field loses focus, so a placeholder chosen from a menu or
	 * button still goes where the user had the cursor. Both stay 0 until the first focus change.
	 */
	private int selectionEnd;
	private int selectionStart;

	private JMABTextField betreffTextField;
	private BottomPanel bottomPanel;
	private PlatzhalterMenu platzhalterMenu;

	private List<BetreffPanelListener> betreffPanelListenerList;
	private String betreff;

	/**
	 * Erzeugt das Panel.
	 *
	 * @param launcherInterface
	 *            das Launcher Interface
	 * @param showAenderungsmodus
	 *            Gibt an, ob der Aenderungsmodus-Button auf dem zugehörigen {@link BottomPanel} angezeigt werden soll oder nicht
	 * @param showPlatzhalter
	 *            Gibt an, ob der Platzhalter-Button auf dem zugehörigen {@link BottomPanel} angezeigt werden soll oder nicht
	 * @param showStandardtext
	 *            Gibt an, ob der Standardtext-Button auf dem zugehörigen {@link BottomPanel} angezeigt werden soll oder nicht
	 * @param showSpeichern
	 *            Gibt an, ob der Speichern-Button auf dem zugehörigen {@link BottomPanel} angezeigt werden soll oder nicht
	 */
	public BetreffPanel(LauncherInterface launcherInterface, boolean showAenderungsmodus, boolean showPlatzhalter, boolean showStandardtext, boolean showSpeichern) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;

		final Translator translator = this.launcherInterface.getTranslator();

		betreffPanelListenerList = new LinkedList<>();

		// Look and Feel
		this.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { 23, TableLayout.PREFERRED } }));
		this.setBorder(BorderFactory.createTitledBorder(translator.translate("Betreff")));

		betreffTextField = new JMABTextField(launcherInterface);
		betreffTextField.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				// Ctrl+S saves only when checkForTextChanges reports a difference from the last
				// set subject; that call also refreshes the save button and the unsaved flag on
				// every listener.
				if (e.getKeyCode() == KeyEvent.VK_S && e.isControlDown() && BetreffPanel.this.checkForTextChanges()) {
					for (BetreffPanelListener betreffPanelListener : BetreffPanel.this.betreffPanelListenerList) {
						betreffPanelListener.speichern();
					}
				}
			}
		});
		// The verifier never blocks focus, since it always returns true; it is used only to
		// capture the selection just before the field loses focus.
		betreffTextField.setInputVerifier(new InputVerifier() {

			public boolean verify(JComponent input) {
				if (input instanceof JMABTextField) {
					JMABTextField textfield = (JMABTextField) input;
					selectionStart = textfield.getSelectionStart();
					selectionEnd = textfield.getSelectionEnd();
				}
				return true;
			}
		});
		betreffTextField.getDocument().addDocumentListener(new DocumentListener() {

			public void changedUpdate(DocumentEvent e) {
				checkForTextChanges();
			}

			public void insertUpdate(DocumentEvent e) {
				checkForTextChanges();
			}

			public void removeUpdate(DocumentEvent e) {
				checkForTextChanges();
			}
		});

		// und die untere Leiste
		bottomPanel = new BottomPanel(launcherInterface, showAenderungsmodus, showPlatzhalter, showStandardtext, showSpeichern);
		bottomPanel.addBottomPanelListener(new BottomPanelListener() {

			@Override
			public void speichern() {
				for (BetreffPanelListener betreffPanelListener : betreffPanelListenerList) {
					betreffPanelListener.speichern();
				}
			}

			@Override
			public void standardtextEinfuegen() {
				for (BetreffPanelListener betreffPanelListener : betreffPanelListenerList) {
					betreffPanelListener.standardtextEinfuegen();
				}
			}

			@Override
			public void platzhalterEinfuegen(String platzhalterKurzbezeichnung) {
				for (BetreffPanelListener betreffPanelListener : betreffPanelListenerList) {
					betreffPanelListener.platzhalterEinfuegen(platzhalterKurzbezeichnung);
				}
				BetreffPanel.this.platzhalterEinfuegen(platzhalterKurzbezeichnung);
			}
		});

		// Menü
		platzhalterMenu = new PlatzhalterMenu(launcherInterface, this);
		TextComponentMenuEventQueue.addAditionalItem(betreffTextField, platzhalterMenu);

		// This literal is not stored in betreff, so until setBetreff is called the field counts as
		// changed and saving is enabled.
		betreffTextField.setText("Betreff");

		add(betreffTextField, "0,0");
		add(bottomPanel, "0,1");
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		betreffTextField.setEditable(enabled);
		// The field itself is always kept enabled and only its editability follows the flag, so a
		// disabled panel still shows readable, selectable text.
		betreffTextField.setEnabled(true);
		bottomPanel.setEnabled(enabled);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		betreffTextField.setEMPSModulAbbildId(id, args);
		bottomPanel.setEMPSModulAbbildId(id, args);
		platzhalterMenu.setEMPSModulAbbildId(id, args);
	}

	/**
	 * Fuegt einen neuen Listener hinzu
	 *
	 * @param listener
	 *            der neue Listener.
	 */
	public void addBetreffPanelListener(BetreffPanelListener listener) {
		betreffPanelListenerList.add(listener);
	}

	/**
	 * Entfernt einen Listener
	 *
	 * @param listener
	 *            der zu entfernende Listener.
	 */
	public void removeBetreffPanelListener(BetreffPanelListener listener) {
		betreffPanelListenerList.remove(listener);
	}

	/**
	 * Compares the field text with the last value passed to setBetreff. An empty field and a null
	 * stored subject count as equal. Every call also pushes the result to the save button and to
	 * each listener's isUnsaved.
	 */
	private boolean checkForTextChanges() {
		if ((getBetreff() == null || getBetreff().equals(betreff) || (getBetreff().equals("") && betreff == null))) {
			bottomPanel.setSpeicherActionEnabled(false);
			for (BetreffPanelListener listener : betreffPanelListenerList) {
				listener.isUnsaved(false);
			}
			return false;
		} else {
			bottomPanel.setSpeicherActionEnabled(true);
			for (BetreffPanelListener listener : betreffPanelListenerList) {
				listener.isUnsaved(true);
			}

			return true;
		}
	}

	/**
	 * Gibt zurück, ob irgendwas an dem Betreff geändert wurde.
	 * @return true wenn ja, false wenn nicht.
	 */
	public boolean isBetreffChanged() {
		// This is not a pure query: it also updates the save button and notifies listeners.
		return checkForTextChanges();
	}

	public String getBetreff() {
		return betreffTextField.getText();
	}

	/**
	 * Sets both the text and the saved baseline, so afterwards the panel reports no changes.
	 * Setting the text fires the document listener before betreff is updated, so listeners may
	 * briefly see "unsaved" until the final check resets it.
	 */
	public void setBetreff(String text) {
		betreffTextField.setText(text);
		betreff = text;
		checkForTextChanges();
	}

	/**
	 * Setzt den Betreff ohne Speicherung
	 *
	 * @param text
	 *            der neue Text des Betreffs
	 */
	public void setBetreffWithoutSaving(String text) {
		betreffTextField.setText(text);
	}

	public boolean isKorrektur() {
		return bottomPanel.isKorrektur();
	}

	public void setKorrektur(boolean isKorrektur) {
		bottomPanel.setKorrektur(isKorrektur);
	}

	public boolean isNeu() {
		return bottomPanel.isNeu();
	}

	/**
	 * Setzt den Text auf Neu oder Bestehend
	 *
	 * @param isNeu
	 *            true wenn neu, false wenn bestehend
	 */
	public void setNeu(boolean isNeu) {
		bottomPanel.setNeu(isNeu);
	}

	/**
	 * Setzt die relevanten Platzhalter
	 *
	 * @param platzhalterList
	 *            die Liste der Platzhalter
	 */
	public void setPlatzhalter(List<MdmPlatzhalterInterface> platzhalterList) {
		bottomPanel.setPlatzhalter(platzhalterList);
		platzhalterMenu.setPlatzhalter(platzhalterList, this);
	}

	@Override
	public void platzhalterEinfuegen(String platzhalterKurzbezeichnung) {
		// The live selection is used while the field has focus; otherwise the saved focus-loss
		// selection wins whenever it is non-negative.
		int selStart = betreffTextField.getSelectionStart();
		int selEnd = betreffTextField.getSelectionEnd();
		boolean useSaved = !betreffTextField.isFocusOwner();
		try {
			if (useSaved && selectionStart >= 0) {
				selStart = selectionStart;
			}

			if (useSaved && selectionEnd >= 0) {
				selEnd = selectionEnd;
			}

			// Replaces the selected range with the placeholder. A saved range that no longer fits
			// the current text, for example after a shorter setText, raises BadLocationException
			// and the insert is skipped with only a log entry.
			betreffTextField.getDocument().remove(selStart, selEnd - selStart);
			betreffTextField.getDocument().insertString(selStart, platzhalterKurzbezeichnung, null);
		} catch (BadLocationException e) {
			log.error("EXCEPTION: MeldungstextPanel ---> insertText(String)\n\t" + "BadLocationException. DIESE EXCEPTION SOLLTE KEIN PROBLEM DARSTELLEN!!!");
		}

	}
}
