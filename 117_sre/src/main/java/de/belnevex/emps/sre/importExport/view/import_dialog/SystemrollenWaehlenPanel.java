/*
 * Builds one grid row for each role read from the XML: a checkbox labelled with name and ID, and a
 * combo box of existing roles from the same category. Ticking a box marks that XMLSystemrolle as
 * selected and enables its combo; each combo change writes the chosen role into the same
 * XMLSystemrolle. The XML objects therefore carry the user's choices, and
 * getSelectedXmlSystemrollen only filters them. A "select all" box at the top sets every row box.
 * The rows exist only after relaodSystemrollenPanel has run.
 */
package de.belnevex.emps.sre.importExport.view.import_dialog;

import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.sre.importExport.data.LoadSreImportXML;
import de.belnevex.emps.sre.importExport.data.XMLSystemrolle;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemrollenWaehlenPanel extends JMABPanel {

	private static final Logger log = LoggerFactory.getLogger(SystemrollenWaehlenPanel.class);

	private static final long serialVersionUID = 243073090068380554L;

	private final DataServer server;

	private final LoadSreImportXML loadSreImportXML;

	/**
	 * Holds only the row checkboxes, not the select-all box, so the select-all listener can loop
	 * over them; it is cleared on every rebuild.
	 */
	private List<JMABCheckBox> checkBoxList;

	private final LauncherInterface launcherInterface;

	public SystemrollenWaehlenPanel(LoadSreImportXML loadSreImportXML, LauncherInterface launcherInterface) {
		super(launcherInterface);

		this.launcherInterface = launcherInterface;

		server = launcherInterface.getDataserver();
		this.loadSreImportXML = loadSreImportXML;

		checkBoxList = new ArrayList<JMABCheckBox>();

		setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Systemrolle auswählen")));

	}

	private void generatePanel() {
		log.info("METHODE generatePanel()");

		// The panel stays hidden while it is emptied and refilled, and it is shown again at the
		// end of the rebuild.
		setVisible(false);

		setLayout(null);
		removeAll();
		getCheckBoxList().clear();

		List<XMLSystemrolle> xmlSRL = loadSreImportXML.getXmlSystemrolleList();
		if (xmlSRL.isEmpty()) {
			loadSreImportXML.loadSystemrollenAusXMLDatei();
		}

		List<XMLSystemrolle> xmlSrList = new LinkedList<XMLSystemrolle>();
		for (XMLSystemrolle xmlSystemrolle : xmlSRL) {
			xmlSrList.add(xmlSystemrolle);
		}

		// The header takes four cells (the select-all box and three blank labels), which is two
		// rows of two, plus one row per role; three XML roles give a 5 by 2 grid.
		setLayout(new GridLayout(xmlSrList.size() + 2, 2));

		JMABCheckBox checkbox = new JMABCheckBox(launcherInterface, "Alle auswählen");
		// Setting each row box fires that row's own listener when its state changes, so select-all
		// also updates the XML selection flags and enables or disables each combo.
		checkbox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				for (JMABCheckBox cb : getCheckBoxList()) {
					cb.setSelected(((JMABCheckBox) e.getSource()).isSelected());
				}
			}
		});
		add(checkbox);
		add(new JLabel(""));
		add(new JLabel(""));
		add(new JLabel(""));

		List<Systemrolle> systemrollenList = server.getRollenUndZugriffsrechteManagement().getAllSystemrollen();
		List<Systemrolle> ogmRollen = new LinkedList<Systemrolle>();
		List<Systemrolle> pjmRollen = new LinkedList<Systemrolle>();
		List<Systemrolle> personenRollen = new LinkedList<Systemrolle>();
		List<Systemrolle> spezialRollen = new LinkedList<Systemrolle>();
		// The order of the checks decides the category: a role flagged both OGM and PJM counts as
		// OGM only, and a role with none of the flags counts as special.
		for (final Systemrolle systemrolle : systemrollenList) {
			if (systemrolle.getIsOgm() || systemrolle.getIsOgmPjm()) {
				ogmRollen.add(systemrolle);
			} else if (systemrolle.getIsPjm()) {
				pjmRollen.add(systemrolle);
			} else if (systemrolle.getIsPersonenrecht()) {
				personenRollen.add(systemrolle);
			} else {
				spezialRollen.add(systemrolle);
			}
		}

		for (final XMLSystemrolle xmlSystemrolle : xmlSrList) {
			final JMABCheckBox checkBox = new JMABCheckBox(launcherInterface, xmlSystemrolle.getName() + " (ID: " + xmlSystemrolle.getId()
					+ ")");

			List<Systemrolle> rollen = new LinkedList<Systemrolle>();
			// The same order is applied to the XML role, so its combo offers only existing roles
			// of the matching category.
			if (xmlSystemrolle.isOgm() || xmlSystemrolle.isOgmPjm()) {
				rollen.addAll(ogmRollen);
			} else if (xmlSystemrolle.isPjm()) {
				rollen.addAll(pjmRollen);
			} else if (xmlSystemrolle.isPersonenRecht()) {
				rollen.addAll(personenRollen);
			} else {
				rollen.addAll(spezialRollen);

			}

			final JxComboBox<Systemrolle> srComboBox = new JxComboBox<Systemrolle>(launcherInterface, rollen, null, Systemrolle.class,
					"getName");
			// The null item lets the user choose no target role; the combo stays disabled until
			// its row box is ticked.
			srComboBox.addNullItem(true);
			srComboBox.setEnabled(false);

			// An existing role of the same category with the same name is preselected and assigned
			// right away, so ticking a box without touching the combo imports onto that match.
			Systemrolle selectedSystemrolle = server.getRollenUndZugriffsrechteManagement().getSystemRolleByName(xmlSystemrolle.getName());
			// A role with the same name but from another category is discarded, so the combo then
			// starts on the null item.
			if (!rollen.contains(selectedSystemrolle)) {
				selectedSystemrolle = null;
			}
			srComboBox.setSelectedItem(selectedSystemrolle);

			xmlSystemrolle.setSystemrolle(selectedSystemrolle);

			checkBox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					xmlSystemrolle.setSelected(((JMABCheckBox) e.getSource()).isSelected());
					srComboBox.setEnabled(((JMABCheckBox) e.getSource()).isSelected());
				}
			});

			// Every selection change is written back to the XML role, so at OK time it holds
			// whatever the combo last showed.
			srComboBox.addItemListener(new ItemListener() {

				@SuppressWarnings("unchecked")
				@Override
				public void itemStateChanged(ItemEvent e) {
					xmlSystemrolle.setSystemrolle(((JxComboBox<Systemrolle>) e.getSource()).getSelectedItem());
				}
			});

			getCheckBoxList().add(checkBox);
			add(checkBox);
			add(srComboBox);
		}

		setVisible(true);
	}

	/**
	 * Rereads the XML file every time before rebuilding, so the rows match the file as it is now;
	 * generatePanel reads the file again only if the list is still empty.
	 */
	public void relaodSystemrollenPanel() {
		loadSreImportXML.loadSystemrollenAusXMLDatei();
		generatePanel();
	}

	/**
	 * Reads the selection flags on the loader's XML roles rather than the checkboxes, and relies
	 * on the row listeners to have set them; returns a new list, which is empty when nothing is
	 * ticked.
	 */
	public List<XMLSystemrolle> getSelectedXmlSystemrollen() {

		List<XMLSystemrolle> list = new ArrayList<XMLSystemrolle>();
		for (XMLSystemrolle xmlSystemrolle : loadSreImportXML.getXmlSystemrolleList()) {
			if (xmlSystemrolle.isSelected()) {
				list.add(xmlSystemrolle);
				log.info("Gewählte Systemrolle: {}", xmlSystemrolle.getName());
			}
		}
		return list;
	}

	public List<JMABCheckBox> getCheckBoxList() {
		return checkBoxList;
	}

	public void setCheckBoxList(List<JMABCheckBox> checkBoxList) {
		this.checkBoxList = checkBoxList;
	}

}
