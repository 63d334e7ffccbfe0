/*
 * Supplies Swing drag sources with the data to copy, taking it from any component that implements
 * HasTransferables. A dragged DokumentenVorlage is wrapped once in a TransferableDokumentenVorlage
 * and cached, and this handler registers itself as a listener on that object. The listener
 * callbacks drop the cache entry when the object changes, is created or is deleted, so the next
 * drag builds a new wrapper. Other transferables are passed through unchanged.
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

/**
 * Diese Klasse stellt einen Transferhandler fuer Drag&Drop-Operationen dar.
 *
 */
public class JxTransferHandlerDrag extends TransferHandler implements EMPSObjectListener {

	private final LauncherInterface launcher;

	protected LauncherInterface getLauncher() {
		return launcher;
	}

	/**
	 * Keyed by the template object itself; holds at most one wrapper per template until a listener
	 * callback removes it.
	 */
	private final HashMap<Transferable, Transferable> mapTransferable = new HashMap<Transferable, Transferable>();

	@SuppressWarnings("unused")
	private JxTransferHandlerDrag() {
		this.launcher = null;
	}

	public JxTransferHandlerDrag(LauncherInterface launcher) {
		this.launcher = launcher;
	}

	@Override
	protected Transferable createTransferable(JComponent c) {
		if(c instanceof HasTransferables) {
			Transferable transferable = ((HasTransferables) c).getTransferable();

			if(transferable instanceof DokumentenVorlage) {
				DokumentenVorlage dokumentenVorlage = (DokumentenVorlage) transferable;

				// Register and build only on the first drag or after an eviction; an unchanged
				// template reuses its cached wrapper.
				if(!mapTransferable.containsKey(dokumentenVorlage)) {
					dokumentenVorlage.addEMPSObjectListener(this);
					TransferableDokumentenVorlage transferableDokumentenVorlage = new TransferableDokumentenVorlage(launcher, dokumentenVorlage);
					mapTransferable.put(dokumentenVorlage, transferableDokumentenVorlage);
				}
				return mapTransferable.get(transferable);
			}

			// Non-template transferables go out as the component returned them; a component
			// without HasTransferables gets null, so no data is offered.
			return transferable;
		}
		return null;
	}

	public int getSourceActions(JComponent c) {
		// Only copying is offered, so a drop never removes anything from the source.
		return COPY;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Any attribute change invalidates the cached wrapper so the next drag reflects the
		// current state.
		mapTransferable.remove(theObject);
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		mapTransferable.remove(theObject);
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		mapTransferable.remove(theObject);
	}

}
