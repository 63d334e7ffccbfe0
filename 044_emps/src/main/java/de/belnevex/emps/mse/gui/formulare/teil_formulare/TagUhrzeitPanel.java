package de.belnevex.emps.mse.gui.formulare.teil_formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;

import java.awt.event.ItemListener;
import java.text.ParseException;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A checkbox plus a combo box of whole hours from "00:00" to "23:00", read and written as
 * Duration.
 */
public class TagUhrzeitPanel extends JMABPanel {
	private static final long serialVersionUID = -6508729607889878056L;
	private final static Logger log = LoggerFactory.getLogger(TagUhrzeitPanel.class);

	private final JMABCheckBox checker;
	private final JxComboBox<String> uhrzeitCombobox;
	private Duration defaultDuration;
	private ItemListener itemListenerToCombobox;

	public TagUhrzeitPanel(LauncherInterface launcherInterface) {
		// Defaults: 120 px checkbox, 70 px combo box, 23 px height, empty label.
		this(launcherInterface, 120, 70, 23, "");
	}

	public TagUhrzeitPanel(LauncherInterface launcherInterface, int checkboxWidth, int spinnerWidth, int height, String checkboxLabel) {
		this(launcherInterface, checkboxWidth, spinnerWidth, height, checkboxLabel, null, false);
	}

	public TagUhrzeitPanel(LauncherInterface launcherInterface, int checkboxWidth, int spinnerWidth, int height, String checkboxLabel, Duration duration, boolean isCheckboxSelected) {
		super(launcherInterface);
		// One row with two fixed-width columns: checkbox on the left, hour box on the right.
		double size[][] = { { checkboxWidth,spinnerWidth }, { height } };
		this.setLayout(new TableLayout(size));

		this.checker = new JMABCheckBox(launcherInterface, checkboxLabel);
		this.checker.setSelected(isCheckboxSelected);
		this.uhrzeitCombobox = new JxComboBox<String>(launcherInterface, null);

		add(getChecker(), "0,0");
		// getCombobox fills the items, so the hour list is only filled here; calling it a second
		// time would add the 24 hours again.
		add(getCombobox(), "1,0");
		if (duration != null) {
			setDuration(duration);
		}
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... argsArray) {
		checker.setEMPSModulAbbildId(EMPSModulAbbildId);
		uhrzeitCombobox.setEMPSModulAbbildId(EMPSModulAbbildId);
		super.setEMPSModulAbbildId(EMPSModulAbbildId, argsArray);
	}

	private JMABCheckBox getChecker() {
		return this.checker;
	}

	private JxComboBox<String> getCombobox() {
		List<String> uhrzeitList = new LinkedList<String>();

		String zeit = "";
		for (int i = 0; i < 24; i++) {
			if (i < 10) {
				// Pads to two digits so the strings match the format setDuration builds, for
				// example 7 gives "07:00".
				zeit = "0" + i + ":00";
			} else {
				zeit = i + ":00";
			}
			uhrzeitList.add(zeit);
		}

		uhrzeitCombobox.addAllItems(uhrzeitList);
		return uhrzeitCombobox;
	}

	/**
	 * Gibt den im Label stehenden String zurueck<br>
	 * z.B. 'nur einen Tag bearbeiten'
	 *
	 * @return
	 */
	public String getLabelText() {
		return checker.getText();
	}

	/**
	 * Ist die Checkbox selektiert?
	 *
	 * @return
	 */
	public boolean isCheckboxSelected() {
		return this.checker.isSelected();
	}

	/**
	 * @param isCheckboxSelected
	 *            the isCheckboxSelected to set<br>
	 *            --> Selektiere/ Deselektiere die Checkbox
	 */
	public void setCheckboxSelected(boolean isCheckboxSelected) {
		this.checker.setSelected(isCheckboxSelected);
	}

	/**
	 * Gibt das Duration Objekt mit der gewaehlten Uhrzeit zurueck
	 *
	 * @return Duration
	 */
	public Duration getDuration() {
		Duration duration = null;
		try {
			// With nothing selected the result is null and no parse is tried.
			if (uhrzeitCombobox.getSelectedItem() == null) return null;
			duration = new Duration(uhrzeitCombobox.getSelectedItem());
		} catch (ParseException e) {
			// nicht lesbare Uhrzeit: null zurueckgeben
		}
		return duration;
	}

