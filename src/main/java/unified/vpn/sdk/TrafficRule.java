/*
 * Extends DnsRule with an optional domain list. A null list marks a rule that applies on its own,
 * and isDomains and getFile both branch on that. getFile writes the list to a file, and Builder
 * makes rules with a fixed mode and empty options.
 */
package unified.vpn.sdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A rule with a mode (such as "bypass") and options, applied to a domain list or, without one, on
 * its own.
 */
public class TrafficRule extends DnsRule {

    public final List<String> domains;

    public TrafficRule(String mode, Map<String, Object> opts, List<String> domains) {
        super(mode, opts);
        this.domains = domains;
    }

    /**
     * An empty list still counts as domains; only null means none.
     */
    public boolean isDomains() {
        return domains != null;
    }

    /**
     * context is not used, and the list is returned as stored, without a copy.
     */
    public List<String> getDomains(Context context) {
        return domains;
    }

    /**
     * Writes the domains, one a line, to a new file in dir; null for a rule without domains.
     */
    @Override
    public File getFile(Context context, File dir) {
        if (domains == null) {
            return null;
        }
        try {
            // Each call makes a new, uniquely named "rule…txt" file in dir, and nothing here
            // deletes it. An empty list gives an empty file.
            File file = File.createTempFile("rule", ".txt", dir);
            Files.write(file.toPath(), domains, StandardCharsets.UTF_8);
            return file;
        } catch (IOException e) {
            // The I/O error is rethrown unchecked, since this method declares no checked
            // exceptions.
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {

        public final String mode;

        public Builder(String mode) {
            this.mode = mode;
        }

        public static Builder bypass() {
            return new Builder("bypass");
        }

        public TrafficRule fromDomains(List<String> domains) {
            // Options start as an empty, mutable map.
            return new TrafficRule(mode, new HashMap<>(), domains);
        }
    }
}
