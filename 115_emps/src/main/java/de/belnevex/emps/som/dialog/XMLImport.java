/*
 * A modal Swing dialog lets the user choose a country, or has it fixed by the caller, and an XML
 * file, then merges the file's states, school holidays and bank holidays into that country when Ok
 * is pressed. The Ok handler checks that the file exists and passes it to leseXMLDatei. That
 * method parses the file, resolves the country, opens an ImportView as a running log and makes up
 * to three passes. Each pass is gated by its checkbox and creates only entries that are missing.
 * The fields set in getJContentPane are shared with the button handlers, so the content pane must
 * be built before anything reads jCBCountry.
 */
package de.belnevex.emps.som.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JMABFileOrt;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.dialog.ImportView;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.State;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilderFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Liest eine XML-Datei, wie sie XMLExport schreibt (Land mit Bundeslaendern, Ferien und
 * Feiertagen, Daten in Millisekunden), in ein Land ein. Fehlende Bundesländer, Ferien und
 * Feiertage werden angelegt, vorhandene bleiben unverändert. Ohne gewähltes Land wird das Land
 * über das ISO-Kürzel der Datei gesucht. Der Dialog ist modal und zeigt sich im Konstruktor.
 */
public class XMLImport extends JDialog {

	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(XMLImport.class);

	private final Translator dict;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	/**
	 * Built in getJContentPane; leseXMLDatei reads its selection, and the constructor may preset
	 * and lock it.
	 */
	private JxComboBoxPanel<Country> jCBCountry;
	private JMABFileOrt jPFilePlace;
	/**
	 * The three checkboxes start selected and each switches one import pass in leseXMLDatei on or
	 * off.
	 */
	private JCheckBox jCBBundeslaender;
	private JCheckBox jCBFerien;
	private JCheckBox jCBFeiertage;

