/*
 * Static helper that joins several rule files into one new file.
 */
package unified.vpn.sdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;

public final class DnsRuleFiles {

    private DnsRuleFiles() {
    }

    /**
     * Concatenates the files into one new file named with prefix, next to the first file (or in
     * the temp directory when there is none).
     */
    public static File mergeFiles(String prefix, List<File> files) throws IOException {
        // createTempFile needs a prefix of at least three characters and creates a new empty file.
        // With an empty list the file goes to the system temp directory and stays empty. Each file
        // is read whole into memory and appended in list order, and the caller owns the result and
        // must delete it.
        File merged = File.createTempFile(prefix, ".txt", files.isEmpty() ? null : files.get(0).getParentFile());
        for (File file : files) {
            Files.write(merged.toPath(), Files.readAllBytes(file.toPath()), StandardOpenOption.APPEND);
        }
        return merged;
    }
}
