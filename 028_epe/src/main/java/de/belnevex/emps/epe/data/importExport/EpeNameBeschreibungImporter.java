/*
 * Lets a user copy multilingual names and descriptions from an XML file onto the existing exports
 * whose SA-export flag is set. The constructor first asks for the file and groups the exports read
 * from it by the Java constant of their export type. Only after that does it build one row per
 * existing export: the current texts sit on the left, and on the right a combo box offers the
 * imported exports of the same type plus a "nicht importieren" placeholder. Each selection fills
 * the right-hand fields and records the choice in resultMap, and the import button then writes
 * every recorded non-placeholder choice into the free texts of all released languages. Showing the
 * dialog also replaces the header with one whose colour cycles.
 */
package de.belnevex.emps.epe.data.importExport;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.util.DateiFormatFilter;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExport;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExporttyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlVorlage;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EpeNameBeschreibungImporter extends JDialog {
	private static final Logger log = LoggerFactory.getLogger(EpeNameBeschreibungImporter.class);
	
	private final static long serialVersionUID = 1L;
	private final LauncherInterface launcherInterface;
	private final MeisGraphic meisGraphic;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	/**
	 * Existing exports whose getIsSaExport flag is set, filled once in the constructor; each one
	 * gets its own row in the main panel.
	 */
	private final List<XmlExport> saXmlExportList;
	/**
	 * Assigned only when a file was chosen, so it stays null after a cancelled file dialog.
	 */
	private XmlObjectCreator objectCreator;
	private final ModuleInterface moduleInterface;
	/**
	 * Exports read from the XML file, grouped by the Java constant of their export type so that
	 * each row offers only imports of its own type; it stays empty when no file was chosen.
	 */
	private final Map<Integer, List<de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport>> xmlExporttypMap;
	/**
	 * Maps each existing export to the imported export last selected in its row, the placeholder
	 * included; a later selection in the same row replaces the earlier entry.
	 */
	private final Map<XmlExport, de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport> resultMap;
	/**
	 * German name of the placeholder item; the import button skips rows by this text, so an
	 * imported export whose German name is the same text is skipped as well.
	 */
	private final String nichtImportierenString = "nicht importieren";
	
	public EpeNameBeschreibungImporter(Window parentWindow, final LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(parentWindow, "Name und Beschreibung mehrsprachig importieren", Dialog.ModalityType.MODELESS);
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		
		this.meisGraphic = this.launcherInterface.getGraphic();
		this.saXmlExportList = new ArrayList<>();
		// Keeps only the exports flagged as SA exports; every other export gets no row and can
		// never receive imported texts.
		List<XmlExport> allXmlExport = this.launcherInterface.getDataserver().getXmlExportManagement().getAllXmlExport();
		for(XmlExport xmlExport : allXmlExport) {
			if(xmlExport.getIsSaExport()) {
				saXmlExportList.add(xmlExport);
			}
		}
		this.xmlExporttypMap = new HashMap<>();
		this.resultMap = new HashMap<>();
		// Must run before getMainPanel below, which reads xmlExporttypMap to fill the combo boxes;
		// the constructor waits here on the file dialog before any layout exists.
		openXmlFile();
		
		setLayout(new BorderLayout());
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setLocationRelativeTo(parentWindow);
		
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, false);
		okAbbrechenButtonPanel.setAbbrechenButtonText(this.launcherInterface.getTranslator().translate("Abbrechen"));
		okAbbrechenButtonPanel.setOkButtonText(this.launcherInterface.getTranslator().translate("Importieren"));
		okAbbrechenButtonPanel.getOkButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Only rows present in resultMap are written, so a row whose combo box never fired
				// a selection leaves its export untouched.
				List<Sprachen> sprachenFreigegeben = launcherInterface.getDataserver().getSprachenFreigegeben();
				for(Map.Entry<XmlExport, de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport> entry : resultMap.entrySet()) {
					de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport value = entry.getValue();
					if(value.getName("ger").equals(nichtImportierenString)) {
						continue;
					}
					XmlExport xmlExport = entry.getKey();
					for(Sprachen sprache : sprachenFreigegeben) {
						// A released language with no free text yet gets one created, so every
						// released language ends up holding the imported name and description
						// looked up by that language's getIso2 code.
						IFreieTexte freierTexte = xmlExport.getFreierTexte(sprache);
						if(freierTexte == null) {
							freierTexte = xmlExport.createFreierText(sprache, null);
						}
						freierTexte.setName(value.getName(sprache.getIso2()));
						freierTexte.setBeschreibung(value.getBeschreibung(sprache.getIso2()));
					}
				}
			}
		});
		add(meisGraphic.getGraphicsDialog().getDialogPicture(meisGraphic.getIconsForNavigation().getAdd(),
				new Dimension(500, 70), this.launcherInterface.getTranslator().translate("Name und Beschreibung mehrsprachig importieren"),
				JxHintergrundPanel.PICTURE_GREY), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		pack();
	}
	
	private void openXmlFile() {
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setFileFilter(new DateiFormatFilter(Arrays.asList(new String[] { "xml" }), launcherInterface.getTranslator().translate("Gültige Formate: ")));
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		int ret = fileChooser.showOpenDialog(super.getParent());

		File selectedFile = fileChooser.getSelectedFile();
		
		// A cancelled dialog, or a file without a parent directory or name, leaves xmlExporttypMap
		// empty, and every row then offers only the placeholder.
		if (ret == JFileChooser.CANCEL_OPTION || selectedFile == null || selectedFile.getParent() == null ||selectedFile.getParent().isEmpty() || selectedFile.getName() == null || selectedFile.getName().isEmpty() ) {
			return;
		}

		this.objectCreator = new XmlObjectCreator(selectedFile.getAbsolutePath());
		// Exports from all types in the file that share a Java constant land in one list, and the
		// contains check drops an export already in it by equals.
		for(XmlExporttyp xmlExporttyp : objectCreator) {
			for(de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport xmlExport :xmlExporttyp.getAllXmlExport() ) {
				List<de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport> list = this.xmlExporttypMap.get(xmlExporttyp.getJavaConstant());
				if(list == null) {
					list = new ArrayList<>();
				}
				if(!list.contains(xmlExport)) {
					list.add(xmlExport);
				}
				// Storing the list on each pass registers a newly created list; for an existing
				// one it just puts the same list back.
				this.xmlExporttypMap.put(xmlExporttyp.getJavaConstant(), list);
			}
		}
	}
	
	private Component getMainPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		List<Sprachen> sprachenFreigegeben = this.launcherInterface.getDataserver().getSprachenFreigegeben();
		
		// Each SA export becomes one side-by-side row; nothing reads the left column's fields
		// back, so edits made there are never imported.
		for(XmlExport xmlExport : this.saXmlExportList) {
			JPanel originalPanel = new JPanel();
			originalPanel.setBorder(BorderFactory.createTitledBorder("Border"));
			originalPanel.setLayout(new BoxLayout(originalPanel, BoxLayout.PAGE_AXIS));
			JComboBox originalComboBox = new JComboBox<>();
			originalComboBox.setEnabled(false);
			originalPanel.add(originalComboBox);
			for(Sprachen sprache : sprachenFreigegeben) {
				// An export without a free text for a language still gets empty fields here, so
				// both columns list the same languages in the same order.
				FreieTexte freierTexte = xmlExport.getFreierTexte(sprache);
				if(freierTexte != null) {
					originalPanel.add(new JLabel("Name (" + sprache.getIso2() + ")"));
					originalPanel.add(new JTextField(freierTexte.getName()));

					AdmileoBeschreibungsPanel admileoBeschreibungsPanel = new AdmileoBeschreibungsPanel(this.moduleInterface.getFrame(), this.moduleInterface, this.launcherInterface);
					admileoBeschreibungsPanel.setCaptionTranslated(this.launcherInterface.getTranslator().translate("Beschreibung") + "(" + sprache.getIso2() + ")");
					admileoBeschreibungsPanel.setText(freierTexte.getBeschreibung());
					originalPanel.add(admileoBeschreibungsPanel);
				}
				else {
					originalPanel.add(new JLabel("Name (" + sprache.getIso2() + ")"));
					originalPanel.add(new JTextField(""));

					AdmileoBeschreibungsPanel admileoBeschreibungsPanel = new AdmileoBeschreibungsPanel(this.moduleInterface.getFrame(), this.moduleInterface, this.launcherInterface);
					admileoBeschreibungsPanel.setCaptionTranslated(this.launcherInterface.getTranslator().translate("Beschreibung") + "(" + sprache.getIso2() + ")");
					originalPanel.add(admileoBeschreibungsPanel);
				}

			}
			JLabel originalExporttypLabel = new JLabel("Exporttyp: " + xmlExport.getXmlExporttyp().getName());
			originalPanel.add(originalExporttypLabel);
			JLabel originalVorlageLabel = new JLabel("Vorlage: " + xmlExport.getAllXmlVorlage().toString());
			originalPanel.add(originalVorlageLabel);

			JPanel xmlPanel = new JPanel();
			xmlPanel.setBorder(BorderFactory.createTitledBorder("Border"));
			xmlPanel.setLayout(new BoxLayout(xmlPanel, BoxLayout.PAGE_AXIS));
			
			// A fresh placeholder is made for each row; selecting it still writes it into
			// resultMap, which is why the import button filters it out by name.
			de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport nichtImportierenExport = new de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport();
			nichtImportierenExport.setName("ger", nichtImportierenString);
			
			// Holds the right-hand name field and description panel for each language code; it is
			// filled below, after the listener is attached, and the listener reads it on every
			// selection.
			Map<String, List<Component>> map = new HashMap<>();
			
			final JLabel xmlExporttypLabel = new JLabel("Exporttyp: " + xmlExport.getXmlExporttyp().getName());
			final JLabel xmlVorlageLabel = new JLabel("Vorlage: ");
			final JComboBox xmlComboBox = new JComboBox<>();
			xmlComboBox.addItem(nichtImportierenExport);
			xmlComboBox.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Only SELECTED events count, so the DESELECTED event fired for the previous
					// item changes nothing.
					if(ItemEvent.SELECTED == e.getStateChange()) {
						de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport selectedItem = (de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport) xmlComboBox.getSelectedItem();
						
						// For templates named A and B the label reads "Vorlage: A, B, ", and with
						// no templates it reads "Vorlage: ".
						String string = "";
						List<XmlVorlage> allXmlVorlage = selectedItem.getAllXmlVorlage();
						for(XmlVorlage xmlVorlage : allXmlVorlage) {
							string += xmlVorlage.getName() + ", ";
						}
						xmlVorlageLabel.setText("Vorlage: " + string);

						for(Sprachen sprache : sprachenFreigegeben) {
							List<Component> konvertedComponentList = map.get(sprache.getIso2());
							// Languages with no registered components are skipped, which applies
							// to every language if a selection fires before the loop below fills
							// the map.
							if(konvertedComponentList == null || konvertedComponentList.isEmpty()) {
								continue;
							}
							// Each language's list holds exactly one text field and one
							// description panel, added in that order by the loop below.
							for(Component component : konvertedComponentList) {
								if(component instanceof JTextField) {
									((JTextField) component).setText(selectedItem.getName(sprache.getIso2()));
									continue;
								}
								if(component instanceof AdmileoBeschreibungsPanel) {
									((AdmileoBeschreibungsPanel) component).setText(selectedItem.getBeschreibung(sprache.getIso2()));
								}
							}

						}
						resultMap.put(xmlExport, selectedItem);
					}
				}
			});
			// Shows every item by its German name; a value that is not an export, such as null,
			// leaves the shared label with whatever text it last rendered.
			xmlComboBox.setRenderer(new DefaultListCellRenderer() {
				private static final long serialVersionUID = 1L;
				@Override
				public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected,
						final boolean cellHasFocus) {
					if (value instanceof de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport) {
						super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

						de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport export = (de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport) value;
						setText(export.getName("ger"));
					}

					return this;
				}
			});
			
			// index stays 0, the placeholder, when no import matches, while i tracks the combo
			// position of each added import.
			int index = 0;
			int i=1;
			// Null when the file held no exports of this row's type, which leaves only the
			// placeholder in the combo box.
			List<de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport> list = this.xmlExporttypMap.get(xmlExport.getXmlExporttyp().getJavaConstant());
			if(list != null) {
				for(de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlExport export : list) {
					xmlComboBox.addItem(export);
					// Preselects the imported export whose German name matches the German free
					// text of the existing export. Index 0 is the placeholder, so matches start at
					// i = 1, and with several matches the last one wins. A missing German free
					// text gives no match.
					FreieTexte gerFreierTexte = xmlExport.getFreierTexte(this.launcherInterface.getDataserver().getSpracheByIso2("ger"));
					if(gerFreierTexte != null && export.getName("ger").equals(gerFreierTexte.getName())) {
						index = i;
					}
					i++;
				}
			}
			
			xmlPanel.add(xmlComboBox);
			
			for(Sprachen sprache : sprachenFreigegeben) {

				xmlPanel.add(new JLabel("Name (" + sprache.getIso2() + ")"));
				JTextField textField = new JTextField("");
				xmlPanel.add(textField);

				AdmileoBeschreibungsPanel beschreibungsPanel = new AdmileoBeschreibungsPanel(this.moduleInterface.getFrame(), this.moduleInterface, this.launcherInterface);
				beschreibungsPanel.setCaptionTranslated(this.launcherInterface.getTranslator().translate("Beschreibung") + "(" + sprache.getIso2() + ")");
				xmlPanel.add(beschreibungsPanel);
				List<Component> list2 = map.get(sprache.getIso2());
				if(list2 == null) {
					list2 = new ArrayList<>();
				}
				list2.add(textField);
				list2.add(beschreibungsPanel);
				map.put(sprache.getIso2(), list2);
			}
			
			// Adding the placeholder selected index 0 before the listener existed, so selecting
			// index 0 again would fire nothing. Jumping to the last item first forces a change, so
			// the second call fires SELECTED and fills the fields and resultMap. For example, with
			// three imports and a match at 2 the calls select 3 and then 2. With no imports both
			// calls hit index 0, no event fires, and the row gets no resultMap entry.
			xmlComboBox.setSelectedIndex(xmlComboBox.getItemCount()-1);
			xmlComboBox.setSelectedIndex(index);
			
			xmlPanel.add(xmlExporttypLabel);
			xmlPanel.add(xmlVorlageLabel);

			JPanel mixPanel = new JPanel();
			mixPanel.setLayout(new BoxLayout(mixPanel, BoxLayout.LINE_AXIS));
			mixPanel.add(originalPanel);
			mixPanel.add(xmlPanel);
			panel.add(mixPanel);
		}
		JScrollPane scrollPane = new JScrollPane(panel);
		return scrollPane;
	}

	@Override
	public void setVisible(boolean b) {
		// Re-centres on the parent each time, since the size set by pack in the constructor may
		// not fit the first placement.
		setLocationRelativeTo(super.getParent());
		super.setVisible(b);
		// Runs on every call, including setVisible(false), where the loop started below ends at
		// once because the dialog is already hidden.
		setHeaderPicture();
	}
	
	private void setHeaderPicture() {
		final MeisGraphic graphic = this.launcherInterface.getGraphic();
		Translator translator = this.launcherInterface.getTranslator();
		JxImageIcon icon = graphic.getIconsForAnything().getExport();

		final JPanel panelCardLayout = new JPanel(new CardLayout());

		panelCardLayout.add(
				graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70),
						translator.translate("Name und Beschreibung mehrsprachig importieren"), JxHintergrundPanel.PICTURE_GREY),
				"0");
		panelCardLayout.add(
				graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70),
						translator.translate("Name und Beschreibung mehrsprachig importieren"), JxHintergrundPanel.PICTURE_RED),
				"1");
		panelCardLayout.add(
				graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70),
						translator.translate("Name und Beschreibung mehrsprachig importieren"), JxHintergrundPanel.PICTURE_BLUE),
				"2");
		panelCardLayout.add(
				graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70),
						translator.translate("Name und Beschreibung mehrsprachig importieren"), JxHintergrundPanel.PICTURE_GREEN),
				"3");

		// BorderLayout lays out only the last component added to NORTH, so this panel takes the
		// place of the static header from the constructor; every call adds another such panel and
		// starts another thread.
		add(panelCardLayout, BorderLayout.NORTH);

		// cycles through the coloured header cards while the dialog is visible
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Shows cards 0 to 3, grey, red, blue and green, one every 2000 ms before wrapping
				// back to 0; the loop stops at the first check after the dialog is hidden.
				int i = 0;
				while (EpeNameBeschreibungImporter.this.isVisible()) {
					CardLayout cardLayout = (CardLayout) panelCardLayout.getLayout();
					cardLayout.show(panelCardLayout, "" + i);
					if (++i >= 4)
						i = 0;
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						// An interrupt is only logged, and the loop carries on while the dialog
						// stays visible.
						log.error("Caught Exception", e);
					}
				}
			}
		}).start();
	}
}
