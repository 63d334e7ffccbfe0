/*
 * Gives typed access to the columns of a document version row and checks whether such a row can be
 * deleted. Each getter finds its column's position in the shared key list once, caches it in a
 * static field, and reads the data element at that position, while each setter writes by column
 * name instead. The deletion check walks the rows of two tables that reference this version, one
 * task per table, and recurses into every row that is accepted as a child of the current entry.
 * When both tasks have finished, the superclass check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Subclasses supply the checkDeletionForColumn methods, which decide whether a referencing row
 * goes along with the object it points at.
 */
public abstract class DokumentVersionBean extends PersistentAdmileoObject implements DokumentVersionBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns at once, so neither the dependent rows nor the superclass
		// check are visited.
		if(getAsync().isCancelled()) {
			return;
		}

		// One task per referencing table; the list is filled completely before any task runs.
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Collects every dokumenten_server_job row whose dokument_version_id refers to
					// this version, using the dependency registered for that column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("dokumenten_server_job"),
							getDependancy(getTypeForTable("dokumenten_server_job"), "dokument_version_id").getDependencies()
							);

					for(final PersistentAdmileoObject dokumenten_server_job : dependedObjects) {
						// Cancellation is checked again for each row so a long list stops early;
						// children added before that point stay on the entry.
						if(getAsync().isCancelled()) {
							return;
						}

						// The job row decides for itself: per the column check's contract, it
						// returns the given entry if it would be deleted along with this version,
						// or an entry explaining why it cannot be.
						final DeletionCheckResultEntry child = ((DokumentenServerJobBean)dokumenten_server_job)
								.checkDeletionForColumnDokumentVersionId(currentObjectEntry);

						// Only when addChild reports true does the check descend into that row's
						// own dependents.
						if(currentObjectEntry.addChild(child)) {
							dokumenten_server_job.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same walk for the rows of x_dokument_version_dokumenten_server that refer to
					// this version. It is a separate task so the two tables can be scanned in
					// parallel.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_dokument_version_dokumenten_server"),
							getDependancy(getTypeForTable("x_dokument_version_dokumenten_server"), "dokument_version_id").getDependencies()
							);

					for(final PersistentAdmileoObject x_dokument_version_dokumenten_server : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XDokumentVersionDokumentenServerBean)x_dokument_version_dokumenten_server)
								.checkDeletionForColumnDokumentVersionId(currentObjectEntry);

						if(currentObjectEntry.addChild(child)) {
							x_dokument_version_dokumenten_server.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Forks both tasks and blocks until each has completed, so the superclass check only
		// starts after all dependents were visited. Both tasks add children to the same
		// currentObjectEntry.
		RecursiveAction.invokeAll(actions);

		// The superclass's own checks for this object run last.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static, so the position found by the first instance is reused by every instance;
	 * Integer.MAX_VALUE marks it as not yet looked up.
	 */
	private static int checksumIndex = Integer.MAX_VALUE;

	private int getChecksumIndex() {
		// indexOf yields -1 for a key that is not in the list. Since -1 is not the sentinel, it is
		// cached and the lookup is never repeated.
		if(checksumIndex == Integer.MAX_VALUE) {
			checksumIndex = getObjectKeys().indexOf(SPALTE_CHECKSUM);
		}
		return checksumIndex;
	}

	public Long getChecksum() {
		final int index = getChecksumIndex();

		// Reads by cached position, whereas setChecksum writes by column name.
		return (Long)getDataElement(index);
	}

	public void setChecksum(Long checksum) {
		setDataElement(SPALTE_CHECKSUM,checksum,false);
	}

	private static int dateinameIndex = Integer.MAX_VALUE;

	private int getDateinameIndex() {
		if(dateinameIndex == Integer.MAX_VALUE) {
			dateinameIndex = getObjectKeys().indexOf(SPALTE_DATEINAME);
		}
		return dateinameIndex;
	}

	public String getDateiname() {
		final int index = getDateinameIndex();

		return (String)getDataElement(index);
	}

	public void setDateiname(String dateiname) {
		setDataElement(SPALTE_DATEINAME,dateiname,false);
	}

	private static int datumIndex = Integer.MAX_VALUE;

	private int getDatumIndex() {
		if(datumIndex == Integer.MAX_VALUE) {
			datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
		}
		return datumIndex;
	}

	public DateUtil getDatum() {
		final int index = getDatumIndex();

		// The element is cast to DateUtil although setDatum accepts a plain java.util.Date, so
		// reading relies on the stored element being a DateUtil.
		return (DateUtil)getDataElement(index);
	}

	public void setDatum(Date datum) {
		setDataElement(SPALTE_DATUM,datum,false);
	}

	private static int dokumentIdIndex = Integer.MAX_VALUE;

	private int getDokumentIdIndex() {
		if(dokumentIdIndex == Integer.MAX_VALUE) {
			dokumentIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENT_ID);
		}
		return dokumentIdIndex;
	}

	/**
	 *
	 * @param currentObjectEntry	A entry of the current persistent object whose existence depend on the existence of this object.
	 * @return The given <code>currentObjectEntry</code> if this object will be deleted too, if the given <code>currentObjectEntry</code> is deleted.
	 * 			<br>Otherwise, an entry with an error message why it cannot be deleted.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getDokumentId() {
		final int index = getDokumentIdIndex();
		// The column holds only the referenced id. getObject turns it into the object, and a null
		// id yields null without any lookup.
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setDokumentId(PersistentEMPSObject newObj) {
		// A null object stores null; otherwise only its id is stored. Unlike the plain-value
		// setters, the reference setters pass true as the last argument.
		if	(newObj == null)
		{setDataElement(SPALTE_DOKUMENT_ID,null,true);}
		else
		{setDataElement(SPALTE_DOKUMENT_ID,newObj.getId(),true);}
	}

	private static int kommentarIndex = Integer.MAX_VALUE;

	private int getKommentarIndex() {
		if(kommentarIndex == Integer.MAX_VALUE) {
			kommentarIndex = getObjectKeys().indexOf(SPALTE_KOMMENTAR);
		}
		return kommentarIndex;
	}

	public String getKommentar() {
		final int index = getKommentarIndex();

		return (String)getDataElement(index);
	}

	public void setKommentar(String kommentar) {
		setDataElement(SPALTE_KOMMENTAR,kommentar,false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 *
	 * @param currentObjectEntry	A entry of the current persistent object whose existence depend on the existence of this object.
	 * @return The given <code>currentObjectEntry</code> if this object will be deleted too, if the given <code>currentObjectEntry</code> is deleted.
	 * 			<br>Otherwise, an entry with an error message why it cannot be deleted.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		// Same resolution as for the document reference: the stored Long id is passed to
		// getObject, and null stays null.
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		// Stores null or the person's id, again with true as the last argument.
		if	(newObj == null)
		{setDataElement(SPALTE_PERSON_ID,null,true);}
		else
		{setDataElement(SPALTE_PERSON_ID,newObj.getId(),true);}
	}

	private static int sizeIndex = Integer.MAX_VALUE;

	private int getSizeIndex() {
		if(sizeIndex == Integer.MAX_VALUE) {
			sizeIndex = getObjectKeys().indexOf(SPALTE_SIZE);
		}
		return sizeIndex;
	}

	public Long getSize() {
		final int index = getSizeIndex();

		return (Long)getDataElement(index);
	}

	public void setSize(Long size) {
		setDataElement(SPALTE_SIZE,size,false);
	}

	private static int suffixIndex = Integer.MAX_VALUE;

	private int getSuffixIndex() {
		if(suffixIndex == Integer.MAX_VALUE) {
			suffixIndex = getObjectKeys().indexOf(SPALTE_SUFFIX);
		}
		return suffixIndex;
	}

	public String getSuffix() {
		final int index = getSuffixIndex();

		return (String)getDataElement(index);
	}

	public void setSuffix(String suffix) {
		setDataElement(SPALTE_SUFFIX,suffix,false);
	}

	private static int versionsnummerIndex = Integer.MAX_VALUE;

	private int getVersionsnummerIndex() {
		if(versionsnummerIndex == Integer.MAX_VALUE) {
			versionsnummerIndex = getObjectKeys().indexOf(SPALTE_VERSIONSNUMMER);
		}
		return versionsnummerIndex;
	}

	public long getVersionsnummer() {
		final int index = getVersionsnummerIndex();

		// Unboxes the stored Long, so a null in this column throws a NullPointerException.
		return (Long)getDataElement(index);
	}

	public void setVersionsnummer(long versionsnummer) {
		setDataElement(SPALTE_VERSIONSNUMMER,versionsnummer,false);
	}
}
