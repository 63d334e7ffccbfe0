/*
 * Fills in the person or team assignment IDs on stundenbuchung rows that have neither, using JDBC
 * against PostgreSQL. It first loads apzuordnung_person and apzuordnung_team into maps keyed by
 * abstractbuchbareapzuordnung_id. It then opens an updatable result set of at most max unassigned
 * booking rows and writes the mapped IDs back row by row. The update pass looks IDs up only in
 * memory, so both maps must be filled before it runs.
 */
package de.belnevex.emps.server.dataModel.test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Simple Klasse, um fetchlimit viele Stundenbuchungen zu updaten.
 * 
 *
 */
public class IDResetter {
	
	public static void main(String[] args) throws Exception {
		// The row limit per run; the first argument overrides the default, and a non-numeric
		// argument makes parseLong throw.
		long max = 100000;
		
		if(args.length > 0){
			max = Long.parseLong(args[0]);
		}
		
		Class.forName("org.postgresql.Driver");
        Connection con = DriverManager.getConnection("jdbc:postgresql://dbhost.example/admileo_trunk", "postgres", "<password>");
        
        Map<Long, Long> mapIDsPerson = new HashMap<Long, Long>();
        Map<Long, Long> mapIDsTeam = new HashMap<Long, Long>();
        // CONCUR_UPDATABLE is needed for updateLong and updateRow on the booking query. The
        // statement is reused for all three queries, and running a new query closes its previous
        // result set.
        Statement stmt = con.createStatement(ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_UPDATABLE);
  
        
        System.out.println("Fetching IDs Person...");
        ResultSet rs = stmt.executeQuery("select id, abstractbuchbareapzuordnung_id from apzuordnung_person");
        int current = 0;
        while(rs.next()){
        	// If an abstract ID occurs more than once, the later row overwrites the earlier one in
        	// the map.
        	mapIDsPerson.put(rs.getLong("abstractbuchbareapzuordnung_id"), rs.getLong("id"));
        	current++;
        }
        rs.close();
        System.out.println("Fetching IDs Person finished...");
        

        System.out.println("Fetching IDs Team...");
        rs = stmt.executeQuery("select id, abstractbuchbareapzuordnung_id from apzuordnung_team");
        current = 0;
        while(rs.next()){
        	mapIDsTeam.put(rs.getLong("abstractbuchbareapzuordnung_id"), rs.getLong("id"));
        	current++;
        }
        rs.close();
        System.out.println("Fetching IDs Team finished...");
        
        
        System.out.println("Updating...");
        rs = stmt.executeQuery("select id, apzuordnung_person_id, apzuordnung_team_id, abstractbuchbareapzuordnung_id from stundenbuchung where apzuordnung_person_id is null and apzuordnung_team_id is null limit " + max);
        
        current = 0;
        while(rs.next()){
        	long abstractID = rs.getLong("abstractbuchbareapzuordnung_id");
        	
        	// A missing map entry yields null, and instanceof is false for null, so the column is
        	// left as it was; an ID present in both maps sets both columns.
        	if(mapIDsPerson.get(abstractID) instanceof Long) {
        		rs.updateLong("apzuordnung_person_id", mapIDsPerson.get(abstractID));
        	}
        	
        	if(mapIDsTeam.get(abstractID) instanceof Long) {
        		rs.updateLong("apzuordnung_team_id", mapIDsTeam.get(abstractID));
        	}
        	
        	// updateRow is called for every fetched row, including rows where neither column was
        	// changed.
        	rs.updateRow();
        	current++;
        	// Progress is printed at rows 1, 1001, 2001 and so on.
        	if(current % 1000 == 1){
        		System.out.println(current);
        	}
        }
        
        rs.close();
        System.out.println("Updating done, commiting...");
        stmt.close();
        // With auto-commit on, each updateRow has already been committed, so an explicit commit is
        // needed only when auto-commit is off.
        if(!con.getAutoCommit()){
        	con.commit();
        }
        con.close();
	}
	
}
