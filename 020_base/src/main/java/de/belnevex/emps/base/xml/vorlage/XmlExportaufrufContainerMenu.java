/*
 * Builds a Swing menu of the XML exports that the data server returns for a calling object, and
 * runs the export the user picks. addMenuItems adds one disabled placeholder per export. A
 * SwingWorker then checks activity, module, rights, level and assignment in the background before
 * enabling the item with a click handler. A click calls initializeExport, which first opens the
 * criteria dialogs the export's flags ask for, filling the shared fields fromDate, toDate and
 * kriteriumMap. It then generates the file on a separate thread under a waiting dialog and opens
 * it in an external program, while isReady stays false until that run finishes, is cancelled or
 * fails.
 */
package de.belnevex.emps.base.xml.vorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThreadProgressBar;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.util.ordnungsknoten.filterkriterium.OrdnungsknotenKriteriumDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportXmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.XmlVorlageZeitUndAufwandVonAuftraegenProjekt;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * Diese Klasse erzeugt alle vorhandenen Export für das übergebene PersistentEMPSObjekt aufrufObjekt.
 * Zu jedem Export wird ein Eintrag erzeugt, der den Namen des jeweiligen Exports enthält.
 * Sollte es zu dem Export eine Beschreiung geben, wird sie in der ToolTipText-Eigenschaft des JMABMenuItem gespeichert.
 *
 */
public class XmlExportaufrufContainerMenu extends JMenu {

	private static final long serialVersionUID = -5059037118289440273L;
	private static final Logger log = LoggerFactory.getLogger(XmlExportaufrufContainerMenu.class);


	private final ModuleInterface moduleInterface;


	private final LauncherInterface launcherInterface;
	/**
	 * The object whose exports are listed and which is passed to every check and to file
	 * generation; it stays null when the three-argument constructor is used, until setAufrufObjekt
	 * or removeAndAddMenuItems(PersistentEMPSObject) sets it.
	 */
	private PersistentEMPSObject aufrufObjekt;
	private final String moduleToken;
	private final Translator translator;
	/**
	 * Date range from the time panel; null until a time-dependent export's panel is confirmed, and
	 * cleared again by resetKriteriumMap.
	 */
	private DateUtil fromDate;
	private DateUtil toDate;
	/**
	 * Criteria collected by the dialogs and handed to generateXmlFile; the export thread adds
	 * entries of its own, so the event thread and that thread share this map.
	 */
	private Map<Integer, Object> kriteriumMap;

	public XmlExportaufrufContainerMenu(ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, String moduleToken) {
		// Delegates with a null calling object, so exports are queried for null until an object is
		// set.
		this(moduleInterface, launcherInterface, moduleToken, null);
	}

	/**
	 * Konstruktor
	 *
	 * @param moduleInterface
	 * @param aufrufObjekt
	 * @throws NullPointerException
	 */
	public XmlExportaufrufContainerMenu(	ModuleInterface moduleInterface,
											LauncherInterface launcherInterface,
											String moduleToken,
											PersistentEMPSObject aufrufObjekt) throws NullPointerException{
		// The title is translated through launcherInterface, so a null launcherInterface fails
		// here with a NullPointerException before any field is assigned.
		super(launcherInterface.getTranslator().translate("Exporte"));
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;

		this.aufrufObjekt = aufrufObjekt;

		this.moduleToken = moduleToken;
		this.translator = this.launcherInterface.getTranslator();

	}

	/**
	 * Entfernt alle vorhandenen {@link JMenuItem} aus diesem Menu, und fügt die Exports für das übergebene
	 * {@link PersistentEMPSObject} ein.
	 */
	public XmlExportaufrufContainerMenu removeAndAddMenuItems(PersistentEMPSObject aufrufObjekt) throws NullPointerException{
		// The object is stored before the rebuild, because the query and the background checks it
		// starts read it through getAufrufObjekt.
		this.setAufrufObjekt(aufrufObjekt);
		removeAndAddMenuItems();
		// Returns this menu so a caller can rebuild it and add it in one expression.
		return this;
	}

	/**
	 * Entfernt alle vorhandenen {@link JMenuItem} aus diesem Menu, und fügt die Exports für das aktuelle
	 * {@link PersistentEMPSObject} ein.
	 * @throws NullPointerException
	 */
	public void removeAndAddMenuItems() throws NullPointerException {
		// Clearing first keeps items of a previously shown object out of the new list; workers
		// still running from an earlier build keep updating their own items, which are no longer
		// in the menu.
		this.removeAll();
		addMenuItems();
	}

