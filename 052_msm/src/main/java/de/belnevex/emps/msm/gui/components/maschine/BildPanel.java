/*
 * Shows the picture of a machine object bound by setObject, with one button to upload a new
 * picture and one to delete it. The current picture is held as a JxImageIcon, and both setBild
 * overloads feed into updateBild. When the icon has changed, updateBild writes its bytes, or null,
 * to the bound machine and schedules a display refresh. Changes the machine reports for its bild
 * attribute come back in through attributeChanged. Without a picture, a silhouette image is shown,
 * and an object that is not an IWerkzeugmaschine only disables the panel.
 */
package de.belnevex.emps.msm.gui.components.maschine;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.tab.ImageComponent;
import de.belnevex.emps.msm.gui.dialoge.BildHochladenDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.IWerkzeugmaschine;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventListener;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class BildPanel extends AbstractDefaultForm implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private ImageComponent imageComponent;

	private JMABButtonLesendGleichKeinRecht addButton;
	private JMABButtonLesendGleichKeinRecht deleteButton;

	/**
	 * Current picture; null means none, and the silhouette is shown instead.
	 */
	private JxImageIcon bild;

	/**
	 * Field initializers run after the superclass constructor, so this captures whatever border
	 * the superclass installed; captions are layered around it.
	 */
	private final Border defaultBorder = getBorder();
	private String captionTranslated;

	/**
	 * Bound machine; while it is null, picture changes only affect the display.
	 */
	private IWerkzeugmaschine werkzeugmaschine;

	public BildPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		initLayout();
		setBild((Image) null);
		setObject(null);
	}

	public Border getDefaultBorder() {
		return defaultBorder;
	}

	public String getCaptionTranslated() {
		return captionTranslated;
	}

	/**
	 * A non-empty caption wraps a CaptionBorder around the default border; null or empty restores
	 * the default border alone.
	 */
	public void setCaptionTranslated(String captionTranslated) {
		this.captionTranslated = captionTranslated;
		if (getCaptionTranslated() != null && !getCaptionTranslated().isEmpty()) {
			setBorder(
					BorderFactory.createCompoundBorder(
							new CaptionBorder(getCaptionTranslated()),
							getDefaultBorder()
					)	
			);
		} else {
			setBorder(getDefaultBorder());
		}
	}

	private void initLayout() {
		// Column 0 is 128 wide and column 1 is 23; the rows are 23, 23 and 112. The image spans
		// column 0 over all three rows, so with 3px gaps it is 128 by 23+3+23+3+112 = 164, while
		// the two buttons stack in column 1.
		final TableLayout tableLayout = new TableLayout(new double[][] { { 128, 23 } ,{ 23, 23 , 112 } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(getImageComponent(), "0,0,0,2");
		add(getAddButton(), "1,0");
		add(getDeleteButton(), "1,1");
	}

	private JxImageIcon getBildAsIcon() {
		return bild;
	}

	public Image getBildAsImage() {
		if (getBildAsIcon() != null) {
			return getBildAsIcon().getImage();
		}
		return null;
	}

	public byte[] getBildAsByteArray() {
		if (getBildAsIcon() != null) {
			return getBildAsIcon().getByte();
		}
		return null;
	}

	/**
	 * Acts only when the new image differs from the held icon by ObjectUtils.equals; otherwise
	 * nothing is written or redrawn.
	 */
	public void setBild(Image bild) {
		JxImageIcon oldBild = this.bild;

		if (!ObjectUtils.equals(this.bild, bild)) {
			this.bild = null;

			if (bild != null) {
				this.bild = new JxImageIcon(bild);
			}

			updateBild(oldBild, this.bild);
		}
	}

	/**
	 * Unlike the Image overload, this always builds a new icon from the bytes before updateBild
	 * compares old and new; a null array clears the picture.
	 */
	public void setBild(byte[] stream) {
		final JxImageIcon oldBild = bild;
		bild = null;

		if (stream != null) {
			bild = new JxImageIcon(stream);
		}

		updateBild(oldBild, bild);
	}

	/**
	 * Writes through to the machine only when one is bound; once the icons differ, the display is
	 * refreshed either way.
	 */
	private void updateBild(JxImageIcon oldBild, JxImageIcon newBild) {
		if (!ObjectUtils.equals(oldBild, newBild)) {
			if (werkzeugmaschine != null) {
				if (newBild != null) {
					werkzeugmaschine.setBild(newBild.getByte());
				} else {
					werkzeugmaschine.setBild(null);
				}
			}

			setImageComponent();
		}
	}

	private ImageComponent getImageComponent() {
		if (imageComponent == null) {
			imageComponent = new ImageComponent(getLauncherInterface(), getTranslator());
		}
		return imageComponent;
	}

	private void setImageComponent() {
		// Runs on the Swing event thread and reads the picture when it runs, not when it was
		// scheduled, so the most recently set value is the one shown.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (getBildAsIcon() != null) {
					getImageComponent().setImage(getBildAsIcon().getImage());
				} else {
					getImageComponent().setImage(getGraphic().getPictures().getSilhouetteMan().getImage());
				}
			}
		});
	}

	public JMABButtonLesendGleichKeinRecht getAddButton() {
		if (addButton == null) {
			addButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getLauncherInterface().getGraphic().getIconsForEditor().getIEditorBildEinfuegen().getIconEdit());
			addButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The dialog starts with the current image; a null result from it leaves the
					// picture unchanged.
					final BildHochladenDialog dialog = new BildHochladenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), getBildAsImage());
					if (dialog.getBild() != null) {
						setBild(dialog.getBild());
					}
				}
			});
		}
		return addButton;
	}

	public JMABButtonLesendGleichKeinRecht getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JMABButtonLesendGleichKeinRecht(getLauncherInterface(), getLauncherInterface().getGraphic().getIconsForEditor().getIEditorBildEinfuegen().getIconDelete());
			deleteButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Asks for confirmation; only a YES answer clears the picture, and any other
					// return value keeps it.
					int ret = UiUtils.showMessageDialog(
							getModuleInterface().getFrame(), 
							String.format(
									translate("Soll das Bild gelöscht werden? ")), 
							JOptionPane.YES_NO_OPTION, 
							JOptionPane.QUESTION_MESSAGE, 
							getTranslator());
					if (ret == JOptionPane.YES_OPTION) {
						setBild((Image) null);
					}					
				}
			});
		}
		return deleteButton;
	}

	public interface BildUploadListener extends EventListener {
		void bildUploaded(final JxImageIcon bild);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// The enabled state is applied explicitly to both buttons and to the image component.
		super.setEnabled(enabled);
		getAddButton().setEnabled(enabled);
		getDeleteButton().setEnabled(enabled);
		getImageComponent().setEnabled(enabled);
	}

	public void setObject(IAbstractPersistentEMPSObject object) {
		// A null or non-machine object disables the panel and returns early; a machine bound
		// earlier, if any, stays bound and its picture stays shown.
		if (!(object instanceof IWerkzeugmaschine)) {
			setEnabled(false);
			return;
		}

		werkzeugmaschine = (IWerkzeugmaschine) object;
		// Registers for attribute events so that picture changes made elsewhere reach
		// attributeChanged; removeAllEMPSObjectListener detaches only from the machine currently
		// held.
		werkzeugmaschine.addEMPSObjectListener(this);

		setBild(werkzeugmaschine.getBild());

		setEnabled(true);
	}

	public void removeAllEMPSObjectListener() {
		if (werkzeugmaschine != null) {
			werkzeugmaschine.removeEMPSObjectListener(this);
		}
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Reacts only to the bild attribute of the bound machine, reloading the picture from it
		// through setBild(byte[]).
		if (werkzeugmaschine.equals(theObject) && "bild".equals(attribute)) {
			setBild(werkzeugmaschine.getBild());
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

}
