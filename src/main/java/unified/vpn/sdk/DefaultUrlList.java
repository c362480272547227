/*
 * Supplies a fixed list of base URLs to RoundRobinUrlRotator. The list is kept as given rather
 * than copied, so later changes to it are seen.
 */
package unified.vpn.sdk;

import java.util.List;

/**
 * Fixed list of base URLs, such as the partner API's.
 */
public class DefaultUrlList implements RoundRobinUrlRotator.UrlList {

    public final List<String> urls;

    public DefaultUrlList(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public List<String> urls() {
        return urls;
    }
}
