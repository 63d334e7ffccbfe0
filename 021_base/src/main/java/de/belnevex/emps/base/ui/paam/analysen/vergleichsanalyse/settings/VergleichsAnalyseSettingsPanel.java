/*
 * Builds the comparison settings area. A row of two checkboxes sits on top, and two
 * SetBaumelementPanels side by side accept drops for the reference and the comparison element. The
 * panel holds both chosen elements and notifies listeners only once both are set.
 * fireElementsChanged sends the flags and then the elements. fireSettingsChanged sends only the
 * flags. The refresh button is created lazily and not placed in this layout; callers get it
 * through getAktualisierenButton.
 */
package de.belnevex.emps.base.ui.paam.analysen.vergleichsanalyse.settings;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;

public class VergleichsAnalyseSettingsPanel extends JMABPanel {

	private static final long serialVersionUID = -5758949708622971168L;
	/**
	 * Both stay null until set by a drop or setReferenzObject. Both must be non-null before
	 * listeners are notified or the refresh action is enabled.
	 */
	private PaamBaumelement referenzObjekt;
	private PaamBaumelement vergleichsObjekt;
	private final SetBaumelementPanel setRefObjPanel;
	private final SetBaumelementPanel setVglObjPanel;
	private JMABCheckBox showOnlyDifferentCB;
	private JMABCheckBox retainTreeCB;
	private final LauncherInterface launcher;
	private JMABButtonLesendGleichKeinRecht aktualisierenButton;
	private LinkedList<VergleichsAnalyseSettingsListener> listeners;
	private String aktualisierenToolTip;



	public VergleichsAnalyseSettingsPanel(LauncherInterface launcherInterface) {
		super(launcherInterface);

		this.launcher=launcherInterface;

		this.setRefObjPanel = new SetBaumelementPanel(launcherInterface, TranslatorTextePaam.REFERENZELEMENT_8RE9(true));

		this.setRefObjPanel.setTransferHandler(new SetObjektTransferHandler() {

			private static final long serialVersionUID = -383647231368755543L;

			@Override
			public void objectDropped(PaamBaumelement newBaumElem) {
				// Dropping the element that is already set (by equals) changes nothing and
				// notifies no one.
				if (referenzObjekt == null || !referenzObjekt.equals(newBaumElem)) {
					referenzObjekt = newBaumElem;
					setRefObjPanel.setObject(newBaumElem);
					fireElementsChanged();
				}
			}
		});


		this.setVglObjPanel = new SetBaumelementPanel(launcherInterface, TranslatorTextePaam.VERGLEICHSELEMENT_9VE9(true));

		this.setVglObjPanel.setTransferHandler(new SetObjektTransferHandler() {

			private static final long serialVersionUID = -6207287527956350614L;

			@Override
			public void objectDropped(PaamBaumelement newBaumElem) {
				if (vergleichsObjekt == null || !vergleichsObjekt.equals(newBaumElem)) {
					vergleichsObjekt = newBaumElem;
					setVglObjPanel.setObject(newBaumElem);
					fireElementsChanged();
				}
			}
		});





		// Two equal columns that fill the width for the reference and comparison panels, then a
		// preferred column and a 5-pixel column. Row 0 holds the checkbox row and row 1 takes the
		// remaining height.
		TableLayout mgr = new TableLayout(new double[][] {
				{TableLayout.FILL, TableLayout.FILL, TableLayout.PREFERRED, 5.0},	//Spalten
				{TableLayout.PREFERRED,	TableLayout.FILL 		,
		}});
		mgr.setVGap(3);
		mgr.setHGap(3);

		setLayout(mgr);

		add(getShowOnlyDifferentStatusPanel(),	"0,0");
		add(setRefObjPanel, "0,1");
		add(setVglObjPanel, "1,1");


		// Both elements are still null here, so this only creates the refresh button and disables
		// its action. No listener is called.
		fireSettingsChanged();

	}

	/**
	 * Does the same as a drop on the reference panel. The comparison element can only be set by a
	 * drop.
	 */
	public void setReferenzObject(PaamBaumelement newBaumElem ){
		if (referenzObjekt == null || !referenzObjekt.equals(newBaumElem)) {
			referenzObjekt = newBaumElem;
			setRefObjPanel.setObject(newBaumElem);
			fireElementsChanged();
		}



	}

	/**
	 * Translates the tooltip once and caches it for the checkbox row and the refresh action.
	 */
	private String getAktualisierenToolTipp(){
		if(aktualisierenToolTip == null){
			aktualisierenToolTip = TranslatorTextePaam.BEGRUENDUNG_TABELLE_AKTUALISIEREN(true);
		}
		return aktualisierenToolTip;
	}
	/**
	 * Builds a new panel on each call; the constructor calls it once.
	 */
	private JMABPanel getShowOnlyDifferentStatusPanel() {

		final JMABPanel panel = new JMABPanel(launcher);
		panel.setToolTipText(getAktualisierenToolTipp());
		final TableLayout mgr = new TableLayout(new double[][] {
				{TableLayout.FILL, TableLayout.PREFERRED},	//Spalten
				{TableLayout.FILL}
		});
		mgr.setVGap(3);
		mgr.setHGap(3);
		panel.setLayout(mgr);

		panel.add(getShowOnlyDifferentCB(),	"0,0");
		panel.add(getRetainTreeCB(),	"1,0");
		return panel;
	}

