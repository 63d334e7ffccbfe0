/*
 * Represents one importable entry that, while its import flag is set, creates a child
 * ProjektElement under a ProjektElement parent. Unlike MSPTreeNodeArbeitspaket, its number is text
 * that may be null, and its start and finish dates can be replaced through the setters before
 * create reads them. create has the parent build a full project number from the short one, then
 * passes name, notes and, when allowed, the dates. equals and hashCode cover every field, so they
 * change when create fills in a missing number or sets the date flag.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.model;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Date;

import javax.swing.Icon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MSPTreeNodeProjektElement implements MSPTreeNode {
	private static final Logger log = LoggerFactory.getLogger(MSPTreeNodeProjektElement.class);

	private String name;
	/**
	 * May be null; create then replaces it with the caller's index and keeps that value.
	 */
	private String nummer;
	/**
	 * Mutable, unlike the project bounds, so calls to setStartdatum and setFinishdatum before
	 * create decide whether the entry counts as inside the project.
	 */
	private Date startdatum;
	private Date finishdatum;
	private final String admileoId;
	private final String notizen;
	private boolean admileoImport;
	private final Date projektstart;
	private final Date projektfinish;
	/**
	 * Set only by create.
	 */
	private boolean datumInnerhalbDesProjekts;

	public MSPTreeNodeProjektElement(String name, String nummer, Date startdatum, Date finishdatum, Date projektstart, Date projektfinish,
			String admileoId, String notizen) {
		super();
		this.name = name;
		this.nummer = nummer;
		this.startdatum = startdatum;
		this.finishdatum = finishdatum;
		this.admileoId = admileoId;
		this.notizen = notizen;
		this.admileoImport = true;
		this.projektfinish = projektfinish;
		this.projektstart = projektstart;

	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNummer() {
		return nummer;
	}

	public void setNummer(String nummer) {
		this.nummer = nummer;
	}

	@Override
	public Date getStartdatum() {
		return startdatum;
	}

	@Override
	public Date getFinishdatum() {
		return finishdatum;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((admileoId == null) ? 0 : admileoId.hashCode());
		result = prime * result + (admileoImport ? 1231 : 1237);
		result = prime * result + (datumInnerhalbDesProjekts ? 1231 : 1237);
		result = prime * result + ((finishdatum == null) ? 0 : finishdatum.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((notizen == null) ? 0 : notizen.hashCode());
		result = prime * result + ((nummer == null) ? 0 : nummer.hashCode());
		result = prime * result + ((projektfinish == null) ? 0 : projektfinish.hashCode());
		result = prime * result + ((projektstart == null) ? 0 : projektstart.hashCode());
		result = prime * result + ((startdatum == null) ? 0 : startdatum.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MSPTreeNodeProjektElement other = (MSPTreeNodeProjektElement) obj;
		if (admileoId == null) {
			if (other.admileoId != null)
				return false;
		} else if (!admileoId.equals(other.admileoId))
			return false;
		if (admileoImport != other.admileoImport)
			return false;
		if (datumInnerhalbDesProjekts != other.datumInnerhalbDesProjekts)
			return false;
		if (finishdatum == null) {
			if (other.finishdatum != null)
				return false;
		} else if (!finishdatum.equals(other.finishdatum))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (notizen == null) {
			if (other.notizen != null)
				return false;
		} else if (!notizen.equals(other.notizen))
			return false;
		if (nummer == null) {
			if (other.nummer != null)
				return false;
		} else if (!nummer.equals(other.nummer))
			return false;
		if (projektfinish == null) {
			if (other.projektfinish != null)
				return false;
		} else if (!projektfinish.equals(other.projektfinish))
			return false;
		if (projektstart == null) {
			if (other.projektstart != null)
				return false;
		} else if (!projektstart.equals(other.projektstart))
			return false;
		if (startdatum == null) {
			if (other.startdatum != null)
				return false;
		} else if (!startdatum.equals(other.startdatum))
			return false;
		return true;
	}

	@Override
	public Icon getIcon() {
		// Every entry of this type shows the same gray project icon.
		return MeisGraphic.createGraphic(null).getIconsForProject().getProjectGray();
	}

	@Override
	public PersistentEMPSObject create(PersistentEMPSObject parent, DataServer dataServer, int index, boolean termine, boolean termineaktiv) {
		if (admileoImport) {
			// Inclusive at both ends: start not before project start and finish not after project
			// finish; a null among the four dates throws NullPointerException.
			datumInnerhalbDesProjekts = !(startdatum.before(projektstart)) && !(finishdatum.after(projektfinish));
			final ProjektElement parentProjektElement = (ProjektElement) parent;
			// A missing number falls back to the caller's index, e.g. index 2 gives "2"; the field
			// keeps it, so a later create reuses "2" whatever index it is given.
			if (nummer == null) {
				nummer = String.valueOf(index);
			}
			// The parent turns the short number into the full number used for the new element.
			final String projektnummerFull = parentProjektElement.buildProjektnummerFullForChild(nummer);
			// Both dates are passed only when termine is true and the entry lies inside the
			// project; otherwise both are null.
			return parentProjektElement.createProjektElement(projektnummerFull, name, notizen,
					termine && datumInnerhalbDesProjekts ? startdatum : null, termine && datumInnerhalbDesProjekts ? finishdatum : null);
		}
		return null;
	}

	@Override
	public void setImport(boolean admileoImport) {
		this.admileoImport = admileoImport;
	}

	@Override
	public boolean isImport() {
		return admileoImport;
	}

	public String getNotizen() {
		return notizen;
	}

	@Override
	public void setFinishdatum(Date finish) {
		this.finishdatum = finish;

	}

	@Override
	public void setStartdatum(Date start) {
		this.startdatum = start;

	}

}
