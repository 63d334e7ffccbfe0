/*
 * Binds the Kommentar text of an IServiceTermin to a description editor that fills the whole
 * panel. setObject registers the panel on the object and loads getKommentar into the editor. Every
 * text change the editor reports is written through setKommentar when it differs, and
 * attributeChanged reloads the editor when the object's "kommentar" attribute changes. Binding
 * anything other than an IServiceTermin clears the reference and the text and disables the editor;
 * the constructor does this with null at start.
 */
package de.belnevex.emps.msm.gui.components.wartungUndStoerung;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.IServiceTermin;

import java.awt.Window;

public class KommentarOpenPanel
		extends AbstractDefaultForm
		implements EMPSObjectListener, IPflichtFeld
{
	private static final long serialVersionUID = 1L;

	private IServiceTermin serviceTermin;

	private AdmileoBeschreibungsPanel kommentarPanel;


	public KommentarOpenPanel(final Window parentWindow, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);

		// Both sizes are FILL, so the editor takes all available space. The single-line panels
		// use PREFERRED rows instead.
		final TableLayout myLayout = new TableLayout(new double[][] { { TableLayout.FILL },
																	  { TableLayout.FILL }
		});

		myLayout.setVGap(3);
		myLayout.setHGap(3);
		this.setLayout(myLayout);
		this.add(getKommentarEditorPanel(), "0, 0");
		this.setObject(null);
	}

	@Override
	public void setEMPSModulAbbildId(final String abbildId, final ModulabbildArgs... args)
	{
		super.setEMPSModulAbbildId(abbildId, args);
		getKommentarEditorPanel().setEMPSModulAbbildId(abbildId, args);
	}


	/**
	 * Built once on first access from the form's parent window, module and launcher interfaces;
	 * the editor listener is added only then.
	 */
	private AdmileoBeschreibungsPanel getKommentarEditorPanel()
	{
		if (kommentarPanel == null)
		{
			kommentarPanel = new AdmileoBeschreibungsPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			kommentarPanel.setCaptionTranslated(TranslatorTexteMsm.KOMMENTAR(true));

			kommentarPanel.addBeschreibungsEditorListener(new EditorListener() {
				@Override
				public void textChanged(final String text) {
					// The null check drops edits while nothing is bound. The comparison skips the
					// write when the reported text equals the stored comment, as for text just
					// loaded by setKommentar.
					if (serviceTermin != null && !ObjectUtils.equals(text, serviceTermin.getKommentar()))
					{
						serviceTermin.setKommentar(text);
					}
				}
			});
		}

		return kommentarPanel;
	}


	public void setKommentar(final String kommentar)
	{
		getKommentarEditorPanel().setText(kommentar);
	}


	@Override
	public void setObject(final IAbstractPersistentEMPSObject theObject)
	{
		if (!(theObject instanceof IServiceTermin))
		{
			// The reference is cleared before the editor is emptied, so any text change reported
			// while emptying it is not written to the old object.
			serviceTermin = null;
			setKommentar(null);
			setEnabled(false);

			return;
		}

		// Removal from a previously bound object is not done here. removeAllEMPSObjectListener
		// must be called before rebinding, while serviceTermin still names the old object.
		serviceTermin = (IServiceTermin) theObject;
		serviceTermin.addEMPSObjectListener(this);
		setKommentar(serviceTermin.getKommentar());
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
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object attributeObject) {
		// Reacts only to the "kommentar" attribute of the bound object, and reads the new value
		// from serviceTermin.
		if (theObject instanceof IServiceTermin
				&& ((IServiceTermin) theObject).equals(serviceTermin)
				&& "kommentar".equals(attribute))
		{
			setKommentar(serviceTermin.getKommentar());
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
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		getKommentarEditorPanel().setIsPflichtFeld(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getKommentarEditorPanel().getIsPflichtFeld();
	}

	@Override
	public boolean hasValue() {
		return getKommentarEditorPanel().hasValue();
	}

	@Override
	public void setEnabled(final boolean enabled)
	{
		// The editor is switched with setEnabled, then the panel's own state.
		getKommentarEditorPanel().setEnabled(enabled);

		super.setEnabled(enabled);
	}
}
