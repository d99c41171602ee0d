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

/**
 * Hostname check against the subject alternative names of the peer's first certificate.
 */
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
    public final boolean matchesDnsName(String str, X509Certificate x509Certificate)
    {
        // Locale.US keeps lowercasing stable under locales with special casing rules.
        final String lowerCase = str.toLowerCase(Locale.US);
        // Type 2 is the X.509 dNSName entry.
        final List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 2);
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
    public final boolean matchesIpAddress(String str, X509Certificate x509Certificate)
    {
        // Type 7 is the X.509 iPAddress entry; addresses must match as text, ignoring only letter
        // case.
        final List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 7);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++)
        {
            if (str.equalsIgnoreCase(subjectAltNames.get(i)))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean verify(String str, SSLSession sSLSession)
    {
        try
        {
            // Only the first peer certificate is checked; an SSLException while reading the
            // certificates gives false.
            return verify(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        }
        catch (SSLException e)
        {
            return false;
        }
    }

    /**
     * IP addresses are checked against IP alternative names, everything else against DNS alternative names.
     */
    public boolean verify(String str, X509Certificate x509Certificate)
    {
        if (IpAddressUtils.isIpAddress(str))
        {
            return matchesIpAddress(str, x509Certificate);
        }
        return matchesDnsName(str, x509Certificate);
    }

    /**
     * IP names come first in the result, then DNS names.
     */
    public static List<String> getAllSubjectAltNames(X509Certificate x509Certificate)
    {
        final List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 7);
        final List<String> subjectAltNames2 = getSubjectAltNames(x509Certificate, 2);
        final ArrayList arrayList = new ArrayList(subjectAltNames.size() + subjectAltNames2.size());
        arrayList.addAll(subjectAltNames);
        arrayList.addAll(subjectAltNames2);
        return arrayList;
    }

    /**
     * Never returns null: entries that are too short or hold a null type or value are skipped, and
     * a certificate that fails to parse gives an empty list.
     */
    public static List<String> getSubjectAltNames(X509Certificate x509Certificate, int i)
    {
        final ArrayList<String> arrayList = new ArrayList<>();
        try
        {
            Collection subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null)
            {
                return Collections.emptyList();
            }
            for (List list : (Collection<List>) subjectAlternativeNames)
            {
                if (list != null && list.size() >= 2)
                {
                    final Integer num = (Integer) list.get(0);
                    if (num == null || num != i)
                    {
                        continue;
                    }
                    final String str = (String) list.get(1);
                    if (str != null)
                    {
                        arrayList.add(str);
                    }
                }
            }
            return arrayList;
        }
        catch (CertificateParsingException e)
        {
            return Collections.emptyList();
        }
    }

    public boolean matchesPattern(String str, String str2)
    {
        // Empty, null, dot-leading and double-dot-trailing names never match.
        if (str == null || str.length() == 0 || str.startsWith(".") || str.endsWith("..") || str2 == null || str2.length() == 0 || str2.startsWith(".") || str2.endsWith(".."))
        {
            return false;
        }
        // A trailing dot is appended to both names, so "a.com" and "a.com." compare equal.
        if (!str.endsWith("."))
        {
            str = str + '.';
        }
        if (!str2.endsWith("."))
        {
            str2 = str2 + '.';
        }
        final String lowerCase = str2.toLowerCase(Locale.US);
        if (!lowerCase.contains("*"))
        {
            return str.equals(lowerCase);
        }
        // Only a single leading "*." wildcard covering one label is accepted
        if (lowerCase.startsWith("*.") && lowerCase.indexOf('*', 1) == -1)
        {
            // The host must be at least as long as the pattern, which leaves at least one
            // character for the wildcard.
            if (str.length() < lowerCase.length())
            {
                return false;
            }
            if ("*.".equals(lowerCase))
            {
                return false;
            }
            final String substring = lowerCase.substring(1);
            if (!str.endsWith(substring))
            {
                return false;
            }
            final int length = str.length() - substring.length();
            // The part replaced by "*" may not contain a dot: "a.example.com." matches
            // "*.example.com.", but "a.b.example.com." leaves "a.b" and fails.
            if (length > 0 && str.lastIndexOf('.', length - 1) != -1)
            {
                return false;
            }
            return true;
        }
        return false;
    }
}
