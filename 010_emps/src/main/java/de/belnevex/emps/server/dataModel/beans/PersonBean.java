/*
 * Abstract base for person records: it maps named person columns onto the inherited data row and,
 * during a deletion check, gathers every row in other tables that points at this person.
 * checkDeletion queues one RecursiveAction per referencing table and column and runs them all with
 * invokeAll. Each action asks the referencing bean for a per-column result, attaches that result
 * under the shared current entry and, once it is attached, recurses into that bean's own
 * checkDeletion; the inherited check runs last. Column accessors find their position in
 * getObjectKeys once and keep it in a static field shared by all instances. They read by that
 * index, write by column name, and reference columns hold a Long id that getObject resolves.
 */
package de.belnevex.emps.server.dataModel.beans;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import java.util.Date;

/**
 * Declared abstract because each reference column of the person table gets a
 * checkDeletionForColumn hook below that only subclasses implement. The two self-referencing hooks
 * are also called on other person rows from checkDeletion.
 */
public abstract class PersonBean extends PersistentAdmileoObject implements PersonBeanConstants {
								
	/**
	 * Answers true without looking at any state. Being static, it describes the class as a whole,
	 * so the answer is the same for every person row.
	 */
	public static boolean isCreationLogged() {
		return true;
	}
	
	/**
	 * Fills currentObjectEntry with one child per row that references this person, then recurses
	 * into each child that was accepted. The work is split into independent RecursiveActions, one
	 * per referencing table and column. A table reached through two columns is therefore scanned
	 * twice, and one row can yield two children. forkJoinPool is only handed on to the recursive
	 * checkDeletion calls; invokeAll is what starts the actions.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {	
		// Early exit: if the async operation is already cancelled, nothing is queued and
		// super.checkDeletion is skipped too, so currentObjectEntry gets no children from this
		// call.
		if (getAsync().isCancelled()) return;	
		
		// Collects the actions. None of them runs until invokeAll at the end, and they do not run
		// in the order they were added; they are queued grouped by table name only for
		// readability.
		List<RecursiveAction> actions = new ArrayList<>();
		
		// Cost centres whose verantwortlicher_id refers to this person. Every action below has
		// this shape and differs only in table name, column name, the bean type cast to and the
		// hook called.
		actions.add(new RecursiveAction() { 	@Override protected void compute() {
			// getTypeForTable is evaluated twice, once for the type to load and once for
			// getDependancy. getGreedyList then returns the rows of that table linked through the
			// given column, as a LazyList walked below.
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_costcentre"), getDependancy(getTypeForTable("a_costcentre"), "verantwortlicher_id").getDependencies());
			// An empty list skips the loop, so the action adds nothing to the entry and starts no
			// recursion.
			for(PersistentAdmileoObject a_costcentre : dependedObjects) {
				// Polled before each row, so a cancel stops this list part-way through. The return
				// leaves only this action; the other actions stop at their own next check.
				if (getAsync().isCancelled()) return;
				// The cast assumes getGreedyList yields ACostcentreBean objects for this table;
				// any other type raises ClassCastException inside the action, and invokeAll
				// rethrows it. The column-specific hook builds the child entry under the given
				// parent entry.
				DeletionCheckResultEntry child = ((ACostcentreBean)a_costcentre).checkDeletionForColumnVerantwortlicherId(currentObjectEntry);
			    // The dependent row's own checkDeletion runs only when addChild returns true, so
			    // whatever makes addChild refuse an entry also cuts off recursion below that row.
			    // The same pool and the new child entry are passed down.
			    if (currentObjectEntry.addChild(child) )
			    	a_costcentre.checkDeletion(forkJoinPool, child);
			} } });
			// Absence templates owned through besitzer_id. The next action scans the same table
			// again through vertretung_id, so a template linked to this person both ways produces
			// two children.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("abwesenheits_vorlage"), getDependancy(getTypeForTable("abwesenheits_vorlage"), "besitzer_id").getDependencies());
			for(PersistentAdmileoObject abwesenheits_vorlage : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((AbwesenheitsVorlageBean)abwesenheits_vorlage).checkDeletionForColumnBesitzerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	abwesenheits_vorlage.checkDeletion(forkJoinPool, child);
			} } });
			// Second pass over abwesenheits_vorlage, this time through vertretung_id. It runs
			// independently of the besitzer_id pass and may finish before it.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("abwesenheits_vorlage"), getDependancy(getTypeForTable("abwesenheits_vorlage"), "vertretung_id").getDependencies());
			for(PersistentAdmileoObject abwesenheits_vorlage : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((AbwesenheitsVorlageBean)abwesenheits_vorlage).checkDeletionForColumnVertretungId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	abwesenheits_vorlage.checkDeletion(forkJoinPool, child);
			} } });
			// Activities tied by person_id. Each child that is accepted recurses into that
			// activity's checkDeletion, which may in turn scan the tables that reference the
			// activity.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("aktivitaet"), getDependancy(getTypeForTable("aktivitaet"), "person_id").getDependencies());
			for(PersistentAdmileoObject aktivitaet : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((AktivitaetBean)aktivitaet).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	aktivitaet.checkDeletion(forkJoinPool, child);
			} } });
			// Attendance lists referencing the person through person_id. Rows are cast to
			// AnwesenheitslisteBean, the type on which the per-column hook is declared.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("anwesenheitsliste"), getDependancy(getTypeForTable("anwesenheitsliste"), "person_id").getDependencies());
			for(PersistentAdmileoObject anwesenheitsliste : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((AnwesenheitslisteBean)anwesenheitsliste).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	anwesenheitsliste.checkDeletion(forkJoinPool, child);
			} } });
			// apzuordnung_person rows whose informations_mail_gesendet_person_id points here. The
			// following action covers the same table through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_person"), getDependancy(getTypeForTable("apzuordnung_person"), "informations_mail_gesendet_person_id").getDependencies());
			for(PersistentAdmileoObject apzuordnung_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ApzuordnungPersonBean)apzuordnung_person).checkDeletionForColumnInformationsMailGesendetPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	apzuordnung_person.checkDeletion(forkJoinPool, child);
			} } });
			// apzuordnung_person again, now through person_id. A row naming this person in both
			// columns is checked once per column, through two different hooks.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("apzuordnung_person"), getDependancy(getTypeForTable("apzuordnung_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject apzuordnung_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ApzuordnungPersonBean)apzuordnung_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	apzuordnung_person.checkDeletion(forkJoinPool, child);
			} } });
			// Work packages linked by person_id. Cancellation is checked before each package's
			// hook runs, not once per table.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("arbeitspaket"), getDependancy(getTypeForTable("arbeitspaket"), "person_id").getDependencies());
			for(PersistentAdmileoObject arbeitspaket : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ArbeitspaketBean)arbeitspaket).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	arbeitspaket.checkDeletion(forkJoinPool, child);
			} } });
			// arbeitspaket_anlegen_regel rows whose arbeitspaket_verantwortlicher column refers
			// here. The column has no _id suffix; the dependency returned by getDependancy, not
			// the name, decides which rows match.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("arbeitspaket_anlegen_regel"), getDependancy(getTypeForTable("arbeitspaket_anlegen_regel"), "arbeitspaket_verantwortlicher").getDependencies());
			for(PersistentAdmileoObject arbeitspaket_anlegen_regel : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ArbeitspaketAnlegenRegelBean)arbeitspaket_anlegen_regel).checkDeletionForColumnArbeitspaketVerantwortlicher(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	arbeitspaket_anlegen_regel.checkDeletion(forkJoinPool, child);
			} } });
			// balance_day rows of this person. However many rows come back, they are walked one
			// after another inside this single action; only different actions may run in parallel.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("balance_day"), getDependancy(getTypeForTable("balance_day"), "person_id").getDependencies());
			for(PersistentAdmileoObject balance_day : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BalanceDayBean)balance_day).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	balance_day.checkDeletion(forkJoinPool, child);
			} } });
			// First of two balance_month passes, through the column recording who made the last
			// change. The next pass uses person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("balance_month"), getDependancy(getTypeForTable("balance_month"), "person_die_letzte_aenderung_durchgefuehrt_hat_id").getDependencies());
			for(PersistentAdmileoObject balance_month : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BalanceMonthBean)balance_month).checkDeletionForColumnPersonDieLetzteAenderungDurchgefuehrtHatId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	balance_month.checkDeletion(forkJoinPool, child);
			} } });
			// balance_month rows owned via person_id. This pass is independent of the last-change
			// pass above, so the same month can appear under both.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("balance_month"), getDependancy(getTypeForTable("balance_month"), "person_id").getDependencies());
			for(PersistentAdmileoObject balance_month : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BalanceMonthBean)balance_month).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	balance_month.checkDeletion(forkJoinPool, child);
			} } });
			// Bank details referencing the person by person_id. Their children go under the same
			// currentObjectEntry as the children from every other table.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bankverbindung"), getDependancy(getTypeForTable("bankverbindung"), "person_id").getDependencies());
			for(PersistentAdmileoObject bankverbindung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BankverbindungBean)bankverbindung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bankverbindung.checkDeletion(forkJoinPool, child);
			} } });
			// BDE connectors naming this person through alarm_empfaenger_person_id. Four other
			// tables, cti_konnektor, groupware_konnektor, steuereinheit and zei_konnektor, are
			// scanned through a column of the same name in their own actions.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bde_konnektor"), getDependancy(getTypeForTable("bde_konnektor"), "alarm_empfaenger_person_id").getDependencies());
			for(PersistentAdmileoObject bde_konnektor : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BdeKonnektorBean)bde_konnektor).checkDeletionForColumnAlarmEmpfaengerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bde_konnektor.checkDeletion(forkJoinPool, child);
			} } });
			// Report rights tied to this person through person_id, checked through
			// BerichtRechtBean's person_id hook before any recursion.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bericht_recht"), getDependancy(getTypeForTable("bericht_recht"), "person_id").getDependencies());
			for(PersistentAdmileoObject bericht_recht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BerichtRechtBean)bericht_recht).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bericht_recht.checkDeletion(forkJoinPool, child);
			} } });
			// Applications whose gefunden_durch column points here. The name carries no id suffix,
			// yet the dependency returned for it is scanned like any id column.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bewerbung"), getDependancy(getTypeForTable("bewerbung"), "gefunden_durch").getDependencies());
			for(PersistentAdmileoObject bewerbung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BewerbungBean)bewerbung).checkDeletionForColumnGefundenDurch(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bewerbung.checkDeletion(forkJoinPool, child);
			} } });
			// Applications linked through person_id. This is a second, separate scan of bewerbung
			// after the gefunden_durch one; rows found by both produce two children.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bewerbung"), getDependancy(getTypeForTable("bewerbung"), "person_id").getDependencies());
			for(PersistentAdmileoObject bewerbung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BewerbungBean)bewerbung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bewerbung.checkDeletion(forkJoinPool, child);
			} } });
			// Application ratings tied by person_id. Like every action, it writes into the shared
			// entry from whichever worker thread runs it.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bewerbungs_bewertung"), getDependancy(getTypeForTable("bewerbungs_bewertung"), "person_id").getDependencies());
			for(PersistentAdmileoObject bewerbungs_bewertung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BewerbungsBewertungBean)bewerbungs_bewertung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bewerbungs_bewertung.checkDeletion(forkJoinPool, child);
			} } });
			// bl_banf_position rows linked through erstellung_person_id. The next action scans the
			// table again through the technical contact column.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_banf_position"), getDependancy(getTypeForTable("bl_banf_position"), "erstellung_person_id").getDependencies());
			for(PersistentAdmileoObject bl_banf_position : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BlBanfPositionBean)bl_banf_position).checkDeletionForColumnErstellungPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bl_banf_position.checkDeletion(forkJoinPool, child);
			} } });
			// bl_banf_position rows naming this person as technical contact. Rows also found by
			// the erstellung_person_id pass are not merged here; addChild alone sees both.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_banf_position"), getDependancy(getTypeForTable("bl_banf_position"), "techn_ansprechpartner_person_id").getDependencies());
			for(PersistentAdmileoObject bl_banf_position : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BlBanfPositionBean)bl_banf_position).checkDeletionForColumnTechnAnsprechpartnerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bl_banf_position.checkDeletion(forkJoinPool, child);
			} } });
			// Order headers with this person in einkaeufer_person_id, cast to BlBestellungKopfBean
			// before its hook is called.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_bestellung_kopf"), getDependancy(getTypeForTable("bl_bestellung_kopf"), "einkaeufer_person_id").getDependencies());
			for(PersistentAdmileoObject bl_bestellung_kopf : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BlBestellungKopfBean)bl_bestellung_kopf).checkDeletionForColumnEinkaeuferPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bl_bestellung_kopf.checkDeletion(forkJoinPool, child);
			} } });
			// bl_import rows linked by person_id. A cancel between rows leaves the children
			// already added in place and the later rows unchecked.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_import"), getDependancy(getTypeForTable("bl_import"), "person_id").getDependencies());
			for(PersistentAdmileoObject bl_import : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BlImportBean)bl_import).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	bl_import.checkDeletion(forkJoinPool, child);
			} } });
			// Budgets linked by person_id. Children are recursed into only when addChild accepts
			// them, as in every action.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("budget"), getDependancy(getTypeForTable("budget"), "person_id").getDependencies());
			for(PersistentAdmileoObject budget : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((BudgetBean)budget).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	budget.checkDeletion(forkJoinPool, child);
			} } });
			// Companies whose geaendert_von column refers to this person. A company reached here
			// recurses into that company's own checkDeletion with the child as its entry.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("company"), getDependancy(getTypeForTable("company"), "geaendert_von").getDependencies());
			for(PersistentAdmileoObject company : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((CompanyBean)company).checkDeletionForColumnGeaendertVon(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	company.checkDeletion(forkJoinPool, child);
			} } });
			// First of three cost_booking passes, through person_besteller_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cost_booking"), getDependancy(getTypeForTable("cost_booking"), "person_besteller_id").getDependencies());
			for(PersistentAdmileoObject cost_booking : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((CostBookingBean)cost_booking).checkDeletionForColumnPersonBestellerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	cost_booking.checkDeletion(forkJoinPool, child);
			} } });
			// Second cost_booking pass, through person_id_angelegt. It runs as its own action, so
			// the three passes may interleave.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cost_booking"), getDependancy(getTypeForTable("cost_booking"), "person_id_angelegt").getDependencies());
			for(PersistentAdmileoObject cost_booking : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((CostBookingBean)cost_booking).checkDeletionForColumnPersonIdAngelegt(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	cost_booking.checkDeletion(forkJoinPool, child);
			} } });
			// Third cost_booking pass, through ansprechpartner_lieferant_id. Together the three
			// passes can add up to three children for one booking.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cost_booking"), getDependancy(getTypeForTable("cost_booking"), "ansprechpartner_lieferant_id").getDependencies());
			for(PersistentAdmileoObject cost_booking : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((CostBookingBean)cost_booking).checkDeletionForColumnAnsprechpartnerLieferantId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	cost_booking.checkDeletion(forkJoinPool, child);
			} } });
			// CTI connectors found through alarm_empfaenger_person_id, one of five tables scanned
			// through a column of that name.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cti_konnektor"), getDependancy(getTypeForTable("cti_konnektor"), "alarm_empfaenger_person_id").getDependencies());
			for(PersistentAdmileoObject cti_konnektor : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((CtiKonnektorBean)cti_konnektor).checkDeletionForColumnAlarmEmpfaengerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	cti_konnektor.checkDeletion(forkJoinPool, child);
			} } });
			// Stored diagram models owned through person_id. Each returned row is cast to
			// DiagramModelStoreBean, so getGreedyList must yield that bean type for this table.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("diagram_model_store"), getDependancy(getTypeForTable("diagram_model_store"), "person_id").getDependencies());
			for(PersistentAdmileoObject diagram_model_store : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((DiagramModelStoreBean)diagram_model_store).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	diagram_model_store.checkDeletion(forkJoinPool, child);
			} } });
			// Documents linked by person_id. Document versions are scanned directly by the next
			// action as well, regardless of what this pass finds.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokument"), getDependancy(getTypeForTable("dokument"), "person_id").getDependencies());
			for(PersistentAdmileoObject dokument : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((DokumentBean)dokument).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	dokument.checkDeletion(forkJoinPool, child);
			} } });
			// Document versions with person_id pointing here, scanned directly and independently
			// of the dokument pass above.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokument_version"), getDependancy(getTypeForTable("dokument_version"), "person_id").getDependencies());
			for(PersistentAdmileoObject dokument_version : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((DokumentVersionBean)dokument_version).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	dokument_version.checkDeletion(forkJoinPool, child);
			} } });
			// Document templates tied through person_id, checked by DokumentenVorlageBean's
			// person_id hook.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumenten_vorlage"), getDependancy(getTypeForTable("dokumenten_vorlage"), "person_id").getDependencies());
			for(PersistentAdmileoObject dokumenten_vorlage : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((DokumentenVorlageBean)dokumenten_vorlage).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	dokumenten_vorlage.checkDeletion(forkJoinPool, child);
			} } });
			// Document category rights tied to this person through person_id. Each returned right
			// gets its own child entry.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumentenkategorie_recht"), getDependancy(getTypeForTable("dokumentenkategorie_recht"), "person_id").getDependencies());
			for(PersistentAdmileoObject dokumentenkategorie_recht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((DokumentenkategorieRechtBean)dokumentenkategorie_recht).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	dokumentenkategorie_recht.checkDeletion(forkJoinPool, child);
			} } });
			// E-mail forwarding rows of this person through person_id. The hook receives
			// currentObjectEntry as parent, not a fresh entry.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("email_weiterleitung"), getDependancy(getTypeForTable("email_weiterleitung"), "person_id").getDependencies());
			for(PersistentAdmileoObject email_weiterleitung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((EmailWeiterleitungBean)email_weiterleitung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	email_weiterleitung.checkDeletion(forkJoinPool, child);
			} } });
			// Error log rows carrying person_id. A log row's own checkDeletion is reached only if
			// addChild accepts its entry.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("errorlog"), getDependancy(getTypeForTable("errorlog"), "person_id").getDependencies());
			for(PersistentAdmileoObject errorlog : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ErrorlogBean)errorlog).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	errorlog.checkDeletion(forkJoinPool, child);
			} } });
			// externesapwerkvertrag rows linked by person_id, cast to ExternesapwerkvertragBean
			// before their hook is called.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("externesapwerkvertrag"), getDependancy(getTypeForTable("externesapwerkvertrag"), "person_id").getDependencies());
			for(PersistentAdmileoObject externesapwerkvertrag : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ExternesapwerkvertragBean)externesapwerkvertrag).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	externesapwerkvertrag.checkDeletion(forkJoinPool, child);
			} } });
			// favoriten_apzuordnung_person rows through person_id. favoriten_apzuordnung_team is a
			// separate table handled by the next action.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("favoriten_apzuordnung_person"), getDependancy(getTypeForTable("favoriten_apzuordnung_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject favoriten_apzuordnung_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FavoritenApzuordnungPersonBean)favoriten_apzuordnung_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	favoriten_apzuordnung_person.checkDeletion(forkJoinPool, child);
			} } });
			// favoriten_apzuordnung_team rows held through person_id, scanned in parallel with the
			// person-favourite pass.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("favoriten_apzuordnung_team"), getDependancy(getTypeForTable("favoriten_apzuordnung_team"), "person_id").getDependencies());
			for(PersistentAdmileoObject favoriten_apzuordnung_team : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FavoritenApzuordnungTeamBean)favoriten_apzuordnung_team).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	favoriten_apzuordnung_team.checkDeletion(forkJoinPool, child);
			} } });
			// favoriten_rem rows reached through favoriten_id, a name that does not mention a
			// person. The dependency for that column still ties the rows to this person, and the
			// next action scans the table again through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("favoriten_rem"), getDependancy(getTypeForTable("favoriten_rem"), "favoriten_id").getDependencies());
			for(PersistentAdmileoObject favoriten_rem : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FavoritenRemBean)favoriten_rem).checkDeletionForColumnFavoritenId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	favoriten_rem.checkDeletion(forkJoinPool, child);
			} } });
			// favoriten_rem again, through person_id. A row found by both passes yields two
			// children through two different hooks.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("favoriten_rem"), getDependancy(getTypeForTable("favoriten_rem"), "person_id").getDependencies());
			for(PersistentAdmileoObject favoriten_rem : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FavoritenRemBean)favoriten_rem).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	favoriten_rem.checkDeletion(forkJoinPool, child);
			} } });
			// fertigungs_zeit rows of the person through person_id. Machine times are a separate
			// pass further down.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("fertigungs_zeit"), getDependancy(getTypeForTable("fertigungs_zeit"), "person_id").getDependencies());
			for(PersistentAdmileoObject fertigungs_zeit : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FertigungsZeitBean)fertigungs_zeit).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	fertigungs_zeit.checkDeletion(forkJoinPool, child);
			} } });
			// Fingerprint rows linked by person_id. If none are found, there is no child and no
			// recursion for this table.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("fingerprint"), getDependancy(getTypeForTable("fingerprint"), "person_id").getDependencies());
			for(PersistentAdmileoObject fingerprint : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FingerprintBean)fingerprint).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	fingerprint.checkDeletion(forkJoinPool, child);
			} } });
			// firmenrolle_anlegen_regel rows naming this person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("firmenrolle_anlegen_regel"), getDependancy(getTypeForTable("firmenrolle_anlegen_regel"), "person_id").getDependencies());
			for(PersistentAdmileoObject firmenrolle_anlegen_regel : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((FirmenrolleAnlegenRegelBean)firmenrolle_anlegen_regel).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	firmenrolle_anlegen_regel.checkDeletion(forkJoinPool, child);
			} } });
			// geburtstagsbenachrichtigung rows through person_id. The next action scans the table
			// again through geburtstagskind_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("geburtstagsbenachrichtigung"), getDependancy(getTypeForTable("geburtstagsbenachrichtigung"), "person_id").getDependencies());
			for(PersistentAdmileoObject geburtstagsbenachrichtigung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((GeburtstagsbenachrichtigungBean)geburtstagsbenachrichtigung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	geburtstagsbenachrichtigung.checkDeletion(forkJoinPool, child);
			} } });
			// geburtstagsbenachrichtigung rows found through geburtstagskind_id, separate from the
			// person_id pass above.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("geburtstagsbenachrichtigung"), getDependancy(getTypeForTable("geburtstagsbenachrichtigung"), "geburtstagskind_id").getDependencies());
			for(PersistentAdmileoObject geburtstagsbenachrichtigung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((GeburtstagsbenachrichtigungBean)geburtstagsbenachrichtigung).checkDeletionForColumnGeburtstagskindId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	geburtstagsbenachrichtigung.checkDeletion(forkJoinPool, child);
			} } });
			// Groupware connectors found through alarm_empfaenger_person_id; whatever the hook
			// returns, null included, goes straight to addChild.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("groupware_konnektor"), getDependancy(getTypeForTable("groupware_konnektor"), "alarm_empfaenger_person_id").getDependencies());
			for(PersistentAdmileoObject groupware_konnektor : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((GroupwareKonnektorBean)groupware_konnektor).checkDeletionForColumnAlarmEmpfaengerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	groupware_konnektor.checkDeletion(forkJoinPool, child);
			} } });
			// Cost distribution config per account class, through person_id. Three more
			// kosten_verteilungs tables follow, each in its own action.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kosten_verteilungs_konfig_kontoklasse"), getDependancy(getTypeForTable("kosten_verteilungs_konfig_kontoklasse"), "person_id").getDependencies());
			for(PersistentAdmileoObject kosten_verteilungs_konfig_kontoklasse : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((KostenVerteilungsKonfigKontoklasseBean)kosten_verteilungs_konfig_kontoklasse).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	kosten_verteilungs_konfig_kontoklasse.checkDeletion(forkJoinPool, child);
			} } });
			// kosten_verteilungs_konfig_projektelement rows through person_id, cast to
			// KostenVerteilungsKonfigProjektelementBean.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kosten_verteilungs_konfig_projektelement"), getDependancy(getTypeForTable("kosten_verteilungs_konfig_projektelement"), "person_id").getDependencies());
			for(PersistentAdmileoObject kosten_verteilungs_konfig_projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((KostenVerteilungsKonfigProjektelementBean)kosten_verteilungs_konfig_projektelement).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	kosten_verteilungs_konfig_projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// kosten_verteilungs_position_daten rows through person_id. Sub-position data is the
			// next, independent action.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kosten_verteilungs_position_daten"), getDependancy(getTypeForTable("kosten_verteilungs_position_daten"), "person_id").getDependencies());
			for(PersistentAdmileoObject kosten_verteilungs_position_daten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((KostenVerteilungsPositionDatenBean)kosten_verteilungs_position_daten).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	kosten_verteilungs_position_daten.checkDeletion(forkJoinPool, child);
			} } });
			// kosten_verteilungs_teilposition_daten rows through person_id, the last of the four
			// kosten_verteilungs tables.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kosten_verteilungs_teilposition_daten"), getDependancy(getTypeForTable("kosten_verteilungs_teilposition_daten"), "person_id").getDependencies());
			for(PersistentAdmileoObject kosten_verteilungs_teilposition_daten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((KostenVerteilungsTeilpositionDatenBean)kosten_verteilungs_teilposition_daten).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	kosten_verteilungs_teilposition_daten.checkDeletion(forkJoinPool, child);
			} } });
			// Cost changes found through angelegt_von_person_id. The release column is scanned
			// next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kostenaenderung"), getDependancy(getTypeForTable("kostenaenderung"), "angelegt_von_person_id").getDependencies());
			for(PersistentAdmileoObject kostenaenderung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((KostenaenderungBean)kostenaenderung).checkDeletionForColumnAngelegtVonPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	kostenaenderung.checkDeletion(forkJoinPool, child);
			} } });
			// Cost changes found through freigeben_von_person_id. A change that names the same
			// person in both columns yields two children.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("kostenaenderung"), getDependancy(getTypeForTable("kostenaenderung"), "freigeben_von_person_id").getDependencies());
			for(PersistentAdmileoObject kostenaenderung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((KostenaenderungBean)kostenaenderung).checkDeletionForColumnFreigebenVonPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	kostenaenderung.checkDeletion(forkJoinPool, child);
			} } });
			// lebenslauf rows of the person through person_id. Each accepted row recurses into its
			// own deletion check.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("lebenslauf"), getDependancy(getTypeForTable("lebenslauf"), "person_id").getDependencies());
			for(PersistentAdmileoObject lebenslauf : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((LebenslaufBean)lebenslauf).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	lebenslauf.checkDeletion(forkJoinPool, child);
			} } });
			// lieferanten_merkmal_valuation rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("lieferanten_merkmal_valuation"), getDependancy(getTypeForTable("lieferanten_merkmal_valuation"), "person_id").getDependencies());
			for(PersistentAdmileoObject lieferanten_merkmal_valuation : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((LieferantenMerkmalValuationBean)lieferanten_merkmal_valuation).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	lieferanten_merkmal_valuation.checkDeletion(forkJoinPool, child);
			} } });
			// Login records linked by person_id. A long list is walked row by row inside one
			// action, with a cancellation check before each row.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("logins"), getDependancy(getTypeForTable("logins"), "person_id").getDependencies());
			for(PersistentAdmileoObject logins : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((LoginsBean)logins).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	logins.checkDeletion(forkJoinPool, child);
			} } });
			// manuelle_buchung rows through person_id, cast to ManuelleBuchungBean.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("manuelle_buchung"), getDependancy(getTypeForTable("manuelle_buchung"), "person_id").getDependencies());
			for(PersistentAdmileoObject manuelle_buchung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ManuelleBuchungBean)manuelle_buchung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	manuelle_buchung.checkDeletion(forkJoinPool, child);
			} } });
			// maschinen_zeit rows through person_id, separate from the fertigungs_zeit pass above.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("maschinen_zeit"), getDependancy(getTypeForTable("maschinen_zeit"), "person_id").getDependencies());
			for(PersistentAdmileoObject maschinen_zeit : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MaschinenZeitBean)maschinen_zeit).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	maschinen_zeit.checkDeletion(forkJoinPool, child);
			} } });
			// massnahme rows whose person_anleger column points here. project_query and risiko are
			// scanned through a column of the same name in their own actions.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("massnahme"), getDependancy(getTypeForTable("massnahme"), "person_anleger").getDependencies());
			for(PersistentAdmileoObject massnahme : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MassnahmeBean)massnahme).checkDeletionForColumnPersonAnleger(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	massnahme.checkDeletion(forkJoinPool, child);
			} } });
			// First of three mdm_meldungsdaten passes, through bearbeiter_nach_der_aktion.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "bearbeiter_nach_der_aktion").getDependencies());
			for(PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnBearbeiterNachDerAktion(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
			} } });
			// Second mdm_meldungsdaten pass, through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "person_id").getDependencies());
			for(PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
			} } });
			// Third mdm_meldungsdaten pass, through ausloeser. The meldung table is scanned
			// through a column of the same name further down.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungsdaten"), getDependancy(getTypeForTable("mdm_meldungsdaten"), "ausloeser").getDependencies());
			for(PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnAusloeser(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
			} } });
			// mdm_meldungskonfigurationsdaten_empfaenger rows found through person_alternativ_id.
			// The table is scanned again through person_id next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), getDependancy(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), "person_alternativ_id").getDependencies());
			for(PersistentAdmileoObject mdm_meldungskonfigurationsdaten_empfaenger : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmMeldungskonfigurationsdatenEmpfaengerBean)mdm_meldungskonfigurationsdaten_empfaenger).checkDeletionForColumnPersonAlternativId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_meldungskonfigurationsdaten_empfaenger.checkDeletion(forkJoinPool, child);
			} } });
			// The same configuration recipient table through person_id. A row naming this person
			// in both columns appears twice.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), getDependancy(getTypeForTable("mdm_meldungskonfigurationsdaten_empfaenger"), "person_id").getDependencies());
			for(PersistentAdmileoObject mdm_meldungskonfigurationsdaten_empfaenger : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmMeldungskonfigurationsdatenEmpfaengerBean)mdm_meldungskonfigurationsdaten_empfaenger).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_meldungskonfigurationsdaten_empfaenger.checkDeletion(forkJoinPool, child);
			} } });
			// Link rows in mdm_x_meldungsdaten_empfaenger_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_x_meldungsdaten_empfaenger_person"), getDependancy(getTypeForTable("mdm_x_meldungsdaten_empfaenger_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject mdm_x_meldungsdaten_empfaenger_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmXMeldungsdatenEmpfaengerPersonBean)mdm_x_meldungsdaten_empfaenger_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_x_meldungsdaten_empfaenger_person.checkDeletion(forkJoinPool, child);
			} } });
			// Link rows in mdm_x_meldungskonfigurationsdaten_object through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mdm_x_meldungskonfigurationsdaten_object"), getDependancy(getTypeForTable("mdm_x_meldungskonfigurationsdaten_object"), "person_id").getDependencies());
			for(PersistentAdmileoObject mdm_x_meldungskonfigurationsdaten_object : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MdmXMeldungskonfigurationsdatenObjectBean)mdm_x_meldungskonfigurationsdaten_object).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mdm_x_meldungskonfigurationsdaten_object.checkDeletion(forkJoinPool, child);
			} } });
			// meldung rows whose ausloeser column refers to this person, cast to MeldungBean.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldung"), getDependancy(getTypeForTable("meldung"), "ausloeser").getDependencies());
			for(PersistentAdmileoObject meldung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MeldungBean)meldung).checkDeletionForColumnAusloeser(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	meldung.checkDeletion(forkJoinPool, child);
			} } });
			// meldungsempfaenger rows through person_id. The alternativ_person_id column follows
			// as its own pass.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsempfaenger"), getDependancy(getTypeForTable("meldungsempfaenger"), "person_id").getDependencies());
			for(PersistentAdmileoObject meldungsempfaenger : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MeldungsempfaengerBean)meldungsempfaenger).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	meldungsempfaenger.checkDeletion(forkJoinPool, child);
			} } });
			// meldungsempfaenger rows through alternativ_person_id, independent of the person_id
			// pass.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldungsempfaenger"), getDependancy(getTypeForTable("meldungsempfaenger"), "alternativ_person_id").getDependencies());
			for(PersistentAdmileoObject meldungsempfaenger : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MeldungsempfaengerBean)meldungsempfaenger).checkDeletionForColumnAlternativPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	meldungsempfaenger.checkDeletion(forkJoinPool, child);
			} } });
			// msm_fertigung rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_fertigung"), getDependancy(getTypeForTable("msm_fertigung"), "person_id").getDependencies());
			for(PersistentAdmileoObject msm_fertigung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MsmFertigungBean)msm_fertigung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	msm_fertigung.checkDeletion(forkJoinPool, child);
			} } });
			// msm_werkzeug_projektelement rows found through bearbeiter_id. The table is scanned
			// again next through ressource_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "bearbeiter_id").getDependencies());
			for(PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean)msm_werkzeug_projektelement).checkDeletionForColumnBearbeiterId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// msm_werkzeug_projektelement rows found through ressource_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "ressource_person_id").getDependencies());
			for(PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean)msm_werkzeug_projektelement).checkDeletionForColumnRessourcePersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// msm_werkzeugmaschine rows found through service_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeugmaschine"), getDependancy(getTypeForTable("msm_werkzeugmaschine"), "service_person_id").getDependencies());
			for(PersistentAdmileoObject msm_werkzeugmaschine : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MsmWerkzeugmaschineBean)msm_werkzeugmaschine).checkDeletionForColumnServicePersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	msm_werkzeugmaschine.checkDeletion(forkJoinPool, child);
			} } });
			// msm_x_object_fertigungsverfahren link rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_x_object_fertigungsverfahren"), getDependancy(getTypeForTable("msm_x_object_fertigungsverfahren"), "person_id").getDependencies());
			for(PersistentAdmileoObject msm_x_object_fertigungsverfahren : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MsmXObjectFertigungsverfahrenBean)msm_x_object_fertigungsverfahren).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	msm_x_object_fertigungsverfahren.checkDeletion(forkJoinPool, child);
			} } });
			// mta_jourfixe rows whose column is named just person; the matching hook is
			// accordingly checkDeletionForColumnPerson.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mta_jourfixe"), getDependancy(getTypeForTable("mta_jourfixe"), "person").getDependencies());
			for(PersistentAdmileoObject mta_jourfixe : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((MtaJourfixeBean)mta_jourfixe).checkDeletionForColumnPerson(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	mta_jourfixe.checkDeletion(forkJoinPool, child);
			} } });
			// navigation_history rows through person_id. These rows recurse like any other table
			// once accepted.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("navigation_history"), getDependancy(getTypeForTable("navigation_history"), "person_id").getDependencies());
			for(PersistentAdmileoObject navigation_history : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((NavigationHistoryBean)navigation_history).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	navigation_history.checkDeletion(forkJoinPool, child);
			} } });
			// ordnungsknotenwertebereich rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ordnungsknotenwertebereich"), getDependancy(getTypeForTable("ordnungsknotenwertebereich"), "person_id").getDependencies());
			for(PersistentAdmileoObject ordnungsknotenwertebereich : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((OrdnungsknotenwertebereichBean)ordnungsknotenwertebereich).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	ordnungsknotenwertebereich.checkDeletion(forkJoinPool, child);
			} } });
			// osb rows found through ersteller. The same table is scanned again through
			// verantwortlicher.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("osb"), getDependancy(getTypeForTable("osb"), "ersteller").getDependencies());
			for(PersistentAdmileoObject osb : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((OsbBean)osb).checkDeletionForColumnErsteller(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	osb.checkDeletion(forkJoinPool, child);
			} } });
			// osb rows found through verantwortlicher; a row also found through ersteller gets a
			// second child.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("osb"), getDependancy(getTypeForTable("osb"), "verantwortlicher").getDependencies());
			for(PersistentAdmileoObject osb : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((OsbBean)osb).checkDeletionForColumnVerantwortlicher(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	osb.checkDeletion(forkJoinPool, child);
			} } });
			// osb_value rows through person_id, a different table from osb with its own bean type.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("osb_value"), getDependancy(getTypeForTable("osb_value"), "person_id").getDependencies());
			for(PersistentAdmileoObject osb_value : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((OsbValueBean)osb_value).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	osb_value.checkDeletion(forkJoinPool, child);
			} } });
			// paam_anlagen_ansprechpartner rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_anlagen_ansprechpartner"), getDependancy(getTypeForTable("paam_anlagen_ansprechpartner"), "person_id").getDependencies());
			for(PersistentAdmileoObject paam_anlagen_ansprechpartner : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAnlagenAnsprechpartnerBean)paam_anlagen_ansprechpartner).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_anlagen_ansprechpartner.checkDeletion(forkJoinPool, child);
			} } });
			// First of three paam_aufgabe passes, through initiator_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe"), getDependancy(getTypeForTable("paam_aufgabe"), "initiator_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabe : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabeBean)paam_aufgabe).checkDeletionForColumnInitiatorId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabe.checkDeletion(forkJoinPool, child);
			} } });
			// Second paam_aufgabe pass, through ersteller_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe"), getDependancy(getTypeForTable("paam_aufgabe"), "ersteller_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabe : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabeBean)paam_aufgabe).checkDeletionForColumnErstellerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabe.checkDeletion(forkJoinPool, child);
			} } });
			// Third paam_aufgabe pass, through bearbeiter_id. One task can yield up to three
			// children across these passes.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe"), getDependancy(getTypeForTable("paam_aufgabe"), "bearbeiter_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabe : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabeBean)paam_aufgabe).checkDeletionForColumnBearbeiterId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabe.checkDeletion(forkJoinPool, child);
			} } });
			// paam_aufgabe_gelesen rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe_gelesen"), getDependancy(getTypeForTable("paam_aufgabe_gelesen"), "person_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabe_gelesen : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabeGelesenBean)paam_aufgabe_gelesen).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabe_gelesen.checkDeletion(forkJoinPool, child);
			} } });
			// paam_aufgabenverarbeitung rows found through bearbeiter_id. The table is scanned
			// again next through ersteller_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabenverarbeitung"), getDependancy(getTypeForTable("paam_aufgabenverarbeitung"), "bearbeiter_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabenverarbeitung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabenverarbeitungBean)paam_aufgabenverarbeitung).checkDeletionForColumnBearbeiterId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabenverarbeitung.checkDeletion(forkJoinPool, child);
			} } });
			// paam_aufgabenverarbeitung rows found through ersteller_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabenverarbeitung"), getDependancy(getTypeForTable("paam_aufgabenverarbeitung"), "ersteller_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabenverarbeitung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabenverarbeitungBean)paam_aufgabenverarbeitung).checkDeletionForColumnErstellerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabenverarbeitung.checkDeletion(forkJoinPool, child);
			} } });
			// paam_aufgabenvorlage rows found through initiator_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabenvorlage"), getDependancy(getTypeForTable("paam_aufgabenvorlage"), "initiator_id").getDependencies());
			for(PersistentAdmileoObject paam_aufgabenvorlage : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamAufgabenvorlageBean)paam_aufgabenvorlage).checkDeletionForColumnInitiatorId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_aufgabenvorlage.checkDeletion(forkJoinPool, child);
			} } });
			// paam_gruppenknoten rows found through bearbeitet_von_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_gruppenknoten"), getDependancy(getTypeForTable("paam_gruppenknoten"), "bearbeitet_von_person_id").getDependencies());
			for(PersistentAdmileoObject paam_gruppenknoten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamGruppenknotenBean)paam_gruppenknoten).checkDeletionForColumnBearbeitetVonPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_gruppenknoten.checkDeletion(forkJoinPool, child);
			} } });
			// paam_gruppenknoten_recht rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_gruppenknoten_recht"), getDependancy(getTypeForTable("paam_gruppenknoten_recht"), "person_id").getDependencies());
			for(PersistentAdmileoObject paam_gruppenknoten_recht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamGruppenknotenRechtBean)paam_gruppenknoten_recht).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_gruppenknoten_recht.checkDeletion(forkJoinPool, child);
			} } });
			// paam_stundenbuchung rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_stundenbuchung"), getDependancy(getTypeForTable("paam_stundenbuchung"), "person_id").getDependencies());
			for(PersistentAdmileoObject paam_stundenbuchung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PaamStundenbuchungBean)paam_stundenbuchung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	paam_stundenbuchung.checkDeletion(forkJoinPool, child);
			} } });
			// password_history rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("password_history"), getDependancy(getTypeForTable("password_history"), "person_id").getDependencies());
			for(PersistentAdmileoObject password_history : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PasswordHistoryBean)password_history).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	password_history.checkDeletion(forkJoinPool, child);
			} } });
			// persoenlicher_ordnungsknoten rows found through person_id_aenderer. The
			// person_id_ersteller column follows.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("persoenlicher_ordnungsknoten"), getDependancy(getTypeForTable("persoenlicher_ordnungsknoten"), "person_id_aenderer").getDependencies());
			for(PersistentAdmileoObject persoenlicher_ordnungsknoten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersoenlicherOrdnungsknotenBean)persoenlicher_ordnungsknoten).checkDeletionForColumnPersonIdAenderer(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	persoenlicher_ordnungsknoten.checkDeletion(forkJoinPool, child);
			} } });
			// persoenlicher_ordnungsknoten rows found through person_id_ersteller.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("persoenlicher_ordnungsknoten"), getDependancy(getTypeForTable("persoenlicher_ordnungsknoten"), "person_id_ersteller").getDependencies());
			for(PersistentAdmileoObject persoenlicher_ordnungsknoten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersoenlicherOrdnungsknotenBean)persoenlicher_ordnungsknoten).checkDeletionForColumnPersonIdErsteller(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	persoenlicher_ordnungsknoten.checkDeletion(forkJoinPool, child);
			} } });
			// Self-reference: other person rows whose person_personaleinsatzplanung_id points
			// here. Their hook is the abstract one declared in this class, and an accepted child
			// runs this same checkDeletion on that person.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "person_personaleinsatzplanung_id").getDependencies());
			for(PersistentAdmileoObject person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersonBean)person).checkDeletionForColumnPersonPersonaleinsatzplanungId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	person.checkDeletion(forkJoinPool, child);
			} } });
			// Self-reference again, through kunden_admin_person_id. A person whose column names
			// itself comes back through this loop, and only addChild's result or a cancel stops
			// that recursion.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("person"), getDependancy(getTypeForTable("person"), "kunden_admin_person_id").getDependencies());
			for(PersistentAdmileoObject person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersonBean)person).checkDeletionForColumnKundenAdminPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	person.checkDeletion(forkJoinPool, child);
			} } });
			// personaleinsatz rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personaleinsatz"), getDependancy(getTypeForTable("personaleinsatz"), "person_id").getDependencies());
			for(PersistentAdmileoObject personaleinsatz : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersonaleinsatzBean)personaleinsatz).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	personaleinsatz.checkDeletion(forkJoinPool, child);
			} } });
			// personalhistory rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personalhistory"), getDependancy(getTypeForTable("personalhistory"), "person_id").getDependencies());
			for(PersistentAdmileoObject personalhistory : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersonalhistoryBean)personalhistory).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	personalhistory.checkDeletion(forkJoinPool, child);
			} } });
			// personen_zeit rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personen_zeit"), getDependancy(getTypeForTable("personen_zeit"), "person_id").getDependencies());
			for(PersistentAdmileoObject personen_zeit : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PersonenZeitBean)personen_zeit).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	personen_zeit.checkDeletion(forkJoinPool, child);
			} } });
			// plankosten_daten rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("plankosten_daten"), getDependancy(getTypeForTable("plankosten_daten"), "person_id").getDependencies());
			for(PersistentAdmileoObject plankosten_daten : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PlankostenDatenBean)plankosten_daten).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	plankosten_daten.checkDeletion(forkJoinPool, child);
			} } });
			// planwert rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("planwert"), getDependancy(getTypeForTable("planwert"), "person_id").getDependencies());
			for(PersistentAdmileoObject planwert : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PlanwertBean)planwert).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	planwert.checkDeletion(forkJoinPool, child);
			} } });
			// Portfolios found through ersteller_id. The verantwortlicher_id column is scanned
			// next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("portfolio"), getDependancy(getTypeForTable("portfolio"), "ersteller_id").getDependencies());
			for(PersistentAdmileoObject portfolio : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PortfolioBean)portfolio).checkDeletionForColumnErstellerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	portfolio.checkDeletion(forkJoinPool, child);
			} } });
			// Portfolios found through verantwortlicher_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("portfolio"), getDependancy(getTypeForTable("portfolio"), "verantwortlicher_id").getDependencies());
			for(PersistentAdmileoObject portfolio : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((PortfolioBean)portfolio).checkDeletionForColumnVerantwortlicherId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	portfolio.checkDeletion(forkJoinPool, child);
			} } });
			// First of three project_query passes, through ansprechpartner_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query"), getDependancy(getTypeForTable("project_query"), "ansprechpartner_id").getDependencies());
			for(PersistentAdmileoObject project_query : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjectQueryBean)project_query).checkDeletionForColumnAnsprechpartnerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	project_query.checkDeletion(forkJoinPool, child);
			} } });
			// Second project_query pass, through person_anleger.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query"), getDependancy(getTypeForTable("project_query"), "person_anleger").getDependencies());
			for(PersistentAdmileoObject project_query : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjectQueryBean)project_query).checkDeletionForColumnPersonAnleger(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	project_query.checkDeletion(forkJoinPool, child);
			} } });
			// Third project_query pass, through person_verantwortlich.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query"), getDependancy(getTypeForTable("project_query"), "person_verantwortlich").getDependencies());
			for(PersistentAdmileoObject project_query : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjectQueryBean)project_query).checkDeletionForColumnPersonVerantwortlich(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	project_query.checkDeletion(forkJoinPool, child);
			} } });
			// First of three project_query_aktion passes, through person_bearbeiter_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query_aktion"), getDependancy(getTypeForTable("project_query_aktion"), "person_bearbeiter_id").getDependencies());
			for(PersistentAdmileoObject project_query_aktion : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjectQueryAktionBean)project_query_aktion).checkDeletionForColumnPersonBearbeiterId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	project_query_aktion.checkDeletion(forkJoinPool, child);
			} } });
			// Second project_query_aktion pass, through person_hat_abgeschlossen_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query_aktion"), getDependancy(getTypeForTable("project_query_aktion"), "person_hat_abgeschlossen_id").getDependencies());
			for(PersistentAdmileoObject project_query_aktion : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjectQueryAktionBean)project_query_aktion).checkDeletionForColumnPersonHatAbgeschlossenId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	project_query_aktion.checkDeletion(forkJoinPool, child);
			} } });
			// Third project_query_aktion pass, through person_hat_angelegt_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("project_query_aktion"), getDependancy(getTypeForTable("project_query_aktion"), "person_hat_angelegt_id").getDependencies());
			for(PersistentAdmileoObject project_query_aktion : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjectQueryAktionBean)project_query_aktion).checkDeletionForColumnPersonHatAngelegtId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	project_query_aktion.checkDeletion(forkJoinPool, child);
			} } });
			// First of seven projektelement passes, more than for any other table here, through
			// planungszustand_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "planungszustand_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnPlanungszustandPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// projektelement pass 2, through kap_planungszustand_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "kap_planungszustand_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnKapPlanungszustandPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// projektelement pass 3, through buchung_gesperrt_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "buchung_gesperrt_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnBuchungGesperrtPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// projektelement pass 4, through ersteller_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "ersteller_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnErstellerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// projektelement pass 5, through proj_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "proj_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnProjPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// projektelement pass 6, through techn_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "techn_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnTechnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// projektelement pass 7, through kaufm_person_id. Since each pass is a separate
			// action, one element can be checked up to seven times.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"), getDependancy(getTypeForTable("projektelement"), "kaufm_person_id").getDependencies());
			for(PersistentAdmileoObject projektelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektelementBean)projektelement).checkDeletionForColumnKaufmPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektelement.checkDeletion(forkJoinPool, child);
			} } });
			// projektkosten_ansicht_zugriffsrecht rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektkosten_ansicht_zugriffsrecht"), getDependancy(getTypeForTable("projektkosten_ansicht_zugriffsrecht"), "person_id").getDependencies());
			for(PersistentAdmileoObject projektkosten_ansicht_zugriffsrecht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProjektkostenAnsichtZugriffsrechtBean)projektkosten_ansicht_zugriffsrecht).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	projektkosten_ansicht_zugriffsrecht.checkDeletion(forkJoinPool, child);
			} } });
			// protokollierung rows found through einschaltperson_id. The person_id column follows.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("protokollierung"), getDependancy(getTypeForTable("protokollierung"), "einschaltperson_id").getDependencies());
			for(PersistentAdmileoObject protokollierung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProtokollierungBean)protokollierung).checkDeletionForColumnEinschaltpersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	protokollierung.checkDeletion(forkJoinPool, child);
			} } });
			// protokollierung rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("protokollierung"), getDependancy(getTypeForTable("protokollierung"), "person_id").getDependencies());
			for(PersistentAdmileoObject protokollierung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ProtokollierungBean)protokollierung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	protokollierung.checkDeletion(forkJoinPool, child);
			} } });
			// rem_stundensatz rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rem_stundensatz"), getDependancy(getTypeForTable("rem_stundensatz"), "person_id").getDependencies());
			for(PersistentAdmileoObject rem_stundensatz : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((RemStundensatzBean)rem_stundensatz).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	rem_stundensatz.checkDeletion(forkJoinPool, child);
			} } });
			// ressourcen_information_person rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ressourcen_information_person"), getDependancy(getTypeForTable("ressourcen_information_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject ressourcen_information_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((RessourcenInformationPersonBean)ressourcen_information_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	ressourcen_information_person.checkDeletion(forkJoinPool, child);
			} } });
			// risiko rows found through verantwortlich_id. The person_anleger column follows.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("risiko"), getDependancy(getTypeForTable("risiko"), "verantwortlich_id").getDependencies());
			for(PersistentAdmileoObject risiko : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((RisikoBean)risiko).checkDeletionForColumnVerantwortlichId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	risiko.checkDeletion(forkJoinPool, child);
			} } });
			// risiko rows whose person_anleger points here.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("risiko"), getDependancy(getTypeForTable("risiko"), "person_anleger").getDependencies());
			for(PersistentAdmileoObject risiko : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((RisikoBean)risiko).checkDeletionForColumnPersonAnleger(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	risiko.checkDeletion(forkJoinPool, child);
			} } });
			// rsm_snapshot rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rsm_snapshot"), getDependancy(getTypeForTable("rsm_snapshot"), "person_id").getDependencies());
			for(PersistentAdmileoObject rsm_snapshot : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((RsmSnapshotBean)rsm_snapshot).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	rsm_snapshot.checkDeletion(forkJoinPool, child);
			} } });
			// First of three sd_beleg passes, through kaufm_kunde_ansprechpartner_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sd_beleg"), getDependancy(getTypeForTable("sd_beleg"), "kaufm_kunde_ansprechpartner_id").getDependencies());
			for(PersistentAdmileoObject sd_beleg : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((SdBelegBean)sd_beleg).checkDeletionForColumnKaufmKundeAnsprechpartnerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	sd_beleg.checkDeletion(forkJoinPool, child);
			} } });
			// Second sd_beleg pass, through techn_kunde_ansprechpartner_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sd_beleg"), getDependancy(getTypeForTable("sd_beleg"), "techn_kunde_ansprechpartner_id").getDependencies());
			for(PersistentAdmileoObject sd_beleg : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((SdBelegBean)sd_beleg).checkDeletionForColumnTechnKundeAnsprechpartnerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	sd_beleg.checkDeletion(forkJoinPool, child);
			} } });
			// Third sd_beleg pass, through proj_kunde_ansprechpartner_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sd_beleg"), getDependancy(getTypeForTable("sd_beleg"), "proj_kunde_ansprechpartner_id").getDependencies());
			for(PersistentAdmileoObject sd_beleg : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((SdBelegBean)sd_beleg).checkDeletionForColumnProjKundeAnsprechpartnerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	sd_beleg.checkDeletion(forkJoinPool, child);
			} } });
			// skillsvaluation rows through person_id. x_skills_person is scanned separately
			// further down.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("skillsvaluation"), getDependancy(getTypeForTable("skillsvaluation"), "person_id").getDependencies());
			for(PersistentAdmileoObject skillsvaluation : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((SkillsvaluationBean)skillsvaluation).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	skillsvaluation.checkDeletion(forkJoinPool, child);
			} } });
			// sollzeit_ausnahme rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("sollzeit_ausnahme"), getDependancy(getTypeForTable("sollzeit_ausnahme"), "person_id").getDependencies());
			for(PersistentAdmileoObject sollzeit_ausnahme : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((SollzeitAusnahmeBean)sollzeit_ausnahme).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	sollzeit_ausnahme.checkDeletion(forkJoinPool, child);
			} } });
			// statistics_header rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statistics_header"), getDependancy(getTypeForTable("statistics_header"), "person_id").getDependencies());
			for(PersistentAdmileoObject statistics_header : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StatisticsHeaderBean)statistics_header).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	statistics_header.checkDeletion(forkJoinPool, child);
			} } });
			// First of three statusbericht passes, through abgeschlossen_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht"), getDependancy(getTypeForTable("statusbericht"), "abgeschlossen_person_id").getDependencies());
			for(PersistentAdmileoObject statusbericht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StatusberichtBean)statusbericht).checkDeletionForColumnAbgeschlossenPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	statusbericht.checkDeletion(forkJoinPool, child);
			} } });
			// Second statusbericht pass, through angelegt_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht"), getDependancy(getTypeForTable("statusbericht"), "angelegt_person_id").getDependencies());
			for(PersistentAdmileoObject statusbericht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StatusberichtBean)statusbericht).checkDeletionForColumnAngelegtPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	statusbericht.checkDeletion(forkJoinPool, child);
			} } });
			// Third statusbericht pass, through update_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht"), getDependancy(getTypeForTable("statusbericht"), "update_person_id").getDependencies());
			for(PersistentAdmileoObject statusbericht : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StatusberichtBean)statusbericht).checkDeletionForColumnUpdatePersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	statusbericht.checkDeletion(forkJoinPool, child);
			} } });
			// statusbericht_qcm_kostenaenderung rows found through
			// kostenaenderung_freigegeben_person_id, a separate table from kostenaenderung itself.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_qcm_kostenaenderung"), getDependancy(getTypeForTable("statusbericht_qcm_kostenaenderung"), "kostenaenderung_freigegeben_person_id").getDependencies());
			for(PersistentAdmileoObject statusbericht_qcm_kostenaenderung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StatusberichtQcmKostenaenderungBean)statusbericht_qcm_kostenaenderung).checkDeletionForColumnKostenaenderungFreigegebenPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	statusbericht_qcm_kostenaenderung.checkDeletion(forkJoinPool, child);
			} } });
			// steuereinheit rows found through alarm_empfaenger_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("steuereinheit"), getDependancy(getTypeForTable("steuereinheit"), "alarm_empfaenger_person_id").getDependencies());
			for(PersistentAdmileoObject steuereinheit : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((SteuereinheitBean)steuereinheit).checkDeletionForColumnAlarmEmpfaengerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	steuereinheit.checkDeletion(forkJoinPool, child);
			} } });
			// storno_buchung rows found through ausloese_person_id. The bucher_person_id column
			// follows.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("storno_buchung"), getDependancy(getTypeForTable("storno_buchung"), "ausloese_person_id").getDependencies());
			for(PersistentAdmileoObject storno_buchung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StornoBuchungBean)storno_buchung).checkDeletionForColumnAusloesePersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	storno_buchung.checkDeletion(forkJoinPool, child);
			} } });
			// storno_buchung rows found through bucher_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("storno_buchung"), getDependancy(getTypeForTable("storno_buchung"), "bucher_person_id").getDependencies());
			for(PersistentAdmileoObject storno_buchung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StornoBuchungBean)storno_buchung).checkDeletionForColumnBucherPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	storno_buchung.checkDeletion(forkJoinPool, child);
			} } });
			// stundenbuchung rows through person_id. time_booking and paam_stundenbuchung are
			// separate tables with their own actions.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("stundenbuchung"), getDependancy(getTypeForTable("stundenbuchung"), "person_id").getDependencies());
			for(PersistentAdmileoObject stundenbuchung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((StundenbuchungBean)stundenbuchung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	stundenbuchung.checkDeletion(forkJoinPool, child);
			} } });
			// Teams whose person_personaleinsatzplanung_id points here, the same column name as
			// the person self-reference above.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("team"), getDependancy(getTypeForTable("team"), "person_personaleinsatzplanung_id").getDependencies());
			for(PersistentAdmileoObject team : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((TeamBean)team).checkDeletionForColumnPersonPersonaleinsatzplanungId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	team.checkDeletion(forkJoinPool, child);
			} } });
			// time_booking rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("time_booking"), getDependancy(getTypeForTable("time_booking"), "person_id").getDependencies());
			for(PersistentAdmileoObject time_booking : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((TimeBookingBean)time_booking).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	time_booking.checkDeletion(forkJoinPool, child);
			} } });
			// transponder rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("transponder"), getDependancy(getTypeForTable("transponder"), "person_id").getDependencies());
			for(PersistentAdmileoObject transponder : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((TransponderBean)transponder).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	transponder.checkDeletion(forkJoinPool, child);
			} } });
			// First of three urlaub passes, through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaub"), getDependancy(getTypeForTable("urlaub"), "person_id").getDependencies());
			for(PersistentAdmileoObject urlaub : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((UrlaubBean)urlaub).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	urlaub.checkDeletion(forkJoinPool, child);
			} } });
			// Second urlaub pass, through person_id_eingetragen_durch.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaub"), getDependancy(getTypeForTable("urlaub"), "person_id_eingetragen_durch").getDependencies());
			for(PersistentAdmileoObject urlaub : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((UrlaubBean)urlaub).checkDeletionForColumnPersonIdEingetragenDurch(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	urlaub.checkDeletion(forkJoinPool, child);
			} } });
			// Third urlaub pass, through person_id_vertretung.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaub"), getDependancy(getTypeForTable("urlaub"), "person_id_vertretung").getDependencies());
			for(PersistentAdmileoObject urlaub : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((UrlaubBean)urlaub).checkDeletionForColumnPersonIdVertretung(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	urlaub.checkDeletion(forkJoinPool, child);
			} } });
			// urlaub_ausnahme rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaub_ausnahme"), getDependancy(getTypeForTable("urlaub_ausnahme"), "person_id").getDependencies());
			for(PersistentAdmileoObject urlaub_ausnahme : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((UrlaubAusnahmeBean)urlaub_ausnahme).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	urlaub_ausnahme.checkDeletion(forkJoinPool, child);
			} } });
			// urlaubshistory rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("urlaubshistory"), getDependancy(getTypeForTable("urlaubshistory"), "person_id").getDependencies());
			for(PersistentAdmileoObject urlaubshistory : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((UrlaubshistoryBean)urlaubshistory).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	urlaubshistory.checkDeletion(forkJoinPool, child);
			} } });
			// virtuelles_arbeitspaket_gruppe rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("virtuelles_arbeitspaket_gruppe"), getDependancy(getTypeForTable("virtuelles_arbeitspaket_gruppe"), "person_id").getDependencies());
			for(PersistentAdmileoObject virtuelles_arbeitspaket_gruppe : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((VirtuellesArbeitspaketGruppeBean)virtuelles_arbeitspaket_gruppe).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	virtuelles_arbeitspaket_gruppe.checkDeletion(forkJoinPool, child);
			} } });
			// wiedervorlage rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("wiedervorlage"), getDependancy(getTypeForTable("wiedervorlage"), "person_id").getDependencies());
			for(PersistentAdmileoObject wiedervorlage : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((WiedervorlageBean)wiedervorlage).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	wiedervorlage.checkDeletion(forkJoinPool, child);
			} } });
			// workcontract rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"), getDependancy(getTypeForTable("workcontract"), "person_id").getDependencies());
			for(PersistentAdmileoObject workcontract : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((WorkcontractBean)workcontract).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	workcontract.checkDeletion(forkJoinPool, child);
			} } });
			// Workflows found through urlaubsvertretung_person_id. The initiator_person_id column
			// follows.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow"), getDependancy(getTypeForTable("workflow"), "urlaubsvertretung_person_id").getDependencies());
			for(PersistentAdmileoObject workflow : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((WorkflowBean)workflow).checkDeletionForColumnUrlaubsvertretungPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	workflow.checkDeletion(forkJoinPool, child);
			} } });
			// Workflows found through initiator_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow"), getDependancy(getTypeForTable("workflow"), "initiator_person_id").getDependencies());
			for(PersistentAdmileoObject workflow : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((WorkflowBean)workflow).checkDeletionForColumnInitiatorPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	workflow.checkDeletion(forkJoinPool, child);
			} } });
			// workflow_element rows found through hat_abgeschlossen_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workflow_element"), getDependancy(getTypeForTable("workflow_element"), "hat_abgeschlossen_person_id").getDependencies());
			for(PersistentAdmileoObject workflow_element : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((WorkflowElementBean)workflow_element).checkDeletionForColumnHatAbgeschlossenPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	workflow_element.checkDeletion(forkJoinPool, child);
			} } });
			// The x_ link tables start here. x_a_tages_merkma_person is scanned through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_a_tages_merkma_person"), getDependancy(getTypeForTable("x_a_tages_merkma_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_a_tages_merkma_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XATagesMerkmaPersonBean)x_a_tages_merkma_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_a_tages_merkma_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_anwesenheitsliste_person through person_id, separate from the anwesenheitsliste
			// pass earlier.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_anwesenheitsliste_person"), getDependancy(getTypeForTable("x_anwesenheitsliste_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_anwesenheitsliste_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XAnwesenheitslistePersonBean)x_anwesenheitsliste_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_anwesenheitsliste_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_arbeitspaket_anlegen_regel_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_arbeitspaket_anlegen_regel_person"), getDependancy(getTypeForTable("x_arbeitspaket_anlegen_regel_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_arbeitspaket_anlegen_regel_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XArbeitspaketAnlegenRegelPersonBean)x_arbeitspaket_anlegen_regel_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_arbeitspaket_anlegen_regel_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_cost_booking_person through person_id, separate from the three cost_booking
			// passes.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_cost_booking_person"), getDependancy(getTypeForTable("x_cost_booking_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_cost_booking_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XCostBookingPersonBean)x_cost_booking_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_cost_booking_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_crmbereich_organisationselementperson through organisationselement_person_id.
			// Three more x_ tables are scanned through a column of the same name.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_crmbereich_organisationselementperson"), getDependancy(getTypeForTable("x_crmbereich_organisationselementperson"), "organisationselement_person_id").getDependencies());
			for(PersistentAdmileoObject x_crmbereich_organisationselementperson : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XCrmbereichOrganisationselementpersonBean)x_crmbereich_organisationselementperson).checkDeletionForColumnOrganisationselementPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_crmbereich_organisationselementperson.checkDeletion(forkJoinPool, child);
			} } });
			// x_firma_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_firma_person"), getDependancy(getTypeForTable("x_firma_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_firma_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XFirmaPersonBean)x_firma_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_firma_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_kontaktcompany_organisationselementperson through organisationselement_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktcompany_organisationselementperson"), getDependancy(getTypeForTable("x_kontaktcompany_organisationselementperson"), "organisationselement_person_id").getDependencies());
			for(PersistentAdmileoObject x_kontaktcompany_organisationselementperson : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontaktcompanyOrganisationselementpersonBean)x_kontaktcompany_organisationselementperson).checkDeletionForColumnOrganisationselementPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_kontaktcompany_organisationselementperson.checkDeletion(forkJoinPool, child);
			} } });
			// x_kontaktperson_organisationselementcompany through kontakt_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktperson_organisationselementcompany"), getDependancy(getTypeForTable("x_kontaktperson_organisationselementcompany"), "kontakt_person_id").getDependencies());
			for(PersistentAdmileoObject x_kontaktperson_organisationselementcompany : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontaktpersonOrganisationselementcompanyBean)x_kontaktperson_organisationselementcompany).checkDeletionForColumnKontaktPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_kontaktperson_organisationselementcompany.checkDeletion(forkJoinPool, child);
			} } });
			// x_kontaktperson_organisationselementperson through organisationselement_person_id.
			// The table is scanned again next through kontakt_person_id, so a row naming this
			// person in both columns gives two children.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktperson_organisationselementperson"), getDependancy(getTypeForTable("x_kontaktperson_organisationselementperson"), "organisationselement_person_id").getDependencies());
			for(PersistentAdmileoObject x_kontaktperson_organisationselementperson : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontaktpersonOrganisationselementpersonBean)x_kontaktperson_organisationselementperson).checkDeletionForColumnOrganisationselementPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_kontaktperson_organisationselementperson.checkDeletion(forkJoinPool, child);
			} } });
			// x_kontaktperson_organisationselementperson through kontakt_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktperson_organisationselementperson"), getDependancy(getTypeForTable("x_kontaktperson_organisationselementperson"), "kontakt_person_id").getDependencies());
			for(PersistentAdmileoObject x_kontaktperson_organisationselementperson : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontaktpersonOrganisationselementpersonBean)x_kontaktperson_organisationselementperson).checkDeletionForColumnKontaktPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_kontaktperson_organisationselementperson.checkDeletion(forkJoinPool, child);
			} } });
			// x_kontaktperson_organisationselementteam through kontakt_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktperson_organisationselementteam"), getDependancy(getTypeForTable("x_kontaktperson_organisationselementteam"), "kontakt_person_id").getDependencies());
			for(PersistentAdmileoObject x_kontaktperson_organisationselementteam : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontaktpersonOrganisationselementteamBean)x_kontaktperson_organisationselementteam).checkDeletionForColumnKontaktPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_kontaktperson_organisationselementteam.checkDeletion(forkJoinPool, child);
			} } });
			// x_kontaktperson_zusatzfelder_wert through kontakt_person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_kontaktperson_zusatzfelder_wert"), getDependancy(getTypeForTable("x_kontaktperson_zusatzfelder_wert"), "kontakt_person_id").getDependencies());
			for(PersistentAdmileoObject x_kontaktperson_zusatzfelder_wert : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontaktpersonZusatzfelderWertBean)x_kontaktperson_zusatzfelder_wert).checkDeletionForColumnKontaktPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_kontaktperson_zusatzfelder_wert.checkDeletion(forkJoinPool, child);
			} } });
			// x_konto_element_a_konto_klasse through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_konto_element_a_konto_klasse"), getDependancy(getTypeForTable("x_konto_element_a_konto_klasse"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_konto_element_a_konto_klasse : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XKontoElementAKontoKlasseBean)x_konto_element_a_konto_klasse).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_konto_element_a_konto_klasse.checkDeletion(forkJoinPool, child);
			} } });
			// x_meldeklasse_person through besitzer_person_id. The person_id column follows.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldeklasse_person"), getDependancy(getTypeForTable("x_meldeklasse_person"), "besitzer_person_id").getDependencies());
			for(PersistentAdmileoObject x_meldeklasse_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XMeldeklassePersonBean)x_meldeklasse_person).checkDeletionForColumnBesitzerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_meldeklasse_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_meldeklasse_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldeklasse_person"), getDependancy(getTypeForTable("x_meldeklasse_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_meldeklasse_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XMeldeklassePersonBean)x_meldeklasse_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_meldeklasse_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_meldestatus_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldestatus_person"), getDependancy(getTypeForTable("x_meldestatus_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_meldestatus_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XMeldestatusPersonBean)x_meldestatus_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_meldestatus_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_meldung_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldung_person"), getDependancy(getTypeForTable("x_meldung_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_meldung_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XMeldungPersonBean)x_meldung_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_meldung_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_mtajourfixe_person through person_id, separate from the person column of
			// mta_jourfixe.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_mtajourfixe_person"), getDependancy(getTypeForTable("x_mtajourfixe_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_mtajourfixe_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XMtajourfixePersonBean)x_mtajourfixe_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_mtajourfixe_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_ordnungsknoten_firmenrolle_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_ordnungsknoten_firmenrolle_person"), getDependancy(getTypeForTable("x_ordnungsknoten_firmenrolle_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_ordnungsknoten_firmenrolle_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XOrdnungsknotenFirmenrollePersonBean)x_ordnungsknoten_firmenrolle_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_ordnungsknoten_firmenrolle_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_pep_person_team through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_pep_person_team"), getDependancy(getTypeForTable("x_pep_person_team"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_pep_person_team : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPepPersonTeamBean)x_pep_person_team).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_pep_person_team.checkDeletion(forkJoinPool, child);
			} } });
			// x_persoenlicher_ordnungsknoten_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_persoenlicher_ordnungsknoten_person"), getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_persoenlicher_ordnungsknoten_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenPersonBean)x_persoenlicher_ordnungsknoten_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_persoenlicher_ordnungsknoten_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_person_country through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_country"), getDependancy(getTypeForTable("x_person_country"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_country : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonCountryBean)x_person_country).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_country.checkDeletion(forkJoinPool, child);
			} } });
			// x_person_datensprache through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_datensprache"), getDependancy(getTypeForTable("x_person_datensprache"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_datensprache : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonDatenspracheBean)x_person_datensprache).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_datensprache.checkDeletion(forkJoinPool, child);
			} } });
			// x_person_firmenrolle through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_firmenrolle"), getDependancy(getTypeForTable("x_person_firmenrolle"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_firmenrolle : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonFirmenrolleBean)x_person_firmenrolle).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_firmenrolle.checkDeletion(forkJoinPool, child);
			} } });
			// x_person_info_fenster through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_info_fenster"), getDependancy(getTypeForTable("x_person_info_fenster"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_info_fenster : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonInfoFensterBean)x_person_info_fenster).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_info_fenster.checkDeletion(forkJoinPool, child);
			} } });
			// x_person_oberflaechenelement through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_oberflaechenelement"), getDependancy(getTypeForTable("x_person_oberflaechenelement"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_oberflaechenelement : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonOberflaechenelementBean)x_person_oberflaechenelement).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_oberflaechenelement.checkDeletion(forkJoinPool, child);
			} } });
			// x_person_person_blacklisted through person_id. The table has a second person column,
			// scanned next.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_person_blacklisted"), getDependancy(getTypeForTable("x_person_person_blacklisted"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_person_blacklisted : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonPersonBlacklistedBean)x_person_person_blacklisted).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_person_blacklisted.checkDeletion(forkJoinPool, child);
			} } });
			// x_person_person_blacklisted through person_blacklisted_id, so such a pair row is
			// found whichever of its two columns names this person.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_person_blacklisted"), getDependancy(getTypeForTable("x_person_person_blacklisted"), "person_blacklisted_id").getDependencies());
			for(PersistentAdmileoObject x_person_person_blacklisted : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonPersonBlacklistedBean)x_person_person_blacklisted).checkDeletionForColumnPersonBlacklistedId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_person_blacklisted.checkDeletion(forkJoinPool, child);
			} } });
			// x_person_workflow through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_workflow"), getDependancy(getTypeForTable("x_person_workflow"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_workflow : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonWorkflowBean)x_person_workflow).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_workflow.checkDeletion(forkJoinPool, child);
			} } });
			// x_person_x_projekt_liefer_leistungsart through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_x_projekt_liefer_leistungsart"), getDependancy(getTypeForTable("x_person_x_projekt_liefer_leistungsart"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_person_x_projekt_liefer_leistungsart : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPersonXProjektLieferLeistungsartBean)x_person_x_projekt_liefer_leistungsart).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_person_x_projekt_liefer_leistungsart.checkDeletion(forkJoinPool, child);
			} } });
			// x_portfolio_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_portfolio_person"), getDependancy(getTypeForTable("x_portfolio_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_portfolio_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPortfolioPersonBean)x_portfolio_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_portfolio_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_privateransprechpartner_organisationselementperson through
			// privater_ansprechpartner_id. The organisationselement_person_id column follows.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_privateransprechpartner_organisationselementperson"), getDependancy(getTypeForTable("x_privateransprechpartner_organisationselementperson"), "privater_ansprechpartner_id").getDependencies());
			for(PersistentAdmileoObject x_privateransprechpartner_organisationselementperson : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPrivateransprechpartnerOrganisationselementpersonBean)x_privateransprechpartner_organisationselementperson).checkDeletionForColumnPrivaterAnsprechpartnerId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_privateransprechpartner_organisationselementperson.checkDeletion(forkJoinPool, child);
			} } });
			// The same table through organisationselement_person_id, the fourth x_ table scanned
			// through that column name.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_privateransprechpartner_organisationselementperson"), getDependancy(getTypeForTable("x_privateransprechpartner_organisationselementperson"), "organisationselement_person_id").getDependencies());
			for(PersistentAdmileoObject x_privateransprechpartner_organisationselementperson : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XPrivateransprechpartnerOrganisationselementpersonBean)x_privateransprechpartner_organisationselementperson).checkDeletionForColumnOrganisationselementPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_privateransprechpartner_organisationselementperson.checkDeletion(forkJoinPool, child);
			} } });
			// x_project_query_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_project_query_person"), getDependancy(getTypeForTable("x_project_query_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_project_query_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XProjectQueryPersonBean)x_project_query_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_project_query_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_projektelement_firmenrolle_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projektelement_firmenrolle_person"), getDependancy(getTypeForTable("x_projektelement_firmenrolle_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_projektelement_firmenrolle_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XProjektelementFirmenrollePersonBean)x_projektelement_firmenrolle_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_projektelement_firmenrolle_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_projektidee_bewertung through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_projektidee_bewertung"), getDependancy(getTypeForTable("x_projektidee_bewertung"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_projektidee_bewertung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XProjektideeBewertungBean)x_projektidee_bewertung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_projektidee_bewertung.checkDeletion(forkJoinPool, child);
			} } });
			// x_skills_person through person_id, independent of the skillsvaluation pass.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_skills_person"), getDependancy(getTypeForTable("x_skills_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_skills_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XSkillsPersonBean)x_skills_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_skills_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_stellenausschreibung_bearbeiter through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_stellenausschreibung_bearbeiter"), getDependancy(getTypeForTable("x_stellenausschreibung_bearbeiter"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_stellenausschreibung_bearbeiter : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XStellenausschreibungBearbeiterBean)x_stellenausschreibung_bearbeiter).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_stellenausschreibung_bearbeiter.checkDeletion(forkJoinPool, child);
			} } });
			// x_stm_job_firmenrolle_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_stm_job_firmenrolle_person"), getDependancy(getTypeForTable("x_stm_job_firmenrolle_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_stm_job_firmenrolle_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XStmJobFirmenrollePersonBean)x_stm_job_firmenrolle_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_stm_job_firmenrolle_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_team_firmenrolle_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_team_firmenrolle_person"), getDependancy(getTypeForTable("x_team_firmenrolle_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_team_firmenrolle_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XTeamFirmenrollePersonBean)x_team_firmenrolle_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_team_firmenrolle_person.checkDeletion(forkJoinPool, child);
			} } });
			// x_workflow_element_object through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_workflow_element_object"), getDependancy(getTypeForTable("x_workflow_element_object"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_workflow_element_object : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XWorkflowElementObjectBean)x_workflow_element_object).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_workflow_element_object.checkDeletion(forkJoinPool, child);
			} } });
			// x_workflow_element_person_rolle through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_workflow_element_person_rolle"), getDependancy(getTypeForTable("x_workflow_element_person_rolle"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_workflow_element_person_rolle : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XWorkflowElementPersonRolleBean)x_workflow_element_person_rolle).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_workflow_element_person_rolle.checkDeletion(forkJoinPool, child);
			} } });
			// x_zukunfts_organisation_team_firmenrolle_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_zukunfts_organisation_team_firmenrolle_person"), getDependancy(getTypeForTable("x_zukunfts_organisation_team_firmenrolle_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject x_zukunfts_organisation_team_firmenrolle_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((XZukunftsOrganisationTeamFirmenrollePersonBean)x_zukunfts_organisation_team_firmenrolle_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	x_zukunfts_organisation_team_firmenrolle_person.checkDeletion(forkJoinPool, child);
			} } });
			// zei_konnektor rows found through alarm_empfaenger_person_id, the last of the five
			// tables scanned through that column name.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zei_konnektor"), getDependancy(getTypeForTable("zei_konnektor"), "alarm_empfaenger_person_id").getDependencies());
			for(PersistentAdmileoObject zei_konnektor : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ZeiKonnektorBean)zei_konnektor).checkDeletionForColumnAlarmEmpfaengerPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	zei_konnektor.checkDeletion(forkJoinPool, child);
			} } });
			// zks_x_zutrittsgruppe_zutrittszeitplan_person through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_x_zutrittsgruppe_zutrittszeitplan_person"), getDependancy(getTypeForTable("zks_x_zutrittsgruppe_zutrittszeitplan_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject zks_x_zutrittsgruppe_zutrittszeitplan_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ZksXZutrittsgruppeZutrittszeitplanPersonBean)zks_x_zutrittsgruppe_zutrittszeitplan_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	zks_x_zutrittsgruppe_zutrittszeitplan_person.checkDeletion(forkJoinPool, child);
			} } });
			// zks_zutrittsbuchung rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zks_zutrittsbuchung"), getDependancy(getTypeForTable("zks_zutrittsbuchung"), "person_id").getDependencies());
			for(PersistentAdmileoObject zks_zutrittsbuchung : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ZksZutrittsbuchungBean)zks_zutrittsbuchung).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	zks_zutrittsbuchung.checkDeletion(forkJoinPool, child);
			} } });
			// zugriffsrecht_object rows through person_id.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zugriffsrecht_object"), getDependancy(getTypeForTable("zugriffsrecht_object"), "person_id").getDependencies());
			for(PersistentAdmileoObject zugriffsrecht_object : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ZugriffsrechtObjectBean)zugriffsrecht_object).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	zugriffsrecht_object.checkDeletion(forkJoinPool, child);
			} } });
			// Last action queued, zukunfts_organisation_person through person_id. After it the
			// list holds 199 actions.
			actions.add(new RecursiveAction() { 	@Override protected void compute() {
			LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zukunfts_organisation_person"), getDependancy(getTypeForTable("zukunfts_organisation_person"), "person_id").getDependencies());
			for(PersistentAdmileoObject zukunfts_organisation_person : dependedObjects) {
				if (getAsync().isCancelled()) return;
				DeletionCheckResultEntry child = ((ZukunftsOrganisationPersonBean)zukunfts_organisation_person).checkDeletionForColumnPersonId(currentObjectEntry);
			    if (currentObjectEntry.addChild(child) )
			    	zukunfts_organisation_person.checkDeletion(forkJoinPool, child);
			} } });

		// Forks every queued action and returns once all are done, or rethrows an unchecked
		// exception raised by one of them. Since the actions write nothing but the shared entry,
		// this wait is what makes their children visible to the next step.
		RecursiveAction.invokeAll(actions);
		// The inherited check runs on the same entry only after all referencing tables were
		// scanned. It still runs if a cancel arrived during the scan, because the actions simply
		// return early.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/*
	 * Getters and setters for person data columns. Each column index is looked up once
	 * in the object keys and then cached in a static field.
	 */
	private static int themeIndex = Integer.MAX_VALUE;
	/**
	 * Resolves the position of theme in getObjectKeys on first use. For example, keys id, theme,
	 * barcode give 1, which is stored and returned from then on. A key missing from the list
	 * stores -1, which differs from the sentinel, so the lookup is not repeated. The field is
	 * static, so the first resolved value serves every PersonBean subclass instance.
	 */
	private int getThemeIndex() {
		if(themeIndex == Integer.MAX_VALUE) {
			themeIndex = getObjectKeys().indexOf("theme");
		}
		return themeIndex;
	}

