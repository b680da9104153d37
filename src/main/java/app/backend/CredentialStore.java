/*
 * Stores credentials encrypted with an AES key kept in the Android keystore under one alias, and
 * reads them back from LanvoToPreferences. createKeyIfMissing must run before encrypt or decrypt,
 * because both fetch the key entry by that alias and fail without it. encrypt produces a Base64
 * string of a random 12-byte IV followed by the GCM ciphertext and tag, and decrypt splits that
 * layout apart again. Every exception inside these three methods is caught, so callers get an
 * empty string, or for key creation nothing at all, instead of an exception.
 */
package app.backend;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public final class CredentialStore implements NamedValue {
    public static final Logger2 logger = new Logger2(CredentialStore.class);

    public final LanvoToPreferences prefs;

    public static void createKeyIfMissing() {
        try {
            final String keyAlias = "nxma_lanvoto";
            String keystore = "AndroidKeyStore";
            String algorithm = "AES";
            KeyStore keyStore = KeyStore.getInstance(keystore);
            keyStore.load(null);
            // An existing key is kept, so repeated calls never replace a key that earlier
            // ciphertext depends on.
            if (!keyStore.containsAlias(keyAlias)) {
                int purposes = KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT;
                // The key is limited to GCM with no padding, matching the AES/GCM/NoPadding cipher
                // used below. Turning off randomized encryption lets encrypt pass in its own
                // random IV.
                KeyGenParameterSpec keySpec = new KeyGenParameterSpec.Builder(keyAlias, purposes)
                        .setBlockModes(new String[]{"GCM"})
                        .setEncryptionPaddings(new String[]{"NoPadding"})
                        .setRandomizedEncryptionRequired(false)
                        .build();

                KeyGenerator keyGenerator = KeyGenerator.getInstance(algorithm, keystore);
                keyGenerator.init(keySpec);
                keyGenerator.generateKey();
            }
        } catch (Exception e) {
            logger.getClass();
        }
    }

    public static String decrypt(String encoded) {
        try {
            String keyAlias = "nxma_lanvoto";
            String keystore = "AndroidKeyStore";
            int bitLength = 128;
            int ivLength = 12;

            KeyStore keyStore = KeyStore.getInstance(keystore);
            keyStore.load(null);
            // getEntry returns null when the alias is absent. The cast then yields null and
            // getSecretKey throws, which the catch turns into an empty result.
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry(keyAlias, null);
            SecretKey secret = entry.getSecretKey();

            // Base64 → raw bytes
            byte[] data = Base64.getDecoder().decode(encoded);

            byte[] iv = new byte[ivLength];
            // Input shorter than 12 bytes makes this copy throw, which also ends in an empty
            // string.
            System.arraycopy(data, 0, iv, 0, ivLength);

            GCMParameterSpec spec = new GCMParameterSpec(bitLength, iv);

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secret, spec);

            // GCM checks the 16-byte tag at the end of the remaining bytes. A wrong key or altered
            // data throws here instead of producing plaintext.
            byte[] plainBytes = cipher.doFinal(data, ivLength, data.length - ivLength);

            // Uses the platform default charset, as getBytes in encrypt does, so both must run
            // with the same default.
            return new String(plainBytes);
        } catch (Exception e) {
            logger.getClass();
            return "";
        }
    }

    public static String encrypt(String plain) {
        try {
            int bitLength = 128;

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry("nxma_lanvoto", null);
            SecretKey secret = entry.getSecretKey();

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secret, new GCMParameterSpec(bitLength, iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes());
            // Example: a 5-byte input gives 5 ciphertext bytes plus a 16-byte tag, so combined is
            // 12 + 21 = 33 bytes, which encodes to 44 Base64 characters.
            byte[] combined = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, combined, 0, iv.length);
            System.arraycopy(encrypted, 0, combined, iv.length, encrypted.length);

            return Base64.getEncoder().encodeToString(combined);
        } catch (Exception e) {
            logger.getClass();
            return "";
        }
    }

    public CredentialStore(Context context) {
        this.prefs = new LanvoToPreferences(context);
    }

    @Override
    public String getName() {
        String encrypted = prefs.preferences.getString("AccessToken", "");
        // Returns the decrypted AccessToken preference. An absent or empty value returns an empty
        // string without touching the keystore.
        return encrypted.isEmpty() ? "" : decrypt(encrypted);
    }

    public String getClientId() {
        String encrypted = prefs.preferences.getString("ClientId", "");
        return encrypted.isEmpty() ? "" : decrypt(encrypted);
    }

    public String getRefreshToken() {
        String encrypted = prefs.preferences.getString("RefreshToken", "");
        return encrypted.isEmpty() ? "" : decrypt(encrypted);
    }
}
