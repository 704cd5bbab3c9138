/*
 * Stand-in for Firebase Dynamic Links' DynamicLink (com.google.firebase.dynamiclinks). The long
 * link is built here from the parts the app sets: the domain prefix, then the deep link and the
 * other parameters as query parameters.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicLink {

    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {
        private final Map<String, String> params = new LinkedHashMap<>();
        private String domainUriPrefix = "";
        private Uri longLink;

        Builder() {
        }

        public Builder setLink(Uri link) {
            params.put("link", link.toString());
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            domainUriPrefix = prefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            params.putAll(parameters.params);
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            params.putAll(parameters.params);
            return this;
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters parameters) {
            params.putAll(parameters.params);
            return this;
        }

        public Builder setItunesConnectAnalyticsParameters(ItunesConnectAnalyticsParameters parameters) {
            params.putAll(parameters.params);
            return this;
        }

        public Builder setSocialMetaTagParameters(SocialMetaTagParameters parameters) {
            params.putAll(parameters.params);
            return this;
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        public DynamicLink buildDynamicLink() {
            StringBuilder link = new StringBuilder(domainUriPrefix).append("/?");
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (link.charAt(link.length() - 1) != '?') {
                    link.append('&');
                }
                link.append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
            }
            return new DynamicLink(Uri.parse(link.toString()));
        }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            Uri source = longLink != null ? longLink : buildDynamicLink().getUri();
            if (source.getScheme() == null || source.getAuthority() == null) {
                return new Task<>(null, new IllegalArgumentException("No domain in " + source));
            }
            return new Task<>(FirebaseDynamicLinks.shorten(source), null);
        }
    }

    /** Each parameter set holds query parameters that the Builder copies into the link. */
    private abstract static class Parameters {
        final Map<String, String> params = new LinkedHashMap<>();

        void put(String key, String value) {
            if (value != null) {
                params.put(key, value);
            }
        }
    }

    public static class AndroidParameters extends Parameters {
        public static class Builder {
            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static class IosParameters extends Parameters {
        public static class Builder {
            private final IosParameters p = new IosParameters();

            public Builder(String bundleId) {
                p.put("ibi", bundleId);
            }

            public Builder setAppStoreId(String id) {
                p.put("isi", id);
                return this;
            }

            public IosParameters build() {
                return p;
            }
        }
    }

    public static class GoogleAnalyticsParameters extends Parameters {
        public static class Builder {
            private final GoogleAnalyticsParameters p = new GoogleAnalyticsParameters();

            public Builder setSource(String source) {
                p.put("utm_source", source);
                return this;
            }

            public Builder setMedium(String medium) {
                p.put("utm_medium", medium);
                return this;
            }

            public Builder setCampaign(String campaign) {
                p.put("utm_campaign", campaign);
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return p;
            }
        }
    }

    public static class ItunesConnectAnalyticsParameters extends Parameters {
        public static class Builder {
            private final ItunesConnectAnalyticsParameters p = new ItunesConnectAnalyticsParameters();

            public Builder setProviderToken(String token) {
                p.put("pt", token);
                return this;
            }

            public Builder setCampaignToken(String token) {
                p.put("ct", token);
                return this;
            }

            public ItunesConnectAnalyticsParameters build() {
                return p;
            }
        }
    }

    public static class SocialMetaTagParameters extends Parameters {
        public static class Builder {
            private final SocialMetaTagParameters p = new SocialMetaTagParameters();

            public Builder setTitle(String title) {
                p.put("st", title);
                return this;
            }

            public Builder setImageUrl(Uri imageUrl) {
                p.put("si", imageUrl.toString());
                return this;
            }

            public Builder setDescription(String description) {
                p.put("sd", description);
                return this;
            }

            public SocialMetaTagParameters build() {
                return p;
            }
        }
    }
}
