/*
 * Lets the user choose on which tree levels an export call is allowed: all levels, one level, or a
 * from-to interval, with levels from 1 to Ebene.MAX_EBENEN. Radio buttons and combo boxes report
 * the user's choice to the listener, and the public setters push stored values back into the
 * controls. Both paths go through selectedEbenenRadiobutton, which enables only the combo boxes of
 * the chosen mode. When the listener's isNoSaWithSaExport returns true, the whole panel stays
 * disabled instead. setVonEbene rebuilds the to-level list so that it starts at the chosen from
 * level.
 */
package de.belnevex.emps.epe.gui.komponenten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.epe.gui.komponenten.listener.EbenenauswahlPanelListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

public class EbenenauswahlPanel extends JMABPanel {
	private static final long serialVersionUID = 1L;
	private final EbenenauswahlPanelListener listener;
	private final Translator translator;

	private final JMABRadioButton alleEbenenRadioButton;
	private final JMABRadioButton eineEbeneRadioButton;
	private final JMABRadioButton ebenenIntervallRadioButton;
	private final JMABLabel vonEbeneLabel;
	private final JMABLabel bisEbeneLabel;
	private final JxComboBox<Ebene> eineEbeneComboBox;
	private final JxComboBox<Ebene> vonEbeneComboBox;
	private final JxComboBox<Ebene> bisEbeneComboBox;

	/**
	 * Each combo box gets its own list of Ebene objects; bisEbenenList is later cleared and
	 * refilled by setVonEbene.
	 */
	private final List<Ebene> folgendeEbenenList;
	private final List<Ebene> vonEbenenList;
	private final List<Ebene> bisEbenenList;

