package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/** Stand-in for the image library's key (a request's signature): it adds itself to a cache key digest. */
public interface Key {
    void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException;
}
