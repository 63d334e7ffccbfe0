/*
 * Dialog for entering a name and a description, laid out in one column with the name field above a
 * description panel and OK/Abbrechen buttons. After the dialog closes, the caller reads the
 * entered values through getTextName and getTextBeschreibung. The required-field interface applies
 * only to the name field.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;

import java.awt.Window;

/**
 * {@link DialogNameBeschreibung} ist ein {@link AdmileoDialog} zum editieren des Namens und der Beschreibung eines Objekts.
 */
public class DialogNameBeschreibung extends AdmileoDialog implements IPflichtFeld {

	private static final long serialVersionUID = 1L;
	/**
	 * Translated once, when the class is loaded.
	 */
	private final static String TITEL = new TranslatableString("Name und Beschreibung").getString();

	private final AscTextField<String> textFieldName;
	private final AdmileoBeschreibungsPanel beschreibungsPanel;

	public DialogNameBeschreibung(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		// One column filling the width and two rows at preferred height: the name goes in cell 0,0
		// and the description in cell 0,1.
		final double[][] size = { {JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}};
		final JMABPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new JxTableLayout(size));

		final String captionName = getTranslator().translate("Name");
		textFieldName = new TextFieldBuilderText(launcherInterface, getTranslator()).caption(captionName).get();
		textFieldName.setToolTipText(captionName, getTranslator().translate("Geben Sie hier den Namen bzw. die Bezeichnung des Elements an."));

		final String captionBeschreibung = getTranslator().translate("Beschreibung");
	    // The description panel is given the parent window rather than this dialog.
	    beschreibungsPanel = new AdmileoBeschreibungsPanel(parent, moduleInterface, launcherInterface);
	    beschreibungsPanel.setCaptionTranslated(captionBeschreibung);
	    beschreibungsPanel.setToolTipText(captionBeschreibung, getTranslator().translate("Geben Sie hier die Beschreibung des Elements an."));

		mainPanel.add(textFieldName, "0,0");
		mainPanel.add(beschreibungsPanel, "0,1");

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		setSpaceArroundMainPanel(true);

		// The packed size becomes the minimum size, so the dialog cannot be made smaller than its
		// layout needs.
		pack();
		setMinimumSize(getSize());

		setTitle(TITEL);
	}

	public String getTextName() {
		return textFieldName.getValue();
	}

	public String getTextBeschreibung() {
		return beschreibungsPanel.getText();
	}

	/**
	 * The required flag and hasValue check only the name; an empty description never counts.
	 */
	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		textFieldName.setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return textFieldName.getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return textFieldName.hasValue();
	}
}
