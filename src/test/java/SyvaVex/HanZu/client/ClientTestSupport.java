package SyvaVex.HanZu.client;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.web.context.WebServerApplicationContext;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

import server.ChatServerStub;

/** Starts the server stand-in, and finds and drives the client's windows. */
class ClientTestSupport {

	static final String LOGIN_TITLE = "HanZu Login - 2020";
	static final String CHAT_TITLE = "HanZu Chat - 2020";

	/** Starts the stand-in on a free port and points the client at it; returns the port. */
	static int startServer() {
		System.setProperty("java.awt.headless", "false"); // Spring Boot would make it true
		int port = ((WebServerApplicationContext) SpringApplication.run(ChatServerStub.class, "--server.port=0",
				"--logging.level.root=WARN")).getWebServer().getPort();
		System.setProperty("hanzu.server", "ws://localhost:" + port + "/hanzu");
		return port;
	}

	/** A STOMP session of the test's own with the stand-in. */
	static StompSession connect() throws Exception {
		WebSocketStompClient client = new WebSocketStompClient(new StandardWebSocketClient());
		client.setMessageConverter(new StringMessageConverter());
		return client.connectAsync(System.getProperty("hanzu.server"), new StompSessionHandlerAdapter() {}).get();
	}

	static <T> T waitFor(Supplier<T> probe) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			T value = probe.get();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return fail("timed out");
	}

	/** The newest showing window with this title that is not among the given ones. */
	static Window newWindow(String title, List<Window> old) {
		Window found = null;
		for (Window window : Window.getWindows()) {
			if (window.isShowing() && title.equals(titleOf(window)) && !old.contains(window)) {
				found = window;
			}
		}
		return found;
	}

	static String titleOf(Window window) {
		return window instanceof java.awt.Frame ? ((java.awt.Frame) window).getTitle()
				: window instanceof java.awt.Dialog ? ((java.awt.Dialog) window).getTitle() : null;
	}

	/** Starts a client, fills in the login window and presses Login; returns the login window. */
	static Window startAndLogin(String username, String password) {
		List<Window> old = Arrays.asList(Window.getWindows());
		HanZuClientEndpoint.main(new String[0]);
		Window login = waitFor(() -> newWindow(LOGIN_TITLE, old));
		find(login, JTextField.class, 0).setText(username);
		find(login, JPasswordField.class, 0).setText(password);
		SwingUtilities.invokeLater(find(login, JButton.class, 0)::doClick);
		return login;
	}

	/** Logs in a new client and returns its main window. */
	static Window logIn(String username, String password) {
		List<Window> old = Arrays.asList(Window.getWindows());
		startAndLogin(username, password);
		return waitFor(() -> newWindow(CHAT_TITLE, old));
	}

	/** Waits for the message dialog, closes it and returns its message. */
	static Object closeDialog(String title) throws Exception {
		Window dialog = waitFor(() -> newWindow(title, List.of()));
		Object message = find(dialog, JOptionPane.class, 0).getMessage();
		SwingUtilities.invokeAndWait(dialog::dispose);
		return message;
	}

	/** Presses Enter in the field, straight to its key listeners: no focus is needed. */
	static void pressEnter(Component field) throws Exception {
		KeyEvent enter = new KeyEvent(field, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n');
		SwingUtilities.invokeAndWait(() -> Arrays.stream(field.getKeyListeners()).forEach(l -> l.keyPressed(enter)));
	}

	/** The index-th component of this type (JPasswordField aside when a JTextField is asked for). */
	static <C> C find(Container root, Class<C> type, int index) {
		List<C> found = new ArrayList<>();
		collect(root, type, found);
		return found.get(index);
	}

	private static <C> void collect(Container root, Class<C> type, List<C> found) {
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && (type != JTextField.class || !(child instanceof JPasswordField))) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				collect((Container) child, type, found);
			}
		}
	}

	/** The rows of the members tree as they are drawn, for example [Online (1), alice]. */
	static List<String> rows(Container frame) {
		List<JTree> trees = new ArrayList<>();
		collect(frame, JTree.class, trees);
		List<String> rows = new ArrayList<>();
		// the panel hides its old tree before it adds the new one
		JTree tree = trees.stream().filter(Component::isVisible).findFirst().orElse(new JTree((TreeNode) null));
		for (int i = 0; i < tree.getRowCount(); i++) {
			TreeNode node = (TreeNode) tree.getPathForRow(i).getLastPathComponent();
			rows.add(((JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, true,
					node.isLeaf(), i, false)).getText());
		}
		return rows;
	}
}
