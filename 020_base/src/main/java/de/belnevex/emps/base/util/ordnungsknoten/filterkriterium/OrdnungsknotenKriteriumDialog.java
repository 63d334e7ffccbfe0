/*
 * Shows a modal dialog where the user picks a filter criterion for ordering nodes and its value
 * range through an OrdnungsknotenKriteriumPanel, with a coloured header above and OK/cancel
 * buttons below. The panel reports validity changes back to the dialog, which then enables or
 * disables OK. Cancelling or closing the window drops the panel and sets the canceled flag. After
 * that, isCanceled reports true and getKriteriumMap returns null.
 */
package de.belnevex.emps.base.util.ordnungsknoten.filterkriterium;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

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
 * <p>OrdnungsknotenKriteriumDialog</p>
 * <p>Dialog zur Auswahl eines Filterkriteriums für Ordnungsknoten.</p> 
 */
public class OrdnungsknotenKriteriumDialog extends JDialog implements InputValidationChangedListener {
	
	private static final long serialVersionUID = 1661895749209636860L;
	private final LauncherInterface launcherInterface;
	private OrdnungsknotenKriteriumPanel kriteriumPanel;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	/**
	 * Set only by the cancel button or the window close, and nothing in this class resets it, so
	 * an instance keeps reporting a cancel once it has happened.
	 */
	private boolean isCanceled = false;
	
	public OrdnungsknotenKriteriumDialog(Frame frame, LauncherInterface launcherInterface, String untranslatedModulName) {
		super(frame);
		this.launcherInterface = launcherInterface;
		launcherInterface.getGraphic();
		Translator translator = launcherInterface.getTranslator();
		setLayout(new BorderLayout());
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setSize(new Dimension(400, 500));
		setLocationRelativeTo(frame);
		// Application modal: while visible, the dialog blocks input to every other window of the
		// application.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setModalExclusionType(Dialog.ModalExclusionType.NO_EXCLUDE);
		
		setHeaderPicture(untranslatedModulName);
		
		// The dialog passes itself as the listener, so the panel's validity changes arrive at
		// inputValidationChanged.
		kriteriumPanel = new OrdnungsknotenKriteriumPanel(launcherInterface, this);
		
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true);
		okAbbrechenButtonPanel.setAbbrechenButtonAction(new AbstractAction() {

			private static final long serialVersionUID = 2766659516252712911L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// Dropping the panel makes getKriteriumMap return null, so a cancelled selection
				// cannot be read back.
				kriteriumPanel = null;
				isCanceled = true;
				close();
			}
		});
		okAbbrechenButtonPanel.setAbbrechenButtonText(translator.translate("Abbrechen"));
		okAbbrechenButtonPanel.setOkButtonText(translator.translate("OK"));
		
		add(kriteriumPanel, BorderLayout.CENTER);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		
		// Closing through the window frame is handled exactly like the cancel button.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				kriteriumPanel = null;
				isCanceled = true;
				close();
			}
		});
	}
	
	public boolean close() {
		setVisible(false);
		dispose();
		return true;
	}
	
	public boolean isCanceled() {
		return isCanceled;
	}
	
	/**
	 * Returns null after a cancel or window close. Otherwise it returns the panel's map, which can
	 * itself be null while no criterion is chosen.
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
		if (validInput) {
			okAbbrechenButtonPanel.setOKButtonEnabled(true);
		} else {
			okAbbrechenButtonPanel.setOKButtonEnabled(false);
		}
	}
	
	/**
	 * Builds the header and adds it at the top of the dialog. Colour type 1 gives red, 3 blue and
	 * 0 green, and any other value keeps the grey picture built first; for example, a module with
	 * colour type 3 gets the blue header.
	 */
	private void setHeaderPicture(String untranslatedModulName) {
		final MeisGraphic graphic = launcherInterface.getGraphic();
		final Translator translator = launcherInterface.getTranslator();
		
		JxImageIcon icon = graphic.getIconsForAnything().getExport();
		JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400,70),
				translator.translate("Filterkriterium wählen"), JxHintergrundPanel.PICTURE_GREY);
		if (launcherInterface.getFarbtypDesModuls(untranslatedModulName) == 1) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400,70),
					translator.translate("Filterkriterium wählen"), JxHintergrundPanel.PICTURE_RED);
		} else if (launcherInterface.getFarbtypDesModuls(untranslatedModulName) == 3) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400,70),
					translator.translate("Filterkriterium wählen"), JxHintergrundPanel.PICTURE_BLUE);
		} else if (launcherInterface.getFarbtypDesModuls(untranslatedModulName) == 0) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400,70),
					translator.translate("Filterkriterium wählen"), JxHintergrundPanel.PICTURE_GREEN);
		}
		add(jP, BorderLayout.NORTH);
	}
}
