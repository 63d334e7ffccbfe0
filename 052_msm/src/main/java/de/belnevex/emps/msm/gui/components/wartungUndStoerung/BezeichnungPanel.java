/*
 * Binds the Bezeichnung text of an IServiceTermin to a single text field in both directions.
 * setObject detaches from the previous IServiceTermin, registers this panel as listener on the new
 * one and copies its Bezeichnung into the field. A commit writes the field value back only when it
 * differs, and attributeChanged mirrors later "bezeichnung" changes from the object into the
 * field. Every edit also reaches valueChangedUncommitted through a document listener, before any
 * commit happens. The constructor binds null, so the field starts read-only until an
 * IServiceTermin is set.
 */
package de.belnevex.emps.msm.gui.components.wartungUndStoerung;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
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

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class BezeichnungPanel
		extends AbstractDefaultForm
		implements EMPSObjectListener, IPflichtFeld
{
	private static final long serialVersionUID = 1L;

	private IServiceTermin serviceTermin;

	private AscTextField<String> bezeichnungTextField;

	public BezeichnungPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);

		final TableLayout myLayout = new TableLayout(new double[][] { { TableLayout.FILL },
																	  { TableLayout.PREFERRED }
		});

		myLayout.setVGap(3);
		myLayout.setHGap(3);
		this.setLayout(myLayout);
		this.add(getBezeichnungTextField(), "0, 0");
		this.setObject(null);
	}


	/**
	 * Forwards the id to the text field as well, so both carry the same one.
	 */
	@Override
	public void setEMPSModulAbbildId(final String abbildId, final ModulabbildArgs... args)
	{
		super.setEMPSModulAbbildId(abbildId, args);
		getBezeichnungTextField().setEMPSModulAbbildId(abbildId, args);
	}


	/**
	 * Built lazily; the commit listener and the document listener are each attached once, on first
	 * access.
	 */
	private AscTextField<String> getBezeichnungTextField()
	{
		if (bezeichnungTextField == null)
		{
			bezeichnungTextField = new TextFieldBuilderText(getLauncherInterface(),
					TranslatorTexteMsm.getTranslator())
							.caption(TranslatorTexteMsm.BEZEICHNUNG(true))
							.get();

			bezeichnungTextField.setColumns(COLUMNS_FOR_TEXTFIELD);

			bezeichnungTextField.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(final AscTextField<String> source) {
					// Compares before writing, so committing unchanged text such as "Pumpe" over a
					// stored "Pumpe" causes no setBezeichnung call.
					if (!ObjectUtils.equals(source.getValue(), serviceTermin.getBezeichnung()))
					{
						serviceTermin.setBezeichnung(source.getValue());
					}
				}
			});

			// Fires for each insertion, removal and attribute change in the field's document, so
			// it reports changes while the user types, not only on commit.
			bezeichnungTextField.getDocument().addDocumentListener(new DocumentListener() {

				@Override
				public void removeUpdate(final DocumentEvent e) {
					valueChangedUncommitted();
				}

				@Override
				public void insertUpdate(final DocumentEvent e) {
					valueChangedUncommitted();
				}

				@Override
				public void changedUpdate(final DocumentEvent e) {
					valueChangedUncommitted();
				}
			});

		}

		return bezeichnungTextField;
	}

	/**
	 * Empty here; a subclass that overrides it is told of each uncommitted edit.
	 */
	public void valueChangedUncommitted()
	{
	}

	public void setBezeichnungOfObject(final String bezeichnung)
	{
		getBezeichnungTextField().setValue(bezeichnung);
	}


	@Override
	public void setObject(final IAbstractPersistentEMPSObject theObject)
	{
		// For any other type, null included, the field only becomes read-only; the previously
		// bound IServiceTermin, its listener registration and the shown text stay as they were.
		if (!(theObject instanceof IServiceTermin))
		{
			setEnabled(false);
			return;
		}

		// Must run before serviceTermin is reassigned, because removeAllEMPSObjectListener
		// detaches from whatever the field currently holds.
		removeAllEMPSObjectListener();
		serviceTermin = (IServiceTermin) theObject;
		// Stays registered until another object is bound or removeAllEMPSObjectListener is
		// called while this is still the bound object.
		serviceTermin.addEMPSObjectListener(this);
		setBezeichnungOfObject(serviceTermin.getBezeichnung());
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
		// Only the "bezeichnung" attribute of the bound object updates the field; the value is
		// read from the event's object, which equals the bound one.
		if (theObject instanceof IServiceTermin
				  && ((IServiceTermin) theObject).equals(serviceTermin)
				  && "bezeichnung".equals(attribute))
		{
			setBezeichnungOfObject(((IServiceTermin)theObject).getBezeichnung());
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
		getBezeichnungTextField().setIsPflichtFeld(isPflichtFeld);
	}


	@Override
	public boolean getIsPflichtFeld()
	{
		return getBezeichnungTextField().getIsPflichtFeld();
	}


	@Override
	public boolean hasValue()
	{
		return getBezeichnungTextField().hasValue();
	}

	@Override
	public void setEnabled(final boolean enabled)
	{
		// Made read-only through setEditable, then the panel's own state follows.
		getBezeichnungTextField().setEditable(enabled);

		super.setEnabled(enabled);
	}
}
