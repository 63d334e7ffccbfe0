package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 *	Dialog, in dem ein {@link OrdnungsknotenKriterium} ausgewaehlt werden kann, um eine konkrete Auswahl an Strukturelementen zu realisieren.
 * 	<br><br><b>HOW TO USE:</b> <br>
 * 		<ul>
 * 		<li>erzeugen</li>
 * 		<li>packen</li>
 * 		<li>{@link #setLocationRelativeTo(Component)} angeben</li>
 * 		<li>anzeigen</li>
 *  	<li>warten, bis Nutzer auf "OK" oder "Abbrechen" klickt</li>
 *  	<li>prüfen, ob Nutzer auf "OK" geklickt hat, {@link #isCanceled()}</li>
 * 		<li>Werte aus Dialog holen, {@link #getKriteriumMap()}</li>
 * 	</ul>
 */
public class OrdnungsknotenKriteriumDialog extends JDialog implements InputValidationChangedListener {

	private static final long serialVersionUID = 1661895749209636860L;

	private final LauncherInterface launcherInterface;

	// Control
	private OrdnungsknotenKriteriumPanel kriteriumPanel;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;

	// Interaction
	private boolean isCanceled = false;

	public OrdnungsknotenKriteriumDialog(final Frame owner, final LauncherInterface launcher, final String untranslatedModulToken) {
		super(owner);

		this.launcherInterface = launcher;
		// The return value is ignored; the graphic is fetched again in setHeaderPicture.
		launcher.getGraphic();
		final Translator translator = launcher.getTranslator();

		setLayout(new BorderLayout());
		// The window listener below handles closing itself, so HIDE_ON_CLOSE only hides and leaves
		// cancel handling and dispose to close().
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setSize(new Dimension(400, 500));
		setLocationRelativeTo(owner);
		// Application modal, so setVisible(true) blocks the caller until OK or cancel, as the
		// usage steps in the class comment expect.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setModalExclusionType(Dialog.ModalExclusionType.NO_EXCLUDE);
		// Must run before the panels are added, because it adds the header to the NORTH slot of
		// the BorderLayout set just above.
		setHeaderPicture(untranslatedModulToken);

		kriteriumPanel = new OrdnungsknotenKriteriumPanel(launcher, this);
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcher, this, true);
		okAbbrechenButtonPanel.setAbbrechenButtonAction(new AbstractAction() {

			private static final long serialVersionUID = 2766659516252712911L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Dropping the panel makes getKriteriumMap return null after cancel; the same
				// happens when the window is closed.
				kriteriumPanel = null;
				isCanceled = true;
				close();
			}
		});
		okAbbrechenButtonPanel.setAbbrechenButtonText(translator.translate("Abbrechen"));
		okAbbrechenButtonPanel.setOkButtonText(translator.translate("OK"));

		add(kriteriumPanel, BorderLayout.CENTER);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		addWindowListener(new WindowAdapter() {

			@Override
			public void windowClosing(final WindowEvent e) {
				kriteriumPanel = null;
				isCanceled = true;
				close();
			}
		});
	}

	/**
	 * Always returns true; hides first and then releases the window resources.
	 */
	public boolean close() {
		setVisible(false);
		dispose();
		return true;
	}

	/**
	 * Zeigt an, ob der Benutzer den Dialog mit "Abbrechen" geschlossen hat.
	 *
	 * @return {@code true},  wenn der Benutzer "Abbrechen" gedrueckt hat; {@code false}, wenn er "OK" gedrueckt hat.
	 */
	public boolean isCanceled() {
		return isCanceled;
	}

	/**
	 * Liefert die Werte des gewaehlten Filterkriteriums.
	 *
	 * @return die Kriterium-Map, oder {@code null}, wenn der Dialog abgebrochen wurde
	 */
	public Map<Integer, Object> getKriteriumMap() {
		if (kriteriumPanel != null) {
			return kriteriumPanel.getKriteriumMap();
		} else {
			return null;
		}
	}

	@Override
	public void inputValidationChanged(boolean validInput) {
		// The OK button is enabled only while the selected value panel reports valid input.
		if(validInput) {
			okAbbrechenButtonPanel.setOKButtonEnabled(true);
		} else {
			okAbbrechenButtonPanel.setOKButtonEnabled(false);
		}
	}

	private void setHeaderPicture(final String untranslatedModulToken) {
		final MeisGraphic graphic = launcherInterface.getGraphic();
		final Translator translator = launcherInterface.getTranslator();

		final JxImageIcon icon = graphic.getIconsForAnything().getExport();
		// Grey is the default header; it stays when the module colour type is not 0, 1 or 3.
		JPanel picturePanel = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("Filterkriterium w\u00e4hlen"), JxHintergrundPanel.PICTURE_GREY);

		// Maps colour type 1 to red, 3 to blue and 0 to green.
		if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 1) {
			picturePanel = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("Filterkriterium w\u00e4hlen"), JxHintergrundPanel.PICTURE_RED);
		} else if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 3) {
			picturePanel = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("Filterkriterium w\u00e4hlen"), JxHintergrundPanel.PICTURE_BLUE);
		} else if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 0) {
			picturePanel = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("Filterkriterium w\u00e4hlen"), JxHintergrundPanel.PICTURE_GREEN);
		}

		add(picturePanel, BorderLayout.NORTH);
	}

}
