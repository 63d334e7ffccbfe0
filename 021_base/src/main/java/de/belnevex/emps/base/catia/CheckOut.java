/*
 * Downloads the latest version of every document in a category for each row of a check-out table
 * into a new timestamped folder, working on a background thread while a progress dialog is shown.
 * After the downloads it either starts CATIA on one chosen file through an external start tool or
 * opens a file in the CAD viewer. Rows whose transfer fails are collected and shown in an error
 * dialog, and nothing is started. The private download method sets the workspace field, which the
 * download helpers and getWorkspace read, so getWorkspace returns the folder of the most recent
 * download call.
 */
package de.belnevex.emps.base.catia;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThreadProgressBar;
import de.belnevex.base.util.DateUtil;
import de.belnevex.dokumentenmanagement.client.DokumentVersionDownload;
import de.belnevex.dokumentenmanagement.client.communication.exception.FileTransferAbortedException;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.controller.DateiAuswahlController;
import de.belnevex.emps.base.catia.dialog.CheckInOutFehlerDialog;
import de.belnevex.emps.base.catia.tableModel.CheckOutTableModel;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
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
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckOut {

	private final static Logger log = LoggerFactory.getLogger(CheckOut.class);
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final DokumentenManagementRichClient dkmClient;
	private final Window parent;
	private File workspace;
	private final Translator translator;
	private WaitingDialogThreadProgressBar waitingDialog;

	public CheckOut(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface){
		this.launcherInterface = launcherInterface;
		this.parent = parent;
		this.dkmClient = DokumentenManagementRichClient.getInstance(launcherInterface);
		this.translator = launcherInterface.getTranslator();
		this.moduleInterface = moduleInterface;
	}

	/**
	 * Ladet alle Dokumente
	 * @param tableModel
	 */
	public void download(final CheckOutTableModel tableModel, final Dokumentenkategorie kategorie){
		this.download(tableModel, kategorie, false, null);
	}

	/**
	 * Downloads into the temporary folder instead of the CATIA workspace and then opens the viewer
	 * controller's current file from there.
	 */
	public void download(final CheckOutTableModel tableModel, final Dokumentenkategorie kategorie, final ViewerController viewerController){
		this.download(tableModel, kategorie, true, viewerController);
	}

	private void download(final CheckOutTableModel tableModel, final Dokumentenkategorie kategorie, final boolean temporaer, final ViewerController viewerController){
		String pfad = null;
		// A temporary download goes under a "cad" subfolder of the launcher's temp folder.
		// Otherwise it goes to the configured CATIA workspace. If that property is missing, pfad
		// is null, and File(null, name) resolves the timestamp folder relative to the working
		// directory.
		if ( temporaer) {       
			File basePath = new File(launcherInterface.getTempOrdnerPfad(), "cad");
			if (!basePath.exists()) {
				basePath.mkdirs();
			}
			pfad = basePath.getAbsolutePath();
		}
		else {
			pfad = launcherInterface.getPropertiesForModule("CATIA").getProperty("CATIA-Workspace", null);
		}

		// The milliseconds field S keeps folder names apart for calls made within the same second.
		SimpleDateFormat yyyymmddhhmmss = new SimpleDateFormat ("yyyy_MM_dd-HH_mm_ss_S");

		workspace = new File(pfad, yyyymmddhhmmss.format(new DateUtil()));
		if(!workspace.exists())
			workspace.mkdirs();

		// The runnable reads the waitingDialog field, which is assigned below before start is
		// called, so the dialog must be created first.
		final Runnable downloadDateiRunnable = new Runnable() {
			final ArrayList<CheckOutDataCollection> fehlerBeimAuschecken = new ArrayList<>();

			@Override
			public void run() {
				final Iterator<CheckOutDataCollection> iterator = tableModel.iterator();

				// The bar moves forward by an equal share for each row. With 3 rows the step is
				// 33.33, so the bar shows 33, 66 and 99. The value is then forced to 100 after the
				// loop to cover the truncation.
				final double schrittweite = ((double)100) / tableModel.size();
				double progress = 0.0d;
				while(iterator.hasNext()){
					final CheckOutDataCollection element = iterator.next();
					// Gives null when the id does not resolve to a PaamElement.
					final PaamElement paamElement = getPaamElement(element);

					// Only a failed transfer or copy is caught. That row is recorded and the loop
					// goes on with the next row.
					try {
						downloadAllDocumentsFormKategorie(paamElement, kategorie, element.getBearbeiten());
					} catch (FileTransferAbortedException e) {
						fehlerBeimAuschecken.add(element);
						log.error("Caught Exception", e);
					}
					progress += schrittweite;
					waitingDialog.setProgressStatus(null, (int)progress);
				}
				waitingDialog.setProgressStatus(null, 100);

				if(fehlerBeimAuschecken.size() != 0){
					final CheckInOutFehlerDialog checkInOutFehlerDialog = new CheckInOutFehlerDialog(parent, moduleInterface, launcherInterface, "Fehler beim Auschecken der Daten", "Folgende Elemente konnten nicht ausgescheckt werden:", fehlerBeimAuschecken, launcherInterface.getGraphic().getIconsForNavigation().getAttentionRed());
					checkInOutFehlerDialog.setVisible(true);
				}else{
					if(!temporaer){
						JOptionPane.showMessageDialog(parent, translator.translate("Alle Dateien wurden erfolgreich ausgecheckt."),translator.translate("Check-Out"), JOptionPane.INFORMATION_MESSAGE);
						// Calls the runnable's own startCATIA, not a method of CheckOut.
						this.startCATIA();
					}else{
						this.startCadViewer(viewerController);
					}
				}
			}

			private void startCadViewer(final ViewerController viewerController) {
				if(viewerController == null)
					return;
				String datei = workspace + "\\" + viewerController.getGeoeffneteDatei();
				try {
					viewerController.OpenModel(datei);
				} catch (JComException e) {
					log.error("Caught Exception", e);
				} 
			}


			// Only the first table row is used to pick the file to open.
			private void startCATIA(){
				final Iterator<CheckOutDataCollection> iterator = tableModel.iterator();
				final CheckOutDataCollection element = iterator.next();
				final PaamElement paamElement = getPaamElement(element);
				final List<Dokument> alleDokumente = kategorie.getAllDokumenteForReferenzobjekt(paamElement);

				ArrayList<String> dateiAuswahl = new ArrayList<String>();
				String dateiName = null;
				String dateiBeschreibung = null;

				for (Dokument doc : alleDokumente) {
					// Only the CATProduct, CATPart and CATDrawing suffixes are offered as
					// startable files.
					if(doc.getSuffix().equals("CATProduct")||doc.getSuffix().equals("CATPart")||doc.getSuffix().equals("CATDrawing"))
						dateiAuswahl.add(doc.getDokumentname() + "." + doc.getSuffix());
				}

				// No candidate starts nothing, a single candidate is used directly, and several
				// candidates let the user choose in a dialog.
				if(dateiAuswahl.size() == 0)
					dateiName = null;
				else if(dateiAuswahl.size() == 1)
					dateiName = dateiAuswahl.get(0);
				else {
					final DateiAuswahlController controller = new DateiAuswahlController(parent, moduleInterface, launcherInterface, dateiAuswahl);
					controller.showDialog();
					dateiName = controller.getDatei();
				}

				if(dateiName != null){
					// The first document whose name plus suffix matches supplies the description
					// that holds the CATIA version data.
					for (Dokument doc : alleDokumente) {
						if(dateiName.equals(doc.getDokumentname() + "." + doc.getSuffix()))
						{
							dateiBeschreibung = doc.getBeschreibung();
							break;
						}
					}

					if(dateiBeschreibung == null)
						return;

					ArrayList<String> catiaValues = this.getCatiaValues(dateiBeschreibung);
					if(catiaValues == null)
						return;

					try {	
						// Passes version, release, service pack and the full file path to the
						// external start tool. start() does not wait for the process.
						new ProcessBuilder("system/exe/catiaStartTool.exe", catiaValues.get(0), catiaValues.get(1), catiaValues.get(2), workspace + File.separator  + dateiName).start();					
					} catch (IOException e) {
						JOptionPane.showMessageDialog(parent, translator.translate("Die Datei " + dateiName + " kann nicht geöffnet werden."),translator.translate("Check-Out"), JOptionPane.WARNING_MESSAGE);
						log.error("Caught Exception", e);
					}

				}
			}

			// Expects the description to hold
			// "CATIA-Version=…;CATIA-Release=…;CATIA-Service-Pack=…;" in this order, each ended by
			// a semicolon. After each value the text is cut after its semicolon so the next search
			// starts there. The offsets 14 and 19 are the lengths of the key strings including
			// "=". A description in another form gives null.
			private ArrayList<String> getCatiaValues(String beschreibung) {
				ArrayList<String> catia = new ArrayList<>();
				String temp = beschreibung;

				int anfang = temp.indexOf("CATIA-Version=");
				int ende = temp.indexOf(";");
				// Example: for "CATIA-Version=5;..." anfang is 0 and ende is 15, which gives "5".
				// A semicolon before the value start is rejected.
				if(anfang < 0 || ende < anfang + 14)
					return null;
				catia.add(temp.substring(anfang + 14, ende));

				temp = temp.substring(ende + 1);

				anfang = temp.indexOf("CATIA-Release=");
				ende = temp.indexOf(";");
				if(anfang < 0 || ende < anfang + 14)
					return null;
				catia.add(temp.substring(anfang + 14, ende)); 

				temp = temp.substring(ende + 1);

				anfang = temp.indexOf("CATIA-Service-Pack=");
				ende = temp.indexOf(";");
				if(anfang < 0 || ende < anfang + 19)
					return null;
				catia.add(temp.substring(anfang + 19, ende));

				return catia;
			}
		};

		final Thread downloadThread = new Thread(downloadDateiRunnable);
		downloadThread.setName("CheckOut - Dateien herunterladen");
		waitingDialog = new WaitingDialogThreadProgressBar(parent, translator, downloadThread, "Daten werden ausgecheckt", true);
		waitingDialog.setLoadingText("Daten werden ausgecheckt");
		waitingDialog.setStringPainted(true);
		waitingDialog.setProgressStatus(null, 0);
		waitingDialog.setName("CheckOut - WaitingDialog");
		waitingDialog.start();
	}

	private PaamElement getPaamElement(final CheckOutDataCollection element){
		// Gives null for a missing object or one of another type.
		final PersistentEMPSObject object = launcherInterface.getDataserver().getObject(element.getPaamElementId());
		if(object instanceof PaamElement)
			return (PaamElement) object;
		return null;
	}

	/**
	 * When bearbeiten is set, each document is checked out for the logged-in person, and the
	 * result decides whether the local copy stays writable. A failure for one document undoes that
	 * document's check-out and rethrows, so the remaining documents of the element are not
	 * downloaded.
	 */
	private void downloadAllDocumentsFormKategorie(final PaamElement element, final Dokumentenkategorie kategorie, final boolean bearbeiten) throws FileTransferAbortedException{
		Person eingeloggtePerson = null;
		final List<Dokument> alleDokumente = kategorie.getAllDokumenteForReferenzobjekt(element);
		boolean hatRecht = false;

		// If the login object is not a Person, check-out and check-in are called with null.
		if(launcherInterface.getLoginPerson() instanceof Person)
		{
			eingeloggtePerson = (Person) launcherInterface.getLoginPerson();
		}

		for(final Dokument dokument : alleDokumente){
			if( bearbeiten) {
				// Soll die Datei ausgecheckt werden
				hatRecht = dokument.checkout(eingeloggtePerson);
			} 
			else {
				hatRecht = false;
			}

			// The target file is deleted beforehand by createTempFileForDownload. This is needed
			// because Files.copy without REPLACE_EXISTING fails on an existing target.
			final File file = this.createTempFileForDownload(dokument.getLetzteVersion());

			final DokumentVersionDownload download = new DokumentVersionDownload(dokument.getLetzteVersion());
			download.setServer(dkmClient.getServerBewertung());

			try {
				File downloadedFile = download.download();

				try {
					Files.copy(downloadedFile.toPath(), file.toPath());
				} catch (IOException e) {
					// The copy error is wrapped so that the outer catch handles it exactly like a
					// transfer failure.
					FileTransferAbortedException fileTransferAbortedException = new FileTransferAbortedException("Fehler beim Kopieren von Files", e);
					throw fileTransferAbortedException;
				}
			} catch (FileTransferAbortedException e) {
				if(hatRecht)
					dokument.checkin(eingeloggtePerson);
				throw e;
			}

			// Files that were not checked out are left read-only.
			file.setWritable(hatRecht);
		}
	}

	private File createTempFileForDownload(final DokumentVersion dokumentVersion){
		// Recreates the folder if it was removed after download created it.
		if(!workspace.exists()) {
			workspace.mkdir();

		}

		String dateiname = dokumentVersion.getDokument().getName()+"."+dokumentVersion.getSuffix();
		File file = new File(workspace, dateiname);

		if(file.exists()){
			file.delete();
		}

		return file;
	}

	public File getWorkspace() {
		return workspace;
	}
}
