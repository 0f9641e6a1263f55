/*
 * Shows the login form and sends the credentials as a login request over the STOMP session it is
 * given. Each attempt builds a fresh random hash, subscribes to a private topic named after that
 * hash and then sends the request, so the server's reply reaches the shared socket handler on that
 * topic. The subscription is kept in a static field, which the handler reads through
 * getPrivateSubscription so it can leave the topic once the reply is in. Pressing Enter in either
 * field and clicking the button both start the same attempt, and focus changes only recolour the
 * field borders.
 */
package SyvaVex.HanZu.client.gui.frames.loginframe;

import SyvaVex.HanZu.client.HanZuClientEndpoint;
import SyvaVex.HanZu.client.communication.HMessage;
import SyvaVex.HanZu.client.communication.HMessageAction;
import SyvaVex.HanZu.client.utils.ColorUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HexFormat;
import java.util.UUID;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.json.JSONObject;
import org.springframework.messaging.simp.stomp.StompSession;

public class LoginFrame extends JFrame implements ActionListener, KeyListener, FocusListener {

	private JTextField username_input;
	private JPasswordField password_input;
	private String FRAME_FONT = "Uni Sans Heavy";
	private JButton login_btn;
	private StompSession session = null;
	/**
	 * The field is static, so one subscription is tracked across all LoginFrame instances and the
	 * socket handler can reach it without a reference to this window.
	 */
	private static StompSession.Subscription privateSubscription;

	public LoginFrame(StompSession session) {
		initialize(session);
		build();
	}

	private void initialize(StompSession session) {

		this.session = session;

		setTitle("HanZu Login - 2020");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		setLayout(new BorderLayout(0, 0));
		setResizable(false);

	}

