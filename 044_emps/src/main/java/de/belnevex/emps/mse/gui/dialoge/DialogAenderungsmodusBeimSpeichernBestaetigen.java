/*
 * Shows a save confirmation that displays the changed text, a hint on choosing the right change
 * mode, the change-mode panel and a checkbox to stop the dialog appearing for the rest of the
 * session. The changed text appears either as a subject in a read-only text field or as message
 * text in a disabled editor, switched by a CardLayout. A caller typically calls setText and
 * setIsKorrektur, shows the dialog, then reads isOkButtonPressed and isKorrektur. The static flag
 * DIESE_NACHRICHT_NICHT_MEHR_ANZEIGEN is shared by every instance; setVisible(true) returns
 * without showing while it is set. The checkbox writes the flag and notifies registered listeners,
 * and this class is itself such a listener, so instances can keep each other's checkbox in step.
 */
package de.belnevex.emps.mse.gui.dialoge;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.ParentModalDialog;
import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.AenderungsModusPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.PlatzhalterMerger;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.mse.utils.ZusaetzlichenSpeicherdialogAnzeigenListener;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;

/**
 * Dialog, um den Änderungsmodus beim Speichern zu bestätigen
 */
public class DialogAenderungsmodusBeimSpeichernBestaetigen extends ParentModalDialog implements ZusaetzlichenSpeicherdialogAnzeigenListener{

	private final LauncherInterface launcherInterface;
	private final Frame parent;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;
	private JMABPanel cardPanel;
	private JxTextField betreffTextField;
	private JxLabel meldetextLabel;
	private AdmileoEditorPanel meldetextPanel;

	private final AscTextPaneHtml aenderungsHinweisTextPaneHTML;
	private final AenderungsModusPanel aenderungsModusPanel;
	private JMABCheckBox nachrichtNichtMehrAnzeigenCheckbox;
	/**
	 * Receives the checkbox state on every change; a listener added twice is notified twice, and
	 * remove drops only its first occurrence.
	 */
	private final List<ZusaetzlichenSpeicherdialogAnzeigenListener> zusaetzlichenSpeicherdialogAnzeigenListenerList;
	private final ModuleInterface moduleInterface;
	/**
	 * Static and public, so one value holds for all instances; it starts false, so the dialog
	 * shows until a user ticks the checkbox.
	 */
	public static boolean DIESE_NACHRICHT_NICHT_MEHR_ANZEIGEN = false;


	public DialogAenderungsmodusBeimSpeichernBestaetigen(Frame parent, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(parent, TranslatorTexteMse.TEXT_SPEICHERN(true), true);
		this.launcherInterface = launcherInterface;
		this.parent = parent;
		this.moduleInterface = moduleInterface;

		this.zusaetzlichenSpeicherdialogAnzeigenListenerList = new LinkedList<>();

		this.setLayout(new BorderLayout());
		// Closing hides the dialog through the overridden setVisible(false), which clears the
		// shown text and keeps the instance for reuse.
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		this.setLocationRelativeTo(parent);

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, true);
		okAbbrechenButtonPanel.setAbbrechenButtonText(TranslatorTexteMse.ABBRECHEN(true));
		okAbbrechenButtonPanel.setOkButtonText(TranslatorTexteMse.OK(true));

