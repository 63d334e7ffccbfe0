package de.belnevex.emps.server.dataModel.stm;

/**
 * Entry point of a job plug-in: the class named in the plug-in's properties file, which creates
 * the job objects (server jobs or their configuration GUIs) the plug-in contributes.
 */
public interface StmJobFactory {

	/**
	 * StmJobLoader casts each element to its job type without checking. A wrong type only fails
	 * later, where the job is used.
	 */
	public Object[] createJobs();
}
