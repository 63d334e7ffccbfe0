/*
 * Lets the user pick an image file as an icon, shows it in a small label, and reports each change
 * to a PaamButtonIconListener. The add button opens a file chooser and checks the chosen file's
 * extension, byte length and pixel size against fixed limits. If every check passes, it stores the
 * file's bytes, shows them and calls bildChanged; if any check fails, it shows a dialog listing
 * all four actual values, with the failing ones in red. The delete button clears the bytes and the
 * icon and reports null. setObject loads bytes from outside without notifying the listener, and
 * getBild returns the current bytes.
 */
package de.belnevex.emps.base.ui.paam;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.FileChoice;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamButtonIcon extends JMABPanel {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(PaamButtonIcon.class);

	/**
	 * Shared by all instances and filled by the first constructor call; holds lower-case
	 * extensions with a leading dot, matched against the chosen file's suffix.
	 */
	private static final List<String> filetypes = new ArrayList<String>();

	private final Translator dict;
	private final Component parent;
	private final PaamButtonIconListener listener;

	/**
	 * Limit on the file length in bytes; the tooltip divides it by 1000, so it appears as 50 KB.
	 */
	private static final int maxFileSize = 50000;
	/**
	 * Compared with the decoded image's width and height; an image exactly at the limit passes.
	 */
	private static final int maxPicWidth = 16;
	private static final int maxPicHeight = 16;

	private final JMABButtonLesendGleichKeinRecht jButtonAdd;
	private final JMABButtonLesendGleichKeinRecht jButtonDel;
	private final JMABLabel jLabel;
	/**
	 * Raw bytes of the current icon, or null when none is set; written by both button handlers and
	 * setObject, read by getBild.
	 */
	private byte[] fileToByte = null;

	public PaamButtonIcon(final RRMHandler rrmHandler, final Translator dic, final Component component, PaamButtonIconListener listener) {
		super(rrmHandler);
		this.dict = dic;
		this.parent = component;
		this.listener = listener;

		jButtonAdd = new JMABButtonLesendGleichKeinRecht(rrmHandler, TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.ICON(true)));
		jButtonAdd.setToolTipText(TranslatorTextePaam.XXX_AENDERN(true, TranslatorTextePaam.ICON(true)));
		jButtonDel = new JMABButtonLesendGleichKeinRecht(rrmHandler, TranslatorTextePaam.XXX_ZURUECKSETZEN(true, TranslatorTextePaam.ICON(true)));
		jButtonDel.setToolTipText(TranslatorTextePaam.XXX_ZURUECKSETZEN(true, TranslatorTextePaam.ICON(true)));
		jLabel = new JMABLabel(rrmHandler);
		jLabel.setBorder(BorderFactory.createEtchedBorder());
		jLabel.setHorizontalAlignment(SwingConstants.CENTER);

		// Columns: a fixed 23-pixel square for the icon label, then the two buttons split the
		// remaining width half and half; one row 23 pixels high.
		double[][] layoutSize = {{23, .5, .5 }, 
				{23 }};
		final TableLayout tableLayout = new TableLayout(layoutSize);
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		setLayout(tableLayout);
		add(jLabel, "0,0");
		add(jButtonAdd, "1,0");
		add(jButtonDel, "2,0");

		// the list is shared by all instances, so it is filled only once
		if (filetypes.isEmpty()) {
			filetypes.add(".jpg");
			filetypes.add(".gif");
			filetypes.add(".png");
			filetypes.add(".bmp");
		}
		setToolTipText(this.dict.translate("<html><b>Icon hochladen</b><br>" +
				"Dateiformat = jpg<br>" +	
				"max. Dateigröße: " + (maxFileSize/1000) + " KB<br>" +
				"max. Breite: " + (maxPicWidth) + " Pixel<br>" +
				" max. Höhe: " + (maxPicHeight) + " Pixel</html>"));

		jButtonAdd.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent event) {
				File file = null;
				String currentFiletyp = null;
				BufferedImage bufferima = null;
				final FileChoice dateiaus = new FileChoice(parent, ".png", "*.png", 0, 
						TranslatorTextePaam.XXX_LADEN(true, TranslatorTextePaam.ICON(true)), null);
				if (dateiaus.getPath() != null) {
					// A path without a dot gives -1 here and is treated as having no file type.
					final int tt = dateiaus.getPath().lastIndexOf(".");
					// For example, "icons/a.PNG" gives ".PNG", which is lower-cased before the
					// list lookup below.
					currentFiletyp = tt < 0 ? "" : dateiaus.getPath().substring(tt);

					String tit = TranslatorTextePaam.XXX_HOCHLADEN(true, TranslatorTextePaam.ICON(true));
					String errorBildgroesseHoehe = "";
					String errorBildgroesseBreite  = "";
					String errorDateigroesse = "";
					String errorDateityp = "";
					String filesTyp = "";
					// Builds ".jpg, .gif, .png, .bmp" for the dialog: each entry gets a ", "
					// prefix, and replaceFirst strips only the leading one.
					for (String s:filetypes) {
						filesTyp=filesTyp+", "+s;
					}
					filesTyp=filesTyp.replaceFirst(", ", "");

					file = new File(dateiaus.getPath());
					bufferima = JxFile.fileToBufferedImage(file);
					// Each failed check stores the actual value wrapped in red HTML; a non-empty
					// string later marks that check as failed.
					if (bufferima.getWidth()>maxPicWidth) errorBildgroesseBreite = "<font color=\"#FF0000\">("+bufferima.getWidth()+")</font>";
					if (bufferima.getHeight()>maxPicHeight) errorBildgroesseHoehe = "<font color=\"#FF0000\">("+bufferima.getHeight()+")</font>";
					if (file.length()>maxFileSize){
						// Size is shown in units of 1024 bytes, so 60000 bytes appears as 58.
						int size = (int) (file.length()/1024);
						errorDateigroesse=("<font color=\"#FF0000\">("+size+")</font>");
					}
					if (!filetypes.contains(currentFiletyp.toLowerCase())) {
						errorDateityp=("<font color=\"#FF0000\">("+currentFiletyp+")</font>");
					}
					// Only a file that passes every check replaces the stored bytes; otherwise the
					// previous icon and bytes stay as they were.
					if (filetypes.contains(currentFiletyp.toLowerCase()) && (file.length()<maxFileSize && bufferima.getHeight()<=maxPicHeight && bufferima.getWidth()<=maxPicWidth)) {
						try {
							// If reading fails, the error is only logged and the listener is not
							// called, so the old state remains.
							fileToByte = JxFile.fileToByte(file);
							jLabel.setIcon(new ImageIcon(fileToByte));
							listener.bildChanged(fileToByte);
						} catch (IOException e) {
							log.error("Caught Exception", e);
						}
					}
					// An untouched error string is empty, so a length above 1 means that check
					// failed.
					if (errorBildgroesseBreite.length()>1 ||  errorBildgroesseHoehe.length()>1 || errorDateigroesse.length()>1 || errorDateityp.length()>1) {
						String message = dict.translate("<html>Bei der Auswahl des Icons sind folgende Werte nicht zulässig<br>" +
								"<font color=\"#FF0000\">rot</font>=Information des hochzuladenen Icons<br><br>" +
								"Dateiformate = %5$s %1$s<br>" +	
								"max. Dateigröße = 50 KB %2$s<br>" +
								"max. Breite = 16 Pixel %3$s<br>" +
								" max. Höhe = 16 Pixel %4$s</html>");

						// Checks that passed still get their actual value, in plain text, so the
						// dialog shows all four values next to their limits.
						if (errorDateityp.length()<2) errorDateityp=(" ("+currentFiletyp+")");
						if (file != null) {
							if (errorDateigroesse.length()<2) {
								int size = (int) (file.length()/1024);
								errorDateigroesse=(" ("+size+")");
							}
							if (bufferima != null) {
								if (errorBildgroesseBreite.length()<2) errorBildgroesseBreite=(" ("+bufferima.getWidth()+")");
								if (errorBildgroesseHoehe.length()<2) errorBildgroesseHoehe=(" ("+bufferima.getHeight()+")");
							}
						}
						// Argument order maps to the placeholders: %1$s type, %2$s size, %3$s
						// width, %4$s height, %5$s the list of allowed types. The template is
						// translated first, so any translation must keep these placeholders.
						message = String.format(message, errorDateityp,errorDateigroesse,errorBildgroesseBreite,errorBildgroesseHoehe,filesTyp);

						showMessage(message, tit);
					}
				}
			}
		});

		jButtonDel.addActionListener(new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Unlike setObject, a reset notifies the listener, passing null.
				fileToByte = null;
				jLabel.setIcon(null);
				listener.bildChanged(fileToByte);
			}
		});
	}

	@Override
	public void setEMPSModulAbbildId(final String empsModulAbbildId, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
		jButtonAdd.setEMPSModulAbbildId(empsModulAbbildId, args);
		jButtonDel.setEMPSModulAbbildId(empsModulAbbildId, args);
		jLabel.setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	public byte[] getBild() {
		return fileToByte;
	}

	/**
	 * Sets the icon without calling the listener. It returns early when ObjectUtils.equals reports
	 * the bytes equal to the current ones, and null clears the icon.
	 */
	public void setObject(final byte[] fileToByte) {
		if(ObjectUtils.equals(fileToByte, this.fileToByte)) {
			return;
		}

		this.fileToByte = fileToByte;
		JxImageIcon imageIcon = null;

		if (this.fileToByte != null){
			imageIcon = new JxImageIcon(this.fileToByte);
		}

		jLabel.setIcon(imageIcon);
	}

	public void setToolTipTextAdd(final String tooltip) {
		((JButton)jButtonAdd).setToolTipText(tooltip);
	}

	public void setToolTipTextDel(final String tooltip) {
		((JButton)jButtonDel).setToolTipText(tooltip);
	}

	private void showMessage(final String text, final String title) {
		JOptionPane.showMessageDialog(parent, text, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public JLabel getLabel() {
		return jLabel;
	}

	public JButton getDelButton() {
		return jButtonDel;
	}

	public JButton getAddButton() {
		return jButtonAdd;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		getAddButton().setEnabled(enabled);
		getDelButton().setEnabled(enabled);
		super.setEnabled(enabled);
	}

}
