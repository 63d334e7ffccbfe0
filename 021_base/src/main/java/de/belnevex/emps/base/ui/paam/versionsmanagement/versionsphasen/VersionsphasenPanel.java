/*
 * A form panel that keeps the module and launcher interfaces it was built with and hands them out
 * through getters. Its setObject and removeAllEMPSObjectListener bodies are empty, so passing an
 * object or asking it to drop listeners changes nothing in this panel.
 */
package de.belnevex.emps.base.ui.paam.versionsmanagement.versionsphasen;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

public class VersionsphasenPanel extends AbstractForm {

	

	private static final long serialVersionUID = 1L;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;

	public VersionsphasenPanel(ModuleInterface modInterface,
			LauncherInterface launcherInterface) {
		// The launcher interface goes to the base form and is also kept in this class's own field
		// for getLauncherInterface.
		super(launcherInterface);
		this.moduleInterface = modInterface;
		this.launcherInterface = launcherInterface;
	}

	public ModuleInterface getModuleInterface(){
		return moduleInterface;
	}
	
	public LauncherInterface getLauncherInterface(){
		return launcherInterface;
	}
	
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {

	}

	@Override
	public void removeAllEMPSObjectListener() {
		
	}
	
	
}
