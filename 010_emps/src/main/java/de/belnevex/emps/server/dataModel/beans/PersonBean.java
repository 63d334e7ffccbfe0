package de.belnevex.emps.server.dataModel.beans;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Person rows can be referenced from many tables, often through several columns of the same table.
 * The deletion check below looks at each such table/column pair separately, so one referencing row
 * can report more than one entry.
 */
public abstract class PersonBean extends PersistentAdmileoObject implements PersonBeanConstants {
								
	/**
	 * Answers true unconditionally. Because it is static, it is resolved by the type it is called
	 * on; a subclass with the same signature hides it rather than overriding it.
	 */
	public static boolean isCreationLogged() {
		return true;
	}
	
	/**
	 * Builds the deletion-check tree for this person below currentObjectEntry. The steps are:
	 * return at once if cancelled, create one action per table/column pair that can reference a
	 * person, run them all in parallel and wait for every one, then hand over to the superclass.
	 * currentObjectEntry is used from every action and must not be null. forkJoinPool is only
	 * passed down to the checks of dependent rows.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {	
		// Checked once before any action is built, so a run that is already cancelled issues no
		// lookups at all. This early return also skips super.checkDeletion, which the normal path
		// runs at the end.
		if (getAsync().isCancelled()) return;	
		
		// Filled only on the calling thread before invokeAll starts, so this list needs no
		// synchronisation. Only the actions it holds run concurrently.
		List<RecursiveAction> actions = new ArrayList<>();
		
		// Pattern shared by every action below. It fetches the rows of one table that depend on
		// this person through one column, checks for cancellation before each row, asks that row's
		// bean for the entry specific to that column, attaches it, and descends only if addChild
		// accepts it. The table name, the column name, the bean class in the cast and the
		// checkDeletionForColumn method must all describe the same table and column. A mismatched
		// cast throws ClassCastException inside the action. The anonymous class captures
		// currentObjectEntry and forkJoinPool, so both must stay effectively final in the method.
		// It also calls getGreedyList, getDependancy and getAsync on this person from pool
		// threads, so those must be usable from several threads at once.
		actions.add(new RecursiveAction() { 	@Override protected void compute() {
			// getTypeForTable is called twice with the same name, once for the list and once for
			// the dependency lookup, and both calls must resolve to the same type. If no row
			// depends on this person through this column, the loop does nothing and no entry is
			// added.
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_costcentre"), getDependancy(getTypeForTable("a_costcentre"), "verantwortlicher_id").getDependencies());
			for(PersistentAdmileoObject a_costcentre : dependedObjects) {
				// Checked for every row, not once per action, so a cancel during a long list stops
				// this action at the next row. Rows already attached stay attached, so a cancelled
				// run leaves a partial tree. Because getAsync().isCancelled() is read from many
				// pool threads, the cancel state it reports must be visible across threads.
				if (getAsync().isCancelled()) return;
				// This entry stands for this one column. A row that references the person through
				// several columns of its table is visited again by the action for each of those
				// columns.
				DeletionCheckResultEntry child = ((ACostcentreBean)a_costcentre).checkDeletionForColumnVerantwortlicherId(currentObjectEntry);
			    // The result of addChild is the only thing that decides whether the check goes
			    // deeper into this row's own dependents; when it returns false, that row's
			    // dependents are not examined from here. Up to 199 actions call addChild on the
			    // same currentObjectEntry at the same time, so addChild must tolerate concurrent
			    // calls. Because of that, the order of children under currentObjectEntry is set by
			    // thread scheduling. Only within a single action does it follow the order of
			    // dependedObjects. The descent into the row runs synchronously on this worker, so
			    // a deep chain of dependents keeps this action busy until that whole branch has
			    // been checked.
			    if (currentObjectEntry.addChild(child) )
			    	a_costcentre.checkDeletion(forkJoinPool, child);
			} } });
			// abwesenheits_vorlage depends on a person through two columns, besitzer_id here and
			// vertretung_id in the next action. A template that names the same person in both gets
			// two entries, one from each action.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("abwesenheits_vorlage"), getDependancy(getTypeForTable("abwesenheits_vorlage"), "besitzer_id").getDependencies());
			for(PersistentAdmileoObject abwesenheits_vorlage : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((AbwesenheitsVorlageBean)abwesenheits_vorlage).checkDeletionForColumnBesitzerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	abwesenheits_vorlage.checkDeletion(forkJoinPool, child);
			} } });
			// Second abwesenheits_vorlage column. The same template rows may appear here as in the
			// action above, this time under the vertretung_id entry.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("abwesenheits_vorlage"), getDependancy(getTypeForTable("abwesenheits_vorlage"), "vertretung_id").getDependencies());
			for(PersistentAdmileoObject abwesenheits_vorlage : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((AbwesenheitsVorlageBean)abwesenheits_vorlage).checkDeletionForColumnVertretungId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	abwesenheits_vorlage.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("aktivitaet"), getDependancy(getTypeForTable("aktivitaet"), "person_id").getDependencies());
			for(PersistentAdmileoObject aktivitaet : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((AktivitaetBean)aktivitaet).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	aktivitaet.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("anwesenheitsliste"), getDependancy(getTypeForTable("anwesenheitsliste"), "person_id").getDependencies());
			for(PersistentAdmileoObject anwesenheitsliste : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((AnwesenheitslisteBean)anwesenheitsliste).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	anwesenheitsliste.checkDeletion(forkJoinPool, child);
			} } });
			// apzuordnung_person is checked through two columns,
			// informations_mail_gesendet_person_id here and person_id next. A row holding this
			// person in both is reported twice.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_person"), getDependancy(getTypeForTable("apzuordnung_person"), "informations_mail_gesendet_person_id").getDependencies());
			for(PersistentAdmileoObject apzuordnung_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ApzuordnungPersonBean)apzuordnung_person).checkDeletionForColumnInformationsMailGesendetPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	apzuordnung_person.checkDeletion(forkJoinPool, child);
			} } });
			// Second apzuordnung_person column. It runs in parallel with the action above, so
			// entries for the same row can arrive in either order.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_person"), getDependancy(getTypeForTable("apzuordnung_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject apzuordnung_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ApzuordnungPersonBean)apzuordnung_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	apzuordnung_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("arbeitspaket"), getDependancy(getTypeForTable("arbeitspaket"), "person_id").getDependencies());
			for(PersistentAdmileoObject arbeitspaket : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ArbeitspaketBean)arbeitspaket).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	arbeitspaket.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("arbeitspaket_anlegen_regel"), getDependancy(getTypeForTable("arbeitspaket_anlegen_regel"), "arbeitspaket_verantwortlicher").getDependencies());
			for(PersistentAdmileoObject arbeitspaket_anlegen_regel : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ArbeitspaketAnlegenRegelBean)arbeitspaket_anlegen_regel).checkDeletionForColumnArbeitspaketVerantwortlicher(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	arbeitspaket_anlegen_regel.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("balance_day"), getDependancy(getTypeForTable("balance_day"), "person_id").getDependencies());
			for(PersistentAdmileoObject balance_day : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BalanceDayBean)balance_day).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	balance_day.checkDeletion(forkJoinPool, child);
			} } });
			// balance_month is checked through two columns, this one and person_id next. Each
			// produces its own entry per month row.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("balance_month"), getDependancy(getTypeForTable("balance_month"), "person_die_letzte_aenderung_durchgefuehrt_hat_id").getDependencies());
			for(PersistentAdmileoObject balance_month : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BalanceMonthBean)balance_month).checkDeletionForColumnPersonDieLetzteAenderungDurchgefuehrtHatId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	balance_month.checkDeletion(forkJoinPool, child);
			} } });
			// Second balance_month column. A month row that lists the person in both columns is
			// attached once from each action.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("balance_month"), getDependancy(getTypeForTable("balance_month"), "person_id").getDependencies());
			for(PersistentAdmileoObject balance_month : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BalanceMonthBean)balance_month).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	balance_month.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bankverbindung"), getDependancy(getTypeForTable("bankverbindung"), "person_id").getDependencies());
			for(PersistentAdmileoObject bankverbindung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BankverbindungBean)bankverbindung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bankverbindung.checkDeletion(forkJoinPool, child);
			} } });
			// alarm_empfaenger_person_id also occurs in cti_konnektor, groupware_konnektor,
			// steuereinheit and zei_konnektor. Every table needs its own action, because the
			// dependency is looked up per table type and each table has its own bean class and
			// method.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bde_konnektor"), getDependancy(getTypeForTable("bde_konnektor"), "alarm_empfaenger_person_id").getDependencies());
			for(PersistentAdmileoObject bde_konnektor : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BdeKonnektorBean)bde_konnektor).checkDeletionForColumnAlarmEmpfaengerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bde_konnektor.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_recht"), getDependancy(getTypeForTable("bericht_recht"), "person_id").getDependencies());
			for(PersistentAdmileoObject bericht_recht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BerichtRechtBean)bericht_recht).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bericht_recht.checkDeletion(forkJoinPool, child);
			} } });
			// bewerbung is checked through gefunden_durch here and person_id next. The entry
			// method follows the column name exactly, so renaming one means renaming the other.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bewerbung"), getDependancy(getTypeForTable("bewerbung"), "gefunden_durch").getDependencies());
			for(PersistentAdmileoObject bewerbung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BewerbungBean)bewerbung).checkDeletionForColumnGefundenDurch(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bewerbung.checkDeletion(forkJoinPool, child);
			} } });
			// Second bewerbung column. An application whose gefunden_durch and person_id both hold
			// this person yields two entries.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bewerbung"), getDependancy(getTypeForTable("bewerbung"), "person_id").getDependencies());
			for(PersistentAdmileoObject bewerbung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BewerbungBean)bewerbung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bewerbung.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bewerbungs_bewertung"), getDependancy(getTypeForTable("bewerbungs_bewertung"), "person_id").getDependencies());
			for(PersistentAdmileoObject bewerbungs_bewertung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BewerbungsBewertungBean)bewerbungs_bewertung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bewerbungs_bewertung.checkDeletion(forkJoinPool, child);
			} } });
			// bl_banf_position is checked through two columns, erstellung_person_id here and
			// techn_ansprechpartner_person_id next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_banf_position"), getDependancy(getTypeForTable("bl_banf_position"), "erstellung_person_id").getDependencies());
			for(PersistentAdmileoObject bl_banf_position : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BlBanfPositionBean)bl_banf_position).checkDeletionForColumnErstellungPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bl_banf_position.checkDeletion(forkJoinPool, child);
			} } });
			// Second bl_banf_position column. It runs separately from the action above, even for
			// rows the two share.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_banf_position"), getDependancy(getTypeForTable("bl_banf_position"), "techn_ansprechpartner_person_id").getDependencies());
			for(PersistentAdmileoObject bl_banf_position : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BlBanfPositionBean)bl_banf_position).checkDeletionForColumnTechnAnsprechpartnerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bl_banf_position.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_bestellung_kopf"), getDependancy(getTypeForTable("bl_bestellung_kopf"), "einkaeufer_person_id").getDependencies());
			for(PersistentAdmileoObject bl_bestellung_kopf : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BlBestellungKopfBean)bl_bestellung_kopf).checkDeletionForColumnEinkaeuferPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bl_bestellung_kopf.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_import"), getDependancy(getTypeForTable("bl_import"), "person_id").getDependencies());
			for(PersistentAdmileoObject bl_import : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BlImportBean)bl_import).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bl_import.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("budget"), getDependancy(getTypeForTable("budget"), "person_id").getDependencies());
			for(PersistentAdmileoObject budget : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BudgetBean)budget).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	budget.checkDeletion(forkJoinPool, child);
			} } });
			// The column geaendert_von does not end in an id suffix. It is passed exactly as
			// registered for company, and the bean method name is built from the same spelling.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("company"), getDependancy(getTypeForTable("company"), "geaendert_von").getDependencies());
			for(PersistentAdmileoObject company : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((CompanyBean)company).checkDeletionForColumnGeaendertVon(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	company.checkDeletion(forkJoinPool, child);
			} } });
			// cost_booking is checked through three columns: person_besteller_id here, then
			// person_id_angelegt, then ansprechpartner_lieferant_id. Worked example: a booking
			// that holds this person in all three columns gets three entries under
			// currentObjectEntry and can be descended into up to three times.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cost_booking"), getDependancy(getTypeForTable("cost_booking"), "person_besteller_id").getDependencies());
			for(PersistentAdmileoObject cost_booking : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((CostBookingBean)cost_booking).checkDeletionForColumnPersonBestellerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	cost_booking.checkDeletion(forkJoinPool, child);
			} } });
			// Second of three cost_booking columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cost_booking"), getDependancy(getTypeForTable("cost_booking"), "person_id_angelegt").getDependencies());
			for(PersistentAdmileoObject cost_booking : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((CostBookingBean)cost_booking).checkDeletionForColumnPersonIdAngelegt(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	cost_booking.checkDeletion(forkJoinPool, child);
			} } });
			// Third of three cost_booking columns. Like the other two, it fetches its own list for
			// the same table.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cost_booking"), getDependancy(getTypeForTable("cost_booking"), "ansprechpartner_lieferant_id").getDependencies());
			for(PersistentAdmileoObject cost_booking : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((CostBookingBean)cost_booking).checkDeletionForColumnAnsprechpartnerLieferantId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	cost_booking.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cti_konnektor"), getDependancy(getTypeForTable("cti_konnektor"), "alarm_empfaenger_person_id").getDependencies());
			for(PersistentAdmileoObject cti_konnektor : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((CtiKonnektorBean)cti_konnektor).checkDeletionForColumnAlarmEmpfaengerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	cti_konnektor.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("diagram_model_store"), getDependancy(getTypeForTable("diagram_model_store"), "person_id").getDependencies());
			for(PersistentAdmileoObject diagram_model_store : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((DiagramModelStoreBean)diagram_model_store).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	diagram_model_store.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokument"), getDependancy(getTypeForTable("dokument"), "person_id").getDependencies());
			for(PersistentAdmileoObject dokument : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((DokumentBean)dokument).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	dokument.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokument_version"), getDependancy(getTypeForTable("dokument_version"), "person_id").getDependencies());
			for(PersistentAdmileoObject dokument_version : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((DokumentVersionBean)dokument_version).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	dokument_version.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumenten_vorlage"), getDependancy(getTypeForTable("dokumenten_vorlage"), "person_id").getDependencies());
			for(PersistentAdmileoObject dokumenten_vorlage : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((DokumentenVorlageBean)dokumenten_vorlage).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	dokumenten_vorlage.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_recht"), getDependancy(getTypeForTable("dokumentenkategorie_recht"), "person_id").getDependencies());
			for(PersistentAdmileoObject dokumentenkategorie_recht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((DokumentenkategorieRechtBean)dokumentenkategorie_recht).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	dokumentenkategorie_recht.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("email_weiterleitung"), getDependancy(getTypeForTable("email_weiterleitung"), "person_id").getDependencies());
			for(PersistentAdmileoObject email_weiterleitung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((EmailWeiterleitungBean)email_weiterleitung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	email_weiterleitung.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("errorlog"), getDependancy(getTypeForTable("errorlog"), "person_id").getDependencies());
			for(PersistentAdmileoObject errorlog : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ErrorlogBean)errorlog).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	errorlog.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("externesapwerkvertrag"), getDependancy(getTypeForTable("externesapwerkvertrag"), "person_id").getDependencies());
			for(PersistentAdmileoObject externesapwerkvertrag : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ExternesapwerkvertragBean)externesapwerkvertrag).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	externesapwerkvertrag.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("favoriten_apzuordnung_person"), getDependancy(getTypeForTable("favoriten_apzuordnung_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject favoriten_apzuordnung_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FavoritenApzuordnungPersonBean)favoriten_apzuordnung_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	favoriten_apzuordnung_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("favoriten_apzuordnung_team"), getDependancy(getTypeForTable("favoriten_apzuordnung_team"), "person_id").getDependencies());
			for(PersistentAdmileoObject favoriten_apzuordnung_team : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FavoritenApzuordnungTeamBean)favoriten_apzuordnung_team).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	favoriten_apzuordnung_team.checkDeletion(forkJoinPool, child);
			} } });
			// favoriten_rem rows are selected through the dependency registered under
			// favoriten_id. The string must match that registration for favoriten_rem exactly; it
			// is not derived from the person table.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("favoriten_rem"), getDependancy(getTypeForTable("favoriten_rem"), "favoriten_id").getDependencies());
			for(PersistentAdmileoObject favoriten_rem : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FavoritenRemBean)favoriten_rem).checkDeletionForColumnFavoritenId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	favoriten_rem.checkDeletion(forkJoinPool, child);
			} } });
			// Second favoriten_rem column. A row reached both through favoriten_id and through
			// person_id is reported once from each action.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("favoriten_rem"), getDependancy(getTypeForTable("favoriten_rem"), "person_id").getDependencies());
			for(PersistentAdmileoObject favoriten_rem : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FavoritenRemBean)favoriten_rem).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	favoriten_rem.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("fertigungs_zeit"), getDependancy(getTypeForTable("fertigungs_zeit"), "person_id").getDependencies());
			for(PersistentAdmileoObject fertigungs_zeit : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FertigungsZeitBean)fertigungs_zeit).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	fertigungs_zeit.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("fingerprint"), getDependancy(getTypeForTable("fingerprint"), "person_id").getDependencies());
			for(PersistentAdmileoObject fingerprint : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FingerprintBean)fingerprint).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	fingerprint.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("firmenrolle_anlegen_regel"), getDependancy(getTypeForTable("firmenrolle_anlegen_regel"), "person_id").getDependencies());
			for(PersistentAdmileoObject firmenrolle_anlegen_regel : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FirmenrolleAnlegenRegelBean)firmenrolle_anlegen_regel).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	firmenrolle_anlegen_regel.checkDeletion(forkJoinPool, child);
			} } });
			// geburtstagsbenachrichtigung is checked through person_id here and geburtstagskind_id
			// next. A notification where both columns hold this person produces two entries.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("geburtstagsbenachrichtigung"), getDependancy(getTypeForTable("geburtstagsbenachrichtigung"), "person_id").getDependencies());
			for(PersistentAdmileoObject geburtstagsbenachrichtigung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((GeburtstagsbenachrichtigungBean)geburtstagsbenachrichtigung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	geburtstagsbenachrichtigung.checkDeletion(forkJoinPool, child);
			} } });
			// Second geburtstagsbenachrichtigung column. Its entry comes from a different bean
			// method than the one above, although the bean class is the same.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("geburtstagsbenachrichtigung"), getDependancy(getTypeForTable("geburtstagsbenachrichtigung"), "geburtstagskind_id").getDependencies());
			for(PersistentAdmileoObject geburtstagsbenachrichtigung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((GeburtstagsbenachrichtigungBean)geburtstagsbenachrichtigung).checkDeletionForColumnGeburtstagskindId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	geburtstagsbenachrichtigung.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("groupware_konnektor"), getDependancy(getTypeForTable("groupware_konnektor"), "alarm_empfaenger_person_id").getDependencies());
			for(PersistentAdmileoObject groupware_konnektor : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((GroupwareKonnektorBean)groupware_konnektor).checkDeletionForColumnAlarmEmpfaengerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	groupware_konnektor.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kosten_verteilungs_konfig_kontoklasse"), getDependancy(getTypeForTable("kosten_verteilungs_konfig_kontoklasse"), "person_id").getDependencies());
			for(PersistentAdmileoObject kosten_verteilungs_konfig_kontoklasse : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((KostenVerteilungsKonfigKontoklasseBean)kosten_verteilungs_konfig_kontoklasse).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	kosten_verteilungs_konfig_kontoklasse.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kosten_verteilungs_konfig_projektelement"), getDependancy(getTypeForTable("kosten_verteilungs_konfig_projektelement"), "person_id").getDependencies());
			for(PersistentAdmileoObject kosten_verteilungs_konfig_projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((KostenVerteilungsKonfigProjektelementBean)kosten_verteilungs_konfig_projektelement).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	kosten_verteilungs_konfig_projektelement.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kosten_verteilungs_position_daten"), getDependancy(getTypeForTable("kosten_verteilungs_position_daten"), "person_id").getDependencies());
			for(PersistentAdmileoObject kosten_verteilungs_position_daten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((KostenVerteilungsPositionDatenBean)kosten_verteilungs_position_daten).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	kosten_verteilungs_position_daten.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kosten_verteilungs_teilposition_daten"), getDependancy(getTypeForTable("kosten_verteilungs_teilposition_daten"), "person_id").getDependencies());
			for(PersistentAdmileoObject kosten_verteilungs_teilposition_daten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((KostenVerteilungsTeilpositionDatenBean)kosten_verteilungs_teilposition_daten).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	kosten_verteilungs_teilposition_daten.checkDeletion(forkJoinPool, child);
			} } });
			// kostenaenderung is checked through angelegt_von_person_id here and
			// freigeben_von_person_id next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kostenaenderung"), getDependancy(getTypeForTable("kostenaenderung"), "angelegt_von_person_id").getDependencies());
			for(PersistentAdmileoObject kostenaenderung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((KostenaenderungBean)kostenaenderung).checkDeletionForColumnAngelegtVonPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	kostenaenderung.checkDeletion(forkJoinPool, child);
			} } });
			// Second kostenaenderung column. Each column gets its own fetch, so the same cost
			// change can be loaded by both actions.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kostenaenderung"), getDependancy(getTypeForTable("kostenaenderung"), "freigeben_von_person_id").getDependencies());
			for(PersistentAdmileoObject kostenaenderung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((KostenaenderungBean)kostenaenderung).checkDeletionForColumnFreigebenVonPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	kostenaenderung.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("lebenslauf"), getDependancy(getTypeForTable("lebenslauf"), "person_id").getDependencies());
			for(PersistentAdmileoObject lebenslauf : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((LebenslaufBean)lebenslauf).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	lebenslauf.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("lieferanten_merkmal_valuation"), getDependancy(getTypeForTable("lieferanten_merkmal_valuation"), "person_id").getDependencies());
			for(PersistentAdmileoObject lieferanten_merkmal_valuation : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((LieferantenMerkmalValuationBean)lieferanten_merkmal_valuation).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	lieferanten_merkmal_valuation.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("logins"), getDependancy(getTypeForTable("logins"), "person_id").getDependencies());
			for(PersistentAdmileoObject logins : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((LoginsBean)logins).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	logins.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("manuelle_buchung"), getDependancy(getTypeForTable("manuelle_buchung"), "person_id").getDependencies());
			for(PersistentAdmileoObject manuelle_buchung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ManuelleBuchungBean)manuelle_buchung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	manuelle_buchung.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("maschinen_zeit"), getDependancy(getTypeForTable("maschinen_zeit"), "person_id").getDependencies());
			for(PersistentAdmileoObject maschinen_zeit : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MaschinenZeitBean)maschinen_zeit).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	maschinen_zeit.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("massnahme"), getDependancy(getTypeForTable("massnahme"), "person_anleger").getDependencies());
			for(PersistentAdmileoObject massnahme : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MassnahmeBean)massnahme).checkDeletionForColumnPersonAnleger(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	massnahme.checkDeletion(forkJoinPool, child);
			} } });
			// mdm_meldungsdaten is checked through three columns: bearbeiter_nach_der_aktion here,
			// then person_id, then ausloeser. A row naming this person in all three yields three
			// entries.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "bearbeiter_nach_der_aktion").getDependencies());
			for(PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnBearbeiterNachDerAktion(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
			} } });
			// Second of three mdm_meldungsdaten columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "person_id").getDependencies());
			for(PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
			} } });
			// Third mdm_meldungsdaten column. meldung also has a column named ausloeser, but that
			// one is checked in its own action with its own bean.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "ausloeser").getDependencies());
			for(PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnAusloeser(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
			} } });
			// mdm_meldungskonfigurationsdaten_empfaenger is checked through person_alternativ_id
			// here and person_id next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), getDependancy(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), "person_alternativ_id").getDependencies());
			for(PersistentAdmileoObject mdm_meldungskonfigurationsdaten_empfaenger : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmMeldungskonfigurationsdatenEmpfaengerBean)mdm_meldungskonfigurationsdaten_empfaenger).checkDeletionForColumnPersonAlternativId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_meldungskonfigurationsdaten_empfaenger.checkDeletion(forkJoinPool, child);
			} } });
			// Second column of mdm_meldungskonfigurationsdaten_empfaenger. Rows shared with the
			// action above are reported again here.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), getDependancy(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), "person_id").getDependencies());
			for(PersistentAdmileoObject mdm_meldungskonfigurationsdaten_empfaenger : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmMeldungskonfigurationsdatenEmpfaengerBean)mdm_meldungskonfigurationsdaten_empfaenger).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_meldungskonfigurationsdaten_empfaenger.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_x_meldungsdaten_empfaenger_person"), getDependancy(getTypeForTable("mdm_x_meldungsdaten_empfaenger_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject mdm_x_meldungsdaten_empfaenger_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmXMeldungsdatenEmpfaengerPersonBean)mdm_x_meldungsdaten_empfaenger_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_x_meldungsdaten_empfaenger_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_x_meldungskonfigurationsdaten_object"), getDependancy(getTypeForTable("mdm_x_meldungskonfigurationsdaten_object"), "person_id").getDependencies());
			for(PersistentAdmileoObject mdm_x_meldungskonfigurationsdaten_object : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmXMeldungskonfigurationsdatenObjectBean)mdm_x_meldungskonfigurationsdaten_object).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_x_meldungskonfigurationsdaten_object.checkDeletion(forkJoinPool, child);
			} } });
			// Same column name ausloeser as on mdm_meldungsdaten, but a different table. The type
			// lookup and the cast to MeldungBean keep the two apart.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldung"), getDependancy(getTypeForTable("meldung"), "ausloeser").getDependencies());
			for(PersistentAdmileoObject meldung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MeldungBean)meldung).checkDeletionForColumnAusloeser(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	meldung.checkDeletion(forkJoinPool, child);
			} } });
			// meldungsempfaenger is checked through person_id here and alternativ_person_id next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsempfaenger"), getDependancy(getTypeForTable("meldungsempfaenger"), "person_id").getDependencies());
			for(PersistentAdmileoObject meldungsempfaenger : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MeldungsempfaengerBean)meldungsempfaenger).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	meldungsempfaenger.checkDeletion(forkJoinPool, child);
			} } });
			// Second meldungsempfaenger column. Its bean method is the one for
			// alternativ_person_id, not the one for person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsempfaenger"), getDependancy(getTypeForTable("meldungsempfaenger"), "alternativ_person_id").getDependencies());
			for(PersistentAdmileoObject meldungsempfaenger : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MeldungsempfaengerBean)meldungsempfaenger).checkDeletionForColumnAlternativPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	meldungsempfaenger.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_fertigung"), getDependancy(getTypeForTable("msm_fertigung"), "person_id").getDependencies());
			for(PersistentAdmileoObject msm_fertigung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MsmFertigungBean)msm_fertigung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	msm_fertigung.checkDeletion(forkJoinPool, child);
			} } });
			// msm_werkzeug_projektelement is checked through bearbeiter_id here and
			// ressource_person_id next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "bearbeiter_id").getDependencies());
			for(PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean)msm_werkzeug_projektelement).checkDeletionForColumnBearbeiterId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// Second msm_werkzeug_projektelement column.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "ressource_person_id").getDependencies());
			for(PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean)msm_werkzeug_projektelement).checkDeletionForColumnRessourcePersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeugmaschine"), getDependancy(getTypeForTable("msm_werkzeugmaschine"), "service_person_id").getDependencies());
			for(PersistentAdmileoObject msm_werkzeugmaschine : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MsmWerkzeugmaschineBean)msm_werkzeugmaschine).checkDeletionForColumnServicePersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	msm_werkzeugmaschine.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_x_object_fertigungsverfahren"), getDependancy(getTypeForTable("msm_x_object_fertigungsverfahren"), "person_id").getDependencies());
			for(PersistentAdmileoObject msm_x_object_fertigungsverfahren : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MsmXObjectFertigungsverfahrenBean)msm_x_object_fertigungsverfahren).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	msm_x_object_fertigungsverfahren.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mta_jourfixe"), getDependancy(getTypeForTable("mta_jourfixe"), "person").getDependencies());
			for(PersistentAdmileoObject mta_jourfixe : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MtaJourfixeBean)mta_jourfixe).checkDeletionForColumnPerson(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mta_jourfixe.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("navigation_history"), getDependancy(getTypeForTable("navigation_history"), "person_id").getDependencies());
			for(PersistentAdmileoObject navigation_history : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((NavigationHistoryBean)navigation_history).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	navigation_history.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ordnungsknotenwertebereich"), getDependancy(getTypeForTable("ordnungsknotenwertebereich"), "person_id").getDependencies());
			for(PersistentAdmileoObject ordnungsknotenwertebereich : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((OrdnungsknotenwertebereichBean)ordnungsknotenwertebereich).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	ordnungsknotenwertebereich.checkDeletion(forkJoinPool, child);
			} } });
			// osb is checked through ersteller here and verantwortlicher next. Neither column name
			// has an id suffix, and both are used as registered.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("osb"), getDependancy(getTypeForTable("osb"), "ersteller").getDependencies());
			for(PersistentAdmileoObject osb : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((OsbBean)osb).checkDeletionForColumnErsteller(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	osb.checkDeletion(forkJoinPool, child);
			} } });
			// Second osb column. An osb row with this person as both ersteller and
			// verantwortlicher is attached twice.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("osb"), getDependancy(getTypeForTable("osb"), "verantwortlicher").getDependencies());
			for(PersistentAdmileoObject osb : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((OsbBean)osb).checkDeletionForColumnVerantwortlicher(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	osb.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("osb_value"), getDependancy(getTypeForTable("osb_value"), "person_id").getDependencies());
			for(PersistentAdmileoObject osb_value : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((OsbValueBean)osb_value).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	osb_value.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_anlagen_ansprechpartner"), getDependancy(getTypeForTable("paam_anlagen_ansprechpartner"), "person_id").getDependencies());
			for(PersistentAdmileoObject paam_anlagen_ansprechpartner : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAnlagenAnsprechpartnerBean)paam_anlagen_ansprechpartner).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_anlagen_ansprechpartner.checkDeletion(forkJoinPool, child);
			} } });
			// paam_aufgabe is checked through three columns: initiator_id here, then ersteller_id,
			// then bearbeiter_id. Worked example: a task started, created and handled by the same
			// person gets three entries.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe"), getDependancy(getTypeForTable("paam_aufgabe"), "initiator_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabe : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabeBean)paam_aufgabe).checkDeletionForColumnInitiatorId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabe.checkDeletion(forkJoinPool, child);
			} } });
			// Second of three paam_aufgabe columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe"), getDependancy(getTypeForTable("paam_aufgabe"), "ersteller_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabe : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabeBean)paam_aufgabe).checkDeletionForColumnErstellerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabe.checkDeletion(forkJoinPool, child);
			} } });
			// Third of three paam_aufgabe columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe"), getDependancy(getTypeForTable("paam_aufgabe"), "bearbeiter_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabe : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabeBean)paam_aufgabe).checkDeletionForColumnBearbeiterId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabe.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe_gelesen"), getDependancy(getTypeForTable("paam_aufgabe_gelesen"), "person_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabe_gelesen : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabeGelesenBean)paam_aufgabe_gelesen).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabe_gelesen.checkDeletion(forkJoinPool, child);
			} } });
			// paam_aufgabenverarbeitung is checked through bearbeiter_id here and ersteller_id
			// next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabenverarbeitung"), getDependancy(getTypeForTable("paam_aufgabenverarbeitung"), "bearbeiter_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabenverarbeitung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabenverarbeitungBean)paam_aufgabenverarbeitung).checkDeletionForColumnBearbeiterId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabenverarbeitung.checkDeletion(forkJoinPool, child);
			} } });
			// Second paam_aufgabenverarbeitung column.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabenverarbeitung"), getDependancy(getTypeForTable("paam_aufgabenverarbeitung"), "ersteller_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabenverarbeitung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabenverarbeitungBean)paam_aufgabenverarbeitung).checkDeletionForColumnErstellerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabenverarbeitung.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabenvorlage"), getDependancy(getTypeForTable("paam_aufgabenvorlage"), "initiator_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabenvorlage : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabenvorlageBean)paam_aufgabenvorlage).checkDeletionForColumnInitiatorId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabenvorlage.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_gruppenknoten"), getDependancy(getTypeForTable("paam_gruppenknoten"), "bearbeitet_von_person_id").getDependencies());
			for(PersistentAdmileoObject paam_gruppenknoten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamGruppenknotenBean)paam_gruppenknoten).checkDeletionForColumnBearbeitetVonPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_gruppenknoten.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_gruppenknoten_recht"), getDependancy(getTypeForTable("paam_gruppenknoten_recht"), "person_id").getDependencies());
			for(PersistentAdmileoObject paam_gruppenknoten_recht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamGruppenknotenRechtBean)paam_gruppenknoten_recht).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_gruppenknoten_recht.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_stundenbuchung"), getDependancy(getTypeForTable("paam_stundenbuchung"), "person_id").getDependencies());
			for(PersistentAdmileoObject paam_stundenbuchung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamStundenbuchungBean)paam_stundenbuchung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_stundenbuchung.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("password_history"), getDependancy(getTypeForTable("password_history"), "person_id").getDependencies());
			for(PersistentAdmileoObject password_history : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PasswordHistoryBean)password_history).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	password_history.checkDeletion(forkJoinPool, child);
			} } });
			// persoenlicher_ordnungsknoten is checked through person_id_aenderer here and
			// person_id_ersteller next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("persoenlicher_ordnungsknoten"), getDependancy(getTypeForTable("persoenlicher_ordnungsknoten"), "person_id_aenderer").getDependencies());
			for(PersistentAdmileoObject persoenlicher_ordnungsknoten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersoenlicherOrdnungsknotenBean)persoenlicher_ordnungsknoten).checkDeletionForColumnPersonIdAenderer(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	persoenlicher_ordnungsknoten.checkDeletion(forkJoinPool, child);
			} } });
			// Second persoenlicher_ordnungsknoten column. A node created and changed by the same
			// person is reported from both actions.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("persoenlicher_ordnungsknoten"), getDependancy(getTypeForTable("persoenlicher_ordnungsknoten"), "person_id_ersteller").getDependencies());
			for(PersistentAdmileoObject persoenlicher_ordnungsknoten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersoenlicherOrdnungsknotenBean)persoenlicher_ordnungsknoten).checkDeletionForColumnPersonIdErsteller(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	persoenlicher_ordnungsknoten.checkDeletion(forkJoinPool, child);
			} } });
			// The dependents here are persons again, so person.checkDeletion re-enters this same
			// method for another person. That starts a fresh invokeAll of all 199 actions from
			// inside a pool worker. Fork-join allows this nesting because a worker waiting in
			// invokeAll helps run pending tasks instead of blocking. If two persons point at each
			// other through this column or the next one, the walk ends only when addChild returns
			// false for a repeat, or when the run is cancelled.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "person_personaleinsatzplanung_id").getDependencies());
			for(PersistentAdmileoObject person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersonBean)person).checkDeletionForColumnPersonPersonaleinsatzplanungId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	person.checkDeletion(forkJoinPool, child);
			} } });
			// Second self-reference on the person table. Whatever stops cycles for
			// person_personaleinsatzplanung_id must also hold here. A chain of persons linked
			// through kunden_admin_person_id goes one nested invokeAll deeper per person whose
			// entry addChild accepts.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "kunden_admin_person_id").getDependencies());
			for(PersistentAdmileoObject person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersonBean)person).checkDeletionForColumnKundenAdminPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personaleinsatz"), getDependancy(getTypeForTable("personaleinsatz"), "person_id").getDependencies());
			for(PersistentAdmileoObject personaleinsatz : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersonaleinsatzBean)personaleinsatz).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	personaleinsatz.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personalhistory"), getDependancy(getTypeForTable("personalhistory"), "person_id").getDependencies());
			for(PersistentAdmileoObject personalhistory : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersonalhistoryBean)personalhistory).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	personalhistory.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personen_zeit"), getDependancy(getTypeForTable("personen_zeit"), "person_id").getDependencies());
			for(PersistentAdmileoObject personen_zeit : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersonenZeitBean)personen_zeit).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	personen_zeit.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("plankosten_daten"), getDependancy(getTypeForTable("plankosten_daten"), "person_id").getDependencies());
			for(PersistentAdmileoObject plankosten_daten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PlankostenDatenBean)plankosten_daten).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	plankosten_daten.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("planwert"), getDependancy(getTypeForTable("planwert"), "person_id").getDependencies());
			for(PersistentAdmileoObject planwert : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PlanwertBean)planwert).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	planwert.checkDeletion(forkJoinPool, child);
			} } });
			// portfolio is checked through ersteller_id here and verantwortlicher_id next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("portfolio"), getDependancy(getTypeForTable("portfolio"), "ersteller_id").getDependencies());
			for(PersistentAdmileoObject portfolio : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PortfolioBean)portfolio).checkDeletionForColumnErstellerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	portfolio.checkDeletion(forkJoinPool, child);
			} } });
			// Second portfolio column.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("portfolio"), getDependancy(getTypeForTable("portfolio"), "verantwortlicher_id").getDependencies());
			for(PersistentAdmileoObject portfolio : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PortfolioBean)portfolio).checkDeletionForColumnVerantwortlicherId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	portfolio.checkDeletion(forkJoinPool, child);
			} } });
			// project_query is checked through three columns: ansprechpartner_id here, then
			// person_anleger, then person_verantwortlich.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query"), getDependancy(getTypeForTable("project_query"), "ansprechpartner_id").getDependencies());
			for(PersistentAdmileoObject project_query : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjectQueryBean)project_query).checkDeletionForColumnAnsprechpartnerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	project_query.checkDeletion(forkJoinPool, child);
			} } });
			// Second of three project_query columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query"), getDependancy(getTypeForTable("project_query"), "person_anleger").getDependencies());
			for(PersistentAdmileoObject project_query : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjectQueryBean)project_query).checkDeletionForColumnPersonAnleger(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	project_query.checkDeletion(forkJoinPool, child);
			} } });
			// Third of three project_query columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query"), getDependancy(getTypeForTable("project_query"), "person_verantwortlich").getDependencies());
			for(PersistentAdmileoObject project_query : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjectQueryBean)project_query).checkDeletionForColumnPersonVerantwortlich(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	project_query.checkDeletion(forkJoinPool, child);
			} } });
			// project_query_aktion is checked through three columns: person_bearbeiter_id here,
			// then person_hat_abgeschlossen_id, then person_hat_angelegt_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query_aktion"), getDependancy(getTypeForTable("project_query_aktion"), "person_bearbeiter_id").getDependencies());
			for(PersistentAdmileoObject project_query_aktion : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjectQueryAktionBean)project_query_aktion).checkDeletionForColumnPersonBearbeiterId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	project_query_aktion.checkDeletion(forkJoinPool, child);
			} } });
			// Second of three project_query_aktion columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query_aktion"), getDependancy(getTypeForTable("project_query_aktion"), "person_hat_abgeschlossen_id").getDependencies());
			for(PersistentAdmileoObject project_query_aktion : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjectQueryAktionBean)project_query_aktion).checkDeletionForColumnPersonHatAbgeschlossenId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	project_query_aktion.checkDeletion(forkJoinPool, child);
			} } });
			// Third of three project_query_aktion columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query_aktion"), getDependancy(getTypeForTable("project_query_aktion"), "person_hat_angelegt_id").getDependencies());
			for(PersistentAdmileoObject project_query_aktion : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjectQueryAktionBean)project_query_aktion).checkDeletionForColumnPersonHatAngelegtId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	project_query_aktion.checkDeletion(forkJoinPool, child);
			} } });
			// projektelement is checked through seven columns, from planungszustand_person_id here
			// to kaufm_person_id. Worked example: one element that names this person in all seven
			// gets seven entries and can be descended into up to seven times, and each descent
			// runs that element's own check again.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "planungszustand_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnPlanungszustandPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// Second of seven projektelement columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "kap_planungszustand_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnKapPlanungszustandPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// Third of seven projektelement columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "buchung_gesperrt_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnBuchungGesperrtPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// Fourth of seven projektelement columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "ersteller_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnErstellerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// Fifth of seven projektelement columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "proj_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnProjPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// Sixth of seven projektelement columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "techn_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnTechnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// Last of the seven projektelement columns. Each of the seven fetches its own list for
			// the same table.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "kaufm_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnKaufmPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektkosten_ansicht_zugriffsrecht"), getDependancy(getTypeForTable("projektkosten_ansicht_zugriffsrecht"), "person_id").getDependencies());
			for(PersistentAdmileoObject projektkosten_ansicht_zugriffsrecht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektkostenAnsichtZugriffsrechtBean)projektkosten_ansicht_zugriffsrecht).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektkosten_ansicht_zugriffsrecht.checkDeletion(forkJoinPool, child);
			} } });
			// protokollierung is checked through einschaltperson_id here and person_id next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("protokollierung"), getDependancy(getTypeForTable("protokollierung"), "einschaltperson_id").getDependencies());
			for(PersistentAdmileoObject protokollierung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProtokollierungBean)protokollierung).checkDeletionForColumnEinschaltpersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	protokollierung.checkDeletion(forkJoinPool, child);
			} } });
			// Second protokollierung column.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("protokollierung"), getDependancy(getTypeForTable("protokollierung"), "person_id").getDependencies());
			for(PersistentAdmileoObject protokollierung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProtokollierungBean)protokollierung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	protokollierung.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rem_stundensatz"), getDependancy(getTypeForTable("rem_stundensatz"), "person_id").getDependencies());
			for(PersistentAdmileoObject rem_stundensatz : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((RemStundensatzBean)rem_stundensatz).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	rem_stundensatz.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ressourcen_information_person"), getDependancy(getTypeForTable("ressourcen_information_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject ressourcen_information_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((RessourcenInformationPersonBean)ressourcen_information_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	ressourcen_information_person.checkDeletion(forkJoinPool, child);
			} } });
			// risiko is checked through verantwortlich_id here and person_anleger next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("risiko"), getDependancy(getTypeForTable("risiko"), "verantwortlich_id").getDependencies());
			for(PersistentAdmileoObject risiko : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((RisikoBean)risiko).checkDeletionForColumnVerantwortlichId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	risiko.checkDeletion(forkJoinPool, child);
			} } });
			// Second risiko column.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("risiko"), getDependancy(getTypeForTable("risiko"), "person_anleger").getDependencies());
			for(PersistentAdmileoObject risiko : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((RisikoBean)risiko).checkDeletionForColumnPersonAnleger(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	risiko.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rsm_snapshot"), getDependancy(getTypeForTable("rsm_snapshot"), "person_id").getDependencies());
			for(PersistentAdmileoObject rsm_snapshot : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((RsmSnapshotBean)rsm_snapshot).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	rsm_snapshot.checkDeletion(forkJoinPool, child);
			} } });
			// sd_beleg is checked through three contact columns: kaufm_kunde_ansprechpartner_id
			// here, then techn_kunde_ansprechpartner_id, then proj_kunde_ansprechpartner_id. A
			// document naming this person as all three contacts yields three entries.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sd_beleg"), getDependancy(getTypeForTable("sd_beleg"), "kaufm_kunde_ansprechpartner_id").getDependencies());
			for(PersistentAdmileoObject sd_beleg : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((SdBelegBean)sd_beleg).checkDeletionForColumnKaufmKundeAnsprechpartnerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	sd_beleg.checkDeletion(forkJoinPool, child);
			} } });
			// Second of three sd_beleg columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sd_beleg"), getDependancy(getTypeForTable("sd_beleg"), "techn_kunde_ansprechpartner_id").getDependencies());
			for(PersistentAdmileoObject sd_beleg : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((SdBelegBean)sd_beleg).checkDeletionForColumnTechnKundeAnsprechpartnerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	sd_beleg.checkDeletion(forkJoinPool, child);
			} } });
			// Third of three sd_beleg columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sd_beleg"), getDependancy(getTypeForTable("sd_beleg"), "proj_kunde_ansprechpartner_id").getDependencies());
			for(PersistentAdmileoObject sd_beleg : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((SdBelegBean)sd_beleg).checkDeletionForColumnProjKundeAnsprechpartnerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	sd_beleg.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("skillsvaluation"), getDependancy(getTypeForTable("skillsvaluation"), "person_id").getDependencies());
			for(PersistentAdmileoObject skillsvaluation : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((SkillsvaluationBean)skillsvaluation).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	skillsvaluation.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sollzeit_ausnahme"), getDependancy(getTypeForTable("sollzeit_ausnahme"), "person_id").getDependencies());
			for(PersistentAdmileoObject sollzeit_ausnahme : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((SollzeitAusnahmeBean)sollzeit_ausnahme).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	sollzeit_ausnahme.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statistics_header"), getDependancy(getTypeForTable("statistics_header"), "person_id").getDependencies());
			for(PersistentAdmileoObject statistics_header : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StatisticsHeaderBean)statistics_header).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	statistics_header.checkDeletion(forkJoinPool, child);
			} } });
			// statusbericht is checked through three columns: abgeschlossen_person_id here, then
			// angelegt_person_id, then update_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht"), getDependancy(getTypeForTable("statusbericht"), "abgeschlossen_person_id").getDependencies());
			for(PersistentAdmileoObject statusbericht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StatusberichtBean)statusbericht).checkDeletionForColumnAbgeschlossenPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	statusbericht.checkDeletion(forkJoinPool, child);
			} } });
			// Second of three statusbericht columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht"), getDependancy(getTypeForTable("statusbericht"), "angelegt_person_id").getDependencies());
			for(PersistentAdmileoObject statusbericht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StatusberichtBean)statusbericht).checkDeletionForColumnAngelegtPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	statusbericht.checkDeletion(forkJoinPool, child);
			} } });
			// Third of three statusbericht columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht"), getDependancy(getTypeForTable("statusbericht"), "update_person_id").getDependencies());
			for(PersistentAdmileoObject statusbericht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StatusberichtBean)statusbericht).checkDeletionForColumnUpdatePersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	statusbericht.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_qcm_kostenaenderung"), getDependancy(getTypeForTable("statusbericht_qcm_kostenaenderung"), "kostenaenderung_freigegeben_person_id").getDependencies());
			for(PersistentAdmileoObject statusbericht_qcm_kostenaenderung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StatusberichtQcmKostenaenderungBean)statusbericht_qcm_kostenaenderung).checkDeletionForColumnKostenaenderungFreigegebenPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	statusbericht_qcm_kostenaenderung.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("steuereinheit"), getDependancy(getTypeForTable("steuereinheit"), "alarm_empfaenger_person_id").getDependencies());
			for(PersistentAdmileoObject steuereinheit : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((SteuereinheitBean)steuereinheit).checkDeletionForColumnAlarmEmpfaengerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	steuereinheit.checkDeletion(forkJoinPool, child);
			} } });
			// storno_buchung is checked through ausloese_person_id here and bucher_person_id next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("storno_buchung"), getDependancy(getTypeForTable("storno_buchung"), "ausloese_person_id").getDependencies());
			for(PersistentAdmileoObject storno_buchung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StornoBuchungBean)storno_buchung).checkDeletionForColumnAusloesePersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	storno_buchung.checkDeletion(forkJoinPool, child);
			} } });
			// Second storno_buchung column.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("storno_buchung"), getDependancy(getTypeForTable("storno_buchung"), "bucher_person_id").getDependencies());
			for(PersistentAdmileoObject storno_buchung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StornoBuchungBean)storno_buchung).checkDeletionForColumnBucherPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	storno_buchung.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("stundenbuchung"), getDependancy(getTypeForTable("stundenbuchung"), "person_id").getDependencies());
			for(PersistentAdmileoObject stundenbuchung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StundenbuchungBean)stundenbuchung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	stundenbuchung.checkDeletion(forkJoinPool, child);
			} } });
			// The person table also has a column named person_personaleinsatzplanung_id. This
			// action is for the team table only and casts its rows to TeamBean, so the two lookups
			// must stay separate.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("team"), getDependancy(getTypeForTable("team"), "person_personaleinsatzplanung_id").getDependencies());
			for(PersistentAdmileoObject team : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((TeamBean)team).checkDeletionForColumnPersonPersonaleinsatzplanungId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	team.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("time_booking"), getDependancy(getTypeForTable("time_booking"), "person_id").getDependencies());
			for(PersistentAdmileoObject time_booking : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((TimeBookingBean)time_booking).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	time_booking.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("transponder"), getDependancy(getTypeForTable("transponder"), "person_id").getDependencies());
			for(PersistentAdmileoObject transponder : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((TransponderBean)transponder).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	transponder.checkDeletion(forkJoinPool, child);
			} } });
			// urlaub is checked through three columns: person_id here, then
			// person_id_eingetragen_durch, then person_id_vertretung. An absence entered by the
			// same person it belongs to is reported from two actions.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaub"), getDependancy(getTypeForTable("urlaub"), "person_id").getDependencies());
			for(PersistentAdmileoObject urlaub : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((UrlaubBean)urlaub).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	urlaub.checkDeletion(forkJoinPool, child);
			} } });
			// Second of three urlaub columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaub"), getDependancy(getTypeForTable("urlaub"), "person_id_eingetragen_durch").getDependencies());
			for(PersistentAdmileoObject urlaub : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((UrlaubBean)urlaub).checkDeletionForColumnPersonIdEingetragenDurch(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	urlaub.checkDeletion(forkJoinPool, child);
			} } });
			// Third of three urlaub columns.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaub"), getDependancy(getTypeForTable("urlaub"), "person_id_vertretung").getDependencies());
			for(PersistentAdmileoObject urlaub : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((UrlaubBean)urlaub).checkDeletionForColumnPersonIdVertretung(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	urlaub.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaub_ausnahme"), getDependancy(getTypeForTable("urlaub_ausnahme"), "person_id").getDependencies());
			for(PersistentAdmileoObject urlaub_ausnahme : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((UrlaubAusnahmeBean)urlaub_ausnahme).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	urlaub_ausnahme.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaubshistory"), getDependancy(getTypeForTable("urlaubshistory"), "person_id").getDependencies());
			for(PersistentAdmileoObject urlaubshistory : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((UrlaubshistoryBean)urlaubshistory).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	urlaubshistory.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("virtuelles_arbeitspaket_gruppe"), getDependancy(getTypeForTable("virtuelles_arbeitspaket_gruppe"), "person_id").getDependencies());
			for(PersistentAdmileoObject virtuelles_arbeitspaket_gruppe : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((VirtuellesArbeitspaketGruppeBean)virtuelles_arbeitspaket_gruppe).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	virtuelles_arbeitspaket_gruppe.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("wiedervorlage"), getDependancy(getTypeForTable("wiedervorlage"), "person_id").getDependencies());
			for(PersistentAdmileoObject wiedervorlage : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((WiedervorlageBean)wiedervorlage).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	wiedervorlage.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"), getDependancy(getTypeForTable("workcontract"), "person_id").getDependencies());
			for(PersistentAdmileoObject workcontract : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((WorkcontractBean)workcontract).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	workcontract.checkDeletion(forkJoinPool, child);
			} } });
			// workflow is checked through urlaubsvertretung_person_id here and initiator_person_id
			// next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow"), getDependancy(getTypeForTable("workflow"), "urlaubsvertretung_person_id").getDependencies());
			for(PersistentAdmileoObject workflow : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((WorkflowBean)workflow).checkDeletionForColumnUrlaubsvertretungPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	workflow.checkDeletion(forkJoinPool, child);
			} } });
			// Second workflow column.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow"), getDependancy(getTypeForTable("workflow"), "initiator_person_id").getDependencies());
			for(PersistentAdmileoObject workflow : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((WorkflowBean)workflow).checkDeletionForColumnInitiatorPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	workflow.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow_element"), getDependancy(getTypeForTable("workflow_element"), "hat_abgeschlossen_person_id").getDependencies());
			for(PersistentAdmileoObject workflow_element : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((WorkflowElementBean)workflow_element).checkDeletionForColumnHatAbgeschlossenPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	workflow_element.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_a_tages_merkma_person"), getDependancy(getTypeForTable("x_a_tages_merkma_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_a_tages_merkma_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XATagesMerkmaPersonBean)x_a_tages_merkma_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_a_tages_merkma_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_anwesenheitsliste_person"), getDependancy(getTypeForTable("x_anwesenheitsliste_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_anwesenheitsliste_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XAnwesenheitslistePersonBean)x_anwesenheitsliste_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_anwesenheitsliste_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_arbeitspaket_anlegen_regel_person"), getDependancy(getTypeForTable("x_arbeitspaket_anlegen_regel_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_arbeitspaket_anlegen_regel_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XArbeitspaketAnlegenRegelPersonBean)x_arbeitspaket_anlegen_regel_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_arbeitspaket_anlegen_regel_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_cost_booking_person"), getDependancy(getTypeForTable("x_cost_booking_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_cost_booking_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XCostBookingPersonBean)x_cost_booking_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_cost_booking_person.checkDeletion(forkJoinPool, child);
			} } });
			// organisationselement_person_id also occurs in
			// x_kontaktcompany_organisationselementperson,
			// x_kontaktperson_organisationselementperson and
			// x_privateransprechpartner_organisationselementperson. Each table keeps its own
			// action and bean cast.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereich_organisationselementperson"), getDependancy(getTypeForTable("x_crmbereich_organisationselementperson"), "organisationselement_person_id").getDependencies());
			for(PersistentAdmileoObject x_crmbereich_organisationselementperson : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementpersonBean)x_crmbereich_organisationselementperson).checkDeletionForColumnOrganisationselementPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_crmbereich_organisationselementperson.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_firma_person"), getDependancy(getTypeForTable("x_firma_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_firma_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XFirmaPersonBean)x_firma_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_firma_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktcompany_organisationselementperson"), getDependancy(getTypeForTable("x_kontaktcompany_organisationselementperson"), "organisationselement_person_id").getDependencies());
			for(PersistentAdmileoObject x_kontaktcompany_organisationselementperson : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontaktcompanyOrganisationselementpersonBean)x_kontaktcompany_organisationselementperson).checkDeletionForColumnOrganisationselementPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_kontaktcompany_organisationselementperson.checkDeletion(forkJoinPool, child);
			} } });
			// kontakt_person_id recurs in several x_kontaktperson tables. Each of them is checked
			// in its own action.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktperson_organisationselementcompany"), getDependancy(getTypeForTable("x_kontaktperson_organisationselementcompany"), "kontakt_person_id").getDependencies());
			for(PersistentAdmileoObject x_kontaktperson_organisationselementcompany : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontaktpersonOrganisationselementcompanyBean)x_kontaktperson_organisationselementcompany).checkDeletionForColumnKontaktPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_kontaktperson_organisationselementcompany.checkDeletion(forkJoinPool, child);
			} } });
			// x_kontaktperson_organisationselementperson is checked through
			// organisationselement_person_id here and kontakt_person_id next. A link row with this
			// person on both sides is reported twice.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktperson_organisationselementperson"), getDependancy(getTypeForTable("x_kontaktperson_organisationselementperson"), "organisationselement_person_id").getDependencies());
			for(PersistentAdmileoObject x_kontaktperson_organisationselementperson : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontaktpersonOrganisationselementpersonBean)x_kontaktperson_organisationselementperson).checkDeletionForColumnOrganisationselementPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_kontaktperson_organisationselementperson.checkDeletion(forkJoinPool, child);
			} } });
			// Second column of x_kontaktperson_organisationselementperson.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktperson_organisationselementperson"), getDependancy(getTypeForTable("x_kontaktperson_organisationselementperson"), "kontakt_person_id").getDependencies());
			for(PersistentAdmileoObject x_kontaktperson_organisationselementperson : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontaktpersonOrganisationselementpersonBean)x_kontaktperson_organisationselementperson).checkDeletionForColumnKontaktPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_kontaktperson_organisationselementperson.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktperson_organisationselementteam"), getDependancy(getTypeForTable("x_kontaktperson_organisationselementteam"), "kontakt_person_id").getDependencies());
			for(PersistentAdmileoObject x_kontaktperson_organisationselementteam : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontaktpersonOrganisationselementteamBean)x_kontaktperson_organisationselementteam).checkDeletionForColumnKontaktPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_kontaktperson_organisationselementteam.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktperson_zusatzfelder_wert"), getDependancy(getTypeForTable("x_kontaktperson_zusatzfelder_wert"), "kontakt_person_id").getDependencies());
			for(PersistentAdmileoObject x_kontaktperson_zusatzfelder_wert : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontaktpersonZusatzfelderWertBean)x_kontaktperson_zusatzfelder_wert).checkDeletionForColumnKontaktPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_kontaktperson_zusatzfelder_wert.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_konto_element_a_konto_klasse"), getDependancy(getTypeForTable("x_konto_element_a_konto_klasse"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_konto_element_a_konto_klasse : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontoElementAKontoKlasseBean)x_konto_element_a_konto_klasse).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_konto_element_a_konto_klasse.checkDeletion(forkJoinPool, child);
			} } });
			// x_meldeklasse_person is checked through besitzer_person_id here and person_id next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldeklasse_person"), getDependancy(getTypeForTable("x_meldeklasse_person"), "besitzer_person_id").getDependencies());
			for(PersistentAdmileoObject x_meldeklasse_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XMeldeklassePersonBean)x_meldeklasse_person).checkDeletionForColumnBesitzerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_meldeklasse_person.checkDeletion(forkJoinPool, child);
			} } });
			// Second x_meldeklasse_person column.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldeklasse_person"), getDependancy(getTypeForTable("x_meldeklasse_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_meldeklasse_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XMeldeklassePersonBean)x_meldeklasse_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_meldeklasse_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldestatus_person"), getDependancy(getTypeForTable("x_meldestatus_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_meldestatus_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XMeldestatusPersonBean)x_meldestatus_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_meldestatus_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldung_person"), getDependancy(getTypeForTable("x_meldung_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_meldung_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XMeldungPersonBean)x_meldung_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_meldung_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_mtajourfixe_person"), getDependancy(getTypeForTable("x_mtajourfixe_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_mtajourfixe_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XMtajourfixePersonBean)x_mtajourfixe_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_mtajourfixe_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_firmenrolle_person"), getDependancy(getTypeForTable("x_ordnungsknoten_firmenrolle_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_ordnungsknoten_firmenrolle_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XOrdnungsknotenFirmenrollePersonBean)x_ordnungsknoten_firmenrolle_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_ordnungsknoten_firmenrolle_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_pep_person_team"), getDependancy(getTypeForTable("x_pep_person_team"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_pep_person_team : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPepPersonTeamBean)x_pep_person_team).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_pep_person_team.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_persoenlicher_ordnungsknoten_person"), getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_persoenlicher_ordnungsknoten_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenPersonBean)x_persoenlicher_ordnungsknoten_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_persoenlicher_ordnungsknoten_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_country"), getDependancy(getTypeForTable("x_person_country"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_country : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonCountryBean)x_person_country).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_country.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_datensprache"), getDependancy(getTypeForTable("x_person_datensprache"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_datensprache : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonDatenspracheBean)x_person_datensprache).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_datensprache.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_firmenrolle"), getDependancy(getTypeForTable("x_person_firmenrolle"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_firmenrolle : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonFirmenrolleBean)x_person_firmenrolle).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_firmenrolle.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_info_fenster"), getDependancy(getTypeForTable("x_person_info_fenster"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_info_fenster : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonInfoFensterBean)x_person_info_fenster).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_info_fenster.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_oberflaechenelement"), getDependancy(getTypeForTable("x_person_oberflaechenelement"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_oberflaechenelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonOberflaechenelementBean)x_person_oberflaechenelement).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_oberflaechenelement.checkDeletion(forkJoinPool, child);
			} } });
			// x_person_person_blacklisted is checked through person_id here and
			// person_blacklisted_id next, so rows holding this person on either side are found.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_person_blacklisted"), getDependancy(getTypeForTable("x_person_person_blacklisted"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_person_blacklisted : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonPersonBlacklistedBean)x_person_person_blacklisted).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_person_blacklisted.checkDeletion(forkJoinPool, child);
			} } });
			// Second x_person_person_blacklisted column. Its entry comes from the method for
			// person_blacklisted_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_person_blacklisted"), getDependancy(getTypeForTable("x_person_person_blacklisted"), "person_blacklisted_id").getDependencies());
			for(PersistentAdmileoObject x_person_person_blacklisted : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonPersonBlacklistedBean)x_person_person_blacklisted).checkDeletionForColumnPersonBlacklistedId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_person_blacklisted.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_workflow"), getDependancy(getTypeForTable("x_person_workflow"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_workflow : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonWorkflowBean)x_person_workflow).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_workflow.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_x_projekt_liefer_leistungsart"), getDependancy(getTypeForTable("x_person_x_projekt_liefer_leistungsart"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_x_projekt_liefer_leistungsart : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonXProjektLieferLeistungsartBean)x_person_x_projekt_liefer_leistungsart).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_x_projekt_liefer_leistungsart.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_portfolio_person"), getDependancy(getTypeForTable("x_portfolio_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_portfolio_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPortfolioPersonBean)x_portfolio_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_portfolio_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_privateransprechpartner_organisationselementperson is checked through
			// privater_ansprechpartner_id here and organisationselement_person_id next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_privateransprechpartner_organisationselementperson"), getDependancy(getTypeForTable("x_privateransprechpartner_organisationselementperson"), "privater_ansprechpartner_id").getDependencies());
			for(PersistentAdmileoObject x_privateransprechpartner_organisationselementperson : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPrivateransprechpartnerOrganisationselementpersonBean)x_privateransprechpartner_organisationselementperson).checkDeletionForColumnPrivaterAnsprechpartnerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_privateransprechpartner_organisationselementperson.checkDeletion(forkJoinPool, child);
			} } });
			// Second column of x_privateransprechpartner_organisationselementperson.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_privateransprechpartner_organisationselementperson"), getDependancy(getTypeForTable("x_privateransprechpartner_organisationselementperson"), "organisationselement_person_id").getDependencies());
			for(PersistentAdmileoObject x_privateransprechpartner_organisationselementperson : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPrivateransprechpartnerOrganisationselementpersonBean)x_privateransprechpartner_organisationselementperson).checkDeletionForColumnOrganisationselementPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_privateransprechpartner_organisationselementperson.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_project_query_person"), getDependancy(getTypeForTable("x_project_query_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_project_query_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XProjectQueryPersonBean)x_project_query_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_project_query_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projektelement_firmenrolle_person"), getDependancy(getTypeForTable("x_projektelement_firmenrolle_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_projektelement_firmenrolle_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XProjektelementFirmenrollePersonBean)x_projektelement_firmenrolle_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_projektelement_firmenrolle_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projektidee_bewertung"), getDependancy(getTypeForTable("x_projektidee_bewertung"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_projektidee_bewertung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XProjektideeBewertungBean)x_projektidee_bewertung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_projektidee_bewertung.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_skills_person"), getDependancy(getTypeForTable("x_skills_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_skills_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XSkillsPersonBean)x_skills_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_skills_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_stellenausschreibung_bearbeiter"), getDependancy(getTypeForTable("x_stellenausschreibung_bearbeiter"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_stellenausschreibung_bearbeiter : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XStellenausschreibungBearbeiterBean)x_stellenausschreibung_bearbeiter).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_stellenausschreibung_bearbeiter.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_stm_job_firmenrolle_person"), getDependancy(getTypeForTable("x_stm_job_firmenrolle_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_stm_job_firmenrolle_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XStmJobFirmenrollePersonBean)x_stm_job_firmenrolle_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_stm_job_firmenrolle_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_firmenrolle_person"), getDependancy(getTypeForTable("x_team_firmenrolle_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_team_firmenrolle_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XTeamFirmenrollePersonBean)x_team_firmenrolle_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_team_firmenrolle_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_workflow_element_object"), getDependancy(getTypeForTable("x_workflow_element_object"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_workflow_element_object : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XWorkflowElementObjectBean)x_workflow_element_object).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_workflow_element_object.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_workflow_element_person_rolle"), getDependancy(getTypeForTable("x_workflow_element_person_rolle"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_workflow_element_person_rolle : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XWorkflowElementPersonRolleBean)x_workflow_element_person_rolle).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_workflow_element_person_rolle.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_zukunfts_organisation_team_firmenrolle_person"), getDependancy(getTypeForTable("x_zukunfts_organisation_team_firmenrolle_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_zukunfts_organisation_team_firmenrolle_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XZukunftsOrganisationTeamFirmenrollePersonBean)x_zukunfts_organisation_team_firmenrolle_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_zukunfts_organisation_team_firmenrolle_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zei_konnektor"), getDependancy(getTypeForTable("zei_konnektor"), "alarm_empfaenger_person_id").getDependencies());
			for(PersistentAdmileoObject zei_konnektor : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ZeiKonnektorBean)zei_konnektor).checkDeletionForColumnAlarmEmpfaengerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	zei_konnektor.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_x_zutrittsgruppe_zutrittszeitplan_person"), getDependancy(getTypeForTable("zks_x_zutrittsgruppe_zutrittszeitplan_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject zks_x_zutrittsgruppe_zutrittszeitplan_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ZksXZutrittsgruppeZutrittszeitplanPersonBean)zks_x_zutrittsgruppe_zutrittszeitplan_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	zks_x_zutrittsgruppe_zutrittszeitplan_person.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_zutrittsbuchung"), getDependancy(getTypeForTable("zks_zutrittsbuchung"), "person_id").getDependencies());
			for(PersistentAdmileoObject zks_zutrittsbuchung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ZksZutrittsbuchungBean)zks_zutrittsbuchung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	zks_zutrittsbuchung.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zugriffsrecht_object"), getDependancy(getTypeForTable("zugriffsrecht_object"), "person_id").getDependencies());
			for(PersistentAdmileoObject zugriffsrecht_object : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ZugriffsrechtObjectBean)zugriffsrecht_object).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	zugriffsrecht_object.checkDeletion(forkJoinPool, child);
			} } });
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zukunfts_organisation_person"), getDependancy(getTypeForTable("zukunfts_organisation_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject zukunfts_organisation_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ZukunftsOrganisationPersonBean)zukunfts_organisation_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	zukunfts_organisation_person.checkDeletion(forkJoinPool, child);
			} } });

		// Forks every action in the list and returns only when all of them are done. With 199
		// actions, one person check makes 199 dependency lookups before counting any recursion. If
		// an action throws, for example a ClassCastException from a mismatched cast, invokeAll
		// rethrows it here, other actions may be cancelled, and the entry tree stays partial.
		// invokeAll is meant to be called from inside a fork-join computation. The forkJoinPool
		// argument does not schedule these actions; it is only handed on to the nested
		// checkDeletion calls.
		RecursiveAction.invokeAll(actions);
		// The base-class check runs only after every action has finished, so whatever it adds to
		// currentObjectEntry comes after all the dependent children found above. It is not reached
		// when invokeAll rethrows an exception from an action.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
}
