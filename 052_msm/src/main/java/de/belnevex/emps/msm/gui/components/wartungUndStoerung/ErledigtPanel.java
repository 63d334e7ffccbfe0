/*
 * Binds the erledigt flag of an IServiceTermin to one check box captioned ERLEDIGT_GROSS.
 * setObject registers the panel on the object and sets the box from isErledigt. A change of the
 * box state is written with setErledigt when it differs, and attributeChanged mirrors later
 * "erledigt" changes into the box. The panel has no IPflichtFeld support and toggles the box with
 * setEnabled. The constructor binds null, so the box starts disabled.
 */
package de.belnevex.emps.msm.gui.components.wartungUndStoerung;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.IServiceTermin;

import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ErledigtPanel
		extends AbstractDefaultForm
		implements EMPSObjectListener
{
	private static final long serialVersionUID = 1L;

	private IServiceTermin serviceTermin;

	private JMABCheckBox erledigtChecker;

	public ErledigtPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);

		final TableLayout myLayout = new TableLayout(new double[][] { { TableLayout.FILL },
																	  { TableLayout.PREFERRED }
		});

		myLayout.setVGap(3);
		myLayout.setHGap(3);
		this.setLayout(myLayout);
		this.add(getErledigtChecker(), "0, 0");
		this.setObject(null);
	}


	@Override
	public void setEMPSModulAbbildId(final String abbildId, final ModulabbildArgs... args)
	{
		super.setEMPSModulAbbildId(abbildId, args);
		getErledigtChecker().setEMPSModulAbbildId(abbildId, args);
	}


	/**
	 * Built once on first access with the form's RRM handler; the item listener is attached at
	 * that time.
	 */
	private JMABCheckBox getErledigtChecker()
	{
		if (erledigtChecker == null)
		{
			erledigtChecker = new JMABCheckBox(getRRMHandler(), TranslatorTexteMsm.ERLEDIGT_GROSS(true));

			erledigtChecker.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					// Comparing first means a box state that already matches the object leads to
					// no setErledigt call, for example after setErledigtOfObject(true) on an
					// object whose flag is true.
					if (!ObjectUtils.equals(erledigtChecker.isSelected(), serviceTermin.isErledigt()))
					{
						serviceTermin.setErledigt(erledigtChecker.isSelected());
					}
				}

			});
		}

		return erledigtChecker;
	}

	public void setErledigtOfObject(final boolean erledigt)
	{
		getErledigtChecker().setSelected(erledigt);
	}


	@Override
	public void setObject(final IAbstractPersistentEMPSObject theObject)
	{
		// Any other type, null included, only disables the box; a previous binding is kept.
		if (!(theObject instanceof IServiceTermin))
		{
			setEnabled(false);
			return;
		}

		// Nothing is detached here. removeAllEMPSObjectListener has to run before a new object is
		// bound, while serviceTermin still holds the old one.
		serviceTermin = (IServiceTermin) theObject;
		serviceTermin.addEMPSObjectListener(this);
		setErledigtOfObject(serviceTermin.isErledigt());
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
		// Only the "erledigt" attribute of the bound object changes the box.
		if (theObject instanceof IServiceTermin
				  && ((IServiceTermin) theObject).equals(serviceTermin)
				  && "erledigt".equals(attribute))
		{
			setErledigtOfObject(((IServiceTermin)theObject).isErledigt());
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
	public void setEnabled(final boolean enabled)
	{
		// The check box is switched with setEnabled, then the panel itself.
		getErledigtChecker().setEnabled(enabled);

		super.setEnabled(enabled);
	}
}
