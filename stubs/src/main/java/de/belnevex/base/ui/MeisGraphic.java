// Replacement for the maker's UI library class de.belnevex.base.ui.MeisGraphic (not available): the graphic set of the client, icons by name from the folders of the icon groups (image/icons/<group>/<name>), with a blank placeholder where an image file is missing.
package de.belnevex.base.ui;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.filechooser.FileSystemView;

public class MeisGraphic implements de.belnevex.images.ui.MeisGraphic {
	private static final String IMAGE_PATH = "de/belnevex/base/ui/image/icons/";
	/** The folders of the icon groups below IMAGE_PATH. */
	private static final String[] GROUPS = { "navigation", "anything", "persons", "projects", "location", "skm", "editor", "workFlow" };
	private static final String[] EXTENSIONS = { ".png", ".gif", ".jpg" };

	/** The icons of the last graphic set created, by lower case name; unknown names get a placeholder. */
	private static volatile IconMap icons;

	private final ClassLoader loader;
	private final IconMap iconMap;
	private final IconsNavigation iconsNavigation = new IconsNavigation(this);
	private final IconsAnything iconsAnything = new IconsAnything(this);
	private final IconsPerson iconsPerson = new IconsPerson(this);
	private final IconsProject iconsProject = new IconsProject(this);
	private final IconsPaam iconsPaam = new IconsPaam(this);
	private final IconsLocation iconsLocation = new IconsLocation(this);
	private final IconsSKM iconsSKM = new IconsSKM(this);
	private final IconsEditor iconsEditor = new IconsEditor(this);
	private final IconsWerkzeugbau iconsWerkzeugbau = new IconsWerkzeugbau(this);
	private final IconsDokumentenmanagement iconsDokumentenmanagement = new IconsDokumentenmanagement(this);
	private final IconsBerichtswesen iconsBerichtswesen = new IconsBerichtswesen(this);
	private final IconsWorkFlow iconsWorkFlow = new IconsWorkFlow(this);
	private final IconsFlag iconsFlag = new IconsFlag(this);
	private final IconsFormeleditor iconsFormeleditor = new IconsFormeleditor(this);
	private final Pictures pictures = new Pictures(this);
	private final GraphicsDialog graphicsDialog = new GraphicsDialog(this);

	private final class IconMap extends HashMap<String, JxImageIcon> {
		private static final long serialVersionUID = 1L;

		@Override
		public synchronized JxImageIcon get(Object key) {
			if (key == null) {
				return new JxImageIcon();
			}
			return computeIfAbsent(key.toString().toLowerCase(), MeisGraphic.this::load);
		}
	}

	protected MeisGraphic(ClassLoader loader) {
		this.loader = loader;
		this.iconMap = new IconMap();
	}

	/**
	 * The graphic set; its images come from the given icons jar, else from the class path.
	 */
	public static MeisGraphic createGraphic(File iconsJar) {
		ClassLoader loader = MeisGraphic.class.getClassLoader();
		if (iconsJar != null && iconsJar.exists()) {
			try {
				loader = new URLClassLoader(new URL[] { iconsJar.toURI().toURL() }, loader);
			} catch (MalformedURLException e) {
				throw new IllegalArgumentException(iconsJar.toString(), e);
			}
		}
		MeisGraphic graphic = new MeisGraphic(loader);
		icons = graphic.iconMap;
		JxImageIcon.overlaySource = graphic;
		return graphic;
	}

	public static HashMap<String, JxImageIcon> getIcons() {
		if (icons == null) {
			createGraphic(null);
		}
		return icons;
	}

	private JxImageIcon load(String name) {
		for (String group : GROUPS) {
			for (String ext : EXTENSIONS) {
				URL url = loader.getResource(IMAGE_PATH + group + "/" + name + ext);
				if (url != null) {
					return new JxImageIcon(url);
				}
			}
		}
		return new JxImageIcon();
	}

	/** The icon of that name (any case); a blank placeholder where no image file has that name. */
	@Override
	public JxImageIcon getIconByName(String name) {
		return iconMap.get(name);
	}

	@Override
	public JxImageIcon getLogo() {
		return getIconByName("logo");
	}

	/** The icon the system shows for files with the given extension. */
	@Override
	public Icon getSystemIcon(String dateiEndung) {
		try {
			File file = File.createTempFile("icon", "." + dateiEndung);
			try {
				return FileSystemView.getFileSystemView().getSystemIcon(file);
			} finally {
				file.delete();
			}
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public IconsNavigation getIconsForNavigation() {
		return iconsNavigation;
	}

	@Override
	public IconsAnything getIconsForAnything() {
		return iconsAnything;
	}

	@Override
	public IconsPerson getIconsForPerson() {
		return iconsPerson;
	}

	@Override
	public IconsProject getIconsForProject() {
		return iconsProject;
	}

	@Override
	public IconsPaam getIconsForPaam() {
		return iconsPaam;
	}

	@Override
	public IconsLocation getIconsForLocation() {
		return iconsLocation;
	}

	@Override
	public IconsSKM getIconsForSKM() {
		return iconsSKM;
	}

	@Override
	public IconsEditor getIconsForEditor() {
		return iconsEditor;
	}

	@Override
	public IconsWerkzeugbau getIconsForWerkzeugbau() {
		return iconsWerkzeugbau;
	}

	@Override
	public IconsDokumentenmanagement getIconsForDokumentenmanagement() {
		return iconsDokumentenmanagement;
	}

	@Override
	public IconsBerichtswesen getIconsForBerichtswesen() {
		return iconsBerichtswesen;
	}

	@Override
	public IconsWorkFlow getGraphicsWorkFlow() {
		return iconsWorkFlow;
	}

	@Override
	public IconsFlag getIconsForFlag() {
		return iconsFlag;
	}

	public IconsFormeleditor getIconsForFormeleditor() {
		return iconsFormeleditor;
	}

	@Override
	public Pictures getPictures() {
		return pictures;
	}

	@Override
	public GraphicsDialog getGraphicsDialog() {
		return graphicsDialog;
	}
}
