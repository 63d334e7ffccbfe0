/*
 * Binds one duration text field to the time available beforehand of a service appointment and
 * keeps both sides in step. setObject attaches the panel to an IServiceTermin, registers it as a
 * listener and loads the stored value into the field; for any other object it clears the field and
 * disables the panel. Commits in the field write absolute minutes back to the appointment, and
 * attributeChanged reloads the field when that attribute changes elsewhere. Mandatory-field
 * checks, the value test and editability are all delegated to the text field.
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

/**
 * Ein Panel mit einem Textfeld, in dem man die vorher verfügbare Zeit
 * eines Servicetermins angeben kann.
 */
public class VorherVerfuegbareZeitPanel extends AbstractDefaultForm implements 
EMPSObjectListener,
IPflichtFeld {
	private static final long serialVersionUID = 1L;
	/**
	 * The appointment currently shown, or null after setObject received something that is not an
	 * IServiceTermin; while null, commits are not written anywhere.
	 */
	private IServiceTermin serviceTermin;
	private AscTextField<Duration> vorherVerfuegbareZeitTextField;

	public VorherVerfuegbareZeitPanel(Window owner, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(owner, moduleInterface, launcherInterface);

		// One column filling the width and one row at preferred height, holding only the text
		// field at cell "0,0".
		TableLayout tableLayout = new TableLayout(new double[][] {{TableLayout.FILL},
				                                                  {TableLayout.PREFERRED}});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		
		this.setLayout(tableLayout);
		
		this.add(getVorherVerfuegbareZeitTextField(), "0,0");
		// The panel starts empty and disabled until setObject receives a real appointment.
		this.setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(String modulAbbildId,
			ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(modulAbbildId, args);
		// Passes the same module image id and arguments on to the text field, so the field is
		// configured like the panel.
		this.getVorherVerfuegbareZeitTextField().setEMPSModulAbbildId(modulAbbildId, args);
	}
	
	/**
	 * Creates the field and its commit listener lazily on first call; the constructor, setEnabled
	 * and the Pflichtfeld methods all go through this getter, so only one field and one listener
	 * exist.
	 */
	private AscTextField<Duration> getVorherVerfuegbareZeitTextField() {
		if (vorherVerfuegbareZeitTextField == null) {
			vorherVerfuegbareZeitTextField = new TextFieldBuilderDuration(getLauncherInterface(), TranslatorTexteMsm.getTranslator())
					.caption(TranslatorTexteMsm.VORHER_VERFUEGBARE_ZEIT(true))
					.get();
			
			vorherVerfuegbareZeitTextField.setColumns(COLUMNS_FOR_TEXTFIELD);

			vorherVerfuegbareZeitTextField.addCommitListener(new CommitListener<Duration>() {
				@Override
				public void valueCommited(AscTextField<Duration> textfield) {
					Duration value = textfield.getValue();
					
					// An emptied field is reset to zero duration instead of staying blank, and
					// nothing is written to the appointment in this branch.
					if (value == null) {
						value = Duration.ZERO_DURATION;
						vorherVerfuegbareZeitTextField.setValue(value);
					} else {
						if (serviceTermin != null && !ObjectUtils.equals(value, Long.valueOf(serviceTermin.getVorherVerfuegbareZeit()))) {
							// Writes the committed duration as absolute minutes, the long that
							// setObject and attributeChanged later wrap in new Duration when
							// reading it back.
							serviceTermin.setVorherVerfuegbareZeit(value.getMinutenAbsolut());
						}
					}
					
					
				}
			});
			
		}
		return vorherVerfuegbareZeitTextField;
	}

	public void setVorherVerfuegbareZeit(Duration vorherVerfuegbareZeit) {
		getVorherVerfuegbareZeitTextField().setValue(vorherVerfuegbareZeit);
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (!(object instanceof IServiceTermin)) {
			this.serviceTermin = null;
			setVorherVerfuegbareZeit(null);
			setEnabled(false);
		} else {
			this.serviceTermin = (IServiceTermin)object;
			// Registering here lets attributeChanged refresh the field;
			// removeAllEMPSObjectListener undoes this only for the appointment currently held.
			this.serviceTermin.addEMPSObjectListener(this);
			setVorherVerfuegbareZeit(new Duration(serviceTermin.getVorherVerfuegbareZeit()));
			setEnabled(true);
		}
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Does nothing when no appointment is set.
		if (serviceTermin != null)
			serviceTermin.removeEMPSObjectListener(this);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object value) {
		// Events from other objects are ignored; only the bound appointment with attribute
		// "vorher_verfuegbare_zeit" reloads the field from the stored value.
		if (theObject instanceof IServiceTermin && ((IServiceTermin)theObject).equals(serviceTermin)) {
			if ("vorher_verfuegbare_zeit".equals(attribute)) {
				setVorherVerfuegbareZeit(new Duration(serviceTermin.getVorherVerfuegbareZeit()));
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Nichts
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Nichts
	}

	@Override
	public void setIsPflichtFeld(boolean pruefen) {
		getVorherVerfuegbareZeitTextField().setIsPflichtFeld(pruefen);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getVorherVerfuegbareZeitTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getVorherVerfuegbareZeitTextField().hasValue();
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Switches the field's editability together with the panel state, so setObject locks the
		// field whenever there is no appointment.
		getVorherVerfuegbareZeitTextField().setEditable(enabled);
		super.setEnabled(enabled);
	}
}
