/*
 * Combines an AdmileoEditorPanel and a BottomPanel into a titled message text panel and turns
 * their events into MeldungstextPanelListener calls. The editor text right after the last
 * setMeldetext call is the baseline. After every document edit, checkForTextChanges compares the
 * current text with that baseline, enables or disables the save action and reports isUnsaved to
 * listeners. Saving is only requested, through Ctrl+S or the bottom panel, and the baseline moves
 * only when setMeldetext is called again. platzhalterEinfuegen replaces the editor's current
 * selection with a placeholder string.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.PlatzhalterEinfuegenListener;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.PlatzhalterMenu;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.BottomPanelListener;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.MeldungstextPanelListener;
import de.belnevex.emps.server.dataModel.meldungsmanagement.platzhalter.MdmPlatzhalterInterface;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MeldungstextPanel extends JMABPanel implements PlatzhalterEinfuegenListener {

	private static final long serialVersionUID = 5791951769533335224L;
	public final static int EDITOR_PANEL_HEIGHT = 225;
	private static final Logger log = LoggerFactory.getLogger(MeldungstextPanel.class);

	private final LauncherInterface launcherInterface;

	private final AdmileoEditorPanel editorPanel;

	private final BottomPanel bottomPanel;
	private final PlatzhalterMenu platzhalterMenu;

	/**
	 * Notified in registration order; still empty during construction, so the initial setMeldetext
	 * call reaches no listener.
	 */
	private final List<MeldungstextPanelListener> meldungstextPanelListenerList;

	/**
	 * Baseline for change detection: the editor's text as read back right after the last
	 * setMeldetext call.
	 */
	private String meldetext;

	public MeldungstextPanel(LauncherInterface launcherInterface, boolean showAenderungsmodus, boolean showPlatzhalter, boolean showStandardtext,
			boolean showSpeichern, ModuleInterface moduleInterface) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;
		final Translator translator = this.launcherInterface.getTranslator();

		meldungstextPanelListenerList = new LinkedList<>();

		// One filling column; the editor row takes the remaining height and the bottom panel row
		// takes its preferred height.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL, TableLayout.PREFERRED } }));
		setBorder(BorderFactory.createTitledBorder(translator.translate("Meldetext")));

		/*		=================================		Editor		=================================		*/

		editorPanel = new AdmileoEditorPanel(null, moduleInterface, this.launcherInterface);
		editorPanel.removeEditorAction("INSERT_EDIT_HYPERLINK");
		editorPanel.removeEditorAction("DELETE_HYPERLINK");

		editorPanel.addDoSomethingButton(launcherInterface);

		// Ctrl+S asks listeners to save only when the text differs from the baseline; the check
		// also updates the save action and the unsaved state.
		editorPanel.addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent keyEvent) {
				if (keyEvent.getKeyCode() == KeyEvent.VK_S && keyEvent.isControlDown()) {
					if (checkForTextChanges()) {
						for (MeldungstextPanelListener meldungstextPanelListener : meldungstextPanelListenerList) {
							meldungstextPanelListener.speichern();
						}
					}
				}
			}

		});

		// Every insert, remove or attribute change re-runs the comparison, so the save action
		// follows the typed text.
		editorPanel.addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent documentEvent) {
				checkForTextChanges();
			}

			@Override
			public void insertUpdate(DocumentEvent documentEvent) {
				checkForTextChanges();
			}

			@Override
			public void changedUpdate(DocumentEvent documentEvent) {
				checkForTextChanges();
			}

		});

		/*		=================================		BottomPanel		=================================		*/

		bottomPanel = new BottomPanel(launcherInterface, showAenderungsmodus, showPlatzhalter, showStandardtext, showSpeichern);

		// Bottom panel actions are forwarded to this panel's listeners.
		bottomPanel.addBottomPanelListener(new BottomPanelListener() {

			@Override
			public void speichern() {
				for (MeldungstextPanelListener meldungstextPanelListener : meldungstextPanelListenerList) {
					meldungstextPanelListener.speichern();
				}
			}

			@Override
			public void standardtextEinfuegen() {
				for (MeldungstextPanelListener meldungstextPanelListener : meldungstextPanelListenerList) {
					meldungstextPanelListener.standardtextEinfuegen();
				}
			}

			@Override
			public void platzhalterEinfuegen(String platzhalter) {
				for (MeldungstextPanelListener meldungstextPanelListener : meldungstextPanelListenerList) {
					meldungstextPanelListener.platzhalterEinfuegen(platzhalter);
					MeldungstextPanel.this.platzhalterEinfuegen(platzhalter);
				}
			}

		});

		/*		=================================		Kontextmenu 	=================================		*/

		platzhalterMenu = new PlatzhalterMenu(this.launcherInterface, this);
		// The menu was given this panel as its PlatzhalterEinfuegenListener, so its choices can
		// arrive in platzhalterEinfuegen.
		editorPanel.addAditionalItemToContextMenu(platzhalterMenu);

		/*		=================================		Fensterzusammenbau 	=================================		*/

		setMeldetext("");

		// Cell 0,0 is the filling row and 0,1 the preferred-height row from the layout above.
		add(editorPanel, "0,0");
		add(bottomPanel, "0,1");
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		editorPanel.setEnabled(enabled);
		bottomPanel.setEnabled(enabled);
	}

	@Override
	public void setEMPSModulAbbildId(String moduleAbbildId, ModulabbildArgs... moduleAbbildArgs) {
		super.setEMPSModulAbbildId(moduleAbbildId, moduleAbbildArgs);

		editorPanel.setEMPSModulAbbildId(moduleAbbildId, moduleAbbildArgs);
		bottomPanel.setEMPSModulAbbildId(moduleAbbildId, moduleAbbildArgs);
		platzhalterMenu.setEMPSModulAbbildId(moduleAbbildId, moduleAbbildArgs);
	}

	public void addMeldungstextPanelListener(MeldungstextPanelListener meldungstextPanelListener) {
		meldungstextPanelListenerList.add(meldungstextPanelListener);
	}

	public void removeMeldungstextPanelListener(MeldungstextPanelListener meldungstextPanelListener) {
		meldungstextPanelListenerList.remove(meldungstextPanelListener);
	}

	/**
	 * Has side effects on every call: it sets the save action and notifies listeners of isUnsaved,
	 * so even the query isMeldetextChanged fires events.
	 */
	private boolean checkForTextChanges() {
		// Unchanged cases: editor text null, equal to the baseline, or empty while the baseline is
		// null. Example: baseline "Hallo" and editor "Hallo!" give true and enable saving; editor
		// "" with baseline null gives false.
		if (getMeldetext() == null || getMeldetext().equals(meldetext) || (getMeldetext().equals("") && meldetext == null)) {
			bottomPanel.setSpeicherActionEnabled(false);

			for (MeldungstextPanelListener meldungstextPanelListener : meldungstextPanelListenerList) {
				meldungstextPanelListener.isUnsaved(false);
			}

			return false;
		} else {
			bottomPanel.setSpeicherActionEnabled(true);

			for (MeldungstextPanelListener meldungstextPanelListener : meldungstextPanelListenerList) {
				meldungstextPanelListener.isUnsaved(true);
			}

			return true;
		}
	}

	public boolean isMeldetextChanged() {
		return checkForTextChanges();
	}

	public void setMeldetext(String meldetext) {
		this.editorPanel.setText(meldetext);
		// The baseline is read back from the editor rather than taken from the argument, so it has
		// the same form as getMeldetext and an unedited text compares equal.
		this.meldetext = editorPanel.getTextEinzeilig();

		checkForTextChanges();
	}

	public void setMeldungstextWithoutSaving(String meldungstext) {
		// Leaves the baseline alone, so later checks compare this text with the last setMeldetext
		// value and report it as changed if it differs.
		this.editorPanel.setText(meldungstext);
	}

	public String getMeldetext() {
		return this.editorPanel.getTextEinzeilig();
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

	public void setNeu(boolean isNeu) {
		bottomPanel.setNeu(isNeu);
	}

	public void setPlatzhalter(List<MdmPlatzhalterInterface> platzhalterList) {
		bottomPanel.setPlatzhalter(platzhalterList);
		// The bottom panel and the context menu get the same list.
		platzhalterMenu.setPlatzhalter(platzhalterList, this);
	}

	@Override
	public void platzhalterEinfuegen(String platzhalter) {
		// Vor dem Einfuegen das, von selStart und selEnd, umspannende Intervall loeschen
		int selStart = this.editorPanel.getSelectionStart();
		int selEnd = this.editorPanel.getSelectionEnd();

		try {
			this.editorPanel.getDocument().remove(selStart, selEnd - selStart);
			this.editorPanel.getDocument().insertString(selStart, platzhalter, null);
		} catch (BadLocationException badLocationException) {
			log.error("EXCEPTION: MeldungstextPanel ---> insertText(String)\n\t"
					+ "BadLocationException. " + "DIESE EXCEPTION SOLLTE KEIN PROBLEM DARSTELLEN!!!");
		}
	}

}
