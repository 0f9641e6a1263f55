package SyvaVex.HanZu.client.gui.frames.mainframe;

import SyvaVex.HanZu.client.communication.HMessage;
import SyvaVex.HanZu.client.gui.frames.mainframe.panels.ChatPanel;
import SyvaVex.HanZu.client.gui.frames.mainframe.panels.MembersPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.springframework.messaging.simp.stomp.StompSession;

/**
 * Main window. The chat panel fills the center and the members panel sits on the east side. The
 * public methods pass server messages straight to those panels.
 */
public class MainFrame extends JFrame implements ActionListener {
	private String username;
	private StompSession session;
	
	private JButton minimizeOption, maximizeOption, exitOption;
	private boolean isMaximized;
	
	private ChatPanel chatPanel;
	private MembersPanel membersPanel;

	public MainFrame(String username, StompSession session) {
		initialize(username, session);
		build();
	}

	/*
	 * This method is used to initialize the frame properties
	 */
	private void initialize(String username, StompSession session) {
		this.username = username;
		this.session = session;
		isMaximized = false;
		
		setTitle("HanZu Chat - 2020");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLayout(new BorderLayout(0, 0));
		setResizable(true);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				
			}
		});
	}
	
	/*
	 * This method is used to build frame UI
	 */
	private void build() {
		JPanel main = new JPanel();
		main.setLayout(new BorderLayout(0, 0));
		main.setOpaque(false);

		/*
		 * CHAT_PANEL
		 */
		chatPanel = new ChatPanel(username, session);
		main.add(chatPanel, BorderLayout.CENTER);

		/*
		 * MEMBERS_PANEL
		 */
		membersPanel = new MembersPanel(username, session);
		main.add(membersPanel, BorderLayout.EAST);

		add(main, BorderLayout.CENTER);

		// Lays out the children once before the explicit sizing below.
		pack();

		// resize the window
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// The user cannot shrink the window below half the screen width and height.
		setMinimumSize(new Dimension((dim.width / 2), (dim.height / 2)));
		// Starts at two thirds of the screen in each direction. This must come after pack(),
		// because pack() would otherwise replace this size with the preferred one.
		setSize(new Dimension((2 * dim.width / 3), (2 * dim.height / 3)));
		// Centers the window using its new size. On a 1920x1080 screen the size is 1280x720, so it
		// is placed at (960-640, 540-360) = (320, 180).
		setLocation((dim.width / 2) - (getSize().width / 2), (dim.height / 2) - (getSize().height / 2));

		// Shown last, so the window first appears at its final size and position.
		setVisible(true);
	}
	
	
	/*
	 * This method is used to listen to the actions that
	 * are performed at the buttons in the frame.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(minimizeOption)) {
			this.setState(JFrame.ICONIFIED);
		} else if (e.getSource().equals(maximizeOption)) {
			// isMaximized only changes in this handler, so each press toggles between the normal
			// and maximized states.
			if (isMaximized) {
				this.setExtendedState(JFrame.NORMAL);
				isMaximized = false;
			} else {
				this.setExtendedState(JFrame.MAXIMIZED_BOTH);
				isMaximized = true;
			}
		} else if (e.getSource().equals(exitOption)) {
			System.exit(0);
		}
	}
	
	/*
	 * (PUBLIC METHOD)
	 * This method is used to add a given HMessage object to the chat history
	 * with its details. 
	 */
	public void addToChatHistory(HMessage msg) {
		chatPanel.addToChatHistory(msg);
	}
	
	/*
	 * (PUBLIC METHOD)
	 * This method is used to add a client to the members list with 
	 * the given HMessage object msg
	 */
	public void addToMembersList(HMessage msg) {
		membersPanel.addToMembersList(msg);
	}
	
	/*
	 * (PUBLIC METHOD)
	 * This method is used to remove a member from the members list
	 * with the given HMessage object msg content
	 */
	public void removeFromMembersList(HMessage msg) {
		membersPanel.removeFromMembersList(msg);
	}
	
	/*
	 * (PUBLIC METHOD)
	 * This method is used to refresh the members list according
	 * to the given HMessage object msg content.
	 */
	public void refreshMembersList(HMessage msg) {
		membersPanel.refreshMembersList(msg);
	}
	
	
}
