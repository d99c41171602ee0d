/*
 * Checks a TLS peer's host name against the subject alternative names in its X.509 certificate.
 * verify(host, session) takes the first peer certificate. verify(host, certificate) sends IP
 * literals to an exact IP-entry match (SAN type 7) and all other hosts to a DNS-entry match (type
 * 2) through matchesPattern. matchesPattern normalizes trailing dots and allows only one leading
 * wildcard label. The class keeps no state besides the shared INSTANCE.
 */
package unnamed;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier
    implements HostnameVerifier
{
    /**
     * Shared instance of this class.
     */
    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    /**
     * Checks whether the provided hostname matches a DNS subject alternative name in the certificate.
     */
    public final boolean matchesDnsName(String hostname, X509Certificate certificate)
    {
        // Using Locale.US keeps locale rules such as the Turkish dotless i from changing the
        // comparison, and matchesPattern lowercases patterns the same way.
        final String lowerCase = hostname.toLowerCase(Locale.US);
        // In the certificate's general-name encoding, 2 marks dNSName entries and 7 marks
        // iPAddress entries.
        final List<String> subjectAltNames = getSubjectAltNames(certificate, 2);
        int i = 0;
        while (i < subjectAltNames.size())
        {
            if (!matchesPattern(lowerCase, subjectAltNames.get(i)))
            {
                i++;
            }
            else
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks whether the provided address matches an IP subject alternative name in the certificate.
     */
    public final boolean matchesIpAddress(String ipAddress, X509Certificate certificate)
    {
        final List<String> subjectAltNames = getSubjectAltNames(certificate, 7);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++)
        {
            // This is a plain text comparison, ignoring case for IPv6 hex digits, so different
            // textual forms of the same address do not match.
            if (ipAddress.equalsIgnoreCase(subjectAltNames.get(i)))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean verify(String host, SSLSession session)
    {
        try
        {
            // Only the leaf certificate is checked. SSLPeerUnverifiedException is an SSLException,
            // so an unverified peer yields false.
            return verify(host, (X509Certificate) session.getPeerCertificates()[0]);
        }
        catch (SSLException e)
        {
            return false;
        }
    }

    /**
     * IP addresses are checked against IP alternative names, everything else against DNS alternative names.
     */
    public boolean verify(String host, X509Certificate certificate)
    {
        if (IpAddressUtils.isIpAddress(host))
        {
            return matchesIpAddress(host, certificate);
        }
        return matchesDnsName(host, certificate);
    }

    public static List<String> getAllSubjectAltNames(X509Certificate certificate)
    {
        final List<String> ipNames = getSubjectAltNames(certificate, 7);
        final List<String> dnsNames = getSubjectAltNames(certificate, 2);
        // IP names come first in the combined list, followed by DNS names.
        final ArrayList result = new ArrayList(ipNames.size() + dnsNames.size());
        result.addAll(ipNames);
        result.addAll(dnsNames);
        return result;
    }

    public static List<String> getSubjectAltNames(X509Certificate certificate, int type)
    {
        final ArrayList<String> result = new ArrayList<>();
        try
        {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null)
            {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames)
            {
                // Each entry is a list with an Integer type code first and the value second, and
                // shorter entries are skipped.
                if (list != null && list.size() >= 2)
                {
                    final Integer entryType = (Integer) list.get(0);
                    if (entryType == null || entryType != type)
                    {
                        continue;
                    }
                    final String altName = (String) list.get(1);
                    if (altName != null)
                    {
                        result.add(altName);
                    }
                }
            }
            return result;
        }
        catch (CertificateParsingException e)
        {
            return Collections.emptyList();
        }
    }

    public boolean matchesPattern(String hostname, String pattern)
    {
        // Empty names, a leading dot or a trailing ".." (an empty last label) never match.
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith("..") || pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith(".."))
        {
            return false;
        }
        // Adding the trailing dot to both sides makes "example.com" and "example.com." compare as
        // the same absolute name.
        if (!hostname.endsWith("."))
        {
            hostname = hostname + '.';
        }
        if (!pattern.endsWith("."))
        {
            pattern = pattern + '.';
        }
        final String lowerPattern = pattern.toLowerCase(Locale.US);
        if (!lowerPattern.contains("*"))
        {
            return hostname.equals(lowerPattern);
        }
        // Only a single leading "*." wildcard covering one label is accepted
        if (lowerPattern.startsWith("*.") && lowerPattern.indexOf('*', 1) == -1)
        {
            // The wildcard must cover at least one character, so a host shorter than the pattern
            // cannot match.
            if (hostname.length() < lowerPattern.length())
            {
                return false;
            }
            // A bare "*." would match every single-label name, so it is refused.
            if ("*.".equals(lowerPattern))
            {
                return false;
            }
            final String suffix = lowerPattern.substring(1);
            if (!hostname.endsWith(suffix))
            {
                return false;
            }
            // For the pattern "*.example.com." and the host "a.example.com.", wildcardLength is 14
            // - 13 = 1 and there is no dot before index 0, so it matches. For "a.b.example.com.",
            // wildcardLength is 3 and a dot sits at index 1, so it fails.
            final int wildcardLength = hostname.length() - suffix.length();
            if (wildcardLength > 0 && hostname.lastIndexOf('.', wildcardLength - 1) != -1)
            {
                return false;
            }
            return true;
        }
        // A '*' anywhere else, as in "a*.example.com" or "*.*.com", is refused.
        return false;
    }
}
