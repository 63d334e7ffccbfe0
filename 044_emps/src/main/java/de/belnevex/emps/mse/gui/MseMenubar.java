/*
 * Builds the module's menu bar: a file menu holding a close item, and an actions menu with
 * strategy items, an export item and a check box about an extra save dialog. Five more maintenance
 * items appear only for an admin in developer mode. All items are created empty and get their
 * behaviour later through the per-item setters. The check box is kept in step in both directions:
 * toggling it notifies every registered listener, and the class is itself such a listener, so
 * outside code can move the check box through zusaetzlichenSpeicherdialogAnzeigenChanged.
 */
package de.belnevex.emps.mse.gui;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.mse.utils.ZusaetzlichenSpeicherdialogAnzeigenListener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;

public class MseMenubar extends AscMenubar implements ZusaetzlichenSpeicherdialogAnzeigenListener
{
	private static final long serialVersionUID = 3183968995426935818L;

	private final JMABMenu jmDatei;

	private final JMABMenuItem jmiClose;

	private final JMABMenu jmMseActions;

	private final JMABMenuItem jmiOpenNewStrategyDialog;
	private final JMABMenuItem jmiDuplicateStrategy;
	private final JMABMenuItem jmiDeleteStrategy;
	private final JMABMenuItem jmiShowReferences;
	private final JMABMenuItem jmiMeldetypInStrategieNachpflegen;
	private final JMABMenuItem jmiRemoveTreeElement;

	private final JMABMenuItem jmiExportStrategieToExcel;

	private final JMABMenuItem jmiXmlExportStandarddatenMse;
	private final JMABMenuItem jmiXmlImportStandarddatenMse;
	private final JMABMenuItem jmiXmlExportStandarddatenMseTexteVonStandardStrategie;

	private final JMABCheckBoxMenuItem dieseNachrichtAnzeigenCheckBox;
	/**
	 * Listeners are notified in registration order by a for-each loop, so the list must not be
	 * changed from inside a notification or the LinkedList iterator throws
	 * ConcurrentModificationException.
	 */
	private final List<ZusaetzlichenSpeicherdialogAnzeigenListener> zusaetzlichenSpeicherdialogAnzeigenListenerList = new LinkedList<ZusaetzlichenSpeicherdialogAnzeigenListener>();

