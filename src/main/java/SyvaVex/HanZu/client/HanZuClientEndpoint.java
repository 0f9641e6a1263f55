package SyvaVex.HanZu.client;

import SyvaVex.HanZu.client.gui.frames.connectingframe.ConnectingFrame;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.springframework.http.HttpHeaders;
import org.springframework.messaging.converter.StringMessageConverter;
import org.springframework.web.socket.WebSocketExtension;
import org.springframework.web.socket.WebSocketHandler;
import org.springframework.web.socket.WebSocketSession;
import org.springframework.web.socket.client.standard.StandardWebSocketClient;
import org.springframework.web.socket.handler.ConcurrentWebSocketSessionDecorator;
import org.springframework.web.socket.handler.WebSocketHandlerDecorator;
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
		WebSocketStompClient stompClient = new WebSocketStompClient(new StandardWebSocketClient() {
			// Frames are sent from the Swing thread and from the thread that reads the server's
			// answers, and a WebSocket session takes one send at a time
			@Override
			protected CompletableFuture<WebSocketSession> executeInternal(WebSocketHandler handler, HttpHeaders headers,
					URI uri, List<String> protocols, List<WebSocketExtension> extensions, Map<String, Object> attributes) {
				return super.executeInternal(new WebSocketHandlerDecorator(handler) {
					@Override
					public void afterConnectionEstablished(WebSocketSession session) throws Exception {
						super.afterConnectionEstablished(new ConcurrentWebSocketSessionDecorator(session, 10000, 65536));
					}
				}, headers, uri, protocols, extensions, attributes);
			}
		});
		stompClient.setMessageConverter(new StringMessageConverter());
		stompClient.connectAsync(System.getProperty("hanzu.server", "ws://localhost:8080/hanzu"),
				clientStompSessionHandlerAdapter);
	}
}
