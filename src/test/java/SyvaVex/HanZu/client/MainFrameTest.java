/*
 * Checks the members list of a MainFrame made without a session. Adding a name twice shows it
 * twice, and removing a name drops the first entry that matches regardless of case; the heading
 * counts the rows that remain.
 */
package SyvaVex.HanZu.client;

import static SyvaVex.HanZu.client.ClientTestSupport.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import SyvaVex.HanZu.client.communication.HMessage;
import SyvaVex.HanZu.client.gui.frames.mainframe.MainFrame;

class MainFrameTest {

	/**
	 * Members arrive as SERVER messages whose content is the name.
	 */
	private static HMessage member(String name) {
		return new HMessage("", "", "SERVER", "", name, "SERVER");
	}

	@Test
	void membersAreAddedAndRemovedOneByNameIgnoringCase() {
		MainFrame frame = new MainFrame("alice", null);
		frame.addToMembersList(member("alice"));
		frame.addToMembersList(member("bob"));
		frame.addToMembersList(member("alice"));
		assertEquals(List.of("Online (3)", "alice", "bob", "alice"), rows(frame));

		frame.removeFromMembersList(member("ALICE"));
		assertEquals(List.of("Online (2)", "bob", "alice"), rows(frame));

		// An unknown name leaves both the list and the count unchanged.
		frame.removeFromMembersList(member("carol"));
		assertEquals(List.of("Online (2)", "bob", "alice"), rows(frame));
		frame.dispose();
	}
}