	public MseMenubar(final LauncherInterface launcherInterface) {
		super(launcherInterface, 
			  launcherInterface.getGraphic(), 
			  launcherInterface.getTranslator(), 
			  launcherInterface.getHelp(), 
			  launcherInterface.createWindowMenu(), 
			  launcherInterface.getLinkHilfeOfLoginPorsonOrDefault());

		jmDatei = new JMABMenu(launcherInterface);
		jmiClose = new JMABMenuItem(launcherInterface);

		jmMseActions = new JMABMenu(launcherInterface);
		jmMseActions.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen");

		jmiOpenNewStrategyDialog = new JMABMenuItem(launcherInterface);
		jmiOpenNewStrategyDialog.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Neue_Strategie_erstellen");

		jmiDuplicateStrategy = new JMABMenuItem(launcherInterface);
		jmiDuplicateStrategy.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Strategie_duplizieren");

		jmiDeleteStrategy = new JMABMenuItem(launcherInterface);
		jmiDeleteStrategy.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Strategie_loeschen");

		jmiShowReferences = new JMABMenuItem(launcherInterface);
		jmiShowReferences.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Referenzen_Anzeigen");

		jmiExportStrategieToExcel = new JMABMenuItem(launcherInterface);
		jmiExportStrategieToExcel.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JMI_Strategien_exportieren");

		dieseNachrichtAnzeigenCheckBox = new JMABCheckBoxMenuItem(launcherInterface, TranslatorTexteMse.ZUSAETZLICHEN_SPEICHERDIALOG_ANZEIGEN(true));
		dieseNachrichtAnzeigenCheckBox.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen.A_MSE_Aktionen.A_JCBMI_Strategien_dieseNachrichtNichtMehrAnzeigen");
		dieseNachrichtAnzeigenCheckBox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(final ItemEvent e) {
				for (final ZusaetzlichenSpeicherdialogAnzeigenListener listener : zusaetzlichenSpeicherdialogAnzeigenListenerList) {
					// Listeners get the negated state: a selected box passes false and a cleared
					// box passes true, matching the meaning of the
					// isDieseNachrichtNichtMehrAnzeigen parameter.
					listener.zusaetzlichenSpeicherdialogAnzeigenChanged(!dieseNachrichtAnzeigenCheckBox.isSelected());
				}
			}
		});
		// Runs after the item listener is attached, but the listener list is still empty during
		// construction, so this initial state reaches no one; listeners added later are not told
		// the current state.
		dieseNachrichtAnzeigenCheckBox.setSelected(true);

		// These five items get no module id and are built even when the branch below leaves them
		// out, so their setters can be called in every mode.
		jmiMeldetypInStrategieNachpflegen = new JMABMenuItem(launcherInterface);
		jmiRemoveTreeElement = new JMABMenuItem(launcherInterface);

		jmiXmlExportStandarddatenMse = new JMABMenuItem(launcherInterface);
		jmiXmlExportStandarddatenMseTexteVonStandardStrategie = new JMABMenuItem(launcherInterface);
		jmiXmlImportStandarddatenMse = new JMABMenuItem(launcherInterface);

		jmDatei.add(jmiClose);

		add(jmDatei);

		jmMseActions.add(jmiOpenNewStrategyDialog);
		jmMseActions.add(jmiDuplicateStrategy);
		jmMseActions.add(jmiDeleteStrategy);
		jmMseActions.add(jmiShowReferences);
		jmMseActions.addSeparator();
		jmMseActions.add(jmiExportStrategieToExcel);
		jmMseActions.addSeparator();
		jmMseActions.add(dieseNachrichtAnzeigenCheckBox);

		// Both conditions must hold; for any other user the actions menu ends with the check box.
		if (launcherInterface.getRechteUser().getIsAdmin()
				&& launcherInterface.getDeveloperMode()) {
			jmMseActions.addSeparator();
			jmMseActions.add(jmiMeldetypInStrategieNachpflegen);
			jmMseActions.add(jmiRemoveTreeElement);
			jmMseActions.add(jmiXmlExportStandarddatenMse);
			jmMseActions.add(jmiXmlExportStandarddatenMseTexteVonStandardStrategie);
			jmMseActions.add(jmiXmlImportStandarddatenMse);
		}

		add(jmMseActions);
	}

	/**
	 * setDateiAction and setMseAction put an action on the menus themselves, not on an item inside
	 * them.
	 */
	public void setDateiAction(final AbstractAction action) {
		jmDatei.setAction(action);
	}

	public void setCloseAction(final AbstractAction action) {
		jmiClose.setAction(action);
	}

	public void setMseAction(final AbstractAction action) {
		jmMseActions.setAction(action);
	}

	public void setOpenNewStrategyDialogAction(final AbstractAction openNewStrategyDialogAction) {
		this.jmiOpenNewStrategyDialog.setAction(openNewStrategyDialogAction);
	}

	public void setDeleteStrategyAction(final AbstractAction deleteStrategyAction) {
		this.jmiDeleteStrategy.setAction(deleteStrategyAction);
	}

	public void setDuplicateStrategyAction(final AbstractAction duplicateStrategyAction) {
		this.jmiDuplicateStrategy.setAction(duplicateStrategyAction);
	}

	public void setMeldetypInStrategieNachpflegenAction(final AbstractAction meldetypInStrategieNachpflegenAction) {
		this.jmiMeldetypInStrategieNachpflegen.setAction(meldetypInStrategieNachpflegenAction);
	}

	public void setRemoveTreeElementAction(final AbstractAction removeTreeElemenAction) {
		this.jmiRemoveTreeElement.setAction(removeTreeElemenAction);
	}

	public void setExportStrategieToExcelAction(final AbstractAction exportStrategieToExcelAction) {
		this.jmiExportStrategieToExcel.setAction(exportStrategieToExcelAction);
	}

	public void setXmlExportStandarddatenMseAction(final AbstractAction xmlExportStandarddatenMseAction) {
		this.jmiXmlExportStandarddatenMse.setAction(xmlExportStandarddatenMseAction);
	}

	public void setXmlExportStandarddatenMseTexteVonStandardStrategieAction(final AbstractAction xmlExportStandarddatenMseTexteVonStandardStrategieAction) {
		this.jmiXmlExportStandarddatenMseTexteVonStandardStrategie.setAction(xmlExportStandarddatenMseTexteVonStandardStrategieAction);
	}

	public void setXmlImportStandarddatenMseAction(final AbstractAction xmlImportStandarddatenMseAction) {
		this.jmiXmlImportStandarddatenMse.setAction(xmlImportStandarddatenMseAction);
	}
	
	public void setShowReferencesAction(final AbstractAction jmiShowReferencesAction) {
		this.jmiShowReferences.setAction(jmiShowReferencesAction);
	}
	
	/**
	 * Returns this menu bar, so callers can register it with other sources of the same setting and
	 * have the check box follow them.
	 */
	public ZusaetzlichenSpeicherdialogAnzeigenListener getZusaetzlichenSpeicherdialogAnzeigenListener() {
		return this;
	}

	@Override
	public void zusaetzlichenSpeicherdialogAnzeigenChanged(final boolean isDieseNachrichtNichtMehrAnzeigen) {
		// Writes only when the box disagrees with the incoming value. With the box selected, a
		// call with true clears it, which fires the item listener and passes true on to every
		// registered listener; a call with false leaves it alone and notifies no one. This guard
		// also ends the round trip if the menu bar is registered as its own listener.
		if (dieseNachrichtAnzeigenCheckBox.isSelected() == isDieseNachrichtNichtMehrAnzeigen) {
			dieseNachrichtAnzeigenCheckBox.setSelected(!isDieseNachrichtNichtMehrAnzeigen);
		}
	}

	/**
	 * Adding the same listener twice makes it notified twice; remove takes out only the first
	 * matching entry.
	 */
	public void addZusaetzlichenSpeicherdialogAnzeigenListener(final ZusaetzlichenSpeicherdialogAnzeigenListener listener) {
		zusaetzlichenSpeicherdialogAnzeigenListenerList.add(listener);
	}

	public void removeZusaetzlichenSpeicherdialogAnzeigenListener(final ZusaetzlichenSpeicherdialogAnzeigenListener listener) {
		zusaetzlichenSpeicherdialogAnzeigenListenerList.remove(listener);
	}
}
