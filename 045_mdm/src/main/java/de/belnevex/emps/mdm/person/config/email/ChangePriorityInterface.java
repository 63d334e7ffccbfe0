/*
 * Callback that receives a new priority as an integer.
 */
package de.belnevex.emps.mdm.person.config.email;

public interface ChangePriorityInterface {
	void changePriority(int prio);
}
