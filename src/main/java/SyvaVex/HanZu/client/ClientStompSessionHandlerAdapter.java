/*
 * Drives the client's STOMP session once it connects. It replaces the connecting window with the
 * login window, then turns each JSON frame from a subscribed topic into an HMessage and routes it
 * by its action field to the main window or the login flow. The session, the three windows and the
 * user's identity are fields that handleFrame reads and replaces, so frames are handled only after
 * afterConnected has stored the session. An allowed login subscribes to a per-user topic and sends
 * a follow-up request.
 */
package SyvaVex.HanZu.client;

import SyvaVex.HanZu.client.communication.HMessage;
import SyvaVex.HanZu.client.communication.HMessageAction;
import SyvaVex.HanZu.client.gui.frames.connectingframe.ConnectingFrame;
import SyvaVex.HanZu.client.gui.frames.loginframe.LoginFrame;
import SyvaVex.HanZu.client.gui.frames.mainframe.MainFrame;

import java.lang.reflect.Type;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.json.JSONObject;
import org.springframework.messaging.simp.stomp.StompCommand;
import org.springframework.messaging.simp.stomp.StompHeaders;
import org.springframework.messaging.simp.stomp.StompSession;
import org.springframework.messaging.simp.stomp.StompSessionHandlerAdapter;

public class ClientStompSessionHandlerAdapter extends StompSessionHandlerAdapter {

	private Logger logger = Logger.getLogger(getClass().getName());
	private StompSession session;
	private String userId;
	private String username;
	private String password;

	/**
	 * The windows given to the constructor can be replaced later: afterConnected creates a new
	 * LoginFrame, and an allowed login creates a new MainFrame.
	 */
	private ConnectingFrame CF;
	private LoginFrame LF;
	private MainFrame MF;

	public ClientStompSessionHandlerAdapter(ConnectingFrame CF, LoginFrame LF, MainFrame MF) {
		this.CF = CF;
		this.LF = LF;
		this.MF = MF;
	}

	@Override
	public void afterConnected(StompSession session, StompHeaders connectedHeaders) {
		System.out.println("Connected Session ID: " + session.getSessionId());
		this.session = session;
		CF.dispose();
		LF = new LoginFrame(session);
		// This same handler receives the shared channel's frames, so every broadcast goes through
		// handleFrame.
		session.subscribe("/topic/channel", this);
	}

	@Override
	public Type getPayloadType(StompHeaders headers) {
		// The base adapter declares String as the payload type, which is why handleFrame can parse
		// message.toString() as JSON.
		return super.getPayloadType(headers);
	}

	@Override
	public void handleException(StompSession session, StompCommand command, StompHeaders headers, byte[] payload,
			Throwable exception) {
		super.handleException(session, command, headers, payload, exception);
	}

	@Override
	public void handleFrame(StompHeaders headers, Object message) {
		try {
			// The payload may carry credentials, so it is not written to the log
			logger.info("New Socket Message received");
			if (message == null) {
				return;
			}

			try {

				// Fields missing from the JSON stay empty strings, so a frame without an action
				// matches no branch below and is dropped.
				String date = "";
				String time = "";
				String sender = "";
				String action = "";
				String content = "";
				String source = "";

				JSONObject json = new JSONObject(message.toString());

				if (json.has("date")) {
					date = json.getString("date");
				}

				if (json.has("time")) {
					time = json.getString("time");
				}

				if (json.has("sender")) {
					sender = json.getString("sender");
				}

				if (json.has("action")) {
					action = json.getString("action");
				}

				if (json.has("content")) {
					content = json.getString("content");
				}

				if (json.has("source")) {
					source = json.getString("source");
				}

				HMessage msg = new HMessage(date, time, sender, action, content, source);

				// Actions are matched against the HMessageAction constants ignoring case; an
				// action with no branch, such as CONFIG, does nothing.
				if (action.equalsIgnoreCase(HMessageAction.LOGIN)) {
					System.out.println("LOGIN");

				} else if (action.equalsIgnoreCase(HMessageAction.LOGOUT)) {
					MF.dispose();
				} else if (action.equalsIgnoreCase(HMessageAction.CHAT)) {
					MF.addToChatHistory(msg);
				} else if (action.equalsIgnoreCase(HMessageAction.REFRESH_MEMBERS_LIST)) {
					MF.refreshMembersList(msg);
				} else if (action.equalsIgnoreCase(HMessageAction.LOGIN1)) {
					// The login request subscribed to a private topic just for this reply, and the
					// topic is left now that the reply has arrived.
					StompSession.Subscription privateSubscription = LoginFrame.getPrivateSubscription();
					if (privateSubscription != null) {
						privateSubscription.unsubscribe();
					}
					// content: permission::userId::username::password
					String[] contentSpliter = content.split("::", -1);
					// The -1 limit keeps trailing empty fields, so "ALLOW::7::ann::" gives four
					// parts with an empty password; fewer than four parts throws an index error,
					// which the inner catch prints.
					String permission = contentSpliter[0];
					this.userId = contentSpliter[1];
					this.username = contentSpliter[2];
					this.password = contentSpliter[3];
					if (permission.equalsIgnoreCase("ALLOW")) {
						// From here on, frames on the per-user topic also come to this handler.
						session.subscribe("/topic/user/" + userId, this);
						LF.dispose();
						// The new main window gets the reply frame's sender, not the username
						// parsed from the content.
						MF = new MainFrame(sender, session);
						HMessage requestMessage = new HMessage(username, HMessageAction.LOGIN2, this.userId, "APP");
						String request = new JSONObject(requestMessage).toString();
						session.send("/app/here", request);
					} else if (permission.equalsIgnoreCase("DENY")) {
						JOptionPane.showMessageDialog(null, "Invalid Username or Password.", "Invalid Credentials",
								JOptionPane.ERROR_MESSAGE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleTransportError(StompSession session, Throwable exception) {
		super.handleTransportError(session, exception);
	}

}
