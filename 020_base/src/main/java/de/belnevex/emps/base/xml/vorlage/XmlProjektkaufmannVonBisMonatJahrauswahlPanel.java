/*
 * Shows a modal dialog that asks for a start and end month/year and a set of persons, then returns
 * them as a criteria map. The constructor builds the month names in the default locale and a year
 * list running from the system start year (or 2000) to one past the current year, then lays out
 * the date panel with current values preselected. Selection listeners on the four combos all go
 * through stateChanged, which keeps the start from lying after the end. setObject adds the person
 * checkboxes, whose listeners share personenList, the two all/none boxes and the OK button state.
 * getKriteriumMap yields data only after OK was pressed.
 */
package de.belnevex.emps.base.xml.vorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.PersoenlicherOrdnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class XmlProjektkaufmannVonBisMonatJahrauswahlPanel extends JDialog {

	/**
	 * Change codes passed to stateChanged so it knows which of the four combos moved and which one
	 * it must adjust.
	 */
	private static final int VON_MONAT_CHANGED = 1;
	private static final int VON_JAHR_CHANGED = 2;
	private static final int BIS_MONAT_CHANGED = 3;
	private static final int BIS_JAHR_CHANGED = 4;

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final Window parentWindow;
	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;
	private JMABPanel zeitdeatenPanel;
	private JxComboBoxPanel<String> vonMonat;
	private JxComboBoxPanel<String> bisMonat;
	private JxComboBoxPanel<Integer> vonJahr;
	private JxComboBoxPanel<Integer> bisJahr;
	/**
	 * Twelve month names in calendar order; both month combos share this list, so a combo index is
	 * the zero-based Calendar month.
	 */
	private final ArrayList<String> monatStringList;
	/**
	 * Years in ascending order, shared by both year combos, so comparing combo indices compares
	 * years.
	 */
	private final ArrayList<Integer> jahrIntegerList;
	/**
	 * Persons whose checkbox is currently ticked; kept by the checkbox listeners and handed out
	 * under key 14.
	 */
	private final List<Person> personenList;
	private JCheckBox anwaehlenChecker;
	private JCheckBox abwaehlenChecker;
	/**
	 * Every person checkbox, so the all/none boxes can tick or clear all of them at once.
	 */
	private final List<JCheckBox> checkerList;

	public XmlProjektkaufmannVonBisMonatJahrauswahlPanel(LauncherInterface launcherInterface, Window parentWindow, String untranslatedModulToken) {
		super(parentWindow, "", Dialog.ModalityType.APPLICATION_MODAL);

		this.launcherInterface = launcherInterface;
		translator = this.launcherInterface.getTranslator();
		this.parentWindow = parentWindow;
		
		personenList = new ArrayList<Person>();
		checkerList = new ArrayList<JCheckBox>();

		this.setLayout(new BorderLayout());
		this.setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		this.setLocationRelativeTo(this.parentWindow);
		setHeaderPicture(untranslatedModulToken);

		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, true, true);
		okAbbrechenButtonPanel.setOkButtonText(translator.translate("OK"));
		okAbbrechenButtonPanel.setAbbrechenButtonText(translator.translate("Abbrechen"));

		monatStringList = new ArrayList<>();
		final Calendar calendar = Calendar.getInstance();
		// Day 1 keeps a lenient calendar from rolling over when the month changes, e.g. day 31
		// with February would normalize to March and repeat that name.
		calendar.set(Calendar.DATE, 1);

		for (int i = 0; i <= 11; i++) {
			calendar.set(Calendar.MONTH, i);
			monatStringList.add(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));
		}

		jahrIntegerList = new ArrayList<>();
		// The list ends one year past the year DateUtil reports, so a range reaching into next
		// year can be chosen.
		final int aktuellesJahr = new DateUtil().getYear() + 1;
		final DateUtil systemStartZeit = this.launcherInterface.getDataserver().getSystemStartZeit();
		// Fallback start year used when the data server reports no system start time; a start year
		// later than aktuellesJahr would leave the list empty.
		int startJahr = 2000;

		if (systemStartZeit != null) {
			startJahr = systemStartZeit.getYear();
		}

		for (int i = startJahr; i <= aktuellesJahr; ++i) {
			jahrIntegerList.add(i);
		}

		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
		
		// One column with three rows: the date panel, a 3-pixel gap, and a 250-pixel row that
		// setObject fills with the person panel at "0,2".
		panelFormular = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, 3.0, 250 } }));
		JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());
		panelFormular.add(getPanelName(), "0,0");
		this.add(scrollerFormular, BorderLayout.CENTER);

		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);

		// Goes through the overridden setVisible, then pack sizes the dialog to the header, form
		// and buttons.
		setVisible(false);
		pack();
	}

	/**
	 * Creates and assigns all four combo fields; stateChanged reads them, so this must run before
	 * any listener can fire.
	 */
	private JMABPanel getPanelName() {
		zeitdeatenPanel = new JMABPanel(launcherInterface, new TableLayout(new double[][] { { 0.5, 3.0, 0.5 }, { TableLayout.PREFERRED, 3.0, TableLayout.PREFERRED } }));
		zeitdeatenPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Monats-/Jahresauswahl")));

		vonMonat = new JxComboBoxPanel<String>(launcherInterface, launcherInterface.getTranslator().translate("Start Monat"), monatStringList, null);
		vonMonat.addSelectionListener(new SelectionListener<String>() {
			@Override
			public void itemGotSelected(String o) {
				stateChanged(XmlProjektkaufmannVonBisMonatJahrauswahlPanel.VON_MONAT_CHANGED);
			}
		});

		vonJahr = new JxComboBoxPanel<Integer>(launcherInterface, launcherInterface.getTranslator().translate("Start Jahr"), jahrIntegerList, null);
		vonJahr.addSelectionListener(new SelectionListener<Integer>() {
			@Override
			public void itemGotSelected(Integer o) {
				stateChanged(XmlProjektkaufmannVonBisMonatJahrauswahlPanel.VON_JAHR_CHANGED);
			}
		});

		bisMonat = new JxComboBoxPanel<String>(launcherInterface, launcherInterface.getTranslator().translate("Ende Monat"), monatStringList, null);
		bisMonat.addSelectionListener(new SelectionListener<String>() {
			@Override
			public void itemGotSelected(String o) {
				stateChanged(XmlProjektkaufmannVonBisMonatJahrauswahlPanel.BIS_MONAT_CHANGED);
			}
		});

		bisJahr = new JxComboBoxPanel<Integer>(launcherInterface, launcherInterface.getTranslator().translate("Ende Jahr"), jahrIntegerList, null);
		bisJahr.addSelectionListener(new SelectionListener<Integer>() {
			@Override
			public void itemGotSelected(Integer o) {
				stateChanged(XmlProjektkaufmannVonBisMonatJahrauswahlPanel.BIS_JAHR_CHANGED);
			}
		});

		// All four combos exist before any selection is set, so if these calls notify listeners,
		// stateChanged finds every field assigned.
		final DateUtil dateUtil = new DateUtil();

		vonMonat.setSelectedIndex(dateUtil.getMonth());
		vonJahr.setSelectedItem(dateUtil.getYear());
		bisMonat.setSelectedIndex(dateUtil.getMonth());
		bisJahr.setSelectedItem(dateUtil.getYear());

		zeitdeatenPanel.add(vonMonat, "0,0");
		zeitdeatenPanel.add(vonJahr, "2,0");
		zeitdeatenPanel.add(bisMonat, "0,2");
		zeitdeatenPanel.add(bisJahr, "2,2");

		return zeitdeatenPanel;
	}

	/**
	 * Keeps start <= end by moving the combo the user did not touch. Month changes only matter
	 * when both year indices are equal: start index 5 with end index 2 in the same year sets the
	 * end month to 5 on a start change, or the start month to 2 on an end change. Year changes
	 * first align the years, then, if they are now equal, delegate to the month rule that adjusts
	 * the other side. If setSelectedIndex notifies listeners, the nested call finds the order
	 * already valid and stops.
	 */
	public void stateChanged(int changeType) {
		if (changeType == VON_MONAT_CHANGED) {
			if (vonMonat.getSelectedIndex() > bisMonat.getSelectedIndex()
					&& vonJahr.getSelectedIndex() == bisJahr.getSelectedIndex()) {
				bisMonat.setSelectedIndex(vonMonat.getSelectedIndex());
			}
		} else if (changeType == BIS_MONAT_CHANGED) {
			if (vonMonat.getSelectedIndex() > bisMonat.getSelectedIndex()
					&& vonJahr.getSelectedIndex() == bisJahr.getSelectedIndex()) {
				vonMonat.setSelectedIndex(bisMonat.getSelectedIndex());
			}
		} else if (changeType == VON_JAHR_CHANGED) {
			if (vonJahr.getSelectedIndex() > bisJahr.getSelectedIndex()) {
				bisJahr.setSelectedIndex(vonJahr.getSelectedIndex());
			}

			if (vonJahr.getSelectedIndex() == bisJahr.getSelectedIndex()) {
				// Same year after a start-year change: pulls the start month down to the end month
				// if it lies later.
				stateChanged(BIS_MONAT_CHANGED);
			}  
		} else if (changeType == BIS_JAHR_CHANGED) {
			if (vonJahr.getSelectedIndex() > bisJahr.getSelectedIndex()) {
				vonJahr.setSelectedIndex(bisJahr.getSelectedIndex());
			}

			if (vonJahr.getSelectedIndex() == bisJahr.getSelectedIndex()) {
				// Same year after an end-year change: pushes the end month up to the start month
				// if it lies earlier.
				stateChanged(VON_MONAT_CHANGED);
			}
		}
	}

	@Override
	public void setVisible(boolean visible) {
		// Recenters on the parent each time the dialog is shown, not just once at construction.
		setLocationRelativeTo(parentWindow);
		super.setVisible(visible);
	}

	/**
	 * Keys 1 and 3 hold zero-based month indices, keys 2 and 4 hold year values, and key 14 holds
	 * the personenList object itself. Returns null unless the OK button was pressed.
	 */
	public Map<Integer, Object> getKriteriumMap() {
		if (okAbbrechenButtonPanel.getOkButtonPressed()) {
			final Map<Integer, Object> kriteriumMap = new HashMap<Integer, Object>();

			kriteriumMap.put(1, getVonMonat());
			kriteriumMap.put(2, getVonJahr());
			kriteriumMap.put(3, getBisMonat());
			kriteriumMap.put(4, getBisJahr());
			kriteriumMap.put(14, personenList);

			return kriteriumMap;
		}

		return null;
	}

	private int getVonMonat() {
		return vonMonat.getSelectedIndex();
	}

	private int getVonJahr() {
		return vonJahr.getSelectedItem();
	}

	private int getBisMonat() {
		return bisMonat.getSelectedIndex();
	}

	private int getBisJahr() {
		return bisJahr.getSelectedItem();
	}

