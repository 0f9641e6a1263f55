/*
 * Tests the login window against one server started for the class: a known account, a wrong or
 * empty password, and a blank username. After each test every window is disposed.
 */
package SyvaVex.HanZu.client;

import static SyvaVex.HanZu.client.ClientTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPasswordField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;

import SyvaVex.HanZu.client.gui.frames.loginframe.LoginFrame;

class LoginTest {

	@BeforeAll
	static void server() {
		startServer();
	}

	/**
	 * newWindow with an empty list matches any showing window, so windows left from an earlier
	 * test would be found again.
	 */
	@AfterEach
	void closeWindows() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	@Test
	void knownAccountClosesTheLoginWindowAndOpensTheChat() throws Exception {
		// what the broker's other clients can see of the login
		List<String> topics = new CopyOnWriteArrayList<>();
		// A separate session listens on every private topic to see where the server sends the
		// login reply.
		connect().subscribe("/topic/private/**", new StompSessionHandlerAdapter() {
			@Override
			public void handleFrame(StompHeaders headers, Object payload) {
				topics.add(headers.getDestination());
			}
		});
		Window login = startAndLogin("alice", "alice123");
		Window chat = waitFor(() -> newWindow(CHAT_TITLE, List.of()));
		assertFalse(login.isShowing());
		// Only the chat window may still be showing.
		assertEquals(List.of(chat), List.of(Window.getWindows()).stream().filter(Window::isShowing).toList());
		// The server names the reply's topic after whatever follows :: in the login content, so
		// the password must not be sent there.
		assertFalse(waitFor(() -> topics.isEmpty() ? null : topics.get(0)).contains("alice123"), topics.toString());
	}

	@Test
	void wrongPasswordIsDenied() throws Exception {
		Window login = startAndLogin("alice", "wrong");
		assertEquals("Invalid Username or Password.", closeDialog("Invalid Credentials"));
		assertNull(newWindow(CHAT_TITLE, List.of()));

		// an empty password is wrong too; Enter in a field logs in as the button does
		JPasswordField password = find(login, JPasswordField.class, 0);
		password.setText("");
		// With the password field emptied, Enter in the field sends the login just as the button
		// does.
		pressEnter(password);
		assertEquals("Invalid Username or Password.", closeDialog("Invalid Credentials"));
	}

	@Test
	void emptyUsernameIsNotSent() throws Exception {
		// A blank username must be caught before anything is sent, so the static private
		// subscription is the same object before and after.
		StompSession.Subscription before = LoginFrame.getPrivateSubscription();
		startAndLogin("  ", "alice123");
		assertEquals("Required fields missing...", closeDialog("Missing Fields"));
		assertSame(before, LoginFrame.getPrivateSubscription());
	}
}
