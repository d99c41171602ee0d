/*
 * Indexes certificates by subject name so that the issuer of a given certificate can be found. The
 * constructor groups the certificates under their subject principal, keeping insertion order.
 * findIssuer looks up the certificate's issuer name among those subjects and returns the first
 * candidate whose public key verifies the certificate's signature. Two indexes are equal when
 * their maps are equal.
 */
package unnamed;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIssuerIndex implements IssuerLookup {

    /**
     * Each subject maps to a set, so several certificates sharing one subject name (for example
     * after key rotation) are kept together, and equal certificates are stored once.
     */
    public final Map<X500Principal, Set<X509Certificate>> certsBySubject = new LinkedHashMap();

    public CertificateIssuerIndex(X509Certificate... certificates) {

        for (X509Certificate certificate : certificates) {

            X500Principal subjectKey = certificate.getSubjectX500Principal();
            Set<X509Certificate> entry = this.certsBySubject.get(subjectKey);
            if (entry == null) {
                // The set starts with capacity 1 because most subjects have a single certificate.
                entry = new LinkedHashSet(1);
                this.certsBySubject.put(subjectKey, entry);
            }
            entry.add(certificate);
        }
    }

    @Override
    public final X509Certificate findIssuer(X509Certificate certificate) {

        X500Principal issuerDN = certificate.getIssuerX500Principal();
        Set<X509Certificate> certificateSet = this.certsBySubject.get(issuerDN);

        if (certificateSet == null) {
            return null;
        }

        // A name match alone is not trusted. Candidates are tried in insertion order, and a verify
        // failure of any kind just moves on to the next key.
        for (X509Certificate issuerCert : certificateSet) {

            PublicKey issuerPublicKey = issuerCert.getPublicKey();

            try {
                certificate.verify(issuerPublicKey);
                return issuerCert;
            } catch (Exception ignored) {
            }
        }

        // Also reached when every candidate with the matching name fails verification, not only
        // when the name is unknown.
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != this) {
            boolean isEquals = false;
            if (obj instanceof CertificateIssuerIndex) {
                if (((CertificateIssuerIndex) obj).certsBySubject.equals(this.certsBySubject)) {
                    isEquals = true;
                }
            }

            return isEquals;

        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        return this.certsBySubject.hashCode();
    }

}
