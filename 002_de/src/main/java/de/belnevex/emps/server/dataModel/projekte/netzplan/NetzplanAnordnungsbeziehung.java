package de.belnevex.emps.server.dataModel.projekte.netzplan;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.NetzplanAnordnungsbeziehungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse repräsentiert eine Anordnungsbeziehung zwischen zwei Elementen eines Netzplanes
 *
 * @see Netzplan
 * @see NetzplanAblaufelement
 */
public class NetzplanAnordnungsbeziehung extends NetzplanAnordnungsbeziehungBean {

	private static final Logger log = LoggerFactory.getLogger(NetzplanAnordnungsbeziehung.class);

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getStartAblaufelement(), getZielAblaufelement());
	}



	/**
	 * Liefer die ID des Startablaufelements der Anordnungsbeziehung
	 */
	public long getStartAblaufelementId() {
		// Fails with an exception if the start element is not set.
		return super.getNetzplanAblaufelementIdStartablaufelement().getId();
	}
	/**
	 * Liefer die ID des Zielablaufelements der Anordnungsbeziehung
	 */
	public long getZielAblaufelementId() {
		return super.getNetzplanAblaufelementIdZielablaufelement().getId();
	}


	/**
	 * Liefert von der Anordnungsbeziehung die art (bspw. Anfang-Anfang)
	 */
	public NetzplanAnordnungsbeziehungArt getArt() {
		// a_art holds the enum name, as written by setArt; display text would make valueOf fail.
		return NetzplanAnordnungsbeziehungArt.valueOf((String)super.getAArt());
	}

	/**
	 * Setzt von der Anordnungsbeziehung die art (bspw. Anfang-Anfang)
	 */
	public void setArt(NetzplanAnordnungsbeziehungArt art) {
		super.setAArt(art.name());
	}

	/**
	 *
	 * Liefert von der Anordnungsbeziehung den Linientyp
	 */
	public NetzplanLinientyp getLinientyp() {
		// Stored as the enum name by setLinientyp and read back the same way.
		return NetzplanLinientyp.valueOf((String)super.getALinientyp());
	}

	/**
	 * Setzt von der Anordnungsbeziehung den Linientyp
	 */
	public void setLinientyp(NetzplanLinientyp linientyp) {
		super.setALinientyp(linientyp.name());
	}

	private NetzplanAblaufelement getStartAblaufelement() {
		return (NetzplanAblaufelement)super.getNetzplanAblaufelementIdStartablaufelement();
	}
	private NetzplanAblaufelement getZielAblaufelement() {
		return (NetzplanAblaufelement)super.getNetzplanAblaufelementIdZielablaufelement();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnNetzplanAblaufelementIdZielablaufelement(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryOK(this); }
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnNetzplanAblaufelementIdStartablaufelement(DeletionCheckResultEntry parent) { return new DeletionCheckResultEntryOK(this); }
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() { return Arrays.asList(); }
}
