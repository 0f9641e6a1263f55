/*
 * Holds the action strings carried in a message's action field; the socket handler matches
 * incoming actions against them ignoring case.
 */
package SyvaVex.HanZu.client.communication;

public class HMessageAction {
    public static final String LOGIN = "/login";
    public static final String LOGIN1 = "/login1";
    public static final String LOGIN2 = "/login2";
    public static final String LOGOUT = "/logout";
    public static final String CHAT = "/chat";
    public static final String CONFIG = "/config";
    public static final String REFRESH_MEMBERS_LIST = "/refresh_members_list";
}
