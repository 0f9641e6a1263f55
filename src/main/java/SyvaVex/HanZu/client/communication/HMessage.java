package SyvaVex.HanZu.client.communication;

/**
 * One message between the client and the server. org.json builds the JSON that goes on the wire
 * from the public getters, so each field has one.
 */
public class HMessage {
    private String date;
    private String time;
    private String sender;
    private String action;
    private String content;
    private String source;

    public HMessage(String date, String time, String sender, String action, String content, String source) {
        this.date = date;
        this.time = time;
        this.sender = sender;
        this.action = action;
        this.content = content;
        this.source = source;
    }

    /**
     * A message the client sends: the server stamps the date and the time.
     */
    public HMessage(String sender, String action, String content, String source) {
        this("", "", sender, action, content, source);
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getSender() {
        return sender;
    }

    public String getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }
}
