/*
 * Lets the user choose the ServiceTerminTyp of one bound IServiceTermin from an auto-completing
 * combo box. The choices come from a lazily built model whose getData returns a leading null entry
 * followed by every ServiceTerminTyp constant. setObject binds the object, registers this panel as
 * its listener, synchronizes the model and selects the stored type. A committed selection is
 * written back to the object, and attributeChanged reselects the type when "service_termin_typ"
 * changes. Anything other than an IServiceTermin unbinds, clears the selection and disables the
 * combo box.
 */
package de.belnevex.emps.msm.gui.components.wartungUndStoerung;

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
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.IServiceTermin;
import de.belnevex.emps.server.dataModel.msm.msm.ServiceTerminTyp;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceTerminTypAuswaehlenPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;
	private IServiceTermin serviceTermin;

	private AscComboBox serviceTerminTypCombobox;
	/**
	 * The list model that supplies the combo box choices; it is filled from getData when
	 * synchronize is called.
	 */
	private SynchronizedListComboBoxModel<ServiceTerminTyp> comoboxModel;

	/**
	 * Create the panel.
	 * @param parentWindow
	 * @param moduleInterface
	 * @param launcherInterface
	 */
	public ServiceTerminTypAuswaehlenPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setLayout(new TableLayout(new double[][] {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED } }));

		add(getServiceTerminTypCombobox(), "0,0");

		setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... mas) {
		super.setEMPSModulAbbildId(id, mas);
		getServiceTerminTypCombobox().setEMPSModulAbbildId(id, mas);
	}

	private AscComboBox getServiceTerminTypCombobox() {
		if(serviceTerminTypCombobox == null) {
			// The combo box uses the form's RRM handler and the shared model, which is created
			// here on first use if needed.
			serviceTerminTypCombobox = new AscComboBox(super.getRRMHandler(), getComboboxModel());
			// With a prototype display value, Swing sizes the box from this sample text instead of
			// measuring every entry.
			serviceTerminTypCombobox.setPrototypeDisplayValue("irgendein Text");
			serviceTerminTypCombobox.setCaption(TranslatorTexteMsm.TYP(true));
			// The box allows typing with auto-completion against the model entries.
			serviceTerminTypCombobox.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			serviceTerminTypCombobox.addCommitListener(new ComboBoxCommitListener() {

				@Override
				public void valueCommited(AscComboBox comboBox) {
					if(serviceTermin != null) {
						// Writes only while an object is bound and the selection differs from the
						// stored type. Choosing the leading null entry stores null as the type.
						if(!ObjectUtils.equals(comboBox.getSelectedItem(), serviceTermin.getServiceTerminTypEnum())) {
							serviceTermin.setServiceTerminTypEnum((ServiceTerminTyp)comboBox.getSelectedItem());
						}
					}
				}
			});
		}
		return serviceTerminTypCombobox;
	}

	private SynchronizedListComboBoxModel<ServiceTerminTyp> getComboboxModel() {
		if(comoboxModel == null) {
			// getData rebuilds the list on each synchronize: null first, then all ServiceTerminTyp
			// values in declaration order. With n constants the list has n + 1 entries, and the
			// null entry lets "no type" be selected.
			comoboxModel = new SynchronizedListComboBoxModel<ServiceTerminTyp>() {
				@Override
				protected List<ServiceTerminTyp> getData() {
					ArrayList<ServiceTerminTyp> serviceTerminTypEnums = new ArrayList<ServiceTerminTyp>();
					serviceTerminTypEnums.add(null);
					serviceTerminTypEnums.addAll(Arrays.asList(ServiceTerminTyp.values()));
					return serviceTerminTypEnums;
				}
			};
		}
		return comoboxModel;
	}

	private void setServiceTerminTyp(ServiceTerminTyp serviceTerminTyp) {
		getServiceTerminTypCombobox().setSelectedItem(serviceTerminTyp);
	}

	public void setObject(IAbstractPersistentEMPSObject o) {
		if(!(o instanceof IServiceTermin)) {
			serviceTermin = null;
			setServiceTerminTyp(null);
			setEnabled(false);
			return;
		}
		serviceTermin = (IServiceTermin) o;
		serviceTermin.addEMPSObjectListener(this);

		// The model is synchronized before the stored type is selected, so the entry to select is
		// present in the list.
		getComboboxModel().synchronize();
		setServiceTerminTyp(serviceTermin.getServiceTerminTypEnum());
		setEnabled(true);
	}

	public void removeAllEMPSObjectListener() {
		if(serviceTermin != null) serviceTermin.removeEMPSObjectListener(this);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object value) {
		// An event arriving while nothing is bound is ignored.
		if(serviceTermin != null && serviceTermin.equals(theObject)) {
			if("service_termin_typ".equals(attributeName)) {
				setServiceTerminTyp(serviceTermin.getServiceTerminTypEnum());
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getServiceTerminTypCombobox().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getServiceTerminTypCombobox().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getServiceTerminTypCombobox().hasValue();
	}

	@Override
	public void setEnabled(boolean b) {
		// The combo box is switched explicitly, because the container's state is not passed on to
		// its child.
		getServiceTerminTypCombobox().setEnabled(b);
		super.setEnabled(b);
	}
}
