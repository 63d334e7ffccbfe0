/*
 * Shows a titled pair of radio buttons, Korrektur and Neu, for choosing between a surface
 * correction of a text and a new text. Both buttons sit in one ButtonGroup, so only one can be
 * selected at a time. Callers read and set the choice through isKorrektur/isNeu and their setters.
 * Enable state and the module mapping id are forwarded to both buttons so the group acts as one
 * unit. The border title can be replaced, hidden and later restored.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

/**
 * Ermöglicht es festzulegen, ob bei einem Text nur oberflächliche oder
 * inhaltliche Änderungen vorgenommen werden dürfen.
 *
 */
public class AenderungsModusPanel extends JMABPanel {

	private static final long serialVersionUID = -207183431244232415L;

	/**
	 * Static, so it is shared by all instances and overwritten with the translated caption each
	 * time a panel is constructed; setBorderVisible falls back to it when no titled border is
	 * present.
	 */
	private static String DEFAULT_LABEL_TEXT;

	private final LauncherInterface launcherInterface;

	private final JMABRadioButton betreffKorrekturRadioButton;
	private final JMABRadioButton betreffNeuRadioButton;

	private final Translator translator;

	public AenderungsModusPanel(final LauncherInterface launcher) {
		super(launcher);

		launcherInterface = launcher;
		translator = launcherInterface.getTranslator();

		DEFAULT_LABEL_TEXT = launcherInterface.getTranslator()
				.translate("Änderungsmodus");
		// The same translated HTML tooltip is set on the panel and on both buttons, so hovering
		// anywhere in the group shows it.
		final String tooltiptext = launcherInterface.getTranslator()
				.translate(
						"<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>&#196;nderungsmodus:</b></p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Der &#196;nderungsmodus wird ben&#246;tigt um festzulegen, ob bei einem Text nur</p><p style=\"margin-top: 0\" align=\"left\">oberfl&#228;chliche oder inhaltliche &#196;nderungen vorgenommen werden.</p><p style=\"margin-top: 0\" align=\"left\"></p><ol><li><p style=\"margin-top: 0\" align=\"left\"><b>Korrektur (oberfl&#228;chliche &#196;nderungen)</b></p><p style=\"margin-top: 0\" align=\"left\">Mit dem Radiobutton Korrektur wird eine oberfl&#228;chliche &#196;nderung</p><p style=\"margin-top: 0\" align=\"left\">vorgenommen. In diesem Modus d&#252;rfen keine inhaltlichen &#196;nderungen</p><p style=\"margin-top: 0\" align=\"left\">vorgenommen werden. </p><p style=\"margin-top: 0\" align=\"left\"><u>Bestehende Meldungen mit diesem Text werden <b>ebenfalls</b> ge&#228;ndert.</u></p><p style=\"margin-top: 0\" align=\"left\"></p></li><li><p style=\"margin-top: 0\" align=\"left\"><b>Neu (inhaltliche &#196;nderungen)</b></p><p style=\"margin-top: 0\" align=\"left\">Mit dem Radiobutton Neu wird eine inhaltliche &#196;nderung vorgenommen.</p><p style=\"margin-top: 0\" align=\"left\">Es wird ein komplett neuer Text angelegt. Alle Sprachen m&#252;ssen</p><p style=\"margin-top: 0\" align=\"left\">&#252;berarbeitet werden. </p><p style=\"margin-top: 0\" align=\"left\"><u>Bestehende Meldungen mit diesem Text werden <b>nicht</b> ge&#228;ndert und</u></p><p style=\"margin-top: 0\" align=\"left\"><u>k&#246;nnen auch zuk&#252;nftig nicht mehr ge&#228;ndert werden.</u></p></li></ol></body></html>");

		// Two equally wide FILL columns and a single row 23 pixels high; the constraints "0,0" and
		// "1,0" below are column,row, which places Korrektur on the left and Neu on the right.
		setLayout(new TableLayout(new double[][] { { TableLayout.FILL,
				TableLayout.FILL }, { 23 } }));

		setBorder(BorderFactory.createTitledBorder(DEFAULT_LABEL_TEXT));
		setToolTipText(tooltiptext);

		betreffKorrekturRadioButton = new JMABRadioButton(launcher,
				translator.translate("Korrektur"));
		betreffKorrekturRadioButton.setToolTipText(tooltiptext);
		betreffNeuRadioButton = new JMABRadioButton(launcher,
				translator.translate("Neu"));
		betreffNeuRadioButton.setToolTipText(tooltiptext);

		// The group keeps the two buttons mutually exclusive; since one is selected below and
		// nothing here deselects directly, exactly one stays selected and isNeu is the opposite of
		// isKorrektur.
		final ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(betreffKorrekturRadioButton);
		buttonGroup.add(betreffNeuRadioButton);

		// Korrektur is the initial choice, so a freshly built panel reports isKorrektur() as true.
		betreffKorrekturRadioButton.setSelected(true);

		add(betreffKorrekturRadioButton, "0,0");
		add(betreffNeuRadioButton, "1,0");
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// The buttons are switched explicitly because a Swing container's setEnabled does not
		// propagate to its children.
		super.setEnabled(enabled);

		betreffKorrekturRadioButton.setEnabled(enabled);
		betreffNeuRadioButton.setEnabled(enabled);
	}

	@Override
	public void setEMPSModulAbbildId(final String eMPSModulAbbildId,
			final ModulabbildArgs... args) {
		// The id and args are passed unchanged to the panel and both buttons, so all three share
		// the same mapping.
		super.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		betreffKorrekturRadioButton.setEMPSModulAbbildId(eMPSModulAbbildId, args);
		betreffNeuRadioButton.setEMPSModulAbbildId(eMPSModulAbbildId, args);
	}

	public void setBorderLabelText(final String labelText) {
		setBorder(BorderFactory.createTitledBorder(translator.translate(labelText)));
	}

	/**
	 * Showing rebuilds a titled border, keeping the current title when a TitledBorder is present,
	 * for example one set by setBorderLabelText. Hiding sets the border to null, which drops that
	 * title. A later show then finds no TitledBorder and falls back to the default caption.
	 */
	public void setBorderVisible(final boolean isBorderVisible) {
		if (isBorderVisible) {
			if (getBorder() instanceof TitledBorder) {
				final TitledBorder titledBorder = (TitledBorder) getBorder();
				final String title = titledBorder.getTitle();
				setBorder(BorderFactory.createTitledBorder(title));
			} else {
				setBorder(BorderFactory.createTitledBorder(translator.translate(DEFAULT_LABEL_TEXT)));
			}
		} else {
			setBorder(null);
		}
	}

	public boolean isKorrektur() {
		return betreffKorrekturRadioButton.isSelected();
	}

	/**
	 * Passing false selects Neu rather than merely clearing Korrektur, so setKorrektur(false) has
	 * the same effect as setNeu(true).
	 */
	public void setKorrektur(final boolean isKorrektur) {
		if (isKorrektur) {
			betreffKorrekturRadioButton.setSelected(true);
		} else {
			betreffNeuRadioButton.setSelected(true);
		}
	}

	public boolean isNeu() {
		return betreffNeuRadioButton.isSelected();
	}

	/**
	 * Mirror of setKorrektur: setNeu(false) selects Korrektur.
	 */
	public void setNeu(final boolean isNeu) {
		if (isNeu) {
			betreffNeuRadioButton.setSelected(true);
		} else {
			betreffKorrekturRadioButton.setSelected(true);
		}
	}
}
