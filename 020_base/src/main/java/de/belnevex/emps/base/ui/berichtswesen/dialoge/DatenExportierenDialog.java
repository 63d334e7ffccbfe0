/*
 * Lets the user pick data-container options for one module and export the matching data as a
 * database file. Building the options panel also creates a placeholder report on the server. The
 * panel is bound to that report, and the report is later passed to a DatencontainerManager. On OK,
 * doActionAndDispose either exports at once or opens a FilterDialog, whose finish step stores the
 * criteria in the same manager before the export runs. datenExportieren fetches the bytes from the
 * server in a background worker, writes them to a temp file and shows either a no-data message or
 * the connection details.
 */
package de.belnevex.emps.base.ui.berichtswesen.dialoge;

import de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.base.ui.berichtswesen.aufrufoptionen.AufrufoptionenForOneModulePanel;
import de.belnevex.emps.base.ui.berichtswesen.filter.FilterDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.berichtswesen.HibernateUtilConstants;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufModul;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.BerichtAufrufObjekt;
import de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.DatencontainerManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Mit diesem Dialog ist das Exportieren der Daten moeglich.
 */
public class DatenExportierenDialog extends AdmileoDialog implements DoActionListener {
	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(DatenExportierenDialog.class);

	/**
	 * The three call parameters are kept as given and handed on to the DatencontainerManager,
	 * which in turn passes them to the server export.
	 */
	private final BerichtAufrufModul berichtAufrufModul;
	private final BerichtAufrufObjekt berichtAufrufObjekt;
	private final PersistentEMPSObject aufrufObjekt;
	/**
	 * Set only inside the lazy panel getter, so it is null until that getter first runs and is not
	 * reassigned afterwards.
	 */
	private Bericht createdBericht;

	/**
	 * Built lazily by its getter; the constructor calls that getter, so the panel exists once
	 * construction finishes.
	 */
	private AufrufoptionenForOneModulePanel aufrufoptionenForOneModulePanel;

	/**
	 * Erzeugt einen {@link DatenExportierenDialog}.
	 *
	 * @param parent Ein {@link Window}
	 * @param moduleInterface Ein {@link ModuleInterface}
	 * @param launcherInterface Ein {@link LauncherInterface}
	 * @param berichtAufrufModul Ein {@link BerichtAufrufModul}
	 * @param berichtAufrufObjekt Ein {@link BerichtAufrufObjekt}
	 * @param aufrufObjekt Ein {@link PersistentEMPSObject}, von dem aus dieser
	 * {@link DatenExportierenDialog} erstellt wird
	 */
	public DatenExportierenDialog(final Window parent, final ModuleInterface moduleInterface,
			final LauncherInterface launcherInterface, final BerichtAufrufModul berichtAufrufModul,
			final BerichtAufrufObjekt berichtAufrufObjekt, final PersistentEMPSObject aufrufObjekt) {
		super(parent, moduleInterface, launcherInterface);
		this.berichtAufrufModul = berichtAufrufModul;
		this.berichtAufrufObjekt = berichtAufrufObjekt;
		this.aufrufObjekt = aufrufObjekt;

		super.setTitle(TranslatorTexteBwe.XXX_AUSWAEHLEN(true,
				TranslatorTexteBwe.DATENCONTAINER(true)));
		super.setIcon(super.getGraphic().getIconsForEditor().getEditorButton().getIconAdd());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		super.getMainPanel().setLayout(new BorderLayout());
		// Calling the getter here also creates the placeholder report, so getBericht is non-null
		// for the rest of the dialog's life.
		super.getMainPanel().add(this.getAufrufoptionenForOneModulePanel(), BorderLayout.CENTER);

		// Registers this dialog as its own listener, so both the OK and cancel buttons set above
		// end in doActionAndDispose.
		super.addDoActionListenerList(this);
		super.setSize(new Dimension(700, 600));
	}

	/**
	 *
	 * @return Gibt das BerichtAufrufObjekt zurueck
	 */
	public BerichtAufrufObjekt getBerichtAufrufObjekt() {
		return this.berichtAufrufObjekt;
	}

	/**
	 *
	 * @return Gibt das AufrufObjekt zurueck
	 */
	public PersistentEMPSObject getAufrufObjekt() {
		return this.aufrufObjekt;
	}

