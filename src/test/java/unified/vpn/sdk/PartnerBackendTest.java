/*
 * Runs the SDK Backend against a local PartnerApiServer that is started on a free port before each
 * test and stopped after it. The SDK protocol is initialised on the Robolectric application first
 * and its instances are cleared afterwards. Each backend call takes an Answer, whose get() or
 * errorMessage() waits for the callback by idling the main looper. The tests cover login state,
 * country, location and traffic queries, credentials, remote config, purchases through typed and
 * generic requests, and how the URL rotator moves past an unreachable address.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.net.ServerSocket;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import partner.PartnerApiServer;

@RunWith(RobolectricTestRunner.class)
public class PartnerBackendTest {

    /**
     * Port 0 lets the server pick a free port, and baseUrl() gives the address handed to the
     * backend.
     */
    private final PartnerApiServer server = new PartnerApiServer(0);

    @Before
    public void setUp() throws Exception {
        server.start();
        UnifiedSdkProtocol.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        UnifiedSdkProtocol.clearInstances();
        server.stop();
    }

    /**
     * The backend uses carrier id test and the given URLs in order. The order matters to the
     * rotator test below.
     */
    private Backend backend(String... urls) {
        ClientInfo.Builder builder = ClientInfo.newBuilder().carrierId("test");
        for (String url : urls) {
            builder.addUrl(url);
        }
        return UnifiedSdkProtocol.getInstance(builder.build()).getBackend();
    }

    @Test
    public void loginServersTrafficCredentialsAndLogout() throws Exception {
        Backend backend = backend(server.baseUrl());
        Answer<RemainingTraffic> refused = new Answer<>();
        // Before login the server rejects the call with its token error, and the backend reports
        // that it is not logged in.
        backend.remainingTraffic(refused);
        assertEquals("Access token is missing or invalid", refused.errorMessage());
        assertFalse(backend.isLoggedIn());

        Answer<User> login = new Answer<>();
        backend.login(AuthMethod.anonymous(), login);
        // get() fails the test if login reports an error.
        String token = login.get().getAccessToken();
        assertNotNull(token);
        assertTrue(backend.isLoggedIn());
        assertEquals(token, backend.getAccessToken());
        Answer<String> tokenAnswer = new Answer<>();
        backend.getAccessToken(tokenAnswer);
        assertEquals(token, tokenAnswer.get());

        Answer<AvailableCountries> countries = new Answer<>();
        backend.countries(countries);
        // The server's catalog has ten countries, and the first one has an empty code.
        assertEquals(10, countries.get().getCountries().size());
        assertEquals("", countries.get().getCountries().get(0).getCountry());
        assertEquals("de", countries.get().getCountries().get(1).getCountry());
        Answer<AvailableLocations> locations = new Answer<>();
        backend.locations(ConnectionType.OPENVPN_UDP, locations);
        assertEquals("us", locations.get().getLocations().get(2).getName());

        Answer<RemainingTraffic> unlimited = new Answer<>();
        backend.remainingTraffic(unlimited);
        assertTrue(unlimited.get().isUnlimited());

        Answer<PartnerApiCredentials> credentials = new Answer<>();
        backend.credentials(new CredentialsRequest(ConnectionType.HYDRA_TCP, "jp"), credentials);
        // The first returned server address matches the server's endpoint for jp.
        assertEquals(server.endpoints.get("jp").address(), credentials.get().getServers().iterator().next().getAddress());
        assertNotNull(credentials.get().getPassword());
        Answer<PartnerApiCredentials> unknown = new Answer<>();
        backend.credentials(new CredentialsRequest(ConnectionType.HYDRA_TCP, "zz"), unknown);
        // An unknown country comes back as an error that carries the server's message.
        assertEquals("No server for country zz", unknown.errorMessage());

        Answer<RemoteConfig> remoteConfig = new Answer<>();
        backend.remoteConfig(remoteConfig);
        RemoteConfigData data = new Gson().fromJson(remoteConfig.get().content, RemoteConfigData.class);
        assertEquals("default", data.application.getAnalyticsConfig().getReportName());
        // The fetched remote config is also what the protocol instance holds afterwards.
        assertEquals(remoteConfig.get(), UnifiedSdkProtocol.getInstance().getRemoteConfig());

        Answer<Void> logout = new Answer<>();
        // Logout clears the local token, so later calls fail with Not logged in.
        backend.logout(logout);
        logout.get();
        assertFalse(backend.isLoggedIn());
        assertNull(backend.getAccessToken());
        Answer<AvailableCountries> afterLogout = new Answer<>();
        backend.countries(afterLogout);
        assertEquals("Not logged in", afterLogout.errorMessage());
    }

    @Test
    public void purchasesAndPlainRequests() throws Exception {
        Backend backend = backend(server.baseUrl());
        Answer<User> login = new Answer<>();
        backend.login(AuthMethod.anonymous(), login);
        login.get();

        Answer<Void> bought = new Answer<>();
        // purchase and the generic postRequest each add a purchase. The current user then lists
        // them with monthly first.
        backend.purchase("monthly", bought);
        bought.get();
        Answer<Purchase> posted = new Answer<>();
        backend.postRequest("user/purchase", Map.of("product_id", "yearly"), Purchase.class, posted);
        assertEquals("yearly", posted.get().type());
        Answer<User> current = new Answer<>();
        backend.currentUser(current);
        Purchase first = current.get().getSubscriber().getPurchases().get(0);
        assertEquals("monthly", first.type());

        Answer<Void> checked = new Answer<>();
        // putRequest takes a params map and no result type, and completes with Void.
        backend.putRequest("user/purchase", Map.of("id", String.valueOf(first.id())), checked);
        checked.get();
        Answer<Void> deleted = new Answer<>();
        // One purchase is removed by the typed call and the other by deleteRequest. The list read
        // back through getRequest is then empty.
        backend.deletePurchase((int) first.id(), deleted);
        deleted.get();
        Answer<Void> removed = new Answer<>();
        backend.deleteRequest("user/purchase", Map.of("id", String.valueOf(posted.get().id())), removed);
        removed.get();
        Answer<User> after = new Answer<>();
        backend.getRequest("user/current", null, User.class, after);
        assertTrue(after.get().getSubscriber().getPurchases().isEmpty());

        Answer<Void> missing = new Answer<>();
        // Deleting an unknown id, or posting without product_id, surfaces the server's message as
        // the error.
        backend.deletePurchase(999, missing);
        assertEquals("No purchase 999", missing.errorMessage());
        Answer<Void> noProduct = new Answer<>();
        backend.postRequest("user/purchase", null, noProduct);
        assertEquals("Missing product_id", noProduct.errorMessage());
    }

    @Test
    public void rotatorMovesPastADownUrlAndARetriedLogoutKeepsItsToken() throws Exception {
        // Binding and then closing a socket yields a port that refuses connections. It is used as
        // the first, down URL.
        ServerSocket closed = new ServerSocket(0);
        String down = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        closed.close();
        Backend backend = backend(down, server.baseUrl());
        Answer<User> login = new Answer<>();
        backend.login(AuthMethod.anonymous(), login);
        assertNotNull(login.get().getAccessToken());
        Answer<AvailableCountries> countries = new Answer<>();
        backend.countries(countries);
        countries.get();

        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("unified.vpn.sdk", Context.MODE_PRIVATE);
        // Success counts are kept per URL in shared preferences. The down URL has none and the
        // live one has two, one for login and one for countries.
        assertEquals(0, preferences.getLong(UrlStorage.KEY_SUCCESS + down, 0));
        assertEquals(2, preferences.getLong(UrlStorage.KEY_SUCCESS + server.baseUrl(), 0));

        // no URL stats: the logout tries the down URL first, and its retry keeps the token
        preferences.edit().clear().commit();
        Answer<Void> logout = new Answer<>();
        backend.logout(logout);
        logout.get();
        assertFalse(backend.isLoggedIn());
        // The token is gone from the server's accounts, so the logout did reach the live server
        // after the down URL failed.
        assertFalse(server.accountsByToken.containsKey(login.get().getAccessToken()));

        Answer<User> allDown = new Answer<>();
        // A separate instance name with only the down URL has nothing to rotate to, so login ends
        // in an error. await() is used here because get() would throw.
        UnifiedSdkProtocol.getInstance(ClientInfo.newBuilder().instanceName("down").addUrl(down).build())
                .getBackend().login(AuthMethod.anonymous(), allDown);
        assertNotNull(allDown.await().error);
    }
}
