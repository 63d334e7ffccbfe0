/*
 * Shows a person's private picture, or a gender silhouette with an explanatory tooltip, and offers
 * controls to upload, delete and release it. setPerson() starts a SwingWorker that decides
 * visibility and decodes and scales the image off the event thread. Its done() step then updates
 * the image and the button and checkbox states. A load counter lets only the latest request apply
 * its result. Change and delete notifications for the shown person re-run setPerson(). The
 * controls are built lazily and placed only by getSteuerPanel(), so the panel itself holds just
 * the image.
 */
package de.belnevex.emps.orga.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.tab.ImageComponent;
import de.belnevex.emps.orga.ui.JxBildUploadButton;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelPersonBild extends JMABPanel implements EMPSObjectListener {
	private static final Logger log = LoggerFactory.getLogger(PanelPersonBild.class);

	private final Translator translator;
	private final LauncherInterface launcher;
	private final Window parentWindow;
	private JMABButton buttonDelete;
	private final MeisGraphic graphic;
	private Person person;
	private JxCheckBox checkFreigeben;
	private JxBildUploadButton buttonAdd;
	private ImageComponent imageComponent;
	private final ModuleInterface moduleInterface;
	private JPanel steuerPanel;
	private final boolean editierbar;
	private final boolean zeigeCheckFreigeben;
	/**
	 * Incremented by each setPerson(); a worker captures its own value and applies its result only
	 * if no newer load started meanwhile.
	 */
	private int ladeZaehler;

	/**
	 * Carries the scaled image and the tooltip from the background step to done().
	 */
	class ReturnValues {
		private final Image picture;
		private final String tooltip;
		public ReturnValues(Image picture, String tooltip) {
			this.picture = picture;
			this.tooltip = tooltip;
		}
	}

		public PanelPersonBild(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher, boolean editierbar, boolean zeigeCheckFreigeben) {
		super(launcher);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.editierbar = editierbar;
		this.zeigeCheckFreigeben = zeigeCheckFreigeben;

		this.translator = launcher.getTranslator();
		graphic = launcher.getGraphic();

		// 124 by 160 matches both the image component's preferred size and the scaling target
		// below.
		setPreferredSize(new Dimension(124,160));
		setLayout(new BorderLayout());
		// Only the picture is added here; the upload, delete and release controls appear wherever
		// the caller places getSteuerPanel().
		add(getImageComponent());
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getImageComponent().setEMPSModulAbbildId(id, args);
		getButtonAdd().setEMPSModulAbbildId(id, args);
		getButtonDelete().setEMPSModulAbbildId(id, args);
		getCheckFreigeben().setEMPSModulAbbildId(id, args);
	}

	private JMABButton getButtonDelete() {
		if (buttonDelete == null) {
			buttonDelete = new JMABButtonLesendGleichKeinRecht(launcher);
			buttonDelete.setIcon(graphic.getIconsForNavigation().getDelete());
			buttonDelete.setToolTipText(translator.translate("Bild löschen"));
			// Starts disabled; done() enables it only for a person who actually has a picture.
			buttonDelete.setEnabled(false);
			buttonDelete.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent event) {
					// Removing the picture also withdraws its release, and the checkbox is
					// unticked to match.
					person.setPrivatePic(null);
					person.setPrivatePicfree(false);
					getCheckFreigeben().setValue(false);
				}
			});
		}

		return buttonDelete;
	}

	public void setPerson(Person person) {
		// The listener is detached from the previous person only when a different person is set;
		// re-setting the same person keeps it.
		if (this.person != null && this.person != person) {
			this.person.removeEMPSObjectListener(this);
		}

		this.person = person;
		// Inside the worker, person refers to this parameter, so a load keeps working on the
		// person it was started for even if the field changes later.
		final int ladung = ++ladeZaehler;

		// doInBackground runs off the event thread and must not touch components; done runs on the
		// event thread and does all UI updates.
		new SwingWorker<ReturnValues, Void>() {
			@Override
			protected ReturnValues doInBackground() throws Exception {
				// A null result is never read: done() takes its own branch for a null person and
				// skips get().
				if (person == null) {
					return null;
				}

				// Example: a non-admin viewing someone else's released picture in module PSM
				// passes the first group, but sees it only if their own picture is released as
				// well.
				Image picture = null;
				String tooltip = null;

				// the picture is shown only if the viewer may see it and the viewer's own picture situation allows it
				if (  (
						(launcher.getRechteUser().getIsAdmin() != null && launcher.getRechteUser().getIsAdmin())	|| (person.getPrivatePic() != null && person.getPrivatePicfree()) || launcher.getRechteUser().equals(person) ||
						"PSM".equals(moduleInterface.getModuleName()) ||
						"BWM".equals(moduleInterface.getModuleName()) ||
						"REM".equals(moduleInterface.getModuleName()) ) 		&&
						( (launcher.getRechteUser().getIsAdmin() != null && launcher.getRechteUser().getIsAdmin()) || launcher.getRechteUser().equals(person) || ((Person) launcher.getRechteUser()).getPrivatePicfree() && (person.getPrivatePic() != null) )
					) {

					InputStream is = null;

					if (person.getPrivatePic() != null) {
						is = new ByteArrayInputStream(person.getPrivatePic());
						if (is != null) {
							try {
								picture = ImageIO.read(is);
							} catch (IOException e) {
								log.error("Caught Exception", e);
							}
						}
					}
				}

				// Reached when access was denied or decoding yielded nothing; the silhouette is
				// chosen from the salutation's gender flag.
				if (picture == null) {
					if (person.getSalutation().getIsMale()) {
						picture = graphic.getPictures().getSilhouetteMan().getImage();
					} else {
						picture = graphic.getPictures().getSilhouetteWoman().getImage();
					}

					// The tooltips are assigned in order of increasing priority: a missing picture
					// overrides not released, which overrides the viewer's own release.
					if (  (!(((Person) launcher.getRechteUser()).getPrivatePicfree() && (person.getPrivatePic() != null))) ) {
						tooltip = translator.translate("Das Bild ist vorhanden und freigegeben, aber nicht sichtbar, weil Ihr eigenes Bild nicht freigegeben ist.");
					}

					if (!person.getPrivatePicfree()) {
						tooltip = translator.translate("Das Bild ist vorhanden, aber nicht freigegeben.");
					}

					if (person.getPrivatePic() == null) {
						tooltip = translator.translate("Das Bild ist nicht vorhanden.");
					}
				}

				// Scaled to exactly the panel size here, on the worker thread, so the event thread
				// only swaps the finished image.
				picture = picture.getScaledInstance(124, 160, Image.SCALE_SMOOTH);

				return new ReturnValues(picture, tooltip);
			};

			@Override
			protected void done() {
				// A newer setPerson() has started since this one, so this result is discarded to
				// avoid showing an older person.
				if (ladung != ladeZaehler) {
					return;
				}
				// Cleared first so that a failed get() below leaves no tooltip from the previous
				// person.
				imageComponent.setToolTipText(null);

				if (person != null){
					getButtonAdd().setPerson(person);
					// Delete and release controls are usable only while a picture exists; the
					// checkbox mirrors the stored release flag.
					if (person.getPrivatePic() != null) {
						getButtonDelete().setEnabled(true);
						getCheckFreigeben().setEnabled(true);
						getCheckFreigeben().setValue(person.getPrivatePicfree());
					}
					else {
						getCheckFreigeben().setEnabled(false);
						getCheckFreigeben().setValue(false);
						getButtonDelete().setEnabled(false);
					}
					try {
						// On failure the button and checkbox states above stay applied while the
						// image keeps its previous content.
						ReturnValues returnValues = get();
						imageComponent.setImage(returnValues.picture);
						imageComponent.setToolTipText(returnValues.tooltip);
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					} catch (ExecutionException e) {
						log.error("Caught Exception", e);
					}
				} else {
					// With no person, controls are disabled and the male silhouette is shown
					// without a tooltip.
					getCheckFreigeben().setEnabled(false);
					getCheckFreigeben().setValue(false);
					getButtonDelete().setEnabled(false);
					Image picture = null;

					picture = graphic.getPictures().getSilhouetteMan().getImage();

					imageComponent.setImage(picture);
				}
			};
		}.execute();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Any attribute change of the displayed person triggers a complete reload, including the
		// picture decoding.
		if (theObject.equals(person)) {
			setPerson(person);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// A deleted person is replaced by the empty state, which shows the default silhouette.
		if (theObject.equals(person)) {
			setPerson(null);
		}
	}
	public JxCheckBox getCheckFreigeben() {
		if (checkFreigeben == null) {
			checkFreigeben = new JxCheckBox(launcher, translator);
			checkFreigeben.setText(translator.translate("Bild freigeben"));
			checkFreigeben.addChangeListener(new de.belnevex.emps.base.ui.JxCheckBox.ChangeListener() {
				@Override
				public void change(Boolean value) {
					// Writes the box's current value straight to the displayed person, so it
					// depends on setPerson() having supplied one.
					person.setPrivatePicfree(checkFreigeben.getValue());
				}
			});
		}
		return checkFreigeben;
	}

	private JxBildUploadButton getButtonAdd() {
		if (buttonAdd == null) {
			buttonAdd = new JxBildUploadButton(launcher, moduleInterface);
		}
		return buttonAdd;
	}

	/**
	 * Created once; its background is copied from the panel at the time of first creation.
	 */
	private ImageComponent getImageComponent() {
		if (imageComponent == null) {
			imageComponent = new ImageComponent(launcher, translator);
			imageComponent.setPreferredSize(new Dimension(124, 160));
			imageComponent.setBackground(getBackground());
		}
		return imageComponent;
	}

	public JPanel getSteuerPanel() {
		if (steuerPanel == null) {
			// Two fixed 23-pixel cells for the two buttons and a preferred-width cell for the
			// checkbox, all in a single 23-pixel row.
			double[][] size = new double[][]{
					{23, 23, JxTableLayout.PREFERRED}, // Columns; -2.0 = preferred size
					{23} // Rows
			};
			steuerPanel = new JPanel(new JxTableLayout(size));

			// Non-editable panels get an empty control strip; the checkbox is additionally gated
			// by zeigeCheckFreigeben.
			if (editierbar) {
				steuerPanel.add(getButtonAdd(), "0,0");
				steuerPanel.add(getButtonDelete(), "1,0");
				if (zeigeCheckFreigeben) {
					steuerPanel.add(getCheckFreigeben(), "2,0");
				}
			}
		}
		return steuerPanel;
	}
}
