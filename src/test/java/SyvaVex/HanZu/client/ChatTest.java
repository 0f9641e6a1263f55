/*
 * Runs chat tests against two clients, alice's and bob's, which log in once before all tests and
 * share one server. The tests run in method-name order because the last one logs alice in again
 * and closes her first window, which the earlier tests still use.
 */
package SyvaVex.HanZu.client;

import static SyvaVex.HanZu.client.ClientTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;

import SyvaVex.HanZu.client.gui.frames.mainframe.MainFrame;

/** Two clients, alice's and bob's, logged in to one stand-in. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class ChatTest {

	/**
	 * Collects what the clients print while they log in; the members test looks for the LOGIN line
	 * here.
	 */
	private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private static Window alice, bob;
	private static ClientStompSessionHandlerAdapter aliceHandler;

	@BeforeAll
	static void logInAliceAndBob() {
		startServer();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true));
		alice = logIn("alice", "alice123");
		// main replaces this static field each time a client starts, so alice's handler must be
		// read before bob's client starts.
		aliceHandler = HanZuClientEndpoint.clientStompSessionHandlerAdapter;
		bob = logIn("bob", "bob123");
		// Three rows, the heading and two names, show that both logins reached alice before output
		// goes back to the console.
		waitFor(() -> rows(alice).size() == 3);
		System.setOut(out);
	}

	private static void sendWithEnter(Window window, String text) throws Exception {
		JTextField field = find(window, JTextField.class, 0);
		SwingUtilities.invokeAndWait(() -> field.setText(text));
		pressEnter(field);
	}

	@Test
	void chatMessageComesBackToEveryHistoryAndBlankIsNotSent() throws Exception {
		// A blank text is not sent and stays in the field.
		sendWithEnter(bob, "   ");
		assertEquals("   ", find(bob, JTextField.class, 0).getText());
		sendWithEnter(bob, "hello");
		for (Window window : List.of(alice, bob)) {
			JTextPane history = find(window, JTextPane.class, 0);
			waitFor(() -> history.getText().contains("hello"));
			// the blank one would have come first, as a line of its own
			assertTrue(history.getText().matches("\\d\\d:\\d\\d bob hello\n"), history.getText());
		}
		// A message that went out clears the field.
		assertEquals("", find(bob, JTextField.class, 0).getText());

		// a message that cannot go out stays in the field
		StompSession closed = connect();
		// The session is disconnected before the frame gets it, so a send through it cannot
		// succeed.
		closed.disconnect();
		MainFrame frame = new MainFrame("bob", closed);
		sendWithEnter(frame, "hello");
		assertEquals("hello", find(frame, JTextField.class, 0).getText());
		frame.dispose();
	}

	@Test
	void membersListShowsWhoIsOnlineAndKeepsItOnBadContent() {
		assertEquals(List.of("Online (2)", "alice", "bob"), rows(alice));
		assertTrue(printed.toString().contains("LOGIN" + System.lineSeparator()));

		// A bare name and an array holding a number are fed straight to alice's handler; in both
		// cases her list must stay as it was.
		for (String content : List.of("alice", "[\\\"carol\\\", 3]")) {
			aliceHandler.handleFrame(new StompHeaders(),
					"{\"action\":\"/refresh_members_list\",\"content\":\"" + content + "\"}");
			assertEquals(List.of("Online (2)", "alice", "bob"), rows(alice));
		}
	}

	@Test
	void secondLoginOfAnAccountClosesItsFirstMainWindow() {
		// The server sends a logout to alice's first session and drops it, so her first window
		// closes, and bob's list shows her again after himself.
		logIn("alice", "alice123");
		waitFor(() -> !alice.isDisplayable());
		waitFor(() -> rows(bob).equals(List.of("Online (2)", "bob", "alice")));
	}
}
