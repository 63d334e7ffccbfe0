/*
 * Holds the shared persistence code for one kind of stored record whose columns are reached
 * through the generic data-element store of PersistentAdmileoObject. checkDeletion walks six
 * tables that point back at this record through their apzuordnung_person_id column and adds a
 * child entry for each referencing row to the DeletionCheckResultEntry tree. Only after all six
 * walks finish does it run the inherited check for the record itself. The column accessors share
 * one pattern: a static, lazily resolved index is used for reading by position, while writes go
 * through the column name. Reference columns turn a stored Long id into a PersistentEMPSObject via
 * getObject, and date columns wrap values in DateUtil.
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
 * Abstract so that concrete subclasses supply each checkDeletionForColumn... method; every other
 * accessor here is shared by all of them.
 */
abstract public class ApzuordnungPersonBean extends PersistentAdmileoObject implements ApzuordnungPersonBeanConstants  {

	// Checks all tables referencing this object in parallel before the own check
	@Override
	public void checkDeletion(
			final ForkJoinPool pool ,
			final DeletionCheckResultEntry currentObjectEntry ) {

		// Checked once before any work is queued, so a cancelled run builds no tasks and also
		// skips the super check at the end.
		if ( this.getAsync().isCancelled() ) {
			return;
		}
		    
		// Holds one RecursiveAction per referencing table, so the six tables are scanned as
		// independent fork/join tasks rather than one after another.
		final List<RecursiveAction> actions = new ArrayList<>( );
	    // Scans favoriten_apzuordnung_person rows whose apzuordnung_person_id points at this
	    // record.
	    actions.add( new RecursiveAction() {
			@Override
			protected void compute() {
				// Runs the lookup and the recursive checks inside the flag handler's
				// withoutAnyFlag() scope, so whatever flags that handler manages are not applied
				// to these reads; each task sets this up on its own because each may run on a
				// different worker thread.
				ApzuordnungPersonBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
					// Loads every dependent row at once through getGreedyList, using the id list
					// that getDependancy returns for the table type and the apzuordnung_person_id
					// column.
					final LazyList<PersistentAdmileoObject> dependedObjects =
							ApzuordnungPersonBean.this.getGreedyList( 
									ApzuordnungPersonBean.this.getTypeForTable( "favoriten_apzuordnung_person" ),
									ApzuordnungPersonBean.this.getDependancy(
											ApzuordnungPersonBean.this.getTypeForTable( "favoriten_apzuordnung_person" ),
											"apzuordnung_person_id" ).getDependencies( ) );
	
					for ( PersistentAdmileoObject favoriten_apzuordnung_person: dependedObjects ) {
						
						// Cancellation is polled again before each row, so a long list stops at
						// the next row after cancel instead of finishing; rows not yet visited get
						// no child entry.
						if ( ApzuordnungPersonBean.this.getAsync().isCancelled() ) {
							break;
						}
						
						// The referencing row is asked to build its own entry for the
						// apzuordnung_person_id column. This requires that the table type only
						// yields FavoritenApzuordnungPersonBean instances, since otherwise the
						// cast throws ClassCastException.
						DeletionCheckResultEntry child =
								((FavoritenApzuordnungPersonBean)favoriten_apzuordnung_person).checkDeletionForColumnApzuordnungPersonId(
										currentObjectEntry );
	
						// The row is only checked recursively when addChild accepts the child
						// entry; when it returns false, nothing below that row is explored here.
						// Several tasks call addChild on the same currentObjectEntry at the same
						// time.
						if ( currentObjectEntry.addChild( child ) ) {
							// Recursion passes the child entry as the new parent, so the result
							// tree mirrors the reference chain, for example this record → planwert
							// row → that row's own referrers.
							favoriten_apzuordnung_person.checkDeletion( pool, child );
						}
					}
				} );
			}
		} );
	    // Same scan for planwert rows, casting each to PlanwertBean.
	    actions.add( new RecursiveAction() {
			@Override
			protected void compute() {
				ApzuordnungPersonBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
					final LazyList<PersistentAdmileoObject> dependedObjects =
							ApzuordnungPersonBean.this.getGreedyList( 
									ApzuordnungPersonBean.this.getTypeForTable( "planwert" ),
									ApzuordnungPersonBean.this.getDependancy(
											ApzuordnungPersonBean.this.getTypeForTable( "planwert" ),
											"apzuordnung_person_id" ).getDependencies( ) );
	
					for ( PersistentAdmileoObject planwert: dependedObjects ) {
						
						if ( ApzuordnungPersonBean.this.getAsync().isCancelled() ) {
							break;
						}
						
						DeletionCheckResultEntry child =
								((PlanwertBean)planwert).checkDeletionForColumnApzuordnungPersonId(
										currentObjectEntry );
	
						if ( currentObjectEntry.addChild( child ) ) {
							planwert.checkDeletion( pool, child );
						}
					}
				} );
			}
		} );
	    // Same scan for statusbericht_ap_zuordnung rows, casting each to
	    // StatusberichtApZuordnungBean.
	    actions.add( new RecursiveAction() {
			@Override
			protected void compute() {
				ApzuordnungPersonBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
					final LazyList<PersistentAdmileoObject> dependedObjects =
							ApzuordnungPersonBean.this.getGreedyList( 
									ApzuordnungPersonBean.this.getTypeForTable( "statusbericht_ap_zuordnung" ),
									ApzuordnungPersonBean.this.getDependancy(
											ApzuordnungPersonBean.this.getTypeForTable( "statusbericht_ap_zuordnung" ),
											"apzuordnung_person_id" ).getDependencies( ) );
	
					for ( PersistentAdmileoObject statusbericht_ap_zuordnung: dependedObjects ) {
						
						if ( ApzuordnungPersonBean.this.getAsync().isCancelled() ) {
							break;
						}
						
						DeletionCheckResultEntry child =
								((StatusberichtApZuordnungBean)statusbericht_ap_zuordnung).checkDeletionForColumnApzuordnungPersonId(
										currentObjectEntry );
	
						if ( currentObjectEntry.addChild( child ) ) {
							statusbericht_ap_zuordnung.checkDeletion( pool, child );
						}
					}
				} );
			}
		} );
	    // Same scan for storno_buchung rows, casting each to StornoBuchungBean.
	    actions.add( new RecursiveAction() {
			@Override
			protected void compute() {
				ApzuordnungPersonBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
					final LazyList<PersistentAdmileoObject> dependedObjects =
							ApzuordnungPersonBean.this.getGreedyList( 
									ApzuordnungPersonBean.this.getTypeForTable( "storno_buchung" ),
									ApzuordnungPersonBean.this.getDependancy(
											ApzuordnungPersonBean.this.getTypeForTable( "storno_buchung" ),
											"apzuordnung_person_id" ).getDependencies( ) );
	
					for ( PersistentAdmileoObject storno_buchung: dependedObjects ) {
						
						if ( ApzuordnungPersonBean.this.getAsync().isCancelled() ) {
							break;
						}
						
						DeletionCheckResultEntry child =
								((StornoBuchungBean)storno_buchung).checkDeletionForColumnApzuordnungPersonId(
										currentObjectEntry );
	
						if ( currentObjectEntry.addChild( child ) ) {
							storno_buchung.checkDeletion( pool, child );
						}
					}
				} );
			}
		} );
	    // Same scan for stundenbuchung rows, casting each to StundenbuchungBean.
	    actions.add( new RecursiveAction() {
			@Override
			protected void compute() {
				ApzuordnungPersonBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
					final LazyList<PersistentAdmileoObject> dependedObjects =
							ApzuordnungPersonBean.this.getGreedyList( 
									ApzuordnungPersonBean.this.getTypeForTable( "stundenbuchung" ),
									ApzuordnungPersonBean.this.getDependancy(
											ApzuordnungPersonBean.this.getTypeForTable( "stundenbuchung" ),
											"apzuordnung_person_id" ).getDependencies( ) );
	
					for ( PersistentAdmileoObject stundenbuchung: dependedObjects ) {
						
						if ( ApzuordnungPersonBean.this.getAsync().isCancelled() ) {
							break;
						}
						
						DeletionCheckResultEntry child =
								((StundenbuchungBean)stundenbuchung).checkDeletionForColumnApzuordnungPersonId(
										currentObjectEntry );
	
						if ( currentObjectEntry.addChild( child ) ) {
							stundenbuchung.checkDeletion( pool, child );
						}
					}
				} );
			}
		} );
	    // Same scan for workflow rows, casting each to WorkflowBean; a new referencing table needs
	    // another block of this shape added before invokeAll.
	    actions.add( new RecursiveAction() {
			@Override
			protected void compute() {
				ApzuordnungPersonBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run( () -> {
					final LazyList<PersistentAdmileoObject> dependedObjects =
							ApzuordnungPersonBean.this.getGreedyList( 
									ApzuordnungPersonBean.this.getTypeForTable( "workflow" ),
									ApzuordnungPersonBean.this.getDependancy(
											ApzuordnungPersonBean.this.getTypeForTable( "workflow" ),
											"apzuordnung_person_id" ).getDependencies( ) );
	
					for ( PersistentAdmileoObject workflow: dependedObjects ) {
						
						if ( ApzuordnungPersonBean.this.getAsync().isCancelled() ) {
							break;
						}
						
						DeletionCheckResultEntry child =
								((WorkflowBean)workflow).checkDeletionForColumnApzuordnungPersonId(
										currentObjectEntry );
	
						if ( currentObjectEntry.addChild( child ) ) {
							workflow.checkDeletion( pool, child );
						}
					}
				} );
			}
		} );
	    
	    // ForkJoinTask.invokeAll forks all six tasks and returns only when each has completed; an
	    // exception thrown by any of them is rethrown here, so the super call below would then not
	    // run.
	    RecursiveAction.invokeAll( actions );

		// Runs last, after every referencing table has added its children, so the inherited check
		// sees a complete set of children under currentObjectEntry.
		super.checkDeletion( pool, currentObjectEntry );
	}
	
	// Column indices are looked up once and cached; Integer.MAX_VALUE means not yet resolved
	private static int aActivityIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Because the cache field is static in this abstract class, the first instance to resolve it
	 * fixes the index for every instance of every subclass; this relies on all of them sharing one
	 * getObjectKeys() order.
	 */
	private int getAActivityIdIndex(){
		if( aActivityIdIndex == Integer.MAX_VALUE ){
			// If getObjectKeys() lists "a_activity_id" third, indexOf gives 2 and later calls skip
			// the lookup. A missing key gives -1, which is also cached, because only
			// Integer.MAX_VALUE triggers a new lookup.
			aActivityIdIndex = this.getObjectKeys().indexOf( "a_activity_id" );
		}

		return aActivityIdIndex;
	}
	
	/**
	 * Subclasses build the deletion-check entry for this reference column, matching the
	 * checkDeletionForColumnApzuordnungPersonId calls that checkDeletion makes on referencing
	 * beans.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnAActivityId( final DeletionCheckResultEntry currentObjectEntry );
	

	/**
	 * Reads the stored id by cached position and resolves it through getObject. A null column
	 * yields null without a lookup.
	 */
	protected PersistentEMPSObject getAActivityId(){
			final int index = getAActivityIdIndex();

			final Long id=
							(Long)this.getDataElement( index );

		return (id != null) ? this.getObject( id ) : null;
	}
	

	/**
	 * Stores only the id of newObj as a Long, or null to clear the reference. Reference columns
	 * pass true as the third argument of setDataElement, while plain value columns pass false.
	 */
	protected void setAActivityId( PersistentEMPSObject newObj ){
		if(newObj == null ){
			this.setDataElement( "a_activity_id", null, true);
		}
		else{
			this.setDataElement( "a_activity_id", Long.valueOf( newObj.getId() ), true );
		}
	}
	

	private static int aApstatusIdIndex = Integer.MAX_VALUE;
	
	private int getAApstatusIdIndex(){
		if( aApstatusIdIndex == Integer.MAX_VALUE ){
			aApstatusIdIndex = this.getObjectKeys().indexOf( "a_apstatus_id" );
		}

		return aApstatusIdIndex;
	}
	
	abstract public DeletionCheckResultEntry checkDeletionForColumnAApstatusId( final DeletionCheckResultEntry currentObjectEntry );
	

	protected PersistentEMPSObject getAApstatusId(){
			final int index = getAApstatusIdIndex();

			final Long id=
							(Long)this.getDataElement( index );

		return (id != null) ? this.getObject( id ) : null;
	}
	

	protected void setAApstatusId( PersistentEMPSObject newObj ){
		if(newObj == null ){
			this.setDataElement( "a_apstatus_id", null, true);
		}
		else{
			this.setDataElement( "a_apstatus_id", Long.valueOf( newObj.getId() ), true );
		}
	}
	

	private static int anfangsterminEndeIndex = Integer.MAX_VALUE;
	
	/**
	 * Same cached-index pattern as above, here for a date column.
	 */
	private int getAnfangsterminEndeIndex(){
		if( anfangsterminEndeIndex == Integer.MAX_VALUE ){
			anfangsterminEndeIndex = this.getObjectKeys().indexOf( "anfangstermin_ende" );
		}

		return anfangsterminEndeIndex;
	}

	/**
	 * Returns the DateUtil held in the column, or null when none is set.
	 */
	public DateUtil getAnfangsterminEnde(){
		final int index = getAnfangsterminEndeIndex();

		return
				(DateUtil)this.getDataElement( index);
	}

	/**
	 * A null Date clears the column. Otherwise the value is wrapped in DateUtil and the result of
	 * getOnlyDate() is stored, not the Date object that was passed in.
	 */
	public void setAnfangsterminEnde( Date anfangsterminEnde ){
		if ( anfangsterminEnde == null ) {
			this.setDataElement( "anfangstermin_ende", null, false );
		} else {
			this.setDataElement( "anfangstermin_ende", (new DateUtil( anfangsterminEnde )).getOnlyDate(), false );
		}
	}
	

	private static int anfangsterminStartIndex = Integer.MAX_VALUE;
	
	private int getAnfangsterminStartIndex(){
		if( anfangsterminStartIndex == Integer.MAX_VALUE ){
			anfangsterminStartIndex = this.getObjectKeys().indexOf( "anfangstermin_start" );
		}

		return anfangsterminStartIndex;
	}

	public DateUtil getAnfangsterminStart(){
		final int index = getAnfangsterminStartIndex();

		return
				(DateUtil)this.getDataElement( index);
	}

	public void setAnfangsterminStart( Date anfangsterminStart ){
		if ( anfangsterminStart == null ) {
			this.setDataElement( "anfangstermin_start", null, false );
		} else {
			this.setDataElement( "anfangstermin_start", (new DateUtil( anfangsterminStart )).getOnlyDate(), false );
		}
	}
	

	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;
	
	private int getArbeitspaketIdIndex(){
		if( arbeitspaketIdIndex == Integer.MAX_VALUE ){
			arbeitspaketIdIndex = this.getObjectKeys().indexOf( "arbeitspaket_id" );
		}

		return arbeitspaketIdIndex;
	}
	
	abstract public DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId( final DeletionCheckResultEntry currentObjectEntry );
	

	protected PersistentEMPSObject getArbeitspaketId(){
			final int index = getArbeitspaketIdIndex();

			final Long id=
							(Long)this.getDataElement( index );

		return (id != null) ? this.getObject( id ) : null;
	}
	

	protected void setArbeitspaketId( PersistentEMPSObject newObj ){
		if(newObj == null ){
			this.setDataElement( "arbeitspaket_id", null, true);
		}
		else{
			this.setDataElement( "arbeitspaket_id", Long.valueOf( newObj.getId() ), true );
		}
	}
	

	private static int endZeitmarkeIdIndex = Integer.MAX_VALUE;
	
	private int getEndZeitmarkeIdIndex(){
		if( endZeitmarkeIdIndex == Integer.MAX_VALUE ){
			endZeitmarkeIdIndex = this.getObjectKeys().indexOf( "end_zeitmarke_id" );
		}

		return endZeitmarkeIdIndex;
	}
	
	abstract public DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId( final DeletionCheckResultEntry currentObjectEntry );
	

	protected PersistentEMPSObject getEndZeitmarkeId(){
			final int index = getEndZeitmarkeIdIndex();

			final Long id=
							(Long)this.getDataElement( index );

		return (id != null) ? this.getObject( id ) : null;
	}
	

	protected void setEndZeitmarkeId( PersistentEMPSObject newObj ){
		if(newObj == null ){
			this.setDataElement( "end_zeitmarke_id", null, true);
		}
		else{
			this.setDataElement( "end_zeitmarke_id", Long.valueOf( newObj.getId() ), true );
		}
	}
	

	private static int endZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
	
	private int getEndZeitmarkePufferzeitIndex(){
		if( endZeitmarkePufferzeitIndex == Integer.MAX_VALUE ){
			endZeitmarkePufferzeitIndex = this.getObjectKeys().indexOf( "end_zeitmarke_pufferzeit" );
		}

		return endZeitmarkePufferzeitIndex;
	}

	/**
	 * The stored Long is unboxed into a primitive long, so a null column value throws
	 * NullPointerException here.
	 */
	public long getEndZeitmarkePufferzeit(){
		final int index = getEndZeitmarkePufferzeitIndex();

		return
				(Long)this.getDataElement( index);
	}

	/**
	 * The long argument is autoboxed to Long when stored, which is what the getter's cast expects.
	 */
	public void setEndZeitmarkePufferzeit( long endZeitmarkePufferzeit ){
		this.setDataElement( "end_zeitmarke_pufferzeit", endZeitmarkePufferzeit, false );
	}
	

	private static int informationsMailGesendetDatumIndex = Integer.MAX_VALUE;
	
	private int getInformationsMailGesendetDatumIndex(){
		if( informationsMailGesendetDatumIndex == Integer.MAX_VALUE ){
			informationsMailGesendetDatumIndex = this.getObjectKeys().indexOf( "informations_mail_gesendet_datum" );
		}

		return informationsMailGesendetDatumIndex;
	}

	/**
	 * The value is cast to DateUtil on read, although the setter below stores the Date as passed.
	 */
	public DateUtil getInformationsMailGesendetDatum(){
		final int index = getInformationsMailGesendetDatumIndex();

		return
				(DateUtil)this.getDataElement( index);
	}

	/**
	 * Unlike the anfangstermin and laufzeit setters, this one neither wraps the value in DateUtil
	 * nor calls getOnlyDate, and null is passed straight through.
	 */
	public void setInformationsMailGesendetDatum( Date informationsMailGesendetDatum ){
		this.setDataElement( "informations_mail_gesendet_datum", informationsMailGesendetDatum, false );
	}
	

	private static int informationsMailGesendetPersonIdIndex = Integer.MAX_VALUE;
	
	private int getInformationsMailGesendetPersonIdIndex(){
		if( informationsMailGesendetPersonIdIndex == Integer.MAX_VALUE ){
			informationsMailGesendetPersonIdIndex = this.getObjectKeys().indexOf( "informations_mail_gesendet_person_id" );
		}

		return informationsMailGesendetPersonIdIndex;
	}
	
	/**
	 * Subclasses provide the deletion-check entry for the person referenced in
	 * informations_mail_gesendet_person_id.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnInformationsMailGesendetPersonId( final DeletionCheckResultEntry currentObjectEntry );
	

	/**
	 * Resolves the stored person id to its object through getObject, or returns null when the
	 * column is empty.
	 */
	protected PersistentEMPSObject getInformationsMailGesendetPersonId(){
			final int index = getInformationsMailGesendetPersonIdIndex();

			final Long id=
							(Long)this.getDataElement( index );

		return (id != null) ? this.getObject( id ) : null;
	}
	

	protected void setInformationsMailGesendetPersonId( PersistentEMPSObject newObj ){
		if(newObj == null ){
			this.setDataElement( "informations_mail_gesendet_person_id", null, true);
		}
		else{
			this.setDataElement( "informations_mail_gesendet_person_id", Long.valueOf( newObj.getId() ), true );
		}
	}
	

	private static int informationsMailQuittiertIndex = Integer.MAX_VALUE;
	
	private int getInformationsMailQuittiertIndex(){
		if( informationsMailQuittiertIndex == Integer.MAX_VALUE ){
			informationsMailQuittiertIndex = this.getObjectKeys().indexOf( "informations_mail_quittiert" );
		}

		return informationsMailQuittiertIndex;
	}

	public DateUtil getInformationsMailQuittiert(){
		final int index = getInformationsMailQuittiertIndex();

		return
				(DateUtil)this.getDataElement( index);
	}

	/**
	 * Stores the Date unchanged; null is allowed and simply clears the column.
	 */
	public void setInformationsMailQuittiert( Date informationsMailQuittiert ){
		this.setDataElement( "informations_mail_quittiert", informationsMailQuittiert, false );
	}
	

	private static int informationspflichtigIndex = Integer.MAX_VALUE;
	
	private int getInformationspflichtigIndex(){
		if( informationspflichtigIndex == Integer.MAX_VALUE ){
			informationspflichtigIndex = this.getObjectKeys().indexOf( "informationspflichtig" );
		}

		return informationspflichtigIndex;
	}

	/**
	 * The Boolean is unboxed, so a column that holds null throws NullPointerException instead of
	 * returning false.
	 */
	public boolean getInformationspflichtig(){
		final int index = getInformationspflichtigIndex();

		return
				(Boolean)this.getDataElement( index);
	}

	/**
	 * The primitive argument is autoboxed, so this setter can never write null to the column.
	 */
	public void setInformationspflichtig( boolean informationspflichtig ){
		this.setDataElement( "informationspflichtig", informationspflichtig, false );
	}
	

	private static int laufzeitEndeIndex = Integer.MAX_VALUE;
	
	private int getLaufzeitEndeIndex(){
		if( laufzeitEndeIndex == Integer.MAX_VALUE ){
			laufzeitEndeIndex = this.getObjectKeys().indexOf( "laufzeit_ende" );
		}

		return laufzeitEndeIndex;
	}

	public DateUtil getLaufzeitEnde(){
		final int index = getLaufzeitEndeIndex();

		return
				(DateUtil)this.getDataElement( index);
	}

	/**
	 * Follows the same null-or-getOnlyDate rule as setAnfangsterminEnde, so both ends of the
	 * laufzeit range are stored in one form.
	 */
	public void setLaufzeitEnde( Date laufzeitEnde ){
		if ( laufzeitEnde == null ) {
			this.setDataElement( "laufzeit_ende", null, false );
		} else {
			this.setDataElement( "laufzeit_ende", (new DateUtil( laufzeitEnde )).getOnlyDate(), false );
		}
	}
	

	private static int laufzeitStartIndex = Integer.MAX_VALUE;
	
	private int getLaufzeitStartIndex(){
		if( laufzeitStartIndex == Integer.MAX_VALUE ){
			laufzeitStartIndex = this.getObjectKeys().indexOf( "laufzeit_start" );
		}

		return laufzeitStartIndex;
	}

	public DateUtil getLaufzeitStart(){
		final int index = getLaufzeitStartIndex();

		return
				(DateUtil)this.getDataElement( index);
	}

	/**
	 * Applies the same getOnlyDate normalisation to the start date; no check compares it with
	 * laufzeit_ende.
	 */
	public void setLaufzeitStart( Date laufzeitStart ){
		if ( laufzeitStart == null ) {
			this.setDataElement( "laufzeit_start", null, false );
		} else {
			this.setDataElement( "laufzeit_start", (new DateUtil( laufzeitStart )).getOnlyDate(), false );
		}
	}
	

	private static int personIdIndex = Integer.MAX_VALUE;
	
	private int getPersonIdIndex(){
		if( personIdIndex == Integer.MAX_VALUE ){
			personIdIndex = this.getObjectKeys().indexOf( "person_id" );
		}

		return personIdIndex;
	}
	
	abstract public DeletionCheckResultEntry checkDeletionForColumnPersonId( final DeletionCheckResultEntry currentObjectEntry );
	

	/**
	 * Returns the object for person_id, or null when no id is stored.
	 */
	protected PersistentEMPSObject getPersonId(){
			final int index = getPersonIdIndex();

			final Long id=
							(Long)this.getDataElement( index );

		return (id != null) ? this.getObject( id ) : null;
	}
	

	/**
	 * Replacing the reference writes only the new id; the object that was referenced before is not
	 * touched.
	 */
	protected void setPersonId( PersistentEMPSObject newObj ){
		if(newObj == null ){
			this.setDataElement( "person_id", null, true);
		}
		else{
			this.setDataElement( "person_id", Long.valueOf( newObj.getId() ), true );
		}
	}
	

	private static int projektKnotenStatusIdIndex = Integer.MAX_VALUE;
	
	private int getProjektKnotenStatusIdIndex(){
		if( projektKnotenStatusIdIndex == Integer.MAX_VALUE ){
			projektKnotenStatusIdIndex = this.getObjectKeys().indexOf( "projekt_knoten_status_id" );
		}

		return projektKnotenStatusIdIndex;
	}
	
	abstract public DeletionCheckResultEntry checkDeletionForColumnProjektKnotenStatusId( final DeletionCheckResultEntry currentObjectEntry );
	

	/**
	 * Resolves projekt_knoten_status_id through getObject, or returns null for an empty column.
	 */
	protected PersistentEMPSObject getProjektKnotenStatusId(){
			final int index = getProjektKnotenStatusIdIndex();

			final Long id=
							(Long)this.getDataElement( index );

		return (id != null) ? this.getObject( id ) : null;
	}
	

	protected void setProjektKnotenStatusId( PersistentEMPSObject newObj ){
		if(newObj == null ){
			this.setDataElement( "projekt_knoten_status_id", null, true);
		}
		else{
			this.setDataElement( "projekt_knoten_status_id", Long.valueOf( newObj.getId() ), true );
		}
	}
	

	private static int projektSettingsIdIndex = Integer.MAX_VALUE;
	
	private int getProjektSettingsIdIndex(){
		if( projektSettingsIdIndex == Integer.MAX_VALUE ){
			projektSettingsIdIndex = this.getObjectKeys().indexOf( "projekt_settings_id" );
		}

		return projektSettingsIdIndex;
	}
	
	abstract public DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId( final DeletionCheckResultEntry currentObjectEntry );
	

	/**
	 * Resolves projekt_settings_id the same way, with null for an empty column.
	 */
	protected PersistentEMPSObject getProjektSettingsId(){
			final int index = getProjektSettingsIdIndex();

			final Long id=
							(Long)this.getDataElement( index );

		return (id != null) ? this.getObject( id ) : null;
	}
	

	protected void setProjektSettingsId( PersistentEMPSObject newObj ){
		if(newObj == null ){
			this.setDataElement( "projekt_settings_id", null, true);
		}
		else{
			this.setDataElement( "projekt_settings_id", Long.valueOf( newObj.getId() ), true );
		}
	}
	

	private static int startZeitmarkeIdIndex = Integer.MAX_VALUE;
	
	private int getStartZeitmarkeIdIndex(){
		if( startZeitmarkeIdIndex == Integer.MAX_VALUE ){
			startZeitmarkeIdIndex = this.getObjectKeys().indexOf( "start_zeitmarke_id" );
		}

		return startZeitmarkeIdIndex;
	}
	
	abstract public DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId( final DeletionCheckResultEntry currentObjectEntry );
	

	/**
	 * Resolves start_zeitmarke_id, the counterpart of end_zeitmarke_id above.
	 */
	protected PersistentEMPSObject getStartZeitmarkeId(){
			final int index = getStartZeitmarkeIdIndex();

			final Long id=
							(Long)this.getDataElement( index );

		return (id != null) ? this.getObject( id ) : null;
	}
	

	protected void setStartZeitmarkeId( PersistentEMPSObject newObj ){
		if(newObj == null ){
			this.setDataElement( "start_zeitmarke_id", null, true);
		}
		else{
			this.setDataElement( "start_zeitmarke_id", Long.valueOf( newObj.getId() ), true );
		}
	}
	

	private static int startZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
	
	private int getStartZeitmarkePufferzeitIndex(){
		if( startZeitmarkePufferzeitIndex == Integer.MAX_VALUE ){
			startZeitmarkePufferzeitIndex = this.getObjectKeys().indexOf( "start_zeitmarke_pufferzeit" );
		}

		return startZeitmarkePufferzeitIndex;
	}

	/**
	 * Unboxes like getEndZeitmarkePufferzeit, so a null column throws NullPointerException.
	 */
	public long getStartZeitmarkePufferzeit(){
		final int index = getStartZeitmarkePufferzeitIndex();

		return
				(Long)this.getDataElement( index);
	}

	public void setStartZeitmarkePufferzeit( long startZeitmarkePufferzeit ){
		this.setDataElement( "start_zeitmarke_pufferzeit", startZeitmarkePufferzeit, false );
	}
	

	private static int stundensatzFuerPrognoseIndex = Integer.MAX_VALUE;
	
	private int getStundensatzFuerPrognoseIndex(){
		if( stundensatzFuerPrognoseIndex == Integer.MAX_VALUE ){
			stundensatzFuerPrognoseIndex = this.getObjectKeys().indexOf( "stundensatz_fuer_prognose" );
		}

		return stundensatzFuerPrognoseIndex;
	}

	/**
	 * Returns the boxed Double, so an unset column comes back as null instead of throwing, unlike
	 * the primitive getters above.
	 */
	public Double getStundensatzFuerPrognose(){
		final int index = getStundensatzFuerPrognoseIndex();

		return
				(Double)this.getDataElement( index);
	}

	/**
	 * Accepts null, which clears the value, since the parameter is a boxed Double.
	 */
	public void setStundensatzFuerPrognose( Double stundensatzFuerPrognose ){
		this.setDataElement( "stundensatz_fuer_prognose", stundensatzFuerPrognose, false );
	}
	
	
}