/**
 * Builds the grey header first, then replaces it with red, blue or green for module color types 1,
 * 3 and 0; any other type keeps grey.
 */
private void setHeaderPicture(String untranslatedModulToken) {

		MeisGraphic graphic = launcherInterface.getGraphic();
		Translator translator = launcherInterface.getTranslator();

		JxImageIcon icon = graphic.getIconsForAnything().getExport();
		JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("XML Export"), JxHintergrundPanel.PICTURE_GREY);
		if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 1) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("XML Export"), JxHintergrundPanel.PICTURE_RED);
		} else if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 3) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("XML Export"), JxHintergrundPanel.PICTURE_BLUE);
		} else if (launcherInterface.getFarbtypDesModuls(untranslatedModulToken) == 0) {
			jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400, 70), translator.translate("XML Export"), JxHintergrundPanel.PICTURE_GREEN);
		}
		this.add(jP, BorderLayout.NORTH);
	}

	/**
	 * Only the two node types yield a person list; for any other object no person panel is added.
	 * After the first call no person is ticked yet, so OK starts disabled and stays so until a
	 * checkbox is ticked.
	 */
	public void setObject(PersistentEMPSObject aufrufObjekt, Firmenrolle firmenrolle, boolean isRekursiv){
		List<Person> allPersonenMitProjektrolle = null;
		
		if (aufrufObjekt instanceof Ordnungsknoten) {
			Ordnungsknoten ordnungsknoten = (Ordnungsknoten) aufrufObjekt;
			allPersonenMitProjektrolle = ordnungsknoten.getAllPersonenMitProjektrolle(firmenrolle, isRekursiv);
		} else if(aufrufObjekt instanceof PersoenlicherOrdnungsknoten) {
			PersoenlicherOrdnungsknoten portfolioknoten = (PersoenlicherOrdnungsknoten) aufrufObjekt;
			allPersonenMitProjektrolle = portfolioknoten.getAllPersonenMitProjektrolle(firmenrolle, isRekursiv);
		} 
		
		if(allPersonenMitProjektrolle != null){
			panelFormular.add(getPersonenWaehlenPanel(allPersonenMitProjektrolle), "0,2");
		}
		
		okAbbrechenButtonPanel.getOkButton().setEnabled(!personenList.isEmpty());
	}
	
	/**
	 * Wraps the person checkboxes with an "all" and a "none" box. Both react only to becoming
	 * selected, so unticking them does nothing; the per-person listeners set their state and
	 * enabled flags instead.
	 */
	private Component getPersonenWaehlenPanel(final List<Person> allPersonenMitProjektrolle) {
				 
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(launcherInterface.getTranslator().translate("Personen wählen")));
		BoxLayout boxLayout = new BoxLayout(panel,BoxLayout.PAGE_AXIS);
		panel.setLayout(boxLayout);
		
		
		JPanel checkerPanel = new JPanel();
		checkerPanel.setLayout(new TableLayout(new double[][]{{0.5, 0.5},{TableLayout.PREFERRED}}));
		
		anwaehlenChecker = new JCheckBox(launcherInterface.getTranslator().translate("Alle anwählen"));
		anwaehlenChecker.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(java.awt.event.ItemEvent e) {

				if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
					for (JCheckBox checkBox : checkerList) {
						checkBox.setSelected(true);
					}
				} 
			}
		});
		
		
		abwaehlenChecker = new JCheckBox(launcherInterface.getTranslator().translate("Keine anwählen"));
		// No person is ticked at the start, so "none" begins ticked and disabled to match the
		// state the person listeners would produce.
		abwaehlenChecker.setSelected(true);
		abwaehlenChecker.setEnabled(false);
		
		abwaehlenChecker.addItemListener(new java.awt.event.ItemListener() {

			@Override
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
					for (JCheckBox checkBox : checkerList) {
						checkBox.setSelected(false);
					}
				}
			}
		});
		
		checkerPanel.add(anwaehlenChecker, "0,0");
		checkerPanel.add(abwaehlenChecker, "1,0");
		
		
		panel.add(checkerPanel);
		panel.add(getPersonenPanel(allPersonenMitProjektrolle));

		return panel;
	}
	
	
	/**
	 * Sorts the caller's list in place, then creates one checkbox per person and records it in
	 * checkerList.
	 */
	private Component getPersonenPanel(final List<Person> allPersonenMitProjektrolle) {
				 
		JPanel panel = new JPanel();
		BoxLayout boxLayout = new BoxLayout(panel,BoxLayout.PAGE_AXIS);
		panel.setLayout(boxLayout);
		
		Collections.sort(allPersonenMitProjektrolle, new ComparatorPersistentEMPSObject());
		for (final Person person : allPersonenMitProjektrolle) {
			final JCheckBox checker = new JCheckBox(person.getName());
			checker.addItemListener(new java.awt.event.ItemListener() {
				
				@Override
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// Adds the person at most once, so a repeated SELECTED event does not
					// duplicate entries in personenList.
					if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED) {

						if (!personenList.contains(person)) {
							personenList.add(person);
						}

					} else {
						personenList.remove(person);
					}

					// Three states: none ticked enables only "all"; every person ticked (e.g. 3 of
					// 3) ticks and disables "all"; anything in between, e.g. 2 of 3, leaves both
					// unticked and enabled. Ticking "all" here also re-fires its listener, which
					// only selects boxes that are already selected.
					if (personenList.isEmpty()) {
						anwaehlenChecker.setSelected(false);
						anwaehlenChecker.setEnabled(true);

						abwaehlenChecker.setSelected(true);
						abwaehlenChecker.setEnabled(false);
					} else if (personenList.size() == allPersonenMitProjektrolle.size()) {
						anwaehlenChecker.setSelected(true);
						anwaehlenChecker.setEnabled(false);

						abwaehlenChecker.setSelected(false);
						abwaehlenChecker.setEnabled(true);
					} else {
						anwaehlenChecker.setSelected(false);
						anwaehlenChecker.setEnabled(true);

						abwaehlenChecker.setSelected(false);
						abwaehlenChecker.setEnabled(true);
					}

					// OK is usable only while at least one person is ticked.
					okAbbrechenButtonPanel.getOkButton().setEnabled(!personenList.isEmpty());
				}
			});

			checkerList.add(checker);
			panel.add(checker);
		}
		
		// Scrolls the list so many persons fit within the fixed 250-pixel row.
		return new JScrollPane(panel);
	}

}
