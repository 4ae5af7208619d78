/*
 * End-to-end tests of the plugin with Use: MYSQL against a live database server. The plugin runs
 * under a StandInServer, while the tests read the TermsOfUse table through their own JDBC
 * connection. The table is dropped before each test, so the plugin has to create it again on
 * start.
 */
package me.dorritec;

import static me.dorritec.StandInServer.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Needs the MariaDB database and user that mysql.yml's defaults name (see README). */
class MySQLModeTest {
	static final String MYSQL = "Config:\n  Use: MYSQL\n";

	static Connection connect() throws Exception {
		// A new connection per call; callers close it with try-with-resources.
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/database", "username", "123");
	}

	static int rows(String name) throws Exception {
		// Rows are counted by Name, the second column the plugin writes.
		try (Connection c = connect(); PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM TermsOfUse WHERE Name = ?")) {
			ps.setString(1, name);
			ResultSet rs = ps.executeQuery();
			// COUNT(*) always yields one row, so next() succeeds even when the count is 0.
			rs.next();
			return rs.getInt(1);
		}
	}

	@BeforeEach
	void dropTable() throws Exception {
		try (Connection c = connect()) {
			c.createStatement().execute("DROP TABLE IF EXISTS TermsOfUse");
		}
	}

	@Test
	void startConnectsCreatesTheTableAndReportsIt() throws Exception {
		String out = new StandInServer("config.yml", MYSQL, "mysql.yml", "Enabled: true\n").stop("op Alex", "join Alex", "Alex /tou status");
		assertTrue(out.contains("[TermsOfUse] Trying to connect to MySQL...\n[TermsOfUse] Connected to MySQL\n"));
		// The query fails on a missing table, so 0 here also shows the plugin created it on start.
		assertEquals(0, rows("Alex"));
		assertTrue(out.contains(" You have selected MYSQL in the config.\n"));
		assertTrue(out.contains(" MySQL is enabled in the mysql.yml\n"));
		assertTrue(out.contains(" MySQL is connected.\n"));
	}

	@Test
	void acceptKeepsOneRowPerPlayer() throws Exception {
		String out = new StandInServer("config.yml", MYSQL, "mysql.yml", "Enabled: true\n")
				.stop("join Alex", "click Alex 11", "quit Alex", "join Alex", "quit Alex", "join Bea", "quit Bea");
		assertTrue(out.contains("[Alex] [TermsOfUse] Thank you for accepting the terms of use.\n[Alex] inventory closed\n"));
		assertEquals(1, count(out, "[Alex] opens"));
		assertEquals(1, rows("Alex"));
		assertEquals(0, rows("Bea"));
	}

	@Test
	void anUnreachableDatabaseLeavesThePluginUp() throws Exception {
		// Port 1 makes the connection fail, yet the terms must still open for Alex.
		String out = new StandInServer("config.yml", MYSQL, "mysql.yml", "Enabled: true\nPort: 1\n").stop("op Alex", "join Alex", "Alex /tou status");
		assertTrue(out.contains("[TermsOfUse] Could not connect to MySQL: "));
		assertTrue(out.contains(" MySQL is not connected.\n"));
		assertTrue(out.contains("[Alex] opens"));
	}
}