	/**
	 * A non-null country is preselected and the combo is disabled, so the import can only target
	 * that country.
	 */
	public XMLImport(ModuleInterface mod, LauncherInterface lau, Country country) {
		super(mod.getFrame(), true);
		this.moduleInterface = mod;
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();
		this.launcher = lau;

		// Must run before the country preset below, because getJContentPane is what creates
		// jCBCountry.
		setContentPane(getJContentPane());
		if (country != null) {
			jCBCountry.setSelectedItem(country);
			jCBCountry.setEnabled(false);
		}
		setTitle(dict.translate("XML Import"));
		setSize(360, 380);
		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
			public void windowClosing(java.awt.event.WindowEvent e) {
				e.getWindow().dispose();
			}
		});
		setLocationRelativeTo(mod.getFrame());
		// Because the dialog is modal, setVisible(true) blocks, so the constructor returns only
		// after the dialog has been closed.
		setVisible(true);
	}

	private JPanel getJContentPane() {
		JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForNavigation().getXml(), new Dimension(260, 70),
				dict.translate("XML Import"), JxHintergrundPanel.PICTURE_GREEN);
		JPanel jContentPane = new JPanel(new BorderLayout());
		jContentPane.add(jpanel, BorderLayout.NORTH);

		JPanel jPMainCenter = new JPanel();
		double p = TableLayout.PREFERRED;
		// One column; the rows are the country combo, a fixed 46 pixel row for the file chooser,
		// and the checkbox group.
		double[][] size = { { TableLayout.FILL }, { p, 46, p } };
		jPMainCenter.setLayout(new TableLayout(size));
		jCBCountry = new JxComboBoxPanel<Country>(launcher, "Land", Country.class, null, "name", true, null);
		jPFilePlace = new JMABFileOrt(dict.translate("XML-Datei"), graphic, dict, moduleInterface, launcher, JMABFileOrt.LESEN);

		JPanel jPInklusive = new JPanel();
		jPInklusive.setLayout(new TableLayout(new double[][] { { TableLayout.FILL }, { p, p, p } }));
		jPInklusive.setBorder(BorderFactory.createTitledBorder(dict.translate("Import inklusive")));
		jCBBundeslaender = new JCheckBox(dict.translate("Bundesl\u00e4nder"), true);
		jCBFerien = new JCheckBox(dict.translate("Ferien f\u00fcr Bundesl\u00e4nder"), true);
		jCBFeiertage = new JCheckBox(dict.translate("Feiertage f\u00fcr Land und Bundesl\u00e4nder"), true);
		jPInklusive.add(jCBBundeslaender, "0,0");
		jPInklusive.add(jCBFerien, "0,1");
		jPInklusive.add(jCBFeiertage, "0,2");

		jPMainCenter.add(jCBCountry, "0,0");
		jPMainCenter.add(jPFilePlace, "0,1");
		jPMainCenter.add(jPInklusive, "0,2");
		jContentPane.add(jPMainCenter, BorderLayout.CENTER);

		JPanel jPSouth = new JPanel(new FlowLayout());
		jPSouth.setPreferredSize(new Dimension(100, 40));
		JButton jBOk = new JButton(dict.translate("Ok"));
		jBOk.setPreferredSize(new Dimension(100, 23));
		jBOk.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				File file = jPFilePlace.getFile();
				// A path that does not exist is rejected like a missing one, and the dialog stays
				// open so the user can correct it.
				if (file == null || !file.exists()) {
					showMessage(dict.translate("Die XML-Datei ist nicht angegeben"));
				} else {
					leseXMLDatei(file);
				}
			}
		});
		JButton jBCancel = new JButton(dict.translate("Abbruch"));
		jBCancel.setPreferredSize(new Dimension(100, 23));
		jBCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				setVisible(false);
				dispose();
			}
		});
		jPSouth.add(jBOk);
		jPSouth.add(jBCancel);
		jContentPane.add(jPSouth, BorderLayout.SOUTH);
		return jContentPane;
	}

	private void leseXMLDatei(File file) {
		Document doc;
		try {
			// Loading of external entities, external DTDs and XIncludes is switched off, so the
			// parse reads only the chosen file.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbf.setXIncludeAware(false);
			dbf.setExpandEntityReferences(false);
			doc = dbf.newDocumentBuilder().parse(file);
		} catch (Exception e) {
			log.error("Caught Exception", e);
			showMessage(dict.translate("Die XML-Datei konnte nicht gelesen werden"));
			return;
		}
		// The root element is taken as the country; only its iso2 and name attributes are read
		// here.
		Element land = doc.getDocumentElement();
		Country country = jCBCountry.getSelectedItem();
		// The combo is empty only when the caller passed no country and the user picked none; then
		// the file's iso2 token decides.
		if (country == null) {
			country = launcher.getDataserver().getCountryByToken2(land.getAttribute("iso2"));
		}
		if (country == null) {
			showMessage(String.format(dict.translate("Das Land %1$s wurde nicht gefunden"), land.getAttribute("name")));
			return;
		}

		// The log view opens before the passes so each created entry can be listed as it happens.
		ImportView ibhv = new ImportView(this, dict);
		ibhv.setTitle(dict.translate("XML-Datei einlesen"));
		ibhv.setVisible(true);
		ibhv.addTextAreaText(dict.translate("Land: ") + country.getName());

		if (jCBBundeslaender.isSelected()) {
			// getElementsByTagName searches all descendants, so Bundesland names count only when
			// they sit inside a Bundeslaender element; those under FeiertagLand are not turned
			// into states here.
			NodeList bundeslaender = land.getElementsByTagName("Bundeslaender");
			for (int i = 0; i < bundeslaender.getLength(); i++) {
				NodeList liste = ((Element) bundeslaender.item(i)).getElementsByTagName("Bundesland");
				for (int j = 0; j < liste.getLength(); j++) {
					String name = ((Element) liste.item(j)).getAttribute("name");
					// A state whose name already exists in the country is left untouched; only its
					// name is set for new ones.
					if (ImportStates.findeBundesland(country, name) == null) {
						country.createAndGetState(name, null, null);
						ibhv.addTextAreaText(dict.translate("Bundesland erzeugt: ") + name);
					}
				}
			}
		}

		// This pass runs after the state pass, so states created there can already receive
		// holidays.
		if (jCBFerien.isSelected()) {
			NodeList ferien = land.getElementsByTagName("FerienBundesland");
			// A single Calendar is reused; it serves only to take the year of each holiday's start
			// date.
			Calendar cal = Calendar.getInstance();
			for (int i = 0; i < ferien.getLength(); i++) {
				Element eintrag = (Element) ferien.item(i);
				State state = ImportStates.findeBundesland(country, eintrag.getAttribute("bundesland"));
				String name = eintrag.getAttribute("name");
				// Entries for a state that is not in the country are logged and skipped, not
				// created.
				if (state == null) {
					ibhv.addTextAreaText(dict.translate("Bundesland nicht gefunden: ") + eintrag.getAttribute("bundesland"));
					continue;
				}
				// von and bis are read as milliseconds since the epoch; a missing or non-numeric
				// attribute makes Long.parseLong throw NumberFormatException, which this method
				// does not catch.
				Date von = new Date(Long.parseLong(eintrag.getAttribute("von")));
				Date bis = new Date(Long.parseLong(eintrag.getAttribute("bis")));
				cal.setTime(von);
				// Duplicates are detected by name and start year: a holiday with the same name in
				// another year is created, while one with the same name and year is skipped even
				// if its dates differ.
				if (state.getHolidayByName(name, cal.get(Calendar.YEAR)) == null) {
					state.createHoliday(name, von, bis);
					ibhv.addTextAreaText(dict.translate("Ferien: ") + name + " (" + state.getName() + ")");
				}
			}
		}

		if (jCBFeiertage.isSelected()) {
			NodeList feiertage = land.getElementsByTagName("FeiertagLand");
			for (int i = 0; i < feiertage.getLength(); i++) {
				Element eintrag = (Element) feiertage.item(i);
				// datum is also read as epoch milliseconds, and that day is what identifies the
				// bank holiday.
				DateUtil datum = new DateUtil(Long.parseLong(eintrag.getAttribute("datum")));
				// An existing bank holiday on that date is reused even if its name differs; the
				// file's name is used only when a new one is created.
				Bankholiday feiertag = country.getBankHoliday(datum);
				if (feiertag == null) {
					feiertag = country.createBankHoliday(datum, eintrag.getAttribute("name"));
					ibhv.addTextAreaText(dict.translate("Feiertag: ") + feiertag.getName());
				}
				// The Bundesland children link the country's bank holiday to individual states;
				// unknown states and existing links are skipped without a log line.
				NodeList bundeslaender = eintrag.getElementsByTagName("Bundesland");
				for (int j = 0; j < bundeslaender.getLength(); j++) {
					State state = ImportStates.findeBundesland(country, ((Element) bundeslaender.item(j)).getAttribute("name"));
					if (state != null && state.getXBankholidayState2(datum) == null) {
						state.createXBankholidayState(feiertag);
					}
				}
			}
		}

		ibhv.addTextAreaText("\n" + dict.translate("XML wurde eingelesen"));
		// Only after all passes is the log's Ok button enabled, and this dialog is handed to the
		// log view through setParentMitSchliessen.
		ibhv.setParentMitSchliessen(this);
		ibhv.setJBOKEnabled(true);
	}

	/**
	 * Every message, including the missing-file hint, is shown as an error dialog with this dialog
	 * as parent.
	 */
	private void showMessage(String text) {
		JOptionPane.showMessageDialog(this, text, dict.translate("Fehler"), JOptionPane.ERROR_MESSAGE);
	}

}
