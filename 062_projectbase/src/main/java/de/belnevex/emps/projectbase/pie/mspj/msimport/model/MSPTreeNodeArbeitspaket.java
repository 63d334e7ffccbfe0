/*
 * Represents one importable entry that, while its import flag is set, creates an Arbeitspaket
 * under a ProjektElement parent. The constructor fixes the entry's dates, the enclosing project's
 * start and finish, an id, notes and an active flag, and sets the import flag to true; name,
 * number and the import flag can change later. create decides at call time whether the entry lies
 * inside the project, and copies the dates as the Arbeitspaket's Laufzeit only then. equals and
 * hashCode compare every field, including those changed by setters and by create.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.model;

import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.util.Date;

import javax.swing.Icon;

public class MSPTreeNodeArbeitspaket implements MSPTreeNode {

	private String name;
	/**
	 * Kept as int; getNummer returns it as decimal text, which create parses back into a Long.
	 */
	private int nummer;
	private final String notizen;
	private final Date startdatum;
	private final Date finishdatum;
	private final Date projektstart;
	private final Date projektfinish;
	/**
	 * Computed only in create and false until create runs with the import flag set.
	 */
	private boolean datumInnerhalbDesProjekts;
	private final String admileoId;
	private final boolean aktive;
	/**
	 * Package-visible import flag, true from construction; when it is false, create builds nothing
	 * and returns null.
	 */
	boolean admileoImport;

	public MSPTreeNodeArbeitspaket(String name, int nummer, Date startdatum, Date finishdatum, Date projektstart, Date projektfinish,
			String admileoId, String notizen, boolean aktive) {
		super();
		this.name = name;
		this.nummer = nummer;
		this.startdatum = startdatum;
		this.finishdatum = finishdatum;
		this.notizen = notizen;
		this.admileoId = admileoId;
		this.aktive = aktive;
		this.admileoImport = true;
		this.projektfinish = projektfinish;
		this.projektstart = projektstart;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getNummer() {
		// Concatenating with an empty string gives the decimal text, e.g. 42 becomes "42".
		return "" + nummer;
	}

	public Date getStartdatum() {
		return startdatum;
	}

	public Date getFinishdatum() {
		return finishdatum;
	}

	public String getAdmileoId() {
		return admileoId;
	}

	public String getNotizen() {
		return notizen;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNummer(String nummer) {
		// Parses the text as an int, so non-numeric input such as "A1" throws
		// NumberFormatException before the field is assigned, leaving the old number.
		this.nummer = new Integer(nummer);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((admileoId == null) ? 0 : admileoId.hashCode());
		result = prime * result + (admileoImport ? 1231 : 1237);
		result = prime * result + (aktive ? 1231 : 1237);
		result = prime * result + (datumInnerhalbDesProjekts ? 1231 : 1237);
		result = prime * result + ((finishdatum == null) ? 0 : finishdatum.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((notizen == null) ? 0 : notizen.hashCode());
		result = prime * result + nummer;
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
		MSPTreeNodeArbeitspaket other = (MSPTreeNodeArbeitspaket) obj;
		if (admileoId == null) {
			if (other.admileoId != null)
				return false;
		} else if (!admileoId.equals(other.admileoId))
			return false;
		if (admileoImport != other.admileoImport)
			return false;
		if (aktive != other.aktive)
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
		if (nummer != other.nummer)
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
		// Active entries show the green package icon and inactive ones the yellow icon.
		if (aktive) {
			return MeisGraphic.createGraphic(null).getIconsForProject().getPackageGreen();
		} else {
			return MeisGraphic.createGraphic(null).getIconsForProject().getPackageYellow();
		}
	}

	@Override
	public PersistentEMPSObject create(PersistentEMPSObject parent, DataServer dataServer, int index, boolean termine,
			boolean termineaktiv) {
		if (admileoImport) {
			// Inclusive at both ends: with project days 1 to 30, entry days 5 to 30 give true and
			// entry days 0 to 10 give false. A null among the four dates throws
			// NullPointerException here.
			datumInnerhalbDesProjekts = !(startdatum.before(projektstart)) && !(finishdatum.after(projektfinish));
			final ProjektElement parentProjektElement = (ProjektElement) parent;
			// Takes the larger of the parent's next free number and this entry's own: nummer 3
			// with next free 7 gives 7, nummer 9 with next free 7 gives 9, and an equal pair uses
			// the entry's own number.
			final Arbeitspaket ap = parentProjektElement.createArbeitspaket(getName(),
					(parentProjektElement.getNextFreeApNummer() > nummer) ? parentProjektElement.getNextFreeApNummer()
							: Long.valueOf(getNummer()),
					dataServer.getApTypByJavaConstant(2));

			// Dates outside the project are not set, leaving the Laufzeit as createArbeitspaket
			// produced it.
			if (termine && datumInnerhalbDesProjekts) {
				ap.setLaufzeit(getStartdatum(), getFinishdatum());
			}

			return ap;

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

	@Override
	public void setFinishdatum(Date finish) {
	}

	@Override
	public void setStartdatum(Date start) {
	}

}
