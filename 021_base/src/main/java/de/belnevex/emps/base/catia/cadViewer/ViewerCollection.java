/*
 * Keeps one shared instance holding a list of CAD viewer controllers and shows only the newest
 * controller's panel in a single tab. Creating a viewer loads the document category from
 * configuration once, adds a controller, replaces the tab content and carries the tree element
 * over from the previous controller. Selection and resizing act on the last controller in the
 * list. close shuts down every viewer and drops the shared instance, so the next getInstance
 * builds a fresh one.
 */
package de.belnevex.emps.base.catia.cadViewer;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.cadViewer.panels.ViewerRegisterkarte;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import ezjcom.JComException;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Controller fuer den CAD-Viewer
 */
public class ViewerCollection {

	private final static Logger log = LoggerFactory.getLogger(ViewerCollection.class);
	private static ViewerCollection viewerCollection;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final ViewerRegisterkarte viewerRegisterkarte;
	private final ArrayList<ViewerController> controllerCollection;
	private Dokumentenkategorie kategorie = null;

	private ViewerCollection(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface) {
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		
		controllerCollection = new ArrayList<ViewerController>();
		viewerRegisterkarte = new ViewerRegisterkarte(launcherInterface, moduleInterface);
	}
	
	/**
	 * The arguments are used only when no instance exists; later calls return the existing
	 * instance unchanged.
	 */
	public static ViewerCollection getInstance(final LauncherInterface launcher, final ModuleInterface moduleInterface){
		if(viewerCollection == null)
			viewerCollection = new ViewerCollection(launcher, moduleInterface);
		
		return viewerCollection;
	}

	public ViewerRegisterkarte getRegisterkarte(){
		return viewerRegisterkarte;
	}


	/**
	 * Erstellt in der Registerkarte ViewerRegisterKarte einen neuen ViewerPanel 
	 */
	public void newViewerInRegisterkarte() {
		// A loaded category is cached. While it stays null, the lookup is repeated on every call.
		if(kategorie == null)
			kategorie = ladeDokumentenkategorie();
		
		try {
			if (kategorie != null) {
				final ViewerController neuerController = new ViewerController(launcherInterface, moduleInterface, kategorie);

				controllerCollection.add(neuerController);
				viewerRegisterkarte.removeAll();
				viewerRegisterkarte.addViewerPanel(neuerController.getViewerPanel());
				viewerRegisterkarte.updateUI();

				// The new viewer starts on the tree element the previous viewer showed.
				if (controllerCollection.size() > 1) {
					neuerController.setPaamBaumelement(controllerCollection.get(controllerCollection.size() - 2).getPaamBaumelement());
				}
			} else {
				viewerRegisterkarte.add(getKeineDokumentenkategoriePanel(), "0,0");
			}
		} catch (JComException e) {
			viewerRegisterkarte.removeAll();
			viewerRegisterkarte.add(getKeineViewerPanel(), "0,0");
		}

	}

	public void setPaamBaumelement(final PaamBaumelement paamBaumelement) {
		if(controllerCollection.size() > 0){
			controllerCollection.get(controllerCollection.size() - 1).setPaamBaumelement(paamBaumelement);
		}
	}

	private JMABPanel getKeineDokumentenkategoriePanel() {
		final JMABPanel keineKategorie = new JMABPanel(launcherInterface);
		keineKategorie.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.FILL } }));

		final JMABLabel text = new JMABLabel(launcherInterface, 
				launcherInterface.getTranslator().translate("Bitte konfigurieren Sie erst die Dokumentenkategorie für den PDM."));
		text.setHorizontalAlignment(SwingConstants.CENTER);
		text.setVerticalAlignment(SwingConstants.CENTER);

		keineKategorie.add(text, "0,0");
		return keineKategorie;
	}

	private JMABPanel getKeineViewerPanel() {
		final JMABPanel keinViewer = new JMABPanel(launcherInterface);
		keinViewer.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.FILL } }));

		final JMABLabel text = new JMABLabel(launcherInterface,
				launcherInterface.getTranslator().translate("Der CAD-Viewer ist nicht auf diesem Computer installiert."));
		text.setHorizontalAlignment(SwingConstants.CENTER);
		text.setVerticalAlignment(SwingConstants.CENTER);
		
		keinViewer.add(text, "0,0");
		return keinViewer;
	}
	
	private Dokumentenkategorie ladeDokumentenkategorie() {

		// The configured number is used as the object id of the category. A missing configuration
		// or a failed lookup throws inside the try, is swallowed and gives null, just as an object
		// of another type does.
		final Konfiguration catiaKonfig = launcherInterface.getDataserver().getKonfig("pdm.cad.dokumentenkategorie", new Object[] {null});		
		PersistentEMPSObject kategorieObjekt = null;

		try {
			kategorieObjekt = launcherInterface.getDataserver().getObject(catiaKonfig.getZahl());
		} catch (final Exception e) {
		}

		if (kategorieObjekt instanceof Dokumentenkategorie) 
			return (Dokumentenkategorie) kategorieObjekt;
		else 
			return null;
	}

	public void removeViewerFromList(final ViewerController viewerController){
		// The last controller, whose panel is on display, is never removed here.
		if(viewerController != (controllerCollection.get(controllerCollection.size() - 1)))
			controllerCollection.remove(viewerController);
	}
	
	public void close(){
		for(final ViewerController controller : controllerCollection){
			try {
				controller.closeViewerFrame();
				controller.terminateViewer();
			} catch (JComException e) {
				log.error("Caught Exception", e);
			}
		}
		
		controllerCollection.clear();
		// Clearing the static reference lets getInstance build a new collection afterwards.
		viewerCollection = null;
	}
	
	public void berechneUndSetzeViewerSize(final int width, final int height) {
		final int scrollBalkenBreite = 17;
		
		if (controllerCollection.size() > 0) {
			final ViewerController viewerController = controllerCollection.get(controllerCollection.size() - 1);
			final Dimension menuBarSize = viewerController.getViewerPanel().getMenuBarSize();
			final Dimension resultPanelSize = viewerController.getViewerPanel().getResultPanelSize();
			// Example: 800×600 with a 30-pixel menu bar and a 100-pixel result panel gives
			// 780×465, and 763×448 when the scroll bar is visible.
			int w = width - 20;
			int h = (int) (height - menuBarSize.getHeight() - resultPanelSize.getHeight()) - 5;

			if (viewerRegisterkarte.isScrollBarVisible()) {
				w -=scrollBalkenBreite;
				h -=scrollBalkenBreite;
			}

			// The size is applied only when the ActiveX control exists.
			if (viewerController.getActivexContainer().getActiveX() != null) {
				viewerController.getActivexContainer().setSize(w, h);
				viewerController.getViewerPanel().updateUI();
			}
		}
	}
}
