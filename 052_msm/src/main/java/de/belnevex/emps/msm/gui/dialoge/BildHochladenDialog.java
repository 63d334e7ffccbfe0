/*
 * Shows an image editor in an OK/Cancel dialog and exposes the result through getBild. The
 * constructor stores the initial image, builds the layout, packs and shows the dialog itself. On
 * OK the edited image is encoded to bytes and, only if that encoding fits into 100 KB, decoded
 * back into bild; Cancel, an oversized image or a read error leave bild at its previous value.
 */
package de.belnevex.emps.msm.gui.dialoge;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.PanelBildEditor;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Component;
import java.awt.Image;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public class BildHochladenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;
	
	private PanelBildEditor centerPanel;
	/**
	 * Result returned by getBild; starts as the constructor argument and is replaced only on a
	 * successful OK.
	 */
	private Image bild;
	
	
	
	public BildHochladenDialog(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface, Image bild) {
		super(owner, moduleInterface, launcherInterface);
		
		this.bild = bild;
		initLayout();
	}



	private void initLayout() {
		setTitle(this.translate("Bild hochladen"), "");
		setIcon(getGraphic().getIconsForEditor().getIEditorBildEinfuegen().getIconAdd());
		
		setSpaceArroundMainPanel(true);
		getMainPanel().add(getPanel());

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if(CommandActions.ABBRECHEN.equals(commandAction)) {
					exitDialog();
				}
				
				if(CommandActions.OK.equals(commandAction)) {
					// centerPanel is not null here because initLayout created it through getPanel
					// before adding the listener.
					final Image image = centerPanel.getBild();
					final ImageIcon imageIcon = new ImageIcon(image);
					JxImageIcon jxImageIcon = new JxImageIcon(imageIcon);
					final byte[] stream = jxImageIcon.getByte();
					// The limit is 1024 * 100 = 102400 bytes; a larger encoding is dropped without
					// any message and the dialog simply closes.
					if(stream.length <= 1024 * 100) { // nur Bilder bis 100 KB übernehmen
						final InputStream is = new ByteArrayInputStream(stream);
						try {
							// On IOException the empty catch leaves bild at its earlier value.
							bild = ImageIO.read(is);
						} catch (final IOException e) {}
					}
					exitDialog();
				}
			}
		});
		
		
		// The dialog is sized to the editor panel and made visible from within the constructor.
		pack();
		setVisible(true);
	}
	
	private void exitDialog() {
		// Used by both buttons: hides the window, then releases it.
		setVisible(false);
		dispose();
	}
	

	public Image getBild() {
		return bild;
	}
	
	private Component getPanel() {
		if(centerPanel == null) {
			centerPanel = new PanelBildEditor(getLauncherInterface());
			centerPanel.setVordefinierteMaximumSize();
		}
		return centerPanel;
	}

}
