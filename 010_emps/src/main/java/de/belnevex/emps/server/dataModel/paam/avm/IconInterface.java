/*
 * Contract for any object that can hand out an icon as raw bytes.
 */
package de.belnevex.emps.server.dataModel.paam.avm;

public interface IconInterface {
	public byte[] getIcon();
}
