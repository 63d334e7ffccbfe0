/*
 * Downloads the latest version of every document in a category for each row of a check-out table
 * into a new timestamped folder, then opens the result in CATIA or in a CAD viewer. The work runs
 * on a background thread watched by a progress dialog. The two public download overloads choose
 * between the configured CATIA workspace and a "cad" folder under the launcher's temp directory;
 * the private overload creates the folder, builds the thread and hands it to the dialog. Documents
 * in rows marked for editing are checked out to the logged-in person and left writable only if
 * that check-out succeeds; all others are written read-only. Rows whose transfer is aborted are
 * collected and shown in an error dialog, and then no program is started.
 */
package de.belnevex.emps.base.catia;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThreadProgressBar;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.controller.DateiAuswahlController;
import de.belnevex.emps.base.catia.dialog.CheckInOutFehlerDialog;
import de.belnevex.emps.base.catia.tableModel.CheckOutTableModel;
import de.belnevex.emps.base.dms.DokumentVersionDownload;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.exception.FileTransferAbortedException;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CheckOutDataCollection;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import ezjcom.JComException;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ruft Dateidownload mit progressbar im download Thread auf.
 *
 *
 */
public class CheckOut {

	private static final Logger log = LoggerFactory.getLogger(CheckOut.class);
	private final DokumentenManagementRichClient dkmClient;
	private final Window parent;
	private final Translator translator;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	/**
	 * Timestamped folder of the current run; each download call replaces it, and the thread,
	 * createTempFileForDownload and getWorkspace all read it.
	 */
	private File workspace;

	/**
	 * Beinhaltet das WaitingDialog mit Progressbar
	 */
	private WaitingDialogThreadProgressBar waitingDialog;

	/**
	 * Konstruktor
	 *
	 * @param parent Parent-Komponente
	 * @param moduleInterface Modul
	 * @param launcherInterface Launcher
	 */
	public CheckOut(final Window parent, ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
		this.parent = parent;
		this.dkmClient = DokumentenManagementRichClient.getInstance(launcherInterface);
		this.translator = launcherInterface.getTranslator();
		this.moduleInterface = moduleInterface;
	}

	/**
	 * Checkt alle Dokumente in den CATIA-Workspace aus und startet CATIA
	 * @param tableModel
	 * @param kategorie
	 */
	public void download(final CheckOutTableModel tableModel, final Dokumentenkategorie kategorie) {
		download(tableModel, kategorie, false, null);
	}

	/**
	 * Laedt alle Dokumente in einen temporaeren Ordner und startet den CAD-Viewer
	 * @param tableModel
	 * @param kategorie
	 * @param viewerController
	 */
	public void download(final CheckOutTableModel tableModel, final Dokumentenkategorie kategorie, final ViewerController viewerController) {
		download(tableModel, kategorie, true, viewerController);
	}