	public EbenenauswahlPanel(EbenenauswahlPanelListener listener, LauncherInterface launcher) {
		super(launcher);
		this.listener = listener;
		this.translator = launcher.getTranslator();

		// Init
		folgendeEbenenList = new ArrayList<>();
		vonEbenenList = new ArrayList<>();
		bisEbenenList = new ArrayList<>();

		// Fills all three lists with levels 1 to MAX_EBENEN, so combo index i holds level i+1
		// until setVonEbene shortens the to list.
		for (int i = 1; i <= Ebene.MAX_EBENEN; i++) {
			vonEbenenList.add(new Ebene(i));
			folgendeEbenenList.add(new Ebene(i));
			bisEbenenList.add(new Ebene(i));
		}

		// View
		alleEbenenRadioButton = new JMABRadioButton(launcher,
				translator.translate("Exportaufruf auf allen Ebenen zulassen"));
		alleEbenenRadioButton.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(final ItemEvent e) {
				// Only SELECTED acts. The button that loses its selection in the group also fires
				// an event, as DESELECTED, and that event is ignored.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					selectedEbenenRadiobutton(1);
					// Radio buttons are numbered 1 to 3 for selectedEbenenRadiobutton but reported
					// to the listener as status 0 to 2, the same codes that setEbenenStatus
					// accepts.
					EbenenauswahlPanel.this.listener.setEbenenStatus(0);
				}
			}
		});

		eineEbeneRadioButton = new JMABRadioButton(launcher,
				translator.translate("Exportaufruf  nur auf folgender Ebene zulassen (falls Ebene vorhanden)"));
		eineEbeneRadioButton.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(final ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					selectedEbenenRadiobutton(2);
					EbenenauswahlPanel.this.listener.setEbenenStatus(1);
				}
			}
		});

		eineEbeneComboBox = new JxComboBox<>(launcher, folgendeEbenenList, null);
		eineEbeneComboBox.addSelectionListener(new SelectionListener<Ebene>() {

			@Override
			public void itemGotSelected(Ebene ebene) {
				EbenenauswahlPanel.this.listener.setEinzelneEbene(ebene.getZahl());
			}
		});

		ebenenIntervallRadioButton = new JMABRadioButton(launcher,
				translator.translate("Exportaufruf auf folgenden Ebenen - Intervall zulassen (falls Ebenen vorhanden)"));
		ebenenIntervallRadioButton.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(final ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					selectedEbenenRadiobutton(3);
					EbenenauswahlPanel.this.listener.setEbenenStatus(2);
				}
			}
		});

		vonEbeneLabel = new JMABLabel(launcher, translator.translate("Von") + ": ");
		vonEbeneComboBox = new JxComboBox<>(launcher, vonEbenenList, null);
		vonEbeneComboBox.addSelectionListener(new SelectionListener<Ebene>() {

			@Override
			public void itemGotSelected(Ebene ebene) {
				EbenenauswahlPanel.this.listener.setVonEbene(ebene.getZahl());
			}
		});

		bisEbeneLabel = new JMABLabel(launcher, translator.translate("Bis") + ": ");
		bisEbeneComboBox = new JxComboBox<>(launcher, bisEbenenList, null);
		bisEbeneComboBox.addSelectionListener(new SelectionListener<Ebene>() {

			@Override
			public void itemGotSelected(Ebene ebene) {
				EbenenauswahlPanel.this.listener.setBisEbene(ebene.getZahl());
			}
		});

		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(alleEbenenRadioButton);
		buttonGroup.add(eineEbeneRadioButton);
		buttonGroup.add(ebenenIntervallRadioButton);

		// Column 0 is a 20-pixel indent. Radio buttons span all three columns, while labels and
		// combo boxes start in column 1 so they sit under their radio button. Row 5 is a 3-pixel
		// gap between the from and to rows.
		this.setLayout(new TableLayout(new double[][] { { 20, TableLayout.PREFERRED, TableLayout.FILL },
				{ TableLayout.PREFERRED, // 1 alleEbenenRadioButton
						TableLayout.PREFERRED, // 2 eineEbeneRadioButton
						TableLayout.PREFERRED, // 3 eineEbeneComboBox
						TableLayout.PREFERRED, // 4 ebenenIntervallRadioButton
						TableLayout.PREFERRED, // 5 vonEbeneComboBox
						3,
						TableLayout.PREFERRED } })); // 7 bisEbeneComboBox

		this.setBorder(BorderFactory.createTitledBorder(translator.translate("Exportaufruf auf folgenden Ebenen im Baum zulassen")));
		this.add(alleEbenenRadioButton, "0,0,2,0");
		this.add(eineEbeneRadioButton, "0,1,2,1");
		this.add(eineEbeneComboBox, "1,2,2,2");
		this.add(ebenenIntervallRadioButton, "0,3,2,3");
		this.add(vonEbeneLabel, "1,4,1,4");
		this.add(vonEbeneComboBox, "2,4,2,4");
		this.add(bisEbeneLabel, "1,6,1,6");
		this.add(bisEbeneComboBox, "2,6,2,6");
	}

	/**
	 * Takes radio button number 1 to 3 and enables only that mode's combo boxes; for example, 3
	 * enables from and to but not the single-level box. When isNoSaWithSaExport is true, the
	 * overridden setEnabled disables everything instead. Any other number changes nothing.
	 */
	private void selectedEbenenRadiobutton(int radioButton) {
		if (listener.isNoSaWithSaExport()) {
			this.setEnabled(false);
		} else {
			if (radioButton == 1) {
				this.eineEbeneComboBox.setEnabled(false);
				this.vonEbeneComboBox.setEnabled(false);
				this.bisEbeneComboBox.setEnabled(false);
			} else if (radioButton == 2) {
				this.eineEbeneComboBox.setEnabled(true);
				this.vonEbeneComboBox.setEnabled(false);
				this.bisEbeneComboBox.setEnabled(false);
			} else if (radioButton == 3) {
				this.eineEbeneComboBox.setEnabled(false);
				this.vonEbeneComboBox.setEnabled(true);
				this.bisEbeneComboBox.setEnabled(true);
			}
		}
	}

	/**
	 * Applies a stored status 0 to 2. If the radio button was not already selected, selecting it
	 * fires its item listener, which reports the same status back to the listener. Values outside
	 * 0 to 2 leave the panel unchanged.
	 */
	public void setEbenenStatus(int ebenenStatus) {
		switch (ebenenStatus) {
		case 0:
			alleEbenenRadioButton.setSelected(true);
			selectedEbenenRadiobutton(1);
			break;
		case 1:
			eineEbeneRadioButton.setSelected(true);
			selectedEbenenRadiobutton(2);
			break;
		case 2:
			ebenenIntervallRadioButton.setSelected(true);
			selectedEbenenRadiobutton(3);
			break;
		}
	}

	public void setEinzelneEbene(int ebene) {
		// Levels are 1-based and combo indices 0-based, so level 3 selects index 2. The from box
		// is set to the same level as the single-level box.
		eineEbeneComboBox.setSelectedIndex(ebene - 1);
		vonEbeneComboBox.setSelectedIndex(ebene - 1);
	}

	public void setVonEbene(int ebene) {
		eineEbeneComboBox.setSelectedIndex(ebene - 1);
		vonEbeneComboBox.setSelectedIndex(ebene - 1);

		// Keeps the current to level before the list is rebuilt, so it can stay selected if it is
		// still in range.
		int bisVorhanden = bisEbeneComboBox.getSelectedItem().getZahl();
		bisEbeneComboBox.removeAllItems();
		bisEbenenList.clear();

		// Rebuilds the to list from the from level up to MAX_EBENEN; for example, from level 5
		// gives levels 5 to 16.
		for (int i = vonEbeneComboBox.getSelectedItem().getZahl(); i <= Ebene.MAX_EBENEN; i++) {
			Ebene e = new Ebene(i);
			bisEbenenList.add(e);
		}
		bisEbeneComboBox.addAllItems(bisEbenenList);
		// An old to level below the new from level is missing from the list, so getSelectedIndex
		// falls back to index 0, which is the from level itself. For example, old to 3 with from 5
		// selects level 5.
		bisEbeneComboBox.setSelectedIndex(getSelectedIndex(bisEbeneComboBox, bisVorhanden));
	}

	public void setBisEbene(int ebene) {
		// Looks up the item by level number, not by index, because the to list may start above
		// level 1 after setVonEbene.
		bisEbeneComboBox.setSelectedIndex(getSelectedIndex(bisEbeneComboBox, ebene));
	}

	/**
	 * Linear search for the item with the given level number; returns 0, the first item, when no
	 * item matches.
	 */
	private int getSelectedIndex(JxComboBox<Ebene> comboBox, int vorhanden) {
		for (int i = 0; i < comboBox.getItemCount(); i++) {
			Ebene ebene = comboBox.getItemAt(i);
			if (ebene.getZahl() == vorhanden) {
				return i;
			}
		}
		return 0;
	}

	@Override
	public void setEnabled(final boolean isEnabled) {
		// Sets every control to the same state whatever mode is chosen, so per-mode enabling comes
		// back only through selectedEbenenRadiobutton. isNoSaWithSaExport forces false.
		boolean isEnabledTmp = isEnabled;
		if (listener.isNoSaWithSaExport()) {
			isEnabledTmp = false;
		}
		alleEbenenRadioButton.setEnabled(isEnabledTmp);
		eineEbeneRadioButton.setEnabled(isEnabledTmp);
		eineEbeneComboBox.setEnabled(isEnabledTmp);
		ebenenIntervallRadioButton.setEnabled(isEnabledTmp);
		vonEbeneComboBox.setEnabled(isEnabledTmp);
		bisEbeneComboBox.setEnabled(isEnabledTmp);
		super.setEnabled(isEnabledTmp);
	}

	/**
	 * Non-static, so toString can use the enclosing panel's translator; the combo boxes show its
	 * toString text.
	 */
	class Ebene {
		private static final int MAX_EBENEN = 16;
		private final int zahl;

		public Ebene(int zahl) {
			this.zahl = zahl;
		}

		public int getZahl() {
			return zahl;
		}

		@Override
		public String toString() {
			// The highest level, 16, shows the translated "unterste Ebene" text instead of a
			// number; any other level, such as 4, shows the translated word followed by 4.
			if (zahl == MAX_EBENEN) {
				return translator.translate("unterste Ebene");
			} else {
				return translator.translate("Ebene") + " " + zahl;
			}
		}
	}

	/**
	 * Passes the id and arguments to every label, radio button and combo box, so each control
	 * carries the panel's module image id.
	 */
	@Override
	public void setEMPSModulAbbildId(String metaInfo, ModulabbildArgs... args) {
		alleEbenenRadioButton.setEMPSModulAbbildId(metaInfo, args);
		ebenenIntervallRadioButton.setEMPSModulAbbildId(metaInfo, args);
		eineEbeneRadioButton.setEMPSModulAbbildId(metaInfo, args);
		eineEbeneComboBox.setEMPSModulAbbildId(metaInfo, args);
		bisEbeneLabel.setEMPSModulAbbildId(metaInfo, args);
		bisEbeneComboBox.setEMPSModulAbbildId(metaInfo, args);
		vonEbeneLabel.setEMPSModulAbbildId(metaInfo, args);
		vonEbeneComboBox.setEMPSModulAbbildId(metaInfo, args);
		super.setEMPSModulAbbildId(metaInfo, args);
	}
}
