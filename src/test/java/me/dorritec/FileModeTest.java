/*
 * End-to-end tests of the plugin storing players in YAML files. Each test starts a StandInServer
 * in a fresh folder, types lines that join, click, close or quit simulated players and run /tou,
 * then stops it and checks the printed output and the files under plugins/TermsOfUse. players.yml
 * starts empty unless a test passes one to the constructor or writes one while the server runs.
 */
package me.dorritec;

import static me.dorritec.StandInServer.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class FileModeTest {
	@Test
	void startWritesTheFilesAndFillsTheTermsInventory() throws Exception {
		StandInServer s = new StandInServer();
		String out = s.stop("join Alex");
		assertTrue(out.contains("[TermsOfUse] Plugin successfully started!"));
		for (String name : new String[] { "config.yml", "mysql.yml", "players.yml" }) {
			assertTrue(new File(s.data, name).exists(), name);
		}
		assertTrue(out.contains("[Alex] opens 'Terms of Use' (27 slots)"));
		// The book's line must end right after its name and be followed by the slot 14 filler
		// line.
		assertTrue(out.contains("[Alex]   13 BOOK:0 Terms of Use\n[Alex]   14"));
		assertTrue(out.contains("[Alex]   11 WOOL:5 Accept\n"));
		assertTrue(out.contains("[Alex]   15 WOOL:14 Deny\n"));
		// 27 slots minus the book and the two wool buttons leaves 24 filler panes.
		assertEquals(24, count(out, "STAINED_GLASS_PANE:15"));
	}

	@Test
	void anUnknownStorageOrADisabledMysqlDisablesThePlugin() throws Exception {
		// Each case pairs a config line with the console message expected just before the plugin
		// disables itself; the MYSQL case keeps the disabled default in mysql.yml.
		String[][] cases = { { "Use: NONE", "You wrote: NONE" }, { "Use: MYSQL", "You have disabled MySQL in the \"mysql.yml\" file" } };
		for (String[] c : cases) {
			String out = new StandInServer("config.yml", "Config:\n  " + c[0] + "\n").stop("join Alex");
			assertTrue(out.contains(c[1] + "\n[TermsOfUse] Plugin disabled"), c[0]);
			assertFalse(out.contains("opens"), c[0]);
		}
	}

	@Test
	void joinShowsTheTermsUntilAccepted() throws Exception {
		StandInServer s = new StandInServer("players.yml", "Player:\n  Alex:\n    Accepted: true\n    LastSeen: never\n");
		String out = s.stop("join Alex", "join Bea");
		assertFalse(out.contains("[Alex] opens"));
		assertTrue(out.contains("[Bea] opens"));
		// The preset LastSeen value of never must have been replaced by the time the server stops.
		assertFalse(s.file("players.yml").contains("never"));
	}

	@Test
	void acceptStoresThePlayerAndClosesTheTermsForGood() throws Exception {
		StandInServer s = new StandInServer();
		// Two opens are expected, one for each join before accepting; ::5 is written back by
		// getHostAddress in full form, 0:0:0:0:0:0:0:5.
		String out = s.stop("join Alex", "quit Alex", "join Alex ::5", "click Alex 11");
		assertTrue(out.contains("[Alex] [TermsOfUse] Thank you for accepting the terms of use.\n[Alex] inventory closed\n"));
		assertEquals(2, count(out, "[Alex] opens"));
		String players = s.file("players.yml");
		for (String entry : new String[] { "Accepted: true", "Name: Alex", "IP: 0:0:0:0:0:0:0:5\n", "UUID: ", "LastSeen: " }) {
			assertTrue(players.contains(entry), entry);
		}
	}

	@Test
	void denyKicksWithTheKickMessage() throws Exception {
		String out = new StandInServer().stop("join Bea", "click Bea 15");
		assertTrue(out.contains("[Bea] kicked: You denied the terms of use.\nJoin again to accept them.\n"));
		assertEquals(1, count(out, "[Bea] opens"));
	}

	@Test
	void theBookTheFillerAndEmptySlotsStayInPlace() throws Exception {
		String out = new StandInServer().stop("join Bea", "click Bea 13", "click Bea 0");
		// An uncancelled click prints took, so clicks on the book and the filler must be
		// cancelled.
		assertFalse(out.contains("took"));
		out = new StandInServer("config.yml", "Config:\n  Inventory:\n    Filling:\n      Enabled: false\n").stop("join Bea", "click Bea 0");
		// Without filling, slot 0 is empty, and an uncancelled click there prints may put.
		assertFalse(out.contains("may put"));
	}

	@Test
	void closingBeforeAcceptingShowsTheTermsAgain() throws Exception {
		String out = new StandInServer().stop("join Bea", "close Bea");
		// One open on join and a second after the close.
		assertEquals(2, count(out, "[Bea] opens"));
	}

	@Test
	void quitRefreshesOnlyAnAcceptedPlayer() throws Exception {
		StandInServer s = new StandInServer("players.yml", "Player:\n  Alex:\n    Accepted: true\n");
		s.send("join Alex 127.0.0.7", "join Bea");
		// Overwriting the file drops the IP stored at join, so the IP found afterwards must come
		// from Alex's quit; Bea never accepted and must not appear.
		s.write("players.yml", "Player:\n  Alex:\n    Accepted: true\n");
		s.stop("quit Alex", "quit Bea");
		assertTrue(s.file("players.yml").contains("IP: 127.0.0.7"));
		assertFalse(s.file("players.yml").contains("Bea"));
	}

	@Test
	void touServesOpsAndRefusesOthers() throws Exception {
		String out = new StandInServer().stop("op Alex", "join Alex", "join Bea", "Alex /tou reload", "join Cem", "Alex /tou status", "Alex /tou",
				"Bea /tou reload", "Bea /tou status", "Bea /tou", "console /tou status");
		assertTrue(out.contains("[Alex] [TermsOfUse] The whole plugin has been reloaded"));
		// Cem joins after the reload, so one open shows joins are still handled.
		assertEquals(1, count(out, "[Cem] opens"));
		assertTrue(out.contains(" You have selected FILE in the config.\n"));
		assertTrue(out.contains(" MySQL is disabled in the mysql.yml\n"));
		assertTrue(out.contains("[Alex] [TermsOfUse]  MySQL is not connected.\n"));
		// Lines sent to the console carry no player prefix, hence the leading newline.
		assertTrue(out.contains("\n[TermsOfUse]  MySQL is not connected.\n"));
		assertTrue(out.contains("[Alex] [TermsOfUse] /tou reload - Reload the hole plugin\n[Alex] [TermsOfUse] /tou status - "));
		// Bea is not an op, so both reload and status are refused while the bare /tou still
		// answers.
		assertEquals(2, count(out, "[Bea] [TermsOfUse] You do not have permission to do this."));
		assertTrue(out.contains("[Bea] [TermsOfUse] Terms of Use by examplemaker, version 1.0.0"));
	}
}