	/**
	 * Returns the raw element uncast; this is the only getter here whose return type is Object.
	 */
	public Object getTheme() {
		final int index = getThemeIndex();
		return getDataElement(index);
	}

	/**
	 * Addresses the column by its name rather than through the cached index.
	 */
	public void setTheme(Object theme) {
		setDataElement("theme", theme);
	}

	private static int personPersonaleinsatzplanungIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for person_personaleinsatzplanung_id, a reference column holding
	 * another row's id.
	 */
	private int getPersonPersonaleinsatzplanungIdIndex() {
		if(personPersonaleinsatzplanungIdIndex == Integer.MAX_VALUE) {
			personPersonaleinsatzplanungIdIndex = getObjectKeys().indexOf("person_personaleinsatzplanung_id");
		}
		return personPersonaleinsatzplanungIdIndex;
	}

	/**
	 * Implemented by subclasses. checkDeletion calls it on other person rows that reference this
	 * one through this column, passing the parent entry, and offers the returned entry to
	 * addChild.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonPersonaleinsatzplanungId(DeletionCheckResultEntry entry);

	/**
	 * Reads the stored id as a Long. A null id returns null without calling getObject; otherwise
	 * the object for that id comes from getObject. For example, a stored 42L returns
	 * getObject(42L).
	 */
	protected PersistentEMPSObject getPersonPersonaleinsatzplanungId() {
		final int index = getPersonPersonaleinsatzplanungIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the id of the given object, or null to clear it. The object itself is not kept,
	 * so the getter asks getObject again on each call.
	 */
	protected void setPersonPersonaleinsatzplanungId(PersistentEMPSObject newObj) {
		if ( newObj == null ) {
			setDataElement("person_personaleinsatzplanung_id", null);
		} else {
			setDataElement("person_personaleinsatzplanung_id", newObj.getId());
		}
	}

	private static int barcodeIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for barcode.
	 */
	private int getBarcodeIndex() {
		if(barcodeIndex == Integer.MAX_VALUE) {
			barcodeIndex = getObjectKeys().indexOf("barcode");
		}
		return barcodeIndex;
	}

	/**
	 * Boxed Integer, so an unset barcode comes back as null instead of failing. A value of another
	 * type in the column makes the cast throw.
	 */
	public Integer getBarcode() {
		final int index = getBarcodeIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * Passing null clears the barcode, since the boxed parameter is stored as given.
	 */
	public void setBarcode(Integer barcode) {
		setDataElement("barcode", barcode);
	}

	private static int wiedervorlageEmailBenachrichtigungDefaultEinstellungIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for the wiedervorlage notification default.
	 */
	private int getWiedervorlageEmailBenachrichtigungDefaultEinstellungIndex() {
		if(wiedervorlageEmailBenachrichtigungDefaultEinstellungIndex == Integer.MAX_VALUE) {
			wiedervorlageEmailBenachrichtigungDefaultEinstellungIndex = getObjectKeys().indexOf("wiedervorlage_email_benachrichtigung_default_einstellung");
		}
		return wiedervorlageEmailBenachrichtigungDefaultEinstellungIndex;
	}

	/**
	 * The primitive boolean return unboxes the element, so a null in the column throws
	 * NullPointerException rather than returning false.
	 */
	public boolean getWiedervorlageEmailBenachrichtigungDefaultEinstellung() {
		final int index = getWiedervorlageEmailBenachrichtigungDefaultEinstellungIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * The primitive parameter is boxed before storing, so this setter cannot write null.
	 */
	public void setWiedervorlageEmailBenachrichtigungDefaultEinstellung(boolean wiedervorlageEmailBenachrichtigungDefaultEinstellung) {
		setDataElement("wiedervorlage_email_benachrichtigung_default_einstellung", wiedervorlageEmailBenachrichtigungDefaultEinstellung);
	}

	private static int defaultPasswordIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for default_password.
	 */
	private int getDefaultPasswordIndex() {
		if(defaultPasswordIndex == Integer.MAX_VALUE) {
			defaultPasswordIndex = getObjectKeys().indexOf("default_password");
		}
		return defaultPasswordIndex;
	}

	/**
	 * Returns the stored String or null, read by cached index.
	 */
	public String getDefaultPassword() {
		final int index = getDefaultPasswordIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Writes through setDataElement directly, unlike the status and name setters that go through
	 * setDataElementAndLog.
	 */
	public void setDefaultPassword(String defaultPassword) {
		setDataElement("default_password", defaultPassword);
	}

	private static int verfuegbarAbIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for verfuegbar_ab.
	 */
	private int getVerfuegbarAbIndex() {
		if(verfuegbarAbIndex == Integer.MAX_VALUE) {
			verfuegbarAbIndex = getObjectKeys().indexOf("verfuegbar_ab");
		}
		return verfuegbarAbIndex;
	}

	/**
	 * Expects the element to be a DateUtil, the type that setVerfuegbarAb stores.
	 */
	public DateUtil getVerfuegbarAb() {
		final int index = getVerfuegbarAbIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Takes a plain Date but stores new DateUtil(date).getOnlyDate(). A null argument clears the
	 * column without constructing a DateUtil.
	 */
	public void setVerfuegbarAb(Date verfuegbarAb) {
		if (verfuegbarAb != null) {
			setDataElement("verfuegbar_ab", new DateUtil(verfuegbarAb).getOnlyDate());
		} else {
			setDataElement("verfuegbar_ab", null);
		}
	}

	private static int remPersonStatusBemerkungIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for rem_person_status_bemerkung.
	 */
	private int getRemPersonStatusBemerkungIndex() {
		if(remPersonStatusBemerkungIndex == Integer.MAX_VALUE) {
			remPersonStatusBemerkungIndex = getObjectKeys().indexOf("rem_person_status_bemerkung");
		}
		return remPersonStatusBemerkungIndex;
	}

	/**
	 * Returns the remark String or null.
	 */
	public String getRemPersonStatusBemerkung() {
		final int index = getRemPersonStatusBemerkungIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Routed through setDataElementAndLog with the flag false.
	 */
	public void setRemPersonStatusBemerkung(String remPersonStatusBemerkung) {
		setDataElementAndLog("rem_person_status_bemerkung", remPersonStatusBemerkung, false);
	}

	private static int remPersonStatusIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for rem_person_status.
	 */
	private int getRemPersonStatusIndex() {
		if(remPersonStatusIndex == Integer.MAX_VALUE) {
			remPersonStatusIndex = getObjectKeys().indexOf("rem_person_status");
		}
		return remPersonStatusIndex;
	}

	/**
	 * Status and remark are separate columns read and written independently; nothing here ties
	 * them together.
	 */
	public String getRemPersonStatus() {
		final int index = getRemPersonStatusIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Also goes through setDataElementAndLog with the flag false.
	 */
	public void setRemPersonStatus(String remPersonStatus) {
		setDataElementAndLog("rem_person_status", remPersonStatus, false);
	}

	private static int hiddenIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for hidden.
	 */
	private int getHiddenIndex() {
		if(hiddenIndex == Integer.MAX_VALUE) {
			hiddenIndex = getObjectKeys().indexOf("hidden");
		}
		return hiddenIndex;
	}

	/**
	 * Unboxed to a primitive boolean, so a null column value throws here.
	 */
	public boolean getHidden() {
		final int index = getHiddenIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * The boxed flag is stored with plain setDataElement.
	 */
	public void setHidden(boolean hidden) {
		setDataElement("hidden", hidden);
	}

	private static int emailVerificationKeyIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for email_verification_key.
	 */
	private int getEmailVerificationKeyIndex() {
		if(emailVerificationKeyIndex == Integer.MAX_VALUE) {
			emailVerificationKeyIndex = getObjectKeys().indexOf("email_verification_key");
		}
		return emailVerificationKeyIndex;
	}

	/**
	 * Returns the stored key String, or null when none is stored.
	 */
	public String getEmailVerificationKey() {
		final int index = getEmailVerificationKeyIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Stored through plain setDataElement; null clears the key.
	 */
	public void setEmailVerificationKey(String emailVerificationKey) {
		setDataElement("email_verification_key", emailVerificationKey);
	}

	private static int inCrmIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for in_crm.
	 */
	private int getInCrmIndex() {
		if(inCrmIndex == Integer.MAX_VALUE) {
			inCrmIndex = getObjectKeys().indexOf("in_crm");
		}
		return inCrmIndex;
	}

	/**
	 * Casts the element to DateUtil.
	 */
	public DateUtil getInCrm() {
		final int index = getInCrmIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the Date as passed, without the getOnlyDate step other date setters apply, through
	 * setDataElementAndLog with the flag false.
	 */
	public void setInCrm(Date inCrm) {
		setDataElementAndLog("in_crm", inCrm, false);
	}

	private static int zugriffsTypIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for zugriffs_typ.
	 */
	private int getZugriffsTypIndex() {
		if(zugriffsTypIndex == Integer.MAX_VALUE) {
			zugriffsTypIndex = getObjectKeys().indexOf("zugriffs_typ");
		}
		return zugriffsTypIndex;
	}

	/**
	 * Returns the stored String, or null when the column holds none.
	 */
	public String getZugriffsTyp() {
		final int index = getZugriffsTypIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Written by column name with plain setDataElement.
	 */
	public void setZugriffsTyp(String zugriffsTyp) {
		setDataElement("zugriffs_typ", zugriffsTyp);
	}

	private static int mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for the mdm day-count column.
	 */
	private int getMdmAutoInNaechstenZustandWennEmailAnzahlTageIndex() {
		if(mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex == Integer.MAX_VALUE) {
			mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex = getObjectKeys().indexOf("mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage");
		}
		return mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex;
	}

	/**
	 * Casting an Object to int goes through Integer and unboxes, so a null element throws
	 * NullPointerException and a non-Integer one throws ClassCastException.
	 */
	public int getMdmAutoInNaechstenZustandWennEmailAnzahlTage() {
		final int index = getMdmAutoInNaechstenZustandWennEmailAnzahlTageIndex();
		return (int) getDataElement(index);
	}

	/**
	 * The int is boxed before storing, so zero is stored as a value, not as an absent one.
	 */
	public void setMdmAutoInNaechstenZustandWennEmailAnzahlTage(int mdmAutoInNaechstenZustandWennEmailAnzahlTage) {
		setDataElement("mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage", mdmAutoInNaechstenZustandWennEmailAnzahlTage);
	}

	private static int mdmIsAutoInNaechstenZustandWennEmailIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for the matching mdm on/off flag.
	 */
	private int getMdmIsAutoInNaechstenZustandWennEmailIndex() {
		if(mdmIsAutoInNaechstenZustandWennEmailIndex == Integer.MAX_VALUE) {
			mdmIsAutoInNaechstenZustandWennEmailIndex = getObjectKeys().indexOf("mdm_is_auto_in_naechsten_zustand_wenn_email");
		}
		return mdmIsAutoInNaechstenZustandWennEmailIndex;
	}

	/**
	 * Paired with the day count above; the two are separate columns and this class keeps no link
	 * between them.
	 */
	public boolean getMdmIsAutoInNaechstenZustandWennEmail() {
		final int index = getMdmIsAutoInNaechstenZustandWennEmailIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * The primitive flag is boxed and stored by name.
	 */
	public void setMdmIsAutoInNaechstenZustandWennEmail(boolean mdmIsAutoInNaechstenZustandWennEmail) {
		setDataElement("mdm_is_auto_in_naechsten_zustand_wenn_email", mdmIsAutoInNaechstenZustandWennEmail);
	}

	private static int funktionIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for funktion.
	 */
	private int getFunktionIndex() {
		if(funktionIndex == Integer.MAX_VALUE) {
			funktionIndex = getObjectKeys().indexOf("funktion");
		}
		return funktionIndex;
	}

	/**
	 * Returns the stored String or null.
	 */
	public String getFunktion() {
		final int index = getFunktionIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Written by name with setDataElement, without the logging setter.
	 */
	public void setFunktion(String funktion) {
		setDataElement("funktion", funktion);
	}

	private static int companyIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for company_id.
	 */
	private int getCompanyIdIndex() {
		if(companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}

	/**
	 * Subclass hook for the company_id reference. This class's checkDeletion does not call it,
	 * since it only scans rows in other tables that point at this person.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry entry);

	/**
	 * Resolves company_id: a null id gives null, otherwise the result of getObject(id).
	 */
	protected PersistentEMPSObject getCompanyId() {
		final int index = getCompanyIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Protected, so only subclasses set the company. The object's getId() is what gets stored.
	 */
	protected void setCompanyId(PersistentEMPSObject newObj) {
		if ( newObj == null ) {
			setDataElement("company_id", null);
		} else {
			setDataElement("company_id", newObj.getId());
		}
	}

	private static int xObjectAdresseIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for x_object_adresse_id.
	 */
	private int getXObjectAdresseIdIndex() {
		if(xObjectAdresseIdIndex == Integer.MAX_VALUE) {
			xObjectAdresseIdIndex = getObjectKeys().indexOf("x_object_adresse_id");
		}
		return xObjectAdresseIdIndex;
	}

	/**
	 * Subclass hook for the x_object_adresse_id reference, declared alongside its getter and
	 * setter.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXObjectAdresseId(DeletionCheckResultEntry entry);

	/**
	 * Resolves x_object_adresse_id to an object, or returns null when no id is stored.
	 */
	protected PersistentEMPSObject getXObjectAdresseId() {
		final int index = getXObjectAdresseIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores the id of the given object, or null to clear, through plain setDataElement.
	 */
	protected void setXObjectAdresseId(PersistentEMPSObject newObj) {
		if ( newObj == null ) {
			setDataElement("x_object_adresse_id", null);
		} else {
			setDataElement("x_object_adresse_id", newObj.getId());
		}
	}

	private static int bool2Index = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for bool2.
	 */
	private int getBool2Index() {
		if(bool2Index == Integer.MAX_VALUE) {
			bool2Index = getObjectKeys().indexOf("bool2");
		}
		return bool2Index;
	}

	/**
	 * Unboxes; a null in bool2 throws rather than reading as false.
	 */
	public boolean getBool2() {
		final int index = getBool2Index();
		return (boolean) getDataElement(index);
	}

	/**
	 * Stored boxed by column name.
	 */
	public void setBool2(boolean bool2) {
		setDataElement("bool2", bool2);
	}

	private static int bool1Index = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for bool1, kept in its own static field apart from bool2.
	 */
	private int getBool1Index() {
		if(bool1Index == Integer.MAX_VALUE) {
			bool1Index = getObjectKeys().indexOf("bool1");
		}
		return bool1Index;
	}

	/**
	 * Unboxes like getBool2; a null element throws NullPointerException.
	 */
	public boolean getBool1() {
		final int index = getBool1Index();
		return (boolean) getDataElement(index);
	}

	/**
	 * Stored boxed by column name.
	 */
	public void setBool1(boolean bool1) {
		setDataElement("bool1", bool1);
	}

	private static int abteilungIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for abteilung.
	 */
	private int getAbteilungIndex() {
		if(abteilungIndex == Integer.MAX_VALUE) {
			abteilungIndex = getObjectKeys().indexOf("abteilung");
		}
		return abteilungIndex;
	}

	/**
	 * Returns the stored String or null.
	 */
	public String getAbteilung() {
		final int index = getAbteilungIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Written by name without logging.
	 */
	public void setAbteilung(String abteilung) {
		setDataElement("abteilung", abteilung);
	}

	private static int positionIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for position.
	 */
	private int getPositionIndex() {
		if(positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf("position");
		}
		return positionIndex;
	}

	/**
	 * Returns the stored String or null.
	 */
	public String getPosition() {
		final int index = getPositionIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Written by name without logging.
	 */
	public void setPosition(String position) {
		setDataElement("position", position);
	}

	private static int kundenAdminPersonIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for kunden_admin_person_id.
	 */
	private int getKundenAdminPersonIdIndex() {
		if(kundenAdminPersonIdIndex == Integer.MAX_VALUE) {
			kundenAdminPersonIdIndex = getObjectKeys().indexOf("kunden_admin_person_id");
		}
		return kundenAdminPersonIdIndex;
	}

	/**
	 * Called from checkDeletion on other person rows that reference this one through
	 * kunden_admin_person_id; its result is offered to addChild.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKundenAdminPersonId(DeletionCheckResultEntry entry);

	/**
	 * Resolves kunden_admin_person_id through getObject, or returns null when the column is empty.
	 */
	protected PersistentEMPSObject getKundenAdminPersonId() {
		final int index = getKundenAdminPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores the referenced person's id, or null, with plain setDataElement.
	 */
	protected void setKundenAdminPersonId(PersistentEMPSObject newObj) {
		if ( newObj == null ) {
			setDataElement("kunden_admin_person_id", null);
		} else {
			setDataElement("kunden_admin_person_id", newObj.getId());
		}
	}

	private static int isAscAdminIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for is_asc_admin.
	 */
	private int getIsAscAdminIndex() {
		if(isAscAdminIndex == Integer.MAX_VALUE) {
			isAscAdminIndex = getObjectKeys().indexOf("is_asc_admin");
		}
		return isAscAdminIndex;
	}

	/**
	 * Unboxes to a primitive boolean; a null column value throws.
	 */
	public boolean getIsAscAdmin() {
		final int index = getIsAscAdminIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * Stored boxed by column name.
	 */
	public void setIsAscAdmin(boolean isAscAdmin) {
		setDataElement("is_asc_admin", isAscAdmin);
	}

	private static int localeCountryIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for locale_country.
	 */
	private int getLocaleCountryIndex() {
		if(localeCountryIndex == Integer.MAX_VALUE) {
			localeCountryIndex = getObjectKeys().indexOf("locale_country");
		}
		return localeCountryIndex;
	}

	/**
	 * Returns the stored String or null.
	 */
	public String getLocaleCountry() {
		final int index = getLocaleCountryIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Written by name with setDataElement.
	 */
	public void setLocaleCountry(String localeCountry) {
		setDataElement("locale_country", localeCountry);
	}

	private static int freierkontaktIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for freierkontakt.
	 */
	private int getFreierkontaktIndex() {
		if(freierkontaktIndex == Integer.MAX_VALUE) {
			freierkontaktIndex = getObjectKeys().indexOf("freierkontakt");
		}
		return freierkontaktIndex;
	}

	/**
	 * Unboxes; a null column value throws NullPointerException.
	 */
	public boolean getFreierkontakt() {
		final int index = getFreierkontaktIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * Stored boxed by column name.
	 */
	public void setFreierkontakt(boolean freierkontakt) {
		setDataElement("freierkontakt", freierkontakt);
	}

	private static int sendStatisticsLogPersonIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for send_statistics_log_person.
	 */
	private int getSendStatisticsLogPersonIndex() {
		if(sendStatisticsLogPersonIndex == Integer.MAX_VALUE) {
			sendStatisticsLogPersonIndex = getObjectKeys().indexOf("send_statistics_log_person");
		}
		return sendStatisticsLogPersonIndex;
	}

	/**
	 * Returns the stored String or null.
	 */
	public String getSendStatisticsLogPerson() {
		final int index = getSendStatisticsLogPersonIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Written by name without logging.
	 */
	public void setSendStatisticsLogPerson(String sendStatisticsLogPerson) {
		setDataElement("send_statistics_log_person", sendStatisticsLogPerson);
	}

	private static int sendStatisticsLogDateIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for send_statistics_log_date.
	 */
	private int getSendStatisticsLogDateIndex() {
		if(sendStatisticsLogDateIndex == Integer.MAX_VALUE) {
			sendStatisticsLogDateIndex = getObjectKeys().indexOf("send_statistics_log_date");
		}
		return sendStatisticsLogDateIndex;
	}

	/**
	 * Casts the element to DateUtil.
	 */
	public DateUtil getSendStatisticsLogDate() {
		final int index = getSendStatisticsLogDateIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the Date as passed, without the getOnlyDate step and without logging.
	 */
	public void setSendStatisticsLogDate(Date sendStatisticsLogDate) {
		setDataElement("send_statistics_log_date", sendStatisticsLogDate);
	}

	private static int maedchennameIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for maedchenname.
	 */
	private int getMaedchennameIndex() {
		if(maedchennameIndex == Integer.MAX_VALUE) {
			maedchennameIndex = getObjectKeys().indexOf("maedchenname");
		}
		return maedchennameIndex;
	}

	/**
	 * Returns the stored String or null.
	 */
	public String getMaedchenname() {
		final int index = getMaedchennameIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Goes through setDataElementAndLog with the flag false, like the surname and firstname
	 * setters.
	 */
	public void setMaedchenname(String maedchenname) {
		setDataElementAndLog("maedchenname", maedchenname, false);
	}

	private static int verstorbenIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for verstorben.
	 */
	private int getVerstorbenIndex() {
		if(verstorbenIndex == Integer.MAX_VALUE) {
			verstorbenIndex = getObjectKeys().indexOf("verstorben");
		}
		return verstorbenIndex;
	}

	/**
	 * Unboxes; a null column value throws NullPointerException.
	 */
	public boolean getVerstorben() {
		final int index = getVerstorbenIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * Logged through setDataElementAndLog with the flag false, unlike most boolean setters here.
	 */
	public void setVerstorben(boolean verstorben) {
		setDataElementAndLog("verstorben", verstorben, false);
	}

	private static int bewerberDatenGeaendertIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for bewerber_daten_geaendert.
	 */
	private int getBewerberDatenGeaendertIndex() {
		if(bewerberDatenGeaendertIndex == Integer.MAX_VALUE) {
			bewerberDatenGeaendertIndex = getObjectKeys().indexOf("bewerber_daten_geaendert");
		}
		return bewerberDatenGeaendertIndex;
	}

	/**
	 * Unboxes; a null column value throws NullPointerException.
	 */
	public boolean getBewerberDatenGeaendert() {
		final int index = getBewerberDatenGeaendertIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * Stored boxed through plain setDataElement.
	 */
	public void setBewerberDatenGeaendert(boolean bewerberDatenGeaendert) {
		setDataElement("bewerber_daten_geaendert", bewerberDatenGeaendert);
	}

	private static int bereitAlsFestangestellterZuArbeitenIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for bereit_als_festangestellter_zu_arbeiten.
	 */
	private int getBereitAlsFestangestellterZuArbeitenIndex() {
		if(bereitAlsFestangestellterZuArbeitenIndex == Integer.MAX_VALUE) {
			bereitAlsFestangestellterZuArbeitenIndex = getObjectKeys().indexOf("bereit_als_festangestellter_zu_arbeiten");
		}
		return bereitAlsFestangestellterZuArbeitenIndex;
	}

	/**
	 * Unboxes to a primitive boolean.
	 */
	public boolean getBereitAlsFestangestellterZuArbeiten() {
		final int index = getBereitAlsFestangestellterZuArbeitenIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * Stored boxed by column name.
	 */
	public void setBereitAlsFestangestellterZuArbeiten(boolean bereitAlsFestangestellterZuArbeiten) {
		setDataElement("bereit_als_festangestellter_zu_arbeiten", bereitAlsFestangestellterZuArbeiten);
	}

	private static int bereitAlsFreiberuflerZuArbeitenIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for bereit_als_freiberufler_zu_arbeiten, independent of the column
	 * above.
	 */
	private int getBereitAlsFreiberuflerZuArbeitenIndex() {
		if(bereitAlsFreiberuflerZuArbeitenIndex == Integer.MAX_VALUE) {
			bereitAlsFreiberuflerZuArbeitenIndex = getObjectKeys().indexOf("bereit_als_freiberufler_zu_arbeiten");
		}
		return bereitAlsFreiberuflerZuArbeitenIndex;
	}

	/**
	 * Unboxes to a primitive boolean; both readiness flags can hold true at the same time, since
	 * nothing here excludes it.
	 */
	public boolean getBereitAlsFreiberuflerZuArbeiten() {
		final int index = getBereitAlsFreiberuflerZuArbeitenIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * Stored boxed by column name.
	 */
	public void setBereitAlsFreiberuflerZuArbeiten(boolean bereitAlsFreiberuflerZuArbeiten) {
		setDataElement("bereit_als_freiberufler_zu_arbeiten", bereitAlsFreiberuflerZuArbeiten);
	}

	private static int buchungserinnerungStartdatumIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for buchungserinnerung_startdatum.
	 */
	private int getBuchungserinnerungStartdatumIndex() {
		if(buchungserinnerungStartdatumIndex == Integer.MAX_VALUE) {
			buchungserinnerungStartdatumIndex = getObjectKeys().indexOf("buchungserinnerung_startdatum");
		}
		return buchungserinnerungStartdatumIndex;
	}

	/**
	 * Casts the element to DateUtil, the type the setter below stores.
	 */
	public DateUtil getBuchungserinnerungStartdatum() {
		final int index = getBuchungserinnerungStartdatumIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores new DateUtil(date).getOnlyDate(), or null when no date is given.
	 */
	public void setBuchungserinnerungStartdatum(Date buchungserinnerungStartdatum) {
		if (buchungserinnerungStartdatum != null) {
			setDataElement("buchungserinnerung_startdatum", new DateUtil(buchungserinnerungStartdatum).getOnlyDate());
		} else {
			setDataElement("buchungserinnerung_startdatum", null);
		}
	}

	private static int isAutomatischeBuchungserinnerungIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for is_automatische_buchungserinnerung.
	 */
	private int getIsAutomatischeBuchungserinnerungIndex() {
		if (isAutomatischeBuchungserinnerungIndex == Integer.MAX_VALUE) {
			isAutomatischeBuchungserinnerungIndex = getObjectKeys().indexOf("is_automatische_buchungserinnerung");
		}
		return isAutomatischeBuchungserinnerungIndex;
	}
	/**
	 * Boxed Boolean, so an unset column returns null instead of throwing.
	 */
	public Boolean getIsAutomatischeBuchungserinnerung() {
		int index = getIsAutomatischeBuchungserinnerungIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Accepts null and passes it through setDataElementAndLog with the flag false.
	 */
	public void setIsAutomatischeBuchungserinnerung(Boolean isAutomatischeBuchungserinnerung) {
		setDataElementAndLog("is_automatische_buchungserinnerung", isAutomatischeBuchungserinnerung, false); 
	}

	private static int buchungserinnerungsStatusIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for buchungserinnerungs_status.
	 */
	private int getBuchungserinnerungsStatusIndex() {
		if (buchungserinnerungsStatusIndex == Integer.MAX_VALUE) {
			buchungserinnerungsStatusIndex = getObjectKeys().indexOf("buchungserinnerungs_status");
		}
		return buchungserinnerungsStatusIndex;
	}
	/**
	 * Boxed Integer; null when the column is empty.
	 */
	public Integer getBuchungserinnerungsStatus() {
		int index = getBuchungserinnerungsStatusIndex();
		return (Integer)getDataElement(index);
	}
	/**
	 * Stored by name with plain setDataElement; null is accepted.
	 */
	public void setBuchungserinnerungsStatus(Integer buchungserinnerungsStatus) {
		setDataElement("buchungserinnerungs_status", buchungserinnerungsStatus); 
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for beschreibung.
	 */
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	/**
	 * Overrides an inherited accessor with the value of this row's beschreibung column.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}
	/**
	 * Logged through setDataElementAndLog with the flag false.
	 */
	public void setBeschreibung(String beschreibung) {
		setDataElementAndLog("beschreibung", beschreibung, false);
	}

	private static int gleitzeitFremdSystemMappingIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for gleitzeit_fremd_system_mapping_id.
	 */
	private int getGleitzeitFremdSystemMappingIdIndex() {
		if (gleitzeitFremdSystemMappingIdIndex == Integer.MAX_VALUE) {
			gleitzeitFremdSystemMappingIdIndex = getObjectKeys().indexOf("gleitzeit_fremd_system_mapping_id");
		}
		return gleitzeitFremdSystemMappingIdIndex;
	}
	/**
	 * Subclass hook for this reference column; written with fully qualified type names but the
	 * same signature shape as the other hooks.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnGleitzeitFremdSystemMappingId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	/**
	 * Resolves the stored id through getObject, or returns null.
	 */
	protected PersistentEMPSObject getGleitzeitFremdSystemMappingId() {
		int index = getGleitzeitFremdSystemMappingIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Stores the id of the given object, or null, with plain setDataElement.
	 */
	protected void setGleitzeitFremdSystemMappingId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("gleitzeit_fremd_system_mapping_id", null);
		} else {
			setDataElement("gleitzeit_fremd_system_mapping_id", newObj.getId());
		}
	}

	private static int urlaubFremdSystemMappingIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for urlaub_fremd_system_mapping_id.
	 */
	private int getUrlaubFremdSystemMappingIdIndex() {
		if (urlaubFremdSystemMappingIdIndex == Integer.MAX_VALUE) {
			urlaubFremdSystemMappingIdIndex = getObjectKeys().indexOf("urlaub_fremd_system_mapping_id");
		}
		return urlaubFremdSystemMappingIdIndex;
	}
	/**
	 * Subclass hook for the urlaub_fremd_system_mapping_id reference.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnUrlaubFremdSystemMappingId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	/**
	 * Resolves the stored id through getObject, or returns null.
	 */
	protected PersistentEMPSObject getUrlaubFremdSystemMappingId() {
		int index = getUrlaubFremdSystemMappingIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Stores the id of the given object, or null, with plain setDataElement.
	 */
	protected void setUrlaubFremdSystemMappingId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("urlaub_fremd_system_mapping_id", null);
		} else {
			setDataElement("urlaub_fremd_system_mapping_id", newObj.getId());
		}
	}

	private static int sprachenIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for sprachen_id.
	 */
	private int getSprachenIdIndex() {
		if (sprachenIdIndex == Integer.MAX_VALUE) {
			sprachenIdIndex = getObjectKeys().indexOf("sprachen_id");
		}
		return sprachenIdIndex;
	}
	/**
	 * Subclass hook for the sprachen_id reference.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnSprachenId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	/**
	 * Resolves sprachen_id through getObject, or returns null.
	 */
	protected PersistentEMPSObject getSprachenId() {
		int index = getSprachenIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Unlike the plain reference setters above, this one logs through setDataElementAndLog and
	 * passes the flag true in both branches.
	 */
	protected void setSprachenId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("sprachen_id", null, true);
		} else {
			setDataElementAndLog("sprachen_id", newObj.getId(), true);
		}
	}

	private static int personEinstellungenIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for person_einstellungen_id.
	 */
	private int getPersonEinstellungenIdIndex() {
		if (personEinstellungenIdIndex == Integer.MAX_VALUE) {
			personEinstellungenIdIndex = getObjectKeys().indexOf("person_einstellungen_id");
		}
		return personEinstellungenIdIndex;
	}
	/**
	 * Returned as a raw Long. Unlike the other _id columns here, it is not resolved through
	 * getObject and has no deletion hook.
	 */
	public Long getPersonEinstellungenId() {
		int index = getPersonEinstellungenIdIndex();
		return (Long)getDataElement(index);
	}
	/**
	 * Stores the Long as given; null clears it.
	 */
	public void setPersonEinstellungenId(Long personEinstellungenId) {
		setDataElement("person_einstellungen_id", personEinstellungenId); 
	}

	private static int autoKomNotizenIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for auto_kom_notizen.
	 */
	private int getAutoKomNotizenIndex() {
		if (autoKomNotizenIndex == Integer.MAX_VALUE) {
			autoKomNotizenIndex = getObjectKeys().indexOf("auto_kom_notizen");
		}
		return autoKomNotizenIndex;
	}
	/**
	 * Casts to Boolean and then auto-unboxes to boolean, so a null element still throws
	 * NullPointerException.
	 */
	public boolean getAutoKomNotizen() {
		int index = getAutoKomNotizenIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Stored boxed by column name.
	 */
	public void setAutoKomNotizen(boolean autoKomNotizen) {
		setDataElement("auto_kom_notizen", autoKomNotizen); 
	}

	private static int erfassungsDatumIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for erfassungs_datum.
	 */
	private int getErfassungsDatumIndex() {
		if (erfassungsDatumIndex == Integer.MAX_VALUE) {
			erfassungsDatumIndex = getObjectKeys().indexOf("erfassungs_datum");
		}
		return erfassungsDatumIndex;
	}
	/**
	 * Casts the element to DateUtil.
	 */
	public de.belnevex.base.util.DateUtil getErfassungsDatum() {
		int index = getErfassungsDatumIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	/**
	 * Stores new DateUtil(date).getOnlyDate(), or null when the argument is null.
	 */
	public void setErfassungsDatum(java.util.Date erfassungsDatum) {
		if(erfassungsDatum != null) {
			setDataElement("erfassungs_datum", new de.belnevex.base.util.DateUtil(erfassungsDatum).getOnlyDate() );
		} else {
			setDataElement("erfassungs_datum", null);
		}
	}

	private static int bewerberStatusIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for bewerber_status_id.
	 */
	private int getBewerberStatusIdIndex() {
		if (bewerberStatusIdIndex == Integer.MAX_VALUE) {
			bewerberStatusIdIndex = getObjectKeys().indexOf("bewerber_status_id");
		}
		return bewerberStatusIdIndex;
	}
	/**
	 * Subclass hook for the bewerber_status_id reference.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnBewerberStatusId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	/**
	 * Resolves bewerber_status_id through getObject, or returns null.
	 */
	protected PersistentEMPSObject getBewerberStatusId() {
		int index = getBewerberStatusIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Logs through setDataElementAndLog with the flag true, both when clearing and when setting.
	 */
	protected void setBewerberStatusId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("bewerber_status_id", null, true);
		} else {
			setDataElementAndLog("bewerber_status_id", newObj.getId(), true);
		}
	}

	private static int freigabeResuemeeIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for freigabe_resuemee.
	 */
	private int getFreigabeResuemeeIndex() {
		if (freigabeResuemeeIndex == Integer.MAX_VALUE) {
			freigabeResuemeeIndex = getObjectKeys().indexOf("freigabe_resuemee");
		}
		return freigabeResuemeeIndex;
	}
	/**
	 * Boolean cast followed by unboxing; null throws.
	 */
	public boolean getFreigabeResuemee() {
		int index = getFreigabeResuemeeIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Logged through setDataElementAndLog with the flag false.
	 */
	public void setFreigabeResuemee(boolean freigabeResuemee) {
		setDataElementAndLog("freigabe_resuemee", freigabeResuemee, false);
	}

	private static int aBerufIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for a_beruf_id.
	 */
	private int getABerufIdIndex() {
		if (aBerufIdIndex == Integer.MAX_VALUE) {
			aBerufIdIndex = getObjectKeys().indexOf("a_beruf_id");
		}
		return aBerufIdIndex;
	}
	/**
	 * Subclass hook for the a_beruf_id reference.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnABerufId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	/**
	 * Resolves a_beruf_id through getObject, or returns null.
	 */
	protected PersistentEMPSObject getABerufId() {
		int index = getABerufIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Logs with the flag true, like the other reference setters that use setDataElementAndLog.
	 */
	protected void setABerufId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("a_beruf_id", null, true);
		} else {
			setDataElementAndLog("a_beruf_id", newObj.getId(), true);
		}
	}

	private static int aFuehrerscheinIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for a_fuehrerschein_id.
	 */
	private int getAFuehrerscheinIdIndex() {
		if (aFuehrerscheinIdIndex == Integer.MAX_VALUE) {
			aFuehrerscheinIdIndex = getObjectKeys().indexOf("a_fuehrerschein_id");
		}
		return aFuehrerscheinIdIndex;
	}
	/**
	 * Subclass hook for the a_fuehrerschein_id reference.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAFuehrerscheinId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	/**
	 * Resolves a_fuehrerschein_id through getObject, or returns null.
	 */
	protected PersistentEMPSObject getAFuehrerscheinId() {
		int index = getAFuehrerscheinIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Logs with the flag true in both branches.
	 */
	protected void setAFuehrerscheinId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("a_fuehrerschein_id", null, true);
		} else {
			setDataElementAndLog("a_fuehrerschein_id", newObj.getId(), true);
		}
	}

	private static int aCountryIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for a_country_id.
	 */
	private int getACountryIdIndex() {
		if (aCountryIdIndex == Integer.MAX_VALUE) {
			aCountryIdIndex = getObjectKeys().indexOf("a_country_id");
		}
		return aCountryIdIndex;
	}
	/**
	 * Subclass hook for the a_country_id reference.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnACountryId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	/**
	 * Resolves a_country_id through getObject, or returns null.
	 */
	protected PersistentEMPSObject getACountryId() {
		int index = getACountryIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Logs with the flag true in both branches.
	 */
	protected void setACountryId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("a_country_id", null, true);
		} else {
			setDataElementAndLog("a_country_id", newObj.getId(), true);
		}
	}

	private static int krankenversicherungsnummerIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for krankenversicherungsnummer.
	 */
	private int getKrankenversicherungsnummerIndex() {
		if (krankenversicherungsnummerIndex == Integer.MAX_VALUE) {
			krankenversicherungsnummerIndex = getObjectKeys().indexOf("krankenversicherungsnummer");
		}
		return krankenversicherungsnummerIndex;
	}
	/**
	 * Returns the stored String or null.
	 */
	public String getKrankenversicherungsnummer() {
		int index = getKrankenversicherungsnummerIndex();
		return (String)getDataElement(index);
	}
	/**
	 * Written by name with plain setDataElement.
	 */
	public void setKrankenversicherungsnummer(String krankenversicherungsnummer) {
		setDataElement("krankenversicherungsnummer", krankenversicherungsnummer); 
	}

	private static int sendStatisticsLogIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for send_statistics_log, a column separate from the _person and
	 * _date columns of similar name.
	 */
	private int getSendStatisticsLogIndex() {
		if (sendStatisticsLogIndex == Integer.MAX_VALUE) {
			sendStatisticsLogIndex = getObjectKeys().indexOf("send_statistics_log");
		}
		return sendStatisticsLogIndex;
	}
	/**
	 * Boolean cast then unboxing; null throws.
	 */
	public boolean getSendStatisticsLog() {
		int index = getSendStatisticsLogIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Stored boxed by column name.
	 */
	public void setSendStatisticsLog(boolean sendStatisticsLog) {
		setDataElement("send_statistics_log", sendStatisticsLog); 
	}

	private static int lastPasswordChangeIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for last_password_change.
	 */
	private int getLastPasswordChangeIndex() {
		if (lastPasswordChangeIndex == Integer.MAX_VALUE) {
			lastPasswordChangeIndex = getObjectKeys().indexOf("last_password_change");
		}
		return lastPasswordChangeIndex;
	}
	/**
	 * Casts the element to DateUtil.
	 */
	public de.belnevex.base.util.DateUtil getLastPasswordChange() {
		int index = getLastPasswordChangeIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	/**
	 * Stores the value getOnlyDate returns for the given date, or null when the argument is null.
	 */
	public void setLastPasswordChange(java.util.Date lastPasswordChange) {
		if(lastPasswordChange != null) {
			setDataElement("last_password_change", new de.belnevex.base.util.DateUtil(lastPasswordChange).getOnlyDate() );
		} else {
			setDataElement("last_password_change", null);
		}
	}

	private static int mdmBenachrichtigeBenutzerEmailIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for mdm_benachrichtige_benutzer_email.
	 */
	private int getMdmBenachrichtigeBenutzerEmailIndex() {
		if (mdmBenachrichtigeBenutzerEmailIndex == Integer.MAX_VALUE) {
			mdmBenachrichtigeBenutzerEmailIndex = getObjectKeys().indexOf("mdm_benachrichtige_benutzer_email");
		}
		return mdmBenachrichtigeBenutzerEmailIndex;
	}
	/**
	 * Boolean cast then unboxing; null throws.
	 */
	public boolean getMdmBenachrichtigeBenutzerEmail() {
		int index = getMdmBenachrichtigeBenutzerEmailIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Stored boxed by column name.
	 */
	public void setMdmBenachrichtigeBenutzerEmail(boolean mdmBenachrichtigeBenutzerEmail) {
		setDataElement("mdm_benachrichtige_benutzer_email", mdmBenachrichtigeBenutzerEmail); 
	}

	private static int mdmBenachrichtigeInterneEmailIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for mdm_benachrichtige_interne_email.
	 */
	private int getMdmBenachrichtigeInterneEmailIndex() {
		if (mdmBenachrichtigeInterneEmailIndex == Integer.MAX_VALUE) {
			mdmBenachrichtigeInterneEmailIndex = getObjectKeys().indexOf("mdm_benachrichtige_interne_email");
		}
		return mdmBenachrichtigeInterneEmailIndex;
	}
	/**
	 * Boolean cast then unboxing; null throws.
	 */
	public boolean getMdmBenachrichtigeInterneEmail() {
		int index = getMdmBenachrichtigeInterneEmailIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Stored boxed by column name.
	 */
	public void setMdmBenachrichtigeInterneEmail(boolean mdmBenachrichtigeInterneEmail) {
		setDataElement("mdm_benachrichtige_interne_email", mdmBenachrichtigeInterneEmail); 
	}

	private static int mdmBenachrichtigePrivateEmailIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for mdm_benachrichtige_private_email.
	 */
	private int getMdmBenachrichtigePrivateEmailIndex() {
		if (mdmBenachrichtigePrivateEmailIndex == Integer.MAX_VALUE) {
			mdmBenachrichtigePrivateEmailIndex = getObjectKeys().indexOf("mdm_benachrichtige_private_email");
		}
		return mdmBenachrichtigePrivateEmailIndex;
	}
	/**
	 * Boolean cast then unboxing; null throws.
	 */
	public boolean getMdmBenachrichtigePrivateEmail() {
		int index = getMdmBenachrichtigePrivateEmailIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Stored boxed by column name.
	 */
	public void setMdmBenachrichtigePrivateEmail(boolean mdmBenachrichtigePrivateEmail) {
		setDataElement("mdm_benachrichtige_private_email", mdmBenachrichtigePrivateEmail); 
	}

	private static int mdmEmailBenachrichtigungIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for mdm_email_benachrichtigung.
	 */
	private int getMdmEmailBenachrichtigungIndex() {
		if (mdmEmailBenachrichtigungIndex == Integer.MAX_VALUE) {
			mdmEmailBenachrichtigungIndex = getObjectKeys().indexOf("mdm_email_benachrichtigung");
		}
		return mdmEmailBenachrichtigungIndex;
	}
	/**
	 * Boolean cast then unboxing; null throws.
	 */
	public boolean getMdmEmailBenachrichtigung() {
		int index = getMdmEmailBenachrichtigungIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Stored boxed by column name.
	 */
	public void setMdmEmailBenachrichtigung(boolean mdmEmailBenachrichtigung) {
		setDataElement("mdm_email_benachrichtigung", mdmEmailBenachrichtigung); 
	}

	private static int mdmMeldelisteFreigabeIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for mdm_meldeliste_freigabe.
	 */
	private int getMdmMeldelisteFreigabeIndex() {
		if (mdmMeldelisteFreigabeIndex == Integer.MAX_VALUE) {
			mdmMeldelisteFreigabeIndex = getObjectKeys().indexOf("mdm_meldeliste_freigabe");
		}
		return mdmMeldelisteFreigabeIndex;
	}
	/**
	 * Boolean cast then unboxing; null throws.
	 */
	public boolean getMdmMeldelisteFreigabe() {
		int index = getMdmMeldelisteFreigabeIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Stored boxed by column name.
	 */
	public void setMdmMeldelisteFreigabe(boolean mdmMeldelisteFreigabe) {
		setDataElement("mdm_meldeliste_freigabe", mdmMeldelisteFreigabe); 
	}

	private static int mdmAutomatischOeffnenBeiNeuenMeldungenIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for mdm_automatisch_oeffnen_bei_neuen_meldungen.
	 */
	private int getMdmAutomatischOeffnenBeiNeuenMeldungenIndex() {
		if (mdmAutomatischOeffnenBeiNeuenMeldungenIndex == Integer.MAX_VALUE) {
			mdmAutomatischOeffnenBeiNeuenMeldungenIndex = getObjectKeys().indexOf("mdm_automatisch_oeffnen_bei_neuen_meldungen");
		}
		return mdmAutomatischOeffnenBeiNeuenMeldungenIndex;
	}
	/**
	 * Boolean cast then unboxing; null throws.
	 */
	public boolean getMdmAutomatischOeffnenBeiNeuenMeldungen() {
		int index = getMdmAutomatischOeffnenBeiNeuenMeldungenIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Stored boxed by column name.
	 */
	public void setMdmAutomatischOeffnenBeiNeuenMeldungen(boolean mdmAutomatischOeffnenBeiNeuenMeldungen) {
		setDataElement("mdm_automatisch_oeffnen_bei_neuen_meldungen", mdmAutomatischOeffnenBeiNeuenMeldungen); 
	}

	private static int mdmStatuswechselVerzoegerungIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for mdm_statuswechsel_verzoegerung.
	 */
	private int getMdmStatuswechselVerzoegerungIndex() {
		if (mdmStatuswechselVerzoegerungIndex == Integer.MAX_VALUE) {
			mdmStatuswechselVerzoegerungIndex = getObjectKeys().indexOf("mdm_statuswechsel_verzoegerung");
		}
		return mdmStatuswechselVerzoegerungIndex;
	}
	/**
	 * Integer cast then unboxing to int; a null element throws NullPointerException.
	 */
	public int getMdmStatuswechselVerzoegerung() {
		int index = getMdmStatuswechselVerzoegerungIndex();
		return (Integer)getDataElement(index);
	}
	/**
	 * The int is boxed and stored; zero is a stored value, not an absent one.
	 */
	public void setMdmStatuswechselVerzoegerung(int mdmStatuswechselVerzoegerung) {
		setDataElement("mdm_statuswechsel_verzoegerung", mdmStatuswechselVerzoegerung); 
	}

	private static int erpKopplungIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for erp_kopplung.
	 */
	private int getErpKopplungIndex() {
		if (erpKopplungIndex == Integer.MAX_VALUE) {
			erpKopplungIndex = getObjectKeys().indexOf("erp_kopplung");
		}
		return erpKopplungIndex;
	}
	/**
	 * Boxed Boolean, so null is a possible third state besides true and false.
	 */
	public Boolean getErpKopplung() {
		int index = getErpKopplungIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Accepts null and stores it as given.
	 */
	public void setErpKopplung(Boolean erpKopplung) {
		setDataElement("erp_kopplung", erpKopplung); 
	}

	private static int loginGesperrtIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for login_gesperrt.
	 */
	private int getLoginGesperrtIndex() {
		if (loginGesperrtIndex == Integer.MAX_VALUE) {
			loginGesperrtIndex = getObjectKeys().indexOf("login_gesperrt");
		}
		return loginGesperrtIndex;
	}
	/**
	 * Boolean cast then unboxing; null throws.
	 */
	public boolean getLoginGesperrt() {
		int index = getLoginGesperrtIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Logged through setDataElementAndLog with the flag false.
	 */
	public void setLoginGesperrt(boolean loginGesperrt) {
		setDataElementAndLog("login_gesperrt", loginGesperrt, false);
	}

	private static int erpLoginIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for erp_login.
	 */
	private int getErpLoginIndex() {
		if (erpLoginIndex == Integer.MAX_VALUE) {
			erpLoginIndex = getObjectKeys().indexOf("erp_login");
		}
		return erpLoginIndex;
	}
	/**
	 * Returns the stored String or null.
	 */
	public String getErpLogin() {
		int index = getErpLoginIndex();
		return (String)getDataElement(index);
	}
	/**
	 * Written by name with plain setDataElement.
	 */
	public void setErpLogin(String erpLogin) {
		setDataElement("erp_login", erpLogin); 
	}

	private static int studiumNoteIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for studium_note_id.
	 */
	private int getStudiumNoteIdIndex() {
		if (studiumNoteIdIndex == Integer.MAX_VALUE) {
			studiumNoteIdIndex = getObjectKeys().indexOf("studium_note_id");
		}
		return studiumNoteIdIndex;
	}
	/**
	 * Subclass hook for the studium_note_id reference.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnStudiumNoteId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	/**
	 * Resolves studium_note_id through getObject, or returns null.
	 */
	protected PersistentEMPSObject getStudiumNoteId() {
		int index = getStudiumNoteIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Stores the id with plain setDataElement; this reference is not logged.
	 */
	protected void setStudiumNoteId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("studium_note_id", null);
		} else {
			setDataElement("studium_note_id", newObj.getId());
		}
	}

	private static int studiumDauerIdIndex = Integer.MAX_VALUE;
	/**
	 * The same one-time lookup for studium_dauer_id.
	 */
	private int getStudiumDauerIdIndex() {
		if (studiumDauerIdIndex == Integer.MAX_VALUE) {
			studiumDauerIdIndex = getObjectKeys().indexOf("studium_dauer_id");
		}
		return studiumDauerIdIndex;
	}

	/**
	 * Subclass hook for the studium_dauer_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumDauerId(DeletionCheckResultEntry entry);
/**
 * Resolves studium_dauer_id through getObject, or returns null.
 */
protected PersistentEMPSObject getStudiumDauerId()
{
final int index = getStudiumDauerIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Stores the id, or null, with plain setDataElement.
 */
protected void setStudiumDauerId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("studium_dauer_id", null);
} else {
setDataElement("studium_dauer_id", newObj.getId());
}
}

// Column indices are looked up once and cached; Integer.MAX_VALUE means "not looked up yet".
private static int studiumAbschlussIdIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for studium_abschluss_id.
 */
private int getStudiumAbschlussIdIndex()
{
if(studiumAbschlussIdIndex == Integer.MAX_VALUE)	{
studiumAbschlussIdIndex = getObjectKeys().indexOf("studium_abschluss_id");
} 
return studiumAbschlussIdIndex;
}
/**
 * Subclass hook for the studium_abschluss_id reference.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumAbschlussId(DeletionCheckResultEntry entry);
/**
 * Resolves studium_abschluss_id through getObject, or returns null.
 */
protected PersistentEMPSObject getStudiumAbschlussId()
{
final int index = getStudiumAbschlussIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Stores the id, or null, with plain setDataElement.
 */
protected void setStudiumAbschlussId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("studium_abschluss_id", null);
} else {
setDataElement("studium_abschluss_id", newObj.getId());
}
}

private static int schuleDauerIdIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for schule_dauer_id.
 */
private int getSchuleDauerIdIndex()
{
if(schuleDauerIdIndex == Integer.MAX_VALUE)	{
schuleDauerIdIndex = getObjectKeys().indexOf("schule_dauer_id");
} 
return schuleDauerIdIndex;
}
/**
 * Subclass hook for the schule_dauer_id reference.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnSchuleDauerId(DeletionCheckResultEntry entry);
/**
 * Resolves schule_dauer_id through getObject, or returns null.
 */
protected PersistentEMPSObject getSchuleDauerId()
{
final int index = getSchuleDauerIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Stores the id, or null, with plain setDataElement.
 */
protected void setSchuleDauerId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("schule_dauer_id", null);
} else {
setDataElement("schule_dauer_id", newObj.getId());
}
}

private static int schuleIdIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for schule_id.
 */
private int getSchuleIdIndex()
{
if(schuleIdIndex == Integer.MAX_VALUE)	{
schuleIdIndex = getObjectKeys().indexOf("schule_id");
} 
return schuleIdIndex;
}
/**
 * Subclass hook for the schule_id reference.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnSchuleId(DeletionCheckResultEntry entry);
/**
 * Resolves schule_id through getObject, or returns null.
 */
protected PersistentEMPSObject getSchuleId()
{
final int index = getSchuleIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Stores the id, or null, with plain setDataElement.
 */
protected void setSchuleId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("schule_id", null);
} else {
setDataElement("schule_id", newObj.getId());
}
}

private static int schulNoteIdIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for schul_note_id.
 */
private int getSchulNoteIdIndex()
{
if(schulNoteIdIndex == Integer.MAX_VALUE)	{
schulNoteIdIndex = getObjectKeys().indexOf("schul_note_id");
} 
return schulNoteIdIndex;
}
/**
 * Subclass hook for the schul_note_id reference.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnSchulNoteId(DeletionCheckResultEntry entry);
/**
 * Resolves schul_note_id through getObject, or returns null.
 */
protected PersistentEMPSObject getSchulNoteId()
{
final int index = getSchulNoteIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Stores the id, or null, with plain setDataElement.
 */
protected void setSchulNoteId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("schul_note_id", null);
} else {
setDataElement("schul_note_id", newObj.getId());
}
}

private static int educationNoteIdIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for education_note_id.
 */
private int getEducationNoteIdIndex()
{
if(educationNoteIdIndex == Integer.MAX_VALUE)	{
educationNoteIdIndex = getObjectKeys().indexOf("education_note_id");
} 
return educationNoteIdIndex;
}
/**
 * Subclass hook for the education_note_id reference.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnEducationNoteId(DeletionCheckResultEntry entry);
/**
 * Resolves education_note_id through getObject, or returns null.
 */
protected PersistentEMPSObject getEducationNoteId()
{
final int index = getEducationNoteIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Unlike the school and study references next to it, this one logs through setDataElementAndLog
 * with the flag true.
 */
protected void setEducationNoteId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElementAndLog("education_note_id", null, true);
} else {
setDataElementAndLog("education_note_id", newObj.getId(), true);
}
}

private static int educationDauerIdIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for education_dauer_id.
 */
private int getEducationDauerIdIndex()
{
if(educationDauerIdIndex == Integer.MAX_VALUE)	{
educationDauerIdIndex = getObjectKeys().indexOf("education_dauer_id");
} 
return educationDauerIdIndex;
}
/**
 * Subclass hook for the education_dauer_id reference.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnEducationDauerId(DeletionCheckResultEntry entry);
/**
 * Resolves education_dauer_id through getObject, or returns null.
 */
protected PersistentEMPSObject getEducationDauerId()
{
final int index = getEducationDauerIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Logs with the flag true in both branches.
 */
protected void setEducationDauerId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElementAndLog("education_dauer_id", null, true);
} else {
setDataElementAndLog("education_dauer_id", newObj.getId(), true);
}
}

private static int schulabschlussIdIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for schulabschluss_id.
 */
private int getSchulabschlussIdIndex()
{
if(schulabschlussIdIndex == Integer.MAX_VALUE)	{
schulabschlussIdIndex = getObjectKeys().indexOf("schulabschluss_id");
} 
return schulabschlussIdIndex;
}
/**
 * Subclass hook for the schulabschluss_id reference.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnSchulabschlussId(DeletionCheckResultEntry entry);
/**
 * Resolves schulabschluss_id through getObject, or returns null.
 */
protected PersistentEMPSObject getSchulabschlussId()
{
final int index = getSchulabschlussIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Stores the id, or null, with plain setDataElement.
 */
protected void setSchulabschlussId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("schulabschluss_id", null);
} else {
setDataElement("schulabschluss_id", newObj.getId());
}
}

private static int familystatusIdIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for familystatus_id.
 */
private int getFamilystatusIdIndex()
{
if(familystatusIdIndex == Integer.MAX_VALUE)	{
familystatusIdIndex = getObjectKeys().indexOf("familystatus_id");
} 
return familystatusIdIndex;
}
/**
 * Subclass hook for the familystatus_id reference.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnFamilystatusId(DeletionCheckResultEntry entry);
/**
 * Resolves familystatus_id through getObject, or returns null.
 */
protected PersistentEMPSObject getFamilystatusId()
{
final int index = getFamilystatusIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Logs with the flag true in both branches.
 */
protected void setFamilystatusId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElementAndLog("familystatus_id", null, true);
} else {
setDataElementAndLog("familystatus_id", newObj.getId(), true);
}
}

private static int studiumIdIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for studium_id.
 */
private int getStudiumIdIndex()
{
if(studiumIdIndex == Integer.MAX_VALUE)	{
studiumIdIndex = getObjectKeys().indexOf("studium_id");
} 
return studiumIdIndex;
}
/**
 * Subclass hook for the studium_id reference.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumId(DeletionCheckResultEntry entry);
/**
 * Resolves studium_id through getObject, or returns null.
 */
protected PersistentEMPSObject getStudiumId()
{
final int index = getStudiumIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Stores the id, or null, with plain setDataElement.
 */
protected void setStudiumId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("studium_id", null);
} else {
setDataElement("studium_id", newObj.getId());
}
}

private static int educationIdIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for education_id.
 */
private int getEducationIdIndex()
{
if(educationIdIndex == Integer.MAX_VALUE)	{
educationIdIndex = getObjectKeys().indexOf("education_id");
} 
return educationIdIndex;
}
/**
 * Subclass hook for the education_id reference.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnEducationId(DeletionCheckResultEntry entry);
/**
 * Resolves education_id through getObject, or returns null.
 */
protected PersistentEMPSObject getEducationId()
{
final int index = getEducationIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Logs with the flag true in both branches.
 */
protected void setEducationId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElementAndLog("education_id", null, true);
} else {
setDataElementAndLog("education_id", newObj.getId(), true);
}
}

private static int childrenIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for children.
 */
private int getChildrenIndex()
{
if(childrenIndex == Integer.MAX_VALUE)	{
childrenIndex = getObjectKeys().indexOf("children");
} 
return childrenIndex;
}
/**
 * Boxed Integer, so an empty column returns null rather than 0.
 */
public java.lang.Integer getChildren() 
{
final int index = getChildrenIndex();
return (java.lang.Integer)getDataElement(index);
}
/**
 * Stored as given; null clears the count.
 */
public void setChildren(java.lang.Integer children) 
{
setDataElement("children",children);
}

private static int ausweisnummerIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for ausweisnummer.
 */
private int getAusweisnummerIndex()
{
if(ausweisnummerIndex == Integer.MAX_VALUE)	{
ausweisnummerIndex = getObjectKeys().indexOf("ausweisnummer");
} 
return ausweisnummerIndex;
}
/**
 * Returns the stored String or null.
 */
public java.lang.String getAusweisnummer() 
{
final int index = getAusweisnummerIndex();
return (java.lang.String)getDataElement(index);
}
/**
 * Written by name with plain setDataElement, not logged.
 */
public void setAusweisnummer(java.lang.String ausweisnummer) 
{
setDataElement("ausweisnummer",ausweisnummer);
}

private static int lastCompanyIdIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for last_company_id, a column separate from company_id.
 */
private int getLastCompanyIdIndex()
{
if(lastCompanyIdIndex == Integer.MAX_VALUE)	{
lastCompanyIdIndex = getObjectKeys().indexOf("last_company_id");
} 
return lastCompanyIdIndex;
}
/**
 * Subclass hook for the last_company_id reference.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnLastCompanyId(DeletionCheckResultEntry entry);
/**
 * Resolves last_company_id through getObject, or returns null.
 */
protected PersistentEMPSObject getLastCompanyId()
{
final int index = getLastCompanyIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Stores the id, or null, with plain setDataElement.
 */
protected void setLastCompanyId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("last_company_id", null);
} else {
setDataElement("last_company_id", newObj.getId());
}
}

private static int isAdminIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for is_admin, a column separate from is_asc_admin.
 */
private int getIsAdminIndex()
{
if(isAdminIndex == Integer.MAX_VALUE)	{
isAdminIndex = getObjectKeys().indexOf("is_admin");
} 
return isAdminIndex;
}
/**
 * Boxed Boolean, so an unset column returns null instead of throwing.
 */
public java.lang.Boolean getIsAdmin() 
{
final int index = getIsAdminIndex();
return (java.lang.Boolean)getDataElement(index);
}
/**
 * Accepts null and stores it as given.
 */
public void setIsAdmin(java.lang.Boolean isAdmin) 
{
setDataElement("is_admin",isAdmin);
}

private static int passwordIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for password.
 */
private int getPasswordIndex()
{
if(passwordIndex == Integer.MAX_VALUE)	{
passwordIndex = getObjectKeys().indexOf("password");
} 
return passwordIndex;
}
/**
 * Returns whatever byte array the row holds; the doubled cast has the effect of a single one.
 */
public byte[] getPassword() 
{
final int index = getPasswordIndex();
return (byte[])(byte[])getDataElement(index);
}
/**
 * Goes through setDataElementAndLog with the flag false.
 */
public void setPassword(byte[] password) 
{
setDataElementAndLog("password",password,false);
}

private static int salutationIdIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for salutation_id.
 */
private int getSalutationIdIndex()
{
if(salutationIdIndex == Integer.MAX_VALUE)	{
salutationIdIndex = getObjectKeys().indexOf("salutation_id");
} 
return salutationIdIndex;
}
/**
 * Subclass hook for the salutation_id reference.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnSalutationId(DeletionCheckResultEntry entry);
/**
 * Resolves salutation_id through getObject, or returns null.
 */
protected PersistentEMPSObject getSalutationId()
{
final int index = getSalutationIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Logs with the flag true in both branches.
 */
protected void setSalutationId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElementAndLog("salutation_id", null, true);
} else {
setDataElementAndLog("salutation_id", newObj.getId(), true);
}
}

private static int loginIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for login.
 */
private int getLoginIndex()
{
if(loginIndex == Integer.MAX_VALUE)	{
loginIndex = getObjectKeys().indexOf("login");
} 
return loginIndex;
}
/**
 * Returns the stored String or null.
 */
public java.lang.String getLogin() 
{
final int index = getLoginIndex();
return (java.lang.String)getDataElement(index);
}
/**
 * Written by name with plain setDataElement.
 */
public void setLogin(java.lang.String login) 
{
setDataElement("login",login);
}

private static int titleIdIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for title_id.
 */
private int getTitleIdIndex()
{
if(titleIdIndex == Integer.MAX_VALUE)	{
titleIdIndex = getObjectKeys().indexOf("title_id");
} 
return titleIdIndex;
}
/**
 * Subclass hook for the title_id reference.
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnTitleId(DeletionCheckResultEntry entry);
/**
 * Resolves title_id through getObject, or returns null.
 */
protected PersistentEMPSObject getTitleId()
{
final int index = getTitleIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * Logs with the flag true in both branches.
 */
protected void setTitleId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElementAndLog("title_id", null, true);
} else {
setDataElementAndLog("title_id", newObj.getId(), true);
}
}

private static int privatePicfreeIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for private_picfree.
 */
private int getPrivatePicfreeIndex()
{
if(privatePicfreeIndex == Integer.MAX_VALUE)	{
privatePicfreeIndex = getObjectKeys().indexOf("private_picfree");
} 
return privatePicfreeIndex;
}
/**
 * Cast to Boolean, then explicitly to boolean; a null element throws NullPointerException.
 */
public boolean getPrivatePicfree() 
{
final int index = getPrivatePicfreeIndex();
return (boolean)(Boolean)getDataElement(index);
}
/**
 * Stored boxed by column name.
 */
public void setPrivatePicfree(boolean privatePicfree) 
{
setDataElement("private_picfree",privatePicfree);
}

private static int privateVisiblebirthdayIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for private_visiblebirthday.
 */
private int getPrivateVisiblebirthdayIndex()
{
if(privateVisiblebirthdayIndex == Integer.MAX_VALUE)	{
privateVisiblebirthdayIndex = getObjectKeys().indexOf("private_visiblebirthday");
} 
return privateVisiblebirthdayIndex;
}
/**
 * Cast to Boolean, then to boolean; a null element throws.
 */
public boolean getPrivateVisiblebirthday() 
{
final int index = getPrivateVisiblebirthdayIndex();
return (boolean)(Boolean)getDataElement(index);
}
/**
 * Stored boxed by column name.
 */
public void setPrivateVisiblebirthday(boolean privateVisiblebirthday) 
{
setDataElement("private_visiblebirthday",privateVisiblebirthday);
}

private static int privateBirthdayIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for private_birthday.
 */
private int getPrivateBirthdayIndex()
{
if(privateBirthdayIndex == Integer.MAX_VALUE)	{
privateBirthdayIndex = getObjectKeys().indexOf("private_birthday");
} 
return privateBirthdayIndex;
}
/**
 * Casts the element to DateUtil, the type the setter stores.
 */
public de.belnevex.base.util.DateUtil getPrivateBirthday() 
{
final int index = getPrivateBirthdayIndex();
return (de.belnevex.base.util.DateUtil)getDataElement(index);
}
/**
 * Stores new DateUtil(date).getOnlyDate(). The else branch has no braces and covers only the
 * single null write that follows it.
 */
public void setPrivateBirthday(Date privateBirthday) 
{
if(privateBirthday != null){
setDataElement("private_birthday",new DateUtil(privateBirthday).getOnlyDate());
} else
setDataElement("private_birthday",null);
}

private static int privatePicIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for private_pic.
 */
private int getPrivatePicIndex()
{
if(privatePicIndex == Integer.MAX_VALUE)	{
privatePicIndex = getObjectKeys().indexOf("private_pic");
} 
return privatePicIndex;
}
/**
 * Returns the stored byte array or null; the doubled cast acts as one.
 */
public byte[] getPrivatePic() 
{
final int index = getPrivatePicIndex();
return (byte[])(byte[])getDataElement(index);
}
/**
 * Stores the array through plain setDataElement, without logging.
 */
public void setPrivatePic(byte[] privatePic) 
{
setDataElement("private_pic",privatePic);
}

private static int privateKtonumberIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for private_ktonumber.
 */
private int getPrivateKtonumberIndex()
{
if(privateKtonumberIndex == Integer.MAX_VALUE)	{
privateKtonumberIndex = getObjectKeys().indexOf("private_ktonumber");
} 
return privateKtonumberIndex;
}
/**
 * Returns the stored String or null.
 */
public java.lang.String getPrivateKtonumber() 
{
final int index = getPrivateKtonumberIndex();
return (java.lang.String)getDataElement(index);
}
/**
 * Written by name with plain setDataElement.
 */
public void setPrivateKtonumber(java.lang.String privateKtonumber) 
{
setDataElement("private_ktonumber",privateKtonumber);
}

private static int privateBanknameIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for private_bankname.
 */
private int getPrivateBanknameIndex()
{
if(privateBanknameIndex == Integer.MAX_VALUE)	{
privateBanknameIndex = getObjectKeys().indexOf("private_bankname");
} 
return privateBanknameIndex;
}
/**
 * Returns the stored String or null.
 */
public java.lang.String getPrivateBankname() 
{
final int index = getPrivateBanknameIndex();
return (java.lang.String)getDataElement(index);
}
/**
 * Written by name with plain setDataElement.
 */
public void setPrivateBankname(java.lang.String privateBankname) 
{
setDataElement("private_bankname",privateBankname);
}

private static int nameaffixIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for nameaffix.
 */
private int getNameaffixIndex()
{
if(nameaffixIndex == Integer.MAX_VALUE)	{
nameaffixIndex = getObjectKeys().indexOf("nameaffix");
} 
return nameaffixIndex;
}
/**
 * Returns the stored String or null.
 */
public java.lang.String getNameaffix() 
{
final int index = getNameaffixIndex();
return (java.lang.String)getDataElement(index);
}
/**
 * Logged through setDataElementAndLog with the flag false.
 */
public void setNameaffix(java.lang.String nameaffix) 
{
setDataElementAndLog("nameaffix",nameaffix,false);
}

private static int roomIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for room.
 */
private int getRoomIndex()
{
if(roomIndex == Integer.MAX_VALUE)	{
roomIndex = getObjectKeys().indexOf("room");
} 
return roomIndex;
}
/**
 * Returns the stored String or null.
 */
public java.lang.String getRoom() 
{
final int index = getRoomIndex();
return (java.lang.String)getDataElement(index);
}
/**
 * Logged with the flag false, unlike building below, which uses plain setDataElement.
 */
public void setRoom(java.lang.String room) 
{
setDataElementAndLog("room",room,false);
}

private static int buildingIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for building.
 */
private int getBuildingIndex()
{
if(buildingIndex == Integer.MAX_VALUE)	{
buildingIndex = getObjectKeys().indexOf("building");
} 
return buildingIndex;
}
/**
 * Returns the stored String or null.
 */
public java.lang.String getBuilding() 
{
final int index = getBuildingIndex();
return (java.lang.String)getDataElement(index);
}
/**
 * Written by name without logging.
 */
public void setBuilding(java.lang.String building) 
{
setDataElement("building",building);
}

private static int phoneIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for phone.
 */
private int getPhoneIndex()
{
if(phoneIndex == Integer.MAX_VALUE)	{
phoneIndex = getObjectKeys().indexOf("phone");
} 
return phoneIndex;
}
/**
 * Returns the stored String or null.
 */
public java.lang.String getPhone() 
{
final int index = getPhoneIndex();
return (java.lang.String)getDataElement(index);
}
/**
 * Logged with the flag false.
 */
public void setPhone(java.lang.String phone) 
{
setDataElementAndLog("phone",phone,false);
}

private static int personelnumberIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for personelnumber.
 */
private int getPersonelnumberIndex()
{
if(personelnumberIndex == Integer.MAX_VALUE)	{
personelnumberIndex = getObjectKeys().indexOf("personelnumber");
} 
return personelnumberIndex;
}
/**
 * Returns the stored String or null.
 */
public java.lang.String getPersonelnumber() 
{
final int index = getPersonelnumberIndex();
return (java.lang.String)getDataElement(index);
}
/**
 * Logged with the flag false.
 */
public void setPersonelnumber(java.lang.String personelnumber) 
{
setDataElementAndLog("personelnumber",personelnumber,false);
}

private static int ishomeofficeuserIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for ishomeofficeuser.
 */
private int getIshomeofficeuserIndex()
{
if(ishomeofficeuserIndex == Integer.MAX_VALUE)	{
ishomeofficeuserIndex = getObjectKeys().indexOf("ishomeofficeuser");
} 
return ishomeofficeuserIndex;
}
/**
 * Cast to Boolean, then to boolean; a null element throws.
 */
public boolean getIshomeofficeuser() 
{
final int index = getIshomeofficeuserIndex();
return (boolean)(Boolean)getDataElement(index);
}
/**
 * One of the few boolean setters logged through setDataElementAndLog, with the flag false.
 */
public void setIshomeofficeuser(boolean ishomeofficeuser) 
{
setDataElementAndLog("ishomeofficeuser",ishomeofficeuser,false);
}

private static int descriptionIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for description, a column separate from beschreibung.
 */
private int getDescriptionIndex()
{
if(descriptionIndex == Integer.MAX_VALUE)	{
descriptionIndex = getObjectKeys().indexOf("description");
} 
return descriptionIndex;
}
/**
 * Returns the stored String or null.
 */
public java.lang.String getDescription() 
{
final int index = getDescriptionIndex();
return (java.lang.String)getDataElement(index);
}
/**
 * Logged with the flag false.
 */
public void setDescription(java.lang.String description) 
{
setDataElementAndLog("description",description,false);
}

private static int tokenIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for token.
 */
private int getTokenIndex()
{
if(tokenIndex == Integer.MAX_VALUE)	{
tokenIndex = getObjectKeys().indexOf("token");
} 
return tokenIndex;
}
/**
 * Returns the stored String or null.
 */
public java.lang.String getToken() 
{
final int index = getTokenIndex();
return (java.lang.String)getDataElement(index);
}
/**
 * Logged with the flag false.
 */
public void setToken(java.lang.String token) 
{
setDataElementAndLog("token",token,false);
}

private static int surnameIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for surname.
 */
private int getSurnameIndex()
{
if(surnameIndex == Integer.MAX_VALUE)	{
surnameIndex = getObjectKeys().indexOf("surname");
} 
return surnameIndex;
}
/**
 * Overrides an inherited accessor with the value of this row's surname column, read by cached
 * index.
 */
@Override
public java.lang.String getSurname() 
{
final int index = getSurnameIndex();
return (java.lang.String)getDataElement(index);
}
/**
 * Logged with the flag false.
 */
public void setSurname(java.lang.String surname) 
{
setDataElementAndLog("surname",surname,false);
}

private static int firstnameIndex = Integer.MAX_VALUE;
/**
 * The same one-time lookup for firstname.
 */
private int getFirstnameIndex()
{
if(firstnameIndex == Integer.MAX_VALUE)	{
firstnameIndex = getObjectKeys().indexOf("firstname");
} 
return firstnameIndex;
}
/**
 * Overrides an inherited accessor with the value of this row's firstname column.
 */
@Override
public java.lang.String getFirstname() 
{
final int index = getFirstnameIndex();
return (java.lang.String)getDataElement(index);
}
/**
 * Logged with the flag false, the same as setSurname.
 */
public void setFirstname(java.lang.String firstname) 
{
setDataElementAndLog("firstname",firstname,false);
}
}
