/*
 * Looks up per-model capability flags. One instance, created eagerly, holds a map from a hashed
 * model name to a CameraProfile. forModel hashes the given model name and returns the matching
 * profile, or the shared default when there is none. CameraProfile gives the default answer for
 * every capability, and each registered entry is an anonymous subclass that overrides only the
 * answers that differ. The map is filled once in the private constructor and only read afterwards,
 * so every call returns the same profile objects.
 */
package camera.ptpclient;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;

public class CameraProfiles {
    /**
     * Created during class initialisation, so the map is populated before forModel can first read
     * it.
     */
    private static final CameraProfiles INSTANCE = new CameraProfiles();
    private final HashMap<String, CameraProfile> profiles = new HashMap<>();

    /**
     * Returned for any model whose hash has no entry. It is a plain CameraProfile, so every
     * capability has its default answer.
     */
    public final CameraProfile DEFAULT_PROFILE = new CameraProfile();

    /**
     * Default answers: legacy; bulb, live view, focus, zoom, GPS, timer, burst, movie, remote,
     * playback and download all supported; writable; no pairing or unlock needed; getMaxShots 0.
     */
    public static class CameraProfile {
        public boolean isLegacy() {
            return true;
        }

        public boolean supportsBulb() {
            return true;
        }

        public boolean isReadOnly() {
            return false;
        }

        public boolean supportsLiveView() {
            return true;
        }

        public boolean supportsFocus() {
            return true;
        }

        public boolean supportsZoom() {
            return true;
        }

        public boolean supportsGps() {
            return true;
        }

        public boolean supportsTimer() {
            return true;
        }

        public boolean supportsBurst() {
            return true;
        }

        public boolean supportsMovie() {
            return true;
        }

        public boolean supportsRemote() {
            return true;
        }

        public boolean requiresPairing() {
            return false;
        }

        public boolean supportsPlayback() {
            return true;
        }

        public boolean supportsDownload() {
            return true;
        }

        public int getMaxShots() {
            return 0;
        }

        public boolean requiresUnlock() {
            return false;
        }

        public boolean isOutOfFocusIgnored() {
            return false;
        }

        /**
         * True when live view must wait 500 ms before it starts (StartLiveViewAction asks); no
         * profile here overrides it.
         */
        public boolean needsDelay() {
            return false;
        }
    }