	private JMABCheckBox getShowOnlyDifferentCB() {
		if(showOnlyDifferentCB == null){
			showOnlyDifferentCB = new JMABCheckBox(launcher);
			showOnlyDifferentCB.setSelected(false);
			showOnlyDifferentCB.setText(TranslatorTextePaam.ZEIGE_NUR_ELEMENTE_MIT_UNTERSCHIEDLICHEM_STATUS(true));
			showOnlyDifferentCB.setToolTipText(TranslatorTextePaam.ERKLAERUNG_ZEIGE_NUR_ELEMENTE_MIT_UNTERSCHIEDLICHEM_STATUS(true));

			showOnlyDifferentCB.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Retain-tree is only enabled while show-only-different is selected. Its
					// selection is not cleared when it is disabled and is still reported to
					// listeners.
					getRetainTreeCB().setEnabled(showOnlyDifferentCB.isSelected());
					fireSettingsChanged();
				}
			});
		}
		return showOnlyDifferentCB;
	}

	/**
	 * Starts unselected and disabled until show-only-different is selected.
	 */
	public JMABCheckBox getRetainTreeCB() {
		if(retainTreeCB == null){
			retainTreeCB = new JMABCheckBox(launcher);
			retainTreeCB.setText(TranslatorTextePaam.BAUMSTRUKTUR_ERHALTEN(true));
			retainTreeCB.setSelected(false);
			retainTreeCB.setEnabled(false);
			retainTreeCB.setToolTipText(TranslatorTextePaam.ERKLAERUNG_BAUMSTRUKTUR_ERHALTEN(true));

			retainTreeCB.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					fireSettingsChanged();
				}
			});
		}
		return retainTreeCB;
	}

	public JMABButtonLesendGleichKeinRecht getAktualisierenButton() {
		if(aktualisierenButton== null){
			final AbstractMabAction aktualisierenAction = new AbstractMabAction(launcher) {
				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					fireElementsChanged();
				}

				public boolean hasEllipsis() {
					return false;
				}

			};
			// Starts disabled. The fire methods enable it once both elements are set.
			aktualisierenAction.setEnabled(false);

			aktualisierenAction.putValue(Action.NAME, TranslatorTextePaam.DATEN_AKTUALISIEREN(true));
			aktualisierenAction.putValue(Action.SMALL_ICON, this.launcher
					.getGraphic().getIconsForNavigation().getRefresh());
			aktualisierenAction.putValue(Action.SHORT_DESCRIPTION, getAktualisierenToolTipp());
			aktualisierenButton = new JMABButtonLesendGleichKeinRecht(
					this.launcher, aktualisierenAction);

			// A square 23 by 23 button showing only the refresh icon; its name text is hidden.
			aktualisierenButton.setPreferredSize(new Dimension(23, 23));
			aktualisierenButton.setHideActionText(true);
		}

		return aktualisierenButton;
	}

	/**
	 * Enables or disables the refresh action on every call. Listeners get the flags first and then
	 * the elements, so a reload triggered by the elements already sees the current flags. This
	 * order is the reverse of the listener's four-argument overload. Example: with only a
	 * reference element set, the action stays disabled and no listener runs.
	 */
	private void fireElementsChanged(){
		getAktualisierenButton().getAction().setEnabled((referenzObjekt != null && vergleichsObjekt != null));
		if(referenzObjekt != null && vergleichsObjekt != null){
			for (VergleichsAnalyseSettingsListener vergleichsAnalyseListener : getListenerList()) {
				vergleichsAnalyseListener.settingsChanged(getShowOnlyDifferentCB().isSelected(), getRetainTreeCB().isSelected());
				vergleichsAnalyseListener.settingsChanged(referenzObjekt, vergleichsObjekt);
			}
		}
	}

	/**
	 * Reports only the two checkbox states. Nothing is sent while either element is missing.
	 */
	private void fireSettingsChanged(){
		getAktualisierenButton().getAction().setEnabled((referenzObjekt != null && vergleichsObjekt != null));
		if(referenzObjekt != null && vergleichsObjekt != null){
			for (VergleichsAnalyseSettingsListener vergleichsAnalyseListener : getListenerList()) {
				vergleichsAnalyseListener.settingsChanged(getShowOnlyDifferentCB().isSelected(), getRetainTreeCB().isSelected());
			}
		}
	}

	/**
	 * Adding the same listener twice notifies it twice. Removing it removes only the first
	 * occurrence.
	 */
	public void addListener(VergleichsAnalyseSettingsListener listener){
		getListenerList().add(listener);
	}

	public void removeListener(VergleichsAnalyseSettingsListener listener){
		getListenerList().remove(listener);
	}

	/**
	 * Creates the list on first use, so all access should go through this method.
	 */
	private List<VergleichsAnalyseSettingsListener> getListenerList(){
		if(listeners == null){
			listeners = new LinkedList<>();
		}
		return listeners;
	}

	/**
	 * Pass through the display texts of the two child panels: "-" for unresolved values, null
	 * before any element was set.
	 */
	public String getReferenzAnlagenString() {
		return setRefObjPanel.getAnlagenString();
	}

	public String getReferenzKundenString() {
		return setRefObjPanel.getKundenString();
	}

	public String getReferenzSystemvarianteString() {
		return setRefObjPanel.getSystemvarianteString();
	}

	public String getReferenzWurzelsystemString() {
		return setRefObjPanel.getWurzelsystemString();
	}

	public String getVergleichsAnlagenString() {
		return setVglObjPanel.getAnlagenString();
	}

	public String getVergleichsKundenString() {
		return setVglObjPanel.getKundenString();
	}

	public String getVergleichsSystemvarianteString() {
		return setVglObjPanel.getSystemvarianteString();
	}

	public String getVergleichsWurzelsystemString() {
		return setVglObjPanel.getWurzelsystemString();
	}


}
