/*
 * Edits a message subject in one text field above a BottomPanel and tracks whether the field
 * differs from the last subject stored through setBetreff. Every document change, every Ctrl+S
 * press and every isBetreffChanged call runs checkForTextChanges. That check turns the save button
 * on or off and tells each registered BetreffPanelListener whether there are unsaved edits. Save,
 * standard-text and placeholder events from the BottomPanel are relayed to these listeners.
 * Placeholders are also inserted into the field, at the current selection or at the selection
 * saved when the field last lost focus.
 */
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

public class BetreffPanel extends JMABPanel implements PlatzhalterEinfuegenListener
{
	private static final Logger log = LoggerFactory.getLogger(BetreffPanel.class);
	private static final long serialVersionUID = -1205253113372075110L;
	private LauncherInterface launcherInterface;
	/**
	 * Selection recorded by the input verifier when focus leaves the field; both start at 0 and
	 * are read by platzhalterEinfuegen whenever the field does not own focus.
	 */
	private int selectionEnd, selectionStart;
	private JMABTextField betreffTextField;
	private BottomPanel bottomPanel;
	private PlatzhalterMenu platzhalterMenu;
	private List<BetreffPanelListener> betreffPanelListenerList;
	/**
	 * Baseline subject, set only by setBetreff and null until then; the field text is compared
	 * with it to decide whether there are unsaved changes.
	 */
	private String betreff;

	public BetreffPanel(LauncherInterface launcher, boolean showAenderungsmodus, boolean showPlatzhalter, boolean showStandardtext, boolean showSpeichern)
	{
		super(launcher);
		this.launcherInterface = launcher;
		Translator translator = launcherInterface.getTranslator();
		betreffPanelListenerList = new LinkedList<BetreffPanelListener>();
		setLayout(new TableLayout(new double[][]{{TableLayout.FILL }, {23, TableLayout.PREFERRED }}));

		setBorder(BorderFactory.createTitledBorder(translator.translate("Betreff")));

		betreffTextField = new JMABTextField(launcher);

		betreffTextField.addKeyListener( new KeyAdapter(){
			@Override
			public void keyPressed(KeyEvent e)
			{
				// checkForTextChanges is evaluated last, so it only runs on Ctrl+S, and the save
				// is broadcast only when the text differs from the baseline.
				if(e.getKeyCode() == KeyEvent.VK_S && e.isControlDown() && checkForTextChanges())
				{
					for(BetreffPanelListener betreffPanelListener : betreffPanelListenerList)
					{
						betreffPanelListener.speichern();
					}
				}

			}
		});

		// Swing consults the verifier when focus is about to leave the field; it is used here only
		// to record the selection and returns true, so focus is never held back.
		betreffTextField.setInputVerifier( new InputVerifier()
		{
			@Override
			public boolean verify(JComponent input) 
			{
				if( input instanceof JMABTextField)
				{
					JMABTextField tf = (JMABTextField)input;
					selectionStart = tf.getSelectionStart();
					selectionEnd = tf.getSelectionEnd();
				}

				return true;
			}
		});

		// Every edit, including programmatic setText calls, re-evaluates the change state.
		betreffTextField.getDocument().addDocumentListener(new DocumentListener(){
			@Override
			public void changedUpdate(DocumentEvent e) {
				checkForTextChanges();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				checkForTextChanges();
			}
			@Override
			public void removeUpdate(DocumentEvent e) {
				checkForTextChanges();
			}
		});

		// The four flags only decide which sub-panels the bottom panel lays out.
		bottomPanel = new BottomPanel(launcher, showAenderungsmodus, showPlatzhalter, showStandardtext, showSpeichern);
		bottomPanel.addBottomPanelListener(new BottomPanelListener() {
			@Override
			public void speichern() {
				for(BetreffPanelListener betreffPanelListener : betreffPanelListenerList)
				{
					betreffPanelListener.speichern();
				}
			}
			@Override
			public void standardtextEinfuegen() {
				for(BetreffPanelListener betreffPanelListener : betreffPanelListenerList)
				{
					betreffPanelListener.standardtextEinfuegen();
				}
			}

			@Override
			public void platzhalterEinfuegen(String text) {
				for(BetreffPanelListener betreffPanelListener : betreffPanelListenerList)
				{
					betreffPanelListener.platzhalterEinfuegen(text);
				}
				// Listeners are told first, then the text is inserted into this panel's own field.
				BetreffPanel.this.platzhalterEinfuegen(text);
			}
		});

		// The menu receives this panel, which implements PlatzhalterEinfuegenListener, and is
		// attached as an extra item to the field's text context menu.
		platzhalterMenu = new PlatzhalterMenu(this.launcherInterface, this);			
		TextComponentMenuEventQueue.addAditionalItem(betreffTextField, platzhalterMenu);
		// This runs after the document listener is registered while betreff is still null, so the
		// initial text counts as a change and enables the save button; the listener list is still
		// empty, so no one is notified.
		betreffTextField.setText("Betreff");

		add(betreffTextField, "0,0");
		add(bottomPanel, "0,1");
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Only editability follows the flag and the field itself is always left enabled; the
		// bottom panel's setEnabled then sets the save button state directly.
		betreffTextField.setEditable(enabled);
		betreffTextField.setEnabled(true);
		bottomPanel.setEnabled(enabled);
	}