    /**
     * Eleven entries are registered. A put with an existing key replaces the earlier entry, so the
     * keys must stay distinct.
     */
    private CameraProfiles() {
        // Read-only entry without bulb, live view or focus, with getMaxShots 5120 and
        // requiresUnlock true. The next entry carries exactly the same overrides.
        profiles.put("5d785881c61d0167d24ba28225774d6e", new CameraProfile() {
            @Override
            public boolean supportsBulb() {
                return false;
            }

            @Override
            public boolean isReadOnly() {
                return true;
            }

            @Override
            public boolean supportsLiveView() {
                return false;
            }

            @Override
            public boolean supportsFocus() {
                return false;
            }

            @Override
            public int getMaxShots() {
                return 5120;
            }

            @Override
            public boolean requiresUnlock() {
                return true;
            }
        });

        profiles.put("ca28244c36dcc7830d854c7f95721d07", new CameraProfile() {
            @Override
            public boolean supportsBulb() {
                return false;
            }

            @Override
            public boolean isReadOnly() {
                return true;
            }

            @Override
            public boolean supportsLiveView() {
                return false;
            }

            @Override
            public boolean supportsFocus() {
                return false;
            }

            @Override
            public int getMaxShots() {
                return 5120;
            }

            @Override
            public boolean requiresUnlock() {
                return true;
            }
        });

        // Non-legacy entry without bulb, playback or download; the entry after it is identical.
        profiles.put("0607bd098b0ffa38d758a4ce6a7c785b", new CameraProfile() {
            @Override
            public boolean isLegacy() {
                return false;
            }

            @Override
            public boolean supportsBulb() {
                return false;
            }

            @Override
            public boolean supportsPlayback() {
                return false;
            }

            @Override
            public boolean supportsDownload() {
                return false;
            }
        });

        profiles.put("ca05d3958431dd2dc6d7f88a51b849e7", new CameraProfile() {
            @Override
            public boolean isLegacy() {
                return false;
            }

            @Override
            public boolean supportsBulb() {
                return false;
            }

            @Override
            public boolean supportsPlayback() {
                return false;
            }

            @Override
            public boolean supportsDownload() {
                return false;
            }
        });


        // Read-only entry without bulb, live view or focus. Unlike the first two it keeps the
        // default shot limit and needs no unlock. The next entry matches it.
        profiles.put("8b4c82753a9068f0079c7c78cbc18993", new CameraProfile() {
            @Override
            public boolean supportsBulb() {
                return false;
            }

            @Override
            public boolean isReadOnly() {
                return true;
            }

            @Override
            public boolean supportsLiveView() {
                return false;
            }

            @Override
            public boolean supportsFocus() {
                return false;
            }

        });

        profiles.put("450d31848eff962158b3df1e54ad57f4", new CameraProfile() {
            @Override
            public boolean supportsBulb() {
                return false;
            }

            @Override
            public boolean isReadOnly() {
                return true;
            }

            @Override
            public boolean supportsLiveView() {
                return false;
            }

            @Override
            public boolean supportsFocus() {
                return false;
            }

        });

        // Writable entry lacking bulb, live view and focus; the last entry in the map has the same
        // three overrides.
        profiles.put("5ad8847e8ec64db5cfe5bc5fe682b68c", new CameraProfile() {
            @Override
            public boolean supportsBulb() {
                return false;
            }

            @Override
            public boolean supportsLiveView() {
                return false;
            }

            @Override
            public boolean supportsFocus() {
                return false;
            }
        });

        // Subclasses with no overrides answer exactly like DEFAULT_PROFILE. Registering them only
        // changes which object forModel returns.
        profiles.put("a2d125911e6f97e27455fd5097d4f168", new CameraProfile() {});

        profiles.put("0d7f5f8e8e20d1bce79964d3cf088af6", new CameraProfile() {});

        // Differs from the default only in requiring pairing.
        profiles.put("a2bda97a95ec3038e5db01f6167cc667", new CameraProfile() {
            @Override
            public boolean requiresPairing() {
                return true;
            }
        });

        profiles.put("99d26df5d06298c7db1f5dbef4761026", new CameraProfile() {
            @Override
            public boolean supportsBulb() {
                return false;
            }

            @Override
            public boolean supportsLiveView() {
                return false;
            }

            @Override
            public boolean supportsFocus() {
                return false;
            }
        });
    }

    // profiles are keyed by a 100-times iterated MD5 of the model name
    public static String hashKey(String model) {
        // Each round hashes the previous hex digest followed by the model framed by ten
        // underscores on each side. The key therefore depends on the exact model string, including
        // case and spacing. The first round has no previous digest.
        String hash =  "";
        for (int i = 0; i < 100; i++) {
            String str = hash + "__________" + model + "__________";
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(str.getBytes("UTF-8"));
                // %032x on the positive BigInteger always yields 32 lowercase hex digits,
                // zero-padded, which is the form of the map keys.
                hash = new String(String.format("%032x", new BigInteger(1, md5.digest())));
            } catch (Exception e) {
                // Both the MD5 lookup and the UTF-8 encoding can throw checked exceptions. On any
                // exception the method returns an empty string instead of a digest.
                return "";
            }
        }
        return hash;
    }

    /**
     * Hashes on every call, which means 100 MD5 rounds per lookup. A null model is concatenated as
     * the text "null" and hashed like that string.
     */
    public static CameraProfile forModel(String model) {
        String hash = hashKey(model);
        CameraProfiles inst = CameraProfiles.INSTANCE;
        // Checking containsKey before get means the result is never null: unknown hashes fall back
        // to DEFAULT_PROFILE.
        if (inst.profiles.containsKey(hash)) {
            return inst.profiles.get(hash);
        } else {
            return inst.DEFAULT_PROFILE;
        }
    }
}
