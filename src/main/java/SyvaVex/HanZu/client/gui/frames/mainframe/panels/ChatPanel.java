/*
 * Shows the chat history above a single-line input with a Send button, and sends what the user
 * types over the STOMP session. Pressing Enter in the field or clicking Send both lead to
 * SendAction, which wraps the trimmed text in an HMessage, turns it into JSON and sends it to
 * "/app/here". Messages coming back are appended by addToChatHistory as time, sender and content
 * on one line, then the history scrolls to the bottom. The constructor stores username and session
 * before build, since SendAction relies on both.
 */
package SyvaVex.HanZu.client.gui.frames.mainframe.panels;

import SyvaVex.HanZu.client.communication.HMessage;
import SyvaVex.HanZu.client.communication.HMessageAction;
import SyvaVex.HanZu.client.modals.LightScrollPane;
import SyvaVex.HanZu.client.modals.TextBubbleBorder;
import SyvaVex.HanZu.client.utils.ColorUtils;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.json.JSONObject;
import org.springframework.messaging.simp.stomp.StompSession;

public class ChatPanel extends JPanel implements ActionListener, KeyListener {
	/**
	 * Used as the sender of every outgoing message.
	 */
	private String username;
	private StompSession session;

	/**
	 * Not editable by the user; text only ever gets in through addToChatHistory, always at the end
	 * of the document.
	 */
	private JTextPane chatHistoryPanel;
	private LightScrollPane chatHistoryScrollPane;
	private JTextField messageField;
	private JButton sendButton;
	
	public ChatPanel(String username,StompSession session) {
		initialize(username, session);
		build();
	}
	
	/*
	 * This method is used to initialize the panel fields
	 */
	public void initialize(String username, StompSession session) {
		this.username = username;
		this.session = session;
	}
	
	/*
	 * This method is used to build ui
	 */
	public void build() {
		setLayout(new BorderLayout(0, 0));
		setBackground(ColorUtils.BG1);
		
		JPanel centerPanel = new JPanel();
		centerPanel.setLayout(new BorderLayout(0, 0));
		centerPanel.setBorder(BorderFactory.createEmptyBorder());
		centerPanel.setOpaque(false);
		centerPanel.setBorder(BorderFactory.createEmptyBorder(10, 20, 0, 20));
		
		chatHistoryPanel = new JTextPane();
		chatHistoryPanel.setFont(new Font(chatHistoryPanel.getFont() + "", Font.BOLD, 16));
		chatHistoryPanel.setForeground(ColorUtils.INPUT_TEXT);
		chatHistoryPanel.setOpaque(false);
		chatHistoryPanel.setEditable(false);
		
		chatHistoryScrollPane = new LightScrollPane(chatHistoryPanel);

		// input pane stuff
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new BorderLayout(0, 0));
		southPanel.setBackground(ColorUtils.BG1);
		southPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 22, 0));

		JPanel southPanelContainer = new JPanel();
		southPanelContainer.setLayout(new BorderLayout(0, 0));
		southPanelContainer.setBorder(new TextBubbleBorder(ColorUtils.TEXTAREA_TEXT, 0, 7, 0));
		southPanelContainer.setBackground(ColorUtils.TEXTAREA_TEXT);

		messageField = new JTextField(13);
		// Enter is caught through keyPressed instead of an ActionListener on the field, so it
		// shares SendAction with the button.
		messageField.addKeyListener(this);
		messageField.setFont(new Font(messageField.getFont() + "", Font.BOLD, 16));
		messageField.setBackground(ColorUtils.TEXTAREA_TEXT);
		messageField.setForeground(ColorUtils.INPUT_TEXT);
		messageField.setCaretColor(ColorUtils.INPUT_TEXT);
		messageField.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));

		sendButton = new JButton("Send");
		sendButton.addActionListener(this);
		sendButton.setFont(new Font(sendButton.getFont() + "", Font.BOLD, 16));
		sendButton.setBackground(ColorUtils.BUTTON_BG);
		sendButton.setForeground(ColorUtils.BUTTON_TEXT);

		centerPanel.add(chatHistoryScrollPane, BorderLayout.CENTER);
		southPanelContainer.add(messageField, BorderLayout.CENTER);
		southPanelContainer.add(sendButton, BorderLayout.EAST);
		southPanel.add(southPanelContainer, BorderLayout.CENTER);
		centerPanel.add(southPanel, BorderLayout.SOUTH);

		add(centerPanel, BorderLayout.CENTER);
	}

	/*
	 * This method is used to handle the send button and
	 * enter key press event. 
	 */
	public void SendAction() {
		// Trimming makes whitespace-only input count as empty, so nothing is sent and the field
		// keeps what was typed.
		String message = messageField.getText().trim();
		if (message.equals("")) {
			return;
		}
		// The field is cleared before sending so the user can type the next message at once; the
		// catch below puts the text back if the send throws.
		messageField.setText("");

		// JSON part
		HMessage msg = new HMessage(username, HMessageAction.CHAT, message, "APP");

		// org.json builds the object from HMessage's public getters, so the JSON keys follow those
		// getter names.
		String request = new JSONObject(msg).toString();

		try {
			session.send("/app/here", request);
		} catch (Exception e) {
			// The message did not go out: the field gets it back
			messageField.setText(message);
			e.printStackTrace();
		}
		
	}

	/*
	 * This method is used to add a given HMessage object return from the server
	 * to the message history panel.
	 */
	public void addToChatHistory(HMessage msg) {
		// Each insert goes at the current length, so the three segments land in order on one line;
		// for time T, sender S and content C the history gains "T S C" plus a newline.
		StyledDocument doc = chatHistoryPanel.getStyledDocument();

		SimpleAttributeSet timeAttribute = new SimpleAttributeSet();
		StyleConstants.setForeground(timeAttribute, ColorUtils.DATE_TEXT);
		StyleConstants.setItalic(timeAttribute, false);
		StyleConstants.setBold(timeAttribute, false);
		StyleConstants.setFontSize(timeAttribute, 12);

		SimpleAttributeSet senderAttribute = new SimpleAttributeSet();
		StyleConstants.setForeground(senderAttribute, ColorUtils.NORMAL_TEXT);
		StyleConstants.setBold(senderAttribute, true);

		SimpleAttributeSet contentAttribute = new SimpleAttributeSet();
		StyleConstants.setForeground(contentAttribute, ColorUtils.NORMAL_TEXT);
		StyleConstants.setBold(contentAttribute, false);

		try {

			doc.insertString(doc.getLength(), msg.getTime(), timeAttribute);
			doc.insertString(doc.getLength(), " " + msg.getSender() + " ", senderAttribute);
			doc.insertString(doc.getLength(), msg.getContent() + "\n", contentAttribute);

		} catch (Exception e) {
			// An insert failure is only printed, and the scroll below still runs.
			System.out.println(e);
		}

		// Deferred to a later event so the scroll bar maximum already reflects the new line;
		// without it the view can stop one line short.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JScrollBar verticalScrollBar = chatHistoryScrollPane.getVerticalScrollBar();
				verticalScrollBar.setValue(verticalScrollBar.getMaximum());
			}
		});
	}

	public void actionPerformed(ActionEvent e) {
		// Only the Send button is registered with this listener, so other sources are ignored.
		if (e.getSource() == sendButton) {
			SendAction();
		}
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			SendAction();
		}
	}

	/**
	 * Required by KeyListener; released and typed keys need no handling.
	 */
	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}
}
