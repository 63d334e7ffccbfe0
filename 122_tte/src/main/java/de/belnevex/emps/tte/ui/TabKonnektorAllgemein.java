/*
 * Shows one connector object in a scroll pane: an editable part with name, location and
 * description, and a read-only part with connection status, operating state and server data.
 * getMainPanel builds the whole component tree once, from the constructor. setKonnektor binds the
 * object: it moves the object listener from the old connector to the new one and fills every field
 * once a SwingWorker completes. Edits made in the editable fields are written straight back to the
 * bound connector by their listeners. attributeChanged reloads the view whenever the bound
 * connector reports a change.
 */
package de.belnevex.emps.tte.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.zei.KonnektorInterface;

import java.awt.Dimension;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class TabKonnektorAllgemein extends JMABScrollPane implements EMPSObjectListener, JxPanel, IZeiKonnektorTab{

	/**
	 * FILL and PREFERRED below are used as size entries in the TableLayout arrays, alongside fixed
	 * pixel sizes such as 150.
	 */
	private static final int GAP = 3;
	private static final double FILL = -1.0;
	private static final double PREFERRED = -2.0;
	/**
	 * Shared by all instances; it is used only to format the disconnect date in the status text.
	 */
	private final static DateFormat df = SimpleDateFormat.getDateTimeInstance(2, 2);

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;

	private JPanel mainPanel;
	private KonnektorInterface thisKonnektor;
	private JMABPanel groupKonnektor;
	private JxTextField textName;
	private AdmileoBeschreibungsPanel beschreibungZusatz;
	private JMABPanel groupServer;
	private JxTextField textServer;
	private JxTextField textIPAdresse;
	private JxTextField textIPAdresseEmpfangen;
	private JMABPanel groupStatus;
	private JxTextField textStatus;
	private JxTextField textZustand;
	private JxComboBoxPanel<Location> comboStandort;


	/**
	 * The panel tree is built here, not lazily on first display, so every field is non-null before
	 * setKonnektor or setEMPSModulAbbildId can run.
	 */
	public TabKonnektorAllgemein(ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();

		setMinimumSize(new Dimension(100, 100));
		setPreferredSize(new Dimension(100, 100));

		setViewportView(getMainPanel());
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject instanceof KonnektorInterface) {
			KonnektorInterface konnektor = (KonnektorInterface)theObject;

			if(konnektor.equals(thisKonnektor)) {
				setKonnektor(konnektor);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) { }
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) { }
	@Override
	public void close() { }

	/**
	 * Builds the tree only on the first call; later calls return the same panel. Each text, combo
	 * and description field is assigned here and nowhere else.
	 */
	private JPanel getMainPanel() {
		if(mainPanel == null) {
			mainPanel = new JPanel();

			//Konnektor
			groupKonnektor = new JMABPanel(launcher);
			groupKonnektor.setBorder(BorderFactory.createTitledBorder(dict.translate("Konnektor")));

			textName = new JxTextField(launcher, dict.translate("Name"), dict, -1, 0);
			// Each edit is written immediately to thisKonnektor, so a connector must be bound
			// before the user edits this field.
			textName.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String str) {
					thisKonnektor.setName(str);
				}
			});


			// The selection listener casts the selected item to Location and stores it on the
			// bound connector.
			comboStandort = new JxComboBoxPanel<Location>(launcher, "Standort", Location.class, null, "name", true, null);
			comboStandort.addSelectionListener(new SelectionListener<Object>() {
				@Override
				public void itemGotSelected(Object obj) {
					Location location = (Location)obj;
					thisKonnektor.setLocation(location);
				}
			});

			beschreibungZusatz = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			beschreibungZusatz.setCaptionTranslated(dict.translate("Beschreibung"));
			beschreibungZusatz.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(String str) {
					thisKonnektor.setBeschreibung(str);
				}
			});

			// One column that fills the width; the name and location rows take their preferred
			// height, and the description row is a fixed 150 pixels.
			final double sizeKonnektorPanel[][] = {
					{FILL}, //  columns
					{PREFERRED, PREFERRED, 150} // rows
			};
			TableLayout tableLayoutKonnektorPanel = new TableLayout(sizeKonnektorPanel);
			tableLayoutKonnektorPanel.setVGap(GAP);
			tableLayoutKonnektorPanel.setHGap(GAP);
			groupKonnektor.setLayout(tableLayoutKonnektorPanel);

			groupKonnektor.add(textName, "0,0");
			groupKonnektor.add(comboStandort, "0,1");
			groupKonnektor.add(beschreibungZusatz, "0,2");

			//Status
			groupStatus = new JMABPanel(launcher);
			groupStatus.setBorder(BorderFactory.createTitledBorder(dict.translate("Konnektor Status")));
			groupStatus.setLayout(new BoxLayout(groupStatus, BoxLayout.Y_AXIS));

			textStatus = new JxTextField(launcher, dict.translate("Verbindungsstatus des Konnektors"), dict, -1, 0);
			// The status, state and server fields are read-only; only setKonnektor writes them.
			textStatus.setEditable(false);
			groupStatus.add(textStatus);

			textZustand = new JxTextField(launcher, dict.translate("Betriebszustand des Konnektors"), dict, -1, 0);
			textZustand.setEditable(false);
			groupStatus.add(textZustand);


			groupServer = new JMABPanel(launcher);
			groupServer.setBorder(BorderFactory.createTitledBorder(dict.translate("Server Information")));

			textServer = new JxTextField(launcher, dict.translate("Name"), dict, -1, 0);
			textServer.setEditable(false);
			textIPAdresse = new JxTextField(launcher, dict.translate("IP-Adresse des Servers"), dict, -1, 0);
			textIPAdresse.setEditable(false);
			textIPAdresseEmpfangen = new JxTextField(launcher, dict.translate("Empfangene IP-Adresse des Servers"), dict, -1, 0);
			textIPAdresseEmpfangen.setEditable(false);
			groupServer.setLayout(new BoxLayout(groupServer, BoxLayout.Y_AXIS));

			groupServer.add(textServer);
			groupServer.add(textIPAdresse);
			groupServer.add(textIPAdresseEmpfangen);

			// Only rows 0 to 2 are filled; the trailing FILL row stays empty and takes up any
			// extra height, so the three groups keep their preferred sizes at the top.
			final double sizeMainPanel[][] = {
					{FILL}, //  columns
					{PREFERRED, PREFERRED, PREFERRED, FILL} // rows
			};

			TableLayout tableLayoutMainPanel = new TableLayout(sizeMainPanel);
			tableLayoutMainPanel.setVGap(GAP);
			tableLayoutMainPanel.setHGap(GAP);

			mainPanel.setLayout(tableLayoutMainPanel);
			mainPanel.add(groupKonnektor, "0,0");
			mainPanel.add(groupStatus, "0,1");
			mainPanel.add(groupServer, "0,2");
		}

		return mainPanel;
	}

	@Override
	public void setKonnektor(final KonnektorInterface zeiKonnektor) {
		if(thisKonnektor != null) {
			thisKonnektor.removeEMPSObjectListener(this);
		}

		this.thisKonnektor = zeiKonnektor;

		// doInBackground does no work; the worker exists so that done, which Swing runs on the
		// event dispatch thread, fills the fields there whichever thread called setKonnektor.
		new SwingWorker<Object, Object>() {
			@Override
			protected Object doInBackground() throws Exception {
				return null;
			}

			@Override
			protected void done() {
				// The field is read when done runs, not when setKonnektor was called. If
				// setKonnektor is called twice in quick succession, both workers show the latest
				// connector.
				if(thisKonnektor != null) {
					thisKonnektor.addEMPSObjectListener(TabKonnektorAllgemein.this);
					textName.setText(thisKonnektor.getName());
					comboStandort.setSelectedItem(thisKonnektor.getLocation());
					beschreibungZusatz.setText(thisKonnektor.getBeschreibung());


					// For example, an offline connector with a disconnect date shows "Offline
					// (zuletzt aktiv: <formatted date>)" with both words translated. Without a
					// date it shows just "Offline".
					if(thisKonnektor.getIsOnline()) {
						textStatus.setText(dict.translate("Online"));
					}
					else {
						String string = dict.translate("Offline");
						if(thisKonnektor.getDisconnectDate() != null) {
							string += " (" + dict.translate("zuletzt aktiv") + ": " + df.format(thisKonnektor.getDisconnectDate()) + ")";
						}
						textStatus.setText(string);
					}

					if(thisKonnektor.getIsAktiviert()) {
						textZustand.setText(dict.translate("Aktiviert"));
					}
					else {
						textZustand.setText(dict.translate("Deaktiviert"));
					}


					textServer.setText(thisKonnektor.getComputerName());
					textIPAdresse.setText(thisKonnektor.getComputerIp());
					textIPAdresseEmpfangen.setText(thisKonnektor.getComputerIpEmpfangen());

				}
			}
		}.execute();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		textName.setEMPSModulAbbildId(id, args);
		comboStandort.setEMPSModulAbbildId(id, args);
		beschreibungZusatz.setEMPSModulAbbildId(id, args);

		super.setEMPSModulAbbildId(id, args);
	}

}
