/*
 * Uploads module images chosen in a dialog. Clicking the action opens ApplyModulAbbildDialog. On
 * OK with both paths filled, it applies the file at the complete path through
 * ApplyMoreModulAbbilder, then writes an XML file of SAB changes for the dataserver's address and
 * port.
 */
package de.belnevex.emps.sre.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.utilities.ApplyMoreModulAbbilder;
import de.belnevex.emps.sre.gui.dialoge.ApplyModulAbbildDialog;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ApplyMabAction extends AbstractAction {
	private static final Logger log = LoggerFactory.getLogger(ApplyMabAction.class);
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	
	public ApplyMabAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super();
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		putValue(AbstractAction.NAME, TranslatorTexteSre.translate("Modulabbild hochladen", true));
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		// The dialog gets the module's frame as its owner. The listener is added before setVisible
		// so it is in place when the user picks a command.
		final ApplyModulAbbildDialog dialog = new ApplyModulAbbildDialog(getModuleInterface().getFrame(), getModuleInterface(), getLauncherInterface());
		dialog.addDoActionListenerList(new DoActionListener() {
			
			public void doActionAndDispose(CommandActions commandAction) {
				// Upload runs only for OK with a non-null, non-empty complete path and SAB-changes
				// path. Any other command or a missing path goes straight to dispose.
				if(CommandActions.OK.equals(commandAction) 
					&& dialog.getCompletePath() != null
					&& !dialog.getCompletePath().isEmpty()
					&& dialog.getXmlForSabChangesPath() != null
					&& !dialog.getXmlForSabChangesPath().isEmpty()){					
						ApplyMoreModulAbbilder applyModulAbbild = null;
						try {
							// If construction fails, the error is logged and the method returns.
							// That skips the dispose below, so the dialog stays open.
							applyModulAbbild = new ApplyMoreModulAbbilder(launcherInterface.getDataserver());
						}catch(Exception e) {
							log.error("MABs konnten nicht hochgeladen werden!!!", e);
							return;
						}
						
						try {
							log.info("Kompletter Pfad inkl. Dateiname: {}", dialog.getCompletePath());
							// If applying the file throws, the exception is logged and the return
							// skips both the XML export and dispose.
							applyModulAbbild.applyMab(dialog.getCompletePath());
						}catch(Exception e) {
							log.error("Caught Exception", e);
							return;
						}
						// Runs only after applyMab succeeded. The server port is passed as a
						// string via toString.
						applyModulAbbild.createXmlForSabChanges(
								dialog.getXmlForSabChangesPath(), 
								launcherInterface.getDataserver().getServerAddress(), 
								launcherInterface.getDataserver().getServerPort().toString());
				}
				dialog.dispose();
				dialog.setVisible(false);
			}
		});
		
		dialog.setVisible(true);
		
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

}
