/*
 * Embeds an ApStatistikTab and feeds it the chosen project element on a thread handed to a
 * WaitingDialogThread. The inner tab is created lazily on the first accepted fill, and the
 * initialized flag ensures this happens only once.
 */
package de.belnevex.emps.pjc.tabs;

import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mpm.gui.projekt.apstatistik.ApStatistikTab;
import de.belnevex.emps.pjc.Pjc;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;

public class PjcApStatistikTab extends JMABPanel {
	private static final long serialVersionUID = 1L;
	private ApStatistikTab apStatistikTab;
	private final Pjc pjc;
	private final LauncherInterface launcher;
	private PersistentEMPSObject currentElem;
	private boolean initialized = false;

	public PjcApStatistikTab(LauncherInterface launcher, Pjc pjc) {
		super(launcher);
		setLayout(new BorderLayout());

		this.pjc = pjc;
		this.launcher = launcher;

		currentElem = null;

		initComponents();
	}

	private void initComponents() {
		// In the constructor initialized is still false, so nothing is created yet; the first fill
		// sets the flag and calls this again.
		if(initialized) {
			apStatistikTab = new ApStatistikTab(launcher);
			add(apStatistikTab, BorderLayout.CENTER);
		}
	}

	public void fill(Object elem) {
		// Only project elements that differ from the last one shown trigger work; other objects
		// and repeats are ignored.
		if((elem instanceof ProjektElement)
				&& (currentElem == null
				|| (currentElem != null && !currentElem.equals(elem)))) {
			// The element is recorded before the thread starts, so a repeated call for the same
			// element is ignored at once.
			currentElem = (ProjektElement)elem;
			final Object ele = elem;
			Thread t = new Thread(new Runnable() {
				public void run() {
					if(!initialized) {
						initialized = true;
						initComponents();
					}

					apStatistikTab.setCurrentElement((ProjektElement)ele);
					PjcApStatistikTab.this.revalidate();
				}
			});
			WaitingDialogThread wdt = new WaitingDialogThread(pjc, launcher.getTranslator(), t);
			wdt.start();
		}
	}
}
