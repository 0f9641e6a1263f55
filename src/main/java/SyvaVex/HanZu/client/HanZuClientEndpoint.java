package SyvaVex.HanZu.client;

import SyvaVex.HanZu.client.gui.frames.connectingframe.ConnectingFrame;

import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.messaging.WebSocketStompClient;

/**
 * Starts the client: shows the connecting window and connects to the chat server, whose address
 * is the system property hanzu.server. Once connected, the handler opens the login window.
 */
public class HanZuClientEndpoint {

	public static ClientStompSessionHandlerAdapter clientStompSessionHandlerAdapter;

	public static void main(String[] args) {
		ConnectingFrame CF = new ConnectingFrame();
		clientStompSessionHandlerAdapter = new ClientStompSessionHandlerAdapter(CF, null, null);

		// The handler reads and sends JSON strings
		WebSocketStompClient stompClient = new WebSocketStompClient(new StandardWebSocketClient());
		stompClient.setMessageConverter(new StringMessageConverter());
		stompClient.connectAsync(System.getProperty("hanzu.server", "ws://localhost:8080/hanzu"),
				clientStompSessionHandlerAdapter);
	}
}
