/*
 * Stand-in for the HanZu chat server, which is not part of this repository. It is a small Spring
 * Boot program that does what the client expects of its server: a STOMP endpoint on WebSocket at
 * /hanzu (app prefix /app, simple broker on /topic), the /app/here handler for /login1, /login2 and
 * /chat, the members list, and HTTP POST /getVersion for ApiCall.
 *
 * Settings: server.port (default 8080), hanzu.version (the version /getVersion answers; without
 * it the answer carries no version). Accounts are read from stubs/accounts.txt (id,username,password).
 */
package server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Lazy;
import org.springframework.context.event.EventListener;
import org.springframework.core.env.Environment;
import org.springframework.messaging.handler.annotation.Header;
import org.springframework.messaging.handler.annotation.MessageMapping;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;
import org.springframework.web.socket.messaging.SessionDisconnectEvent;

@SpringBootApplication
@EnableWebSocketMessageBroker
@RestController
public class ChatServerStub implements WebSocketMessageBrokerConfigurer {

	@Autowired
	@Lazy // the broker is built from this configurer
	private SimpMessagingTemplate broker;

	@Autowired
	private Environment environment;

	/** STOMP session id -> {userId, username} of the members online, in the order they came. */
	private final Map<String, String[]> online = new LinkedHashMap<>();

	public static void main(String[] args) {
		SpringApplication.run(ChatServerStub.class, args);
	}

	@Override
	public void registerStompEndpoints(StompEndpointRegistry registry) {
		registry.addEndpoint("/hanzu");
		// a client subscribes to the reply's topic just before it sends the request
		registry.setPreserveReceiveOrder(true);
	}

	@Override
	public void configureMessageBroker(MessageBrokerRegistry registry) {
		registry.setApplicationDestinationPrefixes("/app");
		registry.enableSimpleBroker("/topic");
		registry.setPreservePublishOrder(true);
	}

	@MessageMapping("/here")
	public void here(String payload, @Header("simpSessionId") String sessionId) throws IOException {
		JSONObject request = new JSONObject(payload);
		String sender = request.getString("sender");
		String action = request.getString("action");
		String content = request.getString("content");

		if (action.equals("/login1")) {
			// content: password::hash
			String[] parts = content.split("::", 2);
			String reply = "DENY::::" + sender + "::" + parts[0];
			for (String line : Files.readAllLines(Path.of("stubs", "accounts.txt"))) {
				String[] account = line.split(",", 3);
				if (account.length == 3 && account[1].equals(sender) && account[2].equals(parts[0])) {
					// ends an earlier session of this account
					send("/topic/user/" + account[0], message(sender, "/logout", ""));
					synchronized (online) {
						online.values().removeIf(member -> member[0].equals(account[0]));
					}
					reply = "ALLOW::" + String.join("::", account);
				}
			}
			send("/topic/private/" + parts[1], message(sender, "/login1", reply));
		} else if (action.equals("/login2")) {
			synchronized (online) {
				online.put(sessionId, new String[] { content, sender });
			}
			send("/topic/channel", message(sender, "/login", ""));
			refreshMembersList();
		} else if (action.equals("/chat")) {
			LocalDateTime now = LocalDateTime.now();
			send("/topic/channel", message(sender, action, content)
					.put("date", now.format(DateTimeFormatter.ISO_LOCAL_DATE))
					.put("time", now.format(DateTimeFormatter.ofPattern("HH:mm")))
					.put("source", request.optString("source")));
		}
	}

	@EventListener
	public void disconnected(SessionDisconnectEvent event) {
		boolean left;
		synchronized (online) {
			left = online.remove(event.getSessionId()) != null;
		}
		if (left) {
			refreshMembersList();
		}
	}

	@PostMapping(value = "/getVersion", produces = "application/json")
	public String getVersion() {
		// org.json leaves out a key whose value is null
		String version = environment.getProperty("hanzu.version");
		return new JSONObject().put("success", true).put("statusCode", 200).put("message", "OK")
				.put("data", new JSONObject().put("value", version)).put("version", version).toString();
	}

	private void refreshMembersList() {
		JSONArray names = new JSONArray();
		synchronized (online) {
			online.values().forEach(member -> names.put(member[1]));
		}
		send("/topic/channel", message("SERVER", "/refresh_members_list", names.toString()));
	}

	private JSONObject message(String sender, String action, String content) {
		return new JSONObject().put("sender", sender).put("action", action).put("content", content)
				.put("source", "SERVER");
	}

	private void send(String destination, JSONObject message) {
		broker.convertAndSend(destination, message.toString());
	}
}
