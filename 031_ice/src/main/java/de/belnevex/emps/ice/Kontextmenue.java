/*
 * Adds a right-click popup to an icon table that edits the replacement icon (iconNeu) of the
 * selected IconElement. On each right click the mouse listener refills the menu from three lazily
 * created items. The add item loads a small image file as the replacement, the duplicate item
 * reuses the current icon as the replacement, and the delete item clears it. After add or
 * duplicate, updateTable adjusts the rows, and the host Ice module recounts its totals.
 */
package de.belnevex.emps.ice;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.FileChoice;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.JxFile;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.ice.model.TableModelIcons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class Kontextmenue extends JPopupMenu {
	
	private static final String filetyp1 = ".jpg";
	private static final String filetyp2 = ".gif";
	private static final String filetyp3 = ".png";
	/**
	 * Files must be strictly smaller than this, so a file of exactly 50000 bytes is refused.
	 */
	private static final int maxFileSize = 50000; // Bytes
	/**
	 * Height and width limits are inclusive: a 16 x 16 image is accepted, a 17 x 16 image is
	 * refused.
	 */
	private static final int maxPicHeight = 16; // Pixel
	private static final int maxPicWidth = 16; // Pixel
	private final Translator dict;
	private final MeisGraphic graphic;
	private final JxTable table;
	/**
	 * Holds this menu so the anonymous mouse listener can reach it.
	 */
	private final Kontextmenue theMenu;
	private final Ice gui;
	
	private final LauncherInterface launcher; 
	private JMenuItem jBAddPic;
	private JMenuItem jDuplicate;
	private JMenuItem jDelete;
	
	public Kontextmenue(final LauncherInterface launcher, ModuleInterface module, final JxTable table){
		this.launcher = launcher;
		this.gui = (Ice) module;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		theMenu = this;
		this.table = table;
		
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked( MouseEvent e ) {
				// Acts on the row already selected in the table, not on the clicked position; with
				// no selection no menu is shown.
				if( SwingUtilities.isRightMouseButton( e ) ) {		
					if(getSelection() == null) {
						return;
					}
					// The menu is emptied and refilled on every right click; the items themselves
					// are created once and reused.
					theMenu.removeAll();
					theMenu.add(getAdd());
					theMenu.add(getDuplicate());
					theMenu.add(getDelete());
					
						// löschen-Button wird ausgeblendet falls kein Neues Icon gesetzt
					if(getSelection().getIconNeu() != null) {
						getDelete().setVisible(true);
					}else {
						getDelete().setVisible(false);
					}
					theMenu.show( table, e.getX(), e.getY() );
				}
			}
			});
	}
	
	/**
	 * Returns null when no row is selected (index -1); otherwise the element at that row of the
	 * table's model, which must be a TableModelIcons.
	 */
	private IconElement getSelection() {
		if(table.getSelectedRow()<0)
			return null;
		
		TableModelIcons model = (TableModelIcons) table.getModel();
		return model.getIconElement(table.getSelectedRow());
	}
	
	private JMenuItem getAdd() {
		if(jBAddPic == null) {
			Icon icon = graphic.getIconsForNavigation().getAdd();
			jBAddPic = new JMenuItem(dict.translate("Neu/Ändern"), icon);
			jBAddPic.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					IconElement ie = getSelection();
					File file = null;
					String con;
					String currentFiletyp= null;
						
					// The chooser is given only the .png type and pattern, yet the check below
					// also accepts paths typed .jpg or .gif; nothing happens when getPath() is
					// null.
					FileChoice dateiaus = new FileChoice(gui, filetyp3, "*" + filetyp3, 0, dict.translate("Bild laden"), null);
					if(dateiaus.getPath() != null) {
						// With no dot in the path, lastIndexOf gives -1 and the path has no file type.
						int dotIndex = dateiaus.getPath().lastIndexOf(".");
						currentFiletyp = dotIndex < 0 ? "" : dateiaus.getPath().substring(dotIndex);
							// Fehlermeldung bei ungültigem Dateityp
						if(!currentFiletyp.toLowerCase().equals(filetyp1) && !currentFiletyp.toLowerCase().equals(filetyp2) && !currentFiletyp.toLowerCase().equals(filetyp3)) {
							con = dict.translate("<html>Es wurde eine falscher Dateityp ausgewählt.<br>Gültige Dateiformate sind <code>.jpg</code>, <code>.gif</code> und <code>.png</code></html>");
							showMessage(con);
						}else {
							// Reached only for .jpg, .gif or .png in any letter case, e.g. a path
							// ending in IMAGE.PNG.
							file = new File(dateiaus.getPath());
							if(file.length()<maxFileSize) {
								BufferedImage bufferima = JxFile.fileToBufferedImage(file); 
								if(bufferima.getHeight()<=maxPicHeight && bufferima.getWidth()<=maxPicWidth) {
									ImageIcon icon = new ImageIcon(bufferima);
									ie.setIconNeu(icon);
									updateTable(ie);
								}else {
									// The allowed size shown in the message is taken from the
									// element's current icon, not from the limit constants.
									String sizeMessage = String.format(
											dict.translate("<html>Die Bildgröße des neuen Bildes ist %1$s x %2$s Pixel.<br>Die zulässige Bildgröße beträgt %3$s x %4$s Pixel.</html>"),
											bufferima.getWidth(),
											bufferima.getHeight(),
											ie.getIconAktuell().getIconWidth(),
											ie.getIconAktuell().getIconWidth());
									
									showMessage(sizeMessage);
								}
							}else {
								con = dict.translate("Datei zu groß");
								showMessage(con);
							}
						}
					}
				}
				});
		}
		return jBAddPic;
	}
	
	/**
	 * Refreshes the table after an element's replacement icon changed.
	 */
	private void updateTable(IconElement ie) {
		// When tab index 1 is selected, the element is removed from that tab's model, and each
		// remaining row gets the height of the taller of its current and replacement icon plus 4
		// pixels, e.g. 16 and 24 give 28.
		if(gui.getTabbedPane().getSelectedIndex() == 1) {
			TableModelIcons tmi = (TableModelIcons)table.getModel();
			tmi.removeIcon(ie);
			for(int i = 0; i<tmi.getVector().size(); i++) {
				IconElement ic = tmi.getVector().get(i);
				int rowHeight = ic.getIconAktuell().getIconHeight();
				if(ic.getIconNeu() != null && ic.getIconNeu().getIconHeight() > rowHeight) {
					rowHeight = ic.getIconNeu().getIconHeight();
				}
				rowHeight+=4;
				table.setRowHeight(i, rowHeight);
			}
		}
		// Counts are recalculated and the table repainted whichever tab is selected.
		gui.calculateCounts();
		table.repaint();
	}
	
	private JMenuItem getDuplicate() {
		if(jDuplicate == null) {
			jDuplicate = new JMenuItem(dict.translate("Icon duplizieren"), graphic.getIconsForNavigation().getCopy());
			jDuplicate.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					IconElement ie = getSelection();
					// The replacement refers to the same ImageIcon object as the current icon.
					ie.setIconNeu(ie.getIconAktuell());
					updateTable(ie);
				}
			});
		}
		return jDuplicate;
	}
	
	private JMenuItem getDelete(){
		if(jDelete == null) {
			jDelete = new JMenuItem(dict.translate("Löschen"), graphic.getIconsForNavigation().getDelete());
			jDelete.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					IconElement ie = getSelection();
					// Only the counts are recalculated here; updateTable is not called.
					ie.setIconNeu(null);
					gui.calculateCounts();
				}
			});
		}
		return jDelete;
	}
	
	private void showMessage(String text) {
		UiUtils.showMessage(gui.getFrame(), text, dict, graphic, UiUtils.TYPE_FEHLER);
	}
}