	private void download(final CheckOutTableModel tableModel, final Dokumentenkategorie kategorie, final boolean temporaer, final ViewerController viewerController) {
		String pfad = null;
		if (temporaer) {
			File basePath = new File(launcherInterface.getTempOrdnerPfad(), "cad");

			if (!basePath.exists()) {
				basePath.mkdirs();
			}

			pfad = basePath.getAbsolutePath();

		} else {
			// If the property is missing, pfad is null and new File(null, name) resolves the
			// folder relative to the working directory.
			pfad = launcherInterface.getPropertiesForModule("CATIA").getProperty("CATIA-Workspace", null);
		}
		// The pattern includes milliseconds ("S"), so two calls give separate folders unless they
		// fall within the same millisecond.
		SimpleDateFormat yyyymmddhhmmss = new SimpleDateFormat("yyyy_MM_dd-HH_mm_ss_S");

		workspace = new File(pfad, yyyymmddhhmmss.format(new DateUtil()));
		if (!workspace.exists()) {
			workspace.mkdirs();
		}

		final Thread downloadThread = new Thread(new Runnable() {
			/**
			 * Beinhaltet alle Gesamtobjekte, bei denen das auschecken fehlgeschlagen ist.
			 */
			private final ArrayList<CheckOutDataCollection> fehlerBeimAuschecken = new ArrayList<CheckOutDataCollection>();

			@Override
			public void run() {
				Iterator<CheckOutDataCollection> iterator = tableModel.iterator();
				// Step per row: with 3 rows each step is 33.33; with an empty model the division
				// yields infinity, but the loop body never runs.
				double schrittweite = 100.0 / tableModel.size();
				double progress = 0;

				while (iterator.hasNext()) {
					CheckOutDataCollection element = iterator.next();
					final PaamElement paamElement = getPaamElement(element);
					try {
						downloadAllDocumentsFormKategorie(paamElement, kategorie, element.getBearbeiten());
					} catch (FileTransferAbortedException e) {
						fehlerBeimAuschecken.add(element);
						log.error("Caught Exception", e);
					}

					progress = progress + schrittweite;

					// The cast truncates, so 3 rows report 33, 66 and 99; the call after the loop
					// then forces 100.
					waitingDialog.setProgressStatus(null, (int) progress);
				}

				waitingDialog.setProgressStatus(null, 100);

				// Any failed row shows the error dialog, and neither CATIA nor the viewer is
				// started.
				if (fehlerBeimAuschecken.size() != 0) {
					CheckInOutFehlerDialog checkInOutFehlerDialog = new CheckInOutFehlerDialog(parent, moduleInterface, launcherInterface,
							"Fehler beim Auschecken der Daten",
							"Folgende Elemente konnten nicht ausgescheckt werden:",
							fehlerBeimAuschecken,
							launcherInterface.getGraphic().getIconsForNavigation().getAttentionRed());
					checkInOutFehlerDialog.setVisible(true);
				} else {
					if (!temporaer) {
						JOptionPane.showMessageDialog(parent, translator.translate("Alle Dateien wurden erfolgreich ausgecheckt."), translator.translate("Check-Out"), JOptionPane.INFORMATION_MESSAGE);
						startCATIA();
					} else {
						startCadViewer(viewerController);
					}
				}
			}

			/**
			 * Startet den CAD-Viewer
			 */
			private void startCadViewer(ViewerController viewerController) {
				// The CATIA overload passes null, and the viewer overload may too; in that case
				// the files stay downloaded but nothing is opened.
				if (viewerController == null) return;

				// The file to open comes from the controller, joined to the workspace with a
				// backslash.
				String datei = workspace + "\\" + viewerController.getGeoeffneteDatei();
				try {
					viewerController.OpenModel(datei);
				} catch (JComException e) {
					log.error("Caught Exception", e);
				}
			}

			/**
			 * Startet CATIA über das Start-Tool mit der ausgewählten Datei.
			 */
			private void startCATIA() {
				Iterator<CheckOutDataCollection> iterator = tableModel.iterator();

				// Only the first row's element decides which file CATIA opens.
				CheckOutDataCollection element = iterator.next();

				final PaamElement paamElement = getPaamElement(element);
				List<Dokument> alleDokumente = kategorie.getAllDokumenteForReferenzobjekt(paamElement);

				ArrayList<String> dateiAuswahl = new ArrayList<String>();
				String dateiName = null;
				String dateiBeschreibung = null;

				// Only documents with the exact suffixes CATProduct, CATPart or CATDrawing are
				// offered.
				for (Dokument doc : alleDokumente) {
					if (doc.getSuffix().equals("CATProduct")
							|| doc.getSuffix().equals("CATPart")
							|| doc.getSuffix().equals("CATDrawing")) {
						dateiAuswahl.add(doc.getDokumentname() + "." + doc.getSuffix());
					}
				}

				// No candidate means nothing is launched; a single candidate is used directly;
				// several candidates let the user pick in a selection dialog.
				if (dateiAuswahl.size() == 0) {
					dateiName = null;
				} else if (dateiAuswahl.size() == 1) {
					dateiName = dateiAuswahl.get(0);
				} else {
					DateiAuswahlController controller = new DateiAuswahlController(parent, moduleInterface, launcherInterface, dateiAuswahl);
					controller.showDialog();

					dateiName = controller.getDatei();
				}

				if (dateiName != null) {
					// The description of the first document whose name plus suffix matches holds
					// the CATIA values; without it the launch is abandoned.
					for (Dokument doc : alleDokumente) {
						if (dateiName.equals(doc.getDokumentname() + "." + doc.getSuffix())) {
							dateiBeschreibung = doc.getBeschreibung();
							break;
						}
					}

					if (dateiBeschreibung == null) {
						return;
					}

					ArrayList<String> CatiaValues = getCatiaValues(dateiBeschreibung);
					if (CatiaValues == null) {
						return;
					}

					try {
						// The start tool receives version, release and service pack, then the full
						// path of the chosen file; the tool path is relative to the working
						// directory.
						new ProcessBuilder("system/exe/catiaStartTool.exe", CatiaValues.get(0), CatiaValues.get(1), CatiaValues.get(2), workspace + File.separator + dateiName).start();
					} catch (IOException e) {
						JOptionPane.showMessageDialog(parent, translator.translate("Die Datei " + dateiName + " kann nicht ge\u00f6ffnet werden."), translator.translate("Check-Out"), JOptionPane.WARNING_MESSAGE);
						log.error("Caught Exception", e);
					}

					return;
				}
			}
			
			/**
			 * Speichert die CATIA-Werte (Version, Release und Service-Pack) in einer Arrayliste
			 * 
			 * @param beschreibung
			 * 			Beschreibung mit Version, Release und Service-Pack
			 * @return
			 * 			CATIA-Informationen, oder null, wenn die Beschreibung nicht dem Format
			 * 			entspricht
			 */
			private ArrayList<String> getCatiaValues(String beschreibung) {
				// Worked example: "CATIA-Version=5;CATIA-Release=19;CATIA-Service-Pack=3;" gives
				// [5, 19, 3]. Each key must come before the first semicolon of the remaining text,
				// and the text is cut after that semicolon before the next key is searched. The 14
				// and 19 are the lengths of the key prefixes; an empty value yields "", and a
				// semicolon before the key yields null.
				ArrayList<String> Catia = new ArrayList<String>();
				String Temp = beschreibung;
				int Anfang = Temp.indexOf("CATIA-Version=");
				int Ende = Temp.indexOf(";");

				if (Anfang < 0 || Ende < Anfang + 14) return null;
				Catia.add(Temp.substring(Anfang + 14, Ende));
				Temp = Temp.substring(Ende + 1);
				Anfang = Temp.indexOf("CATIA-Release=");
				Ende = Temp.indexOf(";");
				if (Anfang < 0 || Ende < Anfang + 14) return null;
				Catia.add(Temp.substring(Anfang + 14, Ende));
				Temp = Temp.substring(Ende + 1);
				Anfang = Temp.indexOf("CATIA-Service-Pack=");
				Ende = Temp.indexOf(";");
				if (Anfang < 0 || Ende < Anfang + 19) return null;
				Catia.add(Temp.substring(Anfang + 19, Ende));

				return Catia;
			}
		});
		downloadThread.setName("CheckOut - Dateien herunterladen");

		// The dialog is assigned before start(), so the thread's progress calls can reach it;
		// downloadThread itself is never started in this method, only handed to the dialog.
		waitingDialog = new WaitingDialogThreadProgressBar(parent, translator, downloadThread, "Daten werden ausgecheckt", true);
		waitingDialog.setLoadingText("Daten werden ausgecheckt");
		waitingDialog.setStringPainted(true);
		waitingDialog.setProgressStatus(null, 0);
		waitingDialog.setName("CheckOut - WaitingDialog");
		waitingDialog.start();
	}

