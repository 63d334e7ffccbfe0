/*
 * Hosts a shared GanttTab for the selected project node, creating it lazily on the first accepted
 * fill. fill runs the creation on a work thread under a waiting dialog, then passes the node to
 * the GanttTab and revalidates on the Swing event thread.
 */
package de.belnevex.emps.pjc.tabs;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mpm.gui.common.gantt.GanttTab;
import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

public class PjcGanttTab extends JMABPanel {

	private static final long serialVersionUID = 1L;
	
	private GanttTab ganttTab;
	
	private final Pjc pjc;
	private final LauncherInterface launcher;
	private PersistentEMPSObject currentElem;
	/**
	 * Stays false until the first accepted fill and makes initComponents create the GanttTab at
	 * most once.
	 */
	private boolean initialized = false;
	
	public PjcGanttTab(LauncherInterface launcher, Pjc pjc) {
		super(launcher);
		this.setLayout(new BorderLayout());
		this.pjc = pjc;
		this.launcher = launcher;
		currentElem = null;
		// initialized is still false here, so this call adds nothing; the GanttTab appears on the
		// first accepted fill.
		initComponents();
	}

	private void initComponents() {
		if(initialized) {
			ganttTab = new GanttTab(launcher, pjc.getSplitPane());
			this.add(ganttTab, BorderLayout.CENTER);
		}
	}
	
	public void fill(Object elem) {
		// Accepts only a ProjektKnoten not equal to the last one, so reselecting the same node and
		// passing null both do nothing.
		if(elem instanceof ProjektKnoten && (currentElem == null || (currentElem != null && !currentElem.equals(elem)))) {
			currentElem = (PersistentEMPSObject)elem;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					if(!initialized) {
						initialized = true;
						initComponents();
					}
					// setCurrentElement and revalidate are queued on the event thread after the
					// GanttTab has been created on the work thread.
					SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
							ganttTab.setCurrentElement((ProjektKnoten) elem);
							PjcGanttTab.this.revalidate();
						}
					});
				}
			});
			
			WaitingDialogThread waitingDialogThread = new WaitingDialogThread(pjc, launcher.getTranslator(), thread); 			
			waitingDialogThread.start();
		}
		
	}

}
