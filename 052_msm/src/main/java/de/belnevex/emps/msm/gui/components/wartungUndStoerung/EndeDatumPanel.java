/*
 * Binds the end date of an IServiceTermin to a single-date picker panel captioned ENDET_AM.
 * setObject detaches from the old object, registers on the new one and shows its getEnde value.
 * Each date the picker reports is written through setEnde when it differs from the stored one.
 * attributeChanged copies later "ende" changes back into the picker. The constructor binds null,
 * so the picker starts read-only.
 */
package de.belnevex.emps.msm.gui.components.wartungUndStoerung;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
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

public class EndeDatumPanel
		extends AbstractDefaultForm
		implements EMPSObjectListener, IPflichtFeld
{
	private static final long serialVersionUID = 1L;

	private IServiceTermin serviceTermin;

	private AscSingleDatePanel endeTextField;

	public EndeDatumPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);

		final TableLayout myLayout = new TableLayout(new double[][] { { TableLayout.FILL },
																	  { TableLayout.PREFERRED }
		});

		myLayout.setVGap(3);
		myLayout.setHGap(3);
		this.setLayout(myLayout);
		this.add(getEndeTextField(), "0, 0");
		this.setObject(null);
	}


	@Override
	public void setEMPSModulAbbildId(final String abbildId, final ModulabbildArgs... args)
	{
		super.setEMPSModulAbbildId(abbildId, args);
		getEndeTextField().setEMPSModulAbbildId(abbildId, args);
	}


	/**
	 * Created on first access with the launcher's colors and this form's graphic; the date
	 * listener is attached only then, so it exists once.
	 */
	private AscSingleDatePanel getEndeTextField()
	{
		if (endeTextField == null)
		{
			endeTextField = new AscSingleDatePanel(getLauncherInterface(), TranslatorTexteMsm.getTranslator(), getGraphic(),
					getLauncherInterface().getColors());

			endeTextField.setCaption(TranslatorTexteMsm.ENDET_AM(true));

			// The listener receives the picked DateUtil directly and acts on every date event,
			// with no separate commit step.
			endeTextField.addSingleDateListener(event -> {
                final DateUtil uncommitted = event;

                // A reported date equal to the stored one causes no setEnde call, so only real
                // changes reach the object.
                if (!ObjectUtils.equals(uncommitted, serviceTermin.getEnde()))
                {
                    serviceTermin.setEnde(uncommitted);
                }
            });
		}

		return endeTextField;
	}

	public void setEndeOfObject(final DateUtil ende)
	{
		getEndeTextField().setDate(ende);
	}


	@Override
	public void setObject(final IAbstractPersistentEMPSObject theObject)
	{
		// For any non-IServiceTermin, null included, the picker only becomes read-only; the prior
		// binding and its listener registration remain.
		if (!(theObject instanceof IServiceTermin))
		{
			setEnabled(false);
			return;
		}

		// Detaches first, while serviceTermin still names the old object, since
		// removeAllEMPSObjectListener acts on the current field.
		removeAllEMPSObjectListener();
		serviceTermin = (IServiceTermin) theObject;
		// Stays registered until removeAllEMPSObjectListener is called or another object is
		// bound.
		serviceTermin.addEMPSObjectListener(this);
		setEndeOfObject(serviceTermin.getEnde());
		this.setEnabled(true);
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
		if (serviceTermin != null)
		{
			serviceTermin.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object attributeObject)
	{
		// Filters to the "ende" attribute of the bound object; all other notifications are
		// ignored.
		if (theObject instanceof IServiceTermin
				  && ((IServiceTermin) theObject).equals(serviceTermin)
				  && "ende".equals(attribute))
		{
			setEndeOfObject(((IServiceTermin)theObject).getEnde());
		}
	}


	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
	}


	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
	}


	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld)
	{
		getEndeTextField().setIsPflichtFeld(isPflichtFeld);
	}


	@Override
	public boolean getIsPflichtFeld()
	{
		return getEndeTextField().getIsPflichtFeld();
	}


	@Override
	public boolean hasValue()
	{
		return getEndeTextField().hasValue();
	}

	@Override
	public void setEnabled(final boolean enabled)
	{
		// The picker is switched with setEditable, then the panel's enabled state is set.
		getEndeTextField().setEditable(enabled);

		super.setEnabled(enabled);
	}
}
