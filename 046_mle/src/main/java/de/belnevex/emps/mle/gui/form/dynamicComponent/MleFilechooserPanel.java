/*
 * Form field for picking an Excel template file (xls, xlsx, xlsm) through a browse widget with a
 * text field. A change event from the widget makes the listener write the selected file to the
 * bound object through the category with a constraint check. On failure it reloads; on success it
 * marks a file as chosen. The isDateiGewaehlt flag decides whether getValue returns the selected
 * file or null, and update sets it from whether the stored attribute is non-null. setObject first
 * adjusts the widget for template objects, then binds the object.
 */
package de.belnevex.emps.mle.gui.form.dynamicComponent;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.DurchsuchenButtonMitTextfeld;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterExcelVorlage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MleFilechooserPanel extends AbstractDynamicComponent {
	private static final long serialVersionUID = 1L;

	private final Window parentWindow;
	private final LauncherInterface launcherInterface;

	private DurchsuchenButtonMitTextfeld durchsuchenButtonMitTextfeld;
	private final MleFilechooserChangeListener mleFilechooserListener;

	/**
	 * True when the stored attribute is non-null, or when the user's last choice passed the check.
	 */
	private boolean isDateiGewaehlt = false;

	private class MleFilechooserChangeListener implements ChangeListener {
		private final Window parentWindow;

		public MleFilechooserChangeListener(Window parentWindow) {
			this.parentWindow = parentWindow;
		}

		@Override
		public void stateChanged(ChangeEvent e) {
			// The constraint check uses the window passed to the constructor as its dialog parent.
			boolean isUniqueCheckOk = getCategory().setAttributeValueOfObjectWithConstraintCheck(parentWindow, getAttribute(), getObject(), getDurchsuchenButtonMitTextfeld().getSelectedFile());

			if(!isUniqueCheckOk) { // nur wenn der Eindeutigkeits-Check gescheitert ist
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						update(getObject());
					}
				});
			} else {
				// The flag is set only on success, so a rejected file leaves getValue's result to
				// the deferred update.
				isDateiGewaehlt = true;
			}
		}
	}

	public MleFilechooserPanel(Window parentWindow, LauncherInterface launcherInterface, AbstractCategory<? extends PersistentEMPSObject> category,
			String attribute) {
		super(launcherInterface, launcherInterface.getTranslator(), launcherInterface.getGraphic(), category, attribute);

		this.parentWindow = parentWindow;
		this.launcherInterface = launcherInterface;

		// Must be built before the constructor calls getDurchsuchenButtonMitTextfeld, because that
		// call registers this listener on the new widget; done later, a null listener would be
		// registered.
		mleFilechooserListener = new MleFilechooserChangeListener(this.parentWindow);

		// Das Aussehen
		setBorder(BorderFactory.createTitledBorder(super.getName()));
		setLayout(new BorderLayout(0, 0));

		add(getDurchsuchenButtonMitTextfeld(), BorderLayout.CENTER);
	}

	private DurchsuchenButtonMitTextfeld getDurchsuchenButtonMitTextfeld() {
		if(durchsuchenButtonMitTextfeld == null) {
			durchsuchenButtonMitTextfeld = new DurchsuchenButtonMitTextfeld(launcherInterface, null, TranslatorTextePaam.XXX_AUSWAEHLEN(true, TranslatorTextePaam.EXCEL_VORLAGEN(true)),
					Arrays.asList(new String[] { "xls", "xlsx", "xlsm" })); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

			durchsuchenButtonMitTextfeld.addChangeListener(mleFilechooserListener);
			durchsuchenButtonMitTextfeld.setValue(null);
			durchsuchenButtonMitTextfeld.setToolTipText(super.getName(), super.getToolTipText());
		}

		return durchsuchenButtonMitTextfeld;
	}

	@Override
	protected void update(IAbstractPersistentEMPSObject object) {
		// Only ensures the widget exists; the widget's text is left as is, setObject handles it.
		getDurchsuchenButtonMitTextfeld();
		final Object attributeValueOfObject = super.getCategory().getAttributeValueOfObject(super.getAttribute(), object);

		// Only presence matters: an existing stored template gives true, and getValue then returns
		// the widget's selected file.
		if(attributeValueOfObject == null) {
			isDateiGewaehlt = false;
		} else {
			isDateiGewaehlt = true;
		}
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {

		// Only template objects adjust the widget; for any other object, or null, the widget keeps
		// its current content.
		if(object instanceof PaamParameterExcelVorlage) {
			PaamParameterExcelVorlage paamParameterExcelVorlage = (PaamParameterExcelVorlage) object;

			if(paamParameterExcelVorlage.getExcelVorlage() == null) {
				getDurchsuchenButtonMitTextfeld().setValue(null);
			} else {
				// Platzhalterwert, damit eine vorhandene Vorlage als belegt angezeigt wird
				getDurchsuchenButtonMitTextfeld().setValue("dummy"); //$NON-NLS-1$
			}
		}

		// The base binding runs after the widget is set, so update and the listener switch see the
		// new object.
		super.setObject(object);
	}

	@Override
	public Object getValue() {
		// Without a chosen file this returns null even if the widget shows text.
		if(isDateiGewaehlt) {
			return getDurchsuchenButtonMitTextfeld().getSelectedFile();
		}

		return null;
	}

	@Override
	public MabInterface getMabRegisterableComponent() {
		return getDurchsuchenButtonMitTextfeld();
	}

	@Override
	public void checkPflichtfeld() {
		// Mandatory marking is applied only to editable fields; a read-only field keeps its
		// earlier marking.
		if(super.isEditable()) {
			getDurchsuchenButtonMitTextfeld().setIsPflichtFeld(super.getCategory().isAttributePflichtfeldOfObject(super.getAttribute(), super.getObject()));
		}
	}

	@Override
	public void setDefaultValueIfPossible() {
		Object attributeDefaultValue = super.getCategory().getAttributeDefaultValue(super.getAttribute());

		// Only a Color default is used, and it is applied as the widget background.
		if(attributeDefaultValue instanceof Color) {
			getDurchsuchenButtonMitTextfeld().setBackground((Color) attributeDefaultValue);
		}
	}
}
