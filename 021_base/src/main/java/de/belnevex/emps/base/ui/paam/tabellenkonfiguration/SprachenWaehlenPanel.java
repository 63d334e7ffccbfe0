/*
 * Builds a titled Swing panel for choosing a reference language and an additional language, plus a
 * checkbox for creating the language when it does not exist yet. Each component is created lazily
 * by its getter on first call. The constructor triggers that creation and places the two combo
 * boxes side by side above the checkbox. When a combo box is first built, its default selection
 * comes from a fallback chain over the login person's language, the system language and the "ger"
 * language. Every later change in a combo box or the checkbox is forwarded to all registered
 * SprachenWaehlenListener instances. The same getters also serve the public read methods.
 */
package de.belnevex.emps.base.ui.paam.tabellenkonfiguration;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.util.SprachenWaehlenListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

public class SprachenWaehlenPanel extends JMABPanel {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	/**
	 * Supplies the items of the reference combo box and decides which preferred language can be
	 * preselected there.
	 */
	private final List<Sprachen> referenzSprachen;
	private final List<Sprachen> weitereSprachen;
	/**
	 * Listeners are kept in registration order and notified in that order; duplicates are kept out
	 * by addSprachenWaehlenListener.
	 */
	private final List<SprachenWaehlenListener> sprachenWaehlenListenerList;

	private JxComboBoxPanel<Sprachen> referenzSprachenCombobox;
	private JxComboBoxPanel<Sprachen> weitereSprachenCombobox;
	private JMABCheckBox spracheAnlegenFallsNichtVorhandenCheckbox;

	public SprachenWaehlenPanel(LauncherInterface launcherInterface, List<Sprachen> referenzSprachen, List<Sprachen> weitereSprachen) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.referenzSprachen = referenzSprachen;
		this.weitereSprachen = weitereSprachen;

		this.sprachenWaehlenListenerList = new ArrayList<>();

		// Two columns of half the width each, and two rows sized to their content. The checkbox
		// cell "0,1,1,1" spans both columns of the second row.
		TableLayout tableLayout = new TableLayout(new double[][] {{0.5, 0.5}, {TableLayout.PREFERRED, TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.XXX_EINSTELLEN(true, TranslatorTextePaam.SPRACHE(true))));

		add(getReferenzSprachenCombobox(), "0,0");
		add(getWeitereSprachenCombobox(), "1,0");
		add(getSpracheAnlegenFallsNichtVorhandenCheckbox(), "0,1,1,1");
	}

	/**
	 * Preselection prefers the login person's language, then the system language, and otherwise
	 * looks up the language for "ger" regardless of whether it is in the list.
	 */
	private JxComboBoxPanel<Sprachen> getReferenzSprachenCombobox() {
		if(referenzSprachenCombobox == null) {
			referenzSprachenCombobox = new JxComboBoxPanel<>(launcherInterface, TranslatorTextePaam.REFERENZSPRACHE(true), null);
			referenzSprachenCombobox.addAllItems(referenzSprachen);
			if(referenzSprachen.contains(launcherInterface.getLoginPerson().getSprache())) {
				referenzSprachenCombobox.setSelectedItem((Sprachen) launcherInterface.getLoginPerson().getSprache());
			} else if(referenzSprachen.contains(launcherInterface.getDataserver().getSystemSprache())) {
				referenzSprachenCombobox.setSelectedItem(launcherInterface.getDataserver().getSystemSprache());
			} else {
				referenzSprachenCombobox.setSelectedItem(launcherInterface.getDataserver().getSpracheByIso2("ger"));
			}

			referenzSprachenCombobox.addSelectionListener(new SelectionListener<Sprachen>() {

				@Override
				public void itemGotSelected(Sprachen referenzSprache) {
					for(SprachenWaehlenListener listener : sprachenWaehlenListenerList) {
						// Passes the combo box's current selection instead of the callback
						// argument, so every listener gets the same value that getReferenzSprache
						// would return.
						listener.referenzSpracheChanged(getReferenzSprachenCombobox().getSelectedItem());
					}
				}
			});
		}

		return referenzSprachenCombobox;
	}

