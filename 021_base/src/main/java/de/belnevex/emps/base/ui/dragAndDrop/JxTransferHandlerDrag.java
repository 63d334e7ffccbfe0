/*
 * Starts drags as copies: createTransferable asks a HasTransferables component for its
 * Transferable and passes it through unchanged, except that a DokumentenVorlage is wrapped in a
 * TransferableDokumentenVorlage cached per template. The handler registers itself as listener on
 * each template it wraps. Any change, creation or deletion event for a template removes its cache
 * entry, so the next drag builds a fresh wrapper with current data.
 */
package de.belnevex.emps.base.ui.dragAndDrop;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;

import java.awt.datatransfer.Transferable;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public class JxTransferHandlerDrag extends TransferHandler implements EMPSObjectListener {
	
	private final LauncherInterface launcher;
	protected LauncherInterface getLauncher() {
		return launcher;
	}
	
	/**
	 * Maps each DokumentenVorlage to its wrapper; reusing the wrapper keeps its temporary file and
	 * flavor array across drags.
	 */
	private final HashMap<java.awt.datatransfer.Transferable, java.awt.datatransfer.Transferable> mapTransferable = new HashMap<java.awt.datatransfer.Transferable, java.awt.datatransfer.Transferable>();
	
	private JxTransferHandlerDrag(){
		this.launcher=null;
	}
	
	public JxTransferHandlerDrag(LauncherInterface launcher) {
		this.launcher=launcher;
	}
	
	@Override
	protected Transferable createTransferable(JComponent c) {
		if(c instanceof HasTransferables){
			java.awt.datatransfer.Transferable transferable = ((HasTransferables)c).getTransferable();
			if(transferable instanceof DokumentenVorlage){
				DokumentenVorlage dokumentenVorlage = (DokumentenVorlage)transferable;
				// The listener is added only when a new wrapper is created; after an event removes
				// the entry, the next drag adds it again.
				if(!mapTransferable.containsKey(dokumentenVorlage)){
					dokumentenVorlage.addEMPSObjectListener(this);
					TransferableDokumentenVorlage transferableDokumentenVorlage = new TransferableDokumentenVorlage(launcher, dokumentenVorlage);
					mapTransferable.put(dokumentenVorlage, transferableDokumentenVorlage);					
				}
				return mapTransferable.get(transferable);
			}
			else {
				return transferable;
			}
		}
		// Components without HasTransferables yield null, and TransferHandler then starts no
		// export.
		return null;
	
	}

	@Override
	public int getSourceActions(JComponent c) {
		return COPY;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		mapTransferable.remove(theObject);
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		mapTransferable.remove(theObject);
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		mapTransferable.remove(theObject);
	}
}
