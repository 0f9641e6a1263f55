/*
 * Posts an empty, URL-encoded param to the getVersion endpoint, wraps the JSON reply in a
 * Response, and returns the value field of its data object.
 */
package SyvaVex.HanZu.client.api;

import SyvaVex.HanZu.client.communication.Response;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.JsonNode;
import com.mashape.unirest.http.Unirest;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiCall {
	/**
	 * Set hanzu.api.host to override; it needs a trailing slash because endpoint names are
	 * appended directly.
	 */
	private static final String host=System.getProperty("hanzu.api.host", "http://versions.example/");
	private static String charset="UTF-8";

	public static String getVersion() {
		try {
			String endPoint = host + "getVersion";
			String param = "";
			String query = String.format("param=%s",
					URLEncoder.encode(param, charset));
			String requestUrl = endPoint + "?" + query;
			HttpResponse<JsonNode> response = Unirest.post(requestUrl).asJson();
			Response apiResponse = getApiResponse(response);
			String version = ((JSONObject) apiResponse.getData()).getString("value");
			System.out.println("apiResponse data value" + version);
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, network or JSON, is printed and becomes null, so callers must check for
			// it.
			return null;
		}
	}

	public static Response getApiResponse(HttpResponse<JsonNode> response) throws JSONException
	{
		JSONObject responseBody = new JSONObject(response.getBody().toString());
		// Each getter throws JSONException if its key is missing or of the wrong type.
		boolean success = responseBody.getBoolean("success");
		int statusCode = responseBody.getInt("statusCode");
		String message = responseBody.getString("message");
		JSONObject data = responseBody.getJSONObject("data");
		String version=responseBody.getString("version");
		Response apiResponse=new Response(success,statusCode,message,data);
		apiResponse.setVersion(version);
		return apiResponse;
	}
}
