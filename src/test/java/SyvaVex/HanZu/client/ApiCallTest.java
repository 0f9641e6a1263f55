/*
 * Tests ApiCall against a chat server started once for the class, whose HTTP address goes into
 * hanzu.api.host. Each test sets or clears hanzu.version first, because the server reads that
 * property on every request.
 */
package SyvaVex.HanZu.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.json.JSONException;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mashape.unirest.http.Unirest;

import SyvaVex.HanZu.client.api.ApiCall;

class ApiCallTest {

	private static String host;

	@BeforeAll
	static void server() {
		host = "http://localhost:" + ClientTestSupport.startServer() + "/";
		System.setProperty("hanzu.api.host", host);
	}

	@Test
	void getVersionReturnsTheServersVersion() {
		System.setProperty("hanzu.version", "2.0.1");
		assertEquals("2.0.1", ApiCall.getVersion());
	}

	@Test
	void bodyWithoutVersionIsRejected() {
		// without a version the stand-in leaves version and data.value out of its answer
		System.clearProperty("hanzu.version");
		// With hanzu.version cleared, the server's body has no version key and its data object is
		// empty, so reading it throws JSONException.
		assertThrows(JSONException.class, () -> ApiCall.getApiResponse(Unirest.post(host + "getVersion").asJson()));
		assertNull(ApiCall.getVersion());
	}
}
