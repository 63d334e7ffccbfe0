// Replacement for the maker's utility library class de.belnevex.base.util.DateiFormatFilter (not available): a file chooser filter by file extensions.
package de.belnevex.base.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

public class DateiFormatFilter extends FileFilter implements java.io.FileFilter, FilenameFilter {

	private List<String> erlaubteDateiendungen;
	private String beschreibung;
	private final boolean verzeichnisseZeigen;

	/** every file */
	public DateiFormatFilter() {
		this(new ArrayList<>());
	}

	public DateiFormatFilter(List<String> erlaubteDateiendungen) {
		this(erlaubteDateiendungen, null);
	}

	public DateiFormatFilter(List<String> erlaubteDateiendungen, String beschreibung) {
		this(erlaubteDateiendungen, beschreibung, true);
	}

	/** verzeichnisseZeigen: folders are shown too */
	public DateiFormatFilter(List<String> erlaubteDateiendungen, String beschreibung, boolean verzeichnisseZeigen) {
		this.erlaubteDateiendungen = erlaubteDateiendungen;
		this.beschreibung = beschreibung;
		this.verzeichnisseZeigen = verzeichnisseZeigen;
	}

	/** every file, under the given description */
	public DateiFormatFilter(String beschreibung, boolean verzeichnisseZeigen) {
		this(new ArrayList<>(), beschreibung, verzeichnisseZeigen);
	}

	@Override
	public boolean accept(File f) {
		if (f.isDirectory()) {
			return verzeichnisseZeigen;
		}
		if (erlaubteDateiendungen == null || erlaubteDateiendungen.isEmpty()) {
			return true;
		}
		String ext = JxFile.getFileExtension(f.getName()).toLowerCase(Locale.ROOT);
		for (String e : erlaubteDateiendungen) {
			if (e.toLowerCase(Locale.ROOT).equals(ext)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean accept(File dir, String name) {
		return accept(new File(dir, name));
	}

	@Override
	public String getDescription() {
		StringBuilder sb = new StringBuilder(beschreibung == null ? "" : beschreibung);
		if (erlaubteDateiendungen != null && !erlaubteDateiendungen.isEmpty()) {
			sb.append(sb.length() > 0 ? " (" : "(");
			for (int i = 0; i < erlaubteDateiendungen.size(); i++) {
				sb.append(i > 0 ? ", " : "").append("*.").append(erlaubteDateiendungen.get(i));
			}
			sb.append(")");
		}
		return sb.toString();
	}

	public List<String> getErlaubteDateiendungen() {
		return erlaubteDateiendungen;
	}

	public void setErlaubteDateiendungen(List<String> erlaubteDateiendungen) {
		this.erlaubteDateiendungen = erlaubteDateiendungen;
	}

	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
	}
}
