/*
 * A cached boolean application setting keyed by the package name given to it. Its load step
 * computes the SHA-1 digest of the app's first signing certificate, compares it with
 * DebugMenu.expectedSignatureDigest, and passes the key and that comparison to the shared
 * instance's getBoolean. Reads go through the superclass cache and are cast to Boolean.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import androidx.annotation.NonNull;

import com.zenrolio.foundation.android.BaseApplication;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import settings.CachedApplicationSetting;

public final class SignatureVerifier extends CachedApplicationSetting {
    public final String packageName;

    public SignatureVerifier(String packageName, Function1 function1) {
        super(packageName, function1);
        this.packageName = packageName;
    }

    /**
     * Gets the running app's package info with its signatures, parses the first one as an X.509
     * certificate and hashes its encoded form. It returns null when the package lookup, the
     * certificate parsing or the digest algorithm lookup fails.
     */
    private byte[] getFingerprint() {
        Context context = BaseApplication.getInstance();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is used; any further signers are ignored.
            Signature signature = packageInfo.signatures[0];
            byte[] array = signature.toByteArray();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(array);
            try {
                X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(byteArrayInputStream);
                MessageDigest digest = MessageDigest.getInstance("SHA1");
                // The digest covers the DER encoding of the parsed certificate, so a successful
                // result is always 20 bytes.
                return digest.digest(x509Certificate.getEncoded());
            } catch (CertificateException | NoSuchAlgorithmException e) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e2) {
            return null;
        }
    }

    // The delegated property reads the loaded value as a Boolean.
    @NonNull
    @Override
    public Boolean getValue(Object thisRef, KProperty<?> property) {
        return (Boolean) super.getValue(thisRef, property);
    }

    // Compares the SHA-1 digest of the signing certificate with the expected one.
    @Override
    public final Object load() {
        // Arrays.equals is false when the fingerprint is null and the expected digest is not, so
        // any failure in getFingerprint makes verify false. Both being null counts as equal.
        boolean verify = Arrays.equals(DebugMenu.expectedSignatureDigest, getFingerprint());
        String packageName = this.packageName;
        return CachedApplicationSetting.Companion.instance().getBoolean(packageName, verify);
    }
}