	/**
	 * Fragt die {@link List} aller {@link XmlExport} ab, und iteriert über diese,
	 * um sie mittels Threads in das Menü zu fügen. Die Einträge bleiben deaktiviert,
	 * bis die Prüfung des jeweiligen Exports abgeschlossen ist.
	 */
	public void addMenuItems() {
		// The server decides which exports belong to the calling object; a null list leaves the
		// menu empty.
		final List<XmlExport> xmlExportList = launcherInterface.getDataserver().getXmlExportOfExporttyp(getAufrufObjekt());

		if(xmlExportList == null) {
			return;
		}

		for(final XmlExport xmlExport: xmlExportList) {
			if(xmlExport == null) {
				continue;
			}
			final String menuItemText = xmlExport.getName();
			final String menuItemTextDefault = launcherInterface.getTranslator().translate("Export");
			// The wait text is padded with two spaces per character by which the final label is
			// longer, so the placeholder is roughly as wide as the later label. For example, a
			// 20-character name against a 12-character translation gives 8 iterations and thus 16
			// spaces.
			String bitteWartenText = translator.translate("Bitte warten");
			if(menuItemText == null){
				if(menuItemTextDefault.length() > bitteWartenText.length()){
					int i = menuItemTextDefault.length() - bitteWartenText.length();
					for(int index = 0; index < i; index ++){
						bitteWartenText = bitteWartenText + "  ";
					}
				}
			}else{
				if(menuItemText.length() > bitteWartenText.length()){
					int i = menuItemText.length() - bitteWartenText.length();
					for(int index = 0; index < i; index ++){
						bitteWartenText = bitteWartenText + "  ";
					}
				}
			}
			// Items are added at once, disabled and in list order, so the menu order follows the
			// server list no matter which background check finishes first.
			final JMABMenuItem menuItem = new JMABMenuItem(launcherInterface, bitteWartenText);
			menuItem.setEnabled(false);
			menuItem.setIcon(this.launcherInterface.getGraphic().getIconsForAnything().getExport());
			add(menuItem);

			// Each export gets its own worker; doInBackground returns the export when every check
			// passes and null otherwise, and done() turns that result into the item's final state.
			SwingWorker<XmlExport, Void> worker = new SwingWorker<XmlExport, Void>() {
				@Override
				protected XmlExport doInBackground() throws Exception {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					// Administrators skip only the active and module checks; rights, level and
					// assignment are checked for every user.
					if(!launcherInterface.getRechteUser().getIsAdmin())
					{
						if(!xmlExport.getIsAktiv())
						{
							return null;
						}
						if(!xmlExport.isModuleActive(moduleToken))
						{
							return null;
						}
					}
					// The calling object is read when the worker runs, so a setAufrufObjekt call
					// before then changes what is checked.
					if(!xmlExport.checkRechte((Person) launcherInterface.getRechteUser(), launcherInterface.getLogonRollen(), getAufrufObjekt(), moduleToken))
					{
						return null;
					}
					if(!xmlExport.checkEbeneAllowed(getAufrufObjekt())) {
						return null;
					}
					if(!xmlExport.checkZuweisung(getAufrufObjekt(), moduleToken)) {
						return null;
					}
					return xmlExport;
				}
				@Override
				protected void done() {
					// If get() fails, the exception is only logged and xe stays null, which leaves
					// the item disabled just as a failed check does.
					XmlExport xe = null;
					try {
						xe = get();
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					} catch (ExecutionException e) {
						log.error("Caught Exception", e);
					}

					setCursor(Cursor.getDefaultCursor());
					// The real label replaces the padded placeholder in every case, also for
					// exports that turn out not to be allowed. Exports without a name get the
					// translated default label.
					if(menuItemText == null) {
						menuItem.setText(menuItemTextDefault);
					}
					else {
						menuItem.setText(menuItemText);
					}
					// Rejected exports stay in the menu as disabled entries without a listener.
					if(xe == null) {
						return;
					}
					// An ellipsis is appended when the export carries filter constants.
					if(!xe.getXmlExportfilterConstant().isEmpty()) {
						menuItem.setText(menuItem.getText() + '…');
					}

					final XmlExport xmlExport = xe;
					// The tooltip is set only if the description still has text after HTML is
					// stripped; a description made of markup alone leaves no tooltip.
					if(xmlExport.getBeschreibung() != null && !xmlExport.getBeschreibung().isEmpty()
							&& !StringUtils.entferneHTML(xmlExport.getBeschreibung()).isEmpty()) {
						menuItem.setToolTipText(xmlExport.getBeschreibung());
					}
					else {
						menuItem.setToolTipText(null);
					}

					// The listener is attached only after every check passed, so only entries that
					// passed can start an export.
					menuItem.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							initializeExport(xmlExport);
						}
					});
					menuItem.setEnabled(true);
					super.done();
				}
			};
			worker.execute();

		}
	}

	/***
	 * Die Map mit den fertigen Export-Kriterien
	 *
	 * @return
	 */
	public Map<Integer, Object> getKriteriumMap() {
		return kriteriumMap;
	}

	/**
	 * Waiting dialog of the most recently started export; the export thread reads it for
	 * cancellation and progress, so initializeExport assigns it before calling start.
	 */
	private WaitingDialogThreadProgressBar wd = null;

	/**
	 * Startet den Export, erzeugt die Xml-Datei und öffnet sie anschließend im externen Programm.
	 *
	 * @param xmlExport
	 */
	public void initializeExport(final XmlExport xmlExport) {
		// Entry point used by the menu items: it generates the file and opens it, instead of only
		// simulating.
		initializeExport(xmlExport, false);
	}

	/**
	 * False while initializeExport is running and set back to true at each end of the export, so a
	 * caller can poll isReady and then read getKriteriumMap.
	 */
	private boolean isReady = false;

	/**
	 * Ist simulieren gesetzt, wird keine Xml-Datei erzeugt und kein externes Programm gestartet;
	 * die gewählten Kriterien bleiben in der kriteriumMap erhalten.
	 *
	 * @param xmlExport
	 * @param simulieren
	 */
	public void initializeExport(final XmlExport xmlExport, boolean simulieren) {
		// Marks the menu busy and drops criteria from an earlier run before the dialogs fill them
		// anew.
		setReady(false);
		resetKriteriumMap();

		// False when the user cancels or a dialog gives no result; nothing is generated in that
		// case.
		boolean exportDurchfuehren = openFilterIfNecessaryAndFillKriteriumMap(xmlExport);

		if(!exportDurchfuehren) {
			setReady(true);
			return;
		}

		// Generation runs off the event thread; the thread is handed to the waiting dialog rather
		// than started here.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> xmlFileAsStringList = null;
				// The configuration named by the export has its number reset to 0, is put into the
				// criteria under key 13 for generateXmlFile, and is given to a ProgressLabel
				// thread together with the waiting dialog.
				Konfiguration konfigZahl = launcherInterface.getDataserver().getKonfig(xmlExport.getKonfigName(), 0L);
				konfigZahl.setZahl(0L);
				try {
					kriteriumMap.put(13,
							konfigZahl);
					ProgressLabel progressLabel = new ProgressLabel(wd,
							konfigZahl, false, xmlExport);

					Thread threadProgressLabel = new Thread(progressLabel);
					threadProgressLabel.start();
					if(!simulieren) {
						xmlFileAsStringList = xmlExport
								.generateXmlFile(
										launcherInterface.getAppliPath() + File.separator + "temp",
										aufrufObjekt,
										(Person) launcherInterface.getLoginPerson(),
										fromDate,
										toDate,
										kriteriumMap, null);
						// Tells the progress label that generateXmlFile has returned.
						progressLabel.setSindDatenSchonDa(true);
					}
					else {
						// In simulation the configuration is removed at once, and the dates are
						// stored under keys 777 and 888, so the caller finds all criteria in
						// getKriteriumMap.
						konfigZahl.removeFromSystem();
						kriteriumMap.put(777,
								fromDate);
						kriteriumMap.put(888,
								toDate);
						setReady(true);
					}
				} catch (ParserConfigurationException ex) {
					log.error("Caught Exception", ex);
				} catch (TransformerFactoryConfigurationError ex) {
					log.error("Caught Exception", ex);
				} catch (TransformerException ex) {
					log.error("Caught Exception", ex);
				} catch (IOException ex) {
					log.error("Caught Exception", ex);
				} catch (NullPointerException ex) {
					log.error("Caught Exception", ex);
				} catch (Exception ex) {
					// Every failure is only logged; without a result list, the finally block then
					// shows the server error message unless the dialog was cancelled.
					log.error("Caught Exception", ex);
				} finally {
					// This return inside finally ends a simulation here, skipping the result
					// checks and the file opening.
					if(simulieren) {
						setReady(true);
						return;
					}
					// A cancel in the waiting dialog takes precedence over any result. After that,
					// a null or empty list ends with an error, and so does a list whose first
					// entry is the marker string, whose second entry gives an optional reason.
					// Only any other list falls through to the cleanup.
					if (wd.isUnterbrochen()) {
						JOptionPane.showMessageDialog(
								moduleInterface.getFrame(),
								translator
										.translate("Der Export wurde abgebrochen."),
								translator.translate("Abbruch"),
								JOptionPane.WARNING_MESSAGE);
						setReady(true);
						return;
					} else if (xmlFileAsStringList == null
							|| xmlFileAsStringList.isEmpty()) {
						JOptionPane
								.showMessageDialog(
										moduleInterface.getFrame(),
										translator
												.translate("Der Server konnte die entsprechende XML-Datei nicht erzeugen.")
												+ '\n'
												+ translator
														.translate("Das gew\u00fcnschte Ergebnis konnte nicht erzeugt werden."),
										translator
												.translate("Serverseitiger Fehler"),
										JOptionPane.ERROR_MESSAGE);
						setReady(true);
						return;

					} else if (xmlFileAsStringList.get(0).equals(
							"FEHLER_BEIM_ERSTELLEN_DER_XML_DATEI")) {
						String grund = "";
						if (xmlFileAsStringList.get(1) != null) {
							grund = '\n' + translator.translate(xmlFileAsStringList.get(1));
						}
						JOptionPane
								.showMessageDialog(
										moduleInterface.getFrame(),
										translator
												.translate("Der Server konnte die entsprechende XML-Datei nicht erzeugen.")
												+ grund
												+ '\n'
												+ translator
														.translate("Das gew\u00fcnschte Ergebnis konnte nicht erzeugt werden."),
										translator
												.translate("Serverseitiger Abbruch"),
										JOptionPane.WARNING_MESSAGE);
						setReady(true);
						return;
					} else {
						// On success the configuration is removed and the criteria are cleared, so
						// getKriteriumMap returns null after a real export.
						konfigZahl.removeFromSystem();
						resetKriteriumMap();
					}
				}
				// Checked again because the user may have cancelled in the meantime, before the
				// external program starts.
				if (wd.isUnterbrochen()) {
					setReady(true);
					return;
				}
				wd.setProgressStatus(
						translator.translate("Die Datei wird geöffnet"), 100);
				try {
					// The external program gets the frame, the translated name and short name of
					// module EPE, the translator and the export; the finally block sets isReady
					// even when this call is interrupted.
					launcherInterface.getDataserver().getXmlExportManagement()
							.startExternesProgramm(
									moduleInterface.getFrame(),
									launcherInterface.translateModul("EPE"),
									launcherInterface.translateModulKuerzel("EPE"),
									launcherInterface.getTranslator(),
									xmlExport, null);
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} finally {
					setReady(true);
				}
			}
		});

		// Names the thread so that it can be found among running threads.
		thread.setName("XML-Export-Erstellen");
		String transString = launcherInterface.getTranslator().translate(
				"Die Datei wird generiert und geöffnet");
		// wd is assigned here, before start, because run() dereferences it; the message is
		// prefixed with four spaces.
		wd = new WaitingDialogThreadProgressBar(moduleInterface.getFrame(),
				launcherInterface.getTranslator(), thread, "    " + transString,
				true);
		wd.start();
	}

	public boolean isReady() {
		return isReady;
	}

	public void setReady(boolean isReady) {
		this.isReady = isReady;
	}

	/**
	 * The dialogs create new maps, so a map handed out earlier by getKriteriumMap is not emptied
	 * here, only no longer referenced.
	 */
	public void resetKriteriumMap() {
		fromDate = null;
		toDate = null;
		kriteriumMap = null;
	}

	/**
	 *
	 * Diese Methode öffnet je nach den Kriterien des übergebenen XmlExportes alle nötigen Panels,
	 * die für den Start des Exportes benötigt werden.
	 *
	 * @param xmlExport
	 * @return
	 */
	private boolean openFilterIfNecessaryAndFillKriteriumMap(XmlExport xmlExport) {
		// Shows the dialogs the export's flags ask for, in a fixed order. Each dialog assigns its
		// own map to kriteriumMap, so if several flags are set, only the last dialog's map
		// remains, plus keys added afterwards. Returns false as soon as a dialog gives no result.
		boolean isOgmFlmExport = false;
		List<XmlExportXmlVorlage> xmlExportXmlVorlageList = xmlExport.getAllXmlExportXmlVorlage();
		// The list of template constants is checked only when exactly one template is attached; a
		// match makes key 5 be filled further down, depending on the module token.
		if(xmlExportXmlVorlageList != null && xmlExportXmlVorlageList.size() == 1) {
			final int vorlage = xmlExportXmlVorlageList.get(0).getXmlVorlage().getJavaConstant();

			if(vorlage == 9
					|| vorlage == 4
					|| vorlage == 8
					|| vorlage == 28
					|| vorlage == 27
					|| vorlage == 26
					|| vorlage == 45
					|| vorlage == 44
					|| vorlage == 29
					|| vorlage == 34
					|| vorlage == 33
					|| vorlage == 32
					|| vorlage == 38
					|| vorlage == 23
					|| vorlage == 2
					|| vorlage == 48
					|| vorlage == 47
					|| vorlage == 46
					|| vorlage == 61
					|| vorlage == 60
					|| vorlage == 59
					|| vorlage == 52
					|| vorlage == 51
					|| vorlage == 50
					|| vorlage == 70
					|| vorlage == 69
					|| vorlage == 68
					|| vorlage == 67
					|| vorlage == 66
					|| vorlage == 65) {

				isOgmFlmExport = true;
			}
		}

		if(xmlExport.getIsZeitabhaengig()) {
			// The template constant picks the default range for the time panel; the dates the
			// panel returns are stored in fromDate and toDate.
			final int vorlage = xmlExportXmlVorlageList.get(0).getXmlVorlage().getJavaConstant();
			XmlZeitabhaengigkeitsPanel xmlZeitabhaengigkeitsPanel = null;

			xmlZeitabhaengigkeitsPanel = new XmlZeitabhaengigkeitsPanel(moduleInterface, launcherInterface, moduleToken);


			// For these templates the default runs from the 26th of the previous month to the 25th
			// of the current one, for example 26 February to 25 March when called in March. The
			// panel is shown again while isMehrAls40Tage reports the range as too long, and each
			// retry resets these defaults.
			if(vorlage == 52
					|| vorlage == 51
					|| vorlage == 50) {
				do
				{
					Calendar calendarAktuellerMonat = Calendar.getInstance();
					calendarAktuellerMonat.set(Calendar.DAY_OF_MONTH,  25);
					Calendar calendarVormonat = Calendar.getInstance();
					calendarVormonat.add(Calendar.MONTH, -1);
					calendarVormonat.set(Calendar.DAY_OF_MONTH,  26);

					xmlZeitabhaengigkeitsPanel.setFromDate(new DateUtil(calendarVormonat.getTime()));
					xmlZeitabhaengigkeitsPanel.setToDate(new DateUtil(calendarAktuellerMonat.getTime()));

					xmlZeitabhaengigkeitsPanel.setVisible(true);
				}
				while(isMehrAls40Tage(xmlZeitabhaengigkeitsPanel.getFromDate(), xmlZeitabhaengigkeitsPanel.getToDate()));
			}

			else if(vorlage == 61
					|| vorlage == 60
					|| vorlage == 59)
			{
				// Only the start is preset here, to the first day of the previous month, for
				// example 1 February when called in March; the end date is left to the panel.
				Calendar calendarVormonat = Calendar.getInstance();
				calendarVormonat.add(Calendar.MONTH, -1);
				calendarVormonat.set(Calendar.DAY_OF_MONTH,  1);
				xmlZeitabhaengigkeitsPanel.setFromDate(new DateUtil(calendarVormonat.getTime()));
				xmlZeitabhaengigkeitsPanel.setVisible(true);
			}
			else {
				if(vorlage == 28
						|| vorlage == 27
						|| vorlage == 26) {
					// Presets the whole current month, for example 1 to 30 April.
					Calendar calendar =  Calendar.getInstance();
					calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
					xmlZeitabhaengigkeitsPanel.setFromDate(new DateUtil(calendar.getTime()));
					calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
					xmlZeitabhaengigkeitsPanel.setToDate(new DateUtil(calendar.getTime()));
				}

				xmlZeitabhaengigkeitsPanel.setVisible(true);
			}
			// A missing start or end date counts as cancelling the export.
			if(xmlZeitabhaengigkeitsPanel.getFromDate() == null || xmlZeitabhaengigkeitsPanel.getToDate() == null)
			{
				return false;
			}

			fromDate = xmlZeitabhaengigkeitsPanel.getFromDate();
			toDate = xmlZeitabhaengigkeitsPanel.getToDate();
		}

		if(xmlExport.getIsProjektfilter()){
			// Cancel is checked only after the map has been read, and a confirmed dialog without
			// criteria still yields an empty map, so the export goes on.
			final OrdnungsknotenKriteriumDialog kriteriumDialog = new OrdnungsknotenKriteriumDialog(moduleInterface.getFrame(), launcherInterface, moduleToken);
			kriteriumDialog.setVisible(true);


			kriteriumMap = kriteriumDialog.getKriteriumMap();
			if(kriteriumDialog.isCanceled()){
				return false;
			}
			if(kriteriumMap == null)
			{
				kriteriumMap = new HashMap<Integer,Object>();
			}
		}

		if(xmlExport.getIsMonatsbezogen()) {
			// A null map from this panel and from each of the following panels counts as a cancel.
			final XmlMonatJahrauswahlPanel monatJahrauswahlPanel = new XmlMonatJahrauswahlPanel(launcherInterface, moduleInterface.getFrame(), moduleToken);
			monatJahrauswahlPanel.setVisible(true);
			kriteriumMap = monatJahrauswahlPanel.getKriteriumMap();
			if(kriteriumMap == null) {
				return false;
			}
		}

		if(xmlExport.getIsJahresbezogen()) {
			final XmlJahrauswahlPanel jahrauswahlPanel = new XmlJahrauswahlPanel(launcherInterface, moduleInterface.getFrame(), moduleToken);
			jahrauswahlPanel.setVisible(true);
			kriteriumMap = jahrauswahlPanel.getKriteriumMap();
			if(kriteriumMap == null) {
				return false;
			}
		}

		if(xmlExport.getIsRestbestaendeAuftragsbestandAbhaengig()){
			final XmlRestbestaendeAuftragsbestandDialog rechnungenKostenEloeseDialog = new XmlRestbestaendeAuftragsbestandDialog(launcherInterface, moduleInterface.getFrame(), moduleToken);
			rechnungenKostenEloeseDialog.setVisible(true);
			kriteriumMap = rechnungenKostenEloeseDialog.getKriteriumMap();
			if(kriteriumMap == null) {
				return false;
			}
		}

		if(xmlExport.getIsDatumsAbhaengig()) {
			final XmlDatumauswahlPanel datumauswahlPanel = new XmlDatumauswahlPanel(launcherInterface, moduleInterface.getFrame(), moduleToken);
			datumauswahlPanel.setVisible(true);
			kriteriumMap = datumauswahlPanel.getKriteriumMap();
			if(kriteriumMap == null) {
				return false;
			}
		}

		if(xmlExport.getIsVonBisMonatsbezogen()) {
			XmlVonBisMonatJahrauswahlPanel vonBisMonatJahrauswahlPanel = new XmlVonBisMonatJahrauswahlPanel(launcherInterface, moduleInterface.getFrame(), moduleToken);
			vonBisMonatJahrauswahlPanel.setVisible(true);
			kriteriumMap = vonBisMonatJahrauswahlPanel.getKriteriumMap();
			if(kriteriumMap == null) {
				return false;
			}
		}

		if(xmlExport.getIsVonBisMonatsbezogenProjektkaufmann()) {
			XmlProjektkaufmannVonBisMonatJahrauswahlPanel vonBisMonatJahrauswahlPanel = new XmlProjektkaufmannVonBisMonatJahrauswahlPanel(launcherInterface, moduleInterface.getFrame(), moduleToken);
			// Besides the usual arguments, this panel gets the calling object, the company role
			// loaded by the id defined on XmlVorlageZeitUndAufwandVonAuftraegenProjekt, and the
			// recursion result of checkRekursiv.
			vonBisMonatJahrauswahlPanel.setObject(getAufrufObjekt(), (Firmenrolle) launcherInterface.getDataserver().getObject(XmlVorlageZeitUndAufwandVonAuftraegenProjekt.PROJEKTKAUFMANN_SAP_SD_ID), xmlExport.checkRekursiv(getAufrufObjekt(), moduleToken));
			vonBisMonatJahrauswahlPanel.setVisible(true);
			kriteriumMap = vonBisMonatJahrauswahlPanel.getKriteriumMap();
			if(kriteriumMap == null) {
				return false;
			}
		}

		if(xmlExport.getIsVonBisJahr()) {
			XmlVonBisJahrauswahlPanel vonBisJahrauswahlPanel = new XmlVonBisJahrauswahlPanel(launcherInterface, moduleInterface.getFrame(), moduleToken);
			vonBisJahrauswahlPanel.setVisible(true);
			kriteriumMap = vonBisJahrauswahlPanel.getKriteriumMap();
			if(kriteriumMap == null) {
				return false;
			}
		}

		if(xmlExport.getIsVonBisTagMonatJahrauswahlEndeOffenDatumIgnorierenPanel()) {

			XmlVonBisTagMonatJahrauswahlEndeOffenDatumIgnorierenPanel panel = new XmlVonBisTagMonatJahrauswahlEndeOffenDatumIgnorierenPanel(launcherInterface, moduleInterface.getFrame(), moduleToken);
			panel.setVisible(true);
			kriteriumMap = panel.getKriteriumMap();
			if(kriteriumMap == null) {
				return false;
			}
		}

		// Key 5 gets a string chosen by module token: FLM gets its own value, while OGM, PSM and
		// every other token share the OGM value.
		if(isOgmFlmExport)
		{
			if(kriteriumMap == null)
			{
				kriteriumMap = new HashMap<>();
			}
			if(moduleToken.equals("OGM") || moduleToken.equals("PSM"))
			{
				kriteriumMap.put(5,
	    				"ogm_personen");
			}
			else if(moduleToken.equals("FLM"))
			{
				kriteriumMap.put(5,
	    				"flm_personen");
			}
			else
			{
				kriteriumMap.put(5,
	    				"ogm_personen");
			}
		}

		// A non-empty export parameter is passed on under key 8.
		String parameter = xmlExport.getParameter();
		if(parameter != null && !parameter.isEmpty())
		{
			if(kriteriumMap == null)
			{
				kriteriumMap = new HashMap<>();
			}
			kriteriumMap.put(8, parameter);
		}

		// Each successful return leaves a non-null map that holds at least key 12, the
		// checkRekursiv result for the calling object.
		if(kriteriumMap == null)
		{
			kriteriumMap = new HashMap<>();
		}
		kriteriumMap.put(12, xmlExport.checkRekursiv(getAufrufObjekt(), moduleToken));

		return true;
	}

	/**
	 * Prüft, ob die Differenz zwischen den übergebenen Datumsangaben 40 Tage oder mehr beträgt.
	 * Ist dies der Fall, wird ein Dialogfenster geöffnet.
	 * Es wird dann <strong>true</strong> zurückgegeben.
	 * Bei negativ ausfallender Prüfung wird <strong>false</strong> retourniert.
	 *
	 * @param fromDate
	 * @param toDate
	 * @return
	 */
	private boolean isMehrAls40Tage(Date fromDate, Date toDate) {
		// Missing dates are not rejected here; the caller's own null check after the loop handles
		// them.
		if(fromDate == null || toDate == null)
		{
			return false;
		}
		// The limit is inclusive: a difference of exactly 40 days as counted by differenzInTag
		// already shows the hint and makes the caller reopen the panel.
		if(DateUtil.differenzInTag(fromDate, toDate)  >= 40 )
		{
			JOptionPane.showMessageDialog(moduleInterface.getFrame(),
					translator.translate("Die Differenz zwischen Start- und End-Datum darf maximal 40 Tage betragen."),
					translator.translate("Hinweis"),
					JOptionPane.INFORMATION_MESSAGE);
			return true;
		}
		return false;
	}

	public PersistentEMPSObject getAufrufObjekt() {
		return aufrufObjekt;
	}

	/**
	 * Only stores the object; the menu is not rebuilt, but workers still running read the new
	 * value in their checks.
	 */
	public void setAufrufObjekt(PersistentEMPSObject aufrufObjekt) {
		this.aufrufObjekt = aufrufObjekt;
	}

}
