/*
 * Models a folder in a person's tree of personal tasks, whose children are subfolders and personal
 * tasks. Traversal, archiving, activation, actual hours and completion are all worked out from
 * those children, not stored on the folder itself. Archiving runs only downward, while activation
 * runs downward and also up through every ancestor, so an active folder never sits under an
 * archived one.
 */
package de.belnevex.emps.server.dataModel.organisation.persoenlicheaufgaben;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.SammelmappeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class Sammelmappe extends SammelmappeBean implements PersoenlicheAufgabeTree {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Sammelmappe");
	
	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The owning person and the parent folder are both notified when a folder is created.
		return Arrays.asList(this.getPerson_2(), this.getSammelmappe());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSammelmappeId(DeletionCheckResultEntry entry) {
		// Ignores the given entry and always yields a warning, whose text says the folder still
		// has at least one child.
		return new DeletionCheckResultEntryWarning(this, new TranslatableString("Die Sammelmappe hat noch mindestens ein Kindelement."));
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry entry) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<PersoenlicheAufgabeTree> getChildren() {
		// Subfolders come before tasks in the result.
		List<PersoenlicheAufgabeTree> list = new ArrayList<>();
		list.addAll(this.getChildrenSammelmappen());
		list.addAll(this.getChildrenPersoenlicheAufgabe());
		return list;
	}

	public List<PersoenlicheAufgabeTree> getChildrenRecursiveIncludingThis() {
		List<PersoenlicheAufgabeTree> result = new ArrayList<>();
		result.add(this);
		result.addAll(getChildrenRecursive());
		return result;
	}

	@Override
	public List<PersoenlicheAufgabeTree> getChildrenRecursive() {
		List<PersoenlicheAufgabeTree> result = new ArrayList<>();
		
		// Direct children come first, then each child's descendants in child order. For example,
		// children [B, T1] where B holds T2 give [B, T1, T2], so the order is not depth-first.
		result.addAll(getChildren());
      
		result.addAll(getChildren().stream().map(PersoenlicheAufgabeTree::getChildrenRecursive).flatMap(Collection::stream).collect(Collectors.toList()));
		return result;
	}

	public List<Sammelmappe> getChildrenSammelmappen() {
		return getGreedyList(Sammelmappe.class,
			this.getDependants(Sammelmappe.class)
		);
	}
	
	public List<Sammelmappe> getChildrenSammelmappenRekursiv() {
		List<Sammelmappe> returnList = new ArrayList<Sammelmappe>();
		// Only folders are walked, so tasks anywhere in the subtree are left out.
		List<Sammelmappe> children = getChildrenSammelmappen();
		returnList.addAll(children);
		
		for(Sammelmappe sammelmappe : children) {
			returnList.addAll(sammelmappe.getChildrenSammelmappenRekursiv());
		}
		
		return returnList;
	}

	public List<PersoenlicheAufgabe> getChildrenPersoenlicheAufgabe() {
		return getGreedyList(PersoenlicheAufgabe.class,
			this.getDependants(PersoenlicheAufgabe.class)
		);
	}

	@Override
	public Sammelmappe getParent() {
		return getSammelmappe();
	}

	public Sammelmappe getSammelmappe() {
		return (Sammelmappe) super.getSammelmappeId();
	}
	
	public void setSammelmappeParent(Sammelmappe sm){
		setSammelmappeId(sm);
	}
	
	@Override
	public Person getPerson_2() {
		return (Person) getPersonId();
	}

	/**
	 * Archives this folder and every descendant, and leaves the parent untouched.
	 */
	public void archivieren() {
		setArchiviert(true);
		for (Sammelmappe child : getChildrenSammelmappen()) {
			child.archivieren();
		}
		for (PersoenlicheAufgabe pa : getChildrenPersoenlicheAufgabe()) {
			pa.archivieren();
		}
	}

	public boolean hasArchivierteElemente() {
		// Returns early when the folder itself is archived, without visiting any children.
		if (getArchiviert()) {
			return true;
		}
		if (getChildrenPersoenlicheAufgabe().stream().anyMatch(PersoenlicheAufgabe::hasArchivierteElemente)) {
			return true;
		}
		return getChildrenSammelmappen().stream().anyMatch(Sammelmappe::hasArchivierteElemente);
	}

	public void aktivieren() {
		aktivierenImpl(true, true);
	}

	/**
	 * The flags stop the recursion from bouncing. Children get (false, true) so they never climb
	 * back up, and ancestors get (true, false) so siblings stay archived. For example, activating
	 * B in A > B > C unarchives C, B and A, but none of A's other children.
	 */
	void aktivierenImpl(boolean propagateParent, boolean propagateChildren) {
		setArchiviert(false);
		if (propagateChildren) {
			for (Sammelmappe child : getChildrenSammelmappen()) {
				child.aktivierenImpl(false, true);
			}
			for (PersoenlicheAufgabe pa : getChildrenPersoenlicheAufgabe()) {
				pa.aktivieren();
			}
		}
		if (propagateParent && getParent() != null) {
			getParent().aktivierenImpl(true, false);
		}
	}

	@Override
	public Duration getPlanStunden() {
		return Duration.ZERO_DURATION;
	}

	@Override
	public Boolean isPAErledigt() {
		// A null result means a folder has no done state of its own; isAllChildrenErledigt covers
		// that instead.
		return null;
	}

	@Override
	public Duration getIstStunden() {
		// Sums the actual hours of the direct children, and subfolders recurse the same way; an
		// empty folder yields zero.
		return getChildren().stream()
			.map(PersoenlicheAufgabeTree::getIstStunden)
			.reduce(Duration::sum).orElse(Duration.ZERO_DURATION);
	}

	/**
	 * The folder's own hours are already the sum of its children, so the total counts the
	 * children only.
	 */
	@Override
	public Duration getIstDurationGesamt(boolean archiv) {
		return getIstDurationTeilaufgaben(archiv);
	}

	public boolean isAllChildrenErledigt() {
		// An empty folder counts as not done. Because subfolders are checked by this same rule, a
		// folder whose only child is an empty subfolder is also not done.
		return ! getChildren().isEmpty() &&
			getChildrenSammelmappen().stream().allMatch(Sammelmappe::isAllChildrenErledigt) &&
			getChildrenPersoenlicheAufgabe().stream().allMatch(PersoenlicheAufgabe::isAllChildrenErledigt);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes are logged against the owning person only.
		return Arrays.asList(getPerson_2());
	}

}