	/**
	 * Looks the row's id up on the data server and returns null when the object is missing or not
	 * a PaamElement.
	 */
	private PaamElement getPaamElement(final CheckOutDataCollection element) {
		PersistentEMPSObject object = launcherInterface.getDataserver().getObject(element.getPaamElementId());
		if (object instanceof PaamElement) {
			final PaamElement paamElement = (PaamElement)object;
			return paamElement;
		}
		else return null;
	}

	/**
	 * For each document it checks out if editing is requested, downloads the latest version into
	 * the workspace, and sets write access. An aborted transfer stops this element's remaining
	 * documents; files already downloaded stay in place.
	 */
	private void downloadAllDocumentsFormKategorie(final PaamElement element, final Dokumentenkategorie kategorie, final boolean bearbeiten) throws FileTransferAbortedException {

		Person eingeloggtePerson = null;

		List<Dokument> alleDokumente = kategorie.getAllDokumenteForReferenzobjekt(element);
		boolean hatRecht = false;

		// If the login person is not a Person, null is passed to checkout and checkin.
		if(launcherInterface.getLoginPerson() instanceof Person) {
			eingeloggtePerson = (Person)launcherInterface.getLoginPerson();
		}

		for (final Dokument dokument : alleDokumente) {

			if (bearbeiten) {
				hatRecht = dokument.checkout(eingeloggtePerson);
			} else {
				hatRecht = false;
			}

			File file = createTempFileForDownload(dokument.getLetzteVersion());

			DokumentVersionDownload download = new DokumentVersionDownload(dokument.getLetzteVersion());
			download.setServer(dkmClient.getServerBewertung());
			try {
				download.download(file);
			} catch (FileTransferAbortedException e) {
				// Only a check-out made by this call is undone; the exception is rethrown so the
				// caller records the row as failed.
				if (hatRecht) {
					dokument.checkin(eingeloggtePerson);
				}
				throw e;
			}
			// Files are writable only when this user obtained the check-out; otherwise they are
			// read-only.
			file.setWritable(hatRecht);
		}
	}

	/**
	 * Recreates the workspace if it has disappeared and builds the target from document name plus
	 * version suffix. Existing files of that name are deleted, so equal names from different rows
	 * overwrite each other.
	 */
	private File createTempFileForDownload(final DokumentVersion dokumentVersion) {

		if (!workspace.exists()) {
			workspace.mkdir();
		}

		final String dateiname = dokumentVersion.getDokument().getName() + "." + dokumentVersion.getSuffix();
		File file = new File(workspace, dateiname);
		if (file.exists()) {
			file.delete();
		}
		return file;
	}

	/**
	 * Liefert den Ordner in dem alle Dateien liegen, die ausgecheckt wurden
	 * @return
	 */
	public File getWorkspace() {
		return workspace;
	}
}