	/**
	 * Setzt die Uhrzeit
	 * @param duration
	 */
	public void setDuration(Duration duration) {
		if (duration == null){
			// Adds and selects a null item only if the list already has hours; on an empty box
			// null is ignored.
			if (this.uhrzeitCombobox.getItemAt(0) != null) {
				this.uhrzeitCombobox.addNullItem(true);
				this.uhrzeitCombobox.setSelectedIndex(0);
			}
			return;
		}
		// The null entry is dropped once a real time is set.
		uhrzeitCombobox.removeNullItem();
		long stunden = duration.getStunden();
		String zeit = "";
		// Only hours count; minutes are dropped, so 7:45 selects "07:00".
		if (stunden < 10) {
			zeit = "0" + stunden + ":00";
		} else {
			zeit = stunden + ":00";
		}

		this.uhrzeitCombobox.setSelectedItem(zeit);
	}

	/**
	 * Fuegt dem Checker einen Listener hinzu.
	 */
	public void addItemListenerToChecker(ItemListener listener){
		this.checker.addItemListener(listener);
	}
	
	/**
	 * Entfernt den Listener von dem Checker.
	 */
	public void removeItemListenerFromChecker(ItemListener listener){
		this.checker.removeItemListener(listener);
	}

	
	/**
	 * Fuegt der Combobox den vorher gesetzten ItemListener (addItemListenerToCombobox(ItemListener listener))
	 * hinzu
	 */
	public void addItemListenerToCombobox(){
		if (this.itemListenerToCombobox != null) {
			addItemListenerToCombobox(this.itemListenerToCombobox);
		}else{
			// Nothing has been stored yet, so nothing can be attached.
			log.error("TagUhrzeitPanel.java ---> addItemListenerTocombobox(): \n\tListener ist null!!!");
		}
	}
	
	/**
	 * Fuegt der Combobox den entsprechenden Listener hinzu
	 */
	public void addItemListenerToCombobox(ItemListener listener){
		// Remembers only the last listener; an earlier one stays on the box but can no longer be
		// removed through this class.
		this.itemListenerToCombobox = listener;
		this.uhrzeitCombobox.addItemListener(this.itemListenerToCombobox);
	}
	
	/**
	 *  Entfernt den Listener von der Combobox
	 */
	public void removeItemListenerFromCombobox() {
		if (this.itemListenerToCombobox != null) {
			this.uhrzeitCombobox.removeItemListener(this.itemListenerToCombobox);
		}
	}
	
	/**
	 * Die Combobox wird aktiviert bzw. deaktiviert
	 */
	public void setComboboxEnabled(boolean enabled) {
		uhrzeitCombobox.setEnabled(enabled);
	}
	
	/**
	 * Setzt die Checkbox enabled und aktiviert die Combobox, je nach Auswahl der Checkbox
	 */
	@Override
	public void setEnabled(boolean enabled) {
		checker.setEnabled(enabled);
		
		// The hour box is enabled only while the panel is enabled and the checkbox is checked.
		if (enabled && checker.isSelected()) {
			/*
			 *  Checkbox ist Enabled und checker.isSelected()
			 * */
			setComboboxEnabled(true);
			/*
			 *  Checkbox ist Enabled und nicht checker.isSelected()
			 */
		} else if (enabled && !checker.isSelected()) {
			setComboboxEnabled(false);
			/*
			 *  Panel wird deaktiviert
			 */
		}else {
			setComboboxEnabled(false);
		}
		super.setEnabled(enabled);
	}

	@Override
	public void setVisible(boolean visible) {
		// Visibility also switches the enabled state, which overrides what setEnabled decided for
		// the hour box.
		this.checker.setEnabled(visible);
		this.uhrzeitCombobox.setEnabled(visible);
		super.setVisible(visible);
	}

	/**
	 * Standard Duration Zeitpunkt 12:00 Uhr
	 */
	public Duration getDefaultDuration() {
		if (defaultDuration == null) {
			try {
				// On the rare chance the text does not parse, the default stays null and parsing
				// is tried again on the next call.
				defaultDuration = new Duration("12:00");
			} catch (ParseException e) {
			}
		}
		return defaultDuration;
	}

	/**
	 * Setzt einen Standard Zeitpunkt ein
	 * z.b. 12:00
	 */
	public void setDefaultDuration(Duration defaultDuration) {
		this.defaultDuration = defaultDuration;
	}
}
