/*
 * Rewrites a ConfigRequest in place and returns the same object, acting only when mode is 1. The
 * section is left with no slots and one app entry from defaultAppInfo. Each of the three placement
 * types gets a fresh ProviderConfig holding empty items and one "yodo1" provider with a single
 * empty value.
 */
package advert.payload;

import java.util.ArrayList;

public class ConfigBuilder {
    // In mode 1 the section and all placements are replaced by the default "yodo1" entries
    public static ConfigRequest applyDefaults(ConfigRequest cfg) {
        // A null request yields null; a null mode or any mode other than 1 returns the request
        // untouched.
        if (cfg == null) return null;
        if (cfg.mode != null && cfg.mode == 1) {
            if (cfg.section == null) {
                cfg.section = new ConfigSection();
            }
            // When just one list is missing, both are replaced, so the other's entries are lost;
            // the clears below empty any lists that were kept.
            if (cfg.section.slots == null || cfg.section.apps == null) {
                // Lists are created for a new section and for an existing one that lacks them.
                cfg.section.slots = new ArrayList<>();
                cfg.section.apps = new ArrayList<>();
            }
            cfg.section.slots.clear();
            cfg.section.apps.clear();

            cfg.section.apps.add(defaultAppInfo());
            if (cfg.placements == null) {
                cfg.placements = new PlacementConfig();
            }
            cfg.placements.reward = defaultPlacement(cfg.placements.reward);
            cfg.placements.interstitial = defaultPlacement(cfg.placements.interstitial);
            cfg.placements.banner = defaultPlacement(cfg.placements.banner);
        }
        return cfg;
    }

    private static AppInfo defaultAppInfo() {
        AppInfo app = new AppInfo();
        app.appId = "yodo1";
        app.channel = "";
        app.version = "";
        return app;
    }

    private static ProviderConfig defaultPlacement(ProviderConfig pc) {
        ProviderConfig provider = new ProviderConfig();
        provider.items = new ArrayList<>();
        provider.providers = new ArrayList<>();
        provider.providers.add(defaultProvider());
        return provider;
    }

    private static ProviderDetail defaultProvider() {
        ProviderDetail detail = new ProviderDetail();
        detail.name = "yodo1";
        ValueItem item = new ValueItem();
        item.value = "";
        detail.values = new ArrayList<>();
        detail.values.add(item);
        return detail;
    }
}