		this.add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(this.launcherInterface.
					getGraphic().getIconsForNavigation().getSave(), new Dimension(500, 70),
					TranslatorTexteMse.TEXT_SPEICHERN(true), JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// Four rows, each at preferred height, filled in order by the card panel, hint panel,
		// change-mode panel and checkbox panel.
		panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][] {
		        {TableLayout.FILL},
		        {TableLayout.PREFERRED,TableLayout.PREFERRED, TableLayout.PREFERRED,TableLayout.PREFERRED}}));
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());

		JMABPanel panel = new JMABPanel(launcherInterface, new TableLayout(new double[][] {
		        {TableLayout.FILL},
		        {TableLayout.PREFERRED}}));
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.RICHTIGER_AENDERUNGSMODUS(true)));
		aenderungsHinweisTextPaneHTML = new AscTextPaneHtml(launcherInterface, launcherInterface.getTranslator());
		aenderungsHinweisTextPaneHTML.setText(TranslatorTexteMse.AENDERUNGMODUS_HINWEISTEXT(true));
		// Disabled so the hint is shown but cannot be edited.
		aenderungsHinweisTextPaneHTML.setEnabled(false);
		aenderungsHinweisTextPaneHTML.setBorder(null);

		panel.add(aenderungsHinweisTextPaneHTML, "0,0");

		aenderungsModusPanel = new AenderungsModusPanel(launcherInterface);

		//Jetzt wird alles zusammengesetzt.
		panelFormular.add(getCardPanel(),"0,0");
		panelFormular.add(panel, "0,1");
		panelFormular.add(aenderungsModusPanel, "0,2");
		panelFormular.add(getNachrichtNichtMehrAnzeigenPanel(), "0,3");
		this.add(panelFormular, BorderLayout.CENTER);
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(cardPanel, true);
		pack();
	}

	/**
	 * Builds the titled checkbox panel; each toggle writes the static flag and passes the new
	 * value to every registered listener.
	 */
	private JMABPanel getNachrichtNichtMehrAnzeigenPanel() {
		JMABPanel panel = new JMABPanel(launcherInterface, new TableLayout(new double[][] {
		        {TableLayout.FILL},
		        {TableLayout.PREFERRED}}));
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.ZUSAETZLICHEN_SPEICHERDIALOG_ANZEIGEN(true)));

		this.nachrichtNichtMehrAnzeigenCheckbox = new JMABCheckBox(launcherInterface, TranslatorTexteMse.NACHRICHT_WAEHREND_DIESER_SITZUNG_NICHT_MEHR_ANZEIGEN(true));
		this.nachrichtNichtMehrAnzeigenCheckbox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// The cast holds because this listener is only added to the checkbox.
				DIESE_NACHRICHT_NICHT_MEHR_ANZEIGEN = ((JMABCheckBox)e.getSource()).isSelected();

				for(ZusaetzlichenSpeicherdialogAnzeigenListener listener : zusaetzlichenSpeicherdialogAnzeigenListenerList) {
					listener.zusaetzlichenSpeicherdialogAnzeigenChanged(DIESE_NACHRICHT_NICHT_MEHR_ANZEIGEN);
				}
			}
		});
		panel.add(nachrichtNichtMehrAnzeigenCheckbox, "0,0");
		return panel;
	}

	/**
	 * The card keys "betreff" and "meldetext" must match those used in setIsBetreff, which picks
	 * the visible card by them.
	 */
	private JMABPanel getCardPanel() {
		cardPanel = new JMABPanel(launcherInterface, new CardLayout());
		cardPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.GEAENDERTER_TEXT(true)));
		betreffTextField = new JxTextField(launcherInterface, TranslatorTexteMse.BETREFF(true), TranslatorTexteMse.getTranslator(), JxTextField.MAX_CHARACTER_ENDLESS, 0);
		betreffTextField.setEditable(false);

		JMABPanel panel = new JMABPanel(launcherInterface, new TableLayout(new double[][]{
			{TableLayout.FILL},
			{23, TableLayout.FILL}}));
		meldetextLabel = new JxLabel(launcherInterface, TranslatorTexteMse.BESCHREIBUNG(true));
		meldetextPanel = new AdmileoEditorPanel(this, moduleInterface, launcherInterface);
		meldetextPanel.setPreferredSize(new Dimension(100, 225));
		meldetextPanel.setEnabled(false);

		panel.add(meldetextLabel, "0, 0");
		panel.add(meldetextPanel, "0, 1");

		cardPanel.add(betreffTextField, "betreff");
		cardPanel.add(panel, "meldetext");
		return cardPanel;
	}
	/**
	 * A show request while the session flag is set returns at once, so nothing is displayed and
	 * isOkButtonPressed reports whatever state the button panel already has. A hide request always
	 * passes and first empties both text fields so old text does not appear on the next show.
	 */
	@Override
	public void setVisible(boolean visible) {
		if(DIESE_NACHRICHT_NICHT_MEHR_ANZEIGEN && visible) {
			return;
		}
		if(!visible){
			betreffTextField.setText("");
			meldetextPanel.setText("");
		}
		setLocationRelativeTo(parent);
		super.setVisible(visible);
	}

	public void addZusaetzlichenSpeicherdialogAnzeigenListener(ZusaetzlichenSpeicherdialogAnzeigenListener listener) {
		this.zusaetzlichenSpeicherdialogAnzeigenListenerList.add(listener);
	}
	public void removeZusaetzlichenSpeicherdialogAnzeigenListener(ZusaetzlichenSpeicherdialogAnzeigenListener listener) {
		this.zusaetzlichenSpeicherdialogAnzeigenListenerList.remove(listener);
	}

	/**
	 * Switches the card first, then fills the chosen component with the text after
	 * PlatzhalterMerger replaces placeholders. The label becomes " <subject or description>
	 * (<translated language name>)", so sprache must not be null.
	 */
	public void setText(boolean isBetreff, String text, Sprachen sprache) {
		setIsBetreff(isBetreff);
		if(isBetreff){
			setBetreff(PlatzhalterMerger.getInstance(launcherInterface).replaceAllKuerzelDurchTexte(text, true));
			betreffTextField.setLabelText(" " + TranslatorTexteMse.BETREFF(true) + " (" + TranslatorTexteMse.translate(sprache.getName(), true) + ")");
		}else{
			setMeldetext(PlatzhalterMerger.getInstance(launcherInterface).replaceAllKuerzelDurchTexte(text, true));
			meldetextLabel.setText(" " + TranslatorTexteMse.BESCHREIBUNG(true) + " (" + TranslatorTexteMse.translate(sprache.getName(), true) + ")");
		}
	}

	/**
	 * pack runs last and sizes the window from preferred sizes, so the card panel's preferred
	 * height (65 for a subject, 225 for message text) decides how tall the dialog ends up.
	 */
	public void setIsBetreff(boolean isBetreff) {
		if (isBetreff) {
			((CardLayout) cardPanel.getLayout()).show(cardPanel, "betreff");
			this.setSize(420, 372);
			cardPanel.setPreferredSize(new Dimension(410, 65));
			pack();
		} else {
			((CardLayout) cardPanel.getLayout()).show(cardPanel, "meldetext");
			this.setSize(420, 532);
			cardPanel.setPreferredSize(new Dimension(410, 225));
			pack();
		}
	}

	public void setBetreff(String text){
		this.betreffTextField.setText(text);
	}

	public void setMeldetext(String meldetext) {
		meldetextPanel.setText(meldetext);
	}

	/**
	 * Gibt zurück, ob 'Ok' gedrückt wurde.
	 */
	public boolean isOkButtonPressed(){
		// Meaningful once the dialog has been closed by one of its buttons.
		return this.okAbbrechenButtonPanel.getOkButtonPressed();
	}
	/**
	 * When two dialogs listen to each other, ticking A notifies B; B sets the flag and calls
	 * setSelected, whose item listener notifies A; A's checkbox already matches, so the check
	 * below stops the exchange there.
	 */
	@Override
	public void zusaetzlichenSpeicherdialogAnzeigenChanged(boolean isDieseNachrichtNichtMehrAnzeigen) {
		DIESE_NACHRICHT_NICHT_MEHR_ANZEIGEN = isDieseNachrichtNichtMehrAnzeigen;
		if(nachrichtNichtMehrAnzeigenCheckbox.isSelected() != isDieseNachrichtNichtMehrAnzeigen) {
			nachrichtNichtMehrAnzeigenCheckbox.setSelected(DIESE_NACHRICHT_NICHT_MEHR_ANZEIGEN);
		}
	}

	/**
	 * Reads the mode chosen in the change-mode panel, usually after the dialog has closed.
	 */
	public boolean isKorrektur() {
		return aenderungsModusPanel.isKorrektur();
	}

	public void setIsKorrektur(boolean isKorrektur) {
		aenderungsModusPanel.setKorrektur(isKorrektur);
	}
}
