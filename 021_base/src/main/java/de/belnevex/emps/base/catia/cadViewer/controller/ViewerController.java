/*
 * Drives one ActiveX 3D viewer control together with the Swing panel and optional frame that host
 * it. setPaamBaumelement fills the start panel's document table, downloadAndOpen checks a file out
 * through CheckOut, and OpenModel loads a path into the control on a background worker. The viewer
 * interface is fetched only in OpenModel. Until then, every method guarded by a null check on the
 * viewer does nothing, and getMeasurementResult returns 0. The viewer, panel, frame and opened
 * file name are shared state that these steps read and update in that order.
 */
package de.belnevex.emps.base.catia.cadViewer.controller;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.base.catia.CheckOut;
import de.belnevex.emps.base.catia.cadViewer.ViewerCollection;
import de.belnevex.emps.base.catia.cadViewer.gui.ViewerFrame;
import de.belnevex.emps.base.catia.cadViewer.listener.ViewerFrameListener;
import de.belnevex.emps.base.catia.cadViewer.listener.ViewerListener;
import de.belnevex.emps.base.catia.cadViewer.model.DokumentenTableModel;
import de.belnevex.emps.base.catia.cadViewer.panels.ViewerPanel;
import de.belnevex.emps.base.catia.tableModel.CheckOutTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.catia.viewer.activeXCode.ALIGN_VIEW_OPTIONS;
import de.belnevex.emps.catia.viewer.activeXCode.ERROR_CODE;
import de.belnevex.emps.catia.viewer.activeXCode.EXPORT_FORMAT;
import de.belnevex.emps.catia.viewer.activeXCode.INTERACTION_TYPE;
import de.belnevex.emps.catia.viewer.activeXCode.K3DVSAX;
import de.belnevex.emps.catia.viewer.activeXCode.RENDER_MODE;
import de.belnevex.emps.catia.viewer.activeXCode.SCREENSHOT_FORMAT;
import de.belnevex.emps.catia.viewer.activeXCode._DK3DVSAX;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.IDokument;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import ezjcom.JComActiveXContainer;
import ezjcom.JComException;

import java.awt.BorderLayout;

