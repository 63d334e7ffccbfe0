/*
 * Shows one picture with a button that opens an upload dialog and a button that clears the picture
 * after a yes/no confirmation. The current picture is held as a JxImageIcon in the field bild.
 * Both setBild overloads replace it and then refresh the ImageComponent, which shows a silhouette
 * picture whenever no picture is set. Registered BildUploadListeners are notified only when the
 * upload dialog returns a picture. Clearing through the delete button updates the display but
 * notifies no listener.
 */
package de.belnevex.emps.msm.old.view.base.basis;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.tab.ImageComponent;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.presenter.dialog.BildHochladenDialog;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.swing.JOptionPane;

/**
 *
 * Zeigt ein ausgew&auml;hltes Bild in dem Panel an
 */
public class BildPanel extends JMABPanel implements MsmInterface {

	private static final long serialVersionUID = 1925319085932766912L;

	/**
	 * Context used for lookups and handed to the upload dialog. A null value fails in the
	 * constructor, which reads its launcher first.
	 */
	private final MsmInterface msmInterface;

	private JMABLabel label;
	private ImageComponent imageComponent;
	private JMABButtonLesendGleichKeinRecht addButton;
	private JMABButtonLesendGleichKeinRecht deleteButton;
	/**
	 * The current picture, or null when none is set. Only the setBild overloads change it.
	 */
	private JxImageIcon bild;
	/**
	 * Created on first use. Because it is a plain ArrayList, adding a listener twice notifies it
	 * twice, and remove takes out only one occurrence.
	 */
	private List<BildUploadListener> bildUploadListeners;

	public BildPanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		initLayout();
		// Runs after the layout exists, so the image component shows the placeholder from the
		// start. The cast is needed because a bare null would match both the Image and the byte[]
		// overload.
		setBild((Image) null);
	}

	private void initLayout() {
		this.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.FILL } }));

		JMABPanel panel = new JMABPanel(getLauncher());
		// The inner panel has a fill column for the image and a 23-pixel button column. Its rows
		// are two 23-pixel button rows, a 3-pixel gap and a fill row, and the image spans all four
		// rows.
		panel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL, 23 }, { 23, 23, 3, JxTableLayout.FILL } }));
		panel.add(getImageComponent(), "0,0,0,3");
		panel.add(getAddButton(), "1,0");
		panel.add(getDeleteButton(), "1,1");

		// Decided once, when the layout is built. Without label text the inner panel takes both
		// rows; with text the label sits in the top row and the inner panel below it.
		if (getLabel().getText() == null) {
			this.add(panel, "0,0,0,1");
		} else {
			this.add(getLabel(), "0,0");
			this.add(panel, "0,1");
		}
	}

	public JMABLabel getLabel() {
		if (label == null) {
			label = new JMABLabel(getLauncher());
		}
		return label;
	}

	private JxImageIcon getBildAsIcon() {
		return bild;
	}

	/**
	 * Returns null when no picture is set, which the upload dialog receives as the current
	 * picture.
	 */
	public Image getBildAsImage() {
		if (getBildAsIcon() != null) {
			return getBildAsIcon().getImage();
		}
		return null;
	}

	/**
	 * Returns the icon's bytes, or null when no picture is set.
	 */
	public byte[] getBildAsByteArray() {
		if (getBildAsIcon() != null) {
			return getBildAsIcon().getByte();
		}
		return null;
	}

	public void setBild(Image bild) {
		if (bild != null) {

			this.bild = new JxImageIcon(bild);

		} else {
			this.bild = null;
		}
		setImageComponent();
	}

	/**
	 * Mirrors the Image overload. A null array clears the picture and brings back the placeholder.
	 */
	public void setBild(byte[] stream) {
		if (stream != null) {
			bild = new JxImageIcon(stream);
		} else {
			bild = null;
		}
		setImageComponent();
	}

	private ImageComponent getImageComponent() {
		if (imageComponent == null) {
			imageComponent = new ImageComponent(getLauncher(), getLauncher().getTranslator());
			imageComponent.setPreferredSize(new Dimension(124, 160));
		}
		return imageComponent;
	}

	private void setImageComponent() {
		if (getBildAsIcon() != null) {
			// Any non-null icon is shown as is. When bild is null, the launcher's silhouette
			// picture is shown instead.
			getImageComponent().setImage(getBildAsIcon().getImage());
		} else {
			getImageComponent().setImage(getLauncher().getGraphic().getPictures().getSilhouetteMan().getImage());
		}
	}

	public JMABButtonLesendGleichKeinRecht getAddButton() {
		if (addButton == null) {
			addButton = new JMABButtonLesendGleichKeinRecht(getLauncher(), getLauncher().getGraphic()
			        .getIconsForNavigation().getTextEditor());
			addButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The dialog is given the current picture, which may be null. A null result
					// from getBild leaves both the picture and the listeners untouched.
					BildHochladenDialog dialog = new BildHochladenDialog(msmInterface, getBildAsImage());
					if (dialog.getBild() != null) {
						setBild(dialog.getBild());
						// Notification follows setBild, so listeners receive the new, non-null
						// icon.
						fireBildChanged();
					}
				}
			});
		}
		return addButton;
	}

	public JMABButtonLesendGleichKeinRecht getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JMABButtonLesendGleichKeinRecht(getLauncher(), getLauncher().getGraphic()
			        .getIconsForNavigation().getDelete());
			deleteButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int ret = UiUtils.showMessageDialog(
					        getModuleInterface().getFrame(),
					        String.format(getLauncher().getTranslator().translate("Soll das Bild gelöscht werden? ")),
					        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, getLauncher().getTranslator());
					// Only a YES answer clears the picture. NO or closing the dialog keeps it.
					if (ret == JOptionPane.YES_OPTION) {
						setBild((Image) null);
					}

				}
			});
		}
		return deleteButton;
	}

	private List<BildUploadListener> getBildUploadListener() {
		if (bildUploadListeners == null) {
			bildUploadListeners = new ArrayList<BildUploadListener>();
		}
		return bildUploadListeners;
	}

	public void addBildUploadListener(BildUploadListener listener) {
		getBildUploadListener().add(listener);
	}

	public void removeBildUploadListener(BildUploadListener listener) {
		getBildUploadListener().remove(listener);
	}

	public void removeAllBildUploadListener() {
		getBildUploadListener().clear();
	}

	private void fireBildChanged() {
		// The loop runs over the live list, so a listener must not add or remove listeners from
		// inside bildUploaded, or the ArrayList iterator throws.
		for (BildUploadListener l : getBildUploadListener()) {
			l.bildUploaded(getBildAsIcon());
		}
	}

	/**
	 * Callback for a newly uploaded picture. It receives the icon that is held in the panel after
	 * the change.
	 */
	public interface BildUploadListener extends EventListener {

		void bildUploaded(JxImageIcon icon);

	}

	@Override
	public Translator getTranslator() {
		return getLauncher().getTranslator();
	}

	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}


}
