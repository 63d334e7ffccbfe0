/*
 * Lets the user choose how a PaamAufgabenvorlage is rated: a first combo box lists every
 * PaamBewertungsklasseTyp constant, a second lists all Bewertungsklassen fetched from the data
 * server. The second box is visible only while the selected type is BEWERTUNGSKLASSE_HINTERLEGEN,
 * and it ends up enabled only in that case while the panel is enabled. setObject binds a Vorlage,
 * reloads both lists and selects the stored values. Commits in either box write the selection
 * back, and attributeChanged mirrors changes of the typ and id attributes into the boxes. The
 * panel starts unbound, empty and disabled.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.aufgabenvorlage.vorlagendatenPanel;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasseTyp;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BewertungsklasseVorlagePanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;

	/**
	 * Null while no Vorlage is bound; both commit listeners check for this before writing, and
	 * setEnabled skips its final check.
	 */
	private PaamAufgabenvorlage paamAufgabenvorlage;

	private AscComboBox paamBewertungsklasseTypCombobox;
	/**
	 * Both models are created lazily by their getters and are refilled by the synchronize calls in
	 * setObject.
	 */
	private SynchronizedListComboBoxModel<PaamBewertungsklasseTyp> comoboxModel;

	private AscComboBox paamBewertungsklasseCombobox;
	private SynchronizedListComboBoxModel<PaamBewertungsklasse> paamBewertungsklasseComoboxModel;

	public BewertungsklasseVorlagePanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);

		// Two columns each taking half of the free width, separated by a 3-pixel spacer column;
		// the type box goes left, the class box right.
		setLayout(new TableLayout(new double[][] { { 0.5, 3, 0.5 }, { TableLayout.PREFERRED } }));

		add(getPaamBewertungsklasseTypCombobox(), "0,0");
		add(getPaamBewertungsklasseCombobox(), "2,0");

		// Starts unbound: clearing the type hides and disables the class box, and the whole panel
		// is disabled.
		setObject(null);
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm#setEMPSModulAbbildId(java.lang.String, de.belnevex.base.util.rrm.ModulabbildArgs[])
	 */
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);

		// Both boxes receive the same Modulabbild id and arguments as the form.
		getPaamBewertungsklasseTypCombobox().setEMPSModulAbbildId(empsModulAbbildId, args);
		getPaamBewertungsklasseCombobox().setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	private AscComboBox getPaamBewertungsklasseTypCombobox() {
		if (paamBewertungsklasseTypCombobox == null) {
			paamBewertungsklasseTypCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());

			paamBewertungsklasseTypCombobox.setPrototypeDisplayValue("irgendein Text");
			paamBewertungsklasseTypCombobox.setCaption(TranslatorTexteAsm.XXX_WAEHLEN(true, TranslatorTexteAsm.BEWERTUNGSKLASSEN(true)));
			paamBewertungsklasseTypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);

			paamBewertungsklasseTypCombobox.addCommitListener(new ComboBoxCommitListener() {
				public void valueCommited(AscComboBox comboBox) {
					if (paamAufgabenvorlage != null) {
						// Ignores the commit when no Vorlage is bound, and writes only a type that
						// differs from the stored one.
						if (!ObjectUtils.equals(comboBox.getSelectedItem(), paamAufgabenvorlage.getPaamBewertungsklasseTypEnum())) {
							PaamBewertungsklasseTyp bewertungsklasseTyp = (PaamBewertungsklasseTyp) comboBox.getSelectedItem();
							paamAufgabenvorlage.setPaamBewertungsklasseTypEnum(bewertungsklasseTyp);
						}
					}
				}
			});

		}
		return paamBewertungsklasseTypCombobox;
	}

	private SynchronizedListComboBoxModel<PaamBewertungsklasseTyp> getComboboxModel() {

		if (comoboxModel == null) {
			comoboxModel = new SynchronizedListComboBoxModel<PaamBewertungsklasseTyp>() {
				@Override
				protected List<PaamBewertungsklasseTyp> getData() {
					List<PaamBewertungsklasseTyp> typen = new ArrayList<PaamBewertungsklasseTyp>();
					// Every PaamBewertungsklasseTyp constant in declaration order, copied into a
					// fresh list on each call.
					typen.addAll(Arrays.asList(PaamBewertungsklasseTyp.values()));
					return typen;
				}
			};
		}
		return comoboxModel;
	}

	private AscComboBox getPaamBewertungsklasseCombobox() {
		if (paamBewertungsklasseCombobox == null) {
			paamBewertungsklasseCombobox = new AscComboBox(super.getRRMHandler(), getPaamBewertungsklasseComboboxModel());

			paamBewertungsklasseCombobox.setPrototypeDisplayValue("irgendein Text");
			paamBewertungsklasseCombobox.setCaption(TranslatorTexteAsm.BEWERTUNGSKLASSE(true));
			paamBewertungsklasseCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);

			paamBewertungsklasseCombobox.addCommitListener(new ComboBoxCommitListener() {
				public void valueCommited(AscComboBox comboBox) {
					if (paamAufgabenvorlage != null) {
						// Same guard as for the type box: with no bound Vorlage, or with the
						// stored class reselected, nothing is written.
						if (!ObjectUtils.equals(comboBox.getSelectedItem(), paamAufgabenvorlage.getPaamBewertungsklasse(null))) {
							PaamBewertungsklasse bewertungsklasse = (PaamBewertungsklasse) comboBox.getSelectedItem();
							paamAufgabenvorlage.setPaamBewertungsklasse(bewertungsklasse);
						}
					}
				}
			});

		}
		return paamBewertungsklasseCombobox;
	}

	private SynchronizedListComboBoxModel<PaamBewertungsklasse> getPaamBewertungsklasseComboboxModel() {

		if (paamBewertungsklasseComoboxModel == null) {
			paamBewertungsklasseComoboxModel = new SynchronizedListComboBoxModel<PaamBewertungsklasse>() {
				@Override
				protected List<PaamBewertungsklasse> getData() {
					List<PaamBewertungsklasse> typen = new ArrayList<PaamBewertungsklasse>();
					// Queries the data server's PAAM management for all Bewertungsklassen each
					// time this list is built.
					typen.addAll(getDataServer().getPaamManagement().getAllPaamBewertungsklassen());
					return typen;
				}
			};
		}
		return paamBewertungsklasseComoboxModel;
	}

	/**
	 * Calling equals on the constant keeps a null type valid: null takes the hiding branch. When
	 * the box is shown, it takes the panel's current enabled state instead of being forced on. The
	 * type box's selection is set only after the class box's visibility has been adjusted.
	 */
	private void setBewertungsklasseTyp(PaamBewertungsklasseTyp bewertungsklasseTyp) {
		// Wenn nicht BEWERTUNGSKLASSE_HINTERLEGEN ausgewählt wurde,
		// dann Combobox ausblenden
		if (!PaamBewertungsklasseTyp.BEWERTUNGSKLASSE_HINTERLEGEN.equals(bewertungsklasseTyp)) {
			getPaamBewertungsklasseCombobox().setEnabled(false);
			getPaamBewertungsklasseCombobox().setVisible(false);
		}
		// Die Combobox einblenden, wenn die neue Auswahl BEWERTUNGSKLASSE_HINTERLEGEN ist
		else {
			getPaamBewertungsklasseCombobox().setEnabled(isEnabled());
			getPaamBewertungsklasseCombobox().setVisible(true);
		}

		getPaamBewertungsklasseTypCombobox().setSelectedItem(bewertungsklasseTyp);
	}

	private void setPaamBewertungsklasse(PaamBewertungsklasse paamBewertungsklasse) {
		getPaamBewertungsklasseCombobox().setSelectedItem(paamBewertungsklasse);
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.emps.server.base.EMPSObjectListener#setObject(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject theObject) {
		// The binding is dropped before the setters run, so the type setter hides the class box
		// and setEnabled(false) has no Vorlage to check.
		if (!(theObject instanceof PaamAufgabenvorlage)) {
			this.paamAufgabenvorlage = null;
			setBewertungsklasseTyp(null);
			setPaamBewertungsklasse(null);
			setEnabled(false);
		}
		else {
			this.paamAufgabenvorlage = (PaamAufgabenvorlage) theObject;
			this.paamAufgabenvorlage.addEMPSObjectListener(this);

			// The type list is refreshed before the Vorlage's type is selected, and both lists are
			// refreshed again after the values are set.
			getComboboxModel().synchronize();

			setBewertungsklasseTyp(paamAufgabenvorlage.getPaamBewertungsklasseTypEnum());
			setPaamBewertungsklasse(paamAufgabenvorlage.getPaamBewertungsklasse(null));

			getComboboxModel().synchronize();
			getPaamBewertungsklasseComboboxModel().synchronize();
			// setBewertungsklasseTyp may have run while the panel was still disabled;
			// setEnabled(true) now enables both boxes and then turns the class box off again
			// unless the type is BEWERTUNGSKLASSE_HINTERLEGEN.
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
		// Only the typ and id attributes of the bound Vorlage are mirrored. A typ change also
		// re-evaluates the class box, so a switch to BEWERTUNGSKLASSE_HINTERLEGEN shows it and a
		// switch to any other type hides it.
		if (paamAufgabenvorlage.equals(theObject)) {
			if ("paam_bewertungsklasse_typ".equals(attribute)) {
				setBewertungsklasseTyp(paamAufgabenvorlage.getPaamBewertungsklasseTypEnum());
			}
			else if ("paam_bewertungsklasse_id".equals(attribute)) {
				setPaamBewertungsklasse(paamAufgabenvorlage.getPaamBewertungsklasse(null));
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
	 * @see de.belnevex.base.ui.IPflichtFeld#setIsPflichtFeld(boolean)
	 */
	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		// Mandatory-field handling covers only the type box, so hasValue ignores whether a
		// Bewertungsklasse is selected.
		getPaamBewertungsklasseTypCombobox().setIsPflichtFeld(isPflichtFeld);
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.base.ui.IPflichtFeld#getIsPflichtFeld()
	 */
	@Override
	public boolean getIsPflichtFeld() {
		return getPaamBewertungsklasseTypCombobox().getIsPflichtFeld();
	}

	/*
	 * (non-Javadoc)
	 * @see de.belnevex.base.ui.IPflichtFeld#hasValue()
	 */
	@Override
	public boolean hasValue() {
		return getPaamBewertungsklasseTypCombobox().hasValue();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.JComponent#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean enabled) {
		// Order matters: both boxes first follow the flag, then the class box is turned off again
		// while a bound Vorlage has any type other than BEWERTUNGSKLASSE_HINTERLEGEN. For example,
		// setEnabled(true) with a stored type of null leaves the class box disabled, because the
		// equals check yields false.
		getPaamBewertungsklasseTypCombobox().setEnabled(enabled);
		getPaamBewertungsklasseCombobox().setEnabled(enabled);
		super.setEnabled(enabled);
		// Die Bewertungsklassen-Combobox ist nur bei der Auswahl BEWERTUNGSKLASSE_HINTERLEGEN aktiv
		if (paamAufgabenvorlage != null && !PaamBewertungsklasseTyp.BEWERTUNGSKLASSE_HINTERLEGEN.equals(paamAufgabenvorlage.getPaamBewertungsklasseTypEnum())) {
			getPaamBewertungsklasseCombobox().setEnabled(false);
		}
	}

}