	private JxComboBoxPanel<Sprachen> getWeitereSprachenCombobox() {
		if(weitereSprachenCombobox == null) {
			weitereSprachenCombobox = new JxComboBoxPanel<>(launcherInterface, TranslatorTextePaam.ZUSAETZLICHE_SPRACHE(true), null);
			weitereSprachenCombobox.addAllItems(weitereSprachen);
			// The fallback order here is reversed compared with the reference combo box: the
			// system language is checked before the login person's language.
			if(weitereSprachen.contains(launcherInterface.getDataserver().getSystemSprache())) {
				weitereSprachenCombobox.setSelectedItem(launcherInterface.getDataserver().getSystemSprache());
			} else if(weitereSprachen.contains(launcherInterface.getLoginPerson().getSprache())) {
				weitereSprachenCombobox.setSelectedItem((Sprachen) launcherInterface.getLoginPerson().getSprache());
			} else {
				weitereSprachenCombobox.setSelectedItem(launcherInterface.getDataserver().getSpracheByIso2("ger"));
			}

			weitereSprachenCombobox.addSelectionListener(new SelectionListener<Sprachen>() {

				@Override
				public void itemGotSelected(Sprachen weitereSprache) {
					for(SprachenWaehlenListener listener : sprachenWaehlenListenerList) {
						listener.weitereSpracheChanged(getWeitereSprachenCombobox().getSelectedItem());
					}
				}
			});
		}

		return weitereSprachenCombobox;
	}

	private JMABCheckBox getSpracheAnlegenFallsNichtVorhandenCheckbox() {
		if(spracheAnlegenFallsNichtVorhandenCheckbox == null) {
			spracheAnlegenFallsNichtVorhandenCheckbox = new JMABCheckBox(launcherInterface, TranslatorTextePaam.SPRACHE_ANLEGEN_FALLS_NOCH_NICHT_VORHANDEN(true));
			// An ItemListener fires for both selecting and deselecting, so listeners receive the
			// new checked state on every toggle.
			spracheAnlegenFallsNichtVorhandenCheckbox.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(ItemEvent e) {
					for(SprachenWaehlenListener listener : sprachenWaehlenListenerList) {
						listener.spracheAnlegenFallsNichtVorhandenChanged(getSpracheAnlegenFallsNichtVorhandenCheckbox().isSelected());
					}
				}
			});
		}

		return spracheAnlegenFallsNichtVorhandenCheckbox;
	}

	public void setSpracheAnlegenFallsNichtVorhandenCheckboxInvisible() {
		getSpracheAnlegenFallsNichtVorhandenCheckbox().setVisible(false);
	}

	public void setSpracheAnlegenFallsNichtVorhandenCheckboxVisible() {
		getSpracheAnlegenFallsNichtVorhandenCheckbox().setVisible(true);
	}

	/**
	 * Duplicates are detected with List.contains, which compares with equals; adding the same
	 * listener twice still gives one notification per change.
	 */
	public void addSprachenWaehlenListener(SprachenWaehlenListener sprachenWaehlenListener) {
		if(!sprachenWaehlenListenerList.contains(sprachenWaehlenListener)) {
			sprachenWaehlenListenerList.add(sprachenWaehlenListener);
		}
	}

	/**
	 * After this call, selection changes still happen in the components but no one is notified
	 * until a listener is added again.
	 */
	public void removeAllSprachenWaehlenListener() {
		sprachenWaehlenListenerList.clear();
	}

	public Sprachen getReferenzSprache() {
		return getReferenzSprachenCombobox().getSelectedItem();
	}

	public Sprachen getWeitereSprache() {
		return getWeitereSprachenCombobox().getSelectedItem();
	}

	public boolean isSpracheAnlegen() {
		return getSpracheAnlegenFallsNichtVorhandenCheckbox().isSelected();
	}

	/**
	 * Calls getInstance with the launcher's translator before reading the static text, and
	 * discards the value that getInstance returns.
	 */
	public String getNameTranslated() {
		TranslatorTextePaam.getInstance(launcherInterface.getTranslator());
		return TranslatorTextePaam.SPRACHEN_WAEHLEN(true);
	}

}
