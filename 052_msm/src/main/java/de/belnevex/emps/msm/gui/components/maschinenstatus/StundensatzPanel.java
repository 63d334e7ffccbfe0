/*
 * Binds one hourly-rate input field to an IMaschinenstatus and keeps the two in step in both
 * directions. The field is a floating-point text field captioned with STUNDENSATZ. setObject
 * stores the object, registers the panel as its EMPSObjectListener and copies the object's value
 * into the field. A committed edit goes through the commit listener into setStundensatz on the
 * object, and attributeChanged pushes later "stundensatz" changes from the object back into the
 * field. Both paths read the shared maschinenstatus field, and binding a non-IMaschinenstatus
 * clears it so later commits are written nowhere.
 */
package de.belnevex.emps.msm.gui.components.maschinenstatus;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.IMaschinenstatus;

import java.awt.Window;

public class StundensatzPanel
		extends AbstractDefaultForm
		implements EMPSObjectListener, IPflichtFeld
{
	private static final long serialVersionUID = 1L;
	private IMaschinenstatus maschinenstatus;
	private AscTextField<Double> stundensatzTextField;

	/**
	 * The panel is a single-cell grid: one FILL column and one PREFERRED row hold the text field
	 * at cell "0, 0".
	 */
	public StundensatzPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);

		final TableLayout myLayout = new TableLayout(new double[][] { { TableLayout.FILL },
																	  { TableLayout.PREFERRED }
		});

		myLayout.setVGap(3);
		myLayout.setHGap(3);
		this.setLayout(myLayout);
		this.add(getStundensatzTextField(), "0, 0");

	}

	@Override
	public void setEMPSModulAbbildId(final String abbildId, final ModulabbildArgs... args)
	{
		// The same Abbild id and arguments are passed on to the text field, so the field and the
		// panel carry identical ids.
		super.setEMPSModulAbbildId(abbildId, args);
		getStundensatzTextField().setEMPSModulAbbildId(abbildId, args);
	}


	/**
	 * Creates the field lazily on first call, and every other method goes through this getter, so
	 * the commit listener is attached exactly once.
	 */
	private AscTextField<Double> getStundensatzTextField()
	{
		if (stundensatzTextField == null)
		{
			stundensatzTextField = new TextFieldBuilderFloatingPoint(getLauncherInterface(),
					TranslatorTexteMsm.getTranslator())
							.caption(TranslatorTexteMsm.STUNDENSATZ(true))
							.get();
			stundensatzTextField.setColumns(COLUMNS_FOR_TEXTFIELD);

			stundensatzTextField.addCommitListener(new CommitListener<Double>() {

				@Override
				public void valueCommited(final AscTextField<Double> source) 
				{
					Double stundensatz = source.getValue();
					if (stundensatz == null)
					{
						// leere Eingabe wird im Feld auf 0 zurückgesetzt
						stundensatz = (double) 0;
						// The field shows 0 here, and the bound object receives 0 below.
						stundensatzTextField.setValue(stundensatz);
					}
					// Writes only when the value differs: committing 12.5 over a stored 12.5
					// leaves the object untouched, while an empty commit over a stored 12.5 writes
					// 0.0.
					if (maschinenstatus != null && !ObjectUtils.equals(stundensatz, maschinenstatus.getStundensatz()))
					{
						maschinenstatus.setStundensatz(stundensatz);
					}
				}
			});
		}

		return stundensatzTextField;
	}

	public void setStundensatz(Double stundensatz)
	{
		getStundensatzTextField().setValue(stundensatz);
	}

	@Override
	public void setObject(final IAbstractPersistentEMPSObject theObject)
	{
		// Detaches from the previously bound object first, while maschinenstatus still points to
		// it; otherwise the old object would keep notifying this panel.
		removeAllEMPSObjectListener();
		// Any other type, null included, empties the field and makes it read-only.
		if (!(theObject instanceof IMaschinenstatus)) {
			maschinenstatus = null;
			setStundensatz(null);
			setEnabled(false);
			return;
		}

		maschinenstatus = (IMaschinenstatus) theObject;
		// Remains registered on this object until another object is bound or
		// removeAllEMPSObjectListener is called.
		maschinenstatus.addEMPSObjectListener(this);
		setStundensatz(maschinenstatus.getStundensatz());
		setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
		if (maschinenstatus != null)
		{
			maschinenstatus.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute,
			final Object attributeObject)
	{
		// Only the "stundensatz" attribute of the currently bound object updates the field; events
		// about other objects or attributes are ignored.
		if (theObject instanceof IMaschinenstatus
				  && ((IMaschinenstatus)theObject).equals(maschinenstatus)
				  && "stundensatz".equals(attribute)) {

					setStundensatz(maschinenstatus.getStundensatz());
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getStundensatzTextField().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getStundensatzTextField().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getStundensatzTextField().hasValue();
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// The field is toggled through setEditable, not setEnabled, before the panel's own enabled
		// state is set.
		getStundensatzTextField().setEditable(enabled);

		super.setEnabled(enabled);
	}
}
