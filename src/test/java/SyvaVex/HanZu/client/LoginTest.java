package SyvaVex.HanZu.client;

import static SyvaVex.HanZu.client.ClientTestSupport.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Window;
import java.util.List;

import javax.swing.JPasswordField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.messaging.simp.stomp.StompSession;

import SyvaVex.HanZu.client.gui.frames.loginframe.LoginFrame;

class LoginTest {

	@BeforeAll
	static void server() {
		startServer();
	}

	@AfterEach
	void closeWindows() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	@Test
	void knownAccountClosesTheLoginWindowAndOpensTheChat() {
		Window login = startAndLogin("alice", "alice123");
		Window chat = waitFor(() -> newWindow(CHAT_TITLE, List.of()));
		assertFalse(login.isShowing());
		assertEquals(List.of(chat), List.of(Window.getWindows()).stream().filter(Window::isShowing).toList());
	}

	@Test
	void wrongPasswordIsDenied() throws Exception {
		Window login = startAndLogin("alice", "wrong");
		assertEquals("Invalid Username or Password.", closeDialog("Invalid Credentials"));
		assertNull(newWindow(CHAT_TITLE, List.of()));

		// an empty password is wrong too; Enter in a field logs in as the button does
		JPasswordField password = find(login, JPasswordField.class, 0);
		password.setText("");
		pressEnter(password);
		assertEquals("Invalid Username or Password.", closeDialog("Invalid Credentials"));
	}

	@Test
	void emptyUsernameIsNotSent() throws Exception {
		StompSession.Subscription before = LoginFrame.getPrivateSubscription();
		startAndLogin("  ", "alice123");
		assertEquals("Required fields missing...", closeDialog("Missing Fields"));
		assertSame(before, LoginFrame.getPrivateSubscription());
	}
}
