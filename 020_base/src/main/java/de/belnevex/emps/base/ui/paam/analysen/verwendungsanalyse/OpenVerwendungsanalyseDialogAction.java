/*
 * Opens the usage-analysis window for the tree element most recently passed to setObject, which
 * also decides whether the action is enabled. The window is created on first use and reused across
 * calls until it reports through its listener that it is done, which drops it so the next call
 * builds a fresh one. Each call sets the selected element on the window only when it differs,
 * shows the window if hidden and brings it to the front. The tooltip and icon follow the enabled
 * state and the element's type.
 */
package de.belnevex.emps.base.ui.paam.analysen.verwendungsanalyse;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class OpenVerwendungsanalyseDialogAction extends DefaultMabAction{
	private static final long serialVersionUID = 1L;
	
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	
	private PaamBaumelement paamBaumelement;

	/**
	 * Reused window; null before the first call and after the window has closed itself.
	 */
	private VerwendungsanalyseDialog dialog;

	
	public OpenVerwendungsanalyseDialogAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		
		super.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForAnything().getTable().getIconFragezeichen());
		super.putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, TranslatorTextePaam.VERWENDUNGSANALYSE(true)));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		if(this.dialog == null) {
			this.dialog = new VerwendungsanalyseDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), this.defaultPaamBaumelementInfoInterface); 
			// When the window finishes, it is hidden, disposed and forgotten, so the next action
			// builds a new one.
			this.dialog.addDoActionListenerList(new DoActionListener() {
				
				@Override
				public void doActionAndDispose(final CommandActions commandAction) {
					if(OpenVerwendungsanalyseDialogAction.this.dialog != null) {
						OpenVerwendungsanalyseDialogAction.this.dialog.setVisible(false);
						OpenVerwendungsanalyseDialogAction.this.dialog.dispose();
					}
					OpenVerwendungsanalyseDialogAction.this.dialog = null;
				}
			});
		}
		// Passes the element only when it changed, so reopening for the same element keeps the
		// panel's current state.
		if(!ObjectUtils.equals(this.dialog.getPaamBaumelement(), this.getPaamBaumelement())) {
			this.dialog.setObject(this.getPaamBaumelement());
		}
		if(!this.dialog.isVisible()) {
			this.dialog.setVisible(true);
		}
		
		this.dialog.toFront();
	}
	
	protected void changeToolTipText() {
		if(isEnabled()) {
			super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.OEFFNET_EINEN_DIALOG_MIT_VERWENDUNGSANALYSE(true));
		} else {
			super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_VERWENDUNGSANALYSE_DIALOG_OEFFNEN(true));
		}
	}
	
	public void setObject(Object o) {
		// Starts disabled with no element; only a PaamBaumelement can enable the action.
		this.paamBaumelement = null;
		this.setEnabled(false);
		
		if(o instanceof PaamBaumelement) {
			final PaamBaumelement paamBaumelement = (PaamBaumelement) o;
			// The module property "verwendungsanalyseInDialog" defaults to "true" when absent, so
			// only an explicit non-true value keeps the action disabled.
			if(Boolean.parseBoolean(super.getLauncherInterface().getPropertiesForModule(super.getModuleInterface().getModuleName()).getProperty("verwendungsanalyseInDialog", "true"))) {
				this.paamBaumelement = paamBaumelement;
				this.setEnabled(true);
			}
		}
		changeToolTipText();
		updateActionDesign();
	}
	
	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}
	
	public void updateActionDesign() {
		String objektArt = "";
		// Defaults used when there is no element or it has no paam element: empty type, not a
		// category, not a sub-element.
		boolean istKategorie = false;
		boolean istUnterelement = false;
		
		if(getPaamBaumelement() != null) {
			if(getPaamBaumelement().getPaamElement() != null) {
				objektArt = getPaamBaumelement().getPaamElementTyp();
				istKategorie = getPaamBaumelement().getIsKategorie();
				istUnterelement = getPaamBaumelement().getIsUnterelement();
			}
		}
		
		// All validity flags are fixed to false, so the icon never reflects the element's validity
		// period.
		final boolean istGueltigkeitInVergangenheit = false;
		final boolean istGueltigkeitAktuell = false;
		final boolean istGueltigkeitInZukunft = false;
		
		putValue(SMALL_ICON, this.defaultPaamBaumelementInfoInterface.getIcon(objektArt, istKategorie, istUnterelement, istGueltigkeitInVergangenheit, istGueltigkeitAktuell, istGueltigkeitInZukunft).getIconFragezeichen());
	}

}
