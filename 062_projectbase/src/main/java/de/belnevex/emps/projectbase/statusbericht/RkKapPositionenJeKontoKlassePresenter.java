/*
 * Holds the launcher and module it was built with, builds its RkKapPositionenJeKontoKlasse view
 * from them on the first getView call, and starts an AscSwingWorker on the module frame each time
 * updateView runs.
 */
package de.belnevex.emps.projectbase.statusbericht;

import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.projectbase.statusbericht.view.RkKapPositionenJeKontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.KontoKlasse;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

public class RkKapPositionenJeKontoKlassePresenter {

	private final LauncherInterface launcher;
	private final ModuleInterface module;
	
	private ProjektElement projektElement;
	private KontoKlasse kontoKlasse;
	private DateUtil bezugsDatum;
	
	private RkKapPositionenJeKontoKlasse view;
	
	public RkKapPositionenJeKontoKlassePresenter(LauncherInterface launcher, ModuleInterface module) {
		this.launcher = launcher;
		this.module = module;
	}
	
	/**
	 * Each call creates and starts a new worker, handing it the module frame, the launcher's
	 * translator, the translated loading text and the frame's root pane; the background step
	 * returns null and done only passes on to the superclass.
	 */
	public void updateView(final ProjektElement projektElement, final KontoKlasse kontoKlasse, final DateUtil bezugsDatum) {
		new AscSwingWorker<Void, Void>(module.getFrame(), launcher.getTranslator(), TranslatorTexteKap.DATEN_WERDEN_GELADEN(true), module.getFrame().getRootPane()) {
			@Override
			protected Void doInBackground() throws Exception {
				return null;
			}
			
			@Override
			protected void done() {
				super.done();
			}
		}.start();
	}

	/**
	 * The first call creates the view from launcher, module and module frame, and later calls
	 * return that same instance.
	 */
	public RkKapPositionenJeKontoKlasse getView() {
		if (view == null) {
			view = new RkKapPositionenJeKontoKlasse(launcher, module, module.getFrame());
		}
		return view;
	}
}
