/*
 * Gson model of a remote configuration whose application section carries an analytics report
 * config with a name, a country and primary and backup domain lists. Getters on ReportConfig
 * replace missing strings and lists with empty values, while isValid reports whether all three
 * fields arrived.
 */
package unified.vpn.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RemoteConfigData {

    @SerializedName("application")
    public ApplicationConfig application;

    public static class ReportDomains {
        @SerializedName("primary")
        public List<String> primary;

        @SerializedName("backup")
        public List<String> backup;
    }

    public static class ReportConfig {

        @SerializedName("report_name")
        public String reportName;

        @SerializedName("country")
        public String country;

        @SerializedName("domains")
        public ReportDomains domains;

        public String getReportName() {
            return reportName == null ? "" : reportName;
        }

        public boolean isValid() {
            // Checks presence only, so empty strings or empty domain lists still count as valid.
            return country != null && reportName != null && domains != null;
        }

        public String getCountry() {
            return country == null ? "" : country;
        }

        public List<String> getUrls(boolean withBackup) {
            // Copies into a new list, so callers can change the result without touching parsed
            // data, and a missing list adds nothing. Example: 2 primary and 1 backup entries give
            // 2 URLs, or 3 when withBackup is true.
            List<String> urls = new ArrayList<>(getDomains().primary == null ? new ArrayList<>() : getDomains().primary);

            if (withBackup) {
                urls.addAll(getDomains().backup == null ? new ArrayList<>() : getDomains().backup);
            }

            return urls;
        }

        public ReportDomains getDomains() {
            // When absent, returns a fresh ReportDomains whose lists are null; it is not stored
            // back into the field.
            return domains == null ? new ReportDomains() : domains;
        }
    }

    public static class ApplicationConfig {

        @SerializedName("analytics")
        public ReportConfig analytics;

        public ReportConfig getAnalyticsConfig() {
            // Returns null when the analytics key was absent from the parsed JSON.
            return analytics;
        }
    }
}
