/*
 * Mirrors the is_alle_kommentare_uebernehmen flag of a PaamAufgabenvorlage in a single check box.
 * setObject loads the flag and registers the panel as listener; item events write user toggles
 * into the template, and attributeChanged writes template changes back into the box. Without a
 * template the box is cleared and disabled.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.aufgabenvorlage.vorlagendatenPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Panel fuer das Uebernehmen aller Kommentare einer {@link PaamAufgabenvorlage}
 */
public class KommentarUebernehmenVorlagePanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private PaamAufgabenvorlage paamAufgabenvorlage;
	private JMABCheckBox kommentarUebernehmenChecker;

	public KommentarUebernehmenVorlagePanel(Window windowAscogen, ModuleInterface moduleInterface, LauncherInterface launcherInterface){
		super(windowAscogen, moduleInterface, launcherInterface);

		// A single filling column and one preferred-height row, with gaps of 3 in both directions.
		TableLayout tabelleZusammenfassung = new TableLayout(new double[][] {{ TableLayout.FILL },{ TableLayout.PREFERRED } });
		tabelleZusammenfassung.setVGap(3);
		tabelleZusammenfassung.setHGap(3);
		setLayout(tabelleZusammenfassung);

		add(getKommentarUebernehmenChecker(), "0,0"); //$NON-NLS-1$
	}

	@Override
	public void setEMPSModulAbbildId(String superModulabbildId, ModulabbildArgs... moduleAbbildArgs) {
		super.setEMPSModulAbbildId(superModulabbildId, moduleAbbildArgs);
		getKommentarUebernehmenChecker().setEMPSModulAbbildId(superModulabbildId, moduleAbbildArgs);
	}

	private JMABCheckBox getKommentarUebernehmenChecker() {
		if (kommentarUebernehmenChecker == null) {
			kommentarUebernehmenChecker = new JMABCheckBox(getRRMHandler(), translate("Alle Kommentare übernehmen")); //$NON-NLS-1$
			kommentarUebernehmenChecker.addItemListener(new ItemListener() {
				
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Writes only when the new state differs from the stored flag. Example:
					// attributeChanged reports true and selects the box; the SELECTED event sees
					// the flag already true and returns without a second write.
					if (e.getStateChange() == ItemEvent.SELECTED && !paamAufgabenvorlage.getIsAlleKommentareUebernehmen()) {
						paamAufgabenvorlage.setIsAlleKommentareUebernehmen(true);
					}else if (e.getStateChange() == ItemEvent.DESELECTED && paamAufgabenvorlage.getIsAlleKommentareUebernehmen()){
						paamAufgabenvorlage.setIsAlleKommentareUebernehmen(false);
					}
				}
			});
		}
		return kommentarUebernehmenChecker;
	}
	
	/**
	 * Changes only the selection; any resulting item event goes through the listener, which
	 * updates the template only on a difference.
	 */
	public void setKommentarUebernehmenChecker(boolean isKommentarUebernehmen) {
		getKommentarUebernehmenChecker().setSelected(isKommentarUebernehmen);
	}
	
	@Override
	public void setObject(IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject) {
		// Anything that is not a PaamAufgabenvorlage, null included, unticks and disables the box.
		if (!(iAbstractPersistentEMPSObject instanceof PaamAufgabenvorlage)) {
			setKommentarUebernehmenChecker(false);
			setEnabled(false);
			return;
		}
		
		// The template is bound and listened to before the box is set, so the echoed item event
		// compares against this template's own flag and writes nothing.
		paamAufgabenvorlage = (PaamAufgabenvorlage)iAbstractPersistentEMPSObject;
		paamAufgabenvorlage.addEMPSObjectListener(this);
		
		setKommentarUebernehmenChecker(paamAufgabenvorlage.getIsAlleKommentareUebernehmen());
		setEnabled(true);
	}

	
	@Override
	public void removeAllEMPSObjectListener() {
		if (paamAufgabenvorlage != null) {
			paamAufgabenvorlage.removeEMPSObjectListener(this);
		}
	}

	
	/**
	 * Reacts only to the flag attribute of the bound template; other objects and attributes are
	 * ignored.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject ascObj, String attributeName, Object object) {
		if (ascObj instanceof PaamAufgabenvorlage) {
			PaamAufgabenvorlage auftragsvorlage = (PaamAufgabenvorlage) ascObj;
			if (auftragsvorlage.equals(paamAufgabenvorlage) && "is_alle_kommentare_uebernehmen".equals(attributeName)) { //$NON-NLS-1$
				setKommentarUebernehmenChecker(paamAufgabenvorlage.getIsAlleKommentareUebernehmen());
			}
		}
	}

	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject ascObj) {
	}

	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject ascObj) {
	}
	
	/**
	 * Disables or enables the box together with the form itself.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		getKommentarUebernehmenChecker().setEnabled(enabled);
		super.setEnabled(enabled);
	}
}
