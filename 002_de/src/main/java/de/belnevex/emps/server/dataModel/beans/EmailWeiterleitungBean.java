/*
 * Abstract base for one email_weiterleitung row object, giving typed access to its email and
 * person_id columns and a deletion check. Each column's position is looked up once by name in the
 * object key list and cached in a static field shared by all instances. checkDeletion walks the
 * x_meldeklasse_email_weiterleitung rows reached through that table's email_id dependency,
 * attaches an entry for each to the current result, and then runs the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class EmailWeiterleitungBean extends PersistentAdmileoObject
		implements EmailWeiterleitungBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before super.checkDeletion, so the inherited part of the check
		// is skipped too.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_meldeklasse_email_weiterleitung"),
							getDependancy(
									getTypeForTable("x_meldeklasse_email_weiterleitung"),
									"email_id")
									.getDependencies());
					for (PersistentAdmileoObject x_meldeklasse_email_weiterleitung : dependedObjects) {
						// Cancellation is checked before each row; returning leaves only the
						// lambda, so invokeAll still finishes and super.checkDeletion still runs.
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XMeldeklasseEmailWeiterleitungBean) x_meldeklasse_email_weiterleitung)
								.checkDeletionForColumnEmailId(currentObjectEntry);

						// The row's own dependencies are checked recursively only when addChild
						// returns true for its entry.
						if (currentObjectEntry.addChild(child)) {
							x_meldeklasse_email_weiterleitung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll runs the single action and waits for it, so all child entries are attached
		// before the inherited check runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means not yet looked up; once set, the static value serves every instance,
	 * which relies on all instances sharing one key order.
	 */
	private static int emailIndex = Integer.MAX_VALUE;

	private int getEmailIndex() {
		if (emailIndex == Integer.MAX_VALUE) {
			emailIndex = getObjectKeys().indexOf(SPALTE_EMAIL);
		}

		return emailIndex;
	}

	public String getEmail() {
		int index = getEmailIndex();
		return (String) (getDataElement(index));
	}

	public void setEmail(String email) {
		this.setDataElement(SPALTE_EMAIL, email, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}

		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) (getDataElement(index));
		// A null id yields null with no lookup; otherwise the stored id is resolved to its object.
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			// Only the referenced object's id is stored, and the third argument is true here,
			// unlike setEmail.
			this.setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

}
