/*
 * Shows a person's picture at 124 by 160 pixels, with an upload button, a delete button and a
 * checkbox that releases the picture. setPerson moves the object listener to the new person and
 * starts a SwingWorker that decides in the background whether the stored bytes may be shown. The
 * worker decodes them or falls back to a silhouette, and returns image and tooltip through
 * ReturnValues. attributeChanged and objectDeleted re-run setPerson, so the panel follows changes
 * on the shown person. The control row from getSteuerPanel is built apart from the image, and the
 * caller places it.
 */
package de.belnevex.emps.orga.panel;

import de.belnevex.base.multilingual.Translator;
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
import de.belnevex.images.ui.MeisGraphic;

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
	 * Counts setPerson calls; each worker keeps its own number and done() compares it with this
	 * field, which is volatile so the comparison reads the latest value.
	 */
	private volatile int ladeAufruf;

	public PanelPersonBild(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher, boolean editierbar, boolean zeigeCheckFreigeben) {
		super(launcher);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.editierbar = editierbar;
		this.zeigeCheckFreigeben = zeigeCheckFreigeben;
		translator = launcher.getTranslator();
		graphic = launcher.getGraphic();
		// Matches the size the loaded picture is scaled to in doInBackground.
		setPreferredSize(new Dimension(124, 160));
		setLayout(new BorderLayout());
		// With BorderLayout and no constraint, the image component fills the center; the control
		// row is not added here.
		add(getImageComponent());
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);

		// Calling the getters creates the children lazily, so all four receive the id even when
		// getSteuerPanel leaves some of them out.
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
			buttonDelete.setEnabled(false);
			
			// Clears the bytes and the release flag on the person and unchecks the box; the image
			// and button states are only refreshed by a later setPerson run.
			buttonDelete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {							
					person.setPrivatePic(null);
					person.setPrivatePicfree(false);
					getCheckFreigeben().setValue(false);
				}
			});
		}
		return buttonDelete;
	}

	public void setPerson(final Person person) {

		if (this.person != null) {
			this.person.removeEMPSObjectListener(this);
		}

		this.person = person;

		// The listener is registered here, right after the old one is removed, so attribute changes
		// on the current person rebuild the picture through attributeChanged.
		if (person != null) {
			person.addEMPSObjectListener(this);
		}

		// Taken before the worker starts, so the worker's done() can tell whether a newer call has
		// replaced it.
		final int aufruf = ++ladeAufruf;
			
		// The image is decoded off the event thread; done() then applies the result and the button
		// and checkbox state on the event thread. Several workers can be running at once, because
		// every attribute change on the person starts a new one; only the newest one applies its
		// result.
		new SwingWorker<ReturnValues, Void>(){

			@Override
			protected ReturnValues doInBackground() throws Exception {

				// A null result is never read, because done() takes its null-person branch for the
				// same captured person and skips get().
				if (person == null) {
					return null;
				}

				Image picture = null;
				String tooltip = null;

				// Outer gate: admin, viewing oneself, a stored and released picture, or one of the
				// three named modules.
				if ((launcher.getRechteUser().getIsAdmin() != null && launcher.getRechteUser().getIsAdmin()) 
						|| (person.getPrivatePic() != null && person.getPrivatePicfree()) 
						|| launcher.getRechteUser().equals(person)
						|| "PSM".equals(moduleInterface.getModuleName())
						|| "BWM".equals(moduleInterface.getModuleName())
						|| "REM".equals(moduleInterface.getModuleName())) {
					// Inner gate: for a viewer who is neither admin nor this person, the bytes are
					// decoded only if the viewer's own picture is released and the person has
					// bytes. In one of the three modules this holds even when the person's picture
					// is not released.
					if ( ((launcher.getRechteUser().getIsAdmin() != null && launcher.getRechteUser().getIsAdmin()) 
							|| launcher.getRechteUser().equals(person)
							|| (((Person) launcher.getRechteUser()).getPrivatePicfree() && person.getPrivatePic() != null))
							)
					     {

						InputStream is = null;
						if (person.getPrivatePic() != null) {
							is = new ByteArrayInputStream(person.getPrivatePic());
							if (is != null) {
								try {
									// ImageIO.read returns null when no reader recognizes the
									// bytes, which sends this case to the silhouette below as
									// well.
									picture = ImageIO.read(is);
								} catch (IOException e) {
									log.error("Caught Exception", e);
								}
							}
						}
					}
				}

				if (picture == null) {
					// Das Bild ist dann nicht sichtbar, wenn das eigene nicht freigegeben ist
					// und das des anderen freigegeben ist. In diesem Fall, einfach nur einen Silhouette
					// anzeigen
					if (person.getSalutation().getIsMale()) {
						picture = graphic.getPictures().getSilhouetteMan().getImage();
					} else {
						picture = graphic.getPictures().getSilhouetteWoman().getImage();
					}
					
					// The three tooltip checks run in order and the last match wins. With no bytes
					// the text is "not present"; with bytes that are not released it is "not
					// released"; only released but hidden bytes keep the message set here.
					if (!((Person) launcher.getRechteUser()).getPrivatePicfree() 
							|| person.getPrivatePic() == null) {
						tooltip = translator.translate("Das Bild ist vorhanden und freigegeben, aber nicht sichtbar, weil Ihr eigenes"
								+ " Bild nicht freigegeben ist.");
					}

					if (!person.getPrivatePicfree()) {
						tooltip = translator.translate("Das Bild ist vorhanden, aber nicht freigegeben.");
					}
					
					if (person.getPrivatePic() == null) {
						tooltip = translator.translate("Das Bild ist nicht vorhanden.");
					}
				}

				// Runs for both the decoded picture and the silhouette, so the component always
				// gets a 124 by 160 image.
				picture = picture.getScaledInstance(124, 160, Image.SCALE_SMOOTH);
				
				return new ReturnValues(picture, tooltip);
			}
			
			protected void done() {
				if (aufruf != ladeAufruf) {
					return;
				}
				// Cleared first, so if get() fails below no tooltip from an earlier person stays
				// visible.
				imageComponent.setToolTipText(null);

				if (person != null) {
					getButtonAdd().setPerson(person);
					// The delete button and checkbox follow whether bytes exist, not whether the
					// viewer may see them.
					if (person.getPrivatePic() != null) {
						getButtonDelete().setEnabled(true);
						getCheckFreigeben().setEnabled(true);
						getCheckFreigeben().setValue(person.getPrivatePicfree());
					} else {
						getCheckFreigeben().setEnabled(false);
						getCheckFreigeben().setValue(false);
						getButtonDelete().setEnabled(false);
					}
					
					try {
						ReturnValues returnValues = get();
						imageComponent.setImage(returnValues.picture);
						imageComponent.setToolTipText(returnValues.tooltip);
					} catch (InterruptedException e) {
						log.error("Caught Exception", e);
					} catch (ExecutionException e) {
						log.error("Caught Exception", e);
					}
				} else {
					// Without a person, both controls are disabled and a male silhouette is shown
					// with no tooltip.
					getCheckFreigeben().setEnabled(false);
					getCheckFreigeben().setValue(false);
					getButtonDelete().setEnabled(false);
					Image picture = graphic.getPictures().getSilhouetteMan().getImage();
					imageComponent.setImage(picture);
				}
			};
			
		}.execute();
	}

	/**
	 * Carries the worker's result from the background thread to done(); a null tooltip means none
	 * is shown.
	 */
	class ReturnValues{
		private final Image picture;
		private final String tooltip;
		
		public ReturnValues(Image picture, String tooltip) {
			this.picture = picture;
			this.tooltip = tooltip;
		}
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject.equals(person)) {
			// Re-running with the same person removes and re-adds this listener and starts a fresh
			// worker, so each attribute change reloads the picture.
			setPerson(person);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject.equals(person)) {
			// Passing null detaches the listener and lets done() reset the controls and show the
			// default silhouette.
			setPerson(null);
		}
	}


	public JxCheckBox getCheckFreigeben() {
		if (checkFreigeben == null) {
			checkFreigeben = new JxCheckBox(launcher, translator);
			checkFreigeben.setText(translator.translate("Bild freigeben"));
			checkFreigeben.addChangeListener(new JxCheckBox.ChangeListener() {

				@Override
				public void change(Boolean value) {
					// Writes the box's current value straight to the shown person's release flag.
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
			// Two 23-pixel columns for the buttons and a preferred-width column for the checkbox,
			// all in one 23-pixel row.
			double[][] size = new double[][] {
					new double[]{23,23,JxTableLayout.PREFERRED},
					new double[]{23}
			};
			
			steuerPanel = new JPanel(new JxTableLayout(size));
			// Both flags are final, so the panel is built once with a fixed set of controls; a
			// read-only panel stays empty.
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
