/*
 * Edits the NachherVerfuegbareZeit value of one bound IServiceTermin through a single duration
 * text field. setObject binds the object, registers this panel as its listener and shows the
 * stored value wrapped in a new Duration. A committed entry is written back as getMinutenAbsolut
 * of the duration. attributeChanged refreshes the field when "nachher_verfuegbare_zeit" changes.
 * Anything other than an IServiceTermin unbinds, clears the field and makes it read-only.
 */
package de.belnevex.emps.msm.gui.components.wartungUndStoerung;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderDuration;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.IServiceTermin;

import java.awt.Window;

public class NachherVerfuegbareZeitPanel extends AbstractDefaultForm implements EMPSObjectListener, IPflichtFeld {

	private static final long serialVersionUID = 1L;
	private IServiceTermin serviceTermin;

	private AscTextField<Duration> nachherVerfuegbareZeitTextField;

	/**
	 * Create the panel.
	 * @param parentWindow
	 * @param moduleInterface
	 * @param launcherInterface
	 */
	public NachherVerfuegbareZeitPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		// The layout has one column that fills the width and one row at preferred height, holding
		// only the field at "0,0".
		TableLayout tableLayout = new TableLayout(new double[][]{{TableLayout.FILL},{TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);

		this.add(getNachherVerfuegbareZeitTextField(),"0,0");

		// The panel starts unbound, so the field is empty and not editable.
		setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... mas) {
		super.setEMPSModulAbbildId(id, mas);
		getNachherVerfuegbareZeitTextField().setEMPSModulAbbildId(id, mas);
	}

	private AscTextField<Duration> getNachherVerfuegbareZeitTextField() {
		if(nachherVerfuegbareZeitTextField == null) {
			// The field is built once with a duration builder and a translated caption, and its
			// width comes from COLUMNS_FOR_TEXTFIELD of the form base.
			nachherVerfuegbareZeitTextField = new TextFieldBuilderDuration(getLauncherInterface(), TranslatorTexteMsm.getTranslator())
					.caption(TranslatorTexteMsm.NACHHER_VERFUEGBARE_ZEIT(true))
					.get();
			nachherVerfuegbareZeitTextField.setColumns(COLUMNS_FOR_TEXTFIELD);
			nachherVerfuegbareZeitTextField.addCommitListener(new CommitListener<Duration>() {

				@Override
				public void valueCommited(AscTextField<Duration> sourceInstance) {
					Duration nachherverfuegbareZeit= sourceInstance.getValue();
					// An empty field commits null. The field is then reset to ZERO_DURATION and
					// the method returns, so this commit writes nothing to the object.
					if(nachherverfuegbareZeit == null) {
						nachherverfuegbareZeit = Duration.ZERO_DURATION;
						nachherVerfuegbareZeitTextField.setValue(nachherverfuegbareZeit);
						return;
					}
					if(serviceTermin != null) {
						// Writes only while an object is bound and the committed duration differs
						// from the stored value; the object receives the duration's
						// getMinutenAbsolut.
						if(!ObjectUtils.equals(nachherverfuegbareZeit, serviceTermin.getNachherVerfuegbareZeit())) {
							serviceTermin.setNachherVerfuegbareZeit(nachherverfuegbareZeit.getMinutenAbsolut());
						}
					}
				}
			});
		}

		return nachherVerfuegbareZeitTextField;
	}

	public void setNachherVerfuegbareZeit(Duration nachherVerfuegbareZeit) {
		getNachherVerfuegbareZeitTextField().setValue(nachherVerfuegbareZeit);
	}

	/**
	 * Null or any type other than IServiceTermin unbinds and clears the field with null.
	 */
	public void setObject(IAbstractPersistentEMPSObject theJavaType) {
		if(!(theJavaType instanceof IServiceTermin)) {
			serviceTermin = null;
			setNachherVerfuegbareZeit(null);
			setEnabled(false);
			return;
		}
		serviceTermin = (IServiceTermin) theJavaType;
		serviceTermin.addEMPSObjectListener(this);

		// The stored value is wrapped in a new Duration before it is shown, and the refresh in
		// attributeChanged does the same.
		setNachherVerfuegbareZeit(new Duration(serviceTermin.getNachherVerfuegbareZeit()));
		setEnabled(true);
	}

	public void removeAllEMPSObjectListener() {
		if(serviceTermin != null) serviceTermin.removeEMPSObjectListener(this);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object value) {
		if(theObject instanceof IServiceTermin) {
			IServiceTermin serviceTermin = (IServiceTermin) theObject;

			// Reacts only to the "nachher_verfuegbare_zeit" attribute of an object equal to the
			// bound one.
			if(serviceTermin.equals(this.serviceTermin) && "nachher_verfuegbare_zeit".equals(attributeName)) {
				setNachherVerfuegbareZeit(new Duration(this.serviceTermin.getNachherVerfuegbareZeit()));
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getNachherVerfuegbareZeitTextField().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getNachherVerfuegbareZeitTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getNachherVerfuegbareZeitTextField().hasValue();
	}

	@Override
	public void setEnabled(boolean b) {
		// Uses setEditable rather than setEnabled, so when unbound the field stays enabled but
		// accepts no input.
		getNachherVerfuegbareZeitTextField().setEditable(b);
		super.setEnabled(b);
	}
}
