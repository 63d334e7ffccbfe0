/*
 * Binds the initiator settings of a PaamAufgabenvorlage to a type combo box and a person search
 * field, in both directions. User choices reach the template through the combo box commit listener
 * and the search listener, while attributeChanged pulls changes of "initiator_typ" and
 * "initiator_id" back into the widgets once setObject has registered the panel as a listener. The
 * person field is shown and editable only while the type is PERSON_HINTERLEGEN, a rule both
 * setInitiatorTyp and setEnabled enforce. Mandatory-field state and hasValue come from the combo
 * box alone.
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
import de.belnevex.emps.base.ui.search.person.SearchInitiator;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.InitiatorTyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Panel fuer den Initiator einer {@link PaamAufgabenvorlage}
 */
public class InitiatorVorlagePanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;

	private PaamAufgabenvorlage paamAufgabenvorlage;
	private AscComboBox initiatorTypCombobox;
	private SynchronizedListComboBoxModel<InitiatorTyp> comoboxModel;
	private SearchInitiator initiatorPanel;

	public InitiatorVorlagePanel(Window windowAscogen,
			ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(windowAscogen, moduleInterface, launcherInterface);

		// One row of preferred height; the combo box goes into column 0 and the search panel into
		// column 2, so column 1 stays empty as a gap between them.
		setLayout(new TableLayout(new double[][] { { 0.5D, 3D, 0.5D }, { TableLayout.PREFERRED } })); //$NON-NLS-1$

		add(getInitiatorTypCombobox(), "0,0"); //$NON-NLS-1$

		add(getInitiatorPanel(), "2,0"); //$NON-NLS-1$

		// Starts in the empty state: no template, type and person cleared, the person field hidden
		// and every widget disabled.
		setObject(null);
	}

	/**
	 * Hands the same module image id and arguments on to both child widgets after the form itself
	 * has received them.
	 */
	@Override
	public void setEMPSModulAbbildId(String superModulabbildId,
			ModulabbildArgs... moduleAbbildArgs) {
		super.setEMPSModulAbbildId(superModulabbildId, moduleAbbildArgs);
		getInitiatorTypCombobox().setEMPSModulAbbildId(superModulabbildId, moduleAbbildArgs);
		getInitiatorPanel().setEMPSModulAbbildId(superModulabbildId, moduleAbbildArgs);
	}

	/**
	 * Created lazily on first call, so the constructor, setEnabled and the IPflichtFeld methods
	 * can all use it in any order.
	 */
	private AscComboBox getInitiatorTypCombobox() {
		if (initiatorTypCombobox == null) {
			initiatorTypCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());
			initiatorTypCombobox.setPrototypeDisplayValue("irgendein Text"); //$NON-NLS-1$
			initiatorTypCombobox.setCaption(TranslatorTexteAsm.XXX_WAEHLEN(true , TranslatorTexteAsm.INITIATOR(true)));
			initiatorTypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			initiatorTypCombobox.addCommitListener(new ComboBoxCommitListener() {
				
				@Override
				public void valueCommited(AscComboBox jComboBox) {
					// Writes nothing when no template is loaded or the selection already equals
					// the stored type, so re-selecting the value that setInitiatorTyp took from
					// the template causes no write back.
					if (paamAufgabenvorlage == null || ObjectUtils.equals(
							jComboBox.getSelectedItem(),
							paamAufgabenvorlage.getInitiatorTypEnum())) {
						return;
					}
					paamAufgabenvorlage.setInitiatorTypEnum((InitiatorTyp)jComboBox.getSelectedItem());
				}
			});
		}


		return initiatorTypCombobox;
	}

	/**
	 * getData builds a fresh list holding every InitiatorTyp constant in declaration order;
	 * setObject calls synchronize so the combo box reloads it.
	 */
	private SynchronizedListComboBoxModel<InitiatorTyp> getComboboxModel() {
		if (comoboxModel == null) {
			comoboxModel = new SynchronizedListComboBoxModel<InitiatorTyp>() {
				
				@Override
				protected List<InitiatorTyp> getData() {
					List<InitiatorTyp> list = new ArrayList<InitiatorTyp>();
					list.addAll(Arrays.asList(InitiatorTyp.values()));
					return list;
				}
			};
		}
		
		return comoboxModel;
	}

	private SearchInitiator getInitiatorPanel() {
		if (initiatorPanel == null) {
			initiatorPanel = new SearchInitiator(getParentWindow(), getModuleInterface(), TranslatorTexteAsm.INITIATOR(true), getLauncherInterface());
			
			initiatorPanel.setToolTipText(TranslatorTexteAsm.INITIATOR(true), TranslatorTexteAsm.PERSON_DIE_DIE_ERSTELLUNG_DER_AUFGABE_EINGELEITE_HAT(true));
			// Limits the person search to the groups FLM, PSM, KTM and KLM.
			initiatorPanel.getSuchePersonKonfig().setPersonengruppen(Arrays.asList(new Person.PERSONEN_GRUPPE[] { Person.PERSONEN_GRUPPE.FLM, Person.PERSONEN_GRUPPE.PSM, Person.PERSONEN_GRUPPE.KTM, Person.PERSONEN_GRUPPE.KLM}));
			
			initiatorPanel.addSearchListener(new SearchListener<Person>() {
				
				@Override
				public void objectChanged(Person thePerson) {
					// A chosen person is stored on the template; a null result does not remove the
					// initiator but resets the field to the person the template still holds.
					if (thePerson != null) {
						paamAufgabenvorlage.setInitiator(thePerson);
					}else {
						initiatorPanel.setObject(paamAufgabenvorlage.getInitiator(null));
					}
				}
			});
			
			initiatorPanel.setLeserechtGleichKeinRecht(true);
		}
		
		return initiatorPanel;
	}

	/**
	 * Any type other than PERSON_HINTERLEGEN, null included, hides and disables the person field;
	 * for PERSON_HINTERLEGEN it is shown and follows this panel's own enabled state. The combo box
	 * selection is set last.
	 */
	private void setInitiatorTyp(InitiatorTyp initiatorTyp) {
		
		if (!InitiatorTyp.PERSON_HINTERLEGEN.equals(initiatorTyp)) {
			getInitiatorPanel().setEnabled(false);
			getInitiatorPanel().setVisible(false);
		}else {
			getInitiatorPanel().setEnabled(isEnabled());
			getInitiatorPanel().setVisible(true);
		}
		
		getInitiatorTypCombobox().setSelectedItem(initiatorTyp);
	}
	
	private void setInitiator(Person initiator) {
		getInitiatorPanel().setObject(initiator);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject iAbstractPersistentEMPSObject) {
		if (!(iAbstractPersistentEMPSObject instanceof PaamAufgabenvorlage)) {
			// The field is cleared before the widgets are reset, so a commit fired by the reset
			// hits the null guard in the listener and leaves the previous template unchanged.
			paamAufgabenvorlage = null;
			setInitiatorTyp(null);
			setInitiator(null);
			setEnabled(false);
			return;
		}

		paamAufgabenvorlage = (PaamAufgabenvorlage)iAbstractPersistentEMPSObject;
		paamAufgabenvorlage.addEMPSObjectListener(this);
		
		// Refreshes the model before the stored type is selected so the combo box list holds every
		// constant.
		getComboboxModel().synchronize();
		
		// Type before person so visibility is settled first; setEnabled(true) then re-applies the
		// rule that the person field stays disabled unless the type is PERSON_HINTERLEGEN.
		setInitiatorTyp(paamAufgabenvorlage.getInitiatorTypEnum());
		setInitiator(paamAufgabenvorlage.getInitiator(null));
		setEnabled(true);
	}
	
	@Override
	public void removeAllEMPSObjectListener() {
		if (paamAufgabenvorlage != null) {
			paamAufgabenvorlage.removeEMPSObjectListener(this);
		}
	}
	
	/**
	 * Only the two initiator attributes of the bound template are handled; other objects and
	 * attributes are ignored.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject ascObj, String attributeName, Object object) {
		
		if (paamAufgabenvorlage.equals(ascObj) && "initiator_typ".equals(attributeName)) { //$NON-NLS-1$
			setInitiatorTyp(paamAufgabenvorlage.getInitiatorTypEnum());
		}else if (paamAufgabenvorlage.equals(ascObj) && "initiator_id".equals(attributeName)) { //$NON-NLS-1$
			setInitiator(paamAufgabenvorlage.getInitiator(null));
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject ascObj) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject ascObj) {
	}

	
	/**
	 * The mandatory flag lives on the combo box only; the person field is not part of it.
	 */
	@Override
	public void setIsPflichtFeld(boolean set) {
		getInitiatorTypCombobox().setIsPflichtFeld(set);
	}

	
	@Override
	public boolean getIsPflichtFeld() {
		return getInitiatorTypCombobox().getIsPflichtFeld();
	}

	
	@Override
	public boolean hasValue() {
		return getInitiatorTypCombobox().hasValue();
	}
	
	/**
	 * Enables children first, then the form; the last check turns the person field off again when
	 * a template is loaded whose type is not PERSON_HINTERLEGEN, e.g. setEnabled(true) with type
	 * null leaves it disabled. Without a template the check is skipped.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		getInitiatorTypCombobox().setEnabled(enabled);
		getInitiatorPanel().setEnabled(enabled);
		
		super.setEnabled(enabled);
		
		if (paamAufgabenvorlage != null && !InitiatorTyp.PERSON_HINTERLEGEN.equals(paamAufgabenvorlage.getInitiatorTypEnum())) {
			getInitiatorPanel().setEnabled(false);
		}
	}
}
