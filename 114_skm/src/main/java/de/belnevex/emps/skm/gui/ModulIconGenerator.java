/*
 * Shows a window listing module icons and exports each one as a square PNG for every language code
 * found in the configuration folder. Building the center panel fills the shared icon list once,
 * and the export button later walks that same list, so export covers exactly the rows on screen;
 * the constructor builds the panel through init before the window is shown. The south panel holds
 * a cancel button, an export button and a numeric size field whose value, 48 by default, sets the
 * width and height of every written image. Export asks for a target directory, collects language
 * codes from config file names and reports each written file in a progress dialog.
 */
package de.belnevex.emps.skm.gui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxModulIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ParentModalFrame;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.Modulkuerzel;
import de.belnevex.emps.base.ui.dialog.ImportView;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModulIconGenerator extends ParentModalFrame{
	private final static Logger log = LoggerFactory.getLogger(ModulIconGenerator.class);
	private final MeisGraphic graphic;
	private final Translator dict;

	private JPanel panelSouth;
	private JMABButton buttonAbbrechen;
	private JPanel panelCenter;
	private JMABButton jBExport;
	private AscTextField<Long> dimensionTextField;

	private final LauncherInterface launcher;

	/**
	 * Builds and immediately shows the window, so callers only need to construct it, as SKMFrame
	 * does.
	 */
	public ModulIconGenerator(LauncherInterface launcher, SKMFrame frame) {
		super(frame, false);

		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.dict = launcher.getTranslator();

		// Components are added before pack() so the computed size takes in the 200x600 scroll area
		// and the button row.
		init();

		this.setIconImage(this.graphic.getIconsForAnything().getExport().getImage());
		this.setTitle(this.dict.translate("Modulicons"));

		pack();
		this.setLocationRelativeTo(frame);

		this.setVisible(true);
	}

	private void init() {
		final JScrollPane scrollPane = new JScrollPane(getPanelCenter());
		scrollPane.setBorder(BorderFactory.createTitledBorder(this.dict.translate("Modulicons")));
		scrollPane.setPreferredSize(new Dimension(200, 600));
		add(scrollPane, BorderLayout.CENTER);
		add(getPanelSouth(), BorderLayout.SOUTH);
	}

	/**
	 * Filled once in getPanelCenter and read again by exportieren, so the order here is both the
	 * row order on screen and the export order.
	 */
	private final List<JxModulIcon> list = new LinkedList<JxModulIcon>();
	private AscTextField<Long> getDimensionTextField() {
		if(dimensionTextField == null){
			dimensionTextField = new TextFieldBuilderLong(launcher, dict)
			.caption("Width/Height (Default = 48x48)")
			.get();
			// Preset so that an untouched field yields 48; exportieren still falls back to 48 when
			// getValue() returns null.
			dimensionTextField.setText("48");
		}
		return dimensionTextField;
	}

	private JPanel getPanelCenter() {
		if (panelCenter == null) {
			panelCenter = new JPanel();
			panelCenter.setLayout(new BoxLayout(panelCenter, BoxLayout.Y_AXIS));

			Field[] fields;
			final Class moduleClass = Modulkuerzel.class;

			// Five icons built from short codes come first, ahead of those found by reflection.
			list.add(launcher.makeModulIcon((short) 1, "", false));
			list.add(launcher.makeModulIcon((short) 0, "", false));
			list.add(launcher.makeModulIcon((short) 3, "", false));
			list.add(launcher.makeModulIcon((short) 4, "", false));
			list.add(launcher.makeModulIcon((short) 2, "", false));

			// Modulkuerzel-Konstanten der Form MODUL_XX bzw. MODUL_XXX auswerten
			fields = moduleClass.getDeclaredFields();
			// Only constants named MODUL_ plus two or three characters qualify: MODUL_AB (length
			// 8) gives the lookup key AB, while MODUL_ABCD (length 10) is skipped.
			// getDeclaredFields returns fields in no fixed order.
			for( Field field : fields) {
				String name = field.getName();
				if (name.startsWith("MODUL_") && (name.length() == 8 || name.length() == 9)) {
					name = name.replaceFirst("MODUL_", "");
					JxModulIcon icon = launcher.getIconsForModul(name);
					list.add(icon);
				}
			}
			if (list.isEmpty()) {
				JxModulIcon icon = launcher.getIconsForModul("N/A => Keine Icons verfügbar");
				list.add(icon);
			}
			for (JxModulIcon mi : list) {
				String name = mi.getName();
				JLabel jLTmp = new JLabel(name);
				jLTmp.setIcon(mi);
				jLTmp.setBorder(BorderFactory.createLoweredBevelBorder());

				JPanel jPTmp = new JPanel();
				// One column that fills the width and one row of 55 pixels, so every icon row has
				// the same height.
				double[][] size = {
						{ TableLayout.FILL },
						{ 55.0 }
				};


				jPTmp.setLayout(new TableLayout(size));
				jPTmp.add(jLTmp, "0,0");
				panelCenter.add(jPTmp);
			}
		}
		return panelCenter;
	}

	private JPanel getPanelSouth() {
		if (panelSouth == null) {
			buttonAbbrechen = new JMABButton(launcher);
			buttonAbbrechen.setText(this.dict.translate("Abbrechen"));
			buttonAbbrechen.setPreferredSize(new Dimension(100, 21));
			buttonAbbrechen.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					ModulIconGenerator.this.setVisible(false);
					ModulIconGenerator.this.dispose();
				}
			});

			jBExport = new JMABButton(launcher);
			jBExport.setIcon(this.graphic.getIconsForAnything().getExport());
			jBExport.setPreferredSize(new Dimension(30, 21));
			jBExport.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					exportieren();
				}
			});

			panelSouth = new JPanel();
			panelSouth.add(buttonAbbrechen, null);
			panelSouth.add(jBExport, null);
			panelSouth.add(this.getDimensionTextField(), null);
		}
		return panelSouth;
	}

	private void exportieren() {
		// A null directory means the chooser was cancelled, so nothing is exported and no progress
		// dialog opens.
		final File dir = getFileDir();
		if (dir == null) {
			return;
		}
		if (dir.exists()) {
			try {
				dir.createNewFile();
			} catch (IOException ex) {
				log.error("Caught Exception", ex);
			}
		}
		final LinkedList<String> listSprachen = new LinkedList<String>();

		final File file = new File(this.launcher.getConfigOrdnerPfad());
		if (file.isDirectory()) {
			// Each config file named modul_<code>.<ext> contributes its code. For
			// modul_de.properties the first underscore is at index 5, so posStart is 6, the first
			// dot is at 8, and substring(6, 8) gives de.
			for (File child : file.listFiles()) {
				String childName = child.getName();
				if (childName.startsWith("modul_")) {
					log.info("File: {}", childName);
					final int posStart = childName.indexOf("_") + 1;
					final int posEnde = childName.indexOf(".");
					childName = childName.substring(posStart, posEnde);
					listSprachen.add(childName);
				}
			}
		}

		// The progress dialog opens before the loops, and its OK button is enabled only at the
		// end, after every file has been attempted.
		final ImportView importView = new ImportView(this, this.dict);

		importView.setTitle(this.dict.translate("Modulicon-Generierung"));
		importView.setVisible(true);
		importView.addTextAreaText(this.dict.translate("... starte Generierung der Icons\n"));
		if (!dir.exists()) {
			importView.addTextAreaText(this.dict.translate("Verzeichnis nicht gefunden"));
			importView.addTextAreaText(this.dict.translate("\n... Import abgebrochen"));
		} else {
			// Writes one file per language and icon, so 3 languages and 20 icons give 60 PNGs; an
			// IOException for one file is logged and the loops continue.
			for (String spracheIso2 : listSprachen) {
				for (JxModulIcon modulIcon : list) {
					File tmp = null;
					try {
						int dimension = 48; // Default-Dimension für die Icons.
						// The field is read on every iteration. A null value keeps the default of
						// 48, and a value of 64 gives 64x64 images.
						if(getDimensionTextField().getValue() != null){
							dimension = getDimensionTextField().getValue().intValue();
						}
						// Icons without a name are written under their hashCode passed through
						// replaceBadFilenameCharacter, for example de_12345678.png; named icons
						// give de_<name>.png.
						if(modulIcon.getName() == null || modulIcon.getName().isEmpty()){
							tmp = new File(dir.getAbsolutePath()	+ "/" + spracheIso2 + "_" + StringUtils.replaceBadFilenameCharacter(modulIcon.hashCode() + "") + ".png");
						}else{
							tmp = new File(dir.getAbsolutePath()	+ "/" + spracheIso2 + "_" + modulIcon.getName() + ".png");
						}
						tmp.createNewFile();
						// ARGB keeps the icon's transparency, and the source image is scaled to
						// the exact square size before it is drawn at the origin.
						final BufferedImage image = new BufferedImage(dimension, dimension, BufferedImage.TYPE_INT_ARGB);
						Graphics2D graphics = image.createGraphics();
						graphics.drawImage(modulIcon.getImage().getScaledInstance(dimension, dimension, Image.SCALE_DEFAULT), 0, 0, null);

						// ImageIO.write returns false when no writer accepts the format; that flag
						// is shown in the dialog rather than treated as an error.
						final boolean erzeugt = ImageIO.write(image, "png", tmp);
						importView.addTextAreaText(modulIcon.getName() + " erzeugt... " + erzeugt);
					} catch (IOException e) {
						log.error("Caught Exception", e);
					}
				}
			}
		}

		importView.setJBOKEnabled(true);
	}

	/**
	 * Starts in the working directory; returns null if the chooser was cancelled or closed without
	 * a selection.
	 */
	private File getFileDir() {
		final File file = new File(System.getProperty("user.dir"));
		final JFileChooser fc = new JFileChooser(file);
		// Only directories can be selected, and the dialog is opened without a parent window.
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (fc.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) {
			return null;
		}

		return fc.getSelectedFile();
	}
}
