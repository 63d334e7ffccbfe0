/*
 * Acts as both the Swing transfer handler and the drop target listener for components that accept
 * drops. canImport accepts an offered flavor list only while the drop read/write state is unset or
 * writable and one flavor matches getAllowedDataFlavors. dragEnter stores whether the component's
 * own handler can import, and dragOver, dropActionChanged and drop reuse that flag, so a drag must
 * pass dragEnter first. dragOver resolves the object under the cursor through HasObject into ziel,
 * which getZiel exposes to subclasses. drop passes the Transferable to the component's importData.
 */
package de.belnevex.emps.base.ui.dragAndDrop;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.HasObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public abstract class JxTransferHandler extends JxTransferHandlerDrag implements
		DropTargetListener {

	public JxTransferHandler(LauncherInterface launcher) {
		super(launcher);
	}

	@Override
	public abstract boolean importData(JComponent c, Transferable transferable);

	
	@Override
	public abstract int getSourceActions(JComponent c);


	@Override
	public boolean canImport(JComponent c, DataFlavor[] flavors)
	{

		// A null state means no restriction was set, so only the flavors decide.
		if(dropReadWriteState == null
		   || dropReadWriteState.isWriteable())
		{

			List<DataFlavor> allowedDataFlavors = getAllowedDataFlavors();

			if(allowedDataFlavors != null)
			{
				// Returns on the first allowed flavor equal to any offered flavor; a null list or
				// no match falls through to false.
				for (DataFlavor allowedFlavor : allowedDataFlavors) {
					for (int i = 0; i < flavors.length; i++) {
						if (allowedFlavor.equals(flavors[i])) {
							return true;
						}
					}
				}
			}
		}


		return false;
	}

	/**
	 * Read and written through the MabInterface from getDropEMPSComponent; dropReadWriteState also
	 * gates canImport.
	 */
	private ModulabbildArgs[] dropMabArgs = null;
	private String dropMabID = null;
	private ReadWriteState dropReadWriteState = null;


	public MabInterface getDropEMPSComponent() {

		// Each call builds a new view, but every view reads and writes this handler's fields, so a
		// change made through one is seen by all.
		return new MabInterface() {

			@Override
			public ModulabbildArgs[] getEMPSModulAbbildArgs() {
				return JxTransferHandler.this.dropMabArgs;
			}



			@Override
			public String getEMPSModulAbbildId() {
				return JxTransferHandler.this.dropMabID;
			}

			@Override
			public void setEMPSModulAbbildId(String id,
					ModulabbildArgs... args) {
				// Id and args are stored only when a launcher exists and its handleVisibility
				// returns true; otherwise the previous values stay.
				if(getLauncher() != null
						&& getLauncher().handleVisibility(this, id, args))
				{
					JxTransferHandler.this.dropMabID = id;
					JxTransferHandler.this.dropMabArgs = args;

				}
			}



			public ReadWriteState getReadWriteState() {
				return JxTransferHandler.this.dropReadWriteState;
			}

			@Override
			public void setReadWriteState(ReadWriteState state) {
				JxTransferHandler.this.dropReadWriteState = state;
			}

			public RRMHandler getRRMHandler() {
				return JxTransferHandler.this.getLauncher();
			}


		};

	}

	public abstract List<DataFlavor> getAllowedDataFlavors();
	/**
	 * Set in dragEnter and read by dragOver, dropActionChanged and drop; it stays false until the
	 * first dragEnter.
	 */
	private boolean canImport;
	private PersistentEMPSObject ziel;




	public PersistentEMPSObject getZiel(){

		return ziel;
	}

	public void setZiel(PersistentEMPSObject selectedObject) {
		this.ziel = selectedObject;

	}

	@Override
	public void dragEnter(DropTargetDragEvent e)
	{

		DataFlavor[] flavors = e.getCurrentDataFlavors();
		// The cast requires the drop target to sit on a JComponent, otherwise a ClassCastException
		// is thrown.
		JComponent c = (JComponent) e.getDropTargetContext().getComponent();
		TransferHandler importer = c.getTransferHandler();
		// Checks the handler installed on the component, which need not be this instance.
		if (importer != null && importer.canImport(c, flavors)) {
			canImport = true;
		} else {
			canImport = false;
		}

		int dropAction = e.getDropAction();
		if (canImport == true && actionSupported(dropAction)) {
			e.acceptDrag(dropAction);
		} else {
			e.rejectDrag();
		}
	}

	@Override
	public void dragOver(DropTargetDragEvent e)
	{

		JComponent c = (JComponent) e.getDropTargetContext().getComponent();
		PersistentEMPSObject obj = null;
		if(c instanceof HasObject) {
			Object object = ((HasObject)c).getObject(e.getLocation());
			if(object instanceof PersistentEMPSObject) {
				obj = (PersistentEMPSObject) object;
			}
		}

		// Overwritten on every dragOver, so ziel becomes null whenever the cursor is over no
		// PersistentEMPSObject.
		this.ziel = obj;

		// With no object under the cursor the drag is accepted only when leeresZielErlaubt is set.
		if(obj == null && !leeresZielErlaubt)
		{
			e.rejectDrag();
		}

		else
		{



			int dropAction = e.getDropAction();
			if (canImport == true
					&& actionSupported(dropAction)
					&& isAllowedTarget(e.getTransferable(), obj))
			{
				e.acceptDrag(dropAction);
				// Selection changes only at accepted positions; a rejected position leaves the
				// previous selection as it was.
				if(c instanceof HasObject)
				{
					((HasObject) c).selectObject(ziel);
				}


			} else {
				e.rejectDrag();
			}
		}
	}

	public abstract boolean isAllowedTarget(Transferable transferable,	PersistentEMPSObject obj);

	@Override
	public void dragExit(DropTargetEvent e)
	{

	}

	@Override
	public void drop(DropTargetDropEvent e)
	{
		int dropAction = e.getDropAction();
		JComponent c = (JComponent) e.getDropTargetContext().getComponent();
		TransferHandler importer = c.getTransferHandler();
		// Relies on the flag from dragEnter instead of re-checking flavors; the ziel left by the
		// last dragOver is still available to importData via getZiel.
		if (canImport == true && importer != null && actionSupported(dropAction))
		{
			e.acceptDrop(dropAction);
			try
			{
				Transferable t = e.getTransferable();
				// The import result becomes the drop outcome; a RuntimeException from importData
				// is reported as a failed drop instead of propagating.
				e.dropComplete(importer.importData(c, t));
			}
			catch (RuntimeException re)
			{
				e.dropComplete(false);
			}
		}
		else
		{
			e.rejectDrop();
		}
	}

	@Override
	public void dropActionChanged(DropTargetDragEvent e)
	{
		int dropAction = e.getDropAction();

		if (canImport == true && actionSupported(dropAction)) {
			e.acceptDrag(dropAction);
		} else {
			e.rejectDrag();
		}
	}

	public abstract boolean actionSupported(int dropAction);

	/**
	 * Defaults to false, so dragOver rejects drops on empty space until a caller enables them.
	 */
	private boolean leeresZielErlaubt = false;

	public void setLeeresZielErlaubt(boolean leeresZielErlaubt)
	{
		this.leeresZielErlaubt =leeresZielErlaubt;
	}
	public boolean isLeeresZielErlaubt()
	{
		return leeresZielErlaubt;
	}



}
