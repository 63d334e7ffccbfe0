/*
 * Table and column names for RbmRollenzuordnungMigrationBean, which implements this interface and
 * repeats these strings as literals in its accessors.
 */
package de.belnevex.emps.server.dataModel.beans;

/* A constant entity interface for RbmRollenzuordnungMigrationBean */
public interface RbmRollenzuordnungMigrationBeanConstants {
	public static final String TABLE_NAME = "rbm_rollenzuordnung_migration";
	public static final String SPALTE_ALLGEM_PERS_RECHT = "allgem_pers_recht";
	public static final String SPALTE_AP_VERANTWORTLICH = "ap_verantwortlich";
	public static final String SPALTE_EIGENES_PERS_RECHT = "eigenes_pers_recht";
	/**
	 * firmenrolle_id, rbm_navigationsbaum_id and rbm_rolle_id are the id columns the bean resolves
	 * through getObject; the remaining SPALTE values other than id are its boolean columns.
	 */
	public static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_RBM_NAVIGATIONSBAUM_ID = "rbm_navigationsbaum_id";
	public static final String SPALTE_RBM_ROLLE_ID = "rbm_rolle_id";

}
