/*
 * Holds one answer from the version service: the constructor takes the status fields and the
 * payload, the version is set afterwards, and only the payload can be read back.
 */
package SyvaVex.HanZu.client.communication;

/**
 * The body of an answer from the version service.
 */
public class Response {
    private boolean success;
    private int statusCode;
    private String message;
    private Object data;
    private String version;

    public Response(boolean success, int statusCode, String message, Object data) {
        this.success = success;
        this.statusCode = statusCode;
        this.message = message;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
