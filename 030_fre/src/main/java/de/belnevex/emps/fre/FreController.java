/*
 * Builds the module window and wires it up. The constructor registers the translator, creates nine
 * actions, hands them and five listeners to FreGui, then sets the enabled state for the initial
 * selection. Selection and tab changes recompute which row-dependent actions are enabled; a right
 * press moves the selection to the pointer; window closing runs close; resizes clamp the window to
 * a minimum size. The public Firmenrolle methods are called by the actions and forward to FreGui.
 * Excel export gathers all Firmenrollen on the calling thread, then writes and opens the file in a
 * thread started through a waiting dialog.
 */
package de.belnevex.emps.fre;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.util.ExcelExporte.ExcelExportFirmenRollen;
import de.belnevex.emps.fre.actions.BearbeitenAction;
import de.belnevex.emps.fre.actions.CloseFreAction;
import de.belnevex.emps.fre.actions.DateiAction;
import de.belnevex.emps.fre.actions.ExcelExportAction;
import de.belnevex.emps.fre.actions.FirmenrolleBearbeitenAction;
import de.belnevex.emps.fre.actions.FirmenrolleDuplizierenAction;
import de.belnevex.emps.fre.actions.FirmenrolleInfoAction;
import de.belnevex.emps.fre.actions.FirmenrolleLoeschenAction;
import de.belnevex.emps.fre.actions.NeueFirmenrolleAction;
import de.belnevex.emps.fre.gui.FreGui;
import de.belnevex.emps.fre.util.TranslatorTexteFre;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FreController {
	private static final Logger log = LoggerFactory.getLogger(FreController.class);
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final MeisGraphic meisGraphic;
	private final FreGui freGui;
	
	private final DateiAction dateiAction;
	private final CloseFreAction closeAction;
	private final BearbeitenAction bearbeitenAction;
	private final NeueFirmenrolleAction neuFirmenrolleAction;
	private final FirmenrolleDuplizierenAction firmenrolleDuplizierenAction;
	private final FirmenrolleBearbeitenAction firmenrolleBearbeitenAction;
	private final FirmenrolleLoeschenAction firmenrolleLoeschenAction;
	private final ExcelExportAction excelExportAction;
	private final FirmenrolleInfoAction firmenrolleInfoAction;

	public FreController(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Map<Integer, Object> argumente) {
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.meisGraphic = this.launcherInterface.getGraphic();
		// Must run before any action is created, since the action constructors read their labels
		// through TranslatorTexteFre.
		TranslatorTexteFre.createAndGetInstance(this.launcherInterface.getTranslator());
		this.dateiAction = new DateiAction(this, meisGraphic);
		this.closeAction = new CloseFreAction(this, this.launcherInterface);
		this.bearbeitenAction = new BearbeitenAction(this, meisGraphic);
		this.neuFirmenrolleAction = new NeueFirmenrolleAction(this, this.launcherInterface);
		this.firmenrolleDuplizierenAction = new FirmenrolleDuplizierenAction(this, meisGraphic);
		this.firmenrolleBearbeitenAction = new FirmenrolleBearbeitenAction(this, meisGraphic);
		this.firmenrolleLoeschenAction = new FirmenrolleLoeschenAction(this, meisGraphic);
		this.firmenrolleInfoAction = new FirmenrolleInfoAction(this, meisGraphic);
		this.excelExportAction = new ExcelExportAction(this, this.launcherInterface);
		
		// Window settings are read under the module key "FRE", and close writes them back through
		// saveProperties.
		freGui = new FreGui(this.moduleInterface, this.launcherInterface, this.launcherInterface.getPropertiesForModule("FRE"));
		freGui.setDateiAction(dateiAction);
		freGui.setCloseAction(closeAction);
		freGui.setBearbeitenAction(bearbeitenAction);
		freGui.setNeueFirmenrolleAction(neuFirmenrolleAction);
		freGui.setFirmenrolleDuplizierenAction(firmenrolleDuplizierenAction);
		freGui.setFirmenrolleBearbeitenAction(firmenrolleBearbeitenAction);
		freGui.setFirmenrolleLoeschenAction(firmenrolleLoeschenAction);
		freGui.setFirmenrolleInfoAction(firmenrolleInfoAction);
		freGui.setExcelExportAction(excelExportAction);
		// The listener fields below are instance initializers, so they are assigned before this
		// constructor body runs and none is null here.
		freGui.setListSelectionListener(listSelectionListener);
		freGui.setWindowListener(windowListener);
		freGui.setComponentListener(componentListener);
		freGui.setTabChangeListener(tabChangeListener);
		freGui.setTableMouseListener(tableMouseListener);
		
		// Sets the initial state without waiting for a selection event. With nothing selected, the
		// four row-dependent actions start disabled.
		updateActions(freGui.getListSelectionModel());
	}
	
	
	// *** Listener ***
	private final ListSelectionListener listSelectionListener = new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
			// Ignores intermediate events while a selection is still being dragged, so the actions
			// are updated once per final change.
			if(e.getValueIsAdjusting()) {
				return;
			}
			updateActions((ListSelectionModel)e.getSource());
		}

	};

	private final MouseListener tableMouseListener = new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
			// Only right presses move the selection to the clicked point; other buttons are left
			// to the table's own handling.
			if (SwingUtilities.isRightMouseButton(e)) {
				getFreGui().setRightMouseSelectionAtPoint(e.getPoint());
			}
		}
	};
	
	private final WindowListener windowListener = new WindowAdapter() {
		public void windowClosing(WindowEvent we) {
			close();
		}
	};
	
	private final ChangeListener tabChangeListener = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			// The event source here is the tabbed pane, so the selection model is fetched from
			// getTable() again rather than taken from the event.
			if(e.getSource() instanceof JxTabbedPane) {
				updateActions(getFreGui().getTable().getSelectionModel());
			}
		}
	};
	
	private final ComponentListener componentListener = new ComponentAdapter() {
		public void componentResized(ComponentEvent e) {
			// Clamps the window to at least 500 by 250. For example, a resize to 420 by 300 is set
			// back to 500 by 300, and a size of 800 by 600 passes through unchanged.
			Component fenster = e.getComponent();
			Dimension fensteMasse = fenster.getSize();
			
			if ( fensteMasse.width < 500 ) {
				fensteMasse.width = 500;
			}			
			if ( fensteMasse.height < 250 ) {
				fensteMasse.height = 250;
			}

			fenster.setSize( fensteMasse );			
		};
	};
	
	
	//*** Methoden ***
	private void updateActions(ListSelectionModel listSelectionModel) {
		// Duplicate, edit, delete and info need a selected row. Create and export are enabled in
		// both branches, so with an empty selection only those two stay active.
		if(listSelectionModel.isSelectionEmpty()) {
			firmenrolleDuplizierenAction.setEnabled(false);
			firmenrolleBearbeitenAction.setEnabled(false);
			firmenrolleLoeschenAction.setEnabled(false);
			firmenrolleInfoAction.setEnabled(false);
			
		} else {
			firmenrolleDuplizierenAction.setEnabled(true);
			firmenrolleBearbeitenAction.setEnabled(true);
			firmenrolleLoeschenAction.setEnabled(true);
			firmenrolleInfoAction.setEnabled(true);
		}
		neuFirmenrolleAction.setEnabled(true);
		excelExportAction.setEnabled(true);
	}
	
	private FreGui getFreGui() {
		return freGui;
	}
	

	
	public void neueFirmenrolleErstellen() {
		freGui.neueFirmenrolleErstellen();
	}
	
	public void firmenrolleKopieren() {
		freGui.firmenrolleKopieren();
	}
	
	public void firmenrolleBearbeiten() {
		freGui.firmenrolleBearbeiten();
	}
	
	public void firmenrolleLoeschen() {
		freGui.firmenrolleLoeschen();
	}
	
	public void firmenrolleInfo() {
		freGui.firmenrolleInfo();
	}
	
	/**
	 * Schliesst das Modul
	 */
	public boolean close() {
		// The order is: save properties, hide and dispose the window, then unregister the module
		// with the launcher. The method returns true on every path.
		freGui.saveProperties();
		freGui.setVisible(false);
		freGui.dispose();
		launcherInterface.close(moduleInterface);
		return true;
	}

	public Component getComponent() {
		return freGui;
	}
	
	public JFrame getFrame() {
		return freGui;
	}
	
	public void doExcelExport() {
		DataServer server = launcherInterface.getDataserver();
		// The target file name is Firmenrollen.xls. The role list is read here, on the caller's
		// thread, before the worker runs.
		final ExcelExportFirmenRollen excelExportFirmenRollen = new ExcelExportFirmenRollen("Firmenrollen.xls", launcherInterface);
	
		excelExportFirmenRollen.addFirmenrollen(server.getRollenUndZugriffsrechteManagement().getAllFirmenrollen());
		
		// t1 writes the file and then opens it. It is not started here but handed to the waiting
		// dialog, and an IOException from writing is only logged.
		Thread t1 = new Thread(new Runnable() {
			public void run() {
				try {
					excelExportFirmenRollen.writeDatei();
				}
				catch (IOException e) {
					log.error("Caught Exception", e);
				}
				excelExportFirmenRollen.openDocument();	
			}
		});
	
		// The dialog gets the frame as its parent plus the worker thread, and start launches it
		// with a progress string shown.
		WaitingDialogThread wd = new WaitingDialogThread(getFrame(), launcherInterface.getTranslator(), t1, "    Die Daten werden geladen und Excel wird geöffnet ");
		wd.setStringPainted(true);
		wd.start();
	 }
}
