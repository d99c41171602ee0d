package unnamed;

import java.security.cert.X509Certificate;

/** Finds the trusted certificate that signed a given certificate. */
public interface IssuerLookup {
    /** The issuer whose key verifies certificate's signature, or null when none is known. */
    X509Certificate findIssuer(X509Certificate certificate);
}