	/**
	 * Creates the panel on the first call and reuses it afterwards; the report is created in the
	 * same block, so exactly one report is requested per dialog.
	 */
	private AufrufoptionenForOneModulePanel getAufrufoptionenForOneModulePanel() {
		if (this.aufrufoptionenForOneModulePanel == null) {
			this.aufrufoptionenForOneModulePanel = new AufrufoptionenForOneModulePanel(
					super.getParentWindow(), super.getModuleInterface(),
					super.getLauncherInterface(), this.getBerichtAufrufModul());
			this.aufrufoptionenForOneModulePanel.setTheOnlyDatenknotenInterfaceChild(
					this.getBerichtAufrufObjekt());

			// Dummy-Bericht, an dem das Panel die Auswahl festhaelt
			this.createdBericht = super.getDataServer().getBerichtswesenManagement()
					.createBericht("Dummy_Berichtsname_1x2x3x", null);
			// The panel receives the report that getBericht returns, and doActionAndDispose later
			// passes that same object to the DatencontainerManager.
			this.aufrufoptionenForOneModulePanel.setObject(this.getBericht());
		}
		return this.aufrufoptionenForOneModulePanel;
	}

	/**
	 *
	 * @return Gibt das BerichtAufrufModul zurueck
	 */
	public BerichtAufrufModul getBerichtAufrufModul() {
		return this.berichtAufrufModul;
	}

	/**
	 *
	 * @return Gibt den Bericht zurueck
	 */
	public Bericht getBericht() {
		return this.createdBericht;
	}