	/**
	 * Stacks the labels, the two fields and the button in a vertical box with fixed gaps, then
	 * sizes, centres and shows the window.
	 */
	private void build() {

		JPanel main = new JPanel();
		main.setLayout(new BoxLayout(main, BoxLayout.PAGE_AXIS));
		main.setBackground(ColorUtils.BG1);
		main.setBorder(BorderFactory.createEmptyBorder(30, 30, 30, 30));

		// Welcome Back Text
		JPanel welcomeTxtPanel = new JPanel();
		welcomeTxtPanel.setOpaque(false);
		welcomeTxtPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

		JLabel welcomeTxt = new JLabel("Welcome back!");
		welcomeTxt.setForeground(ColorUtils.NORMAL_TEXT);
		welcomeTxt.setFont(new Font(FRAME_FONT, Font.BOLD, 22));

		welcomeTxtPanel.add(welcomeTxt);

		main.add(welcomeTxtPanel);

		main.add(Box.createRigidArea(new Dimension(0, 10)));

		// Extra Welcome Back Text
		JPanel extraWelcomeTxtPanel = new JPanel();
		extraWelcomeTxtPanel.setOpaque(false);
		extraWelcomeTxtPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

		JLabel extraWelcomeTxt = new JLabel("We're so excited to see you again!");
		extraWelcomeTxt.setForeground(ColorUtils.LIGHT_GRAY);
		extraWelcomeTxt.setFont(new Font(FRAME_FONT, Font.BOLD, 14));

		extraWelcomeTxtPanel.add(extraWelcomeTxt);

		main.add(extraWelcomeTxtPanel);

		main.add(Box.createRigidArea(new Dimension(0, 20)));

		// Username Field
		JPanel usernamePanel = new JPanel();
		usernamePanel.setOpaque(false);
		usernamePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		JLabel username = new JLabel("Username");
		username.setForeground(ColorUtils.LIGHT_GRAY);
		username.setFont(new Font(FRAME_FONT, Font.BOLD, 11));

		usernamePanel.add(username);
		main.add(usernamePanel);

		main.add(Box.createRigidArea(new Dimension(0, 10)));

		username_input = new JTextField(13);
		username_input.setFont(new Font(FRAME_FONT, Font.BOLD, 13));
		username_input.setBackground(ColorUtils.BG2);
		username_input.setForeground(ColorUtils.NORMAL_TEXT);
		username_input.setCaretColor(Color.WHITE);
		username_input.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(ColorUtils.BG3, 1),
				BorderFactory.createEmptyBorder(10, 10, 10, 10)));

		username_input.addFocusListener(this);
		username_input.addKeyListener(this);

		main.add(username_input);

		main.add(Box.createRigidArea(new Dimension(0, 20)));

		// Password Field
		JPanel passwordPanel = new JPanel();
		passwordPanel.setOpaque(false);
		passwordPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

		JLabel password = new JLabel("Password");
		password.setForeground(ColorUtils.LIGHT_GRAY);
		password.setFont(new Font(FRAME_FONT, Font.BOLD, 11));

		passwordPanel.add(password);
		main.add(passwordPanel);

		main.add(Box.createRigidArea(new Dimension(0, 10)));

		password_input = new JPasswordField(13);
		password_input.setFont(new Font(FRAME_FONT, Font.BOLD, 13));
		password_input.setBackground(ColorUtils.BG2);
		password_input.setForeground(ColorUtils.NORMAL_TEXT);
		password_input.setCaretColor(Color.WHITE);
		password_input.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(ColorUtils.BG3, 1),
				BorderFactory.createEmptyBorder(10, 10, 10, 10)));

		password_input.addFocusListener(this);
		password_input.addKeyListener(this);

		main.add(password_input);

		main.add(Box.createRigidArea(new Dimension(0, 42)));

		// Login Button
		JPanel loginBtnPanel = new JPanel();
		loginBtnPanel.setOpaque(false);
		loginBtnPanel.setLayout(new BorderLayout(0, 0));

		login_btn = new JButton("Login");
		login_btn.addActionListener(this);
		login_btn.setFont(new Font(FRAME_FONT, Font.BOLD, 16));
		login_btn.setBackground(ColorUtils.BLURPLE);
		login_btn.setForeground(Color.WHITE);
		login_btn.setPreferredSize(new Dimension(450, 45));

		loginBtnPanel.add(login_btn, BorderLayout.CENTER);
		main.add(loginBtnPanel);

		add(main, BorderLayout.CENTER);

		// Updating Frame Stats
		pack();
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centring runs after pack so the real size is used: a frame 500 pixels wide on a
		// 1920-pixel screen sits at x = 960 - 250 = 710. The window becomes visible only after it
		// has been placed.
		this.setLocation(dim.width / 2 - this.getSize().width / 2, dim.height / 2 - this.getSize().height / 2);
		this.setVisible(true);

	}

	/**
	 * Checks the username, builds the request and subscribes before sending. Any exception on the
	 * way is treated as the server being offline and ends the program.
	 */
	private void Login() {

		String username = username_input.getText().trim();
		String password = new String(password_input.getPassword());

		// Only the username is required; an empty password is sent as is, so the content is "::"
		// followed by the hash.
		if (username.equals("")) {
			JOptionPane.showMessageDialog(null, "Required fields missing...", "Missing Fields",
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		try {
			// The timestamp and a random UUID make each attempt's hash differ, even for the same
			// username within one second.
			String currentDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			// The hash names a broker topic, so it is made from no credential
			String hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
					.digest((username + "-" + UUID.randomUUID() + "-" + currentDate).getBytes(StandardCharsets.UTF_8)));
			// SHA-256 yields 32 bytes, so the hash is 64 hex characters, and it follows the
			// password after the "::" separator.
			String content = password + "::" + hash;

			HMessage msg = new HMessage(username, HMessageAction.LOGIN1, content, "APP");

			// org.json builds the object from the message's getter methods.
			String request = new JSONObject(msg).toString();

			// The reply to this login request arrives on a private topic named after the hash; the
			// topic of an earlier request still unanswered is left
			if (privateSubscription != null) {
				privateSubscription.unsubscribe();
			}
			// Subscribing before sending means the reply cannot be published before this client is
			// listening on the topic.
			privateSubscription = session.subscribe("/topic/private/" + hash, HanZuClientEndpoint.clientStompSessionHandlerAdapter);
			session.send("/app/here", request);

		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, "Server is currently offline.\nPlease try again later.", "Server Offline",
					JOptionPane.ERROR_MESSAGE);
			System.exit(-1);
		}

	}

	/**
	 * The socket handler reads this to unsubscribe when the login reply arrives; it is null before
	 * the first attempt.
	 */
	public static StompSession.Subscription getPrivateSubscription() {
		return privateSubscription;
	}

	// Action Listener Events
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == login_btn) {
			Login();
		}
	}

	// Key Listener Events
	public void keyPressed(KeyEvent e) {
		// Enter in either field submits the form, the same as clicking the button.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			if (e.getSource() == username_input || e.getSource() == password_input) {
				Login();
			}
		}
	}

	public void keyReleased(KeyEvent e) {

	}

	public void keyTyped(KeyEvent e) {

	}

	// Focus Listener Events
	public void focusGained(FocusEvent e) {
		if (e.getSource() == password_input) {
			// The focused field gets a BLURPLE outline, and the inner 10-pixel padding is rebuilt
			// unchanged so the text does not shift.
			password_input.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(ColorUtils.BLURPLE, 1), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		} else if (e.getSource() == username_input) {
			username_input.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(ColorUtils.BLURPLE, 1), BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		}
	}

	public void focusLost(FocusEvent e) {
		// Leaving a field restores the BG3 outline that build set.
		if (e.getSource() == password_input) {
			password_input.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(ColorUtils.BG3, 1),
					BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		} else if (e.getSource() == username_input) {
			username_input.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(ColorUtils.BG3, 1),
					BorderFactory.createEmptyBorder(10, 10, 10, 10)));
		}
	}

}
