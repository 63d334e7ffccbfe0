/*
 * Edits the validity period of an object implementing PaamGueltigkeitsInterface: a start date, an
 * end date and an open-end flag, shown in a start/end date panel. Edits in the date panel go
 * through one cached listener that first records an undo action for the attribute concerned and
 * then calls the matching setter on the object. In the other direction, setObject and
 * attributeChanged copy model values into the date panel, detaching the listener or the undo stack
 * so that mirroring the model is not recorded as a user edit. The interface supplies the attribute
 * names used both for undo actions and for filtering change events.
 */
package de.belnevex.emps.base.ui.paam.singleDataComponents;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxStartEndDatePanel;
import de.belnevex.emps.base.ui.StartEndDatePanelListener;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGueltigkeitsInterface;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class GueltigkeitsPanel extends AbstractForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface; 
	private PaamGueltigkeitsInterface prmGueltigkeitsInterface;

	private JxStartEndDatePanel gueltigkeitsPanel;

	private UndoStack undoStack;
	private StartEndDatePanelListener startEndDatePanelListener;

	public GueltigkeitsPanel(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;

		setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.GUELTIGKEIT(true)));

		setLayout(new TableLayout(new double[][] {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED } }));

		add(getGueltigkeitsPanel(), "0,0");
	}

	@Override
	public void setEMPSModulAbbildId(String EMPSModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(EMPSModulAbbildId, args);
		getGueltigkeitsPanel().setEMPSModulAbbildId(EMPSModulAbbildId, args);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}

	/**
	 * Exactly one undo action is added, chosen by the first true flag in the order start, end,
	 * open end; with all flags false or no undo stack nothing is recorded. For example,
	 * addToUndoStack(false, true, false) records the attribute named by
	 * getAttributeNameOfGueltigBis.
	 */
	private void addToUndoStack(boolean isStart, boolean isEnd, boolean isChecker) {
		if(getUndoStack() != null) {
			if(isStart) {
				getUndoStack().addUndoAction(new UndoActionSetDataElement(this.prmGueltigkeitsInterface.getObject(), this.prmGueltigkeitsInterface.getAttributeNameOfGueltigVon(),
						TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.GUELTIGKEIT(true)) + " (" + TranslatorTextePaam.GUELTIG_AB(true) + ")"));
			}
			else if(isEnd) {
				getUndoStack().addUndoAction(new UndoActionSetDataElement(this.prmGueltigkeitsInterface.getObject(), this.prmGueltigkeitsInterface.getAttributeNameOfGueltigBis(),
						TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.GUELTIGKEIT(true)) + " (" + TranslatorTextePaam.GUELTIG_BIS(true) + ")"));
			}
			else if(isChecker) {
				getUndoStack().addUndoAction(new UndoActionSetDataElement(this.prmGueltigkeitsInterface.getObject(), this.prmGueltigkeitsInterface.getAttributeNameOfGueltigBisOffen(),
						TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.GUELTIGKEIT(true)) + " (" + TranslatorTextePaam.KEIN_GUELTIGKEITSENDE(true) + ")"));
			}
		}
	}

	private JxStartEndDatePanel getGueltigkeitsPanel() {
		if(gueltigkeitsPanel == null) {
			gueltigkeitsPanel = new JxStartEndDatePanel(launcherInterface, TranslatorTextePaam.GUELTIG_AB(true), TranslatorTextePaam.GUELTIG_BIS(true), TranslatorTextePaam.KEIN_GUELTIGKEITSENDE(true), null, getStartEndDatePanelListener());
			// The date panel rejects dates before the server's system start time.
			DateUtil earliestSelectableDate = launcherInterface.getDataserver().getSystemStartZeit();

			if(earliestSelectableDate == null) {
				// Fallback when the server reports no start time: 1 January 2000 becomes the
				// earliest selectable date.
				earliestSelectableDate = new DateUtil(2000, 1, 1);
			}

			gueltigkeitsPanel.setEarliestSelectableDate(earliestSelectableDate);
		}
		
		return gueltigkeitsPanel;
	}

	private StartEndDatePanelListener getStartEndDatePanelListener() {
		if(this.startEndDatePanelListener == null) {
			this.startEndDatePanelListener = new StartEndDatePanelListener() {

				@Override
				public void endDateOpenChanged(boolean dateOpen) {
					// Each callback records undo first and sets the value afterwards, so the undo
					// action is made while the object still holds the previous value.
					GueltigkeitsPanel.this.addToUndoStack(false, false, true);
					GueltigkeitsPanel.this.prmGueltigkeitsInterface.setGueltigBisOffen(dateOpen);
				}

				@Override
				public void endDateChanged(DateUtil endDate) {
					GueltigkeitsPanel.this.addToUndoStack(false, true, false);
					GueltigkeitsPanel.this.prmGueltigkeitsInterface.setGueltigBis(endDate);
				}

				@Override
				public void startDateChanged(DateUtil startDate) {
					GueltigkeitsPanel.this.addToUndoStack(true, false, false);
					GueltigkeitsPanel.this.prmGueltigkeitsInterface.setGueltigVon(startDate);
				}
			};
		}

		return this.startEndDatePanelListener;
	}

	private void setGueltigVon(DateUtil gueltigVon) {
		getGueltigkeitsPanel().setStartDate(gueltigVon);
	}

	private void setGueltigBis(DateUtil gueltigBis) {
		getGueltigkeitsPanel().setEndDate(gueltigBis);
	}

	private void setGueltigBisOffen(boolean gueltigBisOffen) {
		getGueltigkeitsPanel().setEndDateOpen(gueltigBisOffen);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if(!(object instanceof PaamGueltigkeitsInterface)) {
			return;
		}

		this.prmGueltigkeitsInterface = (PaamGueltigkeitsInterface) object;

		this.prmGueltigkeitsInterface.addEMPSObjectListener(this);

		// Filling is deferred to the Swing event thread; the object is bound and listened to at
		// once, but the fields change only after pending events have run.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// fill the fields without triggering the listener
				getGueltigkeitsPanel().removeSingleTerminPanelListener(getStartEndDatePanelListener());
				setGueltigVon(prmGueltigkeitsInterface.getGueltigVon());
				setGueltigBis(prmGueltigkeitsInterface.getGueltigBis());
				setGueltigBisOffen(prmGueltigkeitsInterface.getGueltigBisOffen());
				getGueltigkeitsPanel().addSingleTerminPanelListener(getStartEndDatePanelListener());
			}
		});
	}

	@Override
	public void removeAllEMPSObjectListener() {
		if(this.prmGueltigkeitsInterface != null) {
			this.prmGueltigkeitsInterface.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object informant) {
		// no undo actions while updating from the object
		UndoStack undoStack = getUndoStack();
		// If the date panel fires its listener while a field is set, addToUndoStack sees a null
		// stack and records nothing, though the setter on the object still runs; the saved stack
		// is put back at the end of the method.
		setUndoStack(null);
		
		// Only the bound object is handled, and the attribute name picks which of the three fields
		// to refresh; any other attribute changes nothing.
		if(this.prmGueltigkeitsInterface.equals(theObject) && this.prmGueltigkeitsInterface.getAttributeNameOfGueltigVon().equals(attributeName)) {
			setGueltigVon(this.prmGueltigkeitsInterface.getGueltigVon());
		}
		else if(this.prmGueltigkeitsInterface.equals(theObject) && this.prmGueltigkeitsInterface.getAttributeNameOfGueltigBis().equals(attributeName)) {
			setGueltigBis(this.prmGueltigkeitsInterface.getGueltigBis());
		}
		else if(this.prmGueltigkeitsInterface.equals(theObject) && this.prmGueltigkeitsInterface.getAttributeNameOfGueltigBisOffen().equals(attributeName)) {
			setGueltigBisOffen(this.prmGueltigkeitsInterface.getGueltigBisOffen());
		}
		setUndoStack(undoStack);
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setEnabled(boolean enabled) {
		UndoStack undoStack = getUndoStack();
		// A non-modifiable undo stack forces the date panel disabled whatever value the caller
		// passes.
		if(undoStack != null && !undoStack.checkIfModifiable()) {
			enabled = false;
		}

		getGueltigkeitsPanel().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