	/**
	 * Handles both buttons: OK builds a DatencontainerManager from the stored parameters and the
	 * placeholder report, then exports directly or through a filter dialog; any other command only
	 * logs the user and caller name.
	 */
	@Override
	public void doActionAndDispose(final CommandActions commandAction) {
		if (CommandActions.OK.equals(commandAction)) {
			// The manager is built from the report the options panel was bound to, so it works
			// with the selection made in this dialog.
			final DatencontainerManager datencontainerManager = new DatencontainerManager(
					this.getAufrufObjekt(), this.getBericht(), null, this.getBerichtAufrufModul(),
					this.berichtAufrufObjekt, false, this.getDataServer());

			// Soll ein Filter-Dialog aufgehen?
			if (datencontainerManager.isFilterDialogNecessary()) {
				// The export is deferred to the filter dialog's listener: its OK first calls
				// finish, which adds the entered criteria to the manager, and then starts the
				// export; any other button only logs.
				final FilterDialog filterDialog = new FilterDialog(
						super.getModuleInterface().getFrame(), super.getModuleInterface(),
						super.getLauncherInterface());
				filterDialog.initFilter(datencontainerManager);
				filterDialog.addDoActionListenerList(new DoActionListener() {

					@Override
					public void doActionAndDispose(final CommandActions commandAction) {
						if (CommandActions.OK.equals(commandAction)) {
							filterDialog.finish(datencontainerManager);
							DatenExportierenDialog.this.datenExportieren(
									datencontainerManager, DatenExportierenDialog.this.getAufrufObjekt());
						} else {
							log.info("Der Datenexport wurde beendet/abgebrochen ('{}'; '{}').",
									DatenExportierenDialog.this.getLauncherInterface().getLoggedOnUserString(),
									DatenExportierenDialog.this.getAufrufObjekt().getName());
						}

						// The filter dialog hides and disposes itself for every command, so no
						// path leaves it open.
						filterDialog.setVisible(false);
						filterDialog.dispose();
					}
				});
				filterDialog.setVisible(true);
			} else {
				// With no filter needed, the manager goes to the export unchanged.
				this.datenExportieren(datencontainerManager, this.getAufrufObjekt());
			}
		} else {
			log.info("Der Datenexport wurde beendet/abgebrochen ('{}'; '{}').",
					this.getLauncherInterface().getLoggedOnUserString(), this.getAufrufObjekt().getName());
		}
		// Runs on every path, including straight after the filter dialog is shown; the filter
		// listener then still calls this dialog's getters.
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Exportiert die Datencontainer mit Hilfe des {@link DatencontainerManager}.
	 *
	 * @param datencontainerManager Ein {@link DatencontainerManager}
	 * @param aufrufObject Ein {@link PersistentEMPSObject}, dessen Name protokolliert wird
	 */
	private void datenExportieren(final DatencontainerManager datencontainerManager,
			final PersistentEMPSObject aufrufObject) {
		// The export runs in a worker: doInBackground asks the server for the data, and done reads
		// the result with get() and reports it to the user.
		new AscSwingWorker<byte[], Void>(
				super.getModuleInterface().getFrame(), TranslatorTexteBwe.getTranslator(), null, null) {

			@Override
			protected byte[] doInBackground() throws Exception {
				// Every argument comes from the manager, so criteria that finish added to its
				// filter-criterion manager reach the server here.
				return DatenExportierenDialog.this.getDataServer()
						.getBerichtswesenManagement().datenExportieren(
								datencontainerManager.getAufrufObjekt(),
								datencontainerManager.getBericht(),
								datencontainerManager.getBerichtAufrufModul(),
								datencontainerManager.getBerichtAufrufObjekt(),
								datencontainerManager.getFilterCriterionManager());
			}

			@Override
			protected void done() {
				// Stays null when get() throws, so a failed or interrupted background call ends in
				// the same no-data message as an empty result.
				byte[] databaseAsByteArray = null;
				try {
					databaseAsByteArray = this.get();
					if (databaseAsByteArray != null) {
						// The bytes are written to a temp file named container.h2.db; an IO error
						// is logged and clears the array, so the success message is not shown.
						final File file = DatenExportierenDialog.this.getLauncherInterface().getTempFile("container.h2.db");

						final BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
								new FileOutputStream(file));
						bufferedOutputStream.write(databaseAsByteArray);
						bufferedOutputStream.flush();
						bufferedOutputStream.close();
					}
				} catch (final InterruptedException e) {
					// Interrupted and failed calls are only logged; because the array is still
					// null, they fall through to the no-data message.
					log.error("Caught Exception", e);
				} catch (final ExecutionException e) {
					log.error("Caught Exception", e);
				} catch (final IOException e) {
					log.error("Caught Exception", e);
					// Cleared so that a failed file write is reported as no data and not as a
					// successful export.
					databaseAsByteArray = null;
				}

		    	// Called after the file write and before any message dialog is opened.
		    	super.done();

				// A null array means the server returned nothing, get() failed or the file could
				// not be written; all three cases show the same message.
				if (databaseAsByteArray == null) {
					JOptionPane.showMessageDialog(
							super.getParentWindow(),
							DatenExportierenDialog.this.translate("Zur Ihrer Auswahl konnten keine Daten gefunden werden."),
							TranslatorTexteBase.NACHRICHT(true), JOptionPane.INFORMATION_MESSAGE);
				} else {
					// Each %Ns is a plain string placeholder with a minimum width; String.format
					// fills them in order with the four values below.
					String message = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Die Daten wurden exportiert.</p>"
							+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
							+ "<p style=\"margin-top: 0\" align=\"left\">Zugriff auf die Datenbank erhalten Sie mit den unten aufgelisteten Daten.</p>"
							+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
							+ "<p style=\"margin-top: 0\" align=\"left\"><b>Treiber:</b> %1s</p>"
							+ "<p style=\"margin-top: 0\" align=\"left\"><b>Verzeichnis inkl. Dateiname des Treiber:</b> ...\\admileo\\system\\jar\\h2-1.3.162.jar</p>"
							+ "<p style=\"margin-top: 0\" align=\"left\"><b>URL:</b> %2s</p>"
							+ "<p style=\"margin-top: 0\" align=\"left\"><b>Benutzername:</b> %3s</p>"
							+ "<p style=\"margin-top: 0\" align=\"left\"><b>Passwort:</b> %4s</p>"
							+ "</body></html>";
					// Fills the placeholders with the driver class name, the embedded-connection
					// URL constant and the two account values, in that order.
					message = String.format(message, "org.h2.Driver", HibernateUtilConstants.EDB_URL_EMBEDDED_CONNECTION, "h2user", "h2user");

					// A separate, plain result dialog that shows the access details and offers
					// only a close button.
					final AdmileoDialog defaultDialog = new AdmileoDialog(
							super.getParentWindow(), DatenExportierenDialog.this.getModuleInterface(),
							DatenExportierenDialog.this.getLauncherInterface());
					defaultDialog.setTitle(TranslatorTexteBwe.INFORMATION(true));

					final AscTextPaneHtml textPaneHtml = new AscTextPaneHtml(DatenExportierenDialog.this.getLauncherInterface(),
							this.getTranslator());
					// Disabled so the HTML is shown for reading and cannot be edited.
					textPaneHtml.setEnabled(false);
					textPaneHtml.setText(message);

					final JScrollPane jScrollPane = new JScrollPane(textPaneHtml);
					jScrollPane.setBorder(BorderFactory.createEmptyBorder());
					defaultDialog.getMainPanel().add(jScrollPane);
					defaultDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
					// The close button only hides and disposes the result dialog; the export is
					// already finished at this point.
					defaultDialog.addDoActionListenerList(new DoActionListener() {
						@Override
						public void doActionAndDispose(final CommandActions commandAction) {
							defaultDialog.setVisible(false);
							defaultDialog.dispose();
						}
					});

					// Pack lays out the components, and setSize then replaces the packed size with
					// a fixed 550 by 300.
					defaultDialog.pack();
					defaultDialog.setSize(new Dimension(550, 300));
					defaultDialog.setVisible(true);
				}

				// Logged after either message, so it marks the end of the export attempt, not its
				// success.
				log.info("Der Datenexport wurde abgeschlossen ('{}'; '{}').",
						DatenExportierenDialog.this.getLauncherInterface().getLoggedOnUserString(),
						aufrufObject.getName());
			}
		}.start();
	}
}
