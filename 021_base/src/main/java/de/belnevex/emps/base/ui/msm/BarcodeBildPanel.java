/*
 * Form panel that shows a Code 128 barcode for the IBdeErfassungsobjekt passed to setObject,
 * inside a one-cell TableLayout. setObject discards the previous barcode component, stores the
 * object and adds a freshly built component centered in the cell; any other object type just
 * disables the panel. getImageComponent builds the barcode component lazily from the stored
 * object, so the field barcode works as a cache that setObject resets.
 */
package de.belnevex.emps.base.ui.msm;

import de.belnevex.base.ui.TimerDialog;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FileUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import net.sourceforge.barbecue.Barcode;
import net.sourceforge.barbecue.BarcodeException;
import net.sourceforge.barbecue.BarcodeFactory;

public class BarcodeBildPanel extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	private final Border defaultBorder;
	private String captionTranslated;

	private JComponent barcode;
	private IBdeErfassungsobjekt bdeErfassungsobjekt;

	private TableLayout tableLayout;

	public BarcodeBildPanel(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		// The line border is set before defaultBorder is read, so the stored default is this light
		// gray one-pixel border and setCaptionTranslated can wrap it.
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY, 1));
		this.defaultBorder = getBorder();
		initLayout();
		// The panel starts disabled, with no barcode shown.
		setObject(null);
	}

	public Border getDefaultBorder() {
		return defaultBorder;
	}

	public String getCaptionTranslated() {
		return captionTranslated;
	}

	public void setCaptionTranslated(String captionTranslated) {
		this.captionTranslated = captionTranslated;
		// A null or empty caption falls back to the plain default border; any other text draws a
		// CaptionBorder outside it.
		if (getCaptionTranslated() != null && !getCaptionTranslated().isEmpty()) {
			setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(getCaptionTranslated()), getDefaultBorder()));
		} else {
			setBorder(getDefaultBorder());
		}
	}

	private void initLayout() {
		this.setLayout(getTableLayout());
	}

	private TableLayout getTableLayout() {
		if (tableLayout == null) {
			tableLayout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.FILL } });
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
		}

		return tableLayout;
	}

	private JComponent getImageComponent() {
		if (barcode == null) {
			barcode = new JMABPanel(getRRMHandler(), new BorderLayout());

			// With no stored object the panel stays empty. A BarcodeException from a string that
			// cannot be encoded is only printed, which also leaves the panel empty.
			if (bdeErfassungsobjekt != null) {
				try {
					Barcode createCode128 = BarcodeFactory.createCode128(bdeErfassungsobjekt.getBarcodeString());
					barcode.add(createCode128, BorderLayout.CENTER);
				} catch (BarcodeException e) {
					e.printStackTrace();
				}
			}
			// Doppelklick speichert das Barcodebild im Temp-Ordner
			barcode.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					if (e.getClickCount() == 2) {

						getLauncherInterface().getTempFile("temp.txt");
						// The file is named after the barcode string plus ".jpg", lives in the
						// launcher's temp folder and holds the bytes from getBarcodeBild.
						File byteArrayToFile = FileUtils.ByteArrayToFile(bdeErfassungsobjekt.getBarcodeBild(), getLauncherInterface().getTempOrdnerPfad() + File.separator + bdeErfassungsobjekt.getBarcodeString() + ".jpg");
						if (byteArrayToFile.exists()) {
							// The success message closes itself after 1500 ms.
							TimerDialog.show(getParentWindow(), translate("Der Barcode wurde gespeichert: \n " +byteArrayToFile.getAbsolutePath()), 1500L);
						} else {
							TimerDialog.show(getParentWindow(), translate("Der Barcode konnte nicht gespeichert werden."));
						}
					}
				}
			});
		}
		return barcode;
	}

	private void setImageComponent() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getImageComponent();
			}
		});
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// getImageComponent builds a component if none is cached, so enabling or disabling never
		// works on a null barcode.
		getImageComponent().setEnabled(enabled);
	}

	@Override
	public void removeAllEMPSObjectListener() {
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {

		if (barcode != null) {
			// The old component has to leave the panel before barcode is cleared, otherwise
			// getImageComponent would return a new, different instance.
			remove(getImageComponent());
		}
		barcode = null;
		if (!(object instanceof IBdeErfassungsobjekt)) {
			setEnabled(false);
			return;
		}
		this.bdeErfassungsobjekt = (IBdeErfassungsobjekt) object;

		// "0,0,c,c" places the component in the single cell, centered both ways.
		add(getImageComponent(), "0,0,c,c");
		setEnabled(true);
	}

}
