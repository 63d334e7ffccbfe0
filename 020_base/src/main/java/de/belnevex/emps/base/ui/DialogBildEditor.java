/*
 * Lets the user edit an image in a PanelBildEditor and, on OK, stores it as the given person's
 * private picture. The constructor builds the panel, registers the action handler, sizes the
 * dialog and shows it. The handler converts the panel's image to bytes through JxImageIcon and
 * keeps it only if it fits the size limit. Any command then disposes the dialog.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;

import javax.swing.ImageIcon;

public class DialogBildEditor extends AdmileoDialog {
	private final LauncherInterface launcherInterface;
	private PanelBildEditor centerPanel;
	private final Person person;


	public DialogBildEditor(Window owner, ModuleInterface moduleInterface,
            LauncherInterface launcherInterface, final Person person) {
		super(owner, moduleInterface, launcherInterface);
        this.launcherInterface = launcherInterface;
        this.person = person;

        this.setTitle(translate("Bild hochladen"), translate("für ") + person.getFullName());
        this.setIcon(getGraphic().getIconsForEditor().getIEditorBildEinfuegen().getIconAdd());
        this.setSpaceArroundMainPanel(true);
        this.getMainPanel().add(getCentralPane());
        this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
        this.addDoActionListenerList(new DoActionListener() {

        			@Override
        			public void doActionAndDispose(CommandActions commandAction) {

        				switch (commandAction) {
        				// HINZUFUEGEN has no body of its own and falls through to the OK handling.
        				case HINZUFUEGEN: //OK
        				case OK: {

        					Image image = centerPanel.getBild();
                                            ImageIcon imageIcon = new ImageIcon(image);
                                            JxImageIcon jxImageIcon = new JxImageIcon(imageIcon);
                                            byte[] imageBytes = jxImageIcon.getByte();

                                            // The limit is 100 * 1024 = 102400 bytes. A larger
                                            // image is not stored and no message is shown, but the
                                            // dialog still closes.
                                            if (imageBytes.length <= 100 * 1024) {
                                                    person.setPrivatePic(imageBytes);
                                            }
                                            break;
        				}
        				}

        				// This runs for every command, including cancel, so the dialog always
        				// closes after any action.
        				dispose();

        			}
        		});

        pack();
        Dimension size = getSize();
        // Uses the packed size as the minimum, so the user cannot shrink the dialog below its
        // laid-out size.
        setMinimumSize(size);
        setVisible(true);
  }
    
	private Component getCentralPane() {
            // The panel is created lazily and cached. The constructor's call creates it before the
            // action handler can run, so centerPanel is set when OK reads the image.
            if (centerPanel == null) {
                centerPanel = new PanelBildEditor(launcherInterface);
                centerPanel.setVordefinierteMaximumSize();
            }
            return centerPanel;
	}
	
	
}
