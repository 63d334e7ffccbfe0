/*
 * Shows and edits the validity start and optional end of a machine status in one start/end date
 * panel, synced both ways. The date panel's listener writes start, end and the open-end switch
 * into the bound status. attributeChanged reloads the dates when the status reports
 * "gueltigkeit_beginn" or "gueltigkeit_ende". setObject either binds a status and registers this
 * panel as its listener, or clears and disables everything for any other input.
 * removeAllEMPSObjectListener detaches the panel from the bound status. A null end date is shown
 * as an open end.
 */
package de.belnevex.emps.msm.gui.components.maschinenstatus;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxStartEndDatePanel;
import de.belnevex.emps.base.ui.StartEndDatePanelListener;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.IMaschinenstatus;

import java.awt.Window;

/**
 * Diese Klasse ist für die Anzeige des Gültigkeitsbeginn
 * und des Gültigkeitsende zuständig.
 */
public class GueltigkeitsPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;

	/**
	 * The status bound by setObject, or null when none is bound; each listener callback checks it
	 * before writing.
	 */
	private IMaschinenstatus maschinenstatus;

	private JxStartEndDatePanel gueltigkeitsPanel;

	public GueltigkeitsPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		TableLayout layout = new TableLayout(new double[][]{
				{ TableLayout.FILL, },
				{ TableLayout.PREFERRED }});

		setLayout(layout);

		add(getGueltigkeitsPanel(), "0,0");
		// Puts the panel into its empty state, with no status, no dates, an open end and editing
		// disabled, until a status is bound.
		setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(String modulabbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulabbildId, args);
		getGueltigkeitsPanel().setEMPSModulAbbildId(modulabbildId, args);
	}

	private JxStartEndDatePanel getGueltigkeitsPanel() {
		if (gueltigkeitsPanel == null) {
			// The three captions label the start, the end and the no-end option; the last argument
			// is passed as null.
			gueltigkeitsPanel = new JxStartEndDatePanel(getLauncherInterface(),
					TranslatorTexteMsm.GUELTIG_AB(true),
					TranslatorTexteMsm.GUELTIG_BIS(true),
					TranslatorTexteMsm.KEIN_GUELTIGKEITSENDE(true),
					null);

			// Starts with the open-end option on, which matches the empty form before any status
			// is loaded.
			gueltigkeitsPanel.setEndDateOpen(true);

			gueltigkeitsPanel.addSingleTerminPanelListener(new StartEndDatePanelListener() {

				@Override
				public void startDateChanged(DateUtil newStartDate) {
					if (maschinenstatus != null) {
						maschinenstatus.setGueltigkeitBeginn(newStartDate);
					}
				}

				@Override
				public void endDateOpenChanged(boolean isEndDateOpen) {
					// Only switching to an open end clears the stored end date; switching it off
					// writes nothing here, and the end is stored once endDateChanged reports a
					// date.
					if (isEndDateOpen && maschinenstatus != null) {
						maschinenstatus.setGueltigkeitEnde(null);
					}
				}

				@Override
				public void endDateChanged(DateUtil newEndDate) {
					// A null date from the panel is stored as null, which setEndDate later shows
					// as an open end.
					if (maschinenstatus != null) {
						maschinenstatus.setGueltigkeitEnde(newEndDate);
					}
				}
			});
		}
		return gueltigkeitsPanel;
	}

	private void setStartDate(DateUtil startDate) {
		getGueltigkeitsPanel().setStartDate(startDate);
	}

	/**
	 * Derives the open-end flag from the date: null turns the flag on, and any real date is shown
	 * as the end with the flag off.
	 */
	private void setEndDate(DateUtil endDate) {
		getGueltigkeitsPanel().setEndDate(endDate);
		getGueltigkeitsPanel().setEndDateOpen(endDate == null);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject modelElement) {
		// Any non-status argument, null included, drops the binding before the dates are cleared,
		// so listener callbacks fired while clearing find no status and write nothing.
		if(!(modelElement instanceof IMaschinenstatus)) {
			maschinenstatus = null;
			setStartDate(null);
			setEndDate(null);
			setEnabled(false);
		} else {
			maschinenstatus = (IMaschinenstatus)modelElement;
			maschinenstatus.addEMPSObjectListener(this);

			setStartDate(maschinenstatus.getGueltigkeitBeginn());
			setEndDate(maschinenstatus.getGueltigkeitEnde());
			setEnabled(true);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(maschinenstatus != null) {
			maschinenstatus.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theSender,
			String attribute, Object value) {
		// Matches with equals, so any object equal to the bound status also triggers a reload.
		if(this.maschinenstatus != null && this.maschinenstatus.equals(theSender)) { // aktuell im Formular gesetzter Maschinenstatus
			if("gueltigkeit_beginn".equals(attribute)) {
				// Each attribute refreshes only its own half of the panel, read from the status
				// rather than from value.
				setStartDate(this.maschinenstatus.getGueltigkeitBeginn());
			} else if("gueltigkeit_ende".equals(attribute)) {
				setEndDate(this.maschinenstatus.getGueltigkeitEnde());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theSender) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theSender) {
	}

	@Override
	public void setIsPflichtFeld(boolean isPflicht) {
		getGueltigkeitsPanel().setIsPflichtFeld(isPflicht);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getGueltigkeitsPanel().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getGueltigkeitsPanel().hasValue();
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Disables the inner date panel explicitly along with this form.
		getGueltigkeitsPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Reports the panel's open-end switch, which setEndDate turns on whenever the loaded end date
	 * is null.
	 */
	public boolean isEndDateOpen() {
		return getGueltigkeitsPanel().isEndDateOpen();
	}

}
