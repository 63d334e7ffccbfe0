/*
 * Wizard page for editing a person's photo with a PanelBildEditor bound to a VPerson model. The
 * photo moves from editor to model only when Next is pressed, while model changes to the person or
 * photo fields push the stored photo back into the editor. One listener instance is created lazily
 * and reused, so it can be removed from the old VPerson when the model is replaced.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.PanelBildEditor;
import de.belnevex.emps.base.ui.model.VPerson;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.awt.BorderLayout;
import java.awt.Image;

public class WizardPanelFoto extends AscWizardPanel  {

	private static final long serialVersionUID = 1L;

	/** Der Titel des Panels. */
	public static final String TITEL = (new TranslatableString("Foto", new Object[]{})).getString();

	private PanelBildEditor panelBildEditor;

	private VPerson vPerson;

	private LauncherInterface launcherInterface;

	private IVirtualObjectChangeListener listener;


	private WizardPanelFoto(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}

	public WizardPanelFoto(LauncherInterface launcherInterface, ModuleInterface mi) {
		this(launcherInterface, TITEL);
		this.launcherInterface = launcherInterface;

		panelBildEditor = new PanelBildEditor(launcherInterface);

		setLayout(new BorderLayout());
		add(panelBildEditor, BorderLayout.CENTER);

		setVPerson(new VPerson(launcherInterface));
	}

	public void setVPerson(VPerson vPerson) {
		if (this.vPerson != null) {
			// The same cached listener instance is passed here, so removal matches the one added
			// earlier.
			this.vPerson.removeIVirtualObjectChangeListener(getIVirtualObjectChangeListener());
		}

		// A null argument is replaced by a fresh VPerson, so the field is never null after this
		// method.
		if (vPerson == null) {
			this.vPerson = new VPerson(launcherInterface);
		} else {
			this.vPerson = vPerson;
		}

		this.vPerson.addIVirtualObjectChangeListener(getIVirtualObjectChangeListener());
	}

	private Image getBild() {
		return panelBildEditor.getBild();
	}


	@Override
	public boolean nextButtonTriggered() {
		// The editor's image is stored before the superclass runs, so the model holds it whatever
		// the superclass returns.
		vPerson.setFoto(getBild());
		return super.nextButtonTriggered();
	}


	private IVirtualObjectChangeListener getIVirtualObjectChangeListener() {
		// Created on first use and kept afterwards, so every add and remove sees the identical
		// object.
		if (listener == null) {
			listener = new IVirtualObjectChangeListener() {
				@Override
				public void changed(VirtualObjectFeld feld) {
					// Only changes to the whole person or to the photo reload the editor; all
					// other fields are ignored.
					switch (feld) {
						case VPERSON_PERSON:
						case VPERSON_FOTO:
							panelBildEditor.setImage(vPerson.getFoto());
							break;

						default:
							break;
					}
				}
			};
		}
		return listener;
	}
}
