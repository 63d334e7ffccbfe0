/*
 * Walks every type in DataServer.getTypeMap() in key order, except LogImpl, Changingtyp and
 * ATerminalHersteller. For each stored object it runs checkDeletion and reports per table the
 * error and warning counts and the minimum, average and maximum number of recursive dependants,
 * both on the console and as one row per table in a CSV file. Check results from all tables go
 * into one shared list, which is then sorted so the deepest and largest object trees come first
 * and deleted in batches including their dependants. The constructor starts the run. The CSV
 * writer is opened before the first table and closed before deletion begins.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.Changingtyp;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.zei.ATerminalHersteller;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TestDeletePersistentAdmileoObjects
{
	/**
	 * Separator appended after every CSV value, including the last one of a row, so each header
	 * and data line ends with a trailing comma.
	 */
	private static String C = ",";

	/**
	 * Stays null when opening the CSV file failed; every write helper then skips its output
	 * instead of throwing.
	 */
	private PrintWriter writer;

	private final DataServer dataServer;

	/**
	 * Runs the complete check-and-delete pass at once; any exception escaping start is only
	 * printed, so the object is still constructed even if the run stopped midway.
	 */
	public TestDeletePersistentAdmileoObjects(DataServer dataServer)
	{
		this.dataServer = dataServer;

		try
		{
			start();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void start()
	{
		PerformanceMeter performanceMeter = new PerformanceMeter();

		long numberOfObjects = 0;
		ArrayList<DeletionCheckResultEntry> deletionCheckResultEntries = new ArrayList<>();

		printTableHeader();

		Map<String, Class<?>> typeMap = DataServer.getTypeMap();

		ArrayList<String> keys = new ArrayList<>(typeMap.keySet());

		// Natural, case-sensitive String ordering, so tables are processed and reported
		// alphabetically by key, with uppercase keys before lowercase ones.
		keys.sort(new Comparator<String>()
		{

			@Override
			public int compare(String o1, String o2)
			{
				return o1.compareTo(o2);
			}
		});

		for (String key : keys)
		{
			Class tableClass = typeMap.get(key);

			// These three types are left out of the statistics, the CSV and the deletion list
			// alike.
			if (!tableClass.equals(LogImpl.class) && !tableClass.equals(Changingtyp.class) && !tableClass.equals(ATerminalHersteller.class))
			{
				System.out.println("Verarbeite Tabelle " + key + " ...");

				int tableObjectCount = 0;
				int errorCount = 0;
				int warningCount = 0;
				ArrayList<Integer> dependantCount = new ArrayList<>();
				int maxDepth = 0;

				// One-based position used only for the progress line.
				int currentObjectCount = 1;

				PerformanceMeter tablePerformanceMeter = new PerformanceMeter("Table");

				// A RuntimeException while loading or checking ends this table early; the counts
				// gathered so far are still summarized, entries already collected stay queued for
				// deletion, and the next table is processed.
				try
				{
					List<PersistentAdmileoObject> allObjects = dataServer.getAllEMPSObjects(tableClass, null);
					tableObjectCount = allObjects.size();

					System.out.println(tableObjectCount + " Objekte gefunden");

					// Pads the running counter to the width of the total, e.g. 1234 objects give
					// the format "%4d/%d", so the progress lines stay aligned.
					int tableObjectCountDigits = String.valueOf(tableObjectCount).length();

					for (PersistentAdmileoObject persistentAdmileoObject : allObjects)
					{
						DeletionCheckResultEntry deletionCheckResultEntry = persistentAdmileoObject.checkDeletion();

						// An entry that has both an error and a warning counts only as an error.
						if (deletionCheckResultEntry.hasError())
						{
							errorCount++;
						}
						else if (deletionCheckResultEntry.hasWarning())
						{
							warningCount++;
						}

						int childCount = deletionCheckResultEntry.getChildCountRecursive();
						dependantCount.add(childCount);

						int depth = deletionCheckResultEntry.getMaxDepth();

						if (maxDepth < depth)
						{
							maxDepth = depth;
						}

						System.out.println(String.format("%" + tableObjectCountDigits + "d/%d ID %8d, Childs %8d, Depth %8d", currentObjectCount, tableObjectCount, persistentAdmileoObject.getId(), childCount, depth));

						deletionCheckResultEntries.add(deletionCheckResultEntry);

						currentObjectCount++;
					}
				}
				catch (RuntimeException e)
				{
					e.printStackTrace();
				}

				int maxDependants = 0;
				// Starts at Integer.MAX_VALUE so the first count always replaces it.
				int minDependants = Integer.MAX_VALUE;
				int avgDependants = 0;

				if (dependantCount.size() > 0)
				{
					for (Integer i : dependantCount)
					{
						if (i > maxDependants)
						{
							maxDependants = i;
						}

						if (i < minDependants)
						{
							minDependants = i;
						}

						avgDependants += i;
					}

					// Integer division truncates: dependant counts 3, 4 and 6 give 13 / 3 = 4.
					avgDependants = avgDependants / dependantCount.size();
				}
				else
				{
					// With no objects the minimum would still be Integer.MAX_VALUE; it is set to 0
					// so an empty table reports zeros throughout.
					minDependants = 0;
				}

				Duration duration = new Duration(tablePerformanceMeter.finished(false), 1L);

				printTableSummary(key, tableObjectCount, errorCount, warningCount, maxDepth, maxDependants, minDependants, avgDependants, duration);

				numberOfObjects = numberOfObjects + tableObjectCount;
			}
		}

		System.out.println("Insgesamt " + numberOfObjects + " Objekte in " + (typeMap.size() - 1) + " Tabellen");
		performanceMeter.finished(true);

		// The CSV is closed before deleting, so the summary file is complete even if the deletion
		// phase fails.
		closeCSVWriter();

		delete(deletionCheckResultEntries);
	}

	private void delete(ArrayList<DeletionCheckResultEntry> deletionCheckResultEntries)
	{
		PerformanceMeter performanceMeter = new PerformanceMeter();

		System.out.println("Sortiere Einträge ...");

		// Order is descending by maximum depth, then by recursive child count, then by object ID;
		// e.g. (depth 3, 10 children), (depth 3, 50 children) and (depth 5, 2 children) are
		// handled as the depth-5 entry, then the 50-child one, then the 10-child one.
		deletionCheckResultEntries.sort(new Comparator<DeletionCheckResultEntry>()
		{
			@Override
			public int compare(DeletionCheckResultEntry o1, DeletionCheckResultEntry o2)
			{
				int level = Integer.compare(o2.getMaxDepth(), o1.getMaxDepth());
				if (level != 0)
				{
					return level;
				}

				int objects = Integer.compare(o2.getChildCountRecursive(), o1.getChildCountRecursive());
				if (objects != 0)
				{
					return objects;
				}

				return Long.compare(o2.getObjectID(), o1.getObjectID());
			}
		});

		System.out.println("Lösche ...");

		// Each call removes entries it has handled and returns after a batch, so this loops until
		// every entry is either deleted or found missing or already deleted, or a pass removes
		// nothing. An object whose deletion keeps returning false is never removed from the list.
		while (!deletionCheckResultEntries.isEmpty())
		{
			int sizeBefore = deletionCheckResultEntries.size();

			deleteObjects(deletionCheckResultEntries);

			if (deletionCheckResultEntries.size() == sizeBefore)
			{
				break;
			}
		}

		performanceMeter.finished(true);
	}

	/**
	 * One pass over the remaining entries. Each entry reloads its object through dataServer. A
	 * null or already deleted object, as can happen after an earlier entry removed it with its
	 * dependants, is dropped. A successful deletion is dropped and counted. A failed one stays in
	 * the list for the next pass.
	 */
	private void deleteObjects(ArrayList<DeletionCheckResultEntry> deletionCheckResultEntries)
	{
		int deletedObjects = 0;

		Iterator<DeletionCheckResultEntry> iterator = deletionCheckResultEntries.iterator();

		while (iterator.hasNext())
		{
			DeletionCheckResultEntry deletionCheckResultEntry = iterator.next();

			PersistentAdmileoObject persistentEMPSObject = deletionCheckResultEntry.getPersistentAdmileoObject(dataServer);

			if (persistentEMPSObject != null && !persistentEMPSObject.isDeleted())
			{
				if (persistentEMPSObject.deleteIncludingDependants())
				{
					iterator.remove();

					deletedObjects++;

					System.out.println(String.format("Gelöscht: ID %8d, Childs %8d, Depth %8d, %s", deletionCheckResultEntry.getObjectID(), deletionCheckResultEntry.getChildCountRecursive(), deletionCheckResultEntry.getMaxDepth(), deletionCheckResultEntry.getKlassenname()));
				}

				// The batch ends once more than 10,000 objects were deleted in this pass, i.e.
				// right after the 10,001st; entries whose object was missing do not reach this
				// check.
				if (deletedObjects > 10_000)
				{
					return;
				}
			}
			else
			{
				iterator.remove();
			}
		}
	}

	/**
	 * The header row itself is written by openCSVWriter; the file name is relative to the working
	 * directory.
	 */
	private void printTableHeader()
	{
		openCSVWriter("loeschen.csv");
	}

	/**
	 * Console lines and the CSV row use the same column order as the header written in
	 * openCSVWriter; the duration column holds the value of getSekundenAbsolut as text.
	 */
	private void printTableSummary(String tableName, int objectCount, int errorCount, int warningCount, int maxDepth, int maxDependants, int minDependants, int avgDependants, Duration duration)
	{
		printLine(80);
		System.out.println(String.format("Zusammenfassung Tabelle: %s", tableName));
		System.out.println(String.format("%-15s %8d", "Objekte:", objectCount));
		System.out.println(String.format("%-15s %8d", "Fehler:", errorCount));
		System.out.println(String.format("%-15s %8d", "Warnung:", warningCount));
		System.out.println(String.format("%-15s %8d", "Dependants MIN:", minDependants));
		System.out.println(String.format("%-15s %8d", "Dependants AVG:", avgDependants));
		System.out.println(String.format("%-15s %8d", "Dependants MAX:", maxDependants));
		System.out.println(String.format("%-15s %8d", "Sekunden:", duration.getSekundenAbsolut()));
		System.out.println(String.format("%-15s %8d", "Tiefe:", maxDepth));
		printLine(80);

		writeCSVString(tableName);
		writeCSVInteger(objectCount);
		writeCSVInteger(errorCount);
		writeCSVInteger(warningCount);
		writeCSVInteger(minDependants);
		writeCSVInteger(avgDependants);
		writeCSVInteger(maxDependants);
		writeCSVString("" + duration.getSekundenAbsolut());
		writeCSVInteger(maxDepth);
		writeCSVReturn();
	}

	private void printLine(int length)
	{
		for (int i = 0; i < length; i++)
		{
			System.out.print("-");
		}

		System.out.println("");
	}

	private void openCSVWriter(String exportFileName)
	{

		try
		{
			// Creates or truncates the file. Either exception below is only printed, which leaves
			// writer null and turns all later CSV output into no-ops.
			writer = new PrintWriter(new File(exportFileName), "UTF-8");

			this.writer.write("table name" + C);
			this.writer.append("objects" + C);
			this.writer.append("errors" + C);
			this.writer.append("warnings" + C);
			this.writer.append("min dependants" + C);
			this.writer.append("avg dependants" + C);
			this.writer.append("max dependants" + C);
			this.writer.append("duration" + C);
			this.writer.append("depth" + C);
			this.writer.println();

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
	}

	private void closeCSVWriter()
	{
		if (writer == null)
		{
			return;
		}

		writer.flush();
		writer.close();
	}

	private void writeCSVString(String text)
	{
		if (this.writer != null)
		{
			this.writer.append(text + C);
		}
	}

	private void writeCSVInteger(int number)
	{
		if (this.writer != null)
		{
			this.writer.append(number + C);
		}
	}

	private void writeCSVReturn()
	{
		if (writer != null)
		{
			// Flushed after every row, so rows already written reach the file even if a later
			// table or the deletion aborts the run.
			writer.println();
			writer.flush();
		}
	}
}