import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ViewerController {

	private final static Logger log = LoggerFactory.getLogger(ViewerController.class);
	/**
	 * Command ID registered with the control for the neighbour-search context-menu item in
	 * createCustomContextMenu.
	 */
	public static int NACHBARSUCHE_ID = 30001;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private final Dokumentenkategorie dokumentenkategorie;

	private final JComActiveXContainer activexContainer;
	private final K3DVSAX activeX;
	/**
	 * Null until OpenModel runs; the null checks below turn each forwarding method into a no-op
	 * before a model is opened.
	 */
	private _DK3DVSAX viewer;
	private ViewerFrame frame;
	private ViewerPanel viewerPanel;

	/**
	 * Decides in activateMeasurement whether dimensioning or plain measurement is started.
	 */
	private boolean messenMitMarkups;
	/**
	 * File name without its directory, used as the frame title.
	 */
	private String geoeffneteDatei;

	private CheckOutTableModel checkOutTableModel;
	private final DokumentenTableModel dokumentenTableModel;

	private PaamBaumelement paamBaumelement;

	public ViewerController(LauncherInterface launcher, ModuleInterface moduleInterface, Dokumentenkategorie dokumentenkategorie) throws JComException {
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.dokumentenkategorie = dokumentenkategorie;

		this.frame = null;
		this.geoeffneteDatei = null;
		this.messenMitMarkups = false;

		dokumentenTableModel = new DokumentenTableModel(launcher);

		activexContainer = new JComActiveXContainer();
		activeX = new K3DVSAX();
		// The event listener and container are attached at construction, before any model is
		// opened, so control events reach this controller from the start.
		activeX.addJComEventListener(new ViewerListener(this));
		activeX.setActiveXContainer(activexContainer);

	}

	/**
	 * Created lazily once; OpenModel, setPaamBaumelement and getTable use the field directly and
	 * rely on this having run first.
	 */
	public ViewerPanel getViewerPanel() {
		if (viewerPanel == null) {
			viewerPanel = new ViewerPanel(launcher, this);
		}
		return viewerPanel;
	}

	public ViewerFrame setViewerInFrame() {
		// The frame is built only on the first call and gets the window listener and the panel in
		// its centre; later calls return the same frame without making it visible.
		if (frame == null) {
			frame = new ViewerFrame(moduleInterface.getFrame(), moduleInterface, launcher);
			frame.addWindowListener(new ViewerFrameListener(this));
			frame.setTitle("CAD-Viewer", geoeffneteDatei);
			frame.add(getViewerPanel(), BorderLayout.CENTER);
		}
		return frame;
	}

	public void closeViewerFrame() {
		if (frame != null) {
			// The frame is only hidden, not disposed, so setViewerInFrame returns the same frame
			// again.
			frame.setVisible(false);
		}
	}

	public JComActiveXContainer getActivexContainer() {
		return activexContainer;
	}

	public void appendTextToArea(String text) {
		getViewerPanel().appendTextToArea(text);
	}

	public void OpenModel(final String pfad) throws JComException {

		appendTextToArea(launcher.getTranslator().translate("Datei wird geöffnet....... Bitte Warten!\n\n\n\n"));
		viewerPanel.anzeigePanelToCenter();
		viewerPanel.enableExternesFensterMenu();

		// The interface is assigned on the calling thread before the worker starts, so
		// doInBackground and the guarded methods already see it.
		viewer = activeX.get_DK3DVSAX();

		// Modell im Hintergrund laden, damit die Oberfläche nicht blockiert
		new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				int openModel = viewer.OpenModel(pfad);
				ERROR_CODE errCode = ERROR_CODE.intToEnumeratedValue(openModel);
				// A return code above 0 is logged and ends the load early, skipping the context
				// menu and view setup; a code of 0 or below continues.
				if (openModel > 0) {
					log.error("Error loading file: {}.\n Error Code: {} - {}", pfad, openModel, errCode.toString());
					return null;
				}
				// The custom menu item is added after each successful load, then the model is
				// fitted, the view captured and the scene redrawn.
				createCustomContextMenu();
				viewer.FitAll();
				viewer.CaptureView();
				viewer.UpdateScene();
				return null;
			}

		}.execute();

		// This runs right after execute without waiting for the worker, so the title changes even
		// if loading later fails. For example, "dir\part.cgr" gives "part.cgr", and a path with no
		// backslash gives lastIndexOf -1, so the whole string is kept.
		geoeffneteDatei = pfad.substring(pfad.lastIndexOf("\\") + 1);
		if (frame != null) {
			frame.setTitle("CAD-Viewer", geoeffneteDatei);
		}
		else {
			// With no frame, the panel is embedded, and the external-window menu item is
			// re-enabled; viewer is non-null here, so the call goes through.
			enableExternesFensterMenu();
		}
	}

	private void createCustomContextMenu() throws JComException {
		if (viewer != null) {
			viewer.AddContextMenuItem("Nachbarn suchen", NACHBARSUCHE_ID);
		}
	}

	public void terminateViewer() throws JComException {
		if (viewer != null) {
			viewer.Terminate();
		}
	}

	public void removeFromViewerCollection() {
		// Removes this controller from the shared collection obtained through
		// ViewerCollection.getInstance.
		ViewerCollection.getInstance(launcher, moduleInterface).removeViewerFromList(this);
	}

	public void activateMeasurement(INTERACTION_TYPE type) throws JComException {
		if (viewer != null) {
			// With markups on, the same interaction type starts dimensioning instead of a plain
			// measurement.
			if (messenMitMarkups) {
				viewer.ActivateDimensioning(type);
			}
			else {
				viewer.ActivateMeasurement(type);
			}
		}
	}

	public void activate3DMarkup(INTERACTION_TYPE type) throws JComException {
		if (viewer != null) {
			viewer.Activate3DMarkup(type);
		}
	}

	public void activateCuttingPlane(INTERACTION_TYPE type) throws JComException {
		if (viewer != null) {
			viewer.ActivateCuttingPlane(type);
		}
	}

	public void activateTransformation(INTERACTION_TYPE type) throws JComException {
		if (viewer != null) {
			viewer.ActivateTransformation(type);
		}
	}

	public void setRenderMode(RENDER_MODE mode) throws JComException {
		if (viewer != null) {
			viewer.SetRenderMode(mode);
		}
	}

	public void aliginView(ALIGN_VIEW_OPTIONS options) throws JComException {
		if (viewer != null) {
			viewer.AlignView(options);
		}
	}

	public void setMessenMitMarkups(boolean messenMitMarkups) {
		this.messenMitMarkups = messenMitMarkups;
	}

	public float getMeasurementResult(int index) throws JComException {
		if (viewer != null) {
			return viewer.GetMeasurementResult(index);
		}
		// Without a loaded model the result is 0, the same value a real measurement of 0 would
		// return.
		return 0;
	}

	public void deaktiviereAlles() throws JComException {
		if (viewer != null) {
			viewer.DeativateAllInteraction();
		}
	}

	public void sucheNachbarn(float umkreis) throws JComException {
		if (viewer != null) {
			viewer.NeighbourhoodSearch(umkreis);
		}
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public String getGeoeffneteDatei() {
		return geoeffneteDatei;
	}

	public void disableExternesFensterMenu() {
		if (viewer != null) {
			viewerPanel.disableExternesFensterMenu();
		}
	}

	public void enableExternesFensterMenu() {
		if (viewer != null) {
			viewerPanel.enableExternesFensterMenu();
		}
	}

	public void saveScreenshotToFile(String name, int width, int height, SCREENSHOT_FORMAT format) throws JComException {
		if (viewer != null) {
			viewer.SaveScreenshotToFile(name, width, height, format);
		}
	}

	public void screenshotToClipboard() throws JComException {
		if (viewer != null) {
			viewer.SaveScreenshotToClipboard();
		}
	}

	public void saveSceneAs3DPDF(String datei) throws JComException {
		if (viewer != null) {
			viewer.SaveSceneAs3DPDF(datei);
		}
	}

	public void exportScene(String pfad, EXPORT_FORMAT format) throws JComException {
		if (viewer != null) {
			viewer.ExportScene(pfad, format);
		}
	}

	public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
		try {
			// The current viewer is terminated before switching elements, even when the new
			// element is null; a failure is logged and the switch continues.
			terminateViewer();
		}
		catch (JComException e) { log.error("Caught Exception", e);}
		this.paamBaumelement = paamBaumelement;

		// A null element stops here, leaving the panel as it was.
		if (this.paamBaumelement == null) {
			return;
		}

		// The document table is filled from the element's PAAM element, then the start panel is
		// shown and the external-window menu is disabled.
		dokumentenTableModel.setParentObject(paamBaumelement.getPaamElement());
		viewerPanel.getStartPanel().setTableModel(dokumentenTableModel, this);
		viewerPanel.startPanelToCenter();
		viewerPanel.disableExternesFensterMenu();
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	public CheckOutTableModel getCheckOutTableModel() {
		return checkOutTableModel;
	}

	public AscTable<IDokument> getTable() {
		return viewerPanel.getStartPanel().getTable();
	}

	public void downloadAndOpen(String dateiname) {
		// The name is stored before the download starts, so it is already set when a frame title
		// is built from it.
		this.geoeffneteDatei = dateiname;
		// A fresh model is built on each call for the current element with editing switched off
		// for all rows; getCheckOutTableModel returns the latest one.
		checkOutTableModel = new CheckOutTableModel(launcher, this.paamBaumelement);
		checkOutTableModel.setAllBearbeitung(false);
		CheckOut checkOut = new CheckOut(moduleInterface.getFrame(), moduleInterface, launcher);
		// CheckOut receives this controller along with the model and the category given at
		// construction.
		checkOut.download(checkOutTableModel, dokumentenkategorie, this);
	}

	public void delete3DMarkups(INTERACTION_TYPE type) throws JComException {
		if (viewer != null) {
			viewer.Delete3DMarkups(type);
		}
		log.warn("Wird erst in der nächsten Version implementiert!");

	}
}
