/*
 * Tests the patches that write credentials, routes, traffic rules and remote config into the
 * engine's JSON config through JsonPatchHelper, whose get takes backslash-separated paths. Each
 * test builds a HydraConfig and credentials and applies patches to a helper wrapping a JSONObject.
 * It then compares subtrees as JSON strings, so key order in the output matters. The last test
 * runs the whole chain through VpnStartArguments.hydraConfig, starting from the base config
 * carried in the credentials.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HydraConfigPatchesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * With no domains the rule gets a null domain list, so a rule can carry options only, as the
     * vpn rule below does.
     */
    private static TrafficRule rule(String mode, Map<String, Object> opts, String... domains) {
        return new TrafficRule(mode, opts, domains.length == 0 ? null : Arrays.asList(domains));
    }

    @Test
    public void authAndRoutes() throws Exception {
        Map<String, List<String>> routes = new LinkedHashMap<>();
        routes.put("main", Arrays.asList("1.1.1.1", "2.2.2.2"));
        routes.put("empty", null);
        // Only the routes argument is set; the patch inputs that this test does not use stay null.
        HydraConfig config = new HydraConfig(routes, null, null, null, null);
        PartnerApiCredentials credentials = new PartnerApiCredentials("user", "secret", null, null);
        JsonPatchHelper helper = new JsonPatchHelper(new JSONObject("{\"modules\":{\"tranceport\":{\"port\":1}}}"));

        // The auth patch adds the user as auth_string and the password as hash next to the
        // existing port, keeping what was already there.
        new AuthConfigPatch().apply(helper, config, credentials);
        new RoutesPatch().apply(helper, config, credentials);

        assertEquals("{\"port\":1,\"auth_string\":\"user\",\"hash\":\"secret\"}",
                helper.get("modules\\tranceport").toString());
        // Each route address becomes its own section with one server tagged default. A null list
        // still writes the key, with an empty sections array.
        assertEquals("{\"main\":{\"sections\":["
                        + "{\"servers\":[{\"ips\":[\"1.1.1.1\"],\"sni_tag\":[\"default\"]}]},"
                        + "{\"servers\":[{\"ips\":[\"2.2.2.2\"],\"sni_tag\":[\"default\"]}]}]},"
                        + "\"empty\":{\"sections\":[]}}",
                helper.get("sd\\routes").toString());
    }

    @Test
    public void proxyAndDnsRulesGroupedThenCustomThenDefault() throws Exception {
        // The same list feeds both the proxy patch and the DNS patch. The last rule, built with
        // the builder, is a second bypass rule that joins the first one's group.
        List<TrafficRule> rules = Arrays.asList(
                rule("bypass", Collections.emptyMap(), "a.com"),
                rule("proxy", Collections.singletonMap("x", 1), "b.com"),
                rule("vpn", Collections.singletonMap("port", 80)),
                TrafficRule.Builder.bypass().fromDomains(Collections.singletonList("c.com")));
        // The second and fourth arguments are the default types that each patch appends last,
        // marked with default 1.
        HydraConfig config = new HydraConfig(null, "direct", rules, "dns-direct", rules);
        JsonPatchHelper helper = new JsonPatchHelper(new JSONObject());

        new ProxyRulesPatch(null).apply(helper, config, null);
        // The DNS patch gets the temporary folder, where it writes each group's domains to a file
        // instead of inline FQDN entries.
        new DnsRulesPatch(null, folder.getRoot()).apply(helper, config, null);

        // Groups follow HashMap order ("bypass" before "proxy").
        assertEquals("[{\"type\":\"bypass\",\"FQDN\":\"a.com\"},{\"type\":\"bypass\",\"FQDN\":\"c.com\"},"
                        + "{\"type\":\"proxy\",\"FQDN\":\"b.com\",\"x\":1},"
                        + "{\"type\":\"vpn\",\"port\":80},{\"default\":1,\"type\":\"direct\"}]",
                helper.get("modules\\viper\\generic-proxy\\proxy-rules").toString());

        JSONArray dns = (JSONArray) helper.get("modules\\viper\\dns-proxy\\proxy-rules");
        // Four entries: the bypass group with both domains in one file, then proxy, vpn and the
        // default.
        assertEquals(4, dns.length());
        assertEquals("bypass", dns.getJSONObject(0).getString("type"));
        assertEquals(Arrays.asList("a.com", "c.com"),
                Files.readAllLines(((File) dns.getJSONObject(0).get("file")).toPath(), StandardCharsets.UTF_8));
        assertEquals("proxy", dns.getJSONObject(1).getString("type"));
        // Rule options are copied onto the entry, as x 1 here.
        assertEquals(1, dns.getJSONObject(1).getInt("x"));
        assertEquals("{\"type\":\"vpn\",\"port\":80}", dns.getJSONObject(2).toString());
        assertEquals("{\"default\":1,\"type\":\"dns-direct\"}", dns.getJSONObject(3).toString());
    }

    @Test
    public void remoteConfigMergedKeyByKey() throws Exception {
        JsonPatchHelper helper = new JsonPatchHelper(
                new JSONObject("{\"a\":{\"b\":1,\"c\":{\"d\":2}},\"e\":[1],\"f\":\"s\"}"));
        String remote = Base64.getEncoder().encodeToString(
                "{\"a\":{\"b\":5,\"c\":{\"z\":3}},\"e\":{\"k\":1},\"f\":{\"n\":1},\"g\":true}"
                        .getBytes(StandardCharsets.UTF_8));
        HydraRemoteConfigHandler handler = new HydraRemoteConfigHandler();

        // Credentials without a config, or with a config that has no remote content, leave the
        // tree unchanged.
        handler.apply(helper, null, new PartnerApiCredentials("u", "p", null, null));
        handler.apply(helper, null, new PartnerApiCredentials("u", "p", null, new PartnerApiConfig(null, null)));
        assertEquals("{\"a\":{\"b\":1,\"c\":{\"d\":2}},\"e\":[1],\"f\":\"s\"}", helper.root.toString());

        // The Base64 JSON is merged key by key. Nested objects merge recursively, so c keeps d and
        // gains z. A scalar such as b is overwritten. An array or string replaced by an object
        // takes the remote object, and new keys such as g are added.
        handler.apply(helper, null, new PartnerApiCredentials("u", "p", null, new PartnerApiConfig(null, remote)));
        assertEquals("{\"a\":{\"b\":5,\"c\":{\"d\":2,\"z\":3}},\"e\":{\"k\":1},\"f\":{\"n\":1},\"g\":true}",
                helper.root.toString());
    }

    @Test
    public void startArgumentsPatchTheCredentialsBaseConfigForTheEngine() throws Exception {
        JsonObject base = JsonParser.parseString("{\"modules\":{\"tranceport\":{\"port\":1}}}").getAsJsonObject();
        String remote = Base64.getEncoder().encodeToString("{\"sd\":{\"ttl\":5}}".getBytes(StandardCharsets.UTF_8));
        // The credentials carry both the base config and a Base64 remote config, and one server
        // whose address becomes the default route.
        PartnerApiCredentials credentials = new PartnerApiCredentials("user", "secret",
                List.of(new CredentialsServer("127.0.0.1:7000")), new PartnerApiConfig(base, remote));
        SessionConfig session = new SessionConfig.Builder()
                .addDnsRule(TrafficRule.Builder.bypass().fromDomains(List.of("*wtfismyip.com"))).build();

        // hydraConfig returns the finished config as a string. It has been patched with auth,
        // routes from the credentials' servers, the remote ttl and the default rules.
        JSONObject config = new JSONObject(new VpnStartArguments(session, credentials).hydraConfig(null, folder.getRoot()));

        assertEquals("{\"port\":1,\"auth_string\":\"user\",\"hash\":\"secret\"}", config.getJSONObject("modules").getJSONObject("tranceport").toString());
        assertEquals("{\"default\":{\"sections\":[{\"servers\":[{\"ips\":[\"127.0.0.1:7000\"],\"sni_tag\":[\"default\"]}]}]}}",
                config.getJSONObject("sd").getJSONObject("routes").toString());
        assertEquals(5, config.getJSONObject("sd").getInt("ttl"));
        // The session has no proxy rules, so only the default vpn entry is written.
        assertEquals("[{\"default\":1,\"type\":\"vpn\"}]", new JsonPatchHelper(config).get("modules\\viper\\generic-proxy\\proxy-rules").toString());
        JSONArray dns = (JSONArray) new JsonPatchHelper(config).get("modules\\viper\\dns-proxy\\proxy-rules");
        assertEquals("bypass", dns.getJSONObject(0).getString("type"));
        // The DNS bypass rule's single domain is written to the file named by the entry.
        assertEquals(List.of("*wtfismyip.com"), Files.readAllLines(new File(dns.getJSONObject(0).getString("file")).toPath()));
        assertEquals("{\"default\":1,\"type\":\"vpn\"}", dns.getJSONObject(1).toString());
    }
}
