/*
 * Holds an icon name together with its current image and an optional new image. Ice counts
 * elements with a non-null new image as processed and lists the rest in its second tab.
 */
package de.belnevex.emps.ice;

import de.belnevex.base.util.JxFile;
import de.belnevex.emps.server.dataModel.DataServer;

import javax.swing.ImageIcon;

public class IconElement {

	//Services
    DataServer server;
    Class clazz;

    //Instanzvariablen
	private final String name;
	private ImageIcon iconAktuell;
	/**
	 * Null until it is set; setting it back to null returns the element to the second-tab list in
	 * Ice.
	 */
	private ImageIcon iconNeu;

	//Konstruktoren
	public IconElement(String iconName, ImageIcon icon) {
		this.name = iconName;
		iconAktuell = icon;
	}

	//Getter & Setter
	/**
	 * Liefert den Namen des Icons formatiert als HTML zurück.
	 */
	public String getToolTipText() {
		return "<html>" + getName() + "</html>";
	}
	public ImageIcon getIconAktuell() {
		return iconAktuell;
	}
	public ImageIcon getIconNeu() {
		return iconNeu;
	}
	public String getName() {
		return name;
	}
	public String getFilenameIconAktuell() {
		return new JxFile(name).getFilename();
	}
	public void setIconAktuell(ImageIcon icon) {
		iconAktuell = icon;
	}
	public void setIconNeu(ImageIcon icon) {
		iconNeu = icon;
	}

}
