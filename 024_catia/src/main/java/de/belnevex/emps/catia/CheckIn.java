/*
 * Checks CAD files described by an exported XML file into the document management system. checkin
 * blocks a second run with a marker file in the temp folder. It then resolves the document
 * category from configuration, lets the user fill a product dialog, and splits the parsed XML
 * entries into part entries and other entries. A worker thread, run under a progress dialog,
 * builds the PAAM tree structure and uploads each entry as a new document or as a new version on
 * its tree element. It then deletes the uploaded workspace files and reports either success or the
 * elements whose documents need a manual update. The lists and result maps are instance fields
 * that the worker thread fills in a fixed order.
 */
package de.belnevex.emps.catia;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThreadProgressBar;
import de.belnevex.dokumentenmanagement.client.DokumentUpload;
import de.belnevex.dokumentenmanagement.client.DokumentVersionUpload;
import de.belnevex.dokumentenmanagement.client.communication.exception.FileTransferAbortedException;
import de.belnevex.emps.base.catia.dialog.CheckInOutFehlerDialog;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.catia.controller.ProduktAnlegenController;
import de.belnevex.emps.catia.xmlReader.CatiaXmlReader;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.catia.CADStrukturErsteller;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CatiaDokumentMetadaten;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CatiaInstanz;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.CheckOutDataCollection;
import de.belnevex.emps.server.dataModel.catia.dataObjekt.ProduktAnlegenModel;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class CheckIn {
	private static final Logger log = LoggerFactory.getLogger(CheckIn.class);
	/**
	 * Entries whose Dateityp is 1, 2 or 4, set by checkin before the worker starts; during upload
	 * they are matched to tree elements by comparing Teilenr with the element name.
	 */
	private ArrayList<CatiaDokumentMetadaten> produktList = null;
	/**
	 * Entries with Dateityp 3 or 5, without duplicates of the same path and parent Teilenr; every
	 * one of them is offered to every tree element in ladeSonstige.
	 */
	private ArrayList<CatiaDokumentMetadaten> sonstigeList = null;
	private final Window parent;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private CatiaInstanz catia;
	private CADStrukturErsteller cadStrukturErsteller;
	private Person eingeloggtePerson;
	private final DokumentenManagementRichClient dkmClient;
	/**
	 * Maps a tree element name to the names of its documents that did not match the uploaded file
	 * name; lists that become empty are removed, and a non-empty map at the end opens the error
	 * dialog.
	 */
	private HashMap<String, List<String>> manuellZuUpdatendeDaten;
	/**
	 * Workspace paths whose upload was cancelled or whose check-in was refused; deleteAllFiles
	 * keeps these files.
	 */
	private List<String> nichtEingecheckteDateien;
	private Dokumentenkategorie kategorie;
	private WaitingDialogThreadProgressBar waitingDialog;
	private List<PaamBaumelement> alleProdukte;
	private List<PaamBaumelement> alleProduktgruppen;
	private List<PaamBaumelement> alleSysteme;
	/**
	 * Name of the marker file in the launcher temp folder; checkInStarten creates it and checkin
	 * deletes it.
	 */
	public static String TEMP_FILE = "checkIn.bin";

	public CheckIn(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		this.parent = parent;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		dkmClient = DokumentenManagementRichClient.getInstance(launcherInterface);
		// Without a Person login the field stays null, and checkin then skips the structure build
		// and the upload.
		if (launcherInterface.getLoginPerson() instanceof Person) {
			eingeloggtePerson = (Person) launcherInterface.getLoginPerson();
		} else {
			eingeloggtePerson = null;
		}

	}

	public void checkin(String filePfad) {
		// Returns false while the marker file exists, in which case nothing at all is done.
		if (checkInStarten()) {
			Konfiguration catiaKonfig = launcherInterface
					.getDataserver()
					.getKonfig(
							"pdm.cad.dokumentenkategorie",
							new Object[] { null });
			// The configured number is used as the id of the category object; any other object
			// type ends the run without an upload.
			PersistentEMPSObject kategorieObjekt = launcherInterface.getDataserver()
					.getObject(catiaKonfig.getZahl());
			if (kategorieObjekt instanceof Dokumentenkategorie) {
				kategorie = (Dokumentenkategorie) kategorieObjekt;
				if (eingeloggtePerson != null) {
					cadStrukturErsteller = new CADStrukturErsteller(
							launcherInterface.getDataserver()
									.getPaamManagement(), eingeloggtePerson,
							translator, kategorie);
					File file = new File(filePfad);
					ProduktAnlegenController produktAnlegenController = new ProduktAnlegenController(
							parent, moduleInterface, launcherInterface);
					produktAnlegenController.showDialog();
					ProduktAnlegenModel produktAnlegenModel = produktAnlegenController
							.getModel();
					// Only a valid model from the dialog leads to reading the XML; otherwise the
					// XML file is just deleted below.
					if (produktAnlegenModel.isGueltig()) {
						try {
							CatiaXmlReader xmlReader = new CatiaXmlReader();
							xmlReader.readXMLFile(file);
							// Both lists are built from the same parsed entries, split by
							// Dateityp.
							this.produktList = getProduktList(xmlReader
									.getProList());
							this.sonstigeList = getSonstigeList(xmlReader
									.getProList());
							this.catia = xmlReader.getCatia();
							// ------------Erstellen über einen Thread--------------------
							Thread erstelleThread = getErstelleThread(produktAnlegenModel);
							erstelleThread.setName("CheckIn - Erstellen");
							// The new frame is never made visible; it serves as owner of the
							// waiting dialog and supplies the PDM icon.
							JFrame frame = new JFrame();
							JxImageIcon icon = new JxImageIcon(launcherInterface.getIconsForModul("PDM").scaleIcon16x16());
							frame.setIconImage(icon.getImage());
							
							waitingDialog = new WaitingDialogThreadProgressBar(
									frame,
									translator, erstelleThread,
									"Daten werden eingelesen...", true);
									
							waitingDialog.setLoadingText("Daten werden eingelesen...");
							waitingDialog.setStringPainted(true);
							waitingDialog.setProgressStatus(null, 0);
							waitingDialog.setName("CheckIn - WaitingDialog");							
							waitingDialog.start();
						} catch (SAXException e) {
							JOptionPane
									.showMessageDialog(
											null,
											translator
													.translate("Die Datei: "
															+ file
															+ " ist nicht gültig!"));
							log.error("Caught Exception", e);
						} catch (Exception e) {
							log.error("Caught Exception", e);
						}
					}
					// The input XML file is removed whether or not the dialog was confirmed or
					// parsing succeeded.
					file.delete();
				}
			}

			// The marker is removed on every path that created it, including when the category or
			// login person check failed.
			File file = new File(launcherInterface.getTempOrdnerPfad()
					+ File.separator + TEMP_FILE);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	private void dateienHochladen() {
		// For n part entries this is 100/(3n)·2n, which is two thirds of the bar; for example n =
		// 5 gives 100/15·10 ≈ 66.7. The remaining third is spread over the tree elements.
		double value = ((100.0 / (produktList.size() * 3.0)) * (produktList
				.size() * 2.0));
		alleProdukte = cadStrukturErsteller.getAlleProdukte();
		alleProduktgruppen = cadStrukturErsteller.getAlleProduktgruppen();
		alleSysteme = cadStrukturErsteller.getAlleSysteme();
		double anzParts = alleProdukte.size();
		double anzProducts = alleProduktgruppen.size();
		double anzSystems = alleSysteme.size();
		double maxSchritte = anzParts + anzProducts + anzSystems;
		// Example: 4 products, 3 product groups and 3 systems give 10 steps of (100 − 66.7)/10 ≈
		// 3.33 percent each.
		double schrittweite = ((100.0 - value) / maxSchritte);

		addDateiZuPammElement(kategorie, alleProdukte, schrittweite, value);
		// Each offset moves on by the previous list's share, so the three calls continue the bar
		// where the previous call ended.
		value = (value + anzParts * schrittweite);
		addDateiZuPammElement(kategorie, alleProduktgruppen, schrittweite,
				value);
		value = (value + anzProducts * schrittweite);
		addDateiZuPammElement(kategorie, alleSysteme, schrittweite, value);
		// Sets the bar to 100 even when the integer casts of the steps fell short.
		waitingDialog.setProgressStatus(null, 100);
	}

	/**
	 * For each tree element, uploads the matching part entry unless it is read-only, then its
	 * other files, and advances the progress by one step.
	 */
	private void addDateiZuPammElement(Dokumentenkategorie kategorie,
			List<PaamBaumelement> liste, double schrittweite, double offset) {
		double progress = offset;
		for (PaamBaumelement baumelement : liste) {
			// dokumente für diesen knoten voranden, nicht readonly?
			CatiaDokumentMetadaten catiaProdukt = getCatiaProdukt(baumelement
					.getName());
			PaamElement paamElement = baumelement.getPaamElement();
			if (catiaProdukt != null) {
				if (!catiaProdukt.isSchreibgeschuetzt()) {
					List<Dokument> alleDokumente = kategorie
							.getAllDokumenteForReferenzobjekt(paamElement);
					List<String> alleDokumenteNamen = new ArrayList<String>();
					Dokument vorhandenesDokument = null;

					// If several documents match the file name, the last one wins; the names of
					// non-matching documents are collected for the manual-update map.
					for (Dokument dokument : alleDokumente) {
						if (dokument.getLetzteVersion().getDateiname()
								.equals(catiaProdukt.getDateiname())) {
							vorhandenesDokument = dokument;
						} else {
							alleDokumenteNamen.add(dokument.getName());
						}
					}
					// An element needs a manual update when it has documents other than the
					// matched one. For example, two documents with one matching record the other
					// name, and one non-matching document records that name.
					if (alleDokumente.size() > 1
							|| (alleDokumente.size() == 1 && vorhandenesDokument == null)) {
						manuellZuUpdatendeDaten.put(baumelement.getName(),
								alleDokumenteNamen);
					}
					File file = new File(catiaProdukt.getPfad());
					Dokument neuesDokument;

					try {
						neuesDokument = null;
						// A refused check-in of the existing document is logged and its path is
						// recorded as not checked in, so deleteAllFiles keeps the file.
						if (vorhandenesDokument == null) {
							// Es ist noch kein Dokument vorhanden. Es wird ein
							// neues hochgeladen
							neuesDokument = uplaodNewFile(file, kategorie,
									paamElement, getNameOhneEndung(catiaProdukt
											.getDateiname()));
						} else {
							// Es ist schon ein Dokument vorhanden. Es wird eine
							// neue Version hochgeladen
							if (vorhandenesDokument.checkin(eingeloggtePerson)) {
								neuesDokument = uplaodNewVersion(file,
										vorhandenesDokument);
								log.info("Neue Version des Dokuments {} hochgeladen.",
										getNameOhneEndung(catiaProdukt
												.getDateiname()));
							} else {
								log.info("Keine Rechte für {}!",
										getNameOhneEndung(catiaProdukt
												.getDateiname()));
								nichtEingecheckteDateien.add(catiaProdukt.getPfad());
							}
						}

						// Without an upload neuesDokument stays null, so description and CAD
						// metadata are set only on documents actually uploaded.
						if (neuesDokument != null) {
							neuesDokument.setBeschreibung(catia.toString());
							neuesDokument.setCadMetadaten(catiaProdukt);
						}
					} catch (FileTransferAbortedException e) {
						log.error("Caught Exception", e);
						// A cancelled transfer only marks this entry; the loop goes on with the
						// next element.
						nichtEingecheckteDateien.add(catiaProdukt.getPfad());
					}
				}
			}
			// Sonstige hochladen
			ladeSonstige(paamElement);
			progress = progress + schrittweite;
			waitingDialog.setProgressStatus(null, (int) progress);
		}

	}

	/**
	 * Linear search by Teilenr; returns the first match or null.
	 */
	private CatiaDokumentMetadaten getCatiaProdukt(String Name) {
		for (CatiaDokumentMetadaten catiaProdukt : produktList) {
			if (catiaProdukt.getTeilenr().equals(Name)) {
				return catiaProdukt;
			}
		}
		return null;
	}

	private void deleteAllFiles() {
		// Takes the folder of the first part entry by cutting at the last backslash, e.g.
		// C:\ws\a.CATPart gives C:\ws; at least one part entry is required.
		String ordner = produktList.get(0).getPfad();
		ordner = ordner.substring(0, ordner.lastIndexOf("\\"));
		for (CatiaDokumentMetadaten catiaProdukt : produktList) {
			File file = new File(catiaProdukt.getPfad());
			if (file.exists() && !nichtEingecheckteDateien.contains(catiaProdukt.getPfad())) {
				file.delete();
			}
		}

		for (CatiaDokumentMetadaten catiaProdukt : sonstigeList) {
			File file = new File(catiaProdukt.getPfad());
			if (file.exists() && !nichtEingecheckteDateien.contains(catiaProdukt.getPfad())) {
				file.delete();
			}
		}
		File file = new File(ordner);
		// The folder is deleted only when nothing is left in it; otherwise the user is warned.
		if (file.exists() && file.list().length == 0) {
			file.delete();
		} else {
			JOptionPane
					.showMessageDialog(
							null,
							translator
									.translate("Der Ordner "
											+ ordner
											+ " konnte nicht gelöscht werden.\n Da dieser noch Dateien enthält die nicht eingecheckt werden konnten."),
							translator.translate("Warnung"),
							JOptionPane.WARNING_MESSAGE);
		}
	}

	private String getNameOhneEndung(String nameMitEndung) {
		// Example: part.CATPart gives part; a name without a dot, or whose only dot is its first
		// character, gives null.
		int posPoint = nameMitEndung.lastIndexOf(".");
		if (posPoint > 0) {
			return nameMitEndung.substring(0, posPoint);
		} else {
			return null;
		}
	}

	/**
	 * Erstelle ein neues Dokument Objekt und lädt die übergebene Datei hoch
	 * 
	 * @param file
	 *            Datei, die hochgeladen werden soll
	 * @param kat
	 *            Dokumentenkategorie
	 * @throws FileTransferAbortedException
	 */
	private Dokument uplaodNewFile(File file, Dokumentenkategorie kat,
			PersistentEMPSObject referenz, String dokumentenName)
			throws FileTransferAbortedException {

		// Builds the upload from name, reference element and category; if the transfer is
		// cancelled, the document from getDokument is removed again before the exception is
		// rethrown.
		DokumentUpload upload = new DokumentUpload(dokumentenName, null, null,
				referenz, kat);
		upload.setServer(dkmClient.getServerBewertung());

		upload.setSource(file);
		try {
			upload.upload((Person) launcherInterface.getLoginPerson());
		} catch (FileTransferAbortedException e) {
			upload.getDokument().removeFromSystem();
			throw e;
		}
		return upload.getDokument();
	}

	/**
	 * Erstell eine Neue Version des übergebenen Dokuments und läd sie hoch
	 * 
	 * @param file
	 *            Datei die hoch geladen werden soll
	 * @param dokument
	 *            Dokument, dessen Version erzeugt wird
	 * @throws FileTransferAbortedException
	 */
	private Dokument uplaodNewVersion(File file, Dokument dokument)
			throws FileTransferAbortedException {
		// Unlike a new file, a cancelled version upload leaves the document as it is and only
		// rethrows.
		DokumentVersionUpload upload = new DokumentVersionUpload(dokument);
		upload.setServer(dkmClient.getServerBewertung());

		upload.setSource(file);
		try {
			upload.upload((Person) launcherInterface.getLoginPerson());
		} catch (FileTransferAbortedException e) {
			throw e;
		}
		return upload.getDokument();
	}

	private Thread getErstelleThread(final ProduktAnlegenModel produktAnlegenModel) {
		Thread erstelleThread = new Thread(new Runnable() {
			@Override
			public void run() {

				// The result collections are recreated on each run before the structure build,
				// because the upload steps add to them.
				manuellZuUpdatendeDaten = new HashMap<String, List<String>>();
				nichtEingecheckteDateien = new ArrayList<String>();
				// The tree structure must exist first, because dateienHochladen reads all
				// products, groups and systems from the structure creator.
				cadStrukturErsteller.createStrukturCatia(produktList,
						produktAnlegenModel, waitingDialog);
				waitingDialog.setLoadingText("Dateien werden hochgeladen...");
				dateienHochladen();
				log.info("Datien werden aus dem Workspace gelöscht.");
				// Workspace files are deleted only after all uploads have been attempted;
				// files that could not be checked in are kept.
				deleteAllFiles();
				// Success is shown only when nothing needs a manual update and every upload
				// succeeded; upload failures alone produce no message.
				if (manuellZuUpdatendeDaten.size() == 0) {
					if (nichtEingecheckteDateien.isEmpty()) {
						JOptionPane.showMessageDialog(null,
								translator.translate("Daten wurden eingecheckt."));
					}
				} else {
					ArrayList<CheckOutDataCollection> daten = new ArrayList<CheckOutDataCollection>();
					// Builds one check-out data collection per element name, looking the element
					// up across the three element lists.
					for (String key : manuellZuUpdatendeDaten.keySet()) {
						CheckOutDataCollection collection = launcherInterface
								.getDataserver()
								.getPaamManagement()
								.createCheckOutDataCollection(
										getPaamBaumElement(key));
						daten.add(collection);
					}
					CheckInOutFehlerDialog checkInOutFehlerDialog = new CheckInOutFehlerDialog(
							parent,
							moduleInterface,
							launcherInterface,
							"Nicht alle Dokumente sind aktuell",
							"Folgende Elemente enthalten Dokumente die manuell aktualisiert werden müssen:",
							daten,
							launcherInterface.getGraphic()
									.getIconsForNavigation().getAttentionRed());
					checkInOutFehlerDialog.setVisible(true);
				}

			}

			// Searches products, then groups, then systems, and returns the first element with
			// that name, or null.
			private PaamBaumelement getPaamBaumElement(String name) {
				for (PaamBaumelement element : alleProdukte) {
					if (element.getName().equals(name)) {
						return element;
					}
				}
				for (PaamBaumelement element : alleProduktgruppen) {
					if (element.getName().equals(name)) {
						return element;
					}
				}
				for (PaamBaumelement element : alleSysteme) {
					if (element.getName().equals(name)) {
						return element;
					}
				}
				return null;
			}
		});
		return erstelleThread;
	}

	private ArrayList<CatiaDokumentMetadaten> getProduktList(
			ArrayList<CatiaDokumentMetadaten> list) {
		ArrayList<CatiaDokumentMetadaten> proList = new ArrayList<CatiaDokumentMetadaten>();
		for (CatiaDokumentMetadaten element : list) {
			// Keeps Dateityp 1, 2 and 4 in their original order.
			if (element.getDateityp() == 1 || element.getDateityp() == 2
					|| element.getDateityp() == 4) {
				proList.add(element);
			}
		}
		return proList;
	}

	private ArrayList<CatiaDokumentMetadaten> getSonstigeList(
			ArrayList<CatiaDokumentMetadaten> list) {
		ArrayList<CatiaDokumentMetadaten> sonstList = new ArrayList<CatiaDokumentMetadaten>();
		// The flag is reset after each candidate, so a duplicate suppresses only itself.
		boolean add = true;
		for (CatiaDokumentMetadaten element : list) {
			if (element.getDateityp() == 3 || element.getDateityp() == 5) {
				// Prüfe ob das Sonstige noch nicht vorhanden ist
				for (CatiaDokumentMetadaten temp : sonstList) {
					// A duplicate has the same path and the same parent Teilenr; the same path
					// under another parent is kept.
					if (temp.getPfad().equals(element.getPfad())
							&& temp.getParentTeilenr().equals(
									element.getParentTeilenr())) {
						add = false;
					}
				}
				if (add) {
					sonstList.add(element);
				}
				add = true;
			}
		}
		return sonstList;
	}

	private void ladeSonstige(PaamElement paamElement) {
		// Set when some document on the element has a latest file name equal to the entry's parent
		// Teilenr; the entry is uploaded only then, and the flag is cleared after each upload
		// attempt.
		boolean ok = false;
		// Fetched once per element, so documents uploaded during this call are not in the list.
		List<Dokument> alleDokumente = kategorie
				.getAllDokumenteForReferenzobjekt(paamElement);

		for (CatiaDokumentMetadaten meta : sonstigeList) {
			if (!meta.isSchreibgeschuetzt()) {
				Dokument vorhandenesDokument = null;

				for (Dokument dokument : alleDokumente) {
					// Dokument vorhanden
					if (dokument.getLetzteVersion().getDateiname()
							.equals(meta.getDateiname())) {
						vorhandenesDokument = dokument;
					}
					// ParentDokument vorhanden
					if (dokument.getLetzteVersion().getDateiname()
							.equals(meta.getParentTeilenr())) {
						ok = true;
					}
				}
				if (ok) {
					ok = false;
					File file = new File(meta.getPfad());
					Dokument neuesDokument;
					try {
						neuesDokument = null;
						if (vorhandenesDokument == null) {
							// Es ist noch kein Dokument vorhanden. Es wird ein
							// neues hochgeladen
							neuesDokument = uplaodNewFile(file, kategorie,
									paamElement,
									getNameOhneEndung(meta.getDateiname()));
						} else {
							// Es ist schon ein Dokument vorhanden. Es wird eine
							// neue Version hochgeladen
							if (vorhandenesDokument.checkin(eingeloggtePerson)) {
								neuesDokument = uplaodNewVersion(file,
										vorhandenesDokument);
								log.info("Neue Version des Dokuments {} hochgeladen.",
										getNameOhneEndung(meta.getDateiname()));
							} else {
								log.warn("Keine Rechte für {}!",
										getNameOhneEndung(meta.getDateiname()));
								nichtEingecheckteDateien.add(meta.getPfad());
							}
						}

						if (neuesDokument != null) {
							neuesDokument.setBeschreibung(catia.toString());
							neuesDokument.setCadMetadaten(meta);
						}
						// A new or versioned document whose name was on the element's
						// manual-update list is taken off it; an emptied list removes the element
						// from the map.
						List<String> list = manuellZuUpdatendeDaten
								.get(paamElement.getName());
						if (list != null && neuesDokument != null) {
							list.remove(neuesDokument.getName());
							if (list.size() != 0) {
								manuellZuUpdatendeDaten
										.put(paamElement.getName(), list);
							} else {
								manuellZuUpdatendeDaten.remove(paamElement
										.getName());
							}
						}
					} catch (FileTransferAbortedException e) {
						log.error("Caught Exception", e);
						nichtEingecheckteDateien.add(meta.getPfad());
					}

				}
			}
		}
	}

	private boolean checkInStarten() {
		// Creates the temp folder if needed; an existing marker makes this return false, and a
		// failed createNewFile is only logged and still returns true.
		File tempOrdner = new File(launcherInterface.getTempOrdnerPfad());
		File tempFile = new File(launcherInterface.getTempOrdnerPfad()
				+ File.separator + TEMP_FILE);
		if (!tempOrdner.exists()) {
			tempOrdner.mkdir();
		}
		if (tempFile.exists()) {
			return false;
		} else {
			try {
				tempFile.createNewFile();
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
			return true;
		}
	}
}