	@Override
	public void setEMPSModulAbbildId(String eMPSModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		betreffTextField.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		bottomPanel.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		platzhalterMenu.setEMPSModulAbbildId(eMPSModulAbbildId, args);
	}

	public void addBetreffPanelListener(BetreffPanelListener listener) {
		betreffPanelListenerList.add(listener);
	}

	public void removeBetreffPanelListener(BetreffPanelListener listener) {
		betreffPanelListenerList.remove(listener);
	}

	private boolean checkForTextChanges()
	{
		// Unsaved means the text differs from the baseline, except that an empty field against a
		// null baseline counts as unchanged. For example, baseline "Fehler" with text "Fehler 2"
		// gives true, while baseline null with text "" gives false. Either way, the save button
		// and every listener's isUnsaved are updated on each call.
		if(getBetreff() != null && !getBetreff().equals(betreff)
				&& !(getBetreff().equals("") && betreff == null))
		{
			bottomPanel.setSpeicherActionEnabled(true);
			for(BetreffPanelListener listener : betreffPanelListenerList)
			{
				listener.isUnsaved(true);
			}
			return true;
		}
		else
		{
			bottomPanel.setSpeicherActionEnabled(false);
			for(BetreffPanelListener listener : betreffPanelListenerList)
			{
				listener.isUnsaved(false);
			}
			return false;
		}
	}

	public boolean isBetreffChanged()
	{
		// Not a pure query: it also updates the save button and notifies listeners.
		return checkForTextChanges();
	}

	public String getBetreff() {
		return betreffTextField.getText();
	}

	public void setBetreff(String text) {
		// setText fires document events that compare against the old baseline, so listeners may
		// first hear isUnsaved(true). The baseline is updated only afterwards, and the final check
		// then reports false. A null text leaves the field empty, which against a null baseline is
		// also unchanged.
		betreffTextField.setText(text);
		betreff = text;
		checkForTextChanges();
	}

	public void setBetreffWithoutSaving(String text) {
		// The baseline is left untouched, so a text that differs from it is reported as unsaved by
		// the document listener.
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

	public void setNeu(boolean isNeu) {
		bottomPanel.setNeu(isNeu);
	}

	public void setPlatzhalter(List<MdmPlatzhalterInterface> platzhalterList) {
		bottomPanel.setPlatzhalter(platzhalterList);
		// Placeholders go both to the bottom panel's picker and to the context menu, which again
		// gets this panel as target.
		platzhalterMenu.setPlatzhalter(platzhalterList, this);
	}

	@Override
	public void platzhalterEinfuegen(String text)
	{
		// The live selection is used while the field has focus; otherwise the saved focus-loss
		// selection wins whenever it is non-negative. Example: saved 2..5 on "Hallo" replaces "llo".
		int selStart = betreffTextField.getSelectionStart();
		int selEnd = betreffTextField.getSelectionEnd();
		boolean useSaved = !betreffTextField.isFocusOwner();
		try
		{
			if(useSaved && selectionStart >= 0)
				selStart = selectionStart;
			if(useSaved && selectionEnd >= 0)
				selEnd = selectionEnd;
			// The range is replaced by removing its length and then inserting at its start; a
			// saved range lying beyond the current text raises BadLocationException, which is only
			// logged.
			betreffTextField.getDocument().remove(selStart, selEnd-selStart);
			betreffTextField.getDocument().insertString(selStart, text, null);
		}
		catch(BadLocationException e)
		{
			log.error("EXCEPTION: MeldungstextPanel ---> insertText(String)\n\tBadLocationException. DIESE EXCEPTION SOLLTE KEIN PROBLEM DARSTELLEN!!!");
		}
	}
}
