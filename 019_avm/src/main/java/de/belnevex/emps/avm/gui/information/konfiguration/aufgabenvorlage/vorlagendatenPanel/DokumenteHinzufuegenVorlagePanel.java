/*
 * Binds the IsDokumenteHinzufuegen flag of a PaamAufgabenvorlage to a single check box, in both
 * directions. setObject stores the Vorlage, registers the panel as its listener and sets the box
 * from getIsDokumenteHinzufuegen. Ticking or clearing the box writes the flag, and
 * attributeChanged mirrors changes of "is_dokumente_hinzufuegen" back into the box. The item
 * listener reads and writes the stored Vorlage, so the box should change only after setObject has
 * bound one.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.aufgabenvorlage.vorlagendatenPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class DokumenteHinzufuegenVorlagePanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Set by setObject for a Vorlage; a later call with another kind of object leaves it unchanged
	 * and only clears and disables the box.
	 */
	private PaamAufgabenvorlage paamAufgabenvorlage;

	private JMABCheckBox dokumenteHinzufuegenChecker;

	public DokumenteHinzufuegenVorlagePanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);

		// A single full-width column and one row at preferred height, with 3-pixel gaps.
		TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		add(getDokumenteHinzufuegenChecker(), "0,0");
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm#setEMPSModulAbbildId(java.lang.String, de.belnevex.base.util.rrm.ModulabbildArgs[])
	 */
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);

		// The check box receives the same Modulabbild id and arguments as the form.
		getDokumenteHinzufuegenChecker().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	private JMABCheckBox getDokumenteHinzufuegenChecker() {
		if (dokumenteHinzufuegenChecker == null) {
			// The box and its item listener are created on the first call only and reused
			// afterwards.
			dokumenteHinzufuegenChecker = new JMABCheckBox(getRRMHandler(), TranslatorTexteAsm.XXX_HINZUFUEGEN(true, TranslatorTexteAsm.DOKUMENTE(true)));
			dokumenteHinzufuegenChecker.addItemListener(new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// Each branch writes only when the box and the stored flag disagree. When the
					// box is ticked and the flag is already true, nothing is written. This keeps
					// setDokumenteHinzufuegenChecker, which mirrors the Vorlage's value, from
					// writing it back again.
					if (e.getStateChange() == ItemEvent.SELECTED && !paamAufgabenvorlage.getIsDokumenteHinzufuegen()) {
						paamAufgabenvorlage.setIsDokumenteHinzufuegen(true);
					}
					else if (e.getStateChange() == ItemEvent.DESELECTED && paamAufgabenvorlage.getIsDokumenteHinzufuegen()) {
						paamAufgabenvorlage.setIsDokumenteHinzufuegen(false);
					}
				}
			});
		}
		return dokumenteHinzufuegenChecker;
	}

	public void setDokumenteHinzufuegenChecker(boolean isDokumenteHinzufuegenChecker) {
		getDokumenteHinzufuegenChecker().setSelected(isDokumenteHinzufuegenChecker);
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#setObject(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject theObject) {
		if (!(theObject instanceof PaamAufgabenvorlage)) {
			// Any object other than a PaamAufgabenvorlage, null included, clears and disables the
			// box.
			setDokumenteHinzufuegenChecker(false);
			setEnabled(false);
		}
		else {
			this.paamAufgabenvorlage = (PaamAufgabenvorlage) theObject;
			// Registering makes later changes of the flag on this Vorlage reach attributeChanged.
			this.paamAufgabenvorlage.addEMPSObjectListener(this);

			setDokumenteHinzufuegenChecker(paamAufgabenvorlage.getIsDokumenteHinzufuegen());
			setEnabled(true);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#removeAllEMPSObjectListener()
	 */
	@Override
	public void removeAllEMPSObjectListener() {
		if (paamAufgabenvorlage != null) {
			this.paamAufgabenvorlage.removeEMPSObjectListener(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#attributeChanged(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject, java.lang.String, java.lang.Object)
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object arg) {
		if (theObject instanceof PaamAufgabenvorlage) {
			PaamAufgabenvorlage maschine = (PaamAufgabenvorlage) theObject;

			// Only the bound Vorlage's is_dokumente_hinzufuegen attribute updates the box; other
			// objects and attributes are ignored.
			if (maschine.equals(paamAufgabenvorlage)) {
				if ("is_dokumente_hinzufuegen".equals(attribute)) {
					setDokumenteHinzufuegenChecker(paamAufgabenvorlage.getIsDokumenteHinzufuegen());
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
		// NOP
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
		// NOP
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Unlike the Betreff panel's text field, which is only made read-only, the check box
		// itself is disabled; the panel's own flag then follows.
		getDokumenteHinzufuegenChecker().setEnabled(enabled);

		super.setEnabled(enabled);
	}

}
