/*
 * Tests the TLS helpers against the three certificates in certs.pem, plus a byte-to-text buffer.
 * Covered are wildcard and IP matching in CertHostnameVerifier, key-based issuer lookup in
 * CertificateIssuerIndex, and the single trailing carriage return that CharsetOutputStream drops.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkHelpersTest {
    /** certs.pem: a CA, a leaf it signed (SAN *.example.com, 127.0.0.1), a CA of the same name with another key. */
    private static X509Certificate[] certs() throws Exception {
        // The resource is loaded relative to this class and closed by try-with-resources. The
        // array keeps the file's order, which the tests index into.
        try (InputStream in = NetworkHelpersTest.class.getResourceAsStream("certs.pem")) {
            return CertificateFactory.getInstance("X.509").generateCertificates(in).toArray(new X509Certificate[0]);
        }
    }

    @Test
    public void hostnameMatchesOneWildcardLabelOrTheIpName() throws Exception {
        X509Certificate leaf = certs()[1];
        CertHostnameVerifier verifier = CertHostnameVerifier.INSTANCE;

        // Matching ignores case and one trailing dot. The wildcard covers exactly one label, so
        // neither a.b.example.com nor the bare example.com matches, and an address must equal the
        // listed IP.
        assertTrue(verifier.verify("a.example.com", leaf));
        assertTrue(verifier.verify("A.Example.COM.", leaf));
        assertFalse(verifier.verify("a.b.example.com", leaf));
        assertFalse(verifier.verify("example.com", leaf));
        assertTrue(verifier.verify("127.0.0.1", leaf));
        assertFalse(verifier.verify("127.0.0.2", leaf));
    }

    @Test
    public void issuerIsTheCertificateWhoseKeySignedIt() throws Exception {
        X509Certificate[] c = certs();
        // c[2] has the CA's name but another key, so it is passed over: only the key that signed
        // c[1] counts. c[1] is also not found as its own issuer.
        assertSame(c[0], new CertificateIssuerIndex(c[2], c[0], c[1]).findIssuer(c[1]));
        assertNull(new CertificateIssuerIndex(c[2]).findIssuer(c[1]));
        assertNull(new CertificateIssuerIndex(c[1]).findIssuer(c[1]));
    }

    @Test
    public void lineBufferDropsOneTrailingCarriageReturn() throws Exception {
        CharsetOutputStream out = new CharsetOutputStream(new Encoding(StandardCharsets.UTF_8), 4);
        // é is two bytes in UTF-8, so four bytes go in, and only the last \r is dropped.
        out.write("é\r\r".getBytes(StandardCharsets.UTF_8));
        assertEquals("é\r", out.toString());
        // reset empties the buffer, so the next text starts fresh.
        out.reset();
        out.write("line".getBytes(StandardCharsets.UTF_8));
        assertEquals("line", out.toString());
    }
}
